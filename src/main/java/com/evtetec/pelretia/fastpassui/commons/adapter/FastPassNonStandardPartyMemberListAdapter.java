/*
 * A party member list whose rows also show each member's remaining redemptions against a fixed
 * allowance. It swaps in its own row layout and holder. The holder formats the count after the
 * base class has filled in the name and avatar.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;

import java.util.List;

public class FastPassNonStandardPartyMemberListAdapter extends FastPassPartyMembersListAdapter {
    /**
     * Second format argument of every row's allocation text, fixed at construction.
     */
    private int usesAllowed;

    public FastPassNonStandardPartyMemberListAdapter(Context context, List<FastPassPartyMemberModel> partyMembers, int usesAllowed) {
        super(context, partyMembers);
        this.usesAllowed = usesAllowed;
    }

    @Override
    public NonStandardPartyMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns the subclass holder so its setMember override runs for each bound row; the base
        // constructor inflates the layout that getLayout below returns.
        return new NonStandardPartyMemberViewHolder(parent);
    }

    @Override
    protected int getLayout() {
        return R.layout.fp_detail_non_standard_party_member_item;
    }

    public class NonStandardPartyMemberViewHolder extends FastPassPartyMembersListAdapter.PartyMemberViewHolder {

        private TextView redemptionsAllotted;

        public NonStandardPartyMemberViewHolder(ViewGroup parent) {
            super(parent);
            redemptionsAllotted = (TextView) itemView.findViewById(R.id.fp_redemptions_allotted);
        }

        @Override
        public void setMember(FastPassPartyMemberModel member) {
            super.setMember(member);
            // The cast requires every member in this list to be a FastPassPartyMemberOnParty; any
            // other model type throws ClassCastException. The format arguments are the uses
            // remaining and then usesAllowed, so 2 remaining of 4 fills the string with 2 and 4.
            redemptionsAllotted.setText(String.format
                (context.getString(R.string.fp_guest_allocations_left), ((FastPassPartyMemberOnParty)member).getUsesRemaining(), usesAllowed));
        }
    }
}
