/*
 * Drives a RecyclerView list of mixed rows (park header, loading row, refresh button, time picker,
 * experience groups with their offers, and an empty-inventory notice) by sending each row to a
 * delegate adapter chosen by the row's view type. The `items` list is the one row model; every
 * public method edits it and fires the matching notify call. A time tap clears the shown
 * experiences, disables the times, appends the loader and hands the time to `actions`. The caller
 * then answers with `hideExperienceLoading` or `addExperiences`, which rebuild the rows. Offer,
 * experience, refresh and premium-entry taps are all forwarded to `actions`.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOffer;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferByGroup;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassEmptyListDelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpSellSelectExperienceActions;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferByGroup;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkAvailableTimes;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.evtetec.pelretia.fastpassui.time_and_experience.ExperienceTierType;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.FastPassExperienceGroupAdapter;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.FastPassExperienceOfferAdapter;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.SelectAnExperienceTitleAdapter;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.TimeSelectionAdapter;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.where_and_when.adapter.delegates.FastPassParkAdapter;
import com.evtetec.pelretia.service.model.ExperienceStatus;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter to handle the flow of Choose an experience
 */

public class DLRFastPassChooseExperienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements DLRFastPassRefreshButtonAdapter.DLRFastPassRefreshButtonListener,
		FastPassExperienceGroupAdapter.FastPassExperienceGroupAdapterActions,
		FastPassExperienceOfferAdapter.ExperienceOfferAdapterActions,
		TimeSelectionAdapter.TimeSelectionListener, FastPassParkAdapter.FastPassParkAdapterListener {

	/**
	 * Maps each view type number to the delegate that creates and binds rows of that type. Every
	 * row placed in `items` must report a type registered in the constructor;
	 * `SparseArrayCompat.get` returns null for any other type, and the call made on that null
	 * would throw.
	 */
	private final SparseArrayCompat<DelegateAdapter> delegateAdapters;

	/**
	 * One shared loading row. `removeItem` finds it by `indexOf`, so the same instance must be
	 * used both to add it and to remove it.
	 */
	private final FastPassLoadingAdapter.FastPassLoadingViewType loadingItem;
	private final DLRFastPassRefreshButtonAdapter.FastPassRefreshViewType refreshItem;
	private final DLRFastPassChooseExperienceActions actions;

	/**
	 * The flat row model read by `getItemCount`, `getItemViewType` and `onBindViewHolder`. Each
	 * change to it must be paired with a notify call so the RecyclerView stays in step.
	 */
	public final List<RecyclerViewType> items = Lists.newArrayList();
	/**
	 * Groups from the last `addExperiences` call. `removeExperiences` uses them to find which
	 * header and offer rows to take out, then clears this list.
	 */
	public final List<FastPassOfferByGroup> groups;
	private FastPassParkAvailableTimes availableTimes;

    private Map<String, WaitTimeInfo> waitTimeInfoMap;

	/**
	 * Remembered so that rebinding the time row can restore it. While it is false, `timeSelected`
	 * ignores taps.
	 */
	private boolean areTimesEnabled;

	private final DLRFastPassTimeSelectionAdapter timeSelectionAdapter;
	private DLRFastPassExperienceOfferAdapter experienceOfferAdapter;
	private final DLRFastPassNoParkHopperHeaderTextAdapter noParkHopperAdapter;

	private final DLRFastPassRefreshButtonAdapter refreshAdapter;

	private boolean isParkHopperDisabled = false;

	private final PremiumOfferPropertiesUtils premiumOfferPropertiesUtils;
	private final DLRFastPassNetworkReachabilityManager networkReachabilityController;

	private final DLRFastPassEmptyListDelegateAdapter.DLRFastPassEmptyListViewType noInventoryViewType;

	private SelectAnExperienceTitleAdapter.SelectAnExperienceTitleViewType selectExperienceTitle;

	protected Time time;

	/**
	 * Maps a facility id to the id used to match premium offers. When it is null or has no entry,
	 * `getStandByPassId` falls back to the facility id itself.
	 */
	private HashMap<Object, String> standByPassIdMap;

	/**
	 * Rows built for the unavailable group when a premium list is given. They may be premium
	 * offers that are not in the group's own offers, so `removeExperiences` needs this list to
	 * remove them.
	 */
	private List<FastPassOffer> unavailableOfferList;

	public DLRFastPassChooseExperienceAdapter(final Context context, final FastPassPark park,
	                                          final String fastPassDate,
	                                          final DLRFastPassChooseExperienceActions actions,
	                                          final Time currentTime,
	                                          final DLRFastPassInteractionEnforcementManager interactionEnforcementManager,
	                                          final DLRFastPassNetworkReachabilityManager networkReachabilityController,
	                                          final PremiumUpSellSelectExperienceActions premiumUpsellActions,
	                                          final PremiumOfferPropertiesUtils premiumOfferPropertiesUtils) {

		// Each `put` below registers a delegate under the view type number its rows report. The
		// time, refresh and no-park-hopper delegates are kept in fields so later calls can reach
		// them directly.
		final Resources res = context.getResources();

		delegateAdapters = new SparseArrayCompat<>(6);

		this.actions = actions;

		this.premiumOfferPropertiesUtils = premiumOfferPropertiesUtils;

		groups = Lists.newArrayList();
		time = currentTime;
		this.networkReachabilityController = networkReachabilityController;

		String loadingString = context.getResources().getString(R.string.fp_tv_checking_availabilities_experiences_loading);

		loadingItem = new FastPassLoadingAdapter.FastPassLoadingViewType();
		loadingItem.setLoadingText(loadingString);

		refreshItem = new DLRFastPassRefreshButtonAdapter.FastPassRefreshViewType();
		FastPassLoadingAdapter.FastPassLoadingViewType disableParkhopperText = new
				FastPassLoadingAdapter.FastPassLoadingViewType();
		disableParkhopperText.setLoadingText(loadingString);

		FastPassLoadingAdapter.FastPassLoadingViewType unavailableParksText = new FastPassLoadingAdapter.FastPassLoadingViewType();
		unavailableParksText.setLoadingText(loadingString);


		timeSelectionAdapter = new DLRFastPassTimeSelectionAdapter(context, this, interactionEnforcementManager);
		noParkHopperAdapter = new DLRFastPassNoParkHopperHeaderTextAdapter(park, context);
		refreshAdapter = new DLRFastPassRefreshButtonAdapter(this);
		delegateAdapters.put(19999, noParkHopperAdapter);
		delegateAdapters.put(10093, refreshAdapter);
		delegateAdapters.put(10005, new FastPassLoadingAdapter<>());
		delegateAdapters.put(10025, timeSelectionAdapter);
		delegateAdapters.put(10000, new DLRFastPassParkAdapterBanner(context));
		delegateAdapters.put(10026, getFastPassExperienceGroupAdapter(context));
		delegateAdapters.put(10028, new SelectAnExperienceTitleAdapter(context));
		delegateAdapters.put(10010, new HeaderDescriptionAdapter<>(context));
		delegateAdapters.put(10007, new DLRFastPassBuyPremierDelegateAdapter
				(actions));
		experienceOfferAdapter = new DLRFastPassExperienceOfferAdapter(context, this, interactionEnforcementManager,
				currentTime, premiumUpsellActions, premiumOfferPropertiesUtils);
		delegateAdapters.put(10027, experienceOfferAdapter);

		noInventoryViewType = new DLRFastPassEmptyListDelegateAdapter.
				DLRFastPassEmptyListViewType(res.getString(R.string.dlr_fp_no_park_inventory));

		//add the initial park header and loader
		displayPark(park);
		// The list starts as the park header (only if a park was given) followed by the loader,
		// with times enabled.
		areTimesEnabled = true;
		items.add(loadingItem);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// The delegate is looked up by the same view type that `getItemViewType` returned for the
		// row.
		return delegateAdapters.get(viewType).onCreateViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final int viewType = getItemViewType(position);
		final RecyclerViewType recyclerViewType = items.get(position);
		delegateAdapters.get(viewType).onBindViewHolder(holder, recyclerViewType);

		// Rebinding may reset the time selection, so restore the last known enabled state.
		if (delegateAdapters.get(viewType) == timeSelectionAdapter) {
			timeSelectionAdapter.enableTimes(areTimesEnabled);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(final int position) {
		return items.get(position).getViewType();
	}

	@Override
	public void offerSelected(final FastPassOffer offer, FastPassOfferTime time, final View view) {
		// A locked time passes through even when offline. Any other time needs a connection, and
		// without one the method shows the network banner and leaves the times enabled so the user
		// can retry.
		if(!time.isLocked() && !networkReachabilityController.hasConnection()) {
			networkReachabilityController.showNetworkBanner();
			return;
		}
		// Times are disabled before the action runs so further taps are ignored until the caller
		// re-enables them.
		enableTimes(false);
		actions.offerSelected(Lists.<FastPassOffer>newArrayList(offer), time, view);
	}

	@Override
	public void experienceSelected(final FastPassOffer fastPassOffer) {
        // Wait-time info is looked up by facility DB id. It is null when no map has been set or
        // the map has no entry for that id.
        final WaitTimeInfo waitTimeInfo = (waitTimeInfoMap == null) ? null : waitTimeInfoMap.get(fastPassOffer.getFacilityDbId());
		actions.experienceSelected(Lists.<FastPassOffer>newArrayList(fastPassOffer), waitTimeInfo);
	}

	@Override
	public void timeSelected(final FastPassParkTime time) {

		if (!areTimesEnabled) {
			return;
		}

		// Experiences are cleared before the offline check, so the old results disappear even when
		// the request cannot be sent.
		removeExperiences();

		// if offline, show the network banner
		if (!networkReachabilityController.hasConnection()) {
			networkReachabilityController.showNetworkBanner();
			return;
		}

		// The loader is appended after the time row. `hideExperienceLoading` re-enables the times
		// once `availableTimes` is set.
		enableTimes(false);
		addItemToLastPosition(loadingItem);

		actions.timeSelected(time);
	}

	@Override
	public void selectDifferentExperience(final FastPassOfferByGroup groupExperiences) {
		if (groups != null) {

			// The group header row is expected to be in `items` already. Its offers are inserted
			// right after it. For example, a header at index 3 with 4 offers inserts rows 4 to 7,
			// and then row 3 is rebound to show that it has no conflicts.
			int groupPosition = items.indexOf(groupExperiences);

			int itemsCount = 0;
			groupExperiences.setConflicts(false);
			items.addAll(groupPosition +1, groupExperiences.getOffers());
			itemsCount += groupExperiences.getOffers().size();

			notifyItemRangeInserted(groupPosition +1, itemsCount);
			notifyItemChanged(groupPosition);
		}
	}

	private void addItemToLastPosition(final RecyclerViewType recyclerViewType) {
		// The size taken before the add is the index of the new last row.
		final int itemCount = items.size();
		if(items.add(recyclerViewType)) {
			notifyItemInserted(itemCount);
		}
	}

	private void removeItem(final RecyclerViewType recyclerViewType) {
		// `remove(Object)` removes the first equal row, which is the same row `indexOf` found, so
		// the index passed to the notify call matches.
		final int itemIndex = items.indexOf(recyclerViewType);
		if (itemIndex != -1) {
			items.remove(recyclerViewType);
			notifyItemRemoved(itemIndex);
		}
	}

	public void showExperienceLoading() {

		// The old rows and the refresh button are removed first so that the loader ends up as the
		// last row.
		removeExperiences();
		hideRefreshLayout();
		addItemToLastPosition(loadingItem);
	}

	public void showExperienceLoadingForNoInventory() {

		// The empty-inventory notice and the loader never show together; the loader takes the
		// notice's place.
		if (items.contains(noInventoryViewType)) {
			removeItem(noInventoryViewType);
		}
		addItemToLastPosition(loadingItem);
	}

	public void hideExperienceLoading(final boolean showRefresh) {

		// After the loader goes, the refresh row (if asked for) is appended before the time row,
		// so it sits above the times.
		removeItem(loadingItem);
		if (showRefresh) {
			showRefreshLayout();
		}
		if (isParkHopperDisabled && !items.contains(noParkHopperAdapter)) {
			addItemToLastPosition(noParkHopperAdapter);
		}
		if (availableTimes != null) {
			showAvailableTimes();
			enableTimes(true);
		}
	}

	public void addExperiences(final List<DLRFastPassOfferByGroup> offerByGroupList, final List<FastPassOffer>
			premiumExperienceList) {
		// A null or empty list is only logged. The loader stays visible, and no rows change.
		if (offerByGroupList == null || offerByGroupList.size() == 0) {
			DLog.e("tried to add experiences with empty groups list");
			return;
		}
		// Groups are sorted by ascending group number so their rows appear in tier order.
		Collections.sort(offerByGroupList, new Comparator<DLRFastPassOfferByGroup>() {
			@Override
			public int compare(DLRFastPassOfferByGroup o1, DLRFastPassOfferByGroup o2) {
				return Integer.valueOf(o1.getGroupNumber()).compareTo(o2.getGroupNumber());
			}
		});

		// The loader is removed and the refresh row appended before `currentSize` is read, so the
		// final range notify covers only the group and offer rows added below.
		removeItem(loadingItem);
		this.showRefreshLayout();

		groups.clear();
		int numberOfExperiences = 0;
		int currentSize = items.size();
		for (DLRFastPassOfferByGroup item : offerByGroupList) {
			groups.add(item);
		}
		// If any group is tier two, every group gets a header row. A group with conflicts shows
		// only its header; its offers are inserted later by `selectDifferentExperience`.
		if (FluentIterable.from(groups).anyMatch(experiencesHaveGroupTwo())) {
			for (FastPassOfferByGroup groupExperiences : groups) {

				if (items.add(groupExperiences)) {
					numberOfExperiences++;
				}
				if (!groupExperiences.hasConflicts()) {
					if (items.addAll(groupExperiences.getOffers())) {
						numberOfExperiences += groupExperiences.getOffers().size();
					}
				}
			}

		} else {
			for (FastPassOfferByGroup groupExperiences : groups) {
				// Without a tier-two group, only the unavailable group gets a header row; the
				// other groups add their offers with no header.
				if ((groupExperiences.getGroupNumber() == ExperienceTierType.UNAVAILABLE.getType()) &&
						items.add(groupExperiences)) {
					numberOfExperiences++;
				}
				// The unavailable group's offers are deduplicated by facility id. Each one is
				// matched against the premium offers whose trimmed id contains its standby id;
				// closed experiences never match. A match shows the premium offer in its place,
				// and every matching premium offer is added. For example, unavailable offers A, A,
				// B with one premium offer matching A give [premiumA, B], and B is marked as
				// having no premium option.
				if (groupExperiences.getGroupNumber() == ExperienceTierType.UNAVAILABLE.getType() && premiumExperienceList != null) {
					unavailableOfferList = new ArrayList<>();
					List<FastPassOffer> nonDuplicates = removeDuplicate(groupExperiences.getOffers());
					for (FastPassOffer unavaliableExperience : nonDuplicates) {
						boolean match = false;
						for (FastPassOffer premiumExperience : premiumExperienceList) {
							if (premiumExperience.getFacilityId().trim().contains
									(getStandByPassId(unavaliableExperience.getFacilityId().trim())) && unavaliableExperience
									.getExperienceStatus() != ExperienceStatus.CLOSED) {
								// Set up the properties of the DPA offers that are shown in the unavailable group
								premiumOfferPropertiesUtils.conversionViewType(premiumExperience);
								// The cast requires the unavailable group's offers to be
								// `DLRFastPassOffer` instances.
								premiumOfferPropertiesUtils.saveDLRFastPassOffer((DLRFastPassOffer) unavaliableExperience);
								unavailableOfferList.add(premiumExperience);
								match = true;
							}
						}
						if (!match) {
							unavaliableExperience.setNoAvailableDPAStatus();
							unavailableOfferList.add(unavaliableExperience);
						}
					}
					// `addAll` returns false for an empty list, so nothing is counted then.
					if (!groupExperiences.hasConflicts() && items.addAll(unavailableOfferList)) {
						numberOfExperiences += unavailableOfferList.size();
					}

				} else {

					// Without a premium list, every offer in the unavailable group is marked as
					// having no premium option.
					if (groupExperiences.getGroupNumber() == ExperienceTierType.UNAVAILABLE
							.getType()) {
						for (FastPassOffer offerItem : groupExperiences.getOffers()) {
							offerItem.setNoAvailableDPAStatus();
						}
					}
					if (!groupExperiences.hasConflicts()) {
						if (items.addAll(groupExperiences.getOffers())) {
							numberOfExperiences += groupExperiences.getOffers().size();
						}
					}
				}
			}
		}
		// The premium list is passed to the offer delegate even when it is null.
		setPremiumList(premiumExperienceList);
		// The count covers both the header rows and the offer rows added in this call, starting at
		// the old end of the list.
		notifyItemRangeInserted(currentSize, numberOfExperiences);
	}

	/**
	 * Keeps the first offer for each facility id, in input order; a null input gives null. Guava's
	 * `FluentIterable` is lazy, so the predicate fills `facilityIds` only while `toList` walks the
	 * input, and `toList` returns an immutable list.
	 */
	private List<FastPassOffer> removeDuplicate(List<FastPassOffer> moveToFpOnly) {
		if (moveToFpOnly == null) {
			return null;
		}
		final List<String> facilityIds = new ArrayList<>();
		FluentIterable<FastPassOffer> filteredOffers = FluentIterable.from(moveToFpOnly).filter(new Predicate<FastPassOffer>() {
			@Override
			public boolean apply(final FastPassOffer input) {
				if (!facilityIds.contains(input.getFacilityId())) {
					facilityIds.add(input.getFacilityId());
					return true;
				}
				return false;
			}
		});
		return filteredOffers.toList();
	}

	private void displayPark(final FastPassPark park) {
		// A null park adds no header row.
		if (park != null) {
			items.add(0, park);
			notifyDataSetChanged();
		}
	}

	public void removeExperiences() {
		int itemsCount = items.size();
		int groupsItemsCount = 0;

		// The title, each group header, each group's offers and the built unavailable rows are all
		// removed by equality. `removeAll` drops every equal occurrence. These rows may not sit
		// next to each other, which is why a full `notifyDataSetChanged` is used.
		if (selectExperienceTitle != null && items.remove(selectExperienceTitle)) {
			groupsItemsCount++;
		}

		for (FastPassOfferByGroup groupExperiences : groups) {
			if (items.remove(groupExperiences)) {
				groupsItemsCount++;
			}
			if (items.removeAll(groupExperiences.getOffers())) {
				groupsItemsCount += groupExperiences.getOffers().size();
			}
		}
		if (unavailableOfferList != null) {
			items.removeAll(unavailableOfferList);
			groupsItemsCount += unavailableOfferList.size();
		}
		groups.clear();
		notifyDataSetChanged();
	}

	public void addNoInventoryView() {
		if (!items.contains(noInventoryViewType)) {
			addItemToLastPosition(noInventoryViewType);
		}
	}

	/**
	 * The state is stored as well as applied, so `onBindViewHolder` can reapply it after a rebind.
	 */
	public void enableTimes(final boolean enable) {
		if (timeSelectionAdapter != null) {
			areTimesEnabled = enable;
			timeSelectionAdapter.enableTimes(enable);
		}
	}

	private void showAvailableTimes() {
		// The time row is appended only if it is not already in the list and has at least one
		// time. If nothing is selected, the first time is preselected. `availableTimes` must be
		// non-null, which `hideExperienceLoading` checks before calling this.
		if (items.indexOf(availableTimes) == -1 && !availableTimes.getTimes().isEmpty()) {
			addItemToLastPosition(availableTimes);
			if (!availableTimes.hasSelectedItem()) {
				availableTimes.setSelectedItemIndex(0);
			}
		}
	}

	public void removeAvailableTimes() {
		// Does nothing when the time row is not in the list.
		removeItem(availableTimes);
	}

	public void addAvailableTimes(final FastPassParkAvailableTimes availableTimes) {
		// Only stores the times. The row itself appears when `hideExperienceLoading` next runs.
		this.availableTimes = availableTimes;
		notifyDataSetChanged();
	}

	/**
	 * Set standby wait times
	 *
	 * @param waitTimesMap Map of wait time info by facility ID.
	 */
    public void setWaitTimes(final Map<String, WaitTimeInfo> waitTimesMap) {
        // Kept here for the lookups in `experienceSelected` and also passed to the offer delegate
        // for display.
        waitTimeInfoMap = waitTimesMap;
		experienceOfferAdapter.setWaitTimes(waitTimesMap);
	}

	private void setPremiumList(List<FastPassOffer> premiumList) {
		experienceOfferAdapter.setPremiumList(premiumList);
	}

	@Override
	public void onParkSelected(FastPassPark park) {

	}

	public void showRefreshLayout() {
		// The check keeps the refresh button from appearing twice.
		if (!items.contains(refreshItem)) {
			addItemToLastPosition(refreshItem);
		}
	}

	public void hideRefreshLayout() {
		if (items.contains(refreshItem)) {
			removeItem(refreshItem);
		}
	}


	private Predicate<FastPassOfferByGroup> experiencesHaveGroupTwo() {
		return new Predicate<FastPassOfferByGroup>() {
			@Override
			public boolean apply(FastPassOfferByGroup input) {
				// A null group counts as no match rather than throwing.
				if (input != null && input.getGroupNumber() == ExperienceTierType.TIER_TWO_AVAILABLE.getType()) {
					return true;
				}
				return false;
			}
		};
	}

	private FastPassExperienceGroupAdapter getFastPassExperienceGroupAdapter(final Context context) {
		// A group delegate whose titles and bind logic are set for this flow.
		return new FastPassExperienceGroupAdapter(context, this) {
			@Override
			public int getGroupATitle() {
				return R.string.fp_select_an_experience_title_multiple_groups;
			}

			@Override
			public int getGroupBTitle() {
				return R.string.fp_other_an_experience_title;
			}

			public int getGroupCTitle() {
				return R.string.fp_other_an_experience_group_c_title;
			}

			@Override
			public void onBindViewHolder(final FastPassExperienceGroupAdapter.ExperienceGroupViewHolder holder, final FastPassOfferByGroup
					experiencesGroup) {
				super.onBindViewHolder(holder, experiencesGroup);
				TextView groupTitle = (TextView) holder.itemView.findViewById(R.id.fp_experience_group_title);
				TextView groupDescription = (TextView) holder.itemView.findViewById(R.id.fp_experience_group_description);
				LinearLayout tierConflictContainer = (LinearLayout) holder.itemView.findViewById(R.id
						.fp_tier_experience_container);
				// The tier-one group shows a description. The nighttime group uses the group C
				// title, and the unavailable group uses the group D title and its own description.
				if (experiencesGroup.getGroupNumber() == ExperienceTierType.TIER_ONE_AVAILABLE.getType()) {
					groupDescription.setVisibility(View.VISIBLE);
					groupDescription.setText(R.string.fp_select_an_experience_available_description);
				} else if (experiencesGroup.getGroupNumber() == ExperienceTierType.NIGHTTIME_SPECTACULARS
						.getType()) {
					groupTitle.setText(getGroupCTitle());
				} else if (experiencesGroup.getGroupNumber() == ExperienceTierType.UNAVAILABLE.getType()) {
					groupTitle.setText(context.getResources().getString(R.string
							.fp_other_an_experience_group_d_title));
					groupDescription.setVisibility(View.VISIBLE);
					groupDescription.setText(context.getResources().getString(R.string
							.fp_select_an_experience_unavailable_description));
				}

				// The premium-entry container shows for a tier-one group with no offers, and for
				// the unavailable group. Its visibility is set in both branches, so a recycled
				// holder does not keep a stale state.
				if ((experiencesGroup.getGroupNumber() == ExperienceTierType.TIER_ONE_AVAILABLE
						.getType() && CollectionsUtils.isNullOrEmpty(experiencesGroup.getOffers())) ||
						experiencesGroup.getGroupNumber() == ExperienceTierType.UNAVAILABLE.getType()) {
					tierConflictContainer.setVisibility(View.VISIBLE);
					DLRFastPassChooseExperienceAdapter.this.showDPAEntry(holder, experiencesGroup.getGroupNumber());
				} else {
					tierConflictContainer.setVisibility(View.GONE);
				}
			}
		};
	}

	/**
	 * The inner conflict text shows only for tier one, and the section button is always hidden.
	 * The buy entry's click listener is set again on every bind and calls `navigateToDPA`, with a
	 * 1500 ms debounce window on repeat taps.
	 */
	private void showDPAEntry(FastPassExperienceGroupAdapter.ExperienceGroupViewHolder holder, int groupName) {
		LinearLayout tierConflictContainer = (LinearLayout) holder.itemView.findViewById(R.id
				.fp_tier_experience_conflict_container);
		TextView tierConflictText = (TextView) holder.itemView.findViewById(R.id
				.fp_tier_experience_text_conflict);
		Button sectionButton = (Button) holder.itemView.findViewById(R.id.fp_tier_experience_button);
		LinearLayout buyDpaEntry = (LinearLayout) holder.itemView.findViewById(R.id.fp_buy_dpa_button);
		if (groupName == ExperienceTierType.TIER_ONE_AVAILABLE.getType()) {
			tierConflictContainer.setVisibility(View.VISIBLE);
			tierConflictText.setText(R.string.fp_tier_available_experience_conflict_text);
		} else {
			tierConflictContainer.setVisibility(View.GONE);
		}
		sectionButton.setVisibility(View.GONE);

		buyDpaEntry.setOnClickListener(new DebouncedOnClickListener(1500L) {
			@Override
			public void onDebouncedClick(View v) {
				DLRFastPassChooseExperienceAdapter.this.actions.navigateToDPA();
			}
		});

	}


	@Override
	public void onRefreshClicked(boolean accessibilityOn) {
		// The accessibility flag from the refresh row is passed through unchanged.
		actions.refreshExperiences(accessibilityOn);
	}

	public void setStandByPassIdMap(HashMap<Object, String> standByPassIdMap) {
		this.standByPassIdMap = standByPassIdMap;
	}

	private String getStandByPassId(String key) {
		// When there is no map or no entry for the key, the key itself is returned, so matching
		// then uses the raw facility id.
		if (standByPassIdMap != null && standByPassIdMap.containsKey(key)) {
			return standByPassIdMap.get(key);
		}
		return key;
	}
}
