/*
 * Lists multi internal orders for a transport process chosen in a dialog and lets the user start
 * one of them. onCreate builds a TransportProcessChooserDialog for the current warehouse. Once
 * that dialog yields a process, transportProcessSelected sends the first fetch and wires the
 * pull-to-refresh list, whose refresh and scroll-to-end listeners call refreshAllMMOItems and
 * loadMoreItems. Each fetch posts a status range, process ids and a paging window to the orders
 * service, sorts the reply and turns it into MOSSItems in mossItems, which the adapter shows. The
 * flags refreshing and loadingMore, together with startRecord and count, are shared by these
 * callbacks and decide whether a reply replaces the list, extends it or first creates the adapter.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.primitives.Booleans;
import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;
import com.syrilia.w2mo.core.shared.dtos.orders.MultiInternalOrderSummaryDto;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.dto.SimpleMultiInternalOrdersAndUpdateStatusParameters;
import com.syrilia.w2mo.mobile.library.entities.MOSSItem;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.Warehouse;
import com.syrilia.w2mo.mobile.library.ui.activities.BaseActivity;
import com.syrilia.w2mo.mobile.library.ui.components.TransportProcessChooserDialog;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.PullToRefreshListView;
import com.syrilia.w2mo.util.collections.Comparators;
import com.syrilia.w2mo.util.functions.IIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public abstract class MultiOrderChooserActivity extends BaseActivity {

    /**
     * Puts orders whose status is at or above ON_HOLD's index key first, and sorts those by status
     * with the higher value first. The other orders are sorted by earliest start date. Remaining
     * ties go by ascending internal order id, so two unheld orders with equal dates and ids 7 and
     * 3 end up with 3 first.
     */
    private static final Comparator<MultiInternalOrderSummaryDto> STATUS_AND_EARLY_START_COMPARATOR =
            new Comparator<MultiInternalOrderSummaryDto>() {
                @Override
                public int compare(final MultiInternalOrderSummaryDto multiInternalOrder1,
                                   final MultiInternalOrderSummaryDto multiInternalOrder2) {
                    final boolean isFirstOnHold =
                            multiInternalOrder1.getStatus() >= InternalOrderStatus.ON_HOLD.getIndexKey();
                    final boolean isSecondOnHold =
                            multiInternalOrder2.getStatus() >= InternalOrderStatus.ON_HOLD.getIndexKey();

                    // A non-zero result here only means the held flags differ; the else branch
                    // then returns -1 for the held order, which reverses Booleans'
                    // false-before-true order.
                    int comparison = Booleans.compare(isFirstOnHold, isSecondOnHold);

                    if (comparison == 0) {
                        final Comparator<Comparable> dateComparator = Comparators.trailingNullsComparator();

                        //both are on hold
                        if (isFirstOnHold) {
                            //more important status goes first
                            comparison = Ints.compare(multiInternalOrder2.getStatus(),
                                    multiInternalOrder1.getStatus());
                        } else {
                            //early start date goes first
                            comparison = dateComparator.compare(multiInternalOrder1.getEarliestStartDate(),
                                    multiInternalOrder2.getEarliestStartDate());
                        }

                        return comparison == 0 ?
                                //finally compare internal order ids
                                //early internal order id goes first
                                Longs.compare(multiInternalOrder1.getInternalOrderId(),
                                        multiInternalOrder2.getInternalOrderId()) :
                                comparison;
                    } else {
                        //orders on hold go first
                        return isFirstOnHold ? -1 : 1;
                    }
                }
            };

    /**
     * Backs the adapter directly, since the same list is passed to MOItemAdapter. A refresh clears
     * it, every reply appends to it, and a finished order is removed from it, so click positions
     * index into it.
     */
    private final ArrayList<MOSSItem> mossItems = new ArrayList<>();

    private MOItemAdapter adapter;
    //Refreshing
    private boolean refreshing;
    /**
     * Stays true while a next-page request is pending, and also after paging finds nothing more,
     * which stops onScroll from requesting again.
     */
    private boolean loadingMore;
    private PullToRefreshListView listView;
    /**
     * Stays false until the first onResume, so the resume that follows onCreate does not trigger a
     * second load; later resumes, such as returning from a started order, refresh the list.
     */
    private boolean resend;

    private TransportProcessChooserDialog transportProcessChooserDialog;
    /**
     * Set by subclass constructors before onCreate runs. It is passed to the chooser dialog and
     * shows the wave-group menu item.
     */
    protected boolean selectWaveGroup;
    private TransportProcess selectedTransportProcess;
    private Warehouse currentWarehouse;

    //Pagination
    private int startRecord;
    /**
     * Page size. refreshAllMMOItems enlarges it so that a refresh refetches every loaded row, and
     * later pages keep the enlarged size.
     */
    private int count = 20;

    /**
     * Passed to MOItemAdapter when the adapter is created; subclasses set it in their
     * constructors.
     */
    protected boolean showAdditionalBinInfo;

    private IViewFinder viewFinder;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewFinder = ViewFinders.getViewFinder(this);

        setContentView(R.layout.activity_multi_order_chooser);
        // Hook for subclasses, called after the layout is set.
        initTitle();

        // The dialog is built for the current warehouse.
        currentWarehouse = new Warehouse(appState.getCurrentWarehouseId(), appState.getCurrentCampaignId());
        // Nothing is fetched until the dialog hands back a transport process.
        selectTransportProcess();
    }

    private void selectTransportProcess() {
        transportProcessChooserDialog = new TransportProcessChooserDialog(this, currentWarehouse.warehouseId);
        final Intent intent = getIntent();
        // A CURRENT_PROCESS extra of 0, or a missing one, leaves the dialog without a preselected
        // process.
        if (intent.getIntExtra("CURRENT_PROCESS", 0) != 0) {
            transportProcessChooserDialog.savedTransportProcessId =
                    intent.getIntExtra("CURRENT_PROCESS", 0);
        }

        // The callback stores the choice before loading, because getMultiInternalOrders reads
        // selectedTransportProcess.
        transportProcessChooserDialog.getTransportProcess(new IIn<TransportProcess>() {
            @Override
            public void in(final TransportProcess transportProcess) {
                selectedTransportProcess = transportProcess;
                transportProcessSelected();
            }
        }, selectWaveGroup);
    }

    /**
     * The refresh argument is only passed through to multiInternalOrderHandler. The ON_HOLD range
     * always goes first, and the RELEASED to COMPLETED entries are added in step to both lists.
     */
    private void getMultiInternalOrders(final boolean refresh) {
        final List<Integer> startStatusRange =
                new ArrayList<>(Arrays.asList(InternalOrderStatus.ON_HOLD.getIndexKey()));
        final List<Integer> endStatusRange =
                new ArrayList<>(Arrays
                        .asList(InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_LOCATION.getIncreasedStatus()));

        // With no process chosen, no request is sent and the chooser is reopened; the refreshing
        // and loadingMore flags are left as they are.
        if (selectedTransportProcess == null) {
            Toast.makeText(this, R.string.options_select_transport_process, Toast.LENGTH_LONG).show();
            transportProcessChooserDialog.optionsSelectTransportProcess();
        } else {
            // Process id -3 limits the query to the on-hold range and sends an empty process id
            // list; id -2 also sends an empty list but keeps the released range.
            if (selectedTransportProcess.id != -3) {
                startStatusRange.add(InternalOrderStatus.RELEASED.getIndexKey());
                endStatusRange.add(((InternalOrderStatus.COMPLETED.getIndexKey())));
            }

            final List<Integer> transportProcessesIds = new ArrayList<Integer>();
            if (selectedTransportProcess.id == -1) { // select all -> id == -1
                for (final TransportProcess transportProcess : transportProcessChooserDialog
                        .getTransportProcesses()) {
                    // For "select all", only processes with a stage above 1 are sent.
                    if (transportProcess.stage > 1) {
                        transportProcessesIds.add(transportProcess.id);
                    }
                }
            } else if (selectedTransportProcess.id != -3 && selectedTransportProcess.id != -2) {
                transportProcessesIds.add(selectedTransportProcess.id);
            }

            Integer savedWaveGroupId = transportProcessChooserDialog.getSavedWaveGroupId();
            // A saved wave group of -1 is sent as null. After any successful reply, a null saved
            // id is stored as -1.
            if (savedWaveGroupId != null && savedWaveGroupId == -1) {
                savedWaveGroupId = null;
            }

            final SimpleMultiInternalOrdersAndUpdateStatusParameters parameters =
                    new SimpleMultiInternalOrdersAndUpdateStatusParameters(
                            transportProcessesIds, startRecord, count, isConsiderReferences(),
                            startStatusRange, endStatusRange, true,
                            savedWaveGroupId
                    );

            final Call<List<MultiInternalOrderSummaryDto>> listCall = W2MOBase.getOrdersService()
                    .getSimpleMultiInternalOrdersAndUpdateStatus(currentWarehouse.warehouseId, parameters);

            listCall.enqueue(new RetrofitCallBack<List<MultiInternalOrderSummaryDto>>() {
                @Override
                public void onResponse(
                        final Call<List<MultiInternalOrderSummaryDto>> call,
                        final Response<List<MultiInternalOrderSummaryDto>> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        final List<MultiInternalOrderSummaryDto> multiInternalOrders = response.body();
                        if (transportProcessChooserDialog.getSavedWaveGroupId() == null) {
                            transportProcessChooserDialog.setSavedWaveGroupId(-1);
                        }
                        // A null or empty body goes through the error path without a message:
                        // while paging, this shows "no more items"; otherwise it shows the retry
                        // button.
                        if (multiInternalOrders != null && !multiInternalOrders.isEmpty()) {
                            // Each page is sorted on its own and appended, so the whole list is
                            // only ordered within each fetched page.
                            Collections.sort(multiInternalOrders, STATUS_AND_EARLY_START_COMPARATOR);
                            multiInternalOrderHandler(multiInternalOrders, refresh);
                        } else {
                            errorRetryButtonHandling(null);
                        }
                    } else {
                        // On an unsuccessful HTTP response, the response message is shown next to
                        // the retry button.
                        errorRetryButtonHandling(response.message());
                        if (adapter != null && listView != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            });
        }
    }

    /**
     * While paging, loadingMore is left true, which keeps onScroll from asking for more. Otherwise
     * both flags are reset and the retry button is shown.
     */
    private void errorRetryButtonHandling(@Nullable final CharSequence errorMessage) {
        if (refreshing && listView != null) {
            listView.onRefreshComplete();
        }
        if (loadingMore) {
            viewFinder.findTextView(R.id.loading_more_items).setText(R.string.no_more_items);
            viewFinder.findProgressBar(R.id.loading_more_items_progressbar).setVisibility(View.GONE);
            refreshing = false;
        } else {
            setRetryButton(this, errorMessage);
            refreshing = false;
            loadingMore = false;
        }
    }

    private void multiInternalOrderHandler(final Iterable<MultiInternalOrderSummaryDto> multiInternalOrders,
                                           final boolean refresh) {
        // Only a refresh replaces the rows; a page reply is appended to what is already there.
        if (refreshing) {
            mossItems.clear();
        }

        for (final MultiInternalOrderSummaryDto multiInternalOrder : multiInternalOrders) {
            final TransportProcess transportProcess =
                    transportProcessChooserDialog.findTransportProcess(multiInternalOrder.getProcessId());
            mossItems.add(MOSSItem.createMOSItem(
                    getApplicationContext(), transportProcess.id, transportProcess.name, multiInternalOrder
            ));
        }

        // The first successful load (no adapter yet, not paging) is the only path that creates the
        // adapter and click handling.
        if (refresh && adapter != null) {
            listView.onRefreshComplete();
            loadingMore = false;
        } else {
            if (loadingMore) {
                loadingMore = false;
            } else {
                // Only the first load (refresh false, no adapter) reaches this branch.
                adapter = new MOItemAdapter(getApplicationContext(), mossItems, showAdditionalBinInfo);
                listView.setAdapter(adapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                            final long rowId) {
                        // Clicks do nothing during a refresh, and positions outside mossItems,
                        // such as the added footer, are ignored.
                        if (!refreshing) {
                            if (position < mossItems.size()) {
                                final String alertDialogMessage =
                                        String.format(getString(R.string.start_confirmation), mossItems.get(position)
                                                .getInternalOrderName());

                                new AlertDialog.Builder(MultiOrderChooserActivity.this)
                                        .setMessage(alertDialogMessage)
                                        .setPositiveButton(R.string.start,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(final DialogInterface dialog, final int id) {
                                                        // The chosen item is stored in appState before the
                                                        // subclass's intent starts with request code 0,
                                                        // which onActivityResult uses to remove that item.
                                                        appState.setCurrentMOSSItem(mossItems.get(position));
                                                        startActivityForResult(chooseIntent(), 0);
                                                    }
                                                }
                                        )
                                        .setNegativeButton(R.string.cancel, null)
                                        .show();
                            }
                        }
                    }
                });

                viewFinder.findProgressBar(R.id.progressBar).setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

                // On scanner devices, the list takes focus on its first row.
                if (W2MOBase.isScanner()) {
                    listView.setFocusableInTouchMode(true);
                    listView.requestFocus();
                    listView.setSelection(0);
                }
                // Right after the first page is shown, the next page is requested.
                loadMoreItems();
            }
        }

        // Reset after every handled reply, so pull-to-refresh and item clicks work again.
        refreshing = false;

        if (adapter != null && listView != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The request is queued before listView is looked up; the reply handler uses listView, so it
     * must be assigned by the time the reply is handled.
     */
    private void transportProcessSelected() {
        getMultiInternalOrders(false);

        listView = viewFinder.findPullToRefreshList(R.id.moss_items);
        final View footerView =
                ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.list_footer, null, false);

        // The footer holds the loading_more_items text and progress bar that
        // errorRetryButtonHandling changes when paging runs out.
        listView.addFooterView(footerView);

        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!refreshing) {
                    refreshAllMMOItems();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                // not interesting
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
                // Fires when the last visible row is the last row, which includes the footer. It
                // needs at least one loaded item and no page request in flight.
                if (firstVisibleItem + visibleItemCount == totalItemCount &&
                        !loadingMore && !mossItems.isEmpty()) {
                    loadMoreItems();
                }
            }
        });
    }

    /**
     * Refetches everything loaded so far in one request: with startRecord 40 and count 20, it asks
     * for 60 rows from record 0.
     */
    private void refreshAllMMOItems() {
        refreshing = true;
        count = startRecord + count;
        startRecord = 0;
        getMultiInternalOrders(true);
    }

    private void loadMoreItems() { //Pagination
        // Moves the window by the current page size: with startRecord 0 and count 20, the next
        // request starts at 20.
        startRecord += count;
        loadingMore = true;
        getMultiInternalOrders(true);
    }

    @Override
    public void onResume() { //Refresh after MO ended
        super.onResume();
        refreshOnResume();
    }

    private void refreshOnResume() {
        if (resend) {
            refreshAllMMOItems();
        } else {
            resend = true;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 0 comes from the start confirmation. The finished item is removed at once
        // instead of waiting for a refresh.
        if (requestCode == 0) {
            final MOSSItem currentMossItem = appState.getCurrentMOSSItem();
            if (currentMossItem != null) {
                mossItems.remove(currentMossItem); //immediate UI update
            }
            if (adapter != null && listView != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();

        // This is not an else-if, so this item also goes on to the wave-group check and to the
        // superclass.
        if (itemId == R.id.options_select_transport_process) {
            transportProcessChooserDialog.optionsSelectTransportProcess();
        }
        //selection of the wave groups
        if (itemId == R.id.options_select_wave_group) {
            transportProcessChooserDialog.optionsSelectWaveGroup();
        } else if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.activity_moss_chooser, menu);

        // The wave-group item is made visible only for subclasses that turn on selectWaveGroup.
        if (selectWaveGroup) {
            menu.findItem(R.id.options_select_wave_group).setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Does nothing when the layout has no retry button. Each failure sets a new click listener
     * that refreshes, shows the progress bar again and hides the error text and the button.
     */
    private void setRetryButton(final Activity activity, @Nullable final CharSequence errorMessage) {
        final Button loadAgainButton = (Button) activity.findViewById(R.id.try_loading_again_button);
        if (loadAgainButton != null) {
            activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
            if (errorMessage != null) {
                final TextView errorMessageComponent = (TextView) activity.findViewById(R.id.loading_failed);
                errorMessageComponent.setText(errorMessage);
                errorMessageComponent.setVisibility(View.VISIBLE);
            }
            loadAgainButton.setVisibility(View.VISIBLE);
            loadAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    refreshAllMMOItems();
                    activity.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.loading_failed).setVisibility(View.GONE);
                    loadAgainButton.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Gets intent to choose the MO to execute
     *
     * @return Intent to choose the MO to execute
     */
    protected abstract Intent chooseIntent();

    /**
     * initializes TITLE of the action bar
     */
    protected abstract void initTitle();

    /**
     * Determines whether to consider references or open reference.
     * true for all straight putaways and dock receiving,
     * false for split and sort
     *
     * @return true for all straight putaways and dock receiving, false for split and sort
     */
    protected abstract boolean isConsiderReferences();
}
