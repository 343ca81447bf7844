/*
 * Holds a user's CSV export choices: field separator, decimal separator, null escape and a filter
 * string. The separator and escape getters fall back to the public default constants when their
 * field is null. So an object made with the no-argument constructor still reports a semicolon, a
 * period and an empty-string null escape. The filter is normalized only by setFilter, which
 * returns this so calls can be chained.
 */
package com.syrilia.w2mo.core.shared.configuration.settings;

import com.google.common.base.Optional;

public final class CsvExportSettings extends UserSettings {

	public static final FieldSeparator           DEFAULT_FIELD_SEPARATOR           = FieldSeparator.SEMICOLON;
	public static final FloatingPointSeparator   DEFAULT_FLOATING_POINT_SEPARATOR  = FloatingPointSeparator.PERIOD;
	public static final NullValueEscape          DEFAULT_NULL_VALUE_ESCAPE         = NullValueEscape.EMPTY_STRING;
	
	private FieldSeparator                       fieldSeparator;
	private FloatingPointSeparator               floatingPointSeparator;
	private NullValueEscape                      nullValueEscape;
	private String filter;

	public CsvExportSettings() { }

	public CsvExportSettings(
			final FieldSeparator fieldSeparator,
	        final FloatingPointSeparator floatingPointSeparator,
	        final NullValueEscape nullValueEscape) {
		this.fieldSeparator = fieldSeparator;
		this.floatingPointSeparator = floatingPointSeparator;
		this.nullValueEscape = nullValueEscape;
	}

	public FieldSeparator getFieldSeparator() {
		// A null field yields the default, so new CsvExportSettings().getFieldSeparator() returns
		// SEMICOLON.
		return Optional.fromNullable(fieldSeparator).or(DEFAULT_FIELD_SEPARATOR);
	}

	public FloatingPointSeparator getFloatingPointSeparator() {
		return Optional.fromNullable(floatingPointSeparator).or(DEFAULT_FLOATING_POINT_SEPARATOR);
	}

	public NullValueEscape getNullValueEscape() {
		return Optional.fromNullable(nullValueEscape).or(DEFAULT_NULL_VALUE_ESCAPE);
	}

	public String getFilter() {
		return this.filter;
	}

	public CsvExportSettings setFilter(final String filter) {
		// Null and the text "null" in any case, such as "NULL", both become an empty string. After
		// this call getFilter never returns null, but before any call it does.
		this.filter = filter == null || "null".equalsIgnoreCase(filter) ? "" : filter;
		return this;
	}
}
