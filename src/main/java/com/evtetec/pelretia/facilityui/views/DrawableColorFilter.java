/*
 * Tints a given drawable with one color while the touched view is pressed, and switches it to
 * another color once the press is lifted, cancelled or lands outside.
 */
package com.evtetec.pelretia.facilityui.views;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class DrawableColorFilter implements View.OnTouchListener {

	private Drawable onTouchedDrawable;

	private int defaultColor;
	private int changeColor;

	public DrawableColorFilter(Drawable drawable, int defaultColor, int changeColor) {
		this.onTouchedDrawable = drawable;
		this.defaultColor = defaultColor;
		this.changeColor = changeColor;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
			onTouchedDrawable.setColorFilter(changeColor, PorterDuff.Mode.SRC_ATOP);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE :
			onTouchedDrawable.setColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP);
            break;
		}
		// Returning false leaves the event unconsumed, so the view's own press and click handling
		// still runs after the tint has changed.
		return false;
	}

}
