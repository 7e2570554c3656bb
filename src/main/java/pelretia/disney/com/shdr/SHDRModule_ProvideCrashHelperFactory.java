/*
 * Builds a CrashHelper through SHDRModule.provideCrashHelper, with the Context taken from an
 * injected Provider. get() goes through provideInstance, which resolves the Context at call time
 * and hands it to proxyProvideCrashHelper. That method calls the module and throws if the result
 * is null.
 */
package pelretia.disney.com.shdr;

import android.content.Context;
import com.evtetec.pelretia.analytics.CrashHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the CrashHelper built from the Context.
 */
public final class SHDRModule_ProvideCrashHelperFactory implements Factory<CrashHelper> {
  private final SHDRModule module;

  private final Provider<Context> contextProvider;

  public SHDRModule_ProvideCrashHelperFactory(SHDRModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CrashHelper get() {
    return provideInstance(module, contextProvider);
  }

  public static CrashHelper provideInstance(SHDRModule module, Provider<Context> contextProvider) {
    // The Context is read from its provider on every call rather than captured in the constructor.
    // So each CrashHelper is built from whatever Context the provider returns at that moment.
    return proxyProvideCrashHelper(module, contextProvider.get());
  }

  public static SHDRModule_ProvideCrashHelperFactory create(SHDRModule module, Provider<Context> contextProvider) {
    return new SHDRModule_ProvideCrashHelperFactory(module, contextProvider);
  }

  public static CrashHelper proxyProvideCrashHelper(SHDRModule instance, Context context) {
    // A null CrashHelper from the module throws a NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNull(instance.provideCrashHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
