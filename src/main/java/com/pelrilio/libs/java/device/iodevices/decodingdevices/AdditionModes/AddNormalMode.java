/*
 * Provides one eagerly built shared instance of the normal addition mode, carrying value 1 and a
 * fixed display label.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.AdditionModes;

public class AddNormalMode extends AdditionMode {

	private static AddNormalMode mode = new AddNormalMode();
	
	AddNormalMode() 
	{
		super(1);
	}

	public static AdditionMode getInstance() 
	{
		return (AdditionMode)mode;
	}

	@Override
	public String toString()
	{
		return "Addition Mode: Normal";
	}
	
}
