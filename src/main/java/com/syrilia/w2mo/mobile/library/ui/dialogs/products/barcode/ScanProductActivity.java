/*
 * Lets the user pick a product by name from a search-backed autocomplete field, then scan a
 * barcode and save it on the server as that product's EAN code. Choosing an entry in the dropdown
 * runs productSelected, which stores the product id and name in currentProductId and
 * currentProductName and shows the scan button. A scanned barcode that parses as a long is sent by
 * updateProductEanCode; on success an info dialog appears, the field is cleared and the keyboard
 * is shown again for the next product. The selected id and name are put into and read back from
 * the saved instance state so they survive recreation of the activity.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.products.barcode;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.common.primitives.Longs;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.GenericAutoCompleteTextView;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.util.functions.Functions;
import com.syrilia.w2mo.util.functions.IFunction;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity to handle scanning of barcode for Product
 * <p>
 * UI shall contain auto complete text field for selecting of product
 * and the scan barcode button. The ean code which was scanned added to the
 * the selected product
 */
public class ScanProductActivity extends BarcodeScanActivity {

    private SearchAdapter searchAdapter;
    private GenericAutoCompleteTextView<Map.Entry<Long, String>> autoCompleteTextView;
    /**
     * Target of the EAN update; it stays 0 until a product is chosen or restored from saved state.
     */
    private long currentProductId;
    /**
     * Fills the success message and sets the cursor position after selection.
     */
    private String currentProductName;
    private Button scanButton;
    private IViewFinder viewFinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_product);
        // Must be set before the two handle methods below, because both look up views through it.
        viewFinder = ViewFinders.getViewFinder(this);
        handleAutoCompleteTextView();
        handleScanButton();
    }

    private void handleScanButton() {
        scanButton = viewFinder.findButton(R.id.scan_barcode_button);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanBarcodeWithConfirmationHandler(view.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(String barcode, IBarcodeConfirmation barcodeConfirmation) {
                        // Guava's tryParse returns null instead of throwing, so "4006381333931"
                        // yields a number while "AB-12" or a value beyond the long range yields
                        // null.
                        Long parsedEanCode = Longs.tryParse(barcode);
                        if (parsedEanCode != null) {
                            updateProductEanCode(parsedEanCode);
                            // The button is hidden as soon as the request is queued, before the
                            // server has answered, so a new product must be chosen before the next
                            // scan.
                            scanButton.setVisibility(View.GONE);
                        } else {
                            //shows error message if barcode does not follow expected pattern
                            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.invalid_damaged_barcode_please_try_again);
                        }
                    }
                });
            }
        });
    }

    private void handleAutoCompleteTextView() {
        final IFunction<String, Map.Entry<Long, String>> entryValueFunction = Functions.getEntryValueFunction();
        autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.scan_autocomplete_product);
        autoCompleteTextView.setToString(entryValueFunction);
        // Searches the products index of the current warehouse; productSelected later reads the
        // name from getItem and the id from getItemId.
        searchAdapter = new SearchAdapter(this, appState.getCurrentWarehouseId(), ObjectSearchMapping.PRODUCTS.getIndexName());
        autoCompleteTextView.setAdapter(searchAdapter);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                productSelected(position);
            }
        });
        // Asks for the soft keyboard on the field so typing can start at once.
        setFocus();
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        // Uses the window token of whichever view has focus; HIDE_NOT_ALWAYS keeps a keyboard that
        // the user opened explicitly.
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void setFocus() {
        InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        // Flag value 1 is InputMethodManager.SHOW_IMPLICIT.
        inputManager.showSoftInput(autoCompleteTextView, 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action-bar home arrow is handled here; it navigates to the parent activity, and
        // every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Utils.onBackPressed(this);
    }

    /**
     * selects product not scanning but by name
     * @param position position of product
     */
    public void productSelected(Integer position) {
        // Position indexes the adapter's current result list, so it must be read before the
        // results change.
        autoCompleteTextView.dismissDropDown();
        hideKeyboard();
        currentProductName = searchAdapter.getItem(position);
        currentProductId = searchAdapter.getItemId(position);
        // Places the cursor after the name, e.g. "Blue Mug" has length 8, so the cursor goes to
        // index 8.
        autoCompleteTextView.setSelection(currentProductName.length());
        final TextView textview = (TextView) findViewById(R.id.scan_result);
        // Hides any earlier scan result text, such as a scan failure message, from the previous
        // product.
        textview.setVisibility(View.INVISIBLE);
        scanButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected Button onPhysicalScanButtonPressed() {
        // Gives the base class the on-screen scan button to use when the physical scan key is
        // pressed.
        return scanButton;
    }

    private void updateProductEanCode(final long eanCode) {
        // Reads currentProductId when the call is built, so the product selected at scan time is
        // the one updated.
        Call<Void> voidCall = W2MOBase.getProductService().updateProductEanCode(appState.getCurrentWarehouseId(), currentProductId, eanCode);
        voidCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // Fills the resource's placeholders in order, e.g. 4006381333931 and "Blue
                    // Mug".
                    String message = String.format(getString(R.string.ean_successfully_updated), eanCode, currentProductName);
                    appState.getDialogHolder().add(DialogHolder.ErrorDialogType.INFO, message);
                    // Clearing the text and requesting focus prepares the field for choosing the
                    // next product.
                    autoCompleteTextView.setText("");
                    autoCompleteTextView.requestFocus(); //just clear and focus for calling scan again
                    setFocus();
                }
            }
        });
    }

    @Override
    protected void scanFailed() {
        // Writes the failure text into the same view that productSelected hides, then lets the
        // base class continue its failure handling.
        final TextView textview = (TextView) findViewById(R.id.scan_result);
        textview.setText(R.string.scan_failed);
        super.scanFailed();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys must match the ones read in onRestoreInstanceState.
        savedInstanceState.putLong("CURRENT_ID", currentProductId);
        savedInstanceState.putString("CURRENT_NAME", currentProductName);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getLong gives 0 and getString gives null when a key is missing.
        currentProductId = savedInstanceState.getLong("CURRENT_ID");
        currentProductName = savedInstanceState.getString("CURRENT_NAME");

    }
}
