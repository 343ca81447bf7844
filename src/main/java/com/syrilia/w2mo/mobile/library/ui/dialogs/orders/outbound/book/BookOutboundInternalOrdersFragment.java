/*
 * Second booking step: lists the internal orders of the chosen pack order, has the user scan each
 * one by its numeric id, and then finishes all of them on the server one after another.
 * onCreateView first requires every order to have status PACKED_AND_CHECKED; otherwise it shows a
 * blocking dialog that goes back, and the buttons and list are left unset. Scan progress lives
 * only in each item's background color inside the adapter. Finishing is a chain of Retrofit calls
 * that share an AtomicInteger index: each successful response starts the next call, and after the
 * last one the activity shows a message.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.outbound.book;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.primitives.Longs;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.shared.orders.InternalOrderFinishStatusStrategy;
import com.syrilia.w2mo.shared.orders.pack.InternalOrderReleased;
import com.syrilia.w2mo.util.functions.IIn2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

public class BookOutboundInternalOrdersFragment extends Fragment {
  /**
   * Holds one BookOutboundItem per internal order; an item's color is the only record of whether
   * it has been scanned.
   */
  private ArrayAdapter<BookOutboundItem> adapter;
  private final List<InternalOrderReleased> internalOrders;
  private Button scanButton;
  private Button finishBtn;

  /**
   * With the empty list from this constructor, the status check passes, the list is empty and
   * Finish does nothing.
   */
  public BookOutboundInternalOrdersFragment() {
    this(new ArrayList<InternalOrderReleased>());
  }

  public BookOutboundInternalOrdersFragment(List<InternalOrderReleased> internalOrders) {
    this.internalOrders = internalOrders;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_book_outbound_internal_order, null);

    // Any single order with another status aborts setup. In that case scanButton, finishBtn and
    // adapter are never assigned and getScanButton returns null.
    for (InternalOrderReleased internalOrder : internalOrders) {
      if (internalOrder.status != InternalOrderStatus.PACKED_AND_CHECKED.getIndexKey().intValue()) {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.order_is_not_ready).setCancelable(false)
          .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Calls the activity's back handling, which returns to the order chooser.
              getActivity().onBackPressed();
            }
          }).show();
        return view;
      }
    }

    scanButton = (Button) view.findViewById(R.id.scan_book_order_btn);
    initScanBtn();

    finishBtn = (Button) view.findViewById(R.id.finish_outbound_btn);
    initFinishBtn();

    initInternalOrdersList(view);
    return view;
  }

  private void initScanBtn() {
    scanButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BarcodeScanActivity) getActivity()).scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
          @Override
          public void processBarcode(String barcode, IBarcodeConfirmation barcodeConfirmation) {
            handleBarcode(barcode, barcodeConfirmation);
          }
        });
      }
    });
  }

  private void initFinishBtn() {
    // The activity is looked up once here and captured by the click listener and the request
    // callbacks.
    final BookOutboundOrderActivity activity = (BookOutboundOrderActivity) getActivity();

    finishBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // An empty list makes the click do nothing, and the button stays enabled.
        if (!internalOrders.isEmpty()) {
          // Disabled for the rest of the chain so a second tap cannot start another chain. Nothing
          // here enables it again, including after a failed response.
          finishBtn.setEnabled(false);
          // Index of the next order to finish. The first call consumes 0, so the first success
          // handler reads 1.
          final AtomicInteger currentOrderIndex = new AtomicInteger(0);

          // Finishes the orders one after another; each successful call triggers the next one
          final IIn2<Long, DateTime> finishInternalOrderFunction = new IIn2<Long, DateTime>() {
            @Override
            public void in(Long internalOrderId, DateTime changedTime) {
              // A new handler is built for each call and given this function, so a success can
              // call the same function again for the next order.
              final Runnable finishInternalOrderOnSuccessHandler = createFinishInternalOrderOnSuccessHandler(activity, this, currentOrderIndex);
              // Sends the current warehouse and campaign ids, the order id, the OUTBOUND strategy
              // key as a string, and the order's changed time.
              Call<Void> voidCall = W2MOBase.getOrdersService().finishInternalOrder(activity.getAppState().getCurrentWarehouseId(),
                activity.getAppState().getCurrentCampaignId(), internalOrderId, InternalOrderFinishStatusStrategy.OUTBOUND.getIndexKey().toString(), changedTime);
              voidCall.enqueue(new RetrofitCallBack<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                  super.onResponse(call, response);
                  // An unsuccessful response runs no handler, so the chain stops at that order.
                  if (response.isSuccessful()) {
                    finishInternalOrderOnSuccessHandler.run();
                  }
                }
              });
            }
          };

          // Example with three orders: index 0 is sent here, later successes send indexes 1 and 2,
          // and the success after index 2 reads 3, which is out of range and ends the chain.
          InternalOrderReleased firstOrder = internalOrders.get(currentOrderIndex.getAndIncrement());
          finishInternalOrderFunction.in(firstOrder.id, firstOrder.changed);
        }
      }
    });
  }

  /**
   * Builds the step that runs after one order has been finished: it takes the next index and
   * either sends that order or, past the end, reports completion.
   */
  private Runnable createFinishInternalOrderOnSuccessHandler(final BookOutboundOrderActivity activity, final IIn2<Long, DateTime> finishInternalOrderFunction, final AtomicInteger currentOrderIndex) {
    return new Runnable() {
      @Override
      public void run() {
        final int index = currentOrderIndex.getAndIncrement();

        // Any index at or beyond the list size yields null, which means every order has been
        // finished.
        InternalOrderReleased firstOrder = internalOrders.size() > index ? internalOrders.get(index) : null;
        if (firstOrder == null) {
          // Pressing OK on this message makes the activity reload the pack orders, which replaces
          // this fragment.
          activity.showMessage(R.string.action_executed);
        } else {
          finishInternalOrderFunction.in(firstOrder.id, firstOrder.changed);
        }
      }
    };
  }

  private void initInternalOrdersList(View view) {
    final BookOutboundOrderActivity activity = ((BookOutboundOrderActivity) getActivity());
    ListView listView = (ListView) view.findViewById(R.id.book_outbound_orderline_list);
    final List<BookOutboundItem> bookOutboundItems = new ArrayList<>();

    for (InternalOrderReleased internalOrder : internalOrders) {
      // -1 as an ARGB int is opaque white. Any color other than light_green counts as not scanned.
      bookOutboundItems.add(new BookOutboundItem(internalOrder, -1));
    }

    // The adapter uses the application context, while rows are inflated with the activity's
    // inflater.
    adapter = new ArrayAdapter<BookOutboundItem>(activity.getApplicationContext(), R.layout.mo_item, bookOutboundItems) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Fonts are applied only to newly inflated rows; recycled rows already have them.
        if (v == null) {
          LayoutInflater inflater = activity.getLayoutInflater();
          v = inflater.inflate(R.layout.mo_item, parent, false);
          FontUtils.setRobotoFont(activity.getApplicationContext(), v.findViewById(R.id.mossItemTransportProcess));
          FontUtils.setRobotoFont(activity.getApplicationContext(), v.findViewById(R.id.mossItemAdditonalInformation));
        }
        // Reads from the same list the adapter was built on, so color changes made through
        // adapter.getItem appear here.
        BookOutboundItem orderPackInfo = bookOutboundItems.get(position);
        // The background shows the scan state: white until the order is scanned, light_green
        // after.
        v.setBackgroundColor(orderPackInfo.getColor());

        TextView linLayout = (TextView) v.findViewById(R.id.mossItemName);
        // The name view's layout params are replaced with wrap_content on every bind, whatever the
        // layout file sets.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linLayout.setLayoutParams(layoutParams);
        ((TextView) v.findViewById(R.id.mossItemName)).setText(orderPackInfo.getInternalOrder().name);
        ((TextView) v.findViewById(R.id.mossItemTransportProcess)).setText(String.valueOf(orderPackInfo.getInternalOrder().id));
        // Only the name and the id are shown for each internal order.
        v.findViewById(R.id.mossItemAdditonalInformation).setVisibility(View.GONE);
        v.findViewById(R.id.mossAvailability).setVisibility(View.GONE);
        return v;
      }
    };
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

      }
    });
  }

  /**
   * The barcode must parse as a long and equal an internal order id. Scanning "1234" turns every
   * item with id 1234 light green. Rescanning an already green item counts as correct again.
   */
  public void handleBarcode(String barcode, IBarcodeConfirmation barcodeConfirmation) {
    Long eanCode = Longs.tryParse(barcode);
    boolean isCorrectBarcode = false;
    if (eanCode != null) {
      for (int i = 0; i < adapter.getCount(); i++) {
        BookOutboundItem item = adapter.getItem(i);
        if (item.getInternalOrder().id == eanCode.longValue()) {
          item.setColor(getResources().getColor(R.color.light_green));
          isCorrectBarcode = true;
        }
      }
      // The list is refreshed even when nothing matched.
      adapter.notifyDataSetChanged();
      // Once every item is green, finishing is enabled and scanning is disabled. The scan button
      // is found by id through the activity's view tree.
      if (isAllScanned()) {
        finishBtn.setEnabled(true);
        getActivity().findViewById(R.id.scan_book_order_btn).setEnabled(false);
      }
    }
    // Non-numeric input and unknown ids are both rejected, without a specific message.
    if (!isCorrectBarcode) {
      barcodeConfirmation.reportInvalidBarcode();
    }
  }

  /**
   * Compares each item's color with the light_green resource. An empty list counts as all scanned.
   */
  private boolean isAllScanned() {
    for (int i = 0; i < adapter.getCount(); i++) {
      BookOutboundItem item = adapter.getItem(i);
      if (item.getColor() != getResources().getColor(R.color.light_green)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Null before onCreateView and when the status check aborted setup.
   */
  public Button getScanButton() {
    return scanButton;
  }
}
