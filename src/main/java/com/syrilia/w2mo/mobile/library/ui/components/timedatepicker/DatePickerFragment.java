/*
 * Date-picking dialog for one product field. It opens on the date held in the shared DateParams.
 * When the user confirms, it keeps the existing time of day, writes the new date back into
 * DateParams and then into the product, and refreshes the date text view.
 */
package com.syrilia.w2mo.mobile.library.ui.components.timedatepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialogFragment;
import android.widget.DatePicker;

import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.util.functions.IOut;

import org.joda.time.MutableDateTime;

public class DatePickerFragment extends AppCompatDialogFragment implements DatePickerDialog.OnDateSetListener {
    private final DateParams dateParams;
    private final DateParams.ProductField productField;
    private final IOut<Product> productGetter;

    public DatePickerFragment(DateParams dateParams, DateParams.ProductField productField, IOut<Product> productGetter) {
        this.dateParams = dateParams;
        this.productField = productField;
        this.productGetter = productGetter;
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DatePickerDialog expects a zero-based month
        return new DatePickerDialog(getActivity(), this, dateParams.dateTime.getYear(),
                dateParams.dateTime.getMonthOfYear() - 1,
                dateParams.dateTime.getDayOfMonth());
    }

    /**
     * The month arrives zero-based and is turned back into Joda's one-based month. For example,
     * March arrives as 2 and is set as 3.
     */
    @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Starts from the current value so the hour and minute survive a change of date.
        MutableDateTime dateTime = dateParams.dateTime.toMutableDateTime();
        // Year, month and day are set together, so the day is checked against the new month.
        dateTime.setDate(year, monthOfYear + 1, dayOfMonth);
        // Stores the result in the shared DateParams, so a later time pick for the same field
        // starts from this new date.
        dateParams.dateTime = dateTime.toDateTime();
        // The product is fetched when the date is set, not when the fragment was built, so the
        // current product receives the value.
        dateParams.updateProductData(productGetter.out(), productField);
        dateParams.updateDateDisplay();
    }
}
