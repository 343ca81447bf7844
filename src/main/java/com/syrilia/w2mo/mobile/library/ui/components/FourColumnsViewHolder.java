package com.syrilia.w2mo.mobile.library.ui.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.CartPackedOrder;
import com.syrilia.w2mo.mobile.library.entities.InternalMultiOrderlinesSummary;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlinesRepackInfoDto;
import com.syrilia.w2mo.util.atoms.Pair;

/**
 * View holder contains 4 text views and instantiate them either with strings or with integers.
 */
public class FourColumnsViewHolder {

    // inflater of views
    private final LayoutInflater viewInflater;
    // text views
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;

    /**
     * Sets inflater for initialising of views.
     *
     * @param inflater - inflater for next views
     */
    public FourColumnsViewHolder(LayoutInflater inflater) {
        this.viewInflater = inflater;
    }

    /**
     * New 4 texts view
     *
     * @return inflated view with 4 text views
     */
    public View initView() {
        // Inflated without a parent, so layout params of the root are not applied by the inflater.
        View view = viewInflater.inflate(R.layout.four_columns_text_view_layout, null);
        // Each initView call rebinds the fields, so provideValues always writes to the most
        // recently inflated row and must not be called before initView.
        textView1 = (TextView) view.findViewById(R.id.first_text_view);
        textView2 = (TextView) view.findViewById(R.id.second_text_view);
        textView3 = (TextView) view.findViewById(R.id.third_text_view);
        textView4 = (TextView) view.findViewById(R.id.fourth_text_view);
        return view;
    }

    /**
     * Fills view with strings from cart order.
     *
     * @param order - data to fill into view
     */
    public void provideValues(CartPackedOrder order) {
        // Level goes into the first column and position into the second.
        textView2.setText(String.valueOf(order.position));
        textView1.setText(String.valueOf(order.level));
        textView3.setText(String.valueOf(order.originalOrderName));
        textView4.setText(order.caseType);
    }

    /**
     * Fills the first two columns with the string and the integer of the pair and hides the others.
     *
     * @param pair - pair with data, holds string and integer
     */
    public void provideValues(Pair<String, Integer> pair) {
        textView1.setText(Strings.nullToEmpty(pair.first));
        textView2.setText(String.valueOf(pair.second));
        // Columns 3 and 4 are set to GONE and never made visible again by any method, so a holder
        // reused for other data keeps them hidden.
        textView3.setVisibility(View.GONE);
        textView4.setVisibility(View.GONE);
    }

    /**
     * Provide summary for multi orderlines.
     *
     * @param internalOrder - merged internal summary
     */
    public void provideValues(InternalMultiOrderlinesSummary internalOrder) {
        textView1.setText(String.valueOf(internalOrder.internalOrderline.getOrderlineId()));
        textView2.setText(String.valueOf(internalOrder.productName));
        textView3.setText(String.valueOf(internalOrder.pieces));
        textView4.setText(String.valueOf(internalOrder.cases));
    }

    public void provideValues(InternalOrderlinesRepackInfoDto internalOrder) {
        textView1.setText(String.valueOf(internalOrder.internalOrderline.getOrderlineId()));
        textView2.setText(String.valueOf(internalOrder.productName));
        textView3.setText(String.valueOf(internalOrder.pieces));
        textView4.setText(String.valueOf(internalOrder.cases));
    }

    /**
     * Provide summary for multi orderlines, showing pieces and cases against the given numbers.
     *
     * @param internalOrder - merged internal summary
     * @param presentPieces number of pieces to show after the summary pieces
     * @param presentCases  number of cases to show after the summary cases
     */
    public void provideValues(InternalMultiOrderlinesSummary internalOrder,
                              int presentPieces, int presentCases) {
        textView1.setText(String.valueOf(internalOrder.productName));
        // Shown as "summary / present", e.g. 12 pieces against 10 present gives "12 / 10".
        textView2.setText(internalOrder.pieces + " / " + presentPieces);
        textView3.setText(internalOrder.cases + " / " + presentCases);
        textView4.setVisibility(View.GONE);
    }

    public void provideValues(InternalOrderlinesRepackInfoDto internalOrder,
                              int presentPieces, int presentCases) {

        textView1.setText(String.valueOf(internalOrder.productName));
        textView2.setText(internalOrder.pieces + " / " + presentPieces);
        textView3.setText(internalOrder.cases + " / " + presentCases);
        textView4.setVisibility(View.GONE);
    }

    public void provideValuesWithOriginalOrderlineStatus(InternalOrderlinesRepackInfoDto internalOrder,
                                                         int presentPieces, int presentCases) {
        textView1.setText(String.valueOf(internalOrder.productName));
        textView2.setText(internalOrder.pieces + " / " + presentPieces);
        textView3.setText(internalOrder.cases + " / " + presentCases);
        // True only when the original orderline has no items left, shown as "true" or "false".
        boolean canTransfer = internalOrder.numberOfItemsOfOriginalOrderline == 0;
        textView4.setText(String.valueOf(canTransfer));
    }

    public void provideValuesWithStatus(InternalOrderlinesRepackInfoDto internalOrder) {
        textView1.setText(String.valueOf(internalOrder.productName));
        textView2.setText(String.valueOf(internalOrder.pieces));
        textView3.setText(String.valueOf(internalOrder.cases));
        // Reads the internal orderline's own item count, not the original orderline's.
        boolean canRepack = internalOrder.internalOrderline.getNumberOfItems() == 0;
        textView4.setText(String.valueOf(canRepack));
    }

    public void provideValuesWithOriginalOrderlineStatus(InternalOrderlinesRepackInfoDto internalOrder) {
        textView1.setText(String.valueOf(internalOrder.productName));
        textView2.setText(String.valueOf(internalOrder.pieces));
        textView3.setText(String.valueOf(internalOrder.cases));
        boolean canTransfer = internalOrder.numberOfItemsOfOriginalOrderline == 0;
        textView4.setText(String.valueOf(canTransfer));
    }

    /**
     * Fills product, pieces and cases and hides the status column.
     *
     * @param internalOrder - merged internal summary
     */
    public void provideValuesWithoutStatus(InternalOrderlinesRepackInfoDto internalOrder) {
        textView1.setText(String.valueOf(internalOrder.productName));
        textView2.setText(String.valueOf(internalOrder.pieces));
        textView3.setText(String.valueOf(internalOrder.cases));
        textView4.setVisibility(View.GONE);
    }

    /**
     * Creates header with labels for 4 columns of the table.
     *
     * @param inflater - for creating the view
     * @return header of 4 columns table
     */
    public static View createHeader(LayoutInflater inflater) {
        Context context = inflater.getContext().getApplicationContext();
        View view = inflater.inflate(R.layout.four_columns_text_view_layout, null);
        ((TextView) view.findViewById(R.id.first_text_view)).setText(context.getString(R.string.orderline));
        ((TextView) view.findViewById(R.id.second_text_view)).setText(context.getString(R.string.product));
        ((TextView) view.findViewById(R.id.third_text_view)).setText(context.getString(R.string.pieces));
        ((TextView) view.findViewById(R.id.fourth_text_view)).setText(context.getString(R.string.cases));
        return view;
    }

    public static View createProductCountHeader(LayoutInflater inflater){
        Context context = inflater.getContext().getApplicationContext();
        View view = inflater.inflate(R.layout.four_columns_text_view_layout, null);
        ((TextView) view.findViewById(R.id.first_text_view)).setText(context.getString(R.string.product));
        ((TextView) view.findViewById(R.id.second_text_view)).setText(context.getString(R.string.number_of_items));
        view.findViewById(R.id.third_text_view).setVisibility(View.GONE);
        view.findViewById(R.id.fourth_text_view).setVisibility(View.GONE);
        return view;
    }

    public static View createProductHeader(LayoutInflater inflater) {
        // Status column stays visible here because visible is true.
        return createProductHeader(inflater, true, View.INVISIBLE);
    }

    public static View createProductHeader(LayoutInflater inflater, boolean visible, int toConceal) {
        Context context = inflater.getContext().getApplicationContext();
        View view = inflater.inflate(R.layout.four_columns_text_view_layout, null);
        ((TextView) view.findViewById(R.id.first_text_view)).setText(context.getString(R.string.product));
        ((TextView) view.findViewById(R.id.second_text_view)).setText(context.getString(R.string.pieces));
        ((TextView) view.findViewById(R.id.third_text_view)).setText(context.getString(R.string.cases));
        TextView status = (TextView) view.findViewById(R.id.fourth_text_view);
        status.setText(context.getString(R.string.cancel));
        if (!visible) {
            // toConceal is expected to be View.INVISIBLE or View.GONE; INVISIBLE keeps column
            // widths aligned with rows that show the status.
            status.setVisibility(toConceal);
        }
        return view;
    }
}
