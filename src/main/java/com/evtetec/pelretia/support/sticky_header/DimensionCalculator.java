/*
 * Reads a view's four layout margins into a Rect, for callers that need a view's full extent
 * including its spacing.
 */
package com.evtetec.pelretia.support.sticky_header;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Utility class for finding view dimensions
 */
public class DimensionCalculator {

   public static Rect getMargins(View view) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
         return getMarginRect((ViewGroup.MarginLayoutParams)layoutParams);
      } else {
         // Layout params that are not margin params, or null params (instanceof is false for
         // null), give a Rect with all four margins 0.
         return new Rect();
      }
   }

   private static Rect getMarginRect(ViewGroup.MarginLayoutParams layoutParams) {
      Rect margins = new Rect();
      margins.left = layoutParams.leftMargin;
      margins.top = layoutParams.topMargin;
      margins.right = layoutParams.rightMargin;
      margins.bottom = layoutParams.bottomMargin;
      return margins;
   }
}
