package com.evtetec.pelretia.shdr.deeplink;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.evtetec.pelretia.facilityui.activities.ParkHoursActivity;
import com.evtetec.pelretia.park.ParkApplication;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.shdr.push_services.model.PushDeepLinkModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import pelretia.disney.com.shdr.JobRun;

/**
 * A wdpr-shdr:// link from outside (a web page, a message) reaches the dispatcher through its intent filter and
 * opens the screen it names.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDeepLinkJobTest {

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
    public void parkHoursLinkOpensParkHours() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Up to 200 passes of 50 ms with the main looper idled each time; the assert below fails
        // the test if the database is still not ready.
        for (int i = 0; i < 200 && !((ParkApplication) app).isDatabaseInitialized(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(((ParkApplication) app).isDatabaseInitialized());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("wdpr-shdr://parkhours"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks the manifest's intent filter, not just the
        // activity class.
        ResolveInfo handler = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull(handler);
        assertEquals(DeepLinkDispatcherActivity.class.getName(), handler.activityInfo.name);

        // setup() takes the activity through create, start and resume, and idle() then runs
        // whatever the dispatcher posted.
        DeepLinkDispatcherActivity dispatcher = Robolectric.buildActivity(DeepLinkDispatcherActivity.class, view)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ParkHoursActivity.class.getName(), started.getComponent().getClassName());
        // The opened screen is told that it came from a deep link.
        assertTrue(started.getBooleanExtra("isFromDeepLink", false));
        assertTrue(dispatcher.isFinishing());
    }

    @Test
    public void unknownLinkOpensNothingAndTheDispatcherCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // JobRun.until replaces the manual wait loop used in the first test.
        assertTrue(JobRun.until(((ParkApplication) app)::isDatabaseInitialized));

        DeepLinkDispatcherActivity dispatcher = Robolectric.buildActivity(DeepLinkDispatcherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wdpr-shdr://nosuchscreen/42"))
                        .addCategory(Intent.CATEGORY_BROWSABLE)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // An unknown host starts no activity, yet the dispatcher still finishes.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(dispatcher.isFinishing());
    }

    @Test
    public void premierAccessTabLinkAfterAPassActivationLinkOpensTheTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(JobRun.until(((ParkApplication) app)::isDatabaseInitialized));
        Robolectric.buildActivity(DeepLinkDispatcherActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("wdpr-shdr://pass_activate/C100_AP200_Pass")).addCategory(Intent.CATEGORY_BROWSABLE)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the intents the activation link started, so the next read sees only what the dpa
        // link opens.
        shadowOf(app).clearNextStartedActivities();

        Robolectric.buildActivity(DeepLinkDispatcherActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("wdpr-shdr://dpa/bundle")).addCategory(Intent.CATEGORY_BROWSABLE)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // The path segment "bundle" becomes the tab type, while the product type extra stays
        // unset.
        assertEquals("bundle", started.getStringExtra("key_dpa_tab_type_id"));
        assertNull(started.getStringExtra("key_dpa_product_type_id"));
    }

    @Test
    public void myTicketsLinkWithAVisualIdOpensThatPass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(JobRun.until(((ParkApplication) app)::isDatabaseInitialized));
        // Signs in before the link is opened.
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        Robolectric.buildActivity(DeepLinkDispatcherActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("wdpr-shdr://mytickets/V123")).addCategory(Intent.CATEGORY_BROWSABLE)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // The visual id from the link path, V123, reaches the started screen as Ticket_Pass_vid.
        assertEquals("V123", started.getStringExtra("Ticket_Pass_vid"));
    }

    @Test
    public void pushLinkRelaunchedFromRecentsOpensHomeAndTheDispatcherCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(JobRun.until(((ParkApplication) app)::isDatabaseInitialized));
        PushDeepLinkModel model = new PushDeepLinkModel();
        // The model is flagged as coming through the entry point, and the intent carries
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY.
        model.setIsThroughEntryPoint(true);

        DeepLinkDispatcherActivity dispatcher = Robolectric.buildActivity(DeepLinkDispatcherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wdpr-shdr://parkhours")).putExtra("deeplink_model", model)
                        .addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // Instead of park hours, FinderActivity opens with no link data attached.
        assertEquals(FinderActivity.class.getName(), started.getComponent().getClassName());
        assertNull(started.getData());
        assertTrue(dispatcher.isFinishing());
    }
}
