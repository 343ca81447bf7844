package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

import com.syrilia.w2mo.util.units.IConvertibleUnit;

/**
 * Contract for unit entries: a display message key plus a convertible unit.
 */
public interface IAcronym {

	String getMessage();

	IConvertibleUnit<?> getUnit();
}
