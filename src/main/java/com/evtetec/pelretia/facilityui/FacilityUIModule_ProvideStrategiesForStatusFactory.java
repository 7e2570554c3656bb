/*
 * Builds the List of FacilityStatusStrategy used by the injection graph from eleven concrete
 * strategy objects, one per imported strategy type, by handing them to
 * FacilityUIModule.provideStrategiesForStatus. get() passes the stored module and all eleven
 * providers to provideInstance. provideInstance resolves each provider and forwards the objects to
 * proxyProvideStrategiesForStatus, where the module builds the list and a null result is rejected.
 * Which strategies end up in the list, and in what order, is decided by the module method, not by
 * this class. The only state is the references fixed at construction.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.facilityui.business.ClosedStatusStrategy;
import com.evtetec.pelretia.facilityui.business.ComingSoonStatusStrategy;
import com.evtetec.pelretia.facilityui.business.ConventionStatusStrategy;
import com.evtetec.pelretia.facilityui.business.DefaultFacetStrategy;
import com.evtetec.pelretia.facilityui.business.DownStatusStrategy;
import com.evtetec.pelretia.facilityui.business.FacilityStatusStrategy;
import com.evtetec.pelretia.facilityui.business.OperatingStatusStrategy;
import com.evtetec.pelretia.facilityui.business.RefurbishmentStrategy;
import com.evtetec.pelretia.facilityui.business.RenewStatusStrategy;
import com.evtetec.pelretia.facilityui.business.TemporarilyCloseStrategy;
import com.evtetec.pelretia.facilityui.business.TimesGuideStatusStrategy;
import com.evtetec.pelretia.facilityui.business.WeatherCloseStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideStrategiesForStatusFactory implements Factory<List<FacilityStatusStrategy>> {
    /**
     * Module whose provideStrategiesForStatus method turns the eleven strategies into the list.
     */
    private final FacilityUIModule module;

    /**
     * Each field below holds a provider, not a strategy, so strategies are looked up again on
     * every get(); the field order matches the parameter order in each method of this class.
     */
    private final Provider<OperatingStatusStrategy> operatingStatusStrategyProvider;

    private final Provider<RefurbishmentStrategy> refurbishmentStrategyProvider;

    private final Provider<WeatherCloseStrategy> weatherCloseStrategyProvider;

    private final Provider<TemporarilyCloseStrategy> temporarilyCloseStrategyProvider;

    private final Provider<ClosedStatusStrategy> closedStatusStrategyProvider;

    private final Provider<DownStatusStrategy> downStatusStrategyProvider;

    private final Provider<ComingSoonStatusStrategy> comingSoonStatusStrategyProvider;

    private final Provider<RenewStatusStrategy> renewStatusStrategyProvider;

    private final Provider<TimesGuideStatusStrategy> timesGuideStatusStrategyProvider;

    private final Provider<ConventionStatusStrategy> conventionStatusStrategyProvider;

    private final Provider<DefaultFacetStrategy> defaultFacetStrategyProvider;

    /**
     * Stores all twelve references without checks; a null provider goes unnoticed until get()
     * calls it, when it throws a NullPointerException.
     */
    public FacilityUIModule_ProvideStrategiesForStatusFactory(FacilityUIModule module,
            Provider<OperatingStatusStrategy> operatingStatusStrategyProvider,
            Provider<RefurbishmentStrategy> refurbishmentStrategyProvider,
            Provider<WeatherCloseStrategy> weatherCloseStrategyProvider,
            Provider<TemporarilyCloseStrategy> temporarilyCloseStrategyProvider,
            Provider<ClosedStatusStrategy> closedStatusStrategyProvider,
            Provider<DownStatusStrategy> downStatusStrategyProvider,
            Provider<ComingSoonStatusStrategy> comingSoonStatusStrategyProvider,
            Provider<RenewStatusStrategy> renewStatusStrategyProvider,
            Provider<TimesGuideStatusStrategy> timesGuideStatusStrategyProvider,
            Provider<ConventionStatusStrategy> conventionStatusStrategyProvider,
            Provider<DefaultFacetStrategy> defaultFacetStrategyProvider) {
        this.module = module;
        this.operatingStatusStrategyProvider = operatingStatusStrategyProvider;
        this.refurbishmentStrategyProvider = refurbishmentStrategyProvider;
        this.weatherCloseStrategyProvider = weatherCloseStrategyProvider;
        this.temporarilyCloseStrategyProvider = temporarilyCloseStrategyProvider;
        this.closedStatusStrategyProvider = closedStatusStrategyProvider;
        this.downStatusStrategyProvider = downStatusStrategyProvider;
        this.comingSoonStatusStrategyProvider = comingSoonStatusStrategyProvider;
        this.renewStatusStrategyProvider = renewStatusStrategyProvider;
        this.timesGuideStatusStrategyProvider = timesGuideStatusStrategyProvider;
        this.conventionStatusStrategyProvider = conventionStatusStrategyProvider;
        this.defaultFacetStrategyProvider = defaultFacetStrategyProvider;
    }

    @Override 
    public List<FacilityStatusStrategy> get() {
        // Every call resolves all eleven providers and asks the module for a list again, so a
        // caller that holds the result is holding a snapshot from that call.
        return provideInstance(module, operatingStatusStrategyProvider, refurbishmentStrategyProvider, weatherCloseStrategyProvider, temporarilyCloseStrategyProvider, closedStatusStrategyProvider, downStatusStrategyProvider, comingSoonStatusStrategyProvider, renewStatusStrategyProvider, timesGuideStatusStrategyProvider, conventionStatusStrategyProvider, defaultFacetStrategyProvider);
    }

    /**
     * Static so that the same resolution can run without a factory instance, given the module and
     * providers directly.
     */
    public static List<FacilityStatusStrategy> provideInstance(FacilityUIModule module,
            Provider<OperatingStatusStrategy> operatingStatusStrategyProvider,
            Provider<RefurbishmentStrategy> refurbishmentStrategyProvider,
            Provider<WeatherCloseStrategy> weatherCloseStrategyProvider,
            Provider<TemporarilyCloseStrategy> temporarilyCloseStrategyProvider,
            Provider<ClosedStatusStrategy> closedStatusStrategyProvider,
            Provider<DownStatusStrategy> downStatusStrategyProvider,
            Provider<ComingSoonStatusStrategy> comingSoonStatusStrategyProvider,
            Provider<RenewStatusStrategy> renewStatusStrategyProvider,
            Provider<TimesGuideStatusStrategy> timesGuideStatusStrategyProvider,
            Provider<ConventionStatusStrategy> conventionStatusStrategyProvider,
            Provider<DefaultFacetStrategy> defaultFacetStrategyProvider) {
        // Arguments are evaluated left to right, so the providers are asked in the order shown,
        // operating status first and default facet last; if any provider throws, the ones after it
        // are not asked and the module method is never called, so no partial list is built.
        return proxyProvideStrategiesForStatus(module, operatingStatusStrategyProvider.get(), refurbishmentStrategyProvider.get(), weatherCloseStrategyProvider.get(), temporarilyCloseStrategyProvider.get(), closedStatusStrategyProvider.get(), downStatusStrategyProvider.get(), comingSoonStatusStrategyProvider.get(), renewStatusStrategyProvider.get(), timesGuideStatusStrategyProvider.get(), conventionStatusStrategyProvider.get(), defaultFacetStrategyProvider.get());
    }

    /**
     * Does the same as the constructor; the argument order must line up with the eleven provider
     * parameters one for one.
     */
    public static FacilityUIModule_ProvideStrategiesForStatusFactory create(FacilityUIModule module,
            Provider<OperatingStatusStrategy> operatingStatusStrategyProvider,
            Provider<RefurbishmentStrategy> refurbishmentStrategyProvider,
            Provider<WeatherCloseStrategy> weatherCloseStrategyProvider,
            Provider<TemporarilyCloseStrategy> temporarilyCloseStrategyProvider,
            Provider<ClosedStatusStrategy> closedStatusStrategyProvider,
            Provider<DownStatusStrategy> downStatusStrategyProvider,
            Provider<ComingSoonStatusStrategy> comingSoonStatusStrategyProvider,
            Provider<RenewStatusStrategy> renewStatusStrategyProvider,
            Provider<TimesGuideStatusStrategy> timesGuideStatusStrategyProvider,
            Provider<ConventionStatusStrategy> conventionStatusStrategyProvider,
            Provider<DefaultFacetStrategy> defaultFacetStrategyProvider) {
        // The arguments are passed straight through in the same order, so the new factory's fields
        // match the ones given here.
        return new FacilityUIModule_ProvideStrategiesForStatusFactory(module, operatingStatusStrategyProvider, refurbishmentStrategyProvider, weatherCloseStrategyProvider, temporarilyCloseStrategyProvider, closedStatusStrategyProvider, downStatusStrategyProvider, comingSoonStatusStrategyProvider, renewStatusStrategyProvider, timesGuideStatusStrategyProvider, conventionStatusStrategyProvider, defaultFacetStrategyProvider);
    }

    /**
     * Takes resolved strategy objects rather than providers, so a caller that already holds all
     * eleven can get the list without going through any provider.
     */
    public static List<FacilityStatusStrategy> proxyProvideStrategiesForStatus(FacilityUIModule instance, OperatingStatusStrategy operatingStatusStrategy, RefurbishmentStrategy refurbishmentStrategy, WeatherCloseStrategy weatherCloseStrategy, TemporarilyCloseStrategy temporarilyCloseStrategy, ClosedStatusStrategy closedStatusStrategy, DownStatusStrategy downStatusStrategy, ComingSoonStatusStrategy comingSoonStatusStrategy, RenewStatusStrategy renewStatusStrategy, TimesGuideStatusStrategy timesGuideStatusStrategy, ConventionStatusStrategy conventionStatusStrategy, DefaultFacetStrategy defaultFacetStrategy) {
        // checkNotNull only tests the list reference returned by the module; an empty list or null
        // entries inside it pass through unchanged, while a null list raises a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideStrategiesForStatus(operatingStatusStrategy, refurbishmentStrategy, weatherCloseStrategy, temporarilyCloseStrategy, closedStatusStrategy, downStatusStrategy, comingSoonStatusStrategy, renewStatusStrategy, timesGuideStatusStrategy, conventionStatusStrategy, defaultFacetStrategy), "Cannot return null from a non-@Nullable @Provides method");
    }
}
