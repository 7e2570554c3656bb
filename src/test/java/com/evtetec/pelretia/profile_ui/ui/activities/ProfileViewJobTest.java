/*
 * Checks the profile screens under Robolectric against BackendStandIn. After a sign-in through
 * AuthenticationManager, ProfileViewActivity shows the guest's full name, and its
 * name-and-birthday row opens ProfileSecondLevelActivity for editing. An emptied first name leaves
 * save disabled and the name unchanged. A changed last name is saved and shown on a newly built
 * profile screen, while the birthday and the sign-in stay as they were. Views are located by their
 * visible text through RegistrationJobTest.find.
 */
package com.evtetec.pelretia.profile_ui.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.support.input.FloatLabelTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.ShadowAuthenticatingAccountManager;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAuthenticatingAccountManager.class)
public class ProfileViewJobTest {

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
    public void signedInGuestSeesTheirNameFromTheProfileService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((CommonsComponentProvider) app).getCommonsComponent().getAuthenticationManager()
                .login("li.wei@example.com", "Magic2024!");

        ProfileViewActivity activity = profile(app);

        // The title, first name and last name appear joined in one text.
        assertTrue(shows(activity.getWindow().getDecorView(), "Mr Wei Li"));
    }

    @Test
    public void emptiedFirstNameCannotBeSavedAndTheNameStays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((CommonsComponentProvider) app).getCommonsComponent().getAuthenticationManager()
                .login("li.wei@example.com", "Magic2024!");
        ProfileViewActivity profile = profile(app);
        ProfileSecondLevelActivity edit = personalInfo(profile);
        // Runs posted work so the edit screen can load the stored profile.
        shadowOf(Looper.getMainLooper()).idle();

        FloatLabelTextField firstName = edit.findViewById(R.id.firstNameText);
        // JobRun.until waits until the loaded first name is in the field before the test empties
        // it.
        assertTrue(JobRun.until(() -> "Wei".equals(firstName.getText())));
        firstName.getEditText().setText("");
        View save = edit.findViewById(R.id.saveProfileButton);
        // The save button is on screen with its label but disabled, and clicking it anyway leaves
        // the edit screen open.
        assertTrue(JobRun.onScreen(save) && edit.getString(R.string.profile_save_button).contentEquals(((TextView) save).getText()));
        assertFalse(save.isEnabled());
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isFinishing());

        // A new profile screen reads the profile again and still shows the original name.
        ProfileViewActivity again = profile(app);
        assertTrue(shows(again.getWindow().getDecorView(), "Mr Wei Li"));
    }

    @Test
    public void changedLastNameIsSavedAndKeepsTitleBirthdayAndTheSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((CommonsComponentProvider) app).getCommonsComponent().getAuthenticationManager()
                .login("li.wei@example.com", "Magic2024!");
        ProfileViewActivity profile = profile(app);
        ProfileSecondLevelActivity edit = personalInfo(profile);
        FloatLabelTextField lastName = edit.findViewById(R.id.lastNameText);
        assertTrue(JobRun.until(() -> "Li".equals(lastName.getText())));
        lastName.getEditText().setText("Lee");
        edit.findViewById(R.id.saveProfileButton).performClick();
        // The edit screen finishes once the save is done.
        assertTrue(JobRun.until(edit::isFinishing));

        ProfileViewActivity again = profile(app);
        // The changed last name shows on a newly built profile screen.
        assertTrue(JobRun.text(again), shows(again.getWindow().getDecorView(), "Mr Wei Lee"));
        ProfileSecondLevelActivity reopened = personalInfo(again);
        // The birthday, which the edit did not touch, still holds the stored value.
        assertTrue(JobRun.until(() -> reopened.findViewById(R.id.bDayText) != null
                && "1988-05-20".equals(((FloatLabelTextField) reopened.findViewById(R.id.bDayText)).getText())));
        // the profile read again leaves the guest signed in
        assertTrue(JobRun.authenticationManager().isUserAuthenticated());
    }

    private static ProfileViewActivity profile(Application app) {
        ProfileViewActivity profile =
                Robolectric.buildActivity(ProfileViewActivity.class, ProfileViewActivity.createIntent(app)).setup().get();
        // Idles the main looper so the profile loaded at start-up is on screen before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    /** The profile's name and birthday row, then the edit screen it opens. */
    private static ProfileSecondLevelActivity personalInfo(ProfileViewActivity profile) {
        // The row is reached by its header text from the park module's resources, and the edit
        // activity is then built from the intent that the tap started.
        tap(profile.getWindow().getDecorView(),
                profile.getString(com.evtetec.pelretia.park.R.string.profile_row_name_birthday_header));
        return Robolectric.buildActivity(ProfileSecondLevelActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    private static void tap(View view, String text) {
        View target = RegistrationJobTest.find(view, text);
        // The matched text may sit inside its row, so the loop climbs through parents until it
        // reaches a clickable view to take the click.
        while (!target.isClickable()) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private static boolean shows(View view, String text) {
        // True when any view in the tree below holds the text.
        return RegistrationJobTest.find(view, text) != null;
    }
}
