package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import java.util.List;
import org.joda.time.DateTime;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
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

	/**
	 * Makes a new product as a batch of the product, valid in the dates given.
	 *
	 * @return the new product
	 */
	@POST("api/products/createNewProductBatch")
	Call<Product> createNewProductBatch(@Query("warehouseId") int warehouseId, @Query("productId") long productId,
	                                    @Query("batch") String batch, @Query("validTo") DateTime validTo,
	                                    @Query("validFrom") DateTime validFrom);

	/**
	 * @return the product as stored, with its id
	 */
	@POST("api/products/insertProduct")
	Call<Product> insertProduct(@Query("warehouseId") int warehouseId, @Body Product product);

	/**
	 * Classifies the product (ABC classes) in the campaign.
	 */
	@POST("api/products/classifyProducts")
	Call<Void> classifyProducts(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                            @Query("productId") long productId);

	/**
	 * Gives the product the scanned EAN code.
	 */
	@FormUrlEncoded
	@POST("api/product/updateProductEanCode")
	Call<Void> updateProductEanCode(@Field("warehouseId") int warehouseId, @Field("productId") long productId, @Field("eanCode") long eanCode);
}
