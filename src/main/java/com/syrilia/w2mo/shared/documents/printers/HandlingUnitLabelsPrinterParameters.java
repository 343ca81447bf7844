/*
 * Print parameters for handling-unit labels keyed by integer ids, with handling-unit as the file
 * name part before the warehouse id.
 */
package com.syrilia.w2mo.shared.documents.printers;

import java.util.Collection;

public final class HandlingUnitLabelsPrinterParameters extends PrintedDocumentParameters<Integer> {
    public HandlingUnitLabelsPrinterParameters(Collection<Integer> handlingUnitIds) {
        super(handlingUnitIds);
    }

    @Override
    protected String getFilenameStart() {
        return "handling-unit";
    }
}
