/*
 * Orders avatars for display and returns a new list without changing the input. The first avatar
 * whose id contains "Default" goes first. Next come avatars whose names start with something other
 * than a Latin letter, a digit or a quote mark, sorted by a Simplified Chinese Collator. All other
 * avatars follow, sorted by plain String comparison.
 */
package com.evtetec.pelretia.profile_ui.model;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.profile_ui.model.adapter_items.UiAvatar;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SimplifiedChineseAvatarSorter implements AvatarSorter {

    /**
     * One Collator is shared by all instances of the sorter.
     */
    private static final Collator stringComparator = Collator.getInstance(Locale.SIMPLIFIED_CHINESE);

    @Inject
    public SimplifiedChineseAvatarSorter() {
    }

    @Override
    public List<UiAvatar> sort(List<UiAvatar> avatarList) {
        List<UiAvatar> chineseAvatars = new ArrayList<>();
        List<UiAvatar> otherAvatars = new ArrayList<>();
        final Predicate<UiAvatar> defaultAvatarPredicate = new Predicate<UiAvatar>() {
            @Override
            public boolean apply(UiAvatar uiAvatar) {
                return uiAvatar.getId().contains("Default");
            }
        };

        UiAvatar defaultAvatar = null;

        // Iterables.find throws when no id matches. The exception is caught and logged, and
        // defaultAvatar stays null. If several ids contain "Default", only the first is kept, and
        // the filter below leaves the rest out of the result.
        try {
            defaultAvatar = Iterables.find(avatarList, defaultAvatarPredicate);
        } catch (Exception e) {
            DLog.e(e, "Error getting default avatar from Avatar List");
        }

        // This is a lazy filtered view that skips every avatar whose id contains "Default".
        for (UiAvatar uiAvatar : Iterables.filter(avatarList, new Predicate<UiAvatar>() {
            @Override
            public boolean apply(UiAvatar uiAvatar) {
                return !uiAvatar.getId().contains("Default");
            }
        })) {
            if (isChineseCharStart(uiAvatar.getName())) {
                chineseAvatars.add(uiAvatar);
            } else {
                otherAvatars.add(uiAvatar);
            }
        }

        // Ordering.sortedCopy returns a new mutable list, which is what lets addAll and add(0,
        // ...) below work.
        List<UiAvatar> sortedAvatarList = Ordering.from(new Comparator<UiAvatar>() {
            @Override
            public int compare(UiAvatar avatar1, UiAvatar avatar2) {
                String name1 = avatar1.getName();
                String name2 = avatar2.getName();
                return stringComparator.compare(name1, name2);
            }
        }).sortedCopy(chineseAvatars);

        List<UiAvatar> sortedOthers = Ordering.from(new Comparator<UiAvatar>() {
            @Override
            public int compare(UiAvatar avatar1, UiAvatar avatar2) {
                    // compareTo compares UTF-16 code units and is case-sensitive, so "Zebra" sorts
                    // before "apple".
                    return avatar1.getName().compareTo(avatar2.getName());
            }
        }).sortedCopy(otherAvatars);

        sortedAvatarList.addAll(sortedOthers);

        if (defaultAvatar != null) {
            // Inserting at index 0 after both sorts keeps the default avatar ahead of every other
            // avatar.
            sortedAvatarList.add(0, defaultAvatar);
        }

        return sortedAvatarList;
    }

    /**
     * matches() must match the whole name, and ".*" accepts any tail, so only the first character
     * decides. For example, "Tiger" and "7up" go to the other list. An empty name fails the
     * pattern and counts as Chinese, and a null name throws.
     */
    private boolean isChineseCharStart(String name) {
        // Starts with a chinese char if it doesn't start with a Latin letter, a digit [0-9] or one of ", “ or ”
        return !name.matches("[A-Za-z0-9\"“”]+.*");
    }
}
