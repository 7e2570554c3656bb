/*
 * Section header delegate that lets the parent bind first and then replaces the title with one
 * string resource chosen at construction. When the flag is set, it also gives the top line normal
 * left, top and right margins.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.model.PartyMemberSection;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonyPartyMemberSectionHeader;

/**
 * DLR implementation of header section.
 *
 */
public class SHDRHarmonyPartyMemberSectionHeaderAdapter extends HarmonyPartyMemberSectionHeader {

    /**
     * String resource ID shown for every section this adapter binds, whatever the section model
     * holds.
     */
    private final int headerText;
    protected final boolean useTopMargin;

    public SHDRHarmonyPartyMemberSectionHeaderAdapter(final int headerText) {
        this.headerText = headerText;
        useTopMargin = false;
    }

    public SHDRHarmonyPartyMemberSectionHeaderAdapter(final int headerText, final boolean useTopMargin) {
        this.headerText = headerText;
        this.useTopMargin = useTopMargin;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DLRSectionViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, PartyMemberSection section) {
        // The parent binds first, so the title set next overwrites any title the parent wrote.
        super.onBindViewHolder(holder, section);
        // The cast holds because this adapter's onCreateViewHolder only creates
        // DLRSectionViewHolder.
        DLRSectionViewHolder dlrSectionViewHolder = (DLRSectionViewHolder) holder;
        dlrSectionViewHolder.setDLRTitle();
        if (useTopMargin) {
            // getDimension returns pixels as a float, and the cast truncates it to an int.
            int topMargin = (int) holder.itemView.getResources().getDimension(R.dimen.margin_normal);
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) dlrSectionViewHolder.itemView.findViewById(R.id.fp_party_member_section_header_item_top_line).
              getLayoutParams();
            // The bottom margin is set to 0, and the changed params are those of the top-line view
            // found in this row.
            margins.setMargins(topMargin, topMargin, topMargin, 0);
        }
    }

    public class DLRSectionViewHolder extends SectionViewHolder {

        public DLRSectionViewHolder(final ViewGroup parent) {
            super(parent);
        }

        /**
         * Takes the outer adapter's headerText, so it works only on holders created by that
         * adapter instance.
         */
        void setDLRTitle() {
            TextView textView =
                    (TextView) itemView.findViewById(R.id.fp_party_member_section_header_item);
            textView.setText(
                    itemView.getResources().getString(
                            SHDRHarmonyPartyMemberSectionHeaderAdapter.this.headerText));
        }
    }
}
