package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.view.View;
import android.widget.ImageView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.picasso.PicassoDownloader;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;

/**
 * Shows the picture of the product to pick in the step's product image (R.id.mo_product_image),
 * loaded from the server; the image is hidden until it has arrived.
 */
public final class ProductImageLoader {

	private ProductImageLoader() {
	}

	public static String getProductImageUrl(int warehouseId, long productId) {
		return Utils.getServerLocation(W2MOBase.getAppContext()) + "api/products/getProductImage?warehouseId=" + warehouseId
				+ "&productId=" + productId;
	}

	/**
	 * @param onClickListener what a tap on the image does
	 */
	public static void downloadProductImage(int warehouseId, long productId, IViewFinder viewFinder,
	                                        View.OnClickListener onClickListener) {
		final ImageView imageView = viewFinder.findImageView(R.id.mo_product_image);
		if (imageView == null) {
			return;
		}
		imageView.setVisibility(View.GONE);
		imageView.setOnClickListener(onClickListener);
		PicassoDownloader.getInstance(imageView.getContext())
				.load(getProductImageUrl(warehouseId, productId))
				.into(imageView, new com.squareup.picasso.Callback() {
					@Override
					public void onSuccess() {
						imageView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onError() {
						imageView.setVisibility(View.GONE);
					}
				});
	}
}
