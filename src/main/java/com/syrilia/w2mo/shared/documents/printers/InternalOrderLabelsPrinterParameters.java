/*
 * Print parameters for internal order labels keyed by long ids; it is the only concrete parameter
 * class here not declared final.
 */
package com.syrilia.w2mo.shared.documents.printers;

import java.util.Collection;

public class InternalOrderLabelsPrinterParameters extends PrintedDocumentParameters<Long> {
    public InternalOrderLabelsPrinterParameters(Collection<Long> internalOrderIds) {
        super(internalOrderIds);
    }

    @Override
    protected String getFilenameStart() {
        return "internal-order-labels";
    }
}
