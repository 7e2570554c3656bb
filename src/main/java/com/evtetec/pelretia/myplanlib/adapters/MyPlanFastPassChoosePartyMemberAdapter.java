/*
 * Binds one selectable party-member row for each DLRFastPassPartyMemberModel in a delegated
 * recycler list. onCreateViewHolder inflates a row whose holder owns the tap handler.
 * onBindViewHolder fills in the name, checkbox state, ticket-type icon and spoken description,
 * then wires the photo and edit-name buttons. Selection state is not stored here: each bind asks
 * the listener whether the member is selected, and taps go back to the listener through
 * memberSelected or navigateToGuestPhoto.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.DLRFastPassInteractionEnforce;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassTicketTypes;
import com.evtetec.pelretia.myplanlib.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;

@DLRFastPassInteractionEnforce("MyPlanFastpassPartyAdapterEnforcer")
public class MyPlanFastPassChoosePartyMemberAdapter
		implements DelegateAdapter<MyPlanFastPassChoosePartyMemberAdapter.MyPlanFastPassMemberViewHolder, DLRFastPassPartyMemberModel> {

	private final Context context;
	private MyPlanFastPassChoosePartyMemberListener listener;
	private MyPlanFastPassInteractionEnforcementManager enforcementManager;
	/**
	 * Read by each view holder's constructor to show or hide the guest photo button, so it affects
	 * rows as they are created, not on rebind.
	 */
	private final boolean isShowViewPhoto;

	public MyPlanFastPassChoosePartyMemberAdapter(final Context context, final MyPlanFastPassChoosePartyMemberListener listener,
			final MyPlanFastPassInteractionEnforcementManager enforcementManager, final boolean isShowViewPhoto) {
		this.context = context;
		this.enforcementManager = enforcementManager;
		this.listener = listener;
		this.isShowViewPhoto = isShowViewPhoto;
	}

	@Override
	public MyPlanFastPassMemberViewHolder onCreateViewHolder(final ViewGroup parent) {
		return new MyPlanFastPassMemberViewHolder(parent, listener);
	}

	@Override
	public void onBindViewHolder(final MyPlanFastPassMemberViewHolder holder, final DLRFastPassPartyMemberModel member) {
		final String name = member.getDisplayString(context.getResources());
		// With no listener, every row binds as unselected.
		final boolean isSelected = null != listener && listener.isMemberSelected(member);
		final String selectedContentDesc = isSelected ? context.getString(R.string.dlr_fp_accessibility_choose_party_member_checked) :
				context.getString(R.string.dlr_fp_accessibility_choose_party_member_not_checked);
		holder.member = member;
		holder.nameView.setText(name.trim());
		holder.checkBox.setChecked(isSelected);
		holder.avatar.setVisibility(View.GONE);
		holder.avatarGuestPass.setVisibility(View.VISIBLE);
		// Replaces the checkbox drawable set in the holder constructor, so every bound row shows
		// selector_chkbox.
		holder.checkBox.setButtonDrawable(R.drawable.selector_chkbox);
		// A member whose type is neither PASS nor TICKET keeps the "none" wording in its
		// description, and neither branch below touches the icon text or the edit-name visibility
		// for it.
		String ticketType = context.getString(R.string.dlr_fp_accessibility_ticket_type_none);
		// Only TICKET members get the edit-name button; PASS members have it hidden.
		if (member.getTicketType().equals(DLRFastPassTicketTypes.PASS)) {
			ticketType = context.getString(R.string.dlr_fp_accessibility_party_member_pass);
			holder.avatarGuestPass.setText(R.string.icon_shdr_seasonal_pass);
			holder.editNameView.setVisibility(View.GONE);
		} else if (member.getTicketType().equals(DLRFastPassTicketTypes.TICKET)) {
			ticketType = context.getString(R.string.dlr_fp_accessibility_party_member_ticket);
			holder.avatarGuestPass.setText(R.string.icon_tickets);
			holder.editNameView.setVisibility(View.VISIBLE);
		}
		// Reinstalled on every bind because the holder's tap handler removes itself from itemView
		// after a tap; without this, a rebound row could not be tapped again.
		holder.itemView.setOnClickListener(holder.clickListener);
		holder.itemView.setContentDescription(getPartyMemberContentDescription(selectedContentDesc, ticketType, member
				.getFirstName(), member.getIdForAccessibility()));
		setGustPhotoClickListener(holder.guestPhoto, member);
		setEditNameClickListener(holder.editNameView, member);
	}

	/**
	 * A null first name and an empty one both fall back to the default-name wording.
	 */
	private String getPartyMemberContentDescription(String selectedContentDesc, String ticketType, String firstName, String idForAccessibility) {
		if (firstName == null) {
			return getDefaultPartyMemberDescription(selectedContentDesc, ticketType, idForAccessibility);
		} else {
			if (firstName.isEmpty()) {
				return getDefaultPartyMemberDescription(selectedContentDesc, ticketType, idForAccessibility);
			} else {
				// String.replace with an empty target inserts the replacement before every
				// character and at the end, so an id "AB" becomes " A B " and is read out one
				// character at a time.
				return selectedContentDesc
						+ context.getString(R.string.fp_accessibility_comma) + context.getString(R.string.accessibility_checkbox)
						+ context.getString(R.string.fp_accessibility_dot_separator) + ticketType
						+ context.getString(R.string.dlr_fp_accessibility_party_ticket_for)
						+ context.getString(R.string.dlr_fp_accessibility_space) + firstName
						+ context.getString(R.string.fp_accessibility_dot_separator) + idForAccessibility.replace("",
						context.getString(R.string.dlr_fp_accessibility_space))
						+ context.getString(R.string.dlr_fp_accessibility_button);
			}
		}
	}

	/**
	 * Same layout as the named description, but with the default-name string in place of the first
	 * name and without the "for" text.
	 */
	private String getDefaultPartyMemberDescription(String selectedContentDesc, String ticketType, String idForAccessibility) {
		return selectedContentDesc
				+ context.getString(R.string.fp_accessibility_comma) + context.getString(R.string.accessibility_checkbox)
				+ context.getString(R.string.fp_accessibility_dot_separator) + ticketType
				+ context.getString(R.string.dlr_fp_accessibility_space)
				+ context.getString(R.string.dlr_fp_default_name)
				+ context.getString(R.string.dlr_fp_accessibility_space) + context.getString(R.string.fp_accessibility_dot_separator) + idForAccessibility
				.replace("", context.getString(R.string.dlr_fp_accessibility_space)) + context.getString(R.string.dlr_fp_accessibility_button);
	}

	/**
	 * Opens the guest photo screen in VIEW_BY_PHOTO mode; the debounce (1500) drops repeated taps
	 * within that window. With a null listener the tap does nothing.
	 */
	private void setGustPhotoClickListener(LinearLayout guestPhoto, final DLRFastPassPartyMemberModel member) {
		guestPhoto.setOnClickListener(new DebouncedOnClickListener(1500) {
			@Override
			public void onDebouncedClick(View v) {
				if (listener != null) {
					listener.navigateToGuestPhoto(member, GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_PHOTO);
				}
			}
		});
	}

	/**
	 * Same as setGustPhotoClickListener, but opens in VIEW_BY_EDIT_NAME mode.
	 */
	private void setEditNameClickListener(View editName, final DLRFastPassPartyMemberModel member) {

		editName.setOnClickListener(new DebouncedOnClickListener(1500) {
			@Override
			public void onDebouncedClick(View v) {
				if (listener != null) {
					listener.navigateToGuestPhoto(member, GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_EDIT_NAME);
				}
			}
		});
	}

	/**
	 * Non-static inner class, so its constructor can read the adapter's isShowViewPhoto.
	 */
	@DLRFastPassInteractionEnforce("MyPlanFastpassPartyAdapterEnforcer")
	public class MyPlanFastPassMemberViewHolder extends AnimateRecyclerViewHolder {
		/**
		 * Set by onBindViewHolder and read at click time, so a tap acts on the member last bound
		 * to this row.
		 */
		public DLRFastPassPartyMemberModel member;

		/**
		 * Field initialisers run after the super constructor, so itemView is already inflated when
		 * these lookups run.
		 */
		public final CheckBox checkBox = itemView.findViewById(R.id.fp_choose_party_member_check_box);
		public final TextView nameView = itemView.findViewById(R.id.fp_choose_party_member_name);
		public final ImageView avatar = itemView.findViewById(R.id.fp_choose_party_member_avatar);
		public final TextView avatarGuestPass = itemView.findViewById(R.id.fp_choose_party_member_guest_pass_avatar);
		public final LinearLayout guestPhoto = itemView.findViewById(R.id.guest_photo);
		public final TextView editNameView;

		public View.OnClickListener clickListener;

		public MyPlanFastPassMemberViewHolder(final ViewGroup parent, final MyPlanFastPassChoosePartyMemberListener listener) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.myplan_fp_choose_party_member, parent, false));

			guestPhoto.setVisibility(isShowViewPhoto ? View.VISIBLE : View.GONE);
			checkBox.setButtonDrawable(R.drawable.myplan_fp_checkbox);
			editNameView = itemView.findViewById(R.id.fp_choose_party_member_edit_name);

			// Detaches itself from itemView before reporting the selection, so further taps are
			// ignored until the next bind reinstalls it. It then flags the row to animate. With a
			// null listener it stays attached and does nothing.
			clickListener = new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					if (null != listener) {
						itemView.setOnClickListener(null);
						listener.memberSelected(member);
						setAnimate(true);
					}
				}
			};
		}
	}
}
