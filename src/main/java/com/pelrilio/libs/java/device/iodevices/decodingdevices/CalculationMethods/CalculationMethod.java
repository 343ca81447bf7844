/*
 * Base for calculation methods: each subclass fixes an integer at construction that getValue
 * returns.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.CalculationMethods;

public abstract class CalculationMethod {

	private int _value;


	protected CalculationMethod(int value) 
	{
		_value = value;
	}

	public int getValue() 
	{
		return _value;
	}
	
	public abstract String toString();

}
