/*
 * Three import outcome states, each carrying a message string returned by getResultMessage;
 * ImportTableDataResult picks one from its record counts.
 */
package com.syrilia.w2mo.core.shared.dbe.transfer;

public enum ImportTableDataResultHeader {
    ALL_RECORDS_LOADED("_UPLOAD_SUCCESSFUL"),
    NOT_ALL_RECORDS_LOADED("_UPLOAD_PARTLY_SUCCESSFUL"),
    ALL_RECORDS_NOT_LOADED("_UPLOAD_UNSUCCESSFUL");

    public final String resultMessage;

    ImportTableDataResultHeader(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
