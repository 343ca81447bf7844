/*
 * Supplies a shared decoding-behavior instance with value 2, labelled multi, created once at class
 * load.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.DecodingBehaviors;

public class MultiDecode extends DecodingBehavior {
	
	private static MultiDecode mode = new MultiDecode();

	MultiDecode() {
		super(2);
	}
	
	public static DecodingBehavior getInstance() 
	{
		return mode;
	}
	
	@Override
	public String toString()
	{
		return "Decoding Behavior: multi";
	}

}
