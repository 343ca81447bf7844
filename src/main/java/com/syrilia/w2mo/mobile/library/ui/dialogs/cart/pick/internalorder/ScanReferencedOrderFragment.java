/*
 * Takes the packed orders in the shared data one at a time and confirms each one with a scan. The
 * transporter's level positions are fetched first, and then the next packed order is selected. Its
 * internal order is loaded, and the case and piece fields are prefilled from the matching
 * orderline summary. Each edit is checked against the line's allowed quantity and against the
 * overall maximum. A matching scan records the quantity and moves to the next packed order, and
 * once none remain the previous fragment is forced back.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.internalorder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.google.common.primitives.Ints;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.CartPackedOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlineSummary;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.PositionController;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.shared.orderlines.InternalOrderlineQuantity;
import com.syrilia.w2mo.shared.pickcart.Transporter;

import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class ScanReferencedOrderFragment extends NavigationBaseFragment<PickCartInternalOrderData> {
    private PositionController controller;
    /**
     * Index of the next entry in getCasedPackedOrders() to process. It is advanced before that
     * order's internal order is loaded.
     */
    private int cartPackedCounter;
    private Button scanButton;

    private EditText numberOfPiecesTxt;
    private EditText numberOfCasesTxt;

    private InternalOrder internalOrder;
    /**
     * Upper bound for pieces plus cases times orderlineFullCaseItems on the current line. It is 0
     * when no summary matches, so any positive selection is rejected.
     */
    private int orderlineAllowedQuantity;

    /**
     * Set by validate whenever both fields parse, and recorded by scanSuccessful, so it always
     * reflects the last validated input.
     */
    private int numberOfSelectedItems;
    /**
     * Items per case used both to prefill the fields and to convert entered cases back to items.
     */
    private int orderlineFullCaseItems;

    @SuppressLint("ValidFragment")
    public ScanReferencedOrderFragment(PickCartInternalOrderData dto) {
        super(dto);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pc_io_scan_detailed;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset on every activity creation, so processing restarts from the first packed order.
        cartPackedCounter = 0;
        initPositionController();
    }

    private void setCartPackedOrderAndInitController() {
        // With two packed orders, the counter goes 0 to 1 to 2; a third call finds size 2 not
        // greater than 2 and leaves.
        if (data.getCasedPackedOrders().size() > cartPackedCounter) {
            data.setCartPackedOrder(data.getCasedPackedOrders().get(cartPackedCounter));
            cartPackedCounter++;
            getInternalOrder();
        } else {
            // Runs when every packed order has been scanned, or when the list is empty.
            listener.forceShowPreviousFragment();
        }
    }

    private void initPositionController() {
        // Everything else is chained from this response, because showInfo needs the
        // PositionController built from the transporter.
        Call<Transporter> transporterCall = W2MOBase.getRetrieveService().retrieveTransporter(warehouseId, data.getVehicle().transporterId);
        transporterCall.enqueue(new RetrofitCallBack<Transporter>() {
            @Override
            public void onResponse(Call<Transporter> call, Response<Transporter> response) {
                super.onResponse(call, response);
                // An unsuccessful response leaves controller unset and no order is selected.
                if (response.isSuccessful()) {
                    final Transporter transporter = response.body();
                    controller = new PositionController(getActivity(), transporter.getLevelPositions());
                    setCartPackedOrderAndInitController();
                }
            }
        });
    }

    private void getInternalOrder() {
        String filter = FilterBuilder.filterBuilder()
                .equal("ID_order", data.getCartPackedOrder().orderId)
                .compile();
        Call<List<InternalOrder>> listCall = W2MOBase.getRetrieveService().retrieveInternalOrders(warehouseId, filter);
        listCall.enqueue(new RetrofitCallBack<List<InternalOrder>>() {
            @Override
            public void onResponse(Call<List<InternalOrder>> call, Response<List<InternalOrder>> response) {
                super.onResponse(call, response);
                // A failed call or an empty result leaves the view unfilled and internalOrder
                // unset.
                if (response.isSuccessful() && !response.body().isEmpty()) {
                    // Only the first order that matches the filter is used.
                    internalOrder = response.body().get(0);
                    showInfo();
                }
            }
        });
    }

    private void showInfo() {
        IViewFinder viewFinder = ViewFinders.getViewFinder(getActivity());
        CartPackedOrder cartPackedOrder = data.getCartPackedOrder();
        viewFinder.findTextView(R.id.tl_carton_type).setText(cartPackedOrder.caseType);
        viewFinder.findTextView(R.id.tl_io_name).setText(cartPackedOrder.originalOrderName);

        // The controller highlights the slot where this packed order belongs.
        controller.showPosition(cartPackedOrder.level, cartPackedOrder.position);

        numberOfPiecesTxt = viewFinder.findEditText(R.id.tl_pieces);
        numberOfCasesTxt = viewFinder.findEditText(R.id.tl_cases);

        // The summary is matched on its internalOrderId against the packed order's orderId.
        InternalOrderlineSummary summary = getOrderlineById(data.getCartPackedOrder().orderId);
        int allowedCases;
        int allowedPieces;
        if (summary != null) {
            orderlineAllowedQuantity = (int) summary.maxAllowedQuantity;
            orderlineFullCaseItems = summary.fullCaseItems;
            // Example: an allowed quantity of 23 with 10 per case gives 2 cases and 3 pieces. With
            // fullCaseItems 0, the cases are 0, which avoids division by zero, and the pieces are
            // 23.
            allowedCases = summary.fullCaseItems == 0 ? 0 : orderlineAllowedQuantity / summary.fullCaseItems;
            allowedPieces = allowedCases == 0 ? orderlineAllowedQuantity : orderlineAllowedQuantity - summary.fullCaseItems * allowedCases;
        } else {
            allowedCases = 0;
            allowedPieces = 0;
            orderlineAllowedQuantity = 0;
            // Without a summary, the item count per case comes from the data's own orderline
            // summary, so the conversion still works while the allowed quantity stays 0.
            orderlineFullCaseItems = data.getOrderlineSummary().fullCaseItems;
        }

        numberOfPiecesTxt.setText(String.valueOf(allowedPieces));
        numberOfCasesTxt.setText(String.valueOf(allowedCases));

        // The watchers are attached after the prefill, so setting the initial text does not
        // trigger them.
        setValidate(numberOfPiecesTxt);
        setValidate(numberOfCasesTxt);
        scanButton = viewFinder.findButton(R.id.scan_carton_btn);
        initScanCartonButton();

        // Sets the initial button state and errors for the prefilled values, since no text change
        // has happened yet.
        validate(numberOfPiecesTxt);
        validate(numberOfCasesTxt);
    }

    private void setValidate(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validate(editText);
            }
        });
    }

    /**
     * The error is placed only on the field passed in. For example, with pieces "3", cases "2" and
     * 10 per case, the selection is 23; it is accepted when the line allows at least 23 and the
     * total so far plus 23 stays within the overall maximum.
     */
    private void validate(final EditText editText) {
        Integer enteredPieces = Ints.tryParse(numberOfPiecesTxt.getText().toString());
        Integer enteredCases = Ints.tryParse(numberOfCasesTxt.getText().toString());
        if (enteredPieces != null && enteredCases != null) {
            numberOfSelectedItems = getNumberOfSelectedItems();
            if (orderlineAllowedQuantity < numberOfSelectedItems) {
                editText.setError(getResources().getString(R.string.inconsistency_check));
                scanButton.setEnabled(false);
            } else if (data.getOrderlineSummary().maxAllowedQuantity < data.getTotalNumberOfItems() + numberOfSelectedItems) {
                editText.setError(getResources().getString(R.string.inconsistency_check));
                scanButton.setEnabled(false);
            } else {
                editText.setError(null);
                // Even valid input cannot be scanned until the internal order has loaded.
                scanButton.setEnabled(internalOrder != null);
            }
        } else {
            // A blank or non-numeric field disables scanning without showing an error.
            scanButton.setEnabled(false);
            editText.setError(null);
        }
    }

    private int getNumberOfSelectedItems() {
        // The only caller is validate, and only after tryParse succeeded on both fields, so these
        // parses see numbers.
        int pieces = Integer.parseInt(numberOfPiecesTxt.getText().toString());
        int cases = Integer.parseInt(numberOfCasesTxt.getText().toString());
        // Cases are converted with the same fullCaseItems used to prefill the fields. Example:
        // 3 pieces and 2 cases of 10 give 23.
        return pieces + cases * orderlineFullCaseItems;
    }

    /**
     * Linear search that returns the first summary with this id, or null.
     */
    private InternalOrderlineSummary getOrderlineById(long internalOrderId) {
        for (InternalOrderlineSummary summary : data.getOrderlineSummaries()) {
            if (summary.internalOrderId == internalOrderId) {
                return summary;
            }
        }
        return null;
    }

    private void initScanCartonButton() {
        // The label reflects which barcode handleBarcode will expect.
        if (appState.isCheckScanPickCartPosition()) {
            scanButton.setText(R.string.scan_position);
        }
        // The button id tags the scan request, and the decoded barcode goes to handleBarcode
        // together with its confirmation callback.
        scanButton.setOnClickListener(v -> getNavigationActivity().scanBarcodeWithConfirmationHandler(scanButton.getId(), (barcode, confirmation) -> handleBarcode(barcode, confirmation)));
    }

    @Override
    protected final Button onPhysicalScanButtonPressed() {
        return scanButton;
    }

    /**
     * App state decides the mode: either the cart level-position barcode or the internal order's
     * own barcode.
     */
    final void handleBarcode(CharSequence barcode, IBarcodeConfirmation barcodeConfirmation) {
        if (appState.isCheckScanPickCartPosition()) {
            checkScanLevelPosition(barcode, barcodeConfirmation);
        } else {
            if (barcode.equals(internalOrder.barcode)) {
                scanSuccessful();
            } else {
                barcodeConfirmation.reportInvalidBarcode();
            }
        }
    }

    private static final Pattern SEPARATOR_PATTERN = Pattern.compile("-");

    // Position barcodes have the form "<level>-<position>".
    private void checkScanLevelPosition(CharSequence barcode, IBarcodeConfirmation barcodeConfirmation) {
        Integer level = null, position = null;
        // Example: "3-12" gives level 3 and position 12. Input like "3-12-1" or "A-12" leaves a
        // null value and is reported as invalid.
        final String[] positions = SEPARATOR_PATTERN.split(barcode);
        if (positions.length == 2) {
            level = Ints.tryParse(positions[0]);
            position = Ints.tryParse(positions[1]);
        }

        if (level != null && position != null) {
            // Both the level and the position must equal those of the current packed order.
            if (position == data.getCartPackedOrder().position &&
                    data.getCartPackedOrder().level == level) {
                scanSuccessful();
            } else {
                barcodeConfirmation.reportInvalidBarcode();
            }

        } else {
            barcodeConfirmation.reportInvalidBarcode();
        }
    }

    private void scanSuccessful() {
        // Both scanned flags are set whichever barcode mode was used.
        data.setPositionBarcodeScanned(data.getCartPackedOrder().orderId, true);
        data.setInternalOrderBarcodeScanned(data.getCartPackedOrder().orderId, true);
        // This stores the quantity from the last validation under the order and orderline ids, and
        // adds it to the running total that later validations check.
        data.getInternalOrderlineQuantities().add(new InternalOrderlineQuantity(data.getCartPackedOrder().orderId, data.getCartPackedOrder().orderlineId, numberOfSelectedItems));
        data.addNumberOfItems(numberOfSelectedItems);
        // The current order is cleared and the button disabled before advancing, so a second scan
        // cannot record this order twice while the next one loads.
        data.setCartPackedOrder(null);
        internalOrder = null;
        scanButton.setEnabled(false);
        setCartPackedOrderAndInitController();
    }


    @Override
    protected boolean isAvailableNavigationForward() {
        return false;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return false;
    }
}
