/*
 * Builds the main menu's list of warehouse layouts with up to three sections: last changed, owned
 * and shared, each headed by a title entry. initList shows the progress dialog and subscribes to
 * getAndProcessWarehouses, which combines the owned and shared service streams and derives the
 * last-changed section from them. processWarehouses then picks a grid or a linear layout from a
 * saved preference, binds a new adapter and closes the dialog. Logout starts from the options menu
 * or a confirmed back press and returns to the login screen; progressDialog is shared by logout
 * and onStop.
 */
package com.syrilia.w2mo.mobile.library.ui.menu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.services.LayoutService;
import com.syrilia.w2mo.mobile.library.entities.Warehouse;
import com.syrilia.w2mo.mobile.library.preferences.PreferenceSaver;
import com.syrilia.w2mo.mobile.library.ui.activities.AboutPageActivity;
import com.syrilia.w2mo.mobile.library.ui.activities.BaseActivity;
import com.syrilia.w2mo.mobile.library.ui.activities.LoginActivity;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.utils.ResponseUtils;
import com.syrilia.w2mo.mobile.library.utils.rx.RxUtils;
import com.syrilia.w2mo.mobile.library.utils.voiceController.VoiceCommand;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainMenuActivity extends BaseActivity {
    /**
     * Caps the last-changed section after sorting; the title is added afterwards, so that section
     * can hold up to six entries.
     */
    private static final int MAX_NUMBER_OF_LAST_CHANGED_WAREHOUSES = 5;
    private RecycleWarehouseAdapter recycleWarehouseAdapter;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies before the layout is inflated; the
        // toolbar set below then acts as the action bar.
        setTheme(R.style.AppThemeNoActionBar);
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_menu);
        setContentView(R.layout.activity_menu);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_refresh);
        assert fab != null;
        // Refreshing reruns the whole load, and processWarehouses builds a new adapter on each
        // run.
        fab.setOnClickListener(v -> initList());

        initList();
    }

    private void initList() {
        // The dialog opened here is closed in processWarehouses once the combined list arrives.
        appState.showProgressDialog(this);
        RxUtils.wrapAsync(RxUtils.addReloginLogic(getAndProcessWarehouses()))
                .subscribe(this::processWarehouses, ResponseUtils::handleRetrofitResponseException);
    }

    @Override
    public void setAvailableCommands() {
        // Only these three voice commands are offered on this screen.
        availableCommands = new VoiceCommand[]{VoiceCommand.SCROLL_DOWN, VoiceCommand.SCROLL_UP, VoiceCommand.OPEN_LAYOUT};
    }

    @Override
    public ListView getList() {
        // This screen has no ListView; its entries live in the RecyclerView exposed through
        // getAdapter.
        return null;
    }

    final void processWarehouses(List<Warehouse> warehouses) {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        assert recyclerView != null;
        recyclerView.setHasFixedSize(true);

        PreferenceSaver preferenceSaver = PreferenceSaver.createPreferenceSaver(this);
        // The preference is stored as a string and defaults to "1". Only 0 selects the two-column
        // grid; any other number gives a single column. A non-numeric value makes Integer.valueOf
        // throw.
        final int screenOrientation = Integer.valueOf(preferenceSaver.getPreference("orientation", String.valueOf(1)));
        if (screenOrientation == 0) {
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            // A section title spans both columns.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Indexes the same list the adapter gets, so positions match. A title takes
                    // both columns and a layout takes one.
                    return warehouses.get(position).isTitle() ? 2 : 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

        recycleWarehouseAdapter = new RecycleWarehouseAdapter(warehouses);
        recyclerView.setAdapter(recycleWarehouseAdapter);

        appState.dismissProgressDialog();
        if (W2MOBase.isSkeyeScanner()) {
            recyclerView.setFocusableInTouchMode(true);
            recyclerView.requestFocus();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu, menu);
        return true;
    }

    private void logout() {
        // Opens an indeterminate dialog with an empty title and message, kept in the field so
        // onStop can close it.
        progressDialog = ProgressDialog.show(this, "", "", true);

        Observable<Void> call = W2MOBase.getGeneralW2MOService().logout();

        RxUtils.wrapAsync(RxUtils.addReloginLogic(call)).subscribe(aVoid -> {
            progressDialog.dismiss();
            Intent intent = new Intent(MainMenuActivity.this, LoginActivity.class);
            startActivity(intent);
            // Finishes the menu so going back from the login screen does not return here. The fade
            // replaces the default transition.
            finish();
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }, throwable -> {
            progressDialog.dismiss();
            ResponseUtils.handleRetrofitResponseException(throwable);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.options_logout) {
            logout();
        } else if (itemId == R.id.options_about) {
            Utils.startActivity(this, AboutPageActivity.class);
        } else if (itemId == R.id.speech_button) {
            startSpeech();
        }
        // The selection is still passed to super after it is handled, and super's result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the menu directly. Confirming logs out, and the cancel button only
        // closes the dialog.
        new AlertDialog.Builder(this).setMessage(R.string.logout_confirmation)
                .setPositiveButton(R.string.logout, (dialog, id) -> logout())
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    protected void onStop() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    public RecycleWarehouseAdapter getAdapter() {
        return recycleWarehouseAdapter;
    }

    // Joins the last used, owned and shared sections, each headed by a title entry, into one list
    public Observable<List<Warehouse>> getAndProcessWarehouses() {
        final Observable<List<Warehouse>> ownedWarehousesAsync = getOwnedWarehousesObservable();
        final Observable<List<Warehouse>> sharedWarehousesAsync = getUserSharedWarehousesObservable();
        final Observable<List<Warehouse>> lastUsedWarehousesAsync = getLastChangedWarehouses(ownedWarehousesAsync, sharedWarehousesAsync);

        // concat subscribes to the streams one after another, so the sections keep this order.
        // flatMap then flattens each section's list, and toList emits a single combined list after
        // all three complete. Example: two recent entries, three owned and no shared give 3 + 4 +
        // 0 = 7 entries, because an empty section emits nothing and so gets no title.
        return Observable.concat(lastUsedWarehousesAsync, ownedWarehousesAsync, sharedWarehousesAsync)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::from).toList();
    }

    private Observable<List<Warehouse>> getLastChangedWarehouses(final Observable<List<Warehouse>> ownedWarehouses,
                                                                 final Observable<List<Warehouse>> userWarehouses) {
        // Merges both streams and drops entries without lastChanged. The comparator compares
        // warehouse2 to warehouse, so the newest comes first: stamps t1 < t2 < t3 are ordered t3,
        // t2, t1 before take keeps the first five. If nothing has a stamp, the empty-list filter
        // leaves this section out.
        return Observable.merge(ownedWarehouses, userWarehouses)
                .flatMap(Observable::from)
                .filter(warehouse -> warehouse.lastChanged != null)
                .toSortedList((warehouse, warehouse2) -> warehouse2.lastChanged.compareTo(warehouse.lastChanged))
                .flatMap(Observable::from)
                .take(MAX_NUMBER_OF_LAST_CHANGED_WAREHOUSES)
                .toList()
                .filter(warehouse -> !warehouse.isEmpty())
                .flatMap(warehouseList -> {
                    warehouseList.add(0, new Warehouse(getString(R.string.last_used_layouts_caps)));
                    return Observable.just(warehouseList);
                });
    }

    private Observable<List<Warehouse>> getUserSharedWarehousesObservable() {
        LayoutService service = W2MOBase.getLayoutService();
        // Sorts shared layouts by name in ascending order. An empty result is dropped, so there is
        // no shared title.
        return RxUtils.wrapAsync(service.getUserSharedWarehousesObservable().flatMap(list -> Observable.from(list))
                .toSortedList((x, y) -> x.name.compareTo(y.name))
                .filter(warehouseList -> !warehouseList.isEmpty())
                .flatMap(warehouseList -> {
                    warehouseList.add(0, new Warehouse(getString(R.string.shared_layouts_caps)));
                    return Observable.just(warehouseList);
                })
        );
    }

    private Observable<List<Warehouse>> getOwnedWarehousesObservable() {
        LayoutService service = W2MOBase.getLayoutService();
        return RxUtils.wrapAsync(service.getUserOwnedWarehousesObservable().flatMap(Observable::from)
                .map(warehouseList -> {
                    // Marks each owned entry as the user's own before sorting; shared entries are
                    // not marked here.
                    warehouseList.isOwnLayout = true;
                    return warehouseList;
                })
                .toSortedList((x, y) -> x.name.compareTo(y.name))
                .filter(warehouseList -> !warehouseList.isEmpty())
                .flatMap(warehouseList -> {
                    // The title is inserted at index 0 after sorting, so it stays at the head of
                    // its section.
                    warehouseList.add(0, new Warehouse(getString(R.string.your_layouts_caps)));
                    return Observable.just(warehouseList);
                })
        );
    }
}
