/*
 * Shows a party member who has no conflict as a row with a name, an avatar and an optional
 * linked-ticket marker. The delegate creates animated holders, and binding just passes the model
 * to the holder's setValues. That method picks either the guest avatar or a member avatar that
 * Picasso loads from a URL. The showTicketLinked flag set at construction gates the marker for
 * every row, together with each member's own linked state.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.delegates;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.views.RoundedAvatarDrawable;
import com.evtetec.shdr.support_lib.views.ViewUtils;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.squareup.picasso.Picasso;

public class FastPassOkMemberAdapter implements DelegateAdapter<FastPassOkMemberAdapter.OkMemberViewHolder, FastPassPartyMemberModel> {

    private final Context context;
    /**
     * Assigned only in the constructor in the shown code, so it applies the same way to every row.
     */
    private boolean showTicketLinked;

    public FastPassOkMemberAdapter(Context context, boolean showTicketLinked) {
        this.context = context;
        this.showTicketLinked = showTicketLinked;
    }

    @Override
    public OkMemberViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        OkMemberViewHolder okMemberViewHolder = new OkMemberViewHolder(viewGroup);
        // Animation is switched on once, when the holder is created, rather than on each bind.
        okMemberViewHolder.setAnimate(true);
        return okMemberViewHolder;
    }

    @Override
    public void onBindViewHolder(OkMemberViewHolder holder, FastPassPartyMemberModel item) {
        holder.setValues(item);
    }

    /**
     * Inner class, so setValues reads the adapter's context and showTicketLinked directly.
     */
    public class OkMemberViewHolder extends AnimateRecyclerViewHolder {
        private TextView fullName;
        private ImageView avatar;
        private RelativeLayout mainAvatarContainer;
        private RelativeLayout guestAvatar;
        private View linkedTicketImage;
        private View lastMemberMargin;


        public OkMemberViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(com.evtetec.pelretia.fastpassui.R.layout.fp_resolve_conflicts_ok_member, viewGroup, false));
            fullName = (TextView) itemView.findViewById(R.id.fp_resolve_conflicts_ok_member_fullname);
            avatar = (ImageView) itemView.findViewById(R.id.fp_resolve_conflicts_ok_member_avatar);
            mainAvatarContainer = (RelativeLayout) itemView.findViewById(R.id.fp_resolve_conflicts_ok_member_avatar_container);
            guestAvatar = (RelativeLayout) itemView.findViewById(R.id.fp_resolve_conflicts_ok_guest_avatar_container);
            lastMemberMargin = itemView.findViewById(R.id.fp_resolve_conflicts_ok_last_member_margin);
            linkedTicketImage = itemView.findViewById(R.id.fp_resolve_conflicts_ok_member_linked);
        }

        /**
         * Contains all the logic related to set values to the view
         */
        public void setValues(FastPassPartyMemberModel fpPartyMemberBE) {
            // Guest-pass rows show only the guest container, and no image request is made for
            // them.
            if (fpPartyMemberBE.isGuestPass()) {
                guestAvatar.setVisibility(View.VISIBLE);
                mainAvatarContainer.setVisibility(View.GONE);
            } else {
                // Both branches set both containers because holders are recycled. A row that last
                // showed a guest must get its member avatar back.
                guestAvatar.setVisibility(View.GONE);
                mainAvatarContainer.setVisibility(View.VISIBLE);

                // The default avatar is decoded again on every bind and wrapped in a rounded
                // drawable. Picasso shows it in the ImageView until the member's image arrives.
                Bitmap userPlaceholder = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_avatar_default_square);
                RoundedAvatarDrawable media = new RoundedAvatarDrawable(userPlaceholder);
                // Loading into the same ImageView replaces any earlier request for it. This keeps
                // a recycled row from showing the previous member's picture.
                Picasso
                    .get()
                        .load(fpPartyMemberBE.getAvatarImageUrl())
                        .transform(ViewUtils.getCropCenterCircleTransform())
                        .placeholder(media)
                        .into(avatar);
            }

            // Both conditions must hold. If the adapter flag is false, no row shows the marker,
            // even for members whose ticket is linked.
            linkedTicketImage.setVisibility(showTicketLinked && fpPartyMemberBE.isTicketLinked() ?
                    View.VISIBLE : View.GONE);

            // The name is set for guest and member rows alike.
            fullName.setText(fpPartyMemberBE.getFullName());
        }
    }
}
