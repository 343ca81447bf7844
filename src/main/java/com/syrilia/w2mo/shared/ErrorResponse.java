package com.syrilia.w2mo.shared;

import java.io.Serializable;

/**
 * The body of a server's error answer.
 */
public class ErrorResponse implements Serializable {

	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}
}
