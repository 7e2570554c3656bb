/*
 * Dagger factory for the named assign-friend activity Class binding. get(), provideInstance and
 * the static proxy method all end in a call to the module's provideAssignFriendActivityClass.
 * Nothing is cached here, so each get() calls the module method again.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DLRFastPassUIModule_ProvideAssignFriendActivityClassFactory implements Factory<Class> {
  private final DLRFastPassUIModule module;

  public DLRFastPassUIModule_ProvideAssignFriendActivityClassFactory(DLRFastPassUIModule module) {
    this.module = module;
  }

  @Override
  public Class get() {
    return provideInstance(module);
  }

  public static Class provideInstance(DLRFastPassUIModule module) {
    return proxyProvideAssignFriendActivityClass(module);
  }

  public static DLRFastPassUIModule_ProvideAssignFriendActivityClassFactory create(DLRFastPassUIModule module) {
    return new DLRFastPassUIModule_ProvideAssignFriendActivityClassFactory(module);
  }

  public static Class proxyProvideAssignFriendActivityClass(DLRFastPassUIModule instance) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        instance.provideAssignFriendActivityClass(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
