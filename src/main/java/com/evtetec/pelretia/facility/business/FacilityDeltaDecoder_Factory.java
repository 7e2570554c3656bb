/*
 * Dagger Factory for FacilityDeltaDecoder. get builds a new decoder on each call from the DAO,
 * report writer and crash helper providers. The static create and provideInstance do the same
 * wiring without a factory instance.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.facility.dao.FacilityUpdateDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityDeltaDecoder_Factory implements Factory<FacilityDeltaDecoder> {
  private final Provider<FacilityUpdateDAO> daoProvider;
  private final Provider<ReportWriter> syncReportWriterProvider;
  private final Provider<CrashHelper> crashHelperProvider;

  public FacilityDeltaDecoder_Factory(Provider<FacilityUpdateDAO> daoProvider, Provider<ReportWriter> syncReportWriterProvider, Provider<CrashHelper> crashHelperProvider) {  
    this.daoProvider = daoProvider;
    this.syncReportWriterProvider = syncReportWriterProvider;
    this.crashHelperProvider = crashHelperProvider;
  }

  @Override 
  public FacilityDeltaDecoder get() {  
    return provideInstance(daoProvider, syncReportWriterProvider, crashHelperProvider);
  }

  /**
   * The report writer provider may give null, which the decoder accepts; a null from the DAO or
   * crash helper provider makes the constructor throw NullPointerException.
   */
  public static FacilityDeltaDecoder provideInstance(Provider<FacilityUpdateDAO> daoProvider, Provider<ReportWriter> syncReportWriterProvider, Provider<CrashHelper> crashHelperProvider) {
    return new FacilityDeltaDecoder(daoProvider.get(), syncReportWriterProvider.get(), crashHelperProvider.get());
  }

  public static FacilityDeltaDecoder_Factory create(Provider<FacilityUpdateDAO> daoProvider, Provider<ReportWriter> syncReportWriterProvider, Provider<CrashHelper> crashHelperProvider) {  
    return new FacilityDeltaDecoder_Factory(daoProvider, syncReportWriterProvider, crashHelperProvider);
  }
}
