package com.pelrilio.libs.java.device.exceptions;

/**
 * This class represents a general framework exception.
 * 
 */
public class GeneralFrameworkException extends Exception {
	private static final long serialVersionUID = 0L;
	
	
	/**
	 * Set to -1 when no code is given. Being transient, it is not kept by serialization.
	 */
	private final transient int errorCode;
	
	
	/**
	 * Creates a general framework exception instance.
	 * 
	 * @param message the message.
	 * @param errCode the error code.
	 */
	public GeneralFrameworkException(final String message, final int errCode) {
		super(message);
		errorCode = errCode;
	}

	/**
	 * Creates a general framework exception instance.
	 * 
	 * @param message the message.
	 */
	public GeneralFrameworkException(final String message) {
		super(message);
		errorCode = -1;
	}
	
	
	/**
	 * Returns the error code.
	 * 
	 * @return the error code or <code>-1</code> if no error code is given. 
	 */
	public int getErrorCode() {
		return errorCode;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Throwable#toString()
	 */
	public String toString() {
		// For example, "Failed" with no code gives "Failed (-1)".
		return getMessage() + " (" + errorCode + ")";
	}
}
