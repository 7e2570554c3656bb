/*
 * Robolectric tests of DineReservationDetailFragment for a reservation owned by the signed-in
 * user. openReservationStartingIn builds a DiningItem starting a given time from now and puts it
 * in a static DineSession read by Host. It then starts Host and adds the fragment. Host records
 * the fragment's navigation and fetch requests as strings in calls. Tests tap cancel or edit, then
 * post fetch results on the DineTestApp bus and idle the main looper so the fragment can react.
 * Finally they check calls, the activity result and whether the activity is finishing.
 */
package com.evtetec.pelretia.dine.ui.reservation.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.dine.DineTestApp;
import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.commons.DineSession;
import com.evtetec.pelretia.dine.ui.commons.navigation.DineReservationDetailListener;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.reservation.common.DineModsMapActionListener;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.evtetec.pelretia.friendsservices.model.Friend;
import com.evtetec.pelretia.service.model.PersonName;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.evtetec.pelretia.service.model.dining.DiningOrder;
import com.evtetec.pelretia.service.model.dining.DiningReservationDetails;
import com.evtetec.pelretia.service.model.dining.TermsAndContidions;
import com.evtetec.pelretia.service.model.itinerary.PartyMix;
import com.squareup.otto.StickyEventBus;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = DineTestApp.class)
public class DineReservationDetailFragmentTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * Hosts the detail screen for the signed-in owner of the reservation and records where it is
     * sent.
     */
    public static class Host extends FragmentActivity implements DineReservationDetailListener,
            DineBaseFragment.BaseListener {

        /**
         * Static because Robolectric creates the activity itself; it must be set before the
         * activity is built.
         */
        static DineSession session;
        /**
         * Each entry is a method name, and for some a colon and argument, in call order.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fragment_container);
            setContentView(container);
        }

        @Override public DineSession getDineSession() { return session; }
        @Override public UserMinimumProfile getUserProfile() {
            // The profile id equals the ownerId given to every test reservation.
            return new UserMinimumProfile("owner-xid", new PersonName(null, "Mei", null, "Lin", null), true, null, true, true);
        }
        /**
         * Friends are off and dine mods are on for every test.
         */
        @Override public boolean isFriendsEnabled() { return false; }
        @Override public boolean isDineModsEnabled() { return true; }
        @Override public void navigateToUnableToCancelReservation(DineReservationItemPresenter p, boolean detailsFetched) {
            calls.add("unableToCancel:" + detailsFetched);
        }
        @Override public void fetchDiningReservationDetailsModify(String id) { calls.add("fetchModify:" + id); }
        @Override public void fetchDiningReservationDetailsAndCancel(String id) { calls.add("fetchCancel:" + id); }
        @Override public void navigateToModifyReservation(List<Friend> guests) { calls.add("modify"); }
        @Override public void navigateToUnableToModifyReservation() { calls.add("unableToModify"); }
        @Override public void navigateToConfirmReservation() { }
        @Override public void navigateToSelectParty(String id, int partySize, ArrayList<Friend> guests) { }
        @Override public void navigateToDoubleConflictResolution(DineReservationItemPresenter a, DineReservationItemPresenter b) { }
        @Override public void navigateToSingleConflictResolution(DineReservationItemPresenter a) { }
        @Override public void navigateToRestaurantMenu(DiningFacility facility) { }
        @Override public void navigateToTermsAndConditions(TermsAndContidions terms) { }
        @Override public void navigateToLocationDetails() { }
        @Override public DineModsMapActionListener loadFacilityMapFragment(DiningFacility facility, int containerId) { return null; }
        @Override public void onAddDetailMapFragment(FragmentManager fragmentManager, int containerId) { }
        @Override public void onFindOnMapClick(FragmentManager fragmentManager) { }
        @Override public String getAssistancePhoneNumber() { return "400-000-0000"; }
        @Override public void startDineOrderCreatingProcess(DineReservationItemPresenter presenter) { }
        @Override public void navigateToDineLanding() { }
        @Override public void onDiningOrderCreationFromConflictScreen(DiningOrder diningOrder) { }
        @Override public void requestDiningOrderCreation() { }
        @Override public AnalyticsHelper getAnalyticsHelper() { return ((DineTestApp) getApplication()).analyticsHelper(); }
        @Override public StickyEventBus getBus() { return ((DineTestApp) getApplication()).bus; }
        /**
         * Returns the static zone that setUp sets, so the fragment and the tests agree.
         */
        @Override public TimeZone getDestinationTimeZone() { return TimeUtility.destinationTimeZone; }
        @Override public void enableConfirmToDismiss() { }
        @Override public void disableConfirmToDismiss() { }
        @Override public void enableConfirmBack() { }
        @Override public void disableConfirmBack() { }
    }

    private Host host;
    private View view;
    private DiningItem reservation;

    @Before
    public void setUp() {
        // The static zone is set again before each test, since other tests also write it.
        TimeUtility.destinationTimeZone = TimeZone.getTimeZone("Asia/Shanghai");
        // Picasso allows its singleton to be set only once per process and throws
        // IllegalStateException after that. The catch lets any number of tests in a run reach this
        // point.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // Another test of this run set it.
        }
    }

    private void openReservationStartingIn(long millisFromNow) {
        DiningItem.Builder builder = new DiningItem.Builder();
        builder.confirmationNumber("C-1001");
        builder.ownerId("owner-xid");
        // The start time is taken from the real clock. The tests therefore use 6 hours and 3 days,
        // well clear of the one-day limit on either side.
        builder.startDateTime(new Date(System.currentTimeMillis() + millisFromNow));
        builder.partyMix(new PartyMix.Builder().adult(2).build());
        reservation = builder.build();
        DineReservationItemPresenter presenter = new DineReservationItemPresenter();
        presenter.setDiningItem(reservation);
        // Each call makes a new session and a new Host. So calling it again within a test starts
        // with an empty calls list.
        Host.session = new DineSession();
        Host.session.setDineReservationItemPresenter(presenter);

        // setup() takes the activity through create, start and resume before the fragment is
        // added.
        host = Robolectric.buildActivity(Host.class).setup().get();
        DineReservationDetailFragment fragment = (DineReservationDetailFragment) DineReservationDetailFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        idle();
        view = fragment.getView();
    }

    @Test
    public void aCancellableReservationIsHandedBackAsCancelled() throws Exception {
        openReservationStartingIn(3 * DAY);

        // Tap cancel, then confirm; the fragment then asks the host to fetch details for the
        // confirmation number.
        view.findViewById(R.id.rl_dine_cancel).performClick();
        view.findViewById(R.id.rl_dine_yes_cancel).performClick();
        assertEquals("fetchCancel:C-1001", host.calls.get(0));

        // A successful fetch whose details allow cancelling makes the activity finish. The result
        // code is 1, the value of Activity.RESULT_FIRST_USER, and the reservation is carried under
        // DINING_RESERVATION_ITEM.
        post(cancelEvent(true, details(true, true)));

        assertEquals("the landing screen is told the reservation is gone", 1, shadowOf(host).getResultCode());
        Intent result = shadowOf(host).getResultIntent();
        assertEquals(reservation.getConfirmationNumber(),
                ((DiningItem) result.getSerializableExtra("DINING_RESERVATION_ITEM")).getConfirmationNumber());
        assertTrue(host.isFinishing());
    }

    @Test
    public void aReservationThatCannotBeCancelledGoesToTheUnableScreen() throws Exception {
        openReservationStartingIn(3 * DAY);
        view.findViewById(R.id.rl_dine_cancel).performClick();
        view.findViewById(R.id.rl_dine_yes_cancel).performClick();

        // The first event reports details that forbid cancelling, which gives unableToCancel:true.
        // The second reports a failure, which gives unableToCancel:false. Index 0 holds the
        // fetchCancel entry from the taps.
        post(cancelEvent(true, details(false, true)));
        post(cancelEvent(false, null));

        assertEquals("unableToCancel:true", host.calls.get(1));
        assertEquals("a failed fetch says so", "unableToCancel:false", host.calls.get(2));
    }

    @Test
    public void withinADayTheReservationCannotBeCancelledHere() {
        // Six hours ahead is inside one day, so a single tap on cancel goes straight to the unable
        // screen without any fetch. That leaves exactly one call.
        openReservationStartingIn(6 * HOUR);

        view.findViewById(R.id.rl_dine_cancel).performClick();

        assertEquals(1, host.calls.size());
        assertEquals("unableToCancel:true", host.calls.get(0));
    }

    @Test
    public void modifyingFollowsTheReservationsModifyFlag() throws Exception {
        openReservationStartingIn(3 * DAY);

        view.findViewById(R.id.rl_dine_edit).performClick();
        assertEquals("fetchModify:C-1001", host.calls.get(0));

        // Details that forbid modifying send the user to the unable-to-modify screen.
        DineBookingManager.DiningReservationDetailModifyEvent notModifiable = new DineBookingManager.DiningReservationDetailModifyEvent();
        notModifiable.setResult(details(true, false));
        post(notModifiable);
        assertEquals("unableToModify", host.calls.get(1));

        // The details are kept, so the next tap decides at once.
        view.findViewById(R.id.rl_dine_edit).performClick();
        // The calls are fetchModify, unableToModify and unableToModify: no second fetch happened.
        assertEquals(3, host.calls.size());
        assertEquals("unableToModify", host.calls.get(2));

        // A fresh Host and fragment, so index 0 is the new fetchModify and index 1 is the reaction
        // to modifiable details.
        openReservationStartingIn(3 * DAY);
        view.findViewById(R.id.rl_dine_edit).performClick();
        DineBookingManager.DiningReservationDetailModifyEvent modifiable = new DineBookingManager.DiningReservationDetailModifyEvent();
        modifiable.setResult(details(true, true));
        post(modifiable);
        assertEquals("modify", host.calls.get(1));
    }

    /**
     * Milliseconds: HOUR is 3,600,000 and DAY is 86,400,000.
     */
    private static final long HOUR = 60L * 60L * 1000L;
    private static final long DAY = 24L * HOUR;

    /**
     * Posts on the shared bus the fragment listens to. It then idles so that any work the handler
     * queued on the main looper has run before the asserts.
     */
    private void post(Object event) {
        ((DineTestApp) host.getApplication()).bus.post(event);
        idle();
    }

    /**
     * The reservation number matches the confirmation number of the test reservation.
     */
    private static DiningReservationDetails details(boolean cancellable, boolean modifiable) {
        return new DiningReservationDetails.Builder()
                .reservationNumber("C-1001")
                .cancellationAvailable(cancellable)
                .modificationAvailable(modifiable)
                .build();
    }

    /**
     * On success, the event's result is the event itself, and its private reservationDetails and
     * cancelable fields are filled by reflection. On failure only an exception is set. The success
     * path reads details, so it needs non-null details.
     */
    private static DineBookingManager.FetchReservationDetailsCancelEvent cancelEvent(boolean success,
            DiningReservationDetails details) throws Exception {
        DineBookingManager.FetchReservationDetailsCancelEvent event = new DineBookingManager.FetchReservationDetailsCancelEvent();
        if (success) {
            event.setResult(event);
            set(event, "reservationDetails", details);
            set(event, "cancelable", details.isCancellationAvailable());
        } else {
            event.setException(new IllegalStateException("service unavailable"));
        }
        return event;
    }

    /**
     * getDeclaredField finds only fields declared on the object's own class, not on its
     * superclasses.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Runs every task already due on the paused main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
