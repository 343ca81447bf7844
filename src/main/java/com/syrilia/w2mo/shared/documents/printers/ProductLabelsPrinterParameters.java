/*
 * Print parameters for product labels, one item per long product id with no properties, and
 * product-labels as the file name part before the warehouse id.
 */
package com.syrilia.w2mo.shared.documents.printers;

import java.util.Collection;

public final class ProductLabelsPrinterParameters extends PrintedDocumentParameters<Long> {
    public ProductLabelsPrinterParameters(Collection<Long> productIds) {
        super(productIds);
    }

    @Override
    protected String getFilenameStart() {
        return "product-labels";
    }
}
