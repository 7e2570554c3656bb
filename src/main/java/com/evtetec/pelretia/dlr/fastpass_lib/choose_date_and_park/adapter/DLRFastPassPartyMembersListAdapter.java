/*
 * Binds each party member row for a list of FastPass guests and chooses between two row layouts.
 * Setting a non-standard party model turns on a flag, and that flag picks the non-standard layout.
 * It also makes each row add up that member's remaining and allotted uses across the model's
 * entitlements. Only setNonStandardPartyModel sets the flag, called from the three-argument
 * constructor or by a later caller, and nothing here clears it. The private view holder does the
 * row binding and reads the adapter's context, flag and model.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassNonStandardEntitlement;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassPartyMembersListAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;

import java.util.List;

public class DLRFastPassPartyMembersListAdapter extends FastPassPartyMembersListAdapter {

    /**
     * Read only while the flag is set. Rows then walk its entitlements, so it must not be null
     * once binding starts.
     */
    private DLRFastPassNonStandardPartyModel nonStandardPartyModel;
    private boolean isNonStandard;

    public DLRFastPassPartyMembersListAdapter(@NonNull final Context context,
                                              @Nullable final List<FastPassPartyMemberModel> partyMembers) {
        super(context, partyMembers);
    }

    public DLRFastPassPartyMembersListAdapter(@NonNull final Context context, @Nullable final List<FastPassPartyMemberModel> partyMembers, DLRFastPassNonStandardPartyModel partyModel) {
        super(context, partyMembers);
        setNonStandardPartyModel(partyModel);

    }

    /**
     * The flag is set even when the given model is null, so the non-standard layout and counting
     * then use whatever model was passed.
     */
    public void setNonStandardPartyModel(DLRFastPassNonStandardPartyModel partyModel) {
        isNonStandard = true;
        this.nonStandardPartyModel = partyModel;
    }

    public DLRFastPassPartyMembersListAdapter(@NonNull final Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        if (isNonStandard) {
            return R.layout.fp_detail_non_standard_party_member_item;
        } else {
            return R.layout.fp_detail_party_manage_member_item;
        }

    }

    @Override
    public FastPassPartyMembersListAdapter.PartyMemberViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new PartyMemberViewHolder(parent);
    }

    private class PartyMemberViewHolder extends FastPassPartyMembersListAdapter.PartyMemberViewHolder {

        private PartyMemberViewHolder(final ViewGroup parent) {
            super(parent);
        }

        @Override
        public void setMember(final FastPassPartyMemberModel member) {
            final TextView memberName = (TextView) itemView.findViewById(R.id.fp_detail_party_manage_member_name);
            final ImageView avatar = (ImageView) itemView.findViewById(R.id.fp_detail_party_manage_member_avatar);
            final TextView guestPassAvatar = (TextView) itemView.findViewById(R.id.fp_detail_party_manage_guest_pass_avatar);
            final TextView allocations = (TextView) itemView.findViewById(R.id.fp_redemptions_allotted);
            // Every member given to this holder must be a DLRFastPassPartyMemberModel, or this
            // cast throws ClassCastException.
            DLRFastPassPartyMemberModel partyMemberModel = (DLRFastPassPartyMemberModel) member;
            memberName.setText(partyMemberModel.getDisplayString(context.getResources()));
            // The image avatar is hidden and the text avatar shown, and its icon string is picked
            // by ticket type. Any type other than PASS or TICKET leaves the text unset here.
            avatar.setVisibility(View.GONE);
            guestPassAvatar.setVisibility(View.VISIBLE);
            if (partyMemberModel.getTicketType().equals(DLRFastPassTicketTypes.PASS)) {
                guestPassAvatar.setText(R.string.icon_shdr_seasonal_pass);
            } else if (partyMemberModel.getTicketType().equals(DLRFastPassTicketTypes.TICKET)) {
                guestPassAvatar.setText(R.string.icon_tickets);
            }

            if (isNonStandard) {
                int usesRemaining = 0;
                int usesAllotted = 0;
                // For example, two entitlements for this member with 1 and 2 uses remaining and a
                // model allowing 3 uses give 3 remaining and 6 allotted, because the allowed count
                // is added once per matching entitlement. Entitlements without a party member are
                // skipped.
                for (DLRFastPassNonStandardEntitlement nonStandardEntitlement : nonStandardPartyModel.getNonStandardEntitlements()) {
                    if (nonStandardEntitlement.getPartyMember() != null) {
                        if (nonStandardEntitlement.getPartyMember().getId().equals(member.getId())) {
                            usesRemaining += nonStandardEntitlement.getUsesRemaining();
                            usesAllotted += nonStandardPartyModel.getUsesAllowed();
                        }
                    }
                }
                allotted(allocations, usesRemaining, usesAllotted);
            }

        }

        /**
         * Fills the format string with the first argument as the first value and the second
         * argument as the second, in that order.
         */
        private void allotted(final TextView allocations, int left, final int used) {
            String allocationText = String.format(context.getString(R.string.fp_guest_allocations_left), left, used);
            allocations.setText(allocationText);
        }
    }
}
