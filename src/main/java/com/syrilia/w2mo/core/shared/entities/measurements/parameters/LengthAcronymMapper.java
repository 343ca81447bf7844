package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

import com.syrilia.w2mo.util.functions.IIndexable;
import com.syrilia.w2mo.util.units.IConvertibleUnit;
import com.syrilia.w2mo.util.units.LengthUnit;

/**
 * Length unit entries, each with an upper-case index key, an underscore-prefixed message key and a
 * LengthUnit. Index keys are abbreviations, so inch is IN and foot is FT, not the constant names.
 */
public enum LengthAcronymMapper implements IIndexable<String>, IAcronym {
	_MM("MM", "_MM", LengthUnit.MM),
	_CM("CM", "_CM", LengthUnit.CM),
	_M("M", "_M", LengthUnit.M),
	_KM("KM", "_KM", LengthUnit.KM),
	_INCH("IN", "_IN", LengthUnit.INCH),
	_FOOT("FT", "_FT", LengthUnit.FOOT),
	/**
	 * Desktop point uses the PT key and the _PT message key.
	 */
	_DESKTOP_POINT("PT", "_PT", LengthUnit.DESKTOP_POINT);

	private final String indexKey;
	private final String message;
	private final IConvertibleUnit<?> unit;

	LengthAcronymMapper(String indexKey, String message, IConvertibleUnit<?> unit) {
		this.indexKey = indexKey;
		this.message = message;
		this.unit = unit;
	}

	@Override
	public final String getMessage() {
		return message;
	}

	@Override
	public final IConvertibleUnit<?> getUnit() {
		return unit;
	}

	@Override
	public final String getIndexKey() {
		return indexKey;
	}
}
