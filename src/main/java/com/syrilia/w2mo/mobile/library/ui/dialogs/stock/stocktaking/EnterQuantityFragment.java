/*
 * Collects piece, full-case and pallet counts for the selected product in the selected bin and
 * posts them as one stocktaking detail. Each number picker writes its new value straight into the
 * shared StocktakingData, so the request reads the counts from there rather than from the pickers.
 * After a successful post, the pickers and the shared counts go back to zero and the listener is
 * notified. The page also consumes the empty flag that ChooseProductFragment raises after it
 * records an empty bin.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.dtos.parameters.AddStocktakingDetailParameters;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;

import retrofit2.Call;
import retrofit2.Response;

public class EnterQuantityFragment extends BaseFragment<StocktakingData> {

  private NumberPicker pieces;
  private NumberPicker fullCases;
  private NumberPicker pallets;
  private Button processButton;

  private IViewFinder viewFinder;

  public EnterQuantityFragment(StocktakingData data) {
    super(data);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_rp_enter_quantity, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewFinder = ViewFinders.getViewFinder(activity);
    @SuppressWarnings("ConstantConditions")
    TextView title = viewFinder.findView(R.id.title_task);
    FontUtils.setRobotoFont(activity.getApplicationContext(), title);

    initView();
  }

  private void initView() {
    pieces = viewFinder.findNumberPicker(R.id.rp_pieces);
    fullCases = viewFinder.findNumberPicker(R.id.rp_full_cases);
    pallets = viewFinder.findNumberPicker(R.id.rp_pallets);
    processButton = viewFinder.findButton(R.id.processTabletButton);
    processButton.setVisibility(View.VISIBLE);

    // Every picker starts at zero, matching the zero counts that a fresh StocktakingData is
    // expected to hold.
    initNumberPicker(pieces);
    initNumberPicker(fullCases);
    initNumberPicker(pallets);

    setOnChangeValue();
    setProcessButtonClick();
  }

  /**
   * Sets the value to zero before applying the shared picker setup. It is used at start and again
   * after every successful post.
   */
  private static void initNumberPicker(NumberPicker numberPicker) {
    numberPicker.setValue(0);
    Utils.initializeNumberPickers(numberPicker);
  }

  /**
   * These listeners are the only path by which picker values reach the shared counts sent in
   * addStocktakingDetail.
   */
  private void setOnChangeValue() {
    pieces.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
      @Override
      public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        data.setPieces(newVal);
      }
    });

    fullCases.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
      @Override
      public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        data.setFullCases(newVal);
      }
    });

    pallets.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
      @Override
      public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        data.setPallets(newVal);
      }
    });
  }

  private void setProcessButtonClick() {
    processButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addStocktakingDetail();
      }
    });
  }

  /**
   * The task, selected product and selected bin must already be in the shared data, because each
   * one is dereferenced here to build the parameters.
   */
  private void addStocktakingDetail() {
    final Call<Void> voidCall = W2MOBase.getStockService().addStocktakingDetail(warehouseId,
        new AddStocktakingDetailParameters(data.getStocktakingTask().stocktakingTaskId, data.getSelectedProduct().productId,
            data.getSelectedBin().rackId, data.getSelectedBin().id, data.getPieces(), data.getFullCases(), data.getPallets()));
    voidCall.enqueue(new RetrofitCallBack<Void>() {
      @Override
      public void onResponse(Call<Void> call, Response<Void> response) {
        super.onResponse(call, response);
        if (response.isSuccessful()) {
          // Resets the pickers so the next bin or product starts from zero, as in the example
          // pieces 5, cases 2, pallets 1 returning to 0, 0, 0.
          initNumberPicker(pieces);
          initNumberPicker(fullCases);
          initNumberPicker(pallets);
          // The shared counts are zeroed directly as well, so the data matches the reset pickers.
          data.setPieces(0);
          data.setFullCases(0);
          data.setPallets(0);

          listener.onDataSetChanged(EnterQuantityFragment.this);
        }
      }
    });
  }

  @Override
  protected void doNotifyDataSetChanged() {
    // The flag is cleared before notifying, so the renewed notification does not pass through this
    // branch a second time.
    if (data.isEmpty()) {
      data.setEmpty(false);
      listener.onDataSetChanged(this);
    }
  }
}
