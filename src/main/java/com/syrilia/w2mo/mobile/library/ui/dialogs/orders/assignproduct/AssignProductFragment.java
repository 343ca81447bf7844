/*
 * Lets the user pick bin locations for the product of the current receive order line, set how many
 * items go to each, and record the picks in the shared order data. On activity creation it builds
 * the list, shows a progress dialog and asks the stock service for the product's known locations;
 * if none come back, it asks for possible locations instead. Tapping a row toggles its position in
 * a selection set, and the confirm button is enabled only while the picks add up to the order
 * line's item count. Confirming appends each picked location to the data's map under the order
 * line id and goes back.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.assignproduct;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.dtos.products.ReceiveProductLocationFrontEndResult;
import com.syrilia.w2mo.core.shared.dtos.products.ReceiveProductLocationResult;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.BinLocation;
import com.syrilia.w2mo.mobile.library.entities.PossibleBinLocation;
import com.syrilia.w2mo.mobile.library.entities.domain.Comparators;
import com.syrilia.w2mo.mobile.library.ui.adapters.SortedArrayAdapter;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ReceiveOrdersData;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;
import com.syrilia.w2mo.shared.orders.receive.ReceiveItemLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class AssignProductFragment extends BaseFragment<ReceiveOrdersData> {

    /**
     * Read from the order line on activity creation; both requests and each location conversion
     * use it.
     */
    private long productId;
    private ListView listView;
    private ProgressDialog pd;
    /**
     * Holds row positions into components, not the locations themselves, so it must be cleared
     * whenever components is rebuilt. Its iteration order is unspecified, so confirmed locations
     * need not follow list order.
     */
    private final Collection<Integer> selection = new HashSet<>();
    /**
     * The adapter is built over this same list, so the requests fill it in place and then notify
     * the adapter instead of replacing it.
     */
    private final List<BinLocation> components = new ArrayList<>();
    private SortedArrayAdapter<BinLocation> adapter;
    private Button addPutLocationsButton;

    public AssignProductFragment(final ReceiveOrdersData data) {
        super(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ro_assign_product, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        productId = data.getLocationOrderline().getProductId();
        addPutLocationsButton = (Button) activity.findViewById(R.id.ro_add_put_locations_button);
        addPutLocationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Integer position : selection) {
                    BinLocation component = components.get(position);
                    addLocationToMap(component);
                }
                // Runs only after every picked location is stored, so the previous screen sees the
                // updated map.
                activity.onBackPressed();
            }
        });
        FontUtils.setRobotoFont(activity.getApplicationContext(), activity.findViewById(R.id.ro_assign_product));
        // Stays up across the request chain; the callbacks dismiss it.
        pd = ProgressDialog.show(activity, "", "", true);
        // Must run before the request, because the callbacks call adapter.notifyDataSetChanged and
        // the adapter is created here.
        initListView();
        receiveOrderProductLocations();
    }

    /**
     * Adds one location entry under the current order line id. The map is keyed by orderline id.
     */
    private void addLocationToMap(BinLocation component) {
        Map<Integer, List<ReceiveItemLocation>> locationsByOrderlineIdMap = data.getLocationsByOrderlineIdMap();
        int orderlineId = data.getLocationOrderline().getOrderlineId();
        List<ReceiveItemLocation> locations;
        // Reuses the list already stored for this order line, or starts a new one on its first
        // pick.
        if (locationsByOrderlineIdMap.get(orderlineId) == null) {
            locations = new ArrayList<>();
        } else {
            locations = locationsByOrderlineIdMap.get(orderlineId);
        }
        // The item count is read at confirm time, so it reflects whatever the row's number picker
        // last wrote into the location.
        locations.add(component.convertToLocation(productId, component.getNumberOfItems()));
        // Needed for a new list; for an existing one it puts back the same list.
        locationsByOrderlineIdMap.put(orderlineId, locations);
    }

    @Override
    public void doNotifyDataSetChanged() {}

    /**
     * First request: the product's existing locations. An empty result falls through to the
     * possible-locations request; an error status shows a dialog first.
     */
    private void receiveOrderProductLocations() {
        final Call<ReceiveProductLocationFrontEndResult> resultCall = W2MOBase.getStockService().
            getProductLocations(warehouseId, appState.getCurrentCampaignId(), productId, data.getTransportProcess().id, 0, 50);

        resultCall.enqueue(new RetrofitCallBack<ReceiveProductLocationFrontEndResult>() {
            @Override
            public void onFailure(Call<ReceiveProductLocationFrontEndResult> call, Throwable t) {
                pd.dismiss();
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<ReceiveProductLocationFrontEndResult> call, Response<ReceiveProductLocationFrontEndResult> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    final List<PossibleBinLocation> productBinLocationsResult = new LinkedList<>();
                    // A null body or an empty location list leaves the result empty, which
                    // triggers the fallback below.
                    if (response.body() != null && !response.body().productLocations.isEmpty()) {
                        for (final ReceiveProductLocationResult location : response.body().productLocations) {
                            productBinLocationsResult.add(new PossibleBinLocation(location));
                        }
                    }
                    // Replaces any earlier contents so repeated loads do not stack rows.
                    components.clear();
                    for (PossibleBinLocation possibleBinLocation : productBinLocationsResult) {
                        components.add(getBinLocation(possibleBinLocation));
                    }
                    // On the fallback path the progress dialog is left up; the second request
                    // dismisses it.
                    if (components.isEmpty()) {
                        receiveOrderProductPossibleLocations();
                    } else {
                        showLocations();
                        pd.dismiss();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // The dialog cannot be cancelled, so the fallback only starts once OK is
                    // pressed. The progress dialog is dismissed right after that request is
                    // queued, before its answer arrives.
                    new AlertDialog.Builder(activity)
                        .setTitle(R.string.info)
                        .setMessage(R.string.no_put_locations)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                components.clear();
                                receiveOrderProductPossibleLocations();
                                pd.dismiss();
                            }
                        }).show();
                }
            }
        });
    }

    /**
     * Copies the fields into a list entry; volume and maximum weight are not constructor
     * arguments, so they are set afterwards.
     */
    private static BinLocation getBinLocation(PossibleBinLocation possibleBinLocation) {
        BinLocation binLocation = new BinLocation(possibleBinLocation.stationId, possibleBinLocation.stationName, possibleBinLocation.rackId,
            possibleBinLocation.rackName, possibleBinLocation.pickMode, possibleBinLocation.binId, possibleBinLocation.binName,
            possibleBinLocation.binStatus, possibleBinLocation.quantityTotal, possibleBinLocation.quantitySinglePieces, possibleBinLocation.quantityCases,
            possibleBinLocation.quantityPallets);
        binLocation.setBinVolume(possibleBinLocation.binVolume);
        binLocation.setMaxWeight(possibleBinLocation.maxWeight);
        return binLocation;
    }

    /**
     * Second request: possible locations for the product. Its results are appended to whatever
     * components already holds rather than replacing it.
     */
    private void receiveOrderProductPossibleLocations() {
        final Call<List<ReceiveProductLocationResult>> resultCall = W2MOBase.getStockService().
            getProductPossibleLocations(warehouseId, appState.getCurrentCampaignId(), data.getTransportProcess().id, productId, 0, 50);

        resultCall.enqueue(new RetrofitCallBack<List<ReceiveProductLocationResult>>() {
            @Override
            public void onFailure(Call<List<ReceiveProductLocationResult>> call, Throwable t) {
                pd.dismiss();
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<List<ReceiveProductLocationResult>> call, Response<List<ReceiveProductLocationResult>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    Collection<BinLocation> locationsToStore = new ArrayList<>(components);
                    final List<ReceiveProductLocationResult> locations = response.body();
                    for (ReceiveProductLocationResult locationResult : locations) {
                        PossibleBinLocation possibleBinLocation = new PossibleBinLocation(locationResult);
                        BinLocation binLocation = getBinLocation(possibleBinLocation);
                        // Duplicates are decided by BinLocation's equality, so a location already
                        // in the list is not added twice.
                        if (!components.contains(binLocation)) {
                            components.add(binLocation);
                            locationsToStore.add(binLocation);
                        }
                    }
                    pd.dismiss();
                    // Only here does an empty result give the user a message; otherwise
                    // showLocations resets the selection and refreshes.
                    if (components.isEmpty()) {
                        Utils.showMessage(activity, R.string.there_are_no_locations_for_this_product);
                        adapter.notifyDataSetChanged();
                    } else {
                        showLocations();
                    }
                } else {
                    pd.dismiss();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Goes up to the parent activity instead of the default handling; any other item goes to
        // the base class.
        if (item.getItemId() == R.id.home) {
            NavUtils.navigateUpFromSameTask(activity);
            handled = true;
        } else
            handled = super.onOptionsItemSelected(item);
        return handled;
    }

    private static void setSelected(boolean isSelected, View view) {
        // Picked rows are painted opaque green (R 154, G 210, B 96); all other rows are white.
        view.setBackgroundColor(isSelected ? Color.argb(255, 154, 210, 96) : Color.WHITE);
    }

    private void showLocations() {
        // Old positions may point at different locations after a reload, so picks are dropped.
        selection.clear();
        if (components.isEmpty()) {
            showWarningMessage(listView, R.id.warning_message, getString(R.string.no_locations_found));
        }
        adapter.notifyDataSetChanged();
    }

    private void initListView() {
        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView = (ListView) activity.findViewById(R.id.ro_assign_product_list);
        // Choice mode is set, but the picks this screen acts on are tracked in selection by the
        // click listener below.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new SortedArrayAdapter<BinLocation>(activity, android.R.layout.simple_list_item_multiple_choice, components, Comparators.getComplexStageComparator()) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Standard view-holder reuse: a new row is inflated and its holder tagged only
                // when no recycled view is offered.
                View view = convertView;
                UIBinLocation viewHolder;
                if (view == null) {
                    view = layoutInflater.inflate(R.layout.ro_bin_locations_block_element, parent, false);
                    viewHolder = new UIBinLocation();
                    viewHolder.init(view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (UIBinLocation) view.getTag();
                }
                // Reads the backing list directly by position.
                final BinLocation component = components.get(position);
                if (component != null) {
                    viewHolder.provideValues(component);
                }
                final View finalConvertView = view;
                // Rebound on every call, because a recycled view may now show a different position
                // and location.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isPreviouslySelected = selection.contains(position);
                        if (isPreviouslySelected) {
                            // Collection has only remove(Object), so position is boxed and removed
                            // by value. On a List the same call would remove by index instead.
                            selection.remove(position);
                        } else {
                            selection.add(position);
                        }
                        setSelected(!isPreviouslySelected, finalConvertView);
                        if (component != null) {
                            // Enabled only when something is picked, no picked location has zero
                            // items, and the picked counts sum to the order line's count. With a
                            // line of 10, picks of 4 and 6 enable it; 4 and 5, or 10 and 0, do
                            // not.
                            addPutLocationsButton.setEnabled(!(selection.isEmpty() || !isSelectedNumberOfItemsMoreThatZero() || !isSumEqualToQuantity()));
                        }
                    }
                });
                // Re-applies the highlight, since a recycled view may still carry another row's
                // color.
                boolean isSelected = selection.contains(position);
                setSelected(isSelected, view);
                return view;
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Returns false as soon as any picked location has zero items; an empty selection yields true.
     */
    private boolean isSelectedNumberOfItemsMoreThatZero() {
        for (Integer selected : selection) {
            BinLocation binLocation = components.get(selected);
            if (binLocation.getNumberOfItems() == 0)
                return false;
        }
        return true;
    }

    /**
     * Sums the picked counts and compares them with the order line's count; for example picks of
     * 3, 3 and 4 against a line of 10 give true.
     */
    private boolean isSumEqualToQuantity() {
        int sum = 0;
        for (Integer selected : selection) {
            BinLocation binLocation = components.get(selected);
            sum += binLocation.getNumberOfItems();
        }
        return data.getLocationOrderline().getNumberOfItems() == sum;
    }

    /**
     * Caches one row's child views so getView need not look them up on every bind.
     */
    private class UIBinLocation {
        private TextView stationName;
        private TextView rackName;
        private TextView binName;
        private TextView volume;
        private NumberPicker numberOfItems;

        public void init(View view) {
            // Hides that view inside the row; picks are shown by the row's background color
            // instead.
            view.findViewById(R.id.select_assign_product).setVisibility(View.INVISIBLE);
            stationName = (TextView) view.findViewById(R.id.ro_station_name);
            rackName = (TextView) view.findViewById(R.id.ro_rack_name);
            binName = (TextView) view.findViewById(R.id.ro_bin_name);
            volume = (TextView) view.findViewById(R.id.ro_volume_value);
            numberOfItems = (NumberPicker) view.findViewById(R.id.ro_number_of_items);
        }

        public void provideValues(final BinLocation binLocation) {
            stationName.setText(binLocation.getStationName());
            rackName.setText(binLocation.getRackName());
            binName.setText(binLocation.getBinName());
            // Volume is shown with three decimals, e.g. 1.5 becomes 1.500, using the default
            // locale's formatting.
            volume.setText(String.format("%.3f", binLocation.getBinVolume()));

            // Pickers are set up again on every bind, before the location's current count is
            // applied.
            Utils.initializeNumberPickers(numberOfItems);
            numberOfItems.setValue(binLocation.getNumberOfItems());
            // The listener is replaced on each bind so edits go to the location the row shows now.
            numberOfItems.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Writing the value back into the location keeps it across row recycling and
                    // lets confirm and the checks read it.
                    binLocation.setNumberOfItems(newVal);
                    // This check tests only the edited location's count against zero, together
                    // with the non-empty selection and the sum; the row click handler tests every
                    // picked location.
                    addPutLocationsButton.setEnabled(!(selection.isEmpty() || binLocation.getNumberOfItems() <= 0 || !isSumEqualToQuantity()));
                }
            });
        }
    }
}
