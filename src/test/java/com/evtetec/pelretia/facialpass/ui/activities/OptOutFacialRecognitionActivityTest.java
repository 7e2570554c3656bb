/*
 * Exercises the facial opt-out screen by feeding Gson-built responses into its event handlers and
 * checking the manager calls the test app records. On launch the screen asks for the entry photo
 * check. After a good photo, the opt-out request is sent only once a face comparison reports a
 * match. A failed opt-out shows an error dialog, a null result does not finish the screen, and
 * only a successful one finishes it and sets the force-upgrade preference. A low-quality or failed
 * photo check instead hands the pass to the low-quality notice screen.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facialpass.FacialTestApp;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.facialpass.service.models.BaseResponse;
import com.evtetec.pelretia.facialpass.service.models.OneOneCheckResponse;
import com.evtetec.pelretia.facialpass.service.models.PhotoCheckResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = FacialTestApp.class)
public class OptOutFacialRecognitionActivityTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * Preference key read by the success and failure assertions; it must stay false on the failure
     * paths.
     */
    private static final String FORCE_UPGRADE_FLAG = "isForceUpgradeWhenCallMyPlan";
    private final FacialTestApp app = (FacialTestApp) RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Test
    public void optOutIsSentOnlyAfterTheFaceMatchesAndOnlySuccessEndsTheFlow() {
        OptOutFacialRecognitionActivity activity = launch();
        // Robolectric builds a new application per test, so index 0 is the first call made by this
        // launch: the entry photo check for VID-9.
        List<Object> entryCheck = app.managerCalls.get(0);
        assertEquals("checkEntryPhoto", entryCheck.get(0));
        assertEquals("VID-9", entryCheck.get(1));

        activity.onEntryPhotoCheckQualityEvent(event(new FacialPassManager.EntryPhotoCheckEvent(),
                gson.fromJson("{\"isSuccess\":true,\"data\":{\"qualityResult\":\"H\"}}", PhotoCheckResponse.class)));
        // Snapshot taken after the quality check, so the mismatch below can be shown to add no
        // call.
        int calls = app.managerCalls.size();

        // compareResult false must show ERROR_ONE_ONE_CHECK and leave the call count unchanged.
        activity.onOneOneCheckEvent(event(new FacialPassManager.OneOneCheckResponseEvent(),
                gson.fromJson("{\"isSuccess\":true,\"data\":{\"compareResult\":false}}", OneOneCheckResponse.class)));
        idle();
        assertEquals(calls, app.managerCalls.size());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ERROR_ONE_ONE_CHECK"));

        activity.onOneOneCheckEvent(event(new FacialPassManager.OneOneCheckResponseEvent(),
                gson.fromJson("{\"isSuccess\":true,\"data\":{\"compareResult\":true}}", OneOneCheckResponse.class)));
        assertEquals("optOutFacialPass", app.lastManagerCall().get(0));
        assertEquals("VID-9", app.lastManagerCall().get(1));

        // Code 500 on opt-out must show ERROR_OPT_OUT; the screen stays open and the flag stays
        // false.
        activity.onOptOutPassEvent(event(new FacialPassManager.OptOutResponseEvent(),
                gson.fromJson("{\"isSuccess\":false,\"error\":{\"code\":500}}", BaseResponse.class)));
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ERROR_OPT_OUT"));
        assertFalse(activity.isFinishing());
        assertFalse(SharedPreferenceUtility.getBoolean(activity, FORCE_UPGRADE_FLAG, false));

        // An event with a null result must not finish the screen.
        activity.onOptOutPassEvent(event(new FacialPassManager.OptOutResponseEvent(), null));
        assertFalse(activity.isFinishing());

        // Only isSuccess true ends the flow and stores the flag.
        activity.onOptOutPassEvent(event(new FacialPassManager.OptOutResponseEvent(),
                gson.fromJson("{\"isSuccess\":true}", BaseResponse.class)));
        assertTrue(activity.isFinishing());
        assertTrue(SharedPreferenceUtility.getBoolean(activity, FORCE_UPGRADE_FLAG, false));
    }

    @Test
    public void lowQualityEntryPhotoLeadsToTheRetakeNotice() {
        OptOutFacialRecognitionActivity activity = launch();
        // A lowercase "l" quality result sends the guest to the notice. The image data travels
        // unchanged as the photo extra, and this screen finishes.
        activity.onEntryPhotoCheckQualityEvent(event(new FacialPassManager.EntryPhotoCheckEvent(),
                gson.fromJson("{\"isSuccess\":true,\"data\":{\"qualityResult\":\"l\",\"imageData\":\"AAAA\"}}",
                        PhotoCheckResponse.class)));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptOutLowQualityPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AAAA", next.getStringExtra("EXTRA_LOW_QUALITY_PHOTO_DATA"));
        // The pass reaches the notice as an AnnualPass parcelable built from the opt-in info, and
        // its visual id must be kept.
        AnnualPass pass = next.getParcelableExtra("EXTRA_ANNUAL_PASS");
        assertEquals("VID-9", pass.getVisualId());
        assertTrue(activity.isFinishing());

        // A second screen is launched because the first has finished. A failed check with code
        // 4001 must reach the same notice, with the photo-data extra empty.
        OptOutFacialRecognitionActivity second = launch();
        second.onEntryPhotoCheckQualityEvent(event(new FacialPassManager.EntryPhotoCheckEvent(),
                gson.fromJson("{\"isSuccess\":false,\"error\":{\"code\":4001}}", PhotoCheckResponse.class)));
        next = shadowOf(second).getNextStartedActivity();
        assertEquals(OptOutLowQualityPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("EXTRA_LOW_QUALITY_PHOTO_DATA"));
    }

    private OptOutFacialRecognitionActivity launch() {
        AnnualPassOptInInfo pass = new AnnualPassOptInInfo.Builder("VID-9", "Annual Pass")
                .withFullName("Li Lei").withGuestAgeGroup("adult").withGovernmentId("310101199001011234")
                .withSku("SKU-9").builder();
        Intent intent = OptOutFacialRecognitionActivity.createIntent(app, pass, "CONF-9", null);
        return Robolectric.buildActivity(OptOutFacialRecognitionActivity.class, intent).setup().get();
    }

    /**
     * Stores the payload as the event's result and returns the event typed as E, ready for the
     * handler.
     */
    private static <T, E extends com.evtetec.shdr.support_lib.remoteconfig.ResponseEvent<T>> E event(E event, T payload) {
        event.setResult(payload);
        return event;
    }

    /**
     * Drains queued main-looper work so that committed dialog fragments can be found by tag.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
