/*
 * Radio button that makes itself clickable. The one- and two-argument constructors chain down to
 * the three-argument one with null attributes and style 0, and each level calls setClickable(true)
 * after its chained call.
 */
package com.evtetec.pelretia.photopasslib.ui.gallery.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A {@link RadioButton} that is made clickable on construction.
 * 
 */
public class CheckableButton extends RadioButton {

	public CheckableButton(Context context) {
		this(context, null);

		setClickable(true);
	}

	public CheckableButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

		setClickable(true);
	}

	public CheckableButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setClickable(true);
	}
	
}
