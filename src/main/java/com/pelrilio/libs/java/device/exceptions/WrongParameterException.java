package com.pelrilio.libs.java.device.exceptions;

/**
 * This class represents a wrong parameter exception.
 * 
 */
public class WrongParameterException extends GeneralFrameworkException {
	private static final long serialVersionUID = 0L;
	
	
	/**
	 * This hides the superclass field, which stays -1.
	 */
	private final transient int errorCode;
	
	
	/**
	 * Creates a wrong parameter exception instance.
	 * 
	 * @param message the message.
	 * @param errCode the error code.
	 */
	public WrongParameterException(final String message, final int errCode) {
		super(message);
		
		errorCode = errCode;
	}
	
	/**
	 * Creates a wrong parameter exception instance.
	 * 
	 * @param message the message.
	 */
	public WrongParameterException(final String message) {
		super(message);
		
		// Defaults to 0 here, unlike the -1 of the superclass.
		errorCode = 0;
	}
	
	
	public int getErrorCode() {
		return errorCode;
	}
}
