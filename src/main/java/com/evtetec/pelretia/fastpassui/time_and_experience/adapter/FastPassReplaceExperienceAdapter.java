/*
 * Builds the scrollable list used to replace an existing experience. It shows loading rows, then
 * appends experience offers grouped by the base adapter's groups, pinning the offer that matches
 * the given facility and location at the top of the appended block. addExperiences and
 * removeExperiences share the items and groups lists with the base class and report their changes
 * as one range at the list's end, so that range is only accurate while the appended block stays
 * the tail of items. selectDifferentExperience later expands a conflicted group in place, and
 * extractExperience keeps the pinned offer out of each group's listing.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience.adapter;

import android.content.Context;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.NavigationFlow;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferByGroup;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.SelectAnExperienceTitleAdapter;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public class FastPassReplaceExperienceAdapter extends FastPassBaseTimeAndExperienceAdapter {

	/**
	 * Full-screen loading row; its view type is overridden to 10076 so the delegate registered in
	 * the constructor draws it.
	 */
	private final FastPassLoadingAdapter.FastPassLoadingViewType loadingItem;
	private final String facilityId;
	private final String locationId;
	private final int currentFlow;
	/**
	 * Inline loading row shown while experiences load; it keeps the default loading view type, and
	 * its text is replaced on each showExperienceLoading call.
	 */
	private FastPassLoadingAdapter.FastPassLoadingViewType loadingExperiencesItem;
	/**
	 * Offer pinned above the groups; it is set in addExperiences only when a facility match is
	 * found, and extractExperience excludes it from every group's listing.
	 */
	private FastPassOffer experience;

	public static final int MODIFY_PARTY_FLOW = NavigationFlow.MODIFY_PARTY.ordinal();
	private SelectAnExperienceTitleAdapter.SelectAnExperienceTitleViewType selectExperienceSubTitle;
	private final Context context;

	public FastPassReplaceExperienceAdapter(Context context, FastPassBaseTimeAndExperienceAdapterActions actions,
											String facilityId, String locationId, Map<String, ParkEntry> parkEntries,
											FastPassPark initialPark, Integer partySize, String partyDescription,
											int currentFlow) {
		super(context, actions, initialPark, parkEntries);
		this.context = context;
		// view type of the full screen loading item
		delegateAdapters.put(10076, new FastPassLoadingAdapter<>(false, R.layout.fp_item_loading_complete_screen));
		String labelOfLoading = context.getResources().getString(R.string.fp_tv_checking_availabilities_experiences_for_party_loading, partySize, partyDescription);

		loadingExperiencesItem = new FastPassLoadingAdapter.FastPassLoadingViewType();
		loadingExperiencesItem.setLoadingText(labelOfLoading);

		loadingItem = new FastPassLoadingAdapter.FastPassLoadingViewType() {
			@Override
			public int getViewType() {
				return 10076;
			}
		};

		loadingItem.setLoadingText(labelOfLoading);

		this.currentFlow = currentFlow;
		this.facilityId = facilityId;
		this.locationId = locationId;
	}

	public void showLoading() {
		addItemToLastPosition(loadingItem);
	}

	public void hideLoading() {
		removeItem(loadingItem);
	}

	public void showExperienceLoading(int partySize, String partyDescription) {
		String labelOfLoading = context.getResources().getString(R.string.fp_tv_checking_availabilities_experiences_for_party_loading, partySize, partyDescription);
		loadingExperiencesItem.setLoadingText(labelOfLoading);
		addItemToLastPosition(loadingExperiencesItem);
	}

	public void hideExperienceLoading() {
		enableTimes(true);
		removeItem(loadingExperiencesItem);
	}

	@Override
	public void addExperiences(List<FastPassOfferByGroup> groups) {
		this.groups.clear();
		// New rows are appended, so the first inserted position is the current size.
		int initialIndex = this.items.size();
		int numberOfElements = 0;
		this.groups.addAll(groups);
		// A single group is treated as group A: its rows get a subtitle instead of a group header,
		// and its offers are shown even when it has conflicts.
		boolean areOptionsFromGroupA = this.groups.size() == 1;

		final ImmutableList<FastPassOffer> offers = FluentIterable.from(groups).transformAndConcat(FastPassOfferByGroup.getFunctionToExtractOffers()).toList();
		// Prefer an offer matching both the facility id and the location id, falling back to the
		// facility id alone.
		Optional<FastPassOffer> firstMatchOptional = FluentIterable.from(offers).firstMatch(getPredicateToCompareFacility());
		if (firstMatchOptional.isPresent()) {
			this.experience = firstMatchOptional.get();
		} else {

			firstMatchOptional = FluentIterable.from(offers).firstMatch(getPredicateToCompareFacilityOnly());
			if (firstMatchOptional.isPresent()) {
				this.experience = firstMatchOptional.get();
			}
		}

		// Passes true only when there are several groups and no offer matched.
		this.selectExperienceTitle = new SelectAnExperienceTitleAdapter.SelectAnExperienceTitleViewType(areOptionsFromGroupA || experience != null ? false : true) {
			@Override
			public int getTitleResourceId() {
				return R.string.fp_select_different_experience_title;
			}
		};

		if (this.experience != null) {
			items.add(this.selectExperienceTitle);
			items.add(this.experience);
			numberOfElements = numberOfElements + 2;
		}

		for (FastPassOfferByGroup group : this.groups) {
			if (!group.getOffers().isEmpty()) {

				if (!areOptionsFromGroupA) {
					// We add the Group item for all groups except for group A, since we do not to show the title in the "in-list"
					if (this.items.add(group)) {
						numberOfElements++;
					}
				} else {
					// Inside this branch areOptionsFromGroupA is true, so the argument is always
					// false.
					this.selectExperienceSubTitle = new SelectAnExperienceTitleAdapter.SelectAnExperienceTitleViewType(areOptionsFromGroupA ? false : true);
					this.items.add(this.selectExperienceSubTitle);
					numberOfElements++;
				}

				/**
				 * We do not have to add the offers/experiences if the group has conflicts because by default
				 * they are hidden when the times shows
				 */
				if (areOptionsFromGroupA || !group.hasConflicts()) {
					List<FastPassOffer> offersToAdd = extractExperience(group);
					if (this.items.addAll(offersToAdd)) {
						numberOfElements = numberOfElements + offersToAdd.size();
					}
				}
			}

		}

		// Example: one group of three offers where one matches the facility gives a title, the
		// pinned offer, a subtitle and two offers, so five rows starting at initialIndex.
		notifyItemRangeInserted(initialIndex, numberOfElements);
	}

	@Override
	public void removeExperiences() {
		int initialIndex = this.items.size();
		int numberOfElements = 0;
		if (this.selectExperienceTitle != null && this.items.remove(this.selectExperienceTitle)) {
			numberOfElements++;
		}

		if (this.selectExperienceSubTitle != null && this.items.remove(this.selectExperienceSubTitle)) {
			numberOfElements++;
		}

		if (this.experience != null && this.items.remove(this.experience)) {
			numberOfElements++;
		}

		for (FastPassOfferByGroup group : this.groups) {
			if (this.items.remove(group)) {
				numberOfElements++;
			}

			List<FastPassOffer> offersToRemove = extractExperience(group);
			// removeAll returns true if any offer was removed, and then the size of the whole
			// copied list is counted.
			if (this.items.removeAll(offersToRemove)) {
				numberOfElements = numberOfElements + offersToRemove.size();
			}
		}

		this.groups.clear();

		// The counted rows are reported as ending at the old size, which matches only if they were
		// the list's last rows.
		notifyItemRangeRemoved(initialIndex - numberOfElements, numberOfElements);
	}

	@Override
	public void selectDifferentExperience(FastPassOfferByGroup group) {
		// The group header must already be in items; its offers go right after it.
		int index = this.items.indexOf(group);
		int numberOfElements = 0;
		// resume the hidden offers
		group.setConflicts(false);
		List<FastPassOffer> offersToAdd = extractExperience(group);
		this.items.addAll(index + 1, offersToAdd);
		notifyItemRangeInserted(index + 1, numberOfElements + offersToAdd.size());
		// The header itself is redrawn because its conflict flag changed.
		notifyItemChanged(index);

	}

	@Override
	public FastPassExperienceGroupAdapter getFastPassExperienceGroupAdapter(Context context) {
		return new FastPassExperienceGroupAdapter(context, this) {
			@Override
			public int getGroupATitle() {
				return R.string.fp_choose_a_new_experience_title;
			}

			@Override
			public int getGroupBTitle() {
				return R.string.fp_other_an_experience_title;
			}
		};
	}

	/**
	 * True while the full-screen loading row is in the list.
	 */
	public boolean isShowingGeneralLoading() {
		return this.items.contains(loadingItem);
	}

	private List<FastPassOffer> extractExperience(FastPassOfferByGroup offersByGroup) {
		// Copying keeps the group's own offer list intact when the pinned offer is removed.
		List<FastPassOffer> offersToAdd = Lists.newArrayList();
		offersToAdd.addAll(offersByGroup.getOffers());

		if (this.experience != null) {
			offersToAdd.remove(this.experience);
		}

		return offersToAdd;
	}

	private Predicate<FastPassOffer> getPredicateToCompareFacility() {
		return new Predicate<FastPassOffer>() {
			@Override
			public boolean apply(FastPassOffer input) {
				// Objects.equal treats two null ids as equal.
				return Objects.equal(input.getFacilityDbId(), facilityId)
						&& Objects.equal(input.getLocationDbId(), locationId);
			}
		};
	}

	private Predicate<FastPassOffer> getPredicateToCompareFacilityOnly() {
		return new Predicate<FastPassOffer>() {
			@Override
			public boolean apply(FastPassOffer input) {
				return Objects.equal(input.getFacilityDbId(), facilityId);
			}
		};
	}
}
