/*
 * Callbacks for a long-running operation: the result on completion, the status on cancel or while
 * running, and a message on failure.
 */
package com.syrilia.w2mo.mobile.library.api.longterm;

public interface ILongTermOperationStatusListener<T> {
	public void onCompleted(T t);
	public void onCanceled(LongTermOperationStatus<T> status);
	public void onRunning(LongTermOperationStatus<T> status);
	public void onFailed(String error);
}
