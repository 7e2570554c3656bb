/*
 * Builds AssembleFacilityDecoder instances for Dagger from providers of the DAO, report writer and
 * crash helper. Each get() asks every provider for a value and passes all three to the decoder
 * constructor, so a new decoder is made per call. create wraps providers in a factory, and
 * newAssembleFacilityDecoder builds a decoder from plain values.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.facility.dao.FacilityUpdateDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssembleFacilityDecoder_Factory implements Factory<AssembleFacilityDecoder> {
  private final Provider<FacilityUpdateDAO> daoProvider;
  private final Provider<ReportWriter> syncReportWriterProvider;
  private final Provider<CrashHelper> crashHelperProvider;

  public AssembleFacilityDecoder_Factory(
      Provider<FacilityUpdateDAO> daoProvider,
      Provider<ReportWriter> syncReportWriterProvider,
      Provider<CrashHelper> crashHelperProvider) {
    this.daoProvider = daoProvider;
    this.syncReportWriterProvider = syncReportWriterProvider;
    this.crashHelperProvider = crashHelperProvider;
  }

  @Override
  public AssembleFacilityDecoder get() {
    // Delegates to provideInstance, so any provider exception or constructor null check surfaces
    // here.
    return provideInstance(daoProvider, syncReportWriterProvider, crashHelperProvider);
  }

  public static AssembleFacilityDecoder provideInstance(
      Provider<FacilityUpdateDAO> daoProvider,
      Provider<ReportWriter> syncReportWriterProvider,
      Provider<CrashHelper> crashHelperProvider) {
    // A null dao or crash helper from its provider makes the constructor throw, while a null
    // report writer is accepted.
    return new AssembleFacilityDecoder(daoProvider.get(), syncReportWriterProvider.get(), crashHelperProvider.get());
  }

  public static AssembleFacilityDecoder_Factory create(
      Provider<FacilityUpdateDAO> daoProvider,
      Provider<ReportWriter> syncReportWriterProvider,
      Provider<CrashHelper> crashHelperProvider) {
    return new AssembleFacilityDecoder_Factory(daoProvider, syncReportWriterProvider, crashHelperProvider);
  }

  public static AssembleFacilityDecoder newAssembleFacilityDecoder(
      FacilityUpdateDAO dao, ReportWriter syncReportWriter, CrashHelper crashHelper) {
    return new AssembleFacilityDecoder(dao, syncReportWriter, crashHelper);
  }
}
