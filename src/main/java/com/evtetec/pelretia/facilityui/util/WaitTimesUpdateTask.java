/*
 * Polls wait times repeatedly while started. Each run asks the manager to look up wait times, and
 * the next run is scheduled only when a WaitTimesEvent arrives on the bus. startUpdates queues the
 * first run and registers for events; stopUpdates cancels the pending run and unregisters.
 */
package com.evtetec.pelretia.facilityui.util;

import android.os.Handler;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Date;

import javax.inject.Inject;

public class WaitTimesUpdateTask {

    private static final long INTERVAL = Time.minutes(3);
    private static final long RETRY_INTERVAL = Time.seconds(15);

    private final FacilityUIManager facilityManager;

    private final Bus bus;

    /**
     * Counts consecutive failed lookups since the last success or give-up.
     */
    private int retryCount;

    private Handler handler;

    private final Runnable runnable;

    private boolean started;

    @Inject
    public WaitTimesUpdateTask(FacilityUIManager facilityManager, Bus bus) {
        this.facilityManager = facilityManager;
        this.bus = bus;
        // Handler() binds to the constructing thread's Looper, so the task must be created on a
        // thread that has one, and runs happen on that thread.
        this.handler = new Handler();
        this.runnable = updateTask();
    }

    public synchronized void startUpdates(){
        if(!this.started){
            this.handler.post(runnable);
            this.bus.register(this);
            this.started = true;
        }
    }

    public synchronized void stopUpdates(){
        if(this.started){
            this.handler.removeCallbacks(runnable);
            this.bus.unregister(this);
            this.started = false;
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onWaitTimesAndSchedules(final WaitTimesEvent event) {
        // After a failure with retryCount at 0, 1 or 2, the lookup repeats in 15 seconds. A fourth
        // failure in a row is handled like a success: the count resets and the next run waits
        // three minutes. Removing callbacks first keeps only one run pending.
        if(!event.isWaitTimesSuccess() && retryCount < 3) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, RETRY_INTERVAL);
            retryCount++;
        } else {
            retryCount = 0;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, INTERVAL);
        }
    }

    Runnable updateTask(){
        return new Runnable() {
            @Override
            public void run() {
                DLog.d("Updating wait times: " + new Date().toString());
                WaitTimesUpdateTask.this.facilityManager.lookupWaitTimes();
            }
        };
    }


}
