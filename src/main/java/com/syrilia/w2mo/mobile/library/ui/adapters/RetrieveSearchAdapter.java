/*
 * Search adapter whose results are domain objects fetched for one warehouse by a blocking call to
 * the retrieve service's handling-unit query. Each found object is both key and value of the
 * result map, and the list sorts them by getName.
 */
package com.syrilia.w2mo.mobile.library.ui.adapters;

import android.app.Activity;

import com.google.common.base.Optional;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.entities.domain.HandlingUnit;
import com.syrilia.w2mo.mobile.library.entities.domain.IDomainObject;
import com.syrilia.w2mo.util.functions.IFunction;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import retrofit2.Call;

/*
* Searches items through the backend retrieve service, optionally narrowed by an additional filter.
* */
public class RetrieveSearchAdapter<I extends IDomainObject> extends ApiSearchAdapter<I, I, I> {
    @Nullable private final FilterBuilder additionalBuilder;
    private final String action;

    public RetrieveSearchAdapter(Activity activity, int warehouseID, Class<I> entityClass, IFunction<String, Map.Entry<I, I>> formatter, @Nullable String field, String action, @Nullable FilterBuilder additionalBuilder) {
        super(activity, warehouseID, entityClass, formatter, field);
        this.action = action;
        this.additionalBuilder = additionalBuilder;
    }

    @Override
    protected Optional<Map<I, I>> doSearch(final int warehouseID, final Class<I> entityClass, final String field, @Nullable String constraint) {
    	// The filter is built from two optional parts: a like match of the typed text on field,
    	// then the extra builder given at construction.
    	FilterBuilder searchFilter = FilterBuilder.filterBuilder(); 
    	
    	if(field != null) searchFilter.like(field, constraint);
   	
    	if (additionalBuilder != null) searchFilter.addFilter(additionalBuilder);

    	// execute blocks, which works here because ApiSearchAdapter calls doSearch on the filter's
    	// worker thread.
    	Call<List<HandlingUnit>> result = W2MOBase.getRetrieveService().retrieveHU(warehouseID,searchFilter.compile());
    	
    	List<I> search = null;
    	try {
			// The response body is used directly as the list of I.
			search = (List<I>) result.execute().body();
		} catch (IOException e) {
			// An I/O failure is printed and leaves search null, so the method returns null and the
			// list is cleared.
			e.printStackTrace();
		}
    	
    	Optional<List<I>> search1 = Optional.fromNullable(search);
    	
    	// Stays null when nothing came back; ApiSearchAdapter treats null as no results.
    	Optional<Map<I,I>> map = null;
    	if (search1 != null && search1.isPresent()) {
	    	Map<I,I> stockInventoryDetailMap = new HashMap<>();
	    	
	    	// The map is keyed by the object itself, so two items that are equal under I's equals
	    	// collapse into one row.
	    	for(I shd: search1.get()){
	    		stockInventoryDetailMap.put(shd, shd);
	    	}
	    	
	    	map = Optional.of(stockInventoryDetailMap);
    	}

        return map;
    }

    @Override
    protected String getStringValue(I source) {
        return source.getName();
    }
}
