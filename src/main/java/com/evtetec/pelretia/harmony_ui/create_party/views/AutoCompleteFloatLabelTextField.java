/*
 * Extends the float-label text field so that its inner edit text is an AutoCompleteTextView, and
 * configures it from XML attributes. The constructor reads the IME options, input type, completion
 * threshold and popup background from the styled attributes. Callers then supply suggestions
 * through setAdapter, which accepts any adapter that is both a ListAdapter and Filterable.
 */
package com.evtetec.pelretia.harmony_ui.create_party.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;

public class AutoCompleteFloatLabelTextField<T extends ListAdapter & Filterable> extends AbstractFloatLabelTextField {

  public AutoCompleteFloatLabelTextField(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AutoCompleteFloatLabelTextField, 0, 0);

    // get imeOptions
    int imeOptions = array.getInt(R.styleable.AutoCompleteFloatLabelTextField_android_imeOptions, 0);
    // A value of 0 means the attribute was not set, so the edit text keeps its own IME options;
    // the input type check below follows the same rule.
    if (imeOptions != 0) {
      editText.setImeOptions(imeOptions);
    }

    // get type
    int type = array.getInt(R.styleable.AutoCompleteFloatLabelTextField_android_inputType, 0);
    if (type != 0) {
      editText.setInputType(type);
    }

    // get completion threshold
    int threshold = array.getInt(R.styleable.AutoCompleteFloatLabelTextField_android_completionThreshold, 1);
    ((AutoCompleteTextView) editText).setThreshold(threshold);

    // style the popup of the auto complete
    Drawable dropDownDrawable = array.getDrawable(R.styleable.AutoCompleteFloatLabelTextField_android_popupBackground);
    // If the layout gives no popup background, the built-in shadow drawable is used instead.
    if (dropDownDrawable != null) {
      ((AutoCompleteTextView) editText).setDropDownBackgroundDrawable(dropDownDrawable);
    } else {
      ((AutoCompleteTextView) editText).setDropDownBackgroundResource(R.drawable.fp_list_view_shadow);
    }

    // Every attribute read comes before this call, because the array must not be used after it is
    // recycled.
    array.recycle();
  }

  @Override
  protected EditText initializeEditText(Context context) {
    // The casts to AutoCompleteTextView in this class rely on editText being the view created
    // here.
    return new AutoCompleteTextView(context);
  }

  @Override
  protected void initialize() {
    super.initialize();
    showClearButton(false);
  }

  public void setAdapter(T adapter) {
    ((AutoCompleteTextView) editText).setAdapter(adapter);
  }
}
