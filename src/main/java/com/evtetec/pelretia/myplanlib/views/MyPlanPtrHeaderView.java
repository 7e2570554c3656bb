/*
 * Pull-to-refresh header that shows when the data was last refreshed and drives the refresh
 * through fragmentActions. On prepare it checks connectivity: when connected it fills the message
 * from lastUpdate and shows it only after one completed pull. When offline it shows the network
 * banner and ends the pull after 500 ms. Begin asks the fragment to update, and complete records a
 * new lastUpdate. Each callback re-checks connectivity on its own, so a connection lost mid-pull
 * skips the later steps.
 */
package com.evtetec.pelretia.myplanlib.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.fragments.MyPlansFragmentActions;
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil;
import com.evtetec.pelretia.myplanlib.views.pulltorefresh.handler.PtrUIHandler;
import com.evtetec.pelretia.myplanlib.views.pulltorefresh.indicator.PtrIndicator;
import com.evtetec.pelretia.myplanlib.views.pulltorefresh.view.PtrBaseContainer;

import java.util.Date;

/**
 * Pull to refresh header for My Plan. Provides the last updated date and time.
 */

public class MyPlanPtrHeaderView extends FrameLayout implements PtrUIHandler {

    private Context context;
    private final Time time;
    private TextView mMessageTextView;
    /**
     * Starts at construction time and advances only on a refresh completed while connected.
     */
    private Date lastUpdate;
    /**
     * False until the first refresh completed while connected, so the first pull shows no
     * timestamp.
     */
    private boolean hasPulledBefore;
    private String onPrepareUpdateMessage;
    private MyPlansFragmentActions fragmentActions;

    public MyPlanPtrHeaderView(Context context, MyPlansFragmentActions fragmentActions, Time time) {
        super(context);
        this.context = context;
        this.time = time;
        this.fragmentActions = fragmentActions;
        initView();
    }

    private void initView() {
        View header = inflate(getContext(), R.layout.myplan_landing_pull_to_refresh_header, null);
        mMessageTextView = (TextView) header.findViewById(R.id.fp_tv_ptr_message);
        addView(header);

        lastUpdate = Time.getNow();
    }

    @Override
    public void onUIReset(PtrBaseContainer frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrBaseContainer frame) {
        if (fragmentActions.getNetworkReachabilityHandler().hasConnection()) {
            // The date and the time of lastUpdate are formatted separately through DateTimeUtil
            // and passed as the two format arguments.
            onPrepareUpdateMessage = String.format(context.getString(R.string.fp_pull_to_refresh_last_updated),
                    DateTimeUtil.INSTANCE.getCardFormattedDate(context,
                            DateTimeUtil.INSTANCE.dateToStrLongDate(lastUpdate), time),
                    DateTimeUtil.INSTANCE.format24Hour(time, DateTimeUtil.INSTANCE.dateToStrLongTime(lastUpdate)));
            mMessageTextView.setText(onPrepareUpdateMessage);
            (findViewById(R.id.fp_tv_ptr_message)).setVisibility(hasPulledBefore ? View.VISIBLE : View.GONE);
        } else {
            fragmentActions.getNetworkReachabilityHandler().showNetworkBanner();
            // Posted to the main looper with a 500 ms delay, so the pull ends after the banner is
            // shown rather than inside this callback.
            new Handler(Looper.getMainLooper()).postDelayed(() -> fragmentActions.onPTRComplete(), 500);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrBaseContainer frame) {
        if(fragmentActions.getNetworkReachabilityHandler().hasConnection()) {
            fragmentActions.updateFromPTR();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrBaseContainer frame) {
        if(fragmentActions.getNetworkReachabilityHandler().hasConnection()) {
            lastUpdate = Time.getNow();
            hasPulledBefore = true;
        }
    }

    @Override
    public void onUIPositionChange(PtrBaseContainer frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
