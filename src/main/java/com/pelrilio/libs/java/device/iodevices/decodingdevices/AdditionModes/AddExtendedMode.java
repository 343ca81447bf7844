/*
 * Provides one eagerly built shared instance of the extended addition mode, carrying value 2 and a
 * fixed display label.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.AdditionModes;

public class AddExtendedMode extends AdditionMode {

	private static AddExtendedMode mode = new AddExtendedMode();
	
	AddExtendedMode() 
	{
		super(2);
	}

	public static AdditionMode getInstance() 
	{
		return (AdditionMode)mode;
	}

	@Override
	public String toString()
	{
		return "Addition Mode: Extended";
	}
	
}
