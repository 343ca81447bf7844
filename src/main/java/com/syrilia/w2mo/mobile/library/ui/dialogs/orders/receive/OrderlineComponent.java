/*
 * Binds one orderline to a receive form and keeps the two in step. `init` finds the widgets,
 * attaches the given OK and new-batch listeners, then fills every field from the orderline and
 * wires the date and time fields to picker dialogs. Each valid-to or valid-from pair shares a
 * `DateParams` holder. A picker seeds its dialog from that holder, writes the chosen value into
 * the orderline through `OrderField`, and refreshes one text. Item count and batch reach the
 * orderline only when `updateOrderline` is called. The constructor must run first, then `init`,
 * before any method that touches a widget.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;
import com.syrilia.w2mo.shared.orderlines.OrderlineSummary;
import com.syrilia.w2mo.util.time.TimeFormat;

import org.joda.time.DateTime;

/**
 * Helper component to store and update OrderlineSummary data etc
 */
public class OrderlineComponent {

    /**
     * Supplies the fragment manager that shows the pickers and the context used for font resizing.
     */
    private final FragmentActivity activity;
    private EditText batchEditText;
    private Button newBatchButton;
    private Button okButton;
    private NumberPicker numberOfItems;
    private TextView validToDate;
    private TextView validToTime;
    private TextView validFromDate;
    private TextView validFromTime;
    private TextView productName;
    /**
     * Shared with the picker fragments, which write valid-from and valid-to into it as soon as a
     * value is picked.
     */
    private final OrderlineSummary orderline;
    /**
     * Starts false when the orderline requires scanning, and is read only by
     * `setComponentsEnabled` during `init`.
     */
    private boolean enableComponent;

    public OrderlineComponent(FragmentActivity activity, OrderlineSummary orderline) {
        this.activity = activity;
        this.orderline = orderline;
        this.enableComponent = !orderline.isRequireScanning();
    }

    /**
     * Must be called once, with a view that holds every id looked up here, because `initComponent`
     * uses all of these fields.
     */
    public void init(View view, View.OnClickListener okOnClickListener, View.OnClickListener newBatchOnClickListener) {
        validToDate = view.findViewById(R.id.valid_to_date);
        validToTime = view.findViewById(R.id.valid_to_time);
        validFromDate = view.findViewById(R.id.valid_from_date);
        validFromTime = view.findViewById(R.id.valid_from_time);
        productName = view.findViewById(R.id.ro_product_name);
        batchEditText = (EditText) view.findViewById(R.id.batch);
        newBatchButton = view.findViewById(R.id.batch_button);
        newBatchButton.setOnClickListener(newBatchOnClickListener);
        okButton = view.findViewById(R.id.ok_button);
        okButton.setOnClickListener(okOnClickListener);
        numberOfItems = (NumberPicker) view.findViewById(R.id.ro_number_of_items);
        initComponent();
    }

    public OrderlineSummary getOrderline() {
        return orderline;
    }

    /**
     * Copies the picker value and the batch text into the orderline and returns that same
     * instance. Dates are left alone because the pickers have already stored them.
     */
    public OrderlineSummary updateOrderline() {
        orderline.setNumberOfItems(numberOfItems.getValue());
        orderline.setBatch(batchEditText.getText().toString());
        return orderline;
    }

    /**
     * The enabled state is applied before any text is filled. The number pickers are initialised
     * before their value is set.
     */
    private void initComponent() {
        setComponentsEnabled();
        initializeInputComponents();
        Utils.initializeNumberPickers(numberOfItems);
        numberOfItems.setValue(orderline.getNumberOfItems());
        batchEditText.setText(orderline.getBatch());
        productName.setText(orderline.getProductName());

        // One holder serves both the date and the time listener, so a date picked first keeps its
        // time and the reverse. Each click reloads the holder from the orderline, so the dialog
        // opens at the value last stored.
        final DateParams toDateParams = new DateParams(validToDate, validToTime, orderline.getValidTo());
        validToDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toDateParams.setDate(orderline.getValidTo());
                // A new fragment is built on every click and shown under a fixed tag.
                DialogFragment newFragment = new DatePickerFragment(toDateParams, DateParams.OrderField.VALID_TO, orderline);
                newFragment.show(activity.getSupportFragmentManager(), "datePicker");
            }
        });
        validToTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toDateParams.setDate(orderline.getValidTo());
                DialogFragment newFragment = new TimePickerFragment(toDateParams, DateParams.OrderField.VALID_TO, orderline);
                newFragment.show(activity.getSupportFragmentManager(), "timePicker");
            }
        });

        final DateParams fromDateParams = new DateParams(validFromDate, validFromTime, orderline.getValidFrom());
        validFromDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fromDateParams.setDate(orderline.getValidFrom());
                DialogFragment newFragment = new DatePickerFragment(fromDateParams, DateParams.OrderField.VALID_FROM, orderline);
                newFragment.show(activity.getSupportFragmentManager(), "datePicker");
            }
        });
        validFromTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fromDateParams.setDate(orderline.getValidFrom());
                DialogFragment newFragment = new TimePickerFragment(fromDateParams, DateParams.OrderField.VALID_FROM, orderline);
                newFragment.show(activity.getSupportFragmentManager(), "timePicker");
            }
        });


        // Only the four date and time texts are resized. Product name and batch keep their layout
        // size.
        FontUtils.resizeFontToScreenResolution(validFromTime, false, activity);
        FontUtils.resizeFontToScreenResolution(validFromDate, false, activity);
        FontUtils.resizeFontToScreenResolution(validToTime, false, activity);
        FontUtils.resizeFontToScreenResolution(validToDate, false, activity);

    }

    /**
     * One flag covers all eight input widgets. The product name is display-only and is not
     * included.
     */
    private void setComponentsEnabled() {
        okButton.setEnabled(enableComponent);
        batchEditText.setEnabled(enableComponent);
        newBatchButton.setEnabled(enableComponent);
        validToDate.setEnabled(enableComponent);
        validToTime.setEnabled(enableComponent);
        validFromDate.setEnabled(enableComponent);
        validFromTime.setEnabled(enableComponent);
        numberOfItems.setEnabled(enableComponent);
    }

    /**
     * Formats valid-to and valid-from into separate date and time texts.
     */
    private void initializeInputComponents() {
        if (orderline == null) {
            resetInputs();
        } else {
            DateTime parseValidToData = orderline.getValidTo();
            DateTime parseValidFromData = orderline.getValidFrom();
            validToDate.setText(TimeFormat.DASHED_MM_DD_YYYY.format(parseValidToData));
            validToTime.setText(TimeFormat.HH_MM.format(parseValidToData));
            validFromDate.setText(TimeFormat.DASHED_MM_DD_YYYY.format(parseValidFromData));
            validFromTime.setText(TimeFormat.HH_MM.format(parseValidFromData));
            batchEditText.setText(orderline.getBatch());
        }
    }

    /**
     * Clears the date, time and batch texts. The number picker and product name keep their values.
     */
    private void resetInputs() {
        validToDate.setText("");
        validToTime.setText("");

        validFromDate.setText("");
        validFromTime.setText("");

        batchEditText.setText("");
    }

    /**
     * Only sets the flag. Widgets change only if `setComponentsEnabled` runs afterwards, and that
     * happens only inside `init`.
     */
    public void enableComponent() {
        enableComponent = true;
    }

    public EditText getBatchEditText() {
        return batchEditText;
    }

    /**
     * Compares the picker with the orderline's stored count. It is true only until
     * `updateOrderline` copies the picker value across.
     */
    public boolean isItemsChange() {
        return orderline.getNumberOfItems() != numberOfItems.getValue();
    }

    /**
     * Working date for one date/time pair, plus the two texts it refreshes. Pickers read `date` to
     * seed their dialog, replace it with a changed copy, then update one text.
     */
    public static final class DateParams {
        private final TextView mDateDisplay;
        private final TextView mTimeDisplay;
        private DateTime date;

        private DateParams(TextView mDateDisplay, TextView mTimeDisplay, DateTime date) {
            // With Joda, a null argument yields the current instant, so a missing validity date
            // opens the pickers at now.
            this.date = new DateTime(date);
            this.mDateDisplay = mDateDisplay;
            this.mTimeDisplay = mTimeDisplay;
        }

        /**
         * Appends a space after the formatted date. The text set in `initializeInputComponents`
         * has no such space.
         */
        private void updateDateDisplay() {
            mDateDisplay.setText(
                    date == null ? "" : TimeFormat.DASHED_MM_DD_YYYY.format(date) + " ");
        }

        private void updateTimeDisplay() {
            mTimeDisplay.setText(
                    date == null ? "" : TimeFormat.HH_MM.format(date) + " ");
        }

        /**
         * Called on each click so the holder follows the orderline rather than an earlier pick.
         */
        void setDate(DateTime date) {
            this.date = new DateTime(date);
        }

        /**
         * Each constant sends a picked value to its own setter, so one picker fragment class
         * serves both fields.
         */
        enum OrderField {

            VALID_TO {

                @Override
                public void updateProductData(OrderlineSummary orderline, DateTime date) {
                    orderline.setValidTo(date);
                }
            },

            VALID_FROM {

                @Override
                public void updateProductData(OrderlineSummary orderline, DateTime date) {
                    orderline.setValidFrom(date);
                }

            };

            public abstract void updateProductData(OrderlineSummary orderline, DateTime date);
        }


    }

    /**
     * A static class, as the fragment manager takes no other, that writes into the component's
     * orderline. It has no no-arg constructor, so the system cannot recreate it after a
     * configuration change.
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {
        private final DateParams dateParams;
        private final DateParams.OrderField productField;
        private final OrderlineSummary orderline;

        public TimePickerFragment(DateParams dateParams, DateParams.OrderField productField, OrderlineSummary orderline) {
            this.dateParams = dateParams;
            this.productField = productField;
            this.orderline = orderline;
        }

        /**
         * Seeds the dialog with the holder's hour and minute. The final `true` selects a 24-hour
         * view.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int hours = dateParams.date.getHourOfDay();
            int minutes = dateParams.date.getMinuteOfHour();
            return new TimePickerDialog(getActivity(), this, hours, minutes, true);
        }

        public void onTimeSet(TimePicker view, int hours, int minutes) {
            // Keeps the day and replaces only hour and minute. For example, 5 March 10:30 picked
            // as 14:05 becomes 5 March 14:05, and seconds stay as they were.
            dateParams.date = dateParams.date.withHourOfDay(hours).withMinuteOfHour(minutes);
            // Stores the new value in the orderline first, then refreshes only the time text and
            // leaves the date text as it is.
            this.productField.updateProductData(orderline, dateParams.date.toDateTime());
            dateParams.updateTimeDisplay();
        }
    }

    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private final DateParams dateParams;
        private final DateParams.OrderField productField;
        private final OrderlineSummary orderline;

        public DatePickerFragment(DateParams dateParams, DateParams.OrderField productField, OrderlineSummary orderline) {
            this.dateParams = dateParams;
            this.productField = productField;
            this.orderline = orderline;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the day from the holder, which the click listener has just reloaded from the
            // orderline.
            int year = dateParams.date.getYear();
            // DatePickerDialog months are zero-based, Joda months start at 1
            int month = dateParams.date.getMonthOfYear() - 1;
            int day = dateParams.date.getDayOfMonth();

            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Picking a date keeps the time already set. Example:
            // 10:30 on 5 March, then choosing 6 March, gives 6 March 10:30.
            this.dateParams.date = this.dateParams.date.withDate(year, month + 1, day);
            // Writes to the orderline, then refreshes only the date text.
            this.productField.updateProductData(orderline, dateParams.date.toDateTime());
            dateParams.updateDateDisplay();
        }

    }

}
