/*
 * Supplies a shared checksum-digit instance with value 2, labelled last digit; getInstance returns
 * the object built at class load.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.CheckSumDigits;

public class CheckSumLastDigit extends CheckSumDigit 
{

	private static CheckSumLastDigit digit = new CheckSumLastDigit();
	
	CheckSumLastDigit() 
	{
		super(2);
	}

	public static CheckSumDigit getInstance() 
	{
		return (CheckSumDigit)digit;
	}

	@Override
	public String toString()
	{
		return "CheckSum Digit: Last Digit";
	}
	
}
