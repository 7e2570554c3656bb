/*
 * Draws the section headers for the party list and shows a tip under the title that depends on how
 * many members the section holds. The holder adds that tip view below the title when it is built.
 * Each bind then sets the top line and the tip from the section's size and from the listener (the
 * party adapter). The top line's visibility is recorded on every bind in isTopLineVisible, so the
 * party adapter can compare it with what it wants and rebind the header only when the two differ.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyChoosePartyMemberListener;
import com.evtetec.pelretia.harmony_ui.create_party.model.PartyMemberSection;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonyPartyMemberSectionHeader;

/**
 * Header delegate whose top line and tip follow the listener's counts; one instance serves one
 * section type.
 */
class HarmonyMemberSectionHeaderAdpater extends SHDRHarmonyPartyMemberSectionHeaderAdapter {

    /**
     * Supplies isShowTopLine and getAllMembersSize, which decide what each bind shows.
     */
    private HarmonyChoosePartyMemberListener listener;
    /**
     * Top line state left by the latest bind; it is false until the first bind.
     */
    private boolean isTopLineVisible;

    /**
     * Passes false as the second superclass argument; the other constructor lets the caller choose
     * it.
     */
    HarmonyMemberSectionHeaderAdpater(int stringResId, HarmonyChoosePartyMemberListener listener) {
        super(stringResId, false);
        this.listener = listener;
    }

    HarmonyMemberSectionHeaderAdpater(int stringResId, boolean showDivider, HarmonyChoosePartyMemberListener listener) {
        super(stringResId, showDivider);
        this.listener = listener;
    }

    @Override
    public SHDRSectionViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SHDRSectionViewHolder(parent);
    }

    /**
     * The party adapter compares this with isShowTopLine to decide whether the header needs
     * rebinding.
     */
    public boolean isTopLineVisible() {
        return isTopLineVisible;
    }

    @Override
    public void onBindViewHolder(HarmonyPartyMemberSectionHeader.SectionViewHolder baseViewHolder, PartyMemberSection data) {
        super.onBindViewHolder(baseViewHolder, data);
        // The cast holds because onCreateViewHolder always builds an SHDRSectionViewHolder.
        SHDRSectionViewHolder viewHolder = (SHDRSectionViewHolder) baseViewHolder;
        String message;
        // With the inherited useTopMargin flag set, the tip is hidden and only the top line
        // follows the listener: it shows while isShowTopLine is true.
        if (useTopMargin) {
            viewHolder.tip.setVisibility(View.GONE);
            if (listener.isShowTopLine()) {
                viewHolder.topLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.topLine.setVisibility(View.GONE);
            }
        } else {
            viewHolder.topLine.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams titleLayout = (ViewGroup.MarginLayoutParams) viewHolder.title.getLayoutParams();
            // Zeroes only the title's bottom margin, so the tip placed below it in the holder has
            // no gap in between.
            titleLayout.setMargins(titleLayout.leftMargin, titleLayout.topMargin, titleLayout.rightMargin, 0);
            // With 3 items and 7 members in all, the "selected more" tip gets 5 - 3 = 2; with
            // exactly 5 items the "cannot select more" tip shows; with fewer than 5 members in
            // all, the tip stays hidden.
            if (data.getItems().size() < 5 && listener.getAllMembersSize() >= 5) {
                viewHolder.tip.setVisibility(View.VISIBLE);
                message = viewHolder.itemView.getContext().getString(R.string.premium_harmony_choose_party_selected_more_tip, 5 - data.getItems().size());
                viewHolder.tip.setText(message);
            } else if (data.getItems().size() == 5) {
                viewHolder.tip.setVisibility(View.VISIBLE);
                message = viewHolder.itemView.getContext().getString(R.string.premium_harmony_choose_party_cannot_selected_more_tip, 5);
                viewHolder.tip.setText(message);
            } else {
                viewHolder.tip.setVisibility(View.GONE);
            }
        }
        // Read back from the view, so it also covers the branch where the line is always hidden.
        isTopLineVisible = viewHolder.topLine.getVisibility() == View.VISIBLE;
    }

    private class SHDRSectionViewHolder extends DLRSectionViewHolder {

        /**
         * Field initializers run after super(parent) has set itemView, so these lookups find the
         * inflated header.
         */
        private final View topLine = itemView.findViewById(R.id.fp_party_member_section_header_item_top_line);
        private final TextView title = (TextView) itemView.findViewById(R.id.fp_party_member_section_header_item);
        private final TextView tip;

        SHDRSectionViewHolder(ViewGroup parent) {
            super(parent);
            // The tip is inflated against parent only to get the margins its layout declares;
            // attachToRoot is false, so it is not added there.
            tip = (TextView) LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.premium_party_member_section_header_tip, parent, false);
            RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.fp_party_member_section_header_item_layout);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Places the tip under the title, left-aligned with it, which relies on the title
            // having an id.
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, title.getId());
            layoutParams.addRule(RelativeLayout.BELOW, title.getId());
            ViewGroup.MarginLayoutParams tipLayout = (ViewGroup.MarginLayoutParams) tip.getLayoutParams();
            // Copies the inflated margins over, because the new RelativeLayout params start
            // without them.
            layoutParams.setMargins(tipLayout.leftMargin, tipLayout.topMargin, tipLayout.rightMargin, tipLayout.bottomMargin);
            layout.addView(tip, layoutParams);
        }
    }
}
