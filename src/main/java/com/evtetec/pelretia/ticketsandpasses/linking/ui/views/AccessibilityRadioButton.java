/*
 * Radio button meant to sit inside a RadioGroup, which writes its own spoken description from its
 * text, a tab label, its one-based position, the group's child count and its checked state. The
 * node info drops the checkable flag and reports this class name instead of the radio button one,
 * so the screen reader hears the selection state only through that description.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.ticketsandpasses.linking.R;

/**
 * RadioButton that is announced as a tab, with its position within the parent RadioGroup
 * and its selection state.
 */
public class AccessibilityRadioButton extends AppCompatRadioButton {

    public AccessibilityRadioButton(Context context) {
        super(context);
    }

    public AccessibilityRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessibilityRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs after the base has filled in the node, so both settings below override what the radio
     * button reported.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        // Without this the service would also speak a checked or unchecked state, on top of the
        // wording that getContentDescriptionAppend adds.
        accessibilityNodeInfo.setCheckable(false);
        accessibilityNodeInfo.setClassName(AccessibilityRadioButton.class.getName());
    }

    /**
     * Rebuilt on every call, so the position and state are always current. Example: the second
     * checked button of three gives its text, the tab label, then "2" and the of-suffix joined
     * with "3", then the selected word.
     */
    @Override
    public CharSequence getContentDescription() {
        Context context = getContext();
        ContentDescriptionBuilder stringBuilder = new ContentDescriptionBuilder(context);

        stringBuilder.append(getText().toString());

        stringBuilder.appendWithSeparator(R.string.tickets_and_passes_tab_label);
        // The parent must be a RadioGroup, or the cast throws. indexOfChild counts from zero,
        // hence the plus one.
        stringBuilder.appendWithSeparator(String.valueOf(((RadioGroup) getParent())
                .indexOfChild(this) + 1));
        stringBuilder.append(R.string.accessibility_of_suffix);
        stringBuilder.append(String.valueOf(((RadioGroup) getParent()).getChildCount()));
        stringBuilder.appendWithSeparator(getContentDescriptionAppend());
        return stringBuilder.toString();
    }

    /**
     * Uses the selected string when checked and the word_plus_white_space string otherwise, so the
     * final separator is always followed by some text.
     */
    private String getContentDescriptionAppend() {
        return isChecked() ?
                getContext().getString(R.string.accessibility_selected) :
                getContext().getString(R.string.word_plus_white_space);
    }
}
