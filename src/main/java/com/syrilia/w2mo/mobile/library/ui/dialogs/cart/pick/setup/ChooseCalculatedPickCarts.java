/*
 * Shows the orders packed onto pick carts as one list sorted by level, and stores the chosen order
 * on the shared PickCartData before telling the listener. doNotifyDataSetChanged drives it: when
 * pick results first arrive it builds the list, hands that same list object to the data and
 * creates the adapter, and later calls refresh the rows. When the data asks for a redraw, rows are
 * coloured by scan state. In accelerated mode the order is picked automatically instead of by tap.
 * restart empties the list so that the next data change rebuilds it from the current results.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.CartPackedOrder;
import com.syrilia.w2mo.mobile.library.entities.LevelPackedCase;
import com.syrilia.w2mo.mobile.library.entities.PickCartResults;
import com.syrilia.w2mo.mobile.library.ui.components.FourColumnsViewHolder;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseCalculatedPickCarts extends BaseFragment<PickCartData> {

    /**
     * Sorts by ascending level, so levels 3 and 1 compare as 2 and the level 1 order comes first.
     * A null first argument always sorts first, even against another null.
     */
    private static final Comparator<CartPackedOrder> CART_PACKED_ORDER_COMPARATOR = new Comparator<CartPackedOrder>() {

        @Override
        public int compare(CartPackedOrder o1, CartPackedOrder o2){
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            return o1.level - o2.level;
        }

    };

    private ListView listView;
    private ArrayAdapter<CartPackedOrder> arrayAdapter;
    /**
     * The order to highlight. getView clears it once the matching row is drawn, so the green
     * highlight is painted on that one pass only.
     */
    private CartPackedOrder selectedItem;
    /**
     * The same list object backs the adapter and is given to the data, so changes to it are seen
     * by both.
     */
    private List<CartPackedOrder> allCasedPackedOrder;

    public ChooseCalculatedPickCarts(final PickCartData data) {
        super(data);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pc_choose_calculated, container, false);
    }

    @Override
    protected void doNotifyDataSetChanged() {
        // This branch uses the list, adapter and list view without null checks, so it relies on an
        // earlier call having run setupUi.
        if (data.requiresListViewRedraw()) {

            if (appState.isAcceleratedFragmentMovement()) {

                // Picks the first order in level order that is not fully scanned. If every order
                // is fully scanned, the selection is left unchanged and the listener is not
                // called.
                for (final CartPackedOrder cartPackedOrder : allCasedPackedOrder) {
                    if (!data.isFullyScanned(cartPackedOrder.orderId)) {
                        data.setCartPackedOrder(cartPackedOrder);
                        selectedItem = cartPackedOrder;
                        listener.onDataSetChanged(this);
                        break;
                    }
                }

            } else {
                // In manual mode a redraw drops any pending highlight until the user taps again.
                selectedItem = null;

            }

            arrayAdapter.notifyDataSetChanged();
            // Cleared once the rows are laid out again, as they read it for their colours.
            listView.post(() -> data.setRedrawListView(false));
        } else if (data.getPickCartResults() != null) {

            // The list is rebuilt only when absent or empty, so a non-empty list keeps its
            // contents even if the pick results change. An emptied list is refilled in place, as
            // the adapter wraps it, and handed to the data again.
            if (allCasedPackedOrder == null) {
                allCasedPackedOrder = getAllCasedPackedOrder(data.getPickCartResults());
            } else if (allCasedPackedOrder.isEmpty()) {
                allCasedPackedOrder.addAll(getAllCasedPackedOrder(data.getPickCartResults()));
                data.setCartPackedOrders(allCasedPackedOrder);
            }

            // Both are null until the first results arrive, so this is the one-time setup.
            if (arrayAdapter == null || listView == null) {

                // Preselects the lowest-level order before the rows exist, so its row shows
                // highlighted on the first draw.
                if (appState.isAcceleratedFragmentMovement() && !allCasedPackedOrder.isEmpty() ) {
                    data.setCartPackedOrder(allCasedPackedOrder.get(0));
                    selectedItem = allCasedPackedOrder.get(0);
                    listener.onDataSetChanged(this);
                }
                setupUi();
            } else {
                arrayAdapter.notifyDataSetChanged();
            }
            arrayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void restart() {
        super.restart();
        // Before setupUi has run there is nothing to clear.
        if (listView != null && arrayAdapter != null) {
            arrayAdapter.clear();
            // The adapter wraps this same list, so clearing the adapter already empties it.
            // Clearing again leaves it empty, which lets the next data change refill it from
            // fresh results.
            allCasedPackedOrder.clear();
            selectedItem = null;
            arrayAdapter.notifyDataSetChanged();
        }
    }

    private void setupUi() {
        // Needs the view created by onCreateView, so it cannot run before this fragment has a
        // view.
        final IViewFinder viewFinder = ViewFinders.getViewFinder(getView());
        listView = viewFinder.findListView(R.id.list_view_calculated_pc);

        final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data.setCartPackedOrders(allCasedPackedOrder);
        // The adapter wraps allCasedPackedOrder itself rather than a copy, so clearing or
        // refilling either one affects the other.
        arrayAdapter = new ArrayAdapter<CartPackedOrder>(getActivity(), R.layout.four_columns_text_view_layout, allCasedPackedOrder) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                View view = convertView;
                FourColumnsViewHolder viewHolder;

                if (view == null) {
                    viewHolder = new FourColumnsViewHolder(layoutInflater);
                    view = viewHolder.initView();
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (FourColumnsViewHolder) view.getTag();
                }

                final CartPackedOrder cartPackedOrder = getItem(position);
                viewHolder.provideValues(cartPackedOrder);


                // Resets the colour first, because a recycled row would otherwise keep the colour
                // of the order it showed before.
                view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                // Scan colours appear only while a redraw is requested: translucent grey for fully
                // scanned orders, white for the others.
                if( data.requiresListViewRedraw() ) {
                    if( data.isFullyScanned(cartPackedOrder.orderId) ) {
                        view.setBackgroundColor(Color.argb(125, 224, 224, 224));
                    } else {
                        // Drawing a row has a side effect: for an order that is not fully scanned
                        // and whose position barcode is not scanned, its items are removed from
                        // the counter on each draw.
                        if (!data.isPositionBarcodeScanned(cartPackedOrder.orderId)) {
                            data.removeItemsFromCounter(cartPackedOrder.orderId);
                        }
                        view.setBackgroundColor(Color.WHITE);
                    }
                }
                // A row matches only when both the order id and the original order name are equal.
                if( selectedItem != null && selectedItem.orderId == cartPackedOrder.orderId &&
                        selectedItem.originalOrderName.equals(cartPackedOrder.originalOrderName)) {
                    view.setBackgroundColor(Color.argb(125, 153, 255, 153));
                    selectedItem = null;
                }
                return view;
            }
        };

        // In accelerated mode taps are disabled and the row selector is transparent, since
        // doNotifyDataSetChanged makes the choice.
        if (appState.isAcceleratedFragmentMovement()) {
            listView.setClickable(false);
            listView.setSelector(R.color.transparent);
        } else {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                    final CartPackedOrder cartPackedOrder = arrayAdapter.getItem(i);

                    // Tapping a fully scanned order only shows a toast and changes neither the
                    // selection nor the data.
                    if(data.isFullyScanned(cartPackedOrder.orderId)) {
                        Toast.makeText(getActivity(), getString(R.string.item_is_already_scanned), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!data.isFullyScanned(cartPackedOrder.orderId)) {
                        // Set before the refresh so that the tapped row is drawn highlighted.
                        selectedItem = (CartPackedOrder) adapterView.getItemAtPosition(i);
                        arrayAdapter.notifyDataSetChanged();
                        data.setCartPackedOrder(cartPackedOrder);
                        listener.onDataSetChanged(ChooseCalculatedPickCarts.this);
                        return;
                    }
                }
            });
        }

        listView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();
    }

    /**
     * Flattens the orders of every level into a new list. Null results give an empty list.
     * Collections.sort is stable, so levels [2: A, B] and [1: C] give C, A, B.
     */
    private static List<CartPackedOrder> getAllCasedPackedOrder(final PickCartResults pickCartResults) {
        final List<CartPackedOrder> cartPackedOrders = new ArrayList<>();

        if (pickCartResults != null) {
            for (final LevelPackedCase levelPackedCase : pickCartResults.levelPackedCases) {
                cartPackedOrders.addAll(levelPackedCase.packedCartOrders);
            }
            Collections.sort(cartPackedOrders, CART_PACKED_ORDER_COMPARATOR);
        }

        return cartPackedOrders;
    }
}
