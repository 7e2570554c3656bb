/*
 * Drives the facial opt-in screen through its chain of service steps. It calls the event handlers
 * directly with Gson-built responses and reads which manager call the test app recorded last. The
 * happy path runs a quality check, selfie capture, one-to-one face comparison, base-photo upload
 * and pass activation, and each success must cause the next request. A failed activation must show
 * an error dialog and leave the screen open; only a successful one finishes it and sets the
 * force-upgrade preference. A second test checks that a failed or negative comparison sends no
 * further request.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facialpass.FacialTestApp;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.BaseResponse;
import com.evtetec.pelretia.facialpass.service.models.OneOneCheckRequest;
import com.evtetec.pelretia.facialpass.service.models.OneOneCheckResponse;
import com.evtetec.pelretia.facialpass.service.models.PassActivateRequest;
import com.evtetec.pelretia.facialpass.service.models.PhotoCheckResponse;
import com.evtetec.pelretia.facialpass.service.models.UploadBasePhotoRequest;
import com.evtetec.shdr.support_lib.remoteconfig.ResponseEvent;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = FacialTestApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptInFacialRecognitionActivityTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    private final FacialTestApp app = (FacialTestApp) RuntimeEnvironment.getApplication();
    /**
     * Builds server responses from JSON text, so each test names only the fields it cares about;
     * fields left out keep their Java defaults.
     */
    private final Gson gson = new Gson();

    @Test
    public void selfieEnablesSubmitAndEachPassedStepLeadsToTheNextUntilActivation() throws IOException {
        OptInFacialRecognitionActivity activity = launch();
        // A high quality result alone must not enable submit; the button stays disabled until a
        // selfie result arrives.
        activity.onEntryPhotoCheckQualityEvent(event(new FacialPassManager.EntryPhotoCheckEvent(),
                gson.fromJson("{\"isSuccess\":true,\"data\":{\"qualityResult\":\"H\"}}", PhotoCheckResponse.class)));
        assertFalse(activity.findViewById(R.id.submit_text_view).isEnabled());

        // getDir creates the private frpicture directory if it is absent. The selfie is written
        // there as a 30 by 40 image at JPEG quality 90.
        File dir = app.getDir("frpicture", 0);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "selfie.jpg"))) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent gives the directory and the file name as separate extras; the quality
        // extra is an empty JSON object.
        Intent selfie = new Intent().putExtra("EXTRA_PICTURE_PATH", dir.getAbsolutePath())
                .putExtra("EXTRA_PICTURE_NAME", "selfie.jpg").putExtra("EXTRA_PHOTO_QUALITY", "{}");
        // Request code 1 with RESULT_OK is the selfie result, and it must turn the submit button
        // on.
        activity.onActivityResult(1, Activity.RESULT_OK, selfie);
        assertTrue(activity.findViewById(R.id.submit_text_view).isEnabled());

        activity.findViewById(R.id.submit_text_view).performClick();
        // lastManagerCall returns the newest recorded call. Entry 0 is the call name and the later
        // entries are its arguments.
        assertEquals("oneOneCheck", app.lastManagerCall().get(0));
        OneOneCheckRequest compare = (OneOneCheckRequest) app.lastManagerCall().get(1);
        assertEquals("1", compare.getFirstComparePhotoType());
        assertEquals(FacialTestApp.Auth.SWID, compare.getPassUserHashMap().get("swid"));

        // A positive comparison must trigger the base-photo upload for the pass's visual id, VID-5
        // from launch().
        activity.onOneOneCheckEvent(event(new FacialPassManager.OneOneCheckResponseEvent(),
                gson.fromJson("{\"isSuccess\":true,\"data\":{\"compareResult\":true}}", OneOneCheckResponse.class)));
        assertEquals("uploadBasePhoto", app.lastManagerCall().get(0));
        assertEquals("VID-5", ((UploadBasePhotoRequest) app.lastManagerCall().get(1)).getPassUserHashMap().get("visualId"));

        activity.onUploadBasePhotoEvent(event(new FacialPassManager.BasePhotoUploadResponseEvent(),
                gson.fromJson("{\"isSuccess\":true}", BaseResponse.class)));
        // A successful upload moves on to activation. The profile in that request carries the full
        // name and government id given to the builder in launch(), with the id stored under the
        // key guestNumber.
        assertEquals("updatePass", app.lastManagerCall().get(0));
        PassActivateRequest activation = (PassActivateRequest) app.lastManagerCall().get(1);
        assertEquals("activate", activation.getUpdateStatusTo());
        Map<?, ?> profile = activation.getProfileData().getRequestBodyMap();
        assertEquals("Han Meimei", profile.get("name"));
        assertEquals("310101199001011234", profile.get("guestNumber"));

        // Error code 585 must show the ERROR_DEMAND_TOO_HIGH dialog while the screen stays open
        // and the preference stays unset.
        activity.onPassActivateEvent(event(new FacialPassManager.PassAcitvateResponseEvent(),
                gson.fromJson("{\"isSuccess\":false,\"error\":{\"code\":585}}", BaseResponse.class)));
        // Dialog fragments are committed through the main looper, so the looper is drained before
        // the fragment lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ERROR_DEMAND_TOO_HIGH"));
        assertFalse(activity.isFinishing());
        assertFalse(SharedPreferenceUtility.getBoolean(activity, "isForceUpgradeWhenCallMyPlan", false));

        // Only a successful activation finishes the screen and stores true under
        // isForceUpgradeWhenCallMyPlan.
        activity.onPassActivateEvent(event(new FacialPassManager.PassAcitvateResponseEvent(),
                gson.fromJson("{\"isSuccess\":true}", BaseResponse.class)));
        assertTrue(activity.isFinishing());
        assertTrue(SharedPreferenceUtility.getBoolean(activity, "isForceUpgradeWhenCallMyPlan", false));
    }

    @Test
    public void mismatchedFaceStopsBeforeUpload() {
        OptInFacialRecognitionActivity activity = launch();
        // Records the call count after launch, so the later assertion proves that neither response
        // started a new request.
        int calls = app.managerCalls.size();
        // Both a false comparison and a failed response with code 2002 must end at the
        // ERROR_ONE_ONE_CHECK dialog, with no upload.
        activity.onOneOneCheckEvent(event(new FacialPassManager.OneOneCheckResponseEvent(),
                gson.fromJson("{\"isSuccess\":true,\"data\":{\"compareResult\":false}}", OneOneCheckResponse.class)));
        activity.onOneOneCheckEvent(event(new FacialPassManager.OneOneCheckResponseEvent(),
                gson.fromJson("{\"isSuccess\":false,\"error\":{\"code\":2002}}", OneOneCheckResponse.class)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(calls, app.managerCalls.size());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ERROR_ONE_ONE_CHECK"));
        assertFalse(activity.isFinishing());
    }

    private OptInFacialRecognitionActivity launch() {
        AnnualPassOptInInfo pass = new AnnualPassOptInInfo.Builder("VID-5", "Annual Pass")
                .withFullName("Han Meimei").withGuestAgeGroup("child").withGovernmentId("310101199001011234")
                .withSku("SKU-5").builder();
        // setup() runs the full create, start and resume sequence before the test calls any
        // handler.
        Intent intent = OptInFacialRecognitionActivity.createIntent(app, pass, "CONF-5", null);
        return Robolectric.buildActivity(OptInFacialRecognitionActivity.class, intent).setup().get();
    }

    /**
     * Sets the payload as the event's result and returns the same event typed as E, so it can be
     * passed straight to the matching handler. The bound ties the payload type to the event's
     * result type at compile time.
     */
    private static <T, E extends ResponseEvent<T>> E event(E event, T payload) {
        event.setResult(payload);
        return event;
    }
}
