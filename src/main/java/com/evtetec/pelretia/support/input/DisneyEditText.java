package com.evtetec.pelretia.support.input;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

/**
 * EditText whose accessibility class name is the simple name of its runtime class, so subclasses
 * report their own name.
 */
public class DisneyEditText extends EditText {

	public DisneyEditText(final Context context) {
		super(context);
	}

	/**
	 * Reports the simple name of this view's runtime class to accessibility
	 * services.
	 */
	@Override
	public CharSequence getAccessibilityClassName() {
		return this.getClass().getSimpleName();
	}

	/**
	 * Uses the accessibility class name as the class name of the node.
	 */
	@Override
	public AccessibilityNodeInfo createAccessibilityNodeInfo() {
		final AccessibilityNodeInfo node = super.createAccessibilityNodeInfo();
		node.setClassName(getAccessibilityClassName());
		return node;
	}
}
