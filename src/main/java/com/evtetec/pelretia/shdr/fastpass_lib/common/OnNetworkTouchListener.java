/*
 * A touch listener base that consults network state before running subclass logic. On construction
 * it asks the application's SHDR fast pass UI component to inject the monitor and reachability
 * manager. onTouch then swallows every event and shows the network banner while offline. When
 * online, it forwards only ACTION_DOWN to OnNetworkTouch and lets the view keep handling the
 * event.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponentProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public abstract class OnNetworkTouchListener implements View.OnTouchListener {

    @Inject
    NetworkConnectMonitor monitor;

    @Inject
    DLRFastPassNetworkReachabilityManager reachabilityManager;

    /**
     * The flag is per instance and starts false, so the compareAndSet in the constructor succeeds
     * once for each new listener.
     */
    private AtomicBoolean isInject = new AtomicBoolean(false);

    public OnNetworkTouchListener(Context context) {
        if(isInject.compareAndSet(false,true)){
            ((SHDRFastPassUIComponentProvider) context.getApplicationContext()).getSHDRFastPassUIComponent().inject(this);
        }
    }

    public abstract boolean OnNetworkTouch(View v, MotionEvent event);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the event consumed, so the view's own touch handling does not run
        // while there is no connection.
        if (!monitor.hasConnection()) {
            reachabilityManager.showNetworkBanner();
            //if have no network, view all has no onTouch
            return true;
        }
        else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //if have network , doWhat in OnNetworkTouch
            OnNetworkTouch(v, event);
        }
        // Returning false leaves the event unconsumed so the view still processes it normally.
        return false;
    }
}
