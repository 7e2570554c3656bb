/*
 * Drives DineSelectPartyAdapter through party-member clicks and checks who ends up in the selected
 * section and which remaining friends stay clickable. setUp builds the adapter with a limit of 2,
 * a selected list holding only the owner, and two friends that the adapter wraps into its own
 * unselected items. Those wrapped items are not handed back, so unselected() pulls them out of the
 * adapter's private field by reflection. Every click must be followed by finishAnimations(), so
 * the section update scheduled behind the animator has run before anything is asserted.
 */
package com.evtetec.pelretia.dine.ui.select_party.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtetec.pelretia.dine.ui.commons.animations.DineItemAnimator;
import com.evtetec.pelretia.dine.ui.select_party.model.DineSelectPartySection;
import com.evtetec.pelretia.dine.ui.select_party.model.PartyMemberListItem;
import com.evtetec.pelretia.friendsservices.model.Friend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DineSelectPartyAdapterTest {

    private DineItemAnimator animator;
    private DineSelectPartyAdapter adapter;
    private PartyMemberListItem owner;

    @Before
    public void setUp() {
        animator = new DineItemAnimator();
        // Both durations are 500 ms, well inside the two seconds finishAnimations() idles the main
        // looper, so any refresh delayed by them has fired.
        animator.setRemoveDuration(500);
        animator.setMoveDuration(500);
        // A party of two: the owner is already in it, two friends may join.
        adapter = new DineSelectPartyAdapter(RuntimeEnvironment.getApplication(), null, animator, 2);
        owner = new PartyMemberListItem(friend("Owner", "Zhang"), true);
        List<PartyMemberListItem> selected = new ArrayList<>();
        selected.add(owner);
        List<Friend> others = new ArrayList<>();
        others.add(friend("Ann", "Li"));
        others.add(friend("Bo", "Wang"));
        // The owner arrives already wrapped, the friends as bare Friend objects; the items the
        // tests click are the ones setItems builds from them.
        adapter.setItems(selected, others);
    }

    @Test
    public void aFullPartyTakesNoMoreMembersUntilOneLeaves() {
        PartyMemberListItem ann = unselected("Ann");
        PartyMemberListItem bo = unselected("Bo");

        adapter.onPartyMemberClicked(ann);
        finishAnimations();

        assertTrue(adapter.getSelectedMembersSection().getGuests().contains(ann));
        // With the owner and Ann the selected section holds 2, the limit, so the remaining friend
        // is disabled.
        assertFalse("the party is full", bo.isEnabled());

        adapter.onPartyMemberClicked(bo);
        finishAnimations();
        // Clicking the disabled Bo changes nothing: the count stays at 2.
        assertEquals(2, adapter.getSelectedMembersSection().getGuests().size());

        // Binding a row of the selected section marks it selected.
        ann.setSelected(true);
        adapter.onPartyMemberClicked(ann);
        finishAnimations();
        assertFalse(adapter.getSelectedMembersSection().getGuests().contains(ann));
        assertTrue("a seat is free again", bo.isEnabled());
        // Once Ann leaves she is enabled again as an unselected friend.
        assertTrue(ann.isEnabled());
    }

    @Test
    public void aFriendWithoutALastNameCanJoinTheParty() {
        List<PartyMemberListItem> selected = new ArrayList<>();
        selected.add(owner);
        List<Friend> others = new ArrayList<>();
        others.add(friend("Ann", "Li"));
        others.add(friend("Cai", null));
        // Calling setItems again rebuilds the sections from these lists, so Cai can be found among
        // the unselected items.
        adapter.setItems(selected, others);

        PartyMemberListItem cai = unselected("Cai");
        adapter.onPartyMemberClicked(cai);
        finishAnimations();

        assertTrue(adapter.getSelectedMembersSection().getGuests().contains(cai));
    }

    /**
     * No list shows the rows here, so the animator has nothing running: it reports finished, and the
     * section refresh the adapter schedules after the row animations runs.
     */
    private void finishAnimations() {
        animator.runPendingAnimations();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private PartyMemberListItem unselected(String firstName) {
        try {
            // The field name is read as a string; renaming it in the adapter makes every lookup
            // here fail.
            Field field = DineSelectPartyAdapter.class.getDeclaredField("mUnselectedMembersSection");
            field.setAccessible(true);
            for (PartyMemberListItem item : ((DineSelectPartySection) field.get(adapter)).getGuests()) {
                if (firstName.equals(item.getFriend().getFirstName())) {
                    return item;
                }
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures surface as a test failure carrying the cause.
            throw new AssertionError(e);
        }
        throw new AssertionError(firstName + " is not among the friends left out");
    }

    private static Friend friend(String firstName, String lastName) {
        Friend friend = new Friend();
        friend.setFirstName(firstName);
        friend.setLastName(lastName);
        return friend;
    }
}
