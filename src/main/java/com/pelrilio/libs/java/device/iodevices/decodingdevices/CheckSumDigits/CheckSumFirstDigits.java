/*
 * Supplies a shared checksum-digit instance with value 1, labelled first digits; getInstance
 * returns the object built at class load.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.CheckSumDigits;

public class CheckSumFirstDigits extends CheckSumDigit 
{

	private static CheckSumFirstDigits digit = new CheckSumFirstDigits();
	
	CheckSumFirstDigits() 
	{ 
		super(1);
	}

	public static CheckSumDigit getInstance() 
	{
		return (CheckSumDigit)digit;
	}

	@Override
	public String toString()
	{
		return "CheckSum Digits: First Digits";
	}
	
}
