/*
 * Periodically asks MyPlanManager for FastPass redeem info on a Handler timer, and reschedules
 * itself from the result event delivered over an Otto Bus. startUpdates fixes the refresh
 * interval, stamps lastCalled, posts the runnable and subscribes to the bus; stopUpdates undoes
 * the last two. When the runnable fires, it sends a request only once a full interval has passed
 * since lastCalled; otherwise it waits out the remainder. A failed result schedules a 15-second
 * retry, up to three times in a row, and any other result schedules the normal interval.
 * isSaveUpdateTime marks that a refresh was requested, so saveUpdateTime stores the current time
 * once per refresh.
 */
package com.evtetec.pelretia.park.sync;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManagerImpl;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSection;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Date;

import javax.inject.Inject;

/*
 * Class SHDRMyPlanSelectionUpdateTask
 * Update current PP FastPass Selections
 */
public class SHDRMyPlanSelectionUpdateTask {
    /**
     * Delay before retrying after a failed update.
     */
    private static final long RETRY_INTERVAL = Time.seconds(15);
    /**
     * Fallback refresh interval, used when the cached RemoteConfig gives none.
     */
    private static final long INTERVAL = Time.minutes(5);
    private final DashboardSectionConfiguration configuration;
    private final MyPlanManager myplanManager;
    private final AuthenticationManager authenticationManager;
    private final Bus bus;
    private Handler handler;
    private final Runnable runnable;
    /**
     * Refresh interval in milliseconds; it stays 0 until the first startUpdates.
     */
    private long autoRefreshTime;
    private Context context;
    private boolean isSaveUpdateTime;
    /**
     * Time of the last request; the runnable measures its expiry from here.
     */
    private Date lastCalled;
    /**
     * Consecutive failures so far; it returns to 0 on success or once three retries are used.
     */
    private int retryCount;
    /**
     * Guards start and stop so the runnable is posted, and the bus registered, only once per
     * start.
     */
    private boolean started;

    @Inject
    public SHDRMyPlanSelectionUpdateTask(DashboardSectionConfiguration configuration, AuthenticationManager authenticationManager,
                                         Bus bus, MyPlanManager myplanManager, Context context) {
        this.configuration = configuration;
        this.myplanManager = myplanManager;
        this.authenticationManager = authenticationManager;
        this.bus = bus;
        this.context = context;

        // A no-argument Handler binds to the constructing thread's Looper, so this object must be
        // built on such a thread, and every callback runs there.
        handler = new Handler();
        runnable = updateTask();
    }

    /**
     * Start the automatic updates.
     */
    public synchronized void startUpdates() {
        // Repeated calls while running do nothing, so the bus registration and the posted runnable
        // are never doubled.
        if (!started) {
            retrieveAutoRefreshTime();
            lastCalled = Time.getNow();
            handler.postDelayed(runnable, autoRefreshTime);
            bus.register(this);

            started = true;
        }
    }

    /**
     * Stop the automatic updates.
     */
    public synchronized void stopUpdates() {
        if (started) {
            handler.removeCallbacks(runnable);
            bus.unregister(this);

            started = false;
        }
    }

    @Subscribe
    public void onMyPlansRedeemInfoUpdate(MyPlanManagerImpl.MyPlansFastPassRedeemInfoEvent event) {
        // Reschedule before handing the payload on, so the next poll is set up whatever
        // postTakeOver does.
        onFastPassSelectionsUpdated(event.isSuccess());
        myplanManager.postTakeOver(event.getPayload());
    }

    private void onFastPassSelectionsUpdated(boolean success) {

        // With three failures already counted, a fourth failure falls to the else branch: it
        // resets the count and waits a full interval.
        if (!success && retryCount < 3) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, RETRY_INTERVAL);
            // Back-dates lastCalled by one interval so the runnable's expiry check passes when the
            // retry fires. With a 5-minute interval and a failure at 10:00, lastCalled becomes
            // 9:55, so the run at 10:00:15 requests at once.
            lastCalled = new Date(Time.getNow().getTime() - autoRefreshTime);
            retryCount++;
        } else {
            retryCount = 0;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, autoRefreshTime);
        }

    }

    /**
     * Builds the polling runnable. Early wake-ups, for example after reset reposts it, are pushed
     * out to the real expiry instead of triggering a request.
     */
    Runnable updateTask() {
        return new Runnable() {
            @Override
            public void run() {

                try {
                    Long now = Time.getNow().getTime();
                    Long expireTime = lastCalled.getTime() + autoRefreshTime;
                    if (now >= expireTime) {
                        lastCalled = Time.getNow();
                        handleUpdateTask();
                    } else {
                        // For example, lastCalled 10:00 with a 5-minute interval, run at 10:03,
                        // gives a repost for 2 more minutes.
                        Long timeTillExpire = expireTime - now;
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, timeTillExpire);
                    }
                } catch (Exception e) {
                    // An exception counts as a failed update, so it goes into the same retry path.
                    ExceptionHandler.normal(e).handleException();
                    onFastPassSelectionsUpdated(false);
                }

            }
        };
    }

    /**
     * Runs only while autoRefreshTime is 0, so the first value found is kept across stop and
     * start. The config string is taken as whole minutes: "10" gives ten minutes. When it is
     * missing or empty, the five-minute INTERVAL is used.
     */
    private void retrieveAutoRefreshTime() {
        RemoteConfig genericAutoUpdateTime = SharedPreferenceUtility.getObject(context, RemoteConfig.class
                .getSimpleName(), null, RemoteConfig.class);
        if (autoRefreshTime == 0
                && (genericAutoUpdateTime != null && genericAutoUpdateTime.getValues() != null && !TextUtils.isEmpty(genericAutoUpdateTime
                .getValues().getAutoRefreshTime()))) {
            autoRefreshTime = Time.minutes(Integer.parseInt(genericAutoUpdateTime.getValues().getAutoRefreshTime()));
        } else if (autoRefreshTime == 0) {
            autoRefreshTime = INTERVAL;
        }
    }

    /**
     * Drops any pending run and restarts the full interval from now.
     */
    private void resetUpdateTask(){
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, autoRefreshTime);
    }

    /**
     * Restarts the interval, clears the dashboard section's event and marks the time for saving.
     */
    public void reset() {
        resetUpdateTask();
        resetMyPlansInfoEvent();
        isSaveUpdateTime = true;
    }

    private void resetMyPlansInfoEvent() {
        setMyPlansInfoEvent(null);
    }

    /**
     * configuration must really be a DashboardSection, or the cast throws ClassCastException.
     */
    private void setMyPlansInfoEvent(MyPlanManagerImpl.MyPlansFastPassRedeemInfoEvent event) {
        ((DashboardSection)configuration).setEvent(event);
    }

    public void setSaveUpdateTime(boolean save) {
        isSaveUpdateTime = save;
    }

    /**
     * Flags the refresh before sending the request; the result comes back later as a bus event.
     */
    private void handleUpdateTask() {
        isSaveUpdateTime = true;
        myplanManager.getMyPlanFastPassRedeemInfo(MyPlanType.FP);
    }

    public synchronized void saveUpdateTime() {
        // Writes the time only once per flagged refresh and then clears the flag.
        if (isSaveUpdateTime) {
            SharedPreferenceUtility.putLong(context, "DashboardRefreshTime", Time.getNow().getTime());
            isSaveUpdateTime = false;
        }
    }
}
