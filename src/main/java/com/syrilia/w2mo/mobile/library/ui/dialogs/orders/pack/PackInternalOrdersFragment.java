/*
 * Shows one order's internal orders as one row per orderline and prints the order's delivery note.
 * Tapping pack marks the row's item and sets its InternalOrder to PACKED_AND_CHECKED. That object
 * is shared by all rows of the internal order, so the status check counts all of them as packed.
 * Print is enabled once every row is packed, or at once for cross-docking orders. Printing first
 * compares the first internal order's changed date with the server's, then fetches delivery-note
 * documents. After a successful print callback, internal orders are updated one at a time in list
 * order, each success reducing stock for its lines, and after the last one the activity's
 * confirmation resets to the list.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.pack;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.PrintedDocumentApi;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.PackInternalOrderInfo;
import com.syrilia.w2mo.mobile.library.entities.domain.DocumentType;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderPackInfo;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlinesPackInfoDto;
import com.syrilia.w2mo.mobile.library.ui.dialogs.DialogChooser;
import com.syrilia.w2mo.shared.documents.PrintedDocument;
import com.syrilia.w2mo.shared.documents.printers.DeliveryNotePrinterParameters;
import com.syrilia.w2mo.shared.documents.printers.IPrintedDocumentParameters;
import com.syrilia.w2mo.util.functions.IIn;
import com.syrilia.w2mo.util.functions.IIn2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment that lists the internal orderlines of an order for packing and prints its delivery note
 */
public class PackInternalOrdersFragment extends Fragment {

    /**
     * Built through a constructor argument rather than arguments; a fragment that the platform
     * recreates has none, shows nothing and is replaced by the activity's list.
     */
    private final PackInternalOrderInfo packInternalOrderInfo;
    /**
     * Set in onCreateView; the callbacks use it for the app state, showMessage and dialogs.
     */
    private PackInternalOrderActivity activity;
    /**
     * Shared with every row holder, which may enable it too.
     */
    private Button printBtn;

    /**
     * Leaves the info null, so onCreateView returns an empty layout.
     */
    public PackInternalOrdersFragment() {
        this(null);
    }

    public PackInternalOrdersFragment(PackInternalOrderInfo packInternalOrderInfo) {
        this.packInternalOrderInfo = packInternalOrderInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pack_internal_order, null);
        if (packInternalOrderInfo == null) {
            return view;
        }

        printBtn = (Button) view.findViewById(R.id.scan_book_order_btn);

        activity = (PackInternalOrderActivity) getActivity();

        initPrintBtn();

        initOrderlinessList(view);

        return view;
    }

    private void initPrintBtn() {
        printBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled against repeated taps. Only the document chooser enables it again, so
                // an outdated order or a failed call leaves it disabled.
                printBtn.setEnabled(false);

                // Only the first internal order's changed date is checked, and get(0) needs at
                // least one internal order.
                final Call<DateTime> dateTimeCall = W2MOBase.getOrdersService().getInternalOrderChangedDate(activity.getAppState().getCurrentWarehouseId(), activity.getAppState().getCurrentCampaignId(), packInternalOrderInfo.internalOrders.get(0).internalOrder.id);

                dateTimeCall.enqueue(new RetrofitCallBack<DateTime>() {
                    @Override
                    public void onResponse(Call<DateTime> call, Response<DateTime> response) {
                        super.onResponse(call, response);

                        if (response.isSuccessful()) {
                            // On a mismatch a toast and a blocking dialog are both shown;
                            // dismissing the dialog rebuilds the order list through the activity.
                            if (packInternalOrderInfo.internalOrders.get(0).internalOrder.changed.equals(response.body())) {
                                startPrinting();
                            } else {
                                Toast.makeText(getActivity(), R.string._internal_order_is_outdated, Toast.LENGTH_LONG).show();

                                activity.showMessage(R.string._internal_order_is_outdated);
                            }
                        }
                    }
                });
            }
        });
    }

    private void startPrinting() {
        // The parameters name one order: its tenant and a single-element list holding its id.
        final IPrintedDocumentParameters deliveryNotePrinterParameters = new DeliveryNotePrinterParameters(packInternalOrderInfo.order.tenantId, Collections.singletonList(packInternalOrderInfo.order.orderId));

        // The handler from createDeliveryNoteHandler starts the status updates once the call it
        // receives succeeds.
        PrintedDocumentApi.getPrintedDocumentsByType(getActivity(), activity.getAppState().getCurrentWarehouseId(), DocumentType.DELIVERY_NOTE_TYPE, deliveryNotePrinterParameters, createDeliveryNoteHandler(), null, getPrintedDocumentsChooser());
    }

    private IIn2<List<PrintedDocument>, IIn<PrintedDocument>> getPrintedDocumentsChooser() {
        return new IIn2<List<PrintedDocument>, IIn<PrintedDocument>>() {
            @Override
            public void in(List<PrintedDocument> printedDocuments, IIn<PrintedDocument> onClick) {
                // Showing the chooser is the point where the print button becomes usable again.
                DialogChooser.showChoosePrintedDocumentDialog(activity, printedDocuments, onClick);
                printBtn.setEnabled(true);
            }
        };
    }

    private RetrofitCallBack<Void> createDeliveryNoteHandler() {
        return new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);

                if (response.isSuccessful()) {

                    // Shared by the update function and every status handler; each success reads
                    // and bumps it to find the next internal order.
                    final AtomicInteger currentOrderIndex = new AtomicInteger(0);

                    final IIn2<InternalOrderPackInfo, Boolean> updateInternalOrderFunction = new IIn2<InternalOrderPackInfo, Boolean>() {
                        @Override
                        public void in(final InternalOrderPackInfo orderPackInfo, final Boolean internalOrderResult) {
                            final RetrofitCallBack<Boolean> updateInternalOrderStatusHandler = createUpdateInternalOrderStatusHandler(activity, this, currentOrderIndex);

                            // An internal order in any other status sends no request, so no
                            // handler runs, the chain ends there and no completion message is
                            // shown.
                            if (orderPackInfo.internalOrder.status == InternalOrderStatus.PACKED_AND_CHECKED.getIndexKey()) {
                                // The stored changed date is sent along with the new status.
                                final Call<Boolean> booleanCall = W2MOBase.getOrdersService().setInternalOrderStatus(activity.getAppState().getCurrentWarehouseId(), activity.getAppState().getCurrentCampaignId(), orderPackInfo.internalOrder.id, InternalOrderStatus.PACKED_AND_CHECKED.getStatus(), orderPackInfo.internalOrder.changed, false);
                                booleanCall.enqueue(updateInternalOrderStatusHandler);
                            }
                        }
                    };

                    // getAndIncrement returns 0 and leaves 1, so the handler's index - 1 points at
                    // the internal order just updated.
                    final InternalOrderPackInfo firstOrder = packInternalOrderInfo.internalOrders.get(currentOrderIndex.getAndIncrement());

                    // The Boolean argument is not read by the function.
                    updateInternalOrderFunction.in(firstOrder, false);
                }
            }
        };
    }

    /**
     * Trace with three internal orders: after the first success the index is 1, stock is reduced
     * for order 0 and order 1 is sent; next the index is 2, reducing order 1 and sending order 2;
     * then the index is 3, stock is reduced for order 2, 3 is not below size 3, and the completion
     * message shows.
     */
    private RetrofitCallBack<Boolean> createUpdateInternalOrderStatusHandler(final PackInternalOrderActivity activity, final IIn2<InternalOrderPackInfo, Boolean> updateOrderStatusFunction, final AtomicInteger currentOrderIndex) {
        return new RetrofitCallBack<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                super.onResponse(call, response);

                if (response.isSuccessful()) {
                    final int index = currentOrderIndex.getAndIncrement();
                    final List<InternalOrderPackInfo> internalOrders = packInternalOrderInfo.internalOrders;
                    // Stock of the order just updated is reduced only once its status update succeeded;
                    // these requests are not awaited.
                    addStockLevel(internalOrders.get(index - 1));
                    final InternalOrderPackInfo firstOrder = internalOrders.size() > index ? internalOrders.get(index) : null;
                    if (firstOrder == null) {
                        activity.showMessage(R.string.action_executed);
                    } else {
                        // The response body is forwarded but is ignored by the update function.
                        updateOrderStatusFunction.in(firstOrder, response.body());
                    }
                }
            }
        };
    }

    /**
     * Each orderline sends a negative quantity, so a line of 5 items adds -5. Responses are not
     * handled beyond the base callback.
     */
    private void addStockLevel(InternalOrderPackInfo orderPackInfo) {
        for (InternalOrderlinesPackInfoDto internalOrderline : orderPackInfo.internalOrderlines) {
            final Call<Void> voidCall = W2MOBase.getStockService().addStockLevel(activity.getAppState().getCurrentWarehouseId(), internalOrderline.getProductId(), internalOrderline.getRackId(), internalOrderline.getBinId(), internalOrderline.getNumberOfItems() * -1);
            voidCall.enqueue(new RetrofitCallBack<Void>() {
            });
        }
    }

    private void initOrderlinessList(View view) {
        // Cross-docking orders can print without packing any row first.
        if (packInternalOrderInfo.order.crossDocking) {
            printBtn.setEnabled(true);
        }

        ListView listView = (ListView) view.findViewById(R.id.book_outbound_orderline_list);
        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final List<PackInternalOrdersItem> packInternalOrdersItems = getPackInternalOrdersItems();

        // getView is overridden, so the base class does not inflate rows from the resource id;
        // only the list is used by it.
        ListAdapter adapter = new ArrayAdapter<PackInternalOrdersItem>(activity.getApplicationContext(), R.layout.pack_internal_order_item, packInternalOrdersItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                PackInternalOrderHolder viewHolder;

                View v = convertView;

                // A new row gets a holder stored in its tag; a recycled row reuses the holder and
                // its cached views.
                if (v == null) {
                    v = layoutInflater.inflate(R.layout.pack_internal_order_item, null);
                    viewHolder = new PackInternalOrderHolder(getActivity(), activity.getAppState().getCurrentWarehouseId());
                    viewHolder.init(v);

                    v.setTag(viewHolder);
                } else {
                    viewHolder = (PackInternalOrderHolder) v.getTag();
                }

                final PackInternalOrdersItem orderPackInfo = packInternalOrdersItems.get(position);

                // A fresh listener is built on every bind so that it captures this position's item
                // and the holder's button.
                viewHolder.provideValues(orderPackInfo, packInternalOrdersItems, getOnPackListener(orderPackInfo, viewHolder.getPackBtn(), packInternalOrdersItems), printBtn);
                return v;
            }
        };

        listView.setAdapter(adapter);
    }

    /**
     * Changes in-memory state only. The status is set on the shared InternalOrder, but isPacked
     * and the disabled button apply to this row alone, so other lines of the same internal order
     * keep enabled buttons.
     */
    private View.OnClickListener getOnPackListener(final PackInternalOrdersItem orderPackInfo, final Button packBtn, final Iterable<PackInternalOrdersItem> packInternalOrdersItems) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packBtn.setEnabled(false);
                orderPackInfo.setPacked(true);
                orderPackInfo.internalOrder.status = InternalOrderStatus.PACKED_AND_CHECKED.getIndexKey();

                checkAllPacked(packInternalOrdersItems);
            }
        };
    }

    /**
     * Same rule as the holder's check: it returns at the first unpacked item and only ever
     * enables.
     */
    private void checkAllPacked(final Iterable<PackInternalOrdersItem> internalOrders) {
        for (PackInternalOrdersItem packInternalOrdersItem : internalOrders) {
            if (packInternalOrdersItem.internalOrder.status != InternalOrderStatus.PACKED_AND_CHECKED.getIndexKey()) {
                return;
            }
        }

        printBtn.setEnabled(true);
    }

    /**
     * Internal order A with lines a1 and a2, and B with b1, give three rows: A/a1 as header, A/a2,
     * and B/b1 as header. An internal order with no lines gives no row and never gets a header.
     */
    private List<PackInternalOrdersItem> getPackInternalOrdersItems() {
        final List<PackInternalOrdersItem> internalOrdersItems = new ArrayList<>();

        for (InternalOrderPackInfo orderPackInfo : packInternalOrderInfo.internalOrders) {
            boolean isHeader = true;

            for (InternalOrderlinesPackInfoDto orderlinesPackInfoDto : orderPackInfo.internalOrderlines) {
                internalOrdersItems.add(new PackInternalOrdersItem(orderPackInfo.internalOrder, orderlinesPackInfoDto.getProductId(), orderlinesPackInfoDto.pieces, orderlinesPackInfoDto.cases, orderlinesPackInfoDto.pallets, isHeader, false));
                isHeader = false;
            }
        }

        return internalOrdersItems;
    }
}
