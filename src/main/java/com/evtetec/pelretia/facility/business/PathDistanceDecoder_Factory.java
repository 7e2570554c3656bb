/*
 * Supplies PathDistanceDecoder instances from four providers: the update DAO, the facility DAO,
 * the report writer and the crash helper. Each get() resolves all four providers and constructs a
 * new decoder, so every decoder made here starts with no facility list. The static methods expose
 * the same construction, either with providers or with plain instances.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.FacilityUpdateDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PathDistanceDecoder_Factory implements Factory<PathDistanceDecoder> {
  private final Provider<FacilityUpdateDAO> updateDaoProvider;

  private final Provider<FacilityDAO> daoProvider;

  private final Provider<ReportWriter> syncReportWriterProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  public PathDistanceDecoder_Factory(Provider<FacilityUpdateDAO> updateDaoProvider,
      Provider<FacilityDAO> daoProvider,
      Provider<ReportWriter> syncReportWriterProvider,
      Provider<CrashHelper> crashHelperProvider) {
    this.updateDaoProvider = updateDaoProvider;
    this.daoProvider = daoProvider;
    this.syncReportWriterProvider = syncReportWriterProvider;
    this.crashHelperProvider = crashHelperProvider;
  }

  @Override
  public PathDistanceDecoder get() {
    // No caching: every call creates a new decoder, so a caller that needs the same instance for
    // setFacilities and for decode must keep that instance.
    return provideInstance(
        updateDaoProvider, daoProvider, syncReportWriterProvider, crashHelperProvider);
  }

  public static PathDistanceDecoder provideInstance(Provider<FacilityUpdateDAO> updateDaoProvider,
      Provider<FacilityDAO> daoProvider,
      Provider<ReportWriter> syncReportWriterProvider,
      Provider<CrashHelper> crashHelperProvider) {
    // The report writer provider may yield null, which the decoder accepts; the other three values
    // are checked for null in its constructor.
    return new PathDistanceDecoder(
        updateDaoProvider.get(),
        daoProvider.get(),
        syncReportWriterProvider.get(),
        crashHelperProvider.get());
  }

  public static PathDistanceDecoder_Factory create(Provider<FacilityUpdateDAO> updateDaoProvider,
      Provider<FacilityDAO> daoProvider,
      Provider<ReportWriter> syncReportWriterProvider,
      Provider<CrashHelper> crashHelperProvider) {
    return new PathDistanceDecoder_Factory(
        updateDaoProvider, daoProvider, syncReportWriterProvider, crashHelperProvider);
  }

  public static PathDistanceDecoder newPathDistanceDecoder(FacilityUpdateDAO facilityUpdateDAO,
      FacilityDAO facilityDAO,
      ReportWriter syncReportWriter,
      CrashHelper crashHelper) {
    return new PathDistanceDecoder(facilityUpdateDAO, facilityDAO, syncReportWriter, crashHelper);
  }
}
