/*
 * Pairs a park key with the experiences selected for the party at that park, and builds these
 * pairs from a flat list of experiences. The static transform indexes the list by the int park key
 * each experience reports and turns each group into one holder whose experiences are sorted by
 * name. It returns an immutable list of holders in the order each park key first appears in the
 * input. A holder is parcelled as the int key followed by a typed list of experiences.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimaps;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Holder to keep the park and the experiences selected for the party.
 */
public class FastPassExperienceGroupedByPark implements Parcelable {

    private int parkRes;

    private List<FastPassBaseExperienceModel> experiences;

    public FastPassExperienceGroupedByPark(final int parkRes,
                                           final List<FastPassBaseExperienceModel> experiences) {
        this.parkRes = parkRes;
        this.experiences = experiences;
    }

    protected FastPassExperienceGroupedByPark(final Parcel in) {
        parkRes = in.readInt();
        experiences = in.createTypedArrayList(FastPassBaseExperienceModel.CREATOR);
    }

    public int getParkRes() {
        return parkRes;
    }

    public List<FastPassBaseExperienceModel> getExperiences() {
        return experiences;
    }

    public static final Creator<FastPassExperienceGroupedByPark> CREATOR = new Creator<FastPassExperienceGroupedByPark>() {
        @Override
        public FastPassExperienceGroupedByPark createFromParcel(Parcel in) {
            return new FastPassExperienceGroupedByPark(in);
        }

        @Override
        public FastPassExperienceGroupedByPark[] newArray(int size) {
            return new FastPassExperienceGroupedByPark[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(parkRes);
        dest.writeTypedList(experiences);
    }

    /**
     * For example, experiences listed as B at park 1, C at park 2 and A at park 1 give [park 1: A,
     * B] followed by [park 2: C]. Guava's index throws if the list, or any key it produces, is
     * null.
     */
    public static List<FastPassExperienceGroupedByPark> transformFastPassPartyModelToFastPassPartyModelGroupByDate(
            final List<FastPassBaseExperienceModel> experiences
    ) {
        final ImmutableListMultimap<Integer, FastPassBaseExperienceModel> multimap = Multimaps.index(experiences,
                FastPassBaseExperienceModel.getMultimapByParkFunction());
        return FluentIterable.from(multimap.asMap().entrySet()).transform(getMapEntryToExperienceByParkTransformFunction
                ()).toList();
    }

    public static Function<Map.Entry<Integer, Collection<FastPassBaseExperienceModel>>,
            FastPassExperienceGroupedByPark> getMapEntryToExperienceByParkTransformFunction() {
        return new Function<Map.Entry<Integer, Collection<FastPassBaseExperienceModel>>,
                FastPassExperienceGroupedByPark>() {
            @Override
            public FastPassExperienceGroupedByPark apply(final Map.Entry<Integer,
                    Collection<FastPassBaseExperienceModel>> input) {
                // Sorts a copy of the group, then copies the result into a mutable ArrayList so
                // the holder's list can be changed later.
                final ImmutableList<FastPassBaseExperienceModel> experiences = FluentIterable
                        .from(input.getValue()).toSortedList(getFastPassExperienceModelByNameComparator());
                return new FastPassExperienceGroupedByPark(input.getKey(),
                        Lists.newArrayList(experiences));
            }
        };
    }

    private static Comparator<FastPassBaseExperienceModel> getFastPassExperienceModelByNameComparator() {
        return new Comparator<FastPassBaseExperienceModel>() {
            @Override
            public int compare(FastPassBaseExperienceModel e1, FastPassBaseExperienceModel e2) {
                // Plain String comparison, so the ordering is case-sensitive: "Zephyr" sorts
                // before "apple" because uppercase letters come first.
                return e1.getExperienceName().compareTo(e2.getExperienceName());
            }
        };
    }
}
