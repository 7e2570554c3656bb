/*
 * Drives the mobile-number registration screen end to end under Robolectric, against a backend
 * started before each test and stopped after it. submitForm builds the activity, fills in the
 * names, the password pair and the mobile number, ticks every legal checkbox and submits, which
 * leaves the screen on its PIN step. The tests then read the PIN the backend issued for that
 * number and enter either that PIN or a different one. The helpers search the inflated view tree
 * by text or tick checkboxes recursively, and waitFor polls a condition while pumping the paused
 * main looper.
 */
package com.evtetec.pelretia.profile_ui.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.ui.views.InternationalMobilePhoneView;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.support.input.FloatLabelTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.ShadowAuthenticatingAccountManager;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAuthenticatingAccountManager.class)
public class RegistrationJobTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so that every screen built later can reach the backend.
        BackendStandIn.start();
        ManifestProviders.install();
    }

    @After
    public void tearDown() {
        // Open screens are closed before the backend stops, which is the reverse of the order used
        // in setUp.
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    /**
     * Returns only once txt_enter_code exists, so callers can type a code straight away.
     */
    private static RegistrationSecondLevelActivity submitForm(Application app) throws Exception {
        RegistrationSecondLevelActivity registration = Robolectric.buildActivity(RegistrationSecondLevelActivity.class,
                RegistrationSecondLevelActivity.createIntent(app)).setup().get();
        // checkAll returns 0 while the form is not inflated yet, because findViewById gives null.
        // This call therefore polls until at least one checkbox exists, and it already ticks every
        // box it finds.
        waitFor(() -> checkAll(registration.findViewById(R.id.legal_marketing_form)) > 0);

        field(registration, R.id.txt_first_name).getEditText().setText("Mei");
        field(registration, R.id.txt_last_name).getEditText().setText("Chen");
        field(registration, R.id.txt_password).getEditText().setText("Lantern2025!");
        field(registration, R.id.txt_confirm_password).getEditText().setText("Lantern2025!");
        ((InternationalMobilePhoneView) registration.findViewById(R.id.txt_inter_mobile)).setPhoneNumber("13700137000");
        // Ticks every checkbox again now that the fields are filled. Idling the looper afterwards
        // runs any posted updates before the create button's enabled state is asserted.
        checkAll(registration.findViewById(R.id.legal_marketing_form));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(registration.findViewById(R.id.btn_create_account).isEnabled());
        registration.findViewById(R.id.btn_create_account).performClick();
        // The PIN field appearing is the sign that the submit went through. waitFor never throws
        // on a timeout.
        waitFor(() -> registration.findViewById(R.id.txt_enter_code) != null);
        return registration;
    }

    @Test
    public void newGuestRegistersByMobileWithTheSmsPinAndSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RegistrationSecondLevelActivity registration = submitForm(app);
        // Reads the last PIN the backend recorded for the same mobile number that submitForm
        // typed.
        String pin = BackendStandIn.store().lastPin("13700137000");
        assertNotNull(pin);
        field(registration, R.id.txt_enter_code).getEditText().setText(pin);
        registration.findViewById(R.id.btn_verify_pin_code).performClick();
        String created = registration.getString(R.string.reg_account_successfully_created);
        // Polls until the latest dialog holds a view whose text equals the success string exactly.
        // The null check covers the rounds before any dialog has been shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), created) != null);

        // Taps the dialog's OK button, found by its label, and idles the looper so the finish and
        // the result code take effect before they are asserted.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                registration.getString(R.string.dialog_ok_button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(registration.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());
        // The user data comes from the application's authentication manager, so a matching first
        // name shows that registration also signed the guest in.
        UserMinimumProfile profile = ((CommonsComponentProvider) app).getCommonsComponent()
                .getAuthenticationManager().getUserData();
        assertEquals("Mei", profile.getFirstName());
    }

    @Test
    public void wrongSmsPinIsClearedAndMarkedAndNoAccountIsCreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RegistrationSecondLevelActivity registration = submitForm(app);
        String pin = BackendStandIn.store().lastPin("13700137000");
        // Picks a code that always differs from the real one: if the backend issued 000000 the
        // test types 111111, and otherwise it types 000000.
        field(registration, R.id.txt_enter_code).getEditText().setText(pin.equals("000000") ? "111111" : "000000");
        registration.findViewById(R.id.btn_verify_pin_code).performClick();
        // Waits for the invalid marker on the PIN field; the asserts below also expect the typed
        // code to have been wiped.
        waitFor(() -> field(registration, R.id.txt_enter_code).isNotValidShown());

        assertTrue(field(registration, R.id.txt_enter_code).isNotValidShown());
        assertEquals("", field(registration, R.id.txt_enter_code).getText());
        assertFalse(registration.isFinishing());
        // A failed login with the submitted mobile number and password shows that the rejected PIN
        // created no account.
        assertFalse(((CommonsComponentProvider) app).getCommonsComponent().getAuthenticationManager()
                .login("13700137000", "Lantern2025!").isAuthenticated());
    }

    @Test
    public void mobileFieldIsLabelledAsRequired() throws Exception {
        // The activity is only built and set up, never submitted, because the test checks the
        // initial state of the field.
        RegistrationSecondLevelActivity registration = Robolectric.buildActivity(RegistrationSecondLevelActivity.class,
                RegistrationSecondLevelActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(() -> registration.findViewById(R.id.txt_inter_mobile) != null);
        FloatLabelTextField mobile = ((InternationalMobilePhoneView) registration.findViewById(R.id.txt_inter_mobile))
                .getMobilePhoneTextField();
        // the empty field shows its label as the hint
        assertEquals("Mobile number*", String.valueOf(mobile.getEditText().getHint()));
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose characters equal text,
     * or null when none matches. contentEquals compares styled text by its characters, and
     * children are visited in index order.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check in the loop condition skips the loop for leaf views and for null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Ticks every CheckBox under view and returns how many it ticked; a null view or one with no
     * checkboxes gives 0. For example, a form with two checkboxes inside a nested layout returns 2
     * and leaves both checked.
     */
    private static int checkAll(View view) {
        if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(true);
            return 1;
        }
        int checked = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            checked += checkAll(((ViewGroup) view).getChildAt(i));
        }
        return checked;
    }

    private static FloatLabelTextField field(RegistrationSecondLevelActivity activity, int id) {
        return (FloatLabelTextField) activity.findViewById(id);
    }

    /**
     * Polls condition up to 300 times. Each round advances the paused main looper's clock by 100
     * ms, running the tasks due in that window, then sleeps 50 ms of real time so work on other
     * threads can progress. That is at most 30 s of looper time and 15 s of sleep. The method
     * returns without failing if the condition never holds, and the final idle runs whatever is
     * already due.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
