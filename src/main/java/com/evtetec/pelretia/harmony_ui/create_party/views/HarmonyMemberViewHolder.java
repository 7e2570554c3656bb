/*
 * Inflates one party-member row, looks up its views once, and builds a click listener. On a tap,
 * the listener either closes open swipe-revealed rows or reports the bound member as selected. The
 * member field is read only when the click fires, so it must be assigned during binding before the
 * row can be tapped. The listener is stored in clickListener and is not attached to any view in
 * this constructor.
 */
package com.evtetec.pelretia.harmony_ui.create_party.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.guestphotolib.utils.RemoteConfigUtil;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.adapter.HarmonyBasePartyAdapter;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyInteractionEnforce;
import com.evtetec.pelretia.harmony_ui.create_party.listener.SHDRHarmonyChoosePartyMemberListener;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberModel;

@HarmonyInteractionEnforce("DLRFastpassPartyAdapterEnforcer")
public class HarmonyMemberViewHolder extends AnimateRecyclerViewHolder {

	public final TextView nameView;
	public final CheckBox checkBox;
	public final ImageView avatar;
	public final TextView avatarGuestPass;
	public final LinearLayout guestPhoto;
	public HarmonyPartyMemberModel member;

	public View.OnClickListener clickListener;
	public final TextView editNameView;

	public HarmonyMemberViewHolder(ViewGroup parent) {
		// With no listener and no callbacks, the click listener built below does nothing on a tap.
		this(parent, null, null);
	}

	public HarmonyMemberViewHolder(ViewGroup parent, final SHDRHarmonyChoosePartyMemberListener choosePartyMemberListener,
								   final HarmonyBasePartyAdapter.RevealedButtonCallbacks revealedButtonCallbacks) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_party_member, parent, false));
		checkBox = (CheckBox) itemView.findViewById(R.id.fp_choose_party_member_check_box);
		nameView = (TextView) itemView.findViewById(R.id.fp_choose_party_member_name);
		avatar = (ImageView) itemView.findViewById(R.id.fp_choose_party_member_avatar);
		avatarGuestPass = (TextView) itemView.findViewById(R.id.fp_choose_party_member_guest_pass_avatar);

		checkBox.setButtonDrawable(R.drawable.fp_checkbox);
		guestPhoto = (LinearLayout) itemView.findViewById(R.id.guest_photo);
		// Guest photo visibility is decided once from remote config when the holder is created;
		// nothing here checks it again when the holder is reused.
		guestPhoto.setVisibility(RemoteConfigUtil.getEnableGuestPhoto(parent.getContext()) ? View.VISIBLE : View.GONE);
		editNameView = (TextView) itemView.findViewById(R.id.fp_choose_party_member_edit_name);

		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (choosePartyMemberListener != null) {
					// a remove-member view or revealed buttons may be showing; if so, close them instead of selecting
					if (choosePartyMemberListener.hasRemoveMemberView() ||
							(revealedButtonCallbacks != null && revealedButtonCallbacks.hasOpenedPositions())) {
						// If only the remove-member view is showing and there are no callbacks,
						// the tap is consumed and has no effect.
						if(revealedButtonCallbacks != null){
							revealedButtonCallbacks.closeOpenedPositions();
						}
					} else {
						// The row's own listener is cleared before the selection is reported, so
						// repeated taps on it cannot report the same member again until a listener
						// is set back.
						itemView.setOnClickListener(null);
						choosePartyMemberListener.memberSelected(member);
						setAnimate(true);
					}
				}
			}
		};

	}
}
