/*
 * Member row delegate for the party screen. It swaps in its own holder, whose click handler first
 * asks the limit listener whether unselected clicks are disabled. It then selects the member only
 * when no remove view or revealed buttons are open; otherwise the tap only closes the revealed
 * buttons. On bind it draws a disabled checkbox for unselected members that cannot be picked, sets
 * a pass icon for PASS tickets, and reattaches the click handler. In HarmonyPartyAdapter the
 * selection listener and the limit listener are the same object.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyInteractionEnforce;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyInteractionEnforcementManager;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyChoosePartyMemberListener;
import com.evtetec.pelretia.harmony_ui.create_party.listener.SHDRHarmonyChoosePartyMemberListener;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyTicketTypes;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonyMemberViewHolder;

@HarmonyInteractionEnforce(value = "DLRFastpassPartyAdapterEnforcer")
class HarmonyPartyChoosePartyMemberAdapter extends SHDRHarmonyChoosePartyMemberAdapter {

    /**
     * Supplies the limit check and the unselected header notification; the inherited listener
     * handles selection.
     */
    private HarmonyChoosePartyMemberListener shdrPremiumChoosePartyMemberListener;

    HarmonyPartyChoosePartyMemberAdapter(Context context, SHDRHarmonyChoosePartyMemberListener listener, HarmonyBasePartyAdapter.RevealedButtonCallbacks revealedButtonCallbacks, HarmonyInteractionEnforcementManager harmonyInteractionEnforcementManager, HarmonyChoosePartyMemberListener shdrPremiumChoosePartyMemberListener) {
        super(context, listener, revealedButtonCallbacks, harmonyInteractionEnforcementManager);
        this.shdrPremiumChoosePartyMemberListener = shdrPremiumChoosePartyMemberListener;
    }

    @Override
    public SHDRPremiumMemberViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SHDRPremiumMemberViewHolder(parent);
    }

    @HarmonyInteractionEnforce(value = "DLRFastpassPartyAdapterEnforcer")
    public class SHDRPremiumMemberViewHolder extends HarmonyMemberViewHolder {

        public SHDRPremiumMemberViewHolder(ViewGroup parentView) {
            super(parentView);
        }

        /**
         * Instance initializers run before the constructor body, so the listener exists before any
         * bind can attach it. It reads the holder's member field at click time, not when it is
         * created.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks on unselected members are dropped once the limit is reached.
                if (shdrPremiumChoosePartyMemberListener.isDisableUnSelectedItemClick(member)) {
                    return;
                }

                // A tap selects only when no remove-member view is open and no revealed buttons
                // are open; a null revealedButtonCallbacks counts as none open.
                if (!listener.hasRemoveMemberView() &&
                        (revealedButtonCallbacks == null ||
                                !revealedButtonCallbacks.hasOpenedPositions())) {
                    // Removing the listener first means further taps do nothing until
                    // onBindViewHolder sets it again.
                    itemView.setOnClickListener(null);
                    listener.memberSelected(member);
                    setAnimate(true);
                    // Runs after the selection so the header check sees the new selected count.
                    shdrPremiumChoosePartyMemberListener.notifyUnselectedPartyMemberSection();
                } else if (revealedButtonCallbacks != null) {
                    revealedButtonCallbacks.closeOpenedPositions();
                }
            }
        };
    }

    @Override
    public void onBindViewHolder(HarmonyMemberViewHolder baseViewHolder, final HarmonyPartyMemberModel member) {
        super.onBindViewHolder(baseViewHolder, member);
        HarmonyMemberViewHolder viewHolder = baseViewHolder;

        // Applies only to unselected members that cannot be picked now; selected members keep the
        // checkbox set by the superclass bind.
        if (!listener.isMemberSelected(member) && shdrPremiumChoosePartyMemberListener.isDisableUnSelectedItemClick(member)) {
            CheckBox checkBox = (CheckBox) viewHolder.itemView.findViewById(R.id.fp_choose_party_member_check_box);
            checkBox.setBackground(null);
            checkBox.setButtonDrawable(R.drawable.shdr_fp_cb_disabled);
        }

        // PASS tickets get the pass icon text in the guest avatar view.
        if(member.getTicketType().equals(HarmonyTicketTypes.PASS)) {
            TextView passAvatarTextView = (TextView) viewHolder.itemView.findViewById(R.id.fp_choose_party_member_guest_pass_avatar);
            passAvatarTextView.setText(R.string.icon_shdr_seasonal_pass);
        }

        // The cast holds because onCreateViewHolder always builds an SHDRPremiumMemberViewHolder;
        // the listener is set on every bind because a click clears it.
        SHDRPremiumMemberViewHolder vholder = (SHDRPremiumMemberViewHolder) viewHolder;
        vholder.itemView.setOnClickListener(vholder.clickListener);
    }
}
