package com.pelrilio.libs.java.device.iodevices;

/**
 * This is a super-calass for iodevices.
 * (like decoder, bluetooth-stuff, etc.)
 * 
 */
public abstract class IODevice {
	/**
	 * Creates an instance of this class.
	 */
	public IODevice() {
		// Holds no state and serves only as a common base type.
		super();
	}
}
