/*
 * Builds MyPlanManagerImpl instances for Dagger from nine dependency providers. The factory holds
 * the providers and resolves none of them until get() is called. get() hands them to the static
 * provideInstance, which calls each provider's get() once and passes the results positionally to
 * the MyPlanManagerImpl constructor. Each get() therefore constructs a new manager; whether the
 * dependencies themselves are shared depends on the scope of the providers passed in. create() is
 * a static alternative to the constructor and yields an equivalent factory.
 */
package com.evtetec.pelretia.myplanlib.manager;

import android.content.Context;

import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.myplanlib.services.MyPlanApiClient;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPlanManagerImpl_Factory implements Factory<MyPlanManagerImpl> {
  /**
   * The providers are kept unresolved, so building the factory creates no dependency yet; they are
   * only read when get() runs.
   */
  private final Provider<MyPlanApiClient> apiClientProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<ViewAreaDAO> viewAreaDAOProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<PersistenceManager> persistenceManagerProvider;

  /**
   * Stores the nine providers as given, with no checks and no resolution, so a null provider only
   * fails later when get() dereferences it.
   */
  public MyPlanManagerImpl_Factory(Provider<MyPlanApiClient> apiClientProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<ViewAreaDAO> viewAreaDAOProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Time> timeProvider,
      Provider<Bus> busProvider,
      Provider<Context> contextProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<PersistenceManager> persistenceManagerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.viewAreaDAOProvider = viewAreaDAOProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.timeProvider = timeProvider;
    this.busProvider = busProvider;
    this.contextProvider = contextProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
  }

  /**
   * Delegates to provideInstance with the stored providers, so managers built through the factory
   * and through the static method are constructed the same way.
   */
  @Override
  public MyPlanManagerImpl get() {
    return provideInstance(apiClientProvider, facilityDAOProvider, viewAreaDAOProvider, authenticationManagerProvider, timeProvider, busProvider, contextProvider, crashHelperProvider, persistenceManagerProvider);
  }

  /**
   * Calls get() on each provider in argument order and passes the results positionally, so the
   * order here must stay aligned with the MyPlanManagerImpl constructor's parameter list.
   */
  public static MyPlanManagerImpl provideInstance(Provider<MyPlanApiClient> apiClientProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<ViewAreaDAO> viewAreaDAOProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Time> timeProvider,
      Provider<Bus> busProvider,
      Provider<Context> contextProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<PersistenceManager> persistenceManagerProvider) {
    return new MyPlanManagerImpl(apiClientProvider.get(), facilityDAOProvider.get(), viewAreaDAOProvider.get(), authenticationManagerProvider.get(), timeProvider.get(), busProvider.get(), contextProvider.get(), crashHelperProvider.get(), persistenceManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor; it wraps the providers without resolving them.
   */
  public static MyPlanManagerImpl_Factory create(Provider<MyPlanApiClient> apiClientProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<ViewAreaDAO> viewAreaDAOProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Time> timeProvider,
      Provider<Bus> busProvider,
      Provider<Context> contextProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<PersistenceManager> persistenceManagerProvider) {
    return new MyPlanManagerImpl_Factory(apiClientProvider, facilityDAOProvider, viewAreaDAOProvider, authenticationManagerProvider, timeProvider, busProvider, contextProvider, crashHelperProvider, persistenceManagerProvider);
  }
}
