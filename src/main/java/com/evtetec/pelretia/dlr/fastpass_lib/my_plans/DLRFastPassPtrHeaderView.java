/*
 * Pull-to-refresh header for the My Plans screen that lets a refresh go ahead only when the
 * network is reachable, checking fragmentActions' reachability handler at every stage. When
 * online, prepare runs the base header's begin behaviour, begin asks the fragment to reload its
 * plans, and complete runs the base completion and records that a pull has finished. When offline,
 * prepare shows the network banner and ends the refresh after half a second, while begin and
 * complete do nothing.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.fastpassui.pulltorefresh.view.PtrBaseContainer;
import com.evtetec.pelretia.fastpassui.views.FastPassPtrHeaderView;

public class DLRFastPassPtrHeaderView extends FastPassPtrHeaderView {

    /**
     * Source of the reachability handler and of the reload and completion callbacks. It is set
     * only in the constructor.
     */
    DLRFastPassMyPlansFragmentActions fragmentActions;
    /**
     * Stays false until a refresh completes while online, then stays true for the view's life, so
     * the message appears only from the second pull on.
     */
    private boolean hasPulledBefore;

    public DLRFastPassPtrHeaderView(Context context, DLRFastPassMyPlansFragmentActions fragmentActions, Time time) {
        super(context, time);
        this.fragmentActions = fragmentActions;
    }

    @Override
    public void onUIRefreshPrepare(PtrBaseContainer frame) {
        if (fragmentActions.getNetworkReachabilityHandler().hasConnection()) {
            super.onUIRefreshBegin(frame);
            findViewById(R.id.fp_tv_ptr_message).setVisibility(hasPulledBefore ? View.VISIBLE : View.GONE);
        } else {
            fragmentActions.getNetworkReachabilityHandler().showNetworkBanner();
            // The completion is posted to the main looper after 500 ms, so the container still
            // leaves its refreshing state even though no reload was started.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentActions.declarePTRcomplete();
                }
            }, Long.valueOf("500"));
        }
    }

    @Override
    public void onUIRefreshBegin(PtrBaseContainer frame) {
        if (fragmentActions.getNetworkReachabilityHandler().hasConnection()) {
            fragmentActions.updatePlansFromPTR();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrBaseContainer frame) {
        if (fragmentActions.getNetworkReachabilityHandler().hasConnection()) {
            super.onUIRefreshComplete(frame);
            hasPulledBefore = true;
        }
    }

}
