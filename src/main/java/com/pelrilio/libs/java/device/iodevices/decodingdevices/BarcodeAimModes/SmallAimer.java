/*
 * Supplies a shared small-aimer instance whose value is the native aim beam-mode constant read
 * through swigValue(), so it follows the native enum.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.BarcodeAimModes;

import com.pelrilio.libs.java.jniinterfaces.hw_dapi.CDAPI_BEAMMODE;

public class SmallAimer extends BarcodeAimMode {

	private static SmallAimer mode = new SmallAimer();
	
	SmallAimer() 
	{
		super(CDAPI_BEAMMODE.CDapiBeamAim.swigValue());
	}

	public static BarcodeAimMode getInstance() 
	{
		return (BarcodeAimMode)mode;
	}

	@Override
	public String toString()
	{
		return "Barcode Aim Mode: small";
	}
	
}
