/*
 * Hands out the comparators for My Plan lists: plan cards go to
 * SHDRDashboardSummaryCardComparator, and experiences go to SHDRMultiplyExperiencesComparator with
 * the shared Simplified Chinese collator. Party members get a comparator built here over each
 * member's display string. That comparator sends names starting with the default name resource to
 * the end, puts names starting with a Chinese character ahead of the others, and orders Chinese
 * names with the collator and the rest by natural order of the formatted text.
 */
package com.evtetec.pelretia.myplanlib.sort;

import android.content.res.Resources;

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.myplanlib.models.Experience;
import com.evtetec.pelretia.myplanlib.models.FastPassBaseModel;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class MyPlanSorterImpl implements MyPlanSorter {
	/**
	 * One collator instance is shared by the member comparator and the experience comparator, and
	 * the member sort string is read through FastPassPartyMemberModelSortProvider.
	 */
	protected static final Collator stringComparator = Collator.getInstance(Locale.SIMPLIFIED_CHINESE);

	@Override
	public Comparator<? super FastPassBaseModel> getMyPlansComparator(Time time, FacilityDAO facilityDAO) {
		return new SHDRDashboardSummaryCardComparator(time);
	}

	@Override
	public Comparator<DLRFastPassPartyMemberModel> getPartyMemberByLastFirstNameSuffixComparator(Resources resources) {
		return getSortComparator(new FastPassPartyMemberModelSortProvider(resources), resources);
	}

	@Override
	public Comparator<Experience> getMultiplyExperiencesComparator(FacilityDAO facilityDAO) {
		return new SHDRMultiplyExperiencesComparator(stringComparator, facilityDAO);
	}

	private <T> Comparator<T> getSortComparator(final SimplifiedChineseSorter.SortStringProvider<T> provider, final Resources resources) {
		return new Comparator<T>() {

			public int compare(T bm1, T bm2) {
				// results of calling formatter on each string
				String res1 = SimplifiedChineseSorter.format(provider.getSortString(bm1), true);
				String res2 = SimplifiedChineseSorter.format(provider.getSortString(bm2), true);

				// If either name starts with the default name, that check decides, and when both
				// do, the formatted strings break the tie. For example, a default-named member
				// against "Wang" gives a positive result, so the default name sorts after.
				if ((isIDEndingIn(provider.getSortString(bm1), resources) || isIDEndingIn(provider.getSortString(bm2), resources))) {
					return ComparisonChain.start()
								.compareFalseFirst(isIDEndingIn(provider.getSortString(bm1), resources), isIDEndingIn(provider.getSortString(bm2), resources))
								.compare(res1, res2, Ordering.natural().nullsFirst())
								.result();
				}

				if (SimplifiedChineseSorter.isChineseCharStart(res1) && SimplifiedChineseSorter.isChineseCharStart(res2)) {

					// both start with Chinese characters, so the collator orders them
					return stringComparator.compare(res1, res2);

				} else {

					return ComparisonChain.start()
								.compareTrueFirst(SimplifiedChineseSorter.isChineseCharStart(res1), SimplifiedChineseSorter.isChineseCharStart(res2))
								.compare(res1, res2, Ordering.natural().nullsFirst())
								.result();
				}
			}
		};
	}

	/**
	 * Calls startsWith on the display string, so that string must not be null.
	 */
	private boolean isIDEndingIn(String res1, Resources resources) {
		return res1.startsWith(resources.getString(R.string.dlr_fp_default_name));
	}

	class FastPassPartyMemberModelSortProvider implements SimplifiedChineseSorter.SortStringProvider<DLRFastPassPartyMemberModel> {
		private final Resources resources;

		public FastPassPartyMemberModelSortProvider(Resources resources) {
			this.resources = resources;
		}

		@Override
		public String getSortString(DLRFastPassPartyMemberModel model) {
			return model.getDisplayString(resources);
		}
	}
}
