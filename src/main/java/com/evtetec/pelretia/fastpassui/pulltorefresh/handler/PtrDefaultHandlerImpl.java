package com.evtetec.pelretia.fastpassui.pulltorefresh.handler;

import android.view.View;

import com.evtetec.pelretia.fastpassui.pulltorefresh.view.PtrBaseContainer;

/**
 * A PtrHandler with the usual check of whether the content can be pulled down to refresh.
 */
public abstract class PtrDefaultHandlerImpl implements PtrHandler {

	/**
	 * Pull down is allowed only when the content is already scrolled to its top.
	 */
	public static boolean checkContentCanBePulledDown(PtrBaseContainer frame, View content, View header) {
		return com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrDefaultHandlerImpl
				.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public boolean checkCanDoRefresh(PtrBaseContainer frame, View content, View header) {
		return checkContentCanBePulledDown(frame, content, header);
	}
}
