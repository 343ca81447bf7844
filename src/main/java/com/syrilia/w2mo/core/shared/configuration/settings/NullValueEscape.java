/*
 * Lists the ways a null value can be written in CSV output, each pairing the written text with a
 * message key.
 */
package com.syrilia.w2mo.core.shared.configuration.settings;

import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

public enum NullValueEscape implements INaturalLanguageIndexable<String> {
	/**
	 * The escape is the two characters backslash and N, and its message key differs from the
	 * constant name.
	 */
	MYSQL_NULL("\\N", "_CSV_NULL"),
	EMPTY_STRING("", "EMPTY_STRING");

	private final String escape;
	private final String message;

	private NullValueEscape(final String escape, final String message) { 
		this.escape = escape;
		this.message = message;
	}

	@Override
	public final String getIndexKey() {
		return escape;
	}

	@Override
	public final String getMessageKey() {
		return message;
	}
}
