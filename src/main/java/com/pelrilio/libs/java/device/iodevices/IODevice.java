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

	/**
	 * @return whether the device can be used; may open the device.
	 */
	public abstract boolean isAvailable();

	/**
	 * @return the device's firmware information, empty when it gives none.
	 */
	public abstract String getFirmwareInfo();
}
