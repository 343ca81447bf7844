/*
 * Looks up views in an Activity's content view by id and casts each result to the widget class the
 * method names, so callers don't write the cast themselves. Every method makes one call to the
 * wrapped activity's findViewById. An id absent from the current content view gives null, since
 * casting null passes. A view of another class makes the typed methods throw ClassCastException.
 * The class fulfils IViewFinder alongside ViewFinder, and ViewFinders creates one or the other by
 * overload, so code that fills in widgets can be written once for either an Activity or a View.
 */
package com.syrilia.w2mo.mobile.library.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syrilia.w2mo.mobile.library.ui.components.AdvancedSpinner;
import com.syrilia.w2mo.mobile.library.ui.components.GenericAutoCompleteTextView;
import com.syrilia.w2mo.mobile.library.ui.components.floatingactionbutton.FloatingActionButton;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;
import com.syrilia.w2mo.mobile.library.utils.PullToRefreshListView;

/**
 * Activity view finder allows to unify casting of {@link Activity}
 * {@link Activity#findViewById(int)} result obtain.
 * 
 */
public final class ActivityViewFinder implements IViewFinder {
  /**
   * Queried on every lookup rather than cached, so each result reflects the views the activity
   * holds at call time.
   */
  private final Activity activity;

  public ActivityViewFinder(Activity activity) {
    this.activity = activity;
  }

  @Override
  public AutoCompleteTextView findAutoCompleteTextView(int id) {
    // A missing id yields null because casting null succeeds, while a view of another class throws
    // ClassCastException here; the other typed methods below follow the same rule.
    return (AutoCompleteTextView) activity.findViewById(id);
  }

  @Override
  public Button findButton(int id) {
    return (Button) activity.findViewById(id);
  }

  @Override
  public EditText findEditText(int id) {
    return (EditText) activity.findViewById(id);
  }

  @Override
  public <T> GenericAutoCompleteTextView<T> findGenericAutoCompleteTextView(int id) {
    // Only the raw GenericAutoCompleteTextView class is checked at run time; T is erased, so it is
    // whatever the caller asks for and is never checked against the view.
    @SuppressWarnings("unchecked")
    GenericAutoCompleteTextView<T> view = (GenericAutoCompleteTextView<T>) activity.findViewById(id);
    return view;
  }

  @Override
  public ImageButton findImageButton(int id) {
    return (ImageButton) activity.findViewById(id);
  }
  
  @Override
  public FloatingActionButton findFloatingActionButton(int id) {
	  return (FloatingActionButton) activity.findViewById(id);
  }

  @Override
  public ImageView findImageView(int id) {
    return (ImageView) activity.findViewById(id);
  }

  @Override
  public ListView findListView(int id) {
    return (ListView) activity.findViewById(id);
  }

  @Override
  public NumberPicker findNumberPicker(int id) {
    return (NumberPicker) activity.findViewById(id);
  }

  @Override
  public ProgressBar findProgressBar(int id) {
    return (ProgressBar) activity.findViewById(id);
  }

  @Override
  public PullToRefreshListView findPullToRefreshList(int id) {
    return (PullToRefreshListView) activity.findViewById(id);
  }

  @Override
  public Spinner findSpinner(int id) {
    return (Spinner) activity.findViewById(id);
  }
  
  @Override
  public AdvancedSpinner findAdvancedSpinner(int id) {
    return (AdvancedSpinner) activity.findViewById(id);
  }

  @Override
  public TextView findTextView(int id) {
    return (TextView) activity.findViewById(id);
  }

  @Override
  public ToggleButton findToggleButton(int id) {
    return (ToggleButton) activity.findViewById(id);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T findView(int id) {
    // The view is of the type that the caller assigns it to; a wrong type throws where the
    // caller uses it. An unknown id yields null.
    return (T) activity.findViewById(id);
  }
  
  @Override
  public LinearLayout findLinearLayout(int id) {
    return (LinearLayout) activity.findViewById(id);
  }

  @Override
  public RelativeLayout findRelativeLayout(int id) {
	  return (RelativeLayout) activity.findViewById(id);
  }
  
  @Override
  public TableLayout findTableLayout(int id) {
	  return (TableLayout) activity.findViewById(id);
  }

  @Override
  public TableRow findTableRow(int id) {
	  return (TableRow) activity.findViewById(id);
  }

  @Override
  public RadioButton findRadioButton(int id) {
	  return (RadioButton) activity.findViewById(id);			
  }

  @Override
  public RadioGroup findRadioGroup(int id) {
  	return (RadioGroup) activity.findViewById(id);
  }

}
