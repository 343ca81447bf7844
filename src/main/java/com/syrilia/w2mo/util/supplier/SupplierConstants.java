/*
 * Shared Guava suppliers that always return Boolean.FALSE or Boolean.TRUE, for places that expect
 * a Supplier but need a constant flag; the class cannot be instantiated.
 */
package com.syrilia.w2mo.util.supplier;

import com.google.common.base.Supplier;

public final class SupplierConstants {
    public static final Supplier<Boolean> FALSE_SUPPLIER = new Supplier<Boolean>() {
        @Override
        public Boolean get() {
            return Boolean.FALSE;
        }
    };


    public static final Supplier<Boolean> TRUE_SUPPLIER = new Supplier<Boolean>() {
        @Override
        public Boolean get() {
            return Boolean.TRUE;
        }
    };

    private SupplierConstants() {
        //unused
    }
}
