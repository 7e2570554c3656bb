/*
 * Supplies comparators that order party members, conflicting party members, offers and experiences
 * for the Simplified Chinese locale. One generic method builds both party-member comparators: it
 * turns each item into a display string through a provider, places names starting with the default
 * guest name last, puts Chinese-leading names before others, and then compares the rest. The
 * static collator is shared with the offer and experience comparators.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.common;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassResolveConflictsAdapter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.service.model.Experience;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Sorts the FastPass+ strings using Simplified Chinese.
 *
 */
public class SHDRCoreFastPassSorter implements FastPassSorter {
  /**
   * One collator for all instances; it orders pairs of Chinese-leading strings here and is handed
   * to the offer and experience comparators.
   */
  protected static final Collator stringComparator = Collator.getInstance(Locale.SIMPLIFIED_CHINESE);

  /**
   * Requires every member to be a DLRFastPassPartyMemberModel; any other subtype fails the cast
   * with ClassCastException during sorting.
   */
  class FastPassPartyMemberModelSortProvider implements SimplifiedChineseSorter.SortStringProvider<FastPassPartyMemberModel> {

    private final Resources resources;

    public FastPassPartyMemberModelSortProvider(Resources resources) {
      this.resources = resources;
    }

    @Override
    public String getSortString(FastPassPartyMemberModel fastPassPartyMember) {
      return ((DLRFastPassPartyMemberModel) fastPassPartyMember).getDisplayString(resources);
    }
  }

  /**
   * Orders exactly like getNoConflictsComparator; only the source of Resources differs.
   */
  @Override
  public Comparator<FastPassPartyMemberModel> getPartyMemberByLastFirstNameSuffixComparator(final Resources resources) {
    return getSortComparator(new FastPassPartyMemberModelSortProvider(resources), resources);
  }

  class FastPassConflictPartyMemberModelSortProvider implements SimplifiedChineseSorter.SortStringProvider<FastPassConflictPartyMemberModel> {

    private final Resources resources;

    public FastPassConflictPartyMemberModelSortProvider(Resources resources) {
      this.resources = resources;
    }

    @Override
    public String getSortString(FastPassConflictPartyMemberModel fastPassPartyMember) {
      return DLRFastPassResolveConflictsAdapter.getDisplayString(resources, fastPassPartyMember);
    }
  }

  @Override
  public Comparator<FastPassPartyMemberModel> getNoConflictsComparator(final Context context) {
    return getSortComparator(new FastPassPartyMemberModelSortProvider(context.getResources()), context.getResources());
  }

  @Override
  public Comparator<FastPassConflictPartyMemberModel> getConflictsComparator(final Context context) {
    return getSortComparator(new FastPassConflictPartyMemberModelSortProvider(context.getResources()), context.getResources());
  }

  @Override
  public Comparator<? super FastPassOffer> getComparatorByExperienceName() {
    return new SHDRFastPassExperienceNameComparator(stringComparator);
  }

  @Override
  public Comparator<Experience> getMultiplyExperiencesComparator(FacilityDAO facilityDAO) {
    return new SHDRMultiplyExperiencesComparator(stringComparator, facilityDAO);
  }

  /**
   * Orders items in three tiers: the default-name prefix, then a Chinese first character, then
   * string order. For example, a Chinese-leading name and a Latin name, neither with the default
   * prefix, put the Chinese one first, and any name with the default prefix falls after both.
   */
  private <T> Comparator<T> getSortComparator(final SimplifiedChineseSorter.SortStringProvider<T> sortStringProvider, final Resources resources) {
    return new Comparator<T>() {

      public int compare(T first, T second) {
        // Formatting with ignore-case set to true applies only to the compared strings; the
        // default-name test below uses the unformatted display string.
        final String firstStr = SimplifiedChineseSorter.format(sortStringProvider.getSortString(first), true); // ignore case
        final String secondStr = SimplifiedChineseSorter.format(sortStringProvider.getSortString(second), true); // ignore case

        // The provider is called again for each test, so getSortString runs up to six times per
        // comparison.
        if (isIDEndingIn(sortStringProvider.getSortString(first), resources) || isIDEndingIn(sortStringProvider.getSortString(second), resources)) {
          // if either one starts with the default guest name, the other item comes first
          return ComparisonChain.start()
              .compareFalseFirst(isIDEndingIn(sortStringProvider.getSortString(first), resources), isIDEndingIn(sortStringProvider.getSortString(second), resources))
              .compare(firstStr, secondStr, Ordering.natural().nullsFirst())
              .result();
        } else {
          // if neither one starts with the default guest name, then sort Chinese names before the rest
          if (SimplifiedChineseSorter.isChineseCharStart(firstStr) && SimplifiedChineseSorter.isChineseCharStart(secondStr)) {
            // Only when both start with a Chinese character does the locale collator decide; mixed
            // or non-Chinese pairs fall back to natural String order with nulls first.
            return stringComparator.compare(firstStr, secondStr);
          } else {
            return ComparisonChain.start()
                .compareTrueFirst(SimplifiedChineseSorter.isChineseCharStart(firstStr), SimplifiedChineseSorter.isChineseCharStart(secondStr))
                .compare(firstStr, secondStr, Ordering.natural().nullsFirst())
                .result();
          }
        }
      }
    };
  }

  /**
   * Returns true when the name starts with the dlr_fp_default_name string; a null name throws
   * NullPointerException.
   */
  private boolean isIDEndingIn(String name, Resources resources) {
    String guestID = resources.getString(R.string.dlr_fp_default_name);
    return name.startsWith(guestID);
  }

}
