/*
 * Checks the About screen against the backend started by BackendStandIn: that it shows the app's
 * version and the park rules link, that a click on that link fires an ACTION_VIEW intent for the
 * rules URL, that only the tenth tap on the logo starts SHDRSettingsActivity, and that "email us"
 * with no mail app registered starts nothing and shows a toast. Each test builds the activity with
 * Robolectric and idles the main looper before reading the screen. findText and textOf walk the
 * view tree depth first to find a label or to gather what is on screen.
 */
package pelretia.disney.com.shdr.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The About screen shows the app's version and the legal links; a link opens its page in the browser, and the
 * tenth tap on the logo opens the developer settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutLegalJobTest {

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
    public void aboutShowsVersionAndOpensLegalPagesAndSettings() {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // This ResolveInfo makes the package manager resolve the ACTION_VIEW intent for the rules
        // URL to an activity. The email test registers no ResolveInfo at all, so nothing resolves
        // there.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        String rulesUrl = app.getString(com.evtetec.pelretia.park.R.string.park_rules_and_regulations_url);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(rulesUrl)), browser);

        // setup() takes the activity through create, start and resume, and makes it visible.
        // Idling the main looper afterwards runs work that was posted during those steps, before
        // the text is read.
        Activity about = Robolectric.buildActivity(SHDRAboutActivity.class, SHDRAboutActivity.createIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only TextViews that are shown are collected, so a label in a hidden part of the screen
        // does not satisfy these contains checks.
        String text = textOf(about.getWindow().getDecorView());
        assertTrue(text, text.contains(app.getVersionName()));
        String rulesTitle = app.getString(com.evtetec.pelretia.park.R.string.view_park_rules);
        assertTrue(text, text.contains(rulesTitle));

        // findText returns null when no label matches exactly, so a missing link fails here with a
        // NullPointerException.
        findText(about.getWindow().getDecorView(), rulesTitle).performClick();
        // getNextStartedActivity removes and returns the oldest intent the activity has started.
        // This one is consumed here, so the queue is empty before the logo taps.
        Intent opened = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(rulesUrl), opened.getData());

        View logo = about.findViewById(com.evtetec.pelretia.park.R.id.about_logo);
        // Nine taps must start nothing. The assertNull below catches any tap that opens a screen
        // too early.
        for (int i = 0; i < 9; i++) {
            logo.performClick();
        }
        assertNull(shadowOf(about).getNextStartedActivity());
        // The tenth tap is the one that must start the settings screen.
        logo.performClick();
        Intent settings = shadowOf(about).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(SHDRSettingsActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void emailUsWithoutAMailAppShowsAToastAndOpensNothing() {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // No browser or mail handler is registered in this test.
        Activity about = Robolectric.buildActivity(SHDRAboutActivity.class, SHDRAboutActivity.createIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        about.findViewById(com.evtetec.pelretia.park.R.id.btn_email_us).performClick();
        // The toast is read only after the looper has run the work that the click posted.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(about).getNextStartedActivity());
        assertEquals("There is not Email App installed.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The first match in child order wins, and null means none was found. contentEquals compares
     * only the characters, so styled text still matches.
     */
    private static View findText(View view, String wanted) {
        if (view instanceof TextView && wanted.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Text is appended in tree order, one line per shown TextView. isShown also checks the
     * ancestors, so a hidden group adds nothing.
     */
    private static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
