/*
 * Base class for one step of a multi-step screen. Each step keeps the data object it was built
 * with, inflates the layout its subclass names, and reads the current warehouse and campaign ids
 * from the application object once the activity exists. The hosting activity must implement
 * IStateChangeListener, and getNavigationActivity casts it to NavigationBaseHolder; steps drive
 * the host's buttons, dialogs and step changes through that listener. The navigation and scan
 * hooks do nothing, return false or return null unless a subclass overrides them.
 */
package com.syrilia.w2mo.mobile.library.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;

import javax.annotation.Nullable;

public abstract class NavigationBaseFragment<T> extends Fragment
{
	protected T data;
	protected W2MOBase appState;
	protected IViewFinder viewFinder;
	protected int warehouseId;
	protected int campaignId;
	protected IStateChangeListener listener;
	/**
	 * Becomes true in onResume and is never cleared in this class, so isInitialized reports
	 * whether the fragment has been resumed at least once.
	 */
	private boolean initialized;

	protected NavigationBaseFragment(T data)
	{
		this.data = data;
	}

	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		this.listener = (IStateChangeListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(getLayoutId(), container, false);
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // These fields stay null or zero until this callback runs, and they are read once here
        // rather than on each resume.
        appState = ((W2MOBase) getActivity().getApplication());
        warehouseId = appState.getCurrentWarehouseId();
        campaignId = appState.getCurrentCampaignId();
        viewFinder = ViewFinders.getViewFinder(getActivity());
    }

	@Override
	public void onResume()
	{
		super.onResume();
		initialized = true;
	}

	protected abstract int getLayoutId();

	protected abstract boolean isAvailableNavigationBackward();

	protected abstract boolean isAvailableNavigationForward();

	protected final NavigationBaseHolder getNavigationActivity()
	{
		return (NavigationBaseHolder) getActivity();
	}

	protected final void hideKeyboard()
	{
		this.hideKeyboard(null);
	}

	/**
	 * With a view, its window token is used; with null, the focused view's token is used, and if
	 * nothing has focus the call does nothing.
	 */
	protected final void hideKeyboard(@Nullable View view)
	{
		final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null)
		{
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		else if (getActivity().getCurrentFocus() != null)
		{
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		}
	}

	protected final boolean isInitialized()
	{
		return initialized;
	}

	public void onNextNavigationButtonPressed()
	{
	}

	public void onBackNavigationButtonPressed()
	{
	}

	/**
	 * The holder shows its cancel confirmation only when the step is not added or this returns
	 * false, so returning true keeps the user on the screen.
	 */
	protected boolean isBackPressed()
	{
		return false;
	}

	/**
	 * The holder returns this result for the current step from its own override of the same hook.
	 */
	protected Button onPhysicalScanButtonPressed()
	{
		return null;
	}

	public interface IStateChangeListener
	{
		void finishOrRestartDialog();

		void goToFragment(Class<? extends NavigationBaseFragment<?>> fragmentType);

		void restartCurrentFragment();

		void finishOrRestartDialog(boolean type, @Nullable String message);

		void finishOrRestartDialog(boolean type, @Nullable String message, @Nullable String restartButton);

		void showNavigationButtons();

		void hideNavigationButtons();

		void restart();

		void updateNavigationBackwardButtonTitle(String title);

		void updateNavigationBackwardButtonTitle(int title);

		void updateNavigationForwardButtonTitle(int title);

		void updateNavigationForwardButtonTitle(String title);

		void setEnableNextButton(boolean status);

		void setEnablePreviousButton(boolean status);

		void setSpecialNavigationStatusForward(boolean status);

		void setSpecialNavigationStatusBackward(boolean status);

		void forceShowPreviousFragment();

		void forceShowNextFragment();

		void update();
	}
}
