/*
 * Sends dialog button clicks to InternalOrderFragment._lambda$null$6 on the fragment bound by
 * lambdaFactory$. The dialog and button index are passed unchanged.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class InternalOrderFragment$$Lambda$21 implements DialogInterface.OnClickListener {
    private final InternalOrderFragment fragment;

    private InternalOrderFragment$$Lambda$21(InternalOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(InternalOrderFragment fragment) {
        return new InternalOrderFragment$$Lambda$21(fragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        // The button index is not inspected here, so positive, negative and neutral presses all
        // reach the same fragment method.
        this.fragment._lambda$null$6(dialogInterface, which);
    }
}
