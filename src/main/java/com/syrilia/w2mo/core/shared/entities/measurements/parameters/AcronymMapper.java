/*
 * Reads unit format strings such as "A->B" against an enum that implements IIndexable and
 * IAcronym. The last segment gives the display acronym, the first segment in lower case gives the
 * real acronym, and a two-segment format yields a conversion ratio between the two looked-up
 * units.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

import com.google.common.base.Strings;
import com.syrilia.w2mo.util.enums.EnumLookup;
import com.syrilia.w2mo.util.functions.IIndexable;
import com.syrilia.w2mo.util.units.IConvertibleUnit;

public final class AcronymMapper {

	private AcronymMapper() {}

	public static <E extends Enum<E> & IIndexable<String> & IAcronym> String getAcronym(Class<E> type,
			String format) {
		String result = null;
		// Null or empty formats return null. Otherwise only the last segment is looked up, so
		// "A->B->C" looks up C, and an unmatched segment also gives null.
		if (!Strings.isNullOrEmpty(format)) {
			final String[] units = format.split("->");
			final E minorUnit = EnumLookup.lookupEnumOrNull(type, units[units.length - 1]);
			if (minorUnit != null) {
				result = minorUnit.getMessage();
			}
		}
		return result;
	}

	public static <E extends Enum<E> & IIndexable<String> & IAcronym> String getRealAcronym(Class<E> type,
			String format) {
		// The type argument is not used here. For example, "MM->M" gives "mm", and a format
		// without "->" is returned in lower case.
		return Strings.isNullOrEmpty(format) ? null : format.split("->")[0].toLowerCase();
	}

	public static <E extends Enum<E> & IIndexable<String> & IAcronym> Double getMultiplier(Class<E> type,
			String format) {
		Double result = null;
		// Only null is checked here. An empty string splits into one empty segment, so it falls
		// into the single-segment case and returns null.
		if (format != null) {
			final String[] units = format.split("->");
			switch (units.length) {
				case 1:
					break;

				case 2:
					result = getRatio(type, units[0], units[1]);
					break;

				default:
					// Three or more segments, such as "A->B->C", throw IllegalArgumentException,
					// although getAcronym accepts the same string.
					throw new IllegalArgumentException("unsupported format string: " + format);
			}
		}
		return result;
	}

	private static <E extends Enum<E> & IIndexable<String> & IAcronym> Double getRatio(Class<E> type,
			String key1, String key2) {
		// key1 supplies the unit that the result is expressed in. One unit of key2 is evaluated
		// against it.
		final IConvertibleUnit minorUnit = EnumLookup.lookupEnum(type, key1).getUnit();
		final IConvertibleUnit majorUnit = EnumLookup.lookupEnum(type, key2).getUnit();
		return majorUnit.of(1d).evaluate(minorUnit);
	}
}
