/*
 * Lists the allowed CSV field separators, each pairing its character with a message key for
 * display.
 */
package com.syrilia.w2mo.core.shared.configuration.settings;

import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

public enum FieldSeparator implements INaturalLanguageIndexable<Character> {
	SEMICOLON(';', "SEMICOLON"),
	COMMA(',', "COMMA"),
	COLON(':', "COLON"),
	PIPE('|', "PIPE"),
	EXCLAMATION_MARK('!', "EXCLAMATION_MARK");

	private final Character separator;
	private final String message;

	private FieldSeparator(final Character separator, final String message) { 
		this.separator = separator;
		this.message = message;
	}

	@Override
	public final Character getIndexKey() {
		// The separator character itself is the index key, for example ';' for SEMICOLON.
		return separator;
	}

	@Override
	public final String getMessageKey() {
		return message;
	}
}
