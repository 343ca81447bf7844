/*
 * Turns a dialog button press into a call on one InternalOrderFragment. lambdaFactory$ binds the
 * fragment, and each later onClick hands the dialog and button index to _lambda$complete$0
 * unchanged.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class InternalOrderFragment$$Lambda$1 implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction, so clicks always reach the fragment that was given to the factory.
     */
    private final InternalOrderFragment fragment;

    private InternalOrderFragment$$Lambda$1(InternalOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(InternalOrderFragment fragment) {
        return new InternalOrderFragment$$Lambda$1(fragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        this.fragment._lambda$complete$0(dialogInterface, which);
    }
}
