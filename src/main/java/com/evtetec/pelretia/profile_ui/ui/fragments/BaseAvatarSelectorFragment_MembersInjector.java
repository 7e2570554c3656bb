/*
 * Assigns the given sorter directly to the fragment's protected avatarSorter field, which sorting
 * and the default-avatar predicate read.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.profile_ui.model.AvatarSorter;

public final class BaseAvatarSelectorFragment_MembersInjector {
  public static void injectAvatarSorter(BaseAvatarSelectorFragment instance,
      AvatarSorter avatarSorter) {
    instance.avatarSorter = avatarSorter;
  }
}
