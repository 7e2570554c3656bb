/*
 * Drives the beacon tools from the settings screen to their configuration screen and checks what
 * that screen prints. The first test calls the settings beacon listener, follows each started
 * intent into the next activity built with Robolectric, and polls until the result view shows the
 * backend's beacon data. The second test stops BackendStandIn before any screen exists and expects
 * the result view to read false. Each screen is built from the intent the previous one started, so
 * the tests follow the screens' own navigation order.
 */
package com.evtetec.pelretia.park.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evtetec.pelretia.shdr.proximity_lib.R;
import com.evtetec.pelretia.shdr.proximity_lib.activities.BeaconConfigActivity;
import com.evtetec.pelretia.shdr.proximity_lib.activities.BeaconMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.activities.SHDRSettingsActivity;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings' beacon entry opens the iBeacon tools; their configuration screen shows the beacon configuration
 * the backend serves.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconsJobTest {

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
    public void beaconToolsShowTheServedConfiguration() throws Exception {
        Activity settings = Robolectric.buildActivity(SHDRSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SHDRSettingsActivity.class)).setup().get();
        // SettingsFragment is looked up in android.R.id.content through the framework fragment
        // manager, so the settings activity must have added it there during setup.
        SettingsFragment fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        // The listener gets a null preference; the test relies on it using only the fragment it
        // was built with.
        new SettingsFragmentBeaconClickListener(fragment).onPreferenceClick(null);
        // getNextStartedActivity takes the intent off the shadow's queue, so each started intent
        // is read once.
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(BeaconMainActivity.class.getName(), main.getComponent().getClassName());

        Activity tools = Robolectric.buildActivity(BeaconMainActivity.class, main).setup().get();
        tools.findViewById(R.id.btn_get_configs).performClick();
        Intent config = shadowOf(tools).getNextStartedActivity();
        assertEquals(BeaconConfigActivity.class.getName(), config.getComponent().getClassName());

        Activity configs = Robolectric.buildActivity(BeaconConfigActivity.class, config).setup().get();
        TextView result = configs.findViewById(R.id.tv_get_configs_result);
        // Polls at most 100 times with 50 ms sleeps, about five seconds, idling the main looper
        // each round so a posted response can update the text; the loop ends early once uuid=
        // appears.
        for (int i = 0; i < 100 && !result.getText().toString().contains("uuid="); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        String text = result.getText().toString();
        // Each assertion carries the full text as its message so a failure shows what the screen
        // printed.
        assertTrue(text, text.contains("uuid='FDA50693-A4E2-4FB1-AFCF-C6EB07647825'"));
        assertTrue(text, text.contains("threshold=-80"));
        assertTrue(text, text.contains("minor=101") && text.contains("minor=102") && text.contains("minor=103"));
    }

    @Test
    public void configurationScreenWithTheBackendUnreachableShowsTheFailure() throws Exception {
        // With the backend stopped before any request, the configuration call cannot reach it;
        // tearDown still calls stop afterwards.
        BackendStandIn.stop();
        Activity tools = Robolectric.buildActivity(BeaconMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeaconMainActivity.class)).setup().get();
        tools.findViewById(R.id.btn_get_configs).performClick();
        Activity configs = Robolectric.buildActivity(BeaconConfigActivity.class,
                shadowOf(tools).getNextStartedActivity()).setup().get();
        TextView result = configs.findViewById(R.id.tv_get_configs_result);
        // JobRun.until's outcome is asserted, so a condition that never comes true fails the test
        // instead of passing silently.
        assertTrue(JobRun.until(() -> result.getText().toString().equals("false")));
    }
}
