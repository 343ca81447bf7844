/*
 * Keys for multi-valued String parameters, exposed through IMultipleParameter<String> and
 * including a list of stored procedure input parameters; getName returns each constant's
 * constructor argument unchanged.
 */
package com.syrilia.w2mo.connectivity.meta.parameters;

import com.syrilia.w2mo.connectivity.meta.IMultipleParameter;

public enum MultipleStrings implements IMultipleParameter<String> {
    COLUMNS("columns"),
    COUNTRIES("countries"),
    MARKETS("markets"),
    ORDER_TYPES("orderTypes"),
    PREPACKS("prepacks"),
    STATUS_CODES("statusCodes"),
    INPUT_STORED_PROCEDURE_PARAMETERS("inputStoredProcedureParameters"),
    ;
    private final String name;

    MultipleStrings(final String name) {
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }
}
