/*
 * Runs the first step of the create-or-remove assignment flow: a ProductChooserFragment lets the
 * user pick or add a product. Each pick is stored in the shared CreateOrRemoveData, and the
 * listener is notified, so forward navigation opens once a product is set.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.create;

import android.os.Bundle;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.ui.components.ProductChooserFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.util.functions.IIn;

import javax.annotation.Nonnull;

public class ChooseProductFragment extends NavigationBaseFragment<CreateOrRemoveData> {
    private ProductChooserFragment productChooser;

    protected ChooseProductFragment(CreateOrRemoveData data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return ProductChooserFragment.getLayoutId();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The chooser is scoped to the current warehouse and campaign, and it is created again
        // every time the activity is created.
        productChooser = new ProductChooserFragment(getActivity(), warehouseId, campaignId);
        productChooser.init(getSelectProductListener());
        productChooser.enableAddProduct();
        // If a product was chosen earlier, it is shown again, so returning to this step keeps the
        // selection visible.
        if (data.getProduct() != null) {
            productChooser.updateUIProductInfo(data.getProduct());
        }
    }

    @Nonnull
    private IIn<Product> getSelectProductListener() {
        return new IIn<Product>() {
            @Override
            public void in(Product p) {
                // The product is stored before listener.update, so the forward check below already
                // sees it.
                data.setProduct(p);
                listener.update();
            }
        };
    }

    @Override
    protected final Button onPhysicalScanButtonPressed() {
        return productChooser.getScanButton();
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        return data.getProduct() != null;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        // This is the first step, so there is nothing to go back to.
        return false;
    }
}
