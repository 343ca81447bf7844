/*
 * Finishes receiving an order: it turns the scanned orderlines into handling-unit entries, creates
 * stock and handling units on the server, prints handling-unit labels and marks the order
 * received. processOrderlines is the entry point. Every server answer arrives in an asynchronous
 * Retrofit callback, so each stage starts the next one from its success branch, and a stage that
 * gets a non-successful response starts nothing further here. In dialog mode, stock is first
 * placed in a compatible bin for each countable line; otherwise handling units are created
 * straight away. The outcome reaches the user through the listener's finishOrRestartDialog.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.handlingunit;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.IErrorHandler;
import com.syrilia.w2mo.mobile.library.api.PrintedDocumentApi;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.DocumentType;
import com.syrilia.w2mo.mobile.library.entities.domain.HandlingUnit;
import com.syrilia.w2mo.mobile.library.ui.dialogs.DialogChooser;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ReceiveOrdersData;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.shared.documents.PrintedDocument;
import com.syrilia.w2mo.shared.documents.printers.HandlingUnitLabelsPrinterParameters;
import com.syrilia.w2mo.shared.documents.printers.IPrintedDocumentParameters;
import com.syrilia.w2mo.shared.orderlines.OrderlineDamaged;
import com.syrilia.w2mo.shared.orderlines.OrderlineSummary;
import com.syrilia.w2mo.shared.orders.OrderStatus;
import com.syrilia.w2mo.util.functions.IIn;
import com.syrilia.w2mo.util.functions.IIn2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FinalProcessingLogic {
  private final Activity activity;
  private final boolean uniqueProducts;
  private final boolean checkReturnOrder;
  private final ReceiveOrdersData data;
  private final W2MOBase appState;
  private final NavigationBaseFragment.IStateChangeListener listener;
  /**
   * Selects the mode: true runs the bin-stock step and closes dialogs in place, false goes
   * straight to handling units and navigates back through the listener.
   */
  private final boolean processInDialog;
  private final int warehouseId;

  public FinalProcessingLogic(
      final Activity activity,
      final boolean processInDialog,
      final boolean uniqueProducts,
      final boolean checkReturnOrder,
      final ReceiveOrdersData data,
      final W2MOBase appState,
      final NavigationBaseFragment.IStateChangeListener listener
  ) {
    this.activity = activity;
    this.processInDialog = processInDialog;
    this.uniqueProducts = uniqueProducts;
    this.checkReturnOrder = checkReturnOrder;
    this.data = data;
    this.appState = appState;
    this.listener = listener;
    // Read once, so every request from this instance uses the warehouse that was current at
    // construction.
    warehouseId = appState.getCurrentWarehouseId();
  }

  /**
   * Does nothing when the orderlines are null. The entry list is empty when every line has zero
   * items, and the warning dialog appears then; in non-dialog mode the same list is sent as is.
   */
  public void processOrderlines() {
    if (data.getOrderlines() != null) {
      final List<OrderlineDamaged> orderlinesDamaged = this.getOrderlinesDamaged();
      if (orderlinesDamaged.isEmpty()) {
        new AlertDialog.Builder(activity).setMessage(processInDialog ? R.string.not_all_orderlines_were_scanned_processed : R.string.ro_warning_not_all_items_checked)
                                         .setCancelable(false)
                                         .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(final DialogInterface dialog, final int which) {
                                             // Dialog mode keeps the user on the current screen;
                                             // the other mode has the listener return to the
                                             // previous fragment.
                                             if (processInDialog) {
                                               dialog.dismiss();
                                             } else {
                                               listener.forceShowPreviousFragment();
                                             }
                                           }
                                         })
                                         .show();
      } else {
        if (processInDialog) {
          boolean isScanned = false;
          // isScanned becomes true as soon as any line has zero items; for example, lines with 5
          // and 0 items give true, so unless products are unique the user must confirm first.
          for (final OrderlineSummary orderlineData : data.getOrderlines()) {
            if (orderlineData.getNumberOfItems() == 0) {
              isScanned = true;
              break;
            }
          }
          if (isScanned && !uniqueProducts) {
            notAllScannedDialog();
          } else {
            checkStockForAllBins();
          }
        } else {
          // The progress dialog opened here is closed later by updateOrderStatus or by the error
          // handler.
          appState.showProgressDialog(activity);
          this.createHandlingUnitAndInternalOrder(orderlinesDamaged);
        }
      }
    }
  }

  /**
   * Only the positive button continues to checkStockForAllBins; the negative button just closes
   * the dialog.
   */
  private void notAllScannedDialog() {
    new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.not_all_orderlines_scanned_are_you_sure_you_want_to_continue) + " ?")
                                     .setPositiveButton(R.string.ro_continue_anyway, new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(final DialogInterface dialogInterface, final int i) {
                                         FinalProcessingLogic.this.checkStockForAllBins();
                                       }
                                     })
                                     .setNegativeButton(R.string.do_not_proceed, null)
                                     .show();
  }

  /**
   * Lines with no positive quantity, or marked damaged, count as done at once, and every other
   * line counts when its stock request succeeds. For example, with lines of 3 items, 0 items and 2
   * damaged items, the counter is 2 after the loop and reaches 3 when the one request succeeds.
   */
  private void checkStockForAllBins() {
    appState.showProgressDialog(activity);
    // A one-element array lets the anonymous callbacks increment the same shared count, since a
    // captured local cannot be reassigned.
    final int[] counter = new int[1];
    for (final OrderlineSummary orderlineData : data.getOrderlines()) {
      // If every line is skipped, no request is sent, so the completion check runs after the loop.
      if (orderlineData.getNumberOfItems() <= 0 || orderlineData.isDamaged()) {
        counter[0]++;
      } else {
        this.createStockForOrderCompatibleBin(counter, orderlineData.getProductId(), orderlineData.getNumberOfItems());
      }
    }
    if (counter[0] >= data.getOrderlines().size()) {
      // Return orders with unique products skip handling-unit creation and label printing and go
      // straight to marking the order received.
      if (checkReturnOrder && uniqueProducts) {
        this.updateOrderStatus();
      } else {
        createHandlingUnitAndInternalOrder(getOrderlinesDamaged());
      }
    }
  }

  /**
   * Sends all entries in one request with the current campaign and the order id. On success it
   * requests the label documents for the ids of the returned handling units, passing
   * createOnSuccessHandler, the error handler and the chooser.
   */
  private void createHandlingUnitAndInternalOrder(final List<OrderlineDamaged> orderlinesData) {
    final Call<List<HandlingUnit>> call = W2MOBase.getOrdersService()
                                                  .createHandlingUnitAndInternalOrder(warehouseId, appState.getCurrentCampaignId(), data.getOrder().orderId, false,
                                                                                      orderlinesData);
    call.enqueue(new RetrofitCallBack<List<HandlingUnit>>() {
      @Override
      public void onResponse(final Call<List<HandlingUnit>> call, final Response<List<HandlingUnit>> response) {
        super.onResponse(call, response);
        if (response.isSuccessful()) {
          final IPrintedDocumentParameters printedDocumentParameters = new HandlingUnitLabelsPrinterParameters(HandlingUnit.selectHandlingUnitIds(response.body()));
          PrintedDocumentApi.getPrintedDocumentsByType(activity, warehouseId, DocumentType.HANDLING_UNIT_LABELS_TYPE, printedDocumentParameters,
                                                       createOnSuccessHandler(), defaultErrorHandler(), getPrintedDocumentsChooser());
        }
      }
    });
  }

  /**
   * Only a successful response advances the shared counter. With three counted lines, the third
   * success in any order triggers the same final step as checkStockForAllBins; if a request fails,
   * the count stays short and that step is not started from here.
   */
  private void createStockForOrderCompatibleBin(final int[] counter, final long productId, final int numberOfItems) {
    final Call<Bin> call = W2MOBase.getStockService().createProductStockForCompatibleBin(warehouseId, productId, numberOfItems, true);
    call.enqueue(new RetrofitCallBack<Bin>() {
      @Override
      public void onResponse(final Call<Bin> call, final Response<Bin> response) {
        super.onResponse(call, response);
        if (response.isSuccessful()) {
          counter[0]++;
          if (counter[0] >= data.getOrderlines().size()) {
            if (checkReturnOrder && uniqueProducts) {
              FinalProcessingLogic.this.updateOrderStatus();
            } else {
              createHandlingUnitAndInternalOrder(getOrderlinesDamaged());
            }
          }
        }
      }
    });
  }

  /**
   * Sets the order to RECEIVED, sending the order's changed value along. It reports inbound
   * completed on success and the response message on failure, with the next-order text in dialog
   * mode and null otherwise.
   */
  private void updateOrderStatus() {
    appState.showProgressDialog(W2MOBase.getAppContext());
    final Call<Void> call = W2MOBase.getOrdersService().updateOrderStatus(warehouseId, data.getOrder().orderId, OrderStatus.RECEIVED.getIndexKey(), data.getOrder().changed);
    call.enqueue(new RetrofitCallBack<Void>() {
      @Override
      public void onResponse(final Call<Void> call, final Response<Void> response) {
        super.onResponse(call, response);
        if (response.isSuccessful()) {
          appState.dismissProgressDialog();
          listener.finishOrRestartDialog(true, activity.getString(R.string.inbound_completed), processInDialog ? activity.getString(R.string.next_inbound_order) : null);
        } else {
          appState.dismissProgressDialog();
          listener.finishOrRestartDialog(false, response.message(), processInDialog ? activity.getString(R.string.next_inbound_order) : null);
        }
      }
    });
  }

  /**
   * Used while fetching label documents: it closes the progress dialog and reports the message as
   * a failed finish, with the same mode-dependent third argument as updateOrderStatus.
   */
  private IErrorHandler defaultErrorHandler() {
    return new IErrorHandler() {
      @Override
      public boolean handleError(final String message) {
        appState.dismissProgressDialog();
        listener.finishOrRestartDialog(false, message, processInDialog ? activity.getString(R.string.next_inbound_order) : null);
        return true;
      }
    };
  }

  private IIn2<List<PrintedDocument>, IIn<PrintedDocument>> getPrintedDocumentsChooser() {
    return new IIn2<List<PrintedDocument>, IIn<PrintedDocument>>() {
      @Override
      public void in(final List<PrintedDocument> printedDocuments, final IIn<PrintedDocument> onClick) {
        // Shows a dialog over the documents and hands the user's pick to onClick.
        DialogChooser.showChoosePrintedDocumentDialog(activity, printedDocuments, onClick);
      }
    };
  }

  private RetrofitCallBack<Void> createOnSuccessHandler() {
    return new RetrofitCallBack<Void>() {
      @Override
      public void onResponse(final Call<Void> call, final Response<Void> response) {
        super.onResponse(call, response);
        if (response.isSuccessful()) {
          // A successful label document response leads on to the last stage, marking the order
          // received.
          FinalProcessingLogic.this.updateOrderStatus();
        }
      }
    };
  }

  // Splits each scanned orderline into full pallets plus one entry for the remaining items
  private List<OrderlineDamaged> getOrderlinesDamaged() {
    final List<OrderlineDamaged> result = new ArrayList<OrderlineDamaged>();
    for (final OrderlineSummary orderlineData : data.getOrderlines()) {
      if (orderlineData.getNumberOfItems() != 0) {
        // Pallet size is packers per pallet times items per full case: 4 and 10 give 40, so 95
        // items become two entries of 40 and one of 15, each with the line's damaged flag.
        final int palletSize = orderlineData.getPackersPallet() * orderlineData.getFullCaseItems();
        final int palletCount;
        // A zero pallet size would divide by zero, so such a line becomes a single entry holding
        // all its items.
        if (palletSize == 0) {
          palletCount = 0;
        } else {
          palletCount = orderlineData.getNumberOfItems() / palletSize;
        }
        for (int i = 0; i < palletCount; i++) {
          result.add(new OrderlineDamaged(orderlineData.getProductId(), palletSize, orderlineData.isDamaged()));
        }
        final int reminder = orderlineData.getNumberOfItems() - palletSize * palletCount;
        if (reminder != 0) {
          result.add(new OrderlineDamaged(orderlineData.getProductId(), reminder, orderlineData.isDamaged()));
        }
      }
    }
    return result;
  }
}
