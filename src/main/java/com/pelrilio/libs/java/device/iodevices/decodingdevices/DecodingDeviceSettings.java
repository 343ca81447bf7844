package com.pelrilio.libs.java.device.iodevices.decodingdevices;

import com.pelrilio.libs.java.collections.Vector;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.DecodingBehaviors.DecodingBehavior;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.DecodingBehaviors.SingleDecode;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.decodingtypes.DecodingType;

/**
 * This class represents settings for a decoding device.
 * 
 */
public class DecodingDeviceSettings {
	/**
	 * Defaults to 3000. The unit is not set here.
	 */
	private int decodingTimeout = 3000;
	private Vector decodingTypes = null;
	/**
	 * Defaults to the shared SingleDecode instance.
	 */
	DecodingBehavior decodingBehavior = SingleDecode.getInstance();
	
	/**
	 * Returns the decoding timeout.
	 * @return the decoding timeout.
	 * @see #setDecodingTimeout(int)
	 */
	public int getDecodingTimeout() {
		return decodingTimeout;
	}
	
	/**
	 * Sets the decoding timeout.
	 * @param newDecodingTimeout the new decoding timeout.
	 * @see #getDecodingTimeout()
	 */
	public void setDecodingTimeout(final int newDecodingTimeout) {
		decodingTimeout = newDecodingTimeout;
	}
	
	/**
	 * Returns the decoding types in this settings.
	 * @return the decoding types in this settings.
	 * @see #addDecodingType(DecodingType)
	 * @see #addDecodingTypes(DecodingType[])
	 * @see #removeDecodingType(DecodingType)
	 * @see #removeAllDecodingTypes()
	 */
	public DecodingType[] getDecodingTypes() {
		// Counts in one pass, then copies in a second. A null or empty list gives a zero-length
		// array, never null.
		DecodingType[] types = new DecodingType[0];
		
		if(decodingTypes != null) {
			int length = 0;
			
			decodingTypes.resetIterator();
			while(decodingTypes.hasNext()) {
				length++;
				decodingTypes.next();
			}
			
			if(length > 0) {
				types = new DecodingType[length];
				
				decodingTypes.resetIterator();
				for(int i=0; i<length; i++) {
					types[i] = (DecodingType)decodingTypes.next();
				}
			}
		}
		
		return types;
	}
	
	/**
	 * Gets a decoding type from the list.
	 * 
	 * @param symId the symbolic ID of the decoding type to search.
	 * @return a decoding type or <code>null</code>.
	 */
	private DecodingType getTypeFromList(final char symId) {
		// Needs decodingTypes to be non-null, which the only caller ensures.
		DecodingType type = null;
		
		decodingTypes.resetIterator();
		while(decodingTypes.hasNext()) {
			DecodingType tmpType = (DecodingType)decodingTypes.next();
			if(tmpType.getSymId() == symId) {
				type = tmpType;
				break;
			}
		}
		
		return type;
	}
	
	/**
	 * Adds a decoding type.
	 * If another decoding type with the same ID is supported, it will replace the old one.
	 * 
	 * @param value the decoding type to add.
	 * @see #getDecodingTypes()
	 * @see #removeDecodingType(DecodingType)
	 * @see #removeAllDecodingTypes()
	 */
	public void addDecodingType(final DecodingType value) {
		if(decodingTypes == null) {
			decodingTypes = new Vector(value);
		} else {
			// An entry with the same symId is removed first, so at most one type per symId is
			// kept. The new one goes to the tail.
			DecodingType tmpType = getTypeFromList(value.getSymId());
			if(tmpType != null) {
				removeDecodingType(tmpType);
			}
			
			decodingTypes.add(value);
		}
	}
	
	/**
	 * Adds an array of decoding types.
	 * If another decoding type with the same ID is supported, it will replace the old one.
	 * 
	 * @param values the decoding types to add.
	 * @see #getDecodingTypes()
	 * @see #removeDecodingType(DecodingType)
	 * @see #addDecodingType(DecodingType)
	 * @see #removeAllDecodingTypes()
	 */
	public void addDecodingTypes(final DecodingType[] values) {
		// A null array throws NullPointerException, and a null element throws when its symId is
		// read.
		for(int i=0; i<values.length; i++) {
			addDecodingType(values[i]);
		}
	}
	
	/**
	 * Removes a decoding type.
	 * 
	 * @param value to decoding type to remove.
	 * @see #getDecodingTypes()
	 * @see #addDecodingType(DecodingType)
	 * @see #removeAllDecodingTypes()
	 */
	public void removeDecodingType(final DecodingType value) {
		if(decodingTypes != null) {
			decodingTypes.remove(value);
		}
	}
	
	/**
	 * Removes all decoding types.
	 * 
	 * @see #getDecodingTypes()
	 * @see #addDecodingType(DecodingType)
	 * @see #removeDecodingType(DecodingType)
	 */
	public void removeAllDecodingTypes() {
		// Drops the list, and the next add creates a new one.
		decodingTypes = null;
	}
	
	public DecodingBehavior getDecodingBehavior()
	{
		return decodingBehavior;
	}
	public void setDecodingBehavior(DecodingBehavior newDecodingBehavior)
	{
		decodingBehavior = newDecodingBehavior;
	}
}
