/*
 * Runs the guest photo screen against the backend. It signs in, opens the screen for a
 * pass-holding guest through the app's navigation entry, and checks that the pass photo is shown
 * and that saving a new nickname returns it to the caller. A nickname the backend flags as a dirty
 * word must produce an error and leave the screen open. Each test needs the backend running and
 * the manifest providers installed first. Afterwards, screens are closed before the backend stops.
 */
package com.evtetec.pelretia.guestphotolib.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.R;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.support.input.FloatLabelTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuestTicketPhotoJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        // Installed after the backend starts and before any screen is opened.
        ManifestProviders.install();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    /**
     * The steps run in order: fetch the remote config, sign in, build the intent through the
     * navigation entry, and start the activity with that intent. Skipping the config fetch would
     * leave the photo rows off.
     */
    private static Activity open() throws Exception {
        // the photo rows are on only when the remote config (fetched at the app's start) enables them
        JobRun.fetchRemoteConfig();
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        // A pass holder whose ticket-type argument is "PASS", matching the pass entry type used
        // below.
        GuestPhotoMemberModel guest = new GuestPhotoMemberModel("400000000000000001", "Wei Li", "Wei Li",
                "Sunday Annual Pass", "PASS", "Theme Park");
        // The ticket-and-passes entry opened in edit-name mode is what brings up the nickname
        // field and its save button.
        Intent intent = JobRun.navigationEntries().getGuestPhotoNavigationEntry(guest,
                GuestPhotoLauncher.PhotoEntryType.TICKET_AND_PASSES, GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_EDIT_NAME)
                .getTarget();
        return JobRun.start(GuestPhotoActivity.class, intent).get();
    }

    @Test
    public void guestSeesThePassPhotoAndRenamesThePass() throws Exception {
        Activity activity = open();
        // the photo row draws the stand-in's photo of the pass, fetched under the app's media-service base
        assertTrue(JobRun.tree(activity.getWindow().getDecorView()), JobRun.until(() -> {
            ImageView photo = activity.findViewById(R.id.view_photo_image);
            return photo != null && photo.isShown() && photo.getDrawable() instanceof BitmapDrawable
                    // the stand-in's 120x80 photo, not the 24x24 not-found icon
                    && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 120;
        }));
        // The screen's full text must include the pass name given to the member model.
        assertTrue(JobRun.text(activity), JobRun.text(activity).contains("Sunday Annual Pass"));

        FloatLabelTextField nickName = activity.findViewById(R.id.view_photo_member_nick_name);
        EditText edit = nickName.getEditText();
        // The new nickname is typed into the field's inner EditText, then saved.
        edit.setText("Sunny");
        activity.findViewById(R.id.fp_btn_view_photo_save).performClick();
        // Saving finishes the screen, and the chosen nickname comes back under the
        // "edit_nickname_return_name" extra.
        assertTrue(JobRun.until(activity::isFinishing));
        assertEquals("Sunny", shadowOf(activity).getResultIntent().getStringExtra("edit_nickname_return_name"));
    }

    @Test
    public void aNicknameWithADirtyWordIsMarkedAndNotSaved() throws Exception {
        Activity activity = open();
        // The field may appear only after loading, so the test waits for it before typing.
        assertTrue(JobRun.until(() -> activity.findViewById(R.id.view_photo_member_nick_name) != null));
        FloatLabelTextField nickName = activity.findViewById(R.id.view_photo_member_nick_name);
        nickName.getEditText().setText("idiot");
        activity.findViewById(R.id.fp_btn_view_photo_save).performClick();
        // The dirty-word check runs after the save tap, so the test waits for the field to show
        // its invalid state.
        assertTrue(JobRun.until(nickName::isNotValidShown));
        assertEquals(activity.getString(R.string.fp_btn_view_dirty_nickname_error_message), nickName.getErrorMessage());
        // A rejected nickname keeps the screen open.
        assertFalse(activity.isFinishing());
    }
}
