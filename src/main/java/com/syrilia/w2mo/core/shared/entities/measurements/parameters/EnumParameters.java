package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

import com.syrilia.w2mo.core.shared.dbe.entities.Enum;

import java.util.List;

/**
 * Format parameters that also carry Enum options. The options list stays null until setOptions is
 * called from outside.
 */
public final class EnumParameters extends FormatParameters<EnumParameters> implements IEnumParameters {

	private List<Enum> options;

	@Override
	public List<Enum> getOptions() {
		return options;
	}

    @Override
    public void setOptions(List<Enum> options) {
        this.options = options;
    }
}
