/*
 * Helpers that index party members by id and resolve guest ids back to members.
 * getKeysForPartyMembersFunction supplies the key for Maps.uniqueIndex, and
 * getTransformPartyMembersFunction looks ids up in the resulting map, turning any unknown id into
 * an unchecked exception that wraps an IOException.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.model.PartyMember;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.google.common.collect.FluentIterable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class PartyMemberTransformer {

    private PartyMemberTransformer() {
    }

    /**
     * @param xids
     *            list of guest ids
     * @param partyMembersMap
     *            map of the party members by id
     * @return the list of {@link PartyMember}'s based on their ids
     */
    public static List<PartyMember> transformUnCappedEligibleGuests(List<String> xids,
            Map<String, PartyMember> partyMembersMap) {
        // A null id list gives an empty list; the lookup stays lazy until toList, and one unknown
        // id fails the whole list.
        return xids != null ? FluentIterable.from(xids)
                .transform(PartyMemberTransformer.getTransformPartyMembersFunction(partyMembersMap)).toList()
                : Collections.<PartyMember>emptyList();
    }

    public static Function<PartyMember, String> getKeysForPartyMembersFunction() {
        return new Function<PartyMember, String>() {
            @Override
            public String apply(PartyMember input) {
                // A null member in the server list fails here with a NullPointerException carrying
                // the SERVER_INPUT_SHOULD_NOT_BE_NULL message.
                Preconditions.checkNotNull(input, TransformerConstants.Error.SERVER_INPUT_SHOULD_NOT_BE_NULL);
                return input.getId();
            }
        };
    }

    public static Function<String, PartyMember> getTransformPartyMembersFunction(
            final Map<String, PartyMember> partyMembersMap) {
        return new Function<String, PartyMember>() {
            /**
             * {@inheritDoc} This method expects the map of PartyMembers to be
             * not null!
             */
            @Override
            public PartyMember apply(String input) {
                PartyMember partyMember = partyMembersMap.get(input);
                if (partyMember == null) {
                    throwWrongServerResponseException();
                }
                return partyMember;
            }

            private void throwWrongServerResponseException() {
                // Throwables.propagate rethrows the checked IOException wrapped in a
                // RuntimeException, so apply never returns null and callers see an unchecked
                // exception.
                Throwables.propagate(new IOException(TransformerConstants.Error.WRONG_PARTY_SERVER_RESPONSE));
            }
        };
    }
}
