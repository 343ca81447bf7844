/*
 * Supplies a shared decoding-behavior instance with value 1, labelled single, created once at
 * class load.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.DecodingBehaviors;

public class SingleDecode extends DecodingBehavior {
	
	private static SingleDecode mode = new SingleDecode();

	SingleDecode() {
		super(1);
	}
	
	public static DecodingBehavior getInstance() 
	{
		return mode;
	}
	
	@Override
	public String toString()
	{
		return "Decoding Behavior: single";
	}

}
