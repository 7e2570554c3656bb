/*
 * Watches whether the service behind the environment's base URL can be reached, and posts a
 * NetworkReachabilityEvent on the bus when the answer changes. startMonitor registers a
 * connectivity broadcast receiver and starts a timer that runs EmitTask at once and then every 30
 * s. Broadcast callbacks update the connected flag and the latest change event. Each timer run
 * probes the host only while connected. It then hands the result to the main looper, which posts
 * it only if reachability differs from the previous event or a forced refresh is pending.
 * stopMonitor undoes both registrations, and the monitor can be started again afterwards.
 */
package com.evtetec.pelretia.commons.monitor;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.evtetec.pelretia.commons.CommonsEnvironment;
import com.evtetec.pelretia.commons.broadcastreceiver.NetworkBroadcastReceiver;
import com.evtetec.pelretia.commons.broadcastreceiver.NetworkBroadcastReceiver.NetworkBroadcastListener;
import com.evtetec.pelretia.commons.broadcastreceiver.NetworkBroadcastReceiver.NetworkChangedEvent;
import com.squareup.otto.Bus;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Monitor to check if the service is reachable now
 */
@Singleton
public class ReachabilityMonitor implements NetworkBroadcastListener {

    /**
     * Snapshot of one reachability check, paired with the connectivity change that was known when
     * it was built; lastEventTime is taken from SystemClock.elapsedRealtime(), which counts from
     * boot and is not affected by wall-clock changes.
     */
    public class NetworkReachabilityEvent {

        private final long lastEventTime;

        private final NetworkChangedEvent networkChangedEvent;
        private final boolean reachable;

        NetworkReachabilityEvent(boolean reachable, NetworkChangedEvent networkChangedEvent) {
            lastEventTime = SystemClock.elapsedRealtime();

            this.reachable = reachable;
            this.networkChangedEvent = networkChangedEvent;
        }

        public boolean isReachable() {
            return reachable;
        }

        public NetworkChangedEvent getChangeEvent() {
            return networkChangedEvent;
        }

    }

    // 30 s
    final static int REFRESH_TIME = 30 * 1000;

    /**
     * Keeps repeated start or stop calls from registering or unregistering the receiver more than
     * once.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * Set by forceUpdatePreviousEvent and cleared on the main thread right after the next event is
     * posted.
     */
    private boolean forceRefreshed;

    /**
     * Starts true so the first timer run probes the host even before any connectivity broadcast
     * has arrived.
     */
    private final AtomicBoolean isConnected = new AtomicBoolean(true);

    private Timer timer;

    private final Bus bus;

    /**
     * Last event posted on the bus, or null before the first one; written on the main thread and
     * volatile so other threads read the latest value.
     */
    private volatile NetworkReachabilityEvent previousEvent;

    private final CommonsEnvironment environment;

    private NetworkChangedEvent lastNevNetworkChangedEvent;

    private final NetworkBroadcastReceiver networkBroadcastReceiver;

    private final Context context;

    /**
     * Constructor
     * 
     * @param context
     *            the {@link android.content.Context Context}.
     * @param bus
     *            the {@code Bus}.
     * @param environment
     *            the {@link com.evtetec.pelretia.commons.CommonsEnvironment CommonsEnvironment}.
     */
    @Inject
    public ReachabilityMonitor(Context context, Bus bus, CommonsEnvironment environment) {
        this.bus = bus;
        this.context = context;
        this.environment = environment;
        this.networkBroadcastReceiver = new NetworkBroadcastReceiver(this);
    }

    public void startMonitor() {
        // getAndSet makes a second call a no-op until stopMonitor flips the flag back.
        if (!isRunning.getAndSet(true)) {
            context.registerReceiver(networkBroadcastReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            if (timer == null) {
                timer = new Timer();
                timer.scheduleAtFixedRate(new EmitTask(), 0, REFRESH_TIME);
            }
        }
    }

    public void stopMonitor() {
        // The timer is cancelled and cleared because a cancelled java.util.Timer rejects new
        // tasks; the next startMonitor then builds a fresh one.
        if (isRunning.getAndSet(false)) {
            context.unregisterReceiver(networkBroadcastReceiver);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    @Override
    public void onNetworkChangedEvent(NetworkChangedEvent networkChangedEvent) {
        isConnected.set(networkChangedEvent.hasConnection());
        lastNevNetworkChangedEvent = networkChangedEvent;
    }

    public NetworkChangedEvent getLastNetworkChangedEvent() {
        // With no change seen yet, onReceive is called directly with a null intent; a value comes
        // back only if the receiver reports to onNetworkChangedEvent synchronously, otherwise this
        // still returns null.
        if (lastNevNetworkChangedEvent == null) {
            networkBroadcastReceiver.onReceive(context, null);
        }

        return lastNevNetworkChangedEvent;
    }

    public NetworkReachabilityEvent getPreviousEvent() {
        return previousEvent;
    }

    /**
     * Lets the next reachability event through even when it equals the previous one, and checks
     * now rather than at the next timer run when the monitor is running.
     */
    public void forceUpdatePreviousEvent() {
        forceRefreshed = true;
        // When the monitor is stopped the timer is null, so only the flag is set, and the event
        // from the next start's immediate run goes through.
        if (timer != null) {
            timer.schedule(new EmitTask(), 0);
        }
    }

    private class EmitTask extends TimerTask {

        @Override
        public void run() {
            // When disconnected, the host is not probed and false is reported straight away.
            boolean isReachable = isConnected.get();
            if (isReachable) {
                String environment = ReachabilityMonitor.this.environment.getServiceBaseUrl();
                // The socket connect blocks the timer thread, so a slow host delays later
                // scheduled runs on the same timer.
                isReachable = NetworkUtils.isHostReachable(environment);
            }
            emitEvent(isReachable);
        }
    }

    private void emitEvent(final boolean isReachable) {
        // Building and comparing on the main looper keeps the reads and writes of previousEvent
        // and forceRefreshed on one thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                NetworkReachabilityEvent event = new NetworkReachabilityEvent(isReachable, lastNevNetworkChangedEvent);

                // Only a change passes this check. For example, previous true and new true is
                // dropped unless forced, while true then false is posted. The first event always
                // passes because previousEvent is null.
                if (!forceRefreshed && previousEvent != null && previousEvent.isReachable() == event.isReachable()) {
                    return;
                }

                previousEvent = event;
                forceRefreshed = false;
                bus.post(event);
            }
        });

    }
}
