/*
 * Argument-free parameters with a fixed multiplier of 100.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

public final class PercentageParameters extends NoParameters<PercentageParameters>
		implements IMultiplierParameter {

	@Override
	public final Double getMultiplier() {
		return 100d;
	}
}
