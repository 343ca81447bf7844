/*
 * Lets the user pick an order to receive, either by scanning a barcode or by choosing from an
 * autocomplete search. It then shows the order's name, cross-docking and return flags and loads
 * its orderlines into the shared ReceiveOrdersData. Both paths end in resolveOrderLines, which
 * stores the order in data, fetches the orderlines and notifies the listener once they arrive.
 * currentOrderId tracks the most recently resolved order, so picking it again skips the refetch
 * and late replies for an earlier order are dropped. onActivityCreated sets up the views, the scan
 * button and the autocomplete listener, and the other methods rely on that having run first.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.converters.SearchOrdersInputParameters;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.Order;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.GenericAutoCompleteTextView;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.shared.orderlines.OrderlineSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseOrderFragment extends BaseFragment<ReceiveOrdersData>
{

	private IViewFinder viewFinder;
	private SearchAdapter searchAdapter;

	private IAutoCompleteListener autoCompleteListener;
	private Button scanButton;

	private TextView orderNameTxt;
	private TextView crossDockingTxt;
	private TextView returnOrderTxt;

	private TextView orderNameTitle;
	private TextView crossDockingTitle;
	private TextView returnOrderTitle;

    /**
     * Id of the most recently resolved order, and -1 after the shared data has been cleared. Each
     * orderlines reply is checked against it so that replies for an order that is no longer
     * current are discarded.
     */
    private long currentOrderId;

	public ChooseOrderFragment(ReceiveOrdersData data)
	{
		super(data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_ro_choose_order, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		viewFinder = ViewFinders.getViewFinder(activity);
		FontUtils.setRobotoFont(activity.getApplicationContext(), activity.findViewById(R.id.ro_order));
		setupView();

		scanButton = (Button) activity.findViewById(R.id.scan_barcode_button);
		// The scan goes through the host activity, which must be a BarcodeScanActivity. The
		// barcode comes back through the handler together with a confirmation object, which is
		// used to flag a barcode that finds no order.
		scanButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((BarcodeScanActivity) activity).scanBarcodeWithConfirmationHandler(scanButton.getId(),
						new IBarcodeConfirmationHandler()
						{

							@Override
							public void processBarcode(String barcode, IBarcodeConfirmation barcodeConfirmation)
							{
								searchOrders(barcode, barcodeConfirmation);
							}

						});
			}
		});

		handleAutoCompleteTextView();
	}

	@Override
	public Button onPhysicalScanButtonPressed()
	{
		// Returns the same button the on-screen click listener is attached to, so a physical scan
		// key can act as that button.
		return scanButton;
	}

	private void handleAutoCompleteTextView()
	{
		final GenericAutoCompleteTextView<Map.Entry<String, String>> autoCompleteTextView = viewFinder
				.findGenericAutoCompleteTextView(R.id.autocomplete_order);

		// Searches the orders index for this fragment's warehouse.
		searchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.ORDERS.getIndexName(), null);
		autoCompleteTextView.setAdapter(searchAdapter);

		autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				orderSelected(position);
			}
		});

		// initialize listener
		autoCompleteListener = new IAutoCompleteListener()
		{
			@Override
			public void onClearText()
			{
				autoCompleteTextView.setText("");
			}
		};
	}

	private void setupView()
	{
		orderNameTitle = (TextView) activity.findViewById(R.id.order_name_title);
		orderNameTxt = (TextView) activity.findViewById(R.id.ro_order);

		crossDockingTitle = (TextView) activity.findViewById(R.id.cross_docking_title);
		returnOrderTitle = (TextView) activity.findViewById(R.id.return_order_title);

		crossDockingTxt = (TextView) activity.findViewById(R.id.cross_docking);
		returnOrderTxt = (TextView) activity.findViewById(R.id.return_order);
	}

	public void orderSelected(Integer position)
	{
		// The id is read from the adapter before the text is cleared, while position still refers
		// to the entry the user tapped.
		long orderId = searchAdapter.getItemId(position);
		autoCompleteListener.onClearText();
		Call<Order> orderCall = W2MOBase.getRetrieveService().retrieveOrderByID(warehouseId, orderId);
		orderCall.enqueue(new RetrofitCallBack<Order>()
		{
			@Override
			public void onResponse(Call<Order> call, Response<Order> response)
			{
				super.onResponse(call, response);
				if(response.isSuccessful())
					resolveOrderLines(response.body());
			}
		});
	}

	public void resolveOrderLines(final Order order)
	{
		// Picking the current order again skips the update and the refetch, and only shows the
		// detail views again.
		if (currentOrderId != order.orderId)
		{
            currentOrderId = order.orderId;
			data.setOrder(order);
			orderNameTxt.setText(order.name);
			crossDockingTxt.setText(String.valueOf(order.crossDocking));
			returnOrderTxt.setText(String.valueOf(order.returnOrder));

			hideKeyboard();

			Call<List<OrderlineSummary>> listCall = W2MOBase.getStockService().getReceiveOrderlines(warehouseId, order.orderId);
            listCall.enqueue(new RetrofitCallBack<List<OrderlineSummary>>()
            {
                @Override
                public void onResponse(Call<List<OrderlineSummary>> call, Response<List<OrderlineSummary>> response)
                {
                    super.onResponse(call, response);
                    // The id check drops replies for an order that has since been replaced. For
                    // example, a barcode matching orders 1 and 2 resolves both in turn and leaves
                    // currentOrderId at 2, so the reply for order 1 is ignored and only order 2's
                    // lines reach data.
                    if(response.isSuccessful() && currentOrderId == order.orderId)
                    {
                        data.setOrderlines(new ArrayList<OrderlineSummary>(response.body()));
                        listener.onDataSetChanged(ChooseOrderFragment.this);
                    }
                }
            });
		}
		// Runs for a new pick and a repeated pick alike, and so also clears the wrong-scan flag.
		setVisibleViews(View.VISIBLE);
	}

	private void setVisibleViews(int visibility)
	{

		// Any visibility other than VISIBLE marks the scan as wrong in the shared data, so hiding
		// the details and flagging the scan always happen together.
		data.setWrongScan(visibility != View.VISIBLE);

		orderNameTitle.setVisibility(visibility);
		orderNameTxt.setVisibility(visibility);

		crossDockingTitle.setVisibility(visibility);
		crossDockingTxt.setVisibility(visibility);

		returnOrderTitle.setVisibility(visibility);
		returnOrderTxt.setVisibility(visibility);
	}

	interface IAutoCompleteListener
	{
		void onClearText();
	}

	@Override
	public void doNotifyDataSetChanged()
	{
		// When data holds no order, the id is set to -1 so the next pick of any order passes the
		// comparison in resolveOrderLines, and the details are hidden. Otherwise the field follows
		// the order that data now holds.
		if (data.getOrder() == null)
		{
            currentOrderId = -1;
			autoCompleteListener.onClearText();
			activity.findViewById(R.id.order_name_title).setVisibility(View.INVISIBLE);
			activity.findViewById(R.id.ro_order).setVisibility(View.INVISIBLE);
			this.crossDockingTitle.setVisibility(View.INVISIBLE);
			this.crossDockingTxt.setVisibility(View.INVISIBLE);
			this.returnOrderTitle.setVisibility(View.INVISIBLE);
			this.returnOrderTxt.setVisibility(View.INVISIBLE);
		}
        else
            currentOrderId = data.getOrder().orderId;
	}

	public void searchOrders(final String barcode, final IBarcodeConfirmation barcodeConfirmation)
	{
		final SearchOrdersInputParameters parameters = new SearchOrdersInputParameters(barcode, true, true, false);
        Call<Map<String, Order>> mapCall = W2MOBase.getSearchService().searchOrders(warehouseId, parameters);
        mapCall.enqueue(new RetrofitCallBack<Map<String, Order>>()
        {
            @Override
            public void onResponse(Call<Map<String, Order>> call, Response<Map<String, Order>> response)
            {
                super.onResponse(call, response);
                if(response.isSuccessful())
                {
                    // An empty map means the barcode matched no order. The scan is reported
                    // invalid, the details are hidden and marked as a wrong scan, and the listener
                    // is notified.
                    if (response.body().isEmpty())
                    {
                        barcodeConfirmation.reportInvalidBarcode();
                        setVisibleViews(View.INVISIBLE);
                        listener.onDataSetChanged(ChooseOrderFragment.this);
                    } else
                        for (final Order order : response.body().values())
                            resolveOrderLines(order);
                }
            }
        });
	}
}
