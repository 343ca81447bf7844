/*
 * Shows the validity window and batch of the product held in the shared ScanAndStoreData, and can
 * create a new batch for that product on the server. onActivityCreated looks up the five inputs,
 * wires a ProductTimeDatePicker that reads the product through productGetter, then fills the
 * inputs. doNotifyDataSetChanged fills them from the product, or blanks them when there is none.
 * addNewBatch sends the warehouse id, product id, typed batch text and the product's validity
 * times; on a successful response it stores the returned product in data and shows a confirmation
 * dialog.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.products.store;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.ui.components.timedatepicker.ProductTimeDatePicker;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.util.functions.IOut;
import com.syrilia.w2mo.util.time.TimeFormat;

import retrofit2.Call;
import retrofit2.Response;

public class DefinePropertiesFragment extends BaseFragment<ScanAndStoreData> {
	
	private IViewFinder viewFinder;
	
	private TextView validToDate;
	private TextView validToTime;
	private TextView validFromDate;
	private TextView validFromTime;
	private EditText batch;
	
	/**
	 * Calls data.getProduct on every read, so the date picker and this fragment get the current
	 * product rather than one captured at setup.
	 */
	private final IOut<Product> productGetter = new IOut<Product>() {

		@Override
		public Product out() {
			return data.getProduct();
		}};

    public DefinePropertiesFragment(ScanAndStoreData data) {
        super(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rp_define_properties, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewFinder = ViewFinders.getViewFinder(activity);
        FontUtils.setRobotoFont(activity.getApplicationContext(), viewFinder.findView(R.id.title_));
        validToDate = viewFinder.findTextView(R.id.valid_to_date);
        validToTime = viewFinder.findTextView(R.id.valid_to_time);
        validFromDate = viewFinder.findTextView(R.id.valid_from_date);
        validFromTime = viewFinder.findTextView(R.id.valid_from_time);
        batch = viewFinder.findEditText(R.id.batch);
        ProductTimeDatePicker productTimeDatePicker = new ProductTimeDatePicker(getActivity(), validFromTime, validToTime, validFromDate, validToDate, activity.getSupportFragmentManager(), productGetter);
        productTimeDatePicker.initialize();
        // The input views are null until the lookups above run, so the inputs can only be filled
        // from here on.
        notifyDataSetChanged();
    }

    @Override
	public void doNotifyDataSetChanged() {
    	Product product = productGetter.out();
        if (product == null) {
        	resetInputs();
        } else {
        	// Each date and time pair is formatted from the same validTo or validFrom value: the
        	// date as dashed month-day-year, the time as hours and minutes.
        	validToDate.setText(TimeFormat.DASHED_MM_DD_YYYY.format(product.validTo));
        	validToTime.setText(TimeFormat.HH_MM.format(product.validTo));
        	validFromDate.setText(TimeFormat.DASHED_MM_DD_YYYY.format(product.validFrom));
        	validFromTime.setText(TimeFormat.HH_MM.format(product.validFrom));
        	// A product with no batch shows an empty field.
        	batch.setText(Strings.nullToEmpty(product.batch));
        }
	}

    private void resetInputs() {
    	validToDate.setText("");
    	validToTime.setText("");
    	validFromDate.setText("");
    	validFromTime.setText("");
    	batch.setText("");
    }
    
    public void addNewBatch(View view) {
        // The product must be non-null here, since its id and validity times are read without a
        // check.
        Product product = productGetter.out();
        Call<Product> call = W2MOBase.getProductService()
                .createNewProductBatch(appState.getCurrentWarehouseId(), product.productId, batch.getText().toString(), product.validTo, product.validFrom);
        call.enqueue(new RetrofitCallBack<Product>() {
			@Override
			public void onResponse(Call<Product> call, Response<Product> response) {
				super.onResponse(call, response);
				// Failed responses get no dialog here; any handling for them is left to
				// RetrofitCallBack's onResponse called above.
				if(response.isSuccessful()) {
					// The returned product replaces the one in data, so later reads through
					// productGetter see the new batch.
					data.setProduct(response.body());
					showBatchCreatedAlertDialog();
				}
			}
		});
    }

	private void showBatchCreatedAlertDialog() {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.batch)
				.setMessage(getString(R.string.batch_created))
				.setPositiveButton(R.string.ok_button, null).show();
	}
}
