/*
 * Binds the profile landing header row, which holds a circular avatar image, the user's name and
 * an optional change-character label. Binding loads the image through Picasso, using a default
 * avatar as both placeholder and fallback. It then sets visibilities and the name's vertical
 * centering from the item and builds one spoken description for the whole row. A tap anywhere on
 * the row goes to the listener passed in at construction.
 */
package com.evtetec.pelretia.profile_ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.adapter_items.AvatarRowItem;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.widget.CropCircleTransformation;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

public class ProfileAvatarRowDelegateAdapter implements DelegateAdapter<ProfileAvatarRowDelegateAdapter.ProfileLandingAvatarViewHolder,
        AvatarRowItem> {

    /**
     * Called on every row tap without a null check, so it must be non-null.
     */
    private OnProfileAvatarRowClickListener onProfileAvatarRowClickListener;

    public ProfileAvatarRowDelegateAdapter(OnProfileAvatarRowClickListener onProfileAvatarRowClickListener) {
        this.onProfileAvatarRowClickListener = onProfileAvatarRowClickListener;
    }

    @Override
    public ProfileLandingAvatarViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ProfileLandingAvatarViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ProfileLandingAvatarViewHolder holder, AvatarRowItem item) {
        String username = item.getUserFullName();
        String avatarUrl = item.getAvatarURL();
        String avatarName = item.getAvatarName();

        // True when the name is empty. In that case the name and the change-character label become
        // INVISIBLE, which keeps their space in the layout instead of collapsing it.
        boolean isItemWithText = TextUtils.isEmpty(username);
        int visibility = isItemWithText ? View.INVISIBLE : View.VISIBLE;

        // fit() sizes the image to the view's measured bounds before the circle crop. A URL that
        // fails to load shows the default avatar.
        Picasso.get().load(avatarUrl).placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .fit().transform(new CropCircleTransformation())
                .into(holder.rowAvatarImageView);
        holder.rowProfileNameTextView.setText(username);
        // Set again on every bind because recycled holders keep the previous listener; it always
        // forwards to the same adapter-level listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProfileAvatarRowClickListener.onRowClicked();
            }
        });
        holder.rowProfileNameTextView.setVisibility(visibility);

        if (!item.isShowChangeCharacterCTA()) {
            holder.rowChangeCharacterTextView.setVisibility(View.GONE);
            // The name's layout params must be RelativeLayout params for this cast. The value -1
            // is RelativeLayout.TRUE, which centers the name vertically while the label is hidden.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rowProfileNameTextView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            holder.rowProfileNameTextView.setLayoutParams(params);
            holder.rowProfileNameTextView.invalidate();
        } else {
            holder.rowChangeCharacterTextView.setVisibility(visibility);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rowProfileNameTextView.getLayoutParams();
            // Passing 0 clears the centering rule, so the name returns to the position its other
            // layout rules give it while the label is shown.
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            holder.rowProfileNameTextView.setLayoutParams(params);
        }

        // The description reads the name's own accessibility text first. It then adds the avatar
        // name, or a default-avatar string when that name is null or empty. Last come the label's
        // current text and a button suffix, so the row is announced as a single button.
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(holder.itemView.getContext());
        contentDescriptionBuilder.append(item.getUserFullNameContentDescription());

        if (Strings.isNullOrEmpty(avatarName)) {
            contentDescriptionBuilder.appendWithSeparator(R.string.profile_accessibility_default_avatar);
        } else {
            contentDescriptionBuilder.appendWithSeparator(avatarName);
        }

        contentDescriptionBuilder.appendWithSeparator(holder.rowChangeCharacterTextView.getText().toString());
        contentDescriptionBuilder.append(R.string.accessibility_button_suffix);
        holder.itemView.setContentDescription(contentDescriptionBuilder.build());
    }

    public class ProfileLandingAvatarViewHolder extends RecyclerView.ViewHolder {


        public ImageView rowAvatarImageView;
        public TextView rowProfileNameTextView;
        public TextView rowChangeCharacterTextView;

        public ProfileLandingAvatarViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_landing_avatar, parent, false));
            rowAvatarImageView = (ImageView) itemView.findViewById(R.id.iv_profile_landing_row_avatar);
            rowProfileNameTextView = (TextView) itemView.findViewById(R.id.iv_profile_landing_row_profile_name);
            rowChangeCharacterTextView = (TextView) itemView.findViewById(R.id.iv_profile_landing_row_change_character);
        }
    }

    public interface OnProfileAvatarRowClickListener {
        void onRowClicked();
    }
}
