package com.evtetec.pelretia.dlr.fastpass_lib.common.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.sticky_header.HeaderPositionCalculator;
import com.evtetec.pelretia.support.sticky_header.HeaderProvider;
import com.evtetec.pelretia.support.sticky_header.HeaderRenderer;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersAdapter;

/**
 * Item decoration that draws sticky headers over a RecyclerView, skipping them while the top view
 * still covers the first header.
 */
public class SHDRStickyHeadersItemDecoration extends RecyclerView.ItemDecoration {

  private final StickyHeadersAdapter mAdapter;
  private final HeaderPositionCalculator mHeaderPositionCalculator;
  private final HeaderRenderer mRenderer;
  private final HeaderProvider mHeaderProvider;
  /**
   * True when the previous pass drew a header. It lets headers keep drawing while the list
   * animates.
   */
  public boolean isLastDrawHeader = false;
  private View topView;

  public SHDRStickyHeadersItemDecoration(StickyHeadersAdapter adapter) {
    this(adapter, new HeaderRenderer(), new HeaderProvider(adapter));
  }

  public SHDRStickyHeadersItemDecoration(StickyHeadersAdapter adapter, HeaderRenderer renderer, HeaderProvider headerProvider) {
    //Header Position Calculator depends on two views(provider and adapter) to work,
    //so managing it in a way where it would always have a provider with the same adapter
    this(adapter, renderer, headerProvider, new HeaderPositionCalculator(adapter, headerProvider));
  }

  private SHDRStickyHeadersItemDecoration(StickyHeadersAdapter adapter, HeaderRenderer renderer,
                                          HeaderProvider headerProvider, HeaderPositionCalculator headerPositionCalculator) {
    mAdapter = adapter;
    mHeaderProvider = headerProvider;
    mRenderer = renderer;
    mHeaderPositionCalculator = headerPositionCalculator;
  }

  /**
   * Must be called before any pass that finds a sticky header, since
   * isTopViewObscuredFirstViewHeader reads topView. The calculator gets the same view, so both
   * measure against it.
   */
  public void setTopView(View topView) {
    this.topView = topView;
    mHeaderPositionCalculator.setTopView(topView);
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent,
                         RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    if (parent.getChildCount() <= 0 || mAdapter.getItemCount() <= 0)
      return;

    // NOTE: do nothing if list determine that animation is in progress (child change position etc.)
    if (parent.isAnimating() && !isLastDrawHeader)
      return;
    // Reset on every pass and set again only when a header is drawn, so a pass without one stops
    // drawing during the next animation.
    isLastDrawHeader = false;
    final int childCount = parent.getChildCount();
    for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
      final View child = parent.getChildAt(layoutPos);
      final int adapterPos = parent.getChildAdapterPosition(child);
      if (adapterPos != RecyclerView.NO_POSITION && mHeaderPositionCalculator.hasStickyHeader(parent, child, adapterPos)) {
        // The check ignores child, so when it holds, every header in this pass is skipped.
        if (isTopViewObscuredFirstViewHeader(parent))
          continue;
        final View headerView = mHeaderProvider.getHeader(parent, adapterPos);
        if (headerView != null) {
          final Rect headerBounds = mHeaderPositionCalculator.getHeaderBounds(parent, headerView, child, adapterPos);
          mRenderer.drawHeader(parent, c, headerView, headerBounds);
          isLastDrawHeader = true;
        }
      }
    }
  }

  /**
   * True when the first child with non-zero height (child 0 if none) has no adapter position. Also
   * true when it is a header whose adapter position equals its layout index and the top view's
   * bottom is no more than 16 px below that child's top.
   */
  private boolean isTopViewObscuredFirstViewHeader(RecyclerView parent) {

    int firstDrawableViewPosition = 0;
    for (int i = 0; i < parent.getChildCount(); i++) {
      int height = parent.getChildAt(i).getHeight();
      if (height > 0) {
        // first child with a non-zero height, falls back to the first child
        firstDrawableViewPosition = i;
        break;
      }
    }
    final View firstView = parent.getChildAt(firstDrawableViewPosition);
    final int adapterPos = parent.getChildAdapterPosition(firstView);
    int topViewRelativeTopBarBottom = (int) (topView.getY() + topView.getHeight());
    // && binds tighter than ||, so NO_POSITION alone makes this true.
    return adapterPos == RecyclerView.NO_POSITION || mAdapter.isHeader(adapterPos) && firstDrawableViewPosition == adapterPos && topViewRelativeTopBarBottom <= firstView.getY() + 16.0F;
  }

}
