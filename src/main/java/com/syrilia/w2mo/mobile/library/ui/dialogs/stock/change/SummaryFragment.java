/*
 * Final step of the manual stock change flow: it shows what was changed and the stock now held at
 * that spot. Once the activity exists it turns the back button into "run again", which restarts
 * the flow, and the forward button into "exit", which finishes the activity. It then asks the
 * stock service for the levels in the chosen bin and rack. When the response succeeds it fills the
 * summary labels and the level matching the chosen rack, bin and product. The UIElementsHolder
 * looks up the views once and is used by every later update.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.change;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.Methods;
import com.syrilia.w2mo.mobile.library.entities.StockLevel;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.entities.domain.Rack;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.util.collections.Sequences;
import com.syrilia.w2mo.util.functions.IPredicate;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SummaryFragment extends NavigationBaseFragment<ManuallyChangeStockData> {

    private UIElementsHolder uiElementsHolder;

    public SummaryFragment(ManuallyChangeStockData data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_summary_change_stock;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final IViewFinder viewFinder = ViewFinders.getViewFinder(getActivity());
        // The special status for both buttons is set before their titles change, so the two
        // buttons take this step's meaning.
        listener.setSpecialNavigationStatusBackward(true);
        listener.updateNavigationBackwardButtonTitle(R.string.run_again);
        listener.setSpecialNavigationStatusForward(true);
        listener.updateNavigationForwardButtonTitle(R.string.exit);
        FontUtils.setRobotoFont(getActivity().getApplicationContext(), viewFinder.findView(R.id.summary_title));
        // Must run before doNotifyDataSetChanged, whose callback writes into these views.
        uiElementsHolder = UIElementsHolder.createUIElementsHolderHolder(getActivity());
        doNotifyDataSetChanged();
    }

    @Override
    public void onNextNavigationButtonPressed() {
        getNavigationActivity().finish();
    }

    @Override
    public void onBackNavigationButtonPressed() {
        getNavigationActivity().restart();
    }

    /**
     * Queries only when rack, bin and product are set, the process succeeded and at least one
     * amount is non-zero; pieces 0, pallets 0 and cases 2 still queries, while all three at 0
     * leaves every field as the layout defines it.
     */
    protected void doNotifyDataSetChanged() {
        final Rack rack = data.getRack();
        final Bin bin = data.getBin();
        final Product product = data.getProduct();
        // The values are copied into final locals so the asynchronous callback can read them.
        final Methods method = data.getMethod();
        if (rack != null && bin != null && product != null && data.wasProcessSuccessful &&
                (data.getPieces() != 0 || data.getPallets() != 0 || data.getFullCases() != 0)) {
            Call<List<StockLevel>> listCall = W2MOBase.getStockService().getStockLevels(warehouseId, data.getBin().id, data.getRack().rackId);
            listCall.enqueue(new RetrofitCallBack<List<StockLevel>>() {
                @Override
                public void onResponse(Call<List<StockLevel>> call, Response<List<StockLevel>> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        uiElementsHolder.rack.setText(rack.text);
                        uiElementsHolder.bin.setText(bin.text);
                        uiElementsHolder.product.setText(product.name);
                        uiElementsHolder.method.setText(method.getTitle());
                        // The removed-assignment notice is shown or hidden only for PICKING; for
                        // other methods its visibility stays as the layout sets it.
                        if (Methods.PICKING == method) {
                            uiElementsHolder.assignmentWasRemoved.setVisibility(data.isAssignmentWasRemoved() ? View.VISIBLE : View.GONE);
                        }
                        // These show the amounts entered for the change, taken from data and not
                        // from the response.
                        uiElementsHolder.pieces.setText(String.valueOf(data.getPieces()));
                        uiElementsHolder.cases.setText(String.valueOf(data.getFullCases()));
                        uiElementsHolder.pallets.setText(String.valueOf(data.getPallets()));
                        if (response.body() != null && !response.body().isEmpty()) {
                            // The body covers the whole bin and rack, so it is narrowed to entries
                            // whose rack, bin and product ids all match the chosen ones.
                            List<StockLevel> stockLevels = Sequences.where(response.body(), new IPredicate<StockLevel>() {
                                @Override
                                public boolean test(StockLevel stockLevel) {
                                    return stockLevel.rackId == rack.rackId &&
                                            stockLevel.binId == bin.id &&
                                            stockLevel.productId == product.productId;
                                }
                            });
                            if (stockLevels.isEmpty()) {
                                emptyStockUi();
                            } else {
                                // When several entries match, only the first is shown.
                                StockLevel stockLevelToShow = stockLevels.get(0);
                                uiElementsHolder.stockPieces.setText(String.valueOf(stockLevelToShow.currentStockPieces));
                                uiElementsHolder.stockCases.setText(String.valueOf(stockLevelToShow.currentStockCases));
                                uiElementsHolder.stockPallets.setText(String.valueOf(stockLevelToShow.currentStockPallets));
                            }
                        } else {
                            emptyStockUi();
                        }
                    } else {
                        // On a failed response only the stock fields show dashes; the summary
                        // labels above are not filled.
                        emptyStockUi();
                    }

                }
            });
        }
    }

    /**
     * Puts a dash in each of the three current-stock fields to mark that no matching level was
     * found.
     */
    private void emptyStockUi() {
        uiElementsHolder.stockPieces.setText("-");
        uiElementsHolder.stockCases.setText("-");
        uiElementsHolder.stockPallets.setText("-");
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        return true;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return true;
    }

    /**
     * Keeps all eleven summary views so the fragment and its callback can write to them without
     * looking them up again.
     */
    static class UIElementsHolder {

        public final TextView rack;
        public final TextView bin;
        public final TextView product;
        public final TextView method;
        public final TextView assignmentWasRemoved;
        public final TextView pieces;
        public final TextView cases;
        public final TextView pallets;
        public final TextView stockPieces;
        public final TextView stockCases;
        public final TextView stockPallets;

        /**
         * Private, so instances come only from createUIElementsHolderHolder.
         */
        private UIElementsHolder(TextView rack, TextView bin, TextView product,
                                 TextView method, TextView assignmentWasRemoved, TextView pieces,
                                 TextView cases, TextView pallets, TextView stockPieces,
                                 TextView stockCases, TextView stockPallets) {
            this.rack = rack;
            this.bin = bin;
            this.product = product;
            this.method = method;
            this.assignmentWasRemoved = assignmentWasRemoved;
            this.pieces = pieces;
            this.cases = cases;
            this.pallets = pallets;
            this.stockPieces = stockPieces;
            this.stockCases = stockCases;
            this.stockPallets = stockPallets;
        }

        /**
         * Looks up every summary view in the activity's layout, so it must be called after that
         * layout has been created.
         */
        public static UIElementsHolder createUIElementsHolderHolder(Activity activity) {
            IViewFinder finder = ViewFinders.getViewFinder(activity);
            return new UIElementsHolder(
                    finder.findTextView(R.id.summary_rack_value),
                    finder.findTextView(R.id.summary_bin_value),
                    finder.findTextView(R.id.summary_product_value),
                    finder.findTextView(R.id.summary_method_value),
                    finder.findTextView(R.id.summary_assignment_was_removed),
                    finder.findTextView(R.id.changed_pieces_value),
                    finder.findTextView(R.id.changed_cases_value),
                    finder.findTextView(R.id.changed_pallets_value),
                    finder.findTextView(R.id.stock_pieces_value),
                    finder.findTextView(R.id.stock_cases_value),
                    finder.findTextView(R.id.stock_pallets_value)
            );
        }
    }
}
