/*
 * Implementations write only the five methods that take this package's container and indicator.
 * The default methods override the support library's callbacks and cast their arguments down, so a
 * caller holding the base interface type reaches those methods. A frame or indicator of any other
 * class fails the cast with a ClassCastException.
 */
package com.evtetec.pelretia.myplanlib.views.pulltorefresh.handler;

import com.evtetec.pelretia.myplanlib.views.pulltorefresh.indicator.PtrIndicator;
import com.evtetec.pelretia.myplanlib.views.pulltorefresh.view.PtrBaseContainer;

/**
 * Told how the pull-to-refresh header should look as the pull goes on, with this package's
 * container and indicator: the container of {@link com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrUIHandler} under this package's
 * name passes each call on.
 */
public interface PtrUIHandler extends com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrUIHandler {

    void onUIReset(PtrBaseContainer frame);

    void onUIRefreshPrepare(PtrBaseContainer frame);

    void onUIRefreshBegin(PtrBaseContainer frame);

    void onUIRefreshComplete(PtrBaseContainer frame);

    /**
     * @param status one of the PtrBaseContainer.PTR_STATUS_ values
     */
    void onUIPositionChange(PtrBaseContainer frame, boolean isUnderTouch, byte status, PtrIndicator indicator);

    /**
     * The cast picks the overload above; without it this call would resolve to this default method
     * itself and recurse.
     */
    @Override
    default void onUIReset(com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer frame) {
        onUIReset((PtrBaseContainer) frame);
    }

    @Override
    default void onUIRefreshPrepare(com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer frame) {
        onUIRefreshPrepare((PtrBaseContainer) frame);
    }

    @Override
    default void onUIRefreshBegin(com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer frame) {
        onUIRefreshBegin((PtrBaseContainer) frame);
    }

    @Override
    default void onUIRefreshComplete(com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer frame) {
        onUIRefreshComplete((PtrBaseContainer) frame);
    }

    @Override
    default void onUIPositionChange(com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer frame, boolean isUnderTouch, byte status,
            com.evtetec.pelretia.support.widget.pull_to_refresh.indicator.PtrIndicator indicator) {
        // Both casts are needed to reach this package's overload; the status passes through
        // unchanged.
        onUIPositionChange((PtrBaseContainer) frame, isUnderTouch, status, (PtrIndicator) indicator);
    }
}
