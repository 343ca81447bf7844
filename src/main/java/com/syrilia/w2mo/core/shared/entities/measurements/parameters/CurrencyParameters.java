/*
 * Currency parameters with one format string; CURRENCY_ACRONYM holds the generic currency sign.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

public final class CurrencyParameters extends FormatParameters<CurrencyParameters> {

	public static final String CURRENCY_ACRONYM = "¤";
}
