/*
 * Provides one shared dialog listener that forwards clicks to the static
 * InternalOrderFragment._lambda$complete$1. It captures nothing, so lambdaFactory$ returns the
 * same object on every call.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class InternalOrderFragment$$Lambda$2 implements DialogInterface.OnClickListener {
    /**
     * Built once when the class initialises; it can be shared because it has no fields.
     */
    private static final InternalOrderFragment$$Lambda$2 instance = new InternalOrderFragment$$Lambda$2();

    private InternalOrderFragment$$Lambda$2() {
    }

    public static DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        InternalOrderFragment._lambda$complete$1(dialogInterface, which);
    }
}
