/*
 * One recycler-list section for a single MemberConflict, using view type CONFLICT_SECTION. It
 * takes its header title and description resource ids from that conflict and rebuilds its
 * accessibility text whenever its items are initialised.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.content.Context;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyViewTypeConstants;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HeaderDescriptionViewType;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class ConflictSection<T extends RecyclerViewType> extends Section<T> implements HeaderDescriptionViewType {
    private final MemberConflict memberConflict;
    /**
     * When true, getTitleResourceId returns -1 instead of the conflict's title, so the section
     * reports no title resource.
     */
    private boolean relatedConflictPresent;
    public String accessibilityText;

    public ConflictSection(Context context, MemberConflict memberConflict, SectionUpdateListener sectionUpdateListener, Comparator<T> comparator) {
        // 10009 is the view type of a conflict section
        super(context, sectionUpdateListener, HarmonyViewTypeConstants.CONFLICT_SECTION, comparator);
        this.memberConflict = memberConflict;
    }

    @Override
    public void init(Collection<T> objects) {
        // The collection is cast to List before use, so init must be given a List; any other
        // Collection throws ClassCastException.
        super.init(objects);
        createAccessibilityText((List<HarmonyBasePartyMemberModel>) objects);
    }

    @Override
    public int getDescriptionResourceId() {
        return memberConflict.getDescriptionResourceId();
    }

    @Override
    public int getTitleResourceId() {
        return relatedConflictPresent ? -1 : memberConflict.getTitleResourceId();
    }

    public MemberConflict getMemberConflict() {
        return memberConflict;
    }

    public void setRelatedConflictPresent(boolean relatedConflictPresent) {
        this.relatedConflictPresent = relatedConflictPresent;
    }

    public String getAccessibilityDescription() {
        return accessibilityText;
    }

    public void createAccessibilityText(List<HarmonyBasePartyMemberModel> members) {
        accessibilityText = "";
    }
}
