package com.pelrilio.libs.java.helpers;

/************************************************************************
 * Manual or Auto Reset Event.
 ***********************************************************************/
public class AutoResetEvent {
	boolean open = false;
	boolean manual;
	int clients = 0;

	/********************************************************************
	 * Construct a Manually or Auto resetting Event.
	 * 
	 * @param m
	 *            If true, this Event must be manually reset, otherwise it
	 *            resets itself automatically.
	 *******************************************************************/
	public AutoResetEvent(boolean m) {
		manual = m;
	}

	/********************************************************************
	 * Checks to see whether the Event is in an open or closed state.
	 * <p>
	 * If the Event is not open, wait until it is. If the event is open when
	 * this method is called, or if it happens to be opened by another thread or
	 * object, these threads will be allowed to continue executing. If the event
	 * resets automatically, only one waiting thread can continue execution,
	 * other waiting threads must pass again through the event. If an
	 * interruption occurs, it will be ignored, but its existence will be passed
	 * to the caller.
	 * 
	 * @return Whether an interruption occurs.
	 *******************************************************************/
	public synchronized boolean waitOne() {
		return waitOne(-1);
	}

	/********************************************************************
	 * Checks to see if the Event is in an open or closed state.
	 * <p>
	 * Acts exactly like waitOne(), but waits in intervals of the given
	 * length before checking the state again.
	 * 
	 * @param i
	 *            The wait interval, in milliseconds; values of 0 or less
	 *            wait until notified.
	 * @return Whether an interruption occurs.
	 *******************************************************************/
	public synchronized boolean waitOne(long i) {
		return waitOne(i, false);
	}

	/********************************************************************
	 * Checks to see if the Event is in an open or closed state.
	 * <p>
	 * Acts exactly like waitOne(), but waits in intervals of the given
	 * length before checking the state again.
	 * 
	 * @param millies
	 *            The wait interval, in milliseconds; values of 0 or less
	 *            wait until notified.
	 * @param exitsync
	 *            not used
	 * @return Whether an interruption occurs.
	 *******************************************************************/
	public synchronized boolean waitOne(long millies, boolean exitsync) {
		boolean ret = false;

		// The count of threads inside waitOne lets a manual reset wait until all of them have
		// left.
		clients++;
		while (!open) { // we mustn't just *assume* we'll be open
			// when we're run again.
			try {
				// The timeout only sets the interval between checks; the loop keeps waiting until
				// the event is open, so this never returns on timeout.
				if (millies > 0)
					wait(millies);
				else
					wait();
			} catch (InterruptedException e) {
				// An interrupt is recorded and waiting goes on; the caller learns of it only
				// through the return value.
				ret = true;
			}

		}
		// In auto mode the first thread to wake closes the event again, so one set() releases
		// exactly one waiter.
		if (!manual)
			open = false; // subsequent threads have to block. only one
		// thread can continue. If mode is manual,
		// subsequent threads *will* be allowed to continue.
		clients--; // one less client
		// Only the last leaving client wakes a reset() that is waiting for clients to reach zero.
		if (clients == 0 && manual)
			notify(); // if other functions are waiting for
		// var 'clients' to become 0
		return ret;
	}

	/********************************************************************
	 * Opens the Event and allows threads to continue.
	 * 
	 * @see waitOne
	 * @see reset
	 *******************************************************************/
	public synchronized void set() {
		open = true;
		// All waiters are woken; in auto mode only the first to get the monitor passes and the
		// rest see the event closed and wait again.
		notifyAll();
	}

	/********************************************************************
	 * Closes the Event, and blocks subsequently arriving clients.
	 * 
	 * @see waitOne
	 * @see set
	 *******************************************************************/
	public synchronized void reset() {
		if (manual) { // ignore for autoreset

			// if open, wait until all clients have left waitOne.
			int priosave = Thread.currentThread().getPriority();
			// Waiting releases the monitor, so the blocked clients can take it, leave waitOne and
			// lower the count.
			while (open && clients > 0) {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				try {
					wait();
				} catch (InterruptedException e) {
				}
			}
			// The thread's priority is raised while waiting and restored to its previous value
			// afterwards.
			Thread.currentThread().setPriority(priosave);
			open = false;
		}
	}
}
