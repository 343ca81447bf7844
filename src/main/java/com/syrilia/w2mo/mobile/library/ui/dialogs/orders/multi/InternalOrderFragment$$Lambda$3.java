/*
 * Routes clicks on a view to InternalOrderFragment._lambda$createDoneButtons$2 and passes the
 * clicked view along. The constructor is private, so lambdaFactory$ is the only way to build one.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class InternalOrderFragment$$Lambda$3 implements View.OnClickListener {
    private final InternalOrderFragment fragment;

    private InternalOrderFragment$$Lambda$3(InternalOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener lambdaFactory$(InternalOrderFragment fragment) {
        return new InternalOrderFragment$$Lambda$3(fragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Holds no click state of its own; the bound fragment does all the work.
        this.fragment._lambda$createDoneButtons$2(view);
    }
}
