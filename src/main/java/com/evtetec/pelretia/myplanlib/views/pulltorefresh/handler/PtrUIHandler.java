package com.evtetec.pelretia.myplanlib.views.pulltorefresh.handler;

import com.evtetec.pelretia.myplanlib.views.pulltorefresh.indicator.PtrIndicator;
import com.evtetec.pelretia.myplanlib.views.pulltorefresh.view.PtrBaseContainer;

/**
 * Told how the pull-to-refresh header should look as the pull goes on.
 */
public interface PtrUIHandler {

    /**
     * The content is back at the top and the container is ready for the next pull.
     */
    void onUIReset(PtrBaseContainer frame);

    /**
     * The content starts to be pulled down.
     */
    void onUIRefreshPrepare(PtrBaseContainer frame);

    /**
     * The refresh starts.
     */
    void onUIRefreshBegin(PtrBaseContainer frame);

    /**
     * The refresh is over; the header goes back up.
     */
    void onUIRefreshComplete(PtrBaseContainer frame);

    /**
     * The header moved.
     *
     * @param status one of the PtrBaseContainer.PTR_STATUS_ values
     */
    void onUIPositionChange(PtrBaseContainer frame, boolean isUnderTouch, byte status, PtrIndicator indicator);
}
