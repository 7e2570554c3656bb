package com.evtetec.pelretia.myplanlib.views.pulltorefresh.handler;

import android.view.View;

import com.evtetec.pelretia.myplanlib.views.pulltorefresh.view.PtrBaseContainer;

/**
 * checkCanDoRefresh decides whether a pull may start refreshing; onRefreshBegin is called when a
 * refresh starts.
 */
public interface PtrHandler {

	/**
	 * check is possible to start to refresh.
	 *
	 * For example: you can only start refresh when the listview is scrolled to top:
	 *
	 * <code>
	 *
	 * public boolean canStartRefresh(PtrBaseContainer frame, View content, View header) {
	 * return canChildScrollUp(mListView);
	 * }
	 *
	 * </code>
	 *
	 * @param content the content view, the only child of the PtrContainer
	 * @param header The header view, show these when pull down and has not been released.
	 */
	boolean checkCanDoRefresh(PtrBaseContainer frame, View content, View header);

	/**
	 * When refresh begin
	 *
	 */
	void onRefreshBegin(PtrBaseContainer frame);


}
