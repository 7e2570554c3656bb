/*
 * Exercises FastPassResolveConflictsAdapter on a three-guest party in which ben has two conflicts,
 * reaching the limit and overlapping, and cai has one overlap. setUp builds the adapter with name
 * comparators and a callback stub that logs to events, then loads the conflicts, and each test
 * reads the adapter's row list directly. The tests cover row order, keeping a guest, removing a
 * guest, and whether change notifications match the rows. Keeping a guest queues their other
 * entitlement for cancellation but moves them to the all-set section only once the item animator
 * runs.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassResolveConflictsAdapterTest {

    private final FastPassPartyMemberOnParty ana = member("ana", "Chen");
    private final FastPassPartyMemberOnParty ben = member("ben", "Liu");
    private final FastPassPartyMemberOnParty cai = member("cai", "Sun");
    /**
     * ben is over the limit with nothing to cancel, and he also overlaps another FastPass whose id
     * is listed for cancellation.
     */
    private final FastPassConflictPartyMemberModel benOverLimit = new FastPassConflictPartyMemberModel(ben,
            MemberConflict.FP_LIMIT_REACHED, new ArrayList<String>());
    private final FastPassConflictPartyMemberModel benOverlap = new FastPassConflictPartyMemberModel(ben,
            MemberConflict.OTHER_FP_AT_THIS_TIME, Arrays.asList("e-ben-other"));
    private final FastPassConflictPartyMemberModel caiOverlap = new FastPassConflictPartyMemberModel(cai,
            MemberConflict.OTHER_FP_AT_THIS_TIME, Arrays.asList("e-cai-other"));
    /**
     * Log written by the callback stub; each entry names the action and its argument, so the tests
     * can check both the order and the content of the calls.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Kept as a field so tests can run pending animations, which is when a guest who was kept
     * actually moves.
     */
    private FastPassItemAnimator animator;
    private FastPassResolveConflictsAdapter adapter;
    private FastPassConflictResolution resolution;

    /**
     * Passes the first name in two positions and "e-" plus the first name as another value, with
     * the other arguments fixed. The removal log shows that getId returns the first name.
     */
    private static FastPassPartyMemberOnParty member(String firstName, String lastName) {
        return new FastPassPartyMemberOnParty(firstName, null, firstName, lastName, 0, null, true, false, false,
                "e-" + firstName, true, true);
    }

    @Before
    public void setUp() {
        animator = new FastPassItemAnimator();
        // One member comparator orders both guests and conflict rows, because the wrapper below
        // delegates to it, so rows inside each conflict sort the same way as guests.
        final Comparator<FastPassPartyMemberModel> byName = FastPassPartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator();
        adapter = new FastPassResolveConflictsAdapter(RuntimeEnvironment.getApplication(), animator,
                new FastPassResolveConflictsAdapter.FastPassResolveConflictsAdapterActions() {
                    @Override
                    public void showConfirmMemberRemoved(MemberConflict conflictType, int positionToScroll) {
                    }

                    @Override
                    public void memberRemoved(FastPassPartyMemberModel member) {
                        // Logs the concrete class as well as the id, so the test can tell whether
                        // the party member or the conflict model is handed back.
                        events.add("removed " + member.getId() + " " + member.getClass().getSimpleName());
                    }

                    @Override
                    public void keepGuestInParty(MemberConflict conflictType) {
                        events.add("kept " + conflictType);
                    }

                    @Override
                    public void allSet() {
                        events.add("all set");
                    }

                    @Override
                    public void removeGuestConfirmed(MemberConflict conflictType) {
                        events.add("remove confirmed " + conflictType);
                    }

                    @Override
                    public void removeGuestCancelled(MemberConflict conflictType) {
                    }
                }, false, byName, new Comparator<FastPassConflictPartyMemberModel>() {
                    @Override
                    public int compare(FastPassConflictPartyMemberModel m1, FastPassConflictPartyMemberModel m2) {
                        return byName.compare(m1, m2);
                    }
                });

        // cai is listed before ben and the sections sit in a hash map, so the order asserted later
        // has to come from the adapter and not from the input.
        Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflicts = Maps.newHashMap();
        conflicts.put(MemberConflict.OTHER_FP_AT_THIS_TIME, Lists.newArrayList(caiOverlap, benOverlap));
        conflicts.put(MemberConflict.FP_LIMIT_REACHED, Lists.<FastPassConflictPartyMemberModel>newArrayList(benOverLimit));
        resolution = new FastPassConflictResolution(conflicts);
        // ana has no conflict and is expected only in the all-set section.
        adapter.setValues(resolution, Lists.<FastPassPartyMemberModel>newArrayList(ana, ben, cai));
    }

    private List<RecyclerViewType> rows() {
        // Reads the adapter's package-visible list directly, without view holders.
        return adapter.items;
    }

    @Test
    public void conflictsAreListedByTypeAheadOfTheGuestsWhoAreAllSet() {
        List<RecyclerViewType> rows = rows();
        // Expected rows: the limit header, ben, the overlap header, then ben before cai by last
        // name (Liu before Sun), the all-set section and ana. cai, the final conflict row, is
        // flagged as the last one.
        assertEquals(MemberConflict.FP_LIMIT_REACHED, ((ConflictSection) rows.get(0)).getMemberConflict());
        assertEquals(benOverLimit, rows.get(1));
        assertEquals(MemberConflict.OTHER_FP_AT_THIS_TIME, ((ConflictSection) rows.get(2)).getMemberConflict());
        assertEquals(Arrays.<RecyclerViewType>asList(benOverlap, caiOverlap), rows.subList(3, 5));
        assertEquals(Arrays.<RecyclerViewType>asList(adapter.allSetSection, ana), rows.subList(5, 7));
        assertTrue(caiOverlap.isLastConflict());
    }

    @Test
    public void keepingAGuestCancelsTheirOtherFastPassAndMovesThemOnceNoConflictIsLeft() {
        // Keeping cai and then ben in the overlap section queues both of their other entitlements
        // for cancellation.
        adapter.keepInParty(caiOverlap);
        adapter.keepInParty(benOverlap);
        assertEquals(Sets.newHashSet("e-cai-other", "e-ben-other"),
                Sets.newHashSet(Iterables.concat(resolution.getConflictEntitlementToCancel().values())));
        // Straight after keeping, cai is not yet in the all-set section, because the move waits
        // for the animator.
        assertFalse("members move only after the animations", adapter.allSetSection.contains(cai));

        animator.runPendingAnimations();
        assertTrue(adapter.allSetSection.contains(cai));
        // ben still has the limit conflict, so keeping him for the overlap alone does not move
        // him.
        assertFalse("still over the limit", adapter.allSetSection.contains(ben));
        assertEquals(Arrays.asList("kept OTHER_FP_AT_THIS_TIME", "kept OTHER_FP_AT_THIS_TIME"), events);
    }

    @Test
    public void removingAGuestClearsAllTheirConflictsAndTheListIsThenAllSet() {
        // Seeds a pending cancellation for ben so the removal can be checked for clearing it.
        resolution.getConflictEntitlementToCancel().put("ben", Arrays.asList("e-ben-other"));

        // Removing ben from the limit section must also drop his overlap row and every pending
        // cancellation. The removal is expected to be logged before the confirmation.
        adapter.removeMember(benOverLimit);

        assertFalse(resolution.getConflictEntitlementToCancel().values().iterator().hasNext());
        assertFalse(rows().contains(benOverlap));
        assertEquals(Arrays.asList("removed ben FastPassPartyMemberOnParty",
                "remove confirmed FP_LIMIT_REACHED"), events);

        // With ben gone, keeping cai resolves the last conflict, and once the animations run the
        // adapter reports all set.
        adapter.keepInParty(caiOverlap);
        animator.runPendingAnimations();
        assertTrue(events.contains("all set"));
        // The top row then has view type 10010, and ana and cai follow in last-name order (Chen
        // before Sun).
        assertEquals("the description row replaces the all-set header", 10010, rows().get(0).getViewType());
        assertEquals(Arrays.<RecyclerViewType>asList(ana, cai), rows().subList(1, 3));
    }

    @Test
    public void theListIsToldOfExactlyTheRowsGoneWhenTheLastGuestInConflictIsRemoved() {
        // Reloads with ben as the only guest and the only conflict, so removing him empties the
        // whole conflict part of the list.
        Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflicts = Maps.newHashMap();
        conflicts.put(MemberConflict.FP_LIMIT_REACHED, Lists.<FastPassConflictPartyMemberModel>newArrayList(benOverLimit));
        adapter.setValues(new FastPassConflictResolution(conflicts), Lists.<FastPassPartyMemberModel>newArrayList(ben));
        // A copy of the rows is kept in step by replaying each insert and remove notification. If
        // it ends equal to the adapter's rows, the notifications described every change exactly.
        final List<RecyclerViewType> shown = new ArrayList<>(rows());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                shown.addAll(start, rows().subList(start, start + count));
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                shown.subList(start, start + count).clear();
            }
        });

        adapter.removeMember(benOverLimit);

        assertEquals(rows(), shown);
    }
}
