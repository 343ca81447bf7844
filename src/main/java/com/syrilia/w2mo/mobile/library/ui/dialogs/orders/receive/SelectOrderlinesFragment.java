/*
 * Drives the receive-orders step where the user confirms order lines one at a time, optionally by
 * scanning a product barcode. doNotifyDataSetChanged rebuilds the row list from the order data,
 * and a barcode is looked up through getProducts, resolved to one product and then to one row by
 * selectOrderlineComponent. While a row is selected, the other rows are parked in
 * notScannedComponents and the list shows only that row; confirming it brings them back and
 * records its product id. Once the count of recorded ids reaches the number of order lines,
 * scanning is disabled and the process button is enabled, which hands the fragment back to the
 * listener.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.EntityPickerDialog;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.ProductInfo;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;
import com.syrilia.w2mo.shared.orderlines.OrderlineSummary;
import com.syrilia.w2mo.util.functions.IIn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SelectOrderlinesFragment extends BaseFragment<ReceiveOrdersData> {

    /**
     * Backed by components, so every change to that list must be followed by notifyDataSetChanged
     * to refresh the rows.
     */
    private ArrayAdapter<OrderlineComponent> adapter;
    private Button scanButton;
    private Button runButton;
    private ProgressDialog progressDialog;

    /**
     * Rows currently shown in the list; shrinks to a single row while a scanned product is being
     * confirmed.
     */
    private final List<OrderlineComponent> components = new ArrayList<>();
    /**
     * Rows hidden while one row is selected; they are put back into components when that row is
     * confirmed.
     */
    private final Collection<OrderlineComponent> notScannedComponents = new ArrayList<>();
    /**
     * Product ids of confirmed rows; its size is compared with the order line count to decide when
     * processing may start.
     */
    private final Collection<Long> processedProductIds = new ArrayList<>();

    public SelectOrderlinesFragment(ReceiveOrdersData data) {
        super(data);
    }

    @Override
    public void doNotifyDataSetChanged() {
        // Needs onActivityCreated to have run first, because adapter and scanButton are only
        // assigned there. Tracking state is cleared so confirmations from an earlier data set are
        // not counted against the new one.
        if (data.getOrderlines() != null) {
            processedProductIds.clear();
            notScannedComponents.clear();
            components.clear();
            for (OrderlineSummary orderlineSummary : data.getOrderlines()) {
                components.add(new OrderlineComponent(activity, orderlineSummary));
            }
            adapter.notifyDataSetChanged();
            ((BarcodeScanActivity) activity).initForBarcodeScan();
        }
        // The scan button is enabled only if at least one shown row requires scanning; with no
        // rows it stays disabled.
        scanButton.setEnabled((containsOrderlineToScan()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ro_select_orderline, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView textViewTitle = (TextView) activity.findViewById(R.id.title_order_line);
        FontUtils.setRobotoFont(activity.getApplicationContext(), textViewTitle);
        FontUtils.resizeFontToScreenResolution(textViewTitle, true, activity);

        activity.findViewById(R.id.rp_ok_button).setVisibility(View.INVISIBLE);

        // Assigned before initScanButton, which reads it.
        scanButton = (Button) activity.findViewById(R.id.scan_barcode_button2);
        initScanButton();
        initRunButton();
        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListView listView = (ListView) activity.findViewById(R.id.orderlines_list);
        adapter = new ArrayAdapter<OrderlineComponent>(activity, R.layout.ro_orderline_block_element, components) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so the component is bound again with fresh listeners on every
                // call rather than only when a view is inflated.
                if (null == convertView) {
                    convertView = layoutInflater.inflate(R.layout.ro_orderline_block_element, parent, false);
                }
                OrderlineComponent component = components.get(position);
                component.init(convertView, createOkOnClickListener(component), createNewBatchOnClickListener(component));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
    }

    private void initScanButton() {
        // Reflects only the rows present at this point; doNotifyDataSetChanged sets it again when
        // order lines arrive.
        scanButton.setEnabled((containsOrderlineToScan()));
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BarcodeScanActivity) activity)
                        .scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
                            @Override
                            public void processBarcode(String barcode, IBarcodeConfirmation barcodeConfirmation) {
                                // The confirmation object is passed on so a barcode that matches
                                // no product can be reported back to the scanner.
                                getProducts(barcode, barcodeConfirmation);
                            }
                        });
            }
        });
    }

    @Override
    public Button onPhysicalScanButtonPressed() {
        // The hardware scan key triggers the same action as this button.
        return scanButton;
    }

    private void initRunButton() {
        runButton = (Button) activity.findViewById(R.id.process_button);
        runButton.setVisibility(View.VISIBLE);
        runButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The process button turns off once used; the OK handler turns it back on after
                // every order line is confirmed.
                runButton.setEnabled(false);
                hideWarningMessage(null);
                components.clear();
                // Any rows still parked for a pending selection are restored before the listener
                // is told the data changed.
                components.addAll(notScannedComponents);
                adapter.notifyDataSetChanged();
                listener.onDataSetChanged(SelectOrderlinesFragment.this);
            }
        });
    }


    private View.OnClickListener createOkOnClickListener(final OrderlineComponent component) {
        return new View.OnClickListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onClick(final View button) {
                // The item count is read from the row that holds the clicked button.
                NumberPicker iolNewItems = (NumberPicker) findRowView(button).findViewById(R.id.ro_number_of_items);
                new AlertDialog.Builder(activity)
                        .setMessage(getString(R.string.msg_confirm_entered_items, iolNewItems.getValue()))
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // An order is flagged for creation as soon as one confirmed row
                                // reports a changed item count.
                                if (component.isItemsChange()) {
                                    data.setCreateOrder(true);
                                }
                                component.updateOrderline();
                                // Parked rows return before the confirmed row is removed, so the
                                // list ends up as every unconfirmed row. For example, with rows A,
                                // B and C and A selected, the list is back to B and C after
                                // confirming A.
                                components.addAll(notScannedComponents);
                                processedProductIds.add(component.getOrderline().getProductId());
                                components.remove(component);
                                adapter.notifyDataSetChanged();
                                scanButton.setEnabled(containsOrderlineToScan());
                                notScannedComponents.clear();
                                // Duplicate ids are counted too. With three order lines, the third
                                // confirmation makes the size 3, which hides the clicked OK
                                // button, disables scanning and enables the process button.
                                if (processedProductIds.size() == data.getOrderlines().size()) {
                                    button.setVisibility(View.INVISIBLE);
                                    runButton.setEnabled(true);
                                    scanButton.setEnabled(false);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        };
    }

    private View.OnClickListener createNewBatchOnClickListener(final OrderlineComponent component) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is dismissed once any response or failure arrives.
                progressDialog = ProgressDialog.show(activity, "", "", true);

                final OrderlineSummary orderline = component.getOrderline();
                // Asks the server for a new batch of this row's product in the current warehouse,
                // using the batch text typed into the row and the order line's validity dates.
                Call<Product> call = W2MOBase.getProductService().createNewProductBatch(
                        appState.getCurrentWarehouseId(),
                        orderline.getProductId(),
                        component.getBatchEditText().getText().toString(),
                        orderline.getValidTo(),
                        orderline.getValidFrom());

                call.enqueue(new RetrofitCallBack<Product>() {
                    @Override
                    public void onFailure(Call<Product> call, Throwable t) {
                        // Dismissed before delegating, so the progress dialog closes even if the
                        // base callback reports the error.
                        progressDialog.dismiss();
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(Call<Product> call, Response<Product> response) {
                        progressDialog.dismiss();
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            final Product product = response.body();
                            // The order line is switched to the returned batch product, so later
                            // confirmation and scanning match the new product id.
                            orderline.setProductId(product.getId());
                            orderline.setProductName(product.getName());
                            orderline.setBatch(product.batch);
                            orderline.setValidFrom(product.validFrom);
                            orderline.setValidTo(product.validTo);
                            new AlertDialog.Builder(activity)
                                    .setTitle(R.string.batch)
                                    .setMessage(getString(R.string.batch_created))
                                    .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                        }
                                    })
                                    .show();
                        }
                    }
                });
            }
        };
    }

    /**
     * Stops at the first row that requires scanning; an empty list gives false.
     */
    private boolean containsOrderlineToScan() {
        boolean containOrderlineWithBarcode = false;
        for (OrderlineComponent component : components) {
            if (component.getOrderline().isRequireScanning()) {
                containOrderlineWithBarcode = true;
                break;
            }
        }
        return containOrderlineWithBarcode;
    }

    public void getProducts(String barcode, final IBarcodeConfirmation barcodeConfirmation) {
        // Looks the barcode up in this fragment's warehouse. An unsuccessful response is left to
        // the base callback and changes nothing here.
        Call<List<Product>> call = W2MOBase.getProductService().getProductsByBarcode(warehouseId, barcode);
        call.enqueue(new RetrofitCallBack<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    List<Product> products = response.body();
                    // No match marks the barcode invalid, several matches let the user pick one,
                    // and exactly one match is selected directly.
                    if (products.isEmpty()) {
                        barcodeConfirmation.reportInvalidBarcode();
                    } else if (products.size() > 1) {
                        showChooseProductDialog(products);
                    } else {
                        selectOrderlineComponent(products.get(0));
                    }
                }
            }
        });
    }

    private void selectOrderlineComponent(Product product) {
        // Only rows that are shown and require scanning can match, so a product belonging to an
        // unscannable or already confirmed row gives the not-found error.
        OrderlineComponent selectedOrderlineComponent = findComponentByProductId(product);
        if (null == selectedOrderlineComponent) {
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.the_product_wasnt_found);
        } else {
            selectedOrderlineComponent.enableComponent();
            // Scanning stays off until the selected row is confirmed, since only one row can be
            // parked against at a time.
            scanButton.setEnabled(false);
            // components still holds the selected row at this point, so it is removed from the
            // parked copy right after copying.
            notScannedComponents.addAll(components);
            notScannedComponents.remove(selectedOrderlineComponent);
            components.clear();
            components.add(selectedOrderlineComponent);
            adapter.notifyDataSetChanged();
        }
    }

    private void showChooseProductDialog(final List<Product> products) {
        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        EntityPickerDialog<Product> productEntityPickerDialog = new EntityPickerDialog<>(activity, products);
        ArrayAdapter<Product> productInfoArrayAdapter = new ArrayAdapter<Product>(
                activity, android.R.layout.simple_list_item_single_choice, products) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The ProductInfo holder is stored as the view tag, so recycled rows reuse their
                // looked-up child views.
                final ProductInfo viewHolder;
                if(null == convertView) {
                    convertView = layoutInflater.inflate(R.layout.product_info_dialog, parent, false);
                    viewHolder = new ProductInfo();
                    viewHolder.init(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ProductInfo) convertView.getTag();
                }
                Product product = products.get(position);
                viewHolder.provideValues(product);
                return convertView;
            }
        };
        productEntityPickerDialog.setAdapter(productInfoArrayAdapter);
        productEntityPickerDialog.show(new IIn<Product>() {
            @Override
            public void in(Product entity) {
                // A picked product goes through the same row matching as a single barcode hit.
                selectOrderlineComponent(entity);
            }
        });
    }

    /**
     * Climbs parents until the next parent is the ListView, returning the row that holds the given
     * view. If there is no ListView above it, this returns the topmost ancestor that is a View.
     */
    private View findRowView(View view) {
        View row = view;
        while (row.getParent() instanceof View && !(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private OrderlineComponent findComponentByProductId(Product product) {
        // A null product or no match both give null, and the first matching row wins.
        if (null != product) {
            for (OrderlineComponent component : components) {
                long productId = component.getOrderline().getProductId();
                if (productId == product.getId() && component.getOrderline().isRequireScanning()) {
                    return component;
                }
            }
        }
        return null;
    }
}
