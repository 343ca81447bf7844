package com.pelrilio.libs.java.device.exceptions;

/**
 * This class represents a device IO error.
 * 
 */
public class DeviceIOErrorException extends GeneralFrameworkException {
	private static final long serialVersionUID = 0L;
	
	
	/**
	 * This hides the superclass field, which stays -1 because super(message) passes no code.
	 * getErrorCode returns this one, and transient fields are not kept by serialization.
	 */
	private final transient int errorCode;
	private final transient int systemErrorCode;
	
	
	/**
	 * Creates a device IO error exception instance.
	 * 
	 * @param message the message.
	 * @param errCode the error code.
	 */
	public DeviceIOErrorException(final String message, final int errCode) {
		super(message);
		
		errorCode = errCode;
		// -1 marks that no system error code was given.
		systemErrorCode = -1;
	}
	
	/**
	 * Creates a device IO error exception instance.
	 * 
	 * @param message the message.
	 * @param errCode the error code.
	 * @param systemErrCode the system error code.
	 */
	public DeviceIOErrorException(final String message, final int errCode, final int systemErrCode) {
		super(message);
		
		errorCode = errCode;
		systemErrorCode = systemErrCode;
	}
	
	
	/* (non-Javadoc)
	 * @see com.pelrilio.libs.java.device.exceptions.GeneralFrameworkException#getErrorCode()
	 */
	public int getErrorCode() {
		return errorCode;
	}
	
	/**
	 * Gets the system error code.
	 * 
	 * @return the system error code.
	 */
	public int getSystemErrorCode() {
		return systemErrorCode;
	}
	
	/* (non-Javadoc)
	 * @see com.pelrilio.libs.java.device.exceptions.GeneralFrameworkException#toString()
	 */
	public String toString() {
		// For example, message "Read" with codes 5 and -1 gives "Read (5/-1)".
		return getMessage() + " (" + errorCode + "/" + systemErrorCode + ")";
	}
}
