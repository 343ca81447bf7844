/*
 * Lets the user choose the product for a manual stock change through a ProductChooserFragment and
 * stores it in the shared data. When rack and bin are both known, each chosen product is checked
 * with the stock service against that bin. A product that fails the check, or a compatible one on
 * a bin of special type 1, produces a warning and is cleared again. Forward navigation is allowed
 * only while a product is stored.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.change;

import android.os.Bundle;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.ProductChooserFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.shared.bins.BinProductTypeCompatibility;
import com.syrilia.w2mo.util.functions.IIn;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseProductFragment extends NavigationBaseFragment<ManuallyChangeStockData> {
    private ProductChooserFragment productChooser;

    protected ChooseProductFragment(ManuallyChangeStockData data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return ProductChooserFragment.getLayoutId();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The chooser works on this fragment's warehouse and campaign, with adding new products
        // enabled.
        productChooser = new ProductChooserFragment(getActivity(), warehouseId, campaignId);
        productChooser.init(getSelectProductListener());
        productChooser.enableAddProduct();

        // A product already in the shared data is shown again in the chooser.
        if (data.getProduct() != null) {
            productChooser.updateUIProductInfo(data.getProduct());
        }
    }
    
    @Nonnull
    private IIn<Product> getSelectProductListener() {
        return new IIn<Product>() {
            @Override
            public void in(Product product) {
                // The product is stored before the check, so it counts as chosen until a failing
                // result clears it.
                data.setProduct(product);
                checkBinCompatibility();
            }
        };
    }

    private void checkBinCompatibility() {
        // Without a stored rack and bin, no check runs and the listener is not notified here.
        if (data.getRack() != null && data.getBin() != null) {
            Call<BinProductTypeCompatibility> isBinAvailableForProductCall = W2MOBase.getStockService().isBinAvailableForProductPut(warehouseId, campaignId, data.getProduct().productId,
                    data.getRack().rackId, data.getBin().id);
            isBinAvailableForProductCall.enqueue(new RetrofitCallBack<BinProductTypeCompatibility>() {
                @Override
                public void onResponse(Call<BinProductTypeCompatibility> request, Response<BinProductTypeCompatibility> response) {
                    super.onResponse(request, response);
                    if (response.isSuccessful()) {
                        BinProductTypeCompatibility binProductTypeCompatibility = response.body();
                        // An unsuccessful response or an empty body leaves the product stored and
                        // the listener untouched.
                        if (binProductTypeCompatibility != null) {
                            // Both flags must hold; either one false leads to the warning and
                            // clearing in the else branch.
                            if (binProductTypeCompatibility.isBinCompatible() && binProductTypeCompatibility.isCanAssign())  {
                                // special bin type 1 is a general bin
                                if (data.getBin().specialBinType == 1) {
                                    // Passing the compatibility check is not enough on this bin
                                    // type; the product is still cleared with a warning.
                                    appState.getDialogHolder().add(DialogHolder.ErrorDialogType.WARNING, R.string.general_bin_message);
                                    data.setProduct(null);
                                    listener.update();
                                } else {
                                    // This is the only branch that keeps the product after the
                                    // check.
                                    listener.update();
                                }
                            } else {
                                appState.getDialogHolder().add(DialogHolder.ErrorDialogType.WARNING, R.string.the_product_is_not_allowed_for_current_bin);
                                data.setProduct(null);
                                listener.update();
                            }
                        }
                    }
                }

            });
        }
    }
    
    @Override
    protected final Button onPhysicalScanButtonPressed() {
        // Routes the physical scan key to the chooser's own scan button.
        return productChooser.getScanButton();
    }
    
    @Override
    protected boolean isAvailableNavigationForward() {
        return data.getProduct() != null;
    }
    
    @Override
    protected boolean isAvailableNavigationBackward() {
        return true;
    }
}
