/*
 * Inflates the product chooser's layout, builds a ProductChooserFragment once the activity exists,
 * and writes each picked product into the shared ScanAndStoreData as the product, a one-element
 * product list and the selected id. After a pick it notifies the listener and re-runs setup on the
 * reload fragment, if one was passed to setFragmentToReload. When the shared data has no product,
 * doNotifyDataSetChanged clears the chooser and hides its elements. productChooser is only
 * assigned in onActivityCreated, so the scan-button and notify methods depend on that having run
 * first.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.products.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.ui.components.ProductChooserFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.util.functions.IIn;

import java.util.Collections;

import javax.annotation.Nullable;

/**
 * A fragment for selecting a product.
 */
public class ChooseProductFragment extends BaseFragment<ScanAndStoreData> {

	private ProductChooserFragment productChooser;
	@Nullable
	private Fragment reloadFragment;
	
	public ChooseProductFragment(ScanAndStoreData data) {
		super(data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ProductChooserFragment.getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        IViewFinder viewFinder = ViewFinders.getViewFinder(activity);
        FontUtils.setRobotoFont(activity.getApplicationContext(), viewFinder.findView(R.id.title_));

        productChooser = new ProductChooserFragment(activity, warehouseId, appState.getCurrentCampaignId());
        productChooser.init(new IIn<Product>() {
            @Override
            public void in(Product product) {
                data.setProduct(product);
                // The list is replaced by a single-element list so it never holds anything but the
                // product just chosen.
                data.setProducts(Collections.singletonList(product));
                data.setSelectedProductId(product.productId);
                listener.onDataSetChanged(ChooseProductFragment.this);
                if (reloadFragment != null) {
                    // Re-running onActivityCreated with a null saved state makes that fragment set
                    // itself up again, now reading the updated data.
                    reloadFragment.onActivityCreated(null);
                }
            }
        });
    }

    @Override
    public Button onPhysicalScanButtonPressed() {
		return productChooser.getScanButton();
	}

	@Override
    public void doNotifyDataSetChanged() {
        // Only the empty case is handled; when a product is present the chooser is left as it is.
        if (data.getProduct() == null) {
            productChooser.resetCurrentProductId();
            productChooser.setElementsVisibility(View.GONE);
        }
    }

    @Override
	public void setFragmentToReload(@Nullable Fragment reloadFragment) {
		this.reloadFragment = reloadFragment;
	}
}
