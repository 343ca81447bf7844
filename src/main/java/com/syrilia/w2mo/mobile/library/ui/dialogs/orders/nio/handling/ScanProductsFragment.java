/*
 * Lets the user count products for an internal order by scanning a barcode or picking a name from
 * a search box, entering pieces and full cases, and choosing add or remove. A found product is
 * matched to the order's lines by product id, and a chooser opens when several match. The result
 * is stored per orderline id in scannedItemsMap as a normalized (pieces, cases) pair, which the
 * on-screen list reads back. Forward navigation moves on when every line's count matches;
 * otherwise it prints the shortfall and marks the order as missing products.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.nio.handling;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.dbe.filters.SearchPattern;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.IErrorHandler;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.PrintedDocumentApi;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.DocumentType;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlinesRepackInfoDto;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.EntityPickerDialog;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.FourColumnsViewHolder;
import com.syrilia.w2mo.mobile.library.ui.dialogs.DialogChooser;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.ProductInfo;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;
import com.syrilia.w2mo.shared.documents.PrintedDocument;
import com.syrilia.w2mo.shared.documents.printers.IPrintedDocumentParameters;
import com.syrilia.w2mo.shared.documents.printers.PickListPrinterParameters;
import com.syrilia.w2mo.shared.documents.printers.PrintedDocumentParameterItem;
import com.syrilia.w2mo.util.atoms.Pair;
import com.syrilia.w2mo.util.functions.IIn;
import com.syrilia.w2mo.util.functions.IIn2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The generic NioData is the shared step data; this fragment reads the order with its lines and
 * the internal order from it.
 */
public class ScanProductsFragment extends NavigationBaseFragment<NioData> {
    private TextView productTitle;
    private TextView productName;
    private NumberPicker numberOfCases;
    private NumberPicker numberOfPieces;
    private AutoCompleteTextView autoCompleteTextView;
    private SearchAdapter searchAdapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private Button scanButton;
    private ArrayAdapter<InternalOrderlinesRepackInfoDto> adapter;

    private RadioGroup.OnCheckedChangeListener onDirectionChangeListener;
    /**
     * True while the add radio button is selected; false means entered quantities are taken off
     * the scanned count.
     */
    private boolean addingItems;

    private LinearLayout linearListView;
    /**
     * Maps an orderline id to (pieces, cases), where pieces is always the remainder below one full
     * case when the line's fullCaseItems is positive. Entries are never removed, so a line scanned
     * down to zero keeps an entry of (0, 0).
     */
    Map<Integer, Pair<Integer, Integer>> scannedItemsMap;

    private View.OnClickListener onScanClickListener;

    public ScanProductsFragment(NioData data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_product_and_quantity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One-time state (the map, adapters, listeners and navigation button setup) is built only
        // on the first pass, so scanned counts survive view re-creation.
        if (!isInitialized()) {
            listener.updateNavigationForwardButtonTitle(R.string.process);
            listener.setSpecialNavigationStatusForward(true);
            scannedItemsMap = new HashMap<>();
            provideAdapters();
        }
        // Views are looked up and wired on every pass because they are new each time; this relies
        // on provideAdapters having already created the adapters and listeners.
        setupUi();
    }

    /**
     * Creates the listeners and adapters once, all of which read fragment fields at call time
     * rather than capturing values.
     */
    private void provideAdapters() {
        onDirectionChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                addingItems = checkedId == R.id.radio_button_add;
            }
        };
        onScanClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan button's id is passed along with the handler; the barcode and its
                // confirmation object arrive in processBarcode.
                getNavigationActivity().scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(String barcode, IBarcodeConfirmation barcodeConfirmation) {
                        // The search box is cleared so a stale typed name is not left beside a
                        // scanned product.
                        autoCompleteTextView.setText("");
                        getProductByBarcode(barcode, barcodeConfirmation);
                    }
                });
            }
        };

        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final ArrayList<InternalOrderlinesRepackInfoDto> internalMultiOrderlinesSummaries = new ArrayList<>();
        // The list is copied, so adding or removing adapter items would not change the order's own
        // list.
        internalMultiOrderlinesSummaries.addAll(data.getOrderWithOrderlines().internalOrderlines);
        adapter = new ArrayAdapter<InternalOrderlinesRepackInfoDto>(getActivity(),
                android.R.layout.simple_list_item_1, internalMultiOrderlinesSummaries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FourColumnsViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new FourColumnsViewHolder(layoutInflater);
                    convertView = viewHolder.initView();
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (FourColumnsViewHolder) convertView.getTag();
                }
                InternalOrderlinesRepackInfoDto io = getItem(position);
                int pieces;
                if (scannedItemsMap.containsKey(io.internalOrderline.getOrderlineId()))
                    pieces = scannedItemsMap.get(io.internalOrderline.getOrderlineId()).first;
                else
                    pieces = 0;
                int cases = scannedItemsMap.containsKey(io.internalOrderline.getOrderlineId()) ?
                        scannedItemsMap.get(io.internalOrderline.getOrderlineId()).second : 0;
                viewHolder.provideValues(getItem(position), pieces, cases);
                return convertView;
            }
        };

        // Backs the autocomplete box with product name suggestions for the current warehouse.
        searchAdapter = new SearchAdapter(getActivity(), warehouseId, "products");
        onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View selectedView, int position, long id) {
                String name = searchAdapter.getItem(position);
                autoCompleteTextView.setText(name);
                selectProduct(name);
            }
        };
    }

    private void setupUi() {
        numberOfPieces = viewFinder.findNumberPicker(R.id.bio_pieces);
        numberOfCases = viewFinder.findNumberPicker(R.id.bio_full_cases);
        productTitle = viewFinder.findTextView(R.id.product_name_title);
        productName = viewFinder.findTextView(R.id.product_value);
        scanButton = viewFinder.findButton(R.id.scan_barcode_button);
        // The case type chooser from the shared layout is not used by this screen.
        viewFinder.findButton(R.id.choose_case_type).setVisibility(View.GONE);
        autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.autocomplete_order);
        autoCompleteTextView.setAdapter(searchAdapter);
        RadioButton addDirection = viewFinder.findRadioButton(R.id.radio_button_add);
        // The listener is attached before the add button is checked, so the check change can reach
        // it and set addingItems.
        viewFinder.findRadioGroup(R.id.direction_picker_holder).setOnCheckedChangeListener(onDirectionChangeListener);
        addDirection.setChecked(true);
        Utils.initializeNumberPickers(numberOfPieces, numberOfCases);
        autoCompleteTextView.setOnItemClickListener(onItemClickListener);
        scanButton.setOnClickListener(onScanClickListener);

        // The orderlines are drawn into a plain LinearLayout instead of a ListView, so
        // notifyListView must rebuild it after each change.
        linearListView = viewFinder.findLinearLayout(R.id.ro_list_view_1);
        notifyListView();
        linearListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final Button onPhysicalScanButtonPressed() {
        return scanButton;
    }

    /**
     * Rebuilds the whole list: a header first, then one freshly created row per adapter item.
     * Passing null as convertView makes every row a new view, so no row is reused between
     * rebuilds.
     */
    private void notifyListView() {
        adapter.notifyDataSetChanged();
        linearListView.removeAllViews();
        linearListView.addView(FourColumnsViewHolder.createProductHeader(
                getActivity().getLayoutInflater(), false, View.GONE));
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, null);
            linearListView.addView(item);
        }
    }

    /**
     * Looks up products by barcode within the warehouse; an empty result is reported through the
     * scanner's confirmation, while any other result goes through processSelectedProduct.
     */
    private void getProductByBarcode(String barcode, final IBarcodeConfirmation barcodeConfirmation) {
        Call<List<Product>> call = W2MOBase.getProductService().getProductsByBarcode(warehouseId, barcode);
        call.enqueue(new RetrofitCallBack<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    List<Product> products = response.body();
                    // A successful response is assumed to carry a non-null list here.
                    if (products.isEmpty())
                        barcodeConfirmation.reportInvalidBarcode();
                    else
                        processSelectedProduct(products);
                }
            }
        });
    }

    /**
     * Searches the products index for an exact name match; the values of the returned map become
     * the candidate list.
     */
    private void selectProduct(String productName) {
        hideKeyboard();
        Call<Map<String, Product>> mapCall = W2MOBase.getSearchService()
                .searchProductByName(warehouseId, ObjectSearchMapping.PRODUCTS.getIndexName(), productName,
                        true, SearchPattern.EXACT.getIndexKey());
        mapCall.enqueue(new RetrofitCallBack<Map<String, Product>>() {
            @Override
            public void onResponse(Call<Map<String, Product>> call, Response<Map<String, Product>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful())
                    processSelectedProduct(new ArrayList<>(response.body().values()));
            }
        });
    }

    /**
     * Routes a candidate list: no product shows an error, several open a chooser, and exactly one
     * is checked against the order directly.
     */
    private void processSelectedProduct(final List<Product> products) {
        if (products.isEmpty()) {
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.product_not_found);
        } else if (products.size() > 1) {
            showChooseProductDialog(products);
        } else if (products.size() == 1) {
            checkProduct(products.get(0));
        }
    }


    /**
     * Shows a single-choice dialog of the candidate products; the chosen one continues into
     * checkProduct.
     */
    private void showChooseProductDialog(final List<Product> products) {
        final LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final EntityPickerDialog<Product> productEntityPickerDialog = new EntityPickerDialog<>(getActivity(), products);
        productEntityPickerDialog.setAdapter(
                new ArrayAdapter<Product>(
                        getActivity(),
                        android.R.layout.simple_list_item_single_choice,
                        products) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = convertView;
                        ProductInfo viewHolder;
                        // Row views are inflated once and reused through the ProductInfo holder
                        // kept in the view's tag.
                        if (view == null) {
                            view = layoutInflater.inflate(R.layout.product_info_dialog, parent, false);
                            viewHolder = new ProductInfo();
                            viewHolder.init(view);
                            view.setTag(viewHolder);
                        } else {
                            viewHolder = (ProductInfo) view.getTag();
                        }
                        Product product = products.get(position);
                        viewHolder.provideValues(product);
                        return view;
                    }
                }

        ).show(new IIn<Product>() {
            @Override
            public void in(Product product) {
                checkProduct(product);
            }
        });
    }

    /**
     * Shows the product name, then collects every orderline whose product id equals the product's
     * id. None gives an incompatibility error, several ask the user to pick a line, and one goes
     * straight to the quantity check.
     */
    private void checkProduct(Product product) {
        Utils.setVisibility(View.VISIBLE, productName, productTitle);
        productName.setText(product.name);
        List<InternalOrderlinesRepackInfoDto> selectedIo = new ArrayList<>();
        for (InternalOrderlinesRepackInfoDto io : data.getOrderWithOrderlines().internalOrderlines) {
            // Compared with == as plain ids; if these were boxed values, this would compare
            // references.
            if (product.productId == io.internalOrderline.getProductId())
                selectedIo.add(io);
        }
        if (selectedIo.isEmpty()) {
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string._product_is_not_compatible);
        } else if (selectedIo.size() > 1) {
            showOrderDialogChooser(selectedIo, product);
        } else
            orderlinesCheck(product, selectedIo.get(0));
    }

    /**
     * Shows the matching orderlines in a picker titled to choose an orderline; the picked line
     * goes on to orderlinesCheck with the same product.
     */
    private void showOrderDialogChooser(final List<InternalOrderlinesRepackInfoDto> orderlines,
                                                     final Product product) {
        final LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final EntityPickerDialog<InternalOrderlinesRepackInfoDto> orderEntityPickerDialog =
                new EntityPickerDialog<>(getActivity(), orderlines);
        orderEntityPickerDialog.setAdapter(
                new ArrayAdapter<InternalOrderlinesRepackInfoDto>(
                        getActivity(),
                        android.R.layout.simple_list_item_single_choice,
                        orderlines) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = convertView;
                        FourColumnsViewHolder viewHolder;
                        if (view == null) {
                            viewHolder = new FourColumnsViewHolder(layoutInflater);
                            view = viewHolder.initView();
                            view.setTag(viewHolder);
                        } else {
                            viewHolder = (FourColumnsViewHolder) view.getTag();
                        }
                        InternalOrderlinesRepackInfoDto orderline = orderlines.get(position);
                        viewHolder.provideValues(orderline);
                        return view;
                    }
                }

        ).setTitle(getString(R.string.choose_orderline)).show(new IIn<InternalOrderlinesRepackInfoDto>() {
            @Override
            public void in(InternalOrderlinesRepackInfoDto orderline) {
                orderlinesCheck(product, orderline);
            }
        });
    }

    /**
     * Turns the picker values into an item count using the product's fullCaseItems and rejects
     * zero. When removing, the count may not exceed what is already scanned. When adding, the new
     * total may not exceed the line's pieces plus cases times its fullCaseItems. For example, a
     * line of 1 case of 12 plus 5 pieces allows 17, so 10 already scanned plus 8 entered gives 18
     * and is rejected.
     */
    private void orderlinesCheck(Product product, InternalOrderlinesRepackInfoDto orderline) {
        int quantity = getNumberPickerQuantity(product.fullCaseItems);
        if (quantity == 0) {
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.WARNING, R.string.please_check_entered_quantity);
        } else if (!addingItems) {
            // Because this check runs first, subtractPairs never produces a negative count.
            if (quantity > getNumberOfItemsFromMap(orderline)){
                appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR,
                        R.string.first_put_items_to_remove_them);
            }
            else{
                removeScannedItem(orderline, quantity);
            }
        } else if (getNumberOfItemsFromMap(orderline) + quantity >
                (orderline.pieces + orderline.cases * orderline.fullCaseItems)) {
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.too_many_items);
        } else {
            addScannedItem(orderline, quantity);
        }
    }

    /**
     * Stores the new normalized total for the line and redraws the list; the put replaces any
     * earlier pair.
     */
    private void addScannedItem(InternalOrderlinesRepackInfoDto orderline, int quantity) {
        Pair<Integer, Integer> pair = addPairs(quantity, orderline);
        scannedItemsMap.put(orderline.internalOrderline.getOrderlineId(), pair);
        notifyListView();
    }

    /**
     * Same as addScannedItem but with the quantity taken off; a result of zero keeps an entry of
     * (0, 0).
     */
    private void removeScannedItem(InternalOrderlinesRepackInfoDto orderline, int quantity) {
        Pair<Integer, Integer> pair = subtractPairs(quantity, orderline);
        scannedItemsMap.put(orderline.internalOrderline.getOrderlineId(), pair);
        notifyListView();
    }

    /**
     * Adds the quantity to the line's current item count and splits the total again into pieces
     * and cases using the line's fullCaseItems.
     */
    private Pair<Integer, Integer> addPairs(int quantity, InternalOrderlinesRepackInfoDto io) {
        int result = getNumberOfItemsFromMap(io) + quantity;
        return getReformattedPair(result, io.fullCaseItems);
    }

    private Pair<Integer, Integer> subtractPairs(int quantity, InternalOrderlinesRepackInfoDto io) {
        int result = getNumberOfItemsFromMap(io) - quantity;
        return getReformattedPair(result, io.fullCaseItems);
    }

    /**
     * Splits an item count into (pieces, cases). With 27 items and 12 per case it gives pieces 27
     * % 12 = 3 and cases 27 / 12 = 2. When fullCaseItems is zero or negative, everything stays as
     * pieces, which also avoids dividing by zero.
     */
    private static Pair<Integer, Integer> getReformattedPair(int quantity, int fullCaseItems) {
        int pieces;
        int cases;
        if (fullCaseItems > 0) {
            pieces = quantity % fullCaseItems;
            cases = quantity / fullCaseItems;
        } else {
            pieces = quantity;
            cases = 0;
        }
        return Pair.pair(pieces, cases);
    }

    /**
     * Total items entered in the pickers; for example, 3 pieces and 2 cases of 12 give 3 + 24 =
     * 27.
     */
    private int getNumberPickerQuantity(int fullCaseItems) {
        return numberOfPieces.getValue() + numberOfCases.getValue() * fullCaseItems;
    }

    /**
     * Converts a stored pair back into an item count, cases times the line's fullCaseItems plus
     * pieces, or 0 when the line has no entry. For example, (3, 2) with 12 per case gives 27.
     */
    private int getNumberOfItemsFromMap(InternalOrderlinesRepackInfoDto io) {
        int i;
        if (!scannedItemsMap.containsKey(io.internalOrderline.getOrderlineId())) {
            i = 0;
        } else {
            int intValue = scannedItemsMap.get(io.internalOrderline.getOrderlineId()).first;
            i = scannedItemsMap.get(io.internalOrderline.getOrderlineId()).second
                    * io.fullCaseItems + intValue;
        }
        return i;
    }

    /**
     * True only when every orderline has an entry whose item count equals the line's required
     * number of items; it stops at the first line that fails. An order with no lines counts as
     * completed.
     */
    private boolean areAllOrderlinesCompleted() {
        boolean allCompleted;
        for (InternalOrderlinesRepackInfoDto io : data.getOrderWithOrderlines().internalOrderlines){
            if (!scannedItemsMap.containsKey(io.internalOrderline.getOrderlineId())) {
                allCompleted = false;
                return allCompleted;
            } else {
                if (getNumberOfItemsFromMap(io) != io.internalOrderline.getNumberOfItems()) {
                    allCompleted = false;
                    return allCompleted;
                }
            }
        }
        allCompleted = true;
        return allCompleted;
    }

    /**
     * Builds (product name, missing count) for each line that does not match: required minus
     * scanned for lines with an entry, such as 10 required and 7 scanned giving 3, or the full
     * required count for lines never scanned.
     */
    private List<Pair<String, Integer>> getNotProcessedCount() {
        List<Pair<String, Integer>> listPair = new ArrayList<>();
        for (InternalOrderlinesRepackInfoDto io : data.getOrderWithOrderlines().internalOrderlines){
            if (scannedItemsMap.containsKey(io.internalOrderline.getOrderlineId())){
                int items = getNumberOfItemsFromMap(io);
                if (items != io.internalOrderline.getNumberOfItems()){
                    listPair.add(Pair.pair(io.productName, io.internalOrderline.getNumberOfItems() - items));
                }
            } else{
                listPair.add(Pair.pair(io.productName, io.internalOrderline.getNumberOfItems()));
            }
        }
        return listPair;
    }

    /**
     * Shows the shortfall in a dialog that cannot be cancelled, so OK is the only way out and
     * always starts printing. The header row is added before the adapter is set.
     */
    private void notAllProcessedDialog() {
        final ListView listView = new ListView(getActivity());
        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        listView.addHeaderView(FourColumnsViewHolder.createProductCountHeader(layoutInflater));
        final List<Pair<String, Integer>> notProcessedItemsCountList = getNotProcessedCount();
        listView.setAdapter(new ArrayAdapter<Pair<String, Integer>>(
                getActivity(),
                android.R.layout.simple_list_item_1,
                notProcessedItemsCountList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FourColumnsViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new FourColumnsViewHolder(layoutInflater);
                    convertView = viewHolder.initView();
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (FourColumnsViewHolder) convertView.getTag();
                }

                Pair<String, Integer> productPair = getItem(position);
                viewHolder.provideValues(productPair);
                return convertView;
            }
        });
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(listView)
                .setTitle(R.string.not_all_orderlines_processed)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The progress dialog opened here is dismissed in setInternalOrderStatus
                        // once the status update succeeds.
                        appState.showProgressDialog(getActivity());
                        startPrinting(notProcessedItemsCountList);
                    }
                }).show();
    }

    /**
     * Each shortfall pair becomes one print parameter keyed by the internal order id, holding the
     * product name and missing count as strings. These are sent as pick list parameters for a pick
     * or pack list document, with a chooser for when several printed documents are offered.
     */
    private void startPrinting(Iterable<Pair<String, Integer>> notProcessedItemsCountList) {
        List<PrintedDocumentParameterItem<Long>> printedDocumentParameterItems = new ArrayList<>();
        long internalOrderId = data.getInternalOrder().id;
        for (Pair<String, Integer> pair : notProcessedItemsCountList) {
            printedDocumentParameterItems.add(new PrintedDocumentParameterItem<>(internalOrderId,
                    Arrays.asList(String.valueOf(pair.first), String.valueOf(pair.second))));
        }
        IPrintedDocumentParameters printedDocumentParameters = new PickListPrinterParameters(
                printedDocumentParameterItems
        );
        PrintedDocumentApi.getPrintedDocumentsByType(getActivity(), warehouseId,
                DocumentType.PICK_OR_PACK_LIST_TYPE, printedDocumentParameters, onSuccessPrint(),
                getDefaultErrorHandler(), getPrintedDocumentsChooser());
    }

    /**
     * Adapts the dialog chooser to the callback shape the print API expects: the list of documents
     * to choose from, plus what to run with the chosen one.
     */
    private IIn2<List<PrintedDocument>, IIn<PrintedDocument>> getPrintedDocumentsChooser() {
        return new IIn2<List<PrintedDocument>, IIn<PrintedDocument>>() {
            @Override
            public void in(List<PrintedDocument> printedDocuments, IIn<PrintedDocument> onClick) {
                DialogChooser.showChoosePrintedDocumentDialog(getActivity(), printedDocuments, onClick);
            }
        };
    }

    /**
     * Only a successful print response goes on to change the order status.
     */
    private RetrofitCallBack<Void> onSuccessPrint() {
        return new RetrofitCallBack<Void>(){
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()){
                    setInternalOrderStatus();
                }
            }
        };
    }

    /**
     * Sets the internal order to the missing products status and passes the order's changed value
     * with the request. Only on success is the progress dialog dismissed and the dialog flow
     * finished or restarted.
     */
    private void setInternalOrderStatus() {
        InternalOrder io = data.getInternalOrder();
        Call<Boolean> booleanCall = W2MOBase.getOrdersService()
                .setInternalOrderStatus(warehouseId, campaignId, io.id,
                        InternalOrderStatus.ORDER_MISSING_PRODUCTS.getStatus(), io.changed, false);
        booleanCall.enqueue(new RetrofitCallBack<Boolean>(){
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()){
                    appState.dismissProgressDialog();
                    listener.finishOrRestartDialog();
                }
            }
        });
    }

    /**
     * On a print error, the flow is finished with the error message passed on.
     */
    private IErrorHandler getDefaultErrorHandler() {
        return new IErrorHandler() {
            @Override
            public boolean handleError(String message) {
                listener.finishOrRestartDialog(false, message);
                return false;
            }
        };
    }

    /**
     * Completed orders move straight to the next step; otherwise the shortfall dialog takes over,
     * and the order leaves this screen through the print and status path.
     */
    @Override
    public void onNextNavigationButtonPressed() {
        if (areAllOrderlinesCompleted()) {
            listener.forceShowNextFragment();
        } else
            notAllProcessedDialog();
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        return true;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return false;
    }
}
