/*
 * Holds a numbered group of offers with a conflict flag and a groupNumberAvailable value, and is
 * shown as one adapter row type. It is parceled with each offer written through
 * FastPassOffer.CREATOR. Static helpers sort groups by number, expose each group's offers for
 * flattening, and keep groups that hold at least one AVAILABLE offer.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Ordering;

import java.util.Comparator;
import java.util.List;

/**
 * Offers by group.
 */
public class FastPassOfferByGroup implements Parcelable, RecyclerViewType {
  private List<FastPassOffer> offers;
  private final int groupNumber;
  /**
   * Mutable so callers can set it after the group is built.
   */
  private boolean conflicts;
  private final int groupNumberAvailable;

  public FastPassOfferByGroup(List<FastPassOffer> offers, int groupNumber, boolean conflicts,
      int groupNumberAvailable) {
    this.offers = offers;
    this.groupNumber = groupNumber;
    this.conflicts = conflicts;
    this.groupNumberAvailable = groupNumberAvailable;
  }

  /**
   * Reads groupNumber, offers, conflicts and groupNumberAvailable, the same order writeToParcel
   * writes them.
   */
  protected FastPassOfferByGroup(Parcel parcel) {
    groupNumber = parcel.readInt();
    offers = parcel.createTypedArrayList(getFastPassOfferCreator());
    conflicts = parcel.readByte() != 0;
    groupNumberAvailable = parcel.readInt();
  }

  /**
   * Overridable so a subclass can unparcel a FastPassOffer subtype.
   */
  protected Creator<FastPassOffer> getFastPassOfferCreator() {
    return FastPassOffer.CREATOR;
  }

  @Override
  public int getViewType() {
    // Fixed adapter view type for a group, distinct from the 10027 used by FastPassOffer.
    return 10026;
  }

  public int getGroupNumber() {
    return groupNumber;
  }

  public List<FastPassOffer> getOffers() {
    return offers;
  }

  public void setOffers(List<FastPassOffer> offers) {
    this.offers = offers;
  }

  public boolean hasConflicts() {
    return conflicts;
  }

  public void setConflicts(boolean conflicts) {
    this.conflicts = conflicts;
  }

  public int getGroupNumberAvailable() {
    return groupNumberAvailable;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(groupNumber);
    dest.writeTypedList(offers);
    dest.writeByte((byte) (conflicts ? 1 : 0));
    dest.writeInt(groupNumberAvailable);
  }

  /**
   * Ascending by group number; nullsFirst never takes effect because the number is a primitive
   * int.
   */
  public static Comparator<? super FastPassOfferByGroup> comparatorByGroupNumber() {
    return new Comparator<FastPassOfferByGroup>() {
      @Override
      public int compare(FastPassOfferByGroup left, FastPassOfferByGroup right) {
        return ComparisonChain.start()
                .compare(left.getGroupNumber(), right.getGroupNumber(), Ordering.natural().nullsFirst())
                .result();
      }
    };
  }

  /**
   * Returns each group's own offers list, or null if none was set.
   */
  public static Function<FastPassOfferByGroup, Iterable<FastPassOffer>> getFunctionToExtractOffers() {
    return new Function<FastPassOfferByGroup, Iterable<FastPassOffer>>() {
      @Override
      public Iterable<FastPassOffer> apply(FastPassOfferByGroup input) {
        return input.getOffers();
      }
    };
  }

  /**
   * True when at least one offer in the group has AVAILABLE status; an empty offers list gives
   * false.
   */
  public static Predicate<FastPassOfferByGroup> getHasInventoryPredicate() {
    return new Predicate<FastPassOfferByGroup>() {
      @Override
      public boolean apply(FastPassOfferByGroup fastPassOfferByGroup) {
        return FluentIterable.from(fastPassOfferByGroup.getOffers())
            .anyMatch(FastPassOffer.getHasAvailableStatusPredicate());
      }
    };
  }

  public static final Parcelable.Creator<FastPassOfferByGroup> CREATOR =
      new Parcelable.Creator<FastPassOfferByGroup>() {
        public FastPassOfferByGroup createFromParcel(Parcel parcel) {
          return new FastPassOfferByGroup(parcel);
        }

        public FastPassOfferByGroup[] newArray(int size) {
          return new FastPassOfferByGroup[size];
        }
      };
}
