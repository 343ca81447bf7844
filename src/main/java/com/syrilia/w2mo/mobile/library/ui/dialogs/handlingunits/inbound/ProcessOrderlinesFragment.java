/*
 * Runs an inbound receiving screen in three steps. The user picks an order line from a list,
 * assigns it a product (searched by name, scanned by barcode or newly created), then enters a
 * quantity as pieces, cases and pallets. Loaded order lines feed the list adapter, while each
 * line's product and count live in orderLineDataMap, which the row rendering, the step switcher
 * and the final request all read. Next and Back move between the three panels through switchState
 * and the State enum. Process turns every line with a positive count into one request that creates
 * handling units and an internal order, then chains calls that fetch the order change date, mark
 * the order received and offer label printing.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.handlingunits.inbound;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.syrilia.w2mo.mobile.library.api.IErrorHandler;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.PrintedDocumentApi;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.ProductType;
import com.syrilia.w2mo.mobile.library.entities.domain.DocumentType;
import com.syrilia.w2mo.mobile.library.entities.domain.HandlingUnit;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.CreateEntityDialog;
import com.syrilia.w2mo.mobile.library.ui.EntityPickerDialog;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.GenericAutoCompleteTextView;
import com.syrilia.w2mo.mobile.library.ui.components.timedatepicker.ProductTimeDatePicker;
import com.syrilia.w2mo.mobile.library.ui.dialogs.DialogChooser;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.ProductInfo;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;
import com.syrilia.w2mo.shared.documents.PrintedDocument;
import com.syrilia.w2mo.shared.documents.printers.HandlingUnitLabelsPrinterParameters;
import com.syrilia.w2mo.shared.documents.printers.IPrintedDocumentParameters;
import com.syrilia.w2mo.shared.orderlines.OrderlineDamaged;
import com.syrilia.w2mo.shared.orderlines.OrderlineSummary;
import com.syrilia.w2mo.shared.orders.OrderStatus;
import com.syrilia.w2mo.util.functions.IIn;
import com.syrilia.w2mo.util.functions.IIn2;
import com.syrilia.w2mo.util.functions.IOut;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Uses InboundHandlingUnitData as shared flow data: it supplies the order being received and
 * collects the resulting internal order id and its change date.
 */
public class ProcessOrderlinesFragment extends NavigationBaseFragment<InboundHandlingUnitData>
{
	private ListView listView;

	private Button nextButton;

	private Button backButton;

	private Button processButton;

	/**
	 * Backing list of the list adapter; recreated on each onStart and filled once the order line
	 * request returns.
	 */
	private List<OrderlineSummary> orderlineSummaries;

	/**
	 * Order line whose product and quantity are being edited; null until a list item is tapped,
	 * and the handlers that index orderLineDataMap by it run only after a selection.
	 */
	private OrderlineSummary selectedOrderLine;

	/**
	 * Product and entered count per order line, keyed by order line id; an entry appears only once
	 * the line's product has been fetched, and only entries with a count above zero are sent when
	 * processing.
	 */
	private Map<Integer, OrderlineProcessingData> orderLineDataMap;

	private LinearLayout numberPickerHolder;

	private ArrayAdapter<OrderlineSummary> arrayAdapter;

	private GenericAutoCompleteTextView<Map.Entry<Long, String>> autoCompleteTextView;

	private Button scanProductButton;

	/**
	 * Quantity pickers whose values getValueFromNumberPicker combines into one item count.
	 */
	private NumberPicker numberPickerCases;

	private NumberPicker numberPickerPallets;

	private NumberPicker numberPickerPieces;

	/**
	 * Step that the next press of Next will show, not the one on screen: Next calls
	 * switchState(state) and then advances it with State.next.
	 */
	private State state;

	/**
	 * Step the Back button returns to; switchState sets it to the step before the one being shown.
	 */
	private State backState;

	/**
	 * Editor for the valid-from and valid-to dates, bound through a supplier to the selected
	 * line's product.
	 */
	private ProductTimeDatePicker productTimeDatePicker;

	private LinearLayout batchAndValidationHolder;

	private LinearLayout chooseProductHolderView;

	private SearchAdapter searchAdapter;

	private EditText batchEditText;

	/**
	 * Product types offered in the create product form, filled asynchronously from the server.
	 */
	private final List<ProductType> productTypes = new ArrayList<>();

	public ProcessOrderlinesFragment()
	{
		this(new InboundHandlingUnitData());
	}

	/**
	 * Lets callers supply the shared flow data object instead of a fresh one.
	 */
	protected ProcessOrderlinesFragment(final InboundHandlingUnitData inboundHandlingUnitData)
	{
		super(inboundHandlingUnitData);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_ihu_select_orderline_quantity_and_product;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Resets everything whenever the fragment starts: a fresh list, no selection and the first
	 * step. The two requests are only enqueued here; their callbacks run later, after setupUi has
	 * built the adapter they write into.
	 */
	@Override
	public void onStart()
	{
		super.onStart();

		orderlineSummaries = new ArrayList<>();

		getOrderlines();
		getProductTypes();

		selectedOrderLine = null;
		state = backState = State.CHOOSE_ORDERLINE;

		// Must run after orderlineSummaries is created, because the adapter built here wraps that
		// list.
		setupUi();
	}

	/**
	 * Requests the receivable lines of the current order; only a successful response is passed on,
	 * and other outcomes are left to RetrofitCallBack.
	 */
	private void getOrderlines()
	{
		final Call<List<OrderlineSummary>> listCall =
				W2MOBase.getStockService().getReceiveOrderlines(warehouseId, data.getOrder().orderId);
		listCall.enqueue(new RetrofitCallBack<List<OrderlineSummary>>()
		{
			@Override
			public void onResponse(final Call<List<OrderlineSummary>> call,
					final Response<List<OrderlineSummary>> response)
			{
				super.onResponse(call, response);

				if (response.isSuccessful())
				{
					orderlineSummaryUploaded(response.body());
				}
			}
		});
	}

	/**
	 * Turns the id-to-name map from the server into ProductType objects for the create product
	 * form.
	 */
	private void getProductTypes()
	{
		final Call<HashMap<Integer, String>> hashMapCall =
				W2MOBase.getRetrieveService().retrieveProductTypeNames(warehouseId);
		hashMapCall.enqueue(new RetrofitCallBack<HashMap<Integer, String>>()
		{
			@Override
			public void onResponse(final Call<HashMap<Integer, String>> call,
					final Response<HashMap<Integer, String>> response)
			{
				super.onResponse(call, response);

				if (response.isSuccessful())
				{
					for (final Map.Entry<Integer, String> e : response.body().entrySet())
					{
						productTypes.add(new ProductType(e.getKey(), e.getValue()));
					}
				}
			}
		});
	}

	/**
	 * When the order has no lines, or the body is null, shows a message and returns to the
	 * previous step; otherwise appends the lines to the adapter and redraws the list.
	 */
	private void orderlineSummaryUploaded(final Collection<OrderlineSummary> orderlineSummaries)
	{
		if (orderlineSummaries == null || orderlineSummaries.isEmpty())
		{
			Toast.makeText(getActivity(), getString(R.string._orderlines_were_not_found), Toast.LENGTH_LONG).show();
			listener.forceShowPreviousFragment();
		}
		else
		{
			// ArrayAdapter.addAll exists only from API level 11, so older devices fall back to
			// adding one item at a time.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				arrayAdapter.addAll(orderlineSummaries);
			}
			else
			{
				addAllToArrayAdapter(orderlineSummaries);
			}

			arrayAdapter.notifyDataSetChanged();
		}
	}

	private void addAllToArrayAdapter(final Iterable<OrderlineSummary> orderlineSummaries)
	{
		for (final OrderlineSummary orderline : orderlineSummaries)
		{
			arrayAdapter.add(orderline);
		}
	}

	/**
	 * Looks up all views, wires the listeners, builds the list adapter and the date picker, then
	 * shows the first step. orderLineDataMap is recreated here, so entered products and counts do
	 * not survive a restart of the fragment.
	 */
	private void setupUi()
	{
		nextButton = viewFinder.findButton(R.id.ihu_next_step);
		backButton = viewFinder.findButton(R.id.ihu_back_step);
		processButton = viewFinder.findButton(R.id.ihu_process);
		listView = viewFinder.findListView(R.id.ihu_list_view);
		numberPickerHolder = viewFinder.findLinearLayout(R.id.ihu_items_picker_holder);

		// Next stays disabled until a line's product is known, and Process until some line has a
		// count.
		nextButton.setEnabled(false);
		processButton.setEnabled(false);
		numberPickerHolder.setVisibility(View.GONE);

		orderLineDataMap = new HashMap<Integer, ProcessOrderlinesFragment.OrderlineProcessingData>();
		// Each row shows the assigned product name, or the order line's own name until a product
		// is fetched, then the entered count over the ordered items, for example Milk 5/20; the
		// selected line gets a translucent green tint.
		arrayAdapter = new ArrayAdapter<OrderlineSummary>(getActivity(), android.R.layout.simple_list_item_1,
				orderlineSummaries)
		{
			@Override
			public View getView(final int position, final View convertView, final ViewGroup parent)
			{
				View view = convertView;

				if (view == null)
				{
					// New rows are plain centred text views, reused through convertView
					// afterwards.
					view = new TextView(parent.getContext());
					((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					((TextView) view).setGravity(Gravity.CENTER);
					view.setPadding(15, 7, 15, 7);
				}

				// The background is reset before the highlight check because recycled rows may
				// still carry the tint.
				view.setBackgroundColor(Color.WHITE);

				if (selectedOrderLine != null && selectedOrderLine.getOrderlineId() == getItem(position).getOrderlineId())
				{
					view.setBackgroundColor(Color.argb(125, 153, 255, 153));
				}

				final OrderlineSummary item = getItem(position);

				String productName;

				if (orderLineDataMap.containsKey(item.getOrderlineId()))
				{
					productName = orderLineDataMap.get(item.getOrderlineId()).product.name;
				}
				else
				{
					productName = item.getProductName();
				}

				// Lines without a stored entry show a count of zero.
				final int i = !orderLineDataMap.containsKey(item.getOrderlineId()) ?
							0 :
							orderLineDataMap.get(item.getOrderlineId()).count;

				((TextView) view).setText(Strings.nullToEmpty(productName) + "\t\t\t" +
						i + "/" + item.getNumberOfItems());
				return view;
			}
		};
		listView.setAdapter(arrayAdapter);
		// Selecting a line queues the product step. A line with no entry first has its product
		// fetched, and the fetch callback enables Next; a line that already has one enables Next
		// at once.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l)
			{
				selectedOrderLine = arrayAdapter.getItem(i);
				state = State.CHOSE_PRODUCT;

				if (!orderLineDataMap.containsKey(selectedOrderLine.getOrderlineId()))
				{
					getProduct();
				}
				else
				{
					nextButton.setEnabled(true);
				}
			}
		});
		// switchState shows the step stored in state, and state then moves one ahead, wrapping
		// from quantity back to the list. Example: with a line selected state is CHOSE_PRODUCT;
		// Next shows the product panel and leaves state at CHOSE_QUANTITY; Next again shows the
		// pickers and leaves CHOOSE_ORDERLINE, so a third press stores the count and returns to
		// the list.
		nextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				switchState(state);
				state = State.next(state);
			}
		});

		// Back shows backState and sets state to the step after it. From the quantity panel it
		// returns to product choice, and the next Next leads to quantity again; from the product
		// panel it returns to the list.
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				switchState(state = backState);
				state = State.next(state);
			}
		});
		processButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				processCreatingOrdersAndPrinting();
			}
		});

		chooseProductHolderView = viewFinder.findLinearLayout(R.id.ihu_choose_product_holder);

		final ImageButton addProductButton = viewFinder.findImageButton(R.id.ihu_add_product_button);
		scanProductButton = viewFinder.findButton(R.id.ihu_scan_barcode_button);

		handleAutoCompleteTextView();

		addProductButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				addProduct();
			}
		});
		scanProductButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				// The scan is confirmed through a handler, which lets getProductsByBarcode reject
				// a barcode that matches no product.
				getNavigationActivity().scanBarcodeWithConfirmationHandler(scanProductButton.getId(),
						new IBarcodeConfirmationHandler()
						{
							@Override
							public void processBarcode(final String barcode, final IBarcodeConfirmation barcodeConfirmation)
							{
								getProductsByBarcode(barcode, barcodeConfirmation);
							}
						});
			}
		});

		batchAndValidationHolder = viewFinder.findLinearLayout(R.id.ihu_batch_and_validation_holder);

		batchEditText = viewFinder.findEditText(R.id.ihu_batch);

		final Button batchButton = viewFinder.findButton(R.id.ihu_batch_button);
		batchButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				addNewBatch();
			}
		});

		final TextView validToDate = viewFinder.findTextView(R.id.ihu_valid_to_date);
		final TextView validToTime = viewFinder.findTextView(R.id.ihu_valid_to_time);
		final TextView validFromDate = viewFinder.findTextView(R.id.ihu_valid_from_date);
		final TextView validFromTime = viewFinder.findTextView(R.id.ihu_valid_from_time);

		numberPickerCases = viewFinder.findNumberPicker(R.id.ihu_full_cases);
		numberPickerPallets = viewFinder.findNumberPicker(R.id.ihu_pallets);
		numberPickerPieces = viewFinder.findNumberPicker(R.id.ihu_pieces);

		Utils.initializeNumberPickers(numberPickerCases, numberPickerPallets, numberPickerPieces);

		// The supplier looks up the product on each call, so the picker follows later product
		// changes such as a new batch.
		productTimeDatePicker = new ProductTimeDatePicker(getActivity(), validFromTime, validToTime,
				validFromDate, validToDate, getActivity().getSupportFragmentManager(), new IOut<Product>()
		{
			@Override
			public Product out()
			{
				return orderLineDataMap.get(selectedOrderLine.getOrderlineId()).product;
			}
		});

		// Shows the initial step, the order line list.
		switchState(state);
	}

	/**
	 * Suggestions come from the products index by name. Picking one runs a starts-with search on
	 * that name, which may return several products.
	 */
	private void handleAutoCompleteTextView()
	{
		autoCompleteTextView =
				viewFinder.findGenericAutoCompleteTextView(R.id.ihu_auto_complete_product);

		searchAdapter = new SearchAdapter(getActivity(), warehouseId, "products", "name");
		autoCompleteTextView.setAdapter(searchAdapter);
		autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l)
			{
				hideKeyboard();

				final String productName = searchAdapter.getItem(i);
				autoCompleteTextView.setText(productName);

				final Call<Map<String, Product>> mapCall = W2MOBase.getSearchService().searchProductByName(
								warehouseId,
								ObjectSearchMapping.PRODUCTS.getIndexName(),
								productName,
								true,
								SearchPattern.STARTS_WITH.getIndexKey());
				mapCall.enqueue(new RetrofitCallBack<Map<String, Product>>()
				{
					@Override
					public void onResponse(final Call<Map<String, Product>> call,
							final Response<Map<String, Product>> response)
					{
						super.onResponse(call, response);

						if (response.isSuccessful())
						{
							// The values of the result map are copied into a list for the
							// one-or-many handling below.
							processSelectedAutoCompleteProduct(new ArrayList<Product>(response.body().values()));
						}
					}
				});
			}
		});
	}

	/**
	 * More than one match opens a chooser, exactly one is assigned to the selected line straight
	 * away, and an empty result changes nothing.
	 */
	private void processSelectedAutoCompleteProduct(final List<Product> response)
	{
		if (response.size() > 1)
		{
			showChooseProductDialog(response);
		}
		else if (response.size() == 1)
		{
			batchAndValidationHolder.setVisibility(View.VISIBLE);
			productTimeDatePicker.initialize();
			orderLineDataMap.get(selectedOrderLine.getOrderlineId()).product = response.get(0);
		}
	}

	/**
	 * Lists the candidates, keeping a ProductInfo view holder in each row's tag so recycled rows
	 * skip a second inflate. The chosen product is stored on the selected line, the batch and
	 * validity panel is shown, and Next is enabled.
	 */
	private void showChooseProductDialog(final List<Product> response)
	{
		final LayoutInflater layoutInflater =
				(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final EntityPickerDialog<Product> productEntityPickerDialog =
				new EntityPickerDialog<Product>(getActivity(), response);

		productEntityPickerDialog.setAdapter(new ArrayAdapter<Product>(getActivity(),
				android.R.layout.simple_list_item_single_choice, response)
		{
			@Override
			public View getView(final int position, final View convertView, final ViewGroup parent)
			{
				View view = convertView;
				ProductInfo viewHolder;

				if (view == null)
				{
					view = layoutInflater.inflate(R.layout.product_info_dialog, parent, false);
					viewHolder = new ProductInfo();
					viewHolder.init(view);
					view.setTag(viewHolder);
				}
				else
				{
					viewHolder = (ProductInfo) view.getTag();
				}

				final Product product = response.get(position);
				viewHolder.provideValues(product);

				return view;
			}
		}).show(new IIn<Product>()
		{
			@Override
			public void in(final Product product)
			{
				orderLineDataMap.get(selectedOrderLine.getOrderlineId()).product = product;

				batchAndValidationHolder.setVisibility(View.VISIBLE);
				productTimeDatePicker.initialize();
				autoCompleteTextView.setText(product.getName());
				nextButton.setEnabled(true);
			}
		});
	}

	/**
	 * Creates a batch of the selected line's product from the typed batch text and the product's
	 * validity dates. On success the returned product replaces the stored one, so the batch
	 * product is the one the final request sends.
	 */
	public void addNewBatch()
	{
		final Product product = orderLineDataMap.get(selectedOrderLine.getOrderlineId()).product;

		final Call<Product> call =
				W2MOBase.getProductService().createNewProductBatch(
						warehouseId,
						product.productId, Strings.nullToEmpty(batchEditText.getText().toString()),
						product.validTo, product.validFrom);

		call.enqueue(new RetrofitCallBack<Product>()
		{
			@Override
			public void onResponse(final Call<Product> call, final Response<Product> response)
			{
				super.onResponse(call, response);

				if (response.isSuccessful())
				{
					Toast.makeText(getActivity(),
							getActivity().getString(R.string.batch_created), Toast.LENGTH_LONG).show();

					// rebind
					orderLineDataMap.get(selectedOrderLine.getOrderlineId()).product =
							response.body();
				}
			}
		});
	}

	/**
	 * One match is assigned and queues the quantity step directly. Several matches open the
	 * chooser. None reports the barcode as invalid through the confirmation.
	 */
	private void getProductsByBarcode(final String barcode, final IBarcodeConfirmation barcodeConfirmation)
	{
		final Call<List<Product>> call =
				W2MOBase.getProductService().getProductsByBarcode(warehouseId, barcode);

		call.enqueue(new RetrofitCallBack<List<Product>>()
		{
			@Override
			public void onResponse(final Call<List<Product>> call, final Response<List<Product>> response)
			{
				super.onResponse(call, response);

				if (response.isSuccessful())
				{
					if (response.body().size() > 1)
					{
						showChooseProductDialog(response.body());
					}
					else if (response.body().size() == 1)
					{
						orderLineDataMap.get(selectedOrderLine.getOrderlineId()).product =
								response.body().get(0);

						batchAndValidationHolder.setVisibility(View.VISIBLE);
						productTimeDatePicker.initialize();
						nextButton.setEnabled(true);

						// Only state changes here; the quantity panel appears on the next press of
						// Next.
						state = State.CHOSE_QUANTITY;
					}
					else
					{
						barcodeConfirmation.reportInvalidBarcode();
					}
				}
			}
		});
	}

	/**
	 * Opens a form for a new product. After the form is confirmed, the product is inserted and
	 * then classified in the current campaign. Only when both calls succeed is it assigned to the
	 * selected line with the quantity step queued.
	 */
	public void addProduct()
	{
		final Product product = Product.createEmptyProduct();

		CreateEntityDialog.showCreateEntityDialog(getActivity(), product, productTypes,
				new Runnable()
				{
					@Override
					public void run()
					{
						final Call<Product> call = W2MOBase.getProductService().insertProduct(warehouseId,
								product);

						call.enqueue(new RetrofitCallBack<Product>()
						{
							@Override
							public void onResponse(final Call<Product> call, final Response<Product> response)
							{
								super.onResponse(call, response);

								if (response.isSuccessful())
								{
									final Product createdProduct = response.body();

									final Call<Void> voidCall =
											W2MOBase.getProductService().classifyProducts(warehouseId, campaignId,
													createdProduct.productId);
									voidCall.enqueue(new RetrofitCallBack<Void>()
									{
										@Override
										public void onResponse(final Call<Void> call, final Response<Void> response)
										{
											super.onResponse(call, response);

											if (response.isSuccessful())
											{
												state = State.CHOSE_QUANTITY;
												nextButton.setEnabled(true);

												orderLineDataMap.get(selectedOrderLine.getOrderlineId()).product =
														createdProduct;

												batchAndValidationHolder.setVisibility(View.VISIBLE);
												productTimeDatePicker.initialize();
											}
										}
									});
								}
							}
						});
					}
				}

		);
	}

	/**
	 * Decides whether Process is enabled. Returns true when at least one stored line has a
	 * positive count; an empty map or all-zero counts give false.
	 */
	private boolean updateProcessButtonState()
	{
		if (orderLineDataMap.isEmpty())
		{
			return false;
		}

		for (final OrderlineProcessingData orderlineData : orderLineDataMap.values())
		{
			if (orderlineData.count > 0)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Fetches the selected line's product and creates its entry with a count of zero. The
	 * selection is read again in the callback, so the entry goes to whichever line is selected
	 * when the response arrives.
	 */
	private void getProduct()
	{
		final Call<Product> call =
				W2MOBase.getRetrieveService().retrieveProductById(warehouseId, selectedOrderLine.getProductId());
		call.enqueue(new RetrofitCallBack<Product>()
		{
			@Override
			public void onResponse(final Call<Product> call, final Response<Product> response)
			{
				super.onResponse(call, response);

				if (response.isSuccessful())
				{
					orderLineDataMap.put(selectedOrderLine.getOrderlineId(),
							new OrderlineProcessingData(response.body()));

					nextButton.setEnabled(true);
					arrayAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Shows exactly one of the list, the product panel and the quantity panel, and sets backState
	 * to the step before the one shown.
	 */
	private void switchState(final State newState)
	{
		switch (newState)
		{
			case CHOOSE_ORDERLINE:
				chooseProductHolderView.setVisibility(View.GONE);
				numberPickerHolder.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				backButton.setEnabled(false);

				// Returning from the quantity step, when backState is still CHOSE_PRODUCT, saves
				// the picker total as the selected line's count. Returning from the product step
				// leaves the count unchanged.
				if (backState == State.CHOSE_PRODUCT && selectedOrderLine != null
						&& orderLineDataMap.containsKey(selectedOrderLine.getOrderlineId()))
				{
					orderLineDataMap.get(selectedOrderLine.getOrderlineId()).count = getValueFromNumberPicker();
				}

				processButton.setEnabled(updateProcessButtonState());
				arrayAdapter.notifyDataSetChanged();
				break;
			case CHOSE_PRODUCT:
				backState = State.CHOOSE_ORDERLINE;
				chooseProductHolderView.setVisibility(View.VISIBLE);
				numberPickerHolder.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				batchAndValidationHolder.setVisibility(View.GONE);
				backButton.setEnabled(true);

				// Clears the previous search text each time the product panel opens.
				autoCompleteTextView.setText("");
				break;
			case CHOSE_QUANTITY:
				backState = State.CHOSE_PRODUCT;
				// Resets the pickers to zero on every entry, so a line's earlier count is not
				// preloaded and is overwritten when the list is shown again.
				validateNumberPicker();
				chooseProductHolderView.setVisibility(View.GONE);
				numberPickerHolder.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				backButton.setEnabled(true);

				processButton.setEnabled(updateProcessButtonState());
				break;
		}
	}

	/**
	 * Cases and pallets are enabled only when the product defines a size for them, since a zero
	 * size adds nothing in getValueFromNumberPicker.
	 */
	private void validateNumberPicker()
	{
		numberPickerPieces.setEnabled(true);
		numberPickerPieces.setValue(0);

		final OrderlineProcessingData orderlineData = orderLineDataMap.get(selectedOrderLine.getOrderlineId());
		numberPickerCases.setEnabled(orderlineData.product.fullCaseItems != 0);
		numberPickerCases.setValue(0);

		numberPickerPallets.setEnabled(orderlineData.product.packersPallet != 0);
		numberPickerPallets.setValue(0);
	}

	/**
	 * Total items are pieces plus cases times case size plus pallets times pallet size. For
	 * example, 3 pieces, 2 cases of 12 and 1 pallet of 100 give 3 + 24 + 100 = 127.
	 */
	public int getValueFromNumberPicker()
	{
		int value = numberPickerPieces.getValue();

		final OrderlineProcessingData orderlineData = orderLineDataMap.get(selectedOrderLine.getOrderlineId());
		value += numberPickerCases.getValue() * orderlineData.product.fullCaseItems;
		value += numberPickerPallets.getValue() * orderlineData.product.packersPallet;

		return value;
	}

	/**
	 * First call of the processing chain: sends every line with a count and receives the created
	 * handling units.
	 */
	private void processCreatingOrdersAndPrinting()
	{
		final Call<List<HandlingUnit>> listCall = W2MOBase.getOrdersService().createHandlingUnitAndInternalOrder(
						warehouseId, campaignId,
						data.getOrder().orderId, false, createOrderlineFromMap());

		listCall.enqueue(new RetrofitCallBack<List<HandlingUnit>>()
		{
			@Override
			public void onResponse(final Call<List<HandlingUnit>> call, final Response<List<HandlingUnit>> response)
			{
				super.onResponse(call, response);

				if (response.isSuccessful())
				{
					getInternalOrderChanged(response.body());
				}
			}
		});
	}

	/**
	 * Reads the internal order id from the first returned handling unit and fetches that order's
	 * change date. On success it starts the order status update and stores the id and date in the
	 * shared data.
	 */
	private void getInternalOrderChanged(final List<HandlingUnit> handlingUnits)
	{
		final Call<DateTime> dateTimeCall = W2MOBase.getOrdersService().getInternalOrderChangedDate(
				warehouseId, appState.getCurrentCampaignId(), handlingUnits.get(0).internalOrderId);
		dateTimeCall.enqueue(new RetrofitCallBack<DateTime>()
		{
			@Override
			public void onResponse(final Call<DateTime> call, final Response<DateTime> response)
			{
				super.onResponse(call, response);

				if (response.isSuccessful())
				{
					updateOrderStatus(handlingUnits);

					data.setInternalOrderChanged(response.body());
					data.setInternalOrderId(handlingUnits.get(0).internalOrderId);
				}
			}
		});
	}

	/**
	 * Non-cancelable dialog offering three choices: print labels for all created handling units,
	 * exit by finishing the activity, or run the flow again.
	 */
	private void askForPrintingDialog(final List<HandlingUnit> handlingUnits)
	{
		new AlertDialog.Builder(getActivity())
				.setCancelable(false)
				.setTitle(R.string.internal_orders_created)
				.setPositiveButton(R.string.print_label, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(final DialogInterface dialogInterface, final int i)
					{
						final IPrintedDocumentParameters printerParameter =
								new HandlingUnitLabelsPrinterParameters(HandlingUnit.selectHandlingUnitIds(
										handlingUnits));

						// A successful print advances to the next fragment. When no printed
						// documents are found, a second dialog offers only exit or restart.
						PrintedDocumentApi.getPrintedDocumentsByType(
								getActivity(),
								warehouseId,
								DocumentType.HANDLING_UNIT_LABELS_TYPE,
								printerParameter,
								new RetrofitCallBack()
								{
									@Override
									public void onResponse(final Call call, final Response response)
									{
										super.onResponse(call, response);

										if (response.isSuccessful())
										{
											Toast.makeText(getActivity(), R.string.successfully_printed,
													Toast.LENGTH_SHORT).show();
											listener.forceShowNextFragment();
										}
									}
								},
								new IErrorHandler()
								{
									@Override
									public boolean handleError(final String str)
									{
										new AlertDialog.Builder(getActivity()).setCancelable(false)
												.setTitle(getString(R.string._no_printed_documents_found))
												.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener()
												{
													@Override
													public void onClick(final DialogInterface dialogInterface, final int i)
													{
														getActivity().finish();
													}
												})
												.setPositiveButton(R.string.run_again, new DialogInterface.OnClickListener()
												{
													@Override
													public void onClick(final DialogInterface dialogInterface, final int i)
													{
														listener.restart();
													}
												})
												.show();
										return true;
									}
								},
								getPrintedDocumentsChooser());
					}
				})
				.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(final DialogInterface dialogInterface, final int i)
					{
						getActivity().finish();
					}
				})
				.setNeutralButton(R.string.run_again, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(final DialogInterface dialogInterface, final int i)
					{
						listener.restart();
					}
				})
				.show();
	}

	/**
	 * Marks the order as RECEIVED, passing its last known change timestamp. Success leads to the
	 * print dialog, failure to the base class's finish-or-restart dialog.
	 */
	private void updateOrderStatus(final List<HandlingUnit> handlingUnits)
	{
		final Call<Void> voidCall = W2MOBase.getOrdersService().updateOrderStatus(warehouseId,
				data.getOrder().orderId,
				OrderStatus.RECEIVED.getIndexKey(), data.getOrder().changed);
		voidCall.enqueue(new RetrofitCallBack<Void>()
		{
			@Override
			public void onResponse(final Call<Void> call, final Response<Void> response)
			{
				super.onResponse(call, response);

				if (response.isSuccessful())
				{
					askForPrintingDialog(handlingUnits);
				}
				else
				{
					listener.finishOrRestartDialog(false, null);
				}
			}
		});
	}

	/**
	 * Adapts DialogChooser to the callback form PrintedDocumentApi uses when several documents can
	 * be chosen.
	 */
	private IIn2<List<PrintedDocument>, IIn<PrintedDocument>> getPrintedDocumentsChooser()
	{
		return new IIn2<List<PrintedDocument>, IIn<PrintedDocument>>()
		{
			@Override
			public void in(final List<PrintedDocument> printedDocumentsList,
					final IIn<PrintedDocument> onClick)
			{
				DialogChooser.showChoosePrintedDocumentDialog(getActivity(), printedDocumentsList,
						onClick);
			}
		};
	}

	/**
	 * Builds one OrderlineDamaged per line with a positive count, passing the product id, the
	 * count and false. Lines with a zero count are dropped.
	 */
	private List<OrderlineDamaged> createOrderlineFromMap()
	{
		final List<OrderlineDamaged> orderlineDamaged = new ArrayList<OrderlineDamaged>();
		for (final OrderlineProcessingData orderlineData : orderLineDataMap.values())
		{
			if (orderlineData.count > 0)
			{
				orderlineDamaged.add(
						new OrderlineDamaged(orderlineData.product.productId, orderlineData.count, false));
			}
		}

		return orderlineDamaged;
	}

	@Override
	protected boolean isAvailableNavigationForward()
	{
		// Forward navigation is not offered; the next fragment is reached only after printing
		// succeeds.
		return false;
	}

	@Override
	protected boolean isAvailableNavigationBackward()
	{
		return true;
	}

	/**
	 * Returns the button that a physical scan key acts on.
	 */
	@Override
	protected Button onPhysicalScanButtonPressed()
	{
		return scanProductButton;
	}

	/**
	 * Working data for one order line. The product is replaced whenever the user picks, scans,
	 * creates or batches one; the item count starts at zero.
	 */
	private static final class OrderlineProcessingData
	{
		public Product product;

		public int count;

		private OrderlineProcessingData(final Product product)
		{
			this.product = product;
		}
	}

	/**
	 * Steps of the screen in display order; State.next depends on this declaration order.
	 */
	private enum State
	{
		CHOOSE_ORDERLINE,
		CHOSE_PRODUCT,
		CHOSE_QUANTITY;

		/**
		 * Returns the following step and wraps from the last to the first. For example,
		 * CHOSE_QUANTITY has ordinal 2, the last of three values, so it maps to CHOOSE_ORDERLINE.
		 */
		public static State next(final State currentState)
		{
			return currentState.ordinal() < State.values().length - 1 ?
					State.values()[currentState.ordinal() + 1] :
					State.values()[0];
		}
	}
}
