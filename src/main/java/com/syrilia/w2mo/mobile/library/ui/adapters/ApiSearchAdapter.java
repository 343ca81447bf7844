/*
 * Base adapter for autocomplete lists whose rows come from a subclass search run on the typed
 * text. The Filter built in initialize calls doSearch on the filter's worker thread and passes the
 * returned map through FilterResults. publishResults then copies the map's entries into data,
 * sorts them by getStringValue of each value and notifies the list. getCount and getItem read data
 * rather than ArrayAdapter's own list, so GenericArrayAdapter's row binding shows the search
 * results. A Throwable from the search is held in the filter and rethrown on the UI thread.
 */
package com.syrilia.w2mo.mobile.library.ui.adapters;

import android.app.Activity;
import android.widget.Filter;

import com.google.common.base.Optional;
import com.google.common.base.Throwables;
import com.syrilia.w2mo.mobile.library.entities.domain.IDomainObject;
import com.syrilia.w2mo.util.collections.Selectors;
import com.syrilia.w2mo.util.functions.Functions;
import com.syrilia.w2mo.util.functions.IFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public abstract class ApiSearchAdapter<K, I extends IDomainObject, O> extends GenericArrayAdapter<Map.Entry<K, O>> {
    /**
     * Current result entries in display order; the whole list is replaced on every publish.
     */
    private final List<Map.Entry<K, O>> data = new ArrayList<>();
    private       Filter                filter;

    public ApiSearchAdapter(Activity activity, int warehouseID, Class<I> entityClass, IFunction<String, Map.Entry<K, O>> toString, @Nullable String field) {
        super(activity, android.R.layout.simple_list_item_1, toString);
        initialize(warehouseID, entityClass, field);
    }

    public ApiSearchAdapter(Activity activity, int warehouseID, Class<I> entityClass, IFunction<String, Map.Entry<K, O>> toString, @Nullable String field, int layoutId) {
        super(activity, layoutId, toString);
        initialize(warehouseID, entityClass, field);
    }

    /**
     * The anonymous Filter captures the warehouse, entity class and field, so every constraint is
     * searched with the same arguments.
     */
    private void initialize(final int warehouseID, final Class<I> entityClass, final String field) {
        filter = new Filter() {
            private Throwable ex;

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                try {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        // A null constraint skips the search and returns an empty FilterResults
                        // with count 0.
                        final Optional<Map<K, O>> map = doSearch(warehouseID, entityClass, field, constraint.toString());

                        // doSearch may return null or an absent Optional. Both leave the results
                        // empty, and publishResults then clears the list.
                        Map<K, O> results = map == null ? null : map.orNull();
                        if (results != null) {
                            filterResults.values = results;
                            filterResults.count = results.size();
                        }
                    }
                    return filterResults;
                } catch (Throwable ex) {
                    // Returning null after storing the error makes publishResults run with no
                    // results, which is where the stored error is thrown.
                    this.ex = ex;
                    return null;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The stored throwable is rethrown on the UI thread. It is reset first, so only
                // the publish for the failed search throws.
                if (ex != null) {
                    final Throwable error = ex;
                    ex = null;
                    throw Throwables.propagate(error);
                }

                // The list is cleared before the null or zero-count check, so an empty search also
                // empties the displayed rows.
                data.clear();
                if (results != null && results.count != 0) {
                    Map<K, O> resultList = (Map<K, O>) results.values;
                    data.addAll(Selectors.selectToList(resultList.entrySet(), Functions.<Map.Entry<K, O>>getSelf()));
                    // Example: values whose strings are "beta" and "Alpha" end up ordered Alpha,
                    // beta.
                    Collections.sort(data, alphabeticOrderComparator);
                }
                notifyDataSetChanged();
            }
        };
    }

    @Nullable
    protected abstract Optional<Map<K, O>> doSearch(final int warehouseID, final Class<I> entityClass, final String field, @Nullable String constraint);

    protected abstract String getStringValue(O source);

    /**
     * Orders entries by getStringValue of each entry's value, ignoring case. An entry whose string
     * is null is placed first when it is the left argument.
     */
    public Comparator<? super Map.Entry<K, O>> alphabeticOrderComparator = new Comparator<Map.Entry<K, O>>() {
        @Override
        public int compare(Map.Entry<K, O> lhs, Map.Entry<K, O> rhs) {
            final String value1 = getStringValue(lhs.getValue());
            final String value2 = getStringValue(rhs.getValue());
            if (value1 == null) {
                return -1;
            }
            if (value2 == null) {
                return 1;
            }
            return String.CASE_INSENSITIVE_ORDER.compare(value1, value2);
        }
    };

    @Override
    public final Filter getFilter() {
        return filter;
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Map.Entry<K, O> getItem(int position) {
        return data.get(position);
    }
}
