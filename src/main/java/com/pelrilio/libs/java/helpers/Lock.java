package com.pelrilio.libs.java.helpers;

/**
 * lock (binary semaphore)
 */

public class Lock {
	/** lock state */
	private boolean locked;

	/**
	 * acquire lock: wait (block) for a free lock, and lock it upon waking up
	 */
	public synchronized void lock() {
		// An interrupt is swallowed and waiting resumes, so lock() only returns once it holds the
		// lock.
		while (locked)
			try {
				wait();
			} catch (InterruptedException e) {
			}
		switchlock();
	}

	/**
	 * release lock: release the lock
	 */
	public synchronized void free() {
		// The lock state is toggled without any check, so calling free() on a lock that is not
		// held locks it instead.
		switchlock();
		notifyAll();
	}

	/** switch lock */
	synchronized void switchlock() {
		if (locked)
			locked = false;
		else
			locked = true;
	}
}
