/*
 * Feeds a RecyclerView with party members, one row per Friend in the current list. Each row shows
 * the full name and a rounded avatar, which loads from the member's link or, for an empty link or
 * the default link, from a bundled drawable. The guest-pass avatar is always hidden.
 */
package com.evtetec.pelretia.dine.ui.reservation.details;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineViewUtils;
import com.evtetec.pelretia.friendsservices.model.Friend;
import com.google.common.collect.Lists;

import java.util.List;

public class PartyListAdapter extends RecyclerView.Adapter<PartyListAdapter.PartyMemberViewHolder> {

    private Context mContext;
    private List<Friend> mPartyMembers = Lists.newArrayList();

    public PartyListAdapter(final Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list itself, not a copy, and sends no change notification, so rows
     * update only after the adapter is notified.
     */
    public void setPartyMembers(List<Friend> partyMembers) {
        this.mPartyMembers = partyMembers;
    }

    @Override
    public PartyMemberViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new PartyMemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final PartyMemberViewHolder holder, final int position) {
        // The position indexes straight into the list, so the list must not shrink between the
        // count RecyclerView last read and this bind.
        holder.setMember(mPartyMembers.get(position));
    }

    @Override
    public int getItemCount() {
        return mPartyMembers.size();
    }

    /**
     * Non-static inner class so that setMember can use the adapter's context for image loading.
     */
    public class PartyMemberViewHolder extends RecyclerView.ViewHolder {

        private final TextView mName;
        private final ImageView mAvatar;
        private final ImageView mAvatarGuestPass;

        public PartyMemberViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dine_party_member_item, parent, false));
            mName = (TextView)itemView.findViewById(R.id.dine_detail_party_manage_member_name);
            mAvatar = (ImageView)itemView.findViewById(R.id.dine_detail_party_manage_member_avatar);
            mAvatarGuestPass = (ImageView)itemView.findViewById(R.id.dine_detail_party_manage_guest_pass_avatar);
        }

        public void setMember(final Friend guest) {
            mName.setText(guest.getFirstName() + " " + guest.getLastName());
            // Both visibilities are reset on every bind because recycled holders may carry state
            // from an earlier row.
            mAvatar.setVisibility(View.VISIBLE);
            mAvatarGuestPass.setVisibility(View.GONE);
            // Empty links and the default avatar link fall back to the bundled drawable
            if (TextUtils.isEmpty(guest.getAvatarLink()) || guest.getAvatarLink().contains("15655408")) {
                DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, mContext, mAvatar);
            } else {
                DineViewUtils.loadRoundedImageFromUrl(guest.getAvatarLink(), mContext, mAvatar);
            }
        }
    }
}
