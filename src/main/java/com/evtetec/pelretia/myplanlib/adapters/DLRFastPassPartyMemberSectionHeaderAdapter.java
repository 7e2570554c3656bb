/*
 * Binds the section headers of a fast-pass party member list, both as inline rows and as the
 * pinned sticky copy. onBindStickyHeaderViewHolder runs the normal bind first and then hides the
 * top line, shows the bottom shadow and turns off animation. Each bind ends in setDLRTitle, which
 * writes this adapter's headerText resource into the title over the section's row label. A member
 * count and a party-size accessibility description come from the size of the section's item list.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.views.AvenirTextView;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.PartyMemberSection;
import com.evtetec.pelretia.myplanlib.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter;

public class DLRFastPassPartyMemberSectionHeaderAdapter
        implements StickyHeaderDelegateAdapter<DLRFastPassPartyMemberSectionHeaderAdapter.DLRSectionViewHolder, PartyMemberSection> {

    /**
     * A string resource id that setDLRTitle writes into the title of every section this adapter
     * binds.
     */
    private final int headerText;
    /**
     * When true, each bind gives the top-line view margin_normal margins on its start, top and end
     * sides, and a bottom margin of 0.
     */
    protected final boolean useTopMargin;

    public DLRFastPassPartyMemberSectionHeaderAdapter(int headerText) {
        this.headerText = headerText;
        useTopMargin = false;
    }

    public DLRFastPassPartyMemberSectionHeaderAdapter(int headerText, boolean isSelectedHeader) {
        this.headerText = headerText;
        this.useTopMargin = isSelectedHeader;
    }


    @Override
    public DLRSectionViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new DLRSectionViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(DLRSectionViewHolder holder, PartyMemberSection partyMemberSection) {
        final Context context = holder.itemView.getContext();
        // This label is replaced by setDLRTitle at the end of the method; only the title's content
        // description set next remains.
        holder.title.setText(partyMemberSection.getRowLabel());
        holder.title.setContentDescription(holder.itemView.getContext().getString(partyMemberSection.getContentDescription()));
        if (partyMemberSection.isCountVisible()) {
            String countText = holder.itemView.getResources()
                    .getString(R.string.fp_party_list_header_size, partyMemberSection.getItems().size());
            holder.sectionSize.setText(countText);
            holder.sectionSize.setVisibility(View.VISIBLE);
        } else {
            holder.sectionSize.setVisibility(View.GONE);
        }
        // These are the inline-row settings; the sticky bind reverses both after calling this
        // method.
        holder.topLine.setVisibility(View.VISIBLE);
        holder.bottomShadow.setVisibility(View.GONE);
        // These two header kinds keep their own accessibility text. Any other section announces
        // its party size, for example 3 items formats dlr_fp_accessibility_party_of with 3.
        if (partyMemberSection.getContentDescription() == R.string.fastpass_none_selected_header_accessibility ||
                partyMemberSection.getRowLabel() == R.string.fastpass_cancel_unselected_header) {
            holder.itemView.setContentDescription(context.getString(partyMemberSection.getContentDescription()));
        } else {
            String description = context.getString(R.string.dlr_fp_accessibility_party_of, partyMemberSection.getItems().size());
            holder.itemView.setContentDescription(description);
        }

        // Runs after the item's content description is set, so the cancel-selected header's
        // accessibility text overrides it.
        holder.setDLRTitle();

        if (useTopMargin) {
            int margin = (int) holder.itemView.getResources().getDimension(R.dimen.margin_normal);
            View headerRow = holder.itemView.findViewById(R.id.fp_party_member_section_header_item_top_line);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) headerRow.getLayoutParams();
            // The params object is changed in place and is not passed to setLayoutParams again.
            marginLayoutParams.setMargins(margin, margin, margin, 0);
        }
    }

    @Override
    public void onBindStickyHeaderViewHolder(DLRSectionViewHolder holder, PartyMemberSection partyMemberSection) {
        onBindViewHolder(holder, partyMemberSection);
        // The full bind is done first, so the sticky copy only has to differ in these three
        // settings.
        holder.topLine.setVisibility(View.GONE);
        holder.bottomShadow.setVisibility(View.VISIBLE);
        holder.setAnimate(false);
    }

    public class DLRSectionViewHolder extends AnimateRecyclerViewHolder {

        /**
         * Field initializers run after the super constructor has inflated itemView, so these
         * lookups find the header views.
         */
        private TextView title = (TextView) itemView.findViewById(R.id.fp_party_member_section_header_item);
        private final TextView sectionSize = (TextView) itemView.findViewById(R.id.fp_party_member_section_header_item_size);
        private final View topLine = itemView.findViewById(R.id.fp_party_member_section_header_item_top_line);
        private final View bottomShadow = itemView.findViewById(R.id.fp_party_member_section_header_item_bottom_line);

        public DLRSectionViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.myplan_fp_party_member_section_header, viewGroup, false));
        }

        void setDLRTitle() {
            AvenirTextView headerText =
                    (AvenirTextView) itemView.findViewById(R.id.fp_party_member_section_header_item);
            headerText.setText(DLRFastPassPartyMemberSectionHeaderAdapter.this.headerText);
            // Only the cancel-selected header gets its own item description here; other headers
            // keep the one set in onBindViewHolder.
            if (DLRFastPassPartyMemberSectionHeaderAdapter.this.headerText == R.string.fastpass_cancel_selected_header) {
                this.itemView.setContentDescription(itemView.getContext().getString(
                        R.string.fastpass_cancel_selected_header_accessibility));
            }

        }
    }
}
