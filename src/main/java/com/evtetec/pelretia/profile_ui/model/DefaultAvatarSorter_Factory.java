/*
 * Dagger factory for the dependency-free DefaultAvatarSorter. It shares one static factory
 * instance, yet every get() still returns a new sorter.
 */
package com.evtetec.pelretia.profile_ui.model;

import dagger.internal.Factory;

public final class DefaultAvatarSorter_Factory implements Factory<DefaultAvatarSorter> {
  private static final DefaultAvatarSorter_Factory INSTANCE = new DefaultAvatarSorter_Factory();

  @Override
  public DefaultAvatarSorter get() {
    return provideInstance();
  }

  public static DefaultAvatarSorter provideInstance() {
    return new DefaultAvatarSorter();
  }

  public static DefaultAvatarSorter_Factory create() {
    return INSTANCE;
  }
}
