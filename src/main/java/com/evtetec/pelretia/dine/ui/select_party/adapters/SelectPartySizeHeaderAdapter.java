/*
 * Binds the header above the selected party members: one line gives the party size, and a second
 * tells how many more members can be added or that the party is full. The remaining count is the
 * party size fixed at construction minus the number of guests in the DineSelectPartySection being
 * bound.
 */
package com.evtetec.pelretia.dine.ui.select_party.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.components.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.dine.ui.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.pelretia.dine.ui.select_party.model.DineSelectPartySection;

public class SelectPartySizeHeaderAdapter implements DelegateAdapter<SelectPartySizeHeaderAdapter.SelectedMemberHeaderViewHolder, DineSelectPartySection> {

	private Context mContext;

	private int mPartySize;

	public SelectPartySizeHeaderAdapter(final Context context, final int partySize) {
		mContext = context;
		mPartySize = partySize;
	}

	@Override
	public SelectedMemberHeaderViewHolder onCreateViewHolder(final ViewGroup parent) {
		return new SelectedMemberHeaderViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(final SelectedMemberHeaderViewHolder holder,
								 final DineSelectPartySection selectedPartyMembersSection) {

		// The header is not animated when bound, unlike member rows.
		holder.setAnimate(false);

		// For a party of 4 with 1 guest in the section this is 3, so the add-up-to message reads
		// 3. Only exactly 0 selects the full-party message.
		int memberUpToChoose = mPartySize - selectedPartyMembersSection.getGuests().size();

		boolean isPartyFull = (memberUpToChoose == 0);

		String partySizeMsg = mContext.getString(R.string.dine_your_party_of_msg);

		partySizeMsg = String.format(partySizeMsg, mPartySize);

		String addUpToMsg = mContext.getString(R.string.dine_add_up_to_msg);

		addUpToMsg = String.format(addUpToMsg, memberUpToChoose);

		String fullPartyMsg = mContext.getString(R.string.dine_party_full_msg);

		String s = isPartyFull ? fullPartyMsg : addUpToMsg;

		// Html.fromHtml lets the formatted string resources carry HTML markup.
		holder.mTvSelectedPartyMemberSizeHeader.setText(Html.fromHtml(partySizeMsg));

		holder.mTvSelectedPartyMemberMsgHeader.setText(Html.fromHtml(s));
	}

	public static class SelectedMemberHeaderViewHolder extends AnimateRecyclerViewHolder {

		TextView mTvSelectedPartyMemberSizeHeader = (TextView) this.itemView.findViewById(R.id.tv_dine_party_member_selected_size_header);
		TextView mTvSelectedPartyMemberMsgHeader = (TextView) this.itemView.findViewById(R.id.tv_dine_party_member_selected_msg_header);

		public SelectedMemberHeaderViewHolder(final ViewGroup itemView) {
			super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.row_dine_party_member_selected_header, itemView, false));
		}

	}
}
