/*
 * Names the two time-valued parameters, binding each constant's camelCase key from getName to
 * java.sql.Time through ISingleParameter<Time>.
 */
package com.syrilia.w2mo.connectivity.meta.parameters;

import com.syrilia.w2mo.connectivity.meta.ISingleParameter;

import java.sql.Time;

public enum Times implements ISingleParameter<Time> {
    START_WORK_TIME("startWorkTime"),
    TIME("time");

    private final String name;

    Times(String name) {
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }
}
