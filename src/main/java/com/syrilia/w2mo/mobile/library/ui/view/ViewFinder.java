/*
 * Looks up views by id inside a given View and casts each result to the widget class the method
 * names. View.findViewById searches the view itself and its descendants, so the finder covers one
 * inflated layout rather than a whole screen. Each lookup goes to the wrapped view at call time
 * and returns null for an absent id. For the typed methods, a view of another class throws
 * ClassCastException. It fulfils the same IViewFinder contract as ActivityViewFinder; ViewFinders
 * creates it for a View, and ProductInfo obtains one that way.
 */
package com.syrilia.w2mo.mobile.library.ui.view;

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
 * View finder allows to unify casting of {@link View}
 * {@link View#findViewById(int)} result obtain.
 * 
 */
public final class ViewFinder implements IViewFinder {
  /**
   * Root of every search; views outside its subtree are never found.
   */
  private final View view;

  public ViewFinder(View view) {
    this.view = view;
  }

  @Override
  public AutoCompleteTextView findAutoCompleteTextView(int id) {
    // Casting null passes, so an unknown id gives null rather than an exception; the other typed
    // methods below behave alike.
    return (AutoCompleteTextView) view.findViewById(id);
  }

  @Override
  public Button findButton(int id) {
    return (Button) view.findViewById(id);
  }

  @Override
  public EditText findEditText(int id) {
    return (EditText) view.findViewById(id);
  }

  @Override
  public <T> GenericAutoCompleteTextView<T> findGenericAutoCompleteTextView(int id) {
    // The local variable shadows the field, hence this.view. T is erased, so only the raw class is
    // checked and the item type is whatever the caller asks for.
    @SuppressWarnings("unchecked")
    GenericAutoCompleteTextView<T> view = (GenericAutoCompleteTextView<T>) this.view.findViewById(id);
    return view;
  }

  @Override
  public ImageButton findImageButton(int id) {
    return (ImageButton) view.findViewById(id);
  }
  
  @Override
  public FloatingActionButton findFloatingActionButton(int id) {
  	return (FloatingActionButton) view.findViewById(id);
  }

  @Override
  public ImageView findImageView(int id) {
    return (ImageView) view.findViewById(id);
  }

  @Override
  public ListView findListView(int id) {
    return (ListView) view.findViewById(id);
  }

  @Override
  public NumberPicker findNumberPicker(int id) {
    return (NumberPicker) view.findViewById(id);
  }

  @Override
  public ProgressBar findProgressBar(int id) {
    return (ProgressBar) view.findViewById(id);
  }

  @Override
  public PullToRefreshListView findPullToRefreshList(int id) {
    return (PullToRefreshListView) view.findViewById(id);
  }

  @Override
  public Spinner findSpinner(int id) {
    return (Spinner) view.findViewById(id);
  }

  @Override
  public AdvancedSpinner findAdvancedSpinner(int id) {
    return (AdvancedSpinner) view.findViewById(id);
  }
  
  @Override
  public TextView findTextView(int id) {
    return (TextView) view.findViewById(id);
  }

  @Override
  public ToggleButton findToggleButton(int id) {
    return (ToggleButton) view.findViewById(id);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T findView(int id) {
    // The view is of the type that the caller assigns it to; an unknown id yields null.
    return (T) view.findViewById(id);
  }

  @Override
  public LinearLayout findLinearLayout(int id) {
    return (LinearLayout) view.findViewById(id);
  }

  @Override
  public RelativeLayout findRelativeLayout(int id) {
    return (RelativeLayout) view.findViewById(id);
  }
  
  @Override
  public TableLayout findTableLayout(int id) {
    return (TableLayout) view.findViewById(id);
  }
  
  @Override
  public TableRow findTableRow(int id) {
    return (TableRow) view.findViewById(id);
  }

  @Override
  public RadioButton findRadioButton(int id) {
	  return (RadioButton) view.findViewById(id);			
  }

  @Override
  public RadioGroup findRadioGroup(int id) {
  	return (RadioGroup) view.findViewById(id);
  }

}
