/*
 * Routes clicks on a view to InternalOrderFragment._lambda$initViews$16 and passes the clicked
 * view along. The constructor is private, so lambdaFactory$ is the only way to build one.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class InternalOrderFragment$$Lambda$11 implements View.OnClickListener {
    private final InternalOrderFragment fragment;

    private InternalOrderFragment$$Lambda$11(InternalOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener lambdaFactory$(InternalOrderFragment fragment) {
        return new InternalOrderFragment$$Lambda$11(fragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Each factory call makes a separate listener, so two listeners may be bound to different
        // fragments.
        this.fragment._lambda$initViews$16(view);
    }
}
