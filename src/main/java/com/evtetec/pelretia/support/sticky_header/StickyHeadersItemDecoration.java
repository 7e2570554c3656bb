package com.evtetec.pelretia.support.sticky_header;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that keeps the header of the section at the top of the list pinned while its
 * items scroll under it.
 */
public class StickyHeadersItemDecoration extends RecyclerView.ItemDecoration {

   private final StickyHeadersAdapter adapter;
   private final HeaderProvider headerProvider;
   private final HeaderRenderer renderer;
   private final HeaderPositionCalculator headerPositionCalculator;

   public StickyHeadersItemDecoration(StickyHeadersAdapter adapter) {
      this(adapter, new HeaderRenderer(), new HeaderProvider(adapter));
   }

   private StickyHeadersItemDecoration(StickyHeadersAdapter adapter, HeaderRenderer renderer,
         HeaderProvider headerProvider) {
      this.adapter = adapter;
      this.renderer = renderer;
      this.headerProvider = headerProvider;
      this.headerPositionCalculator = new HeaderPositionCalculator(adapter, headerProvider);
   }

   /**
    * A view laid over the top of the list; headers are pinned under its bottom edge.
    */
   public void setTopView(View topView) {
      headerPositionCalculator.setTopView(topView);
   }

   public void setTopViewOffset(int topViewOffset) {
      headerPositionCalculator.setTopViewOffset(topViewOffset);
   }

   /**
    * Drops the pinned header views so they are built again from the adapter's current data.
    */
   public void invalidateHeaders() {
      headerProvider.invalidate();
   }

   @Override
   public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
      super.onDrawOver(canvas, parent, state);
      if (parent.getChildCount() <= 0 || adapter.getItemCount() <= 0) {
         return;
      }
      for (int i = 0; i < parent.getChildCount(); i++) {
         View itemView = parent.getChildAt(i);
         int position = parent.getChildAdapterPosition(itemView);
         if (position == RecyclerView.NO_POSITION
               || !headerPositionCalculator.hasStickyHeader(parent, itemView, position)) {
            continue;
         }
         View header = headerProvider.getHeader(parent, position);
         if (header != null) {
            Rect bounds = headerPositionCalculator.getHeaderBounds(parent, header, itemView, position);
            renderer.drawHeader(parent, canvas, header, bounds);
         }
         break;
      }
   }
}
