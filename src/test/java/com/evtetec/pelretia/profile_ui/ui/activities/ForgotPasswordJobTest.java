/*
 * Runs the forgot-password flow on real activities under Robolectric against BackendStandIn. A
 * phone number is typed on LoginActivity and the forgot-password link is followed. An SMS code is
 * requested, read back from the backend's store and verified, and then a new password is saved.
 * Success is judged by signing in through the app's AuthenticationManager with the old password
 * and with the new one. Each step polls with waitFor until the next view appears.
 */
package com.evtetec.pelretia.profile_ui.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.ui.views.InternationalMobilePhoneView;
import com.evtetec.pelretia.support.input.FloatLabelTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.ShadowAuthenticatingAccountManager;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAuthenticatingAccountManager.class)
public class ForgotPasswordJobTest {

    @Before
    public void setUp() throws Exception {
        // The backend runs before any activity is built, and it stops only after JobRun has closed
        // the screens.
        BackendStandIn.start();
        ManifestProviders.install();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void smsPinLetsTheGuestSetANewPasswordAndSignInWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(app)).setup().get();
        ((InternationalMobilePhoneView) login.findViewById(R.id.txt_inter_mobile)).setPhoneNumber("13800138000");
        login.findViewById(R.id.lbl_forgot_password).performClick();
        // Robolectric only records the intent that LoginActivity started, so
        // ForgotPasswordActivity is built from that intent by hand, carrying the phone number
        // typed above.
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();

        forgot.findViewById(R.id.btn_reset_email).performClick();
        // The code field exists only once the code request has been answered.
        waitFor(() -> forgot.findViewById(R.id.txt_enter_code) != null);
        // This is the PIN the backend recorded for the number; a non-null value proves the request
        // reached it.
        String pin = BackendStandIn.store().lastPin("13800138000");
        assertNotNull(pin);
        field(forgot, R.id.txt_enter_code).getEditText().setText(pin);
        forgot.findViewById(R.id.btn_verify_pin_code).performClick();
        // The new-password fields appear only after the PIN is accepted.
        waitFor(() -> forgot.findViewById(R.id.txt_new_password) != null);

        field(forgot, R.id.txt_new_password).getEditText().setText("Tinker2025!");
        field(forgot, R.id.txt_confirm_new_password).getEditText().setText("Tinker2025!");
        forgot.findViewById(R.id.btn_save_password).performClick();
        waitFor(forgot::isFinishing);

        assertTrue(forgot.isFinishing());
        AuthenticationManager authManager =
                ((CommonsComponentProvider) app).getCommonsComponent().getAuthenticationManager();
        // The old password is refused and the new one accepted, so the change reached the
        // backend's account.
        assertFalse(authManager.login("li.wei@example.com", "Magic2024!").isAuthenticated());
        assertTrue(authManager.login("li.wei@example.com", "Tinker2025!").isAuthenticated());
    }

    @Test
    public void wrongSmsPinIsClearedAndMarkedAndThePasswordStays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(app)).setup().get();
        ((InternationalMobilePhoneView) login.findViewById(R.id.txt_inter_mobile)).setPhoneNumber("13800138000");
        login.findViewById(R.id.lbl_forgot_password).performClick();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        forgot.findViewById(R.id.btn_reset_email).performClick();
        waitFor(() -> forgot.findViewById(R.id.txt_enter_code) != null);

        String pin = BackendStandIn.store().lastPin("13800138000");
        // Chooses a six-digit code that is certain to differ from the real one.
        field(forgot, R.id.txt_enter_code).getEditText().setText(pin.equals("000000") ? "111111" : "000000");
        forgot.findViewById(R.id.btn_verify_pin_code).performClick();
        waitFor(() -> field(forgot, R.id.txt_enter_code).isNotValidShown());

        assertTrue(field(forgot, R.id.txt_enter_code).isNotValidShown());
        // A rejected code is marked invalid and emptied, and the flow never reaches the
        // new-password step. The old password still signs in.
        assertEquals("", field(forgot, R.id.txt_enter_code).getText());
        assertNull(forgot.findViewById(R.id.txt_new_password));
        assertTrue(((CommonsComponentProvider) app).getCommonsComponent().getAuthenticationManager()
                .login("li.wei@example.com", "Magic2024!").isAuthenticated());
    }

    private static FloatLabelTextField field(ForgotPasswordActivity activity, int id) {
        return (FloatLabelTextField) activity.findViewById(id);
    }

    /**
     * Polls for up to 600 rounds. Each round moves the paused main looper 100 ms forward, which
     * runs delayed posts that fall due, then sleeps 50 ms of real time for background work. It
     * therefore gives up after about 30 s of real time and 60 s of looper time.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // A final idle runs whatever the last round posted. Timing out is not an error here; the
        // caller's assertions catch it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
