package com.pelrilio.libs.java.device.fetcher;

/**
 * This class represents a fetcher for a device.
 * 
 */
public class Fetcher extends Thread {
	/**
	 * bBreak ends the loop after the current callback returns, and run sets bFinished on exit.
	 */
	protected volatile boolean bBreak = false;
	protected volatile boolean bFinished = false;
	
	private FetcherCaller fetcherCaller = null;
	
	
	/**
	 * Creates a fetcher.
	 * 
	 * @param fc the fetcher caller.
	 */
	public Fetcher(final FetcherCaller fc) {
		super();
		
		fetcherCaller = fc;
		
		// A daemon thread does not keep the JVM alive. fc must be non-null, since its toString
		// names the thread.
		setDaemon(true);
		setName(fc.toString());
	}
	
	
	/**
	 * This methode destroys the fetcher.
	 */
	public void destroyThread(){
		// Blocks, polling every 100 ms, until run has exited. It returns only after run has
		// reached its end.
		bBreak = true;
		
		fetcherCaller.fetcherCallBack_Stop();
		
		while(!bFinished){
			try {
				Thread.sleep(100);
			} catch(final InterruptedException ex) {
				//
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		fetcherCaller.fetcherCallBack_Start();
		
		while(!bBreak){
			fetcherCaller.fetcherCallBack_GetAndHandleMessage();
		}
		
		bFinished = true;
	}
}
