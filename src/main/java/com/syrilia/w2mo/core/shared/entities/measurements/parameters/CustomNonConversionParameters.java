package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

/**
 * Class represents a custom unit parameters which will be displayed as-is without conversion.
 *
 */
public class CustomNonConversionParameters extends FormatParameters<CustomNonConversionParameters> {

    /**
     * Shows the raw format string as the acronym, with no lookup.
     */
    @Override
    public String getUserAcronym() {
        return getFormat();
    }
}
