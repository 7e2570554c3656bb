/*
 * Builds the list for picking a time and an experience. The constructor appends an experience
 * image header, and addExperiences appends group headers or a title row together with their
 * offers. addExperiences and removeExperiences share the base class's items and groups lists and
 * report their changes as one range at the list's end, so the appended rows must remain the tail
 * of items between the two calls. Each new set of available times is selected as soon as the base
 * class adds it.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience.adapter;

import android.content.Context;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferByGroup;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkAvailableTimes;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.SelectAnExperienceTitleAdapter;

import java.util.List;
import java.util.Map;

public class FastPassTimeAndExperienceAdapter extends FastPassBaseTimeAndExperienceAdapter {


	private FastPassLoadingAdapter.FastPassLoadingViewType loadingExperiencesItem;
	/**
	 * Row shown while times load; it is shown and hidden independently of the experiences loading
	 * row.
	 */
	private final FastPassLoadingAdapter.FastPassLoadingViewType timesLoadingItem;


	public FastPassTimeAndExperienceAdapter(Context context, FastPassBaseTimeAndExperienceAdapterActions actions,
											Map<String, ParkEntry> parkEntries, FastPassPark initialPark) {
		super(context, actions, initialPark, parkEntries);
		String labelExperiencesLoading = context.getResources().getString(R.string.fp_tv_checking_availabilities_experiences_loading);
		String labelTimesLoading = context.getResources().getString(R.string.fp_time_and_experience_time_loading);

		loadingExperiencesItem = new FastPassLoadingAdapter.FastPassLoadingViewType();
		loadingExperiencesItem.setLoadingText(labelExperiencesLoading);

		timesLoadingItem = new FastPassLoadingAdapter.FastPassLoadingViewType();
		timesLoadingItem.setLoadingText(labelTimesLoading);

		// Added at construction, so it sits before any experience rows that addExperiences
		// appends.
		addExperienceImageHeader();
	}

	public void showTimeLoading() {
		addItemToLastPosition(timesLoadingItem);
	}

	public void hideTimeLoading() {
		removeItem(timesLoadingItem);
	}

	public void showExperienceLoading() {
		addItemToLastPosition(loadingExperiencesItem);
	}

	public void hideExperienceLoading() {
		enableTimes(true);
		removeItem(loadingExperiencesItem);
	}

	@Override
	public void addExperiences(List<FastPassOfferByGroup> groups) {
		this.groups.clear();

		int initialIndex = this.items.size();
		int numberOfElements = 0;
		this.groups.addAll(groups);
		// With one group no header is added; a title row stands in for it, and the offers are
		// listed even when the group has conflicts.
		boolean areOptionsFromGroupA = this.groups.size() == 1;

		for (FastPassOfferByGroup group : this.groups) {
			if (!group.getOffers().isEmpty()) {

				if (!areOptionsFromGroupA) {
					// We add the Group item for all groups except for group A, since we do not to show the title in the "in-list"
					if (this.items.add(group)) {
						numberOfElements++;
					}
				} else {
					this.selectExperienceTitle = new SelectAnExperienceTitleAdapter.SelectAnExperienceTitleViewType(areOptionsFromGroupA ? false : true);
					this.items.add(this.selectExperienceTitle);
					numberOfElements++;
				}

				/**
				 * We do not have to add the offers/experiences if the group has conflicts because by default
				 * they are hidden when the times shows
				 */
				if (areOptionsFromGroupA || !group.hasConflicts()) {
					// No offer is pinned here, so the group's offers are added whole.
					if (this.items.addAll(group.getOffers())) {
						numberOfElements = numberOfElements + group.getOffers().size();
					}
				}
			}

		}

		// Example: two groups of two offers each, the second with conflicts, give two headers and
		// two offers, so four rows starting at initialIndex.
		notifyItemRangeInserted(initialIndex, numberOfElements);
	}


	@Override
	public FastPassParkTime addAvailableTimes(FastPassParkAvailableTimes parkAvailableTimes) {
		FastPassParkTime availableTime = super.addAvailableTimes(parkAvailableTimes);
		// The time returned by the base class is selected immediately, then returned to the
		// caller.
		timeSelected(availableTime);
		return availableTime;
	}

	@Override
	public void removeExperiences() {
		int initialIndex = this.items.size();
		int numberOfElements = 0;
		if (this.selectExperienceTitle != null && this.items.remove(this.selectExperienceTitle)) {
			numberOfElements++;
		}

		for (FastPassOfferByGroup group : this.groups) {
			if (this.items.remove(group)) {
				numberOfElements++;
			}

			if (this.items.removeAll(group.getOffers())) {
				numberOfElements = numberOfElements + group.getOffers().size();
			}
		}

		this.groups.clear();

		// The range assumes the removed rows ended at the old size.
		notifyItemRangeRemoved(initialIndex - numberOfElements, numberOfElements);
	}

	@Override
	public void selectDifferentExperience(FastPassOfferByGroup group) {
		if (groups != null) {
			int index = this.items.indexOf(group);
			int numberOfElements = 0;
			// resume the hidden offers
			group.setConflicts(false);
			// Offers hidden while the group had conflicts are inserted right after its header, and
			// the header is then redrawn.
			this.items.addAll(index + 1, group.getOffers());
			notifyItemRangeInserted(index + 1, numberOfElements + group.getOffers().size());
			notifyItemChanged(index);
		}
	}

	@Override
	public FastPassExperienceGroupAdapter getFastPassExperienceGroupAdapter(Context context) {
		return new FastPassExperienceGroupAdapter(context, this) {
			@Override
			public int getGroupATitle() {
				return R.string.fp_select_an_experience_title;
			}

			@Override
			public int getGroupBTitle() {
				return R.string.fp_other_an_experience_title;
			}
		};
	}
}
