/*
 * Read-only view of an import outcome: status header, failure entries, and imported and failed
 * counts.
 */
package com.syrilia.w2mo.core.shared.dbe.transfer;

import java.util.List;

public interface IImportTableDataResult {
    ImportTableDataResultHeader getResultHeader();

    List<IImportTableDataResultBody> getResultBody();

    int getImportedRecords();

    int getFailedRecords();

}
