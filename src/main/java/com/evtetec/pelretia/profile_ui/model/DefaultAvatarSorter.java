/*
 * Orders avatars for display by placing the first avatar whose name contains "Default" at the
 * front, followed by every avatar whose name lacks "Default", sorted with a US-locale Collator.
 * The input list is not modified.
 */
package com.evtetec.pelretia.profile_ui.model;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.profile_ui.model.adapter_items.UiAvatar;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Default implementation of avatar sorter.
 */
public class DefaultAvatarSorter implements AvatarSorter {

	private static final Collator stringComparator = Collator.getInstance(Locale.US);

	@Inject
	public DefaultAvatarSorter() {
	}

	@Override
	public List<UiAvatar> sort(List<UiAvatar> uiAvatars) {
		Predicate<UiAvatar> isDefaultAvatar = new Predicate<UiAvatar>(){
			public boolean apply(UiAvatar element) {
				return element.getName().contains("Default");
			}
		};

		UiAvatar defaultAvatar = null;
		try {
			// Iterables.find throws NoSuchElementException when nothing matches. That exception is
			// caught and logged, and defaultAvatar stays null.
			defaultAvatar = Iterables.find(uiAvatars, isDefaultAvatar);
		}
		catch(Exception e) {
			DLog.e(e, "Error getting default avatar from Avatar List");
		}

		Predicate<UiAvatar> isNotDefaultAvatar = new Predicate<UiAvatar>(){
			public boolean apply(UiAvatar element) {
				return !element.getName().contains("Default");
			}
		};

		//sort the list by name
		List<UiAvatar> sortedAvatars = Ordering.from(new Comparator<UiAvatar>() {
			@Override
			public int compare(UiAvatar c1, UiAvatar c2) {
				return stringComparator.compare(c1.getName(), c2.getName());
			}
		}).sortedCopy(Iterables.filter(uiAvatars, isNotDefaultAvatar));

		// sortedCopy returns a new mutable list, so inserting at index 0 works. For example,
		// ["Zed","Default Blue","alpha"] becomes ["Default Blue","alpha","Zed"].
		if(defaultAvatar != null)
			sortedAvatars.add(0,defaultAvatar);

		return sortedAvatars;
	}

}
