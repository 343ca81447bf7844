/*
 * Supplies a shared calculation-method instance with value 1, labelled as difference; getInstance
 * returns the object built at class load.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.CalculationMethods;

public class CalcDifferenceMethod extends CalculationMethod {

	private static CalcDifferenceMethod method = new CalcDifferenceMethod();
	
	CalcDifferenceMethod() 
	{
		super(1);
	}

	public static CalculationMethod getInstance() 
	{
		return (CalculationMethod)method;
	}

	@Override
	public String toString()
	{
		return "Calculation Method: Difference";
	}
	
}
