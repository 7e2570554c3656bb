/*
 * Static helpers that filter party member lists and map them to id strings.
 */
package com.evtetec.pelretia.fastpassui.commons;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.List;

public class FastPassCollectionUtils {

    public static List<FastPassPartyMemberModel> extractRemovedMembers(List<FastPassPartyMemberModel> partyMembers,
                                                                       FastPassConflictResolution fpConflictResolution) {
        List<FastPassPartyMemberModel> members;
        if (partyMembers != null) {
            // Works on a copy, so the caller's list is never changed; a null list gives an empty
            // result.
            members = Lists.newArrayList(partyMembers);
        } else {
            members = Lists.newArrayList();
        }
        if (fpConflictResolution != null) {
            // removeAll matches by equals; with a null resolution, the copy is returned
            // unfiltered. For example, members [A, B, C] with removed [B] give [A, C].
            members.removeAll(fpConflictResolution.getRemovedMembers());
        }
        return members;
    }

    public static List<String> getPartyMembersIds(List<FastPassPartyMemberModel> partyMemberModelList) {
        // Returns an immutable list with one entry per member, in input order; FluentIterable.from
        // throws on a null list.
        return FluentIterable.from(partyMemberModelList).transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()).toList();
    }
}
