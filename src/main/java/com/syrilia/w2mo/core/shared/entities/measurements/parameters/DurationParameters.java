/*
 * Resolves its format through TimeAcronymMapper. The last segment gives the display acronym, the
 * lower-cased first segment gives the real acronym, and a two-part format gives a multiplier.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

public final class DurationParameters extends FormatParameters<DurationParameters>
		implements IMultiplierParameter {
	@Override
	public final String getUserAcronym() {
		return AcronymMapper.getAcronym(TimeAcronymMapper.class, getFormat());
	}

	@Override
	public final String getRealUserAcronym() {
		return AcronymMapper.getRealAcronym(TimeAcronymMapper.class, getFormat());
	}

	@Override
	public final Double getMultiplier() {
		return AcronymMapper.getMultiplier(TimeAcronymMapper.class, getFormat());
	}
}
