/*
 * Lets the user find one internal order, by scanning its barcode or picking it from name
 * suggestions, and then move it into or out of hold. A lookup fetches matching orders from the
 * retrieve service, validates the first match's status and stores it in selectedInternalOrder. It
 * then fills the list with that order followed by its referenced orders. The update button picks a
 * target from the selected order's status index. It can put the order on hold, release it from
 * hold after a confirmation dialog, or release it. After every status call, and after a rejected
 * update, killTemporaryData resets the selection and the views.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.manually.hold;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrilia.w2mo.core.shared.entities.orders.IInternalOrderStatus;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("unused")
public class SetInternalOrderOnHoldActivity extends BarcodeScanActivity {

  /**
   * Read once in onCreate and passed to every service call and to the search adapter.
   */
  private int warehouseId;

  private SearchAdapter searchAdapter;
  /**
   * Backed by ordersListViewInfo, so adding to that list plus notifyDataSetChanged refreshes the
   * rows, and clear() on the adapter empties the same list.
   */
  private ArrayAdapter<InternalOrder> arrayAdapter;

  /**
   * Both holders are shown as data arrives and set to GONE again by killTemporaryData.
   */
  private LinearLayout orderInformationHolder;
  private LinearLayout processFragmentHolder;


  private TextView orderValue;

  private Button scanButton;

  private AutoCompleteTextView autoCompleteTextView;


  /**
   * Set only by validateInternalOrder, read by the update button and both status calls, and set to
   * null by killTemporaryData.
   */
  private InternalOrder selectedInternalOrder;

  /**
   * Holds the validated order first, followed by any referenced orders loaded for it.
   */
  private List<InternalOrder> ordersListViewInfo;

  private IViewFinder viewFinder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_set_on_hold_manually);

    // warehouseId and viewFinder must be assigned before setupUi, which looks up views through
    // viewFinder and builds the SearchAdapter with warehouseId.
    warehouseId = appState.getCurrentWarehouseId();

    viewFinder = ViewFinders.getViewFinder(this);

    setupUi();
  }

  private void setupUi() {
    setTitle(R.string.title_set_internal_order_on_hold_manually);

    orderInformationHolder = viewFinder.findLinearLayout(R.id.smh_order_value_holder);

    orderValue = viewFinder.findTextView(R.id.smh_tv_value_name);

    scanButton = viewFinder.findButton(R.id.smh_scan_barcode_button);

    processFragmentHolder = viewFinder.findLinearLayout(R.id.smh_list_view_holder);
    ListView listView = viewFinder.findListView(R.id.smh_list_view);

    Button update = viewFinder.findButton(R.id.smh_update_status_button);

    scanButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The scanned barcode is looked up with a null id, and the confirmation object is passed
        // on so an empty result can be reported as an invalid barcode.
        scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
          @Override
          public void processBarcode(String barcode, IBarcodeConfirmation barcodeConfirmation) {
            retrieveOrderByBarcodeOrId(barcode, null, barcodeConfirmation);
          }
        });
      }
    });

    // Registers the autocomplete listener before arrayAdapter exists, so the listener guards
    // against a null adapter.
    handleAutoCompleteTextView();

    update.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        selectAppropriateStatusAndUpdate();
      }
    });

    ordersListViewInfo = new ArrayList<>();

    // Rows are plain centred TextViews built in code, not inflated from the given layout. A
    // recycled view is reused and only its text and 16sp size are reset.
    arrayAdapter = new ArrayAdapter<InternalOrder>(this, android.R.layout.simple_list_item_1, ordersListViewInfo) {

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
          convertView = new TextView(parent.getContext());
          ((TextView) convertView).setGravity(Gravity.CENTER_HORIZONTAL);
        }

        InternalOrder internalOrder = getItem(position);
        ((TextView) convertView).setText("\t\t" + internalOrder.name + "\t\t" + internalOrder.processId);
        ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


        return convertView;
      }
    };

    listView.setAdapter(arrayAdapter);
  }

  /**
   * Routes the device's physical scan key to the on-screen scan button.
   */
  @Override
  protected final Button onPhysicalScanButtonPressed() {
    return scanButton;
  }

  /**
   * Chooses by ranges of status index keys. From STARTED_BUT_NOTHING_PICKED up to the increased
   * status of STARTED_PICKING the order goes ON_HOLD. From ON_HOLD up to the increased status of
   * ON_HOLD_DUE_TO_MISSING_LOCATION, the user is asked to confirm a release from hold. Pre-start
   * statuses are released, except exactly RELEASED, exactly READY_TO_BE_PICKED, and SETTING_UP
   * through PICK_CART_CREATED inclusive. Those, and every other status, get a toast and a reset.
   */
  private void selectAppropriateStatusAndUpdate() {
    int status = selectedInternalOrder.status;

    if (status >= InternalOrderStatus.STARTED_BUT_NOTHING_PICKED.getIndexKey() &&
        status <= InternalOrderStatus.STARTED_PICKING.getIncreasedStatus()) {
      setInternalOrderStatus(InternalOrderStatus.ON_HOLD);
    } else if (status >= InternalOrderStatus.ON_HOLD.getIndexKey() &&
        status <= InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_LOCATION.getIncreasedStatus()) {

      // The title is formatted with the hold reason; OK releases through the order-line-aware call
      // and Cancel only dismisses the dialog.
      new AlertDialog.
          Builder(this).
          setCancelable(true).
          setTitle(String.format(getString(R.string._internal_order_on_hold_already), getOnHoldTitle(status))).
          setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              setInternalOrderStatusFromHold();
            }
          }).
          setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).
          show();

    } else if ((status >= InternalOrderStatus.CREATED.getIndexKey() && status < InternalOrderStatus.RELEASED.getIndexKey()) ||
        (status > InternalOrderStatus.RELEASED.getIndexKey() && status < InternalOrderStatus.SETTING_UP.getIndexKey()) ||
        (status > InternalOrderStatus.PICK_CART_CREATED.getIndexKey() && status < InternalOrderStatus.READY_TO_BE_PICKED.getIndexKey()) ||
        (status > InternalOrderStatus.READY_TO_BE_PICKED.getIndexKey() && status < InternalOrderStatus.STARTED_BUT_NOTHING_PICKED.getIndexKey())) {
      setInternalOrderStatus(InternalOrderStatus.RELEASED);
    } else {
      Toast.makeText(this, getErrorMessage(status), Toast.LENGTH_LONG).show();
      killTemporaryData();
    }
  }

  /**
   * RELEASED, SETTING_UP, PICK_CART_CREATED and READY_TO_BE_PICKED give the appropriate-status
   * message; any other status reaching the fallback gives the already-completed message.
   */
  private static int getErrorMessage(int status) {
    return InternalOrderStatus.RELEASED.isEqual(status) || InternalOrderStatus.SETTING_UP.isEqual(status) ||
        InternalOrderStatus.PICK_CART_CREATED.isEqual(status) || InternalOrderStatus.READY_TO_BE_PICKED.isEqual(status) ? R.string.internal_order_has_appropriate_status : R.string.internal_order_is_already_completed;
  }

  /**
   * Missing product is tested before missing location; if neither matches, an empty string is
   * formatted into the dialog title.
   */
  private CharSequence getOnHoldTitle(int status) {
    return InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_PRODUCT.isEqualOrIncreased(status) ? getString(R.string.due_to_missing_product) :
        InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_LOCATION.isEqualOrIncreased(status) ? getString(R.string.due_to_missing_location) : "";
  }

  /**
   * The barcode wins when it is non-null; otherwise the filter is built on ID_order from orderId.
   * One result is validated, several go to showOrderChooserDialog. With no results the scan
   * confirmation is told the barcode is invalid, or, for a lookup by id, an error dialog is
   * queued. An unsuccessful response takes no branch here.
   */
  private void retrieveOrderByBarcodeOrId(@Nullable String barcode, @Nullable Long orderId, @Nullable final IBarcodeConfirmation barcodeConfirmation) {
    String filter;

    if (barcode != null) {
      filter = FilterBuilder.filterBuilder().equal("barcode", barcode).compile();
    } else {
      filter = FilterBuilder.filterBuilder().equal("ID_order", orderId).compile();
    }

    Call<List<InternalOrder>> internalOrders = W2MOBase.getRetrieveService().retrieveInternalOrders(warehouseId, filter);

    internalOrders.enqueue(new RetrofitCallBack<List<InternalOrder>>() {
      @Override
      public void onResponse(Call<List<InternalOrder>> call, Response<List<InternalOrder>> response) {
        super.onResponse(call, response);

        if (response.isSuccessful()) {
          if (response.body().isEmpty()) {
            if (barcodeConfirmation != null)
              barcodeConfirmation.reportInvalidBarcode();
            else
              appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.internal_order_not_found);
          } else if (response.body().size() == 1) {
            validateInternalOrder(response.body().get(0));
          } else {
            showOrderChooserDialog(response.body());
          }
        }
      }
    });

  }

  /**
   * Passes the first order of the list on to validation; the list must be non-empty, which the
   * caller ensures.
   */
  private void showOrderChooserDialog(List<InternalOrder> orders) {
    validateInternalOrder(orders.get(0));
  }

  /**
   * Rejects statuses from COMPLETED up to but not including ON_HOLD, and those after the increased
   * status of ON_HOLD_DUE_TO_MISSING_LOCATION, clearing the search text. Otherwise it shows the
   * name, stores the order as selected, appends it to the list and loads its referenced orders.
   */
  private void validateInternalOrder(InternalOrder order) {
    InternalOrderStatus orderStatus = InternalOrderStatus.getStatusByIndex(order.status);

    if ((orderStatus.isAfterIncluding(InternalOrderStatus.COMPLETED) && orderStatus.isBefore(InternalOrderStatus.ON_HOLD)) ||
        orderStatus.isAfter(InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_LOCATION.getIncreasedStatus())) {
      Toast.makeText(this, R.string.internal_order_is_already_completed, Toast.LENGTH_LONG).show();
      autoCompleteTextView.setText("");
    } else {
      provideInternalOrderValues(order.name);

      selectedInternalOrder = order;
      ordersListViewInfo.add(order);

      getReferencedOrders(order);
    }
  }

  /**
   * A failed response still passes null onwards, so the list is shown with only the selected
   * order.
   */
  private void getReferencedOrders(InternalOrder order) {
    Call<List<InternalOrder>> listCall = W2MOBase.getOrdersService().getReferencedInternalOrdersByInternalOrder(warehouseId, order.id);

    listCall.enqueue(new RetrofitCallBack<List<InternalOrder>>() {
      @Override
      public void onResponse(Call<List<InternalOrder>> call, Response<List<InternalOrder>> response) {
        super.onResponse(call, response);

        if (response.isSuccessful())
          referencedInternalOrdersLoaded(response.body());
        else {
          referencedInternalOrdersLoaded(null);
        }
      }
    });
  }

  /**
   * Null or empty input adds nothing, but the adapter is still notified and the list holder made
   * visible.
   */
  private void referencedInternalOrdersLoaded(@Nullable Collection<InternalOrder> referencedOrders) {
    if (referencedOrders != null && !referencedOrders.isEmpty())
      ordersListViewInfo.addAll(referencedOrders);

    arrayAdapter.notifyDataSetChanged();
    processFragmentHolder.setVisibility(View.VISIBLE);
  }

  private void handleAutoCompleteTextView() {
    autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.smh_autocomplete);

    // Suggestions come from the internalOrders source, matched on name, within the current
    // warehouse.
    searchAdapter = new SearchAdapter(this, warehouseId, "internalOrders", "name");

    autoCompleteTextView.setAdapter(searchAdapter);
    autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        // Clears the list before the lookup, then fetches by the suggestion's id with no
        // confirmation object, so a missing order leads to an error dialog.
        String selection = searchAdapter.getItem(position);

        autoCompleteTextView.setText(selection);

        if (arrayAdapter != null) {
          arrayAdapter.clear();
          arrayAdapter.notifyDataSetChanged();
        }

        retrieveOrderByBarcodeOrId(null, searchAdapter.getItemId(position), null);
      }
    });
  }

  private void provideInternalOrderValues(CharSequence value) {
    orderInformationHolder.setVisibility(View.VISIBLE);
    orderValue.setText(value);
  }


  /**
   * Sends the warehouse, current campaign, order id, target status value, the order's changed
   * value and a true flag. The screen is reset whatever the outcome, and the success toast appears
   * only for a successful response.
   */
  private void setInternalOrderStatus(IInternalOrderStatus orderStatus) {
    Call<Boolean> internalOrderStatus = W2MOBase.
        getOrdersService().
        setInternalOrderStatus(warehouseId, appState.getCurrentCampaignId(), selectedInternalOrder.id, orderStatus.getStatus(),
            selectedInternalOrder.changed, true);

    internalOrderStatus.enqueue(new RetrofitCallBack<Boolean>() {
      @Override
      public void onResponse(Call<Boolean> call, Response<Boolean> response) {
        super.onResponse(call, response);

        killTemporaryData();

        if (response.isSuccessful()) {
          Toast.makeText(SetInternalOrderOnHoldActivity.this, R.string.successfully_processed, Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * Passes no target status, only the warehouse, order id and changed value; like
   * setInternalOrderStatus, it resets the screen on any response.
   */
  private void setInternalOrderStatusFromHold() {
    Call<Boolean> internalOrderStatus = W2MOBase.
        getOrdersService().
        setInternalOrderStatusConsideringOrderlines(warehouseId, selectedInternalOrder.id, selectedInternalOrder.changed);

    internalOrderStatus.enqueue(new RetrofitCallBack<Boolean>() {
      @Override
      public void onResponse(Call<Boolean> call, Response<Boolean> response) {
        super.onResponse(call, response);

        killTemporaryData();

        if (response.isSuccessful()) {
          Toast.makeText(SetInternalOrderOnHoldActivity.this, R.string.successfully_processed, Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  private void killTemporaryData() {
    // Clearing the adapter also empties ordersListViewInfo, so the next lookup starts from an
    // empty list.
    arrayAdapter.clear();
    arrayAdapter.notifyDataSetChanged();

    autoCompleteTextView.setText("");

    selectedInternalOrder = null;

    orderInformationHolder.setVisibility(View.GONE);
    processFragmentHolder.setVisibility(View.GONE);
  }

  @Override
  public void onBackPressed() {
    // Back navigation is delegated to Utils.onBackPressed.
    Utils.onBackPressed(this);
  }
}
