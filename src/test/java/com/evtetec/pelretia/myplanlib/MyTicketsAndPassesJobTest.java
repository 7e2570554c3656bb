/*
 * Robolectric tests for My Plan's tickets and passes tab, plus two unit checks of its models. The
 * screen tests go through ticketsAndPasses, which signs in and opens the tab from its navigation
 * entry. Cards load asynchronously, so checks poll with scrollUntil or JobRun.until, and clicks
 * are followed by reading the started intent and opening its screen with JobRun.start. Native
 * graphics mode gives views real text widths for the touch test. The last two tests decode an
 * entitlement list from JSON and round-trip a ticket through a Parcel.
 */
package com.evtetec.pelretia.myplanlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;

import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanRedemptionActivity;
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.evtetec.pelretia.myplanlib.event.EntitlementsDataEvent;
import com.evtetec.pelretia.myplanlib.models.ticketpass.TicketAndPassDataParse;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.DatedTicketEntitlement;
import com.evtetec.pelretia.myplanlib.models.TicketAndPassEntitlementsResponse;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManagerImpl;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.shdr.support_lib.acp.ACPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.time.ZoneId;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// the card's texts take their real widths, so a touch lands where it does on the phone
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTicketsAndPassesJobTest {

    @Before
    public void setUp() throws Exception {
        // The backend starts before the providers install, and each test signs in on top of both.
        BackendStandIn.start();
        // a phone creates the manifest's providers at start; Robolectric only on first use
        ManifestProviders.install();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void signedInGuestSeesHisTicketsAndPassesFromTheStandIn() throws Exception {
        // Each call signs in and opens a fresh tab activity.
        Activity activity = ticketsAndPasses();
        // The tickets & passes tab lists the guest's pass and tickets from the stand-in's plan service.
        assertTrue(JobRun.text(activity), MyPlanJobTest.scrollUntil(activity, "Sunday Annual Pass"));
        assertTrue(JobRun.text(activity), MyPlanJobTest.scrollUntil(activity, "Shanghai Disneyland Ticket"));
    }

    @Test
    public void passCardShowsTheIdEndingAndItsCodeScreenThePassDatesAndCode() throws Exception {
        Activity plans = ticketsAndPasses();
        assertTrue(JobRun.text(plans), MyPlanJobTest.scrollUntil(plans, "Sunday Annual Pass"));
        // The expected text is the app's own format string filled with the id ending, so a change
        // to the format's wording does not break the test.
        assertTrue(JobRun.text(plans), JobRun.text(plans).contains(
                plans.getString(R.string.my_plan_tickets_and_passes_government_id_ending_format, "002X")));

        plans.findViewById(R.id.scanQRCode).performClick();
        // The pass card's QR button started the redemption screen; its intent is read and started
        // here.
        Activity code = JobRun.start(MyPlanRedemptionActivity.class, shadowOf(plans).getNextStartedActivity()).get();
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        // LocalDate prints as yyyy-MM-dd, so the expected text is two ISO dates joined by " - ",
        // spanning 365 days around today in the Asia/Shanghai zone.
        String validity = today.minusDays(120) + " - " + today.plusDays(245);
        ImageView qr = code.findViewById(R.id.ticketPassQrCodeImage);
        // Dates and the drawn code are checked in one poll, since either may arrive last.
        assertTrue(JobRun.text(code), JobRun.until(() -> JobRun.text(code).contains(validity) && qr.getDrawable() != null));
    }

    @Test
    public void aFingersTouchAtThePassCardsMiddleOpensThePassDetail() throws Exception {
        // the face-entry icon shows on the pass card once the settings and the pass types offering face entry are in
        JobRun.fetchRemoteConfig();
        // This first open is kept only for its effect: loading the tab is what fills the ACPUtils
        // settings polled next.
        ticketsAndPasses();
        ACPUtils acp = JobRun.graph("aCPUtilsProvider");
        assertTrue(JobRun.until(() -> acp.getAnnualPassProductType() != null));
        // A second open, after the settings are in, shows the face-entry icon that the first open
        // could not.
        Activity plans = ticketsAndPasses();
        assertTrue(JobRun.text(plans), JobRun.until(() -> plans.findViewById(R.id.optInIcon) != null
                && plans.findViewById(R.id.optInIcon).isShown()));
        // JobRun.finger sends a touch on the card's view instead of calling performClick, so the
        // native text widths above decide which view gets it.
        JobRun.finger(plans, plans.findViewById(R.id.cardSummaryInfo));
        // Idling the main looper runs the click handling queued by the touch before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(plans).getNextStartedActivity();
        // The intent's string form is the failure message, so a wrong target shows where the touch
        // went.
        assertEquals(String.valueOf(detail), MyPlanDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void aTicketWithoutAVisualIdIsReadForItsDetail() {
        // A purchased park ticket the service sends before it has a visual id.
        TicketAndPassEntitlementsResponse response = new Decoder.GsonDecoder().getBuilder().create().fromJson(
                "{\"entitlements\":[{\"category\":{\"id\":\"ThemePark\"},\"orderConfirmationNumber\":\"88000002\","
                        + "\"validStartDate\":\"2026-05-01T00:00\",\"validEndDate\":\"2026-05-01T23:59\"}]}",
                TicketAndPassEntitlementsResponse.class);
        Context context = RuntimeEnvironment.getApplication();
        EntitlementsDataEvent event = new TicketAndPassDataParse(context, response, new CalendarDataManagerImpl(context))
                .constructCardItemTicketAndPass();
        // The entitlement without a visual id is still turned into exactly one card entry, not
        // dropped.
        assertEquals(1, event.getEntitlements().size());
    }

    @Test
    public void aTicketKeepsItsPlanStatusThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        new DatedTicketEntitlement.Builder().setMyPlanStatus(MyPlanCardStatus.CURRENT).build().writeToParcel(parcel, 0);
        // Reading starts at the write position unless it is reset to 0; without this the read
        // would begin after the written data.
        parcel.setDataPosition(0);
        assertEquals(MyPlanCardStatus.CURRENT, DatedTicketEntitlement.CREATOR.createFromParcel(parcel).getMyPlanStatus());
    }

    /** Signed in, My Plan's tickets and passes tab, as its navigation entry opens it. */
    private static Activity ticketsAndPasses() throws Exception {
        // Sign-in comes first; the navigation entry is then asked for the tab's intent, with true
        // as its second argument.
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        Intent intent = JobRun.navigationEntries().getMyPlanNavigationEntry(
                MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES, true, null).getTarget();
        return JobRun.start(MyPlanActivity.class, intent).get();
    }
}
