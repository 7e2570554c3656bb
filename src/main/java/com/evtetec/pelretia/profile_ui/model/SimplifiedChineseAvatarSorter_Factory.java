/*
 * Creates SimplifiedChineseAvatarSorter instances, which take no dependencies. create() always
 * returns the single shared INSTANCE of this factory, while get() and
 * newSimplifiedChineseAvatarSorter construct a new sorter on every call.
 */
package com.evtetec.pelretia.profile_ui.model;

import dagger.internal.Factory;

public final class SimplifiedChineseAvatarSorter_Factory implements Factory<SimplifiedChineseAvatarSorter> {
  @Override
  public SimplifiedChineseAvatarSorter get() {
    return provideInstance();
  }

  public static SimplifiedChineseAvatarSorter provideInstance() {
    return new SimplifiedChineseAvatarSorter();
  }

  public static SimplifiedChineseAvatarSorter_Factory create() {
    return INSTANCE;
  }

  public static SimplifiedChineseAvatarSorter newSimplifiedChineseAvatarSorter() {
    return new SimplifiedChineseAvatarSorter();
  }

  /**
   * Initialized when the class loads, so create() never returns null.
   */
  private static final SimplifiedChineseAvatarSorter_Factory INSTANCE = new SimplifiedChineseAvatarSorter_Factory();
}
