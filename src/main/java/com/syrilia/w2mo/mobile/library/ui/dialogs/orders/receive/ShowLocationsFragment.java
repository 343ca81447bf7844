/*
 * Lists the receive order's orderlines, lets the user pick one, opens a separate assign fragment
 * to give it put locations, and finally submits the whole receive order to the stock service. Rows
 * are copied from the shared ReceiveOrdersData whenever doNotifyDataSetChanged runs, and a row
 * click stores the picked orderline back into that data and redraws the list. On tablets the
 * assign fragment replaces the last container in layoutIds and the other containers are hidden; on
 * phones it is added over the phone layout and the pager is hidden. isInnerFragment undoes that
 * swap while the assign fragment is attached, and onResume derives both buttons' enabled state
 * from the data.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.shared.orderlines.OrderlineSummary;
import com.syrilia.w2mo.shared.orders.receive.ProcessReceiveOrderParameters;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public class ShowLocationsFragment extends BaseFragment<ReceiveOrdersData> {

    /**
     * Backing list given to the adapter; it is refilled in place so the adapter keeps reading the
     * same list object.
     */
    private final List<OrderlineSummary> orderlines = new ArrayList<>();
    private ArrayAdapter<OrderlineSummary> adapter;
    /**
     * The same instance is shown each time the add button is pressed and is detected by
     * isInnerFragment through isAdded.
     */
    private final Fragment assignFragment;
    private Button addProductPutLocations;
    private Button processButton;
    private boolean isTablet;
    /**
     * On tablets the last id is the container that switches between the assign fragment and this
     * fragment; every earlier id is a container hidden while assigning.
     */
    private final int[] layoutIds;
    /**
     * Set to this in onActivityCreated; isInnerFragment puts it back into the last container on
     * tablets.
     */
    private Fragment changedFragment;

    public ShowLocationsFragment(ReceiveOrdersData data, Fragment assignFragment, int[] layoutIds) {
        super(data);
        this.assignFragment = assignFragment;
        this.layoutIds = layoutIds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ro_show_locations, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FontUtils.setRobotoFont(activity.getApplicationContext(), activity.findViewById(R.id.ro_show_locations));

        // screenLayout packs several flags, so masking keeps only the size class; LARGE and XLARGE
        // both count as tablet.
        int layout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        isTablet = layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        changedFragment = this;

        addProductPutLocations = (Button) activity.findViewById(R.id.ro_add_product_put_locations_button);
        processButton = (Button) activity.findViewById(R.id.ro_add_product_put_locations_process_button);

        addProductPutLocations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProductPutLocations.setEnabled(false);

                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                if (isTablet) {
                    int layoutId = layoutIds[layoutIds.length - 1];
                    ft.replace(layoutId, assignFragment).commit();

                    LinearLayout linLayout = (LinearLayout) activity.findViewById(layoutId);
                    // FILL_PARENT in both directions with weight 0 lets the assign fragment's
                    // container take the whole space; isInnerFragment later restores the shared
                    // width.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.FILL_PARENT,
                            (float) 0.0);
                    linLayout.setLayoutParams(layoutParams);
                } else {
                    ft.add(R.id.receive_order_phone_layout, assignFragment).commit();
                }

                // The hidden views are shown again by isInnerFragment when the assign fragment is
                // closed.
                setElementsVisibility(View.GONE);
            }
        });

        // Stays off until an orderline without locations is picked, either by a row click or in
        // onResume.
        addProductPutLocations.setEnabled(false);

        processButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so a second tap cannot send the same receive order
                // twice.
                processButton.setEnabled(false);
                executeProcessReceiveOrdersService();
            }
        });

        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ListView listView = (ListView) activity.findViewById(R.id.ro_show_locations_layout);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<OrderlineSummary>(activity, android.R.layout.simple_list_item_single_choice, orderlines) {

            public View getView(final int position, View convertView, final ViewGroup parent) {
                View rowView = convertView;

                UIOrderline viewHolder;
                // View-holder reuse: a new row inflates its layout and caches its TextViews in the
                // tag, while a recycled row reads them back from the tag.
                if (rowView == null) {
                    rowView = layoutInflater.inflate(R.layout.ro_show_locations_block_element, parent, false);
                    viewHolder = new UIOrderline();
                    viewHolder.init(rowView);
                    rowView.setTag(viewHolder);
                } else {
                    viewHolder = (UIOrderline) rowView.getTag();
                }

                final OrderlineSummary orderline = orderlines.get(position);
                viewHolder.provideValues(orderline);

                // setSelected checks processed first, so an orderline that already has locations
                // stays light grey even when it is the picked one.
                final boolean isLocationProcessed = isLocationProcessed(orderline);
                setSelected(orderline.equals(data.getLocationOrderline()), isLocationProcessed, rowView);

                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean locationProcessed = isLocationProcessed(orderline);
                        // Assigning is offered only for an orderline that has no locations yet.
                        addProductPutLocations.setEnabled(!locationProcessed);
                        data.setLocationOrderline(orderline);

                        // Redraws every row so the previously picked row loses its green
                        // highlight.
                        adapter.notifyDataSetChanged();
                    }
                });

                return rowView;
            }
        };

        listView.setAdapter(adapter);
    }

    private void setElementsVisibility(int visibility) {
        if (isTablet) {
            for (int i = 0; i < (layoutIds.length - 1); i++) {
                activity.findViewById(layoutIds[i]).setVisibility(visibility);
            }
        } else {
            activity.findViewById(R.id.pager).setVisibility(visibility);
            activity.findViewById(R.id.phone_pager_buttons).setVisibility(visibility);
        }
    }

    /**
     * An orderline counts as processed once the data's map holds an entry under its orderline id.
     */
    private boolean isLocationProcessed(OrderlineSummary orderline) {
        return data.getLocationsByOrderlineIdMap().containsKey(orderline.getOrderlineId());
    }

    /**
     * Processed rows are light grey, unpicked rows white, and the picked unprocessed row green
     * (RGB 154, 210, 96).
     */
    private static void setSelected(boolean isSelected, boolean isProcessed, View view) {
        if (isProcessed) {
            view.setBackgroundColor(Color.LTGRAY);
        } else if (!isSelected) {
            view.setBackgroundColor(Color.WHITE);
        } else {
            view.setBackgroundColor(Color.argb(255, 154, 210, 96));
        }
    }

    private void executeProcessReceiveOrdersService() {
        ProcessReceiveOrderParameters parameters = new ProcessReceiveOrderParameters(
                appState.getCurrentCampaignId(),
                data.getTransportProcess().id,
                data.getOrder().orderId,
                data.getAllLocations(),
                data.createReceiveOrderlines(),
                data.isCreateOrder()
        );

        // The call runs asynchronously; the dialog is shown only for a successful HTTP response,
        // and its Boolean body picks the message.
        Call<Boolean> booleanCall = W2MOBase.getStockService().processReceiveOrder(warehouseId, parameters);
        booleanCall.enqueue(new RetrofitCallBack<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                super.onResponse(call, response);

                if (response.isSuccessful()) {
                    showConfirmationDialog(response.body(), null);
                }
            }
        });
    }

    private void showConfirmationDialog(boolean result, @Nullable String errorMessage) {
        // A true result shows the created text; false with no message, as passed by the service
        // callback, falls back to the unknown-error text.
        String message = result ? getString(R.string.internal_orders_created) :
                errorMessage == null ? getString(R.string.unknown_error) : errorMessage;

        new AlertDialog.Builder(activity)
                .setTitle(R.string.info)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        listener.onDataSetChanged(ShowLocationsFragment.this);
                    }
                }).show();
    }

    @Override
    public boolean isInnerFragment() {
        // Returns true only when it closed the attached assign fragment; false means nothing was
        // open here.
        boolean isShown = false;
        if (assignFragment.isAdded()) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

            int layoutId = layoutIds[layoutIds.length - 1];

            if (!isTablet) {
                // On phones the assign fragment was added on top, so removing it and showing the
                // pager again reveals this fragment, and onResume is called directly to refresh
                // the buttons.
                ft.remove(assignFragment).commit();

                setElementsVisibility(View.VISIBLE);
                onResume();

                isShown = true;
            } else {
                LinearLayout linLayout = (LinearLayout) activity.findViewById(layoutId);
                // Zero width with weight 0.33 returns the container to sharing the row, undoing
                // the FILL_PARENT parameters set when the assign fragment opened.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, (float) 0.33);
                linLayout.setLayoutParams(layoutParams);

                ft.replace(layoutId, changedFragment).commit();
                setElementsVisibility(View.VISIBLE);

                isShown = true;
            }
        }

        return isShown;
    }

    @Override
    protected void doNotifyDataSetChanged() {
        // A null or empty orderline list leaves the current rows untouched.
        if (data.getOrderlines() != null && !data.getOrderlines().isEmpty()) {
            orderlines.clear();
            orderlines.addAll(data.getOrderlines());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        OrderlineSummary locationOrderline = data.getLocationOrderline();
        if (locationOrderline != null) {
            // The add button is enabled only when the picked orderline has no locations yet.
            if (!data.getLocationsByOrderlineIdMap().containsKey(locationOrderline.getOrderlineId())) {
                addProductPutLocations.setEnabled(true);
            }
        }

        // When every orderline has locations, processing is allowed and adding is switched off,
        // overriding the check above.
        if (data.areAllOrderlinesHaveLocations()) {
            processButton.setEnabled(true);
            addProductPutLocations.setEnabled(false);
        }

        adapter.notifyDataSetChanged();
    }

    private static class UIOrderline {
        private TextView productName;
        private TextView productVolume;
        private TextView numberOfItems;

        public void init(View view) {
            productName = (TextView) view.findViewById(R.id.product_name_value);
            productVolume = (TextView) view.findViewById(R.id.product_volume_value);
            numberOfItems = (TextView) view.findViewById(R.id.product_number_of_items_value);
        }

        public void provideValues(OrderlineSummary orderline) {
            // The batch is appended in parentheses without a space when present, e.g. name Milk
            // with batch B7 shows Milk(B7).
            productName.setText(orderline.getProductName() +
                    (Strings.isNullOrEmpty(orderline.getBatch()) ? "" : '(' + orderline.getBatch() + ')')
            );

            // Always five decimals, e.g. 0.12 shows as 0.12000 and 3 as 3.00000.
            NumberFormat formatter = new DecimalFormat("#0.00000");
            productVolume.setText(String.valueOf(formatter.format(orderline.getProductVolume())));
            numberOfItems.setText(String.valueOf(orderline.getNumberOfItems()));
        }
    }
}
