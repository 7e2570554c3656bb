/*
 * Turns a scroll listener's hide and show callbacks into drop-down visibility changes on the
 * my-plans fragment actions: onHide hides the drop-down, onShow shows it, and onMoved ignores the
 * scrolled distance.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans;

import android.support.v4.app.FragmentActivity;

import com.evtetec.pelretia.fastpassui.commons.FastPassBaseFragment;
import com.evtetec.pelretia.fastpassui.commons.HidingScrollListener;

class DLRFastPassMyPlansHidingScrollListener extends HidingScrollListener {

    /**
     * Set once in the constructor and called directly by both onHide and onShow.
     */
    private DLRFastPassMyPlansFragmentActions fragmentActions;

    DLRFastPassMyPlansHidingScrollListener(FragmentActivity activity, int printOffset, FastPassBaseFragment.FastPassMainActions actionListener,
                                                  DLRFastPassMyPlansFragmentActions fragmentActions) {
        super(activity, printOffset);
        this.fragmentActions = fragmentActions;
    }

    @Override
    public void onHide() {
       fragmentActions.showDropDown(false);
    }

    @Override
    public void onShow() {

       fragmentActions.showDropDown(true);
    }

    @Override
    public void onMoved(int scrolledDistance) {

    }


}
