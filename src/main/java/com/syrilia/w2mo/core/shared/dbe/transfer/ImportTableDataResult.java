/*
 * Gson-serializable outcome of a table data import, built mostly through static factories that
 * derive the status header from the imported and failed record counts. createFailedImportResult
 * and createFailedImportResultWithBody both go through defineImportTableDataResultHeader, so the
 * header they produce always matches the counts. createFailedAllImportResult instead wraps a
 * single error message with zero counts. hasErrors reads the header back to tell callers whether
 * anything was left unloaded.
 */
package com.syrilia.w2mo.core.shared.dbe.transfer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import static com.syrilia.w2mo.core.shared.dbe.transfer.ImportTableDataResultHeader.ALL_RECORDS_LOADED;
import static com.syrilia.w2mo.core.shared.dbe.transfer.ImportTableDataResultHeader.ALL_RECORDS_NOT_LOADED;
import static com.syrilia.w2mo.core.shared.dbe.transfer.ImportTableDataResultHeader.NOT_ALL_RECORDS_LOADED;

public class ImportTableDataResult implements Serializable {
    @SerializedName("resultHeader")
    private ImportTableDataResultHeader resultHeader;
    @SerializedName("resultBody")
    private List<ImportTableDataResultBody> resultBody;
    @SerializedName("importedRecords")
    private int importedRecords;
    @SerializedName("failedRecords")
    private int failedRecords;

    public ImportTableDataResult() {

    }

    public ImportTableDataResult(ImportTableDataResultHeader resultHeader, List<ImportTableDataResultBody> resultBody, int importedRecords, int failedRecords) {
        this.resultHeader = resultHeader;
        this.resultBody = resultBody;
        this.importedRecords = importedRecords;
        this.failedRecords = failedRecords;
    }

    /**
     * For a failure of the whole import: both counts are zero, and the body holds one entry that
     * has no record number, only the message.
     */
    public static ImportTableDataResult createFailedAllImportResult(final String errorMessage) {
        return new ImportTableDataResult(ALL_RECORDS_NOT_LOADED, Collections.singletonList(new ImportTableDataResultBody(errorMessage)), 0, 0);
    }

    public static ImportTableDataResult createFailedImportResultWithBody(int importedRecordsCount, int failedRecordsCount, List<ImportTableDataResultBody> resultBody) {
        return defineImportTableDataResultHeader(importedRecordsCount, failedRecordsCount, resultBody);
    }

    public static ImportTableDataResult createFailedImportResult(int importedRecordsCount, int failedRecordsCount) {
        return defineImportTableDataResultHeader(importedRecordsCount, failedRecordsCount, Collections.emptyList());
    }

    /**
     * True for partial and total failure; a result from the no-argument constructor has a null
     * header and so reports no errors.
     */
    public boolean hasErrors() {
        return resultHeader == NOT_ALL_RECORDS_LOADED || resultHeader == ALL_RECORDS_NOT_LOADED;
    }

    @Nonnull
    private static ImportTableDataResult defineImportTableDataResultHeader(int importedRecordsCount, int failedRecordsCount, List<ImportTableDataResultBody> resultBody) {
        // Zero imported records gives ALL_RECORDS_NOT_LOADED whatever the failed count; otherwise
        // zero failures gives ALL_RECORDS_LOADED, and anything else gives NOT_ALL_RECORDS_LOADED.
        // Example: (0, 3) is unsuccessful with 3 failed, (5, 0) is successful and (5, 2) is partly
        // successful.
        return importedRecordsCount == 0 && failedRecordsCount == 0 || importedRecordsCount == 0 ?
                new ImportTableDataResult(ALL_RECORDS_NOT_LOADED, resultBody, 0, failedRecordsCount) :
                failedRecordsCount == 0 ?
                        new ImportTableDataResult(ALL_RECORDS_LOADED, resultBody, importedRecordsCount, 0) :
                        new ImportTableDataResult(NOT_ALL_RECORDS_LOADED, resultBody, importedRecordsCount, failedRecordsCount);
    }
}
