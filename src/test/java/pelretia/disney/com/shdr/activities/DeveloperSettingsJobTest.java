/*
 * Opens SHDRSettingsActivity, which first shows a pass phrase dialog. A wrong phrase leaves the
 * dialog open, and "invincible" closes it. The test then reads the environment and local address
 * preferences from the fragment, switches on in-park test mode the way a click does, and waits for
 * the app database. Finally it dispatches the live video deep link and checks that the started
 * hybrid URL ends with the inland flag. find is a depth-first search for the first view of a given
 * class.
 */
package pelretia.disney.com.shdr.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evtetec.pelretia.park.ParkApplication;
import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import pelretia.disney.com.shdr.JobRun;

/**
 * The developer settings open behind their pass phrase; they show the environment and local address in use, and
 * the in-park test mode switched on there makes the live video page count the guest as in the park.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperSettingsJobTest {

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
    public void passPhraseOpensSettingsAndInParkTestModeReachesLiveVideo() throws Exception {
        ParkApplication app = (ParkApplication) RuntimeEnvironment.getApplication();
        SHDRSettingsActivity settings = Robolectric.buildActivity(SHDRSettingsActivity.class,
                new Intent(app, SHDRSettingsActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt is the latest dialog Robolectric recorded; the cast fails if it is not an
        // AlertDialog.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        // The first EditText in the dialog's tree takes the phrase.
        EditText phrase = find(prompt.getWindow().getDecorView(), EditText.class);
        phrase.setText("open sesame");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rejected phrase keeps the prompt open, so it can be tried again.
        assertTrue(prompt.isShowing());
        phrase.setText("invincible");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());

        // The preference fragment is placed in the activity's content container, so it is looked
        // up by that id.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("local", ((ListPreference) fragment.findPreference("target_environment")).getValue());
        assertEquals("127.0.0.1:8765", fragment.findPreference("local_address").getSummary().toString());

        CheckBoxPreference inParkTestMode = (CheckBoxPreference) fragment.findPreference("enable_in_park_test_mode");
        assertFalse(inParkTestMode.isChecked());
        // setChecked does not call the change listener. The test therefore calls the listener
        // itself, checks that it accepts the value, and then sets the state, as a click would do
        // in that order.
        assertTrue(inParkTestMode.getOnPreferenceChangeListener().onPreferenceChange(inParkTestMode, true));
        inParkTestMode.setChecked(true);

        // This polls for at most 200 × 50 ms = 10 s, idling the main looper on each round. It
        // stops early once the database is initialized and goes on regardless after the limit.
        for (int i = 0; i < 200 && !app.isDatabaseInitialized(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Robolectric.buildActivity(DeepLinkDispatcherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wdpr-shdr://livevideo"))).setup();
        // The dispatcher's started intent is read from the application's shadow.
        Intent liveVideo = shadowOf(app).getNextStartedActivity();
        String url = liveVideo.getStringExtra("hybrid_url");
        assertTrue(url, url.endsWith("&inland=1"));
    }

    /**
     * isInstance also matches subclasses of the requested type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
