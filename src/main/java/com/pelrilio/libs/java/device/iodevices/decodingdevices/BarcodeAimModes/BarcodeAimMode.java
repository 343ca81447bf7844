/*
 * Base for barcode aim modes: each subclass fixes an integer at construction that getValue
 * returns.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.BarcodeAimModes;

public abstract class BarcodeAimMode {

	private int _value;


	protected BarcodeAimMode(int value) 
	{
		_value = value;
	}

	public int getValue() 
	{
		return _value;
	}
	
	public abstract String toString();
}
