/*
 * Lists party members in a RecyclerView, each row showing a display name and an icon chosen by
 * ticket type. In non-standard mode the rows use another layout and also show remaining and
 * allowed uses, summed from the non-standard party's entitlements for that member.
 * setNonStandardPartyModel switches the mode on, and nothing switches it off. getLayout reads the
 * flag when each holder is inflated, so rows created before the setter is called keep the standard
 * layout. The member list is kept by reference, and getItemCount reads its current size.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlement;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassTicketTypes;

import java.util.List;

public class DLRFastPassPartyMembersListAdapter extends RecyclerView.Adapter<DLRFastPassPartyMembersListAdapter.PartyMemberViewHolder> {

    private final List<DLRFastPassPartyMemberModel> partyMembers;
    private final Context context;
    /**
     * Only read when isNonStandard is true.
     */
    private DLRFastPassNonStandardPartyModel nonStandardPartyModel;
    /**
     * Set to true by setNonStandardPartyModel and never reset to false.
     */
    private boolean isNonStandard;

    public DLRFastPassPartyMembersListAdapter(Context context, List<DLRFastPassPartyMemberModel> partyMembers) {
        this.partyMembers = partyMembers;
        this.context = context;
    }

    public DLRFastPassPartyMembersListAdapter(Context context, List<DLRFastPassPartyMemberModel> partyMembers,
                                              DLRFastPassNonStandardPartyModel partyModel) {
        this.partyMembers = partyMembers;
        this.context = context;
        // Using this overload puts the adapter into non-standard mode from the start.
        setNonStandardPartyModel(partyModel);
    }

    public void setNonStandardPartyModel(DLRFastPassNonStandardPartyModel partyModel) {
        this.isNonStandard = true;
        this.nonStandardPartyModel = partyModel;
    }

    private int getLayout() {
        if (isNonStandard) {
            return R.layout.myplan_fp_detail_non_standard_party_member_item;
        } else {
            return R.layout.myplan_fp_detail_party_manage_member_item;
        }
    }

    @Override
    public PartyMemberViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored; the layout depends only on the mode at inflation time.
        return new PartyMemberViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(PartyMemberViewHolder holder, int position) {
        // Indexes straight into the shared list, so changes to that list need to be reported to
        // the adapter before the next bind.
        DLRFastPassPartyMemberModel partyMemberModel = partyMembers.get(position);
        holder.setMember(partyMemberModel);
    }

    @Override
    public int getItemCount() {
        return partyMembers.size();
    }

    public class PartyMemberViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are assigned in the constructor, but setMember looks the views up again
         * into local variables.
         */
        private final TextView name;
        private final ImageView avatar;
        private final TextView avatarGuestPass;

        public PartyMemberViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false));

            name = (TextView) itemView.findViewById(R.id.fp_detail_party_manage_member_name);
            avatar = (ImageView) itemView.findViewById(R.id.fp_detail_party_manage_member_avatar);
            avatarGuestPass = (TextView) itemView.findViewById(R.id.fp_detail_party_manage_guest_pass_avatar);
        }

        public void setMember(DLRFastPassPartyMemberModel member) {
            TextView name = (TextView) itemView
                    .findViewById(R.id.fp_detail_party_manage_member_name);
            ImageView avatar = (ImageView) itemView
                    .findViewById(R.id.fp_detail_party_manage_member_avatar);
            TextView avatarGuestPass = (TextView) itemView
                    .findViewById(R.id.fp_detail_party_manage_guest_pass_avatar);
            // Only written in the non-standard branch below.
            TextView allotments = (TextView) itemView.findViewById(R.id.fp_redemptions_allotted);
            name.setText(member.getDisplayString(context.getResources()));

            // The avatar image is always hidden in favor of the guest-pass icon text. A ticket
            // type other than PASS or TICKET clears that text.
            avatar.setVisibility(View.GONE);
            avatarGuestPass.setVisibility(View.VISIBLE);
            // equals is called on the member's ticket type, so that value must be non-null.
            if (member.getTicketType().equals(DLRFastPassTicketTypes.PASS)) {
                avatarGuestPass.setText(R.string.icon_shdr_seasonal_pass);
            } else if (member.getTicketType().equals(DLRFastPassTicketTypes.TICKET)) {
                avatarGuestPass.setText(R.string.icon_tickets);
            } else {
                avatarGuestPass.setText("");
            }
            if (isNonStandard) {
                int usesRemaining = 0;
                int usesAllowed = 0;

                // Adds up every entitlement that belongs to this member. For example, two matching
                // entitlements with 2 and 1 uses remaining and usesAllowed 3 give 3 remaining out
                // of 6 allowed. Entitlements with no party member are skipped.
                for (DLRFastPassNonStandardEntitlement entitlement : nonStandardPartyModel.getAllNonStandardEntitlements()) {
                    if (entitlement.getPartyMember() != null && entitlement.getPartyMember().getId().equals(member.getId())) {
                        usesRemaining += entitlement.getUsesRemaining();
                        usesAllowed += nonStandardPartyModel.getUsesAllowed();
                    }
                }

                // The format string receives the remaining count first and the allowed count
                // second.
                allotments.setText(String.format(context.getString(R.string.fp_guest_allocations_left), usesRemaining, usesAllowed));
            }
        }
    }
}
