/*
 * Hiding scroll listener that forwards each toolbar offset to
 * actionListener.toggleToolbarVisibility. The base class clips that offset to between 0 and the
 * height chosen by addBehavior, and this listener ignores show and hide events.
 */
package com.evtetec.pelretia.myplanlib.views;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment;

public class DLRFastPassRedemptionHidingScrollListener extends HidingScrollListener {

    private MyPlanBaseFragment.MyPlanMainActions actionListener;

    public DLRFastPassRedemptionHidingScrollListener(FragmentActivity context, int addBehavior,
                                                     MyPlanBaseFragment.MyPlanMainActions actionListener) {
        super(context, addBehavior);
        this.actionListener = actionListener;
    }

    @Override
    public void onMoved(int distance) {
        actionListener.toggleToolbarVisibility(distance);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }
}
