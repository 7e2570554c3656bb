/*
 * Tests the conflict resolution manager, which holds up to four resolutions: levels one, two and
 * three and an all level. Each is created from a map of conflict type to conflicted members. The
 * tests fill each level's removed members and entitlement-to-cancel map in place through getters.
 * They then check how removed guests accumulate across levels and which levels count toward
 * cancelled entitlements. They also check that cleaning a level clears the levels below it, that
 * level one can share an inverted resolution, and how a Parcel round trip regroups conflicts by
 * type.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassConflictResolutionManagerTest {

    /**
     * Names are derived from the id. Any trailing strings become that member's conflict
     * entitlements.
     */
    private static FastPassConflictPartyMemberModel member(String id, MemberConflict conflict, String... entitlements) {
        return new FastPassConflictPartyMemberModel(id, null, "First" + id, "Last" + id, 0, null, true, false,
                conflict, Arrays.asList(entitlements));
    }

    /**
     * An empty map creates a level that has no conflicts of any type.
     */
    private static Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> noConflicts() {
        return Collections.emptyMap();
    }

    @Test
    public void removedGuestsAccumulateFromTheAllLevelDownToLevelThree() {
        FastPassConflictResolutionManager manager = new FastPassConflictResolutionManager();
        // Before any level exists, the level-three removed-guest list is empty rather than
        // failing.
        assertTrue(manager.getRemovedGuestLevel3().isEmpty());

        manager.createLevel1Conflict(noConflicts());
        manager.createLevel2Conflict(noConflicts());
        manager.createLevel3Conflict(noConflicts());
        manager.createAllLevelConflict(noConflicts());
        FastPassPartyMemberModel a = member("a", MemberConflict.NONE);
        FastPassPartyMemberModel b = member("b", MemberConflict.NONE);
        FastPassPartyMemberModel c = member("c", MemberConflict.NONE);
        FastPassPartyMemberModel d = member("d", MemberConflict.NONE);
        manager.getConflictResolutionLevel1().getRemovedMembers().add(a);
        manager.getConflictResolutionLevel2().getRemovedMembers().add(b);
        manager.getConflictResolutionLevel3().getRemovedMembers().add(c);
        manager.getConflictResolutionLevelAll().getRemovedMembers().add(d);

        // Level two collects the removed members of levels one and two. Level three starts with
        // the all level, then adds levels one, two and three in order.
        assertEquals(Arrays.asList(a, b), manager.getRemovedGuestLevel2());
        assertEquals(Arrays.asList(d, a, b, c), manager.getRemovedGuestLevel3());
    }

    @Test
    public void cancelledEntitlementsCountLevelTwoThreeAndAllButNotLevelOne() {
        FastPassConflictResolutionManager manager = new FastPassConflictResolutionManager();
        manager.createLevel1Conflict(noConflicts());
        manager.createLevel2Conflict(noConflicts());
        manager.createAllLevelConflict(noConflicts());
        manager.getConflictResolutionLevel1().getConflictEntitlementToCancel().put("a", Arrays.asList("e1"));
        manager.getConflictResolutionLevel2().getConflictEntitlementToCancel().put("a", Arrays.asList("e2", "e3"));
        manager.getConflictResolutionLevel2().getConflictEntitlementToCancel().put("b", Arrays.asList("e4"));
        manager.getConflictResolutionLevelAll().getConflictEntitlementToCancel().put("c", Arrays.asList("e5"));

        // Level one's e1 is ignored. Level two contributes e2, e3 and e4 (three) and the all level
        // contributes e5 (one), giving 4. Level three was never created, and counting still works.
        assertEquals(4, manager.getNumberOfEntitlementsCancelled());
    }

    @Test
    public void cleaningALevelClearsTheLevelsBelowIt() {
        FastPassConflictResolutionManager manager = new FastPassConflictResolutionManager();
        manager.createLevel1Conflict(noConflicts());
        manager.createLevel2Conflict(noConflicts());
        manager.createLevel3Conflict(noConflicts());
        manager.createAllLevelConflict(noConflicts());

        // Cleaning the all level also drops level three, but levels one and two remain.
        manager.cleanConflictResolutionLevelAll();
        assertTrue(manager.hasLevel1Conflict());
        assertTrue(manager.hasLevel2Conflict());
        assertFalse(manager.hasLevel3Conflict());
        assertFalse(manager.hasAllLevelConflict());

        // Level three is recreated so that cleaning level one can be shown to clear levels one,
        // two and three together.
        manager.createLevel3Conflict(noConflicts());
        manager.cleanConflictResolutionLevel1();
        assertFalse(manager.hasLevel1Conflict());
        assertFalse(manager.hasLevel2Conflict());
        assertFalse(manager.hasLevel3Conflict());
    }

    @Test
    public void levelOneBuiltFromAnInvertedResolutionSharesItsCancellations() {
        FastPassConflictResolutionManager manager = new FastPassConflictResolutionManager();
        FastPassConflictResolution inverted = new FastPassConflictResolution(noConflicts());
        inverted.allConflictSet();
        // This overload builds level one from an existing resolution. The member added through
        // level one then shows up on inverted, and level one reports the all-set flag set on
        // inverted.
        manager.createLevel1Conflict(noConflicts(), inverted);

        manager.getConflictResolutionLevel1().getRemovedMembers().add(member("a", MemberConflict.NONE));
        assertEquals(1, inverted.getRemovedMembers().size());
        assertTrue(manager.getConflictResolutionLevel1().isAllSet());
    }

    @Test
    public void parcelRoundTripRegroupsConflictsByType() {
        FastPassConflictPartyMemberModel limit1 = member("a", MemberConflict.FP_LIMIT_REACHED);
        FastPassConflictPartyMemberModel limit2 = member("b", MemberConflict.FP_LIMIT_REACHED);
        FastPassConflictPartyMemberModel overlap = member("c", MemberConflict.ENTITLEMENT_OVERLAP, "e9");
        FastPassConflictResolutionManager manager = new FastPassConflictResolutionManager();
        // ImmutableMap keeps insertion order, so both conflict types are written in a known order.
        manager.createLevel2Conflict(ImmutableMap.<MemberConflict, Collection<FastPassConflictPartyMemberModel>>of(
                MemberConflict.FP_LIMIT_REACHED, Lists.newArrayList(limit1, limit2),
                MemberConflict.ENTITLEMENT_OVERLAP, Lists.newArrayList(overlap)));
        manager.getConflictResolutionLevel2().getConflictEntitlementToCancel().put("c", Arrays.asList("e9"));
        // A plain party member, not a conflict model, goes in the removed list to check that it
        // survives the round trip too.
        FastPassPartyMemberModel removed = new FastPassPartyMemberModel("d", null, "Firstd", "Lastd", 0, null, true, false);
        manager.getConflictResolutionLevel2().getRemovedMembers().add(removed);
        manager.getConflictResolutionLevel2().allConflictSet();

        Parcel parcel = Parcel.obtain();
        manager.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FastPassConflictResolutionManager restored = FastPassConflictResolutionManager.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // A level that was never created comes back null.
        assertNull(restored.getConflictResolutionLevel1());
        FastPassConflictResolution level2 = restored.getConflictResolutionLevel2();
        assertNotNull(level2);
        // Copying into a list lets the comparison ignore whatever collection type the restored map
        // holds.
        List<FastPassConflictPartyMemberModel> limits =
                Lists.newArrayList(level2.getConflictTypeListMap().get(MemberConflict.FP_LIMIT_REACHED));
        assertEquals(Arrays.asList(limit1, limit2), limits);
        assertEquals(Arrays.asList(overlap),
                Lists.newArrayList(level2.getConflictTypeListMap().get(MemberConflict.ENTITLEMENT_OVERLAP)));
        assertEquals(Arrays.asList(removed), level2.getRemovedMembers());
        // The count of 1 comes from level two's single e9, which the round trip restored.
        assertEquals(1, restored.getNumberOfEntitlementsCancelled());
        assertTrue(level2.isAllSet());
    }
}
