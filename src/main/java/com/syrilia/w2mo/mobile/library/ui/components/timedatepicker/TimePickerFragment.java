/*
 * Time-picking dialog for one product field, using a 24-hour clock. It opens on the hour and
 * minute held in the shared DateParams. On confirm it changes only the time of day, then writes
 * the value to the product and refreshes the time text view.
 */
package com.syrilia.w2mo.mobile.library.ui.components.timedatepicker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.util.functions.IOut;

import org.joda.time.MutableDateTime;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
	private final DateParams dateParams;
	private final DateParams.ProductField productField;
    private final IOut<Product> productGetter;

    public TimePickerFragment(DateParams dateParams, final DateParams.ProductField productField, IOut<Product> productGetter) {
        this.dateParams = dateParams;
        this.productField = productField;
        this.productGetter = productGetter;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return new TimePickerDialog(getActivity(), this, dateParams.dateTime.getHourOfDay(),
                dateParams.dateTime.getMinuteOfHour(), true);
    }

    @Override
    public void onTimeSet(TimePicker timepicker, int hours, int minutes) {
        MutableDateTime dateTime = dateParams.dateTime.toMutableDateTime();
        // The order matters: setMinuteOfDay with a value under 60 resets the hour to 0, and the
        // hour is set afterwards. For example, 14:30 picked as 9:15 becomes 00:15 and then 09:15.
        // Reversing the two calls would leave the hour at 0.
        dateTime.setMinuteOfDay(minutes);
        dateTime.setHourOfDay(hours);
        dateParams.dateTime = dateTime.toDateTime();
        // The product is looked up at confirm time, and the date part of the value stays
        // unchanged.
        dateParams.updateProductData(productGetter.out(), productField);
        dateParams.updateTimeDisplay();
    }
}
