/*
 * Loads the stock levels for the bin and rack chosen earlier in the manual stock change flow and
 * shows them as a list, one row per level, with a footer giving the count. The request goes out
 * once the activity exists. Its callback replaces both this fragment's list and the shared data
 * object's list, updates the footer and refreshes the adapter. Rows reuse inflated views through
 * the UIComponent holder kept in each view's tag. Both navigation directions are always allowed.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.change;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.StockLevel;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ShowStockLevelsFragment extends NavigationBaseFragment<ManuallyChangeStockData> {

    /**
     * Backing list handed to the adapter itself, so clearing and refilling it followed by
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private final List<StockLevel> stockLevels = new ArrayList<StockLevel>();
    private ArrayAdapter<StockLevel> stockLevelAdapter;
    /**
     * Set by initializeFooter and written by the request callback with the formatted number of
     * loaded levels.
     */
    private TextView footerMessage;

    public ShowStockLevelsFragment(ManuallyChangeStockData data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show_stock_levels;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.setRobotoFont(getActivity().getApplicationContext(), getActivity().findViewById(R.id.stock_level_title));
        final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final IViewFinder viewFinder = ViewFinders.getViewFinder(getActivity());
        final ListView stockLevelsListView = viewFinder.findListView(R.id.stock_levels_list);
        // The footer is attached before setAdapter, the order ListView requires for footers on
        // older platform versions.
        initializeFooter(stockLevelsListView);
        doNotifyDataSetChanged();
        // simple_list_item_1 is only the default row; getView always inflates stock_level_detailed
        // instead.
        stockLevelAdapter = new ArrayAdapter<StockLevel>(getActivity(), android.R.layout.simple_list_item_1, stockLevels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                UIComponent holder;
                // A new row is inflated only when the list offers no recycled view, and its holder
                // is cached in the tag so later reuses skip the findViewById calls.
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.stock_level_detailed, parent, false);
                    holder = new UIComponent();
                    holder.init(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (UIComponent) convertView.getTag();
                }

                final StockLevel stockLevel = stockLevels.get(position);
                if (stockLevel != null) {
                    holder.provideValues(stockLevel);
                }
                // Both branches set a colour because a recycled row keeps its old background;
                // position 0 gets light grey (247,247,247), position 1 white, position 2 grey
                // again.
                if (position % 2 == 0) {
                    final int color = Color.rgb(247, 247, 247);
                    convertView.setBackgroundColor(color);
                } else {
                    convertView.setBackgroundColor(Color.rgb(255, 255, 255));
                }
                return convertView;
            }
        };
        stockLevelsListView.setAdapter(stockLevelAdapter);
    }

    /**
     * Inflated with a null parent because the footer is attached to the list afterwards by
     * addFooterView.
     */
    private void initializeFooter(ListView stockLevelsListView) {
        final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View footerView = layoutInflater.inflate(R.layout.one_message_footer, null);
        footerMessage = (TextView) footerView.findViewById(R.id.one_msg_footer_message);
        stockLevelsListView.addFooterView(footerView);
    }

    /**
     * Sends no request unless both a bin and a rack have been chosen, and then the list stays
     * empty.
     */
    protected void doNotifyDataSetChanged() {
        if (data.getBin() != null && data.getRack() != null) {
            final Call<List<StockLevel>> listCall = W2MOBase.getStockService().getStockLevels(warehouseId, data.getBin().id, data.getRack().rackId);
            // The format string is read here, outside the asynchronous callback.
            final String totalElementsFormat = getString(R.string.total_elements);
            listCall.enqueue(new RetrofitCallBack<List<StockLevel>>() {
                @Override
                public void onResponse(Call<List<StockLevel>> call, Response<List<StockLevel>> response) {
                    super.onResponse(call, response);
                    // On an unsuccessful response the lists, footer and adapter are left as they
                    // were.
                    if (response.isSuccessful()) {
                        if (response.body().isEmpty()) {
                            stockLevels.clear();
                            data.stockLevels.clear();
                            // An empty body clears both lists and sets the footer count to 0.
                            footerMessage.setText(String.format(totalElementsFormat, 0));
                            stockLevelAdapter.notifyDataSetChanged();
                        } else {
                            stockLevels.clear();
                            data.stockLevels.clear();
                            // Both lists get the same body, so later steps reading
                            // data.stockLevels see what is shown; with 3 levels the footer is
                            // formatted with 3.
                            stockLevels.addAll(response.body());
                            data.stockLevels.addAll(response.body());
                            footerMessage.setText(String.format(totalElementsFormat, stockLevels.size()));
                            stockLevelAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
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
     * Holds the five text views of one stock_level_detailed row so getView can fill a recycled row
     * without searching it again.
     */
    final static class UIComponent {
        private TextView name;
        private TextView description;
        private TextView pieces;
        private TextView fullCases;
        private TextView pallets;

        /**
         * Must run once on a freshly inflated row before provideValues is called.
         */
        public void init(View view) {
            name = (TextView) view.findViewById(R.id.stock_level_product);
            description = (TextView) view.findViewById(R.id.stock_level_product_description);
            pieces = (TextView) view.findViewById(R.id.stock_level_pieces);
            fullCases = (TextView) view.findViewById(R.id.stock_level_full_cases);
            pallets = (TextView) view.findViewById(R.id.stock_level_pallets);
        }

        /**
         * The three stock counts are turned into text with String.valueOf, so a count of 12 shows
         * as "12".
         */
        public void provideValues(StockLevel stockLevel) {
            name.setText(stockLevel.productName);
            description.setText(stockLevel.productDescription);
            pieces.setText(String.valueOf(stockLevel.currentStockPieces));
            fullCases.setText(String.valueOf(stockLevel.currentStockCases));
            pallets.setText(String.valueOf(stockLevel.currentStockPallets));
        }
    }
}
