package com.evtetec.pelretia.dine.ui.pulltorefresh.handler;

import android.view.View;

import com.evtetec.pelretia.dine.ui.pulltorefresh.view.PtrBaseContainer;

/**
 * Lets the content be pulled to refresh only while it is scrolled to its top, and only while pull
 * to refresh is enabled (it starts enabled). Subclasses say what a refresh does.
 */
public abstract class PtrDefaultHandlerImpl implements PtrHandler {

    private boolean mPullToRefreshEnabled = true;

    public void setPullToRefreshEnabled(boolean enabled) {
        mPullToRefreshEnabled = enabled;
    }

    @Override
    public boolean checkCanDoRefresh(PtrBaseContainer frame, View content, View header) {
        return mPullToRefreshEnabled && !content.canScrollVertically(-1);
    }
}
