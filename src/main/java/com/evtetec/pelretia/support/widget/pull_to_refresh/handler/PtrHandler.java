package com.evtetec.pelretia.support.widget.pull_to_refresh.handler;

import android.view.View;

import com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer;

/**
 * This handler class is required for PtrBaseContainer. if you want to achieve the pull the refresh, implement this to
 * decide it the view can be pulled to refresh.
 * 
 */
public interface PtrHandler {

    /**
     * When refresh begin
     *
     * @param frame
     */
    public void onRefreshBegin(final PtrBaseContainer frame);

    /**
     * Check can do refresh or not. For example the content is empty or the first child is in view. </br>
     * If you need scroll to top(refresh) while the child view is scrolling, just return true.
     *
     * @param frame
     * @param content
     * @param header
     * @return
     */
    public boolean checkCanDoRefresh(final PtrBaseContainer frame, final View content, final View header);
}
