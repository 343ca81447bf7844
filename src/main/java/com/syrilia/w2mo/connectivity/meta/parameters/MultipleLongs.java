/*
 * Keys for parameters that hold several Long values, typed through IMultipleParameter<Long>; each
 * constant's getName returns the string passed to its constructor.
 */
package com.syrilia.w2mo.connectivity.meta.parameters;

import com.syrilia.w2mo.connectivity.meta.IMultipleParameter;

public enum MultipleLongs implements IMultipleParameter<Long> {
    ACCOUNT_IDS("accountIds"),
    INTERNAL_ORDER_IDS("internalOrderIds"),
    ORDER_IDS("orderIds"),
    PRODUCT_IDS("productIds");
    ;
    private final String name;
    
    MultipleLongs(final String name) {
        this.name = name;
    }
    
    @Override
    public final String getName() {
        return name;
    }
}
