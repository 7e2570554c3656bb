/*
 * Binds one party-member row, showing the name, a check state read from the listener, a photo
 * avatar or guest-pass icon, and a spoken description. A tap detaches the row's click handler,
 * reports the member to the listener and flags the holder to animate. The handler is attached
 * again on the next bind, so one row cannot fire twice before it is redrawn.
 */
package com.evtetec.pelretia.fastpassui.choose_party.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;
import com.squareup.picasso.Picasso;

public class FastPassChoosePartyMemberAdapter implements
        DelegateAdapter<FastPassChoosePartyMemberAdapter.FastPassMemberViewHolder, FastPassPartyMemberModel> {

    private final Context context;
    private final FastPassChoosePartyMemberListener listener;

    public FastPassChoosePartyMemberAdapter(final Context context, final FastPassChoosePartyMemberListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public FastPassMemberViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new FastPassMemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final FastPassMemberViewHolder holder, final FastPassPartyMemberModel item) {

        // The full name is built only when it is missing. The next line reads it back from the
        // item.
        if (item.getFullName() == null) {
            FastPassStringUtils.setMemberFullName(context, item);
        }

        final String name = item.getFullName();
        // Selection state comes from the listener, not from the model.
        final boolean isSelected = listener.isMemberSelected(item);
        final String selected = isSelected ?
                context.getString(R.string.fp_accessibility_choose_party_member_selected) :
                context.getString(R.string.fp_accessibility_choose_party_member_not_selected);
        // Holders are recycled, so the current member is stored each bind for the click handler to
        // report.
        holder.member = item;
        holder.nameView.setText(name);
        holder.checkBox.setChecked(isSelected);
        // Both avatar views have their visibility set on every bind, so a recycled holder never
        // shows the previous row's icon.
        if (!item.isGuestPass()) {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.avatarGuestPass.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getAvatarImageUrl())) {
                // The default avatar shows while the photo loads, and it is loaded directly when
                // there is no URL.
                Picasso.get().load(item.getAvatarImageUrl()).placeholder(R.drawable.fp_default_avatar).into(holder.avatar);
            } else {
                Picasso.get().load(R.drawable.fp_default_avatar).into(holder.avatar);
            }
        } else {
            holder.avatarGuestPass.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.GONE);
        }
        // onClick removes this listener, so every bind must attach it again.
        holder.itemView.setOnClickListener(holder.clickListener);
        holder.itemView.setContentDescription(getPartyMemberContentDescription(selected, name));
    }

    private String getPartyMemberContentDescription(final String selected, final String name) {
        // The result reads as the selection state, a separator, the name, a separator, then the
        // double-tap hint.
        return selected + context.getString(R.string.fp_accessibility_dot_separator) + name +
                context.getString(R.string.fp_accessibility_dot_separator) +
                context.getString(R.string.fp_accessibility_choose_party_double_tap_to_toggle);
    }

    public interface FastPassChoosePartyMemberListener {
        boolean isMemberSelected(FastPassPartyMemberModel member);

        void memberSelected(FastPassPartyMemberModel member);
    }

    public class FastPassMemberViewHolder extends AnimateRecyclerViewHolder {

        private FastPassPartyMemberModel member;
        private final CheckBox checkBox;
        private final TextView nameView;
        private final ImageView avatar;
        private final ImageView avatarGuestPass;
        private final View.OnClickListener clickListener;

        public FastPassMemberViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_choose_party_member, parent, false));

            checkBox = (CheckBox) itemView.findViewById(R.id.fp_choose_party_member_check_box);
            nameView = (TextView) itemView.findViewById(R.id.fp_choose_party_member_name);
            avatar = (ImageView) itemView.findViewById(R.id.fp_choose_party_member_avatar);
            avatarGuestPass = (ImageView) itemView.findViewById(R.id.fp_choose_party_member_guest_pass_avatar);

            checkBox.setButtonDrawable(R.drawable.fp_checkbox);

            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Detaching the handler blocks repeat taps on this row until it is bound
                    // again.
                    itemView.setOnClickListener(null);
                    listener.memberSelected(member);
                    setAnimate(true);
                }
            };
        }
    }
}
