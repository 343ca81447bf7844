package com.pelrilio.libs.java.device.fetcher;

/**
 * This is a simple interface for the fetcher.
 * 
 */
public interface FetcherCaller {
	/**
	 * This methode is invoked if the fetcher should start the event handling.
	 */
	public void fetcherCallBack_Start();
	
	/**
	 * This methode is invoked for fetching the events.
	 */
	public void fetcherCallBack_GetAndHandleMessage();
	
	/**
	 * This methode is invoked if the fetcher should stop the event handling.
	 */
	public void fetcherCallBack_Stop();
}
