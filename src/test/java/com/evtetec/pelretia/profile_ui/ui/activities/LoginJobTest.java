/*
 * Drives sign-in and sign-out through real activities under Robolectric against BackendStandIn,
 * and checks each outcome on the app's AuthenticationManager. One test signs in by mobile number,
 * first with a wrong password that must leave an error banner, then with the right one. Another
 * signs in by email to an account whose mobile check and birth date are still missing, and
 * completes both on RegistrationSecondLevelActivity. The last test signs out from
 * ProfileViewActivity. Steps wait with waitFor until a view appears, a button is enabled again or
 * a screen finishes.
 */
package com.evtetec.pelretia.profile_ui.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.ui.views.InternationalMobilePhoneView;
import com.evtetec.pelretia.support.input.AutoCompleteFloatLabelTextField;
import com.evtetec.pelretia.support.input.DatePickerTextField;
import com.evtetec.pelretia.support.input.FloatLabelTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.ShadowAuthenticatingAccountManager;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAuthenticatingAccountManager.class)
public class LoginJobTest {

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
    public void wrongPasswordIsRefusedThenTheRightOneSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<LoginActivity> controller =
                Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(app)).setup();
        LoginActivity activity = controller.get();
        AuthenticationManager authManager = authenticationManager(app);

        ((InternationalMobilePhoneView) activity.findViewById(R.id.txt_inter_mobile)).setPhoneNumber("13800138000");
        password(activity).setText("Wrong2024!");
        activity.findViewById(R.id.btn_login).performClick();
        // The login button being enabled again marks the end of the failed attempt.
        waitFor(() -> activity.findViewById(R.id.btn_login).isEnabled());
        assertFalse(authManager.isUserAuthenticated());
        assertFalse(activity.isFinishing());
        // The error is a DialogFragment tagged ERROR_SIGN_IN. Its window is searched for the
        // sign-in error string, and its message view must be on screen.
        DialogFragment banner = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ERROR_SIGN_IN");
        assertTrue(shows(banner.getDialog().getWindow().getDecorView(), activity.getString(R.string.error_sign_in)));
        assertTrue(JobRun.onScreen(banner.getDialog().findViewById(R.id.banner_message)));

        password(activity).setText("Magic2024!");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(activity::isFinishing);
        assertTrue(authManager.isUserAuthenticated());
        // A successful sign-in finishes the activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void unverifiedGuestSignsInByEmailWithTheMobileCheckedByPin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(app)).setup().get();
        // Switches to email sign-in. Its password field sits in layout_email_password_chx_box,
        // apart from the mobile one that password() reads.
        login.findViewById(R.id.email).performClick();
        ((AutoCompleteFloatLabelTextField) login.findViewById(R.id.txt_email_address)).getEditText()
                .setText("zhang.min@example.com");
        ((FloatLabelTextField) login.findViewById(R.id.layout_email_password_chx_box).findViewById(R.id.text_password))
                .getEditText().setText("Castle2024!");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        // the account's mobile is not verified yet: the requisites screen asks for it first
        RegistrationSecondLevelActivity check = Robolectric.buildActivity(RegistrationSecondLevelActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> check.findViewById(R.id.btn_next_page) != null);
        check.findViewById(R.id.btn_next_page).performClick();
        waitFor(() -> check.findViewById(R.id.txt_enter_code) != null);
        // JobRun.text(check) serves as the failure message, so a missing code field reports the
        // screen's text.
        assertTrue(JobRun.text(check), check.findViewById(R.id.txt_enter_code) != null);
        ((FloatLabelTextField) check.findViewById(R.id.txt_enter_code)).getEditText()
                .setText(BackendStandIn.store().lastPin("13900139000"));
        // The code typed above is the last PIN the backend stored for this account's mobile, a
        // different number from the one the other tests sign in with; this click verifies it.
        check.findViewById(R.id.btn_verify_pin_code).performClick();
        // then for the birth date the account lacks
        waitFor(() -> check.findViewById(R.id.btn_save) != null);
        // the field, scrolled into sight as a user does, opens its picker on a finger's touch
        View birthday = check.findViewById(R.id.txt_birthday);
        // requestRectangleOnScreen scrolls the field into view, and the idle applies the scroll
        // before JobRun.finger touches the field.
        birthday.requestRectangleOnScreen(new Rect(0, 0, birthday.getWidth(), birthday.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        JobRun.finger(check, birthday);
        DatePickerDialog picker = ((DatePickerTextField) birthday).getDatePickerDialog();
        // The picker must be open after the touch; if it is not, the view tree from JobRun.tree is
        // the failure message.
        assertTrue(JobRun.tree(check.getWindow().getDecorView()), picker.isShowing());
        // DatePickerDialog.updateDate takes a zero-based month. The OK button then confirms the
        // date, and the idle delivers it to the field.
        picker.updateDate(1992, 2, 8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        check.findViewById(R.id.btn_save).performClick();
        waitFor(check::isFinishing);
        // Saving completes the missing details: the screen finishes with RESULT_OK and the guest
        // is signed in.
        assertEquals(JobRun.text(check), Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertTrue(authenticationManager(app).isUserAuthenticated());
    }

    @Test
    public void signOutOfTheProfileScreenSignsTheGuestOut() throws Exception {
        // Only this test in the class installs ManifestProviders. The guest signs in directly
        // through AuthenticationManager, not through the login screen.
        ManifestProviders.install();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(authenticationManager(app).login("li.wei@example.com", "Magic2024!").isAuthenticated());
        ProfileViewActivity profile =
                Robolectric.buildActivity(ProfileViewActivity.class, ProfileViewActivity.createIntent(app)).setup().get();
        // The sign-out view is found by its visible text, and it must be shown.
        View signOut = RegistrationJobTest.find(profile.getWindow().getDecorView(), "Sign out");
        assertTrue(JobRun.text(profile), signOut != null && signOut.isShown());
        signOut.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(profile::isFinishing);
        assertFalse(authenticationManager(app).isUserAuthenticated());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string.
     * contentEquals compares the characters of a styled CharSequence too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both sign-in modes hold a field with the id text_password, so the mobile layout is looked up
     * first to reach the right one.
     */
    private static EditText password(Activity activity) {
        return ((FloatLabelTextField) activity.findViewById(R.id.layout_mobile_password_chx_box)
                .findViewById(R.id.text_password)).getEditText();
    }

    private static AuthenticationManager authenticationManager(Application app) {
        return ((CommonsComponentProvider) app).getCommonsComponent().getAuthenticationManager();
    }

    /**
     * Only idles the main looper without moving its clock, so delayed posts do not run. It gives
     * up after 600 rounds of 50 ms real sleep, about 30 s.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
