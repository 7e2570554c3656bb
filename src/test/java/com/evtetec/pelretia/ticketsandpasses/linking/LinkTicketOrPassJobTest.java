/*
 * Runs the linking flow end to end against a local backend that is started before each test and
 * stopped after it, with every screen closed in between. The submit helper opens the linking
 * screen through the app's own navigation entry, types an id and presses submit. Because the
 * lookup answers asynchronously, each test then polls the screen with JobRun.until before it ticks
 * the confirmation box and saves. The first test relies on the backend keeping a link made earlier
 * in the same test, so a later submit of the same number is refused.
 */
package com.evtetec.pelretia.ticketsandpasses.linking;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelretia.disney.com.shdr.JobRun;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkTicketOrPassJobTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a freshly started local backend, so links made by one test are not seen
        // by the next.
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        // Screens are closed before the backend stops, so the next test starts with no screen left
        // open.
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    private Activity submit(String id) throws Exception {
        // The launch intent comes from the entitlement linking navigation entry instead of being
        // built here, so the screen starts with whatever extras that entry supplies.
        Intent intent = JobRun.navigationEntries()
                .getLinkingNavigationEntry(LinkingIntentLauncher.TicketAndPassLinkType.Entitlement).getTarget();
        // get() yields the started activity, so its views can be filled in directly.
        Activity activity = JobRun.start(EntitlementLinkingActivity.class, intent).get();
        ((FloatLabelTextField) activity.findViewById(R.id.txt_id_number)).getEditText().setText(id);
        // Pressing submit starts the lookup, and its result lands later, which is why callers poll
        // rather than assert at once.
        activity.findViewById(R.id.btn_submit_pass_id).performClick();
        return activity;
    }

    @Test
    public void guestLinksAPassAndATicketByNumberAndCannotLinkThePassTwice() throws Exception {
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        Activity activity = submit("400000000000000020");
        // The stand-in knows the pass: its name is shown for the guest to confirm.
        assertTrue(JobRun.text(activity), JobRun.until(() -> JobRun.text(activity).contains("Sunday and Weekday Annual Pass")));
        ((CheckBox) activity.findViewById(R.id.txt_linking_confirm_check_box)).setChecked(true);
        activity.findViewById(R.id.tickets_and_passes_linking_save_button).performClick();
        // Saving a confirmed link closes the screen, so the test waits for isFinishing as its sign
        // of success.
        assertTrue("linked", JobRun.until(activity::isFinishing));
        // A park ticket's number links it the same way.
        Activity ticket = submit("400000000000000010");
        assertTrue(JobRun.text(ticket), JobRun.until(() -> JobRun.text(ticket).contains("Shanghai Disneyland Ticket (1-day adult)")));
        ((CheckBox) ticket.findViewById(R.id.txt_linking_confirm_check_box)).setChecked(true);
        ticket.findViewById(R.id.tickets_and_passes_linking_save_button).performClick();
        // The ticket is saved the same way, and its screen closing again marks the link as made.
        assertTrue("ticket linked", JobRun.until(ticket::isFinishing));

        // This is the same number as the first link, and because this guest now holds it, the
        // lookup is refused.
        Activity again = submit("400000000000000020");
        // The expected message is read from resources, so the check follows the active strings
        // rather than a fixed text.
        String consumed = again.getString(R.string.shdr_tickets_and_passes_linking_inline_error_consumed);
        assertTrue(JobRun.text(again), JobRun.until(() -> JobRun.text(again).contains(consumed)));
    }

    @Test
    public void aDatedTicketsConfirmScreenShowsItHasNoPhotoWithoutAnError() throws Exception {
        // guest photos on (the remote configuration): the confirm screen asks for a dated ticket's photo
        JobRun.fetchRemoteConfig();
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        // With the remote configuration fetched first, the confirm screen for this number includes
        // a photo area.
        Activity ticket = submit("400000000000000010");
        // the stand-in holds no photo for it: the photo area shows its no-photo picture, and no error banner opens
        assertTrue(JobRun.text(ticket), JobRun.until(() -> ticket.findViewById(R.id.view_photo_image) != null
                && ((ImageView) ticket.findViewById(R.id.view_photo_image)).getDrawable() != null));
        // Idling the main looper runs any pending fragment transaction, so a banner posted while
        // the photo loaded would be attached before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The error banner is looked up by its fragment tag, and null means none was shown.
        assertNull(((FragmentActivity) ticket).getSupportFragmentManager().findFragmentByTag("BannerAlertDialog"));
    }
}
