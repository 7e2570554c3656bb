/*
 * Refreshes MyPlans data on a timer driven by an Android Handler and an Otto bus. startUpdates
 * records the start time, posts the runnable to run after INTERVAL and subscribes to result
 * events; stopUpdates cancels the pending run and unsubscribes. When the runnable fires, it
 * requests an update only if INTERVAL has passed since lastCalled; otherwise it reposts itself for
 * the remaining time. Each result event sets the next run: after a failure it retries after
 * RETRY_INTERVAL, up to three times in a row, and otherwise it waits a full INTERVAL. The Handler
 * is created in the constructor, so the constructor must run on a thread with a Looper.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption.update;

import android.os.Handler;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Date;

import javax.inject.Inject;

public class DLRFastPassSelectionUpdateTask {

    protected final DLRFastPassManager dlrFastPassManager;
    private final Bus bus;
    final private AuthenticationManager authenticationManager;
    private final DLRFastPassFeatureToggle toggle;
    private final Runnable runnable;
    private Handler handler;
    private static final long INTERVAL = Time.minutes(3);
    private static final long RETRY_INTERVAL = Time.seconds(15L);
    /**
     * Time of the last request, or of start. The runnable measures INTERVAL from here.
     */
    private Date lastCalled;
    /**
     * Counts retries made since the last success or since the last full-interval wait.
     */
    private int retryCount;
    /**
     * Makes startUpdates and stopUpdates run their work only once per start or stop, so the bus
     * registration and the pending post are not doubled.
     */
    private boolean started;

    @Inject
    public DLRFastPassSelectionUpdateTask(DLRFastPassManager dlrFastPassManager,
            AuthenticationManager authenticationManager, DLRFastPassFeatureToggle toggle, Bus bus) {
        this.dlrFastPassManager = dlrFastPassManager;
        this.authenticationManager = authenticationManager;
        this.toggle = toggle;
        this.bus = bus;

        handler = new Handler();
        runnable = updateTask();
    }

    public synchronized void startUpdates() {
        if (!started) {
            // Starting the clock now means the first run, after INTERVAL, finds the threshold
            // reached and makes a request.
            lastCalled = Time.getNow();
            handler.postDelayed(runnable, INTERVAL);
            bus.register(this);
            started = true;
        }
    }

    public synchronized void stopUpdates() {
        if (started) {
            handler.removeCallbacks(runnable);
            bus.unregister(this);
            started = false;
        }
    }

    /**
     * Handles events from MyPlans Endpoint.
     * Schedules the next update, retrying sooner if the event failed.
     */
    @Subscribe
    public void onFastPassSelectionsUpdated(DLRMyPlansInfoUpdateEvent event) {
        onFastPassSelectionsUpdated(event.isSuccess());
    }

    public void onFastPassSelectionsUpdated(boolean isSuccess) {
        // Trace: failures one to three post a retry and raise retryCount to 1, 2 and 3. A fourth
        // failure takes the else branch, which resets the count and waits a full INTERVAL.
        if (!isSuccess && retryCount < 3) {
            // The pending run is removed before posting, so only one run is queued.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, RETRY_INTERVAL);
            // Backdating lastCalled by INTERVAL lets the retry pass the threshold check in run and
            // request at once instead of rescheduling.
            lastCalled = new Date(Time.getNow().getTime() - INTERVAL);
            retryCount++;
        } else {
            retryCount = 0;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, INTERVAL);
        }
    }

    Runnable updateTask() {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    Long now = Time.getNow().getTime();
                    Long lastCalledLong = lastCalled.getTime();
                    Long thresholdTime = lastCalledLong + INTERVAL;

                    // Example: if lastCalled plus INTERVAL is 10 seconds away, the else branch
                    // reposts the runnable to run in 10 seconds.
                    if (now >= thresholdTime) {
                        lastCalled = Time.getNow();
                        // No repost happens here; the next run is scheduled only when
                        // onFastPassSelectionsUpdated is called.
                        handleUpdateTask();
                    } else {
                        Long nextRunningTime = thresholdTime - now;
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, nextRunningTime);
                    }

                } catch (Exception e) {
                    // Any exception in the check or the request is treated as a failed update, so
                    // it follows the same retry path.
                    ExceptionHandler.normal(e);
                    onFastPassSelectionsUpdated(false);
                }
            }
        };
    }

    protected void handleUpdateTask() {
        String swid = authenticationManager.getUserSwid();
        dlrFastPassManager.getDlrMyPlansInfoUpdate(swid, toggle.getParksList());
    }

    /**
     * Restarts the full-interval wait without changing lastCalled or retryCount.
     */
    protected void resetUpdateTask() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, INTERVAL);
    }

}
