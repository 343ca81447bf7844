/*
 * Pairs a Unit with its measurement parameters and an optional acronym. Column and parameter
 * models read all three through it, and the fields are not changed after construction.
 */
package com.syrilia.w2mo.core.shared.dbe.models;

import com.syrilia.w2mo.core.shared.dbe.entities.enums.Unit;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.AbstractParameters;

import java.io.Serializable;

import javax.annotation.Nullable;

public final class ParameterizedUnit implements Serializable {

    private Unit unit;
    private AbstractParameters<? extends AbstractParameters<?>> abstractParameters;
    /**
     * Null when no acronym is given. The header then gets no bracketed suffix unless an export
     * acronym applies.
     */
    @Nullable
    private String measurementAcronym;

    /**
     * Leaves every field null; it can only be reached through reflection.
     */
    @SuppressWarnings("unused")
    private ParameterizedUnit() {
    }

    public ParameterizedUnit(final Unit unit, final AbstractParameters<? extends AbstractParameters<?>> abstractParameters,
                             @Nullable final String measurementAcronym) {
        this.unit = unit;
        this.abstractParameters = abstractParameters;
        this.measurementAcronym = measurementAcronym;
    }

    public Unit getUnit() {
        return unit;
    }

    @Nullable
    public String getMeasurementAcronym() {
        return measurementAcronym;
    }

    public AbstractParameters<? extends AbstractParameters<?>> getAbstractParameters() {
        return abstractParameters;
    }

}
