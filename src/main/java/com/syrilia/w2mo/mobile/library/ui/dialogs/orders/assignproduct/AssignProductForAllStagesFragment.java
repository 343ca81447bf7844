/*
 * Lets the user choose a transport process, loads the bin locations where the order line's product
 * can be put for it, and assigns several chosen locations with piece, case and pallet counts to
 * that order line. onActivityCreated wires the buttons and requests transport processes, and the
 * response fills the spinner through updateSpinner. Choosing a spinner entry calls loadLocations.
 * On success it replaces components and, through manageChanges, caches a sorted copy under the
 * process id; on failure a dialog falls back to loadPossibleLocations. Row taps toggle positions
 * in selection, which index into shownComponents. The add button moves those locations into
 * selectedElements and into the order-line location map held by the shared data, so selection must
 * be cleared whenever the shown list is replaced.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.assignproduct;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syrilia.w2mo.core.shared.dtos.products.ReceiveProductLocationFrontEndResult;
import com.syrilia.w2mo.core.shared.dtos.products.ReceiveProductLocationResult;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.BinLocation;
import com.syrilia.w2mo.mobile.library.entities.PossibleBinLocation;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Reads and writes the shared ReceiveOrdersData given to the constructor: its order line, chosen
 * transport process and per-order-line location map.
 */
public class AssignProductForAllStagesFragment extends BaseFragment<ReceiveOrdersData> {

    private Button allLocationsButton;
    private Button addPutLocationsButton;
    /**
     * Rebuilt by createAdapter whenever the list view switches between the full list and the
     * single search result.
     */
    private SortedArrayAdapter<BinLocation> adapter;
    private ListView listView;
    /**
     * Filled by the getTransportProcesses response, and spinner positions index straight into it,
     * so it must not change order after the spinner is built.
     */
    private List<TransportProcess> transportProcesses;
    /**
     * Set from the order line in initListView, then used in the location requests and when
     * converting a location for the order-line map.
     */
    private long productId;

    /**
     * Assigned only after locations have loaded, because manageChanges is what calls
     * initAutocomplateBinLocation.
     */
    private AutoCompleteTextView acBinLocationTxt;

    /**
     * Positions of highlighted rows in shownComponents, not locations. Being a set, tapping the
     * same row twice leaves it out again.
     */
    private final Collection<Integer> selection = new HashSet<>();
    /**
     * Locations already assigned on this screen. Their counts still weigh against the order-line
     * quantity in sumOfSelectedItems, and the list is cleared on cancel and back.
     */
    private final Collection<BinLocation> selectedElements = new ArrayList<>();
    /**
     * Backs both the list adapter and the autocomplete adapter, so it is always changed in place
     * with clear, add and addAll rather than replaced.
     */
    private final List<BinLocation> components = new ArrayList<>();
    /**
     * Holds at most the one location picked from the autocomplete dropdown.
     */
    private final List<BinLocation> searchComponents = new ArrayList<>();
    /**
     * The list currently behind the list view. It starts as components and is reassigned only
     * inside createAdapter.
     */
    private List<BinLocation> shownComponents = components;

    /**
     * Keyed by transport process id. Each value holds that process's sorted locations minus the
     * ones already assigned, and an assigned location is removed from it by value.
     */
    private final Map<Integer, List<BinLocation>> locationsByTransportProcess = new HashMap<>();


    public AssignProductForAllStagesFragment(ReceiveOrdersData data) {
        super(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Size classes are ordered constants, so masking screenLayout and comparing with >= sends
        // large and extra-large screens to the tablet layout and everything smaller to the phone
        // layout.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
                ? inflater.inflate(R.layout.fragment_ro_assign_product_for_all_stages_tablet, container, false)
                : inflater.inflate(R.layout.fragment_ro_assign_product_for_all_stages_phone, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FontUtils.setRobotoFont(activity.getApplicationContext(), activity.findViewById(R.id.ro_assign_product));

        // The cached lists are cleared before the adapter is built over components, so the list
        // starts empty and rows appear only after a transport process is chosen.
        initData();
        initListView();

        Button cancelLocationsButton = (Button) activity.findViewById(R.id.cancel_locations_button);
        cancelLocationsButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Drops the locations assigned on this screen before leaving. The
                        // order-line map in data is not touched here.
                        selectedElements.clear();
                        activity.onBackPressed();
                    }
                }
        );

        addPutLocationsButton = (Button) activity.findViewById(R.id.ro_add_put_locations_button);
        addPutLocationsButton.setOnClickListener(
                new View.OnClickListener() {

                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void onClick(View v) {
                        // With no transport process chosen nothing is moved, but the quantity
                        // check below still runs and may show the toast.
                        TransportProcess transportProcess = data.getTransportProcess();
                        if (transportProcess != null) {
                            List<BinLocation> binLocations = locationsByTransportProcess.get(transportProcess.id);
                            // Selected rows are taken from the list shown and removed from the
                            // cached list by value; with nothing cached, nothing is assigned.
                            List<Integer> selections = binLocations == null ? Collections.<Integer>emptyList() : asSortedList(selection, comparator);
                            // The indices arrive in descending order, so a selection of {1, 4}
                            // visits 4 and then 1. Each index is read from shownComponents, which
                            // may be the one-row search list rather than components.
                            for (int index : selections) {
                                final BinLocation removed = shownComponents.get(index);
                                binLocations.remove(removed);
                                selectedElements.add(removed);
                                // Records the location with its current item count in the
                                // order-line map, so the counts set on the pickers at this moment
                                // are the ones assigned.
                                addLocationToMap(removed);
                            }
                            // Rebuilds components from the reduced cache and clears selection, so
                            // rows just assigned disappear and the old positions can no longer
                            // point at the wrong rows.
                            showLocationsByTransportProcess(transportProcess.id);

                            // Because the selection was just cleared, this leaves the add button
                            // disabled until a new row is tapped.
                            checkAddPutLocationButtonAvailability();
                        }
                        // Fires once the assigned items reach the order-line quantity. With a
                        // quantity of 10 and assigned counts of 6 and 4 the sum is 10, which is
                        // not less, so the toast shows.
                        if (!isSumLessThanQuantity()) {
                            Toast toast = Toast.makeText(activity, getString(R.string.all_products_are_assigned), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        }
                    }
                }
        );

        allLocationsButton = (Button) activity.findViewById(R.id.show_all_locations_button);
        allLocationsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Merges the broader candidate locations into the list already shown instead of
                // replacing it.
                loadPossibleLocations();
            }
        });


        // The request is asynchronous, so the spinner and everything that depends on a chosen
        // process become usable only after the response arrives.
        getTransportProcesses();
    }

    /**
     * Binds the search field to components, and manageChanges calls it again after every load,
     * re-setting the adapter and listeners. Picking an entry shows only that row, and emptying the
     * field restores the full list. Both paths clear selection first because the old positions
     * belong to the previous list.
     */
    private void initAutocomplateBinLocation() {
        acBinLocationTxt = (AutoCompleteTextView) activity.findViewById(R.id.autocomplete_bin_location);
        ArrayAdapter<BinLocation> binArrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, components);
        acBinLocationTxt.setAdapter(binArrayAdapter);

        acBinLocationTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BinLocation binLocation = (BinLocation) parent.getItemAtPosition(position);
                if (binLocation != null) {
                    selection.clear();
                    searchComponents.clear();
                    searchComponents.add(binLocation);
                    // createAdapter also points shownComponents at searchComponents, so later taps
                    // and sums index this one-element list.
                    adapter = createAdapter(searchComponents);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    hideKeyboard();
                }

            }
        });

        acBinLocationTxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied field restores the full list. Partial text keeps whatever list
                // is currently shown.
                if (acBinLocationTxt.getText().length() == 0) {
                    selection.clear();
                    adapter = createAdapter(components);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        acBinLocationTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Copies the collection before sorting, so the selection set is left as it is. With the
     * descending comparator below, {2, 0, 5} becomes [5, 2, 0].
     */
    private static <T extends Comparable<? super T>> List<T> asSortedList(Collection<T> c, Comparator<? super T> comparator) {
        List<T> list = new ArrayList<>(c);
        Collections.sort(list, comparator);
        return list;
    }

    private void initData() {
        locationsByTransportProcess.clear();
        components.clear();
    }

    private void initListView() {
        // Needs the order line to be present in data already. Its product id drives every location
        // request and conversion that follows.
        productId = data.getLocationOrderline().getProductId();

        listView = (ListView) activity.findViewById(R.id.ro_assign_product_list);
        // The highlight is drawn by setSelected from the selection set, because getView gives each
        // row its own click listener.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = createAdapter(components);
        listView.setAdapter(adapter);
    }

    /**
     * Besides building the adapter, this makes its argument the shown list, so a caller that
     * switches lists must also clear selection, as both callers do. Rows are read by position from
     * that same list, and the adapter is given the complex stage comparator.
     */
    private SortedArrayAdapter<BinLocation> createAdapter(List<BinLocation> components) {
        shownComponents = components;
        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return new SortedArrayAdapter<BinLocation>(activity, android.R.layout.simple_list_item_multiple_choice, components, Comparators.getComplexStageComparator()) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = convertView;
                UIBinLocation viewHolder;
                // A new row is inflated and its holder stored as the view tag only when there is
                // no view to reuse; a reused row gets its holder back from that tag.
                if (view == null) {
                    view = layoutInflater.inflate(R.layout.rp_bin_locations_block_element, parent, false);
                    viewHolder = new UIBinLocation();
                    viewHolder.init(view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (UIBinLocation) view.getTag();
                }

                final BinLocation component = components.get(position);

                if (component != null) {
                    viewHolder.provideValues(component);
                }

                final View finalConvertView = view;
                // The listener is set again on every bind so that a reused row toggles the
                // position it now shows, not the one it was first created for.
                view.setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Toggles membership. With selection {3}, tapping row 3 gives {}
                                // and a white background, and tapping it again gives {3} and
                                // green.
                                final boolean isPreviouslySelected = selection.contains(position);
                                if (isPreviouslySelected) {
                                    selection.remove(position);
                                } else {
                                    selection.add(position);
                                }
                                setSelected(!isPreviouslySelected, finalConvertView);
                                // The button state is checked again only when the row actually has
                                // a location.
                                if (component != null) {
                                    checkAddPutLocationButtonAvailability();
                                }
                            }
                        }
                );

                // A reused row takes its highlight from selection rather than keeping the color
                // left by the row it showed before.
                final boolean isSelected = selection.contains(position);
                setSelected(isSelected, view);

                return view;
            }
        };
    }

    /**
     * Appends the converted location to the list kept for the current order-line id, creating that
     * list on first use. Repeated calls for the same order line add up, and the put stores a newly
     * created list.
     */
    private void addLocationToMap(BinLocation component) {
        Map<Integer, List<ReceiveItemLocation>> locationsByOrderlineIdMap = data.getLocationsByOrderlineIdMap();

        List<ReceiveItemLocation> locations;
        int orderlineId = data.getLocationOrderline().getOrderlineId();

        if (locationsByOrderlineIdMap.get(orderlineId) == null) {
            locations = new ArrayList<>();
        } else {
            locations = locationsByOrderlineIdMap.get(orderlineId);
        }
        locations.add(component.convertToLocation(productId, component.getNumberOfItems()));
        locationsByOrderlineIdMap.put(orderlineId, locations);
    }

    private void checkAddPutLocationButtonAvailability() {
        // Enabled only when at least one row is highlighted, every highlighted row has a nonzero
        // item count, and highlighted plus assigned items do not exceed the quantity. With a
        // quantity of 10, 6 already assigned and a highlighted row of 5, the sum is 11, so the
        // button stays disabled.
        addPutLocationsButton.setEnabled(!selection.isEmpty() && isSelectedNumberOfItemsMoreThatZero() && isSumLessOrEqualThanQuantity());
    }

    /**
     * Stops at the first highlighted row with zero items, and an empty selection gives true.
     */
    private boolean isSelectedNumberOfItemsMoreThatZero() {
        boolean numberOfItemsIsMoreThanZero = true;
        for (Integer selected : selection) {
            // Selected positions index into the shown list. They stay valid only because every list
            // replacement clears the selection.
            BinLocation binLocation = shownComponents.get(selected);
            if (binLocation.getNumberOfItems() == 0) {
                numberOfItemsIsMoreThanZero = false;
                break;
            }
        }
        return numberOfItemsIsMoreThanZero;
    }

    /**
     * Adds the highlighted rows to the locations already assigned. Highlighted rows of 3 and 2
     * plus an assigned 4 give 9.
     */
    private int sumOfSelectedItems() {
        int sum = 0;
        for (Integer selected : selection) {
            BinLocation binLocation = shownComponents.get(selected);
            sum += binLocation.getNumberOfItems();
        }
        for (BinLocation selectedElement : selectedElements) {
            sum += selectedElement.getNumberOfItems();
        }
        return sum;
    }

    /**
     * These two checks differ only at equality. A sum equal to the quantity still allows adding,
     * but it counts as fully assigned for the toast.
     */
    private boolean isSumLessOrEqualThanQuantity() {
        return data.getLocationOrderline().getNumberOfItems() >= sumOfSelectedItems();
    }

    private boolean isSumLessThanQuantity() {
        return data.getLocationOrderline().getNumberOfItems() > sumOfSelectedItems();
    }

    /**
     * Left empty, because this screen refreshes its list through direct
     * adapter.notifyDataSetChanged calls.
     */
    @Override
    protected void doNotifyDataSetChanged() {
    }

    /**
     * Requests the processes for the inherited warehouseId. An unsuccessful response is handled
     * only by the base callback's onResponse, so the spinner stays empty.
     */
    void getTransportProcesses() {
        final Call<List<TransportProcess>> listCall = W2MOBase.getRetrieveService().retrieveTransportProcess(warehouseId);

        listCall.enqueue(
                new RetrofitCallBack<List<TransportProcess>>() {

                    @Override
                    public void onResponse(Call<List<TransportProcess>> call, Response<List<TransportProcess>> response) {
                        super.onResponse(call, response);

                        if (response.isSuccessful()) {
                            // A fresh list is built on each response, and the spinner adapter
                            // created next wraps it.
                            transportProcesses = new ArrayList<>();
                            transportProcesses.addAll(response.body());

                            updateSpinner();
                        }
                    }
                }
        );
    }

    @SuppressWarnings("ConstantConditions")
    private void updateSpinner() {
        final Spinner spinner = (Spinner) activity.findViewById(R.id.ro_transport_processes_for_stages);
        if (spinner != null) {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                    selection.clear();
                    // Reset before the position is checked, so a negative position leaves no
                    // process chosen and the load requests are never made without one.
                    data.setTransportProcess(null);
                    if (pos >= 0) {
                        data.setTransportProcess(transportProcesses.get(pos));
                        loadLocations();
                    } else {
                        components.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // The all-locations button needs a chosen process, because
                    // loadPossibleLocations reads its id.
                    allLocationsButton.setEnabled(pos >= 0);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // nothing
                }
            });

            // When there is no view to reuse it inflates simple_list_item_1, then lets
            // ArrayAdapter fill the text and styles it black at size 18.
            final ArrayAdapter<TransportProcess> adapter = new ArrayAdapter<TransportProcess>(activity, R.layout.spinner_layout, transportProcesses) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View notNullView = convertView;
                    if (notNullView == null) {
                        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        notNullView = inflater.inflate(android.R.layout.simple_list_item_1, null);
                    }
                    final TextView view = (TextView) super.getView(position, notNullView, parent);
                    view.setTextColor(Color.BLACK);
                    view.setTextSize(18);
                    return view;
                }
            };

            spinner.setAdapter(adapter);
            spinner.setFocusableInTouchMode(true);
            adapter.notifyDataSetChanged();

            // Moves focus to the spinner so a process can be chosen next.
            focus();
        }
    }

    /**
     * Requires a chosen transport process. It is reached from the enabled all-locations button and
     * from the failure dialog in loadLocations, and it passes 0 and 50 as its last two arguments.
     */
    private void loadPossibleLocations() {
        final Call<List<ReceiveProductLocationResult>> listCall = W2MOBase.getStockService().getProductPossibleLocations(warehouseId, appState.getCurrentCampaignId(),
                data.getTransportProcess().id,
                productId, 0, 50);

        listCall.enqueue(
                new RetrofitCallBack<List<ReceiveProductLocationResult>>() {

                    @Override
                    public void onResponse(Call<List<ReceiveProductLocationResult>> call, Response<List<ReceiveProductLocationResult>> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            // The cache copy starts from the current rows, so the stored list
                            // holds old and new together. With components [A, B] and a response of
                            // [B, C], both become [A, B, C].
                            final List<BinLocation> locationsToStore = new ArrayList<>(components);


                            for (ReceiveProductLocationResult locationResult : response.body()) {
                                final PossibleBinLocation possibleBinLocation = new PossibleBinLocation(locationResult);
                                final BinLocation binLocation = getBinLocation(possibleBinLocation);

                                // Duplicates are detected with BinLocation's equals, so a location
                                // already listed keeps its current counts.
                                if (!components.contains(binLocation)) {
                                    components.add(binLocation);
                                    locationsToStore.add(binLocation);
                                }
                            }

                            // Empty here only when there were no rows before and the response
                            // added none.
                            if (components.isEmpty()) {
                                Utils.showMessage(activity, R.string.there_are_no_locations_for_this_product);
                                adapter.notifyDataSetChanged();
                            } else {
                                manageChanges(locationsToStore);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Replaces components with the first result page, passing 0 and 50. A null body and an empty
     * list both end in the no-locations message. Any other failure opens a dialog whose OK clears
     * the list and falls back to the broader request.
     */
    private void loadLocations() {
        final Call<ReceiveProductLocationFrontEndResult> resultCall = W2MOBase.getStockService().getProductLocations(warehouseId, appState.getCurrentCampaignId(), productId, data.getTransportProcess().id, 0, 50);

        resultCall.enqueue(
                new RetrofitCallBack<ReceiveProductLocationFrontEndResult>() {

                    @Override
                    public void onResponse(Call<ReceiveProductLocationFrontEndResult> call, Response<ReceiveProductLocationFrontEndResult> response) {
                        super.onResponse(call, response);

                        if (response.isSuccessful()) {
                            List<PossibleBinLocation> productBinLocationsResult = new LinkedList<>();
                            List<BinLocation> locationsToStore = new ArrayList<>();
                            if (response.body() != null && !response.body().productLocations.isEmpty()) {

                                for (ReceiveProductLocationResult location : response.body().productLocations) {
                                    productBinLocationsResult.add(new PossibleBinLocation(location));
                                }
                            }

                            // Cleared even when the result is empty, so the previous process's
                            // rows never stay under a newly chosen process.
                            components.clear();
                            for (PossibleBinLocation possibleBinLocation : productBinLocationsResult) {
                                final BinLocation binLocation = getBinLocation(possibleBinLocation);
                                components.add(binLocation);
                                locationsToStore.add(binLocation);
                            }

                            if (components.isEmpty()) {
                                Utils.showMessage(activity, R.string.there_are_no_locations_for_this_product);
                            } else {
                                manageChanges(locationsToStore);
                            }
                            // Runs in the empty case too, so stale rows vanish from the view.
                            adapter.notifyDataSetChanged();
                        } else {
                            new AlertDialog.Builder(activity)
                                    .setTitle(R.string.info)
                                    .setMessage(R.string.no_put_locations)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            components.clear();
                                            loadPossibleLocations();
                                        }
                                    })
                                    .show();
                        }

                    }
                }
        );

    }

    /**
     * Copies the candidate's station, rack, bin, status and quantity fields into a new
     * BinLocation. Volume and maximum weight are set afterwards.
     */
    private static BinLocation getBinLocation(PossibleBinLocation possibleBinLocation) {
        final BinLocation binLocation = new BinLocation(possibleBinLocation.stationId, possibleBinLocation.stationName,
                possibleBinLocation.rackId, possibleBinLocation.rackName,
                possibleBinLocation.pickMode, possibleBinLocation.binId, possibleBinLocation.binName, possibleBinLocation.binStatus,
                possibleBinLocation.quantityTotal, possibleBinLocation.quantitySinglePieces, possibleBinLocation.quantityCases, possibleBinLocation.quantityPallets);
        binLocation.setBinVolume(possibleBinLocation.binVolume);
        binLocation.setMaxWeight(possibleBinLocation.maxWeight);
        return binLocation;
    }

    /**
     * Sorts the list to be cached rather than components, stores it under the current process id
     * in place of any earlier entry, rebuilds the search field, and then clears selection through
     * showLocations.
     */
    private void manageChanges(List<BinLocation> locations) {
        Collections.sort(locations, Comparators.getComplexStageComparator());
        locationsByTransportProcess.put(data.getTransportProcess().id, locations);
        initAutocomplateBinLocation();
        showLocations();
    }

    /**
     * Shows the cached, not yet assigned locations for the process. With no cache entry the list
     * becomes empty.
     */
    private void showLocationsByTransportProcess(int transportProcessId) {
        selection.clear();
        components.clear();
        List<BinLocation> cached = locationsByTransportProcess.get(transportProcessId);
        if (cached != null) {
            components.addAll(cached);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears selection because the rows may have shifted. When nothing is listed, a warning is
     * shown in the list's place.
     */
    private void showLocations() {
        selection.clear();
        if (components.isEmpty()) {
            showWarningMessage(listView, R.id.warning_message, getString(R.string.no_locations_found));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void focus() {
        // Does nothing while the fragment has no activity or the layout has no spinner.
        if (activity != null) {
            final Spinner spinner = (Spinner) activity.findViewById(R.id.ro_transport_processes_for_stages);
            if (spinner != null) {
                spinner.requestFocus();
            }
        }
    }

    /**
     * Highlighted rows are painted opaque light green and the rest white.
     */
    private static void setSelected(boolean isSelected, View view) {
        view.setBackgroundColor(isSelected ? Color.argb(255, 154, 210, 96) : Color.WHITE);
    }

    /**
     * Holds one row's views so that a reused row can be filled again without further view lookups.
     */
    private class UIBinLocation {

        private TextView stationName;
        private TextView rackName;
        private TextView binName;
        private TextView volume;
        private NumberPicker numberOfPieces;
        private NumberPicker numberOfFullCases;
        private NumberPicker numberOfPallets;

        public void init(View view) {
            stationName = (TextView) view.findViewById(R.id.ro_station_name);
            rackName = (TextView) view.findViewById(R.id.ro_rack_name);
            binName = (TextView) view.findViewById(R.id.ro_bin_name);
            volume = (TextView) view.findViewById(R.id.ro_volume_value);

            numberOfPieces = (NumberPicker) view.findViewById(R.id.ro_number_of_pieces);
            numberOfFullCases = (NumberPicker) view.findViewById(R.id.ro_number_of_full_cases);
            numberOfPallets = (NumberPicker) view.findViewById(R.id.ro_number_of_pallets);
        }

        /**
         * Pickers are reset to zero and enabled or disabled from the order line before the
         * location's counts are applied. Their listeners write changes back into this same
         * BinLocation and recompute its item count.
         */
        public void provideValues(final BinLocation binLocation) {
            stationName.setText(binLocation.getStationName());
            rackName.setText(binLocation.getRackName());
            binName.setText(binLocation.getBinName());
            volume.setText(String.format("%.3f", binLocation.getBinVolume()));

            initNumberPicker(numberOfPieces);
            initNumberPicker(numberOfFullCases);
            initNumberPicker(numberOfPallets);

            setEnabledItems();

            numberOfPieces.setValue(binLocation.getPieces());
            numberOfFullCases.setValue(binLocation.getFullCases());
            numberOfPallets.setValue(binLocation.getPallets());

            numberOfPieces.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // A disabled picker snaps back to zero instead of recording the change.
                    if (!numberOfPieces.isEnabled()) {
                        numberOfPieces.setValue(0);
                    } else {
                        binLocation.setPieces(newVal);
                        setItems(binLocation);
                    }
                }
            });
            numberOfFullCases.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (!numberOfFullCases.isEnabled()) {
                        numberOfFullCases.setValue(0);
                    } else {
                        binLocation.setFullCases(newVal);
                        setItems(binLocation);
                    }
                }
            });
            numberOfPallets.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (!numberOfPallets.isEnabled()) {
                        numberOfPallets.setValue(0);
                    } else {
                        binLocation.setPallets(newVal);
                        setItems(binLocation);
                    }
                }
            });
        }

        /**
         * The case picker works only when a case holds more than one item, and likewise the pallet
         * picker. With a case size of 1, cases are disabled and forced to zero.
         */
        private void setEnabledItems() {
            if (data.getLocationOrderline().getFullCaseItems() <= 1) {
                numberOfFullCases.setEnabled(false);
                numberOfFullCases.setValue(0);
            } else {
                numberOfFullCases.setEnabled(true);
            }
            if (data.getLocationOrderline().getPackersPallet() <= 1) {
                numberOfPallets.setEnabled(false);
                numberOfPallets.setValue(0);
            } else {
                numberOfPallets.setEnabled(true);
            }
        }

        /**
         * Recomputes the location's item count from its counts using the order line's case and
         * pallet sizes, then checks the button again because the totals have changed.
         */
        private void setItems(BinLocation binLocation) {
            binLocation.initNumberOfItems(
                    data.getLocationOrderline().getFullCaseItems(),
                    data.getLocationOrderline().getPackersPallet()
            );
            checkAddPutLocationButtonAvailability();
        }

        private void initNumberPicker(NumberPicker numberPicker) {
            Utils.initializeNumberPickers(numberPicker);
            numberPicker.setValue(0);
        }
    }

    @Override
    public void onBackPressed() {
        // Assigned locations are dropped before the activity is finished, the same as the cancel
        // button does.
        selectedElements.clear();
        activity.finish();
    }

    // Orders selected positions descending so removal by index stays valid
    private static final Comparator<Integer> comparator = new Comparator<Integer>() {
        // Swaps the arguments to reverse natural order, so compare(1, 4) is positive and 4 sorts
        // before 1.
        public int compare(Integer first, Integer second) {
            return second.compareTo(first);
        }
    };
}
