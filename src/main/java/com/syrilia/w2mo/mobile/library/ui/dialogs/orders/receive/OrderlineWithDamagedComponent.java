/*
 * Drives one list row for an orderline, either collapsed or extended, with a running item count.
 * `init` finds the widgets, enables the case and pallet pickers only when the packaging counts
 * allow, and calls `updateComponent`. `updateComponent` sets row height, background colour,
 * visibility and focus. When extended, it loads the three pickers from the stored counters and
 * attaches listeners. Each picker change calls `updateOrderline`, which recomputes the total from
 * pieces, cases and pallets. The setters only store state, so the caller must call
 * `updateComponent` afterwards to show it.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;
import com.syrilia.w2mo.shared.orderlines.OrderlineSummary;

/**
 * Helper component to store and update Orderline data etc
 */
public class OrderlineWithDamagedComponent {

    /**
     * The constructor casts the given context, so it must be a `FragmentActivity`.
     */
    final FragmentActivity activity;
    private TextView batch;
    private TextView productName;
    private NumberPicker numberOfPieces;
    private NumberPicker numberOfCases;
    private NumberPicker numberOfPallets;
    private View pickers;
    private TextView counterRight;
    private TextView counterLeft;
    private Button damagedButton;
    private TextView needsScanHint;
    private final OrderlineSummary orderline;
    private boolean enabled;
    boolean extended;
    private boolean damaged;
    /**
     * Taken from the orderline's count at construction. Later changes to that count do not move
     * it, so the counters read "current/target".
     */
    private int targetNumberOfItems;
    private boolean damagedButtonEnabled = true;
    private OrderlineWithDamagedComponent notDamagedComponent;
    /**
     * These three counters start at zero and are written only by `updateOrderline`.
     * `updateComponent` loads them back into the pickers.
     */
    private int currentNumberOfPieces;
    private int currentNumberOfFullCases;
    private int currentNumberOfPallets;

    public OrderlineWithDamagedComponent(Context context, OrderlineSummary orderline) {
        activity = (FragmentActivity) context;
        this.orderline = orderline;
        targetNumberOfItems = orderline.getNumberOfItems();

    }

    public void init(View view, View.OnClickListener damagedButtonOnClickListener) {
        productName = view.findViewById(R.id.ro_product_name);
        batch = (TextView) view.findViewById(R.id.batch);
        numberOfPieces = (NumberPicker) view.findViewById(R.id.ro_pieces);
        numberOfCases = (NumberPicker) view.findViewById(R.id.ro_full_cases);
        // Cases need a positive full-case size. Pallets also need a positive packers-per-pallet
        // count, because their items are counted through cases.
        numberOfCases.setEnabled(orderline.getFullCaseItems() > 0);
        numberOfPallets = (NumberPicker) view.findViewById(R.id.ro_pallets);
        numberOfPallets.setEnabled(orderline.getFullCaseItems() > 0 && orderline.getPackersPallet() > 0);
        pickers = view.findViewById(R.id.items_picker);
        counterRight = view.findViewById(R.id.items_display);
        counterLeft = view.findViewById(R.id.items_display_left);
        damagedButton = view.findViewById(R.id.damage_button);
        damagedButton.setOnClickListener(damagedButtonOnClickListener);
        needsScanHint = view.findViewById(R.id.needs_scan_hint);
        updateComponent(view);
    }

    public OrderlineSummary getOrderline() {
        return orderline;
    }

    /**
     * Total items = pieces + cases × full-case size + pallets × packers-per-pallet × full-case
     * size. For example, with a case of 12 and 10 cases per pallet, 3 pieces, 2 cases and 1 pallet
     * give 3 + 24 + 120 = 147.
     */
    public OrderlineSummary updateOrderline() {
        currentNumberOfPieces = numberOfPieces.getValue();
        currentNumberOfFullCases = numberOfCases.getValue();
        currentNumberOfPallets = numberOfPallets.getValue();

        final int numberOfItems = currentNumberOfPieces
                + (orderline.getFullCaseItems() * currentNumberOfFullCases) +
                (orderline.getPackersPallet() * orderline.getFullCaseItems() * currentNumberOfPallets);
        orderline.setNumberOfItems(numberOfItems);
        // Both counters are refreshed, whichever one is visible.
        counterLeft.setText(orderline.getNumberOfItems() + "/" + targetNumberOfItems);
        counterRight.setText(orderline.getNumberOfItems() + "/" + targetNumberOfItems);
        return orderline;
    }

    /**
     * The cast requires the row's layout params to be `AbsListView.LayoutParams`.
     */
    public void updateComponent(final View view) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
        float height = extended ? 170 : 70;
        // Height is given in dp and converted to pixels. At density 2.0, 170 dp becomes 340 px and
        // 70 dp becomes 140 px.
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, activity.getResources().getDisplayMetrics());

        view.setLayoutParams(params);
        // Red for damaged takes priority over green for a count that matches the target. Otherwise
        // the row is gray.
        int colorId = R.color.light_gray;
        if (damaged) {
            colorId = R.color.light_red;
        } else if (targetNumberOfItems == orderline.getNumberOfItems()) {
            colorId = R.color.light_green;
        }
        view.setBackgroundColor(activity.getResources().getColor(colorId));
        batch.setText(orderline.getBatch());
        productName.setText(orderline.getProductName());
        if (extended) {
            needsScanHint.setVisibility(View.GONE);
            pickers.setVisibility(View.VISIBLE);
            counterRight.setVisibility(View.GONE);
            counterLeft.setVisibility(View.VISIBLE);
            productName.setVisibility(View.GONE);
            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            Utils.initializeNumberPickers(numberOfCases, numberOfPallets, numberOfPieces);
            numberOfPieces.setWrapSelectorWheel(false);
            numberOfPieces.setValue(currentNumberOfPieces);
            numberOfPieces.setFocusable(true);
            numberOfPieces.setFocusableInTouchMode(true);
            numberOfPieces.setEnabled(enabled);
            // Attaches the key and value-change listeners each time the extended row is drawn.
            setOnKeyChange(numberOfPieces);

            numberOfCases.setWrapSelectorWheel(false);
            numberOfCases.setValue(currentNumberOfFullCases);
            numberOfCases.setFocusable(true);
            numberOfCases.setFocusableInTouchMode(true);
            // Each picker needs the component enabled as well as its own packaging condition from
            // `init`.
            numberOfCases.setEnabled(enabled && orderline.getFullCaseItems() > 0);
            setOnKeyChange(numberOfCases);

            numberOfPallets.setWrapSelectorWheel(false);
            numberOfPallets.setValue(currentNumberOfPallets);
            numberOfPallets.setFocusable(true);
            numberOfPallets.setFocusableInTouchMode(true);
            numberOfPallets.setEnabled(enabled && orderline.getFullCaseItems() > 0 && orderline.getPackersPallet() > 0);
            setOnKeyChange(numberOfPallets);

            counterLeft.setText(orderline.getNumberOfItems() + "/" + targetNumberOfItems);
        } else {
            pickers.setVisibility(View.GONE);
            counterRight.setVisibility(View.VISIBLE);
            counterLeft.setVisibility(View.GONE);
            productName.setVisibility(View.VISIBLE);
            needsScanHint.setVisibility(orderline.isRequireScanning() ? View.VISIBLE : View.GONE);
            counterRight.setText(orderline.getNumberOfItems() + "/" + targetNumberOfItems);
            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        // The damaged button needs both its own flag and the component flag.
        damagedButton.setEnabled(damagedButtonEnabled && enabled);
        if (extended) {
            damagedButton.setVisibility(View.VISIBLE);
            // When the row is already damaged, the button offers removal instead.
            if (damaged) {
                damagedButton.setText(R.string.remove);
            } else {
                damagedButton.setText(R.string.damaged);
            }
        } else {
            damagedButton.setVisibility(View.GONE);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Stored only. It takes effect on the next `updateComponent`.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A digit key opens the picker's soft input, and returning false leaves the key for other
     * handlers. Any value change recomputes the total and the counters.
     */
    public void setOnKeyChange(final NumberPicker numberPicker) {
        numberPicker.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    numberPicker.showSoftInput();
                }
                return false;
            }
        });
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateOrderline();
            }
        });
    }

    public boolean isExtended() {
        return extended;
    }

    public void setExtended(boolean extended) {
        this.extended = extended;
    }

    public boolean isDamaged() {
        return damaged;
    }

    /**
     * Mirrored into the orderline at once. The row colour and button label follow on the next
     * `updateComponent`.
     */
    public void setDamaged(boolean damaged) {
        this.damaged = damaged;
        orderline.setDamaged(damaged);
    }

    public void setDamagedButtonEnabled(boolean damagedButtonEnabled) {
        this.damagedButtonEnabled = damagedButtonEnabled;
    }

    public OrderlineWithDamagedComponent getNotDamagedComponent() {
        return notDamagedComponent;
    }

    /**
     * Only stored and returned. Nothing in this class reads it.
     */
    public void setNotDamagedComponent(OrderlineWithDamagedComponent notDamagedComponent) {
        this.notDamagedComponent = notDamagedComponent;
    }

    /**
     * Changes the counter text and the green-match test from the next update on.
     */
    public void setTargetNumberOfItems(int targetNumberOfItems) {
        this.targetNumberOfItems = targetNumberOfItems;
    }

    public int getTargetNumberOfItems() {
        return targetNumberOfItems;
    }

    public NumberPicker getNumberOfPieces() {
        return numberOfPieces;
    }

    public NumberPicker getNumberOfCases() {
        return numberOfCases;
    }

    public NumberPicker getNumberOfPallets() {
        return numberOfPallets;
    }
}
