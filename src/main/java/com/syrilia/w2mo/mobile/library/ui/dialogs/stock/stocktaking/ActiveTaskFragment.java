/*
 * Shows the active stocktaking task of a tenant chosen in the current warehouse and publishes that
 * task to the shared StocktakingData. Once the activity exists, the detail views are bound and
 * hidden, and then the tenant list is requested. When the tenant list arrives it fills the
 * spinner, and each selection requests that tenant's active task. A returned task fills and
 * reveals the detail rows, is stored in the shared data and is reported to the listener. An empty
 * body instead shows the no-task message and stores null, and only successful responses change the
 * screen.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.ActiveStocktakingTask;
import com.syrilia.w2mo.mobile.library.entities.domain.Tenant;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ActiveTaskFragment extends BaseFragment<StocktakingData> {

  private Spinner selectTenant;

  private TextView nameTitleTxt;
  private TextView nameTxt;

  private TextView descriptionTitleTxt;
  private TextView descriptionTxt;

  private TextView statusTitleTxt;
  private TextView statusTxt;

  private TextView strategyTitleTxt;
  private TextView strategyTxt;

  private TextView startDateTitleTxt;
  private TextView startDateTxt;

  private TextView endDateTitleTxt;
  private TextView endDateTxt;

  private TextView noActiveTaskMessage;

  /**
   * Set in onActivityCreated; every view lookup in this class goes through it.
   */
  private IViewFinder viewFinder;

  public ActiveTaskFragment(StocktakingData data) {
    super(data);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_stocktaking_active_task, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Must be assigned before initView, which resolves all fields through it.
    viewFinder = ViewFinders.getViewFinder(activity);
    @SuppressWarnings("ConstantConditions")
    TextView title = viewFinder.findView(R.id.title_task);
    FontUtils.setRobotoFont(activity.getApplicationContext(), title);
    initView();
    // Runs after initView because the tenant and task callbacks write into the spinner and detail
    // views bound there.
    getTenants();
  }

  private void initView() {
    selectTenant = viewFinder.findView(R.id.select_tenant);

    nameTitleTxt = viewFinder.findView(R.id.task_name_title);
    nameTxt = viewFinder.findView(R.id.task_name);

    descriptionTitleTxt = viewFinder.findView(R.id.task_description_title);
    descriptionTxt = viewFinder.findView(R.id.task_description);

    statusTitleTxt = viewFinder.findView(R.id.stocktaking_status_title);
    statusTxt = viewFinder.findView(R.id.stocktaking_status);

    strategyTitleTxt = viewFinder.findView(R.id.stocktaking_strategy_title);
    strategyTxt = viewFinder.findView(R.id.stocktaking_strategy);

    startDateTitleTxt = viewFinder.findView(R.id.stocktaking_start_date_title);
    startDateTxt = viewFinder.findView(R.id.stocktaking_start_date);

    endDateTitleTxt = viewFinder.findView(R.id.stocktaking_end_date_title);
    endDateTxt = viewFinder.findView(R.id.stocktaking_end_date);

    noActiveTaskMessage = viewFinder.findView(R.id.no_active_task_message);

    // Task details stay hidden until a task has actually been loaded.
    setVisibility(View.GONE);
  }

  private void initAutoComplete(List<Tenant> tenants) {
    // Puts a "-" placeholder at index 0 so it is the first spinner entry. This needs a mutable
    // list, which is why getTenants passes a copy.
    tenants.add(0, new Tenant(0, "-", null, null, null, 0, null, null));

    final ArrayAdapter<Tenant> adapter = new ArrayAdapter<Tenant>(this.activity, R.layout.spinner_layout, tenants);
    selectTenant.setAdapter(adapter);

    selectTenant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Clears the previous tenant's details and the no-task message before the new request, so
        // stale data is not shown while it runs. The placeholder entry is sent like any other
        // tenant.
        Tenant tenant = adapter.getItem(position);
        setVisibility(View.GONE);
        noActiveTaskMessage.setVisibility(View.GONE);
        getActiveStocktakingTask(tenant);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  private void getTenants() {
    final Call<List<Tenant>> listCall = W2MOBase.getRetrieveService().retrieveTenants(warehouseId);
    listCall.enqueue(new RetrofitCallBack<List<Tenant>>() {
      @Override
      public void onResponse(Call<List<Tenant>> call, Response<List<Tenant>> response) {
        super.onResponse(call, response);
        if (response.isSuccessful()) {
          // Copies the body into an ArrayList so initAutoComplete can insert the placeholder
          // without changing the list Retrofit returned.
          initAutoComplete(new ArrayList<>(response.body()));
        }
      }
    });
  }

  /**
   * Asks the stock service for the task of this tenant in warehouseId, always with the flag set to
   * true.
   */
  private void getActiveStocktakingTask(Tenant tenant) {
    final Call<ActiveStocktakingTask> call =
        W2MOBase.getStockService().getActiveStocktakingTask(warehouseId, tenant.tenantId, true);
    call.enqueue(new RetrofitCallBack<ActiveStocktakingTask>() {
      @Override
      public void onResponse(Call<ActiveStocktakingTask> call, Response<ActiveStocktakingTask> response) {
        super.onResponse(call, response);
        if (response.isSuccessful()) {
          // A successful response with no body means the tenant has no active task, so shared data
          // is reset to null rather than left holding the previous tenant's task.
          if (response.body() == null) {
            noActiveTaskMessage.setVisibility(View.VISIBLE);
            showTaskInfo();
          } else {
            showTaskInfo(response.body());
          }
        }
      }
    });
  }

  /**
   * Fills every value view first, reveals the rows, and only then stores the task and notifies.
   * This way listeners never see a task the screen has not shown.
   */
  private void showTaskInfo(ActiveStocktakingTask stocktakingTask) {
    nameTxt.setText(stocktakingTask.name);
    descriptionTxt.setText(stocktakingTask.description);
    setStatusName(stocktakingTask.status);
    setStrategyName(stocktakingTask.strategy);
    startDateTxt.setText(stocktakingTask.startDate);
    endDateTxt.setText(stocktakingTask.endDate);

    setVisibility(View.VISIBLE);
    data.setStocktakingTask(stocktakingTask);
    listener.onDataSetChanged(this);
  }

  /**
   * Maps the numeric status to a label: 100 initialized, 200 active, 300 finished, 400 closed. Any
   * other value leaves statusName null, which empties the view.
   */
  private void setStatusName(int status) {
    String statusName = null;
    switch (status) {
      case 100:
        statusName = getResources().getString(R.string.initialized);
        break;
      case 200:
        statusName = getResources().getString(R.string.active);
        break;
      case 300:
        statusName = getResources().getString(R.string.finished);
        break;
      case 400:
        statusName = getResources().getString(R.string.closed);
        break;
    }

    statusTxt.setText(statusName);
  }

  /**
   * Maps the strategy code to a label: 1 full, 2 by products, 3 by bins. Any other value leaves
   * the text null.
   */
  private void setStrategyName(int strategy) {
    String strategyName = null;
    switch (strategy) {
      case 1:
        strategyName = getResources().getString(R.string.full);
        break;
      case 2:
        strategyName = getResources().getString(R.string.by_products);
        break;
      case 3:
        strategyName = getResources().getString(R.string.by_bins);
        break;
    }

    strategyTxt.setText(strategyName);
  }

  /**
   * Clears the task from shared data and notifies, so later pages see that no task is available.
   */
  private void showTaskInfo() {
    data.setStocktakingTask(null);
    listener.onDataSetChanged(this);
  }

  /**
   * Toggles each title together with its value. The no-task message is handled separately by the
   * callers.
   */
  private void setVisibility(int visibility) {
    nameTitleTxt.setVisibility(visibility);
    nameTxt.setVisibility(visibility);

    descriptionTitleTxt.setVisibility(visibility);
    descriptionTxt.setVisibility(visibility);

    statusTitleTxt.setVisibility(visibility);
    statusTxt.setVisibility(visibility);

    strategyTitleTxt.setVisibility(visibility);
    strategyTxt.setVisibility(visibility);

    startDateTitleTxt.setVisibility(visibility);
    startDateTxt.setVisibility(visibility);

    endDateTitleTxt.setVisibility(visibility);
    endDateTxt.setVisibility(visibility);
  }

  /**
   * Changes made by other pages need no reaction here.
   */
  @Override
  protected void doNotifyDataSetChanged() {
  }
}
