/*
 * Premium section header delegate that keeps the base header's binding and supplies only its own
 * view holder type.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.adapter;

import android.view.ViewGroup;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyMemberListener;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter.DLRFastPassPartyMemberSectionHeaderAdapter;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassPartyMemberSectionHeader;
import com.evtetec.pelretia.fastpassui.commons.PartyMemberSection;

class SHDRPremiumMemberSectionHeaderAdpater extends DLRFastPassPartyMemberSectionHeaderAdapter {

	/**
	 * This constructor defaults showMaxGuestsNotSelected to false.
	 */
	SHDRPremiumMemberSectionHeaderAdpater(int sectionTextId, DLRFastPassChoosePartyMemberListener listener) {
		super(sectionTextId, false, listener);
	}

	SHDRPremiumMemberSectionHeaderAdpater(int sectionTextId, boolean showMaxGuestsNotSelected,
			DLRFastPassChoosePartyMemberListener listener) {
		super(sectionTextId, showMaxGuestsNotSelected, listener);
	}

	@Override
	public SHDRSectionViewHolder onCreateViewHolder(ViewGroup viewGroup) {
		return new SHDRSectionViewHolder(viewGroup);
	}

	@Override
	public void onBindViewHolder(FastPassPartyMemberSectionHeader.SectionViewHolder viewHolder, PartyMemberSection item) {
		// Adds no premium-specific binding; all binding is done by the base.
		super.onBindViewHolder(viewHolder, item);
	}

	/**
	 * A thin subclass that passes the parent to the base holder.
	 */
	private class SHDRSectionViewHolder extends DLRFastPassPartyMemberSectionHeaderAdapter.DLRSectionViewHolder {
		SHDRSectionViewHolder(ViewGroup parent) {
			super(parent);
		}
	}
}
