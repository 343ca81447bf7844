package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.entities.domain.Product;

import org.joda.time.DateTime;

import java.util.List;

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
	 * Gives the product the scanned EAN code.
	 */
	@FormUrlEncoded
	@POST("api/product/updateProductEanCode")
	Call<Void> updateProductEanCode(@Field("warehouseId") int warehouseId, @Field("productId") long productId, @Field("eanCode") long eanCode);

	/**
	 * @return the products whose EAN code or barcodes equal the barcode, as a JSON array
	 */
	@GET("api/product/getProductsByBarcode")
	Call<List<Product>> getProductsByBarcode(@Query("warehouseId") int warehouseId, @Query("barcode") String barcode);

	/**
	 * @return the product as a new batch with the validity range given
	 */
	@FormUrlEncoded
	@POST("api/product/createNewProductBatch")
	Call<Product> createNewProductBatch(@Field("warehouseId") int warehouseId, @Field("productId") long productId, @Field("batch") String batch,
	                                    @Field("validTo") DateTime validTo, @Field("validFrom") DateTime validFrom);

	/**
	 * @return the product (JSON in the body) as the server stored it, with its new id
	 */
	@POST("api/product/insertProduct")
	Call<Product> insertProduct(@Query("warehouseId") int warehouseId, @Body Product product);

	/**
	 * Classifies the product for the campaign.
	 */
	@FormUrlEncoded
	@POST("api/product/classifyProducts")
	Call<Void> classifyProducts(@Field("warehouseId") int warehouseId, @Field("campaignId") int campaignId, @Field("productId") long productId);
}
