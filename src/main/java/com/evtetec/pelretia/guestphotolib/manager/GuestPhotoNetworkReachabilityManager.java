/*
 * Reports connectivity from a ReachabilityMonitor and shows a cancelable network-error banner on
 * the current activity. setActivity must be called first. Until then hasConnection returns false
 * and showNetworkBanner does nothing. The banner is shown after a short delay, and only if no
 * visible fragment with the banner tag is found.
 */
package com.evtetec.pelretia.guestphotolib.manager;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.squareup.otto.Bus;

public class GuestPhotoNetworkReachabilityManager {
    private AppCompatActivity activity;
    private ReachabilityMonitor monitor;
    private ErrorBannerFragment banner;

    /**
     * Registers with the Otto bus at construction, so this object stays referenced by the bus for
     * as long as that registration lasts.
     */
    public GuestPhotoNetworkReachabilityManager(Bus bus, ReachabilityMonitor monitor) {
        this.monitor = monitor;
        bus.register(this);
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * A monitor with no previous event counts as connected. After the first event, only its
     * reachable flag decides the result.
     */
    public boolean hasConnection() {
        if (monitor != null && this.activity != null) {
            return this.monitor.getPreviousEvent() == null || this.monitor.getPreviousEvent().isReachable();
        }
        return false;
    }

    public void showNetworkBanner() {
        if (activity != null && !isNetworkBannerVisible()) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, normally the main thread. The visibility check above runs at
            // call time, not when the 500 ms task fires.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doNetworkBanner();
                }
            }, 500);
        }
    }

    private boolean isNetworkBannerVisible() {
        if (activity == null) return false;
        // Only a fragment that exists under this tag and is currently visible counts as a banner
        // already on screen.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("NO_INTERNET_CONNECTION");
        return fragment != null && fragment.isVisible();
    }

    private void doNetworkBanner() {
        try {
            if (activity != null) {
                Banner.Builder builder = Banner.fromNetworkError(activity).cancelable();
                builder.show();
                // The built banner is kept in a field after show() has already displayed it.
                banner = builder.build();
            }
        } catch (IllegalStateException exception) {
            DLog.e(exception.toString());
        }
    }
}
