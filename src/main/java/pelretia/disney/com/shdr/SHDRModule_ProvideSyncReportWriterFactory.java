/*
 * Supplies ReportWriter: each get() takes a Context from contextProvider and calls
 * SHDRModule.provideSyncReportWriter with it, via provideInstance and
 * proxyProvideSyncReportWriter. Every call therefore returns whatever the module builds for that
 * Context.
 */
package pelretia.disney.com.shdr;

import android.content.Context;
import com.evtetec.pelretia.facility.business.ReportWriter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the ReportWriter of the sync reports.
 */
public final class SHDRModule_ProvideSyncReportWriterFactory implements Factory<ReportWriter> {
  private final SHDRModule module;

  /**
   * Queried on each get(); the factory keeps no Context of its own.
   */
  private final Provider<Context> contextProvider;

  public SHDRModule_ProvideSyncReportWriterFactory(SHDRModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReportWriter get() {
    return provideInstance(module, contextProvider);
  }

  public static ReportWriter provideInstance(SHDRModule module, Provider<Context> contextProvider) {
    return proxyProvideSyncReportWriter(module, contextProvider.get());
  }

  public static SHDRModule_ProvideSyncReportWriterFactory create(SHDRModule module, Provider<Context> contextProvider) {
    return new SHDRModule_ProvideSyncReportWriterFactory(module, contextProvider);
  }

  /**
   * A null writer from the module throws NullPointerException with the message shown; no other
   * validation happens here.
   */
  public static ReportWriter proxyProvideSyncReportWriter(SHDRModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSyncReportWriter(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
