/*
 * Shows a whole party as one list row: a title with the member count above a nested horizontal
 * list of members. Each holder owns its own FastPassPartyMembersListAdapter, created with the
 * holder. Binding copies the item's members into that inner adapter, formats the title and sets a
 * spoken description built from every member's name. The two constructor flags fix, for all rows
 * of one adapter, whether the extra-space view and the line separator appear.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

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
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.decoration.SpacesItemDecoration;
import com.google.common.collect.Lists;

import java.util.List;

public class FastPassPartyAdapter implements DelegateAdapter<FastPassPartyAdapter.MemberViewHolder, FastPassPartyAdapter.MemberViewViewType> {

    private final boolean showExtraSpace;
    private final boolean showLineSeparator;

    /**
     * By default neither the extra space nor the line separator is shown.
     */
    public FastPassPartyAdapter() {
        showExtraSpace = false;
        showLineSeparator = false;
    }

    public FastPassPartyAdapter(boolean showExtraSpace, boolean showLineSeparator) {
        this.showExtraSpace = showExtraSpace;
        this.showLineSeparator = showLineSeparator;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, MemberViewViewType item) {
        // setFastPassParty copies the members into the inner adapter's own list and refreshes it,
        // so later edits to the item's list only show after the next bind.
        holder.partyAdapter.setFastPassParty(item.passPartyMemberModels);
        final Context context = holder.partyTitle.getContext();
        // titleMembers is a string resource that takes the member count as its format argument; a
        // party of 3 formats it with 3.
        final String members = context.getString(item.titleMembers, item.passPartyMemberModels.size());
        holder.partyTitle.setText(members);
        holder.itemView.setContentDescription(getPartyLabelContentDescription(context, item.passPartyMemberModels));
    }

    /**
     * Builds the spoken label as the count, a separator, then each name followed by a separator.
     * For two members it reads: party-of text for 2, separator, first name, separator, second
     * name, separator. A member whose full name is null is first passed to
     * FastPassStringUtils.setMemberFullName before its name is read. For an empty list, only the
     * count text and one separator remain.
     */
    public String getPartyLabelContentDescription(final Context context, List<FastPassPartyMemberModel> passPartyMemberModels) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.fp_accessibility_party_of, passPartyMemberModels.size()));
        builder.append(context.getString(R.string.fp_accessibility_dot_separator));
        for (FastPassPartyMemberModel member : passPartyMemberModels) {
            if (member.getFullName() == null) {
                FastPassStringUtils.setMemberFullName(context, member);
            }
            builder.append(member.getFullName());
            builder.append(context.getString(R.string.fp_accessibility_dot_separator));

        }
        return builder.toString();
    }

    /**
     * Non-static so its constructor can read the adapter's showExtraSpace and showLineSeparator
     * flags.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        protected TextView partyTitle;
        protected RecyclerView partyMembersRecyclerView;
        protected FastPassPartyMembersListAdapter partyAdapter;

        public MemberViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_guests_party_item, parent, false));
            partyTitle = (TextView) itemView.findViewById(R.id.fp_where_and_when_party_title);
            partyMembersRecyclerView = (RecyclerView) itemView.findViewById(R.id.fp_party_members_list);
            // The inner adapter starts with an empty list and is filled on each bind.
            partyAdapter = new FastPassPartyMembersListAdapter(parent.getContext());
            partyMembersRecyclerView.setAdapter(partyAdapter);
            // A horizontal, non-reversed layout, so members scroll sideways inside the row.
            partyMembersRecyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
            partyMembersRecyclerView.addItemDecoration(new SpacesItemDecoration((int) parent.getResources().getDimension(R.dimen.margin_normal)));
            // setTransitionGroup exists only from API 21. It makes the nested list act as one unit
            // during activity transitions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                partyMembersRecyclerView.setTransitionGroup(true);
            }
            // Both flags are applied once at creation; they are final for the adapter, so
            // rebinding never needs to reset these views.
            itemView.findViewById(R.id.fp_party_members_list_extra_space).setVisibility(showExtraSpace ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.horizontal_separator).setVisibility(showLineSeparator ? View.VISIBLE : View.GONE);
        }
    }

    public static class MemberViewViewType implements RecyclerViewType {

        /**
         * The list is owned by the item and replaced in place by clearAndAddAllParty. It is empty
         * until then, so binding earlier shows zero members.
         */
        private final List<FastPassPartyMemberModel> passPartyMemberModels = Lists.newArrayList();

        private final int titleMembers;

        /**
         * Falls back to the review-and-confirm party title when no resource is given.
         */
        public MemberViewViewType() {
            titleMembers = R.string.fp_review_and_confirm_party_title;
        }

        public MemberViewViewType(int titleMembers) {
            this.titleMembers = titleMembers;
        }

        /**
         * Copies the given members rather than keeping a reference to the caller's list.
         */
        public void clearAndAddAllParty(List<FastPassPartyMemberModel>passPartyMemberModels) {
            MemberViewViewType.this.passPartyMemberModels.clear();
            MemberViewViewType.this.passPartyMemberModels.addAll(passPartyMemberModels);
        }

        @Override
        public int getViewType() {
            return 10003;
        }
    }

}
