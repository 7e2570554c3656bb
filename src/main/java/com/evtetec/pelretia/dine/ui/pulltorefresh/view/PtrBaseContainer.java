/*
 * Makes the support container build this package's indicator and accept this package's handler, so
 * code in the dining screens deals only with this package's types. setPtrHandler wraps the handler
 * in an adapter for the support interface, and the adapter hands this container back to it instead
 * of the frame argument.
 */
package com.evtetec.pelretia.dine.ui.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.pelretia.dine.ui.pulltorefresh.handler.PtrHandler;
import com.evtetec.pelretia.dine.ui.pulltorefresh.indicator.PtrIndicator;

/**
 * The pull-to-refresh container under this package's name: {@link com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer},
 * refreshing through this package's {@link PtrHandler}.
 */
public class PtrBaseContainer extends com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer {

    public PtrBaseContainer(Context context) {
        super(context);
    }

    public PtrBaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrBaseContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast in getPtrIndicator relies on the indicator being created here.
     */
    @Override
    protected PtrIndicator createPtrIndicator() {
        return new PtrIndicator();
    }

    @Override
    public PtrIndicator getPtrIndicator() {
        return (PtrIndicator) super.getPtrIndicator();
    }

    public void setPtrHandler(final PtrHandler ptrHandler) {
        // Null clears the handler instead of being wrapped; each call builds a new wrapper that
        // replaces the one set before.
        setPtrHandler(ptrHandler == null ? null : new com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrHandler() {
            @Override
            public void onRefreshBegin(com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer frame) {
                ptrHandler.onRefreshBegin(PtrBaseContainer.this);
            }

            @Override
            public boolean checkCanDoRefresh(com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer frame, View content, View header) {
                return ptrHandler.checkCanDoRefresh(PtrBaseContainer.this, content, header);
            }
        });
    }
}
