/*
 * Supplies a shared big-aimer instance whose value is the native scan beam-mode constant read
 * through swigValue(), so it follows the native enum.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.BarcodeAimModes;

import com.pelrilio.libs.java.jniinterfaces.hw_dapi.CDAPI_BEAMMODE;

public class BigAimer extends BarcodeAimMode {

	private static BigAimer mode = new BigAimer();
	
	BigAimer() 
	{
		super(CDAPI_BEAMMODE.CDapiBeamScan.swigValue());
	}

	public static BarcodeAimMode getInstance() 
	{
		return (BarcodeAimMode)mode;
	}
	
	@Override
	public String toString()
	{
		return "Barcode Aim Mode: big";
	}
	
}
