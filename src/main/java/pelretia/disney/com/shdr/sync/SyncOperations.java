/*
 * Defines the sync jobs this app registers with SyncOperationsGroup and the maximum age passed to
 * each. The constructor registers two foreground jobs: facility deltas every 3 hours and schedules
 * every 30 minutes. It also registers two background jobs: a daily facility delta and an analytics
 * flush every 3 hours. FacilitySync and SchedulesSync are inner classes that read the client
 * fields of the outer instance, while the analytics job is static and holds its own helper.
 */
package pelretia.disney.com.shdr.sync;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.sync.SyncOperation;
import com.evtetec.pelretia.commons.sync.SyncOperationsGroup;
import com.evtetec.pelretia.facility.business.FacilityDeltaApiClientImpl;
import com.evtetec.pelretia.facility.business.ScheduleApiClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class SyncOperations extends SyncOperationsGroup {

    /**
     * Set by field injection after the constructor returns, so it is still null while the
     * constructor registers operations.
     */
    @Inject
    Context context;

    @Inject
    protected Vendomatic vendomatic;

    private FacilityDeltaApiClientImpl facilityDeltaApiClient;

    private Time time;

    private ScheduleApiClient scheduleApiClient;

    @Inject
    public SyncOperations(FacilityDeltaApiClientImpl facilityDeltaApiClient, Time time,
            ScheduleApiClient scheduleApiClient,
            AnalyticsHelper analyticsHelper) {
        this.facilityDeltaApiClient = facilityDeltaApiClient;
        this.time = time;
        this.scheduleApiClient = scheduleApiClient;
        // Separate FacilitySync objects are created so the foreground and background lists each
        // carry their own maximum age: 3 hours against 1 day.
        addForegroundOperation(new FacilitySync(Time.hours(3)));
        addForegroundOperation(new SchedulesSync(Time.minutes(30)));

        addBackgroundOperation(new FacilitySync(Time.days(1)));
        addBackgroundOperation(new AnalyticsFlushOperation(analyticsHelper));
    }

    /**
     * Base for operations that always pass a three-hour maximum age to SyncOperation.
     */
    private static abstract class OnceEveryThreeHoursOperation extends SyncOperation {
        public OnceEveryThreeHoursOperation() {
            super(Time.hours(3));
        }
    }

    /**
     * Static, so it keeps its own AnalyticsHelper instead of reaching the outer fields; each sync
     * sends the hits the helper has queued.
     */
    private static class AnalyticsFlushOperation extends OnceEveryThreeHoursOperation {

        private AnalyticsHelper analyticsHelper;

        public AnalyticsFlushOperation(AnalyticsHelper analyticsHelper) {
            this.analyticsHelper = analyticsHelper;
        }

        @Override
        protected void performSync() throws IOException {
            analyticsHelper.sendQueuedHits();
        }
    }

    /**
     * Non-static so performSync can use the outer facilityDeltaApiClient, which the constructor
     * has already assigned before these objects are created.
     */
    private class FacilitySync extends SyncOperation {
        public FacilitySync(long maxAgeMillis) {
            super(maxAgeMillis);
        }

        @Override
        protected void performSync() throws IOException {
            facilityDeltaApiClient.loadFacilityDelta("shdr;entityType=destination");
        }
    }

    private class SchedulesSync extends SyncOperation {
        public SchedulesSync(long maxAgeMillis) {
            super(maxAgeMillis);
        }

        @Override
        protected void performSync() throws IOException {
            // Builds a window from now to 90 calendar days later. For example, a start on day 0
            // gives an end on day 90. Both ends use the same service formatter, so the two strings
            // share one format.
            SimpleDateFormat formatter = time.getServiceDateFormatter();
            Date now = Time.getNow();
            String startDateStr = formatter.format(now);
            Date laterDate = time.addToDate(now, Calendar.DATE, 90);
            String endDate = formatter.format(laterDate);

            // All facility types go in one comma-separated string; the boolean and the final
            // string are passed to retrieveSchedules as they stand.
            scheduleApiClient.retrieveSchedules("shdr;entityType=destination",
                    "resort,theme-park,water-park,land,Entertainment-Venue,Attraction,Entertainment,Event,Spa,tour,recreation-activity,Recreation,restaurant,MerchandiseFacility,guest-service",
                    startDateStr, endDate, false, "guest-service(point-of-interest)");
        }
    }
}
