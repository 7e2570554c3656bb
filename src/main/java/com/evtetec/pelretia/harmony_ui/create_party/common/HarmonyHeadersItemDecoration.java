/*
 * Draws sticky section headers over a RecyclerView after its children are drawn. onDrawOver walks
 * the visible children and asks the position calculator whether each has a sticky header. If so,
 * it takes the header view from the provider and has the renderer paint it at bounds the
 * calculator computes. The top view given to setTopView is shared with the calculator and is used
 * to skip drawing when the first drawable child is itself a header sitting just below that view.
 * isLastDrawHeader carries state from one pass to the next, so that while items animate, headers
 * keep drawing only if the previous pass drew one.
 */
package com.evtetec.pelretia.harmony_ui.create_party.common;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.sticky_header.HeaderPositionCalculator;
import com.evtetec.pelretia.support.sticky_header.HeaderProvider;
import com.evtetec.pelretia.support.sticky_header.HeaderRenderer;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersAdapter;

/**
 * Sticky headers item decoration that skips drawing headers obscured by the top view.
 */
public class HarmonyHeadersItemDecoration extends RecyclerView.ItemDecoration {

	private final StickyHeadersAdapter mAdapter;
	private final HeaderRenderer mRenderer;
	private final HeaderProvider mHeaderProvider;
	private final HeaderPositionCalculator mHeaderPositionCalculator;

    private View topView;
    /**
     * Set by every pass that gets past the early returns, and read on the next pass to decide
     * whether drawing goes on during item animations.
     */
    public boolean isLastDrawHeader = false;

    public HarmonyHeadersItemDecoration(StickyHeadersAdapter adapter) {
		// The provider is built on the same adapter, and the next constructor builds the position
		// calculator from the adapter and that provider.
		this(adapter, new HeaderRenderer(), new HeaderProvider(adapter));
	}

	public HarmonyHeadersItemDecoration(StickyHeadersAdapter adapter, HeaderRenderer renderer, HeaderProvider headerProvider) {
		this(adapter, renderer, headerProvider, new HeaderPositionCalculator(adapter, headerProvider));
	}

	private HarmonyHeadersItemDecoration(StickyHeadersAdapter adapter, HeaderRenderer renderer, HeaderProvider provider, HeaderPositionCalculator calculator) {
        mAdapter = adapter;
        mHeaderProvider = provider;
        mRenderer = renderer;
        mHeaderPositionCalculator = calculator;
	}

    /**
     * Must be called before any pass that reaches the obscured check, because that check reads
     * topView directly.
     */
    public void setTopView(View topView) {
        this.topView = topView;
        // Giving the calculator the same view keeps header bounds consistent with the obscured
        // check.
        mHeaderPositionCalculator.setTopView(topView);
    }

    @Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(c, parent, state);

        // An empty child list or an empty adapter leaves nothing to draw.
        if (parent.getChildCount() <= 0 || mAdapter.getItemCount() <= 0) {
            return;
        }

        // While animating, only keep drawing if a header was drawn last time
        if (parent.isAnimating() && !isLastDrawHeader)  {
            return;
		}

        // Reset before the loop, so the flag ends true only if this pass draws at least one
        // header.
        isLastDrawHeader = false;

		for (int itemPosition = 0; itemPosition < parent.getChildCount(); itemPosition++) {
			View itemView = parent.getChildAt(itemPosition);

			final int adapterPosition = parent.getChildAdapterPosition(itemView);
			// The obscured check looks only at the first drawable child, so its result is the same
			// for every item in the loop; when it is true, no header is drawn in this pass.
			if (adapterPosition != RecyclerView.NO_POSITION &&
                    mHeaderPositionCalculator.hasStickyHeader(parent, itemView, adapterPosition)
                    && !isTopViewObscuredFirstViewHeader(parent)) {
                View headerView = mHeaderProvider.getHeader(parent, adapterPosition);
                // An item whose header the provider returns as null is skipped and does not set
                // the flag.
                if (headerView != null) {
				    Rect headerBounds = mHeaderPositionCalculator.getHeaderBounds(parent, headerView, itemView, adapterPosition);
				    mRenderer.drawHeader(parent, c, headerView, headerBounds);
                    isLastDrawHeader = true;
                }
			}

		}
	}

    /**
     * This method is to check if the top/header view of screen obscure the header of itemView,
     * using the first child with a height greater than 0.
     *
     * @param parent the parent recyclerview of View
     * @return true if top/header view obscures the header of item view otherwise false.
     */
    private boolean isTopViewObscuredFirstViewHeader(RecyclerView parent) {
        // Stays child 0 when every child has zero height.
        int firstDrawableItemPosition = 0;

        for (int i=0; i < parent.getChildCount(); i++) {
            //Chooses the draw-able view item
            if (parent.getChildAt(i).getHeight() > 0) {
                firstDrawableItemPosition = i;
                break;
            }
        }
        View firstDrawableItemPositionView = parent.getChildAt(firstDrawableItemPosition);
        int adapterPosition = parent.getChildAdapterPosition(firstDrawableItemPositionView);

        // Bottom edge of the top view, truncated to int; for example, y 100.5 and height 50 give
        // 150.
        final int positionY = (int) (topView.getY() + topView.getHeight());
        // True when the first drawable child has no adapter position. It is also true when that
        // child is a header, its adapter position equals its child index, and its top is at most
        // 16 px above the top view's bottom. With a bottom of 150, a child at y 140 passes (150 <=
        // 156), but one at y 130 does not (150 <= 146 fails).
        return (adapterPosition == RecyclerView.NO_POSITION
                || (mAdapter.isHeader(adapterPosition)
                && adapterPosition == firstDrawableItemPosition
                && positionY <= firstDrawableItemPositionView.getY() + 16.0f));
    }
}
