/*
 * Binds party sections to a header row showing the section label and, when the section asks for
 * it, an item count. The same holder type serves both the in-list headers and the pinned sticky
 * header. The sticky bind reuses the normal bind, then swaps the top line for a bottom shadow.
 */
package com.evtetec.pelretia.harmony_ui.create_party.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.model.PartyMemberSection;
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter;

public class HarmonyPartyMemberSectionHeader implements StickyHeaderDelegateAdapter<HarmonyPartyMemberSectionHeader.SectionViewHolder,
        PartyMemberSection> {

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SectionViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder viewHolder, PartyMemberSection section) {
        viewHolder.title.setText(section.getRowLabel());
        if(section.isCountVisible()){
            // The count passed to the format string is the number of items in the section; for
            // example, a section with 3 members formats with 3.
            String headerSizeString = viewHolder.itemView
                    .getResources()
                    .getString(R.string.harmony_party_list_header_size, section.getItems().size());
            viewHolder.sectionSize.setText(headerSizeString);
            viewHolder.sectionSize.setVisibility(View.VISIBLE);
        }else{
            // The count is hidden explicitly because a recycled holder may still show a count from
            // an earlier section.
            viewHolder.sectionSize.setVisibility(View.GONE);
        }
        // The in-list look is reset on every bind, so a holder last used as the sticky header
        // loses its shadow here.
        viewHolder.topLine.setVisibility(View.VISIBLE);
        viewHolder.bottomShadow.setVisibility(View.GONE);
    }

    @Override
    public void onBindStickyHeaderViewHolder(SectionViewHolder sectionViewHolder, PartyMemberSection section) {
        // This call must run first, because the lines below override the line and shadow state it
        // sets.
        onBindViewHolder(sectionViewHolder, section);
        sectionViewHolder.topLine.setVisibility(View.GONE);
        sectionViewHolder.bottomShadow.setVisibility(View.VISIBLE);
        // The pinned header is always left unflagged for animation.
        sectionViewHolder.setAnimate(false);
    }

    public class SectionViewHolder extends AnimateRecyclerViewHolder {
        private TextView title;
        private final TextView sectionSize;

        private final View topLine;
        private final View bottomShadow;

        public SectionViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.party_member_section_header, parent, false));
            title = (TextView) itemView.findViewById(R.id.fp_party_member_section_header_item);
            sectionSize = (TextView) itemView.findViewById(R.id.fp_party_member_section_header_item_size);
            topLine = itemView.findViewById(R.id.fp_party_member_section_header_item_top_line);
            bottomShadow = itemView.findViewById(R.id.fp_party_member_section_header_item_bottom_line);
        }
    }
}
