/*
 * Binds one SHDRPremiumBundle into a RecyclerView row for a delegate-based list. A tap on the row
 * passes the bundle to the callback's selectPremierBundle. The row shows the bundle's subtotal
 * price and product name. The bundle's strategy decides the row's state. A status id of zero shows
 * a select button that calls selectBundleOffer and logs a SelectBundle analytics action. Any other
 * id hides that button and shows a status message and icon instead. Sensors Data click tracking is
 * reported after each tap is handled.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassExperienceTimeButton;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.Price;
import com.evtetec.pelretia.shdr.fastpass_lib.common.utils.DisplayFormatterUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SHDRPremiumBundleAdapter implements DelegateAdapter<SHDRPremiumBundleAdapter.SHDRPremiumBundleHolder, SHDRPremiumBundle> {

    /**
     * Receives both kinds of tap and is called without a null check, so it must be non-null before
     * any click arrives.
     */
    private PremiumBundleAdapterActions actions;
    private SHDRFastPassAnalyticsHelper analyticsHelper;

    public SHDRPremiumBundleAdapter(PremiumBundleAdapterActions actions,
            SHDRFastPassAnalyticsHelper analyticsHelper) {
        this.actions = actions;
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public SHDRPremiumBundleHolder onCreateViewHolder(ViewGroup parent) {
        return new SHDRPremiumBundleHolder(parent);
    }

    @Override
    public void onBindViewHolder(SHDRPremiumBundleHolder viewHolder, final SHDRPremiumBundle item) {
        // Listeners are set again on every bind because holders are recycled. A listener left from
        // an earlier bind would otherwise report that earlier bundle.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                actions.selectPremierBundle(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Each step of the pricing chain is dereferenced without checks, so a bundle that lacks
        // pricing or a subtotal fails here.
        viewHolder.premiumExperiencePriceText.setText(
                DisplayFormatterUtils.formatDisplayPriceNoPoint(item.getPricing().getSubtotal().get()));
        // The names map must hold a PRODUCT_NAME entry. Its text is parsed as HTML, so any markup
        // in it is rendered rather than shown literally.
        viewHolder.premiumExperienceBundleTitle.setText(Html.fromHtml(item.getNames().get(PremiumDisplayNameId.PRODUCT_NAME).getText()));
        // Zero means the bundle is selectable. A non-zero value is a string resource id that the
        // else branch shows as the reason it is not.
        if (item.getStrategy().getStatusId(item) == 0) {
            // Both visibilities are set in each branch, because a recycled holder may still show
            // the other state from a previous bundle.
            viewHolder.premiumExperienceSelect.setVisibility(View.VISIBLE);
            viewHolder.premiumExperienceStatusContainer.setVisibility(View.GONE);
            // The select button has its own click listener, so a tap on it runs selectBundleOffer
            // and does not reach the row's selectPremierBundle listener.
            viewHolder.premiumExperienceSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    actions.selectBundleOffer(item);
                    // The analytics action is sent after the callback has run, with parameters
                    // built from the same bundle.
                    analyticsHelper.trackFPPremiumAction("SelectBundle",
                            analyticsHelper.getSelectBundleMap(item));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // The strategy is queried again here. The int is passed to setText(int), which
            // resolves it as a string resource.
            int statusText = item.getStrategy().getStatusId(item);
            viewHolder.premiumExperienceSelect.setVisibility(View.GONE);
            viewHolder.premiumExperienceStatusContainer.setVisibility(View.VISIBLE);
            viewHolder.conflictText.setText(statusText);
            // getStatusIcon takes no bundle, so the icon depends on the strategy alone while the
            // text depends on the item.
            viewHolder.statusIcon.setImageResource(item.getStrategy().getStatusIcon());
        }
    }

    /**
     * An inner holder that inflates premium_select_experience_bundle without attaching it and
     * caches its six views, which onBindViewHolder reads directly.
     */
    public class SHDRPremiumBundleHolder extends RecyclerView.ViewHolder {
        private final TextView premiumExperienceBundleTitle;
        private final TextView premiumExperiencePriceText;
        private final DLRFastPassExperienceTimeButton premiumExperienceSelect;
        private final LinearLayout premiumExperienceStatusContainer;
        private final TextView conflictText;
        private final ImageView statusIcon;

        public SHDRPremiumBundleHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_select_experience_bundle, parent, false));
            premiumExperienceBundleTitle = itemView.findViewById(R.id.premium_experience_bundle_title);
            premiumExperiencePriceText = itemView.findViewById(R.id.premium_experience_price_text);
            premiumExperienceSelect = itemView.findViewById(R.id.premium_experience_select);
            premiumExperienceStatusContainer = itemView.findViewById(R.id.fp_experience_status_container);
            conflictText = itemView.findViewById(R.id.fp_conflict_time_text);
            statusIcon = itemView.findViewById(R.id.fp_experience_time_status_icon);
        }
    }

    /**
     * Callbacks for the two tap targets: the whole row, and the select button that appears only
     * when the status id is zero.
     */
    public interface PremiumBundleAdapterActions {
        void selectPremierBundle(SHDRPremiumBundle bundle);
        void selectBundleOffer(SHDRPremiumBundle bundle);
    }

}
