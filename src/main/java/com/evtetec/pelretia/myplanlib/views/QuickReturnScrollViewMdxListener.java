/*
 * Turns the vertical scroll deltas of a ScrollViewMdx into a toolbar offset kept between 0 and a
 * height derived from the toolbar type, and reports that offset to the subclass through onMoved.
 * The constructor works out the height once, and onScrollChanged then clamps, reports and
 * accumulates on every scroll event.
 */
package com.evtetec.pelretia.myplanlib.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.evtetec.pelretia.myplanlib.R;

public abstract class QuickReturnScrollViewMdxListener implements ScrollViewMdx.OnScrollViewListener {

  public static final int HEADER_PLUS_ARROW = 1;
  public static final int HEADER = 2;
  public static final int ARROW = 3;

  private int mToolbarHeight;
  private int mToolbarOffset = 0;

  /**
   * The height is the action bar size for HEADER, the arrow_down_height dimension for ARROW, or
   * the sum of the two for HEADER_PLUS_ARROW. Any other type leaves the height at 0, so the offset
   * never moves.
   */
  public QuickReturnScrollViewMdxListener(Context ctx, int toolbarType) {

    int toolbarHeight = 0;
    TypedValue tv      = new TypedValue();
    switch (toolbarType) {
      case HEADER_PLUS_ARROW:
        ctx.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        toolbarHeight = TypedValue.complexToDimensionPixelSize(tv.data, ctx.getResources().getDisplayMetrics());
        toolbarHeight += (int) ctx.getResources().getDimension(R.dimen.arrow_down_height);
        break;

      case HEADER:

        ctx.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        toolbarHeight = TypedValue.complexToDimensionPixelSize(tv.data, ctx.getResources().getDisplayMetrics());
        break;
      case ARROW:
        toolbarHeight = (int) ctx.getResources().getDimension(R.dimen.arrow_down_height);
        break;
    }

    mToolbarHeight = toolbarHeight;
  }

  @Override
  public void onScrollChanged(View who, int l, int t, int oldl, int oldt) {
    int diff = t - oldt;

    // The clamp runs before reporting and the accumulation runs after, so onMoved gets the value
    // from the previous event. For example, with a height of 100 and an offset of 90, a diff of 30
    // raises the offset to 120, and the next event clips it to 100 and reports 100.
    clipToolbarOffset();
    onMoved(mToolbarOffset);

    // only accumulate the scroll while the offset can still move in that direction
    if((mToolbarOffset < mToolbarHeight && diff > 0) || (mToolbarOffset > 0 && diff < 0)) {
      mToolbarOffset += diff;
    }
  }

  /**
   * Clamps the toolbar offset between 0 and the toolbar height.
   */
  private void clipToolbarOffset() {
    if(mToolbarOffset > mToolbarHeight) {
      mToolbarOffset = mToolbarHeight;
    } else if(mToolbarOffset < 0) {
      mToolbarOffset = 0;
    }
  }

  public abstract void onMoved(int distance);
  public abstract void onHide();
  public abstract void onShow();
}
