package com.evtetec.pelretia.support.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.google.common.collect.Lists;

import java.util.ArrayList;

/**
 * Wraps a default scroll view so we have access to touch events and can disable scrolling.
 */
public class CoordinatedScrollView extends ScrollView {

	/**
	 * Defaults to false, so the view ignores every touch until enableTouchEvents(true) is called.
	 */
	private boolean dispatch;
	private boolean isScrollEnabled = true;
	private CoordinatedScrollViewScrollListener coordinatedScrollViewScrollListener;

  private int lastXpoint;
  private int touchSlop;

	/**
	 * This constructor leaves touchSlop at 0, so any horizontal change of one pixel or more counts
	 * as a horizontal move.
	 */
	public CoordinatedScrollView(Context context) {
		super(context);
	}

	public CoordinatedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public CoordinatedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When dispatch is false, super is skipped and the event is reported as unhandled, so
		// touches go to no child.
		return dispatch && super.dispatchTouchEvent(ev);
	}

	public void enableTouchEvents(boolean enable) {
		this.dispatch = enable;
	}

	/**
	 * This causes scrolling to stop but not touch events, we need a different way to disable scroll bars but not disable touch events
	 */
	public void setScrollEnabled(boolean scrollEnabled) {
		this.isScrollEnabled = scrollEnabled;
	}

	@Override
	public ArrayList<View> getFocusables(int direction) {
		// An empty list means no descendant is offered for focus navigation.
		return Lists.newArrayList();
	}

	/**
	 * -----------------------------------------------------
	 * Save state here...
	 */
	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		Parcelable parentState = super.onSaveInstanceState();
		bundle.putParcelable("parentState", parentState);
		// Only the touch switch is saved with the parent state. It is restored under the same key.
		bundle.putBoolean("enableDispatchState", dispatch);
		return bundle;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			dispatch = bundle.getBoolean("enableDispatchState");
			// Anything that isn't a Bundle goes to super unchanged.
			state = bundle.getParcelable("parentState");
		}
		super.onRestoreInstanceState(state);
	}

	/**
	 * Save state here...
	 * -----------------------------------------------------
	 */

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      lastXpoint = (int) ev.getX();
    } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
      int curX = (int) ev.getX();
      // The step is measured from the previous event, not from ACTION_DOWN, so a slow sideways
      // drag can stay under the slop on every step.
      boolean horizontalMove = Math.abs(curX - lastXpoint) > touchSlop;
      lastXpoint = curX;
      // Leave horizontal moves beyond the touch slop to the children
      if (horizontalMove) {
        return false;
      }
    }
    return super.onInterceptTouchEvent(ev);
  }

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (coordinatedScrollViewScrollListener != null) {
			// The listener fires before the reset below, so it is also told about scrolls that are
			// then undone.
			coordinatedScrollViewScrollListener.onScroll();
		}

		if (isScrollEnabled) {
			super.onScrollChanged(l, t, oldl, oldt);
		} else {
			// scrollTo calls onScrollChanged again, and the listener fires a second time for the
			// move back to the origin.
			scrollTo(0, 0);
		}
	}

	public void setCoordinatedScrollViewScrollListener(CoordinatedScrollViewScrollListener coordinatedScrollViewScrollListener) {
		this.coordinatedScrollViewScrollListener = coordinatedScrollViewScrollListener;
	}

	public interface CoordinatedScrollViewScrollListener {
		public void onScroll();
	}

	@Override
	protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
		/*
		 * This prevents autoFocusing the farthest focusable text field and making the ScrollView move to there and focus it. If a user
		 * wants to edit a field they will click the field on and start editing, not rely on it wontedly gaining focus when the screen
		 * scrolls.
		 */
		return true;
	}

}
