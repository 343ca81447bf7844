/*
 * Immutable bin record holding its id, its rack id and a text, exposed as public final fields.
 */
package com.syrilia.w2mo.shared;

public class BinDto {
	public final int id, rackId;
	public final String text;

	public BinDto(int id, int rackId, String text) {
		this.id = id;
		this.rackId= rackId;
		this.text = text;
	}
}
