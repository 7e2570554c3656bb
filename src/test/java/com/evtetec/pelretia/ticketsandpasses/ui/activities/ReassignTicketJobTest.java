/*
 * Checks that the reassign screen opens for an entitlement fetched from BackendStandIn, which is
 * started before each test and stopped after it. The test signs in through JobRun, then fetches
 * the signed-in guest's entitlements for the park on a separate thread and picks one by id. Next
 * it writes the reassign intent to a Parcel and reads it back, the way a started intent travels.
 * It launches TicketsAndPassesReassignActivity with that copy and compares the first fragment's
 * Entitlement argument with the one sent.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesIntentsLauncher;
import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.TicketsAndPassesReassignEntitlementFragment;
import com.google.common.base.Optional;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelretia.disney.com.shdr.JobRun;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The first commit's reassign screen only opens: its fragment logs that the friends-and-family library is not
 * included and sends no reassign request (nothing calls LinkManager.reassignEntitlement).
 */
@RunWith(RobolectricTestRunner.class)
public class ReassignTicketJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        // Screens are closed before the backend stops, so no open screen is left using it.
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void reassignScreenOpensForTheGuestsEntitlementFromTheStandIn() throws Exception {
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        EntitlementsDataEvent[] fetched = new EntitlementsDataEvent[1];
        // The synchronous fetch runs on its own thread and writes into the one-element array,
        // since a lambda cannot assign a local variable.
        Thread thread = new Thread(() -> fetched[0] = ((TicketsAndPassesComponentProvider) RuntimeEnvironment.getApplication())
                .getTicketsAndPassesComponent().getEntitlementsManager().fetchEntitlementsSynchronously(
                        JobRun.authenticationManager().getUserSwid(), Optional.absent(), DisneyThemePark.SHDR));
        thread.start();
        // Waits at most 20 seconds; if the fetch has not finished, fetched[0] stays null and the
        // assertion fails with no answer.
        thread.join(20000);
        // The message shows the success flag and the list when the fetch failed or came back
        // empty.
        assertTrue(fetched[0] == null ? "no answer" : fetched[0].isSuccess() + " " + fetched[0].getEntitlements(),
                fetched[0] != null && fetched[0].isSuccess() && !fetched[0].getEntitlements().isEmpty());
        // the seeded Sunday Annual Pass
        Entitlement entitlement = fetched[0].getEntitlements().stream()
                .filter(e -> "400000000000000001".equals(e.getEntitlementId())).findFirst().get();

        // The builder puts the chosen entitlement into the intent that opens the reassign screen.
        Intent intent = new TicketsAndPassesIntentsLauncher.ReassignActivityBuilder(RuntimeEnvironment.getApplication(),
                entitlement).build();
        // startActivity parcels the intent on its way to the system
        Parcel parcel = Parcel.obtain();
        // Writing and reading back checks that the Entitlement extra survives parcelling, not only
        // being held in memory.
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        Intent sent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Extras are unparcelled when first read, and this class loader lets that step find the
        // Entitlement class.
        sent.setExtrasClassLoader(Entitlement.class.getClassLoader());

        Activity screen = JobRun.start(TicketsAndPassesReassignActivity.class, sent).get();
        // The screen text must contain the transfer title; JobRun.text also serves as the failure
        // message.
        assertTrue(JobRun.text(screen), JobRun.text(screen).contains("Tickets and passes transfer tickets"));
        Fragment fragment = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof TicketsAndPassesReassignEntitlementFragment);
        // The fragment's arguments must carry the entitlement under the key Entitlement, with the
        // same id and type as the one sent.
        Entitlement shown = fragment.getArguments().getParcelable("Entitlement");
        assertEquals(entitlement.getEntitlementId(), shown.getEntitlementId());
        assertEquals(entitlement.getType(), shown.getType());
    }
}
