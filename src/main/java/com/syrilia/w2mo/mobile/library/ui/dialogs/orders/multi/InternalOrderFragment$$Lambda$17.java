/*
 * Exposes InternalOrderFragment._lambda$null$15 as an IOut. Each out() call runs that method on
 * the bound fragment and returns its result unchanged, so the work happens on demand, not when the
 * adapter is created.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import com.syrilia.w2mo.util.functions.IOut;

import java.lang.invoke.LambdaForm$Hidden;

final class InternalOrderFragment$$Lambda$17 implements IOut {
    private final InternalOrderFragment fragment;

    private InternalOrderFragment$$Lambda$17(InternalOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static IOut lambdaFactory$(InternalOrderFragment fragment) {
        return new InternalOrderFragment$$Lambda$17(fragment);
    }

    @Override
    @LambdaForm$Hidden
    public Object out() {
        // Called again on every out(); no result is cached.
        return this.fragment._lambda$null$15();
    }
}
