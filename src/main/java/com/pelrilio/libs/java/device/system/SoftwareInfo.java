package com.pelrilio.libs.java.device.system;

import com.pelrilio.libs.java.jniinterfaces.hw_dapi.DAPI;
import com.pelrilio.libs.java.jniinterfaces.hw_dapi.DapiHandle;

/**
 * A SoftwareInfo contains all important informations about the running
 * software/image.
 * 
 */
public abstract class SoftwareInfo {

	private static String _imageversion = null;
	private static String _imagehwsavenr = null;
	private static String _kdihwsavenr = null;

	/** Returns the version of the running image. */
	public static String imageVersion() {
		// Each value is fetched from the device on first use and cached; a null result is not
		// cached and is fetched again on the next call.
		if (_imageversion == null)
			_imageversion = DAPI.HwDApiGetCeImageVersion(DapiHandle.getDapiHandle());
		return _imageversion;
	}

	/** Returns the image-hwsave-number */
	public static String imageProgramNumber() {
		if (_imagehwsavenr == null)
			_imagehwsavenr = DAPI.HwDApiGetCeImageNumber(DapiHandle.getDapiHandle());
		return _imagehwsavenr;
	}

	/** Returns the Keyboard-Device-Interface hwsave-number */
	public static String kdiProgramNumber() {
		if (_kdihwsavenr == null)
			_kdihwsavenr = DAPI.HwDApiGetKDINumber(DapiHandle.getDapiHandle());
		return _kdihwsavenr;
	}

}
