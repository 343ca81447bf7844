package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

/**
 * Exposes a scaling factor as a Double, which implementations may return as null.
 */
public interface IMultiplierParameter {
	Double getMultiplier();
}
