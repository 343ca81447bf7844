/*
 * Lets the user choose how the stock change is applied from a spinner holding every Methods value,
 * writing each selection into the shared data and notifying the listener. The first entry is
 * disabled and greyed out while the data has no stock levels. In that state, once a bin is set,
 * focus() preselects PUTTING.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.change;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.Methods;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;

import java.util.Arrays;
import java.util.List;

public class ChooseMethodFragment extends NavigationBaseFragment<ManuallyChangeStockData> {
    /**
     * List order follows Methods.values(), so a spinner position equals the constant's ordinal,
     * which focus() relies on.
     */
    private final List<Methods> methods = Arrays.asList(Methods.values());
    private Spinner spinner;
    private IViewFinder viewFinder;

    public ChooseMethodFragment(ManuallyChangeStockData data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.textview_spinner_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewFinder = ViewFinders.getViewFinder(getActivity());
        FontUtils.setRobotoFont(getActivity().getApplicationContext(), viewFinder.findView(R.id.choose_method));
        spinner = viewFinder.findSpinner(R.id.methods);
        updateSpinner();
        focus();
    }
    
    /**
     * Does nothing when the fragment has no activity or the spinner view is not found.
     */
    public void focus() {
        if (getActivity() != null) {
            Spinner spinner = viewFinder.findSpinner(R.id.methods);
            if (spinner != null) {
                spinner.requestFocus();
                if (data.getBin() != null && data.stockLevels.isEmpty()) {
                    spinner.setSelection(Methods.PUTTING.ordinal());
                }
            }
        }
    }

    void updateSpinner() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                // Selections are ignored while the data or the listener is null.
                if (data != null && listener != null) {
                    data.setMethod(methods.get(pos));
                    listener.update();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) { }
        });

        spinner.setAdapter(getInitializedAdapter());
        spinner.setFocusableInTouchMode(true);
    }
    
    @Override
    protected boolean isAvailableNavigationForward() {
        // Forward stays blocked until a spinner selection has stored a method.
        return data.getMethod() != null;
    }
    
    @Override
    protected boolean isAvailableNavigationBackward() {
        return true;
    }

    private SpinnerAdapter getInitializedAdapter() {
        // Position 0 is enabled only when stock levels exist. areAllItemsEnabled returns false so
        // the spinner asks isEnabled for each row, and getDropDownView greys the same row, keeping
        // both rules in step.
        return new ArrayAdapter<Methods>(getActivity(), android.R.layout.simple_list_item_1, methods) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0 || !data.stockLevels.isEmpty();
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                Methods method = methods.get(position);
                if (position == 0 && data.stockLevels.isEmpty()) {
                    tv.setTextColor(Color.LTGRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                // Rows show the method's title rather than the default toString text, at size 18.
                tv.setText(method.getTitle());
                tv.setTextSize(18f);
                return view;
            }
        };
    }
}
