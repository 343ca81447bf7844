package com.pelrilio.libs.java.device.system;

import com.pelrilio.libs.java.helpers.StringOps;
import com.pelrilio.libs.java.jniinterfaces.hw_dapi.DAPI;
import com.pelrilio.libs.java.jniinterfaces.hw_dapi.DapiHandle;

/**
 * A HardwareInfo provides access to infos about a hardware device.
 * This class has only static members.
 * 
 * 
 */
public abstract class HardwareInfo {
	/**
	 * Splits a HardwareInfo-Block into separate String-Elements.
	 * Stops at the first null character and drops unexpected characters;
	 * '-' and '+' act as separators.
	 * 
	 * @param strSource
	 *            the HardwareInfo-Block-String
	 * @return String[] containing the HardwareInfo
	 */
	private static String[] splitInfo(String strSource) {
		// Each '-' or '+' becomes ':', so for example "SRAM=512-CPU=X" yields the elements
		// "SRAM=512" and "CPU=X".
		String result = "";
		String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 =)(/'+-.,;:";
		for (int i = 0; i < strSource.length(); i++) {
			char buf = strSource.charAt(i);
			// Input past the first null character is ignored, so a fixed-size native buffer with
			// trailing zeros adds no elements.
			if (buf == '\0')
				break;
			// Characters outside the allowed set are dropped silently, which also removes ':' and
			// '=' outside the listed ones.
			if (StringOps.contains(allowedChars, String.valueOf(buf))) {
				if (buf == '-' || buf == '+')
					result += ":";
				else
					result += buf;
			}
		}
		return StringOps.split(result, ":");
	}

	/** the HardwareInfo-Block */
	private static String[] _hwiBlock = null;

	/** Retrieves the HardwareInfo-Block from the device. */
	private static void getHardwareInfoBlock() throws Exception {
		// A null result from the native call makes the length check throw NullPointerException
		// instead of the explicit exception.
		String strHardwareInfoBlockContent = DAPI.HwDApiGetHwi(DapiHandle.getDapiHandle());
		try {
			// Content shorter than two characters counts as no block at all; the cache stays null
			// and the next call asks the device again.
			if (strHardwareInfoBlockContent.length() < 2)
				throw new Exception("No HardwareInfo-Block available!");
			_hwiBlock = splitInfo(strHardwareInfoBlockContent);
		} catch (Exception exc) {
			throw exc;
		}
	}

	/**
	 * Retrieves a HardwareInfo-Value depending on the given parameter.
	 * 
	 * @param strKey
	 *            the searched HardwareInfo-Value
	 * @return the found String representing the searched HardwareInfo-Value;
	 *         else <code>""</code>
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String getHwiValue(String strKey) throws Exception {
		// The block is read once and cached for the life of the class; later changes on the device
		// are not seen.
		if (_hwiBlock == null)
			getHardwareInfoBlock();
		for (int i = 0; i < _hwiBlock.length; i++) {
			// An element without '=' gives a single-element array, so a key match on such an
			// element returns an empty string.
			String[] elems = StringOps.split(_hwiBlock[i], "=");
			String strElem = elems[0];
			// Keys are compared without regard to case, and the first matching element wins when a
			// key appears more than once.
			if (strElem.toUpperCase().equals(strKey.toUpperCase()))
				return elems.length > 1 ? elems[1] : "";
		}
		// A missing key gives an empty string, not an exception, so callers cannot tell an absent
		// key from an empty value.
		return "";
	}

	/**
	 * Returns serial number of the device.
	 * 
	 * @return serial number from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String serialNumber() throws Exception {
		return getHwiValue("SERIENNUMMER");
	}

	/**
	 * Returns the amount of static ram of the device.
	 * 
	 * @return static ram from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String sRam() throws Exception {
		return getHwiValue("SRAM");
	}

	/**
	 * Returns the scannertype of the device.
	 * 
	 * @return scannertype from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String scannerType() throws Exception {
		return getHwiValue("SCANNER");
	}

	/**
	 * Returns the devicetype.
	 * 
	 * @return devicetype from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String deviceType() throws Exception {
		return getHwiValue("TYP");
	}

	/**
	 * Returns the hardwarerevision of the device.
	 * 
	 * @return hardwarerevision from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String revision() throws Exception {
		return getHardwareRevision();
	}

	/**
	 * Returns the hardwarerevision of the device. (Same as <code>revision()</code>)
	 * 
	 * @return hardwarerevision from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String getHardwareRevision() throws Exception {
		return getHwiValue("REVISION");
	}

	/**
	 * Returns the processor of the device.
	 * 
	 * @return processor from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String processor() throws Exception {
		return getHwiValue("CPU");
	}

	/**
	 * Returns the amount of norflash-memory of the device.
	 * 
	 * @return norflash-memory from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String norFlash() throws Exception {
		return getHwiValue("NORFLASH");
	}

	/**
	 * Returns the amount of nandflash-memory of the device.
	 * 
	 * @return nandflash-memory from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String nandFlash() throws Exception {
		return getHwiValue("NANDFLASH");
	}

	/**
	 * Returns the amount of sd-ram of the device.
	 * 
	 * @return sd-ram from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String sdRam() throws Exception {
		return getHwiValue("SDRAM");
	}

	/**
	 * Returns the type of display of the device.
	 * 
	 * @return display from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String displayType() throws Exception {
		return getHwiValue("DISPLAY");
	}

	/**
	 * Returns dect-information of the device.
	 * 
	 * @return dect-information from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String dect() throws Exception {
		return getHwiValue("DECT");
	}

	/**
	 * Returns wlan-information of the device.
	 * 
	 * @return wlan-information from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String wlan() throws Exception {
		return getHwiValue("WLAN");
	}

	/**
	 * Returns information about internal CF of the device.
	 * 
	 * @return internal CF from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String cfIntern() throws Exception {
		return getHwiValue("CFINTERN");
	}

	/**
	 * Returns information about external CF of the device.
	 * 
	 * @return external CF from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String cfExtern() throws Exception {
		return getHwiValue("CFEXTERN");
	}

	/**
	 * Returns information about the keyboard-type of the device.
	 * 
	 * @return keyboard-type from HW-Block as string
	 * @throws Exception
	 *             in case an error occurs during retrieval of the HW-Block
	 */
	public static String keyboardType() throws Exception {
		return getHwiValue("TASTATUR");
	}
}
