/*
 * Two callbacks for a pull-to-refresh container: one asks whether a refresh may start, the other
 * runs when it begins.
 */
package com.evtetec.pelretia.dine.ui.pulltorefresh.handler;

import android.view.View;

import com.evtetec.pelretia.dine.ui.pulltorefresh.view.PtrBaseContainer;

public interface PtrHandler {

  public boolean checkCanDoRefresh(final PtrBaseContainer frame, final View content, final View header);

  public void onRefreshBegin(final PtrBaseContainer frame);
}
