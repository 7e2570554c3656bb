/*
 * Builds comparators for party-member lists sorted for Simplified Chinese. Each comparator pulls a
 * display string from a provider and formats it with SimplifiedChineseSorter. It then orders
 * members by three rules: names starting with the default-name resource go last, and names passing
 * isChineseCharStart come before the rest. Ties within a group fall to a collator or to natural
 * string order. All comparators share one static collator.
 */
package com.evtetec.pelretia.harmony_ui.create_party.views;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.adapter.SHDRHarmonyResolveConflictsAdapter;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberModel;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class SHDRCoreHarmonySorter implements HarmonySorter {
	/**
	 * Collator for the Simplified Chinese locale, used only when both formatted names pass
	 * isChineseCharStart.
	 */
	protected static final Collator stringComparator = Collator.getInstance(Locale.SIMPLIFIED_CHINESE);

	@Override
	public Comparator<HarmonyBasePartyMemberModel> getPartyMemberByLastFirstNameSuffixComparator(Resources resources) {
		return getSortComparator(new FastPassPartyMemberModelSortProvider(resources), resources);
	}

	@Override
	public Comparator<HarmonyBasePartyMemberModel> getNoConflictsComparator(Context context) {
		// Gives the same kind of comparator as getPartyMemberByLastFirstNameSuffixComparator, with
		// the Resources taken from the context.
		return getSortComparator(new FastPassPartyMemberModelSortProvider(context.getResources()), context.getResources());
	}

	@Override
	public Comparator<HarmonyConflictPartyMemberModel> getConflictsComparator(Context context) {
		return getSortComparator(new FastPassConflictPartyMemberModelSortProvider(context.getResources()), context.getResources());
	}

	private <T> Comparator<T> getSortComparator(final SimplifiedChineseSorter.SortStringProvider<T> provider, final Resources resources) {
		return new Comparator<T>() {
			@Override
			public int compare(T lhs, T rhs) {
				// The provider is called again for the default-name checks below, so one
				// comparison can ask for each member's string up to three times.
				String x = SimplifiedChineseSorter.format(provider.getSortString(lhs), true);
				String y = SimplifiedChineseSorter.format(provider.getSortString(rhs), true);

				// if either one is the default name, it goes to the end
				if (isIDEndingIn(provider.getSortString(lhs), resources) || isIDEndingIn(provider.getSortString(rhs), resources)) {
					return ComparisonChain.start()
							.compareFalseFirst(isIDEndingIn(provider.getSortString(lhs), resources), isIDEndingIn(provider.getSortString(rhs), resources))
							.compare(x, y, Ordering.natural().nullsFirst())
							.result();
				}

				if (SimplifiedChineseSorter.isChineseCharStart(x) && SimplifiedChineseSorter.isChineseCharStart(y)) {

					// Both are Chinese, so compare using the Simplified Chinese Collator
					return stringComparator.compare(x, y);
				}

				// If only one is Chinese, the Chinese one comes first
				return ComparisonChain.start()
						.compareTrueFirst(SimplifiedChineseSorter.isChineseCharStart(x), SimplifiedChineseSorter.isChineseCharStart(y))
						.compare(x, y, Ordering.natural().nullsFirst())
						.result();
			}
		};
	}

	private boolean isIDEndingIn(String name, Resources resources) {
		// True when the name begins with the default-name string resource; the resource is read on
		// every call.
		return name.startsWith(resources.getString(R.string.harmony_default_name));
	}


	class FastPassPartyMemberModelSortProvider implements SimplifiedChineseSorter.SortStringProvider<HarmonyBasePartyMemberModel> {

		private final Resources resources;

		public FastPassPartyMemberModelSortProvider(Resources resources) {
			this.resources = resources;
		}

		@Override
		public String getSortString(HarmonyBasePartyMemberModel partyMember) {
			// Casts to HarmonyPartyMemberModel, so lists sorted with these comparators must hold
			// only that subtype, or compare throws ClassCastException.
			return ((HarmonyPartyMemberModel) partyMember).getDisplayString(resources);
		}
	}

	class FastPassConflictPartyMemberModelSortProvider implements SimplifiedChineseSorter.SortStringProvider<HarmonyConflictPartyMemberModel> {

		private final Resources resources;

		public FastPassConflictPartyMemberModelSortProvider(Resources resources) {
			this.resources = resources;
		}

		@Override
		public String getSortString(HarmonyConflictPartyMemberModel partyMember) {
			// The sort string comes from the conflicts adapter's static display-string method.
			return SHDRHarmonyResolveConflictsAdapter.getDisplayString(resources, partyMember);
		}
	}
}
