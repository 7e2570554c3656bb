/*
 * Tests two static helpers. One returns only the parties whose every entitlement is cancelled and
 * trims cancelled entitlements from the rest in place. The other reads the entitlements to cancel
 * from a conflict resolution manager, with levels two and three kept apart from the all level.
 */
package com.evtetec.pelretia.fastpassui.commons.functions;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolutionManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassSessionFunctionsTest {

    /**
     * Uses the same entitlement list for all and for cancelable entitlements. The name, dates and
     * land are fixed because only the entitlements matter here.
     */
    private static FastPassPartyModel party(String entitlementId, String... entitlements) {
        return new FastPassPartyModel.Builder("Ride", 0, "Land", "uri")
                .setDates("2019-05-01", new Date(0), new Date(1))
                .setEntitlementId(entitlementId)
                .setAllEntitlementsIds(Lists.newArrayList(entitlements))
                .setAllCancelableEntitlements(Lists.newArrayList(entitlements))
                .build();
    }

    @Test
    public void onlyFullyCancelledPartiesAreReturnedAndPartlyCancelledOnesLoseTheCancelledEntitlements() {
        FastPassPartyModel whole = party("a", "e1", "e2");
        FastPassPartyModel partly = party("b", "e3", "e4");
        FastPassPartyModel untouched = party("c", "e5");

        // whole loses e1 and e2, so it is returned. partly keeps e4, so it is not returned but is
        // mutated down to e4. untouched has nothing cancelled and stays as it was.
        assertEquals(Arrays.asList(whole), FastPassSessionFunctions.getFastPassPartyModelCancelled(
                Arrays.asList(whole, partly, untouched), Arrays.asList("e1", "e2", "e3")));
        assertEquals(Arrays.asList("e4"), partly.getAllEntitlementsIds());
        assertEquals(Arrays.asList("e5"), untouched.getAllEntitlementsIds());
    }

    @Test
    public void entitlementsToCancelComeFromLevelsTwoAndThreeOrFromTheAllLevel() {
        Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> none = Collections.emptyMap();
        FastPassConflictResolutionManager manager = new FastPassConflictResolutionManager();
        // A manager with no levels created yields an empty list instead of failing.
        assertEquals(Collections.emptyList(), FastPassSessionFunctions.getEntitlementsToCancelConflictAll(manager));

        // Every level is created with an empty conflict map so that each has a resolution whose
        // cancel map can be filled below.
        manager.createLevel1Conflict(none);
        manager.createLevel2Conflict(none);
        manager.createLevel3Conflict(none);
        manager.createAllLevelConflict(none);
        manager.getConflictResolutionLevel1().getConflictEntitlementToCancel().put("x", Arrays.asList("l1"));
        manager.getConflictResolutionLevel2().getConflictEntitlementToCancel().put("x", Arrays.asList("l2"));
        manager.getConflictResolutionLevel3().getConflictEntitlementToCancel().put("y", Arrays.asList("l3a", "l3b"));
        manager.getConflictResolutionLevelAll().getConflictEntitlementToCancel().put("z", Arrays.asList("all"));

        // Level one's l1 is left out, and level two's entry comes before level three's two
        // entries. The all-level entry appears only through the other helper.
        assertEquals(Arrays.asList("l2", "l3a", "l3b"), FastPassSessionFunctions.getEntitlementsToCancelFromConflictsL2L3(manager));
        assertEquals(Arrays.asList("all"), FastPassSessionFunctions.getEntitlementsToCancelConflictAll(manager));
    }
}
