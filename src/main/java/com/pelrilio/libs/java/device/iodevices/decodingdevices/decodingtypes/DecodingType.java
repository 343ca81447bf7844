/*
 * Describes one symbology by its character identifier, with an allowed flag, length bounds,
 * optional index keys and an optional display name. Lookups search an array by identifier and fall
 * back to a fresh allowed entry, so the lookup never returns null.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.decodingtypes;

public class DecodingType 
{
	private boolean allowed = true;
	
	/**
	 * Every constructor keeps these defaults (4 to 255); the setters change them without checking
	 * that min stays at or below max.
	 */
	private int maxLength = 255;
	private int minLength = 4;
	
	private char symId = 0x20;
	
	private String name = null;
	
	private DecodingTypeFlags idxFlags = null;
	
	/**
	 * Holds three string keys for the allowed flag, maximum length and minimum length; the
	 * constructor overwrites all three empty defaults.
	 */
	public static class DecodingTypeFlags
	{
		String allowedIDX = "";
		String maxLengthIDX = "";
		String minLengthIDX = "";

		public DecodingTypeFlags(String newAllowedIDX, String newMaxLengthIDX, String newMinLengthIDX)
		{
			super();
			allowedIDX = newAllowedIDX;
			maxLengthIDX = newMaxLengthIDX;
			minLengthIDX = newMinLengthIDX;
		}
		
		public String getAllowedIDX() {
			return allowedIDX;
		}

		public String getMaxLengthIDX() {
			return maxLengthIDX;
		}
		
		public String getMinLengthIDX() {
			return minLengthIDX;
		}
		
	}
	
	public DecodingType(char newSymId, DecodingTypeFlags newIdxFlags, boolean bAllowed)
	{
		this.allowed = bAllowed;
		this.idxFlags = newIdxFlags;
		this.symId = newSymId;
	}
	
	public DecodingType(char newSymId, DecodingTypeFlags newIdxFlags, boolean bAllowed, String strName)
	{
		this.allowed = bAllowed;
		this.idxFlags = newIdxFlags;
		this.symId = newSymId;
		this.name = strName;
	}

	/**
	 * Leaves idxFlags and name null, so toString uses the generated form.
	 */
	public DecodingType(char newSymId, boolean bAllowed)
	{
		this.symId = newSymId;
		this.allowed = bAllowed;
	}
	
	public char getSymId()
	{
		return symId;
	}
	
	public DecodingTypeFlags getIdxFlags()
	{
		return idxFlags;
	}
	
	public boolean isAllowed()
	{
		return allowed;
	}
	
	public void setAllowed(boolean bAllowed)
	{
		allowed = bAllowed;
	}
	
	public int getMaxLength()
	{
		return maxLength;
	}
	
	public void setMaxLength(int newMaxLength)
	{
		this.maxLength = newMaxLength;
	}

	public int getMinLength()
	{
		return minLength;
	}
	
	public void setMinLength(int newMinLength)
	{
		this.minLength = newMinLength;
	}
	
	/**
	 * Returns the first entry whose symId matches; a null list or no match yields a new allowed
	 * type with default lengths, e.g. looking up 'Q' when absent gives an unnamed
	 * "DecodingType(Q)".
	 */
	public static DecodingType getDecodingTypeFromList(DecodingType[] list, char symId)
	{
		DecodingType retType = new DecodingType(symId,true);
		if (list!=null)
		{
			for (int i=0;i<list.length;i++)
			{
				if (list[i].getSymId() == symId)
				{
					retType = list[i];
					break;
				}
			}
		}
		return retType;
	}
	
	public String toString()
	{
		return (name!=null ? name : "DecodingType(" + getSymId() + ")");
	}
	
}
