/*
 * Collects the settings for a process study: the object to measure, a parameter, an item, and for
 * motion studies a pick mode plus start and end bins. The results go into the shared
 * ProcessStudyData (`data`). The object spinner drives everything. Picking an object rebuilds the
 * parameter list, loads item names from the server and shows the rows that object needs. Bins and
 * racks can be typed with server-backed autocomplete or scanned as barcodes. Scans and picks are
 * resolved to entities through Retrofit calls. Pressing forward runs checkParameters, which for
 * motion studies also has the server check the bins. The chosen parameter position and item name
 * are stored in preferences so the next visit can preselect them.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.timer;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.entities.processStudy.PickMode;
import com.syrilia.w2mo.core.shared.entities.processStudy.StudyObject;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.Rack;
import com.syrilia.w2mo.mobile.library.preferences.PreferenceSaver;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.GenericAutoCompleteTextView;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.utils.EnumUtils;
import com.syrilia.w2mo.mobile.library.utils.ResponseUtils;
import com.syrilia.w2mo.mobile.library.utils.rx.RxUtils;
import com.syrilia.w2mo.mobile.processStudy.R;
import com.syrilia.w2mo.mobile.processStudy.W2MOProcessStudy;
import com.syrilia.w2mo.mobile.processStudy.custom.view.WrapAdapter;
import com.syrilia.w2mo.mobile.processStudy.utils.StudyParameters;
import com.syrilia.w2mo.util.enums.EnumLookup;
import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.syrilia.w2mo.core.shared.dbe.filters.SearchPattern.EXACT;
import static com.syrilia.w2mo.mobile.library.ui.components.DialogHolder.ErrorDialogType.ERROR;
import static com.syrilia.w2mo.mobile.library.ui.components.DialogHolder.ErrorDialogType.WARNING;

/**
 * The purpose of fragment is handle process study parameters
 */
@SuppressLint("ValidFragment")
public class ProcessStudyParametersFragment extends NavigationBaseFragment<ProcessStudyData> {

    /**
     * Preference keys. STUDY_PARAMETER stores the parameter spinner position as a string, and
     * STUDY_ITEM stores the item name text; both are written only by saveParameters.
     */
    private static final String STUDY_PARAMETER = "study_parameter";
    private static final String STUDY_ITEM = "study_item";

    private Spinner objectSpinner;
    private Spinner parameterSpinner;
    private Spinner itemSpinner;
    private GenericAutoCompleteTextView<Map.Entry<String, String>> acEndBin;
    private GenericAutoCompleteTextView<Map.Entry<String, String>> acStartBin;
    private LinearLayout rack_layout;
    private LinearLayout parameter_layout;
    private LinearLayout item_layout;
    private LinearLayout pick_mode_layout;
    private LinearLayout start_bin_layout;
    private LinearLayout end_bin_layout;
    private TextView itemTitle;
    private Button newItemBtn;
    private Button scanStartBtn;
    private Button scanEndBtn;
    private Button scanRack;
    private WrapAdapter<String> parameterAdapter;
    private WrapAdapter<String> itemAdapter;
    private SearchAdapter startBinSearchAdapter;
    private SearchAdapter endBinSearchAdapter;
    /**
     * Reset to false on every onCreateView. Above API level M it lets the object listener ignore
     * the first selection event while a study object is already held in data.
     */
    private boolean spinnerInit;
    private SearchAdapter rackSearchAdapter;
    private GenericAutoCompleteTextView<Map.Entry<String, String>> acRack;
    /**
     * Created in onCreateView and used for the STUDY_PARAMETER and STUDY_ITEM keys.
     */
    PreferenceSaver preferenceSaver;

    public ProcessStudyParametersFragment(ProcessStudyData data) {
        super(data);
    }

    /**
     * Shared by the start bin, end bin and rack fields. It works out which field changed by
     * comparing hash codes of that field's Editable with the one passed in. When the text is
     * cleared or only whitespace remains, it drops the matching value from data, so a blank field
     * never leaves a stale bin or rack behind.
     */
    private TextWatcher generalTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (acStartBin.getText().hashCode() == s.hashCode()) {
                if ("".equals(s.toString().trim())) {
                    data.startBin = null;
                }
            } else if (acEndBin.getText().hashCode() == s.hashCode()) {
                if ("".equals(s.toString().trim())) {
                    data.endBin = null;
                }
            } else if(acRack.getText().hashCode() == s.hashCode()){
                if ("".equals(s.toString().trim())) {
                    // The rack field stores its rack text in itemName, the same slot the item
                    // spinner uses for other study objects.
                    data.itemName = null;
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Cleared here so the API-level check in the object listener treats each new view as a
        // fresh first selection.
        spinnerInit = false;
        View view = inflater.inflate(R.layout.process_study_fragment_parameters, container, false);
        preferenceSaver = PreferenceSaver.createPreferenceSaver(this.getActivity());
        getNavigationActivity().setTitle(getResources().getString(R.string.process_study_parameters));
        //set forward button
        listener.setSpecialNavigationStatusForward(true);
        // The forward button starts the study, and onNextNavigationButtonPressed routes it through
        // checkParameters.
        listener.updateNavigationForwardButtonTitle(R.string.start_study);
        //init views
        objectSpinner = (Spinner) view.findViewById(R.id.object_spinner);
        start_bin_layout = (LinearLayout) view.findViewById(R.id.start_bin_layout);
        end_bin_layout = (LinearLayout) view.findViewById(R.id.end_bin_layout);
        pick_mode_layout = (LinearLayout) view.findViewById(R.id.pick_mode_layout);
        item_layout = (LinearLayout) view.findViewById(R.id.item_layout);
        rack_layout = (LinearLayout) view.findViewById(R.id.rack_layout);
        parameter_layout = (LinearLayout) view.findViewById(R.id.parameter_layout);
        itemTitle = (TextView) view.findViewById(R.id.item_title);
        newItemBtn = (Button) view.findViewById(R.id.btn_group);
        acStartBin = (GenericAutoCompleteTextView<Map.Entry<String, String>>) view.findViewById(R.id.ac_start_bin);
        acEndBin = (GenericAutoCompleteTextView<Map.Entry<String, String>>) view.findViewById(R.id.ac_end_bin);
        acRack = (GenericAutoCompleteTextView<Map.Entry<String, String>>) view.findViewById(R.id.rack_ac);
        scanStartBtn = (Button) view.findViewById(R.id.btn_start_bin);
        scanEndBtn = (Button) view.findViewById(R.id.btn_end_bin);
        scanRack = (Button) view.findViewById(R.id.btn_scan_rack);
        parameterSpinner = (Spinner) view.findViewById(R.id.parameter_spinner);
        itemSpinner = (Spinner) view.findViewById(R.id.group_spinner);

        Spinner modeSpinner = (Spinner) view.findViewById(R.id.mode_spinner);
        // Both adapters start empty. The object listener fills the parameter adapter and
        // getItemNames fills the item adapter.
        parameterAdapter = new WrapAdapter<>(getActivity(), new ArrayList<>());
        parameterSpinner.setAdapter(parameterAdapter);
        itemAdapter = new WrapAdapter<>(getActivity(), new ArrayList<>());
        itemSpinner.setAdapter(itemAdapter);

        // The labels are listed in the order piece, case, pallet, and the listener below maps them
        // back by position.
        modeSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                EnumUtils.getLabels(getActivity(), new ArrayList<INaturalLanguageIndexable<Integer>>() {{
                    add(PickMode.PIECE_PICK);
                    add(PickMode.CASE_PICK);
                    add(PickMode.PALLET_PICK);
                }})));
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The spinner position plus one is used as the PickMode lookup key: position 0 is
                // looked up with key 1 and position 2 with key 3.
                data.pickMode = EnumLookup.lookupEnumOrNull(PickMode.class, position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        //hide bins
        start_bin_layout.setVisibility(View.GONE);
        end_bin_layout.setVisibility(View.GONE);
        pick_mode_layout.setVisibility(View.GONE);
        rack_layout.setVisibility(View.GONE);
        //fill StudyObject values
        List<String> items = new ArrayList<>();
        // The blank first entry means no object is chosen, so position N in this spinner matches
        // StudyObject.values()[N - 1].
        items.add("");
        items.addAll(EnumUtils.getLabels(getActivity(), new ArrayList<>(Arrays.asList(StudyObject.values()))));
        WrapAdapter wrapAdapter = new WrapAdapter<>(getActivity(), items);
        objectSpinner.setAdapter(wrapAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here rather than in onCreateView, so the listener is attached only after the
        // view has been created.
        objectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The blank entry resets data and hides every dependent row, including the
                // parameter and item rows.
                if (position == 0) {
                    data.clear();
                    start_bin_layout.setVisibility(View.GONE);
                    end_bin_layout.setVisibility(View.GONE);
                    pick_mode_layout.setVisibility(View.GONE);
                    rack_layout.setVisibility(View.GONE);
                    parameter_layout.setVisibility(View.GONE);
                    item_layout.setVisibility(View.GONE);
                } else {
                    /*above API level M, skip the first selection while a study object is already set*/
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        // With no object held yet, the flag is set so that this first real choice
                        // is handled rather than skipped.
                        if (data.studyObject == null) {
                            spinnerInit = true;
                        }
                        // Entered only when an object is already set and this is the first event
                        // since the view was built. The event is consumed so the held parameters
                        // are not cleared and rebuilt.
                        if (!spinnerInit) {
                            spinnerInit = true;
                            return;
                        }
                    }
                    // Switching to a different object wipes earlier choices. Reselecting the same
                    // object keeps them.
                    if (data.studyObject != Arrays.asList(StudyObject.values()).get(position - 1)) {
                        data.clear();
                    }

                    start_bin_layout.setVisibility(View.GONE);
                    end_bin_layout.setVisibility(View.GONE);
                    pick_mode_layout.setVisibility(View.GONE);
                    rack_layout.setVisibility(View.GONE);
                    parameter_layout.setVisibility(View.VISIBLE);
                    item_layout.setVisibility(View.VISIBLE);
                    newItemBtn.setVisibility(View.VISIBLE);
                    //fill entities depending on chosen object to measure
                    parameterAdapter.clear();
                    parameterAdapter.add("");
                    // Restores the parameter position saved when a study last started, falling
                    // back to 0, the blank entry.
                    parameterSpinner.setSelection(Integer.valueOf(preferenceSaver.getPreference(STUDY_PARAMETER, "0")));

                    // Assigned before the parameter labels are read, because StudyParameters is
                    // indexed by the current object.
                    data.studyObject = Arrays.asList(StudyObject.values()).get(position - 1);
                    parameterAdapter.addAll(EnumUtils.getLabels(getActivity(), StudyParameters.getInstance().get(data.studyObject)));
                    parameterAdapter.notifyDataSetChanged();
                    parameterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            if (position != 0) {
                                // The blank first entry shifts positions by one. For example,
                                // position 2 selects index 1 of this object's parameter list. The
                                // saved position is removed once a real choice is made, and
                                // saveParameters writes it back on proceeding.
                                data.studyParameter = StudyParameters.getInstance().get(data.studyObject).get(position - 1);
                                preferenceSaver.removePreference(STUDY_PARAMETER);
                            } else {
                                data.studyParameter = null;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    itemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            if (position != 0) {
                                // The item is read as the adapter's string at that position, so
                                // names added through the "+" dialog can be picked as well.
                                data.itemName = (String) itemSpinner.getAdapter().getItem(position);
                                preferenceSaver.removePreference(STUDY_ITEM);
                            } else {
                                data.itemName = null;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    // The order here matters. Item names load in the background, and the "+"
                    // button is wired to the same adapter and spinner. initAdditionalUI then
                    // adjusts titles and layouts for the object, and for rack studies it swaps the
                    // item spinner for the rack field.
                    getItemNames();
                    initNewBtn(newItemBtn, itemAdapter, itemSpinner);
                    initAdditionalUI();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void initAdditionalUI() {
        // Each case sets the item title and decides whether the "+" button stays visible. Objects
        // without a case keep the default title and layout.
        switch (data.studyObject) {
            case DEFAULT_MOTION_SPEEDS_AND_TIMES:
                initDefaultMotions(false);
                break;
            case TRANSPORTER_MOTIONS:
                // Transporter motions use the bin and pick mode rows like default motions, but
                // items cannot be added from here.
                initDefaultMotions(true);
                newItemBtn.setVisibility(View.GONE);
                break;
            case WORK_PROCESSES:
                itemTitle.setText(R.string.select_work_process);
                break;
            case VIRTUAL_PRODUCTS:
                itemTitle.setText(R.string.select_virtual_product);
                break;
            case PRODUCT_ADDITIONAL_TIMES:
                itemTitle.setText(R.string.select_product_type);
                newItemBtn.setVisibility(View.GONE);
                break;
            case TRANSPORTER_ADDITIONAL_TIMES:
                itemTitle.setText(R.string.select_transporter);
                newItemBtn.setVisibility(View.GONE);
                break;
            case RACK_ADDITIONAL_TIMES:
                initRackAdditionalTimes();
                break;
        }
    }

    /**
     * Rack studies use the rack autocomplete instead of the item spinner. The rack text ends up in
     * data.itemName, so checkParameters treats it like any other item.
     */
    private void initRackAdditionalTimes() {
        itemTitle.setText(R.string.select_rack);
        item_layout.setVisibility(View.GONE);
        rack_layout.setVisibility(View.VISIBLE);
        // Suggestions come from the racks search index, keyed on the "text" field, within the
        // current warehouse.
        rackSearchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.RACKS.getIndexName(), "text");
        acRack.setAdapter(rackSearchAdapter);
        // Picking a suggestion stores it as the item name and also puts it into the field.
        acRack.setOnItemClickListener((parent, view, position, id) -> {
            data.itemName = rackSearchAdapter.getItem(position);
            acRack.setText(data.itemName);
            Utils.hideKeyboard(getActivity());
        });
        acRack.addTextChangedListener(generalTextWatcher);
        scanRack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BarcodeScanActivity) getActivity()).scanBarcodeWithConfirmationHandler(scanRack.getId(),
                        new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(String keywords, IBarcodeConfirmation barcodeConfirmation) {
                        // A scanned barcode is treated as a bin label and searched with the EXACT
                        // pattern. The rack is then found through the matched bin.
                        Call<Map<String, Bin>> binCall = W2MOProcessStudy.getSearchService()
                                .searchBins(warehouseId, ObjectSearchMapping.BINS.getIndexName(),
                                        keywords, true, EXACT.getIndexKey());
                        binCall.enqueue(new RetrofitCallBack<Map<String, Bin>>() {
                            @Override
                            public void onResponse(Call<Map<String, Bin>> call, final Response<Map<String, Bin>> binResponse) {
                                super.onResponse(call, binResponse);
                                if (binResponse.isSuccessful()) {
                                    List<Bin> bins = new ArrayList<>(binResponse.body().values());
                                    // When no bin matches, the scan confirmation is told the
                                    // barcode is invalid. An unsuccessful response has no handling
                                    // here beyond the base callback.
                                    if (bins.isEmpty()) {
                                        barcodeConfirmation.reportInvalidBarcode();
                                    } else {
                                        Call<Rack> rackCall = W2MOProcessStudy.getRetrieveService()
                                                .retrieveRackByID(warehouseId, bins.iterator().next().rackId);
                                        rackCall.enqueue(new RetrofitCallBack<Rack>() {
                                            @Override
                                            public void onResponse(Call<Rack> call, final Response<Rack> rackResponse) {
                                                super.onResponse(call, rackResponse);
                                                if (rackResponse.isSuccessful()) {
                                                    // A successful response with an empty body shows a
                                                    // rack-not-found error and leaves itemName
                                                    // unchanged.
                                                    if (rackResponse.body() != null) {
                                                        data.itemName = rackResponse.body().text;
                                                        acRack.setText(data.itemName);
                                                    } else {
                                                        appState.getDialogHolder().add(ERROR, R.string.rack_not_found);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Shared by default motions and transporter motions. Both need start and end bins and a pick
     * mode, and the flag only changes the item title.
     */
    private void initDefaultMotions(boolean isTransporter) {
        start_bin_layout.setVisibility(View.VISIBLE);
        end_bin_layout.setVisibility(View.VISIBLE);
        pick_mode_layout.setVisibility(View.VISIBLE);
        itemTitle.setText(isTransporter ? R.string.select_transporter : R.string.select_observation_group);
        initScanProcess();
    }

    /**
     * the "+" button opens a dialog for adding a new item to the spinner
     */
    private void initNewBtn(Button button, final ArrayAdapter<String> adapter, final Spinner spinner) {
        // Opens a non-cancelable dialog asking for a name. On OK, the name is added to the
        // adapter, selected, and recorded in data.createdItems.
        button.setOnClickListener(view -> {
            LayoutInflater li = LayoutInflater.from(getActivity());
            View promptsView = li.inflate(R.layout.new_group_dialog, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

            alertDialogBuilder.setView(promptsView);
            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.group_name);
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok_button,
                            (dialog, id) -> {
                                // An empty name is rejected with an error. A name equal, by
                                // case-sensitive String.equals, to any existing entry is also
                                // rejected and the loop returns early. For example, "Group A" is
                                // refused when "Group A" exists but allowed next to "group a".
                                if (!userInput.getText().toString().isEmpty()) {
                                    for (int i = 0; i < adapter.getCount(); i++) {
                                        if (userInput.getText().toString().equals(adapter.getItem(i))) {
                                            appState.getDialogHolder().add(ERROR, getString(R.string.group_exists));
                                            return;
                                        }
                                    }
                                    adapter.add(userInput.getText().toString());
                                    adapter.notifyDataSetChanged();
                                    // The new name is selected as the last entry, so the item
                                    // spinner's listener can record it as the item name.
                                    spinner.setSelection(adapter.getCount() - 1);
                                    // Kept in data so that getItemNames merges locally created
                                    // names back in when the list is rebuilt from the server.
                                    data.createdItems.add(userInput.getText().toString());
                                } else
                                    appState.getDialogHolder().add(ERROR, getString(R.string.unable_create_empty));

                            })
                    .setNegativeButton(R.string.cancel,
                            (dialog, id) -> dialog.cancel());
            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        });
    }

    private void getItemNames() {
        // Fetches the names of the current study object on the IO scheduler, with relogin handling
        // added, and delivers them on the main thread. Errors go to ResponseUtils.
        Observable<List<String>> call = W2MOProcessStudy.getProcessStudyService()
                .getObsevationGroups(warehouseId, data.studyObject.getIndexKey());
        RxUtils.addReloginLogic(call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(strings -> {
                            // The adapter is rebuilt from scratch: a blank entry, the server
                            // names, then any names created in this session.
                            itemAdapter.clear();
                            itemAdapter.add("");
                            itemAdapter.addAll(strings);
                    if (!data.createdItems.isEmpty())
                        itemAdapter.addAll(data.createdItems);
                    // Sorted by natural String order. The blank entry stays at position 0 because
                    // an empty string sorts before any non-empty one, which the item listener's
                    // position != 0 check relies on.
                    itemAdapter.sort((o1, o2) -> o1.compareTo(o2));
                            itemAdapter.notifyDataSetChanged();
                            // Reselects the item name saved when a study last started.
                            itemSpinner.setSelection(itemAdapter.getPosition(preferenceSaver.getPreference(STUDY_ITEM, "")));
                        },
                        ResponseUtils::handleRetrofitResponseException);
    }

    /**
     * Sets up both bin fields the same way. A chosen suggestion is fetched as a full Bin by id and
     * accepted only if it differs from the bin at the other end. Clearing a field drops its bin
     * through the text watcher, and both scan buttons share setScanListener.
     */
    private void initScanProcess() {
        startBinSearchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.BINS.getIndexName(), "text");
        endBinSearchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.BINS.getIndexName(), "text");
        acStartBin.setAdapter(startBinSearchAdapter);
        acEndBin.setAdapter(endBinSearchAdapter);
        acStartBin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int id, long l) {
                // The adapter maps the clicked position to a bin id. The full Bin, including
                // rackId, is then retrieved.
                Call<Bin> call = W2MOProcessStudy.getRetrieveService()
                        .retrieveBinByID(warehouseId, startBinSearchAdapter.getBinId(id));
                call.enqueue(new RetrofitCallBack<Bin>() {
                    @Override
                    public void onResponse(Call<Bin> call, Response<Bin> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            // If the new bin matches the end bin, the field reverts to the
                            // previous start bin's text, or to blank if none was set. binsNotEqual
                            // has already shown the error.
                            if (binsNotEqual(response.body(), data.endBin)) {
                                data.startBin = response.body();
                                acStartBin.setText(data.startBin.text);
                            } else
                                acStartBin.setText(data.startBin == null ? "" : data.startBin.text);
                            acStartBin.clearFocus();
                        }

                    }
                });
                // The keyboard is hidden right away on click, without waiting for the retrieve
                // response.
                Utils.hideKeyboard(getActivity());
            }
        });
        acEndBin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int id, long l) {
                Call<Bin> call = W2MOProcessStudy.getRetrieveService()
                        .retrieveBinByID(warehouseId, endBinSearchAdapter.getBinId(id));
                call.enqueue(new RetrofitCallBack<Bin>() {
                    @Override
                    public void onResponse(Call<Bin> call, Response<Bin> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            // Mirror of the start field: the end bin must differ from the current
                            // start bin, or the field reverts to the earlier end bin or to blank.
                            if (binsNotEqual(response.body(), data.startBin)) {
                                data.endBin = response.body();
                                acEndBin.setText(data.endBin.text);
                            } else
                                acEndBin.setText(data.endBin == null ? "" : data.endBin.text);
                            acEndBin.clearFocus();
                        }
                    }
                });
                Utils.hideKeyboard(getActivity());
            }
        });
        acStartBin.addTextChangedListener(generalTextWatcher);
        acEndBin.addTextChangedListener(generalTextWatcher);
        setScanListener(scanStartBtn);
        setScanListener(scanEndBtn);
    }

    /**
     * sets onClickListener to start and end bins barcode scanning buttons
     */
    private void setScanListener(Button button) {
        // The button's id says which end of the route the scanned bin fills. The barcode is
        // searched as an exact bin label, and the first match is used.
        button.setOnClickListener(view ->
                ((BarcodeScanActivity) getActivity()).scanBarcodeWithConfirmationHandler(button.getId(),
                        (keywords, barcodeConfirmation) -> {
                            Call<Map<String, Bin>> mapCall = W2MOProcessStudy
                                    .getSearchService().searchBins(warehouseId,
                                            ObjectSearchMapping.BINS.getIndexName(), keywords, true, EXACT.getIndexKey());
                            mapCall.enqueue(new RetrofitCallBack<Map<String, Bin>>() {
                                @Override
                                public void onResponse(Call<Map<String, Bin>> call, final Response<Map<String, Bin>> response) {
                                    super.onResponse(call, response);
                                    if (response.isSuccessful()) {
                                        List<Bin> bins = new ArrayList<>(response.body().values());
                                        // When no bin matches, the scan confirmation is told the
                                        // barcode is invalid, and data is not changed.
                                        if (bins.isEmpty()) {
                                            barcodeConfirmation.reportInvalidBarcode();
                                        } else {
                                            if (button.getId() == R.id.btn_start_bin) {
                                                if (binsNotEqual(bins.iterator().next(), data.endBin)) {
                                                    data.startBin = bins.iterator().next();
                                                    acStartBin.setText(data.startBin.text);
                                                } else
                                                    acStartBin.setText(data.startBin == null ? "" : data.startBin.text);
                                            } else {
                                                // The arguments are swapped compared with the start
                                                // branch. binsNotEqual gives the same answer either
                                                // way because it only compares the two texts.
                                                if (binsNotEqual(data.startBin, bins.iterator().next())) {
                                                    data.endBin = bins.iterator().next();
                                                    acEndBin.setText(data.endBin.text);
                                                } else
                                                    acEndBin.setText(data.endBin == null ? "" : data.endBin.text);
                                            }
                                        }
                                    }
                                }
                            });
                        })
        );
    }
    /**
     * checks the chosen bins with the server before the study starts.
     */
    private void checkBins() {
        // All five values must be set before the server is asked. Otherwise a warning asks the
        // user to set all parameters.
        if (data.startBin != null && data.endBin != null && data.studyObject != null &&
                data.itemName != null && data.pickMode != null) {
            Observable<Double> call = W2MOProcessStudy.getProcessStudyService()
                    .checkBinMeasurement(warehouseId, data.studyParameter.getIndexKey(), data.startBin.rackId,
                            data.startBin.id, data.endBin.rackId, data.endBin.id);
            RxUtils.addReloginLogic(call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                                // The server returns a number for the bin pair. Any value above
                                // zero saves the choices and moves on, and zero or less shows the
                                // bins-are-wrong error.
                                if (response > 0) {
                                    saveParameters();
                                    listener.forceShowNextFragment();
                                } else {
                                    appState.getDialogHolder().add(ERROR, R.string.bins_are_wrong);
                                }
                            },
                            ResponseUtils::handleRetrofitResponseException
                    );
        } else
            appState.getDialogHolder().add(WARNING, getResources().getString(R.string.please_set_all_parameters));
    }

    /**
     * Bins count as equal only when both are present and their text labels match; ids are not
     * compared. A null on either side passes. When the labels match, an error dialog is queued as
     * a side effect. For example, two bins both labelled "A-01" return false and show the
     * equal-bins error.
     */
    protected boolean binsNotEqual(@Nullable Bin start, @Nullable Bin end) {
        if (start == null || end == null || !start.text.equals(end.text)) {
            return true;
        }
        else {
            appState.getDialogHolder().add(ERROR, R.string.bins_equals);
            return false;
        }
    }

    private void checkParameters() {
        // Item and parameter are always required. A pick mode is required only while its row is
        // visible, which is the case for the two motion study objects.
        if (data.itemName != null && data.studyParameter != null && (pick_mode_layout.getVisibility() != View.VISIBLE || data.pickMode != null)) {
            // Only the two motion objects use bins, so only they go through the server check.
            // Other objects save and move on straight away.
            if (data.studyObject.equals(StudyObject.DEFAULT_MOTION_SPEEDS_AND_TIMES) || data.studyObject.equals(StudyObject.TRANSPORTER_MOTIONS)) {
                checkBins();
            } else {
                saveParameters();
                listener.forceShowNextFragment();
            }
        } else
            appState.getDialogHolder().add(WARNING, getResources().getString(R.string.please_set_all_parameters));
    }

    /**
     * The parameter is saved as its spinner position. For example, position 3 is stored as "3",
     * and onActivityCreated later parses it back with Integer.valueOf. The item is saved as its
     * text so getItemNames can find it again with getPosition.
     */
    private void saveParameters() {
        preferenceSaver.savePreference(STUDY_PARAMETER, String.valueOf(parameterSpinner.getSelectedItemPosition()));
        preferenceSaver.savePreference(STUDY_ITEM, data.itemName);
    }

    @Override
    public void onNextNavigationButtonPressed() {
        checkParameters();
    }

    /**
     * The physical scan key always acts on the start bin scan button.
     */
    @Nullable
    @Override
    protected final Button onPhysicalScanButtonPressed() {
        return scanStartBtn;
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        return true;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        // Backward navigation is turned off for this screen, while forward is always offered and
        // checked in checkParameters.
        return false;
    }

    @Override
    protected int getLayoutId() {
        // The same layout that onCreateView inflates.
        return R.layout.process_study_fragment_parameters;
    }
}
