/*
 * Declares one lookup per widget class, each taking a view id and returning that view already
 * cast. It also has two generic forms: one for a typed auto-complete view and one for any View
 * subclass. ActivityViewFinder answers it from an Activity and ViewFinder from a View, and
 * ViewFinders hands out one or the other. Callers such as ProductInfo therefore depend only on
 * this contract.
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
 * The shown implementations return null for an unknown id and throw ClassCastException from the
 * typed methods when the view has another class, so callers need a layout whose ids match the
 * expected widget classes.
 */
public interface IViewFinder {
  
  AutoCompleteTextView findAutoCompleteTextView(int id);
  
  Button findButton(int id);
  
  EditText findEditText(int id);

  <T> GenericAutoCompleteTextView<T> findGenericAutoCompleteTextView(int id);
    
  ImageButton findImageButton(int id);
  
  FloatingActionButton findFloatingActionButton(int id);
  
  ImageView findImageView(int id);

  ListView findListView(int id);

  NumberPicker findNumberPicker(int id);
  
  ProgressBar findProgressBar(int id);

  PullToRefreshListView findPullToRefreshList(int id);

  Spinner findSpinner(int id);
  
  AdvancedSpinner findAdvancedSpinner(int id);

  TextView findTextView(int id);

  ToggleButton findToggleButton(int id);

  <T extends View> T findView(int id);

  LinearLayout findLinearLayout(int id);
  
  RelativeLayout findRelativeLayout(int id);
  
  TableLayout findTableLayout(int id);
  
  TableRow findTableRow(int id);
  
  RadioButton findRadioButton(int id);

  RadioGroup findRadioGroup(int id);
  
}
