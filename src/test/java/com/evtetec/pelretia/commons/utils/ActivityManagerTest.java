/*
 * Checks that the ActivityManager singleton, fed activity lifecycle callbacks by hand, tracks
 * created activities in order, finishes those above the newest activity of a class, and forgets
 * destroyed ones. Activities are built with Robolectric but never taken through their lifecycle;
 * only onActivityCreated and onActivityDestroyed reach the manager, so its record is driven
 * entirely by the test. The singleton outlives each test, so tearDown reports every recorded
 * activity as destroyed.
 */
package com.evtetec.pelretia.commons.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityManagerTest {

    public static class HomeActivity extends Activity {
    }

    public static class DetailActivity extends Activity {
    }

    /**
     * The same instance serves every test, so anything left recorded here would leak into later
     * tests.
     */
    private final ActivityManager manager = ActivityManager.getInstance();

    @After
    public void tearDown() {
        JobRun.closeScreens();
        for (Class<? extends Activity> type : new Class[] {HomeActivity.class, DetailActivity.class}) {
            Activity activity;
            // getActivity keeps returning an instance of the class until all are destroyed, so the
            // loop empties the record one activity at a time.
            while ((activity = manager.getActivity(type)) != null) {
                manager.onActivityDestroyed(activity);
            }
        }
    }

    /**
     * buildActivity without create() yields an activity whose onCreate never ran; only the manager
     * is told it was created, with a null saved state.
     */
    private <T extends Activity> T created(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type);
        T activity = controller.get();
        manager.onActivityCreated(activity, null);
        return activity;
    }

    @Test
    public void finishesEverythingAboveTheNewestActivityOfTheClass() {
        HomeActivity olderHome = created(HomeActivity.class);
        DetailActivity detail = created(DetailActivity.class);
        HomeActivity home = created(HomeActivity.class);
        DetailActivity topDetail = created(DetailActivity.class);

        // getActivity returns the newest activity of the class, not the older one.
        assertSame(home, manager.getActivity(HomeActivity.class));
        // Only the detail above the newer home finishes; that home and everything below it stay
        // open.
        manager.finishAtSpecifiedActivity(HomeActivity.class);

        assertTrue(topDetail.isFinishing());
        assertFalse(home.isFinishing());
        assertFalse(detail.isFinishing());
        assertFalse(olderHome.isFinishing());
    }

    @Test
    public void destroyedActivitiesAreForgotten() {
        HomeActivity home = created(HomeActivity.class);
        // Once destroyed, the activity is no longer returned.
        manager.onActivityDestroyed(home);
        assertNull(manager.getActivity(HomeActivity.class));
    }
}
