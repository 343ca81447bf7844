/*
 * Lets the user pick a bin, either by scanning its barcode or by choosing it from an autocomplete
 * search, and then stores the wizard's internal order into that bin. Both paths fetch a Bin
 * through the retrieve service and pass it to assignLocationToHandlingUnit. That method sends the
 * internal order id and change time from the shared wizard data, together with the bin's rack id
 * and bin id. A successful store makes the listener finish or restart the dialog, and with
 * navigation disabled in both directions this is the only way the step completes.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.handlingunits.inbound;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.GenericAutoCompleteTextView;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The last page of the Inbound handling unit wizard, it provides an interface for choosing a bin and store the handling unit into it.
 *
 */
@SuppressLint("ValidFragment")
public class ChooseBinAndStoreFragment extends NavigationBaseFragment<InboundHandlingUnitData> {
	private GenericAutoCompleteTextView<Map.Entry<String, String>> autoCompleteTextView;
	private Button scanButton;
	private SearchAdapter binSearchAdapter;

	/**
	 * The no-argument constructor gives this step its own empty data, which is not shared with the
	 * other steps.
	 */
	public ChooseBinAndStoreFragment() {
		this(new InboundHandlingUnitData());
	}

	protected ChooseBinAndStoreFragment(final InboundHandlingUnitData data) {
		super(data);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_ihu_choose_bin;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Views are looked up and listeners attached on every start, so each return to this step
		// binds them again.
		findViews();
	}

	private void findViews() {
		scanButton = viewFinder.findButton(R.id.ihu_scan_barcode_button);
		this.autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.ihu_autocomplete);
		setupUi();
	}

	private void setupUi() {
		scanButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The scan result arrives asynchronously in processBarcode, together with a
				// confirmation object that can reject the code.
				getNavigationActivity().scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
					@Override
					public void processBarcode(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {
						// Looks up bins whose "text" field equals the scanned barcode exactly.
						String filter = FilterBuilder.filterBuilder().equal("text", barcode).compile();
						Call<List<Bin>> listCall = W2MOBase.getRetrieveService().retrieveBins(warehouseId, filter);
						listCall.enqueue(new RetrofitCallBack<List<Bin>>() {
							@Override
							public void onResponse(final Call<List<Bin>> call, final Response<List<Bin>> response) {
								super.onResponse(call, response);
								if (response.isSuccessful()) {
									// A null or empty result marks the barcode invalid, and
									// nothing is stored.
									if (response.body() == null || response.body().isEmpty()) {
										barcodeConfirmation.reportInvalidBarcode();
									} else {
										// When several bins match, only the first one in the
										// response is used.
										assignLocationToHandlingUnit(response.body().get(0));
									}
								}
							}
						});
					}
				});
			}
		});

		// Searches the bin index on its "text" field; the adapter supplies both the suggestions
		// and the bin id for a chosen position.
		this.binSearchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.BINS.getIndexName(), "text");

		this.autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
				// The chosen suggestion only yields an id, so the full Bin is fetched before
				// storing.
				Call<Bin> binCall = W2MOBase.getRetrieveService().retrieveBinByID(warehouseId, binSearchAdapter.getBinId(position));
				binCall.enqueue(new RetrofitCallBack<Bin>() {
					@Override
					public void onResponse(final Call<Bin> call, final Response<Bin> response) {
						super.onResponse(call, response);
						if (response.isSuccessful()) {
							assignLocationToHandlingUnit(response.body());
						}
					}
				});
				// This runs right after enqueuing, so the field shows the chosen text before the
				// fetch or the store has completed.
				autoCompleteTextView.setText(binSearchAdapter.getItem(position));
			}
		});

		autoCompleteTextView.setAdapter(this.binSearchAdapter);
	}

	private void assignLocationToHandlingUnit(Bin bin) {
		// Sends the rack id and bin id of the chosen bin along with the internal order id and its
		// last change time from the shared wizard data.
		Call<Integer> integerCall = W2MOBase.getOrdersService().storeInternalOrder(warehouseId, this.data.getInternalOrderId(), bin.rackId, bin.id, this.data.getInternalOrderChanged());
		integerCall.enqueue(new RetrofitCallBack<Integer>() {
			@Override
			public void onResponse(final Call<Integer> call, final Response<Integer> response) {
				super.onResponse(call, response);
				if (response.isSuccessful()) {
					// Only a successful response ends the wizard; a failed one leaves this step
					// open.
					listener.finishOrRestartDialog(true, getString(R.string.handling_unit_successfully_stored));
				}
			}
		});
	}

	/**
	 * Both directions return false, so the wizard leaves this step only through a successful
	 * store.
	 */
	@Override
	protected boolean isAvailableNavigationForward() {
		return false;
	}

	@Override
	protected boolean isAvailableNavigationBackward() {
		return false;
	}

	@Override
	protected final Button onPhysicalScanButtonPressed() {
		return scanButton;
	}
}
