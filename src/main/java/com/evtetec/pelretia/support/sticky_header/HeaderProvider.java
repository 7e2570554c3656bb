package com.evtetec.pelretia.support.sticky_header;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates, binds and lays out the pinned copy of each section header, keeping one per header
 * position until {@link #invalidate()}.
 */
public class HeaderProvider {

   private final StickyHeadersAdapter adapter;
   private final SparseArray<View> headerViews = new SparseArray<>();

   public HeaderProvider(StickyHeadersAdapter adapter) {
      this.adapter = adapter;
   }

   /**
    * The position of the header of the section holding the item: the item itself if it is a
    * header, else the nearest header before it; -1 if none comes before it.
    */
   public int getHeaderPosition(int itemPosition) {
      for (int i = Math.min(itemPosition, adapter.getItemCount() - 1); i >= 0; i--) {
         if (adapter.isHeader(i)) {
            return i;
         }
      }
      return -1;
   }

   /**
    * The pinned header view for the section of the item, or null if the item is in no section.
    */
   @SuppressWarnings("unchecked")
   public View getHeader(RecyclerView parent, int position) {
      int headerPosition = getHeaderPosition(position);
      if (headerPosition < 0) {
         return null;
      }
      View header = headerViews.get(headerPosition);
      if (header == null) {
         int headerType = adapter.getHeaderType(headerPosition);
         RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent, headerType);
         adapter.onBindStickyHeaderViewHolder(holder, headerType);
         header = holder.itemView;
         if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT));
         }
         int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
         int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
         int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
               parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
         int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
               parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
         header.measure(childWidth, childHeight);
         header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
         headerViews.put(headerPosition, header);
      }
      return header;
   }

   public void invalidate() {
      headerViews.clear();
   }
}
