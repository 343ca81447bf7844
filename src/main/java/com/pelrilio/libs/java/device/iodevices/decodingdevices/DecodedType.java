package com.pelrilio.libs.java.device.iodevices.decodingdevices;

import com.pelrilio.libs.java.device.iodevices.decodingdevices.decodingtypes.DecodingType;

/**
 * This class represents the content of a decoded type.
 * 
 */
public class DecodedType {
	private DecodingType type = null;
	/**
	 * Start of this entry within the decoded string. The length comes from the value.
	 */
	private int index = 0;
	private String _value = null;
	
	
	/**
	 * Creates an instance of this class.
	 */
	public DecodedType() {
		super();
	}
	
	
	/**
	 * Returns the type of the read string.
	 * 
	 * @return the type of the read string.
	 */
	public DecodingType getType() {
		return type;
	}
	
	/**
	 * Sets the type of the read string.
	 * 
	 * @param newType the type of the read string.
	 */
	public void setType(final DecodingType newType) {
		type = newType;
	}
	
	/**
	 * Returns the index of the decoded type in the decoded string.
	 * 
	 * @return the index of the decoded type in the decoded string.
	 * @see #getLength()
	 */
	public int getIndex() {
		return index;
	}
	
	/**
	 * Sets the index of the decoded type in the decoded string.
	 * 
	 * @param newIndex the index of the decoded type in the decoded string.
	 */
	public void setIndex(final int newIndex) {
		index = newIndex;
	}
	
	/**
	 * Returns the length of the decoded string.
	 * 
	 * @return the length of the decoded string.
	 * @see #getIndex()
	 */
	public int getLength() {
		// A null value gives 0.
		return _value != null ? _value.length() : 0;
	}
	
	/**
	 * Retourniert den Inhalt des decodierten Strings.
	 * 
	 * @return den Inhalt des decodierten Strings.
	 * @see #setValue(String)
	 */
	public String getValue() {
		return _value;
	}

	/**
	 * Setzt den Inhalt des decodierten Strings.
	 * 
	 * @param newValue der Inhalt des decodierten Strings.
	 * @see #getValue()
	 */
	public void setValue(final String newValue) {
		_value = newValue;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Needs type to be set. For example, symId 'A' with value "123" gives "[A] 123".
		return "[" + getType().getSymId() + "] " + getValue();
	}
}
