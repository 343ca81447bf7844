/*
 * Lists the allowed decimal separators for exported numbers, each pairing its character with a
 * message key for display.
 */
package com.syrilia.w2mo.core.shared.configuration.settings;

import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

public enum FloatingPointSeparator implements INaturalLanguageIndexable<Character> {
	PERIOD('.', "PERIOD"),
	COMMA(',', "COMMA");

	private final Character separator;
	private final String message;

	private FloatingPointSeparator(final Character separator, final String message) { 
		this.separator = separator;
		this.message = message;
	}

	@Override
	public final Character getIndexKey() {
		// The index key is the character itself, either '.' or ','.
		return separator;
	}

	@Override
	public final String getMessageKey() {
		return message;
	}
}
