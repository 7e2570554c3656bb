/*
 * Renders the header row of a premium bundle detail list. The holder inflates the header layout
 * and caches its views once, and each bind fills them from a SHDRPremiumBundle. The bundle's
 * strategy status chooses between the available and unavailable panels. The availability flag
 * given at construction is applied last, so it overrides that status. Clicking the select button
 * reports the bundle to the selection actions and then tracks an analytics action.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassExperienceTimeButton;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.views.AvenirTextView;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumSelectExperienceActions;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.google.common.collect.Lists;

import java.util.Map;

public class SHDRPremiumBundelDetailHeaderAdapter implements DelegateAdapter<SHDRPremiumBundelDetailHeaderAdapter
		.SHDRPremiumBundleDetailHeaderHolder, SHDRPremiumBundle> {

	private SHDRPremiumSelectExperienceActions actions;
	private Context context;
	private SHDRFastPassAnalyticsHelper analyticsHelper;
	/**
	 * Sent as the analytics location value when the select button is clicked.
	 */
	private String park;
	private boolean isShowInclude = true;
	/**
	 * When false, every bound header shows the unavailable panel and the divider, whatever the
	 * bundle's own status.
	 */
	private boolean isAvailaable = true;

	public SHDRPremiumBundelDetailHeaderAdapter(Context context, SHDRPremiumSelectExperienceActions actions,
	                                            SHDRFastPassAnalyticsHelper analyticsHelper, String park,
	                                            boolean isShowInclude, boolean isAvailaable) {
		this.actions = actions;
		this.analyticsHelper = analyticsHelper;
		this.park = park;
		this.context = context;
		this.isShowInclude = isShowInclude;
		this.isAvailaable = isAvailaable;
	}

	public SHDRPremiumBundleDetailHeaderHolder onCreateViewHolder(ViewGroup parent) {
		return new SHDRPremiumBundleDetailHeaderHolder(parent);
	}

	/**
	 * The title comes from the PRODUCT_NAME entry of the bundle's names map, and the click handler
	 * reuses that text for three analytics keys.
	 */
	public void onBindViewHolder(SHDRPremiumBundleDetailHeaderHolder holder, final SHDRPremiumBundle item) {
		holder.premiumExperienceBundleTitle.setText(item.getNames().get(PremiumDisplayNameId.PRODUCT_NAME).getText());
		// Status id 0 is the only value that takes the available layout; any other id takes the
		// unavailable one.
		if (item.getStrategy().getStatusId(item) == 0) {
			holder.premiumExperienceSelect.setVisibility(View.VISIBLE);
			holder.premiumExperienceSelect.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The bundle itself is passed as a one-element offer list, with null
							// for the other two arguments.
							actions.offerSelected(Lists.<FastPassOffer>newArrayList(item), null, null);
							// The default analytics context is extended with fixed category,
							// store, guest and entity keys plus the park and the product name, and
							// then the SelectBundle action is tracked.
							Map<String, String> trackingData = analyticsHelper.getDefaultContext();
							trackingData.put("link.category", "DPASetDetail");
							trackingData.put("store", "Consumer");
							trackingData.put("cast.guest", "0");
							trackingData.put("location", park);
							trackingData.put("entity.type", "PremiumFPBundle");
							trackingData.put("page.detailname", item.getNames().get(PremiumDisplayNameId.PRODUCT_NAME)
									.getText());
							trackingData.put("onesourceid", item.getNames().get(PremiumDisplayNameId.PRODUCT_NAME)
									.getText());
							trackingData.put("fastpass.bundle", item.getNames().get(PremiumDisplayNameId
									.PRODUCT_NAME).getText());
							analyticsHelper.trackAction("SelectBundle", trackingData);
						}
					});
			holder.premiumExperienceSelect.setVisibility(View.GONE);
			holder.bundleDividerLine.setVisibility(View.GONE);
			holder.unavailableLinearlayout.setVisibility(View.GONE);
			holder.availableLinearlayout.setVisibility(View.VISIBLE);

			// Without a description the icon text view is hidden, and the description text view
			// keeps whatever text it had.
			if (item.getDescription()!=null){
				holder.bundleDescriptionAvenirTextView.setText(item.getDescription());
			}else {
				holder.bundleIconTextView.setVisibility(View.GONE);
			}
		} else {
			holder.premiumExperienceSelect.setVisibility(View.GONE);
			holder.unavailableLinearlayout.setVisibility(View.VISIBLE);
			holder.availableLinearlayout.setVisibility(View.GONE);
		}

		// This runs after the status branch so the constructor flag wins: a bundle with status 0
		// but the flag false still shows the unavailable panel and the divider.
		if (!isAvailaable) {
			holder.bundleDividerLine.setVisibility(View.VISIBLE);
			holder.unavailableLinearlayout.setVisibility(View.VISIBLE);
			holder.availableLinearlayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up each view once when the holder is created, so binds don't repeat findViewById
	 * calls.
	 */
	public class SHDRPremiumBundleDetailHeaderHolder extends RecyclerView.ViewHolder {
		private final TextView premiumExperienceBundleTitle;
		private final DLRFastPassExperienceTimeButton premiumExperienceSelect;
		private final AvenirTextView selectAvenirTextView;
		private final LinearLayout unavailableLinearlayout;
		private final LinearLayout availableLinearlayout;
		private final AvenirTextView bundleDescriptionAvenirTextView;
		private final TextView bundleIconTextView;
		private final View bundleDividerLine;

		public SHDRPremiumBundleDetailHeaderHolder(ViewGroup parent) {
			// attachToRoot is false because the RecyclerView adds the item view itself. The parent
			// is still passed so the layout params are resolved against it.
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_bundle_detail_header, parent, false));
			premiumExperienceBundleTitle = (TextView) itemView.findViewById(R.id.premium_experience_bundle_title);
			premiumExperienceSelect = (DLRFastPassExperienceTimeButton) itemView.findViewById(R.id.premium_experience_select);
			selectAvenirTextView = (AvenirTextView) itemView.findViewById(R.id.premium_experience_select_text);
			unavailableLinearlayout = (LinearLayout) itemView.findViewById(R.id.unavailable_linearlayout);
			availableLinearlayout = (LinearLayout) itemView.findViewById(R.id.available_linearlayout);
			bundleDescriptionAvenirTextView = (AvenirTextView) itemView.findViewById(R.id.bundle_description_avenirtextview);
			bundleIconTextView = (TextView) itemView.findViewById(R.id.bundle_icon_textview);
			bundleDividerLine = itemView.findViewById(R.id.bundle_divider_line);
		}
	}

}
