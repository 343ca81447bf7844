package com.syrilia.w2mo.mobile.library.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;

import javax.annotation.Nullable;

/**
 * Base for fragments whose view is rebuilt from a data object of type T and who report changes to
 * their host activity.
 */
public abstract class BaseFragment<T> extends Fragment {
   /**
    * Listens for some event and calls one of it's methods.
    *
    * @param <T> Type of fragment data that was used for the fragment from listening.
    */
   public interface IOnDataSetChangedListener<T> {
      /**
       * Called to notify that fragment data was changed.
       *
       * @param fragment Changed fragment.
       */
      void onDataSetChanged(final BaseFragment<T> fragment);

      /**
       * Called to change accessibility status of the proceed btn.
       *
       * @param isEnabled Enable or disable status btn.
       */
      void onSetProcessButtonEnabled(final boolean isEnabled);
   }

   private IViewFinder viewFinder;

   /**
    * Set in onAttach from the host activity, which must implement the listener interface or the
    * cast fails.
    */
   protected IOnDataSetChangedListener<T> listener;
   protected FragmentActivity activity;
   protected T data;
   protected W2MOBase appState;
   private boolean started;
   protected int warehouseId;

   /**
    * @param data Data for the fragment.
    */
   protected BaseFragment(final T data) {
      this.data = data;
   }

   /**
    * Change data that was used for the fragment.
    *
    * @param data New data for the fragment.
    */
   public final void setData(final T data) {
      this.data = data;
   }

   @Override
   public void onActivityCreated(final Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // These fields are set here, after the activity exists; notifyDataSetChanged does nothing
      // until activity is set.
      activity = getActivity();
      viewFinder = ViewFinders.getViewFinder(activity);
      appState = (W2MOBase) activity.getApplicationContext();
      warehouseId = appState.getCurrentWarehouseId();
   }

   /**
    * Data is pushed to the view only on the first start; later starts, such as returning from the
    * background, do not redraw.
    */
   @Override
   public final void onStart() {
      super.onStart();
      // started is set after the call, so a second call to onStart never notifies again.
      if (!started)notifyDataSetChanged();
      started = true;
   }

   /**
    * Final so subclasses cannot skip the listener binding.
    */
   @Override
   public final void onAttach(final Activity activity) {
      super.onAttach(activity);
      listener = (IOnDataSetChangedListener<T>) activity;
   }

   /**
    * Shows some message for user.
    *
    * @param messageComponent Possible component in catcher ui which should be placed below the message.
    * @param messageId        Id of the TextView which will contains message.
    * @param text             Text of the warning message.
    */
   protected final void showWarningMessage(final View messageComponent, final int messageId, final CharSequence text) {
      final TextView noOrderlinesMessage = viewFinder.findTextView(messageId);
      if (noOrderlinesMessage != null) {
         // Texts over 30 characters are split into two substrings to fit the message area.
         noOrderlinesMessage.setText(text.length() > 30 ? FontUtils.splitIntoSubStrings(2, text.toString()) : text);
         noOrderlinesMessage.setVisibility(View.VISIBLE);
      }
      // Places the given component below the message view inside a RelativeLayout with
      // wrap-content size, replacing its previous layout params.
      if (messageComponent != null)showAfterSomeId(messageComponent, messageId);
   }

   private static void showAfterSomeId(final View view, final int componentId) {
      final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.BELOW, componentId);
      view.setLayoutParams(layoutParams);
   }

   /**
    * Hides some message which identifier is messageId.
    */
   protected final void hideWarningMessage(@Nullable final Integer messageId) {
      // A null id falls back to the default warning message view.
      final TextView warningMessage = messageId == null ? viewFinder.findTextView(R.id.warning_message) : viewFinder.findTextView(messageId);
      // Uses INVISIBLE, so the message keeps its space and views laid out below it do not move.
      if (warningMessage != null)warningMessage.setVisibility(View.INVISIBLE);
   }

   /**
    * Hide keyboard.
    */
   protected void hideKeyboard() {hideKeyboard(null);}

   /**
    * Hide keyboard if it was opened or allocated this view.
    */
   protected void hideKeyboard(@Nullable final View view) {
      final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
      // Without a view, the focused view's window is used; if nothing has focus the keyboard is
      // left as is.
      if (view != null)imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      else if (getActivity().getCurrentFocus() != null)imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
   }


   /**
    * Called from the activity when next button was pressed.
    */
   public void onNextButtonPressed() {}

   /**
    * Restart current process.
    */
   public void restart() {}

   /**
    * Called from the activity when back button was pressed.
    */
   public void onBackPressed() {}

   /**
    * @return {@code true} if current fragment is placed into another fragment and is subprocess in it. False otherwise.
    */
   public boolean isInnerFragment() {return false;}

   /**
    * Sets the fragment that should be reloaded.
    */
   public void setFragmentToReload(@Nullable final Fragment fragmentToReload) {}

   /**
    * @return View of the button to check what can be called by it's physical pushing.
    */
   public Button onPhysicalScanButtonPressed() {return null;}

   /**
    * Called when it is necessary to set a focus on current activity.
    */
   public void focus() {}

   /**
    * Notifies the view to update content in accordance with internal data set.
    */
   public final void notifyDataSetChanged() {if (activity != null && data != null)doNotifyDataSetChanged();}

   /**
    * Generalized method for notifying view to update content in accordance with internal data set.
    * <p>
    * Notice, this method will be invoked only when {@link #activity} and {@link #data} are specified.
    */
   protected abstract void doNotifyDataSetChanged();
}
