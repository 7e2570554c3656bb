/*
 * Binds one selectable avatar tile in a character picker: a circular image, a trimmed name, a
 * checked state on the container, and a spinner shown while the checked avatar is busy. Each bind
 * builds a spoken description giving the avatar's place in the list, using the total count from
 * the OnAvatarAccessibility callback. Taps are forwarded to OnAvatarClickListener with the
 * holder's adapter position. setEnableAvatarSpinner only stores a flag, which checkSpinner reads
 * on the next bind.
 */
package com.evtetec.pelretia.profile_ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.adapter_items.UiAvatar;
import com.evtetec.pelretia.profile_ui.ui.views.CheckableLinearLayout;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.widget.CropCircleTransformation;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;

public class SelectableAvatarDelegateAdapter implements DelegateAdapter<SelectableAvatarDelegateAdapter.AvatarHolder, UiAvatar> {

    private OnAvatarClickListener onAvatarClickListener;
    private OnAvatarAccessibility onAvatarAccessibility;
    /**
     * Affects only checked avatars. Rows already bound keep their loader state until they are
     * bound again.
     */
    private boolean enableAvatarSpinner;

    public SelectableAvatarDelegateAdapter(OnAvatarClickListener onAvatarClickListener, OnAvatarAccessibility onAvatarAccessibility) {
        this.onAvatarClickListener = onAvatarClickListener;
        this.onAvatarAccessibility = onAvatarAccessibility;
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent) {
        return new AvatarHolder(parent);
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, UiAvatar uiAvatar) {
        // getName must not return null. Trimming keeps surrounding spaces out of both the label
        // and the spoken description.
        String name = uiAvatar.getName().trim();
        String avatarAccessibilityDescription = getAccessibilityDescription(uiAvatar.isChecked(),
                name, holder.getAdapterPosition(), holder.rootView.getContext());

        holder.selectAvatar(uiAvatar.isChecked());
        checkSpinner(holder, uiAvatar);
        holder.onBind(name, uiAvatar.getImageAvatar(), avatarAccessibilityDescription);
    }

    public void checkSpinner(AvatarHolder holder, UiAvatar uiAvatar) {

        // Both conditions are needed. An unchecked avatar, or any avatar while the flag is off,
        // has its loader stopped.
        if (uiAvatar.isChecked() && enableAvatarSpinner) {

            holder.showLoader();
        } else {
            holder.stopLoader();
        }

    }

    public void setEnableAvatarSpinner(boolean enableAvatarSpinner) {
        this.enableAvatarSpinner = enableAvatarSpinner;
    }

    private String getAccessibilityDescription(boolean isAvatarSelected, String avatarName, int adapterPosition, Context context) {
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder.append(avatarName);
        contentDescriptionBuilder.appendWithSeparator(R.string.profile_accessibility_avatar_character_prefix);
        // Adapter positions start at 0, so the spoken number adds 1: the third avatar of 8 reads
        // as 3 of 8. onAvatarAccessibility is called without a null check, so it must be set.
        contentDescriptionBuilder.append(String.valueOf(++adapterPosition));
        contentDescriptionBuilder.append(R.string.profile_accessibility_avatar_of_prefix);
        contentDescriptionBuilder.append(String.valueOf(onAvatarAccessibility.getUiAvatarsSize()));

        // The selected phrase is added only for the checked avatar, and it comes before the button
        // text.
        if (isAvatarSelected) {
            contentDescriptionBuilder.appendWithSeparator(R.string.profile_accessibility_avatar_selected_prefix);
        }
        contentDescriptionBuilder.appendWithSeparator(R.string.profile_accessibility_avatar_button_prefix);
        contentDescriptionBuilder.append(R.string.profile_accessibility_avatar_text);
        return contentDescriptionBuilder.toString();
    }

    /**
     * An inner class, so its click handler can reach the adapter's listener.
     */
    class AvatarHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CheckableLinearLayout rootView;
        ImageView imageView;
        TextView name;
        ProgressWheel loader;

        public AvatarHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.avatar_item, parent, false));
            rootView = (CheckableLinearLayout) itemView.findViewById(R.id.cll_avatar_container);
            imageView = (ImageView) itemView.findViewById(R.id.img_avatar_item);
            name = (TextView) itemView.findViewById(R.id.txt_avatar_name_item);
            loader = (ProgressWheel) itemView.findViewById(R.id.img_avatar_spinner);

            itemView.setOnClickListener(this);
        }

        //TODO An holder should not be manipulating anything else other than the views contained in it
        public void onBind(String name, String url, String avatarAccessibilityDescription) {
            this.name.setText(name);
            rootView.setContentDescription(avatarAccessibilityDescription);
            // The selector drawable shows until the image arrives, and the circle crop applies
            // only to the loaded image.
            Picasso.get().load(url).transform(new CropCircleTransformation())
                    .placeholder(R.drawable.defaut_avatar_selector)
                    .into(imageView);

        }

        public void showLoader() {
            loader.setVisibility(View.VISIBLE);
            // The wheel is made visible first and then starts its spin animation.
            loader.spin();

        }

        public void stopLoader() {

            // Does nothing unless the loader is both spinning and visible. In that case it stops
            // the loader and removes it from the layout with GONE.
            if (loader.isSpinning() && loader.getVisibility() == View.VISIBLE) {
                loader.stopSpinning();
                loader.setVisibility(View.GONE);
            }
        }


        private void selectAvatar(boolean checked) {
            rootView.setChecked(checked);
        }


        @Override
        public void onClick(View v) {
            if (onAvatarClickListener != null) {
                // getAdapterPosition gives the holder's current position, so clicks made after
                // inserts or removals still report the right item.
                onAvatarClickListener.onAvatarClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(View view, int position);
    }

    public interface OnAvatarAccessibility {
        int getUiAvatarsSize();
    }
}
