/*
 * Collects a measured weight for the internal order held in the shared NioData and validates it on
 * every edit, allowing forward navigation only for a parseable, non-negative number. Pressing
 * forward sends the weight and the order's changed timestamp to the orders service. On success it
 * stores the returned timestamp, locks the input, and then sets the order status to
 * completed-weight-measured with that timestamp. The listener then finishes or restarts the
 * dialog, and backward navigation is never offered.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.nio.handling;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.common.primitives.Doubles;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Inputs, validates (is number and not negative), updates on server, and sets internal order
 * {@link InternalOrderStatus#ORDER_COMPLETED_WEIGHT_MEASURED}
 */
public class UpdateWeightFragment extends NavigationBaseFragment<NioData> {

    private EditText inputWeight;
    private boolean validWeight;
    /**
     * When true, a successful status update passes the "completed, no missing products" text to
     * finishOrRestartDialog; when false it passes null.
     */
    final boolean nokHandlingMessage;

    public UpdateWeightFragment(final NioData data, final boolean nokHandlingMessage) {
        super(data);
        this.nokHandlingMessage = nokHandlingMessage;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.input_weight_fragment;
    }


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The special forward mode and the finish title are applied only while isInitialized()
        // reports false.
        if (!isInitialized()) {
            listener.setSpecialNavigationStatusForward(true);
            listener.updateNavigationForwardButtonTitle(R.string.finish_nio_handling);
        }

        inputWeight = viewFinder.findEditText(R.id.nio_enter_weight);
        inputWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable weightString) {
                // Empty text gives the enter-weight error, text such as "abc" or "-1" gives the
                // format error, and text such as "2.5" clears the error and marks the weight
                // valid.
                if (weightString == null || weightString.toString().isEmpty()) {
                    inputWeight.setError(getString(R.string.enter_weight));
                    validWeight = false;
                } else if (Doubles.tryParse(weightString.toString()) == null
                        || Doubles.tryParse(weightString.toString()) < 0) {
                    inputWeight.setError(getString(R.string.wrong_input_format));
                    validWeight = false;
                } else {
                    inputWeight.setError(null);
                    validWeight = true;
                }
                // Runs after every edit, so the listener can refresh navigation;
                // isAvailableNavigationForward reports validWeight.
                listener.update();
            }
        });
    }

    private void updateInternalOrderWeight() {
        final InternalOrder internalOrder = data.getInternalOrder();

        // Reached from the forward button, which is available only while validWeight is true, so
        // the current text is expected to parse as a non-negative number.
        final double weight = Doubles.tryParse(inputWeight.getText().toString());

        final Call<DateTime> dateTimeCall = W2MOBase.getOrdersService().updateInternalOrderMeasuredWeight(
                warehouseId, campaignId, internalOrder.id, weight, internalOrder.changed);
        dateTimeCall.enqueue(new RetrofitCallBack<DateTime>() {
            @Override
            public void onResponse(final Call<DateTime> call, final Response<DateTime> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // this prevents any issues regarding NPE
                    final DateTime changed = response.body();
                    // A null body keeps the previous changed timestamp rather than overwriting it
                    // with null.
                    if (changed != null) {
                        data.getInternalOrder().changed = changed;
                    }
                    inputWeight.setEnabled(false);
                    // The status call runs only after the weight update succeeds, so it sends the
                    // changed timestamp just returned by the server.
                    setInternalOrderStatus();
                }
            }
        });
    }

    private void setInternalOrderStatus() {
        final InternalOrder internalOrder = data.getInternalOrder();

        final Call<Boolean> booleanCall = W2MOBase.getOrdersService().setInternalOrderStatus(warehouseId, campaignId,
                internalOrder.id, InternalOrderStatus.ORDER_COMPLETED_WEIGHT_MEASURED.getStatus(), internalOrder.changed, false);
        booleanCall.enqueue(new RetrofitCallBack<Boolean>() {
            @Override
            public void onResponse(final Call<Boolean> call, final Response<Boolean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    listener.finishOrRestartDialog(true, nokHandlingMessage ?
                            getString(R.string.nok_handling_completed_no_missing_products) : null);
                } else {
                    // On failure the dialog is finished or restarted with the HTTP response
                    // message.
                    listener.finishOrRestartDialog(false, response.message());
                }
            }
        });
    }

    @Override
    public void onNextNavigationButtonPressed() {
        updateInternalOrderWeight();
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        return validWeight;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return false;
    }
}
