/*
 * Blocks touches while there is no connection: it shows the network banner and returns true to
 * consume the event. When online it passes only ACTION_DOWN to OnNetworkTouch and always returns
 * false, so the view still handles the touch normally. The monitor and banner manager are injected
 * in the constructor from the application, which must implement HarmonyUIComponentProvider.
 */
package com.evtetec.pelretia.harmony_ui.create_party.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNetworkReachabilityManager;
import com.evtetec.pelretia.harmony_ui.create_party.common.NetworkConnectMonitor;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * It will check the network connection and show network error banner
 * if there is something wrong with network.
 */
public abstract class OnNetworkTouchListener implements View.OnTouchListener {
    @Inject
    NetworkConnectMonitor monitor;
    @Inject
    HarmonyNetworkReachabilityManager reachabilityManager;
    /**
     * The flag is new for each instance, so the compareAndSet in the constructor always succeeds
     * and injection runs once per listener.
     */
    private AtomicBoolean isInject = new AtomicBoolean(false);

    /**
     * @param context NO NULL
     */
    public OnNetworkTouchListener(Context context) {
        if (isInject.compareAndSet(false, true)) {
            ((HarmonyUIComponentProvider) context.getApplicationContext())
                    .getHarmonyUIComponent().inject(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!monitor.hasConnection()) {
            reachabilityManager.showNetworkBanner();
            return true;
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The boolean from OnNetworkTouch is ignored; the online path returns false either
                // way.
                OnNetworkTouch(v, event);
                return false;
            }
            return false;
        }
    }

    public abstract boolean OnNetworkTouch(View v, MotionEvent event);
}
