/*
 * Linear layout manager whose smooth scrolls run through its own scroller. That scroller snaps the
 * target item to the start edge and takes its speed from the constructor value scaled by screen
 * dpi. It also adds fixed pixel offsets to the computed distances. smoothScrollToPosition asks
 * getSmoothScroller for a new scroller on every call, so a subclass can swap the scroller by
 * overriding that one factory method.
 */
package com.evtetec.pelretia.harmony_ui.create_party.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Extension of {@link LinearLayoutManager} that allows adjusting how the scrolling occurs.
 * 
 */
public class HarmonyCustomLayoutManager extends LinearLayoutManager {

	private final float speedPerPixel;
	private int additionalXScrollToAdd;
	private int additionalYScrollToAdd;
	protected Context context;

	/**
	 * @param speedInMPerMS - The base scroll speed; it is divided by the screen density when scrolling.
	 */
	public HarmonyCustomLayoutManager(Context context, float speedInMPerMS) {
		super(context);
		this.context=context;
		speedPerPixel = speedInMPerMS;
		additionalXScrollToAdd = 0;
		additionalYScrollToAdd = 0;
	}

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
            int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
        // This scroller is started after the base call, and startSmoothScroll stops any scroll
        // already running, so this one is the scroll that proceeds.
        LinearSmoothScroller scroller = getSmoothScroller();
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    protected LinearSmoothScroller getSmoothScroller(){
        return new TopSnappedSmoothScroller(context);
    }


	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try{
			// An IndexOutOfBoundsException from the base layout pass is caught and dropped here,
			// so it never reaches the caller.
			super.onLayoutChildren(recycler, state);
		}catch(IndexOutOfBoundsException e){

		}
	}

	protected class TopSnappedSmoothScroller extends LinearSmoothScroller {

		public TopSnappedSmoothScroller(Context context) {
			super(context);
		}

		@Override
		public PointF computeScrollVectorForPosition(int targetPosition) {
			PointF pointF = null;

			if (getChildCount() != 0){
				int firstChildPos = getPosition(getChildAt(0));
				// Only the first attached child is checked: a target before it scrolls back (-1),
				// anything else scrolls forward (+1). Example: first child at position 5, target 2
				// gives -1; target 9 gives +1.
				final int direction = (targetPosition < firstChildPos) ? -1 : 1;

				final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
				if (linearLayoutManager.getOrientation() == HORIZONTAL) {
					pointF = new PointF(direction, 0);
				}
				else {
					pointF = new PointF(0, direction);
				}
			}
			// Stays null when no children are attached, since there is then no reference position
			// to compare the target against.
			return pointF;
		}

		@Override
		protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
			// LinearSmoothScroller reads this as milliseconds per pixel, so a larger constructor
			// value means a slower scroll. Example: 25 on a 480 dpi screen gives about 0.052 ms
			// per pixel, so 1000 px takes about 53 ms.
			return speedPerPixel/displayMetrics.densityDpi;
		}

		@Override
		public int calculateDxToMakeVisible(View view, int snapPreference) {

			// The extra X offset is added on top of the distance needed to align the view,
			// shifting where it lands relative to the snap point.
			return super.calculateDxToMakeVisible(view, snapPreference) + additionalXScrollToAdd;
		}

		@Override
		public int calculateDyToMakeVisible(View view, int snapPreference) {
			// Same as the X case, using the Y offset.
			return super.calculateDyToMakeVisible(view, snapPreference) + additionalYScrollToAdd;
		}

		@Override
		protected int getHorizontalSnapPreference() {
			// SNAP_TO_START aligns the target's leading edge with the list's start; the vertical
			// preference below does the same on the other axis.
			return SNAP_TO_START;
		}

		@Override
		protected int getVerticalSnapPreference() {
			return SNAP_TO_START;
		}

	}
}
