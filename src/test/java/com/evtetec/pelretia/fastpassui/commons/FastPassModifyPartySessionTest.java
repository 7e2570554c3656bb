/*
 * Tests the modify-party session, which keeps an original party plus sets of added and removed
 * members and derives entitlement lists from them. setUp gives every test a session whose original
 * party is ana and ben. Tests then add or remove members and check the derived lists. When
 * conflicts are involved, the session's conflict resolution manager is filled directly. A final
 * test checks that the original party, the change sets and the entity type survive a Parcel round
 * trip.
 */
package com.evtetec.pelretia.fastpassui.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassModifyPartySessionTest {

    private final FastPassPartyMemberOnParty ana = onParty("ana", "e-ana");
    private final FastPassPartyMemberOnParty ben = onParty("ben", "e-ben");
    /**
     * cai is not on the original party and has a null entitlement id.
     */
    private final FastPassPartyMemberOnParty cai = onParty("cai", null);
    private FastPassModifyPartySession session;

    /**
     * Every member gets the same last name, and the id doubles as the first name.
     */
    private static FastPassPartyMemberOnParty onParty(String id, String entitlementId) {
        return new FastPassPartyMemberOnParty(id, null, id, "Smith", 0, null, true, false, false, entitlementId, true, true);
    }

    @Before
    public void setUp() {
        session = new FastPassModifyPartySession();
        session.setPartyMembers(Lists.newArrayList(ana, ben));
    }

    @Test
    public void addingAndRemovingUndoEachOtherAndOnlyRecordChangesToTheOriginalParty() {
        // Adding someone already on the original party records no addition.
        session.addMember(ana);
        assertTrue(session.getAddedPartyMembers().isEmpty());

        // Adding and then removing a newcomer cancels out, and the newcomer is not recorded as
        // removed either.
        session.addMember(cai);
        session.removedMember(cai);
        assertTrue(session.getAddedPartyMembers().isEmpty());
        assertFalse(session.hasRemovedPartyMembers());

        // Removing an original member records it. Re-adding it clears that removal and does not
        // count as an addition.
        session.removedMember(ben);
        assertEquals(Sets.newHashSet(ben), session.getRemovedPartyMembers());
        session.addMember(ben);
        assertFalse(session.hasRemovedPartyMembers());
        assertTrue(session.getAddedPartyMembers().isEmpty());
    }

    @Test
    public void updatedPartyIsTheOriginalPlusAddedMinusRemoved() {
        session.addMember(cai);
        session.removedMember(ana);

        // The updated party is the kept original member ben followed by the added cai. Only ben's
        // entitlement is to be replaced, and only ana's belongs to a removed member.
        assertEquals(Arrays.<FastPassPartyMemberModel>asList(ben, cai), session.getUpdatedPartyMembers());
        assertEquals(Arrays.asList("e-ben"), session.getEntitlementsToReplace());
        assertEquals(Arrays.asList("e-ana"), session.getEntitlementsOfRemovedMembers());
    }

    @Test
    public void entitlementsToCancelStartWithTheAllLevelConflictsThenRemovedMembers() {
        session.removedMember(ben);
        // With no conflicts, only the removed member's entitlement is cancelled.
        assertEquals(Arrays.asList("e-ben"), session.getEntitlementsToCancelToRetrieveExperiences());

        FastPassConflictPartyMemberModel conflicted = new FastPassConflictPartyMemberModel(ana, MemberConflict.OTHER_FP_AT_THIS_TIME,
                Arrays.asList("e-other"));
        // The all-level conflict is created first, then its entitlement map and removed list are
        // filled in place through the getters.
        session.getFastPassConflictResolutionManager().createAllLevelConflict(
                ImmutableMap.<MemberConflict, Collection<FastPassConflictPartyMemberModel>>of(
                        MemberConflict.OTHER_FP_AT_THIS_TIME, Collections.singletonList(conflicted)));
        session.getFastPassConflictResolutionManager().getConflictResolutionLevelAll()
                .getConflictEntitlementToCancel().put("ana", Arrays.asList("e-other"));
        session.getFastPassConflictResolutionManager().getConflictResolutionLevelAll().getRemovedMembers().add(ana);

        // Conflict entitlements come before the removed members' entitlements in the cancel list.
        assertEquals(Arrays.asList("e-other", "e-ben"), session.getEntitlementsToCancelToRetrieveExperiences());
        // With ben removed from the session and ana removed at the all level, nobody is left to
        // book or keep.
        assertTrue(session.getUpdatedPartyMembersToBookExperience().isEmpty());
        assertTrue(session.getEntitlementsOfMembersKeptOnTheParty().isEmpty());
    }

    @Test
    public void parcelKeepsPartyChangesAndEntityType() {
        session.addMember(cai);
        session.removedMember(ana);
        session.setEntityType("FastPass");

        Parcel parcel = Parcel.obtain();
        session.writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0 before reading back what was just written.
        parcel.setDataPosition(0);
        FastPassModifyPartySession restored = FastPassModifyPartySession.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The restored party is the original ana and ben, not the updated party. The changes are
        // restored separately as the two sets.
        assertEquals(Arrays.<FastPassPartyMemberModel>asList(ana, ben), restored.getPartyMembers());
        assertEquals(Sets.newHashSet(ana), restored.getRemovedPartyMembers());
        assertEquals(Sets.newHashSet(cai), restored.getAddedPartyMembers());
        assertEquals("FastPass", restored.getEntityType());
    }
}
