/*
 * Follows the spotlight mini program deep link to its card and on to the WeChat check. The test
 * waits for the database and for the content settings that the About screen's start fetches. It
 * then dispatches the link and starts the card from the intent the dispatcher recorded. After
 * checking that only the linked item shows, it confirms the dialog and expects the not-installed
 * notice in a dialog fragment tagged with the activity's name.
 */
package com.evtetec.pelretia.park.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity;
import com.evtetec.shdr.support_lib.acp.ACPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.SHDRApplication;
import pelretia.disney.com.shdr.activities.SHDRAboutActivity;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The spotlight mini program link opens the mini program's card (from the app's content settings); going on
 * asks for confirmation and, with no WeChat on the phone, tells the guest so.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatMiniProgramJobTest {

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
    public void miniProgramLinkShowsTheCardAndNeedsWeChat() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // Waits until the app's database is initialised before any screen starts.
        assertTrue(JobRun.until(app::isDatabaseInitialized));
        // the app is running: its first screen has fetched the content settings
        Robolectric.buildActivity(SHDRAboutActivity.class, SHDRAboutActivity.createIntent(app)).setup();
        // Takes the ACPUtils instance from the app's object graph by its provider name.
        ACPUtils acp = JobRun.graph("aCPUtilsProvider");
        // getMiniProgramItem may throw until the settings arrive, so a RuntimeException counts as
        // not yet.
        assertTrue(JobRun.until(() -> {
            try {
                return !acp.getMiniProgramItem().isEmpty();
            } catch (RuntimeException notYet) {
                return false;
            }
        }));

        // The link names item mp-2, and the dispatcher decides which screen to start for it.
        Activity dispatcher = Robolectric.buildActivity(DeepLinkDispatcherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wdpr-shdr://spotlightMiniProgram/mp-2"))).setup().get();
        // Robolectric records the started intent instead of running it, so the card is checked and
        // then started by hand.
        Intent card = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(InteractionMiniProgramActivity.class.getName(), card.getComponent().getClassName());

        Activity screen = JobRun.start(InteractionMiniProgramActivity.class, card).get();
        String text = JobRun.text(screen);
        // Item mp-2's title must appear in either language, and another item's title in neither,
        // so only the linked item is shown.
        assertTrue(text, text.contains("Parade stickers") || text.contains("巡游贴纸"));
        assertFalse(text, text.contains("Photo frames") || text.contains("拍照相框"));

        screen.findViewById(R.id.interactionButton).performClick();
        // The latest dialog is the confirmation the button opened.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String notInstalled = app.getString(R.string.interaction_mini_program_check_wx_install);
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        // Polls until the notice's dialog fragment, tagged with the activity's name, is added.
        assertTrue(JobRun.until(() -> fragments.findFragmentByTag("InteractionMiniProgramActivity") != null));
        DialogFragment banner = (DialogFragment) fragments.findFragmentByTag("InteractionMiniProgramActivity");
        // requireDialog throws if the fragment has no dialog yet, which the wait above rules out.
        String shown = JobRun.text(banner.requireDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(notInstalled));
    }
}
