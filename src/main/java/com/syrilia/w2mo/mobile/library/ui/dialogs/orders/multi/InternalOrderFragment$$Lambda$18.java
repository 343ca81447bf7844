/*
 * Adapts IBarcodeConfirmationHandler to InternalOrderFragment._lambda$null$13. Each scanned
 * barcode and its IBarcodeConfirmation go straight to the bound fragment.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;

import java.lang.invoke.LambdaForm$Hidden;

final class InternalOrderFragment$$Lambda$18 implements IBarcodeConfirmationHandler {
    private final InternalOrderFragment fragment;

    private InternalOrderFragment$$Lambda$18(InternalOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static IBarcodeConfirmationHandler lambdaFactory$(InternalOrderFragment fragment) {
        return new InternalOrderFragment$$Lambda$18(fragment);
    }

    @Override
    @LambdaForm$Hidden
    public void processBarcode(String barcode, IBarcodeConfirmation confirmation) {
        // Nothing is checked or filtered here, so an empty or null barcode reaches the fragment as
        // is, together with the confirmation object that the caller supplied.
        this.fragment._lambda$null$13(barcode, confirmation);
    }
}
