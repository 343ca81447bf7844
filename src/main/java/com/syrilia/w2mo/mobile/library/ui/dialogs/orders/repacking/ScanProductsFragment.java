/*
 * Lets the user move counted items from an original internal order into a newly created one during
 * repacking. A product is picked by barcode scan or by exact name search, then matched to the
 * original order's lines by product id. The quantity from the piece and case pickers is added to
 * or removed from scannedItemsMap, which holds a normalized (pieces, cases) pair per orderline id
 * and feeds the rebuilt list of rows. The forward button sends the positive totals to the server
 * as a move, marks the orders that still exist as repacking completed, and, once both orders are
 * accounted for, offers to finish, scan the next case, exit or start again. A separate button sets
 * a case type on the created order.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.repacking;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.dbe.filters.SearchPattern;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.dto.InternalOrderSummaryDto;
import com.syrilia.w2mo.mobile.library.entities.CaseType;
import com.syrilia.w2mo.mobile.library.entities.Orderline;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlinesRepackInfoDto;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.EntityPickerDialog;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.FourColumnsViewHolder;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.ProductInfo;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;
import com.syrilia.w2mo.shared.orderlines.receive.ReceiveOrderline;
import com.syrilia.w2mo.util.atoms.Pair;
import com.syrilia.w2mo.util.functions.IIn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen step bound to the shared RepackingData, which holds the original and the created internal
 * order that every server call here refers to.
 */
public class ScanProductsFragment extends NavigationBaseFragment<RepackingData> {

    private AutoCompleteTextView autoCompleteTextView;
    /**
     * Quantity inputs: a request's item count is the pieces plus the cases times a case size.
     */
    private NumberPicker numberOfPieces;
    private NumberPicker numberOfCases;

    private TextView productTitle;
    private TextView productName;

    /**
     * True while the add radio button is selected and false otherwise. orderlinesCheck reads it to
     * choose between the capacity check and the removal check.
     */
    private boolean addingItems;
    /**
     * Scanned count per orderline id as (pieces, cases), always stored in the normalized form from
     * getReformattedPair. A missing key counts as zero items, and an entry can stay at (0, 0)
     * after removals.
     */
    Map<Integer, Pair<Integer, Integer>> scannedItemsMap;
    private LinearLayout linearListView;

    private Button scanButton;

    /**
     * Never attached to a ListView: notifyListView only uses it to build the rows it adds to
     * linearListView.
     */
    private ArrayAdapter<InternalOrderlinesRepackInfoDto> adapter;
    private SearchAdapter searchAdapter;

    /**
     * When true, a product whose original orderline count is zero is refused as a cancelled line.
     */
    private boolean isOrderlineCheck;


    public ScanProductsFragment(RepackingData data, boolean isOrderlineCheck) {
        super(data);
        this.isOrderlineCheck = isOrderlineCheck;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_product_and_quantity;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The navigation button setup runs only on the first creation, while setupUi runs every
        // time, which also replaces scannedItemsMap with an empty map.
        if (!isInitialized()) {
            listener.setSpecialNavigationStatusForward(true);
            listener.updateNavigationForwardButtonTitle(R.string.finish_repacking);
        }
        setupUi();
    }

    private void setupUi() {
        numberOfPieces = viewFinder.findNumberPicker(R.id.bio_pieces);
        numberOfCases = viewFinder.findNumberPicker(R.id.bio_full_cases);
        productTitle = viewFinder.findTextView(R.id.product_name_title);
        productName = viewFinder.findTextView(R.id.product_value);
        scanButton = viewFinder.findButton(R.id.scan_barcode_button);
        Button chooseCaseType = viewFinder.findButton(R.id.choose_case_type);
        chooseCaseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retrieveCaseTypes();
            }
        });

        final RadioButton addDirection = viewFinder.findRadioButton(R.id.radio_button_add);
        viewFinder.findRadioGroup(R.id.direction_picker_holder).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Any other selected id sets the flag to false, which means removal.
                addingItems = (id == addDirection.getId());
            }
        });
        // The button is checked after the group listener is attached, so that listener can set
        // addingItems when the check state changes, starting the screen in add mode.
        addDirection.setChecked(true);
        scannedItemsMap = new HashMap<>();

        Utils.initializeNumberPickers(numberOfPieces, numberOfCases);
        // Defaults the quantity to one piece, so a plain scan counts a single item.
        numberOfPieces.setValue(1);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNavigationActivity().scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {
                        autoCompleteTextView.setText("");
                        autoCompleteTextView.dismissDropDown();
                        getProductByBarcode(barcode, barcodeConfirmation);
                    }

                });


            }
        });
        initAutoCompleteTextView();
        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        linearListView = viewFinder.findLinearLayout(R.id.ro_list_view_1);
        // Rows list the original order's lines first and then the created order's lines, both
        // copied into a new list for the adapter.
        List<InternalOrderlinesRepackInfoDto> originalOrderlines = new ArrayList<>();
        originalOrderlines.addAll(data.getOriginalInternalOrder().internalOrderlines);
        originalOrderlines.addAll(data.getCreatedInternalOrder().internalOrderlines);
        adapter = new ArrayAdapter<InternalOrderlinesRepackInfoDto>(getActivity(),android.R.layout.simple_list_item_1,
                originalOrderlines) {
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
                // Lines that belong to the created order show their own values on a green tint.
                // All other lines show the scanned pieces and cases from scannedItemsMap, or 0 and
                // 0 when not yet scanned, on a grey tint.
                if (io.internalOrderline.getOrderId() == data.getCreatedInternalOrder().internalOrderId) {
                    viewHolder.provideValuesWithOriginalOrderlineStatus(getItem(position));
                    convertView.setBackgroundColor(Color.argb(125, 153, 255, 153));
                } else {
                    int pieces = 0;
                    if (scannedItemsMap.containsKey(io.internalOrderline.getOrderlineId())) {
                        pieces = scannedItemsMap.get(io.internalOrderline.getOrderlineId()).first;
                    }
                    int i = 0;
                    if (scannedItemsMap.containsKey(io.internalOrderline.getOrderlineId()))
                        i = scannedItemsMap.get(io.internalOrderline.getOrderlineId()).second;
                    viewHolder.provideValuesWithOriginalOrderlineStatus(getItem(position),
                            pieces, i);
                    convertView.setBackgroundColor(Color.argb(125, 224, 224, 224));

                }
                return convertView;
            }
        };
        receiveOrderlines();
    }

    private void receiveOrderlines() {
        for (InternalOrderlinesRepackInfoDto io : data.getOriginalInternalOrder().internalOrderlines) {
            // Marks each original line as not yet matched. Because -1 differs from 0, an unmatched
            // line is never treated as cancelled by orderlinesCheck.
            io.numberOfItemsOfOriginalOrderline = -1;
        }
        // Loads the source orderlines whose ID_order equals the original internal order's
        // originalOrderId.
        String filter = FilterBuilder.filterBuilder()
                .equal("ID_order", data.getOriginalInternalOrder().originalOrderId).compile();
        Call<List<Orderline>> listCall = W2MOBase.getRetrieveService().retrieveOrderlines(warehouseId, filter);
        listCall.enqueue(new RetrofitCallBack<List<Orderline>>() {
            @Override
            public void onResponse(Call<List<Orderline>> call, Response<List<Orderline>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {

                    List<Orderline> orderlines = response.body();
                    for (Orderline orderline : orderlines) {
                        for (InternalOrderlinesRepackInfoDto io : data.getOriginalInternalOrder().internalOrderlines) {
                            if (orderline.getProductId() == io.internalOrderline.getProductId()) {
                                // Matching is by product id, so several source lines may update
                                // one internal line. The first match replaces -1 with its count
                                // and later matches overwrite it, but once the value is 0 it stays
                                // 0. Example: counts 5, then 0, then 7 give 5, 0, 0.
                                io.numberOfItemsOfOriginalOrderline = io.numberOfItemsOfOriginalOrderline == 0 ? io.numberOfItemsOfOriginalOrderline
                                        : orderline.getNumberOfItems();
                            }
                        }
                    }
                    // The list stays hidden until these counts are in; only then is it built and
                    // shown.
                    notifyListView();
                    linearListView.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Gives the physical scan key the same button the on-screen scan uses.
     */
    @Override
    protected final Button onPhysicalScanButtonPressed() {
        return scanButton;
    }

    /**
     * Rebuilds the whole list: a header row, then one freshly built row per adapter item. No
     * convertView is passed, so no row is reused. It runs after every count change.
     */
    private void notifyListView() {
        adapter.notifyDataSetChanged();
        linearListView.removeAllViews();
        linearListView.addView(FourColumnsViewHolder.createProductHeader(getActivity().getLayoutInflater()));
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, null);
            linearListView.addView(item);
        }


    }

    private void initAutoCompleteTextView() {
        autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.autocomplete_order);
        // Suggestions come from the products search index for the current warehouse.
        searchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.PRODUCTS.getIndexName());
        autoCompleteTextView.setAdapter(searchAdapter);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View arg1, int position,
                                    long arg3) {
                // The chosen suggestion text is then used for an exact name search in
                // selectProduct.
                String name = searchAdapter.getItem(position);
                autoCompleteTextView.setText(name);
                autoCompleteTextView.dismissDropDown();
                hideKeyboard();
                selectProduct(name);

            }
        });

    }

    /**
     * Looks up products by barcode. An empty result reports the barcode as invalid to the scanner
     * and still goes through processSelectedProduct, which shows the not found error.
     */
    private void getProductByBarcode(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {
        Call<List<Product>> call = W2MOBase.getProductService().getProductsByBarcode(warehouseId, barcode);
        call.enqueue(new RetrofitCallBack<List<Product>>() {

            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    List<Product> products = response.body();
                    if (products.isEmpty()) {
                        barcodeConfirmation.reportInvalidBarcode();
                    }
                    processSelectedProduct(products);
                }
            }
        });
    }

    private void selectProduct(String name) {
        hideKeyboard();
        // Exact-pattern search by product name; the values of the returned map become the
        // candidate list.
        Call<Map<String, Product>> mapCall = W2MOBase.getSearchService().searchProductByName(warehouseId, ObjectSearchMapping.PRODUCTS.getIndexName(),
                name, true, SearchPattern.EXACT.getIndexKey());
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
     * Routes a lookup result: nothing found shows an error, several matches open a picker, and
     * exactly one goes straight to checkProduct.
     */
    private void processSelectedProduct(List<Product> products) {
        if (products == null || products.isEmpty()) {
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.product_not_found);
        } else if (products.size() > 1) {
            showChooseProductDialog(products);
        } else if (products.size() == 1) {
            checkProduct(products.get(0));
        }
    }

    private void showChooseProductDialog(final List<Product> products) {
        final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows reuse convertView with a ProductInfo holder kept in the view tag; the chosen
        // product continues to checkProduct.
        EntityPickerDialog<Product> productEntityPickerDialog = new EntityPickerDialog<>(getActivity(), products);
        productEntityPickerDialog.setAdapter(new ArrayAdapter<Product>(getActivity(), android.R.layout.simple_list_item_single_choice, products) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = convertView;
                ProductInfo viewHolder;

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
        }).show(new IIn<Product>() {
            @Override
            public void in(Product product) {
                checkProduct(product);
            }
        });
    }

    /**
     * Shows the product name, then collects the original order's lines with the same product id;
     * the created order's lines are not searched. No match shows an incompatibility error, one
     * match is checked directly, and several let the user pick.
     */
    private void checkProduct(Product product) {
        Utils.setVisibility(View.VISIBLE, productName, productTitle);
        productName.setText(product.name);
        List<InternalOrderlinesRepackInfoDto> selectedIo = new ArrayList<>();
        for (InternalOrderlinesRepackInfoDto io : data.getOriginalInternalOrder().internalOrderlines) {
            if (product.productId == io.internalOrderline.getProductId()) {
                selectedIo.add(io);
            }
        }
        if (selectedIo.isEmpty()) {
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string._product_is_not_compatible);
        } else if (selectedIo.size() > 1) {
            showOrderDialogChooser(selectedIo, product);
        } else {
            orderlinesCheck(product, selectedIo.get(0));
        }
    }

    private void showOrderDialogChooser(final List<InternalOrderlinesRepackInfoDto> orderlines, final Product product) {
        final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same picker pattern as for products, with rows drawn by FourColumnsViewHolder; the
        // chosen line continues to orderlinesCheck with the same product.
        EntityPickerDialog<InternalOrderlinesRepackInfoDto> orderEntityPickerDialog = new EntityPickerDialog<>(getActivity(), orderlines);
        orderEntityPickerDialog.setAdapter(new ArrayAdapter<InternalOrderlinesRepackInfoDto>(getActivity(), android.R.layout.simple_list_item_single_choice,
                orderlines) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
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

        }).show(new IIn<InternalOrderlinesRepackInfoDto>() {
            @Override
            public void in(final InternalOrderlinesRepackInfoDto orderline) {
                orderlinesCheck(product, orderline);
            }
        });
    }

    /**
     * Validates one add or remove request for an orderline and applies it. The checks run in
     * order: the cancelled line (only with isOrderlineCheck), a zero quantity, then the limit for
     * the current direction.
     */
    private void orderlinesCheck(Product product, InternalOrderlinesRepackInfoDto orderline) {
        if (orderline.numberOfItemsOfOriginalOrderline == 0 && isOrderlineCheck) {
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.WARNING, R.string.orderline_was_cancelled);
        } else {

            // Converts the pickers to items using the product's fullCaseItems: 3 pieces and 2
            // cases of 10 give 23.
            int quantity = getNumberPickerQuantity(product.fullCaseItems);
            if (quantity == 0) {
                appState.getDialogHolder().add(DialogHolder.ErrorDialogType.WARNING, R.string.please_check_entered_quantity);
            } else {
                if (addingItems) {
                    // Adding may not exceed the line's ordered amount, which is its pieces plus
                    // its cases times its fullCaseItems. Example: 4 pieces and 2 cases of 12 allow
                    // 28. With 20 already scanned, adding 9 gives 29 and is refused, while adding
                    // 8 is accepted.
                    if (getNumberOfItemsFromMap(orderline) + quantity > orderline.pieces + orderline.cases * orderline.fullCaseItems) {
                        appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.too_many_items);
                    } else {
                        addScannedItem(orderline, quantity);
                    }
                } else {
                    // Removing may not go below zero: the request must be at most the items
                    // already scanned for this line.
                    if (quantity > getNumberOfItemsFromMap(orderline)) {
                        appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.first_put_items_to_remove_them);
                    } else {
                        removeScannedItem(orderline, quantity);
                    }
                }
            }

        }
    }

    /**
     * Stores the new normalized total under the line's id and redraws the list. The checks in
     * orderlinesCheck keep the total between 0 and the line's ordered amount.
     */
    private void addScannedItem(final InternalOrderlinesRepackInfoDto orderline, int quantity) {
        Pair<Integer, Integer> pair = addPairs(quantity, orderline);
        scannedItemsMap.put(orderline.internalOrderline.getOrderlineId(), pair);
        notifyListView();
    }

    private void removeScannedItem(final InternalOrderlinesRepackInfoDto orderline, int quantity) {
        Pair<Integer, Integer> pair = subtractPairs(quantity, orderline);
        scannedItemsMap.put(orderline.internalOrderline.getOrderlineId(), pair);
        notifyListView();
    }

    /**
     * Both helpers work on total item counts and split the result again, so pieces overflow into
     * cases. Example: (8, 1) with 10 per case plus 5 gives 23, stored as (3, 2).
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
     * Splits an item count into (pieces, cases). Example: 23 items with 10 per case gives (3, 2).
     * fullCaseItems of 0 gives all items as pieces and no cases.
     */
    private static Pair<Integer, Integer> getReformattedPair(int quantity, int fullCaseItems) {
        if (fullCaseItems == 0) {
            return Pair.pair(quantity, 0);
        }
        // getNumberOfItemsFromMap reverses this split, so pieces plus cases times fullCaseItems
        // gives back the total.
        int pieces = quantity % (fullCaseItems);
        int cases = quantity / fullCaseItems;
        return Pair.pair(pieces, cases);
    }

    /**
     * Reads both pickers; the case size comes from the caller, which passes the product's
     * fullCaseItems.
     */
    private int getNumberPickerQuantity(int fullCaseItems) {
        return (numberOfPieces.getValue() + numberOfCases.getValue() * fullCaseItems);
    }

    /**
     * Total items scanned for a line: the pieces plus the cases times the line's fullCaseItems, or
     * 0 when the line has no entry. Example: (3, 2) with 10 per case gives 23.
     */
    private int getNumberOfItemsFromMap(final InternalOrderlinesRepackInfoDto io) {
        int i = 0;
        if (!scannedItemsMap.containsKey(io.internalOrderline.getOrderlineId())) {
            i = 0;
        } else {
            int j = scannedItemsMap.get(io.internalOrderline.getOrderlineId()).first;
            i = j + scannedItemsMap.get(io.internalOrderline.getOrderlineId()).second * io.fullCaseItems;
        }
        return i;
    }

    /**
     * Loads the warehouse's case types and opens the chooser only on a successful response.
     */
    private void retrieveCaseTypes() {
        Call<List<CaseType>> caseTypeCall = W2MOBase.getRetrieveService().retriveCaseTypes(warehouseId);
        caseTypeCall.enqueue(new RetrofitCallBack<List<CaseType>>() {
            @Override
            public void onResponse(Call<List<CaseType>> call, Response<List<CaseType>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    showCaseTypeChooser(response.body());
                }
            }
        });
    }

    private void showCaseTypeChooser(final List<CaseType> caseTypes) {
        final LayoutInflater inflater = getActivity().getLayoutInflater();

        // Reuses a list-with-checkbox dialog layout with the checkbox hidden, leaving only the
        // list.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_list_and_check_box, null, false);
        ListView list = (ListView) view.findViewById(R.id.processes_list);
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.remember_choice_checkbox);
        checkbox.setVisibility(View.GONE);
        list.setAdapter(new ArrayAdapter<CaseType>(getActivity(), android.R.layout.simple_list_item_1, caseTypes) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A new row is inflated for every call and convertView is ignored. The returned
                // view is the inflated root.
                View view = inflater.inflate(R.layout.simple_list_item_with_padding, parent, false);
                TextView textView = (TextView) view.findViewById(R.id.text1);
                textView.setText(getItem(position).name);
                return view;
            }

        });

        // The dialog is shown before the item listener is attached. Picking a case type starts the
        // update and closes the dialog, while Cancel only closes it.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).setTitle(R.string.case_type).setCancelable(true)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                }).show();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CaseType caseType = caseTypes.get(position);
                updateInternalOrder(caseType.getCaseTypeId());
                dialog.dismiss();
            }
        });

    }

    /**
     * Sets the created order's case type in two chained calls: first its current changed timestamp
     * is fetched, then the update is sent with that timestamp. Success is reported as an info
     * message.
     */
    private void updateInternalOrder(final int caseTypeId) {
        final long internalOrderId = data.getCreatedInternalOrder().internalOrderId;
        final Map<String, Object> map = new HashMap<>();
        map.put("id", internalOrderId);
        map.put("caseTypeId", caseTypeId);
        Call<DateTime> dateTimeCall = W2MOBase.getOrdersService().getInternalOrderChangedDate(warehouseId, campaignId, internalOrderId);
        dateTimeCall.enqueue(new RetrofitCallBack<DateTime>() {
            @Override
            public void onResponse(Call<DateTime> call, Response<DateTime> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    map.put("changed", response.body());
                    Call<Void> voidCall = W2MOBase.getOrdersService().updateInternalOrder(warehouseId, campaignId, internalOrderId,
                            caseTypeId, response.body());
                    voidCall.enqueue(new RetrofitCallBack<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            super.onResponse(call, response);
                            if (response.isSuccessful()) {
                                appState.getDialogHolder().add(DialogHolder.ErrorDialogType.INFO,
                                        getString(R.string.case_type) + " " + getString(R.string.updated));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs when the forward button is pressed. It shows a progress dialog, which finishOrRestart
     * dismisses, and asks the server to move the scanned totals from the original to the created
     * internal order. The response lists the ids of orders that the move deleted.
     */
    private void moveOrderlines() {
        appState.showProgressDialog(getActivity());
        List<ReceiveOrderline> orderlines = convertReceivedOrderlines();
        Call<List<Long>> listCall = W2MOBase.getOrdersService().moveInternalOrderline(warehouseId, campaignId,
                data.getOriginalInternalOrder().internalOrderId, data.getCreatedInternalOrder().internalOrderId, orderlines);
        listCall.enqueue(new RetrofitCallBack<List<Long>>() {
            @Override
            public void onResponse(Call<List<Long>> call, Response<List<Long>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    List<Long> deletedOrders = response.body();
                    // counts the orders already handled; the second completion finishes the flow
                    final int[] counter = new int[1];
                    // No order was deleted, so both orders are marked completed, and whichever
                    // status update finishes second calls finishOrRestart(false).
                    if (deletedOrders == null || deletedOrders.isEmpty()) {
                        getInternalOrderChanged(data.getCreatedInternalOrder(), counter, false);
                        getInternalOrderChanged(data.getOriginalInternalOrder(), counter, false);
                    } else {
                        // Both orders were deleted, so nothing is left to mark and the flow ends
                        // as fully repacked.
                        if (deletedOrders.size() == 2) {
                            finishOrRestart(true);
                        } else {
                            // Otherwise each deleted order is counted at once instead of being
                            // updated, and each order still present gets its status update. The
                            // callbacks of those calls run after this one returns, so the counter
                            // is already set. Example: if only the original order was deleted, the
                            // counter is 1, and the created order's update then finishes the flow
                            // with totallyRepacked true.
                            boolean totallyRepacked = deletedOrders.contains(data.getOriginalInternalOrder().internalOrderId);
                            if (totallyRepacked) {

                                counter[0] = counter[0] + 1;
                            } else {
                                getInternalOrderChanged(data.getOriginalInternalOrder(), counter, totallyRepacked);
                            }
                            if (deletedOrders.contains(data.getCreatedInternalOrder().internalOrderId)) {
                                counter[0] = counter[0] + 1;
                            } else {
                                getInternalOrderChanged(data.getCreatedInternalOrder(), counter, totallyRepacked);
                            }
                        }
                    }
                } else {
                    listener.finishOrRestartDialog(false, response.message());
                }
            }
        });

    }

    /**
     * Builds the move request from the original order's lines only, with one entry per line that
     * has a positive scanned total; lines scanned back down to zero are left out.
     */
    private List<ReceiveOrderline> convertReceivedOrderlines() {
        List<ReceiveOrderline> orderlines = new ArrayList<>();
        for (final InternalOrderlinesRepackInfoDto io : data.getOriginalInternalOrder().internalOrderlines) {
            if (scannedItemsMap.containsKey(io.internalOrderline.getOrderlineId())) {
                int numberOfItems = getNumberOfItemsFromMap(io);
                if (numberOfItems > 0) {
                    orderlines.add(new ReceiveOrderline(io.internalOrderline.getOrderlineId(), io.internalOrderline.getProductId(),
                            numberOfItems));
                }
            }
        }
        return orderlines;
    }

    /**
     * Ends the flow. A full repack hands over to the listener's dialog. Otherwise a dialog that
     * cannot be cancelled offers exit, scanning another case or running again.
     */
    private void finishOrRestart(final boolean allRepacked) {
        appState.dismissProgressDialog();
        if (allRepacked) {
            listener.finishOrRestartDialog();
        } else {
            new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle(R.string.not_completely_repacked)
                    .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            getActivity().finish();
                        }
                    }).setNeutralButton(R.string.scan_next_case, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Scanning the next case drops the created order, reloads the original order
                    // and returns to CreateInternalOrderFragment.
                    data.setCreatedInternalOrder(null);
                    getOrderlines(data.getOriginalInternalOrder().internalOrderId);
                }
            }).setNegativeButton(R.string.run_again, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    listener.restart();
                }
            }).show();
        }
    }

    /**
     * First step of marking one order completed: refreshes its changed timestamp, keeping the old
     * value when the body is null, then calls setInternalOrderStatus with the same shared counter.
     */
    public void getInternalOrderChanged(final InternalOrderSummaryDto internalOrder, final int[] counter,
                                        final boolean totallyRepacked) {

        Call<DateTime> dateTimeCall = W2MOBase.getOrdersService().getInternalOrderChangedDate(warehouseId, campaignId,
                internalOrder.internalOrderId);
        dateTimeCall.enqueue(new RetrofitCallBack<DateTime>() {
            @Override
            public void onResponse(Call<DateTime> call, Response<DateTime> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        internalOrder.changed = response.body();
                    }
                    setInternalOrderStatus(internalOrder, counter, totallyRepacked);
                } else {
                    listener.finishOrRestartDialog(false, response.message());
                }
            }
        });
    }

    /**
     * Sets REPACKING_COMPLETED using the order's changed timestamp. The shared counter ends the
     * flow once two orders are accounted for: a success that sees 0 raises it to 1, and a success
     * that sees 1 calls finishOrRestart. A failed call ends in the listener's dialog instead.
     */
    private void setInternalOrderStatus(final InternalOrderSummaryDto io, final int[] counter,
                                        final boolean totallyRepacked) {
        Call<Boolean> booleanCall = W2MOBase.getOrdersService().setInternalOrderStatus(warehouseId, campaignId, io.internalOrderId,
                InternalOrderStatus.REPACKING_COMPLETED.getStatus(), io.changed, false);
        booleanCall.enqueue(new RetrofitCallBack<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    if (counter[0] == 1) {
                        finishOrRestart(totallyRepacked);
                    } else {
                        counter[0] = counter[0] + 1;
                    }
                } else {
                    listener.finishOrRestartDialog(false, response.message());
                }
            }
        });

    }

    /**
     * Replaces the original order in RepackingData with a fresh copy that includes all its lines,
     * then navigates.
     */
    private void getOrderlines(final long internalOrderId) {
        Call<InternalOrderSummaryDto> dtoCall = W2MOBase.getOrdersService().getInternalOrderWithAllOrderlines(warehouseId,
                campaignId, internalOrderId);
        dtoCall.enqueue(new RetrofitCallBack<InternalOrderSummaryDto>() {
            @Override
            public void onResponse(Call<InternalOrderSummaryDto> call, Response<InternalOrderSummaryDto> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    data.setOriginalInternalOrder(response.body());
                    listener.goToFragment(CreateInternalOrderFragment.class);
                } else {
                    listener.finishOrRestartDialog(false, response.message());
                }
            }
        });
    }

    /**
     * The forward button, titled to finish repacking, performs the move; going back is disabled on
     * this step.
     */
    @Override
    public void onNextNavigationButtonPressed() {
        moveOrderlines();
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
