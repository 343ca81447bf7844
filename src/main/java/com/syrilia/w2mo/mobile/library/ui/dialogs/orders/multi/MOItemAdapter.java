/*
 * Fills each row of a list of MOSSItem from mo_item with the transport process, the order name, a
 * line with item count, volume and weight, an availability letter in a matching color and an
 * optional bin line. The row background is tinted by order status. On first inflation, the
 * holder's layout height and the bin line's visibility are saved as view tags. Binding a row with
 * bin text raises the holder to 75 dp, and binding one without it restores the saved values, so
 * recycled views do not keep another row's layout. getItem and getItemId return null and 0.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.MOSSItem;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;

import java.util.ArrayList;

public class MOItemAdapter extends BaseAdapter {

    private final Context context;

    private final ArrayList<MOSSItem> data;

    private final LayoutInflater inflater;

    /**
     * When true, rows show the pick and put bin names; when false, they show the order bin name,
     * if there is one.
     */
    private boolean showAdditionalBinInfo;

    public MOItemAdapter(Context c, ArrayList<MOSSItem> d, boolean showAdditionalBinInfo) {
        data = d;
        context = c;
        this.showAdditionalBinInfo = showAdditionalBinInfo;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.mo_item, parent, false);
            FontUtils.setRobotoFont(context, view.findViewById(R.id.mossItemTransportProcess));
            FontUtils.setRobotoFont(context, view.findViewById(R.id.moss_bin_information));
            FontUtils.setRobotoFont(context, view.findViewById(R.id.mossItemAdditonalInformation));
            // These tags, keyed by view ids, hold the inflated height and visibility as Integer
            // values, which are read back when a row has no bin line.
            view.setTag(R.id.moss_holder_view, view.findViewById(R.id.moss_holder_view).getLayoutParams().height);
            view.setTag(R.id.moss_bin_information, view.findViewById(R.id.moss_bin_information).getVisibility());
        }

        StringBuilder info = new StringBuilder();
        MOSSItem item = data.get(position);

        info.append(item.getPickItemsCount());
        info.append(" items ");
        // Rounded to four decimals: 0.123456 becomes Math.round(1234.56) = 1235, then 1235 / 10000
        // gives 0.1235; the double cast keeps the division from truncating to a whole number.
        info.append((double) Math.round(item.getOrderVolume() * 10000) / 10000);
        info.append("m\u00B3 ");
        // Rounded to one decimal: 12.345 gives Math.round(123.45) = 123, shown as 12.3.
        info.append((double) Math.round(item.getOrderWeight() * 10) / 10);
        info.append("kg ");

        TextView mossItemTransportProcessInfo = (TextView) view.findViewById(R.id.mossItemTransportProcess);
        mossItemTransportProcessInfo.setText(String.valueOf(item.getTransportProcessName()));

        TextView mossItemName = (TextView) view.findViewById(R.id.mossItemName);
        mossItemName.setText(String.valueOf(item.getInternalOrderName()));
        // Set in sp on every bind, overriding whatever the layout declares.
        mossItemName.setTextSize(16);

        TextView mossItemInfo = (TextView) view.findViewById(R.id.mossItemAdditonalInformation);
        mossItemInfo.setText(info.toString());

        TextView mossAvailability = (TextView) view.findViewById(R.id.mossAvailability);
        mossAvailability.setText(getAvailability(item.getAvailability()));

        if (showAdditionalBinInfo) {
            Resources resources = context.getResources();
            final float scale = resources.getDisplayMetrics().density;
            // 75 dp in pixels, rounded; at density 2.0 that is 150.
            int binInfoHeight = (int) (75 * scale + 0.5f);

            // nullToEmpty turns a missing bin name into an empty string, so no null reaches the
            // concatenation.
            String resourceString = resources.getString(R.string.pick)
                    + " : " + Strings.nullToEmpty(item.getFirstPickingBinName())
                    + ", " + resources.getString(R.string.put)
                    + " : " + Strings.nullToEmpty(item.getFirstPuttingBinName());

            TextView mossItemBinInfo = (TextView) view.findViewById(R.id.moss_bin_information);
            mossItemBinInfo.setText(resourceString);
            mossItemBinInfo.setVisibility(View.VISIBLE);
            View mossHolderView = view.findViewById(R.id.moss_holder_view);
            ViewGroup.LayoutParams params = mossHolderView.getLayoutParams();
            // The row height is set to the taller value; rows without bin info set it back to the
            // inflated height.
            params.height = binInfoHeight;
            view.requestLayout();
        } else {
            // getOrderBinName must not return null, because equals is called on it; an empty name
            // falls through to restoring the saved defaults.
            if (!item.getOrderBinName().equals("")) {
                Resources resources = context.getResources();
                final float scale = resources.getDisplayMetrics().density;
                int binInfoHeight = (int) (75 * scale + 0.5f);

                String resourceString = resources.getString(R.string.bin_name)
                        + ": " + Strings.nullToEmpty(item.getOrderBinName());

                TextView mossItemBinInfo = (TextView) view.findViewById(R.id.moss_bin_information);
                mossItemBinInfo.setText(resourceString);
                mossItemBinInfo.setVisibility(View.VISIBLE);
                View mossHolderView = view.findViewById(R.id.moss_holder_view);
                ViewGroup.LayoutParams params = mossHolderView.getLayoutParams();
                params.height = binInfoHeight;
                view.requestLayout();
            } else {
                // Restores the values saved at inflation, undoing a bin line or a raised height
                // left by an earlier binding of this view.
                view.findViewById(R.id.moss_bin_information).setVisibility((Integer) view.getTag(R.id.moss_bin_information));
                view.findViewById(R.id.moss_holder_view).getLayoutParams().height = (Integer) view.getTag(R.id.moss_holder_view);
                view.requestLayout();
            }

        }
        // Codes other than 0, 1 and 2 leave the color from the view's last binding, and
        // getAvailability gives them an empty label.
        switch (item.getAvailability()) {
            case 0:
                mossAvailability.setTextColor(Color.RED);
                break;

            case 1:
                mossAvailability.setTextColor(Color.YELLOW);
                break;

            case 2:
                mossAvailability.setTextColor(Color.rgb(106, 164, 46));
                break;
        }

        // Depending on order status set background color
        int status = item.getStatus();
        // The checks run top to bottom and the first that holds sets the tint, so their order
        // decides which status wins. If none holds, the background is cleared to transparent,
        // which also removes a tint left on a recycled view.
        if (InternalOrderStatus.LAST_PICK_PUT_WAS_DONE.isEqualOrIncreased(status)) {
            // Alpha 125 makes this tint stronger than the alpha 75 used by every other status.
            view.setBackgroundColor(Color.argb(125, 255, 76, 76));
        } else if (InternalOrderStatus.STARTED_PICKING.isEqualOrIncreased(status)) {
            view.setBackgroundColor(Color.argb(75, 255, 76, 76));
        } else if (InternalOrderStatus.STARTED_BUT_NOTHING_PICKED.isEqualOrIncreased(status)) {
            view.setBackgroundColor(Color.argb(75, 250, 255, 153));
        } else if (InternalOrderStatus.ON_HOLD.isEqualOrIncreased(status)) {
            view.setBackgroundColor(Color.argb(75, 237, 127, 255));
        } else if (InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_PRODUCT.isEqualOrIncreased(status)) {
            view.setBackgroundColor(Color.argb(75, 255, 127, 186));
        } else if (InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_LOCATION.isEqualOrIncreased(status)) {
            view.setBackgroundColor(Color.argb(75, 176, 127, 255));
        } else if (InternalOrderStatus.ON_HOLD_ON_SPECIAL_USER_REQUEST.isEqualOrIncreased(status)) {
            view.setBackgroundColor(Color.argb(75, 127, 191, 255));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

    /**
     * Maps the availability code to a one-letter label; any code outside 0 to 2 yields an empty
     * label.
     */
    private static CharSequence getAvailability(int availability) {
        String result;

        switch (availability) {
            case 0:
                result = "M";
                break;

            case 1:
                result = "C";
                break;

            case 2:
                result = "N";
                break;

            default:
                result = "";
                break;
        }

        return result;
    }
}
