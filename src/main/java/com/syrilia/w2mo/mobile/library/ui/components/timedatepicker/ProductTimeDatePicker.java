/*
 * Wires four text views, the date and time of the valid-from and valid-to fields, to dialog
 * pickers. initialize builds one DateParams per field and sets its initial text from the product,
 * or from the current time when there is none. A click on a date or time view reloads that
 * DateParams from the current product and then shows a DatePickerFragment or TimePickerFragment.
 * The fragment writes the chosen value back into the same product field.
 */
package com.syrilia.w2mo.mobile.library.ui.components.timedatepicker;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.util.functions.IOut;

import org.joda.time.DateTime;

/**
 * Binds date and time pickers for the valid-from and valid-to fields of the current product.
 */
public class ProductTimeDatePicker {
    private final Activity activity;
    private final TextView validToTimeDisplay;
    private final TextView validFromTimeDisplay;
    private final TextView validToDateDisplay;
    private final TextView validFromDateDisplay;
    private final FragmentManager supportFragmentManager;
    private final IOut<Product> productGetter;

    public ProductTimeDatePicker(final Activity activity, final TextView validFromTimeDisplay, final TextView validToTimeDisplay,
        final TextView validFromDateDisplay, final TextView validToDateDisplay, final FragmentManager supportFragmentManager,
        final IOut<Product> productGetter)
    {
        this.activity = activity;
        this.validToTimeDisplay = validToTimeDisplay;
        this.validFromTimeDisplay = validFromTimeDisplay;
        this.validToDateDisplay = validToDateDisplay;
        this.validFromDateDisplay = validFromDateDisplay;
        this.supportFragmentManager = supportFragmentManager;
        this.productGetter = productGetter;
    }

    /**
     * Must be called after construction for the views to get text and click handlers; with a null
     * activity nothing is bound.
     */
    public void initialize() {
        if (activity != null) {
            // Read once here only to seed the initial text; the click handlers fetch the product
            // again each time.
            final Product product = productGetter.out();
            
            DateTime validToDateTime;
            // With no product, or no valid-to value, the views start at the current date and time.
            if (product == null || product.validTo == null) validToDateTime = new DateTime();
            else validToDateTime = new DateTime(product.validTo);

            // The date view and the time view of the valid-to field share this object, so a date
            // change is kept when the time is edited next, and the reverse.
            final DateParams toDateParams = new DateParams(validToDateDisplay, validToTimeDisplay, validToDateTime);

            validToDateDisplay.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View v) {
                    // With no current product there is nothing to write to, so the click is
                    // ignored.
                    if (productGetter.out() == null) return;
                    // Reloads from the product on each click, so the dialog shows the stored value
                    // even if the product was changed or replaced since initialize.
                    toDateParams.updateData(productGetter.out().validTo);
                    final DialogFragment newFragment = new DatePickerFragment(toDateParams, DateParams.ProductField.VALID_TO, productGetter);
                    newFragment.show(supportFragmentManager, "datePicker");
                }
            });

            validToTimeDisplay.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View v) {
                    if (productGetter.out() == null) return;
                    toDateParams.updateData(productGetter.out().validTo);
                    final TimePickerFragment newFragment = new TimePickerFragment(toDateParams, DateParams.ProductField.VALID_TO, productGetter);
                    newFragment.show(supportFragmentManager, "timePicker");
                }
            });

            // Same fallback as for valid-to: the current time when the product or its valid-from
            // value is missing.
            DateTime validFromDateTime;
            if (product == null || product.validFrom == null) validFromDateTime = new DateTime();
            else validFromDateTime = new DateTime(product.validFrom);

            final DateParams fromDateParams = new DateParams(validFromDateDisplay, validFromTimeDisplay, validFromDateTime);

            validFromDateDisplay.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View v) {
                    if (productGetter.out() == null) return;
                    fromDateParams.updateData(productGetter.out().validFrom);
                    final DialogFragment newFragment = new DatePickerFragment(fromDateParams, DateParams.ProductField.VALID_FROM, productGetter);
                    newFragment.show(supportFragmentManager, "datePicker");
                }
            });

            validFromTimeDisplay.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View v) {
                    if (productGetter.out() == null) return;
                    fromDateParams.updateData(productGetter.out().validFrom);
                    final TimePickerFragment newFragment = new TimePickerFragment(fromDateParams, DateParams.ProductField.VALID_FROM, productGetter);
                    newFragment.show(supportFragmentManager, "timePicker");
                }
            });
        }
    }
}
