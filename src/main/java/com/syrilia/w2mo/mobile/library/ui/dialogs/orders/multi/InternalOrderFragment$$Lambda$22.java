/*
 * A dialog button listener that carries a long id and a boolean chosen when it is created. On
 * click it passes both, followed by the dialog and button index, to
 * InternalOrderFragment._lambda$null$7.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class InternalOrderFragment$$Lambda$22 implements DialogInterface.OnClickListener {
    private final InternalOrderFragment fragment;
    /**
     * Both values are final, so a click uses exactly what the factory received, however long
     * afterwards the dialog is pressed.
     */
    private final long                  id;
    private final boolean               flag;

    private InternalOrderFragment$$Lambda$22(InternalOrderFragment fragment, long id, boolean flag) {
        this.fragment = fragment;
        this.id = id;
        this.flag = flag;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(InternalOrderFragment fragment, long id, boolean flag) {
        return new InternalOrderFragment$$Lambda$22(fragment, id, flag);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        // The argument order is id, flag, dialog, button index; it must match the target method's
        // parameters.
        this.fragment._lambda$null$7(this.id, this.flag, dialogInterface, which);
    }
}
