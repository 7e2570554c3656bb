/*
 * Tracks network reachability through a ReachabilityMonitor and shows a cancelable network-error
 * banner on the current activity. setActivity must be called before either check can succeed. The
 * banner is shown after a short delay, and only when one tagged as the no-connection banner is not
 * already visible.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.squareup.otto.Bus;

public class DLRFastPassNetworkReachabilityManager {
    private ReachabilityMonitor monitor;
    private ErrorBannerFragment banner;
    private AppCompatActivity activity;

    public DLRFastPassNetworkReachabilityManager(Bus bus, ReachabilityMonitor monitor) {
        this.monitor = monitor;
        // Registers this instance on the Otto bus as soon as it is constructed.
        bus.register(this);
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public boolean hasConnection() {
        // With no monitor or no activity set, the connection is reported as absent.
        if (monitor == null || activity == null) {
            return false;
        }
        // If the monitor has no previous event yet, a connection is assumed.
        return monitor.getPreviousEvent() == null || monitor.getPreviousEvent().isReachable();
    }

    public void showNetworkBanner() {
        if (activity != null && !isNetworkBannerVisible()) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread. The banner is posted 500 ms later.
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

        // Visibility is judged only by a fragment with this tag being found and visible.
        Fragment banner = activity.getSupportFragmentManager().findFragmentByTag("NO_INTERNET_CONNECTION");
        return banner != null && banner.isVisible();
    }

    private void doNetworkBanner() {
        // IllegalStateException from showing the banner, for example after the activity's state is
        // saved, is logged and the banner is skipped.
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
