/*
 * Binds each experience offer row of the choose-an-experience list, adding resort-specific
 * behavior after the shared base adapter has bound the row. Each bind overrides the name, routes
 * time-button clicks through the interaction enforcement manager, and shows a wait time from the
 * map passed to setWaitTimes. It chooses between a single time window and a three-button row from
 * the next-available toggle and the offer status, flags overlapping times, and shows a price found
 * against the list passed to setPremiumList. Both setters only store references, so changes appear
 * on the next bind.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOffer;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferTime;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforce;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassExperienceTimeButton;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpSellSelectExperienceActions;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.FastPassExperienceOfferAdapter;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.utils.FastPassFacilityUtils;
import com.evtetec.pelretia.fastpassui.views.AvenirTextView;
import com.evtetec.pelretia.service.model.ConflictType;
import com.evtetec.pelretia.service.model.ExperienceStatus;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Optional;

import java.util.List;
import java.util.Map;

@DLRFastPassInteractionEnforce("DLRFastPassExperienceOfferAdapterEnforcer")
class DLRFastPassExperienceOfferAdapter extends FastPassExperienceOfferAdapter {

	/**
	 * Premium offers passed to getPrice when the price is bound; stays null until setPremiumList
	 * is called.
	 */
	private List<FastPassOffer> premiumOffers;

	/**
	 * Clock handed to DateTimeUtil when formatting the end of a single time window.
	 */
	private Time time;

	/**
	 * Every time-button click listener in this adapter is wrapped by this manager before it is
	 * attached.
	 */
	private DLRFastPassInteractionEnforcementManager singleActionManager;
	private PremiumUpSellSelectExperienceActions premiumUpsellSelectExperienceActions;
	private PremiumOfferPropertiesUtils premiumOfferPropertiesUtils;

	/**
	 * Wait times keyed by facility id; while null, neither the row nor its content description
	 * shows a wait time.
	 */
	private Map<String, WaitTimeInfo> waitTimeInfoMap;

	/**
	 * Read once in the constructor; hasNextAvailable switches available offers to the single time
	 * window layout and hides the generic conflict message.
	 */
	private DLRFastPassFeatureToggle dlrFeatureToggle;

	DLRFastPassExperienceOfferAdapter(Context context, ExperienceOfferAdapterActions actions,
			DLRFastPassInteractionEnforcementManager dlrFastPassInteractionEnforcementManager, Time time,
			PremiumUpSellSelectExperienceActions premiumUpsellSelectExperienceActions,
			PremiumOfferPropertiesUtils premiumOfferPropertiesUtils) {
		super(context, actions);

		// The context must be an Activity whose Application implements
		// DLRFastPassUIComponentProvider, otherwise the casts here and below throw
		// ClassCastException.
		Activity activity = (Activity) context;

		this.time = time;

		this.singleActionManager = dlrFastPassInteractionEnforcementManager;

		this.premiumUpsellSelectExperienceActions = premiumUpsellSelectExperienceActions;
		this.premiumOfferPropertiesUtils = premiumOfferPropertiesUtils;

		dlrFeatureToggle = ((DLRFastPassUIComponentProvider) activity.getApplication()).getDLRFastPassUIComponent()
				.getDLRFeatureToggle();
	}

	@Override
	public ExperienceOfferViewHolder onCreateViewHolder(final ViewGroup parent) {
		return new DLRExperienceOfferViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(final ExperienceOfferViewHolder wrapperHolder, final FastPassOffer item) {
		// The base class binds first and everything below overwrites or hides what it set, so this
		// call must stay first.
		super.onBindViewHolder(wrapperHolder, item);

		final DLRExperienceOfferViewHolder holder = (DLRExperienceOfferViewHolder) wrapperHolder;

		DLRFastPassOffer dlrFastPassOffer = premiumOfferPropertiesUtils.getDLRFastPassOffer(item);

		// The name is replaced only when a DLR offer with a non-null name is found; otherwise the
		// base class name stays.
		if (dlrFastPassOffer != null && dlrFastPassOffer.getExperienceName() != null) {
			holder.attractionName.setText(dlrFastPassOffer.getExperienceName());
		}

		TextView conflictTimeTextView = (TextView) holder.itemView.findViewById(R.id.fp_conflict_time_text);

		// Depends on the base bind having filled the conflict text: under the next-available
		// toggle the generic time-conflict message is hidden, while other conflict messages stay
		// visible.
		if (dlrFeatureToggle.hasNextAvailable() &&
				conflictTimeTextView.getText().equals(context.getString(R.string.fp_experience_time_conflict_text))) {
			holder.itemView.findViewById(R.id.fp_conflict_time_container).setVisibility(View.GONE);
		}

		String facilityDisplayId = item.getFacilityDbId();
		// Each of the three buttons selects the time at its own index (0, 1, 2) when clicked, so
		// the offer must hold that many times by then or get throws IndexOutOfBoundsException.
		holder.dlrExperienceTimeLeftButton.setOnClickListener(singleActionManager.getViewOnClickListenerFromHandler(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actions.offerSelected(item, item.getTimes().get(0), holder.attractionContainer);
			}
		}));
		holder.dlrExperienceTimeCenterButton.setOnClickListener(singleActionManager.getViewOnClickListenerFromHandler(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actions.offerSelected(item, item.getTimes().get(1), holder.attractionContainer);
			}
		}));
		holder.dlrExperienceTimeRightButton.setOnClickListener(singleActionManager.getViewOnClickListenerFromHandler(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actions.offerSelected(item, item.getTimes().get(2), holder.attractionContainer);
			}
		}));

		// Hidden first so a recycled row never keeps a previous offer's wait time; it is shown
		// again only when every check below passes.
		holder.waitTimeContainer.setVisibility(View.GONE);
		if (waitTimeInfoMap != null) {

			// The DLR offer's facility id, when present, takes priority over the item's own id as
			// the lookup key.
			if (dlrFastPassOffer != null) {
				if (dlrFastPassOffer.getFacilityDbId() != null) {
					facilityDisplayId = dlrFastPassOffer.getFacilityDbId();
				}
			}

			WaitTimeInfo waitTimeInfo = waitTimeInfoMap.get(facilityDisplayId);

			if (waitTimeInfo != null) {
				Optional<Integer> waitTimeHolder = waitTimeInfo.getWaitTime();
				if (waitTimeHolder.isPresent()) {
					String waitTimeText = Integer.toString(waitTimeHolder.get());
					// The wait time appears only for AVAILABLE or STANDBY offers; for example, a
					// wait of 25 gives the bold text "25" followed by the minute-wait string.
					if (!waitTimeText.isEmpty() && (item.getExperienceStatus() == ExperienceStatus.AVAILABLE || item.getExperienceStatus() == ExperienceStatus.STANDBY)) {
						SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
						SpannableString waitTime = DisneyFonts.getStyledSpannableString(context, waitTimeText, R.style.Avenir_Heavy_H3_D, ResourcesCompat.getFont(context, R.font.avenir_heavy));
						SpannableString message = DisneyFonts.getStyledSpannableString(context, context.getString(R.string.dlr_minute_wait), R.style.Avenir_Roman_B2_D, ResourcesCompat.getFont(context, R.font.avenir_roman));
						SpannableString headerMessage = DisneyFonts.getStyledSpannableString(context, context.getString(R.string.dlr_minute_wait_header), R.style.Avenir_Roman_B2_D, ResourcesCompat.getFont(context, R.font.avenir_roman));

						// Simplified Chinese puts the header string before the number; other
						// locales show the number and then the message.
						if (FastPassFacilityUtils.isSimplifiedChinese()) {
							spannableStringBuilder.append(headerMessage).append(waitTime).append(message);
						} else {
							spannableStringBuilder.append(waitTime).append(message);
						}
						holder.waitTime.setText(spannableStringBuilder);
						holder.waitTimeContainer.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		boolean isDLROffer = (item instanceof DLRFastPassOffer);

		// The conflict icon comes from the DLR offer type, so it is set only for that type.
		if (isDLROffer) {
			holder.conflictIcon.setImageResource(((DLRFastPassOffer) item).getConflictIcon());
		}

		boolean isDLRSingleTimeExperience = dlrFeatureToggle.hasNextAvailable();
		boolean isAvailable = item.getExperienceStatus() == ExperienceStatus.AVAILABLE;

		/* Handle visibility of the time buttons */
		if (isAvailable && isDLRSingleTimeExperience) {
			// In the single time window case, the base conflict container, the three-button row
			// and the click listeners on its three containers are all cleared, and the single
			// button selects the first time.
			holder.itemView.findViewById(R.id.fp_conflict_time_container).setVisibility(View.GONE);
			holder.dlrTimeHolder.setVisibility(View.VISIBLE);
			holder.timeHolder.setVisibility(View.GONE);

			holder.dlrExperienceTimeLeft.setOnClickListener(null);
			holder.dlrExperienceTimeCenter.setOnClickListener(null);
			holder.dlrExperienceTimeRight.setOnClickListener(null);

			item.configureTimesView(holder.dlrTime, holder.dlrExperienceTimeCenter, holder.dlrExperienceTimeRight);

			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					actions.offerSelected(item, item.getTimes().get(0), holder.attractionContainer);
				}
			};
			View.OnClickListener enforceListener = singleActionManager.getViewOnClickListenerFromHandler(onClickListener);
			holder.dlrTime.setOnClickListener(enforceListener);
		} else if (isAvailable) {
			// Without the toggle, an available offer shows the three-button row.
			holder.dlrTimeHolder.setVisibility(View.GONE);
			holder.timeHolder.setVisibility(View.VISIBLE);
		} else {
			// Offers that are not AVAILABLE show neither time layout.
			holder.dlrTimeHolder.setVisibility(View.GONE);
			holder.timeHolder.setVisibility(View.GONE);
		}

		holder.itemView.setContentDescription(getContentDescription(holder.itemView.getResources(), item));

		// The single window text is filled only when the toggle is on and at least one time
		// exists; the start is the time's own string and the end is formatted from its end
		// date-time.
		if (isDLRSingleTimeExperience && item.getTimes() != null && item.getTimes().size() != 0) {
			String startTime = item.getTimes().get(0).getTime();
			String endTime = DateTimeUtil.formatDate12or24Hour(context, time, item.getTimes().get(0).getEndDateTime());

			if (DateFormat.is24HourFormat(context)) {
				setSingleTimeWithMilitaryTime(holder.dlrTimeHolder, startTime, endTime);
			} else {
				// In 12-hour mode both strings are split at the first space into time and period,
				// so "9:30 AM" gives "9:30" and "AM"; with no space the time part is empty and the
				// period gets the whole string.
				int spaceInStart = startTime.indexOf(" ");
				int spaceInEnd = endTime.indexOf(" ");
				((TextView) holder.dlrTime.findViewById(R.id.fp_experience_time_time)).setText(startTime.substring(0, spaceInStart == -1 ? 0 : spaceInStart));
				((TextView) holder.dlrTime.findViewById(R.id.fp_experience_time_period)).setText(startTime.substring(spaceInStart + 1, startTime.length()));
				((TextView) holder.dlrTime.findViewById(R.id.fp_experience_end_time_time)).setText(endTime.substring(0, spaceInEnd == -1 ? 0 : spaceInEnd));
				((TextView) holder.dlrTime.findViewById(R.id.fp_experience_end_time_period)).setText(endTime.substring(spaceInEnd + 1, endTime.length()));
				holder.dlrTime.setContentDescription(holder.itemView.getContext().getString(R.string.fp_accessibility_postfix_button, startTime + " - " + endTime));
			}
		}

		boolean overlapExists = false;

		// Maps each time index to its button; keys are filled contiguously from 0, so the loop
		// below can call get(i) for every i below size().
		SparseArray<DLRFastPassExperienceTimeButton> buttons = new SparseArray<>();

		if (isDLROffer) {
			final List<DLRFastPassOfferTime> dlrFastPassOfferTimes = ((DLRFastPassOffer) item).getDLRTimes();

			/* Fill the sparse array with one button per offered time, up to three */
			if (dlrFastPassOfferTimes.size() >= 1) {
				// Slot 0 is the single time button under the next-available toggle, otherwise the
				// left button of the three-button row.
				if (dlrFeatureToggle.hasNextAvailable()) {
					buttons.put(0, holder.dlrTime);
				} else {
					buttons.put(0, holder.dlrExperienceTimeLeftButton);
				}

				if (dlrFastPassOfferTimes.size() >= 2) {
					buttons.put(1, holder.dlrExperienceTimeCenterButton);
					if (dlrFastPassOfferTimes.size() >= 3) {
						buttons.put(2, holder.dlrExperienceTimeRightButton);
					}
				}
			}

			// Each button is flagged when its own time has an entitlement overlap, and one
			// overlapping time is enough to show the banner below. A non-DLR offer adds no
			// buttons, so the banner stays hidden.
			for (int i = 0; i < buttons.size(); i++) {
				final boolean isOfferInConflict = dlrFastPassOfferTimes.get(i).hasConflictType(ConflictType.ENTITLEMENT_OVERLAP);
				buttons.get(i).setIsOverlapping(isOfferInConflict);
				if (overlapExists || isOfferInConflict) {
					overlapExists = true;
				}
			}
		}

		if (overlapExists) {
			holder.conflictBelowTimeContainer.setVisibility(View.VISIBLE);
			holder.conflictBelowTimeTextView.setText(context.getString(R.string.fp_already_has_experience_at_this_time));
			holder.conflictBelowTimeTextView.setContentDescription(context.getString(R.string.fp_accessibility_already_choose_this_experience));
		} else {
			holder.conflictBelowTimeContainer.setVisibility(View.GONE);
		}

		View conflictTimeContainer = holder.itemView.findViewById(R.id.fp_conflict_time_container);

		// Price strings found for this item among the premium offers; null or empty hides the
		// price.
		final List<String> pricingForOffer = premiumOfferPropertiesUtils.getPrice(item, premiumOffers);

		if (CollectionsUtils.isNullOrEmpty(pricingForOffer)) {
			holder.priceAvenirTextView.setVisibility(View.GONE);
		} else {
			String price = pricingForOffer.get(0);
			holder.priceAvenirTextView.setVisibility(View.VISIBLE);

			// With more than one price, only the first is shown, wrapped in the starts-from prefix
			// and suffix strings.
			if (pricingForOffer.size() > 1) {
				price = context.getString(R.string.premium_fp_start_from) + price + context.getString(R.string.price_view_start_from);
			}

			SpannableString ss = new SpannableString(price);

			// Bold runs from the start up to the per-person text, or across the whole string when
			// that text is absent, so only the amount before the per-person part is bold.
			final int endIndex;
			if (price.contains(context.getResources().getString(R.string.premium_per_person))) {
				endIndex = price.indexOf(context.getResources().getString(R.string.premium_per_person));
			} else {
				endIndex = price.length();
			}
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.priceAvenirTextView.setText(ss);

			// Clicks within 1500 ms of each other are debounced; a click logs a premium tap and
			// then passes the item to DPAOfferSelected with false.
			holder.priceAvenirTextView.setOnClickListener(new DebouncedOnClickListener(1500) {
				@Override
				public void onDebouncedClick(View v) {
					if (actions != null) {
						trackItemClickEvent(item, true, false);
						premiumUpsellSelectExperienceActions.DPAOfferSelected(item, false);
					}
				}
			});

			// A row that shows a price hides the conflict time container.
			conflictTimeContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Click tracking goes to the upsell actions' unavailable-item tap event, with the premium and
	 * plus flags passed through unchanged.
	 */
	@Override
	public void trackItemClickEvent(FastPassOffer offer, boolean isPremium, boolean isPlus) {
		premiumUpsellSelectExperienceActions.trackUnAvailableItemTapEvent(offer, isPremium, isPlus);
	}

	/**
	 * In 24-hour mode the full start and end strings go into the time views, and the period views
	 * are not written.
	 */
	private void setSingleTimeWithMilitaryTime(View timeHolder, String startTime, String endTime) {
		((TextView) timeHolder.findViewById(R.id.fp_experience_time_time)).setText(startTime);
		((TextView) timeHolder.findViewById(R.id.fp_experience_end_time_time)).setText(endTime);
		timeHolder.setContentDescription(timeHolder.getContext().getString(R.string.fp_accessibility_postfix_button, startTime + " - " + endTime));
	}

	/**
	 * Builds the spoken row text: name, separator, location, separator, then the wait time for
	 * AVAILABLE or STANDBY offers, then the conflict text. For example, a 10-minute wait adds "10
	 * " plus the minute-wait string.
	 */
	private String getContentDescription(Resources resources, FastPassOffer offer) {
		StringBuilder contentDescription = new StringBuilder();
		String conflict = offer.getConflictText(context);
		// Under the next-available toggle the generic time-conflict message is dropped, in line
		// with the hidden conflict container; other messages have FASTPASS replaced by two words.
		if (conflict == null || (dlrFeatureToggle.hasNextAvailable() && conflict.equals(context.getString(R.string.fp_experience_time_conflict_text)))) {
			conflict = "";
		} else {
			conflict = conflict.replaceAll("FASTPASS", "Fast Pass ");
		}

		String waitTimeDescription = "";
		if (waitTimeInfoMap != null) {
			// Needs both a map entry for the offer's facility id and a present wait time.
			if (waitTimeInfoMap.containsKey(offer.getFacilityDbId()) && waitTimeInfoMap.get(offer.getFacilityDbId()).getWaitTime().isPresent()) {
				waitTimeDescription = String.valueOf(waitTimeInfoMap.get(offer.getFacilityDbId()).getWaitTime().get()) + " " + resources.getString(R.string.dlr_minute_wait);
			}
		}

		// Prepare content banner description from name and location
		contentDescription
				.append(offer.getExperienceName())
				.append(context.getString(R.string.fp_accessibility_dot_separator))
				.append(offer.getExperienceLocation())
				.append(context.getString(R.string.fp_accessibility_dot_separator));

		if (offer.getExperienceStatus() == ExperienceStatus.AVAILABLE || offer.getExperienceStatus() == ExperienceStatus.STANDBY) {
			contentDescription
					.append(waitTimeDescription);
		}

		contentDescription.append(conflict);

		return contentDescription.toString();
	}

	/**
	 * Stores the map as given; rows pick it up when they are next bound.
	 */
	void setWaitTimes(Map<String, WaitTimeInfo> waitTimeInfoMap) {
		this.waitTimeInfoMap = waitTimeInfoMap;
	}

	/**
	 * Resolves all row views once, when the holder is created; field initializers run after the
	 * super constructor, so itemView is already set.
	 */
	private static class DLRExperienceOfferViewHolder extends ExperienceOfferViewHolder {
		private final TextView waitTime = (TextView) itemView.findViewById(R.id.fp_attraction_wait_time);
		private final RelativeLayout attractionContainer = (RelativeLayout) itemView.findViewById(R.id.fp_attraction_info);
		private final TextView conflictBelowTimeTextView = (TextView) itemView.findViewById(R.id.fp_conflict_below_time_text);
		private final ImageView conflictIcon = (ImageView) itemView.findViewById(R.id.fp_experience_time_status_icon);

		private final LinearLayout waitTimeContainer = (LinearLayout) itemView.findViewById(R.id.fp_attraction_wait_time_container);
		private final LinearLayout conflictBelowTimeContainer = (LinearLayout) itemView.findViewById(R.id.fp_conflict_below_time_container);
		private final LinearLayout timeHolder = (LinearLayout) itemView.findViewById(R.id.fp_time_experience_hour_available);
		private final LinearLayout dlrTimeHolder = (LinearLayout) itemView.findViewById(R.id.dlr_fp_time_experience_single_hour_available);
		private final DLRFastPassExperienceTimeButton dlrTime = (DLRFastPassExperienceTimeButton) itemView.findViewById(R.id.dlr_fp_experience_time);

		//Buttons
		private final LinearLayout dlrExperienceTimeLeft = (LinearLayout) itemView.findViewById(R.id.fp_experience_time_left);
		private final LinearLayout dlrExperienceTimeCenter = (LinearLayout) itemView.findViewById(R.id.fp_experience_time_center);
		private final LinearLayout dlrExperienceTimeRight = (LinearLayout) itemView.findViewById(R.id.fp_experience_time_right);

		/**
		 * The three buttons share one id and are told apart by searching inside each container,
		 * which is why the constructor suppresses the CutPasteId lint check.
		 */
		private final DLRFastPassExperienceTimeButton dlrExperienceTimeLeftButton = (DLRFastPassExperienceTimeButton) dlrExperienceTimeLeft.findViewById(R.id.fp_experience_time_container);
		private final DLRFastPassExperienceTimeButton dlrExperienceTimeCenterButton = (DLRFastPassExperienceTimeButton) dlrExperienceTimeCenter.findViewById(R.id.fp_experience_time_container);
		private final DLRFastPassExperienceTimeButton dlrExperienceTimeRightButton = (DLRFastPassExperienceTimeButton) dlrExperienceTimeRight.findViewById(R.id.fp_experience_time_container);

		private final AvenirTextView priceAvenirTextView = (AvenirTextView) itemView.findViewById(R.id.price_avenirtextview);

		@SuppressLint("CutPasteId")
		DLRExperienceOfferViewHolder(ViewGroup parentView) {
			super(parentView);
		}
	}

	/**
	 * Stores the reference only; prices use it from the next bind on.
	 */
	void setPremiumList(List<FastPassOffer> premiumOffers) {
		this.premiumOffers = premiumOffers;
	}
}
