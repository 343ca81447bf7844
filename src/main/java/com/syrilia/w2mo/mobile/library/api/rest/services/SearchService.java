package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Searches the warehouse objects of a type (ObjectSearchMapping index names) by text.
 */
public interface SearchService {

	/**
	 * @param objectType the index name of the objects (ObjectSearchMapping)
	 * @param field      the field that the keywords are matched against
	 * @param pattern    how the keywords match (SearchPattern name in lower case)
	 * @param filter     further condition, or null for none
	 * @return the matches as a JSON object: the id of each object to its text in the field
	 */
	@GET("api/search/search")
	Call<Map<String, String>> search(@Query("warehouseId") int warehouseId, @Query("objectType") String objectType,
	                                 @Query("field") String field, @Query("pattern") String pattern,
	                                 @Query("keywords") String keywords, @Query("filter") String filter,
	                                 @Query("maxResults") int maxResults, @Query("searchBarcodes") boolean searchBarcodes,
	                                 @Query("caseSensitive") boolean caseSensitive);

	/**
	 * @param pattern how the keywords match (SearchPattern index key)
	 * @return the matching bins as a JSON object: the key of each bin to the bin
	 */
	@GET("api/search/searchBins")
	Call<Map<String, Bin>> searchBins(@Query("warehouseId") int warehouseId, @Query("objectType") String objectType,
	                                  @Query("keywords") String keywords, @Query("searchBarcodes") boolean searchBarcodes,
	                                  @Query("pattern") String pattern);

	/**
	 * @param pattern how the keywords match (SearchPattern index key)
	 * @return the products whose name matches, as a JSON object: the key of each product to the product
	 */
	@GET("api/search/searchProductByName")
	Call<Map<String, Product>> searchProductByName(@Query("warehouseId") int warehouseId, @Query("objectType") String objectType,
	                                               @Query("keywords") String keywords, @Query("searchBarcodes") boolean searchBarcodes,
	                                               @Query("pattern") String pattern);
}
