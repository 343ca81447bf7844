/*
 * Pick list print parameters, built either from plain ids, each wrapped as an item without
 * properties, or from items that already carry properties.
 */
package com.syrilia.w2mo.shared.documents.printers;

import java.util.Collection;
import java.util.List;

public final class PickListPrinterParameters extends PrintedDocumentParameters<Long> {
    public PickListPrinterParameters(Collection<Long> internalOrderIds) {
        super(internalOrderIds);
    }
    /**
     * Keeps the given list as is, so per-item property lists reach the document.
     */
    public PickListPrinterParameters(List<PrintedDocumentParameterItem<Long>> printedDocumentParameterItems) {
        super(printedDocumentParameterItems);
    }
    @Override
    protected String getFilenameStart() {
        return "pick-list";
    }
}
