package com.evtetec.pelretia.support.sticky_header;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Decides which item gets a pinned header and where the header is drawn: at the top of the list,
 * or under the top view when one covers the list, pushed up by the next section's header as it
 * arrives.
 */
public class HeaderPositionCalculator {

   private final StickyHeadersAdapter adapter;
   private final HeaderProvider headerProvider;
   private View topView;
   private int topViewOffset;

   public HeaderPositionCalculator(StickyHeadersAdapter adapter, HeaderProvider headerProvider) {
      this.adapter = adapter;
      this.headerProvider = headerProvider;
   }

   public void setTopView(View topView) {
      this.topView = topView;
   }

   /**
    * Pixels by which the pinned header overlaps the bottom of the top view.
    */
   public void setTopViewOffset(int topViewOffset) {
      this.topViewOffset = topViewOffset;
   }

   /**
    * The line, in the list's coordinates, under which headers are pinned.
    */
   public int getStickyTop(RecyclerView parent) {
      int top = parent.getPaddingTop();
      if (topView != null) {
         int topViewBottom = (int) (topView.getY() + topView.getHeight() - parent.getY()) - topViewOffset;
         top = Math.max(top, topViewBottom);
      }
      return top;
   }

   /**
    * True for the item crossing the sticky line, when it belongs to a section.
    */
   public boolean hasStickyHeader(RecyclerView parent, View itemView, int position) {
      int stickyTop = getStickyTop(parent);
      int top = itemView.getTop() - DimensionCalculator.getMargins(itemView).top;
      int bottom = itemView.getBottom() + DimensionCalculator.getMargins(itemView).bottom;
      return top <= stickyTop && bottom > stickyTop && headerProvider.getHeaderPosition(position) >= 0;
   }

   /**
    * Where the pinned header of the item is drawn. The first header of a later section below it
    * pushes it up, leaving the adapter's next header offset between the two.
    */
   public Rect getHeaderBounds(RecyclerView parent, View header, View itemView, int position) {
      int left = parent.getPaddingLeft();
      int top = getStickyTop(parent);
      int headerPosition = headerProvider.getHeaderPosition(position);
      for (int i = 0; i < parent.getChildCount(); i++) {
         View child = parent.getChildAt(i);
         int childPosition = parent.getChildAdapterPosition(child);
         if (childPosition == RecyclerView.NO_POSITION || childPosition <= headerPosition
               || !adapter.isHeader(childPosition) || child.getTop() <= top) {
            continue;
         }
         int limit = child.getTop() - DimensionCalculator.getMargins(child).top - adapter.getNextHeaderOffset()
               - header.getHeight();
         top = Math.min(top, limit);
         break;
      }
      return new Rect(left, top, left + header.getWidth(), top + header.getHeight());
   }
}
