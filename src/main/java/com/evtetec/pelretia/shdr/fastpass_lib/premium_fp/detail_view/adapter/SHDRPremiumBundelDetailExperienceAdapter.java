/*
 * Fills one row of a bundle detail experience list for each SHDRPremiumOffer through the
 * DelegateAdapter contract: onCreateViewHolder inflates the row, and onBindViewHolder sets the
 * icon, name, height and a description that depends on facility type. Attraction rows show a wait
 * time from the shared WaitTimesEvent or the facility description. Other rows show the facility
 * description as the location and a one-line show-time text. A debounced row tap reports analytics
 * with the park, then hands the offer and its current wait time to DetailExperienceAdapterActions.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.fastpassui.views.AvenirTextView;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumWaitTimeUtils;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Strings;

import java.util.Map;

public class SHDRPremiumBundelDetailExperienceAdapter  implements DelegateAdapter<SHDRPremiumBundelDetailExperienceAdapter.SHDRPremiumBundleDetailExperienceHolder,
        SHDRPremiumOffer> {

    private Context context;
    private DetailExperienceAdapterActions actions;
    /**
     * May be null, in which case attraction rows get no wait time and the tap callback receives
     * null.
     */
    private WaitTimesEvent waitTimesEvent;
    private SHDRFastPassAnalyticsHelper analyticsHelper;
    private String park;

    public interface DetailExperienceAdapterActions {
        /**
         * waitTimeInfo is null when the adapter has no WaitTimesEvent.
         */
        void experienceSelected(SHDRPremiumOffer experience, WaitTimeInfo waitTimeInfo);
    }

    public SHDRPremiumBundelDetailExperienceAdapter(Context context,
                                                    DetailExperienceAdapterActions actions,
                                                    WaitTimesEvent waitTimesEvent,
                                                    SHDRFastPassAnalyticsHelper helper,
                                                    String park) {
        this.context = context;
        this.actions = actions;
        this.waitTimesEvent = waitTimesEvent;
        analyticsHelper = helper;
        this.park = park;
    }

    @Override
    public SHDRPremiumBundleDetailExperienceHolder onCreateViewHolder(ViewGroup parent) {
        return new SHDRPremiumBundleDetailExperienceHolder(parent);
    }

    @Override
    public void onBindViewHolder(SHDRPremiumBundleDetailExperienceHolder holder, SHDRPremiumOffer item) {
        PicassoUtils.loadImageExperience(context, item.getExperienceUri(), holder.experienceIcon);
        // The name is parsed as HTML, so markup in it shows as styled text rather than raw tags.
        holder.experienceName.setText(Html.fromHtml(item.getExperienceName()));

        if (!TextUtils.isEmpty(item.getHeight())) {
            holder.experienceHeight.setText(item.getHeight());
            holder.experienceHeight.setVisibility(View.VISIBLE);
        } else {
            holder.experienceHeight.setVisibility(View.GONE);
        }


        // Matching is exact and case-sensitive, so any other spelling takes the non-attraction
        // branch.
        if ("Attraction".equals(item.getFacilityType())) {
            holder.experienceLocation.setVisibility(View.GONE);
            // Holders are reused across rows, so the line limit and ellipsis that the other branch
            // changes are reset to the values captured in the holder, and old text is cleared.
            holder.experienceDesc.setMaxLines(holder.defaultDescMaxLines);
            holder.experienceDesc.setEllipsize(holder.defaultDescEllipsize);
            holder.experienceDesc.setText(null);

            if (waitTimesEvent != null) {
                WaitTimeInfo waitTimeInfo = waitTimesEvent.getWaitTimeForFacility(item.getFacilityId());
                Spannable spannable = SHDRPremiumWaitTimeUtils.getWaitTimeSpannable(context, waitTimeInfo);
                // The cast assumes the layout's description view is an AvenirTextView.
                if (spannable != null && !Strings.isNullOrEmpty(waitTimeInfo.getDisplayableWaitTime())) {
                    ((AvenirTextView) holder.experienceDesc).setText(spannable);
                }
            }
            // A non-empty facility description replaces any wait time set above, so when both
            // exist the description is shown.
            if (!TextUtils.isEmpty(item.getFacilityDesc())) {
                holder.experienceDesc.setText(item.getFacilityDesc());
            }
        } else {
            if (!TextUtils.isEmpty(item.getFacilityDesc())) {
                holder.experienceLocation.setVisibility(View.VISIBLE);
                holder.experienceLocation.setText(item.getFacilityDesc());
            } else {
                holder.experienceLocation.setVisibility(View.GONE);
            }

            // The one-line limit with an end ellipsis stays until this holder is bound to an
            // attraction again.
            holder.experienceDesc.setMaxLines(1);
            holder.experienceDesc.setEllipsize(TextUtils.TruncateAt.END);
            holder.experienceDesc.setText(item.getEntShowTimeDescription());
        }

        // A new listener is set on every bind, so a reused holder always reports its current item.
        holder.itemView.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View view) {
                Map<String, String> map = analyticsHelper.getSelectBundleExperienceMap(item, park);
                analyticsHelper.trackAction("ViewBundleExperience", map);

                // The wait time is looked up again at tap time, so it reflects the event as it is
                // then.
                actions.experienceSelected(item, waitTimesEvent == null ? null
                        : waitTimesEvent.getWaitTimeForFacility(item.getFacilityId()));
            }
        });

    }


    /**
     * An inner class rather than a static one, because it reads the adapter's context for padding.
     */
    public class SHDRPremiumBundleDetailExperienceHolder extends RecyclerView.ViewHolder {

        private final ImageView experienceIcon;
        private final TextView experienceName;
        private final TextView experienceHeight;
        private final TextView experienceLocation;
        private final TextView experienceDesc;
        private final int defaultDescMaxLines;
        private final TextUtils.TruncateAt defaultDescEllipsize;



        public SHDRPremiumBundleDetailExperienceHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.shdr_detail_view_experience
                    , parent, false));

            // Forces wrap-content height whatever the inflated layout declares.
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_normal);
            itemView.setPadding(padding, 0, padding, 0);

            experienceIcon = itemView.findViewById(R.id.fp_experience_avatar);
            experienceName = itemView.findViewById(R.id.fp_experience_name);
            experienceHeight = itemView.findViewById(R.id.fp_experience_height);
            experienceLocation = itemView.findViewById(R.id.fp_experience_location);
            experienceDesc = itemView.findViewById(R.id.shdr_experience_desc);
            // These values are captured before any bind changes them, so the attraction branch can
            // restore the layout's defaults.
            defaultDescMaxLines = experienceDesc.getMaxLines();
            defaultDescEllipsize = experienceDesc.getEllipsize();
        }
    }

}
