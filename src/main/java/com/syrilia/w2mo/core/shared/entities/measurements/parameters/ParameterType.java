/*
 * Converters for raw parameter strings. NULLABLE_STRING returns its argument unchanged, including
 * null.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

import java.io.Serializable;

enum ParameterType {
	NULLABLE_STRING {
		@Override
		Serializable parse(String argument) {
			// A null argument stays null.
			return argument;
		}
	};

	/**
	 * Shared empty array returned by NoParameters.getTypes.
	 */
	static final ParameterType[] noParameters = new ParameterType[0];

	abstract Serializable parse(String argument);
}
