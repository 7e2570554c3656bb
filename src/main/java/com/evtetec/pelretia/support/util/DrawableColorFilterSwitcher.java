/*
 * Tints one fixed drawable while any view it listens to is pressed. The drawable is the one given
 * to the constructor, not the touched view. The colours are colour ints applied directly. SRC_ATOP
 * recolours only the drawable's opaque pixels, and returning false lets the view handle the touch
 * too.
 */
package com.evtetec.pelretia.support.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Util class that change color fill to drawables.
 */
public class DrawableColorFilterSwitcher implements View.OnTouchListener {

   private Drawable onTouchedDrawable;
   private int defaultColor;
   private int changeColor;

   public DrawableColorFilterSwitcher(Drawable onTouchedDrawable, int defaultColor, int changeColor) {
      this.onTouchedDrawable = onTouchedDrawable;
      this.defaultColor = defaultColor;
      this.changeColor = changeColor;
   }

   @Override
   public boolean onTouch(View view, MotionEvent motionEvent) {
      // ACTION_DOWN applies changeColor, and release, cancel or outside restore defaultColor, so
      // the tint lasts only while the finger is down.
      switch(motionEvent.getAction()) {
         case MotionEvent.ACTION_DOWN:
            onTouchedDrawable.setColorFilter(changeColor, PorterDuff.Mode.SRC_ATOP);
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
         case MotionEvent.ACTION_OUTSIDE:
            onTouchedDrawable.setColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP);
      }
      return false;
   }
}
