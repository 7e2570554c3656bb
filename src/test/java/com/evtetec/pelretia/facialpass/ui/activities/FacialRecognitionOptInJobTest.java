/*
 * Drives turning face entry on for an already activated pass. The steps are My Plan's per-pass
 * switch, the consent policy page, the opt-in form, and a selfie taken with PictureCamera and the
 * capture helpers from FacialPassActivationJobTest. optInForm() brings each test to the point
 * where the selfie camera has been started, and it stores My Plan's intent in plan so a test can
 * reopen it. The tests cover a submit that turns the switch's drawable on, the check data shown
 * for both photos, and a grey selfie that is refused with the camera left open for a retake.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.myplanlib.MyPlanLauncher;
import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity;
import com.evtetec.shdr.support_lib.acp.ACPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FacialPassActivationJobTest.PictureCamera.class)
public class FacialRecognitionOptInJobTest {

    /**
     * My Plan's intent, set by optInForm and reused to reopen the plan after submit.
     */
    private Intent plan;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        ManifestProviders.install();
        // Only a front camera is registered, at id 0.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        ShadowCamera.clearCameraInfo();
        // blurred belongs to FacialPassActivationJobTest.PictureCamera and is shared with it, so
        // it is reset here as well.
        FacialPassActivationJobTest.PictureCamera.blurred = false;
        BackendStandIn.stop();
    }

    /**
     * Returns null until My Plan has drawn a pass row with the switch, which is why callers check
     * for null before isShown.
     */
    private static View optInSwitch(Activity plans) {
        return plans.findViewById(com.evtetec.pelretia.myplanlib.R.id.optInIcon);
    }

    /** The activated pass's face-entry switch in My Plan, the consent page, then the opt-in form's selfie button. */
    private Activity optInForm() throws Exception {
        JobRun.fetchRemoteConfig();
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        plan = JobRun.navigationEntries().getMyPlanNavigationEntry(
                MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES, true, null).getTarget();
        // the app's first screen fetches the content settings, which name the pass types that offer face entry
        JobRun.start(MyPlanActivity.class, plan);
        // Once ACPUtils from the graph reports an annual-pass product type, My Plan is started a
        // second time, and the switch is taken from that later screen.
        ACPUtils acp = JobRun.graph("aCPUtilsProvider");
        assertTrue(JobRun.until(() -> acp.getAnnualPassProductType() != null));

        Activity plans = JobRun.start(MyPlanActivity.class, plan).get();
        assertTrue(JobRun.text(plans), JobRun.until(() -> optInSwitch(plans) != null && optInSwitch(plans).isShown()));
        optInSwitch(plans).performClick();
        // The screen's own shadow hands back the intent it started without polling, so that start
        // must have happened inside performClick.
        Intent consent = shadowOf(plans).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), consent.getComponent().getClassName());
        Activity policy = JobRun.start(PrivacyPolicyActivity.class, consent).get();
        // (its button takes its label once the pass's face-entry settings have come in)
        Button self = policy.findViewById(R.id.redeem_for_self_button);
        // The button must be shown and must carry the opt-in wording before it is pressed.
        assertTrue(JobRun.until(() -> self.isShown() && policy.getString(R.string.opt_in_redeem_for_self).contentEquals(self.getText())));
        self.performClick();
        Intent form = shadowOf(policy).getNextStartedActivity();
        assertEquals(OptInFacialRecognitionActivity.class.getName(), form.getComponent().getClassName());

        // Camera permission is granted before the opt-in form starts, so the selfie camera it
        // opens has it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity optIn = JobRun.start(OptInFacialRecognitionActivity.class, form).get();
        // the gate's photo of the pass, which the selfie is compared with
        assertTrue(JobRun.until(() -> JobRun.text(optIn).contains("entry photo data")));
        optIn.findViewById(R.id.take_selfie_photo_view).findViewById(R.id.add_photo_layout).performClick();
        return optIn;
    }

    @Test
    public void guestTurnsFaceEntryOnForHisPassWithASelfie() throws Exception {
        Activity optIn = optInForm();
        Intent selfie = shadowOf(optIn).getNextStartedActivity();
        assertEquals(FacePhotoCaptureActivity.class.getName(), selfie.getComponent().getClassName());
        // shoot waits until the capture screen finishes with its accepted selfie.
        Activity camera = FacialPassActivationJobTest.shoot(FacePhotoCaptureActivity.class, selfie);
        assertEquals(JobRun.text(camera), Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(optIn).receiveResult(selfie, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertTrue("ready to submit", optIn.findViewById(R.id.submit_text_view).isEnabled());
        // The submit label comes from another module's resources.
        assertTrue(JobRun.text(optIn), JobRun.text(optIn).contains(optIn.getString(com.evtetec.shanghaidisneyland_goo.R.string.submit)));
        optIn.findViewById(R.id.submit_text_view).performClick();
        assertTrue(JobRun.text(optIn), JobRun.until(optIn::isFinishing));

        // the stand-in keeps the selfie as the pass's face: My Plan draws the pass's switch on
        Activity plans = JobRun.start(MyPlanActivity.class, plan).get();
        // Polls until the reopened My Plan's switch background was created from the optin_on
        // drawable.
        assertTrue(JobRun.until(() -> optInSwitch(plans) != null && optInSwitch(plans).isShown()
                && shadowOf(optInSwitch(plans).getBackground()).getCreatedFromResId()
                        == com.evtetec.pelretia.myplanlib.R.drawable.optin_on));
    }

    @Test
    public void theSelfiesCheckDataShowsBesideTheEntryPhotos() throws Exception {
        Activity optIn = optInForm();
        Intent selfie = shadowOf(optIn).getNextStartedActivity();
        Activity camera = FacialPassActivationJobTest.shoot(FacePhotoCaptureActivity.class, selfie);
        shadowOf(optIn).receiveResult(selfie, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        // There is no polling here: both check data texts are expected on the form right after the
        // result is delivered.
        String text = JobRun.text(optIn);
        assertTrue(text, text.contains("entry photo data") && text.contains("selfie photo data"));
    }

    @Test
    public void anUnclearSelfieIsRefusedAndTheCameraStaysOpen() throws Exception {
        Activity optIn = optInForm();
        Intent selfie = shadowOf(optIn).getNextStartedActivity();
        FacialPassActivationJobTest.PictureCamera.blurred = true;
        // Uses press rather than shoot, since a refused selfie leaves the camera screen open.
        FragmentActivity camera = (FragmentActivity) FacialPassActivationJobTest.press(FacePhotoCaptureActivity.class, selfie);
        assertTrue(JobRun.until(() -> camera.getSupportFragmentManager().findFragmentByTag("ERROR_CHECK_SELFIE_PHOTO") != null));
        DialogFragment banner = (DialogFragment) camera.getSupportFragmentManager().findFragmentByTag("ERROR_CHECK_SELFIE_PHOTO");
        assertTrue(JobRun.text(banner.getDialog().getWindow().getDecorView()).contains(camera.getString(R.string.photo_unclear)));
        assertFalse(camera.isFinishing());
        // The guest can take it again: the retake control shows its word.
        TextView retake = camera.findViewById(R.id.scan_retake_textview);
        assertTrue(JobRun.onScreen(retake) && retake.length() > 0);
    }
}
