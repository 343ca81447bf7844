/*
 * Fetches the put locations from the orders service asynchronously and fills a list; the progress
 * bar stays visible until a successful response arrives. The result is set to cancelled at the
 * start, so back, up, or a failed request all return RESULT_CANCELED. Only a tap replaces it with
 * RESULT_OK before finishing. The chosen location travels through the SavedLocations singleton,
 * not through the result intent.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.PutOrderlineLocation;
import com.syrilia.w2mo.mobile.library.ui.activities.BaseActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists the locations where the product of the current step may be put instead (extras
 * TRANSPORT_PRECESS_ID and PRODUCT_ID, as the order detail fragment sends them). A tap keeps the
 * location in SavedLocations and returns RESULT_OK; leaving without a choice returns
 * RESULT_CANCELED. Both results carry ASSIGN_NEW_LOCATION, which the order screen looks for.
 */
public class NewPutLocationActivity extends BaseActivity {

    public static final String ASSIGN_NEW_LOCATION = "ASSIGN_NEW_LOCATION";

    private ListView locationsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_put_location);
        setTitle(R.string.assign_new_put_location);
        // Set before anything else, so every way out without a tap already carries the cancelled
        // result and the flag.
        setResult(RESULT_CANCELED, resultIntent());

        locationsList = (ListView) findViewById(R.id.put_locations);
        final Intent intent = getIntent();
        // Missing extras make both ids 0 in the request.
        final Call<List<PutOrderlineLocation>> call = W2MOBase.getOrdersService()
                .getPutOrderlineLocations(appState.getCurrentWarehouseId(), intent.getIntExtra("TRANSPORT_PRECESS_ID", 0),
                        intent.getLongExtra("PRODUCT_ID", 0));
        call.enqueue(new RetrofitCallBack<List<PutOrderlineLocation>>() {
            @Override
            public void onResponse(Call<List<PutOrderlineLocation>> call, Response<List<PutOrderlineLocation>> response) {
                super.onResponse(call, response);
                // Nothing here reacts to an unsuccessful response: the progress bar keeps showing
                // and the list stays hidden.
                if (response.isSuccessful()) {
                    showLocations(response.body());
                }
            }
        });
    }

    private void showLocations(final List<PutOrderlineLocation> locations) {
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        // A null or empty body shows the no-locations message instead of an empty list.
        if (locations == null || locations.isEmpty()) {
            findViewById(R.id.no_put_locations).setVisibility(View.VISIBLE);
            return;
        }
        // The ArrayAdapter labels each row with the location's toString.
        locationsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, locations));
        locationsList.setVisibility(View.VISIBLE);
        locationsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list that the adapter shows, so the tapped row's
                // location is the one kept.
                SavedLocations.getSavedLocations().setPutOrderlineLocation(locations.get(position));
                setResult(RESULT_OK, resultIntent());
                finish();
            }
        });
    }

    private static Intent resultIntent() {
        return new Intent().putExtra(ASSIGN_NEW_LOCATION, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes with the cancelled result set in onCreate.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
