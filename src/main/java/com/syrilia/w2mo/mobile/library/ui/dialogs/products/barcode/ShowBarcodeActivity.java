/*
 * Looks up a scanned barcode and lists the matching products in a pull-to-refresh list. The
 * barcode is first sent to the product service as a product barcode. If no product matches, it is
 * used as a starts-with search on bins. When bins are found, the products assigned to those bins
 * are loaded. When no bins match, only the raw barcode is shown. The fields startRecord, count and
 * loadingMore hold the paging state that the refresh listener, the scroll listener, loadMoreItems
 * and updateView read and change in turn. Each time results are shown, the scan button is hidden.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.products.barcode;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.common.primitives.Longs;
import com.syrilia.w2mo.core.shared.dbe.filters.SearchPattern;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.adapters.ShowProductAdapter;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.PullToRefreshListView;
import com.syrilia.w2mo.util.Objects;
import com.syrilia.w2mo.util.collections.Selectors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ShowBarcodeActivity extends BarcodeScanActivity {
    /**
     * Offset that loadMoreItems advances by count and the refresh listener resets to 0.
     */
    private int startRecord;
    /**
     * Page size. It starts at 10, and each pull-to-refresh adds the current offset to it.
     */
    private int count = 10;
    private Button scanButton;
    /**
     * Set by loadMoreItems and cleared by updateView, so the load that follows a load-more does
     * not start another one.
     */
    private boolean loadingMore;
    /**
     * The last scanned string, reused by the product, bin and assignment requests.
     */
    private String enteredBarCode;
    private ShowProductAdapter adapter;
    private PullToRefreshListView listView;
    private final LoadMoreItemsState state = new LoadMoreItemsState();
    /**
     * Built at field initialisation from this activity and used to find the header, title, scan
     * button and "loading more" views.
     */
    private final IViewFinder viewFinder = ViewFinders.getViewFinder(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_product_barcode);
        initForBarcodeScan();
        scanButton = (Button) findViewById(R.id.scan_barcode_button);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanBarcodeWithConfirmationHandler(v.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(String barcode, IBarcodeConfirmation barcodeConfirmation) {
                        enteredBarCode = barcode;
                        // false marks this as a new scan, so updateView treats it as a first load
                        // and fetches the next page.
                        updateBarCodeByRequests(false);
                    }
                });
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.moss_items);
        View footerView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_footer, null, false);
        listView.addFooterView(footerView);
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Widens the page to cover what was already loaded, e.g. startRecord 10 and count
                // 10 become count 20 and startRecord 0, then the request is sent again as a
                // refresh.
                count = startRecord + count;
                startRecord = 0;
                updateBarCodeByRequests(true);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Remembers the scroll state so onScroll can skip loading while the list is idle.
                state.setState(scrollState);
            }

            @Override
            public void onScroll(AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                state.loadMoreItemsBasedOnState(new Runnable() {
                    @Override
                    public void run() {
                        // True when the last visible row is the last item, e.g. first 5 plus 5
                        // visible equals a total of 10, and the offset has not moved past the
                        // first page.
                        if (firstVisibleItem + visibleItemCount == totalItemCount && startRecord <= 0) {
                            loadMoreItems(BinOrProduct.PRODUCT);
                        }
                    }
                });
            }
        });
    }


    /**
     * updateView is true for a refresh or a load-more and false for a fresh scan; it is passed on
     * only on the product path.
     */
    private void updateBarCodeByRequests(final boolean updateView) {
        Call<List<Product>> call = W2MOBase.getProductService().getProductsByBarcode(appState.getCurrentWarehouseId(), enteredBarCode);
        call.enqueue(new RetrofitCallBack<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    List<Product> products = response.body();
                    // No product matches, so the barcode is tried as the start of a bin name.
                    if (products.isEmpty()) {
                        Call<Map<String, Bin>> mapCall = W2MOBase.getSearchService().searchBins(appState.getCurrentWarehouseId(), ObjectSearchMapping.BINS.getIndexName(), enteredBarCode, true, SearchPattern.STARTS_WITH.getIndexKey());
                        mapCall.enqueue(new RetrofitCallBack<Map<String, Bin>>() {
                            @Override
                            public void onResponse(Call<Map<String, Bin>> call, Response<Map<String, Bin>> response) {
                                super.onResponse(call, response);
                                if (response.isSuccessful()) {
                                    Collection<Bin> bins = response.body().values();
                                    if (bins.isEmpty()) {
                                        // Neither products nor bins match, so only the raw barcode
                                        // is displayed.
                                        showScannedBarcode();
                                    } else {
                                        getAssignmentsByBinIds(bins);
                                    }
                                }
                            }
                        });
                    } else {
                        disableScanButton();
                        updateView(products, updateView, BinOrProduct.PRODUCT);
                    }
                }
            }
        });
    }

    /**
     * if barcode entered was in bin format, then we are to display the bin assignments
     * @param bins all the valid bins
     */
    private void getAssignmentsByBinIds(Iterable<Bin> bins) {
        // The assignment call needs a number; a non-numeric or overflowing barcode such as
        // "A-01-02" is sent as -1.
        Long eanCode = Objects.getConcreteOrDefault(Longs.tryParse(enteredBarCode), -1L);
        Call<Map<Integer, List<Product>>> mapCall = W2MOBase.getAssignmentService().getAssignmentsByBinIds(appState.getCurrentWarehouseId(),
                eanCode, appState.getCurrentCampaignId(), Selectors.selectToList(bins, Bin.binToBinId));

        mapCall.enqueue(new RetrofitCallBack<Map<Integer, List<Product>>>() {
            @Override
            public void onResponse(Call<Map<Integer, List<Product>>> call, Response<Map<Integer, List<Product>>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    showBinName();
                    List<Product> productList = new ArrayList<>();
                    // Merges the per-key product lists into one list; the map keys are not used.
                    for (List<Product> p : response.body().values()) {
                        productList.addAll(p);
                    }

                    // Bin results always take the non refresh path, so the adapter is replaced
                    // each time.
                    updateView(Lists.newArrayList(productList), false, BinOrProduct.BIN);
                    // Stops the pull-to-refresh indicator, since this path is not marked as a
                    // refresh and updateView does not stop it.
                    listView.onRefreshComplete();
                }
            }
        });
    }

    private void loadMoreItems(BinOrProduct binOrProduct) {
        // E.g. an offset of 0 with count 10 becomes 10.
        startRecord = startRecord + count;
        loadingMore = true;
        // For BIN, only the offset and flag change; the next updateView clears the flag instead of
        // loading again.
        if (binOrProduct == BinOrProduct.PRODUCT) {
            updateBarCodeByRequests(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Utils.onBackPressed(this);
    }

    @Override
    protected Button onPhysicalScanButtonPressed() {
        return scanButton;
    }

    private void showScannedBarcode() {
        TextView scannedBarCodeHeader = viewFinder.findTextView(R.id.scannedBarHeader);
        scannedBarCodeHeader.setText(R.string.scanned_barcode);
        scannedBarCodeHeader.setVisibility(View.VISIBLE);
        TextView scannedBarCodeTitle = viewFinder.findTextView(R.id.scannedBarCodeTitle);
        scannedBarCodeTitle.setText(enteredBarCode);
        scannedBarCodeTitle.setVisibility(View.VISIBLE);
        disableScanButton();
    }

    private void showBinName() {
        // Same as showScannedBarcode except for the header text, which marks the barcode as a bin.
        TextView scannedBarCodeHeader = viewFinder.findTextView(R.id.scannedBarHeader);
        scannedBarCodeHeader.setText(R.string.scanned_bin);
        scannedBarCodeHeader.setVisibility(View.VISIBLE);
        TextView scannedBarCodeTitle = viewFinder.findTextView(R.id.scannedBarCodeTitle);
        scannedBarCodeTitle.setText(enteredBarCode);
        scannedBarCodeTitle.setVisibility(View.VISIBLE);
        disableScanButton();
    }

    private void disableScanButton() {
        viewFinder.findButton(R.id.scan_barcode_button).setVisibility(View.GONE);
    }

    private void updateView(List<Product> products, boolean refresh, BinOrProduct binOrProduct) {
        // Every load shows the returned list in a new adapter; only the first load also asks for
        // the next page.
        adapter = new ShowProductAdapter(products, getApplicationContext());
        listView.setAdapter(adapter);
        // A refresh stops the indicator and clears the flag. A load-more only clears the flag. A
        // first load fetches the next page, e.g. a new scan with offset 0 moves the offset to 10
        // and re-requests as a refresh.
        if (refresh) {
            listView.onRefreshComplete();
            loadingMore = false;
        } else if (loadingMore) {
            loadingMore = false;
        } else {
            loadMoreItems(binOrProduct);
        }
        // An offset beyond the returned size, e.g. 10 against 3 products, swaps the footer text to
        // "no more items" and hides the progress bar.
        if (startRecord > products.size()) {
            viewFinder.findTextView(R.id.loading_more_items).setText(R.string.no_more_items);
            findViewById(R.id.loading_more_items_progressbar).setVisibility(View.GONE);
        }

    }

    /**
     * since there are bins too which can be used here, we add the enum to check what type of we are searching for
     */
    enum BinOrProduct {
        BIN, PRODUCT
    }

    /**
     * Holds the last scroll state reported to the list's scroll listener.
     */
    static class LoadMoreItemsState {
        private int state;

        public void setState(int state) {
            this.state = state;
        }

        public void loadMoreItemsBasedOnState(Runnable runnable) {
            // Runs the action only while the list is scrolling or flinging, so onScroll calls that
            // arrive while the list is idle do not trigger loading.
            if (state != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                runnable.run();
            }
        }
    }
}
