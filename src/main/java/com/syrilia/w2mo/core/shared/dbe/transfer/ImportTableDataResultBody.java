/*
 * Gson-serializable record of one import failure, pairing a reason with the number of the failing
 * record, or with null when the failure is not tied to a record.
 */
package com.syrilia.w2mo.core.shared.dbe.transfer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import javax.annotation.Nullable;

public class ImportTableDataResultBody implements Serializable, IImportTableDataResultBody {
    @SerializedName("recordNumber")
    @Nullable
    private Integer recordNumber;
    @SerializedName("failedReason")
    private String failedReason;

    public ImportTableDataResultBody() {

    }

    /**
     * Leaves the record number null; createFailedAllImportResult uses this for errors that cover
     * the whole import.
     */
    public ImportTableDataResultBody(String failedReason) {
        this(null, failedReason);
    }

    public ImportTableDataResultBody(@Nullable Integer recordNumber, String failedReason) {
        this.recordNumber = recordNumber;
        this.failedReason = failedReason;
    }

    @Override
    @Nullable
    public Integer getRecordNumber() {
        return recordNumber;
    }

    @Override
    public String getFailedReason() {
        return failedReason;
    }
}
