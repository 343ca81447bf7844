/*
 * The first wizard step makes the user pick a transport process and an order. On its first start
 * it fetches the warehouse's transport processes, sorts them by stage and then by name, and shows
 * them in a modal list dialog whose cancel button closes the whole activity. The order comes
 * either from a scanned barcode matched through the order search service or from an autocomplete
 * choice fetched by id. Either path stores the order in the shared data, shows its name and calls
 * the listener's update. Forward navigation opens only once both a transport process id and an
 * order are set.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.handlingunits.inbound;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.converters.SearchOrdersInputParameters;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.domain.Order;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.GenericAutoCompleteTextView;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The first page of the Inbound handling unit wizard, it provides an interface for choosing the transport process and the order for the
 * handling unit.
 *
 */
public class SelectTransportProcessAndOrderFragment extends NavigationBaseFragment<InboundHandlingUnitData> {
	private GenericAutoCompleteTextView<Map.Entry<String, String>> autoCompleteTextView;
	private Button scanButton;
	private SearchAdapter searchAdapter;
	private TextView orderTitle;
	private TextView orderName;
	/**
	 * Puts a null first argument first, then sorts by ascending stage, then by name; for example,
	 * stage 1 "B" comes before stage 2 "A", and among two stage 1 entries "A" comes before "B".
	 */
	private static final Comparator<TransportProcess> TRANSPORT_PROCESS_STAGE_COMPARATOR = new Comparator<TransportProcess>() {
		@Override
		public int compare(final TransportProcess tp1, final TransportProcess tp2) {
			return tp1 == null ? -1 : tp2 == null ? 1 : tp1.stage - tp2.stage != 0 ? tp1.stage - tp2.stage : tp1.name.compareTo(tp2.name);
		}
	};

	/**
	 * The system rebuilds the wizard's steps with this; the activity then starts again at the
	 * first step with new data.
	 */
	public SelectTransportProcessAndOrderFragment() {
		this(new InboundHandlingUnitData());
	}

	public SelectTransportProcessAndOrderFragment(final InboundHandlingUnitData data) {
		super(data);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_rio_hu_choose_tp_and_order;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The transport process request starts before the views are bound, the first time the step
		// shows; its dialog appears only when the response arrives.
		if (!isInitialized()) {
			getTransportProcesses();
		}
		findViews();
	}

	@Override
	protected boolean isAvailableNavigationForward() {
		// A transport process id of 0 counts as not chosen, so the next step needs both a nonzero
		// id and an order.
		return data.getTransportProcessId() != 0 && data.getOrder() != null;
	}

	@Override
	protected boolean isAvailableNavigationBackward() {
		return false;
	}

	private void findViews() {
		autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.rio_ihu_autocomplete_order);
		orderTitle = viewFinder.findTextView(R.id.rio_ihu_order_name_title);
		orderName = viewFinder.findTextView(R.id.rio_ihu_order_name);
		scanButton = viewFinder.findButton(R.id.rio_ihu_scan_barcode_button);
		setupUi();
	}

	private void setupUi() {
		// The order name and its title stay hidden until an order has been chosen.
		textViewVisibility(View.GONE);

		scanButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				getNavigationActivity().scanBarcodeWithConfirmationHandler(v.getId(), new IBarcodeConfirmationHandler() {
					@Override
					public void processBarcode(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {
						// Searches for orders matching the scanned barcode; the result maps keys
						// to the orders found.
						SearchOrdersInputParameters searchOrdersInputParameters = new SearchOrdersInputParameters(barcode, true, true, true);
						Call<Map<String, Order>> mapCall = W2MOBase.getSearchService().searchOrders(warehouseId, searchOrdersInputParameters);
						mapCall.enqueue(new RetrofitCallBack<Map<String, Order>>() {
							@Override
							public void onResponse(final Call<Map<String, Order>> call, final Response<Map<String, Order>> response) {
								super.onResponse(call, response);
								if (response.isSuccessful()) {
									// Exactly one match is required: none marks the barcode
									// invalid, more than one shows an "order is not unique" error,
									// and a single match becomes the selected order.
									if (response.body().isEmpty()) {
										barcodeConfirmation.reportInvalidBarcode();
									} else if (response.body().size() > 1) {
										appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.order_is_not_unique);
									} else {
										// With a single entry, the first value from the iterator
										// is that one order.
										Order order = response.body().entrySet().iterator().next().getValue();
										orderName.setText(order.getName());
										data.setOrder(order);
										textViewVisibility(View.VISIBLE);
										// Called after data.setOrder, so the listener already sees
										// the order stored.
										listener.update();
									}
								}
							}
						});
					}
				});
			}
		});
		handleAutoComplete();
	}

	@Override
	protected final Button onPhysicalScanButtonPressed() {
		return scanButton;
	}

	private void textViewVisibility(final int visibility) {
		orderName.setVisibility(visibility);
		orderTitle.setVisibility(visibility);
	}

	private void handleAutoComplete() {
		// Unlike the bin step, the order search adapter is built with the orders index and no
		// field argument.
		this.searchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.ORDERS.getIndexName());
		autoCompleteTextView.setAdapter(searchAdapter);
		autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				orderSelected(position);
			}
		});
	}

	public void orderSelected(final Integer itemId) {
		// Turns the list position into an order id through the adapter, then fetches the full
		// order before anything is set.
		Call<Order> orderCall = W2MOBase.getRetrieveService().retrieveOrderByID(warehouseId, searchAdapter.getItemId(itemId));
		orderCall.enqueue(new RetrofitCallBack<Order>() {
			@Override
			public void onResponse(final Call<Order> call, final Response<Order> response) {
				super.onResponse(call, response);
				if (response.isSuccessful()) {
					Order order = response.body();
					// Puts the fetched order's name into both the autocomplete field and the name
					// label, then hides the keyboard.
					autoCompleteTextView.setText(order.getName());
					orderName.setText(order.getName());
					data.setOrder(order);
					textViewVisibility(View.VISIBLE);
					hideKeyboard();
					listener.update();
				}
			}
		});
	}

	/**
	 * Requested only while the step is not yet initialized; the dialog is built when a successful
	 * response arrives, and a failed response shows no dialog.
	 */
	private void getTransportProcesses() {
		Call<List<TransportProcess>> listCall = W2MOBase.getRetrieveService().retrieveTransportProcess(warehouseId);
		listCall.enqueue(new RetrofitCallBack<List<TransportProcess>>() {
			@Override
			public void onResponse(final Call<List<TransportProcess>> call, final Response<List<TransportProcess>> response) {
				super.onResponse(call, response);
				if (response.isSuccessful()) {
					transportProcessesHandler(response.body());
				}
			}
		});
	}

	private void transportProcessesHandler(final List<TransportProcess> transportProcesses) {

		// Sorts the response list in place, so the dialog's row positions line up with the sorted
		// objects read back on click.
		Collections.sort(transportProcesses, TRANSPORT_PROCESS_STAGE_COMPARATOR);
		final LinearLayout view = new LinearLayout(getActivity());
		final ListView list = new ListView(view.getContext());
		view.addView(list);

		// Each row label is the process name followed by the localized stage word and the stage
		// number in parentheses; a process "Dock" at stage 2 reads "Dock (<stage word>: 2)".
		final String[] transportProcessNames = new String[transportProcesses.size()];
		for (int i = 0; i < transportProcesses.size(); i++) {
			TransportProcess transportProcess = transportProcesses.get(i);
			String stageName = generateStageName(transportProcess);
			transportProcessNames[i] = stageName;
		}

		final ArrayAdapter<?> adapter;
		// On API level 10 and below the custom adapter is used, which paints the list and recycled
		// rows white with black text.
		if (Build.VERSION.SDK_INT <= 10) {
			adapter = new TransportProcessArrayAdapter(view.getContext(), android.R.layout.simple_list_item_single_choice, transportProcessNames);
		} else {
			adapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_list_item_single_choice, transportProcessNames);
		}

		list.setAdapter(adapter);
		// The dialog is not cancelable, so back or an outside tap cannot dismiss it; cancel
		// finishes the whole activity, leaving no way past this step without a transport process.
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).setTitle(R.string.choose_transport_process).setCancelable(false).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				getActivity().finish();
			}
		}).show();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				// Choosing a process clears any typed order text, stores the id of the process at
				// the same position in the sorted list, and closes the dialog.
				autoCompleteTextView.setText("");
				data.setTransportProcessId(transportProcesses.get(position).id);
				dialog.dismiss();
			}
		});
	}

	private String generateStageName(TransportProcess transportProcess) {
		return transportProcess.name + " (" + getString(R.string.stage) + ": " + transportProcess.stage + ")";
	}

	/**
	 * Forces a white background on the list, and white background with black text on recycled
	 * rows; rows newly inflated by the superclass keep the layout's own colors.
	 */
	private static class TransportProcessArrayAdapter extends ArrayAdapter<String> {
		TransportProcessArrayAdapter(Context context, int resource, String[] textViewResourceId) {
			super(context, resource, textViewResourceId);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (parent != null) {
				parent.setBackgroundColor(Color.WHITE);
			}

			if (convertView != null) {
				// The cast holds because the root of the single-choice row layout is a
				// CheckedTextView.
				convertView.setBackgroundColor(Color.WHITE);
				((TextView) convertView).setTextColor(Color.BLACK);
			}

			return super.getView(position, convertView, parent);
		}
	}
}
