/*
 * Hosts the two-step outbound booking flow in one frame layout. It loads released pack orders with
 * status PACKED_AND_CHECKED, shows the order chooser, and swaps in the internal-orders fragment
 * when an order is picked. currentFragmentIndex records which step is visible so that the physical
 * scan key goes to that step's scan button. Back from the second step returns to the chooser; back
 * from the chooser leaves the activity. After all orders are finished, the OK on the result
 * message reloads the orders and builds a new chooser.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.outbound.book;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.shared.orders.pack.InternalOrderReleased;
import com.syrilia.w2mo.shared.orders.pack.PackInternalOrderReleased;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BookOutboundOrderActivity extends BarcodeScanActivity {
  private BookOutboundFragment bookOutboundFragment;
  private BookOutboundInternalOrdersFragment bookOutboundInternalOrdersFragment;
  /**
   * Reassigned on every switch and committed straight away; nothing reads it later.
   */
  private FragmentTransaction fragmentTransaction;
  /**
   * 0 while the chooser is shown, 1 while the internal-orders step is shown.
   */
  private int currentFragmentIndex;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment_view_holder);
    // The request is asynchronous; the chooser is added only when a successful response arrives.
    getPackOrders();
    setTitle(getString(R.string.title_book_outbound_order));
  }

  @Override
  protected Button onPhysicalScanButtonPressed() {
    // Returns null until the first order list has loaded and the chooser exists.
    return bookOutboundFragment == null ? null : (currentFragmentIndex == 0 ? bookOutboundFragment.getScanButton()
      : bookOutboundInternalOrdersFragment.getScanButton());
  }

  private void getPackOrders() {
    appState.showProgressDialog(this);
    Call<List<PackInternalOrderReleased>> listCall = W2MOBase.getOrdersService().getReleasedOrders(appState.getCurrentWarehouseId(),
      appState.getCurrentCampaignId(), InternalOrderStatus.PACKED_AND_CHECKED.getIndexKey());
    listCall.enqueue(new RetrofitCallBack<List<PackInternalOrderReleased>>() {
      @Override
      public void onResponse(Call<List<PackInternalOrderReleased>> call, Response<List<PackInternalOrderReleased>> response) {
        super.onResponse(call, response);
        // A successful response is used only while the activity is not finishing. An unsuccessful
        // response closes the activity.
        if (response.isSuccessful() && !BookOutboundOrderActivity.this.isFinishing()) {
          // An empty result shows a dialog whose OK closes the activity.
          if (response.body().isEmpty()) {
            showNoPossibleOrdersMessage();
          } else {
            initBookOutboundFragment(response.body());
          }
        } else {
          finish();
        }
      }
    });
  }

  /**
   * Also called after every reload, each time replacing the shown fragment with a new chooser
   * built on the fresh orders.
   */
  public void initBookOutboundFragment(List<PackInternalOrderReleased> orders) {
    currentFragmentIndex = 0;
    bookOutboundFragment = new BookOutboundFragment(orders);
    fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.frame_layout, bookOutboundFragment);
    fragmentTransaction.commit();
  }

  /**
   * Called from the chooser when a dropdown entry is tapped.
   */
  public void initBookOutboundInternalOrdersFragment(List<InternalOrderReleased> internalOrders) {
    currentFragmentIndex = 1;
    bookOutboundInternalOrdersFragment = new BookOutboundInternalOrdersFragment(internalOrders);
    fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.frame_layout, bookOutboundInternalOrdersFragment);
    fragmentTransaction.commit();
  }

  private void showNoPossibleOrdersMessage() {
    new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.no_possible_orders))
      .setTitle(getResources().getString(R.string.warning)).setCancelable(false)
      .setPositiveButton(getResources().getString(R.string.ok_button), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          finish();
        }
      }).show();
  }

  @Override
  public void onBackPressed() {
    // A non-null second-step fragment means back returns to the chooser. The field is then
    // cleared, so the next back leaves the activity.
    if (bookOutboundInternalOrdersFragment != null) {
      currentFragmentIndex = 0;
      fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.replace(R.id.frame_layout, bookOutboundFragment);
      fragmentTransaction.commit();
      bookOutboundInternalOrdersFragment = null;
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Shows a non-cancelable message; its OK reloads the pack orders, which replaces the current
   * fragment with a new chooser.
   */
  public void showMessage(int idMessage) {
    new AlertDialog.Builder(this).setMessage(idMessage).setCancelable(false)
      .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          getPackOrders();
        }
      }).show();
  }
}
