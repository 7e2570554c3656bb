/*
 * Job entry point that starts the shared GeofencingTask chain. Returning true from onStartJob
 * keeps the job marked as running, and returning false from onStopJob asks the scheduler not to
 * reschedule it.
 */
package com.evtetec.shdr.geo_location.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.evtetec.shdr.geo_location.manager.LocalNotificationHelper;

public class GeofencingJobService extends JobService {

    public GeofencingJobService() {

    }

    @Override
    public boolean onStartJob(JobParameters params) {
        LocalNotificationHelper.getInstance().sendLocalNotification(getApplicationContext(), "Location Job", "on start");
        GeofencingTask.start(getApplicationContext());

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LocalNotificationHelper.getInstance().sendLocalNotification(getApplicationContext(), "Location Job", "on stop");
        return false;
    }
}
