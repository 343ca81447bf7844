/*
 * Runs the bin step of the create-or-remove assignment flow: the user picks a bin by typing into a
 * search field or by scanning a barcode, and both paths call getSelectedRack. That call loads the
 * rack and then the bin, storing each in the shared CreateOrRemoveData. Once the bin is stored,
 * the server is asked whether the chosen product may go into that bin. Depending on the answer and
 * the bin's assignment count, a dialog lets the user create an assignment, open the next step to
 * show or remove assignments, or restart the flow.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.create;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.Assignment;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.Rack;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.EntityPickerDialog;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.ProductInfo;
import com.syrilia.w2mo.shared.bins.BinProductTypeCompatibility;
import com.syrilia.w2mo.util.functions.IIn;
import com.syrilia.w2mo.util.text.Separator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The flow data arrives through the constructor rather than as arguments, so the lint rule that
 * expects fragments to have only a no-argument constructor is suppressed.
 */
@SuppressLint("ValidFragment")
public class ChooseBinFragment extends NavigationBaseFragment<CreateOrRemoveData> {
    /**
     * Shows the name of the selected rack and later the bin; it stays hidden until a bin has been
     * loaded.
     */
    private TextView rackName;
    /**
     * Header shown above rackName; its visibility always changes together with rackName.
     */
    private TextView rackHeader;
    /**
     * Search field whose suggestions come from binSearchAdapter; choosing a suggestion starts the
     * rack and bin lookup.
     */
    private AutoCompleteTextView selectRackTextView;
    /**
     * Searches the bins index of the current warehouse; besides the display text, each entry
     * carries a "rackId,binId" string used by rackSelected.
     */
    private SearchAdapter binSearchAdapter;
    /**
     * Also returned to the base class as the target for the device's physical scan key.
     */
    private Button scanButton;

    public ChooseBinFragment(CreateOrRemoveData data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_bin_show_current_stock;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The rack name and header start hidden, so an empty rack line is never shown before a bin
        // is chosen.
        initRackDescriptionViews();
        scanButton = viewFinder.findButton(R.id.scan_barcode_button2);
        initScanButton();
        selectRackTextView = viewFinder.findAutoCompleteTextView(R.id.autocomplete_rack);
        binSearchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.BINS.getIndexName());
        selectRackTextView.setAdapter(binSearchAdapter);
        selectRackTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                rackSelected(position);
            }
        });
    }

    private void initScanButton() {
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan result goes to the handler below, which searches bins whose text equals
                // the barcode.
                getNavigationActivity().scanBarcodeWithConfirmationHandler(scanButton.getId(),
                        new IBarcodeConfirmationHandler() {
                            @Override
                            public void processBarcode(String barcode,
                                    final IBarcodeConfirmation barcodeConfirmation) {
                                final String filter = FilterBuilder.filterBuilder().equal("text", barcode).compile();
                                final Call<List<Bin>> listCall = W2MOBase.getRetrieveService()
                                        .retrieveBins(warehouseId, filter);
                                listCall.enqueue(new RetrofitCallBack<List<Bin>>() {
                                    @Override
                                    public void onResponse(Call<List<Bin>> call,
                                            Response<List<Bin>> response) {
                                        super.onResponse(call, response);
                                        if (response.isSuccessful()) {
                                            // An empty list means no bin matches the barcode, so
                                            // the scanner is told the code is invalid and no
                                            // lookup starts.
                                            if (response.body().isEmpty()) {
                                                barcodeConfirmation.reportInvalidBarcode();
                                            } else {
                                                // When several bins match, only the first is used;
                                                // its rackId and id start the same rack-then-bin
                                                // lookup as a manual choice.
                                                getSelectedRack(response.body()
                                                        .get(0).rackId,
                                                        response.body().get(0).id);
                                            }
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }

    @Override
    protected final Button onPhysicalScanButtonPressed() {
        return scanButton;
    }

    private void initRackDescriptionViews() {
        rackName = viewFinder.findTextView(R.id.rack_bins);
        rackHeader = viewFinder.findTextView(R.id.rack_name_header);
        rackName.setVisibility(View.GONE);
        rackHeader.setVisibility(View.GONE);
    }

    /**
     * Clears the previous "no bin found" and scanned-bin views before a new lookup. The adapter's
     * id string has the form "rackId,binId": for "12,34", rack 12 and bin 34 are looked up. A
     * string without a comma, or one that is not numeric, makes the split or the parse throw.
     */
    private void rackSelected(Integer position) {
        hideKeyboard();
        selectRackTextView.dismissDropDown();
        viewFinder.findView(R.id.no_bin_found).setVisibility(View.GONE);
        viewFinder.findView(R.id.scanned_bin).setVisibility(View.GONE);
        String[] ids = Separator.COMMA_SEPARATOR.split(binSearchAdapter.getBinId(position));
        int selectedRackId = Integer.parseInt(ids[0]);
        int selectedBinId = Integer.parseInt(ids[1]);
        getSelectedRack(selectedRackId, selectedBinId);
        // The field is filled with the chosen suggestion, and the cursor is placed at its end; an
        // item with no text becomes an empty string.
        String name = Strings.nullToEmpty(binSearchAdapter.getItem(position));
        selectRackTextView.setText(name);
        selectRackTextView.setSelection(name.length());
    }

    /**
     * First of three chained calls: rack, then bin, then compatibility. The rack must be stored in
     * data before the compatibility check, because that check reads data.getRack().rackId.
     */
    private void getSelectedRack(final int currentRackId, final int currentBinId) {
        final Call<Rack> rackCall = W2MOBase.getRetrieveService().retrieveRackByID(warehouseId, currentRackId);
        rackCall.enqueue(new RetrofitCallBack<Rack>() {
            @Override
            public void onResponse(Call<Rack> call, Response<Rack> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // A successful reply with no body is shown as the same "no bin found" warning
                    // used for a missing bin. The chain stops there, and the data is left
                    // unchanged.
                    if (response.body() == null) {
                        appState.getDialogHolder()
                                .add(DialogHolder.ErrorDialogType.WARNING, R.string.no_bin_found);
                    } else {
                        final Rack rack = response.body();
                        // Shows the rack text only for a moment; updateRackVisibility replaces it
                        // with the bin name once the bin arrives.
                        rackName.setText(rack.text);
                        data.setRack(rack);
                        getSelectedBin(currentRackId, currentBinId);
                    }
                }
            }
        });
    }

    private void getSelectedBin(final int currentRackId, final int currentBinId) {
        // The bin is fetched by a combined key built from both ids rather than by the bin id
        // alone.
        final Call<Bin> binCall = W2MOBase.getRetrieveService()
                .retrieveBinByID(warehouseId, getBinId(currentRackId, currentBinId));
        binCall.enqueue(new RetrofitCallBack<Bin>() {
            @Override
            public void onResponse(Call<Bin> call, Response<Bin> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    final Bin bin = response.body();
                    if (bin == null) {
                        appState.getDialogHolder()
                                .add(DialogHolder.ErrorDialogType.WARNING, R.string.no_bin_found);
                    } else {
                        // The bin is stored before updateRackVisibility and checkBinCompatibility,
                        // because both read data.getBin().
                        data.setBin(bin);
                        updateRackVisibility();
                        checkBinCompatibility();
                    }
                }
            }
        });
    }

    /**
     * Builds the combined bin key, for example rack 12 and bin 34 give "12,34"; the format matches
     * the adapter's id string that rackSelected splits.
     */
    private String getBinId(int rackId, int binId) {
        return rackId + "," + binId;
    }

    private void showChooseProductDialog(final List<Bin> bins) {
        final LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final EntityPickerDialog<Bin> productEntityPickerDialog = new EntityPickerDialog<>(
                getActivity(),
                bins);
        productEntityPickerDialog.setAdapter(
                new ArrayAdapter<Bin>(getActivity(), android.R.layout.simple_list_item_single_choice, bins) {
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
                        Bin bin = bins.get(position);
                        viewHolder.provideValues(bin);
                        return view;
                    }
                }
        )
                .show(new IIn<Bin>() {
                    @Override
                    public void in(Bin bin) {
                        data.setBin(bin);
                        updateRackVisibility();
                        checkBinCompatibility();
                    }
                });
    }

    private void updateRackVisibility() {
        // Shows the bin name in the rack line (a null name becomes empty) and reveals both views.
        // Then listener.update is called, so the navigation state sees the bin that is now stored;
        // forward navigation depends on data.getBin().
        rackName.setText(Strings.nullToEmpty(data.getBin().getName()));
        rackName.setVisibility(View.VISIBLE);
        rackHeader.setVisibility(View.VISIBLE);
        listener.update();
    }

    private void checkBinCompatibility() {
        // Needs the product chosen in the previous step, plus the rack and bin stored above, so it
        // must only run after getSelectedBin has filled data.
        final Call<BinProductTypeCompatibility> call = W2MOBase.getStockService()
                .isBinAvailableForProductPut(warehouseId, campaignId, data.getProduct().productId,
                        data.getRack().rackId, data.getBin().id);
        call.enqueue(new RetrofitCallBack<BinProductTypeCompatibility>() {
            @Override
            public void onResponse(Call<BinProductTypeCompatibility> call,
                    Response<BinProductTypeCompatibility> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    BinProductTypeCompatibility binProductTypeCompatibility = response.body();
                    if (binProductTypeCompatibility != null) {
                        // Three outcomes. A compatible bin with specialBinType 1 gets a
                        // general-bin warning and restarts the flow. Any other compatible bin has
                        // its compatibility stored and goes on to checkAssignments. An
                        // incompatible bin gets a "not allowed" warning and restarts. A null body
                        // or a failed response leaves the screen as it is.
                        if (binProductTypeCompatibility.isBinCompatible()) {
                            if (data.getBin().specialBinType == 1) {
                                appState.getDialogHolder()
                                        .add(DialogHolder.ErrorDialogType.WARNING, R.string.general_bin_message);
                                scan();
                            } else {
                                data.setCompatibility(binProductTypeCompatibility);
                                checkAssignments();
                            }
                        } else {
                            appState.getDialogHolder()
                                    .add(DialogHolder.ErrorDialogType.WARNING,
                                            R.string.the_product_is_not_allowed_for_current_bin);
                            scan();
                        }
                    }
                }
            }
        });
    }

    private void checkAssignments() {
        // Compares the bin's current assignment count with the number of products the bin allows.
        // With numberOfProducts 3: a count of 0 offers to create the first assignment; a count of
        // 3 or more offers only to show or remove assignments; a count of 1 or 2 offers both.
        final BinProductTypeCompatibility compatibility = data.getCompatibility();
        if (compatibility.getAssignmentCount() == 0) {
            createAssignmentDialog();
        }
        if (compatibility.getAssignmentCount() >= data.getBin().numberOfProducts) {
            showAssignmentsDialog();
        } else if (compatibility.getAssignmentCount() > 0
                && compatibility.getAssignmentCount() < data.getBin().numberOfProducts) {
            createOrRemoveAssignmentDialog();
        }
    }

    private void createAssignment() {
        final Bin bin = data.getBin();
        // The new assignment links the current campaign, the bin's rack and id, and the chosen
        // product.
        final Assignment assignment = new Assignment(campaignId, bin.rackId,
                bin.id, data.getProduct().getId(), 0, null);
        final Call<Void> voidCall = W2MOBase.getAssignmentService().insertAssignment(warehouseId, assignment);
        voidCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    Toast.makeText(getActivity(), R.string.assignment_created_successfully, Toast.LENGTH_SHORT)
                            .show();
                    // Only a successful insert shows the toast and hands a success message to the
                    // listener; a failed insert shows nothing from here.
                    listener.finishOrRestartDialog(true,
                            getResources().getString(R.string.assignment_created_successfully));
                }
            }
        });
    }

    public void createAssignmentDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.no_assignments)
                .setPositiveButton(R.string.create_assignment, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        createAssignment();
                    }
                })
                .show();
    }

    public void showAssignmentsDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.maximum_number_of_allowed_products)
                .setPositiveButton(R.string.show_or_remove_assignments, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Moves to the next fragment even though the usual forward checks are not
                        // met; in the activity's order, that is ShowStockLevelsFragment, which
                        // lists the bin's assignments.
                        listener.forceShowNextFragment();
                    }
                }).show();
    }

    public void createOrRemoveAssignmentDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.assignments)
                .setPositiveButton(R.string.create_assignment, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The compatibility reply lists the product ids already assigned to the
                        // bin; if the chosen product is among them, no duplicate assignment is
                        // sent and the flow restarts.
                        if (data.getCompatibility().getProductIds().contains(data.getProduct().getId())) {
                            Toast.makeText(getActivity(), R.string.product_assigned_already,
                                    Toast.LENGTH_SHORT).show();
                            scan();
                        } else {
                            createAssignment();
                        }
                    }
                })
                .setNegativeButton(R.string.show_or_remove_assignments, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        listener.forceShowNextFragment();
                    }
                })
                .show();
    }

    /**
     * Used after warnings and duplicates to send the user back to the start of the flow through
     * listener.restart.
     */
    public void scan() {
        listener.restart();
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        // Forward navigation opens only after getSelectedBin has stored a bin.
        return data.getBin() != null;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return true;
    }
}
