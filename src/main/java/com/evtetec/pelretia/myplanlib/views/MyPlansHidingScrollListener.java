/*
 * Hiding scroll listener whose move, show and hide callbacks are all empty, so the base class's
 * offset and visibility tracking runs with no visible effect.
 */
package com.evtetec.pelretia.myplanlib.views;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.myplanlib.fragments.MyPlansFragmentActions;

public class MyPlansHidingScrollListener extends HidingScrollListener {

    private MyPlansFragmentActions fragmentActions;

    public MyPlansHidingScrollListener(FragmentActivity context, int addBehavior, MyPlansFragmentActions fragmentActions) {
        super(context, addBehavior);
        this.fragmentActions = fragmentActions;
    }

    @Override
    public void onMoved(int distance) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

}
