/*
 * Checks how IdCardScanActivity handles an ID photo and the OCR answer, with manager calls
 * recorded by FacialTestApp. Each photo is written straight into the app's frpicture directory and
 * passed to onCompressImageSuccess, which records a getUserProfileFromOcr call carrying an
 * OcrRequest. Answers are fed in through onOcrResponseEvent as Gson-parsed UserProfileResponse
 * objects. The tests cover a refused document that leaves the scanner open, error code 2004, which
 * still finishes with RESULT_OK but with no profile, a recognized document whose profile is
 * returned and kept in the session, and a profile whose hukou flag survives a parcel round trip.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.evtetec.pelretia.facialpass.FacialTestApp;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.OcrRequest;
import com.evtetec.pelretia.facialpass.service.models.PassUserInfo;
import com.evtetec.pelretia.facialpass.service.models.UserProfileData;
import com.evtetec.pelretia.facialpass.service.models.UserProfileResponse;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = FacialTestApp.class)
public class IdCardScanActivityTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    private final FacialTestApp app = (FacialTestApp) RuntimeEnvironment.getApplication();

    @Test
    public void unreadableDocumentKeepsTheScannerOpenButCode2004ContinuesWithoutProfile() throws IOException {
        IdCardScanActivity activity = launch();
        File dir = photo();

        activity.onCompressImageSuccess(dir.getAbsolutePath(), "id.jpg");
        assertEquals("getUserProfileFromOcr", app.lastManagerCall().get(0));
        // The request carries the document type given to createIntent, no country code, and the
        // pass user's fields in a map keyed by visualId.
        OcrRequest request = (OcrRequest) app.lastManagerCall().get(1);
        assertEquals("GovId", request.getDocumentType());
        assertNull(request.getCountryCode());
        assertEquals("VID-3", request.getPassUserHashMap().get("visualId"));
        // The loading overlay is shown while the OCR answer is awaited.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_viewgroup).getVisibility());

        // Code 3007 is refused with a dialog tagged ERROR_GET_OCR_DATA. Idling the main looper
        // commits that dialog fragment before the lookup, and the overlay is hidden again.
        activity.onOcrResponseEvent(ocr("{\"isSuccess\":false,\"error\":{\"code\":3007}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ERROR_GET_OCR_DATA"));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_viewgroup).getVisibility());
        assertFalse(activity.isFinishing());

        // The same photo is sent again on the same screen, so a refused answer leaves the scanner
        // ready for another try. Code 2004 then finishes it with RESULT_OK and the picture name,
        // but no profile.
        activity.onCompressImageSuccess(dir.getAbsolutePath(), "id.jpg");
        activity.onOcrResponseEvent(ocr("{\"isSuccess\":false,\"error\":{\"code\":2004}}"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("id.jpg", result.getStringExtra("EXTRA_PICTURE_NAME"));
        assertNull(result.getParcelableExtra("EXTRA_USER_PROFILE"));
    }

    @Test
    public void recognizedDocumentReturnsItsProfile() throws IOException {
        IdCardScanActivity activity = launch();
        File dir = photo();
        activity.onCompressImageSuccess(dir.getAbsolutePath(), "id.jpg");
        // A successful answer is returned as EXTRA_USER_PROFILE and is also stored in
        // sessionInstance as the restore profile.
        activity.onOcrResponseEvent(ocr("{\"isSuccess\":true,\"data\":{\"ageGroup\":\"senior\",\"documentType\":\"GovId\"}}"));

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(dir.getAbsolutePath(), result.getStringExtra("EXTRA_PICTURE_PATH"));
        UserProfileData profile = result.getParcelableExtra("EXTRA_USER_PROFILE");
        assertEquals("senior", profile.getAgeGroup());
        assertEquals("senior", activity.sessionInstance.getRestoreMiddleUserProfileData().getAgeGroup());
    }

    @Test
    public void returnedProfileKeepsTheHukouFlagThroughAParcel() throws IOException {
        IdCardScanActivity activity = launch();
        File dir = photo();
        activity.onCompressImageSuccess(dir.getAbsolutePath(), "id.jpg");
        activity.onOcrResponseEvent(ocr("{\"isSuccess\":true,\"data\":{\"ageGroup\":\"child\",\"enabledHukou\":true}}"));

        UserProfileData profile = shadowOf(activity).getResultIntent().getParcelableExtra("EXTRA_USER_PROFILE");
        // The profile is written with writeToParcel, the position is rewound to 0, and it is read
        // back through CREATOR, as for a Parcelable extra. The hukou flag and age group must both
        // survive.
        Parcel parcel = Parcel.obtain();
        profile.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UserProfileData delivered = UserProfileData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertTrue(delivered.isHukouEnabled());
        assertEquals("child", delivered.getAgeGroup());
    }

    private IdCardScanActivity launch() {
        // Camera permission is granted before setup(), and the intent carries the GovId document
        // type and a pass user with visual id VID-3.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = IdCardScanActivity.createIntent(app, "GovId",
                new PassUserInfo("VID-3", "app", "{swid}", "ORDER-3"), 60);
        return Robolectric.buildActivity(IdCardScanActivity.class, intent).setup().get();
    }

    private File photo() throws IOException {
        // Writes a four-byte id.jpg into the directory that is later passed to the activity's
        // callback.
        File dir = app.getDir("frpicture", 0);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "id.jpg"))) {
            out.write(new byte[]{9, 9, 9, 9});
        }
        return dir;
    }

    /**
     * Wraps parsed JSON in the activity's OCR event type, so answers can be fed to the handler
     * without the manager.
     */
    private static FacialPassManager.OcrResponseEvent ocr(String json) {
        FacialPassManager.OcrResponseEvent event = new FacialPassManager.OcrResponseEvent();
        event.setResult(new Gson().fromJson(json, UserProfileResponse.class));
        return event;
    }
}
