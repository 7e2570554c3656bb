/*
 * Works out which party models and entitlement ids a cancellation touches, using a
 * FastPassConflictResolutionManager. The two conflict methods flatten the per-key collections of
 * entitlement ids from levels 2 and 3, or from the all-level resolution, into one list.
 * getFastPassPartyModelCancelled then keeps only the parties whose ids are all in such a list, and
 * as a side effect removes the cancelled ids from the other parties.
 */
package com.evtetec.pelretia.fastpassui.commons.functions;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolutionManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * This class it's a group of functions that uses to work around FastPass Userflow  - Session
 */
public class FastPassSessionFunctions {

     public static List<FastPassPartyModel> getFastPassPartyModelCancelled( final List<FastPassPartyModel> fastPartyModel, final List<String> entitlementsToCancel ){
         // toList runs the filter at once, once per party, so the removal in the predicate happens
         // during this call and the returned list is immutable.
         return FluentIterable.from(fastPartyModel).filter(getFilterFastPassPartyModelCancelled(entitlementsToCancel)).toList();
     }

    private static Predicate<FastPassPartyModel> getFilterFastPassPartyModelCancelled(final List<String> entitlementsToCancel) {
        return new Predicate<FastPassPartyModel>() {
            @Override
            public boolean apply(final FastPassPartyModel partyModel){
                // containsAll is true for an empty id list, so a party with no entitlements counts
                // as fully cancelled.
                boolean containEntitlementsToCancel = entitlementsToCancel.containsAll(partyModel.getAllEntitlementsIds());
                if (!containEntitlementsToCancel) {
                    // Partly covered parties have their cancelled ids removed from the list that
                    // getAllEntitlementsIds returns; for example ids [a, b] with a cancel list of
                    // [a] keep the party out of the result and call removeAll with [a].
                    partyModel.getAllEntitlementsIds().removeAll(FluentIterable.from(partyModel.getAllEntitlementsIds()).filter(new Predicate<String>() {
                        @Override
                        public boolean apply(final String entitlementId) {
                            return entitlementsToCancel.contains(entitlementId);
                        }
                    }).toList()); // remove the entitlements that are part of the cancellation
                }
                return containEntitlementsToCancel;
            }
        };
    }


    public static List<String> getEntitlementsToCancelFromConflictsL2L3(FastPassConflictResolutionManager conflictResolutionManager) {
        // Level 2 ids come before level 3 ids; a null level adds nothing, and duplicates across
        // levels are kept.
        return Lists.newArrayList(Iterables.concat(conflictResolutionManager.getConflictResolutionLevel2() != null ?
                        Lists.newArrayList(Iterables.concat(conflictResolutionManager.getConflictResolutionLevel2().getConflictEntitlementToCancel().values())) :
                        Lists.<String>newArrayList(),
                conflictResolutionManager.getConflictResolutionLevel3() != null ?
                        Lists.newArrayList(Iterables.concat(conflictResolutionManager.getConflictResolutionLevel3().getConflictEntitlementToCancel().values())) :
                        Lists.<String>newArrayList()));
    }

    public static List<String> getEntitlementsToCancelConflictAll( FastPassConflictResolutionManager conflictResolutionManager) {
       // When hasAllLevelConflict is true, getConflictResolutionLevelAll must be non-null, because
       // its map is read without a null check; otherwise the result is a new empty mutable list.
       return   conflictResolutionManager.hasAllLevelConflict() ?
                Lists.newArrayList(Iterables.concat(conflictResolutionManager.getConflictResolutionLevelAll().getConflictEntitlementToCancel().values())) :
                Lists.<String>newArrayList();
    }
}
