package com.evtetec.pelretia.dine.ui.view_components;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation that either expands or collapses a view by sliding the view from
 * below itself to revealed or by disapearing below the view;
 */
public class DropDownAnim extends Animation {
	private final View viewToReveal;
	private View scrollableView;
	private final int targetHeight;
	private final int deltaPosition;
	private final int startPosition;
	private final int startPadding;
	private final boolean down;
	private Runnable endListener;

	/**
	 * The start scroll position is captured here, not when the animation starts, so build this
	 * right before starting it. paddingBottom is the scroll view's own bottom padding, which down
	 * clears and up restores.
	 */
	public DropDownAnim(View scrollableView, int targetPosition, View view, int targetHeight, boolean down,
			int paddingBottom) {
		viewToReveal = view;
		this.targetHeight = targetHeight;
		this.down = down;
		this.scrollableView = scrollableView;
		startPosition = scrollableView.getScrollY();
		startPadding = paddingBottom;
		deltaPosition = (targetPosition - startPosition);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		int newHeight;
		int newPadding;
		// Given at construction, so each frame scales the original padding, not the previous
		// frame's value (which is 0 after an expand).
		int oldPadding = startPadding;
		final int newPosition = (int) (startPosition + deltaPosition * interpolatedTime);

		if (down) {
			// Down grows the height from 0 to targetHeight and clears the bottom padding; up does
			// the reverse.
			newHeight = (int) (targetHeight * interpolatedTime);
			newPadding = (int) (oldPadding - oldPadding * interpolatedTime);
		} else {
			newHeight = (int) (targetHeight * (1 - interpolatedTime));
			newPadding = (int) (oldPadding * interpolatedTime);
		}

		scrollableView.setPadding(scrollableView.getPaddingLeft(), scrollableView.getPaddingTop(), scrollableView.getPaddingRight(), newPadding);
		viewToReveal.getLayoutParams().height = newHeight;
		viewToReveal.requestLayout();

		// Post it since the base content of the ScrollView needs to change
		// before we can scroll
		scrollableView.post(new Runnable() {
			@Override
			public void run() {
				scrollableView.scrollTo(0, newPosition);
			}
		});

		// If there is an endListener set, run it after the bottom panel has
		// been expanded or collapsed
		if (endListener != null
				&& (newHeight == targetHeight && down || newHeight == 0 && !down)) {
			viewToReveal.post(endListener);
			endListener = null;
		}
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}

	@Override
	public boolean willChangeBounds() {
		// The height and padding change each frame, so bounds do change.
		return true;
	}

	public void setEndListener(Runnable endListener) {
		this.endListener = endListener;
	}

}
