package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import java.util.List;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * REST calls of the W2MO web application; members come with the screens that call them.
 */
public interface ProductService {

	/**
	 * @return the products with this barcode (EAN code or one of their barcodes)
	 */
	@GET("api/products/getProductsByBarcode")
	Call<List<Product>> getProductsByBarcode(@Query("warehouseId") int warehouseId, @Query("barcode") String barcode);
}
