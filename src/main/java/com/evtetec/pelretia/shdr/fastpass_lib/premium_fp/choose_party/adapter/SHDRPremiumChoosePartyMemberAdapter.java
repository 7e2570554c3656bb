/*
 * Premium member row delegate that creates SHDRPremiumMemberViewHolder rows and lets the base bind
 * them. It then sets a seasonal pass icon for PASS tickets and routes row clicks through the
 * interaction enforcement manager.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyMemberListener;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter.DLRFastPassChoosePartyAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter.DLRFastPassChoosePartyMemberAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter.DLRFastPassMemberViewHolder;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforce;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.shdr.fastpass_lib.R;

@DLRFastPassInteractionEnforce("DLRFastpassPartyAdapterEnforcer")
class SHDRPremiumChoosePartyMemberAdapter extends DLRFastPassChoosePartyMemberAdapter {

	/**
	 * Kept here so that the inner view holder can pass it to the base holder constructor.
	 */
	private DLRFastPassChoosePartyMemberListener listener;

	SHDRPremiumChoosePartyMemberAdapter(Context context, DLRFastPassChoosePartyMemberListener listener,
										DLRFastPassChoosePartyAdapter.RevealedButtonCallbacks callbacks, DLRFastPassInteractionEnforcementManager enforcementManager) {
		// The last argument, true, is passed unchanged to the base adapter.
		super(context, listener, callbacks,enforcementManager,true);
		this.listener = listener;
	}

	@Override
	public SHDRPremiumMemberViewHolder onCreateViewHolder(ViewGroup parent) {
		return new SHDRPremiumMemberViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(DLRFastPassMemberViewHolder holder, DLRFastPassPartyMemberModel item) {
		super.onBindViewHolder(holder, item);
		// Only PASS tickets get the seasonal pass icon text; other ticket types keep what the base
		// bound.
		if (item.getTicketType().equals(DLRFastPassTicketTypes.PASS)) {
			TextView avatar = (TextView) holder.itemView.findViewById(R.id.fp_choose_party_member_guest_pass_avatar);
			avatar.setText(R.string.icon_shdr_seasonal_pass);
		}
		// The cast holds because onCreateViewHolder always returns this type.
		SHDRPremiumMemberViewHolder premiumMemberViewHolder = (SHDRPremiumMemberViewHolder) holder;
		// Wraps the holder's clickListener in the enforcement manager's handler;
		// setOnClickListener replaces any listener already set on the row view.
		premiumMemberViewHolder.itemView.setOnClickListener(enforcementManager.getViewOnClickListenerFromHandler(((SHDRPremiumMemberViewHolder) holder).clickListener));
	}

	@DLRFastPassInteractionEnforce("DLRFastpassPartyAdapterEnforcer")
	public class SHDRPremiumMemberViewHolder extends DLRFastPassMemberViewHolder {

		public SHDRPremiumMemberViewHolder(ViewGroup parent) {
			super(parent, SHDRPremiumChoosePartyMemberAdapter.this.listener);
		}
	}
}
