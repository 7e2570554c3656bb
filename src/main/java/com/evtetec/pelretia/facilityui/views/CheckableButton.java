/*
 * A CompoundButton made clickable in each of its three constructors, so a tap toggles its checked
 * state even when the style or XML leaves clicking disabled.
 */
package com.evtetec.pelretia.facilityui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CheckableButton extends CompoundButton {

	public CheckableButton(Context context) {
		super(context);
		setClickable(true);
	}

	public CheckableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public CheckableButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
	}
}
