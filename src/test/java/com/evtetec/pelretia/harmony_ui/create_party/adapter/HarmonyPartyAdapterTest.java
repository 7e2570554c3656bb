/*
 * Drives the party-choosing adapter and the conflict-resolving adapter directly, without a screen.
 * The tests check the five-guest limit, which guests start chosen, and the change notifications
 * sent when rows are added or removed. adapterFor rebuilds the shared guest list and a fresh
 * adapter for each case. Observers are registered after setup, so they record only the change
 * under test.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyInteractionEnforcementManager;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictResolution;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberRelationship;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyTicketTypes;
import com.evtetec.pelretia.harmony_ui.create_party.model.MemberConflict;
import com.evtetec.pelretia.harmony_ui.create_party.model.SHDRHarmonyPartyMemberGroupByRelationship;
import com.evtetec.pelretia.harmony_ui.create_party.utils.AnimUtils;
import com.evtetec.pelretia.harmony_ui.create_party.views.SHDRCoreHarmonySorter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HarmonyPartyAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Refilled by adapterFor, so tests can pick out the same member objects the adapter holds.
     */
    private final List<HarmonyPartyMemberModel> guests = new ArrayList<>();

    @Test
    public void aPartyTakesAtMostFiveGuests() {
        HarmonyPartyAdapter adapter = adapterFor(6, false);
        for (int i = 0; i < 5; i++) {
            assertFalse(adapter.isDisableUnSelectedItemClick(guests.get(i)));
            adapter.memberSelected(guests.get(i));
        }

        assertEquals(5, adapter.getSelectedMembers().size());
        assertTrue(adapter.isDisableUnSelectedItemClick(guests.get(5)));
        // a chosen guest can still be taken out, which frees a place
        assertFalse(adapter.isDisableUnSelectedItemClick(guests.get(0)));
        // Choosing an already chosen guest takes it out again, which leaves four chosen and
        // unblocks the sixth.
        adapter.memberSelected(guests.get(0));
        assertFalse(adapter.isMemberSelected(guests.get(0)));
        assertFalse(adapter.isDisableUnSelectedItemClick(guests.get(5)));
    }

    @Test
    public void onlyUncappedGuestsStartChosenWhenGuestPassesCount() {
        HarmonyPartyAdapter adapter = adapterFor(3, true);

        assertEquals(Collections.singletonList(guests.get(1)), adapter.getSelectedMembers());

        adapter = adapterFor(3, false);
        assertTrue(adapter.getSelectedMembers().isEmpty());
    }

    @Test
    public void theFirstChosenGuestsSectionIsAnnouncedFromItsHeader() {
        HarmonyPartyAdapter adapter = adapterFor(3, false);
        List<int[]> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });

        adapter.memberSelected(guests.get(0));

        // the chosen section now opens the list: its header at 0 and the guest at 1
        assertTrue(adapter.isHeader(0));
        assertEquals(1, inserted.size());
        assertEquals(0, inserted.get(0)[0]);
        assertEquals(2, inserted.get(0)[1]);
    }

    @Test
    public void removingTheOnlyConflictedGuestWhenNoGuestIsAllSetRemovesItsTwoRows() {
        // One guest with a REPEAT_PARTICIPANT conflict is the only entry in the conflict map and
        // the member list.
        HarmonyConflictPartyMemberModel member = new HarmonyConflictPartyMemberModel("VID0001", "", "Guest 1", "", 0, null,
                true, false, MemberConflict.REPEAT_PARTICIPANT, new ArrayList<>());
        Map<MemberConflict, Collection<HarmonyConflictPartyMemberModel>> conflicts = new HashMap<>();
        conflicts.put(MemberConflict.REPEAT_PARTICIPANT, new ArrayList<>(Collections.singletonList(member)));
        // Adapter actions come from a proxy that answers null, and both comparators treat every
        // pair as equal.
        HarmonyResolveConflictsAdapter adapter = new HarmonyResolveConflictsAdapter(context,
                AnimUtils.getDefaultFastPassItemAnimator(context.getResources()),
                (HarmonyResolveConflictsAdapter.HarmonyResolveConflictsAdapterActions) Proxy.newProxyInstance(
                        getClass().getClassLoader(), new Class<?>[]{HarmonyResolveConflictsAdapter.HarmonyResolveConflictsAdapterActions.class},
                        (proxy, method, args) -> null),
                false, (a, b) -> 0, (a, b) -> 0);
        adapter.setValues(new HarmonyConflictResolution(conflicts), Collections.<HarmonyBasePartyMemberModel>singletonList(member));
        // The 2 rows are the conflict's header and its guest.
        assertEquals(2, adapter.getItemCount());
        List<int[]> removed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(new int[]{positionStart, itemCount});
            }
        });

        // Removing the last guest of the only conflict also drops its header, as a single removal
        // of 2 rows from 0.
        adapter.removeMember(member);

        // the conflict's header and its guest, the only two rows the list had
        assertEquals(0, adapter.getItemCount());
        assertEquals(1, removed.size());
        assertEquals(0, removed.get(0)[0]);
        assertEquals(2, removed.get(0)[1]);
    }

    /**
     * Makes members VID0000 up to VID000(size-1), all TICKET, with only index 1 uncapped, and
     * places them in one GUEST_PASS group. setValues is followed by updateUI before the adapter is
     * returned.
     */
    private HarmonyPartyAdapter adapterFor(int size, boolean guestPassEnabled) {
        guests.clear();
        List<HarmonyPartyMemberModel> members = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            HarmonyPartyMemberModel member = new HarmonyPartyMemberModel("VID000" + i, "Guest " + i, true,
                    HarmonyTicketTypes.TICKET, null, null, false, true);
            // Only index 1 is marked uncapped, which is what the starting-selection test checks.
            member.setUncapped(i == 1);
            members.add(member);
        }
        guests.addAll(members);
        List<HarmonyBasePartyMemberGroupByRelationship> groups = new ArrayList<>();
        groups.add(SHDRHarmonyPartyMemberGroupByRelationship.createFromArgs(HarmonyPartyMemberRelationship.GUEST_PASS, members));

        // Built with the party and family-and-friends title strings, a no-op listener and the
        // default item animator; several optional collaborators are null.
        HarmonyPartyAdapter adapter = new HarmonyPartyAdapter(context, null, new NoOpListener(),
                AnimUtils.getDefaultFastPassItemAnimator(context.getResources()), new LinearLayoutManager(context),
                null, null, R.string.harmony_your_party, R.string.harmony_title_family_and_friends, true, true,
                null, new HarmonyInteractionEnforcementManager(), null, new SHDRCoreHarmonySorter(), null, null);
        adapter.setValues(groups, null, null, guestPassEnabled);
        adapter.updateUI();
        return adapter;
    }

    /**
     * Every callback is empty, so selection changes trigger nothing outside the adapter.
     */
    private static class NoOpListener implements HarmonyBaseChoosePartyAdapter.HarmonyChoosePartyAdapterListener {
        @Override
        public void selectMembersListChanged(boolean freezeNotEligibleSection) {
        }

        @Override
        public void navigateToGuestPhoto(HarmonyBasePartyMemberModel member, GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType) {
        }

        @Override
        public void addNewGuest(boolean scrollToBottom) {
        }

        @Override
        public void cleanConflicts() {
        }
    }
}
