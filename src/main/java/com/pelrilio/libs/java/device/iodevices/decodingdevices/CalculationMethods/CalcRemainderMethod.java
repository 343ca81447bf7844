/*
 * Supplies a shared calculation-method instance with value 2, labelled residual value; getInstance
 * returns the object built at class load.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.CalculationMethods;

public class CalcRemainderMethod extends CalculationMethod {

	private static CalcRemainderMethod method = new CalcRemainderMethod();
	
	CalcRemainderMethod() 
	{
		super(2);
	}

	public static CalculationMethod getInstance() 
	{
		return (CalculationMethod)method;
	}

	@Override
	public String toString()
	{
		return "Calculation Method: Residual Value";
	}
}
