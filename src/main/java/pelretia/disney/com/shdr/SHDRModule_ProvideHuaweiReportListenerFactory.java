/*
 * Supplies a deeplink report listener by passing an Android Context to
 * SHDRModule.provideHuaweiReportListener. get passes through provideInstance, which resolves the
 * Context, and then through the proxy method, which calls the module and performs the null check.
 */
package pelretia.disney.com.shdr;

import android.content.Context;

import com.evtetec.pelretia.shdr.deeplink.HuaweiReportListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideHuaweiReportListenerFactory implements Factory<HuaweiReportListener> {
  private final SHDRModule module;

  /**
   * The Context is fetched on each get call and is not stored by this factory.
   */
  private final Provider<Context> contextProvider;

  public SHDRModule_ProvideHuaweiReportListenerFactory(SHDRModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HuaweiReportListener get() {
    return provideInstance(module, contextProvider);
  }

  public static HuaweiReportListener provideInstance(SHDRModule module,
      Provider<Context> contextProvider) {
    return proxyProvideHuaweiReportListener(module, contextProvider.get());
  }

  /**
   * Builds the factory without touching the Context provider.
   */
  public static SHDRModule_ProvideHuaweiReportListenerFactory create(SHDRModule module,
      Provider<Context> contextProvider) {
    return new SHDRModule_ProvideHuaweiReportListenerFactory(module, contextProvider);
  }

  public static HuaweiReportListener proxyProvideHuaweiReportListener(SHDRModule instance,
      Context context) {
    // A null listener from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideHuaweiReportListener(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
