/*
 * Runs the app against BackendStandIn with the backend's clock fixed at 10:00 in the park's zone.
 * It opens one attraction's detail screen from a deep link and checks that the posted wait the
 * backend answers appears on the screen. It counts the WaitTimesEvents on the sticky event bus as
 * main-looper time is advanced: one after opening, a second three minutes later, and none more
 * once the screen is paused. setUp starts the backend before each test, and tearDown closes
 * screens before stopping it.
 */
package com.evtetec.pelretia.facilityui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evtetec.pelretia.facilityui.activities.FacilityJobs;
import com.evtetec.pelretia.facilityui.activities.FinderDetailsActivity;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class LiveWaitTimesJobTest {

    /**
     * The entry id that postedWait looks for in the destination's wait-time entries.
     */
    private static final String TRON = "attTronLightcyclePowerRun;entityType=Attraction;destination=shdr";
    private static final ZoneId PARK = ZoneId.of("Asia/Shanghai");

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void detailShowsTheBackendsPostedWaitAndAsksAgainEveryThreeMinutes() throws Exception {
        // Today is taken in the park's zone, so the fixed 10:00 falls on the park's date whatever
        // the machine's zone is.
        LocalDate today = LocalDate.now(PARK);
        BackendStandIn.store().setClock(Clock.fixed(ZonedDateTime.of(today.atTime(10, 0), PARK).toInstant(), PARK));
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // The app is started before the subscriber is registered and the screen is built.
        FacilityJobs.startApp(app);
        List<WaitTimesEvent> updates = new ArrayList<>();
        app.getCommonsComponent().getStickyEventBus().register(new Object() {
            @Subscribe
            public void onWaitTimes(WaitTimesEvent event) {
                updates.add(event);
            }
        });

        // dispatchDeepLink turns the URI into the intent the activity is built with. setup() runs
        // it through create, start and resume.
        ActivityController<FinderDetailsActivity> screen = Robolectric.buildActivity(FinderDetailsActivity.class,
                FacilityJobs.dispatchDeepLink("wdpr-shdr://attraction/attTronLightcyclePowerRun&entityType=Attraction&destination=shdr")).setup();
        Activity detail = screen.get();
        // The expected wait is asked of the backend directly, so the check follows whatever value
        // it answers.
        String wait = String.valueOf(postedWait());
        // The screen's full text is the failure message, so a missing wait shows what was
        // displayed instead.
        assertTrue(FacilityJobs.textOf(detail.getWindow().getDecorView()), FacilityJobs.scrollTo(detail, wait));
        // The first event must be a success, which rules out a count of one made up of a failed
        // request.
        assertTrue(FacilityJobs.waitFor(() -> updates.size() == 1 && updates.get(0).isWaitTimesSuccess()));

        // Three minutes on, the task asks for the wait times again; a paused screen stops asking.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.MINUTES);
        assertTrue(FacilityJobs.waitFor(() -> updates.size() == 2));
        // After the pause, ten more minutes would cover three more three-minute periods, yet the
        // count must stay at 2.
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MINUTES);
        assertEquals(2, updates.size());
    }

    /** TRON's posted wait as the backend answers it now. */
    private static int postedWait() throws Exception {
        // Same wait-time endpoint on the backend's base URL, read here without the app.
        URL url = new URL(BackendStandIn.baseUrl() + "/explorer-service/public/wait-times/shdr;entityType=destination");
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // Scans the "entries" array for the one whose "id" equals TRON and returns its
            // waitTime.postedWaitMinutes.
            for (JsonElement entry : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("entries")) {
                if (TRON.equals(entry.getAsJsonObject().get("id").getAsString())) {
                    return entry.getAsJsonObject().getAsJsonObject("waitTime").get("postedWaitMinutes").getAsInt();
                }
            }
        }
        // Reached only when no entry carries TRON's id.
        throw new AssertionError("no wait for " + TRON);
    }
}
