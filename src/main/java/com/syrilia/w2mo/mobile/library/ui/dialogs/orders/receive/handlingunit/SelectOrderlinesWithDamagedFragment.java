/*
 * Lists the orderlines held in the shared ReceiveOrdersData and lets the user open one orderline,
 * either by tapping it or by scanning a product barcode, and split off a damaged copy of it.
 * provideData builds one OrderlineWithDamagedComponent per orderline into allComponents.
 * shownComponents backs the adapter and holds either every component or only the opened one with
 * its damaged partner. The OK button confirms the opened components into processedComponents and
 * restores the full list. Forward navigation first compares counted quantities with targets, then
 * either runs FinalProcessingLogic or moves on to the next fragment.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.handlingunit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.EntityPickerDialog;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.OrderlineWithDamagedComponent;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ReceiveOrdersData;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.ProductInfo;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.shared.orderlines.OrderlineSummary;
import com.syrilia.w2mo.util.functions.IIn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public class SelectOrderlinesWithDamagedFragment extends NavigationBaseFragment<ReceiveOrdersData> {

    private Button scanButton;
    private Button okButton;
    private ListView listView;
    /**
     * Wraps shownComponents itself rather than a copy, so every change to that list must be
     * followed by notifyDataSetChanged.
     */
    private ArrayAdapter<OrderlineWithDamagedComponent> adapter;

    private AdapterView.OnItemClickListener onListViewItemClickListener;
    private View.OnClickListener onScanButtonClickListener;
    private View.OnClickListener onOkButtonClickListener;

    //To check if orderlines are processed in the dialog
    private final boolean processInDialog;

    //For checking target number of items
    private final boolean showDevination;

    /**
     * When true, provideData rebuilds the components on every call and opens the first one at
     * once, and the deviation check compares only that first component's target.
     */
    private final boolean uniqueProducts;

    /**
     * After provideData this is the very list returned by data.getOrderlines(), so damaged copies
     * added or removed here also change the orderlines held in data.
     */
    private List<OrderlineSummary> orderlines = new ArrayList<>();

    /**
     * Row source for the list view; showComponent narrows it and the OK listener refills it from
     * allComponents.
     */
    private final List<OrderlineWithDamagedComponent> shownComponents = new ArrayList<>();
    /**
     * Components confirmed with the OK button; contains() guards against counting one twice.
     */
    private final Collection<OrderlineWithDamagedComponent> processedComponents = new ArrayList<>();
    /**
     * Every component, including damaged copies created by the damaged button.
     */
    private final Collection<OrderlineWithDamagedComponent> allComponents = new ArrayList<>();

    public SelectOrderlinesWithDamagedFragment(
            ReceiveOrdersData data,
            boolean processInDialog,
            boolean showDevination,
            boolean uniqueProducts
    ) {
        super(data);
        this.processInDialog = processInDialog;
        this.showDevination = showDevination;
        this.uniqueProducts = uniqueProducts;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ro_select_orderline;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners and the adapter are created once, but setupUi runs on every call so the view
        // fields point to the current layout; setupAdapters must come first because setupUi
        // installs what it builds.
        if (!isInitialized()) {
            setupAdapters();
            listener.setSpecialNavigationStatusForward(true);
            listener.setSpecialNavigationStatusBackward(true);
            if (processInDialog) {
                listener.updateNavigationForwardButtonTitle(R.string.complete_inbound);
            }
        }
        setupUi();
        // Runs after setupUi because it uses okButton and the adapter.
        provideData();
    }

    private void setupAdapters() {

        onScanButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product lookup runs asynchronously; no match reports an invalid barcode,
                // several matches open a picker, and exactly one match selects its component
                // directly. A failed response does nothing beyond the base callback.
                getNavigationActivity().scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {
                        Call<List<Product>> call = W2MOBase.getProductService().getProductsByBarcode(warehouseId, barcode);
                        call.enqueue(new RetrofitCallBack<List<Product>>() {
                            @Override
                            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                                super.onResponse(call, response);
                                if (response.isSuccessful()) {
                                    List<Product> selectedProducts = response.body();
                                    if (selectedProducts.isEmpty()) {
                                        barcodeConfirmation.reportInvalidBarcode();
                                    } else if (selectedProducts.size() > 1) {
                                        showChooseProductDialog(selectedProducts);
                                    } else {
                                        selectOrderlineComponent(selectedProducts.get(0));
                                    }
                                }
                            }
                        });
                    }
                });
            }
        };

        onOkButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extended components count as confirmed: each marks the order for creation, is
                // recorded once and writes its values back through updateOrderline.
                okButton.setVisibility(View.GONE);
                for (OrderlineWithDamagedComponent component : shownComponents) {
                    if (component.isExtended()) {
                        data.setCreateOrder(true);
                        if (!processedComponents.contains(component)) processedComponents.add(component);
                        component.updateOrderline();
                    }
                }

                // Restores the full list and collapses every component, so the user returns to the
                // overview of all orderlines.
                shownComponents.clear();
                for (OrderlineWithDamagedComponent component : allComponents) {
                    shownComponents.add(component);
                    component.setExtended(false);
                    scanButton.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // With 3 orderlines and 3 confirmed components, all are checked. Damaged
                // components also go into processedComponents, as their orderlines are in data
                // too. Each component is counted once.
                if (processedComponents.size() == data.getOrderlines().size()) {
                    data.setAllOrderlinesChecked(true);
                } else {
                    okButton.setEnabled(true);
                }
                ((TextView) getActivity().findViewById(R.id.title_order_line)).setText(R.string.ro_orderline);
            }
        };

        final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // getView reuses convertView but calls init on every bind, handing over a damaged-button
        // listener tied to the component at that position.
        adapter = new ArrayAdapter<OrderlineWithDamagedComponent>(
                getActivity(),
                R.layout.ro_orderline_block_element_variable,
                shownComponents
        ) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if(view == null) {
                    view = layoutInflater.inflate(R.layout.ro_orderline_block_element_variable, parent, false);
                }
                OrderlineWithDamagedComponent component = shownComponents.get(position);
                component.init(view, createOnDamagedButtonClick(component));
                return view;
            }
        };

        onListViewItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a row shows the OK button so the opened component can be confirmed.
                OrderlineWithDamagedComponent clickedComponent = (OrderlineWithDamagedComponent) listView.getItemAtPosition(position);
                if (clickedComponent != null) {
                    okButton.setVisibility(View.VISIBLE);
                    showComponent(clickedComponent);
                }
            }
        };
    }

    private void setupUi() {
        TextView textViewTitle = (TextView) getActivity().findViewById(R.id.title_order_line);
        FontUtils.setRobotoFont(getActivity().getApplicationContext(), textViewTitle);
        FontUtils.resizeFontToScreenResolution(textViewTitle, true, getActivity());

        scanButton = (Button) getActivity().findViewById(R.id.scan_barcode_button2);
        // Both buttons start hidden; showComponent and the item click reveal them.
        scanButton.setVisibility(View.GONE);

        okButton = (Button) getActivity().findViewById(R.id.rp_ok_button);
        okButton.setEnabled(true);
        okButton.setVisibility(View.GONE);
        okButton.setOnClickListener(onOkButtonClickListener);

        listView = (ListView) getActivity().findViewById(R.id.orderlines_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onListViewItemClickListener);

        scanButton.setOnClickListener(onScanButtonClickListener);
    }

    @Override
    public Button onPhysicalScanButtonPressed() {
        return scanButton;
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        return true;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return true;
    }

    public void provideData() {
        // && binds tighter than ||, so the lists are rebuilt when uniqueProducts is set, or when
        // data holds a non-null list that differs from the last one. Returning with the same list
        // and uniqueProducts false keeps components and confirmations.
        if (data.getOrderlines() != null && !data.getOrderlines().equals(orderlines) || uniqueProducts) {
            processedComponents.clear();
            shownComponents.clear();
            allComponents.clear();

            orderlines = data.getOrderlines();
            for (OrderlineSummary orderline : orderlines) {
                allComponents.add(new OrderlineWithDamagedComponent(getActivity(), orderline));
                // Counts restart at zero so the user enters every quantity afresh.
                orderline.setNumberOfItems(0);
            }
            shownComponents.addAll(allComponents);
            adapter.notifyDataSetChanged();

            if (uniqueProducts) {
                okButton.setVisibility(View.INVISIBLE);
                // Relies on at least one orderline being present.
                showComponent(shownComponents.get(0));
            }
        }
    }

    /**
     * Narrows the list to the clicked component and its partner and titles the screen with the
     * product name. Fields are editable at once only when the orderline does not require scanning;
     * otherwise the scan button is enabled and a matching scan unlocks them.
     */
    private void showComponent(OrderlineWithDamagedComponent clickedComponent) {
        OrderlineSummary relatedOrderline = clickedComponent.getOrderline();
        ((TextView) getActivity().findViewById(R.id.title_order_line)).setText(relatedOrderline.getProductName());
        shownComponents.clear();
        addComponent(clickedComponent, getRelatedComponent(clickedComponent));
        clickedComponent.setExtended(true);
        clickedComponent.setEnabled(!clickedComponent.getOrderline().isRequireScanning());

        scanButton.setVisibility(View.VISIBLE);
        scanButton.setEnabled(relatedOrderline.isRequireScanning());
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the original before its damaged copy whichever was clicked: clicked damaged D with
     * original O gives [O, D], and clicked O with partner D also gives [O, D].
     */
    private void addComponent(OrderlineWithDamagedComponent clickedComponent, @Nullable OrderlineWithDamagedComponent relatedComponent) {
        if (relatedComponent != null) {
            if (clickedComponent.isDamaged()) {
                shownComponents.add(relatedComponent);
                shownComponents.add(clickedComponent);
            } else {
                shownComponents.add(clickedComponent);
                shownComponents.add(relatedComponent);
            }
        } else {
            shownComponents.add(clickedComponent);
        }
    }

    /**
     * Returns the partner of the clicked component. A damaged component gives its
     * linked original, and an original gives the first damaged component with the same orderline
     * id. The partner is extended and gets the same enabled state as the clicked one.
     */
    private OrderlineWithDamagedComponent getRelatedComponent(OrderlineWithDamagedComponent clickedComponent) {
        OrderlineWithDamagedComponent relatedComponent = null;
        if (clickedComponent.isDamaged()) {
            relatedComponent = clickedComponent.getNotDamagedComponent();
        } else {
            for (OrderlineWithDamagedComponent component : allComponents) {
                if (component.isDamaged() && component.getOrderline().getOrderlineId() == clickedComponent.getOrderline().getOrderlineId()) {
                    relatedComponent = component;
                    break;
                }
            }
        }
        if (relatedComponent != null) {
            relatedComponent.setExtended(true);
            relatedComponent.setEnabled(!clickedComponent.getOrderline().isRequireScanning());
        }
        return relatedComponent;
    }

    /**
     * Searches only shownComponents, so with an orderline open only that orderline or its copy can
     * match. On a match it unlocks the component and its damaged partner, hides the warning and
     * disables further scanning.
     */
    private void selectOrderlineComponent(Product newProduct) {
        OrderlineWithDamagedComponent selectedComponent = findComponentByProductId(newProduct);
        if (selectedComponent == null) {
            Toast.makeText(SelectOrderlinesWithDamagedFragment.this.getActivity(), R.string.the_product_wasnt_found, Toast.LENGTH_LONG).show();
        } else {
            selectedComponent.setEnabled(true);
            getActivity().findViewById(R.id.warning_message).setVisibility(View.GONE);
            scanButton.setEnabled(false);
            enableDamagedComponent(selectedComponent.getOrderline().getOrderlineId());
            adapter.notifyDataSetChanged();
        }
    }

    private void showChooseProductDialog(final List<Product> products) {
        final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows use a ProductInfo holder cached in the view tag; the chosen product goes through
        // the same selection path as a single scan match.
        final EntityPickerDialog<Product> productEntityPickerDialog = new EntityPickerDialog<>(getActivity(), products);
        productEntityPickerDialog.setAdapter(new ArrayAdapter<Product>(
                getActivity(),
                android.R.layout.simple_list_item_single_choice,
                products)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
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
        });
        productEntityPickerDialog.show(new IIn<Product>() {
            @Override
            public void in(Product selectedProduct) {
                selectOrderlineComponent(selectedProduct);
            }
        });
    }

    /**
     * Enables only the first damaged component with this orderline id.
     */
    private void enableDamagedComponent(int orderlineId) {
        for (OrderlineWithDamagedComponent component : allComponents) {
            if (component.isDamaged() && component.getOrderline().getOrderlineId() == orderlineId) {
                component.setEnabled(true);
                break;
            }
        }
    }


    @Nullable
    private OrderlineWithDamagedComponent findComponentByProductId(Product newProduct) {
        OrderlineWithDamagedComponent selectedComponent = null;

        // The first shown component whose product id matches wins.
        for (OrderlineWithDamagedComponent component : shownComponents) {
            long componentProductId = component.getOrderline().getProductId();
            if (componentProductId == newProduct.getId()) {
                selectedComponent = component;
                break;
            }
        }
        return selectedComponent;
    }






    /**
     * Toggles the damaged copy of a row. On an original it creates a linked copy with a count of
     * zero and the same target, and disables the original's damaged button so it gets one copy
     * this way. On a copy it removes the copy everywhere and re-enables the damaged button on the
     * first shown row, which addComponent ordering makes the original.
     */
    private View.OnClickListener createOnDamagedButtonClick(final OrderlineWithDamagedComponent component) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Made before the branch; the removal branch uses it only for its orderline id.
                OrderlineSummary newDamagedOrderline = new OrderlineSummary(component.getOrderline());
                if (component.isDamaged()) {
                    removeOrderline(newDamagedOrderline);
                    allComponents.remove(component);
                    processedComponents.remove(component);
                    shownComponents.remove(component);
                    if (!shownComponents.isEmpty()) shownComponents.get(0).setDamagedButtonEnabled(true);
                } else {
                    OrderlineWithDamagedComponent damagedComponent = new OrderlineWithDamagedComponent(SelectOrderlinesWithDamagedFragment.this.getActivity(), newDamagedOrderline);
                    damagedComponent.setTargetNumberOfItems(component.getTargetNumberOfItems());
                    newDamagedOrderline.setNumberOfItems(0);
                    // Adding to orderlines also adds the copy to data's list, as the two are the
                    // same list.
                    orderlines.add(newDamagedOrderline);

                    damagedComponent.setExtended(true);
                    damagedComponent.setEnabled(true);
                    damagedComponent.setDamaged(true);

                    allComponents.add(damagedComponent);
                    shownComponents.add(damagedComponent);
                    component.setDamagedButtonEnabled(false);

                    //Create link between this two components
                    damagedComponent.setNotDamagedComponent(component);
                }
                adapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Uses the iterator's remove so the list can shrink while being walked; every damaged
     * orderline with the matching id is dropped.
     */
    private void removeOrderline(OrderlineSummary newDamagedOrderline) {
        Iterator<OrderlineSummary> iterator = orderlines.iterator();
        while (iterator.hasNext()) {
            OrderlineSummary next = iterator.next();
            if (next.isDamaged() && next.getOrderlineId() == newDamagedOrderline.getOrderlineId()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onNextNavigationButtonPressed() {

        // With uniqueProducts the first component's target is compared with the counts of every
        // shown row. Target 10 with 8 on the original and 2 on the damaged copy gives 10 and
        // passes.
        if (showDevination && uniqueProducts
                && shownComponents.get(0).getTargetNumberOfItems() != getSelectedNumberOfItems()) {
            showQuantityDeviationDialog(shownComponents.get(0));
        } else if (showDevination && !uniqueProducts && getAllTargetNumbersOfItem() != getSelectedNumberOfItems()) {
            showQuantityDeviationDialog(shownComponents.get(0));
        } else if (processInDialog) {
            FinalProcessingLogic logic = new FinalProcessingLogic(getActivity(), processInDialog, uniqueProducts, data.getOrder().returnOrder, data, appState, listener);
            logic.processOrderlines();
        } else {
            // Confirms any open component before moving on, as the back button also does.
            hideExtended();
            listener.forceShowNextFragment();
        }
    }

    /**
     * Damaged copies are skipped because they carry their original's target; an original targeting
     * 10 with its copy yields 10, not 20.
     */
    private int getAllTargetNumbersOfItem() {
        int all = 0;
        for (OrderlineWithDamagedComponent component : shownComponents) {
            if(!component.isDamaged()) all += component.getTargetNumberOfItems();
        }
        return all;
    }

    private int getSelectedNumberOfItems() {
        int selectedNumber = 0;
        // Damaged rows count here, so items split off as damaged still meet the target.
        for (OrderlineWithDamagedComponent component : shownComponents) {
            selectedNumber += component.getOrderline().getNumberOfItems();
        }
        return selectedNumber;
    }

    @Override
    public void onBackNavigationButtonPressed() {
        hideExtended();
        listener.forceShowPreviousFragment();
    }


    /**
     * Shows the pieces, cases and pallets of one component with its orderline total; OK reopens
     * that component for correction and shows the OK button only when orderlines are not unique.
     */
    private void showQuantityDeviationDialog(final OrderlineWithDamagedComponent component) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.quantity_confirmation_dialog, null);

        TextView piecesTv = (TextView) dialogLayout.findViewById(R.id.dialog_pieces);
        TextView casesTv = (TextView) dialogLayout.findViewById(R.id.dialog_cases);
        TextView palletsTv = (TextView) dialogLayout.findViewById(R.id.dialog_pallets);
        TextView total = (TextView) dialogLayout.findViewById(R.id.dialog_total);

        piecesTv.setText(String.valueOf(component.getNumberOfPieces().getValue()));
        casesTv.setText(String.valueOf(component.getNumberOfCases().getValue()));
        palletsTv.setText(String.valueOf(component.getNumberOfPallets().getValue()));
        total.setText(String.valueOf(component.getOrderline().getNumberOfItems()));

        new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!uniqueProducts) {
                            okButton.setVisibility(View.VISIBLE);
                        }
                        scanButton.setVisibility(View.VISIBLE);
                        showComponent(component);
                    }
                }).setTitle(R.string.deviation_in_quantities)
                .setView(dialogLayout)
                .show();
    }

    /**
     * Clicking OK once confirms every extended component, so the loop stops at the first one
     * found.
     */
    private void hideExtended() {
        for (OrderlineWithDamagedComponent component : shownComponents) {
            if (component.isExtended()) {
                okButton.callOnClick();
                break;
            }
        }
    }
}
