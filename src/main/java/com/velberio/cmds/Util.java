/*
 * Maps booleans to "1"/"0" strings; any string but "1" reads false.
 */
package com.velberio.cmds;

public class Util {
	public static boolean CheckStr(String str){
		return "1".equals(str);
	}
	public static String Checkboolean(boolean b){
		return b?"1":"0";
	}
}
