/*
 * Base for addition modes: each subclass fixes an integer at construction that getValue returns.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.AdditionModes;

public abstract class AdditionMode {

	private int _value;


	protected AdditionMode(int value) 
	{
		_value = value;
	}

	public int getValue() 
	{
		return _value;
	}

	public abstract String toString();
	
}
