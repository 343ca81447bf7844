/*
 * Base for checksum digit settings: each subclass fixes an integer at construction that getValue
 * returns.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.CheckSumDigits;

public abstract class CheckSumDigit {

	private int _value;

	
	protected CheckSumDigit(int value) 
	{
		_value = value;
	}

	public int getValue() 
	{
		return _value;
	}
	
	public abstract String toString();
}
