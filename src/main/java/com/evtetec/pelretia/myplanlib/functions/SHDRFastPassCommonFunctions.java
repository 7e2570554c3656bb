/*
 * Static helpers that combine a party entry, its facility, the view areas and a park entry into a
 * DLRFastPassPartyModel through a builder. They also supply the Guava predicates and functions
 * that the builder pipeline uses to filter and project StandardEntitlement lists. Entitlements are
 * narrowed to BOOKED or IN_QUEUE unless the party status is EXPIRED, and the chosen list drives
 * the party size, the id lists, the redeemable member ids and the first entitlement id. Other
 * helpers format a date, reset a TextSwitcher's views and read accessibility state.
 */
package com.evtetec.pelretia.myplanlib.functions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMember;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassStandardParty;
import com.evtetec.pelretia.myplanlib.models.DLRStandardEntitlement;
import com.evtetec.pelretia.myplanlib.models.EntitlementStatus;
import com.evtetec.pelretia.myplanlib.models.Experience;
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;
import com.evtetec.pelretia.myplanlib.models.NonStandardEntitlement;
import com.evtetec.pelretia.myplanlib.models.StandardEntitlement;
import com.evtetec.pelretia.myplanlib.transformer.DLRStandardPartyTransformer;
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SHDRFastPassCommonFunctions {

	/**
	 * Starts from the facility's ancestor land. It switches to the view area's name only when the
	 * experience has a view area, the map is non-empty and the map holds the experience's location
	 * db id. The result is never null: for example, with a null ancestor land and no matching key
	 * it returns "".
	 */
	public static String getLocationNameByExperience(Facility facility, Map<String, ViewArea> viewAreaMap,
													 Experience experience) {
		String locationName = facility.getAncestorLand();
		if (experience.hasViewArea() && !CollectionsUtils.isNullOrEmpty(viewAreaMap)) {
			String locationkey = experience.getLocationDbId();
			if (viewAreaMap.containsKey(locationkey)) {
				locationName = viewAreaMap.get(locationkey).getName();
			}
		}
		return locationName == null ? "" : locationName;
	}

	public static DLRFastPassPartyModel standardPartyToFastPassPartyModel(
			DLRFastPassStandardParty standardEntitlement, Facility facility,
			Map<String, ViewArea> mapViewArea, MyPlanParkEntry myPlanParkEntry) {

		return getBuilder(standardEntitlement, facility, mapViewArea, myPlanParkEntry).build();
	}

	private static DLRFastPassPartyModel.Builder getBuilder(DLRFastPassStandardParty standardEntitlement,
			Facility facility, Map<String, ViewArea> mapViewArea, MyPlanParkEntry myPlanParkEntry) {

		// The location name goes into the builder's constructor together with the facility name,
		// the park entry's name resource and the list image URL.
		String locationName = getLocationNameByExperience(facility, mapViewArea, standardEntitlement.getExperience());

		DLRFastPassPartyModel.Builder builder = new DLRFastPassPartyModel.Builder(facility.getName(),
				myPlanParkEntry.getNameResourceId(), locationName, facility.getListImageUrl());

		// Example: entitlements with statuses BOOKED, IN_QUEUE and EXPIRED leave two, so the party
		// size becomes 2.
		List<StandardEntitlement> standardEntitlements = FluentIterable.from(standardEntitlement.getStandardEntitlements())
				.filter(getPredicateToFilterBookedOrInQueueStandardEntitlements()).toList();

		// For an expired party the filtered list is thrown away and every entitlement counts, so
		// the size and id lists cover all of them.
		if (standardEntitlement.getStatus() == EntitlementStatus.EXPIRED) {
			standardEntitlements = standardEntitlement.getStandardEntitlements();
		}

		// Every list-derived value below reads the same standardEntitlements list, so the party
		// size and the id lists stay consistent. Only the all-ids list is copied into a mutable
		// ArrayList; the other lists are Guava immutable lists.
		builder.setFacilityId(standardEntitlement.getExperience().getFacilityId()).setFacility(
				standardEntitlement.getFacility().orNull()).setFacilityType(
				standardEntitlement.getExperience().getFacilityType())
				.setFacilityDbId(standardEntitlement.getExperience().getFacilityDbId())
				.setLocationDbId(standardEntitlement.getExperience().getLocationDbId())
				.setDates(standardEntitlement.getOperationalDate(), standardEntitlement.getStartDateTime(),
						standardEntitlement.getEndDateTime()).setShowTime(standardEntitlement.getShowTime())
				.setShowStartTime(standardEntitlement.getShowStartTime())
				.setShowEndTime(standardEntitlement.getShowEndTime())
				.setPartySize(standardEntitlements.size())
				.setIsRedeemable(standardEntitlement.isRedeemable())
				.setAllEntitlementsIds(
						Lists.<String> newArrayList(FluentIterable.from(standardEntitlements)
								.transform(getExtractEntitlementsFunction()).toList()))
				.setAllCancelableEntitlements(
						FluentIterable.from(standardEntitlements).filter(getFilterCanCancelStandardEntitlement())
								.transform(getExtractEntitlementsFunction()).toList())
				.setMapMemberIdsToEntitlementIds(standardEntitlement.getMemberIdsToEntitlementIds(standardEntitlements))
				.setAllRedeemableEntitlementes(
						FluentIterable.from(standardEntitlements).filter(getcanRedeemMemberIdFunction())
								.transform(getExtractMembersFunction()).toList())
				.setStatus(standardEntitlement.getStatus())
				.setMyPlanStatus(standardEntitlement.getMyPlanStatus())
				.setMyPlanOrderNumber(standardEntitlement.getMyPlanOrderNumber());

		// With an empty list no entitlement id is set, and the builder keeps whatever default it
		// has.
		if (!standardEntitlements.isEmpty()) {
			builder.setEntitlementId(standardEntitlements.get(0).getEntitlementId());
		}
		return builder;
	}

	public static Predicate<StandardEntitlement> getPredicateToFilterBookedOrInQueueStandardEntitlements() {
		return new Predicate<StandardEntitlement>() {
			@Override
			public boolean apply(StandardEntitlement input) {
				// equals is called on the constant, so a null status matches neither case and is
				// filtered out.
				return isBookedStatus(input.getEntitlementStatus()) || isInQueueStatus(input.getEntitlementStatus());
			}
		};
	}

	/**
	 * Keeps the entitlements that have uses left.
	 */
	public static Predicate<NonStandardEntitlement> getPredicateToFilterNonStandardEntitlementsWithRemainingUses() {
		// Zero or negative counts are excluded.
		return input -> input.getUsesRemaining() > 0;
	}

	/**
	 * Month, day and time of the date in the park's time zone, in the 12- or 24-hour form the device
	 * is set to.
	 */
	public static String formatMonthDayHour(Context context, Time time, Date date) {
		return time.createFormatter(DateTimeUtil.INSTANCE.getMonthDay12or24HourStringFormat(context)).format(date);
	}

	private static boolean isBookedStatus(EntitlementStatus status) {
		return EntitlementStatus.BOOKED.equals(status);
	}

	private static boolean isInQueueStatus(EntitlementStatus status) {
		return EntitlementStatus.IN_QUEUE.equals(status);
	}

	/**
	 * Copies the member's fields one by one into the model's constructor.
	 */
	public static DLRFastPassPartyMemberModel transformAllPartyMemberToDLRPartyMember(DLRFastPassPartyMember member) {
		return new DLRFastPassPartyMemberModel(member.getId(), member.getName(), member.isGxpEligible(),
				member.getTicketType(), member.getLastParkEntered(), member.getNextSelectionTime(),
				member.managedPass(), member.canRedeem());
	}

	/**
	 * Maps an entitlement to its party member's id; the builder uses it for the redeemable member
	 * ids.
	 */
	public static Function<StandardEntitlement, String> getExtractMembersFunction() {
		return new Function<StandardEntitlement, String>() {
			@Override
			public String apply(StandardEntitlement standardEntitlement) {
				return standardEntitlement.getPartyMember().getId();
			}

		};
	}

	public static Predicate<StandardEntitlement> getcanRedeemMemberIdFunction() {
		return new Predicate<StandardEntitlement>() {
			@Override
			public boolean apply(StandardEntitlement standardEntitlement) {
				// Each test fetches the transformer function again and casts its result to
				// DLRStandardEntitlement before reading canRedeem.
				return ((DLRStandardEntitlement) DLRStandardPartyTransformer
						.getTransformStandardEntitlementToDLRStandardEntitlementFunction()
						.apply(standardEntitlement)).canRedeem();
			}

		};
	}

	/**
	 * Clears the header and sets a factory that inflates the snowball
	 * title layout for its views.
	 */
	public static void fixAvenirHeaders(final TextSwitcher header) {
		// setFactory fills the switcher with two views from the factory, and a ViewSwitcher holds
		// at most two children, so existing children are removed first.
		header.removeAllViews();
		header.setFactory(new ViewSwitcher.ViewFactory() {

			@Override
			public View makeView() {
				LayoutInflater inflater = LayoutInflater.from(header.getContext());
				// attachToRoot is false because the switcher adds the returned view itself.
				View commonSnowballItem = inflater.inflate(R.layout.myplan_dlr_fp_snowball_title, header, false);
				return commonSnowballItem;
			}
		});
	}

	/**
	 * This method checks if accessibility and touch exploration are both
	 * enabled on the given device.
	 */
	public static boolean isAccessibilityEnabled(final Context context) {
		AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

		final boolean isAccessibilityEnabled = am.isEnabled();
		final boolean isExploreByTouchEnabled = am.isTouchExplorationEnabled();

		// Example: with accessibility on and touch exploration off, the result is false.
		return isAccessibilityEnabled && isExploreByTouchEnabled;
	}

	/**
	 * Projects each entitlement to its id; the builder uses it for both the full id list and the
	 * cancelable id list.
	 */
	public static Function<StandardEntitlement, String> getExtractEntitlementsFunction() {
		return new Function<StandardEntitlement, String>() {

			@Override
			public String apply(StandardEntitlement standardEntitlement) {
				return standardEntitlement.getEntitlementId();
			}
		};
	}

	/**
	 * Applied before id extraction, so only entitlements that report isCanCancel reach the
	 * cancelable id list.
	 */
	public static Predicate<StandardEntitlement> getFilterCanCancelStandardEntitlement() {
		return new Predicate<StandardEntitlement>() {
			@Override
			public boolean apply(StandardEntitlement standardEntitlement) {
				return standardEntitlement.isCanCancel();
			}
		};
	}

}
