/*
 * Holds a buffer's size, type and attribute name as given to the constructor, plus an id that
 * stays 0 until setId assigns it.
 */
package com.syrilia.w2mo.mobile.library.gl;

public class Buffer {
	private int size;
	private int type;
	private String attribute;
	private int id;

	public Buffer(int size, int type, String attribute) {
		this.size = size;
		this.type = type;
		this.attribute = attribute;
	}

	public int getSize() {
		return size;
	}

	public int getType() {
		return type;
	}

	public String getAttribute() {
		return attribute;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
