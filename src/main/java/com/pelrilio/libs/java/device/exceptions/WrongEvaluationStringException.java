package com.pelrilio.libs.java.device.exceptions;

/**
 * This class represents a wrong evaluation string exception.
 * 
 */
public class WrongEvaluationStringException extends GeneralFrameworkException {
	private static final long serialVersionUID = 0L;
	
	
	/**
	 * Creates an instance of this class.
	 */
	public WrongEvaluationStringException() {
		// The message is empty and the error code is -1.
		super("");
	}
}
