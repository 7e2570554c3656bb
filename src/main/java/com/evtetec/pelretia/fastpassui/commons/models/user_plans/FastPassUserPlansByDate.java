/*
 * Groups a day's user plan rows under a date key and can be sent through a Parcel.
 * getMapEntryToPartiesByDateTransformFunction turns a map entry of date key to itinerary items
 * into one group. Each item becomes a row through transformFromItineraryItemToUserPlan, which
 * picks the matching UserPlan factory by the item's runtime type. The comparator orders groups by
 * their date string.
 */
package com.evtetec.pelretia.fastpassui.commons.models.user_plans;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassDiningReservationItem;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassGuestEnteredItem;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassItineraryItem;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassNonBookableItem;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassResortReservationItem;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassXPassItem;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class FastPassUserPlansByDate implements Parcelable {

	/**
	 * The grouping key exactly as it appears in the source map entry.
	 */
	private final String date;
	private final String endDate;
	private final ArrayList<UserPlan> userPlans;

	private FastPassUserPlansByDate(String date,
	                                ArrayList<UserPlan> userPlans) {
		this.date = date;
		// The end date is always set to the same value as the start date, and both are still
		// written to the Parcel.
		this.endDate = date;
		this.userPlans = userPlans;
	}

	private FastPassUserPlansByDate(Parcel parcel) {
		this.date = parcel.readString();
		this.endDate = parcel.readString();
		// Reads the fields in the order writeToParcel writes them: date, end date, then the plan
		// list.
		this.userPlans = (ArrayList) parcel.readSerializable();
	}

	public String getDate() {
		return date;
	}

	public List<UserPlan> getUserPlans() {
		return userPlans;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.date);
		dest.writeString(this.endDate);
		// The list goes through Java serialization, so each UserPlan in it must be serializable as
		// well.
		dest.writeSerializable(this.userPlans);
	}

	public static Function<? super Map.Entry<String, Collection<FastPassItineraryItem>>, FastPassUserPlansByDate>
	getMapEntryToPartiesByDateTransformFunction(final Map<String, Facility> facilityMap, final Time time) {
		return new Function<Map.Entry<String, Collection<FastPassItineraryItem>>, FastPassUserPlansByDate>() {
			@Override
			public FastPassUserPlansByDate apply(Map.Entry<String, Collection<FastPassItineraryItem>> input) {
				// Rows are built in the order of the entry's items. Items that no factory handles
				// come back null and are dropped here, so a group can end up empty.
				ImmutableList<UserPlan> userPlans = FluentIterable.from(input.getValue())
						.transform(transformFromItineraryItemToUserPlan(facilityMap, time))
						.filter(Predicates.<UserPlan>notNull())
						.toList();

				// The immutable result is copied into an ArrayList, which is the type the field
				// and the Parcel code use.
				return new FastPassUserPlansByDate(input.getKey(), new ArrayList<UserPlan>(userPlans));
			}
		};
	}

	public static Function<? super FastPassItineraryItem, UserPlan> transformFromItineraryItemToUserPlan
			(final Map<String, Facility> facilityMap, final Time time) {
		return new Function<FastPassItineraryItem, UserPlan>() {
			@Override
			public UserPlan apply(FastPassItineraryItem input) {
				UserPlan model = null;
				if (input instanceof FastPassDiningReservationItem) {
					model = DiningReservationUserPlan.create((FastPassDiningReservationItem) input, facilityMap, time);
				} else if (input instanceof FastPassGuestEnteredItem) {
					model = GuestEnteredUserPlan.create((FastPassGuestEnteredItem) input, time);
				} else if (input instanceof FastPassNonBookableItem) {
					model = NonBookableUserPlan.create((FastPassNonBookableItem) input, facilityMap, time);
				} else if (input instanceof FastPassResortReservationItem) {
					model = ResortReservationUserPlan.create((FastPassResortReservationItem) input, time);
				} else if (input instanceof FastPassXPassItem) {
					model = FastPassUserPlan.create((FastPassXPassItem) input, facilityMap, time);
				}

				return model;
			}
		};
	}

	/**
	 * Compares the date keys as plain strings with nulls first, so the order is chronological only
	 * if the key format sorts that way as text.
	 */
	public static Comparator<? super FastPassUserPlansByDate> getFastPassPartyModelGroupByDateComparatorByOpDate() {
		return new Comparator<FastPassUserPlansByDate>() {
			@Override
			public int compare(FastPassUserPlansByDate left, FastPassUserPlansByDate right) {
				return ComparisonChain.start()
						.compare(left.date, right.date, Ordering.natural().nullsFirst())
						.result();
			}
		};
	}

	public static final Parcelable.Creator<FastPassUserPlansByDate> CREATOR =
			new Parcelable.Creator<FastPassUserPlansByDate>() {
				public FastPassUserPlansByDate createFromParcel(Parcel in) {
					return new FastPassUserPlansByDate(in);
				}

				public FastPassUserPlansByDate[] newArray(int size) {
					return new FastPassUserPlansByDate[size];
				}
			};
}
