/*
 * Tracks the current activity and shows a no-network error banner on it. hasConnection reads the
 * reachability monitor's last event, but reports false whenever no activity is set.
 * showNetworkBanner checks that no visible fragment tagged NO_INTERNET_CONNECTION exists and then
 * shows the banner after 500 ms. That check runs before the delay, not when the banner is shown.
 * setActivity must be called first, because each path returns early or does nothing while activity
 * is null. The instance registers itself on the bus when constructed.
 */
package com.evtetec.pelretia.harmony_ui.create_party.common;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.squareup.otto.Bus;

/**
* This class handles different modes of reachability.
*/
public class HarmonyNetworkReachabilityManager {
   private AppCompatActivity activity;
    private ReachabilityMonitor monitor;
    private ErrorBannerFragment banner;

    public HarmonyNetworkReachabilityManager(Bus bus, ReachabilityMonitor monitor) {
        this.monitor = monitor;
        bus.register(this);
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public boolean hasConnection() {
        boolean hasConnection = false;
        if (monitor != null && activity != null) {
            // A null previous event means nothing has been reported yet, and it counts as
            // reachable.
            hasConnection = monitor.getPreviousEvent() == null || monitor.getPreviousEvent().isReachable();
        }
        return hasConnection;
    }

    public void showNetworkBanner() {
        if (activity != null && !isNetworkBannerVisible()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doNetworkBanner();
                }
            }, 500);
        }
    }

    private boolean isNetworkBannerVisible() {
        if (activity == null)
            return false;
        // A banner fragment that exists but is not visible does not block showing another one.
        Fragment bannerFragment = activity.getSupportFragmentManager().findFragmentByTag("NO_INTERNET_CONNECTION");
        return bannerFragment != null && bannerFragment.isVisible();
    }

    private void doNetworkBanner() {
        try {
            if (activity != null) {
                final Banner.Builder builder = Banner.fromNetworkError(activity).cancelable();
                builder.show();
                banner = builder.build();
            }
        } catch (IllegalStateException e) {
            DLog.e(e.toString());
        }
    }

}
