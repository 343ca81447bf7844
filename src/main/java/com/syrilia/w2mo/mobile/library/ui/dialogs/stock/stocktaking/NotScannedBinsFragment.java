/*
 * Fetches the bins of the current stocktaking task that are not yet scanned and lists them, as one
 * page of a flow that shares a StocktakingData with the other pages. A fetch starts when this page
 * becomes menu-visible or, on large screens, when the holder notifies it; with no task the list is
 * cleared instead. A non-empty server result is stored in the shared data and reported to the
 * listener so the holder can reveal the next step. An empty result shows a completion dialog whose
 * OK button clears the stored bins.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NotScannedBinsFragment extends BaseFragment<StocktakingData> {

    private ListView listView;
    private IViewFinder viewFinder;
    private ProgressDialog pd;

    public NotScannedBinsFragment(StocktakingData data) {
        super(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stocktaking_not_scanned_bins, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewFinder = ViewFinders.getViewFinder(activity);
        FontUtils.setRobotoFont(activity.getApplicationContext(), viewFinder.<TextView>findView(R.id.title_task));
        // viewFinder must exist before initView, which looks up the list through it.
        initView();
    }

    private void initView() {
        listView = viewFinder.findView(R.id.not_scanned_bins_list);
    }

    /**
     * A FragmentPagerAdapter marks only its current page as menu-visible, so inside a pager the
     * bins are reloaded each time this page becomes current.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            getNotScannedBins();
        }
    }

    private void getNotScannedBins() {
        // With no task there is nothing to query, so the list is emptied rather than left showing
        // an earlier task's bins.
        if (data.getStocktakingTask() == null) {
            listView.setAdapter(null);
        } else {
            // Each request dismisses its own progress dialog once it responds or fails.
            final ProgressDialog progress = ProgressDialog.show(getActivity(), "", "", true);
            pd = progress;
            // The query uses the inherited warehouseId and the task id; the callbacks below run
            // later, after this method has returned.
            final Call<List<Bin>> listCall = W2MOBase.getStockService().getNotScannedBins(warehouseId, data.getStocktakingTask().stocktakingTaskId);
            listCall.enqueue(new RetrofitCallBack<List<Bin>>() {
                @Override
                public void onResponse(Call<List<Bin>> call, Response<List<Bin>> response) {
                    super.onResponse(call, response);
                    // An unsuccessful response leaves both the list and the shared bins as they
                    // were; only the progress dialog is closed.
                    if (response.isSuccessful()) {
                        // An empty result is treated as the end of the count: the completion
                        // dialog is shown and the listener is not notified.
                        if (response.body().isEmpty()) {
                            showNotBinsMessage();
                        } else {
                            data.setBins(response.body());
                            initListView();
                        }
                    }
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<List<Bin>> call, Throwable t) {
                    super.onFailure(call, t);
                    progress.dismiss();
                }
            });
        }
    }

    private void initListView() {
        // The adapter gets its own copy of the bins, so a later setBins on the shared data does
        // not change the rows shown until this runs again.
        ListAdapter adapter = new NotScannedBinsAdapter(getActivity(), new ArrayList<Bin>(data.getBins()));
        listView.setAdapter(adapter);
        // The holder reacts by revealing the next page (the bin chooser) and notifying the already
        // revealed pages after this one.
        listener.onDataSetChanged(NotScannedBinsFragment.this);
    }

    /**
     * The dialog cannot be cancelled, so it closes only through OK, which clears both the stored
     * bins and the list.
     */
    private void showNotBinsMessage() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.stocktaking_completed)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        data.setBins(null);
                        listView.setAdapter(null);
                    }
                }).show();
    }

    /**
     * Inflates a new row for every position, without reusing convertView, and puts the bin's text
     * field into the row's text view.
     */
    private static class NotScannedBinsAdapter extends ArrayAdapter<Bin> {
        private final Context context;
        private final ArrayList<Bin> values;

        private NotScannedBinsAdapter(Context context, ArrayList<Bin> values) {
            super(context, R.layout.not_scanned_bin_item, values);
            this.context = context;
            this.values = values;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View rowView = inflater.inflate(R.layout.not_scanned_bin_item, parent, false);
            final TextView textView = (TextView) rowView.findViewById(R.id.text);
            textView.setText(values.get(position).text);
            return rowView;
        }
    }

    /**
     * Only large and extra-large screens refetch here; on a normal screen, for example, the size
     * is below SCREENLAYOUT_SIZE_LARGE and the refetch waits for setMenuVisibility.
     */
    @Override
    protected void doNotifyDataSetChanged() {
        int scrLayoutSize = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        boolean isTablet = scrLayoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (isTablet) {
            getNotScannedBins();
        }
    }
}
