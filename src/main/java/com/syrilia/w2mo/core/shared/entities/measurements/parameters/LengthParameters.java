/*
 * Resolves its format through LengthAcronymMapper. For example, "MM->M" gives the real acronym
 * "mm" and a non-null multiplier, while "MM" alone gives a null multiplier.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

public final class LengthParameters extends FormatParameters<LengthParameters>
		implements IMultiplierParameter {

	@Override
	public final String getUserAcronym() {
		return AcronymMapper.getAcronym(LengthAcronymMapper.class, getFormat());
	}

	@Override
	public final String getRealUserAcronym() {
		return AcronymMapper.getRealAcronym(LengthAcronymMapper.class, getFormat());
	}

	@Override
	public final Double getMultiplier() {
		return AcronymMapper.getMultiplier(LengthAcronymMapper.class, getFormat());
	}
}
