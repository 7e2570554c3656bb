/*
 * Tracks whether the network is reachable, using the monitor's last event, and shows a cancelable
 * network-error banner on the current activity. The instance registers itself on the event bus
 * when it is constructed. setActivity must be called before hasConnection can return true or any
 * banner can appear.
 */
package com.evtetec.pelretia.myplanlib.utils;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.squareup.otto.Bus;

public class MyPlanNetworkReachabilityManager {

    private ReachabilityMonitor monitor;
    private AppCompatActivity activity;
    private ErrorBannerFragment banner;

    public MyPlanNetworkReachabilityManager(Bus bus, ReachabilityMonitor monitor) {
        this.monitor = monitor;
        bus.register(this);
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * True when the monitor has no event yet or its last event is reachable; a missing monitor or
     * activity gives false.
     */
    public boolean hasConnection() {
        return monitor != null && activity != null &&
                (monitor.getPreviousEvent() == null ||
                        monitor.getPreviousEvent().isReachable());
    }

    public void showNetworkBanner() {
        // see if the banner is currently visible
        if (activity != null && !isNetworkBannerVisible()) {

            // Handler() binds to the calling thread's looper, so this must run on a looper thread.
            // Visibility is checked now and not again when the task runs 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doNetworkBanner();
                }
            }, 500);
        }
    }


    private boolean isNetworkBannerVisible() {
        if (activity == null) {
            return false;
        }
        // A fragment with this tag that is not visible does not count as showing.
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag("NO_INTERNET_CONNECTION");
        return (fragment != null && fragment.isVisible());
    }

    private void doNetworkBanner() {
        try {
            if (activity != null) {
                Banner.Builder builder = Banner.fromNetworkError(activity).cancelable();
                builder.show();
                banner = builder.build();
            }
        } catch (IllegalStateException e) {
            DLog.e(e.toString());
        }
    }
}
