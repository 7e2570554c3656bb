/*
 * Binds one row per party member in the party selection list. It builds the name from a format
 * string chosen by owner status, loads the avatar, and sets the checkbox drawable and checked
 * state. It also shows an overlay while the item is disabled. Taps are passed to the
 * PartyMemberClickListener given at construction, and the party owner row gets no click handler.
 * PartyGuestViewHolder inflates the row layout and looks up its views once, so binding only sets
 * values on them.
 */
package com.evtetec.pelretia.dine.ui.select_party.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineViewUtils;
import com.evtetec.pelretia.dine.ui.commons.components.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.dine.ui.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.pelretia.dine.ui.select_party.interfaces.PartyMemberClickListener;
import com.evtetec.pelretia.dine.ui.select_party.model.PartyMemberListItem;
import com.evtetec.pelretia.friendsservices.model.Friend;
import com.google.common.base.Strings;

/**
 * Delegate adapter to be used to bind the select party members list.
 */
public class SelectPartyMemberAdapter implements DelegateAdapter<SelectPartyMemberAdapter.PartyGuestViewHolder, PartyMemberListItem> {

	private final Context mContext;
	/**
	 * Receives the list item on each tap of a non-owner row.
	 */
	private PartyMemberClickListener mOnPartyMemberClickListener;

	public SelectPartyMemberAdapter(final Context context, PartyMemberClickListener listener) {
		mContext = context;
		mOnPartyMemberClickListener = listener;
	}

	@Override
	public PartyGuestViewHolder onCreateViewHolder(final ViewGroup parent) {
		return new PartyGuestViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(final PartyGuestViewHolder holder, final PartyMemberListItem partyMemberListItem) {
		// Member rows animate, unlike the size header, which turns animation off.
		holder.setAnimate(true);

		Friend friend = partyMemberListItem.getFriend();
		boolean isMemberSelected = partyMemberListItem.isSelected();
		boolean isPartyOwner = partyMemberListItem.isPartyOwner();
		boolean isEnabled = partyMemberListItem.isEnabled();

		int cbBackgroundResId;
		// The owner gets a gray checkbox drawable and every other member a green one.
		if (isPartyOwner) {
		cbBackgroundResId = R.drawable.ic_dine_selector_checkbox_gray;
		} else{
		cbBackgroundResId = R.drawable.ic_dine_selector_checkbox_green;
		}

		String nameToDisplay;

		if (isPartyOwner) {
			nameToDisplay = mContext.getString(R.string.dine_party_owner_full_name_mock);
		} else {
			nameToDisplay = mContext.getString(R.string.dine_party_member_full_name_mock);
		}

		// Both format strings take the first name and then the last name as arguments.
		nameToDisplay = String.format(nameToDisplay,
				friend.getFirstName(),
				friend.getLastName());

		holder.mCbPartyMember.setButtonDrawable(cbBackgroundResId);
		holder.mCbPartyMember.setChecked(isMemberSelected);

		// A null or empty avatar link, or one containing the fixed substring checked here, falls
		// back to the default avatar drawable. Any other link is loaded from its URL as a rounded
		// image.
		if (!Strings.isNullOrEmpty(friend.getAvatarLink()) && !friend.getAvatarLink().contains("15655408")) {
			DineViewUtils.loadRoundedImageFromUrl(friend.getAvatarLink(), mContext, holder.mPartyMemberAvatar);
		} else if (Strings.isNullOrEmpty(friend.getAvatarLink()) || friend.getAvatarLink().contains("15655408")) {
			DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, mContext, holder.mPartyMemberAvatar);
		} else {
			DineViewUtils.loadRoundedImageFromUrl(friend.getAvatarLink(), mContext, holder.mPartyMemberAvatar);
		}

		holder.mTvPartyMemberName.setText(nameToDisplay);

		View.OnClickListener clickListener = getClickListener(isPartyOwner, holder, partyMemberListItem);

		holder.mViewRoot.setOnClickListener(clickListener);

		// The layer image covers the row only while the item is disabled, for example after
		// DineSelectPartySection.disableSection has run.
		holder.mViewLayerEnabled.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
	}

	/**
	 * Returns null for the owner, so binding clears any handler left on a recycled view and taps
	 * on the owner row do nothing.
	 */
	private View.OnClickListener getClickListener(final boolean isPartyOwner, final PartyGuestViewHolder holder, final PartyMemberListItem partyMemberListItem) {
		return isPartyOwner ? null : new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Drops the handler before notifying, so a second quick tap cannot report the same
				// item twice. The row gets a new handler only when it is bound again.
				holder.mViewRoot.setOnClickListener(null);
				mOnPartyMemberClickListener.onPartyMemberClicked(partyMemberListItem);
			}
		};
	}

	/**
	 * ViewHolder class.
	 */
	public static class PartyGuestViewHolder extends AnimateRecyclerViewHolder {
		/**
		 * Field initializers run after the super constructor has stored the inflated row as
		 * itemView, so these lookups find views inside that row.
		 */
		RelativeLayout mViewRoot = (RelativeLayout) this.itemView.findViewById(R.id.dine_row_party_member_detail);
		CheckBox mCbPartyMember = (CheckBox) this.itemView.findViewById(R.id.dine_party_member_check_box);
		ImageView mPartyMemberAvatar = (ImageView) this.itemView.findViewById(R.id.dine_party_member_cim_avatar);
		TextView mTvPartyMemberName = (TextView) this.itemView.findViewById(R.id.dine_party_member_tv_name);
		ImageView mViewLayerEnabled = (ImageView) this.itemView.findViewById(R.id.dine_party_member_iv_layer_enabled);

		public PartyGuestViewHolder(final ViewGroup itemView) {
			// Inflating with attachToRoot false lets RecyclerView attach the row itself while the
			// row still gets the parent's layout params.
			super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.row_dine_party_member_detail, itemView, false));
		}

	}
}
