/*
 * A Section of party members that also carries a row label string id, an accessibility string id
 * and a flag saying whether a count is shown. Ordering and update callbacks are passed to the
 * Section superclass. The static factory builds a Guava Predicate for finding, among many
 * sections, the one that holds a given member.
 */
package com.evtetec.pelretia.fastpassui.commons;

import android.content.Context;

import com.evtetec.pelretia.fastpassui.commons.adapter.Section;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.google.common.base.Predicate;

import java.util.Comparator;

public class PartyMemberSection extends Section<FastPassPartyMemberModel> {

    private final int textResId;
    private final int accessibilityResId;
    private final boolean countVisible;

    public PartyMemberSection(Context context, SectionUpdateListener sectionUpdateListener, int sectionId,
            Comparator<FastPassPartyMemberModel> comparator, int textResId, int accessibilityResId,
            boolean countVisible) {
        super(context, sectionUpdateListener, sectionId, comparator);
        this.textResId = textResId;
        this.accessibilityResId = accessibilityResId;
        this.countVisible = countVisible;
    }

    public int getRowLabel() {
        return textResId;
    }

    public int getContentDescription() {
        return accessibilityResId;
    }

    public boolean isCountVisible() {
        return countVisible;
    }

    /**
     * The returned predicate captures item and calls the section's contains on each input. Applied
     * to a collection of sections, it matches those that hold that member.
     */
    public static Predicate<PartyMemberSection> getPredicateToCheckIfSectionContainsItem(
            final FastPassPartyMemberModel item) {
        return new Predicate<PartyMemberSection>() {

            @Override
            public boolean apply(final PartyMemberSection input) {
                return input.contains(item);
            }
        };
    }
}
