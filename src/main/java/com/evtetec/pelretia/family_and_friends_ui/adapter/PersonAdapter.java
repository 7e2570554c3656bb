/*
 * Binds a UIPerson into a row with a circular avatar, a full name, and hidden age and description
 * views, serving as the base for richer person adapters. Each bind captures the row's Context,
 * starts an avatar load through Picasso, and applies the item's fade state. It also marks the
 * logged-in user's row with a me label and makes that row non-clickable. Position announcement for
 * accessibility happens only when a provider was supplied.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.FadeViewHolder;
import com.evtetec.pelretia.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.pelretia.support.widget.CropCircleTransformation;
import com.squareup.picasso.Picasso;

/**
 * Adapter to create RecyclerViewHolder to display a {@link UIPerson}
 */
public class PersonAdapter<VH extends PersonAdapter.PersonViewHolder, T extends UIPerson> implements DelegateAdapter<VH, T> {

    /**
     * Taken from the bound row's view on each bind; null before the first bind.
     */
    protected Context context;
    /**
     * Read by the inner PersonViewHolder when it inflates; the layout must contain image_avatar,
     * textview_fullname, textview_age and textview_description.
     */
    protected int layoutResId;
    protected AccessibilityUtils.AccessibilityPositionAwareProvider provider;

    public PersonAdapter() {
        layoutResId = R.layout.item_friend;
    }

    public PersonAdapter(AccessibilityUtils.AccessibilityPositionAwareProvider provider) {
        this.provider = provider;
        layoutResId = R.layout.item_friend;
    }

    public PersonAdapter(int layoutResId, AccessibilityUtils.AccessibilityPositionAwareProvider provider) {
        this.provider = provider;
        this.layoutResId = layoutResId;
    }

    public PersonAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        // Unchecked cast: a subclass with a narrower VH must override this.
        return (VH) new PersonViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, T person) {
        this.context = holder.fullNameTextView.getContext();
        loadAvatar(holder.avatarImageView, person);

        String fullName = person.getFullName();

        if(person.isLoggedUser()) {
            // The logged-in user's name is wrapped by fullname_with_me_label, and the row is made
            // non-clickable but focusable in touch mode.
            fullName = holder.itemView.getContext().getString(R.string.fullname_with_me_label, fullName);
            holder.itemView.setClickable(false);
            holder.itemView.setFocusableInTouchMode(true);
        }else{
            // Reset because a reused row may have belonged to the logged-in user.
            holder.itemView.setClickable(true);
            holder.itemView.setFocusableInTouchMode(false);
        }
        holder.fullNameTextView.setText(fullName);
        // Age and description are hidden on every bind, so a subclass that needs them must make
        // them visible after calling this method.
        holder.ageTextView.setVisibility(View.GONE);

        holder.descriptionTextView.setVisibility(View.GONE);
        // Without a provider the position announcement is skipped.
        if (provider != null) {
            AccessibilityUtils.announcePositionInSection(holder.itemView, provider, person);
        }

        holder.changeFade(person.shouldFade());

    }

    protected void loadAvatar(ImageView imageView, T person) {
        // The default avatar serves as both the placeholder and the error image, e.g. when the URL
        // fails to load.
        loadAvatar(imageView, person.getAvatarURL(), R.drawable.default_avatar);
    }

    protected void loadAvatar(ImageView imageView, String imageUrl, int placeHolderResId) {
        // The image is resized to fit the view and cropped to a circle before Picasso sets it.
        Picasso.get()
                .load(imageUrl)
                .placeholder(placeHolderResId)
                .error(placeHolderResId)
                .fit()
                .transform(new CropCircleTransformation())
                .into(imageView);
    }

    public class PersonViewHolder extends FadeViewHolder {
        protected final ImageView avatarImageView;
        protected final TextView fullNameTextView;
        protected final TextView ageTextView;
        protected final TextView descriptionTextView;

        public PersonViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));

            avatarImageView = (ImageView) itemView.findViewById(R.id.image_avatar);
            fullNameTextView = (TextView) itemView.findViewById(R.id.textview_fullname);
            ageTextView = (TextView) itemView.findViewById(R.id.textview_age);
            descriptionTextView = (TextView) itemView.findViewById(R.id.textview_description);
        }

    }

}
