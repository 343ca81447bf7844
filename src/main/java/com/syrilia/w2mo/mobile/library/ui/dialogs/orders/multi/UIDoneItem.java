package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.MOSSStep;

/**
 * View holder of a row of the done list (mo_done_item): the quantity put as pieces, cases and
 * pallets, the Done button that saves the step and the button that counts a scanned product.
 */
public final class UIDoneItem {

    private final EditText numPieces;
    private final EditText numCases;
    private final EditText numPallets;

    /**
     * Only the fields are kept. The buttons are wired once in createUIDoneItem.
     */
    private UIDoneItem(View view) {
        numPieces = (EditText) view.findViewById(R.id.mo_numPieces);
        numCases = (EditText) view.findViewById(R.id.mo_numCases);
        numPallets = (EditText) view.findViewById(R.id.mo_numPallets);
    }

    /**
     * @param disableScanProduct hides the scan button, so quantities are only typed
     */
    public static UIDoneItem createUIDoneItem(View view, View.OnClickListener onDoneButtonClickListener,
            View.OnClickListener onScanButtonClickListener, boolean disableScanProduct) {
        view.findViewById(R.id.mo_done).setOnClickListener(onDoneButtonClickListener);
        final Button scanButton = (Button) view.findViewById(R.id.mo_scan);
        scanButton.setOnClickListener(onScanButtonClickListener);
        if (disableScanProduct) {
            // GONE removes the button without leaving a gap in the row.
            scanButton.setVisibility(View.GONE);
        }
        return new UIDoneItem(view);
    }

    /**
     * Shows the quantities put so far (counted by scans) in the fields, with the step's quantities
     * to put as hints.
     */
    public void provideValues(LayoutInflater inflater, MOSSStep step) {
        // The fields always get text, so the hints show only once the user clears a field.
        numPieces.setText(String.valueOf(step.getCurrentPutQuantityPieces()));
        numCases.setText(String.valueOf(step.getCurrentPutQuantityCases()));
        numPallets.setText(String.valueOf(step.getCurrentPutQuantityPallets()));
        numPieces.setHint(String.valueOf(step.getPieces()));
        numCases.setHint(String.valueOf(step.getCases()));
        numPallets.setHint(String.valueOf(step.getPallets()));
    }

    /**
     * The first row's field of the largest unit that the step puts takes the focus.
     */
    public void requestFocus(MOSSStep step, int position) {
        // Only the first row takes the focus, so rows built later do not pull it away. Pallets
        // come before cases, and cases before pieces. A step with neither pallets nor cases
        // focuses pieces.
        if (position == 0) {
            if (step.getPallets() != 0) {
                numPallets.requestFocus();
            } else if (step.getCases() != 0) {
                numCases.requestFocus();
            } else {
                numPieces.requestFocus();
            }
        }
    }
}
