/*
 * Covers the plan detail screen reached from each card type, and the inputs and rebuilds it must
 * survive. Three tests sign in and open the plans screen on one tab: hotel, tickets and passes, or
 * coupon. Each waits for the seeded item and idles two seconds so the card's tap guard lets the
 * tap through. It then taps the card and builds MyPlanDetailActivity from the recorded intent. The
 * other tests give the detail screen harder input. One is a hotel stay parsed by Gson without
 * nightly prices. One swaps in a fragment configured for the week calendar. One recreates a coupon
 * detail from saved state. Text checks use MyPlanJobTest.waitForText, which returns the visible
 * text once the wanted string appears or when its polling runs out.
 */
package com.evtetec.pelretia.myplanlib;

import static com.evtetec.pelretia.myplanlib.MyPlanJobTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailActivity;
import com.evtetec.pelretia.myplanlib.card.DisplayCard;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.MyPlanTicketsAndPassesDetailFragment;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemHotelReservation;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Entitlement;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.EnumMap;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class MyPlanDetailJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        ManifestProviders.install();
    }

    @After
    public void tearDown() throws Exception {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void hotelCardOpensItsReservationDetail() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());

        Activity plans = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_HOTEL).getIntent()).setup().get();
        // both of the guest's stays, the nearer first
        String text = waitForText(plans, "H00000001");
        // scrollUntil steps the list a row per poll until the second stay is bound and shown.
        assertTrue(text, MyPlanJobTest.scrollUntil(plans, "H00000002"));
        // Back to the top, so the first card found by id below is the nearer stay's card.
        MyPlanJobTest.list(plans.getWindow().getDecorView()).scrollToPosition(0);
        // the card ignores taps within 1.5 s of the last one (of uptime, on a fresh test clock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View card = plans.findViewById(R.id.cardSummaryInfo);
        // findViewById returns null when no card row is on screen; the list's text is the failure
        // message.
        assertNotNull(text, card);
        card.performClick();

        // The tap only records the start request; its target must be the detail screen before that
        // screen is built from it.
        Intent detail = shadowOf(plans).getNextStartedActivity();
        assertEquals(MyPlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MyPlanDetailActivity.class, detail).setup().get();
        // the seeded reservation: hotel, room and nightly price
        text = waitForText(screen, "1580");
        // All three parts must appear together: hotel, room and the price that waitForText waited
        // for.
        assertTrue(text, text.contains("Toy Story Hotel") && text.contains("Standard Room, 2 Queen Beds") && text.contains("1580"));
    }

    @Test
    public void aHotelReservationWithoutNightlyPricesStillOpens() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // a stay as the plans service sends it, less its nightly prices
        CardItemHotelReservation stay = new Gson().fromJson("{\"myPlanOrderNumber\":\"H00000009\",\"myPlanStatus\":\"UPCOMING\","
                + "\"confirmationNumber\":\"H00000009\",\"brandCode\":\"SHTSH\",\"brandName\":\"Toy Story Hotel\",\"roomName\":\"Garden Room\","
                + "\"checkinDate\":\"2030-05-01\",\"checkoutDate\":\"2030-05-02\",\"checkinTime\":\"15:00\",\"checkOutTime\":\"12:00\",\"adultNum\":\"2\",\"childNum\":\"0\",\"addons\":[]}",
                CardItemHotelReservation.class);
        // The card wraps the stay alone; every other argument is null or an empty map.
        DisplayCard card = new DisplayCard(stay, null, null, null, new HashMap<>(), new HashMap<>(), null, null);
        // createIntent builds the detail intent directly, with no sign-in and no plans screen.
        Activity screen = Robolectric.buildActivity(MyPlanDetailActivity.class,
                MyPlanDetailActivity.createIntent(app, MyPlanType.HOTEL, card, null)).setup().get();
        String text = waitForText(screen, "Garden Room");
        assertTrue(text, text.contains("Garden Room"));
    }

    @Test
    public void aPassDetailSetUpForTheWeekCalendarStillOpens() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());
        Activity plans = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES).getIntent()).setup().get();
        waitForText(plans, "Sunday Annual Pass");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        plans.findViewById(R.id.cardSummaryInfo).performClick();
        // Typed as FragmentActivity so the support fragment manager can be reached below.
        FragmentActivity screen = Robolectric.buildActivity(MyPlanDetailActivity.class, shadowOf(plans).getNextStartedActivity()).setup().get();
        waitForText(screen, "400000000000000001");

        // the same detail, from a host that gives every entitlement type the week calendar
        Fragment shown = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyPlanTicketsAndPassesDetailFragment).findFirst().get();
        // The copy constructor gives a separate Bundle, so putting the new entry leaves the shown
        // fragment's own arguments as they were.
        Bundle args = new Bundle(shown.getArguments());
        // EnumMap is Serializable, which putSerializable needs. The loop maps every
        // Entitlement.Type value to WEEK_CALENDAR.
        EnumMap<Entitlement.Type, MyPlanTicketsAndPassesDetailFragment.CalendarType> week = new EnumMap<>(Entitlement.Type.class);
        for (Entitlement.Type type : Entitlement.Type.values()) {
            week.put(type, MyPlanTicketsAndPassesDetailFragment.CalendarType.WEEK_CALENDAR);
        }
        args.putSerializable("calendarConfig", week);
        // The new fragment goes into the container that holds the shown fragment's view. commitNow
        // applies the swap at once, so the wait below reads the replacement.
        screen.getSupportFragmentManager().beginTransaction().replace(((View) shown.getView().getParent()).getId(),
                MyPlanTicketsAndPassesDetailFragment.newInstance(args)).commitNow();
        String text = waitForText(screen, "400000000000000001");
        // The pass name and number must both show again once the replacement fragment has loaded.
        assertTrue(text, text.contains("Sunday Annual Pass") && text.contains("400000000000000001"));
    }

    @Test
    public void couponDetailTurnedSidewaysStillShowsTheCoupon() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());

        Activity plans = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_COUPON).getIntent()).setup().get();
        waitForText(plans, "CPN0000000001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        plans.findViewById(R.id.cardSummaryInfo).performClick();
        ActivityController<MyPlanDetailActivity> detail = Robolectric.buildActivity(MyPlanDetailActivity.class,
                shadowOf(plans).getNextStartedActivity()).setup();
        // The coupon is loaded before the rebuild, so the saved state is taken from a detail
        // already showing it.
        waitForText(detail.get(), "CPN0000000001");
        // the phone turned: the detail is built again from its saved state
        detail.recreate();
        // detail.get() now returns the rebuilt activity, which must show the coupon number again.
        String text = waitForText(detail.get(), "CPN0000000001");
        assertTrue(text, text.contains("CPN0000000001"));
    }

    @Test
    public void passCardOpensItsDetail() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());

        Activity plans = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES).getIntent()).setup().get();
        String text = waitForText(plans, "Sunday Annual Pass");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        plans.findViewById(R.id.cardSummaryInfo).performClick();

        Intent detail = shadowOf(plans).getNextStartedActivity();
        assertEquals(MyPlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MyPlanDetailActivity.class, detail).setup().get();
        // the seeded annual pass, its holder and number, on the detail's list
        text = waitForText(screen, "400000000000000001");
        // The pass name and holder name are checked against the text gathered once the pass number
        // appeared.
        assertTrue(text, text.contains("Sunday Annual Pass") && text.contains("Wei Li"));
    }
}
