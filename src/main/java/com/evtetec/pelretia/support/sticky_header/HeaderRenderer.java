package com.evtetec.pelretia.support.sticky_header;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws pinned header views over a RecyclerView.
 */
public class HeaderRenderer {

   /**
    * Draws the header at the bounds, clipped to the list's area inside its padding.
    */
   public void drawHeader(RecyclerView recyclerView, Canvas canvas, View header, Rect bounds) {
      canvas.save();
      if (recyclerView.getClipToPadding()) {
         canvas.clipRect(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
               recyclerView.getWidth() - recyclerView.getPaddingRight(),
               recyclerView.getHeight() - recyclerView.getPaddingBottom());
      }
      canvas.translate(bounds.left, bounds.top);
      header.draw(canvas);
      canvas.restore();
   }

   /**
    * Draws an item of a stack at the bounds, turned by the given degrees around its centre.
    */
   public void drawStack(Canvas canvas, View item, Rect bounds, float rotationDegrees) {
      canvas.save();
      canvas.translate(bounds.left, bounds.top);
      canvas.rotate(rotationDegrees, item.getWidth() / 2f, item.getHeight() / 2f);
      item.draw(canvas);
      canvas.restore();
   }
}
