/*
 * Enum of unit systems, each pairing an integer code, a message key and a minor length unit.
 * METRIC maps to CM and IMPERIAL to INCH. UNKNOWN has code -1 and a null length unit, so any
 * caller of getMinorLengthUnit must handle null.
 */
package com.syrilia.w2mo.core.shared.entities.measurements;

import com.syrilia.w2mo.util.enums.DisableSerializationWithIndexKey;
import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;
import com.syrilia.w2mo.util.units.LengthUnit;

@DisableSerializationWithIndexKey
public enum SystemOfUnits implements INaturalLanguageIndexable<Integer> {

	/**
	 * METRIC System
	 */
	METRIC_SYSTEM_OF_UNITS(0, "METRIC", LengthUnit.CM),
	/**
	 * Imperial System
	 */
	IMPERIAL_SYSTEM_OF_UNITS(1, "IMPERIAL", LengthUnit.INCH),
	/**
	 * Unknown System
	 */
	UNKNOWN_SYSTEM_OF_UNITS(-1, "_UNKNOWN", null);

	private final Integer code;
	private final String message;
	private final LengthUnit lengthUnit;

	SystemOfUnits(Integer code, String message, LengthUnit lengthUnit) {
		this.code = code;
		this.message = message;
		this.lengthUnit = lengthUnit;
	}

	@Override
    public final Integer getIndexKey() {
		// Returns the boxed code: 0 for metric, 1 for imperial, -1 for unknown.
		return code;
	}

	@Override
    public final String getMessageKey() {
		return message;
	}

	// Getter

	public final LengthUnit getMinorLengthUnit() {
		// Returns null for UNKNOWN_SYSTEM_OF_UNITS because its constructor was given null.
		return lengthUnit;
	}

}
