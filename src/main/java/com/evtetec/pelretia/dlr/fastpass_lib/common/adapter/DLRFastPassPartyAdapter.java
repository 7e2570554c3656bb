/*
 * Delegate adapter for a review-and-confirm party row. The row has a title, the member count in
 * parentheses, and a horizontal list of member cards. The three constructor flags shape every view
 * holder it creates: top padding, bottom padding, and an extra spacer view. On bind, the members
 * held by the row's view type are passed to the inner list adapter, and a spoken description of
 * the party is built for accessibility.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter.DLRFastPassPartyMembersListAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.decoration.SpacesItemDecoration;
import com.google.common.collect.Lists;

import java.util.List;

public class DLRFastPassPartyAdapter implements DelegateAdapter<DLRFastPassPartyAdapter.MemberViewHolder, DLRFastPassPartyAdapter.MemberViewViewType> {

    /**
     * Read by the inner MemberViewHolder at creation time, so they affect new holders only.
     */
    private final boolean showPaddingAtTop;
    private final boolean showPaddingAtBottom;
    private final boolean showExtraSpace;

    public DLRFastPassPartyAdapter(boolean showPaddingAtTop, boolean showPaddingAtBottom, boolean showExtraSpace) {
        this.showPaddingAtTop = showPaddingAtTop;
        this.showPaddingAtBottom = showPaddingAtBottom;
        this.showExtraSpace = showExtraSpace;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder viewHolder, MemberViewViewType viewType) {
        // The inner adapter receives the view type's own member list, which clearAndAddAllParty
        // fills.
        viewHolder.partyAdapter.setFastPassParty(viewType.passPartyMemberModels);
        final TextView partyTitle = viewHolder.partyTitle;
        final Context context = partyTitle.getContext();
        String titleText = context.getString(viewType.titleMembers);
        partyTitle.setText(titleText);
        // Shows the count in parentheses, for example three members give "(3)".
        viewHolder.partySizeTextView.setText("(" + String.valueOf(viewType.passPartyMemberModels.size()) + ")");

        viewHolder.itemView.setContentDescription(
                getPartyLabelContentDescription(context, viewType.passPartyMemberModels)
        );
    }

    /**
     * Builds the "party of" label for the count, then each member's display string, with a dot
     * separator after every part. Two members give label, separator, member one, separator, member
     * two, separator. Each member must be a DLRFastPassPartyMemberModel, or the cast throws
     * ClassCastException.
     */
    private String getPartyLabelContentDescription(Context context, List<FastPassPartyMemberModel> fastPassPartyMemberModels) {
        final StringBuilder sb = new StringBuilder();

        sb.append(context.getString(R.string.dlr_fp_accessibility_party_of, fastPassPartyMemberModels.size()));
        sb.append(context.getString(R.string.fp_accessibility_dot_separator));
        for (FastPassPartyMemberModel partyMember : fastPassPartyMemberModels) {
            sb.append(((DLRFastPassPartyMemberModel) partyMember).getDisplayString(context.getResources()));
            sb.append(context.getString(R.string.fp_accessibility_dot_separator));
        }

        return sb.toString();
    }

    /**
     * Row model with fixed view type 10003. titleMembers is a string resource id resolved at bind
     * time.
     */
    public static class MemberViewViewType implements RecyclerViewType {
        private final int titleMembers;
        private final List<FastPassPartyMemberModel> passPartyMemberModels = Lists.newArrayList();

        public MemberViewViewType(int titleMembers) {
            this.titleMembers = titleMembers;
        }

        @Override
        public int getViewType() {
            return 10003;
        }

        /**
         * Replaces the stored members with a copy of the given list's contents, so later changes
         * to the caller's list do not reach the row.
         */
        public void clearAndAddAllParty(List<FastPassPartyMemberModel> passPartyMemberModels) {
            this.passPartyMemberModels.clear();
            this.passPartyMemberModels.addAll(passPartyMemberModels);
        }
    }

    /**
     * Non-static so it can read the outer adapter's padding and spacer flags.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {

        final RecyclerView partyMembersRecyclerView;
        final DLRFastPassPartyMembersListAdapter partyAdapter;
        final TextView partyTitle;
        final TextView partySizeTextView;

        MemberViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fp_guests_party_item_review_and_confirm,
                            parent,
                            false));
            partyTitle = itemView.findViewById(R.id.fp_where_and_when_party_title);
            partySizeTextView = (TextView) itemView.findViewById(R.id.fp_party_member_section_header_item_size);
            partyMembersRecyclerView = itemView.findViewById(R.id.fp_party_members_list);
            partyAdapter = new DLRFastPassPartyMembersListAdapter(parent.getContext());
            partyMembersRecyclerView.setAdapter(partyAdapter);
            // Members are laid out left to right in one scrolling row, spaced by margin_normal.
            partyMembersRecyclerView.setLayoutManager(
                    new LinearLayoutManager(parent.getContext(),
                            LinearLayoutManager.HORIZONTAL,
                            false));
            // space items
            partyMembersRecyclerView.addItemDecoration(new SpacesItemDecoration((int) parent.getResources().getDimension(R.dimen.margin_normal)));

            // setTransitionGroup exists only from Lollipop (API 21), hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                partyMembersRecyclerView.setTransitionGroup(true);
            }

            final View container = itemView.findViewById(R.id.fp_where_and_when_container);

            // The top padding is zeroed only when the flag is off; otherwise the layout's own
            // value stays.
            if (!showPaddingAtTop) {
                // no top padding
                container.setPadding(
                        container.getPaddingLeft(),
                        0,
                        container.getPaddingRight(),
                        container.getPaddingBottom());
            }

            // Always sets the bottom padding: margin_large when the flag is on, otherwise 0. It
            // reads the current top padding, so a top zeroed above is kept.
            container.setPadding(
                    container.getPaddingLeft(),
                    container.getPaddingTop(),
                    container.getPaddingRight(),
                    showPaddingAtBottom ? (int) itemView.getResources().getDimension(R.dimen.margin_large) : 0);

            // GONE rather than INVISIBLE, so the spacer takes no room when the flag is off.
            itemView.findViewById(R.id.fp_party_members_list_extra_space).setVisibility(showExtraSpace ? View.VISIBLE : View.GONE);
        }
    }
}
