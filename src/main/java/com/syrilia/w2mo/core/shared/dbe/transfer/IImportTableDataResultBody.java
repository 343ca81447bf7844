/*
 * Read-only view of one import failure: a record number and the reason it failed.
 */
package com.syrilia.w2mo.core.shared.dbe.transfer;

public interface IImportTableDataResultBody {
    Integer getRecordNumber();

    String getFailedReason();

}
