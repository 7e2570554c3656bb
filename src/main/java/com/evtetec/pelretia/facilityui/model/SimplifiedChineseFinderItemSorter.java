/*
 * Returns a sorted copy of the finder items and leaves the caller's list untouched. Facilities
 * whose ids appear in the configured special list come first, in the order of that list. All other
 * items follow, ordered by their markup-free names with a Simplified Chinese collator. The special
 * list is read once for each call to sort, so a change to the configuration applies from the next
 * call.
 */
package com.evtetec.pelretia.facilityui.model;

import android.content.Context;

import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.google.common.collect.Lists;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Orders finder items for Chinese lists: the facilities the configuration names as special come
 * first, in the configured order, then all others by name in Simplified Chinese (pinyin) order.
 */
public class SimplifiedChineseFinderItemSorter implements FinderItemSorter {

    private final FacilityConfig facilityConfig;
    private final Collator collator = Collator.getInstance(Locale.SIMPLIFIED_CHINESE);

    @Inject
    public SimplifiedChineseFinderItemSorter(Context context, FacilityConfig facilityConfig) {
        this.facilityConfig = facilityConfig;
    }

    @Override
    public List<FinderItem> sort(List<FinderItem> finderItems) {
        // The sort runs on this copy, so the list passed in is never reordered.
        List<FinderItem> sorted = Lists.newArrayList(finderItems);
        // A missing list is treated as empty, so every item is then ordered by name alone.
        final List<String> specialIds = facilityConfig.getSpecialSortFacilityIds() == null
                ? Collections.<String>emptyList() : facilityConfig.getSpecialSortFacilityIds();
        Collections.sort(sorted, new Comparator<FinderItem>() {
            @Override
            public int compare(FinderItem left, FinderItem right) {
                // indexOf gives the first occurrence, so an id listed twice in the configuration
                // ranks by its earlier position.
                int leftSpecial = specialIds.indexOf(left.getId());
                int rightSpecial = specialIds.indexOf(right.getId());
                // Example: with special ids [B, A], B has index 0 and A index 1, so B sorts before
                // A, and a non-special C goes after both.
                if (leftSpecial >= 0 || rightSpecial >= 0) {
                    if (leftSpecial < 0) {
                        return 1;
                    }
                    if (rightSpecial < 0) {
                        return -1;
                    }
                    return Integer.compare(leftSpecial, rightSpecial);
                }
                // Collections.sort is stable, so items with the same plain name keep their input
                // order.
                return collator.compare(plainName(left), plainName(right));
            }
        });
        return sorted;
    }

    /**
     * The name without markup, so tags do not decide the order.
     */
    private static String plainName(FinderItem item) {
        // A null name is compared as an empty string instead of throwing.
        return item.getName() == null ? "" : item.getName().replaceAll("<[^>]*>", "").trim();
    }
}
