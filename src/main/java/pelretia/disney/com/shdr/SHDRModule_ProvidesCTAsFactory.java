/*
 * Builds the CTAProvider binding by resolving ten injected collaborators and passing them to
 * SHDRModule.providesCTAs. The instance keeps one Provider per collaborator. get() forwards them
 * to provideInstance, which calls each Provider.get() and hands the resolved values to
 * proxyProvidesCTAs. That method makes the module call and enforces a non-null result. The static
 * create and proxy methods let callers reach the same path without an existing factory. Nothing is
 * cached, so each get() resolves all ten collaborators anew.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CTAProvider;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CallToBookCTAProviderImpl;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.FindOnMapProviderImpl;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.WaitTimeViewProviderImpl;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.cta.DiningCTAProviderImpl;
import pelretia.disney.com.shdr.cta.FastPassCTAProvider;
import pelretia.disney.com.shdr.cta.PhotoPassCTAProviderImpl;
import pelretia.disney.com.shdr.cta.PremiumFastPassProvider;
import pelretia.disney.com.shdr.cta.StandbyPassCTAProvider;

public final class SHDRModule_ProvidesCTAsFactory implements Factory<CTAProvider> {
  /**
   * Fixed at construction, and every get() calls providesCTAs on this same module.
   */
  private final SHDRModule module;
  private final Provider<FindOnMapProviderImpl> findOnMapProvider;
  private final Provider<CallToBookCTAProviderImpl> callToBookCTAProvider;
  private final Provider<WaitTimeViewProviderImpl> waitTimeViewProvider;
  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;
  private final Provider<PremiumFastPassProvider> premiumCTAPrioviderProvider;
  private final Provider<DiningCTAProviderImpl> diningCTAProvider;
  private final Provider<PhotoPassCTAProviderImpl> photoPassCTAProvider;
  private final Provider<FastPassCTAProvider> fastPassCTAProvider;
  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;
  private final Provider<StandbyPassCTAProvider> standbyPassCTAProvider;

  /**
   * Stores the module and the ten providers without resolving any of them, so creating the factory
   * does no work on the dependency graph and resolution waits until get().
   */
  public SHDRModule_ProvidesCTAsFactory(SHDRModule module,
      Provider<FindOnMapProviderImpl> findOnMapProvider,
      Provider<CallToBookCTAProviderImpl> callToBookCTAProvider,
      Provider<WaitTimeViewProviderImpl> waitTimeViewProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<PremiumFastPassProvider> premiumCTAPrioviderProvider,
      Provider<DiningCTAProviderImpl> diningCTAProvider,
      Provider<PhotoPassCTAProviderImpl> photoPassCTAProvider,
      Provider<FastPassCTAProvider> fastPassCTAProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<StandbyPassCTAProvider> standbyPassCTAProvider) {
    this.module = module;
    this.findOnMapProvider = findOnMapProvider;
    this.callToBookCTAProvider = callToBookCTAProvider;
    this.waitTimeViewProvider = waitTimeViewProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.premiumCTAPrioviderProvider = premiumCTAPrioviderProvider;
    this.diningCTAProvider = diningCTAProvider;
    this.photoPassCTAProvider = photoPassCTAProvider;
    this.fastPassCTAProvider = fastPassCTAProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
    this.standbyPassCTAProvider = standbyPassCTAProvider;
  }

  @Override
  public CTAProvider get() {
    // Every provider here has a distinct type, so passing them in the wrong order fails to compile
    // rather than wiring the wrong collaborator.
    return provideInstance(module, findOnMapProvider, callToBookCTAProvider, waitTimeViewProvider, facilityStatusRuleProvider, premiumCTAPrioviderProvider, diningCTAProvider, photoPassCTAProvider, fastPassCTAProvider, schedulesAndWaitTimesWrapperProvider, standbyPassCTAProvider);
  }

  public static CTAProvider provideInstance(SHDRModule module,
      Provider<FindOnMapProviderImpl> findOnMapProvider,
      Provider<CallToBookCTAProviderImpl> callToBookCTAProvider,
      Provider<WaitTimeViewProviderImpl> waitTimeViewProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<PremiumFastPassProvider> premiumCTAPrioviderProvider,
      Provider<DiningCTAProviderImpl> diningCTAProvider,
      Provider<PhotoPassCTAProviderImpl> photoPassCTAProvider,
      Provider<FastPassCTAProvider> fastPassCTAProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<StandbyPassCTAProvider> standbyPassCTAProvider) {
    // Each Provider.get() runs left to right in argument order, from the map provider to the
    // standby provider, before the module is called. All ten are resolved on every call, and an
    // exception from any provider aborts the call before providesCTAs runs.
    return proxyProvidesCTAs(module, findOnMapProvider.get(), callToBookCTAProvider.get(), waitTimeViewProvider.get(), facilityStatusRuleProvider.get(), premiumCTAPrioviderProvider.get(), diningCTAProvider.get(), photoPassCTAProvider.get(), fastPassCTAProvider.get(), schedulesAndWaitTimesWrapperProvider.get(), standbyPassCTAProvider.get());
  }

  public static SHDRModule_ProvidesCTAsFactory create(SHDRModule module,
      Provider<FindOnMapProviderImpl> findOnMapProvider,
      Provider<CallToBookCTAProviderImpl> callToBookCTAProvider,
      Provider<WaitTimeViewProviderImpl> waitTimeViewProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<PremiumFastPassProvider> premiumCTAPrioviderProvider,
      Provider<DiningCTAProviderImpl> diningCTAProvider,
      Provider<PhotoPassCTAProviderImpl> photoPassCTAProvider,
      Provider<FastPassCTAProvider> fastPassCTAProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<StandbyPassCTAProvider> standbyPassCTAProvider) {
    // Static construction path for wiring code, equivalent to calling the constructor with the
    // same eleven arguments.
    return new SHDRModule_ProvidesCTAsFactory(module, findOnMapProvider, callToBookCTAProvider, waitTimeViewProvider, facilityStatusRuleProvider, premiumCTAPrioviderProvider, diningCTAProvider, photoPassCTAProvider, fastPassCTAProvider, schedulesAndWaitTimesWrapperProvider, standbyPassCTAProvider);
  }

  /**
   * Takes values that are already resolved, so a caller holding the collaborators can build a
   * CTAProvider without going through any Provider.
   */
  public static CTAProvider proxyProvidesCTAs(SHDRModule instance,
      FindOnMapProviderImpl findOnMapProvider,
      CallToBookCTAProviderImpl callToBookCTAProvider,
      WaitTimeViewProviderImpl waitTimeViewProvider,
      FacilityStatusRule facilityStatusRule,
      PremiumFastPassProvider premiumCTAPrioviderProvider,
      DiningCTAProviderImpl diningCTAProvider,
      PhotoPassCTAProviderImpl photoPassCTAProvider,
      FastPassCTAProvider fastPassCTAProvider,
      SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper,
      StandbyPassCTAProvider standbyPassCTAProvider) {
    // If providesCTAs returns null, checkNotNull throws a NullPointerException with this message,
    // so a CTAProvider obtained from this factory is never null.
    return Preconditions.checkNotNull(instance.providesCTAs(findOnMapProvider, callToBookCTAProvider, waitTimeViewProvider, facilityStatusRule, premiumCTAPrioviderProvider, diningCTAProvider, photoPassCTAProvider, fastPassCTAProvider, schedulesAndWaitTimesWrapper, standbyPassCTAProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
