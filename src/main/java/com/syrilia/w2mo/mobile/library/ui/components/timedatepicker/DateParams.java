/*
 * Holds one editable date-time for a product field and keeps two text views in step with it: the
 * date as DASHED_MM_DD_YYYY and the time as HH_MM. The picker fragments replace the public
 * dateTime field, then call updateProductData to copy the value into the product and
 * updateDateDisplay or updateTimeDisplay to redraw the matching view. ProductField decides which
 * product field receives the value.
 */
package com.syrilia.w2mo.mobile.library.ui.components.timedatepicker;

import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.util.time.TimeFormat;

import org.joda.time.DateTime;

public final class DateParams {
	private final TextView mDateDisplay;
	private final TextView mTimeDisplay;
    public DateTime dateTime;

    /**
     * Fills both views from the given value so they show text before any picker is opened.
     */
    public DateParams(TextView mDateDisplay, TextView mTimeDisplay, final DateTime dateTime) {
        this.mDateDisplay = mDateDisplay;
        this.mTimeDisplay = mTimeDisplay;
        this.mDateDisplay.setText(TimeFormat.DASHED_MM_DD_YYYY.format(dateTime));
        this.mTimeDisplay.setText(TimeFormat.HH_MM.format(dateTime));
    }

    public void updateDateDisplay() {
        mDateDisplay.setText(TimeFormat.DASHED_MM_DD_YYYY.format(dateTime));
    }

	public void updateTimeDisplay() {
        mTimeDisplay.setText(TimeFormat.HH_MM.format(dateTime));
    }

    /**
     * Lets the ProductField constant do the write, so one DateParams can serve either the
     * valid-from or the valid-to field.
     */
    public void updateProductData(Product product, ProductField productField) {
       productField.updateProductData(product, this);
    }

    /**
     * Called before a picker opens so the dialog starts from the product's current value; Joda
     * treats a null argument as the current time.
     */
    void updateData(DateTime validDateTime) {
        dateTime = new DateTime(validDateTime);
    }

    /**
     * Each constant copies dateParams.dateTime into one product field.
     */
    enum ProductField {
        VALID_TO {
            @Override public void updateProductData(final Product product, final DateParams dateParams) {
                product.validTo = dateParams.dateTime.toDateTime();
            }
        },

        VALID_FROM {
            @Override public void updateProductData(final Product product, final DateParams dateParams) {
                product.validFrom = dateParams.dateTime.toDateTime();
            }
        };

        public abstract void updateProductData(final Product product, final DateParams dateParams);
    }
}
