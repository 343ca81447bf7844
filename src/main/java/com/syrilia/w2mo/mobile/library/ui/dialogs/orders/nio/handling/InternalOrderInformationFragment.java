/*
 * Shows the weights and order lines of the internal order chosen earlier, and lets the user finish
 * the check by entering a measured weight. On each activity creation it fetches the weights, fills
 * the table and colors the validation cell, then loads the order lines if the list does not
 * already hold them. The forward button is relabeled to process. It either moves to the next page
 * when an examination is required, or opens a weight dialog that saves the weight and then sets
 * the order status. The changed value of the order in NioData is sent with each update and
 * replaced from the responses.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.nio.handling;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.primitives.Doubles;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderWeight;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.dto.InternalOrderSummaryDto;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlinesRepackInfoDto;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.FourColumnsViewHolder;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;

import java.util.ArrayList;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

public class InternalOrderInformationFragment extends NavigationBaseFragment<NioData> {
    /**
     * When true, the order line table has a status column and rows are filled with their status
     * values.
     */
    private final boolean showOrderStatus;
    /**
     * When true and no positive weight has been measured, the user is asked whether an examination
     * is needed before going on.
     */
    private final boolean individualExaminationCheck;

    private TextView measuredWeight;
    private TextView calculatedWeight;
    private TextView mindWeight;
    private TextView maxWeight;
    private View validationView;
    private ArrayAdapter<InternalOrderlinesRepackInfoDto> adapter;
    private Button examineYes;
    private Button examineNo;

    private View.OnClickListener onClickListener;
    /**
     * Decides what the forward button does: true moves to the next page, false opens the weight
     * entry dialog.
     */
    private boolean examinationRequired;

    public InternalOrderInformationFragment(final NioData data, final boolean individualExaminationCheck, final boolean showOrderStatus) {
        super(data);
        this.individualExaminationCheck = individualExaminationCheck;
        this.showOrderStatus = showOrderStatus;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.table_and_list;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter, the listeners and the forward button setup survive view recreation, so they
        // are created only once.
        if (!isInitialized()) {
            provideAdapters();
            listener.setSpecialNavigationStatusForward(true);
            listener.updateNavigationForwardButtonTitle(R.string.process);
        }
        setupUi();

        // The weights are reloaded on every creation because the views are new. Order lines are
        // reloaded only when the list is empty or shows lines of a different order, for example
        // after going back and choosing another one. This avoids refetching and duplicating lines
        // for the same order.
        getInternalOrderWeights(data.getInternalOrder());
    }

    private void setupUi() {
        measuredWeight = viewFinder.findTextView(R.id.nio_dialog_measured_weight);
        calculatedWeight = viewFinder.findTextView(R.id.nio_dialog_calculated_weight);
        maxWeight = viewFinder.findTextView(R.id.nio_dialog_max_weight);
        mindWeight = viewFinder.findTextView(R.id.nio_dialog_min_weight);

        final ListView list = viewFinder.findListView(R.id.nio_list_view);
        validationView = viewFinder.findView(R.id.nio_view_validation);
        examineNo = viewFinder.findButton(R.id.nio_no_exam);
        examineYes = viewFinder.findButton(R.id.nio_yes_exam);

        examineNo.setOnClickListener(onClickListener);
        examineYes.setOnClickListener(onClickListener);

        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // The header's status column matches the rows: it is shown only when showOrderStatus is
        // true.
        final View productHeader = FourColumnsViewHolder.createProductHeader(layoutInflater, showOrderStatus, showOrderStatus ? View.VISIBLE : View.GONE);

        list.setClickable(false);
        list.addHeaderView(productHeader);
        list.setAdapter(adapter);
    }

    private void provideAdapters() {
        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        adapter = new ArrayAdapter<InternalOrderlinesRepackInfoDto>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<InternalOrderlinesRepackInfoDto>()) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final View view;
                final FourColumnsViewHolder viewHolder;

                // Rows are recycled: a new view stores its holder as its tag, a reused one gets
                // its holder back from the tag, and only the values are filled in again.
                if (convertView == null) {
                    viewHolder = new FourColumnsViewHolder(layoutInflater);
                    view = viewHolder.initView();
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                    viewHolder = (FourColumnsViewHolder) view.getTag();
                }
                if (showOrderStatus) {
                    viewHolder.provideValuesWithStatus(getItem(position));
                } else {
                    viewHolder.provideValuesWithoutStatus(getItem(position));
                }

                return view;
            }
        };

        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Yes sets examinationRequired, so forward goes to the next page; No leaves it
                // false, so forward asks for a weight. Disabling both buttons stops a second
                // answer, and No being disabled is what isAvailableNavigationForward checks.
                examinationRequired = v.getId() == examineYes.getId();
                examineNo.setEnabled(false);
                examineYes.setEnabled(false);
                listener.update();
            }
        };
    }

    private void getOrderlines(final long internalOrderId) {
        final Call<InternalOrderSummaryDto> dtoCall = W2MOBase.getOrdersService().getInternalOrderWithAllOrderlines(warehouseId, campaignId, internalOrderId);
        dtoCall.enqueue(new RetrofitCallBack<InternalOrderSummaryDto>() {

            @Override
            public void onResponse(final Call<InternalOrderSummaryDto> call, final Response<InternalOrderSummaryDto> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    final InternalOrderSummaryDto orderlinesSummary = response.body();
                    // An empty or missing summary clears the order and returns to the previous
                    // page, where another order can be chosen.
                    if (orderlinesSummary != null && !orderlinesSummary.internalOrderlines.isEmpty()) {
                        data.setOrderWithOrderlines(orderlinesSummary);
                        showOrderLines(orderlinesSummary);
                    } else {
                        data.setInternalOrder(null);
                        appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.there_are_no_orderlines);
                        listener.forceShowPreviousFragment();
                    }
                } else {
                    listener.finishOrRestartDialog(false, response.message());
                }
            }
        });
    }

    private void showOrderLines(final InternalOrderSummaryDto orderSummary) {
        if (orderSummary.internalOrderlines != null && !orderSummary.internalOrderlines.isEmpty()) {
            // Lines are appended to what the adapter already holds, not put in place of it.
            Utils.addToArrayAdapter(adapter, orderSummary.internalOrderlines);
            adapter.notifyDataSetChanged();
        }
    }

    private void getInternalOrderWeights(final InternalOrder internalOrder) {
        // The order's changed value is sent with the request, and the response carries the weights
        // together with a new changed value.
        final Call<InternalOrderWeight> orderWeightCall = W2MOBase.getOrdersService().updateAndGetInternalOrderWeights(warehouseId, campaignId, internalOrder.id, null, internalOrder.changed);
        orderWeightCall.enqueue(new RetrofitCallBack<InternalOrderWeight>() {
            @Override
            public void onResponse(final Call<InternalOrderWeight> call, final Response<InternalOrderWeight> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    final InternalOrderWeight internalOrderWeight = response.body();
                    // Stores the returned changed value so the later weight update and status
                    // change send the latest one.
                    data.getInternalOrder().changed = internalOrderWeight.changed;
                    provideTableValues(internalOrderWeight);
                } else {
                    listener.finishOrRestartDialog(false, response.message());
                }
            }
        });
    }

    private void provideTableValues(final InternalOrderWeight ioWeight) {
        // Each weight is right-aligned in 10 characters with two decimals in the default locale;
        // for example, 12.5 becomes "     12.50".
        final String stringWeightFormat = "%10.2f";

        measuredWeight.setText(String.format(stringWeightFormat, ioWeight.measuredWeight));
        calculatedWeight.setText(String.format(stringWeightFormat, ioWeight.calculatedWeight));
        maxWeight.setText(String.format(stringWeightFormat, ioWeight.maxCalculatedWeight));
        mindWeight.setText(String.format(stringWeightFormat, ioWeight.minCalculatedWeight));
        // The cell is green when the measured weight lies within the calculated range, ends
        // included; with min 9.5 and max 10.5, a measured 10.0 gives green and 11.0 gives red.
        setDrawableValidation(ioWeight.minCalculatedWeight <= ioWeight.measuredWeight && ioWeight.measuredWeight <= ioWeight.maxCalculatedWeight);

        // The examination question appears only when checking is on and the measured weight is not
        // above zero, for example 0.0; forward then stays unavailable until Yes or No is pressed.
        if (individualExaminationCheck && !(ioWeight.measuredWeight > 0)) {
            Utils.setVisibility(View.VISIBLE, examineYes, examineNo, viewFinder.findView(R.id.nio_examination));
            examinationRequired = false;
        } else {
            // Otherwise no question is asked: forward will go to the next page, and disabling No
            // makes isAvailableNavigationForward true before the listener is updated.
            examinationRequired = true;
            examineNo.setEnabled(false);
            Utils.setVisibility(View.GONE, examineYes, examineNo, viewFinder.findView(R.id.nio_examination));
            listener.update();
        }
        if (adapter.isEmpty() || adapter.getItem(0).internalOrderline.getOrderId() != data.getInternalOrder().id) {
            getOrderlines(ioWeight.internalOrderId);
        }
    }

    private void setDrawableValidation(final boolean available) {
        // setBackgroundDrawable is used below API level 16, where setBackground does not exist.
        if (Build.VERSION.SDK_INT < 16) {
            validationView.setBackgroundDrawable(getResources().getDrawable(available ? R.drawable.green_cell_dash_background : R.drawable.red_cell_dash_background));
        } else {
            validationView.setBackground(getResources().getDrawable(available ? R.drawable.green_cell_dash_background : R.drawable.red_cell_dash_background));
        }
    }


    @Override
    public void onNextNavigationButtonPressed() {
        // Replaces the default forward action: next page when an examination is required,
        // otherwise the weight dialog.
        if (examinationRequired) {
            listener.forceShowNextFragment();
        } else {
            onUpdateWeight();
        }
    }

    private void onUpdateWeight() {
        final EditText inputWeight = new EditText(getActivity());
        inputWeight.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Only digits and a dot can be typed, so a value such as "1.2.3" can still be entered and
        // is caught by the parse check below.
        inputWeight.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        // A one-element array lets the anonymous watcher and the button listener share a flag,
        // since they can capture only final locals.
        final boolean[] validWeight = new boolean[1];
        inputWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable weightString) {
                // An empty field and text that does not parse both mark the weight invalid and
                // show an error on the field.
                if (weightString != null && !weightString.toString().isEmpty()) {
                    if (Doubles.tryParse(weightString.toString()) == null || Doubles.tryParse(weightString.toString()) < 0) {
                        inputWeight.setError(getString(R.string.wrong_input_format));
                        validWeight[0] = false;
                    } else {
                        inputWeight.setError(null);
                        validWeight[0] = true;
                    }
                } else {
                    inputWeight.setError(getString(R.string.enter_weight));
                    validWeight[0] = false;
                }
            }
        });
        new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle(getString(R.string.enter_weight)).setView(inputWeight)
                .setPositiveButton(R.string.process, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int which) {
                        // If the text never became valid, including when the field was never
                        // edited, pressing process only closes the dialog and nothing is sent.
                        if (validWeight[0]) {
                            final InternalOrder io = data.getInternalOrder();
                            // validWeight is true only if the latest text parsed, so the result is
                            // not null here.
                            final double weight = Doubles.tryParse(inputWeight.getText().toString());
                            final Call<DateTime> dateTimeCall =
                                    W2MOBase.getOrdersService().updateInternalOrderMeasuredWeight(warehouseId, campaignId, io.id, weight, io.changed);
                            dateTimeCall.enqueue(new RetrofitCallBack<DateTime>() {
                                @Override
                                public void onResponse(final Call<DateTime> call, final Response<DateTime> response) {
                                    super.onResponse(call, response);
                                    if (response.isSuccessful()) {
                                        // A null body keeps the old changed value, and the status
                                        // is set in either case.
                                        if (response.body() != null) {
                                            data.getInternalOrder().changed = response.body();
                                        }
                                        setInternalOrderStatus();
                                    }
                                }
                            });
                        }
                    }
                }).show();
    }

    private void setInternalOrderStatus() {
        final InternalOrder io = data.getInternalOrder();
        // Marks the order as completed with measured weight, sending the changed value returned by
        // the weight update.
        final Call<Boolean> booleanCall = W2MOBase.getOrdersService().setInternalOrderStatus(warehouseId, campaignId, io.id, InternalOrderStatus.ORDER_COMPLETED_WEIGHT_MEASURED.getStatus(), io.changed, false);
        booleanCall.enqueue(new RetrofitCallBack<Boolean>() {
            @Override
            public void onResponse(final Call<Boolean> call, final Response<Boolean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    listener.finishOrRestartDialog();
                } else {
                    listener.finishOrRestartDialog(false, response.message());
                }
            }
        });
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        // Without the examination check, forward is always available; with it, forward waits until
        // No is disabled, which happens after an answer or when no question was needed.
        return !individualExaminationCheck || examineNo != null && !examineNo.isEnabled();
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return false;
    }
}
