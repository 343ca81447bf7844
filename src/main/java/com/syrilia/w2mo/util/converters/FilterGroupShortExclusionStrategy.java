package com.syrilia.w2mo.util.converters;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Exclusion strategy, which skips the "interactive" field in filters.
 */
public class FilterGroupShortExclusionStrategy implements ExclusionStrategy {
	@Override
	public boolean shouldSkipField(final FieldAttributes f) {
		// Matches by field name alone, so a field named "interactive" is skipped in every class,
		// not only in filters.
		return "interactive".equals(f.getName());
	}

	@Override
	public boolean shouldSkipClass(final Class<?> clazz) {
		// No class is skipped as a whole; exclusion happens only by field name.
		return false;
	}
}
