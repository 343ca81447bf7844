/*
 * Base for decoding behaviors: each subclass fixes an integer at construction that getValue
 * returns.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.DecodingBehaviors;

public abstract class DecodingBehavior {

	private int _value;
	
	
	protected DecodingBehavior(int value) 
	{
		_value = value;
	}

	public int getValue() 
	{
		return _value;
	}

	public abstract String toString();
}
