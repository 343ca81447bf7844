/*
 * Turns dialog button clicks into calls on an InternalOrderFragment$4 instance rather than on the
 * fragment itself. Each click forwards the dialog and button index to that object's
 * _lambda$onResponse$0.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class InternalOrderFragment$4$$Lambda$1 implements DialogInterface.OnClickListener {
    /**
     * Bound once by lambdaFactory$, so the target object stays the same for the whole life of the
     * listener.
     */
    private final InternalOrderFragment$4 callback;

    private InternalOrderFragment$4$$Lambda$1(InternalOrderFragment$4 callback) {
        this.callback = callback;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(InternalOrderFragment$4 callback) {
        return new InternalOrderFragment$4$$Lambda$1(callback);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        this.callback._lambda$onResponse$0(dialogInterface, which);
    }
}
