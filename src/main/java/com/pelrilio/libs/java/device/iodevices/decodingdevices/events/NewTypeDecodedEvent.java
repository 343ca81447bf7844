package com.pelrilio.libs.java.device.iodevices.decodingdevices.events;

import com.pelrilio.libs.java.device.iodevices.decodingdevices.DecodedType;

import java.util.EventObject;

/**
 * 
 * <strong>NewTypeDecodedEvent</strong> This event shall be fired, whenever the
 * decoding produces a result (i.e. "decoded type").
 * 
 * 
 */
public class NewTypeDecodedEvent extends EventObject {

	private static final long serialVersionUID = 0L;

	private DecodedType decType;

	/*
	 * (non-Javadoc)
	 * 
	 * @see EventObject(java.lang.Object)
	 */
	public NewTypeDecodedEvent(Object source, DecodedType dT) {
		super(source);
		// The decoded type is stored as given; a null here makes both getters and
		// toString(boolean) fail later rather than now.
		decType = dT;
	}

	/**
	 * Returns the decoded content as a String (e.g. scanned barcode) Hint: Use
	 * with caution, if decoded type represents non 8-bit data!
	 * 
	 */
	public String getDecodedString() {
		return this.decType.getValue();
	}

	/**
	 * Returns the decoded content as an instance of DecodedType (that may
	 * represent non 8-bit data as well).
	 * 
	 */
	public DecodedType getDecodedType() {
		return this.decType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "new decoded type";
	}

	/**
	 * Returns the decoded content as a String. If <code>bValueOnly</code>
	 * equals <code>true</code> only the decoded value will be returned
	 * (i.e. the same as getDecodedString()). If 
	 * <code>bValueOnly</code> equals <code>false</code> the string form
	 * of the decoded type is returned.
	 * The flag may be set e.g. for presentation purposes.
	 * 
	 * @param bValueOnly
	 * 		flag for returning only value (true) or the whole decoded type 
	 * @return
	 * 		the decoded value or the decoded type as string (depending
	 * on the input flag)
	 */
	public String toString(boolean bValueOnly) {
		// With false the result depends on DecodedType.toString(), not on the decoded value
		// itself.
		return bValueOnly ? this.getDecodedString() : this.getDecodedType().toString();
	}
}
