/*
 * Renders one party member row. Guest passes show a separate guest avatar block. Every other
 * member gets a circular avatar loaded with Picasso, with a rounded default image shown until the
 * load finishes. A linked-ticket icon appears only when both the adapter flag and the member's own
 * flag are set. Each holder is created with animation turned on.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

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
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.views.AnimateRecyclerViewHolder;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.squareup.picasso.Picasso;

public class HarmonyOkMemberAdapter implements DelegateAdapter<HarmonyOkMemberAdapter.OkMemberViewHolder, HarmonyBasePartyMemberModel> {

    /**
     * Used only to get resources for decoding the default avatar.
     */
    private final Context context;
    /**
     * Fixed at construction and combined with each member's isTicketLinked on bind.
     */
    private boolean showTicketLinked;

    public HarmonyOkMemberAdapter(Context context, boolean showTicketLinked) {
        this.context = context;
        this.showTicketLinked = showTicketLinked;
    }

    @Override
    public OkMemberViewHolder onCreateViewHolder(ViewGroup parent) {
        OkMemberViewHolder viewHolder = new OkMemberViewHolder(parent);
        // Every holder starts with animation enabled; AnimateRecyclerViewHolder acts on the flag.
        viewHolder.setAnimate(true);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OkMemberViewHolder viewHolder, HarmonyBasePartyMemberModel member) {
        viewHolder.setValues(member);
    }

    public class OkMemberViewHolder extends AnimateRecyclerViewHolder {

        /**
         * Looked up once per holder in field initializers, after the super constructor has set
         * itemView.
         */
        private TextView fullName = (TextView) itemView.findViewById(R.id.fp_resolve_conflicts_ok_member_fullname);
        private ImageView avatar = (ImageView) itemView.findViewById(R.id.fp_resolve_conflicts_ok_member_avatar);
        private RelativeLayout mainAvatarContainer = (RelativeLayout) itemView.findViewById(R.id.fp_resolve_conflicts_ok_member_avatar_container);
        private RelativeLayout guestAvatar = (RelativeLayout) itemView.findViewById(R.id.fp_resolve_conflicts_ok_guest_avatar_container);
        private View lastMemberMargin = itemView.findViewById(R.id.fp_resolve_conflicts_ok_last_member_margin);
        private View linkedTicketImage = itemView.findViewById(R.id.fp_resolve_conflicts_ok_member_linked);

        public OkMemberViewHolder(ViewGroup parentView) {
            super(LayoutInflater.from(parentView.getContext()).inflate(R.layout.resolve_conflicts_ok_member, parentView, false));
        }

        public void setValues(HarmonyBasePartyMemberModel member) {
            // Both containers are set on every bind because recycled holders keep the visibility
            // from their previous member.
            if (member.isGuestPass()) {
                guestAvatar.setVisibility(View.VISIBLE);
                mainAvatarContainer.setVisibility(View.GONE);
            } else {
                guestAvatar.setVisibility(View.GONE);
                mainAvatarContainer.setVisibility(View.VISIBLE);

                // Decodes the default square avatar on each non-guest bind and wraps it in a
                // rounded drawable to use as the placeholder.
                Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_avatar_default_square);
                RoundedAvatarDrawable memberDefaultImage = new RoundedAvatarDrawable(bitmap);

                // Applies the crop-centre circle transform from ViewUtils to the loaded image
                // before it goes into the avatar view.
                Picasso.get().load(member.getAvatarImageUrl())
                        .transform(ViewUtils.getCropCenterCircleTransform())
                        .placeholder(memberDefaultImage)
                        .into(avatar);
            }

            // With the adapter flag false, the icon is hidden for every member, whatever that
            // member's own flag says.
            linkedTicketImage.setVisibility(showTicketLinked && member.isTicketLinked() ?
                    View.VISIBLE : View.GONE);

            fullName.setText(member.getFullName());
        }

    }

}
