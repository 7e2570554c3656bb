/*
 * Radio button that writes its own spoken description from the selection state and its 1-based
 * position among the buttons of its parent RadioGroup. Because the accessibility node is marked
 * non-checkable, the selected or unselected state reaches accessibility services only through the
 * description text.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

@SuppressLint("AppCompatCustomView")
public class AccessibilityRadioButton extends RadioButton {

  public AccessibilityRadioButton(Context context) {
    super(context);
  }

  public AccessibilityRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AccessibilityRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  @Override
  public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);

    // Selection is spoken through getContentDescription, so the node does not also report a
    // checkable state.
    info.setCheckable(false);
    info.setClassName(AccessibilityRadioButton.class.getName());
  }

  @Override
  public CharSequence getContentDescription() {
    Context context = getContext();
    // The description text is the button suffix, then a separator, then the selected or unselected
    // word from getContentDescriptionAppend.
    ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
    contentDescriptionBuilder
        .append(R.string.accessibility_button_suffix)
        .appendWithSeparator(getContentDescriptionAppend());
    // Requires the parent to be a RadioGroup, or the cast throws ClassCastException. The position
    // is 1-based, so the third of four buttons is passed as 3 and 4.
    return AccessibilityUtils
        .getContentPositionInSection(
            context,
            getText().toString(),
            ((RadioGroup) getParent()).indexOfChild(this) + 1,
            ((RadioGroup) getParent()).getChildCount(),
            contentDescriptionBuilder.build());
  }

  private String getContentDescriptionAppend() {
    if(isChecked()) {
      return getContext().getString(R.string.accessibility_selected);
    } else {
      return getContext().getString(R.string.accessibility_unselected);
    }
  }
}
