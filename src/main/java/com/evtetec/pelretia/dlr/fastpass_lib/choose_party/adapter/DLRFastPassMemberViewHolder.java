/*
 * Holds the views of one party-member row in the choose-party list and builds the tap handler that
 * either selects the row's member or only closes revealed buttons. The constructor inflates the
 * row layout, hides its delete button, shows the guest photo only when remote config enables it,
 * and stores the handler in a public field for the binding code to attach. The handler reads the
 * `member` field at tap time, so that field must be set before the row can be tapped.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyMemberListener;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforce;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.guestphotolib.utils.RemoteConfigUtil;

@DLRFastPassInteractionEnforce("DLRFastpassPartyAdapterEnforcer")
public class DLRFastPassMemberViewHolder extends AnimateRecyclerViewHolder {

    public final CheckBox checkBox;
    public DLRFastPassPartyMemberModel member;
    public final TextView nameView;
    public final ImageView avatar;
    public final TextView avatarGuestPass;
    public final TextView editNameView;
    public View.OnClickListener clickListener;
    public final LinearLayout guestPhoto;

    /**
     * Passes null revealed-button callbacks, so a tap never closes opened positions, and only the
     * listener's remove-member-view check can keep a tap from selecting.
     */
    public DLRFastPassMemberViewHolder(final ViewGroup parent, final DLRFastPassChoosePartyMemberListener listener) {
        this(parent, listener, null);
    }

    public DLRFastPassMemberViewHolder(final ViewGroup parent, final DLRFastPassChoosePartyMemberListener listener, final DLRFastPassChoosePartyAdapter.RevealedButtonCallbacks revealedButtonCallbacks) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_choose_party_member, parent, false));

        guestPhoto = (LinearLayout) itemView.findViewById(R.id.guest_photo);
        // Guest photo is shown only when enabled by remote config
        guestPhoto.setVisibility(!RemoteConfigUtil.getEnableGuestPhoto(parent.getContext()) ? View.GONE : View.VISIBLE);
        checkBox = (CheckBox) itemView.findViewById(R.id.fp_choose_party_member_check_box);
        checkBox.setButtonDrawable(R.drawable.fp_checkbox);

        // Hide the delete button
        itemView.findViewById(R.id.delete_button).setVisibility(View.GONE);

        nameView = (TextView) itemView.findViewById(R.id.fp_choose_party_member_name);
        avatar = (ImageView) itemView.findViewById(R.id.fp_choose_party_member_avatar);
        avatarGuestPass = (TextView) itemView.findViewById(R.id.fp_choose_party_member_guest_pass_avatar);
        editNameView = (TextView) itemView.findViewById(R.id.fp_choose_party_member_edit_name);
        // Checks run in order. A null listener or a disabled item makes the tap do nothing. An
        // open remove-member view, or any revealed positions, turns the tap into a close of those
        // positions with no selection. Only otherwise is the member selected.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (listener != null) {
                    if (listener.isDisableUnSelectedItemClick(member)) {
                        return;
                    }

                    if (listener.hasRemoveMemberView() || (revealedButtonCallbacks != null && revealedButtonCallbacks.hasOpenedPositions())) {
                        if (revealedButtonCallbacks != null) {
                            revealedButtonCallbacks.closeOpenedPositions();
                        }
                    } else {
                        // Detaches whatever listener the row has, so further taps on the row do
                        // nothing until binding code sets one again.
                        itemView.setOnClickListener(null);
                        listener.memberSelected(member);
                        // The holder is marked for animation before the unselected section is
                        // notified.
                        setAnimate(true);
                        listener.notifyUnselectedPartyMemberSection();
                    }
                }
            }
        };
    }


}
