/*
 * Wraps an IOut supplier as a dialog button listener. Clicks call the static
 * InternalOrderFragment._lambda$showConfirmation$21 with that supplier plus the dialog and button
 * index, so this listener holds no fragment reference.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.DialogInterface;

import com.syrilia.w2mo.util.functions.IOut;

import java.lang.invoke.LambdaForm$Hidden;

final class InternalOrderFragment$$Lambda$15 implements DialogInterface.OnClickListener {
    /**
     * The supplier given to the factory; it is passed on as is and is not invoked here.
     */
    private final IOut out;

    private InternalOrderFragment$$Lambda$15(IOut out) {
        this.out = out;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(IOut out) {
        return new InternalOrderFragment$$Lambda$15(out);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        InternalOrderFragment._lambda$showConfirmation$21(this.out, dialogInterface, which);
    }
}
