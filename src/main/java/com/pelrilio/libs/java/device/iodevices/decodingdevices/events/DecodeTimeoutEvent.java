package com.pelrilio.libs.java.device.iodevices.decodingdevices.events;

import java.util.EventObject;

/**
 * <strong>DecodeTimeoutEvent</strong>
 * 
 * This event shall be fired, if a decode doesn't deliver any result 
 * within in a defined timeframe defined in the implementing class.
 *
 */
public class DecodeTimeoutEvent extends EventObject {

	private static final long serialVersionUID = 0L;

	/*
	 * (non-Javadoc)
	 * 
	 * @see EventObject(java.lang.Object)
	 */
	public DecodeTimeoutEvent(Object source) {
		// The source is kept by EventObject; this event carries no further data, so listeners can
		// only tell timeouts apart by type.
		super(source);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "decode timed out";
	}

}
