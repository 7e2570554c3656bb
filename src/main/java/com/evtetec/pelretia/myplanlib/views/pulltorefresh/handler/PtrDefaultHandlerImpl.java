/*
 * Static helpers decide when pull-to-refresh may start, which is only when the content cannot
 * scroll further toward its top. Both PtrHandler methods are left to subclasses.
 */
package com.evtetec.pelretia.myplanlib.views.pulltorefresh.handler;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import com.evtetec.pelretia.myplanlib.views.pulltorefresh.view.PtrBaseContainer;

/**
 * Default implementations of the PullToRefresh Handler.
 */
public abstract class PtrDefaultHandlerImpl implements PtrHandler {

	/**
	 * Verify if the Child View can scroll Up.
	 */
	public static boolean canChildScrollUp(View view) {
		// Below API 14 a list counts as scrolled if its first visible item is past index 0 or its
		// first child's top sits above the top padding; other views use scrollY.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (view instanceof AbsListView) {
				final AbsListView absListView = (AbsListView) view;
				return absListView.getChildCount() > 0
				        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView
						        .getPaddingTop());
			} else {
				return view.getScrollY() > 0;
			}
		} else {
			return view.canScrollVertically(-1);
		}
	}

	public static boolean checkContentCanBePulledDown(PtrBaseContainer frame, View content, View header) {
		return !canChildScrollUp(content);
	}
}
