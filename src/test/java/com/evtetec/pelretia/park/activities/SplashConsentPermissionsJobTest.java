package com.evtetec.pelretia.park.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.park.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ProgramStart;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The launcher's splash: privacy consent, the permission explanations and the system prompt, then the
 * home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashConsentPermissionsJobTest {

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
    public void consentAndDeniedLocationStillReachTheHomeScreen() {
        ProgramStart phone = ProgramStart.launchToHome(false);
        // The finder is null if it doesn't appear within ten seconds, and the message then names
        // the top activity.
        assertNotNull("top: " + phone.top(), phone.until(() -> phone.find(FinderActivity.class) != null, 10000)
                ? phone.find(FinderActivity.class) : null);
        // The home screen is reached even though fine location stays denied.
        assertEquals(PackageManager.PERMISSION_DENIED, RuntimeEnvironment.getApplication()
                .checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void aStoredAnimationWhoseFadeInOutlastsTheDefaultTotalStillReachesTheHomeScreen() {
        // a later start (the tutorial was seen) with the animation a start before stored: only its fade-in is given
        SharedPreferenceUtility.putInt(RuntimeEnvironment.getApplication(), "lastVersionInstalled", Integer.MAX_VALUE);
        // The stored animation has one event, and the only timing it gives is a fade-in duration
        // of 3.
        SharedPreferenceUtility.putString(RuntimeEnvironment.getApplication(), "SPLASH_ANIMATION_VIDEO_SHARED_PREFERENCE_KEY",
                "{\"updateDate\":\"2024-05-01T00:00:00.000Z\",\"properties\":{\"events\":[{\"fadeInDuration\":3,"
                        + "\"animationDates\":{\"start\":\"2024-01-01 00:00:00\",\"end\":\"2099-12-31 23:59:59\"}}]}}");
        ProgramStart phone = ProgramStart.launchToHome(false);
        assertTrue("top: " + phone.top(), phone.until(() -> phone.find(FinderActivity.class) != null, 10000));
    }

    @Test
    public void refusingThePolicyKeepsAskingAndOpensThePolicyPage() {
        // launch() stops at the splash, unlike launchToHome.
        ProgramStart phone = ProgramStart.launch();
        String refuse = RuntimeEnvironment.getApplication().getString(R.string.privacy_policy_left_button);
        phone.tap(refuse);

        assertTrue(phone.top() instanceof SplashActivity);
        // phone.outside collects the intents sent outside the app, and the last one is the policy
        // page.
        Intent browser = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // the browser is handed an address it can open
        assertEquals(browser.getDataString(), "https", browser.getData().getScheme());
        // The refuse button is still on screen, so the consent is asked again.
        assertTrue(ProgramStart.text(phone.window()).contains(refuse));
        // The finder was never started.
        assertTrue(phone.find(FinderActivity.class) == null);
    }
}
