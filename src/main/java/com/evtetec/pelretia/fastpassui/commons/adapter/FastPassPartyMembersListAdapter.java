/*
 * Backs a RecyclerView of party members, one row per member with a name and either a photo avatar
 * or a guest-pass badge. The list is either handed in by the caller or created empty, and
 * setFastPassParty replaces its contents and refreshes the whole view. Each holder takes its
 * layout from getLayout when it is created. Subclasses can therefore swap the row layout and
 * holder while reusing the binding in setMember.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FastPassPartyMembersListAdapter extends RecyclerView.Adapter<FastPassPartyMembersListAdapter.PartyMemberViewHolder> {

    /**
     * With the two-argument constructor, this is the caller's own list, so setFastPassParty clears
     * and refills that same list.
     */
    private final List<FastPassPartyMemberModel> partyMembers;
    /**
     * Protected so subclass holders can format strings with it.
     */
    protected final Context context;

    public FastPassPartyMembersListAdapter(Context context, List<FastPassPartyMemberModel> partyMembers) {
        this.partyMembers = partyMembers;
        this.context = context;
    }

    public FastPassPartyMembersListAdapter(Context context) {
        partyMembers = Lists.newArrayList();
        this.context = context;
    }

    @Override
    public PartyMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PartyMemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(PartyMemberViewHolder holder, int position) {
        FastPassPartyMemberModel model = partyMembers.get(position);
        holder.setMember(model);
    }

    /**
     * Read when each holder is created. A subclass returns its own row layout, which must still
     * contain the three ids looked up in the holder.
     */
    protected int getLayout() {
        return R.layout.fp_detail_party_manage_member_item;
    }

    @Override
    public int getItemCount() {
        return partyMembers.size();
    }

    public void setFastPassParty(List<FastPassPartyMemberModel> newPartyMembers) {
        partyMembers.clear();
        partyMembers.addAll(newPartyMembers);
        // Every visible row is rebound, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public class PartyMemberViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final ImageView avatar;
        private final TextView avatarGuestPass;

        public PartyMemberViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false));
            name = (TextView) itemView.findViewById(R.id.fp_detail_party_manage_member_name);
            avatar = (ImageView) itemView.findViewById(R.id.fp_detail_party_manage_member_avatar);
            avatarGuestPass = (TextView) itemView.findViewById(R.id.fp_detail_party_manage_guest_pass_avatar);
        }

        public void setMember(FastPassPartyMemberModel member) {
            // A missing name is filled in through FastPassStringUtils before it is displayed.
            if (member.getFullName() == null) {
                FastPassStringUtils.setMemberFullName(context, member);
            }
            name.setText(member.getFullName());
            // Both avatar views are set in each branch, because holders are recycled between
            // guest-pass and regular members.
            if (!member.isGuestPass()) {
                avatar.setVisibility(View.VISIBLE);
                avatarGuestPass.setVisibility(View.GONE);
                // A null or empty URL loads the default avatar drawable directly. Otherwise that
                // same drawable is the placeholder while the image loads.
                if (!TextUtils.isEmpty(member.getAvatarImageUrl())) {
                    Picasso.get().load(member.getAvatarImageUrl()).placeholder(R.drawable.fp_default_avatar).into(avatar);
                } else {
                    Picasso.get().load(R.drawable.fp_default_avatar).into(avatar);
                }
            } else {
                avatarGuestPass.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.GONE);
            }
        }
    }
}
