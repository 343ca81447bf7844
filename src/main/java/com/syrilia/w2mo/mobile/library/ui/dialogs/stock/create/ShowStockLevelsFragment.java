/*
 * Last step of the flow: lists the products assigned to the chosen bin, each with its stock
 * quantity. It lets the user remove an assignment only where the bin holds no stock record for
 * that product. It chains two requests, stock levels for the bin and then the compatible products
 * named in the stored compatibility reply, and shows the joined list. After a successful removal,
 * the list is reloaded.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.create;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.StockLevel;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.EnhancedProduct;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.ProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ShowStockLevelsFragment extends NavigationBaseFragment<CreateOrRemoveData> {
    private TextView title;
    private ListView products;
    private ArrayAdapter<EnhancedProduct> adapter;

    public ShowStockLevelsFragment(CreateOrRemoveData data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show_products;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These views are looked up on the activity instead of through viewFinder.
        title = (TextView) getActivity().findViewById(R.id.show_products_title);
        products = (ListView) getActivity().findViewById(R.id.products);
        title.setText(R.string.assignments);
        showProducts();
        // The forward button is relabelled "finished", and its special status is set;
        // onNextNavigationButtonPressed puts the normal label back.
        listener.setSpecialNavigationStatusForward(true);
        listener.updateNavigationForwardButtonTitle(getResources().getString(R.string.finished));
    }

    private void showProducts() {
        // Maps product id to the stock quantity in this bin; it is filled by the first callback
        // and read by the nested second one, so the product request starts only after the map is
        // complete.
        final Map<Long, Integer> productStock = new HashMap<>();
        final Call<List<StockLevel>> listCall = W2MOBase.getStockService()
                .getStockLevels(warehouseId, data.getBin().id, data.getRack().rackId);
        listCall.enqueue(
                new RetrofitCallBack<List<StockLevel>>() {
                    @Override
                    public void onResponse(Call<List<StockLevel>> call,
                            Response<List<StockLevel>> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            final List<StockLevel> stockLevels = response.body();
                            if(stockLevels!=null) {
                                for (StockLevel stockLevel : stockLevels) {
                                    productStock.put(stockLevel.productId, stockLevel.quantity);
                                }
                                final List<EnhancedProduct> enhancedProducts = new ArrayList<>();
                                // The product list is limited to the ids from the compatibility
                                // reply stored by the bin step, so that step must have run first.
                                final String filter = FilterBuilder.filterBuilder().in("productId",
                                        data.getCompatibility().getProductIds())
                                        .compile();
                                final Call<List<Product>> productsCall = W2MOBase.getRetrieveService()
                                        .retrieveCompatibleProducts(warehouseId, filter);
                                productsCall.enqueue(new RetrofitCallBack<List<Product>>() {
                                    @Override
                                    public void onResponse(Call<List<Product>> call,
                                            Response<List<Product>> response) {
                                        super.onResponse(call, response);
                                        if (response.isSuccessful() && response.body() != null) {
                                            for (Product product : response.body()) {
                                                enhancedProducts.add(new EnhancedProduct(product));
                                            }
                                            for (EnhancedProduct enhancedProduct : enhancedProducts) {
                                                // A product with no stock record gets a null from
                                                // the map, and String.valueOf turns it into the text
                                                // "null". For example, product 8 with no record
                                                // becomes "null", while product 7 with quantity 5
                                                // becomes "5", and a record with quantity 0 becomes
                                                // "0".
                                                enhancedProduct.stockLevel = String
                                                        .valueOf(productStock
                                                                .get(Long.valueOf(enhancedProduct.productId)));
                                            }
                                            showAssignedProductDialog(enhancedProducts);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }

    private void showAssignedProductDialog(final List<EnhancedProduct> enhancedProducts) {
        final LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = new ArrayAdapter<EnhancedProduct>(getActivity(), android.R.layout
                .simple_list_item_single_choice, enhancedProducts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows reuse convertView and keep their ProductInfo in the view tag, so each row
                // layout is inflated only once.
                View view = convertView;
                ProductInfo viewHolder;
                if (view == null) {
                    view = layoutInflater.inflate(R.layout.product_info_dialog, parent, false);
                    viewHolder = new ProductInfo();
                    viewHolder.init(view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ProductInfo) view.getTag();
                }
                EnhancedProduct product = enhancedProducts.get(position);
                viewHolder.provideValues(product);
                return view;
            }
        };
        // Each reload builds a new adapter over a new list, so the positions used by the click
        // handler and removeAssignment always refer to the list currently shown.
        products.setAdapter(adapter);
        products.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removal is offered only for products whose stock text is "null", meaning there
                // is no stock record; any recorded quantity, even 0, shows the "impossible to
                // remove" toast.
                if (adapter.getItem(position).stockLevel.equals("null")) {
                    createConfirmDialog(position);
                } else {
                    Toast.makeText(getActivity(), getResources()
                                    .getString(R.string.impossible_to_remove_assignment),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void createConfirmDialog(final int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.remove_assignment_question)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        removeAssignment(position);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .show();
    }

    /**
     * Removes the assignment of the selected product in the bin, then reloads the bin's list.
     */
    private void removeAssignment(final int position) {
        final Bin bin = data.getBin();
        // The product id is read from the adapter at click time, so it must still be the adapter
        // that produced the position.
        final Call<Void> call = W2MOBase.getStockService().removeAssignmentAndStock(warehouseId, bin.rackId,
                bin.id, adapter.getItem(position).productId);
        call.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // A failed removal leaves the list as it is; only success triggers a reload.
                    showProducts();
                }
            }
        });
    }

    @Override
    public void onNextNavigationButtonPressed() {
        super.onNextNavigationButtonPressed();
        // Puts back the normal "next step" label before the activity restarts, so the "finished"
        // label does not carry over into the next pass.
        listener.updateNavigationForwardButtonTitle(getResources().getString(R.string.rp_next_step_button));
        getNavigationActivity().restart();
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        // Always true, so the "finished" button stays usable and restarts the flow.
        return true;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return false;
    }
}
