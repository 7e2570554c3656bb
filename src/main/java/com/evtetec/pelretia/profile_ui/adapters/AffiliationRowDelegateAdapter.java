/*
 * Binds the profile header row: it loads the user's avatar into a circular image, sets the name
 * with a spoken description, and rebuilds the affiliation rows inside the holder's container. The
 * holder looks up its views once when created. Each bind overwrites them and inflates fresh child
 * rows with the inflater kept from the constructor, so the number of child rows equals the size of
 * the item's affiliation list.
 */
package com.evtetec.pelretia.profile_ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.adapter_items.AffiliationItem;
import com.evtetec.pelretia.profile_ui.model.adapter_items.MembershipsAndPassesItem;
import com.evtetec.pelretia.profile_ui.utils.ProfileUIViewUtils;
import com.evtetec.pelretia.profile_ui.utils.ProfileUtils;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.widget.CropCircleTransformation;
import com.squareup.picasso.Picasso;

/**
 * Adapter to display the avatar and the affiliation(s).
 */
public class AffiliationRowDelegateAdapter implements
        DelegateAdapter<AffiliationRowDelegateAdapter.AffiliationItemViewHolder, MembershipsAndPassesItem> {

    /**
     * System inflater taken from the constructor's context and reused for every affiliation child
     * row.
     */
    private LayoutInflater inflater;

    public AffiliationRowDelegateAdapter(final Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public AffiliationItemViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new AffiliationItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final AffiliationItemViewHolder holder, final MembershipsAndPassesItem item) {
        final String userFullName = item.getUserFullName();
        final String avatarURL = item.getAvatarURL();
        // The default avatar shows while loading and if loading fails. fit() scales the image to
        // the view's size before the circle crop is applied.
        Picasso.get().load(avatarURL)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .fit()
                .transform(new CropCircleTransformation())
                .into(holder.avatarIcon);

        holder.userName.setText(userFullName);
        final Context context = holder.itemView.getContext();
        // The spoken text is the name in its accessibility form, then a separator, then the
        // heading label string. It replaces what a screen reader says for the name, not the
        // visible text.
        final ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(holder.itemView.getContext());
        contentDescriptionBuilder.append(ProfileUtils.getUserFullNameForAccessibility(context, item));
        contentDescriptionBuilder.appendWithSeparator(R.string.profile_accessibility_user_heading);
        holder.userName.setContentDescription(contentDescriptionBuilder.build());

        // Holders are recycled, so child rows from an earlier bind must be removed first or they
        // would pile up under the new ones. An empty affiliation list leaves the container empty.
        holder.affiliationContainer.removeAllViews();
        for (AffiliationItem affiliationItem : item.getListAffiliations()) {
            // Inflated with the container as parent so it gets the right layout params, but not
            // attached; it is added explicitly at the end of the loop.
            final View affiliationItemLayout = inflater.inflate(R.layout.row_affiliation_item, holder.affiliationContainer,false);
            final ImageView affiliationImageIcon = (ImageView) affiliationItemLayout.findViewById(R.id.iv_profile_affiliation_icon);
            final TextView affiliationTitleTv = (TextView) affiliationItemLayout.findViewById(R.id.iv_profile_affiliation_title);
            final TextView affiliationDescriptionTv = (TextView) affiliationItemLayout.findViewById(R.id.iv_profile_affiliation_description);
            final TextView affiliationSubDescriptionTv = (TextView) affiliationItemLayout.findViewById(R.id.iv_profile_affiliation_sub_description);
            ProfileUIViewUtils.setImageDrawable(affiliationImageIcon, affiliationItem.getResourceIconId());
            affiliationTitleTv.setText(affiliationItem.getTitle());
            ProfileUIViewUtils.setText(affiliationDescriptionTv, affiliationItem.getDescription());
            ProfileUIViewUtils.setText(affiliationSubDescriptionTv, affiliationItem.getSubDescription());
            holder.affiliationContainer.addView(affiliationItemLayout);
        }
    }

    /**
     * Inflates the header layout without attaching it, since RecyclerView adds the item view
     * itself; the three views are looked up once here and reused on every bind.
     */
    public class AffiliationItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatarIcon;
        private final TextView userName;
        private final LinearLayout affiliationContainer;

        public AffiliationItemViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_avatar_and_affiliation, parent, false));
            avatarIcon = (ImageView) itemView.findViewById(R.id.iv_memberships_and_passes_user_avatar);
            userName = (TextView) itemView.findViewById(R.id.tv_memberships_and_passes_user_name);
            affiliationContainer = (LinearLayout) itemView.findViewById(R.id.container_affiliation);
        }
    }
}
