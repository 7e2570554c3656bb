/*
 * Passes each scroll movement's distance to the main actions' toggleToolbarVisibility. The hide
 * and show callbacks are left empty, so toolbar visibility depends only on onMoved.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption;

import android.support.v4.app.FragmentActivity;

import com.evtetec.pelretia.fastpassui.commons.FastPassBaseFragment;
import com.evtetec.pelretia.fastpassui.commons.HidingScrollListener;

class DLRFastPassRedemptionHidingScrollListener extends HidingScrollListener {

    private FastPassBaseFragment.FastPassMainActions actionListener;

    DLRFastPassRedemptionHidingScrollListener(final FragmentActivity activity,
                                              final int toolbarHeight,
                                              final FastPassBaseFragment.FastPassMainActions actionListener) {
        // The activity and toolbar height go to HidingScrollListener; only the action listener is
        // kept here.
        super(activity, toolbarHeight);
        this.actionListener = actionListener;
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onMoved(final int distance) {
        // The distance is forwarded unchanged, so the action listener alone decides how much of
        // the toolbar to show.
        actionListener.toggleToolbarVisibility(distance);
    }
}
