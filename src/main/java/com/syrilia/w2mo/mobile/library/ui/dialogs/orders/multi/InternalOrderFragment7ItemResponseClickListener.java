/*
 * Turns a dialog button click into a call to _lambda$onResponse$1 on the
 * InternalOrderFragment.AnonymousClass7 instance it was created with. It passes the captured
 * orderline first, then the dialog and the clicked button index unchanged.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.DialogInterface;

import com.syrilia.w2mo.mobile.library.entities.InternalOrderline;

final class InternalOrderFragment7ItemResponseClickListener implements DialogInterface.OnClickListener {

    private final InternalOrderFragment.AnonymousClass7 owner;

    /**
     * Captured at creation, so each listener acts on the orderline it was built for.
     */
    private final InternalOrderline orderline;

    private InternalOrderFragment7ItemResponseClickListener(InternalOrderFragment.AnonymousClass7 owner, InternalOrderline orderline) {
        this.owner = owner;
        this.orderline = orderline;
    }

    public static DialogInterface.OnClickListener create(InternalOrderFragment.AnonymousClass7 owner, InternalOrderline orderline) {
        return new InternalOrderFragment7ItemResponseClickListener(owner, orderline);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner._lambda$onResponse$1(orderline, dialog, which);
    }
}
