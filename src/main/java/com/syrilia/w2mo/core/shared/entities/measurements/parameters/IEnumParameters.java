package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

import com.syrilia.w2mo.core.shared.dbe.entities.Enum;

import java.util.List;

/**
 * Getter and setter for the Enum option list attached to a parameter holder.
 */
public interface IEnumParameters {
    List<Enum> getOptions();

    void setOptions(List<Enum> options);
}
