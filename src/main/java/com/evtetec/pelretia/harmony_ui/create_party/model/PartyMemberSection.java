/*
 * A section of party members that adds a row label string resource and a flag for showing the
 * member count to the generic Section, which receives the context, listener, count and comparator.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.content.Context;

import com.google.common.base.Predicate;

import java.util.Comparator;

public class PartyMemberSection extends Section<HarmonyBasePartyMemberModel> {
    private final int textResId;
    private final boolean countVisible;

    public PartyMemberSection(final Context context, final SectionUpdateListener listener,
                              final int count, final Comparator<HarmonyBasePartyMemberModel> memberComparator, final int textResId,
                              final boolean countVisible) {

        super(context, listener, count, memberComparator);
        this.textResId = textResId;
        this.countVisible = countVisible;
    }

    public int getRowLabel() {
        return textResId;
    }

    public boolean isCountVisible() {
        return countVisible;
    }

    /**
     * Builds a Guava Predicate that is true for a section whose contains reports the given member,
     * so a list of sections can be searched for the one holding it.
     */
    public static Predicate<PartyMemberSection> getPredicateToCheckIfSectionContainsItem(
            final HarmonyBasePartyMemberModel item) {
        return new Predicate<PartyMemberSection>() {
            @Override
            public boolean apply(PartyMemberSection section) {
                return section.contains(item);
            }
        };
    }
}
