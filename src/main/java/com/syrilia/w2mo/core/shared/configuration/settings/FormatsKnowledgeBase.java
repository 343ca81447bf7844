package com.syrilia.w2mo.core.shared.configuration.settings;

/**
 * The repository for values, encapsulating the formats
 * used throughout the whole project.
 * 
 */
public final class FormatsKnowledgeBase {

	private FormatsKnowledgeBase() { super(); }

	/**
	 * This char matches FloatingPointSeparator.PERIOD.
	 */
	public static final char DEFAULT_FLOATING_POINT_SEPARATOR = '.';
	/**
	 * This char matches FieldSeparator.SEMICOLON.
	 */
	public static final char CSV_DEFAULT_SEPARATOR            = ';';
	/**
	 * Empty text that stands for null; it matches NullValueEscape.EMPTY_STRING.
	 */
	public static final String CSV_NOT_REGULAR_NULL_SEQUENCE  = "";
	public static final String CSV_REGULAR_NULL_SEQUENCE      = "\\N";
}
