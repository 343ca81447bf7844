/*
 * Deprecated holder of one process-wide TextTextureInfo, which setTextureInfo replaces for every
 * caller of getTextureInfo.
 */
package com.syrilia.w2mo.mobile.library.gl;

@Deprecated
public final class StaticText {
	private static TextTextureInfo textureInfo = new TextTextureInfo();
	
	private StaticText() {
	}

	public static TextTextureInfo getTextureInfo() {
		return textureInfo;
	}
	
	public static void setTextureInfo(TextTextureInfo textTextureInfo){
		textureInfo = textTextureInfo;
	}
}
