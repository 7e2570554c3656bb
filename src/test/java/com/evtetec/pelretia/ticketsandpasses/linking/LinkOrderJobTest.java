/*
 * Drives the order linking screens end to end under Robolectric, against BackendStandIn.
 * BackendStandIn is started before each test, and after each test JobRun closes the screens before
 * it is stopped. Each test signs in through JobRun, starts an activity from a navigation entry's
 * intent, fills fields and clicks. It then waits with JobRun.until for the expected text or
 * started activity, not asserting at once. The helpers search the view tree for dialog text and
 * for list rows showing some text. When a started activity finishes, its result is handed back to
 * the caller with receiveResult.
 */
package com.evtetec.pelretia.ticketsandpasses.linking;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.OrderLinkingActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.OrderLinkingPartyActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.OrderLinkingListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkOrderJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        // Screens are closed first, and only then is the backend stopped.
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    /**
     * Starts OrderLinkingActivity from the link type's entry intent, types the confirmation number
     * and presses continue. The activity is returned at once, so callers must wait for the
     * lookup's result.
     */
    private Activity submit(LinkingIntentLauncher.TicketAndPassLinkType type, String confirmation) throws Exception {
        // The early-entry party screen's "link more" opens the Order_EPEP entry, My Plan's pass activation Order_MyTicket.
        Intent intent = JobRun.navigationEntries().getLinkingNavigationEntry(type).getTarget();
        Activity activity = JobRun.start(OrderLinkingActivity.class, intent).get();
        ((FloatLabelTextField) activity.findViewById(R.id.txt_confirmation_number)).getEditText().setText(confirmation);
        activity.findViewById(R.id.btn_continue).performClick();
        return activity;
    }

    /** The text of the error banners (dialog fragments) the screen and its panels show. */
    private static String bannerText(Activity activity) {
        StringBuilder out = new StringBuilder();
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Each top-level fragment is searched together with its direct child fragments, so
            // dialogs shown by a panel count as well as the screen's own; deeper levels are not
            // searched.
            List<Fragment> all = new ArrayList<>(fragment.getChildFragmentManager().getFragments());
            all.add(fragment);
            for (Fragment f : all) {
                // A DialogFragment with no dialog has no window to read, so it adds no text.
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    out.append(JobRun.text(((DialogFragment) f).getDialog().getWindow().getDecorView()));
                }
            }
        }
        return out.toString();
    }

    @Test
    public void guestFindsAnOrderByItsNumberButNotAnUnknownOne() throws Exception {
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        Activity activity = submit(LinkingIntentLauncher.TicketAndPassLinkType.Order_EPEP, "88000001");
        // The failure message is the whole screen text, so a failed wait shows what did appear.
        assertTrue(JobRun.text(activity), JobRun.until(() -> JobRun.text(activity).contains("Disneyland tickets for two")));

        // A second activity is started for the unknown number while the first stays open.
        Activity unknown = submit(LinkingIntentLauncher.TicketAndPassLinkType.Order_EPEP, "88009999");
        String notFound = unknown.getString(R.string.tickets_and_passes_order_link_confirmation_not_found_title);
        // The title is read from the string resource, so the check follows the language the test
        // runs in.
        assertTrue("not-found banner", JobRun.until(() -> bannerText(unknown).contains(notFound)));
    }

    @Test
    public void anOrderWithoutAPassLeavesThePassActivationAtAlreadyOkWhichLooksItUpAgain() throws Exception {
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        // The pass activation looks for annual-pass orders; 88000001 holds park tickets only.
        Activity activity = submit(LinkingIntentLauncher.TicketAndPassLinkType.Order_MyTicket, "88000001");
        // The button label the screen should show for this order.
        String ok = activity.getString(R.string.shdr_link_order_btn_link_Already_OK);
        assertTrue(JobRun.text(activity), JobRun.until(() -> JobRun.text(activity).contains(ok)));
        ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OrderLinkingListFragment)
                .findFirst().get().getView().findViewById(R.id.btn_continue).performClick();
        // Pressing continue runs the lookup again; the wait ends once the latest dialog is no
        // longer showing.
        assertTrue("looked up again", JobRun.until(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // After the second lookup the screen still shows the same label and has not finished, so
        // this order does not complete the pass activation.
        assertTrue(JobRun.text(activity), JobRun.text(activity).contains(ok) && !activity.isFinishing());
    }

    /** The row (an item of a list) showing the given text, or null. */
    private static View row(View view, String text) {
        // A RecyclerView's direct children are checked first, so the row itself is returned, not
        // an inner view showing the same text.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (JobRun.text(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        // Otherwise the search goes depth-first into each child, so the first match in layout
        // order wins, and a list nested at any depth is found the same way.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the list until a row showing the text is laid out; that row, or null. */
    private static View shown(RecyclerView list, String text) {
        // Scrolls to each adapter position in turn and runs the main looper so the list lays out.
        // row then searches the whole list, so a match may be any row on screen, not just position
        // i.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View found = row(list, text);
            if (found != null) {
                return found;
            }
        }
        // null when no position up to itemCount - 1 brings a matching row into view.
        return null;
    }

    @Test
    public void guestLinksTheFoundOrderAndPicksItsPartyForEarlyEntry() throws Exception {
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        // The early-entry page's "link an order" opens the party screen with the guest's own tickets.
        Intent intent = JobRun.navigationEntries().getOrderLinkingEPEPNavigationEntry(null).getTarget();
        Activity party = JobRun.start(OrderLinkingPartyActivity.class, intent).get();
        View partyView = party.getWindow().getDecorView();
        // Ticket 0002 must show and 0010 must not, since the order holding 0010 is only linked
        // later in this test.
        assertTrue(JobRun.tree(partyView), JobRun.until(() -> row(partyView, "0002") != null));
        assertNull(row(partyView, "0010"));

        // "Link more" opens the order search; the order found is linked to the guest.
        RecyclerView partyList = party.findViewById(R.id.scrollable_child);
        // link_more_layout sits at the end of the list, so the list is scrolled to its last
        // position before the click.
        partyList.scrollToPosition(partyList.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        party.findViewById(R.id.link_more_layout).performClick();
        // Robolectric records started activities without launching them, so the search intent is
        // taken from the shadow and started by hand.
        Intent search = shadowOf(party).getNextStartedActivity();
        Activity orders = JobRun.start(OrderLinkingActivity.class, search).get();
        ((FloatLabelTextField) orders.findViewById(R.id.txt_confirmation_number)).getEditText().setText("88000001");
        orders.findViewById(R.id.btn_continue).performClick();
        View ordersView = orders.getWindow().getDecorView();
        assertTrue(JobRun.text(orders), JobRun.until(() -> row(ordersView, "Disneyland tickets for two") != null));
        View order = row(ordersView, "Disneyland tickets for two");
        order.performClick();
        ((View) order.getParent().getParent()).findViewById(R.id.btn_continue).performClick();
        // The order screen finishing marks the link as done.
        assertTrue("order linked", JobRun.until(orders::isFinishing));
        // Hands the search's result code and intent back to the party screen, as a returning
        // activity would.
        shadowOf(party).receiveResult(search, shadowOf(orders).getResultCode(), shadowOf(orders).getResultIntent());

        // Back on the party screen, the order's two tickets are now the guest's: both join the party.
        assertTrue(JobRun.tree(partyView), JobRun.until(() -> shown(partyList, "0010") != null));
        // shown is called again for each ticket because scrolling can rebind the row views.
        shown(partyList, "0010").performClick();
        shown(partyList, "0011").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        party.findViewById(R.id.btn_continue).performClick();
        // The stand-in checks the party's eligibility; the date page gets the party it answered.
        assertTrue("date page", JobRun.until(() -> shadowOf(party).peekNextStartedActivity() != null));
        Intent datePage = shadowOf(party).getNextStartedActivity();
        assertEquals(HybridWebViewActivity.class.getName(), datePage.getComponent().getClassName());
        String data = datePage.getStringExtra("hybrid_get_header_data_key");
        // The header data must name both chosen tickets by their full ids, which end in 10 and 11.
        assertTrue(data, data.contains("400000000000000010") && data.contains("400000000000000011"));
    }

    @Test
    public void conciergePartyIsValidatedByTheStandInBeforeTheDatePage() throws Exception {
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        // The concierge page's "link an order" opens the party screen in its concierge form.
        Intent intent = JobRun.navigationEntries().getOrderLinkingDCSNavigationEntry("disney-concierge-services", "Concierge",
                "ticket-group-disney-concierge-services-standard", null).getTarget();
        Activity party = JobRun.start(OrderLinkingPartyActivity.class, intent).get();
        RecyclerView partyList = party.findViewById(R.id.scrollable_child);
        // Waits until the row for 0002 can be scrolled into view.
        assertTrue(JobRun.tree(party.getWindow().getDecorView()), JobRun.until(() -> shown(partyList, "0002") != null));
        // A concierge party picks whole orders: the row stands for the order's eligible tickets.
        shown(partyList, "0002").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        party.findViewById(R.id.btn_continue).performClick();
        assertTrue("date page", JobRun.until(() -> shadowOf(party).peekNextStartedActivity() != null));
        String data = shadowOf(party).getNextStartedActivity().getStringExtra("hybrid_get_header_data_key");
        // The header data is a query string that starts with a party size of 1 and the order's
        // confirmation number.
        assertTrue(data, data.startsWith("?partySize=1&orderConfirmationNumber=70000002&"));
    }
}
