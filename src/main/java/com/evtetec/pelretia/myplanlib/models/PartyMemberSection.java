/*
 * One section of party members in a sectioned list, carrying its label and accessibility string
 * resource IDs and whether a count is shown. Ordering and membership come from the Section base
 * class through the comparator given at construction. The static helper builds a predicate that
 * finds the section holding a given member.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.content.Context;

import com.evtetec.pelretia.myplanlib.adapters.Section;
import com.google.common.base.Predicate;

import java.util.Comparator;

/**
 * Party member section
 */

public class PartyMemberSection extends Section<DLRFastPassPartyMemberModel> {
    /**
     * String resource IDs, returned as plain ints for the view layer to resolve.
     */
    private final int textResId;
    private final int accessibilityResId;
    private final boolean countVisible;

    /**
     * The row index and comparator go to the base Section; the other three values stay here.
     */
    public PartyMemberSection(Context context, Section.SectionUpdateListener sectionUpdateListener, int row,
            Comparator<DLRFastPassPartyMemberModel> comparator, int textResId, int accessibilityResId, boolean countVisible) {
        super(context, sectionUpdateListener, row, comparator);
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
     * The predicate captures the item and asks each section whether it contains it, using the base
     * class's contains.
     */
    public static Predicate<PartyMemberSection> getPredicateToCheckIfSectionContainsItem(final DLRFastPassPartyMemberModel item) {
        return new Predicate<PartyMemberSection>() {
            @Override
            public boolean apply(PartyMemberSection section) {
                return section.contains(item);
            }
        };
    }
}
