package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.view.View;
import android.widget.ImageView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.api.picasso.PicassoDownloader;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;

/**
 * Shows the image of a product, as the server keeps it, in the view mo_product_image of a step.
 */
public final class ProductImageLoader {

    private ProductImageLoader() {
    }

    /**
     * Loads the product's image into mo_product_image and gives the view the click listener; the
     * view stays as clickable as it was, so a screen that made it unclickable keeps it so.
     */
    public static void downloadProductImage(int warehouseId, long productId, IViewFinder viewFinder,
            View.OnClickListener onImageClickListener) {
        final ImageView imageView = viewFinder.findImageView(R.id.mo_product_image);
        // setOnClickListener makes a view clickable, so the earlier state is saved here and
        // restored below.
        final boolean clickable = imageView.isClickable();
        imageView.setOnClickListener(onImageClickListener);
        imageView.setClickable(clickable);
        PicassoDownloader.getInstance(imageView.getContext())
                .load(getProductImageUrl(warehouseId, productId))
                .into(imageView);
    }

    static String getProductImageUrl(int warehouseId, long productId) {
        // For example, warehouse 3 and product 42 give the server location followed by
        // "api/products/getProductImage?warehouseId=3&productId=42".
        return Utils.getServerLocation(null) + "api/products/getProductImage?warehouseId=" + warehouseId
                + "&productId=" + productId;
    }
}
