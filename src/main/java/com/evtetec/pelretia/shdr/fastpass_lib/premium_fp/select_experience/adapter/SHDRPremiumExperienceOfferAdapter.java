/*
 * Binds one premium offer row: the experience name, height, park, image and a styled price label,
 * then either a select button or a status message, depending on the status the offer's strategy
 * reports. Clicking the whole row reports the offer through experienceSelected on the shared
 * actions. Clicking the select button reports it through offerSelected and logs a
 * "SelectIndividual" analytics event that includes the park name. The view holder looks up its
 * child views once at creation, and binding assumes the holder and offer are the premium subtypes
 * this adapter creates and receives.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassExperienceTimeButton;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.FastPassExperienceOfferAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.utils.DisplayFormatterUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.util.PicassoUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Delegate adapter for premium offer rows, registered by the list adapter under the premium offer
 * view type.
 */
class SHDRPremiumExperienceOfferAdapter extends FastPassExperienceOfferAdapter {

    private SHDRFastPassAnalyticsHelper analyticsHelper;
    /**
     * Park display name, passed unchanged into the analytics map built when an offer is selected.
     */
    private String park;

    /**
     * The context and actions go to the base class and are read back here as inherited fields.
     */
    SHDRPremiumExperienceOfferAdapter(Context context, final ExperienceOfferAdapterActions actions, SHDRFastPassAnalyticsHelper analyticsHelper, String park) {
        super(context, actions);
        this.analyticsHelper = analyticsHelper;
        this.park = park;
    }

    @Override
    public ExperienceOfferViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SHDRPremiumExperienceOfferViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ExperienceOfferViewHolder baseViewHolder, FastPassOffer offer) {
        // Both casts throw ClassCastException unless the holder came from onCreateViewHolder here
        // and the offer is a SHDRPremiumOffer.
        final SHDRPremiumExperienceOfferViewHolder holder = (SHDRPremiumExperienceOfferViewHolder) baseViewHolder;
        final SHDRPremiumOffer shdrPremiumOffer = (SHDRPremiumOffer) offer;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                actions.experienceSelected(shdrPremiumOffer);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The name goes through Html.fromHtml, so markup in the experience name is rendered rather
        // than shown as raw tags.
        holder.attractionName.setText(Html.fromHtml(offer.getExperienceName()));
        holder.attractionHeight.setText(offer.getHeight());
        // getExperienceParkRes returns a string resource id, resolved against the adapter's
        // context.
        holder.attractionPark.setText(context.getString(offer.getExperienceParkRes()));
        PicassoUtils.loadImageExperience(context, offer.getExperienceUri(), holder.attractionImage);

        // The price label joins two spans: the formatted pricing subtotal in heavy type, then the
        // "per person" text in roman type.
        SpannableStringBuilder text = new SpannableStringBuilder();
        SpannableString priceSpannable = DisneyFonts.getStyledSpannableString(
                context,
                DisplayFormatterUtils.formatDisplayPriceNoPoint(
                        ((SHDRPremiumOffer) offer).getPricing().getSubtotal().get()
                ), R.style.Avenir_Heavy_H3_D,
                ResourcesCompat.getFont(context, R.font.avenir_heavy)
        );
        SpannableString perPersonSpannable = DisneyFonts.getStyledSpannableString(
                context, context.getString(R.string.premium_fp_per_person),
                R.style.Avenir_Roman_B2_D,
                ResourcesCompat.getFont(context, R.font.avenir_roman)
        );
        text.append(priceSpannable).append(perPersonSpannable);
        // The price is written into the view with the wait-time id, so the shared row layout shows
        // cost where it would show a wait time.
        TextView costTextView = holder.itemView.findViewById(R.id.fp_attraction_wait_time);
        costTextView.setText(text);

        holder.premiumExperienceSelect.setText(R.string.premium_fp_select);
        // The row reuses the time-button layout, so its period, dash, end-time and availability
        // parts are hidden and only the select label stays.
        holder.itemView.findViewById(R.id.dlr_fp_experience_time).findViewById(R.id.fp_experience_time_period).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.dlr_fp_experience_time).findViewById(R.id.long_dash).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.dlr_fp_experience_time).findViewById(R.id.fp_experience_end_time_time).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.dlr_fp_experience_time).findViewById(R.id.fp_experience_end_time_period).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.fp_time_experience_hour_available).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.fp_conflict_time_container).setVisibility(View.GONE);

        // A status id of 0 means the offer can be chosen. Any other value is a string resource
        // naming the reason. The status container is the view hidden just above, so each branch
        // sets its final visibility.
        if (shdrPremiumOffer.getStrategy().getStatusId(shdrPremiumOffer) == 0) {
            holder.premiumExperienceSelectContainer.setVisibility(View.VISIBLE);
            holder.premiumExperienceSelectButton.setVisibility(View.VISIBLE);
            holder.premiumExperienceStatusContainer.setVisibility(View.GONE);
            holder.premiumExperienceSelectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // No time slot applies to a premium offer, so null is passed, and the select
                    // container serves as the parent view.
                    actions.offerSelected(shdrPremiumOffer, null, holder.premiumExperienceSelectContainer);
                    analyticsHelper.trackFPPremiumAction("SelectIndividual", analyticsHelper.getSelectIndividualMap(shdrPremiumOffer, park));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.premiumExperienceSelectContainer.setVisibility(View.GONE);
            holder.premiumExperienceSelectButton.setVisibility(View.GONE);
            holder.premiumExperienceStatusContainer.setVisibility(View.VISIBLE);
            // The non-zero status id is passed to setText as a string resource id. The strategy
            // supplies the matching icon.
            holder.premiumExperienceStatusText.setText(shdrPremiumOffer.getStrategy().getStatusId(shdrPremiumOffer));
            holder.premiumExperienceStatusIcon.setImageResource(shdrPremiumOffer.getStrategy().getStatusIcon());
        }
    }

    /**
     * Caches the child views of a premium offer row so binding does not search the view tree each
     * time.
     */
    private static class SHDRPremiumExperienceOfferViewHolder extends ExperienceOfferViewHolder {

        private final TextView premiumExperienceSelect;
        private final DLRFastPassExperienceTimeButton premiumExperienceSelectButton;
        private final LinearLayout premiumExperienceSelectContainer;
        private final View premiumExperienceStatusContainer;
        private final TextView premiumExperienceStatusText;
        private final ImageView premiumExperienceStatusIcon;
        private final TextView attractionName;

        private TextView attractionHeight;
        private TextView attractionPark;
        private ImageView attractionImage;

        SHDRPremiumExperienceOfferViewHolder(ViewGroup parent) {
            super(parent);
            // The select label is the start-time text inside the time button, so it is found
            // through the button's subtree.
            premiumExperienceSelect = (TextView) itemView.findViewById(R.id.dlr_fp_experience_time).findViewById(R.id.fp_experience_time_time);
            premiumExperienceSelectButton = itemView.findViewById(R.id.dlr_fp_experience_time);
            premiumExperienceSelectContainer = itemView.findViewById(R.id.dlr_fp_time_experience_single_hour_available);
            // The status message reuses the conflict-time container and its text view from the
            // shared layout.
            premiumExperienceStatusContainer = itemView.findViewById(R.id.fp_conflict_time_container);
            premiumExperienceStatusText = itemView.findViewById(R.id.fp_conflict_time_text);
            premiumExperienceStatusIcon = itemView.findViewById(R.id.fp_experience_time_status_icon);
            attractionName = itemView.findViewById(R.id.fp_attraction_name);
            attractionHeight = itemView.findViewById(R.id.fp_attraction_height);
            attractionPark = itemView.findViewById(R.id.fp_attraction_park);
            attractionImage = itemView.findViewById(R.id.fp_main_image);
        }
    }

}
