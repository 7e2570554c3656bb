/*
 * Robolectric tests that drive the choose-party adapter and check which members end up selected,
 * the state of the select-all row and the rows reported to the RecyclerView. Each test first
 * passes the two member groups to setValues, then usually calls updateUI, and then selects members
 * with memberSelected or selectAllPartyMembers. setUp builds a fresh adapter per test. Its
 * listener counts the list-change and conflict-clean callbacks into fields. It also gets a real
 * item animator, which one test flushes by hand, because deselect-all only restores the member
 * list once pending animations run.
 */
package com.evtetec.pelretia.fastpassui.choose_party.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnPartyGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberRelationship;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassChoosePartyAdapterTest {

    /**
     * JUnit creates a new test instance for each test method, so these fixtures are rebuilt every
     * time. A mutation such as setUncapped in one test never leaks into another. Only me is built
     * as the logged-in user, and only guestPass gets a non-zero serial number and goes in the
     * guest-pass group.
     */
    private final FastPassPartyMemberOnParty me = member("me", "Zhang", 0, true);
    private final FastPassPartyMemberOnParty friend = member("amy", "Wang", 0, false);
    private final FastPassPartyMemberOnParty cousin = member("bo", "Li", 0, false);
    private final FastPassPartyMemberOnParty guestPass = member("guest", "Zhao", 3, false);

    /**
     * Kept in a field so a test can call runPendingAnimations and finish the deferred part of a
     * deselect-all.
     */
    private FastPassItemAnimator animator;
    private FastPassChoosePartyAdapter<FastPassPartyMemberModel> adapter;
    /**
     * These count the selectMembersListChanged and cleanConflicts callbacks. They start at zero
     * for each test instance, so an assertion like one conflict clean counts only that test's
     * calls.
     */
    private int listChanges;
    private int conflictCleans;

    /**
     * The first name fills two constructor slots. The entitlement-style string is "e-" plus the
     * first name, so every fixture member gets a distinct one.
     */
    private static FastPassPartyMemberOnParty member(String firstName, String lastName, int mepSerialNumber, boolean loggedUser) {
        return new FastPassPartyMemberOnParty(firstName, null, firstName, lastName, mepSerialNumber, null, true, loggedUser,
                false, "e-" + firstName, true, true);
    }

    /**
     * Builds a group through the production map-entry transform rather than a constructor, so the
     * test sees groups shaped exactly as the app builds them from a relationship-to-members map.
     */
    private static FastPassBasePartyMemberGroupByRelationship group(FastPassPartyMemberRelationship relationship,
            FastPassPartyMemberModel... members) {
        return FastPassPartyMemberOnPartyGroupByRelationship.getMapEntryToPartiesByDateTransformFunction()
                .apply(Maps.<FastPassPartyMemberRelationship, Collection<FastPassPartyMemberModel>>immutableEntry(
                        relationship, Arrays.asList(members)));
    }

    /**
     * Returns a new list each call: three family-and-friend members in one group and the single
     * guest pass in a second.
     */
    private List<FastPassBasePartyMemberGroupByRelationship> everyone() {
        return Arrays.asList(group(FastPassPartyMemberRelationship.FAMILY_AND_FRIEND, me, friend, cousin),
                group(FastPassPartyMemberRelationship.GUEST_PASS, guestPass));
    }

    @Before
    public void setUp() {
        Application context = RuntimeEnvironment.getApplication();
        animator = new FastPassItemAnimator();
        adapter = new FastPassChoosePartyAdapter<>(context, null,
                new FastPassBaseChoosePartyAdapter.FastPassChoosePartyAdapterListener() {
                    @Override
                    public void addNewGuest() {
                    }

                    @Override
                    public void selectMembersListChanged(boolean forceCheck) {
                        listChanges++;
                    }

                    @Override
                    public void cleanConflicts() {
                        conflictCleans++;
                    }

                    @Override
                    public void navigateToGuestPhoto(FastPassPartyMemberModel guest,
                            GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType) {
                    }
                }, animator, new LinearLayoutManager(context));
    }

    @Test
    public void withoutAPreviousSelectionTheLoggedInGuestAndPartyGuestsStartSelected() {
        // There is no previous selection (null) and guest mode is off, and cousin is passed in the
        // third slot. The expected result is cousin plus the logged-in me, with cousin first.
        adapter.setValues(everyone(), null, Collections.<FastPassPartyMemberModel>singletonList(cousin), false);
        adapter.updateUI();

        // Select-all stays unchecked because friend and guestPass are still unselected.
        assertEquals(Arrays.<FastPassPartyMemberModel>asList(cousin, me), adapter.getSelectedMembers());
        assertFalse(adapter.selectAllViewType.isSelectAllChecked());
    }

    @Test
    public void inGuestModeUncappedGuestsStartSelectedAndAnExplicitSelectionWins() {
        // Marks friend as uncapped before the guest-mode call below.
        friend.setUncapped(true);
        // In guest mode with no explicit selection, only the uncapped friend is expected to be
        // selected, not the logged-in member.
        adapter.setValues(everyone(), null, null, true);
        assertEquals(Arrays.<FastPassPartyMemberModel>asList(friend), adapter.getSelectedMembers());

        // An explicit selection replaces the uncapped default: friend is still uncapped but is
        // absent from the result.
        adapter.setValues(everyone(), Lists.<FastPassPartyMemberModel>newArrayList(guestPass, cousin), null, true);
        assertEquals("guest passes sort first, then by last name",
                Arrays.<FastPassPartyMemberModel>asList(guestPass, cousin), adapter.getSelectedMembers());
    }

    @Test
    public void selectingTheLastUnselectedMemberChecksSelectAll() {
        // Three of the four members are preselected, so select-all must still be unchecked after
        // updateUI.
        adapter.setValues(everyone(), Lists.<FastPassPartyMemberModel>newArrayList(me, friend, cousin), null, false);
        adapter.updateUI();
        assertFalse(adapter.selectAllViewType.isSelectAllChecked());

        // memberSelected toggles. Here it adds the last unselected member, which completes the
        // set, checks select-all and fires cleanConflicts exactly once.
        adapter.memberSelected(guestPass);
        assertTrue(adapter.isMemberSelected(guestPass));
        assertTrue(adapter.selectAllViewType.isSelectAllChecked());
        assertEquals(1, conflictCleans);

        // Calling memberSelected on an already selected member deselects it, leaving 4 - 1 = 3
        // selected and select-all unchecked.
        adapter.memberSelected(me);
        assertFalse(adapter.isMemberSelected(me));
        assertFalse(adapter.selectAllViewType.isSelectAllChecked());
        assertEquals(3, adapter.getSelectedMembers().size());
    }

    @Test
    public void selectAllMovesEveryoneAndDeselectAllWaitsForTheAnimations() {
        adapter.setValues(everyone(), null, null, false);
        adapter.updateUI();

        // After select-all, the order puts the guest pass first and then the others by last name.
        adapter.selectAllPartyMembers(true);
        assertEquals(Arrays.<FastPassPartyMemberModel>asList(guestPass, cousin, friend, me), adapter.getSelectedMembers());
        // select all, the selected header, four members and the add-a-guest row
        assertEquals(7, adapter.getItemCount());

        // Deselect-all empties the selection at once, but the full member list stays empty until
        // the animator finishes.
        adapter.selectAllPartyMembers(false);
        assertTrue(adapter.getSelectedMembers().isEmpty());
        assertTrue("the members come back only when the animations are over", adapter.getAllMembers().isEmpty());

        // Running the pending animations brings all four members back into the unselected section.
        animator.runPendingAnimations();
        assertEquals(4, adapter.getAllMembers().size());
        assertFalse(adapter.selectAllViewType.isSelectAllChecked());
        // select all, the unselected header, four members and the add-a-guest row
        assertEquals(7, adapter.getItemCount());
    }

    @Test
    public void selectingTheFirstMemberReportsTheNewHeaderAndMemberFromTheHeaderRow() {
        // An empty (non-null) explicit selection means nobody starts selected, so the list has no
        // selected header yet.
        adapter.setValues(everyone(), Lists.<FastPassPartyMemberModel>newArrayList(), null, false);
        adapter.updateUI();
        final List<int[]> inserted = Lists.newArrayList();
        // The observer is registered after updateUI, so it records only the inserts caused by the
        // single memberSelected call.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });

        adapter.memberSelected(friend);

        // select all stays at 0, so the new selected header is row 1 and its member row 2
        assertTrue(adapter.isHeader(1));
        // A single insert event is expected, covering two rows starting at position 1: the new
        // header and the moved member together.
        assertEquals(1, inserted.size());
        assertEquals(1, inserted.get(0)[0]);
        assertEquals(2, inserted.get(0)[1]);
    }
}
