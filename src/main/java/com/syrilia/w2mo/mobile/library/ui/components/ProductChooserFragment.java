/*
 * Runs a product-selection panel inside a host activity, with an autocomplete name search, a
 * barcode scan button, a product-details button and an add-product button. A name pick and a scan
 * each query the product service in the background. Both pass the resulting list to
 * processSelectedProduct, which first hides the detail views. It then opens a picker dialog when
 * there are several matches, shows the single match directly, or shows a warning when there are
 * none. updateUIProductInfo fills the detail views, notifies the listener given to init and
 * records the selected product. init must run before the other instance methods, because it
 * creates the view finder, the search adapter, the text-clearing listener and the button
 * references they all use.
 */
package com.syrilia.w2mo.mobile.library.ui.components;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;

import com.syrilia.w2mo.core.shared.dbe.filters.SearchPattern;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.ProductType;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.CreateEntityDialog;
import com.syrilia.w2mo.mobile.library.ui.EntityPickerDialog;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.dialogs.ShowEntityDetailsDialog;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ProductInfo;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.util.functions.IIn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ProductChooserFragment {

    /**
     * Host activity used for view lookup, system services and dialogs; the scan button casts it to
     * BarcodeScanActivity, so scanning throws ClassCastException if the host is any other kind.
     */
    private final Activity activity;

    private ImageButton addProductButton;
    private Button scanButton;

    /**
     * Set only by a pick in the multi-match dialog; -1 means nothing has been picked since the
     * last reset.
     */
    private long currentProductId = -1;
    private IIn<Product> selectProductListener;
    private IViewFinder viewFinder;
    private IAutoCompleteListener autoCompleteListener;
    private SearchAdapter searchAdapter;

    private final int warehouseId;
    private final int activeCampaignId;
    /**
     * Filled in the background by init, so the create dialog in addProduct gets an empty list if
     * it opens before that response arrives or if the request fails.
     */
    private final List<ProductType> productTypes = new ArrayList<>();
    /**
     * Null until a product is first shown, and showProductDetail passes it on as it is.
     */
    private Product selectedProduct;

    public ProductChooserFragment(final Activity activity, final int warehouseId,
                                  final int activeCampaignId) {
        this.activity = activity;
        this.warehouseId = warehouseId;
        this.activeCampaignId = activeCampaignId;
    }


    public void init(IIn<Product> selectProductListener) {
        // Must come first, since handleAutoCompleteTextView and initButtons find their views
        // through viewFinder.
        viewFinder = ViewFinders.getViewFinder(activity);
        handleAutoCompleteTextView();
        final Call<HashMap<Integer, String>> hashMapCall = W2MOBase.getRetrieveService()
                .retrieveProductTypeNames(warehouseId);
        hashMapCall.enqueue(new RetrofitCallBack<HashMap<Integer, String>>() {
            @Override
            public void onResponse(Call<HashMap<Integer, String>> call, Response<HashMap<Integer, String>> response) {
                super.onResponse(call, response);
                // Entries are appended, not replaced; an unsuccessful response leaves the list
                // unchanged.
                if (response.isSuccessful()) {
                    for (Map.Entry<Integer, String> e : response.body().entrySet()) {
                        productTypes.add(new ProductType(e.getKey(), e.getValue()));
                    }
                }
            }
        });
        initButtons();
        this.selectProductListener = selectProductListener;
    }

    private void initButtons() {
        scanButton = viewFinder.findButton(R.id.scan_barcode_button);
        final ImageButton showProductDetail = viewFinder.findImageButton(R.id.view_product_detail_button);

        addProductButton = viewFinder.findImageButton(R.id.add_product_button);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BarcodeScanActivity barcodeScanActivity = (BarcodeScanActivity) activity;
                // The scan button's id is passed along with a handler that sends the scanned
                // barcode and its confirmation object to searchProduct.
                barcodeScanActivity.scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(String barcode, IBarcodeConfirmation barcodeConfirmation) {
                        searchProduct(barcode, barcodeConfirmation);
                    }
                });
            }
        });

        showProductDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProductDetail();
            }
        });

        addProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProduct();
            }
        });
    }

    public void showProductDetail(){
        ShowEntityDetailsDialog.showEntityDetailsDialog(activity, selectedProduct, "product");
    }
    /**
     * Starts from an empty product that the create dialog edits. On confirm, the product is
     * inserted, then classified for activeCampaignId, and it is shown only after both calls
     * succeed. A failure at either step leaves the panel unchanged.
     */
    public void addProduct() {
        final Product product = Product.createEmptyProduct();

        CreateEntityDialog.showCreateEntityDialog(activity, product, productTypes, new Runnable() {
            @Override
            public void run() {
                final Call<Product> call = W2MOBase.getProductService().insertProduct(warehouseId, product);
                call.enqueue(new RetrofitCallBack<Product>() {
                    @Override
                    public void onResponse(Call<Product> call, Response<Product> response) {
                        super.onResponse(call, response);

                        if (response.isSuccessful()) {
                            final Product createdProduct = response.body();
                            final Call<Void> voidCall = W2MOBase.getProductService()
                                    .classifyProducts(warehouseId, activeCampaignId, createdProduct.productId);
                            voidCall.enqueue(new RetrofitCallBack<Void>() {

                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {
                                    super.onResponse(call, response);

                                    if (response.isSuccessful()) {
                                        updateUIProductInfo(createdProduct);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    private void searchProduct(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {

        final Call<List<Product>> call = W2MOBase.getProductService().getProductsByBarcode(warehouseId, barcode);
        call.enqueue(new RetrofitCallBack<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // For an empty result the scanner is told the barcode is invalid, and
                    // processing still continues, so processSelectedProduct shows the warning
                    // message.
                    if (response.body().isEmpty())
                        barcodeConfirmation.reportInvalidBarcode();

                    processSelectedProduct(response.body());
                    // Runs on every successful response, so text typed into the search box never
                    // stays beside a scanned result.
                    autoCompleteListener.onClearText();
                }
            }
        });
    }

    private void handleAutoCompleteTextView() {
        final AutoCompleteTextView autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.autocomplete_product);

        // -- setup & configure the AutoComplete component
        searchAdapter = new SearchAdapter(activity, warehouseId, "products", "name");
        // The adapter supplies plain name strings, and selectProductBySearchPosition reads one
        // back by position.
        autoCompleteTextView.setAdapter(searchAdapter);

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                selectProductBySearchPosition(position);
            }
        });

        // Captures the text view so other methods can clear it without keeping the view in a
        // field.
        autoCompleteListener = new IAutoCompleteListener() {
            @Override
            public void onClearText() {
                autoCompleteTextView.setText("");
            }
        };
    }

    interface IAutoCompleteListener {
        void onClearText();
    }

    /**
     * Hides the keyboard, then runs an exact-pattern search for the chosen name string; the values
     * of the returned map become the candidate list, so one name can still give several products.
     */
    private void selectProductBySearchPosition(int position) {
        hideKeyboard();

        final String productName = searchAdapter.getItem(position);
        final Call<Map<String, Product>> mapCall = W2MOBase.getSearchService()
                .searchProductByName(warehouseId, ObjectSearchMapping.PRODUCTS.getIndexName(), productName, true, SearchPattern.EXACT.getIndexKey());
        mapCall.enqueue(new RetrofitCallBack<Map<String, Product>>() {
            @Override
            public void onResponse(Call<Map<String, Product>> call, Response<Map<String, Product>> response) {
                super.onResponse(call, response);

                if (response.isSuccessful()) {
                    processSelectedProduct(new ArrayList<>(response.body().values()));
                }
            }
        });
    }

    /**
     * Clears the old details and currentProductId before branching, so a stale product is not
     * shown while the picker is open. For example, 3 results open the dialog, 1 is shown directly,
     * and 0 shows the warning.
     */
    private void processSelectedProduct(final List<Product> products) {
        //hide elements views
        resetElementsViewVisibility();
        resetCurrentProductId();

        if (products.size() > 1) {
            // multiple products received
            showChooseProductDialog(products);
        } else if (products.size() == 1) {
            final Product product = products.get(0);
            updateUIProductInfo(product);
        } else {
            //show warning message
            viewFinder.findView(R.id.warning_message).setVisibility(View.VISIBLE);
        }
    }

    private void showChooseProductDialog(final List<Product> products) {
        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final EntityPickerDialog<Product> productEntityPickerDialog = new EntityPickerDialog<>(activity, products);
        final ArrayAdapter<Product> chooseProductAdapter = new ArrayAdapter<Product>(activity,
                android.R.layout.simple_list_item_single_choice, products) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View rowView = convertView;
                ProductInfo viewHolder;
                // Inflates a row only when there is no recycled view and caches its ProductInfo in
                // the tag, so scrolled rows reuse both.
                if (rowView == null) {
                    rowView = layoutInflater.inflate(R.layout.product_info_dialog, parent, false);
                    viewHolder = new ProductInfo();
                    viewHolder.init(rowView);
                    rowView.setTag(viewHolder);
                } else {
                    viewHolder = (ProductInfo) rowView.getTag();
                }

                final Product product = products.get(position);
                viewHolder.provideValues(product);

                return rowView;
            }
        };
        productEntityPickerDialog.setAdapter(chooseProductAdapter).show(new IIn<Product>() {
            @Override
            public void in(Product product) {
                // currentProductId is reset by every new search, so a pick from this dialog is
                // applied even when it is the product shown before.
                if (product.productId != currentProductId) {
                    currentProductId = product.productId;
                    updateUIProductInfo(product);
                }
            }
        });

    }

    /**
     * Numeric fields go through String.valueOf because a setText int overload would be read as a
     * resource id. The listener runs before selectedProduct is reassigned.
     */
    public void updateUIProductInfo(Product product) {
        viewFinder.findTextView(R.id.rp_product).setText(product.name);
        viewFinder.findTextView(R.id.product_description).setText(product.description);
        viewFinder.findTextView(R.id.full_case_items).setText(String.valueOf(product.fullCaseItems));
        viewFinder.findTextView(R.id.packers_pallet).setText(String.valueOf(product.packersPallet));
        setElementsVisibility(View.VISIBLE);
        selectProductListener.in(product);
        selectedProduct = product;
    }

    /**
     * Only GONE also clears the search text; INVISIBLE, used by resetElementsViewVisibility, keeps
     * it. The warning message and add button are not affected here.
     */
    public void setElementsVisibility(int visibility) {
        if (visibility == View.GONE)
            autoCompleteListener.onClearText();
        viewFinder.findView(R.id.product_name_title).setVisibility(visibility);
        viewFinder.findView(R.id.rp_product).setVisibility(visibility);
        viewFinder.findView(R.id.product_description_title).setVisibility(visibility);
        viewFinder.findView(R.id.product_description).setVisibility(visibility);
        viewFinder.findView(R.id.full_case_items_title).setVisibility(visibility);
        viewFinder.findView(R.id.full_case_items).setVisibility(visibility);
        viewFinder.findView(R.id.packers_pallet_title).setVisibility(visibility);
        viewFinder.findView(R.id.packers_pallet).setVisibility(visibility);
        viewFinder.findView(R.id.view_product_detail_button).setVisibility(visibility);
    }

    /**
     * Uses INVISIBLE, so the hidden views keep their layout space and the panel does not jump when
     * results come in.
     */
    private void resetElementsViewVisibility() {
        setElementsVisibility(View.INVISIBLE);
        viewFinder.findView(R.id.warning_message).setVisibility(View.INVISIBLE);
    }

    private void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When nothing has focus there is no window token to pass, so the keyboard is left alone.
        if (activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public void enableAddProduct() {
        // Only this method changes the add button's visibility in this class; it never hides it
        // again.
        addProductButton.setVisibility(View.VISIBLE);
    }

    public void resetCurrentProductId() {
        currentProductId = -1;
    }

    public Button getScanButton() {
        // Null until init has run.
        return scanButton;
    }

    public static int getLayoutId() {
        return R.layout.fragment_rp_choose_product;
    }
}
