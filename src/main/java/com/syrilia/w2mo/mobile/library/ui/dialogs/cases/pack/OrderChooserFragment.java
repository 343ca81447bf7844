/*
 * Lists the orders of the chosen transport process that have a case type, and lets the user open
 * one in the case pack viewer. Orders are fetched from the orders service in pages given by
 * startRecord and count and filtered by the search text. Reaching the bottom of the list requests
 * the next page, while a new query or a new process resets paging and reloads from record zero. A
 * load needs both currentWarehouse, set in onActivityCreated, and currentTransportProcess, so
 * whichever of the two arrives second starts the first load. A click goes through the host's
 * onShowPage before anything is loaded.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.CasePackOrder;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.Warehouse;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OrderChooserFragment extends Fragment {

    /**
     * The adapter shares this list, so it is cleared and refilled in place and never replaced.
     */
    private final ArrayList<CasePackOrder> casePackOrders = new ArrayList<>();
    private CasePackOrdersAdapter adapter;
    private Activity activity;
    private Warehouse currentWarehouse;
    private TransportProcess currentTransportProcess;
    private CasePackViewerFragment casePackViewerFragment;
    private IOnShowPageListener listener;
    /**
     * True while a next-page request is pending, which stops onScroll from sending the same
     * request again.
     */
    private boolean loadingMore;
    private View footerView;
    /**
     * Page size; every reset sets it to 20, and loadMoreItems advances startRecord by it, for
     * example 0, then 20, then 40.
     */
    private int count = 200;
    private int startRecord;
    /**
     * Empty until the user types; whether it is empty decides which empty-list message is shown.
     */
    private String query = "";
    private ListView orderList;

    public OrderChooserFragment() {
    }

    public static OrderChooserFragment newInstance() {
        return new OrderChooserFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement IOnShowPageListener, or this cast throws on attach.
        listener = (IOnShowPageListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_case_pack_viewer, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();

        // Setting currentWarehouse here is what later allows setTransportProcess to load directly.
        W2MOBase app = (W2MOBase) activity.getApplicationContext();
        currentWarehouse = new Warehouse(app.getCurrentWarehouseId(), app.getCurrentCampaignId());

        orderList = (ListView) activity.findViewById(R.id.case_pack_orders);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer holds the loading text and progress bar; it is added before setAdapter, which
        // older ListView versions require.
        footerView = inflater.inflate(R.layout.list_footer, null, false);
        orderList.addFooterView(footerView);

        // The empty check matters because with no orders the footer alone fills the view, so the
        // bottom condition would always hold.
        orderList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Asks for the next page only at the bottom of the list while loadingMore is
                // false; a successful load sets it back to false.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !loadingMore && !casePackOrders.isEmpty()) {
                    loadMoreItems();
                }
            }
        });

        adapter = new CasePackOrdersAdapter(activity.getApplicationContext(), casePackOrders);
        orderList.setAdapter(adapter);
        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row has no data item, so tapping it does nothing.
                if (orderList.getAdapter().getItem(position) == null) {
                    return;
                }
                // A false return means the host is already on the list page or has no pager; only
                // then is the order loaded and, 400 ms later on this thread's Handler, the viewer
                // page requested.
                if (!listener.onShowPage(0)) {
                    CasePackOrder current = (CasePackOrder) (orderList.getAdapter()).getItem(position);
                    casePackViewerFragment.load(current.getInternalOrderId());
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onShowPage(1);
                        }
                    }, 400);
                }
            }
        });

        EditText searchView = (EditText) activity.findViewById(R.id.search_orders);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // A query change restarts at record 0 with pages of 20 and puts the footer back in
                // its loading state; nothing is fetched until a process is set.
                query = s.toString();
                casePackOrders.clear();
                startRecord = 0;
                OrderChooserFragment.this.count = 20;
                loadingMore = false;
                // The footer is added again only if a successful load has removed it.
                if (orderList.getFooterViewsCount() == 0) {
                    orderList.addFooterView(footerView);
                }
                ((TextView) footerView.findViewById(R.id.loading_more_items)).setText(R.string.loading_more_items);
                footerView.findViewById(R.id.loading_more_items_progressbar).setVisibility(View.VISIBLE);
                if (currentTransportProcess != null) {
                    loadItems();
                }
            }
        });

        if (currentTransportProcess != null) {
            loadItems();
        }
    }

    void loadItems() {
        // currentWarehouse is set in onActivityCreated.
        Call<List<InternalOrder>> casePackOrdersCall = W2MOBase.getOrdersService().getInternalOrdersWithCaseTypeByCampaignNameSort(currentWarehouse.warehouseId, currentWarehouse.activeCampaignId, currentTransportProcess.id, count, startRecord, query);
        casePackOrdersCall.enqueue(new RetrofitCallBack<List<InternalOrder>>() {
            @Override
            public void onResponse(Call<List<InternalOrder>> call, Response<List<InternalOrder>> response) {
                super.onResponse(call, response);
                // The footer is removed after every successful page and is put back only by
                // afterTextChanged.
                if (response.isSuccessful()) {
                    internalOrdersHandler(response.body());
                    orderList.removeFooterView(footerView);
                }
            }
        });
    }

    /**
     * Only orders with caseTypeId above 0 are kept; for example, a page of 20 orders with 5 at 0
     * appends 15. An empty list shows the no-orders or no-match text depending on query. When the
     * list has items but this page returned none, the footer reads no more items and loadingMore
     * stays true, so onScroll stops paging.
     */
    private void internalOrdersHandler(Collection<InternalOrder> orders) {
        // The list is cleared only for the first page, so a later page is appended to the earlier
        // ones.
        if (startRecord == 0) {
            casePackOrders.clear();
        }
        for (InternalOrder order: orders) {
            if (order.caseTypeId > 0) {
                casePackOrders.add(new CasePackOrder(order.id, order.name, order.name));
            }
        }

        TextView noOrdersTextView = (TextView) activity.findViewById(R.id.no_case_pack_orders);
        TextView noMatchingOrdersTextView = (TextView) activity.findViewById(R.id.no_case_pack_orders_match_query);
        if (casePackOrders.isEmpty()) {
            if (query.isEmpty()) {
                noOrdersTextView.setVisibility(View.VISIBLE);
                noMatchingOrdersTextView.setVisibility(View.GONE);
            } else {
                noMatchingOrdersTextView.setVisibility(View.VISIBLE);
                noOrdersTextView.setVisibility(View.GONE);
            }
            orderList.setVisibility(View.GONE);
        } else {
            if (orders.isEmpty()) {
                ((TextView) footerView.findViewById(R.id.loading_more_items)).setText(R.string.no_more_items);
                footerView.findViewById(R.id.loading_more_items_progressbar).setVisibility(View.GONE);
            } else {
                // Only a non-empty page refreshes the list and allows the next page to be
                // requested.
                adapter.notifyDataSetChanged();
                loadingMore = false;
            }

            noOrdersTextView.setVisibility(View.GONE);
            noMatchingOrdersTextView.setVisibility(View.GONE);
            orderList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes to the parent activity that NavUtils resolves.
                NavUtils.navigateUpFromSameTask(activity);
                success = true;
                break;
            default:
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }

    public void setCasePackViewerFragment(CasePackViewerFragment casePackViewerFragment) {
        this.casePackViewerFragment = casePackViewerFragment;
    }

    /**
     * Before onActivityCreated the adapter and warehouse are null, so only the state is reset and
     * the load waits until onActivityCreated finds a process set.
     */
    public void setTransportProcess(TransportProcess transportProcess) {
        currentTransportProcess = transportProcess;
        casePackOrders.clear();
        startRecord = 0;
        count = 20;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (currentWarehouse != null) {
            loadItems();
        }
    }

    /**
     * For example, with count 20 and startRecord 20, the next request starts at record 40.
     */
    void loadMoreItems() {
        startRecord += count;
        loadingMore = true;
        loadItems();
    }

    /**
     * An implementation returns true when it had to move to the given page; a false answer from
     * onShowPage(0) is what lets a click load an order.
     */
    public interface IOnShowPageListener {
        boolean onShowPage(int position);
    }
}
