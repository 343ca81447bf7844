/*
 * Lists three bin-fit states, each carrying a lowercase string that it exposes as its IIndexable
 * key.
 */
package com.syrilia.w2mo.core.shared.entities;

import com.syrilia.w2mo.util.functions.IIndexable;

public enum ProductBinFitStatus implements IIndexable<String>
{
    NORMAL( "normal" ),
    BIGGEST( "biggest" ),
    OVERLAP( "overlap" );

    private final String productBinFitStatus;

    ProductBinFitStatus( String productBinFitStatus )
    {
        this.productBinFitStatus = productBinFitStatus;
    }

    /**
     * Returns the stored label; for example, OVERLAP gives "overlap".
     */
    @Override
    public String getIndexKey()
    {
        return productBinFitStatus;
    }
}
