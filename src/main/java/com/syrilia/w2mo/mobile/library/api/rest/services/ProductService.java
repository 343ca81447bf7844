package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.entities.domain.Product;

import org.joda.time.DateTime;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * REST calls of the W2MO web application; members come with the screens that call them.
 */
public interface ProductService {

	/**
	 * Makes a new product as a batch of the product, valid in the dates given.
	 *
	 * @return the new product
	 */
	@POST("api/product/createNewProductBatch")
	Call<Product> createNewProductBatch(@Query("warehouseId") int warehouseId, @Query("productId") long productId,
	                                    @Query("batch") String batch, @Query("validTo") DateTime validTo,
	                                    @Query("validFrom") DateTime validFrom);

	/**
	 * @return the products whose barcodes (EAN code or barcode 1 to 3) are the barcode
	 */
	@GET("api/product/getProductsByBarcode")
	Call<List<Product>> getProductsByBarcode(@Query("warehouseId") int warehouseId, @Query("barcode") String barcode);

	/**
	 * @return the product as stored, with its id
	 */
	@POST("api/product/insertProduct")
	Call<Product> insertProduct(@Query("warehouseId") int warehouseId, @Body Product product);

	/**
	 * Classifies the product (ABC classes) in the campaign.
	 */
	@POST("api/product/classifyProducts")
	Call<Void> classifyProducts(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                            @Query("productId") long productId);
}
