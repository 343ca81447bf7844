/*
 * Lets the user choose a product for the selected bin through an embedded ProductChooserFragment,
 * or record the bin as empty. A chosen product is stored in the shared StocktakingData and the
 * listener is notified. The Empty button posts a zero-quantity stocktaking detail for the current
 * task and bin. On success it zeroes the shared counts and raises the empty flag, which
 * EnterQuantityFragment clears on its next data change. The chooser's elements are hidden whenever
 * this page becomes visible, when the shared bin list is null, and on restart.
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
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.ui.components.ProductChooserFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.util.functions.IIn;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseProductFragment extends BaseFragment<StocktakingData> {

  // Elements
  private ProductChooserFragment productChooser;
  private Button emptyBtn;

  private IViewFinder viewFinder;

  public ChooseProductFragment(StocktakingData data) {
    super(data);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(ProductChooserFragment.getLayoutId(), container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewFinder = ViewFinders.getViewFinder(activity);
    @SuppressWarnings("ConstantConditions")
    TextView title = viewFinder.findView(R.id.title_task);
    FontUtils.setRobotoFont(activity.getApplicationContext(), title);

    // Built once the activity exists, using this warehouse and the current campaign id. The
    // scan-button and visibility overrides below use this instance.
    productChooser = new ProductChooserFragment(activity, warehouseId, appState.getCurrentCampaignId());
    // The chooser reports each picked product through this callback.
    productChooser.init(getSelectProductListener());

    initView();
    initEmptyButton();
  }

  @Nonnull
  private IIn<Product> getSelectProductListener() {
    return new IIn<Product>() {
      @Override
      public void in(Product elt) {
        data.setSelectedProduct(elt);
        listener.onDataSetChanged(ChooseProductFragment.this);
      }
    };
  }

  private void initEmptyButton() {
    emptyBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addStocktakingDetail();
      }
    });
  }

  private void addStocktakingDetail() {
    // The request needs ids from both the task and the bin, so the tap does nothing until both are
    // set.
    if (data.getStocktakingTask() == null || data.getSelectedBin() == null) {
      return;
    }

    // This parameter form has no product id, so the detail is recorded for the bin alone with zero
    // quantities.
    final Call<Void> voidCall = W2MOBase.getStockService().addStocktakingDetail(warehouseId,
        new AddStocktakingDetailParameters(data.getStocktakingTask().stocktakingTaskId, data.getSelectedBin().rackId, data.getSelectedBin().id,
            0, 0, 0));
    voidCall.enqueue(new RetrofitCallBack<Void>() {
      @Override
      public void onResponse(Call<Void> call, Response<Void> response) {
        super.onResponse(call, response);
        // The shared counts are zeroed to match the zero quantities just sent. The empty flag then
        // tells the quantity page that the bin was recorded without counts.
        if (response.isSuccessful()) {
          data.setPieces(0);
          data.setFullCases(0);
          data.setPallets(0);
          data.setEmpty(true);
          listener.onDataSetChanged(ChooseProductFragment.this);
        }
      }
    });
  }

  @Override
  public final Button onPhysicalScanButtonPressed() {
    // The hardware scan key triggers the chooser's own scan button.
    return productChooser.getScanButton();
  }

  private void initView() {
    // Reuses the chooser layout's cancel button, shown and relabelled as the Empty action.
    emptyBtn = viewFinder.findButton(R.id.cancel_scan_button);
    emptyBtn.setVisibility(View.VISIBLE);
    emptyBtn.setText(R.string.empty);
  }

  @Override
  public void setMenuVisibility(boolean isVisibleToUser) {
    super.setMenuVisibility(isVisibleToUser);
    if (isVisibleToUser) {
      productChooser.setElementsVisibility(View.GONE);
    }
  }

  @Override
  protected void doNotifyDataSetChanged() {
    // Without bins there is nothing to choose a product for, so the chooser is hidden.
    if (data.getBins() == null) {
      productChooser.setElementsVisibility(View.GONE);
    }
  }

  @Override
  public void restart() {
    // Clears the shared bin list, which ChooseNotScannedBinsFragment treats as having no bins on
    // its next data change.
    if (data.getBins() != null) {
      data.setBins(null);
      productChooser.setElementsVisibility(View.GONE);
    }
  }
}
