/*
 * Dagger factory for FacilityUpdateDAO, fed by four providers: the SQLite helper wrapper, a
 * ReportWriter, a CrashHelper and the FacilityServicesConfiguration. get() forwards all four
 * providers to the static provideInstance. provideInstance reads each one and passes the values to
 * the FacilityUpdateDAO constructor, so each get() yields a new DAO, while create() only stores
 * the providers.
 */
package com.evtetec.pelretia.facility.dao;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.configuration.FacilityServicesConfiguration;
import com.evtetec.pelretia.database.DisneySqliteOpenHelperWrapper;
import com.evtetec.pelretia.facility.business.ReportWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityUpdateDAO_Factory implements Factory<FacilityUpdateDAO> {
  /**
   * Unlike the other DAO factories in this package, this one supplies a
   * DisneySqliteOpenHelperWrapper rather than a DisneySqliteOpenHelper.
   */
  private final Provider<DisneySqliteOpenHelperWrapper> sqliteOpenHelperProvider;

  private final Provider<ReportWriter> syncReportWriterProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<FacilityServicesConfiguration> facilityServiceConfigurationProvider;

  public FacilityUpdateDAO_Factory(Provider<DisneySqliteOpenHelperWrapper> sqliteOpenHelperProvider,
      Provider<ReportWriter> syncReportWriterProvider, Provider<CrashHelper> crashHelperProvider,
      Provider<FacilityServicesConfiguration> facilityServiceConfigurationProvider) {
    this.sqliteOpenHelperProvider = sqliteOpenHelperProvider;
    this.syncReportWriterProvider = syncReportWriterProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.facilityServiceConfigurationProvider = facilityServiceConfigurationProvider;
  }

  @Override
  public FacilityUpdateDAO get() {
    return provideInstance(
      sqliteOpenHelperProvider, syncReportWriterProvider, crashHelperProvider, facilityServiceConfigurationProvider);
  }

  public static FacilityUpdateDAO provideInstance(Provider<DisneySqliteOpenHelperWrapper> sqliteOpenHelperProvider,
      Provider<ReportWriter> syncReportWriterProvider, Provider<CrashHelper> crashHelperProvider,
      Provider<FacilityServicesConfiguration> facilityServiceConfigurationProvider) {
    // Provider values are read left to right in constructor argument order, and nothing is read
    // until get() or provideInstance runs, so a failing provider surfaces at that call rather than
    // in create().
    return new FacilityUpdateDAO(sqliteOpenHelperProvider.get(), syncReportWriterProvider.get(),
        crashHelperProvider.get(), facilityServiceConfigurationProvider.get());
  }

  public static FacilityUpdateDAO_Factory create(Provider<DisneySqliteOpenHelperWrapper> sqliteOpenHelperProvider,
      Provider<ReportWriter> syncReportWriterProvider, Provider<CrashHelper> crashHelperProvider,
      Provider<FacilityServicesConfiguration> facilityServiceConfigurationProvider) {
    return new FacilityUpdateDAO_Factory(sqliteOpenHelperProvider, syncReportWriterProvider, crashHelperProvider,
        facilityServiceConfigurationProvider);
  }
}
