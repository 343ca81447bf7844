package com.syrilia.w2mo.mobile.library.api;

/**
 * Accepted as a nullable error callback, as in PrintedDocumentApi.
 */
public interface IErrorHandler {
	/**
	 * Processes an error message. The result indicates whether the error was handled.
	 */
	boolean handleError(String response);
}
