/*
 * Carries the message and the loader flag for the item shown where reservations would be, reported
 * to the adapter as view type 2.
 */
package com.evtetec.pelretia.dine.ui.landing.model;

import com.evtetec.pelretia.dine.ui.commons.adapter.DineRecyclerViewType;

import java.io.Serializable;

public class NoReservationsViewDataItem implements DineRecyclerViewType, Serializable {

    private String mMessage;
    /**
     * Read through isLoaderVisible; false until setLoaderVisible is called.
     */
    private boolean mLoaderVisible;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(final String message) {
        mMessage = message;
    }

    public boolean isLoaderVisible() {
        return mLoaderVisible;
    }

    public void setLoaderVisible(boolean loaderVisible) {
        mLoaderVisible = loaderVisible;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
