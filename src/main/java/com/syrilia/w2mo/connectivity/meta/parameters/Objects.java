/*
 * Keys for single parameters typed as String through ISingleParameter<String>; each constant keeps
 * its key for getName.
 */
package com.syrilia.w2mo.connectivity.meta.parameters;

import com.syrilia.w2mo.connectivity.meta.ISingleParameter;

public enum Objects implements ISingleParameter<String> {
    DELETED_RECORDS("deletedRecords"),
    DOCUMENT_PARAMETERS("documentParameters"),
    INSERTED_RECORDS("insertedRecords"),
    LB_PARAMETERS("lbParameters"),
    PAGE_INFO("pageInfo"),
    RECORDS("records"),
    SELECTION_STRATEGY("selectionStrategy"),
    UPDATED_RECORDS("updatedRecords"),
    WAREHOUSE("warehouse"),
    ;
    private final String name;

    Objects(final String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
