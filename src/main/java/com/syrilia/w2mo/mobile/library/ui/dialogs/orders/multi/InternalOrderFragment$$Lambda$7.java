/*
 * Makes an IErrorHandler from InternalOrderFragment._lambda$getStoreErrorHandler$8, with an id and
 * a flag bound at creation. handleError passes them plus the error text and returns whatever
 * boolean the fragment gives back.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import com.syrilia.w2mo.mobile.library.api.IErrorHandler;

import java.lang.invoke.LambdaForm$Hidden;

final class InternalOrderFragment$$Lambda$7 implements IErrorHandler {
    private final InternalOrderFragment fragment;
    private final long                  id;
    private final boolean               flag;

    private InternalOrderFragment$$Lambda$7(InternalOrderFragment fragment, long id, boolean flag) {
        this.fragment = fragment;
        this.id = id;
        this.flag = flag;
    }

    public static IErrorHandler lambdaFactory$(InternalOrderFragment fragment, long id, boolean flag) {
        return new InternalOrderFragment$$Lambda$7(fragment, id, flag);
    }

    @Override
    @LambdaForm$Hidden
    public boolean handleError(String error) {
        // The return value is not altered here, so the fragment alone decides what the caller of
        // handleError receives.
        return this.fragment._lambda$getStoreErrorHandler$8(this.id, this.flag, error);
    }
}
