package com.evtetec.pelretia.support.widget.pull_to_refresh.handler;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer;

/**
 * This handler add some help methods. such as if the content view can be pulled down to refresh
 * 
 */
public abstract class PtrDefaultHandlerImpl implements PtrHandler {

	/**
	 * Default implement for check can perform pull to refresh
	 * 
	 * @param frame
	 * @param content
	 * @param header
	 * @return
	 */
	public static boolean checkContentCanBePulledDown(PtrBaseContainer frame, View content, View header) {
		// Pull down is allowed only when the content is already at its top.
		return !canChildScrollUp(content);
	}

	public static boolean canChildScrollUp(View mTarget) {
		// canScrollVertically exists from API 14; older lists count as scrolled when past the
		// first item or the first child sits above the top padding.
		if (Build.VERSION.SDK_INT < 14) {
			if (mTarget instanceof AbsListView) {
				final AbsListView absListView = (AbsListView) mTarget;
				return absListView.getChildCount() > 0
						&& (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
								.getTop() < absListView.getPaddingTop());
			} else {
				return mTarget.getScrollY() > 0;
			}
		} else {
			// -1 asks whether the view can still scroll up.
			return mTarget.canScrollVertically(-1);
		}
	}

}
