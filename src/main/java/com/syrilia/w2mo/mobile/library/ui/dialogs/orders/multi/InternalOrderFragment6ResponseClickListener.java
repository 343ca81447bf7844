/*
 * Turns a dialog button click into a call to _lambda$onResponse$0 on the
 * InternalOrderFragment.AnonymousClass6 instance given to create, passing the dialog and the
 * clicked button index unchanged; unlike the item listener it carries no orderline.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.DialogInterface;

final class InternalOrderFragment6ResponseClickListener implements DialogInterface.OnClickListener {

    private final InternalOrderFragment.AnonymousClass6 owner;

    private InternalOrderFragment6ResponseClickListener(InternalOrderFragment.AnonymousClass6 owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnClickListener create(InternalOrderFragment.AnonymousClass6 owner) {
        return new InternalOrderFragment6ResponseClickListener(owner);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner._lambda$onResponse$0(dialog, which);
    }
}
