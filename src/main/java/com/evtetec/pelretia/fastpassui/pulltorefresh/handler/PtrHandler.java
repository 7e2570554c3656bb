package com.evtetec.pelretia.fastpassui.pulltorefresh.handler;

import android.view.View;

import com.evtetec.pelretia.fastpassui.pulltorefresh.view.PtrBaseContainer;

/**
 * PtrHandler: various operations during pull to refresh.
 */
public interface PtrHandler {

	/**
	 * Check can do refresh or not.
	 */
	boolean checkCanDoRefresh(final PtrBaseContainer frame, final View content, final View header);

	/**
	 * When refresh begin
	 */
	void onRefreshBegin(final PtrBaseContainer frame);
}
