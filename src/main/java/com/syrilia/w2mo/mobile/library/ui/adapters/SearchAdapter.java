/*
 * Autocomplete adapter that asks the backend search service for up to ten matches of the typed
 * text on one field of a named entity in a warehouse. The Filter from getFilter runs the blocking
 * request on its worker thread. publishResults replaces mResults with the returned key-to-text
 * entries, sorted by text. Rows show the value, while keys supply item ids and bin ids.
 */
package com.syrilia.w2mo.mobile.library.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.dbe.filters.SearchPattern;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.util.collections.Selectors;
import com.syrilia.w2mo.util.functions.Functions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SearchAdapter extends BaseAdapter implements Filterable {

    /**
     * Result entries in display order; the key is the id returned by the service and the value is
     * the text shown.
     */
    private List<Map.Entry<String, String>> mResults;
    private final Context mContext;

    private String field;
    private String entity;
    private int warehouseID;
    
    private static final int MAX_RESULTS = 10;

    public SearchAdapter(Context context, int warehouseID, String entity) {
        mContext = context;
        this.warehouseID = warehouseID;
        this.entity = entity;
        // Without an explicit field, the search matches on "name".
        this.field = "name";
        mResults = new ArrayList<Map.Entry<String, String>>();
    }
    
    public SearchAdapter(Context context, int warehouseID, String entity, String field) {
        mContext = context;
        this.warehouseID = warehouseID;
        this.entity = entity;
        this.field = field;
        mResults = new ArrayList<Map.Entry<String, String>>();
    }
    
    /**
     * Turns every dash in the key into a comma; for example "12-3-4" becomes "12,3,4".
     */
    public String getBinId(int position) {
    	return mResults.get(position).getKey().replace("-", ",");
    }

    @Override
    public int getCount() {
        return mResults.size();
    }

    @Override
    public String getItem(int position) {
        return mResults.get(position).getValue();
    }

    /**
     * Uses the key as id when it parses as a long and otherwise falls back to the row position.
     * Key "42" gives 42, while key "A-7" at position 3 gives 3.
     */
    @Override
    public long getItemId(int position) {
        long id;

        try {
            id = Long.valueOf(mResults.get(position).getKey());
        } catch (NumberFormatException ex) {
            id = position;
        }

        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated against the parent so the row's layout params apply, but not attached,
            // because the list attaches it.
            convertView = inflater.inflate(R.layout.simple_list_item_with_padding, parent, false);
        }

        final String item = getItem(position);
        ((TextView) convertView.findViewById(R.id.text1)).setText(item);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call, and every one of them writes to the same mResults.
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                Map<String, String> response = null;
                FilterResults filterResults = new FilterResults();

                if (constraint != null) {

                    // The pattern argument is IN_BETWEEN's name in lower case, and the result
                    // count is capped at MAX_RESULTS.
                    Call<Map<String, String>> call = W2MOBase.getSearchService().search(warehouseID, entity, field,
                    		SearchPattern.IN_BETWEEN.name().toLowerCase(), constraint.toString(), null, MAX_RESULTS, false, false);
                    
                    try {
						response = call.execute().body();
					} catch (IOException e) {
						// An I/O failure is printed and leaves response null, so the filter
						// reports no results.
						e.printStackTrace();
					}
                                        
                    if (response != null) {
                        filterResults.values = response;
                        filterResults.count = response.size();
                    }
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                mResults.clear();

                // Non-empty results are sorted by shown text and announced as a change. Null or
                // empty results, after the clear, invalidate the data set instead.
                if (results != null && results.count > 0) {
                    Map<String, String> resultList = (Map<String, String>) results.values;
                    mResults.addAll(Selectors.selectToList(resultList.entrySet(), Functions.<Map.Entry<String, String>>getSelf()));
                    Collections.sort((mResults), alphabeticOrderComparator);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };

        return filter;
    }

    /**
     * Case-insensitive order of the shown text; a null text sorts first when it is the left
     * argument.
     */
    public Comparator<? super Map.Entry<String, String>> alphabeticOrderComparator = (lhs, rhs) -> {
        final String value1 = lhs.getValue();
        final String value2 = rhs.getValue();
        if (value1 == null) {
            return -1;
        }
        if (value2 == null) {
            return 1;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(value1, value2);
    };
    
}
