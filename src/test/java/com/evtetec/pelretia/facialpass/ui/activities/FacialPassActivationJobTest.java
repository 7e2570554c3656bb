/*
 * Drives the whole activation of an annual pass across the program's screens, against the backend
 * that BackendStandIn starts. The flow runs through sign-in, linking the pass, the policy page,
 * pass selection, registration with an ID card scan and a selfie, face-entry consent, the age
 * reminder and the activation result. It ends with the pass list showing nothing left to register.
 * Screens are started one at a time with JobRun.start, and next() polls for the Intent the current
 * screen started; each result is handed back to the form with receiveResult. PictureCamera
 * replaces Robolectric's camera so the shutter yields a decodable JPEG, and its static blurred
 * flag turns that picture flat grey. shoot, press, createSurface and cameras are static and shared
 * with FacialRecognitionOptInJobTest.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.facialpass.Utils.ImageUtils;
import com.evtetec.pelretia.facialpass.camera.CameraPreview;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingIntentLauncher;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import pelretia.disney.com.shdr.JobRun;
import com.evtetec.pelretia.facialpass.R;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FacialPassActivationJobTest.PictureCamera.class)
public class FacialPassActivationJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        cameras();
    }

    /** The phone's cameras, at the back and the front. */
    public static void cameras() {
        // The back camera takes id 0 and the front camera id 1. A screen that wants the front
        // camera therefore has to look past the first id.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        ShadowCamera.clearCameraInfo();
        // blurred is static and shared by every test that runs with PictureCamera, including
        // FacialRecognitionOptInJobTest. It is reset here so one test's grey pictures cannot reach
        // the next.
        PictureCamera.blurred = false;
        BackendStandIn.stop();
    }

    private static Intent next() throws InterruptedException {
        // Polls until some screen has been started, then removes it from the queue with
        // getNextStartedActivity, so the following next() sees only later starts. The assertion
        // fails if polling ended with nothing started.
        JobRun.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen started", next);
        return next;
    }

    /** The guest links the unactivated pass of the annual-pass order through the program's linking screen. */
    private static void linkPass(String visualId) throws Exception {
        // The linking screen is opened from the program's navigation entry for Entitlement links,
        // so the intent carries whatever that entry sets.
        Intent intent = JobRun.navigationEntries()
                .getLinkingNavigationEntry(LinkingIntentLauncher.TicketAndPassLinkType.Entitlement).getTarget();
        Activity linking = JobRun.start(EntitlementLinkingActivity.class, intent).get();
        ((FloatLabelTextField) linking.findViewById(com.evtetec.pelretia.ticketsandpasses.linking.R.id.txt_id_number))
                .getEditText().setText(visualId);
        linking.findViewById(com.evtetec.pelretia.ticketsandpasses.linking.R.id.btn_submit_pass_id).performClick();
        int confirm = com.evtetec.pelretia.ticketsandpasses.linking.R.id.txt_linking_confirm_check_box;
        // The confirmation check box appears only some time after submit, so it is polled for
        // until shown before it is ticked.
        assertTrue(JobRun.until(() -> linking.findViewById(confirm) != null && linking.findViewById(confirm).isShown()));
        ((CheckBox) linking.findViewById(confirm)).setChecked(true);
        linking.findViewById(com.evtetec.pelretia.ticketsandpasses.linking.R.id.tickets_and_passes_linking_save_button).performClick();
        assertTrue("linked", JobRun.until(linking::isFinishing));
        // Everything the linking screen started is dropped, so the next call to next() sees only
        // screens started after linking.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Opens a capture screen, lets its camera preview start on the surface and presses the shutter. */
    static Activity shoot(Class<? extends Activity> type, Intent intent) throws Exception {
        // shoot waits for the screen to finish, which happens once its photo is accepted. press
        // returns at once, so callers can inspect a refused photo on a screen that stays open.
        Activity screen = press(type, intent);
        JobRun.until(screen::isFinishing);
        return screen;
    }

    static Activity press(Class<? extends Activity> type, Intent intent) throws Exception {
        Activity screen = JobRun.start(type, intent).get();
        // The preview's first child is its SurfaceView. Creating the surface opens the preview's
        // camera, which the shutter press then uses.
        createSurface((SurfaceView) ((CameraPreview) screen.findViewById(R.id.camera_preview)).getChildAt(0));
        screen.findViewById(R.id.capture_image_view).performClick();
        // Some capture screens show an upload control after the shutter. When it is present and
        // shown it is pressed; otherwise the shutter press alone continues.
        if (screen.findViewById(R.id.upload_textview) != null && screen.findViewById(R.id.upload_textview).isShown()) {
            screen.findViewById(R.id.upload_textview).performClick();
        }
        return screen;
    }

    /** As the phone's display: the surface view gets its surface, and its holder's callbacks are told (a camera's preview starts on it). */
    public static void createSurface(SurfaceView surface) {
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    /**
     * Depth-first search from view for a TextView whose text equals text exactly, which is then
     * pressed. It returns performClick's result, so a match without a click listener returns false
     * and the search goes on to later siblings.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Robolectric's camera, whose shutter hands the JPEG callback an empty picture (which the capture screens
     * ignore), with a picture instead: a plain test picture of coloured tiles at the camera's picture size.
     */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Static, so a test can switch every camera shadow to grey pictures before pressing the
         * shutter. tearDown clears it.
         */
        static boolean blurred;

        /**
         * The Camera this shadow is attached to, read for its current picture parameters.
         */
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The picture takes whatever size the capture screen set in the camera parameters.
            Camera.Size size = camera.getParameters().getPictureSize();
            Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(picture);
            Paint paint = new Paint();
            // Tiles are 8 pixels square, and a tile at the edge runs past the bitmap and is
            // clipped. For the tile at x=16, y=8 the colour is rgb((112+8)%256, 40, 128) =
            // rgb(120, 40, 128); with blurred, every tile is grey.
            for (int y = 0; y < size.height; y += 8) {
                for (int x = 0; x < size.width; x += 8) {
                    paint.setColor(blurred ? Color.GRAY : Color.rgb((x * 7 + y) % 256, (y * 5) % 256, (x * y) % 256));
                    canvas.drawRect(x, y, x + 8, y + 8, paint);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 90, kept in memory; these bytes are what the capture screen's JPEG
            // callback receives.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The shutter is called first, then the JPEG callback. Null callbacks are skipped, and
            // the raw callback is never called.
            if (shutter != null) {
                shutter.onShutter();
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(out.toByteArray(), camera);
            }
        }
    }

    /**
     * Saved by registrationForm so the full test can reopen the order's pass list after
     * activation.
     */
    private Intent select;

    /** Signs in, links the order's unactivated pass and opens its registration form from the activation entry. */
    private Activity registrationForm() throws Exception {
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        // The pass id linked here is the same one given to the activation entry and later looked
        // for on the result screen.
        linkPass("400000000000000020");
        // Maps the order's product key to the display name that the activation entry receives.
        HashMap<String, String> orderNames = new HashMap<>();
        orderNames.put("shdr-sunday-weekday-annual-pass", "Sunday and Weekday Annual Pass");
        Intent intent = JobRun.navigationEntries()
                .getPassActiveNavigationEntry("88000002", "400000000000000020", orderNames, true).getTarget();
        Activity policy = JobRun.start(PrivacyPolicyActivity.class, intent).get();
        // Polls until the policy page shows its redeem-for-self text before that button is
        // pressed.
        assertTrue("policy shown", JobRun.until(() -> JobRun.text(policy).contains(policy.getString(R.string.online_redeem_for_self))));
        policy.findViewById(R.id.redeem_for_self_button).performClick();
        select = next();
        assertEquals(PassSelectActivity.class.getName(), select.getComponent().getClassName());
        JobRun.start(PassSelectActivity.class, select).get();
        // The one unactivated pass of the order opens its registration at once.
        Intent registration = next();
        assertEquals(PassRegistrationActivity.class.getName(), registration.getComponent().getClassName());
        Activity form = JobRun.start(PassRegistrationActivity.class, registration).get();
        // Camera permission is granted just before the ID photo control is pressed, so the scanner
        // that starts next has it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.add_id_photo_view).findViewById(R.id.add_photo_layout).performClick();
        return form;
    }

    @Test
    public void aPhotoWhoseFolderIsGoneShowsNoPicture() {
        ImageView photo = new ImageView(RuntimeEnvironment.getApplication());
        // With a missing folder, the view still gets a BitmapDrawable, but its bitmap is null.
        ImageUtils.showImage(photo, "/no/such/folder", "profile.jpg");
        assertNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void anUnclearIdPhotoIsRefusedAndTheScannerStaysOpen() throws Exception {
        registrationForm();
        Intent scan = next();
        // Set after the form started the scanner but before the shutter, so the scanner's picture
        // is the grey one.
        PictureCamera.blurred = true;
        // Uses press rather than shoot: the scanner is expected to stay open, so nothing waits for
        // it to finish.
        Activity scanner = press(IdCardScanActivity.class, scan);
        // The scanner adds its error dialog under tag ERROR_GET_OCR_DATA once the backend answers.
        // The message is then read from that dialog's own window.
        assertTrue(JobRun.text(scanner), JobRun.until(() -> ((FragmentActivity) scanner).getSupportFragmentManager()
                .findFragmentByTag("ERROR_GET_OCR_DATA") != null));
        DialogFragment banner = (DialogFragment) ((FragmentActivity) scanner).getSupportFragmentManager()
                .findFragmentByTag("ERROR_GET_OCR_DATA");
        assertTrue(JobRun.text(banner.getDialog().getWindow().getDecorView())
                .contains(scanner.getString(R.string.idcard_not_recognized)));
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void guestActivatesAPassWithIdCardAndFacePhoto() throws Exception {
        Activity form = registrationForm();
        Intent scan = next();
        assertEquals(IdCardScanActivity.class.getName(), scan.getComponent().getClassName());
        Activity scanner = shoot(IdCardScanActivity.class, scan);
        assertEquals(JobRun.text(scanner), Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanner's result intent is delivered to the form with receiveResult, the same way
        // its activity result would arrive.
        shadowOf(form).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        // The stand-in's OCR gives the name and the ID number the park holds for the guest.
        assertTrue(JobRun.text(form), JobRun.until(() -> JobRun.text(form).contains("11010519491231002X")));

        // The face photo control is the add-photo control inside take_photo_view, the second such
        // control on the form.
        form.findViewById(R.id.take_photo_view).findViewById(R.id.add_photo_layout).performClick();
        Intent selfie = next();
        assertEquals(FacePhotoCaptureActivity.class.getName(), selfie.getComponent().getClassName());
        Activity camera = shoot(FacePhotoCaptureActivity.class, selfie);
        assertEquals(JobRun.text(camera), Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(form).receiveResult(selfie, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        // With both photos back, the submit button is enabled.
        assertTrue("ready to submit", form.findViewById(R.id.submit_text_view).isEnabled());
        form.findViewById(R.id.submit_text_view).performClick();

        // The guest allows face entry and confirms it on the policy page (the last of the three choices shows its word).
        TextView thinkAgain = ShadowDialog.getLatestDialog().findViewById(R.id.think_again_text_view);
        assertTrue(JobRun.until(() -> JobRun.onScreen(thinkAgain)) && thinkAgain.length() > 0);
        // Pressing the enable choice opens the consent policy page, whose accepted result goes
        // back to the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.enable_facial_pass_text_view).performClick();
        Intent consent = next();
        Activity optIn = JobRun.start(PrivacyPolicyActivity.class, consent).get();
        JobRun.until(() -> optIn.findViewById(R.id.redeem_for_self_button).isShown());
        optIn.findViewById(R.id.redeem_for_self_button).performClick();
        assertEquals(JobRun.text(optIn), Activity.RESULT_OK, shadowOf(optIn).getResultCode());
        shadowOf(form).receiveResult(consent, Activity.RESULT_OK, shadowOf(optIn).getResultIntent());
        // The ID gives an age other than the pass's standard one: the guest confirms the reminder.
        String sure = form.getString(R.string.facial_pass_marke_sure);
        assertTrue("age reminder", JobRun.until(() -> ShadowDialog.getLatestDialog().isShowing()
                && JobRun.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(sure)));
        // click searches the reminder dialog's views for the control whose text equals the
        // reminder wording, then presses it.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sure);

        // Photos compared, base photo kept and the pass activated by the stand-in.
        Intent activated = next();
        assertEquals(PassActivationActivity.class.getName(), activated.getComponent().getClassName());
        Activity result = JobRun.start(PassActivationActivity.class, activated).get();
        // The result screen must show the redeemed message, the guest's name as the backend
        // returns it, and the pass id linked earlier.
        assertTrue(JobRun.text(result), JobRun.until(() -> JobRun.text(result).contains(result.getString(R.string.pass_redeemed))
                && JobRun.text(result).contains("LiWei") && JobRun.text(result).contains("400000000000000020")));
        assertTrue(JobRun.text(result), JobRun.onScreen(result.findViewById(R.id.activation_footer_next_step_button)));

        // Back on the order's pass list, the stand-in now answers the pass as activated: nothing left to register.
        Activity again = JobRun.start(PassSelectActivity.class, select).get();
        // Polls until the reopened list has exactly one row, which holds the guest's name.
        assertTrue(JobRun.text(again), JobRun.until(() -> {
            RecyclerView list = again.findViewById(R.id.pass_recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                    && JobRun.text(list).contains("Wei Li");
        }));
        // The pass's row holds no second continue button: the screen's one stands below the list.
        CharSequence proceed = ((TextView) again.findViewById(R.id.continue_button)).getText();
        assertFalse(JobRun.text(again), JobRun.text(again.findViewById(R.id.pass_recycler_view)).contains(proceed));
        // On this second visit no further screen is started, unlike the first, where the single
        // unactivated pass opened its registration.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
