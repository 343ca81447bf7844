package com.pelrilio.libs.java.device.exceptions;

/**
 * This class represents an unknown exception.
 * 
 */
public class UnknownNativeErrorException extends GeneralFrameworkException {
	private static final long serialVersionUID = 0L;
	
	
	/**
	 * This hides the superclass field, which stays -1. getErrorCode and toString here use this
	 * one.
	 */
	private final transient int errorCode;
	
	
	/**
	 * Creates a unknown exception instance.
	 * 
	 * @param message the message.
	 * @param errCode the error code.
	 */
	public UnknownNativeErrorException(final String message, final int errCode) {
		super(message);
		
		errorCode = errCode;
	}
	
	
	public int getErrorCode() {
		return errorCode;
	}
	
    public String toString() {
        return getMessage() + " (" + errorCode + ")";
    }
}
