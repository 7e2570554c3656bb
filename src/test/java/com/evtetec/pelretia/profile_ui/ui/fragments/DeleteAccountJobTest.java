/*
 * Walks the delete-account flow as a signed-in guest. The test logs in through the application's
 * authentication manager, opens the profile screen, taps the sign-in credentials row and builds
 * the settings activity from the intent that tap started. A delete with a wrong password must show
 * the error banner and keep the session. A second delete with the right password must finish the
 * screen, sign the user out and make login with those credentials fail. The tap, find and shows
 * helpers search the view tree by text, and waitFor pumps the main looper between polls.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.ui.activities.ProfileSecondLevelActivity;
import com.evtetec.pelretia.profile_ui.ui.activities.ProfileViewActivity;
import com.evtetec.pelretia.profile_ui.ui.views.DisneyCheckbox;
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
public class DeleteAccountJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        ManifestProviders.install();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void wrongPasswordKeepsTheAccountAndTheRightOneDeletesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AuthenticationManager authManager =
                ((CommonsComponentProvider) app).getCommonsComponent().getAuthenticationManager();
        // Signs in before the profile screen is built, so the screen opens for an authenticated
        // user.
        authManager.login("li.wei@example.com", "Magic2024!");

        Activity profile = Robolectric.buildActivity(ProfileViewActivity.class,
                ProfileViewActivity.createIntent(app)).setup().get();
        tap(profile.getWindow().getDecorView(),
                app.getString(com.evtetec.pelretia.park.R.string.profile_row_sign_in_credentials_header));
        // Robolectric records started activities rather than launching them, so the settings
        // screen is built by hand from the recorded intent.
        Intent next = shadowOf(profile).getNextStartedActivity();
        ProfileSecondLevelActivity settings = Robolectric.buildActivity(ProfileSecondLevelActivity.class, next).setup().get();
        settings.findViewById(R.id.txt_delete_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        password(settings).setText("Wrong2024!");
        ((DisneyCheckbox) settings.findViewById(R.id.is_guest_confirmed_check_box)).setChecked(true);
        settings.findViewById(R.id.delete_account_button).performClick();
        // The error banner is looked up as a fragment by its tag; the wait covers the time the
        // delete request takes.
        waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("ERROR_PERSONAL_INFO_UPDATE") != null);
        DialogFragment banner = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("ERROR_PERSONAL_INFO_UPDATE");
        assertTrue(shows(banner.getDialog().getWindow().getDecorView(),
                settings.getString(R.string.banner_delete_account_wrong_password)));
        assertTrue(authManager.isUserAuthenticated());

        // Moves the main looper clock two seconds ahead before the second attempt, which runs
        // anything posted with a delay up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        password(settings).setText("Magic2024!");
        settings.findViewById(R.id.delete_account_button).performClick();
        waitFor(settings::isFinishing);
        assertFalse(authManager.isUserAuthenticated());
        assertFalse(authManager.login("li.wei@example.com", "Magic2024!").isAuthenticated());
    }

    private static android.widget.EditText password(Activity activity) {
        return ((FloatLabelTextField) activity.findViewById(R.id.current_password_text_field)).getEditText();
    }

    /**
     * Finds the view showing text, climbs its parents until it reaches a clickable one, and clicks
     * that. This reaches a row whose label view is not clickable itself.
     */
    private static void tap(View root, String text) {
        View target = find(root, text);
        while (!target.isClickable()) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /**
     * Depth-first search for the first TextView whose characters equal text, or null if there is
     * none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /**
     * Polls up to 600 times. Each round runs only the main-looper tasks that are already due,
     * without advancing the clock, then sleeps 50 ms, for about 30 s in all. The method returns
     * without failing if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
