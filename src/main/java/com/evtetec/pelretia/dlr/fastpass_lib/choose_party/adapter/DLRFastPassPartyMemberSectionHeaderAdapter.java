/*
 * Binds choose-party section headers on top of the shared header class, adding a top line, a tip
 * line under the title and accessibility text. `onCreateViewHolder` builds a
 * `DLRSectionViewHolder`, which inflates the tip and places it below the title. `onBindViewHolder`
 * runs the base bind, then sets the content description and the title. After that it picks one of
 * two modes: top-margin mode, which hides the tip and shows the top line as the listener decides,
 * or tip mode, which reports how many of the five allowed members are left. The adapter records
 * whether the top line ended up visible.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyMemberListener;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassPartyMemberSectionHeader;
import com.evtetec.pelretia.fastpassui.commons.PartyMemberSection;
import com.evtetec.pelretia.fastpassui.views.AvenirTextView;

public class DLRFastPassPartyMemberSectionHeaderAdapter extends FastPassPartyMemberSectionHeader {

    /**
     * String resource id used as the title of every header this adapter binds, whatever the item.
     */
    private final int headerText;
    protected final boolean useTopMargin;
    protected DLRFastPassChoosePartyMemberListener listener;
    private boolean isTopLineVisible;

    /**
     * Leaves `useTopMargin` false, which selects tip mode in every bind.
     */
    public DLRFastPassPartyMemberSectionHeaderAdapter(int headerText, DLRFastPassChoosePartyMemberListener listener) {
        this.headerText = headerText;
        useTopMargin = false;
        this.listener = listener;
    }

    public DLRFastPassPartyMemberSectionHeaderAdapter(int headerText, boolean useTopMargin, DLRFastPassChoosePartyMemberListener listener) {
        this.headerText = headerText;
        this.useTopMargin = useTopMargin;
        this.listener = listener;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DLRSectionViewHolder(parent);
    }

    /**
     * Reflects only the most recently bound header, because each bind overwrites it. It is false
     * before the first bind.
     */
    public boolean isTopLineVisible() {
        return isTopLineVisible;
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, PartyMemberSection item) {
        super.onBindViewHolder(holder, item);
        Context context = holder.itemView.getContext();
        DLRSectionViewHolder dlrSectionViewHolder = (DLRSectionViewHolder) holder;

        // These two headers announce their own accessibility string. Any other header announces
        // the party-size string formatted with its item count, e.g. 3 for a section of three
        // members.
        if (item.getContentDescription() == R.string.fastpass_none_selected_header_accessibility || item.getRowLabel() == R.string.fastpass_cancel_unselected_header) {
            dlrSectionViewHolder.itemView.setContentDescription(context.getString(item.getContentDescription()));
        } else {
            String partyOfContentDescription = context.getString(R.string.dlr_fp_accessibility_party_of, item.getItems().size());
            dlrSectionViewHolder.itemView.setContentDescription(partyOfContentDescription);
        }
        // Runs after the content description above, so for the cancel-selected header its
        // accessibility string replaces the one just set.
        dlrSectionViewHolder.setDLRTitle();
        if (useTopMargin) {
            // `getDimension` returns pixels as a float, and the cast truncates it.
            int margin = (int) dlrSectionViewHolder.itemView.getResources().getDimension(R.dimen.margin_normal);
            ViewGroup.MarginLayoutParams topLineLayoutParams = (ViewGroup.MarginLayoutParams) dlrSectionViewHolder.topLine.getLayoutParams();
            topLineLayoutParams.setMargins(margin, margin, margin, 0);
            dlrSectionViewHolder.tip.setVisibility(View.GONE);
            // The listener is dereferenced here and in tip mode without a null check, so it must
            // be non-null whenever a header is bound.
            if (listener.isShowTopLine()) {
                dlrSectionViewHolder.topLine.setVisibility(View.VISIBLE);
            } else {
                dlrSectionViewHolder.topLine.setVisibility(View.GONE);
            }
        } else {
            dlrSectionViewHolder.topLine.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) dlrSectionViewHolder.title.getLayoutParams();
            // Only the bottom margin is reset to zero, and the title keeps its other margins.
            margins.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, 0);
            // Five is the limit. With 2 selected out of 7 members, the tip asks for 3 more. With
            // exactly 5 selected, the cannot-select-more tip shows 5. With 2 selected but only 4
            // members in all, or with more than 5 selected, the tip is hidden.
            if (item.getItems().size() < 5 && listener.getAllMembersSize() >= 5) {
                dlrSectionViewHolder.tip.setVisibility(View.VISIBLE);
                dlrSectionViewHolder.tip.setText(dlrSectionViewHolder.itemView.getContext().getString(R.string.dlr_fp_choose_party_selected_more_tip, (5 - item.getItems().size())));
            } else if (item.getItems().size() == 5) {
                dlrSectionViewHolder.tip.setVisibility(View.VISIBLE);
                dlrSectionViewHolder.tip.setText(dlrSectionViewHolder.itemView.getContext().getString(R.string.dlr_fp_choose_party_cannot_selected_more_tip, 5));
            } else {
                dlrSectionViewHolder.tip.setVisibility(View.GONE);
            }
        }
        // Read after both branches, so this is always false in tip mode.
        isTopLineVisible = dlrSectionViewHolder.topLine.getVisibility() == View.VISIBLE;
    }

    /**
     * Inner, non-static class, so `setDLRTitle` can read the enclosing adapter's `headerText`.
     */
    public class DLRSectionViewHolder extends SectionViewHolder {

        private final View topLine;
        private final TextView title;
        private final TextView tip;

        public DLRSectionViewHolder(ViewGroup parent) {
            super(parent);
            topLine = itemView.findViewById(R.id.fp_party_member_section_header_item_top_line);
            title = (TextView) itemView.findViewById(R.id.fp_party_member_section_header_item);
            // Inflated against the parent but not attached to it, so the tip can be added to the
            // header's own RelativeLayout below.
            tip = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_party_member_section_header_tip, parent, false);
            RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.fp_party_member_section_header_item_layout);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_LEFT, title.getId());
            params.addRule(RelativeLayout.BELOW, title.getId());
            // Copies the tip's inflated margins into fresh RelativeLayout params that align it
            // left with, and below, the title.
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) tip.getLayoutParams();
            params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            layout.addView(tip, params);
        }

        /**
         * Compares the resolved strings case-insensitively rather than resource ids, so any header
         * text equal to the cancel-selected string gets the cancel accessibility description.
         */
        void setDLRTitle() {
            AvenirTextView textTitle = (AvenirTextView) itemView.findViewById(R.id.fp_party_member_section_header_item);
            textTitle.setText(itemView.getResources().getString(headerText));
            if (itemView.getResources().getString(headerText).equalsIgnoreCase(itemView.getResources().getString(R.string.fastpass_cancel_selected_header))) {
                itemView.setContentDescription(itemView.getContext().getString(R.string.fastpass_cancel_selected_header_accessibility));
            }
        }

    }
}
