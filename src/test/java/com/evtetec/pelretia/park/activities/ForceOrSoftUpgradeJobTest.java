package com.evtetec.pelretia.park.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity;
import com.evtetec.pelretia.park.R;
import com.evtetec.shdr.support_lib.upgrade.UpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ProgramStart;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The home screen blocks an app older than the remote configuration's minimum version with a dialog
 * that can't be dismissed.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceOrSoftUpgradeJobTest {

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
    public void aMinimumAboveTheAppVersionForcesTheUpgrade() {
        // the app is 8.6.0 (8600)
        BackendStandIn.store().setRemoteConfigValue("minAppVersionForceUpgradeAndroid", "8601");
        ProgramStart phone = ProgramStart.launchToHome(true);
        // Polls for up to ten seconds; home is null if the finder never appears, so the assertion
        // fails naming the top activity.
        FinderActivity home = phone.until(() -> phone.find(FinderActivity.class) != null, 10000)
                ? phone.find(FinderActivity.class) : null;
        assertNotNull("top: " + phone.top(), home);

        // Waits until the latest alert dialog both exists and is showing, not merely created.
        assertTrue(phone.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message must be the force_upgrade string, read from the standard message
        // view.
        assertEquals(home.getString(R.string.force_upgrade),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Back must not dismiss it: the dialog is still showing afterwards.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aMyPlanMinimumAboveTheAppVersionShowsMyPlansUpgradePage() throws Exception {
        // My Plan's minimum is given as a JSON object string whose version code is also 8601.
        BackendStandIn.store().setRemoteConfigValue("myPlanForceUpgradeAndroid", "{\"minAppVersionCodeForMyPlanAndroid\":\"8601\"}");
        ProgramStart phone = ProgramStart.launchToHome(true);
        assertTrue(phone.until(() -> phone.find(FinderActivity.class) != null, 10000));
        assertTrue(((SHDRApplication) RuntimeEnvironment.getApplication()).getCommonsComponent().getAuthenticationManager()
                .login("li.wei@example.com", "Magic2024!").isAuthenticated());

        // My Plan opens on its upgrade page (the app store link)
        phone.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wdpr-shdr://myplan")));
        // The upgrade page is recognised by MyPlanActivity being on top with its go-to-URL button
        // present.
        assertTrue("top: " + phone.top(), phone.until(() -> phone.top() instanceof MyPlanActivity
                && phone.top().findViewById(R.id.btn_go_to_url) != null, 10000));
        assertTrue(JobRun.text(phone.top()), JobRun.text(phone.top()).contains(phone.top().getString(R.string.update_now)));
        // its message opens no web page: a tap on it leaves the page open
        phone.top().findViewById(R.id.myplanMessage).performClick();
        assertTrue(phone.top() instanceof MyPlanActivity);
    }

    @Test
    public void theUpgradePromptKeepsItsTextWhenThePhoneTurns() {
        // the prompt the concierge services link opens while they need a newer app
        ActivityController<UpgradeActivity> prompt = JobRun.start(UpgradeActivity.class, UpgradeActivity.Companion
                .createIntent(RuntimeEnvironment.getApplication(), "Update the app to use concierge services.",
                        "https://example.com/app", R.drawable.upgrade_bg));
        // recreate() destroys and rebuilds the activity, as turning the phone does, and the
        // message must survive it.
        prompt.recreate();
        assertTrue(JobRun.text(prompt.get()), JobRun.text(prompt.get()).contains("Update the app to use concierge services."));
    }
}
