/*
 * Exercises SyncOperation's rules for when a sync may run again and SyncAdapter's choice of which
 * operations group to run. Each subclass records its performSync calls in the static runs list,
 * which every test clears first, so assertions compare the exact sequence of runs. Because each
 * call uses a new instance and a repeat is still skipped, the success record lives outside the
 * instance and is reached through the context; cleanStatus resets it. The adapter test sends
 * different sync extras and checks which group runs for each.
 */
package com.evtetec.pelretia.commons.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.evtetec.pelretia.commons.Time;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncOperationTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Static so the static nested subclasses can append to it; shared by all tests, hence the
     * clear at the start of each.
     */
    private static final List<String> runs = new ArrayList<>();

    /**
     * Uses the one-argument constructor with a one-hour interval and always succeeds.
     */
    public static class HourlySync extends SyncOperation {
        HourlySync() {
            super(Time.hours(1));
        }

        @Override
        protected void performSync() {
            runs.add("hourly");
        }
    }

    /**
     * Passes two one-hour intervals and always throws, so every attempt counts as a failure.
     */
    public static class FailingSync extends SyncOperation {
        FailingSync() {
            super(Time.hours(1), Time.hours(1));
        }

        @Override
        protected void performSync() throws IOException {
            runs.add("failing");
            throw new IOException("offline");
        }
    }

    /**
     * Uses the no-argument constructor and records its own name, so runs shows which group ran it.
     */
    public static class EverySync extends SyncOperation {
        private final String name;

        EverySync(String name) {
            this.name = name;
        }

        @Override
        protected void performSync() {
            runs.add(name);
        }
    }

    @Test
    public void aSuccessIsNotRepeatedWithinTheFrequencyEvenByANewInstance() throws IOException {
        runs.clear();
        new HourlySync().startSync(context);
        // A second instance within the hour is skipped, so the success time is not kept in the
        // instance.
        new HourlySync().startSync(context);
        assertEquals(List.of("hourly"), runs);

        // cleanStatus on yet another instance clears the shared record, so the next start runs
        // again.
        new HourlySync().cleanStatus(context);
        new HourlySync().startSync(context);
        assertEquals(List.of("hourly", "hourly"), runs);
    }

    @Test
    public void failuresAreRetriedThreeTimesThenWaitForTheRetryFrequency() {
        runs.clear();
        // Five attempts: the first three run and rethrow the IOException, which fail would catch
        // if swallowed; runs stays at three, so the last two never reach performSync.
        for (int i = 0; i < 5; i++) {
            try {
                new FailingSync().startSync(context);
                if (i < 3) {
                    fail("expected the failure to propagate");
                }
            } catch (IOException expected) {
                // counted below
            }
        }
        assertEquals(3, runs.size());
    }

    @Test
    public void manualExpeditedSyncRunsTheForegroundGroupOnly() {
        runs.clear();
        SyncOperationsGroup group = new SyncOperationsGroup();
        group.addForegroundOperation(new EverySync("foreground"));
        group.addBackgroundOperation(new EverySync("background"));
        SyncAdapter adapter = new SyncAdapter(context, group);

        Bundle manual = new Bundle();
        manual.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        manual.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        // Manual and expedited together run the foreground operation alone.
        adapter.onPerformSync(new Account("guest", "test"), manual, "authority", null, new SyncResult());
        // Empty extras run the background operation alone.
        adapter.onPerformSync(new Account("guest", "test"), new Bundle(), "authority", null, new SyncResult());
        // Adding forceBackground to the manual expedited extras runs both groups, foreground
        // first.
        manual.putBoolean("forceBackground", true);
        adapter.onPerformSync(new Account("guest", "test"), manual, "authority", null, new SyncResult());

        assertEquals(List.of("foreground", "background", "foreground", "background"), runs);
    }
}
