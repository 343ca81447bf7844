/*
 * Lists orders that can be packed for the app's current warehouse and campaign, filtered by an end
 * status, and passes the tapped order to the host activity. Each onStart shows a progress dialog
 * and enqueues the request. The callback either reports that nothing matches, or fills the orders
 * field and builds a list adapter over that same list. The host must be a
 * PackInternalOrderActivity, because the list setup casts to it and forwards clicks to
 * initPackInternalOrdersFragment. An empty result opens a dialog whose only button finishes the
 * host activity.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.pack;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.PackInternalOrderInfo;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderPackInfo;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PackOrdersFragment extends Fragment {

    private W2MOBase appState;
    /**
     * Filled only from a successful, non-empty response and null until then. The adapter reads
     * this same list, so entries removed before binding are gone from both.
     */
    private ArrayList<PackInternalOrderInfo> orders;
    /**
     * Sent to the server as the end status of the query. onStart restores it from the arguments
     * and keeps the constructor value as the fallback.
     */
    private int endStatus;
    private static final String ARG_END_STATUS = "endStatus";

    /**
     * The system uses this no-argument constructor when it recreates the fragment, so endStatus
     * then comes only from the arguments bundle.
     */
    public PackOrdersFragment() {
    }

    /**
     * Stores its argument through setArguments as well, so the system can rebuild this fragment
     * with endStatus after a restore.
     */
    public PackOrdersFragment(int endStatus) {
        this.endStatus = endStatus;
        final Bundle args = new Bundle();
        args.putInt(ARG_END_STATUS, endStatus);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params on the XML root are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_pack_order, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Looked up on every start, since the progress dialog and the warehouse and campaign ids
        // all come from the application object.
        appState = (W2MOBase) this.getActivity().getApplicationContext();
        appState.showProgressDialog(this.getActivity());
        if (getArguments() != null) {
            endStatus = getArguments().getInt(ARG_END_STATUS, endStatus);
        }
        // Runs on every start, so coming back to this fragment repeats the request and rebuilds
        // the list.
        getPackOrders();
    }

    private void getPackOrders() {
        Call<List<PackInternalOrderInfo>> listCall = W2MOBase.getOrdersService()
                .
                        getOrdersWithProcessedPackInternal(
                                appState.getCurrentWarehouseId(),
                                appState.getCurrentCampaignId(),
                                endStatus
                        );
        listCall.enqueue(new RetrofitCallBack<List<PackInternalOrderInfo>>() {
            @Override
            public void onResponse(Call<List<PackInternalOrderInfo>> call, Response<List<PackInternalOrderInfo>> response) {
                super.onResponse(call, response);
                // The response can arrive after the fragment has left its activity. Without this
                // check, the toast, dialog and list code below would run against a null activity.
                if (PackOrdersFragment.this.getActivity() == null) {
                    return;
                }
                if(response.isSuccessful()) {
                    final List<PackInternalOrderInfo> ordersResult = response.body();
                    // A null body is reported as no matching orders and leaves any current list
                    // untouched.
                    if (ordersResult == null) {
                        Toast.makeText(PackOrdersFragment.this.getActivity(), R.string.no_case_pack_orders_match_query, Toast.LENGTH_SHORT).show();
                    } else {
                        if (ordersResult.isEmpty()) {
                            showNoPossibleOrdersMessage();
                        } else {
                            // A new list is filled here, so the pruning in initOrdersList does not
                            // alter the list returned in the response.
                            orders = new ArrayList<PackInternalOrderInfo>();
                            orders.addAll(ordersResult);
                            initOrdersList();
                        }
                        appState.dismissProgressDialog();
                    }
                }
            }
        });
    }

    private void initOrdersList() {
        final IViewFinder viewFinder = ViewFinders.getViewFinder(this.getActivity());
        final PackInternalOrderActivity activity = (PackInternalOrderActivity) PackOrdersFragment.this.getActivity();
        final ListView listView = viewFinder.findListView(R.id.pack_orders_list);
        // Entries whose order is null are removed through the iterator, which avoids a
        // ConcurrentModificationException. It also keeps getView and the click handler from
        // dereferencing a null order.
        final Iterator<PackInternalOrderInfo> iterator = orders.iterator();
        while (iterator.hasNext()) {
            final PackInternalOrderInfo orderInfo = iterator.next();
            if (orderInfo.order == null) {
                iterator.remove();
            }
        }
        // The adapter wraps the orders list itself, so position p in the adapter and orders.get(p)
        // in getView refer to the same entry.
        final ListAdapter adapter = new ArrayAdapter<PackInternalOrderInfo>(
                activity.getApplicationContext(),
                R.layout.mo_item,
                orders) {
            @SuppressLint("StringFormatMatches")
			@Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                // Fonts are set only when a row is newly inflated. Recycled rows keep the fonts
                // they were given the first time.
                if (v == null) {
                    LayoutInflater vi = activity.getLayoutInflater();
                    v = vi.inflate(R.layout.mo_item, parent, false);
                    FontUtils.setRobotoFont(activity.getApplicationContext(), v.findViewById(R.id.mossItemTransportProcess));
                    FontUtils.setRobotoFont(activity.getApplicationContext(), v.findViewById(R.id.mossItemAdditonalInformation));
                }

                final PackInternalOrderInfo packInternalOrderInfo = orders.get(position);

                final TextView linLayout = (TextView) v.findViewById(R.id.mossItemName);
                final RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                linLayout.setLayoutParams(lparams);

                final TextView availability = (TextView) v.findViewById(R.id.mossAvailability);
                // Cleared on each bind because a recycled row may still show text from its
                // previous entry.
                availability.setText("");
                ((TextView) v.findViewById(R.id.mossItemName)).setText(packInternalOrderInfo.order.getName());
                ((TextView) v.findViewById(R.id.mossItemAdditonalInformation)).setText(
                        getString(
                                R.string.number_of_orderlines,
                                getNumberOfOrderlines(packInternalOrderInfo)
                        )
                );

                final TextView mossItemTransportProcessLabel = (TextView) v.findViewById(R.id.mossItemTransportProcess);
                mossItemTransportProcessLabel.setTextSize(14f);
                mossItemTransportProcessLabel.setText(PackOrdersFragment.this.getResources().getString(R.string.cross_docking) + ": " + packInternalOrderInfo.order.crossDocking);

                return v;
            }
        };

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked entry is read back from the adapter and handed to the host's
                // initPackInternalOrdersFragment.
                final PackInternalOrderInfo orderInfo = (PackInternalOrderInfo) adapterView.getAdapter().getItem(position);
                activity.initPackInternalOrdersFragment(orderInfo);
            }
        });
    }

    /**
     * Sums the line counts over every internal order of the entry. For example, two internal
     * orders with 3 and 2 lines give 5, and an entry with no internal orders gives 0.
     */
    private static int getNumberOfOrderlines(PackInternalOrderInfo packInternalOrderInfo) {
        int numbers = 0;
        for (InternalOrderPackInfo orderPackInfo : packInternalOrderInfo.internalOrders) {
            numbers += orderPackInfo.internalOrderlines.size();
        }

        return numbers;
    }

    /**
     * Returns the field itself, not a copy. It is null before the first non-empty response.
     */
    public List<PackInternalOrderInfo> getOrders() {
        return orders;
    }

    private void showNoPossibleOrdersMessage() {
        // The dialog is not cancelable, so OK is the only way out, and OK finishes the host
        // activity.
        new AlertDialog.Builder(this.getActivity())
                .setMessage(getResources().getString(R.string.no_possible_orders))
                .setTitle(getResources().getString(R.string.warning))
                .setCancelable(false)
                .setPositiveButton(
                        getResources().getString(R.string.ok_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PackOrdersFragment.this.getActivity().finish();
                            }
                        }
                )
                .show();
    }
}
