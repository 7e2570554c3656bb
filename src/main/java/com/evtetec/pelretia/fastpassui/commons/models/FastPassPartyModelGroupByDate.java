/*
 * Groups party models into dated list sections and lets the UI find, remove and fade them.
 * Standard models are indexed by operational date, and non-standard ones by a start and end date
 * pair; each group's members are sorted by start time, and the groups are sorted by date, then end
 * date. Non-standard groups also merge both lists into one sorted list through
 * fuseAllEntitlements, read by getAllEntitlements. Equality and hashing use only the date. The
 * Parcel constructor reads fields back in the order writeToParcel writes them.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pair;

import com.evtetec.pelretia.fastpassui.commons.adapter.DateHeaderViewType;
import com.evtetec.pelretia.fastpassui.commons.adapter.FadeOut;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Presentation layer model class representing all passes that share the same date.
 */
public class FastPassPartyModelGroupByDate extends DateHeaderViewType implements Parcelable, FadeOut {

    /**
     * Final reference, but the list itself is changed by remove, so it must be mutable; the
     * transform functions pass in an ArrayList for that reason.
     */
    private final List<FastPassPartyModel> fastPassPartyModelList;
    /**
     * Null until setFastPassNonStandardCardModels runs; standard groups built by the transform
     * never set it.
     */
    private List<FastPassNonStandardPartyModel> fastPassNonStandardCardModels;
    private boolean beingCancelled;
    private boolean fadeOut;
    /**
     * Snapshot built by fuseAllEntitlements; null before the first call and not refreshed by later
     * changes to either list.
     */
    private List<FastPassBasePartyModel> allEntilement;

    /**
     * End date is left unset here, so callers call setEndDate right after construction.
     */
    public FastPassPartyModelGroupByDate(final String date, final List<FastPassPartyModel> fastPassPartyModelList) {
        super(date);
        this.fastPassPartyModelList = fastPassPartyModelList;
    }

    protected FastPassPartyModelGroupByDate(final Parcel in) {
        super(in.readString());
        // Reads date, the standard list, the non-standard list, the two flags and endDate in the same
        // order writeToParcel writes them. The fused list is not parcelled. After a round
        // trip, getAllEntitlements returns null until fuseAllEntitlements runs again.
        this.fastPassPartyModelList = in.createTypedArrayList(FastPassPartyModel.CREATOR);
        this.fastPassNonStandardCardModels = in.createTypedArrayList(FastPassNonStandardPartyModel.CREATOR);
        this.beingCancelled = in.readByte() != 0;
        this.fadeOut = in.readByte() != 0;
        setEndDate(in.readString());
    }

    /**
     * Verifies if there is at least one party that can be canceled
     *
     * @return true if any party can be canceled, false otherwise.
     */
    public boolean atLeastOnePartyCanBeCancelled() {
        // Only the standard list is checked; non-standard models never count, even if the group
        // holds nothing else.
        return FluentIterable.from(getFastPassPartyModelList())
                .anyMatch(FastPassPartyModel.getCanBeCancelledPredicate());
    }

    /**
     * Both lists must be non-null, since concatenation reads each of them; the result is an
     * immutable list sorted by the base comparator, so it must be rebuilt after remove or after
     * replacing the non-standard list.
     */
    public void fuseAllEntitlements() {
        allEntilement = FluentIterable
                .from(Iterables.concat(fastPassPartyModelList, fastPassNonStandardCardModels))
                .toSortedList(FastPassBasePartyModel.getBasePartyModelComparator());
    }

    public List<FastPassBasePartyModel> getAllEntitlements() {
        return allEntilement;
    }

    public boolean isBeingCancelled() {
        return beingCancelled;
    }

    public void setBeingCancelled(final boolean beingCancelled) {
        this.beingCancelled = beingCancelled;
    }


    public boolean shouldFadeOut() {
        return fadeOut;
    }

    @Override
    public void setFadeOut(final boolean fadeOut) {
        this.fadeOut = fadeOut;
    }

    /**
     * Matches by FastPassPartyModel.equals, which means by entitlement id, not by object identity.
     */
    public boolean contains(final FastPassPartyModel standardPartyModel) {
        return getFastPassPartyModelList().contains(standardPartyModel);
    }

    public void remove(final FastPassPartyModel standardPartyModel) {
        // Removes only the first element with the same entitlement id and leaves the fused list as
        // it was.
        getFastPassPartyModelList().remove(standardPartyModel);
    }

    public List<FastPassPartyModel> getFastPassPartyModelList() {
        return fastPassPartyModelList;
    }

    public void setFastPassNonStandardCardModels(List<FastPassNonStandardPartyModel> fastPassNonStandardCardModels) {
        this.fastPassNonStandardCardModels = fastPassNonStandardCardModels;
    }

    public List<FastPassNonStandardPartyModel> getFastPassNonStandardCardModels() {
        return fastPassNonStandardCardModels;
    }

    @Override
    public int hashCode() {
        // End date is left out, so two groups with the same date but different end dates hash and
        // compare equal, even though the comparator still orders them apart.
        return Objects.hashCode(date);
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;

        }
        final FastPassPartyModelGroupByDate fastPassPartyModelGroupByDate = (FastPassPartyModelGroupByDate) object;
        return Objects.equal(date, fastPassPartyModelGroupByDate.getDate());
    }

    public static List<FastPassPartyModelGroupByDate> transformFastPassPartyModelToFastPassPartyModelGroupByDate(
            final List<FastPassPartyModel> standardPartyModelList) {
        // Multimaps.index keeps each key's models in input order and throws if the key function
        // returns null; the models are re-sorted by start time inside each group anyway.
        final Multimap<String, FastPassPartyModel> partyFilteredByOperationDate =
                Multimaps.index(standardPartyModelList, FastPassPartyModel.getMultimapByOperationalDateFunction());
        return FluentIterable.from(partyFilteredByOperationDate.asMap().entrySet())
                .transform(getMapEntryToPartiesByDateTransformFunction())
                .toSortedList(getFastPassPartyModelGroupByDateComparatorByOpDate());
    }

    public static List<FastPassPartyModelGroupByDate> transformNonFastPassPartyModelToFastPassPartyModelGroupByDate(
            final Collection<FastPassNonStandardPartyModel> fastPassNonStandardPartyModels) {
        final Multimap<Pair<String, String>, FastPassNonStandardPartyModel> partyFilteredByOperationDate =
                Multimaps.index(fastPassNonStandardPartyModels,
                        FastPassNonStandardPartyModel.getMultimapByStartAndEndDateFunction());

        return FluentIterable.from(partyFilteredByOperationDate.asMap().entrySet())
                .transform(getMapEntryToNonStandarPartiesByDateTransformFunction())
                .toSortedList(getFastPassPartyModelGroupByDateComparatorByOpDate());
    }

    public static Function<Map.Entry<String, Collection<FastPassPartyModel>>,
            FastPassPartyModelGroupByDate> getMapEntryToPartiesByDateTransformFunction() {

        return new Function<Map.Entry<String, Collection<FastPassPartyModel>>,
                FastPassPartyModelGroupByDate>() {
            @Override
            public FastPassPartyModelGroupByDate apply(final Map.Entry<String, Collection<FastPassPartyModel>> standardPartyModelEntry) {
                // Sorted by start time, then copied into an ArrayList so that remove works on the
                // group.
                ImmutableList<FastPassPartyModel> fastPassPartyModels = FluentIterable.from(standardPartyModelEntry.getValue())
                        .toSortedList(FastPassPartyModel.getStandardPartyModelByDateComparator());
                FastPassPartyModelGroupByDate fastPassPartyModelGroupByDate =
                        new FastPassPartyModelGroupByDate(standardPartyModelEntry.getKey(), Lists.newArrayList(fastPassPartyModels));
                // End date is set to the same operational date, so for standard groups the
                // comparator's second key always ties.
                fastPassPartyModelGroupByDate.setEndDate(standardPartyModelEntry.getKey());
                return fastPassPartyModelGroupByDate;
            }
        };
    }

    public static Function<Map.Entry<Pair<String, String>, Collection<FastPassNonStandardPartyModel>>,
            FastPassPartyModelGroupByDate> getMapEntryToNonStandarPartiesByDateTransformFunction() {

        return new Function<Map.Entry<Pair<String, String>, Collection<FastPassNonStandardPartyModel>>,
                FastPassPartyModelGroupByDate>() {
            @Override
            public FastPassPartyModelGroupByDate apply(final Map.Entry<Pair<String, String>, Collection<FastPassNonStandardPartyModel>>
                                                               fastPassNonStandardPartyModelEntry) {
                // The whole Pair key came from the start and end dates, so every model here shares
                // both.
                ImmutableList<FastPassNonStandardPartyModel> fastPassNonStandardPartyModels = FluentIterable.from(fastPassNonStandardPartyModelEntry.getValue())
                        .toSortedList(FastPassNonStandardPartyModel.getNonStandardPartyModelByDateComparator());
                // An empty mutable standard list lets fuseAllEntitlements run without a null on
                // that side.
                FastPassPartyModelGroupByDate fastPassPartyModelGroupByDate =
                        new FastPassPartyModelGroupByDate(fastPassNonStandardPartyModelEntry.getKey().first, Lists.<FastPassPartyModel>newArrayList());
                fastPassPartyModelGroupByDate.setFastPassNonStandardCardModels(fastPassNonStandardPartyModels);
                fastPassPartyModelGroupByDate.setEndDate(fastPassNonStandardPartyModelEntry.getKey().second);
                // Fused here because non-standard groups are shown through getAllEntitlements;
                // standard groups skip this step.
                fastPassPartyModelGroupByDate.fuseAllEntitlements();
                return fastPassPartyModelGroupByDate;
            }
        };
    }

    public static Comparator<FastPassPartyModelGroupByDate> getFastPassPartyModelGroupByDateComparatorByOpDate() {
        return new Comparator<FastPassPartyModelGroupByDate>() {
            @Override public int compare(final FastPassPartyModelGroupByDate fastPassPartyModelGroupByDate,
                                         final FastPassPartyModelGroupByDate otherFastPassPartyModelGroupByDate) {
                // Plain String ordering on date, then on endDate; a null in either field throws
                // NullPointerException. For example, equal dates fall through to the end dates,
                // and the smaller end date sorts first.
                return ComparisonChain.start()
                        .compare(fastPassPartyModelGroupByDate.date, otherFastPassPartyModelGroupByDate.date)
                        .compare(fastPassPartyModelGroupByDate.endDate, otherFastPassPartyModelGroupByDate.endDate)
                        .result();
            }
        };
    }

    public static Predicate<FastPassPartyModelGroupByDate> createPredicateToFoundPartyModelContainer(final FastPassPartyModel standardPartyModel) {
        return new Predicate<FastPassPartyModelGroupByDate>() {
            @Override
            public boolean apply(final FastPassPartyModelGroupByDate fastPassPartyModelGroupByDate) {
                // Finds the group holding a model with the same entitlement id, for use with
                // filtering or finding in FluentIterable.
                return fastPassPartyModelGroupByDate.contains(standardPartyModel);
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Written in the order the Parcel constructor reads. A null non-standard list is written
        // as a null marker and reads back as null.
        dest.writeString(this.date);
        dest.writeTypedList(this.fastPassPartyModelList);
        dest.writeTypedList(this.fastPassNonStandardCardModels);
        dest.writeByte(this.beingCancelled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fadeOut ? (byte) 1 : (byte) 0);
        dest.writeString(this.endDate);
    }

    @Override
    public int getViewType() {
        return 10012;
    }

    public static final Parcelable.Creator<FastPassPartyModelGroupByDate> CREATOR = new Parcelable.Creator<FastPassPartyModelGroupByDate>() {
        @Override
        public FastPassPartyModelGroupByDate createFromParcel(final Parcel source) {
            return new FastPassPartyModelGroupByDate(source);
        }

        @Override
        public FastPassPartyModelGroupByDate[] newArray(final int size) {
            return new FastPassPartyModelGroupByDate[size];
        }
    };
}
