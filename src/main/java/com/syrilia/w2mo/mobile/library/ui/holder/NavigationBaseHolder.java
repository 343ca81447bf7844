/*
 * Activity that hosts an array of step fragments and moves between them with Next and Previous
 * buttons. onCreate builds shared data and the array through subclass hooks, finishes when there
 * are no steps, and shows step 0. Each step change replaces the fragment in the holder view and
 * recomputes the buttons' titles and enabled state. Two maps keyed by step index hold custom
 * button titles and special flags that make a button call the step's own handler instead of
 * moving. Steps reach all of this through IStateChangeListener methods, which act on
 * currentFragmentIndex.
 */
package com.syrilia.w2mo.mobile.library.ui.holder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.common.base.Strings;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.util.atoms.Pair;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import static com.syrilia.w2mo.util.atoms.Pair.pair;

public abstract class NavigationBaseHolder extends BarcodeScanActivity implements NavigationBaseFragment.IStateChangeListener
{
	private static final NavigationBaseFragment<?>[] NAVIGATION_BASE_FRAGMENTS = new NavigationBaseFragment<?>[0];
	/**
	 * Starts as an empty array so it is non-null until onCreate assigns it.
	 */
	private NavigationBaseFragment<?>[] fragments = NAVIGATION_BASE_FRAGMENTS;
	private RelativeLayout navigationLine;
	private Button nextFragmentButton;
	private Button previousFragmentButton;
	protected FragmentTransaction fragmentTransaction;
	/**
	 * Step index to pair of (backward title, forward title).
	 */
	private Map<Integer, Pair<String, String>> navigationButtonsTitleMap;
	/**
	 * Step index to pair of (backward special, forward special); a missing entry means both are
	 * false.
	 */
	private Map<Integer, Pair<Boolean, Boolean>> specialNavigationStatusMap;
	private int currentFragmentIndex;

	protected abstract String setTitle();

	protected abstract NavigationBaseFragment<?>[] createFragments();

	protected abstract void createNewData();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_view_navigation_holder);
		setTitle(setTitle());
		// Must run before showFragment, because it creates the maps and buttons that
		// updateNavigationButtonsState uses.
		setupNavigation();
		// Runs before createFragments so the new fragments can be built around fresh data; restart
		// keeps the same order.
		createNewData();
		fragments = createFragments();
		if (fragments == null || fragments.length == 0)
		{
			finishWithDefaultAnimation();
			return;
		}
		showFragment(0);
	}

	@Override
	public final void update()
	{
		// Does nothing until setupNavigation has found both buttons; it re-applies enabled state
		// without resetting titles.
		if (nextFragmentButton != null && previousFragmentButton != null)
		{
			updateNavigationButtonsState(false);
		}
	}

	@Override
	public final void updateNavigationForwardButtonTitle(String title)
	{
		if (!Strings.isNullOrEmpty(title))
		{
			Pair<String, String> namePair = navigationButtonsTitleMap.get(currentFragmentIndex);
			// Keeps the stored backward title: stored ("Back", "Next") and title "Save" give
			// ("Back", "Save"). Titles stay tied to the index, so returning to this step restores
			// them.
			navigationButtonsTitleMap.put(currentFragmentIndex, pair(namePair == null ? null : namePair.first, title));
			nextFragmentButton.setText(title);
		}
	}

	@Override
	public final void updateNavigationForwardButtonTitle(int title)
	{
		updateNavigationForwardButtonTitle(getString(title));
	}

	@Override
	public final void updateNavigationBackwardButtonTitle(String title)
	{
		if (!Strings.isNullOrEmpty(title))
		{
			Pair<String, String> namePair = navigationButtonsTitleMap.get(currentFragmentIndex);
			navigationButtonsTitleMap.put(currentFragmentIndex, pair(title, namePair == null ? null : namePair.second));
			previousFragmentButton.setText(title);
		}
	}

	@Override
	public final void updateNavigationBackwardButtonTitle(int title)
	{
		updateNavigationBackwardButtonTitle(getString(title));
	}

	@Override
	public void setSpecialNavigationStatusBackward(boolean status)
	{
		Pair<Boolean, Boolean> statusPair = specialNavigationStatusMap.get(currentFragmentIndex);
		// Keeps the stored forward flag (false when no entry exists), then re-applies the enabled
		// state.
		specialNavigationStatusMap.put(currentFragmentIndex, pair(status, statusPair == null ? false : statusPair.second));
		updateNavigationButtonsState(false);
	}

	@Override
	public void setSpecialNavigationStatusForward(boolean status)
	{
		Pair<Boolean, Boolean> statusPair = specialNavigationStatusMap.get(currentFragmentIndex);
		specialNavigationStatusMap.put(currentFragmentIndex, pair(statusPair == null ? false : statusPair.first, status));
		updateNavigationButtonsState(false);
	}

	@Override
	public final void restart()
	{
		// Detaches the steps before the current index, then starts over at step 0 with new data
		// and fragments; the title and status maps are keyed by index and are not cleared.
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < currentFragmentIndex; i++)
		{
			fragmentTransaction.detach(fragments[i]);
		}
		currentFragmentIndex = 0;
		createNewData();
		fragments = createFragments();
		showFragment(0);
	}

	@Override
	public void restartCurrentFragment()
	{
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		NavigationBaseFragment<?> fragment = fragments[currentFragmentIndex];

		// Detaching and attaching the same fragment in one commit rebuilds its view while the step
		// index stays the same.
		fragmentTransaction.detach(fragment);
		fragmentTransaction.attach(fragment);
		fragmentTransaction.commit();

	}

	@Override
	public final void forceShowPreviousFragment()
	{
		if (currentFragmentIndex != 0)
		{
			showPreviousFragment();
		}
	}

	@Override
	public final void forceShowNextFragment()
	{
		if (currentFragmentIndex < fragments.length - 1)
		{
			showNextFragment();
		}
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is never called here, so the back key never pops the back stack that
		// showFragment fills.
		if (!fragments[currentFragmentIndex].isAdded() || !fragments[currentFragmentIndex].isBackPressed())
		{
			new AlertDialog.Builder(NavigationBaseHolder.this).setMessage(R.string.cancel_mo_confirmation)
												 .setPositiveButton(R.string.cancel_task,
														 new DialogInterface.OnClickListener()
														 {
															 public void onClick(DialogInterface dialog, int id)
															 {
																 finishWithDefaultAnimation();
															 }
														 }
												 )
												 .setNegativeButton(R.string.continue_current_task, null)
												 .show();
		}
	}

	@Override
	public final void finishOrRestartDialog(boolean successful, @Nullable final String message)
	{
		this.finishOrRestartDialog(successful, message, null);
	}

	@Override
	public final void finishOrRestartDialog(boolean successful, @Nullable final String message, @Nullable final String restartButtonTitle)
	{
		final String dialogMessage;
		if (successful)
		{
			dialogMessage = message == null ? getString(R.string.successfully_processed) : message;
		}
		else
		{
			dialogMessage = message == null ? getString(R.string.unknown_error) : message;
		}

		// Not cancelable, so the user must either finish the activity or restart from step 0.
		new AlertDialog.Builder(NavigationBaseHolder.this).setMessage(dialogMessage).setCancelable(false)
												 .setPositiveButton(R.string.return_to_main_menu,
														 new DialogInterface.OnClickListener()
														 {
															 public void onClick(DialogInterface dialog, int id)
															 {
																 finishWithDefaultAnimation();
															 }
														 }
												 )
												 .setNegativeButton(restartButtonTitle == null ? getString(R.string.run_again) : restartButtonTitle,
														 (dialogInterface, which) -> restart()
												 )
												 .show();
	}

	@Override
	public final void finishOrRestartDialog()
	{
		this.finishOrRestartDialog(true, null);
	}

	public void finishWithDefaultAnimation()
	{
		finish();
		// Called after finish so the closing animation is a fade.
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
	}

	@Override
	public final void setEnableNextButton(boolean enable)
	{
		nextFragmentButton.setEnabled(enable);
	}

	@Override
	public void setEnablePreviousButton(boolean enable)
	{
		previousFragmentButton.setEnabled(enable);
	}

	@Override
	public final void goToFragment(Class<? extends NavigationBaseFragment<?>> goToFragment)
	{
		// Matches the exact class only, so subclasses do not match; the first match wins, and if
		// none matches nothing changes.
		for (int i = 0; i < fragments.length; i++)
		{
			if (fragments[i].getClass() == goToFragment)
			{
				currentFragmentIndex = i;
				showFragment(fragments[i]);
				break;
			}
		}
	}

	private void setupNavigation()
	{
		navigationButtonsTitleMap = new HashMap<>();
		specialNavigationStatusMap = new HashMap<>();
		navigationLine = (RelativeLayout) findViewById(R.id.phone_pager_buttons);
		nextFragmentButton = (Button) findViewById(R.id.button_next_fragment);
		previousFragmentButton = (Button) findViewById(R.id.button_previous_fragment);
		nextFragmentButton.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// When the forward special flag is set for this step, the step handles
						// Next itself and the index does not move.
						Pair<Boolean, Boolean> navigationStatus = specialNavigationStatusMap.get(currentFragmentIndex);
						if (navigationStatus != null && navigationStatus.second)
						{
							fragments[currentFragmentIndex].onNextNavigationButtonPressed();
						}
						else
						{
							showNextFragment();
						}
					}
				}
		);
		previousFragmentButton.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						Pair<Boolean, Boolean> navigationStatus = specialNavigationStatusMap.get(currentFragmentIndex);
						if (navigationStatus != null && navigationStatus.first)
						{
							fragments[currentFragmentIndex].onBackNavigationButtonPressed();
						}
						else
						{
							showPreviousFragment();
						}
					}
				}
		);
	}

	/**
	 * Starts from the resource defaults and replaces each one with the stored title for this index
	 * when that title is non-empty.
	 */
	private void defaultNavigationTitles(Integer fragmentIndex)
	{
		String forwardTitle = getString(R.string.rp_next_step_button);
		String backWardTitle = getString(R.string.rp_previous_step_button);
		if (navigationButtonsTitleMap.containsKey(fragmentIndex))
		{
			Pair<String, String> namePair = navigationButtonsTitleMap.get(fragmentIndex);
			if (!Strings.isNullOrEmpty(namePair.second))
			{
				forwardTitle = namePair.second;
			}
			if (!Strings.isNullOrEmpty(namePair.first))
			{
				backWardTitle = namePair.first;
			}
		}
		nextFragmentButton.setText(forwardTitle);
		previousFragmentButton.setText(backWardTitle);
	}

	protected void showFragment(int index)
	{
		showFragment(getFragment(index));
	}

	protected void showNextFragment()
	{
		// The index changes before clamping: with three steps at index 2, the index becomes 3
		// while getFragment still returns fragments[2].
		showFragment(getFragment(++currentFragmentIndex));
	}

	protected void showPreviousFragment()
	{
		showFragment(getFragment(--currentFragmentIndex));
	}

	private NavigationBaseFragment<?> getFragment(int index)
	{
		// Clamps the index into [0, length - 1]; with three steps, -1 gives fragments[0] and 5
		// gives fragments[2].
		return index < 0 ? fragments[0] : (index > fragments.length - 1 ? fragments[fragments.length - 1] : fragments[index]);
	}

	private void showFragment(NavigationBaseFragment<?> fragment)
	{
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
		fragmentTransaction.replace(R.id.view_fragment_holder, fragment);
		fragmentTransaction.addToBackStack(null);
		// commitAllowingStateLoss does not throw when it runs after the activity has saved its
		// state; that change may then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
		updateNavigationButtonsState(true);
	}

	/**
	 * With one step, both buttons follow only the special flags. On the last step, Previous needs
	 * the step's backward permission or the backward flag, and Next needs both the forward flag
	 * and the step's permission. On the first step, Previous follows only its flag. In the middle,
	 * both follow the step alone.
	 */
	private void updateNavigationButtonsState(boolean newFragment)
	{
		if (newFragment)
		{
			defaultNavigationTitles(currentFragmentIndex);
		}

		Pair<Boolean, Boolean> navigationStatus = specialNavigationStatusMap.get(currentFragmentIndex);
		boolean statusForward = navigationStatus == null ? false : navigationStatus.second;
		boolean statusBackward = navigationStatus == null ? false : navigationStatus.first;

		if (fragments.length == 1)
		{
			nextFragmentButton.setEnabled(statusForward);
			previousFragmentButton.setEnabled(statusBackward);
		}
		else if (currentFragmentIndex >= fragments.length - 1)
		{
			previousFragmentButton.setEnabled(fragments[currentFragmentIndex].isAvailableNavigationBackward() || statusBackward);
			nextFragmentButton.setEnabled(statusForward && fragments[currentFragmentIndex].isAvailableNavigationForward());
		}
		else if (currentFragmentIndex == 0)
		{
			previousFragmentButton.setEnabled(statusBackward);
			nextFragmentButton.setEnabled(fragments[currentFragmentIndex].isAvailableNavigationForward());
		}
		else
		{
			nextFragmentButton.setEnabled(fragments[currentFragmentIndex].isAvailableNavigationForward());
			previousFragmentButton.setEnabled(fragments[currentFragmentIndex].isAvailableNavigationBackward());
		}
	}

	@Override
	public void hideNavigationButtons()
	{
		// GONE also frees the layout space the button row took.
		navigationLine.setVisibility(RelativeLayout.GONE);
	}

	@Override
	protected final Button onPhysicalScanButtonPressed()
	{
		// Forwards the hardware scan key to whichever step is current.
		return fragments[currentFragmentIndex].onPhysicalScanButtonPressed();
	}

	@Override
	public void showNavigationButtons()
	{
		navigationLine.setVisibility(RelativeLayout.VISIBLE);
	}
}
