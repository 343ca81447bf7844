/*
 * Lets the user pick one released internal order for the current transport process and turns it
 * into a pick cart on the shared data's vehicle. doNotifyDataSetChanged acts only while the shared
 * PickCartData has a transport process and a vehicle but no internal order. In that case it builds
 * the list UI on first use, resets paging and fetches the first page; reaching the bottom or
 * pulling to refresh fetches more. The process button, once an order is selected, runs three
 * chained server calls: calculate the pick cart, delete the vehicle's positions, then assign the
 * order to the vehicle. Each failing step re-enables the button and the list so the user can
 * retry.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.syrilia.w2mo.core.shared.dtos.cases.CasePackAlgorithm;
import com.syrilia.w2mo.core.shared.dtos.cases.CasesCartAssignAlgorithm;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderInfoAndQuantity;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.dto.PickCartCalculationParameters;
import com.syrilia.w2mo.mobile.library.entities.LevelPackedCase;
import com.syrilia.w2mo.mobile.library.entities.PickCartResults;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.PullToRefreshListView;
import com.syrilia.w2mo.util.time.TimeFormat;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment bound to a PickCartData. changeStockAvailabilityColor decides whether each row shows
 * its sixth row and gets an availability background.
 */
public class ChooseInternalOrder extends BaseFragment<PickCartData> {
    /**
     * Page size for each fetch. A page shorter than this marks the list as fully loaded.
     */
    private static final int INTERNAL_ORDER_COUNT = 20;

    /**
     * Backing list handed to the ArrayAdapter, so the adapter's clear and add change this list
     * too, and its size is the offset of the next page. It is created in onActivityCreated, which
     * must run before setupUi builds the adapter.
     */
    private List<InternalOrderInfoAndQuantity> internalOrders;
    private PullToRefreshListView listView;
    private TextView footerTextView;
    private View footerProgressBar;
    private ArrayAdapter<InternalOrderInfoAndQuantity> arrayAdapter;
    /**
     * Set while a page request is in flight, so the scroll listener does not start a second one.
     */
    private boolean listViewLoadingMore;
    /**
     * Set once a short, empty or failed page arrives. It stops scroll-driven paging until
     * onChangeNotifications resets it.
     */
    private boolean listViewAllInternalOrdersAreLoaded;
    /**
     * Base offset added to the loaded count. It is only ever set to 0 here, so the offset equals
     * the number of orders already loaded.
     */
    private int startRecord;
    private final boolean changeStockAvailabilityColor;
    private Button processButton;
    /**
     * Order picked by tapping a row. Rows compare their ids against it to highlight themselves,
     * and the process button refuses to run without it.
     */
    private InternalOrderInfoAndQuantity selectedInternalOrder;

    public ChooseInternalOrder(PickCartData data, boolean changeStockAvailabilityColor) {
        super(data);
        this.changeStockAvailabilityColor = changeStockAvailabilityColor;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        internalOrders = new ArrayList<>();
        startRecord = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pc_choose_order, container, false);
    }

    @Override
    protected void doNotifyDataSetChanged() {
        // Reloads only while the order is still to be chosen. Once the data holds an internal
        // order, later notifications leave the list as it is.
        if ((data.getTransportProcess() != null) && (data.getVehicle() != null) && (data.getInternalOrder() == null)) {
            onChangeNotifications();
        }
    }

    @Override
    public void restart() {
        super.restart();
        // The views exist only after setupUi; before that, restart does only the base work.
        // Afterwards it re-enables the controls that the process button disabled and empties the
        // list.
        if ((listView != null) && (arrayAdapter != null)) {
            listView.setEnabled(true);
            arrayAdapter.clear();
            processButton.setEnabled(true);
            arrayAdapter.notifyDataSetChanged();
        }
    }

    private void onChangeNotifications() {
        // On the first call the views are missing, so setupUi builds them. processButton is
        // assigned there, so the line after this branch relies on that order. Later calls only
        // drop the selection and the rows.
        if ((listView != null) && (arrayAdapter != null)) {
            selectedInternalOrder = null;
            arrayAdapter.clear();
            arrayAdapter.notifyDataSetChanged();
        } else {
            setupUi();
        }
        processButton.setEnabled(true);
        // Paging flags are reset before the fetch so that getReferencedInternalOrders actually
        // sends a request.
        listViewAllInternalOrdersAreLoaded = false;
        listViewLoadingMore = false;
        data.newScanCounter();
        getReferencedInternalOrders();
    }

    private void getReferencedInternalOrders() {
        // Requests only while a refresh is running or more pages remain, so a pull-to-refresh
        // refetches even after the last page was reached.
        if (listView.isRefreshing() || !listViewAllInternalOrdersAreLoaded) {
            listViewLoadingMore = true;

            // The offset is startRecord plus the count already loaded. For example, after one full
            // page of 20 the next request starts at 20 and asks for 20 more. Both status arguments
            // come from InternalOrderStatus.RELEASED.
            Call<List<InternalOrderInfoAndQuantity>> listCall = W2MOBase.getOrdersService()
                    .getReferencedInternalOrdersByPriority(appState.getCurrentWarehouseId(), data.getTransportProcess().id,
                            startRecord + internalOrders.size(), INTERNAL_ORDER_COUNT, InternalOrderStatus.RELEASED.getIndexKey(),
                            InternalOrderStatus.RELEASED.getIncreasedStatus());
            listCall.enqueue(new RetrofitCallBack<List<InternalOrderInfoAndQuantity>>() {
                @Override
                public void onResponse(Call<List<InternalOrderInfoAndQuantity>> call, Response<List<InternalOrderInfoAndQuantity>> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        // This local page shadows the backing field of the same name.
                        final List<InternalOrderInfoAndQuantity> internalOrders = response.body();
                        // An empty or null page after earlier pages only stops further paging;
                        // with nothing loaded it clears the list and disables the process button.
                        if (((internalOrders == null) || internalOrders.isEmpty()) && !arrayAdapter.isEmpty()) {
                            listViewAllInternalOrdersAreLoaded = true;
                            listViewLoadingMore = false;
                            footerTextView.setText(R.string.no_more_items);
                            footerProgressBar.setVisibility(View.GONE);
                        } else if ((internalOrders == null) || internalOrders.isEmpty()) {
                            Toast.makeText(getActivity(), getString(R.string.no_case_pack_orders_found), Toast.LENGTH_LONG).show();
                            footerTextView.setText(R.string.no_case_pack_orders_found);
                            footerProgressBar.setVisibility(View.GONE);
                            processButton.setEnabled(false);
                            listViewAllInternalOrdersAreLoaded = true;
                            arrayAdapter.clear();
                            listView.onRefreshComplete();
                            arrayAdapter.notifyDataSetChanged();
                        } else {
                            // A full page of 20 means more may exist. A page of 7 is taken as the
                            // last one, and the footer switches to the no-more-items text.
                            listViewAllInternalOrdersAreLoaded = internalOrders.size() >= INTERNAL_ORDER_COUNT ? false : true;
                            if (listViewAllInternalOrdersAreLoaded) {
                                footerTextView.setText(R.string.no_more_items);
                                footerProgressBar.setVisibility(View.GONE);
                            }
                            if (listView.isRefreshing()) {
                                listView.onRefreshComplete();
                            }
                            listViewLoadingMore = false;
                            // Appending through the adapter also grows the backing list, which
                            // moves the offset for the next request.
                            Utils.addToArrayAdapter(arrayAdapter, internalOrders);
                            arrayAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On an HTTP failure paging stops until the next change notification, and
                        // the rows already loaded stay visible.
                        Toast.makeText(getActivity(), response.message() == null ? getString(R.string.unknown_error) : response.message(),
                                Toast.LENGTH_LONG).show();
                        listViewLoadingMore = false;
                        listViewAllInternalOrdersAreLoaded = true;
                        if (listView.isRefreshing()) {
                            listView.onRefreshComplete();
                        }
                    }
                }
            });
        }
    }

    private void setupUi() {
        // Views are looked up through the activity, so the fragment's layout must already be
        // attached when this runs.
        processButton = (Button) getActivity().findViewById(R.id.button_pc_select_order);
        processButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the list stay disabled while the calculate, delete and assign
                // chain runs. Every failure branch of that chain re-enables them.
                if (selectedInternalOrder != null) {
                    calculatePickCart(selectedInternalOrder);
                    processButton.setEnabled(false);
                    listView.setEnabled(false);
                } else {
                    Toast.makeText(getActivity(), R.string.choose_internal_order, Toast.LENGTH_SHORT).show();
                }
            }
        });

        listView = (PullToRefreshListView) getActivity().findViewById(R.id.pc_pull_to_refresh_list);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer shows the loading progress bar, and the response handler replaces it with an
        // end-of-list or not-found text.
        final View footerView = layoutInflater.inflate(R.layout.list_footer, null, false);
        footerTextView = (TextView) footerView.findViewById(R.id.loading_more_items);
        footerProgressBar = footerView.findViewById(R.id.loading_more_items_progressbar);
        listView.addFooterView(footerView);

        // Rows use a custom layout and reuse their holder through the view tag. Each bind resets
        // the row to unselected first, because a recycled view may still carry the highlight of
        // another order.
        arrayAdapter = new ArrayAdapter<InternalOrderInfoAndQuantity>(getActivity(), android.R.layout.simple_list_item_1, internalOrders) {
            @Override
            public View getView(final int position, View view, ViewGroup parent) {
                InternalOrderViewHolder viewHolder;
                if (view == null) {
                    view = layoutInflater.inflate(R.layout.four_rows_two_columns, parent, false);
                    viewHolder = new InternalOrderViewHolder();
                    viewHolder.init(view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (InternalOrderViewHolder) view.getTag();
                }

                final InternalOrderInfoAndQuantity internalOrder = internalOrders.get(position);
                viewHolder.provideValues(internalOrder);
                viewHolder.setNotSelected();

                // Matching by id rather than by reference keeps the highlight after a reload
                // brings new objects for the same order.
                if ((selectedInternalOrder != null) &&
                        (selectedInternalOrder.id == internalOrder.id)) {
                    viewHolder.setSelected();
                }
                return view;
            }
        };

        listView.setAdapter(arrayAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored once an order is assigned, while refreshing, or on a position
                // past the last item, such as the footer.
                if ((data.getInternalOrder() == null) && !listView.isRefreshing() && !arrayAdapter.isEmpty() && arrayAdapter.getCount() > position) {
                    selectedInternalOrder = arrayAdapter.getItem(position);
                    arrayAdapter.notifyDataSetChanged();
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After an order is chosen the list is frozen, so a pull only ends the refresh
                // animation.
                if (data.getInternalOrder() != null) {
                    listView.onRefreshComplete();
                } else {
                    // Clearing the adapter also empties the backing list, so the refetch starts
                    // again at offset 0.
                    startRecord = 0;
                    arrayAdapter.clear();
                    getReferencedInternalOrders();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fetches the next page when the last visible row is the last row in the list,
                // unless a request is pending, paging has ended or no transport process is set.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && !listViewLoadingMore &&
                        !listViewAllInternalOrdersAreLoaded && (data.getTransportProcess() != null)) {
                    getReferencedInternalOrders();
                }
            }
        });

        // Starts with an empty list; onChangeNotifications fetches the first page right after this
        // returns.
        arrayAdapter.clear();
        arrayAdapter.notifyDataSetChanged();
    }

    /**
     * Final step of the chain, sending the vehicle's id and changed value. On success the order is
     * stored in the data and the vehicle is flagged as assigned. The listener is then told, so
     * doNotifyDataSetChanged no longer reloads. On failure the pick cart results stored by
     * calculatePickCart are dropped again.
     */
    private void assignInternalOrderToVehicle(final InternalOrderInfoAndQuantity internalOrder) {
        Call<Void> voidCall = W2MOBase.getVehicleService()
                .assignInternalOrderToVehicle(appState.getCurrentWarehouseId(), internalOrder.id, data.getVehicle().vehicleId,
                        data.getVehicle().changed);
        voidCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    data.setInternalOrder(internalOrder);
                    data.setVehicleAssignedIo(true);
                    listener.onDataSetChanged(ChooseInternalOrder.this);
                } else {
                    data.setPickCartResults(null);
                    processButton.setEnabled(true);
                    listView.setEnabled(true);
                }
            }
        });
    }

    /**
     * Middle step: clears the vehicle's existing positions and moves on to assignment only if the
     * server accepts.
     */
    private void deleteVehiclePositionsForVehicle(final InternalOrderInfoAndQuantity internalOrder) {
        Call<Void> voidCall = W2MOBase.getVehicleService()
                .deleteVehiclePositionsByVehicle(appState.getCurrentWarehouseId(), data.getVehicle().vehicleId);
        voidCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    assignInternalOrderToVehicle(internalOrder);
                } else {
                    processButton.setEnabled(true);
                    listView.setEnabled(true);
                }
            }
        });
    }

    /**
     * First step: asks the server for a pick cart for the order, passing its id and changed value
     * with the fixed PICK_PACK_PACK and DEFAULT algorithms.
     */
    private void calculatePickCart(final InternalOrderInfoAndQuantity internalOrder) {
        PickCartCalculationParameters parameters = new PickCartCalculationParameters(
                internalOrder.id, internalOrder.changed,
                CasePackAlgorithm.PICK_PACK_PACK, CasesCartAssignAlgorithm.DEFAULT);

        Call<PickCartResults> pickCartResultsCall = W2MOBase.getVehicleService()
                .calculatePickCart(warehouseId, parameters);

        pickCartResultsCall.enqueue(new RetrofitCallBack<PickCartResults>() {
            @Override
            public void onResponse(Call<PickCartResults> call, Response<PickCartResults> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    final PickCartResults pickCartResults = response.body();
                    // A response that contains no packed cart order at all is treated the same as
                    // no cart. The results are stored only when a cart exists.
                    if (hasPickCart(pickCartResults)) {
                        data.setPickCartResults(pickCartResults);
                        deleteVehiclePositionsForVehicle(internalOrder);
                    } else {
                        Toast.makeText(getActivity(), R.string._pick_cart_not_found, Toast.LENGTH_LONG).show();
                        processButton.setEnabled(true);
                        listView.setEnabled(true);
                    }
                } else {
                    processButton.setEnabled(true);
                    listView.setEnabled(true);
                }
            }
        });
    }

    /**
     * Returns true as soon as one level has a non-empty packedCartOrders list. For example, levels
     * holding 0, 0 and 3 orders give true. Null results or an empty level list give false.
     */
    private static boolean hasPickCart(final PickCartResults results) {
        boolean hasPckCart = false;
        if ((results != null) && !results.levelPackedCases.isEmpty()) {
            for (LevelPackedCase levelPackedCase : results.levelPackedCases) {
                if (!levelPackedCase.packedCartOrders.isEmpty()) {
                    hasPckCart = true;
                    break;
                }
            }
        }
        return hasPckCart;
    }

    /**
     * Holds the views of one recycled row. It is an inner class so it can read
     * changeStockAvailabilityColor.
     */
    private class InternalOrderViewHolder {

        private TextView name;
        private TextView workLoad;
        private TextView items;
        private TextView earliestStart;
        private TextView dueDate;
        private TextView originalOrderDescription;
        private TableRow firstRow;
        private TableRow secondRow;
        private TableRow thirdRow;
        private TableRow fourthRow;
        private TableRow fifthRow;
        private TableRow sixRow;
        private TableLayout tableHolder;

        /**
         * Looks the views up once per inflated row. The sixth row, which holds
         * originalOrderDescription, is shown only when availability colouring is on.
         */
        public void init(final View root) {
            final IViewFinder viewFinder = ViewFinders.getViewFinder(root);
            tableHolder = viewFinder.findTableLayout(R.id.table_holder);
            name = viewFinder.findTextView(R.id.table_title_value);
            workLoad = viewFinder.findTextView(R.id.table_value_one);
            items = viewFinder.findTextView(R.id.table_value_two);
            earliestStart = viewFinder.findTextView(R.id.table_value_three);
            dueDate = viewFinder.findTextView(R.id.table_value_four);
            originalOrderDescription = viewFinder.findTextView(R.id.table_value_fifth);

            firstRow = viewFinder.findTableRow(R.id.table_row_title);
            secondRow = viewFinder.findTableRow(R.id.table_row_one);
            thirdRow = viewFinder.findTableRow(R.id.table_row_two);
            fourthRow = viewFinder.findTableRow(R.id.table_row_three);
            fifthRow = viewFinder.findTableRow(R.id.table_row_four);
            sixRow = viewFinder.findTableRow(R.id.table_row_fifth);

            sixRow.setVisibility(changeStockAvailabilityColor ? View.VISIBLE : View.GONE);
        }

        /**
         * Workload is formatted with two decimals in the default locale, for example 3.456 becomes
         * "3.46". Both dates use the TimeFormat pattern, and a null name or description becomes
         * empty text.
         */
        public void provideValues(final InternalOrderInfoAndQuantity io) {
            name.setText(Strings.nullToEmpty(io.name));
            workLoad.setText(String.format("%.2f", io.workload));
            items.setText(String.valueOf(io.numberOfItems));
            earliestStart.setText(TimeFormat.SQL_YYYY_MM_DD_HH_MM_SS.format(io.earliestStartDate));
            dueDate.setText(TimeFormat.SQL_YYYY_MM_DD_HH_MM_SS.format(io.dueDate));
            originalOrderDescription.setText(Strings.nullToEmpty(io.originalOrderDescription));

            if (changeStockAvailabilityColor) {
                // Green background for availability 2, red otherwise
                final int availability = io.availability;
                tableHolder.setBackgroundColor(availability == 2 ?
                        Color.parseColor("#806AA42E") : Color.parseColor("#99A42D2D"));
            }
        }

        /**
         * Tints all six rows with a semi-transparent colour whose alpha is 125 of 255.
         */
        public void setSelected() {
            this.setBackgroundColor(Color.argb(125, 106, 164, 46));
        }

        public void setNotSelected() {
            this.setBackgroundColor(Color.WHITE);
        }

        /**
         * Colours all six rows, including the sixth even when it is hidden.
         */
        private void setBackgroundColor(final int color) {
            firstRow.setBackgroundColor(color);
            secondRow.setBackgroundColor(color);
            thirdRow.setBackgroundColor(color);
            fourthRow.setBackgroundColor(color);
            fifthRow.setBackgroundColor(color);
            sixRow.setBackgroundColor(color);
        }
    }
}
