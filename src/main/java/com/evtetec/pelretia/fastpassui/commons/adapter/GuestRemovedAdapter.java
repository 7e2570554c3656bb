/*
 * Renders rows for guests taken off a party, each with the name and either a profile avatar or a
 * guest-pass badge. It also provides two header items for the sections above those rows. Rows are
 * bound straight from FastPassPartyMemberModel items, and avatars load through PicassoUtils with a
 * default drawable. The static factories return anonymous HeaderDescriptionViewType instances that
 * carry title and description resources plus distinct view type ids.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;

public class GuestRemovedAdapter<T extends DateHeaderViewType> implements DelegateAdapter<GuestRemovedAdapter.GuestRemovedViewHolder, FastPassPartyMemberModel> {

    /**
     * Handed to PicassoUtils when avatars are loaded.
     */
    protected final Context context;

    public GuestRemovedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public GuestRemovedViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GuestRemovedViewHolder(parent, R.layout.fp_guest_removed_from_party);
    }

    @Override
    public void onBindViewHolder(GuestRemovedViewHolder holder, FastPassPartyMemberModel item) {
        // The name is shown as stored; no fallback name is computed here.
        holder.guestRemovedFullName.setText(item.getFullName());
        // Both avatar views are set in each branch, because a recycled holder may have shown the
        // other kind of member.
        if(item.isGuestPass()){
            holder.guestRemovedAvatar.setVisibility(View.GONE);
            holder.guestPassRemovedAvatar.setVisibility(View.VISIBLE);
        } else {
            holder.guestPassRemovedAvatar.setVisibility(View.GONE);
            holder.guestRemovedAvatar.setVisibility(View.VISIBLE);
            // The URL is passed on without an empty check, together with the default avatar
            // resource.
            PicassoUtils.loadProfileAvatar(context, item.getAvatarImageUrl(), R.drawable.fp_default_avatar,
                    holder.guestRemovedAvatar);
        }
        holder.setAnimate(true);
    }

    /**
     * Static because it needs nothing from the adapter instance.
     */
    public static class GuestRemovedViewHolder extends AnimateRecyclerViewHolder {

        private final TextView guestRemovedFullName;
        private final ImageView guestRemovedAvatar;

        private final ImageView guestPassRemovedAvatar;

        public GuestRemovedViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            guestRemovedFullName = (TextView) itemView.findViewById(R.id.fp_guest_removed_full_name);
            guestRemovedAvatar = (ImageView) itemView.findViewById(R.id.fp_guest_removed_avatar);
            guestPassRemovedAvatar = (ImageView) itemView.findViewById(R.id.fp_guest_pass_removed_avatar);
        }

    }

    /**
     * Builds a new header item on each call, for the cancelled-guests section. A
     * HeaderDescriptionAdapter bind would read exactly these title and description resources.
     */
    public static HeaderDescriptionViewType getHeaderViewType() {
        return new HeaderDescriptionViewType() {
            @Override
            public int getTitleResourceId() {
                return R.string.fp_guest_canceled_title;
            }

            @Override
            public int getDescriptionResourceId() {
                return R.string.fp_guest_canceled_description;
            }

            @Override
            public int getViewType() {
                return 10031;
            }
        };
    }

    /**
     * Same shape as getHeaderViewType but with the removed-guests strings and its own view type
     * id, so the two headers report different view types.
     */
    public static HeaderDescriptionViewType getHeaderViewTypeRemovedGuests() {
        return new HeaderDescriptionViewType() {
            @Override
            public int getTitleResourceId() {
                return R.string.fp_guest_removed_title;
            }

            @Override
            public int getDescriptionResourceId() {
                return R.string.fp_guest_removed_description;
            }

            @Override
            public int getViewType() {
                return 10077;
            }
        };
    }

}
