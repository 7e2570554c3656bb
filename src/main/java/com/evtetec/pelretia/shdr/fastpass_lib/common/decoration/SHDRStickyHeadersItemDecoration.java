/*
 * Draws sticky section headers over a RecyclerView's children. The adapter decides which positions
 * are headers, HeaderProvider looks each header up, HeaderPositionCalculator places it and
 * HeaderRenderer paints it. Each onDrawOver pass walks the visible children and paints a header
 * for every child the calculator flags, unless the top view already covers the first visible
 * header. setTopView shares the covering view with the calculator and must run before any pass
 * reaches that check, because the view is read without a null check.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.pelretia.support.sticky_header.HeaderPositionCalculator;
import com.evtetec.pelretia.support.sticky_header.HeaderProvider;
import com.evtetec.pelretia.support.sticky_header.HeaderRenderer;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersAdapter;

public class SHDRStickyHeadersItemDecoration extends RecyclerView.ItemDecoration {

  /**
   * Tolerance for the cover check: a top view ending at y 200 still counts as covering a header
   * whose top is at y 190, since 200 <= 190 + 16.
   */
  private static final int FUDGE_PIXELS = 16;

  private final HeaderProvider mHeaderProvider;
  private final HeaderRenderer mRenderer;
  private final HeaderPositionCalculator mHeaderPositionCalculator;
  private final StickyHeadersAdapter mAdapter;
  private View topView;
  /**
   * True when the previous pass drew at least one header, which lets drawing go on during
   * animations so the header does not vanish for a frame.
   */
  public boolean isLastDrawHeader = false;

  public SHDRStickyHeadersItemDecoration(StickyHeadersAdapter adapter) {
    this(adapter, new HeaderRenderer(), new HeaderProvider(adapter));
  }

  public SHDRStickyHeadersItemDecoration(StickyHeadersAdapter adapter, HeaderRenderer renderer, HeaderProvider headerProvider) {
    this(adapter, renderer, headerProvider, new HeaderPositionCalculator(adapter, headerProvider));
  }

  private SHDRStickyHeadersItemDecoration(StickyHeadersAdapter adapter, HeaderRenderer renderer, HeaderProvider headerProvider, HeaderPositionCalculator headerPositionCalculator) {
    mAdapter = adapter;
    mHeaderProvider = headerProvider;
    mRenderer = renderer;
    mHeaderPositionCalculator = headerPositionCalculator;
  }

  public void setTopView(View topView) {
    this.topView = topView;
    mHeaderPositionCalculator.setTopView(topView);
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    if (parent.getChildCount() <= 0 || mAdapter.getItemCount() <= 0) {
      return;
    }
    // avoid sticky header refresh when RecycleView is animating, but draw the last header in order to avoid flash
    if (parent.isAnimating() && !isLastDrawHeader) {
      return;
    }
    // Reset before the loop so the flag reflects only this pass.
    isLastDrawHeader = false;
    for (int i = 0; i < parent.getChildCount(); i++) {
      View itemView = parent.getChildAt(i);
      int adapterPosition = parent.getChildAdapterPosition(itemView);
      if (adapterPosition == RecyclerView.NO_POSITION) {
        continue;
      }
      boolean hasStickyHeader = mHeaderPositionCalculator.hasStickyHeader(parent, itemView, adapterPosition);
      // When the top view sits over the first visible header, no header is drawn for any child in
      // this pass.
      if (hasStickyHeader && !isTopViewObscuredFirstViewHeader(parent)) {
        View header = mHeaderProvider.getHeader(parent, adapterPosition);
        if (header == null) continue;
        Rect bounds = mHeaderPositionCalculator.getHeaderBounds(parent, header, itemView, adapterPosition);
        mRenderer.drawHeader(parent, c, header, bounds);
        isLastDrawHeader = true;
      }
    }
  }

  /**
   * Returns true, suppressing headers, in two cases. The first is when the first child with
   * non-zero height has no adapter position. The second is when that child is a header, its child
   * index equals its adapter position, and its top lies no more than FUDGE_PIXELS above the top
   * view's bottom.
   */
  private boolean isTopViewObscuredFirstViewHeader(RecyclerView parent) {
    // first child with a non-zero height, or the first child if there is none
    int firstVisibleViewIndex = 0;
    for (int i = 0 ; i < parent.getChildCount(); i ++) {
      if (parent.getChildAt(i).getHeight() > 0) {
        firstVisibleViewIndex = i;
        break;
      }
    }
    View firstVisibleView = parent.getChildAt(firstVisibleViewIndex);
    int firstVisibleViewPosition = parent.getChildAdapterPosition(firstVisibleView);
    float tvBottom = topView.getY() + topView.getHeight();

    if (firstVisibleViewPosition == RecyclerView.NO_POSITION) {
      return true;
    }

    if (mAdapter.isHeader(firstVisibleViewPosition)
        && firstVisibleViewPosition == firstVisibleViewIndex
        && (int) tvBottom <= firstVisibleView.getY() + FUDGE_PIXELS) {
      return true;
    }
    return false;
  }
}
