/*
 * Drives a step-by-step receiving screen for the order lines of one inbound order. The user picks
 * a line, identifies its product by scan, name search or creation, enters damaged and then good
 * quantities, and confirms. The field state holds the step the Next button will render and
 * backgroundState the step Back will render; switchState draws a step and moves both forward.
 * Per-line input is kept in orderLineDataMap, keyed by order line id, and the list adapter reads
 * it to colour and label rows. Once every listed line is confirmed, the good quantities go to the
 * stock service in one request and the user chooses to exit or restart.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.inbound;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.syrilia.w2mo.core.shared.dbe.filters.SearchPattern;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.ProductType;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.CreateEntityDialog;
import com.syrilia.w2mo.mobile.library.ui.EntityPickerDialog;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.GenericAutoCompleteTextView;
import com.syrilia.w2mo.mobile.library.ui.components.timedatepicker.ProductTimeDatePicker;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.ProductInfo;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;
import com.syrilia.w2mo.shared.orderlines.OrderlineSummary;
import com.syrilia.w2mo.shared.orderlines.receive.ReceiveOrderline;
import com.syrilia.w2mo.shared.orders.receive.ProcessReceiveOrderWithoutLocationsParameters;
import com.syrilia.w2mo.util.functions.IIn;
import com.syrilia.w2mo.util.functions.IOut;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import retrofit2.Call;
import retrofit2.Response;

public class OrderlinesProcessingFragment extends NavigationBaseFragment<ReceiveInboundProcessData> {
	/**
	 * Step that the Next button passes to switchState; switchState and the selection handlers
	 * advance it.
	 */
	private State state = State.CHOOSE_ORDER_LINE;
	/**
	 * Backing list of arrayAdapter, so rows added through the adapter also appear here;
	 * createReceiveOrderlines and areAllOrderlineProcessed read it.
	 */
	private List<OrderlineSummary> orderlineSummaries;
	private Button nextButton;
	private Button backButton;
	private Button scanProductButton;
	private ListView listView;
	private ArrayAdapter<OrderlineSummary> arrayAdapter;
	private LinearLayout chooseProductHolderView;
	private LinearLayout batchAndValidationHolder;
	private LinearLayout chooseQuantityHolderView;
	private EditText batchEditText;
	private NumberPicker numberPickerPieces;
	private NumberPicker numberPickerCases;
	private NumberPicker numberPickerPallets;
	private TextView numberPickerTitle;
	/**
	 * Input per order line id; an entry is created when a line is selected and replaced with a
	 * fresh one each time that line is selected again.
	 */
	private Map<Integer, OrderLineData> orderLineDataMap;
	/**
	 * Line currently being processed; most per-line methods dereference it, so they assume a line
	 * has been selected.
	 */
	private OrderlineSummary selectedOrderLine;
	private GenericAutoCompleteTextView<Entry<Long, String>> autoCompleteTextView;
	private SearchAdapter searchAdapter;
	private ProductTimeDatePicker productTimeDatePicker;
	/**
	 * Step that the Back button passes to switchState; each step sets it to the one before it.
	 */
	private State backgroundState = state;
	/**
	 * Filled asynchronously from the product type names request and passed to the create-product
	 * dialog.
	 */
	private final List<ProductType> productTypes = new ArrayList<ProductType>();

	protected OrderlinesProcessingFragment(final ReceiveInboundProcessData data) {
		super(data);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both requests run asynchronously; their callbacks use the collections and adapter that
		// setupUi creates below.
		getProductTypes();
		getOrderlines();
		// Starts at the order-line list with no selection each time the activity is created.
		backgroundState = state = State.CHOOSE_ORDER_LINE;
		selectedOrderLine = null;
		setupUi();
		switchState(state);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_rio_orderline_processing;
	}

	/**
	 * Mutable per-line record: the damaged and good quantities are piece counts computed from the
	 * pickers, product is the chosen product, and fullyProcessed marks a confirmed line that can
	 * no longer be selected.
	 */
	private static final class OrderLineData {
		public boolean fullyProcessed;
		public int goodQuantity;
		public int damagedQuantity;
		public Product product;
	}

	/**
	 * FINISH_VALIDATION is not a screen of its own: switching to it stores the good quantity and
	 * opens a dialog.
	 */
	private enum State {
		CHOOSE_ORDER_LINE, CHOOSE_PRODUCT, CHOOSE_DAMAGED_QUANTITY, CHOOSE_GOOD_QUANTITY, FINISH_VALIDATION
	}

	/**
	 * Requests the order's line summaries; only a successful response is handled, and an empty or
	 * null body goes to orderlineSummaryUploaded, which leaves the screen.
	 */
	private void getOrderlines() {
		final Call<List<OrderlineSummary>> listCall = W2MOBase.getStockService().getReceiveOrderlines(warehouseId,
				data.getOrderId());
		listCall.enqueue(new RetrofitCallBack<List<OrderlineSummary>>() {
			@Override
			public void onResponse(final Call<List<OrderlineSummary>> call, final Response<List<OrderlineSummary>> response) {
				super.onResponse(call, response);
				if (response.isSuccessful()) {
					orderlineSummaryUploaded(response.body());
				}
			}
		});
	}

	/**
	 * Adds one ProductType per id-name pair of the response; a failed response leaves the list as
	 * it is.
	 */
	private void getProductTypes() {
		final Call<HashMap<Integer, String>> hashMapCall = W2MOBase.getRetrieveService().retrieveProductTypeNames(warehouseId);
		hashMapCall.enqueue(new RetrofitCallBack<HashMap<Integer, String>>() {
			@Override
			public void onResponse(final Call<HashMap<Integer, String>> call, final Response<HashMap<Integer, String>> response) {
				super.onResponse(call, response);
				if (response.isSuccessful()) {
					for (final Entry<Integer, String> e : response.body().entrySet()) {
						productTypes.add(new ProductType(e.getKey(), e.getValue()));
					}
				}
			}
		});
	}

	/**
	 * Creates the collections and views and wires every listener; it must run before any response
	 * callback touches arrayAdapter or orderLineDataMap.
	 */
	private void setupUi() {
		orderlineSummaries = new ArrayList<>();
		orderLineDataMap = new HashMap<>();
		nextButton = viewFinder.findButton(R.id.rio_next_step);
		backButton = viewFinder.findButton(R.id.rio_previous_step);
		listView = viewFinder.findListView(R.id.orderline_list);
		arrayAdapter = new ArrayAdapter<OrderlineSummary>(getActivity(), android.R.layout.simple_list_item_1,
				orderlineSummaries) {
			@NonNull
			@Override
			public View getView(final int position, final View convertView, final ViewGroup parent) {
				View view = convertView;
				if (view == null) {
					view = new TextView(parent.getContext());
					((TextView) view).setTextSize(COMPLEX_UNIT_SP, 18);
					((TextView) view).setGravity(Gravity.CENTER);
					view.setPadding(15, 7, 15, 7);
				}
				// Rows are recycled, so the background is reset to white before a processed (grey)
				// or selected (green) colour is applied.
				view.setBackgroundColor(Color.WHITE);
				if (orderLineDataMap.containsKey(getItem(position).getOrderlineId())
						&& orderLineDataMap.get(getItem(position).getOrderlineId()).fullyProcessed) {
					view.setBackgroundColor(Color.argb(125, 224, 224, 224));
				} else {
					if (selectedOrderLine != null && selectedOrderLine.getOrderlineId() == getItem(position).getOrderlineId()) {
						view.setBackgroundColor(Color.argb(125, 153, 255, 153));
					}
				}
				final OrderlineSummary item = getItem(position);
				// Shows good pieces entered against the ordered count: a line with 10 items and 4
				// good pieces reads the name, tabs, then 4/10, and a line without data shows 0.
				final int good = !orderLineDataMap.containsKey(item.getOrderlineId()) ? 0 : orderLineDataMap.get(item
						.getOrderlineId()).goodQuantity;
				((TextView) view).setText(Strings.nullToEmpty(item.getProductName()) + "\t\t\t" +
						good + "/" + item.getNumberOfItems());
				return view;
			}
		};
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
				// Confirmed lines ignore taps; any other line becomes the selection with a fresh
				// OrderLineData, discarding earlier input for it, and Next is enabled to go to the
				// product step.
				if (!orderLineDataMap.containsKey(arrayAdapter.getItem(i).getOrderlineId())
						|| !orderLineDataMap.get(arrayAdapter.getItem(i).getOrderlineId()).fullyProcessed) {
					selectedOrderLine = arrayAdapter.getItem(i);
					state = State.CHOOSE_PRODUCT;
					nextButton.setEnabled(true);
					orderLineDataMap.put(selectedOrderLine.getOrderlineId(), new OrderLineData());
					// Redraws the list so the new selection turns green.
					arrayAdapter.notifyDataSetChanged();
				}
			}
		});
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Next renders whichever step state currently holds.
				switchState(state);
			}
		});
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				switchState(backgroundState);
			}
		});
		chooseProductHolderView = viewFinder.findLinearLayout(R.id.rio_choose_product_holder);
		final ImageButton addProductButton = viewFinder.findImageButton(R.id.rio_add_product_button);
		scanProductButton = viewFinder.findButton(R.id.rio_scan_barcode_button);
		handleAutoCompleteTextView();
		addProductButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				addProduct();
			}
		});
		scanProductButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				// The scan request is tied to this button's id; each barcode and its confirmation
				// handle go to scanProductProcessing.
				getNavigationActivity().scanBarcodeWithConfirmationHandler(scanProductButton.getId(), new IBarcodeConfirmationHandler() {
					@Override
					public void processBarcode(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {
						scanProductProcessing(barcode, barcodeConfirmation);
					}
				});
			}
		});
		batchAndValidationHolder = viewFinder.findLinearLayout(R.id.rio_batch_and_validation_holder);
		batchEditText = viewFinder.findEditText(R.id.rio_batch);
		final Button batchButton = viewFinder.findButton(R.id.rio_batch_button);
		batchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				addNewBatch();
			}
		});
		final TextView validTo = viewFinder.findTextView(R.id.rio_valid_to_date);
		final TextView validToTime = viewFinder.findTextView(R.id.rio_valid_to_time);
		final TextView validFrom = viewFinder.findTextView(R.id.rio_valid_from_date);
		final TextView validFromTime = viewFinder.findTextView(R.id.rio_valid_from_time);
		chooseQuantityHolderView = viewFinder.findLinearLayout(R.id.rio_items_picker_holder_vert);
		numberPickerTitle = viewFinder.findTextView(R.id.text_view_title_quantity);
		numberPickerCases = viewFinder.findNumberPicker(R.id.rio_full_cases);
		numberPickerPallets = viewFinder.findNumberPicker(R.id.rio_pallets);
		numberPickerPieces = viewFinder.findNumberPicker(R.id.rio_pieces);
		Utils.initializeNumberPickers(numberPickerPieces, numberPickerCases, numberPickerPallets);
		// The picker gets the product lazily through this supplier, which reads the selected
		// line's entry on each call, so a line must be selected and have a product before the
		// picker uses it.
		productTimeDatePicker = new ProductTimeDatePicker(getActivity(), validFromTime, validToTime, validFrom, validTo,
				getActivity().getSupportFragmentManager(), new IOut<Product>() {
					@Override
					public Product out() {
						return orderLineDataMap.get(selectedOrderLine.getOrderlineId()).product;
					}
				});
	}

	@Override
	public final Button onPhysicalScanButtonPressed() {
		return scanProductButton;
	}

	/**
	 * Looks up products by barcode: several matches open a chooser, one match is taken directly,
	 * and none marks the barcode invalid through the confirmation handle. A failed response does
	 * nothing here.
	 */
	private void scanProductProcessing(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {
		final Call<List<Product>> call = W2MOBase.getProductService().getProductsByBarcode(warehouseId, barcode);
		call.enqueue(new RetrofitCallBack<List<Product>>() {
			@Override
			public void onResponse(final Call<List<Product>> call, final Response<List<Product>> response) {
				super.onResponse(call, response);
				if (response.isSuccessful()) {
					final List<Product> products = response.body();
					if (products.size() > 1) {
						showChooseProductDialog(products);
					} else if (products.size() == 1) {
						productSuccessfullyReceived(products.get(0));
					} else {
						barcodeConfirmation.reportInvalidBarcode();
					}
				}
			}
		});
	}

	/**
	 * Stores the product on the selected line and arms Next for the damaged quantity step. The
	 * product is stored before productTimeDatePicker.initialize because the picker reads it from
	 * orderLineDataMap.
	 */
	private void productSuccessfullyReceived(final Product product) {
		state = State.CHOOSE_DAMAGED_QUANTITY;
		nextButton.setEnabled(true);
		orderLineDataMap.get(selectedOrderLine.getOrderlineId()).product = product;
		batchAndValidationHolder.setVisibility(View.VISIBLE);
		autoCompleteTextView.setText(product.getName());
		autoCompleteTextView.dismissDropDown();
		productTimeDatePicker.initialize();
	}

	/**
	 * Opens a dialog to fill an empty product using the loaded product types; on confirm it
	 * inserts the product and, if that succeeds, classifies the created product for the current
	 * campaign. The classify response is not examined beyond the base callback.
	 */
	public void addProduct() {
		final Product product = Product.createEmptyProduct();
		CreateEntityDialog.showCreateEntityDialog(getActivity(), product, productTypes, new Runnable() {
			@Override
			public void run() {
				final Call<Product> call = W2MOBase.getProductService().insertProduct(warehouseId, product);
				call.enqueue(new RetrofitCallBack<Product>() {
					@Override
					public void onResponse(final Call<Product> call, final Response<Product> response) {
						super.onResponse(call, response);
						if (response.isSuccessful()) {
							final Product createdProduct = response.body();
							final Call<Void> voidCall = W2MOBase.getProductService().classifyProducts(warehouseId, campaignId,
									createdProduct.productId);
							voidCall.enqueue(new RetrofitCallBack<Void>() {
								@Override
								public void onResponse(final Call<Void> call, final Response<Void> response) {
									super.onResponse(call, response);
								}
							});
						}
					}
				});
			}
		});
	}

	/**
	 * Suggestions come from SearchAdapter; picking one fills the field, hides the keyboard and
	 * searches for products whose name starts with the picked text.
	 */
	private void handleAutoCompleteTextView() {
		autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.rio_auto_complete_product);
		searchAdapter = new SearchAdapter(getActivity(), warehouseId, "products", "name");
		autoCompleteTextView.setAdapter(searchAdapter);
		autoCompleteTextView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				hideKeyboard();
				final String productName = searchAdapter.getItem(position);
				autoCompleteTextView.setText(productName);
				hideKeyboard(autoCompleteTextView);
				final Call<Map<String, Product>> mapCall = W2MOBase.getSearchService().searchProductByName(warehouseId,
						ObjectSearchMapping.PRODUCTS.getIndexName(), productName, true, SearchPattern.STARTS_WITH.getIndexKey());
				mapCall.enqueue(new RetrofitCallBack<Map<String, Product>>() {
					@Override
					public void onResponse(final Call<Map<String, Product>> call, final Response<Map<String, Product>> response) {
						super.onResponse(call, response);
						if (response.isSuccessful()) {
							processSelectedAutoCompleteProduct(new ArrayList<>(response.body().values()));
						}
					}
				});
			}
		});
	}

	/**
	 * Same rule as for barcode matches, except that an empty result is silently ignored.
	 */
	private void processSelectedAutoCompleteProduct(final List<Product> products) {
		if (products.size() > 1) {
			showChooseProductDialog(products);
		} else if (products.size() == 1) {
			productSuccessfullyReceived(products.get(0));
		}
	}

	/**
	 * Shows the candidates in a single-choice picker; the chosen product is handled as if it had
	 * been matched directly.
	 */
	private void showChooseProductDialog(final List<Product> products) {
		final LayoutInflater layoutInflater =
				(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final EntityPickerDialog<Product> productEntityPickerDialog = new EntityPickerDialog<>(getActivity(), products);
		productEntityPickerDialog.setAdapter(new ArrayAdapter<Product>(getActivity(), android.R.layout.simple_list_item_single_choice, products) {
			@NonNull
			@Override
			public View getView(final int position, final View convertView, final ViewGroup parent) {
				View view = convertView;
				ProductInfo viewHolder;
				// Inflates and tags a ProductInfo holder once per new row; recycled rows reuse the
				// holder from the tag.
				if (view == null) {
					view = layoutInflater.inflate(R.layout.product_info_dialog, parent, false);
					viewHolder = new ProductInfo();
					viewHolder.init(view);
					view.setTag(viewHolder);
				} else {
					viewHolder = (ProductInfo) view.getTag();
				}
				viewHolder.provideValues(products.get(position));
				return view;
			}
		}).show(new IIn<Product>() {
			@Override
			public void in(final Product product) {
				productSuccessfullyReceived(product);
			}
		});
	}

	/**
	 * Creates a batch for the selected line's product from the entered batch text and the
	 * product's validTo and validFrom values. On success the returned product replaces the stored
	 * one, so later steps use the batch product.
	 */
	public void addNewBatch() {
		final Product product = orderLineDataMap.get(selectedOrderLine.getOrderlineId()).product;
		final Call<Product> call = W2MOBase.getProductService().createNewProductBatch(
				warehouseId, product.productId, Strings.nullToEmpty(batchEditText.getText().toString()),
				product.validTo, product.validFrom);
		call.enqueue(new RetrofitCallBack<Product>() {
			@Override
			public void onResponse(final Call<Product> call, final Response<Product> response) {
				super.onResponse(call, response);
				if (response.isSuccessful()) {
					Toast.makeText(getActivity(), getActivity().getString(R.string.batch_created), Toast.LENGTH_LONG).show();
					orderLineDataMap.get(selectedOrderLine.getOrderlineId()).product = response.body();
				}
			}
		});
	}

	/**
	 * The title shows the damaged then the good quantity. OK marks the line confirmed and returns
	 * to the list, where checkUpdateState may submit; the other button goes back to the damaged
	 * quantity step.
	 */
	private void showConfirmationDialog(final OrderLineData orderLineData) {
		new AlertDialog.Builder(getActivity())
				.setTitle(String.format(getString(R.string._please_check_quantity), String.valueOf(orderLineData.damagedQuantity),
						String.valueOf(orderLineData.goodQuantity)))
				.setCancelable(false)
				.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialogInterface, final int i) {
						state = State.CHOOSE_ORDER_LINE;
						orderLineData.fullyProcessed = true;
						arrayAdapter.notifyDataSetChanged();
						switchState(State.CHOOSE_ORDER_LINE);
					}
				})
				.setNegativeButton(getString(R.string.reenter_quantity), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialogInterface, final int i) {
						state = State.CHOOSE_DAMAGED_QUANTITY;
						switchState(State.CHOOSE_DAMAGED_QUANTITY);
					}
				})
				.show();
	}

	/**
	 * Sends all lines in one request with the campaign, transport process and order ids; the body
	 * of a successful response decides which result dialog is shown.
	 */
	private void executeProcessReceiveOrdersService() {
		final ProcessReceiveOrderWithoutLocationsParameters parameters = new ProcessReceiveOrderWithoutLocationsParameters(
				campaignId, data.getTransportProcessId(), data.getOrderId(), createReceiveOrderlines(), false);
		final Call<Boolean> booleanCall = W2MOBase.getStockService().processReceiveOrderWithoutLocations(warehouseId,
				parameters);
		booleanCall.enqueue(new RetrofitCallBack<Boolean>() {
			@Override
			public void onResponse(final Call<Boolean> call, final Response<Boolean> response) {
				super.onResponse(call, response);
				if (response.isSuccessful()) {
					finishOrRestartDialog(response.body());
				}
			}
		});
	}

	/**
	 * Numbers lines from 1 in list order and sends each line's good quantity with its product id,
	 * so three lines get numbers 1, 2 and 3. Every summary must have an entry with a product in
	 * orderLineDataMap.
	 */
	public List<ReceiveOrderline> createReceiveOrderlines() {
		int lineNumber = 1;
		final List<ReceiveOrderline> receiveOrderlines = new ArrayList<>(orderlineSummaries.size());
		for (final OrderlineSummary orderline : orderlineSummaries) {
			final OrderLineData lineData = orderLineDataMap.get(orderline.getOrderlineId());
			receiveOrderlines.add(new ReceiveOrderline(lineNumber++, lineData.product.productId, lineData.goodQuantity));
		}
		return receiveOrderlines;
	}

	/**
	 * Runs each time the list step is shown, so submission happens as soon as the last line is
	 * confirmed.
	 */
	private void checkUpdateState() {
		if (areAllOrderlineProcessed()) {
			executeProcessReceiveOrdersService();
		}
	}

	/**
	 * Adds the received summaries through the adapter, which also fills the orderlineSummaries
	 * field it wraps. A null or empty result shows a message and returns to the previous fragment.
	 */
	private void orderlineSummaryUploaded(final Collection<OrderlineSummary> orderlineSummaries) {
		if (orderlineSummaries != null && !orderlineSummaries.isEmpty()) {
			// ArrayAdapter.addAll exists only from Honeycomb on; older devices add one item at a
			// time.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				arrayAdapter.addAll(orderlineSummaries);
			} else {
				addAllToArrayAdapter(orderlineSummaries);
			}
			arrayAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(getActivity(), getString(R.string._orderlines_were_not_found), Toast.LENGTH_LONG).show();
			listener.forceShowPreviousFragment();
		}
	}

	private void addAllToArrayAdapter(final Iterable<OrderlineSummary> orderlineSummaries) {
		for (final OrderlineSummary orderline : orderlineSummaries) {
			arrayAdapter.add(orderline);
		}
	}

	/**
	 * True only when the map has an entry for each listed line and all are confirmed; three
	 * summaries with two entries give false. An empty map never counts as complete.
	 */
	private boolean areAllOrderlineProcessed() {
		if (orderLineDataMap.isEmpty() || orderLineDataMap.size() != orderlineSummaries.size()) {
			return false;
		}
		for (final Entry<Integer, OrderLineData> integerOrderLineDataEntry : orderLineDataMap.entrySet()) {
			if (!integerOrderLineDataEntry.getValue().fullyProcessed) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The title reflects the service result; Exit finishes the activity and Run again asks the
	 * listener to restart the flow.
	 */
	private void finishOrRestartDialog(final boolean success) {
		new AlertDialog.Builder(getActivity())
				.setTitle(success ? R.string.internal_orders_created : R.string.unknown_error)
				.setCancelable(false)
				.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {
						getActivity().finish();
					}
				})
				.setPositiveButton(R.string.run_again, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialogInterface, final int i) {
						listener.restart();
					}
				})
				.show();
	}

	@Override
	protected boolean isAvailableNavigationForward() {
		return false;
	}

	@Override
	protected boolean isAvailableNavigationBackward() {
		return true;
	}

	/**
	 * Reads the pickers as pieces for the selected line; called when leaving the damaged quantity
	 * screen.
	 */
	private void setDamagedQuantity() {
		orderLineDataMap.get(selectedOrderLine.getOrderlineId()).damagedQuantity = getValueFromNumberPicker();
	}

	/**
	 * Reads the pickers as pieces for the selected line; called when leaving the good quantity
	 * screen.
	 */
	private void setGoodQuantity() {
		orderLineDataMap.get(selectedOrderLine.getOrderlineId()).goodQuantity = getValueFromNumberPicker();
	}

	/**
	 * Resets all pickers to zero. Cases are enabled only when the product has a non-zero
	 * fullCaseItems, and pallets only when both fullCaseItems and packersPallet are non-zero,
	 * since a zero factor would make their value count for nothing.
	 */
	private void validateNumberPicker() {
		numberPickerPieces.setEnabled(true);
		numberPickerPieces.setValue(0);
		final Product product = orderLineDataMap.get(selectedOrderLine.getOrderlineId()).product;
		numberPickerCases.setEnabled(product.fullCaseItems != 0);
		numberPickerCases.setValue(0);
		numberPickerPallets.setEnabled(product.fullCaseItems != 0 && product.packersPallet != 0);
		numberPickerPallets.setValue(0);
	}

	/**
	 * Converts picker values to pieces: pieces, plus cases times fullCaseItems, plus pallets times
	 * fullCaseItems times packersPallet. For 3 pieces, 2 cases and 1 pallet with fullCaseItems 12
	 * and packersPallet 5, this gives 3 + 24 + 60 = 87.
	 */
	public int getValueFromNumberPicker() {
		int numberPickerSum = numberPickerPieces.getValue();
		final Product product = orderLineDataMap.get(selectedOrderLine.getOrderlineId()).product;
		numberPickerSum += numberPickerCases.getValue() * product.fullCaseItems;
		numberPickerSum += numberPickerPallets.getValue() * product.fullCaseItems * product.packersPallet;
		return numberPickerSum;
	}

	/**
	 * Renders the given step and, for every step except the list, sets state to the following step
	 * and backgroundState to the preceding one; the parameter shadows the field, hence this.state.
	 */
	private void switchState(final State state) {
		switch (state) {
			case CHOOSE_ORDER_LINE:
				listView.setVisibility(View.VISIBLE);
				chooseProductHolderView.setVisibility(View.GONE);
				chooseQuantityHolderView.setVisibility(View.GONE);
				nextButton.setEnabled(false);
				backButton.setEnabled(false);
				// Back is disabled here and backgroundState is left unchanged.
				checkUpdateState();
				break;
			case CHOOSE_PRODUCT:
				listView.setVisibility(View.GONE);
				chooseProductHolderView.setVisibility(View.VISIBLE);
				chooseQuantityHolderView.setVisibility(View.GONE);
				// Next stays off until productSuccessfullyReceived enables it.
				nextButton.setEnabled(false);
				backButton.setEnabled(true);
				// Product details stay hidden and the search field is cleared until a product is
				// chosen for this line.
				batchAndValidationHolder.setVisibility(View.GONE);
				autoCompleteTextView.setText("");
				backgroundState = State.CHOOSE_ORDER_LINE;
				break;
			case CHOOSE_DAMAGED_QUANTITY:
				listView.setVisibility(View.GONE);
				chooseProductHolderView.setVisibility(View.GONE);
				chooseQuantityHolderView.setVisibility(View.VISIBLE);
				numberPickerTitle.setText(getString(R.string.enter_damaged_quantity));
				nextButton.setEnabled(true);
				backButton.setEnabled(true);
				validateNumberPicker();
				this.state = State.CHOOSE_GOOD_QUANTITY;
				backgroundState = State.CHOOSE_PRODUCT;
				break;
			case CHOOSE_GOOD_QUANTITY:
				listView.setVisibility(View.GONE);
				chooseProductHolderView.setVisibility(View.GONE);
				chooseQuantityHolderView.setVisibility(View.VISIBLE);
				numberPickerTitle.setText(getString(R.string.enter_good_quantity));
				nextButton.setEnabled(true);
				backButton.setEnabled(true);
				// The pickers still hold the damaged input at this point, so it is stored before
				// validateNumberPicker resets them.
				setDamagedQuantity();
				validateNumberPicker();
				this.state = State.FINISH_VALIDATION;
				backgroundState = State.CHOOSE_DAMAGED_QUANTITY;
				break;
			case FINISH_VALIDATION:
				// Stores the good quantity from the pickers before the totals are checked and
				// shown.
				setGoodQuantity();
				final OrderLineData orderLineData = orderLineDataMap.get(selectedOrderLine.getOrderlineId());
				// A line with zero good and zero damaged pieces is rejected; the dialog sends the
				// user back to the damaged quantity step.
				if (orderLineData.goodQuantity == 0 && orderLineData.damagedQuantity == 0) {
					new AlertDialog.Builder(getActivity())
							.setTitle(getString(R.string._quantity_cant_be_zero))
							.setCancelable(false)
							.setPositiveButton(getString(R.string.reenter_quantity), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialogInterface, final int i) {
									OrderlinesProcessingFragment.this.state = State.CHOOSE_DAMAGED_QUANTITY;
									switchState(State.CHOOSE_DAMAGED_QUANTITY);
								}
							})
							.show();
				} else {
					showConfirmationDialog(orderLineData);
				}
				break;
		}
	}
}
