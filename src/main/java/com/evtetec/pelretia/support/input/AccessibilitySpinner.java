package com.evtetec.pelretia.support.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Spinner;

/**
 * Spinner whose accessibility class name is the simple name of its runtime class, so a subclass
 * reports its own name instead of Spinner.
 */
public class AccessibilitySpinner extends Spinner {

	
	/**
	 * Constructor for programatic instantiation.
	 * @param context parent activity context
	 */
	public AccessibilitySpinner(final Context context) {
		super(context);
	}
	
	/**
	 * Construct with attributes. Should be called indirectly when using standard XML
	 * instantiation
	 * 
	 * @param context parent activity context
	 * @param attrs xml attributes specified in view declaration
	 */
	public AccessibilitySpinner(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Current constructor passes all parameters up to superclass
	 * 
	 * @param context parent activity context
	 * @param attrs xml attributes specified in view declaration
	 * @param defStyle any style defined in XML
	 */
	public AccessibilitySpinner(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		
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
		// Copies the overridden class name onto the node so the node reports the same name that
		// getAccessibilityClassName returns.
		node.setClassName(getAccessibilityClassName());
		return node;
	}	
}
