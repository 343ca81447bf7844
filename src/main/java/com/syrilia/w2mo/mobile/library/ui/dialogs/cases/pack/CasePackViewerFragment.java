/*
 * Hosts the case pack 3D view and feeds it the data for one order. The renderer is created once
 * both the GL view and the product chooser exist, by whichever of onCreateView and
 * setProductChooser runs second, and is registered with the chooser. load fetches the warehouse's
 * case types and then the order's case load through two chained asynchronous calls. loaded picks
 * the case type of the first load item, gives it to the renderer, and passes the products and load
 * items to the chooser with this fragment as the drawer.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.CaseLoadItem;
import com.syrilia.w2mo.mobile.library.entities.CaseType;
import com.syrilia.w2mo.mobile.library.entities.GetCaseLoadResult;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.gl.GLView;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack.interfaces.IBaseProductChooser;

import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CasePackViewerFragment extends Fragment {

	private GLView mGLView;
	private CasePackRenderer renderer;
	private IBaseProductChooser productChooser;
	/**
	 * -1 means no order is waiting to be loaded.
	 */
	private long internalOrderIdToLoad = -1;

	public static CasePackViewerFragment newInstance() {
		return new CasePackViewerFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mGLView = new GLView(getActivity());
		// Creates a renderer only when none exists yet and a chooser is already set. Otherwise
		// setProductChooser creates it once the view exists.
		if (null == renderer && null != productChooser) {
			renderer = new CasePackRenderer();
			mGLView.getBaseRenderer().setRenderer(renderer);
			productChooser.registerRenderer(renderer);
		}
		return mGLView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Activity activity = getActivity();
		W2MOBase applicationContext = (W2MOBase) activity.getApplicationContext();
		if (internalOrderIdToLoad >= 0) {
			load(internalOrderIdToLoad);
		}
	}

	public void toggleShowAll(View view) {
		// Renders right away so the swapped buffers appear without waiting for another change.
		renderer.toggleShowAll(view);
		mGLView.render();
	}

	public void load(long internalOrderId) {
		// retrieveCaseTypes only enqueues the request, so the pending id is reset before any
		// response arrives.
		internalOrderIdToLoad = internalOrderId;
		retrieveCaseTypes(internalOrderId);
		internalOrderIdToLoad = -1;
	}

	private void retrieveCaseTypes(final long internalOrderId) {
		W2MOBase appContext = (W2MOBase) W2MOBase.getAppContext();
		Call<List<CaseType>> caseTypeCall = W2MOBase.getRetrieveService().retriveCaseTypes(appContext.getCurrentWarehouseId());
		caseTypeCall.enqueue(new RetrofitCallBack<List<CaseType>>() {

			@Override
			public void onResponse(Call<List<CaseType>> call, Response<List<CaseType>> response) {
				super.onResponse(call, response);
				// Only a successful response continues the chain; otherwise nothing more is
				// requested here.
				if (response.isSuccessful())
					getCaseLoadData(internalOrderId, response.body());
			}
		});
	}

	private void getCaseLoadData(final long internalOrderId, final Collection<CaseType> caseTypes) {
		W2MOBase appContext = (W2MOBase) W2MOBase.getAppContext();
		// The order is looked up within the current warehouse and campaign.
		Call<GetCaseLoadResult> getCaseLoadResultCall = W2MOBase.getCasePackService().getCaseLoadData(appContext.getCurrentWarehouseId(), appContext.getCurrentCampaignId(),
				internalOrderId);
		getCaseLoadResultCall.enqueue(new RetrofitCallBack<GetCaseLoadResult>() {
			@Override
			public void onResponse(Call<GetCaseLoadResult> call, Response<GetCaseLoadResult> response) {
				super.onResponse(call, response);
				if (response.isSuccessful())
					loaded(caseTypes, response.body().caseLoads, response.body().products);
			}
		});

	}

	void loaded(Collection<CaseType> caseTypes, List<CaseLoadItem> caseLoadItems, List<Product> products) {
		if (null != caseTypes && null != caseLoadItems) {
			if (!caseLoadItems.isEmpty() && !caseTypes.isEmpty()) {
				// All items are drawn with the case type of the first item. If several types share
				// that id, the last one wins, and with no match the method returns before
				// registering anything.
				int caseTypeId = caseLoadItems.get(0).getCaseTypeId();
				CaseType caseType = null;
				for (CaseType cT : caseTypes) {
					if (cT.getCaseTypeId() == caseTypeId)
						caseType = cT;
				}
				if (caseType == null)
					return;
				renderer.setCaseType(caseType);
				Activity activity = getActivity();
				// The button is looked up only while the fragment is attached to an activity.
				Button button = null != activity ? (Button) activity.findViewById(R.id.showAllItemsButton) : null;
				if (null != button) {
					button.setVisibility(View.VISIBLE);
				}
			}
			// Runs even when either list is empty; in that case no case type is set on the
			// renderer.
			productChooser.registerCasePackDrawer(this, products.toArray(new Product[products.size()]), caseLoadItems.toArray(new CaseLoadItem[caseLoadItems.size()]));
		}
	}

	public void setProductChooser(IBaseProductChooser productChooser) {
		this.productChooser = productChooser;
		if (null != mGLView) {
			// Replaces any earlier renderer each time a chooser is set while the view exists.
			renderer = new CasePackRenderer();
			mGLView.getBaseRenderer().setRenderer(renderer);
			productChooser.registerRenderer(renderer);
		}
	}

	public void clear() {
		// Does nothing if no renderer has been created yet.
		if (null != renderer) {
			renderer.clear();
		}
	}
}
