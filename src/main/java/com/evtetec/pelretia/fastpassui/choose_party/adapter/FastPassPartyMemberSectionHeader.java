/*
 * Binds a party-member section header, both as a normal row and as the pinned sticky header. A
 * normal row shows a top divider and hides the shadow; the sticky version does the reverse and
 * turns animation off. A member count appears only when the section asks for it.
 */
package com.evtetec.pelretia.fastpassui.choose_party.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.PartyMemberSection;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter;

public class FastPassPartyMemberSectionHeader implements
        StickyHeaderDelegateAdapter<FastPassPartyMemberSectionHeader.SectionViewHolder, PartyMemberSection> {

    @Override
    public SectionViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new SectionViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, final PartyMemberSection item) {
        holder.title.setText(item.getRowLabel());
        // getContentDescription returns a string resource id, which is resolved here.
        holder.title.setContentDescription(holder.itemView.getContext().getString(item.getContentDescription()));
        if (item.isCountVisible()) {
            // The count is the section's current item count, formatted into the header-size
            // string.
            final String size = holder.itemView.getResources().getString(
                    R.string.fp_party_list_header_size, item.getItems().size()
            );
            holder.sectionSize.setText(size);
            holder.sectionSize.setVisibility(View.VISIBLE);
        } else {
            holder.sectionSize.setVisibility(View.GONE);
        }
        // Both decorations are reset on every bind, since a holder can be reused in either role.
        holder.topLine.setVisibility(View.VISIBLE);
        holder.bottomShadow.setVisibility(View.GONE);
    }

    @Override
    public void onBindStickyHeaderViewHolder(SectionViewHolder holder, PartyMemberSection item) {
        // The normal bind runs first, then the sticky-only decoration overrides it.
        onBindViewHolder(holder, item);
        holder.topLine.setVisibility(View.GONE);
        holder.bottomShadow.setVisibility(View.VISIBLE);
        holder.setAnimate(false);
    }

    public class SectionViewHolder extends AnimateRecyclerViewHolder {

        public SectionViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_party_member_section_header, parent, false));
        }

        /**
         * These initializers run after the super constructor, so itemView is already inflated.
         */
        private TextView title = (TextView) itemView.findViewById(R.id.fp_party_member_section_header_item);
        private final TextView sectionSize = (TextView) itemView.findViewById(R.id.fp_party_member_section_header_item_size);
        private final View topLine = itemView.findViewById(R.id.fp_party_member_section_header_item_top_line);
        private final View bottomShadow = itemView.findViewById(R.id.fp_party_member_section_header_item_bottom_line);
    }
}
