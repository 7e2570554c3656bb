/*
 * Binds one party-member row: its name, a selection checkbox, and either a photo avatar or a
 * guest-pass badge. A tap on the row becomes a selection call on the listener. Selection state is
 * not stored here; each bind asks the listener, so the checkbox reflects whatever the listener
 * reports at bind time.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.utils.HarmonyStringUtils;
import com.evtetec.pelretia.harmony_ui.create_party.views.AnimateRecyclerViewHolder;
import com.squareup.picasso.Picasso;

/**
 * Display each party member.
 */
public class HarmonyChoosePartyMemberAdapter implements DelegateAdapter<HarmonyChoosePartyMemberAdapter.HarmonyMemberViewHolder, HarmonyBasePartyMemberModel> {

    private final Context context;
    private final HarmonyChoosePartyMemberListener listener;

    public HarmonyChoosePartyMemberAdapter(Context context, HarmonyChoosePartyMemberListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public HarmonyMemberViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HarmonyMemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(HarmonyMemberViewHolder holder, HarmonyBasePartyMemberModel partyMember) {
        // A missing full name is filled in on the model first, so later binds reuse it.
        if (partyMember.getFullName() == null) {
            HarmonyStringUtils.setMemberFullName(context, partyMember);
        }
        final String fullName = partyMember.getFullName();
        final boolean selected = listener.isMemberSelected(partyMember);

        // The holder is reused across rows, so the member is reassigned on each bind for the click
        // listener to read.
        holder.member = partyMember;
        holder.nameView.setText(fullName);
        holder.checkBox.setChecked(selected);

        // Guest-pass members show the badge instead of a photo. For other members, a null or empty
        // URL loads the default avatar directly; otherwise the default shows as a placeholder
        // while Picasso loads the URL.
        if (!partyMember.isGuestPass()) {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.avatarGuestPass.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(partyMember.getAvatarImageUrl())) {
                Picasso.get().load(partyMember.getAvatarImageUrl()).placeholder(R.drawable.fp_default_avatar).into(holder.avatar);
            } else {
                Picasso.get().load(R.drawable.fp_default_avatar).into(holder.avatar);
            }
        } else {
            holder.avatarGuestPass.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.GONE);
        }

        // Re-attaches the click listener that a tap removes, so a row answers one tap per bind.
        holder.itemView.setOnClickListener(holder.clickListener);
    }

    /**
     * Holder pattern
     */
    public class HarmonyMemberViewHolder extends AnimateRecyclerViewHolder {

        private HarmonyBasePartyMemberModel member;
        private final CheckBox checkBox;
        private final TextView nameView;
        private final ImageView avatar;
        private final TextView avatarGuestPass;
        private final View.OnClickListener clickListener;

        public HarmonyMemberViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_party_member, parent, false));
            checkBox = (CheckBox) itemView.findViewById(R.id.fp_choose_party_member_check_box);
            checkBox.setButtonDrawable(R.drawable.fp_checkbox);
            nameView = (TextView) itemView.findViewById(R.id.fp_choose_party_member_name);
            avatar = (ImageView) itemView.findViewById(R.id.fp_choose_party_member_avatar);
            avatarGuestPass = (TextView) itemView.findViewById(R.id.fp_choose_party_member_guest_pass_avatar);

            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Detaches itself first, so further taps on this row are ignored until it is
                    // bound again. It then reports the member and asks the row to animate.
                    itemView.setOnClickListener(null);
                    listener.memberSelected(member);
                    setAnimate(true);
                }
            };

        }
    }

    /**
     * Interface which contains method declaration to result the action launched when the user interact with party member.
     */
    public interface HarmonyChoosePartyMemberListener {

        /**
         * Queried on every bind to set the checkbox.
         */
        boolean isMemberSelected(HarmonyBasePartyMemberModel partyMember);

        void memberSelected(HarmonyBasePartyMemberModel partyMember);
    }

}
