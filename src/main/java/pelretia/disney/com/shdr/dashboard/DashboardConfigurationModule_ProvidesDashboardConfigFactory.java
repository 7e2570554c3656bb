/*
 * Builds the DashboardConfig by passing ten resolved dependencies to
 * DashboardConfigurationModule.providesDashboardConfig. These are a Context, ACPUtils, Settings,
 * GeoLocationUtil, an AuthenticationManager and five DashboardSectionConfiguration values. The
 * constructor or create() stores the module and the ten providers. get() forwards them to
 * provideInstance, which resolves each in a fixed order and calls the proxy method. The proxy
 * method invokes the module and rejects a null config. Because five providers share one type,
 * their position in every argument list is the only thing telling the park hours, spotlight, make
 * plans, my plans and popular experiences sections apart.
 */
package pelretia.disney.com.shdr.dashboard;

import android.content.Context;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.dashboard.DashboardConfig;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DashboardConfigurationModule_ProvidesDashboardConfigFactory implements Factory<DashboardConfig> {

    // The module that assembles the config; it is written only in the constructor.
    private DashboardConfigurationModule module;

    // Context provider, the first dependency resolved on each get().
    private Provider<Context> contextProvider;

    private Provider<ACPUtils> acpUtilsProvider;

    private Provider<Settings> settingsProvider;

    private Provider<GeoLocationUtil> geoLocationUtilProvider;

    // Supplies the AuthenticationManager handed to the module with the other services.
    private Provider<AuthenticationManager> authenticationManagerProvider;

    // First of five providers of the same type; only its position ties it to the park hours
    // section.
    private Provider<DashboardSectionConfiguration> parkHoursSectionProvider;

    // Second section slot, the spotlight section; swapping it with another section provider would
    // still compile but would feed the wrong section to the module.
    private Provider<DashboardSectionConfiguration> spotlightSectionProvider;

    // Third section slot, the make plans section.
    private Provider<DashboardSectionConfiguration> makePlansSectionProvider;

    // Fourth section slot, the my plans section.
    private Provider<DashboardSectionConfiguration> myPlansSectionProvider;

    // Fifth and last section slot, the popular experiences section; its value is the final
    // argument to the module.
    private Provider<DashboardSectionConfiguration> popularExperiencesSectionProvider;

    public DashboardConfigurationModule_ProvidesDashboardConfigFactory(
            DashboardConfigurationModule module,
            Provider<Context> contextProvider,
            Provider<ACPUtils> acpUtilsProvider,
            Provider<Settings> settingsProvider,
            Provider<GeoLocationUtil> geoLocationUtilProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<DashboardSectionConfiguration> parkHoursSectionProvider,
            Provider<DashboardSectionConfiguration> spotlightSectionProvider,
            Provider<DashboardSectionConfiguration> makePlansSectionProvider,
            Provider<DashboardSectionConfiguration> myPlansSectionProvider,
            Provider<DashboardSectionConfiguration> popularExperiencesSectionProvider) {
        // Stores each provider as given, with no null checks and no early resolution.
        this.module = module;
        this.contextProvider = contextProvider;
        this.acpUtilsProvider = acpUtilsProvider;
        this.settingsProvider = settingsProvider;
        this.geoLocationUtilProvider = geoLocationUtilProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.parkHoursSectionProvider = parkHoursSectionProvider;
        this.spotlightSectionProvider = spotlightSectionProvider;
        this.makePlansSectionProvider = makePlansSectionProvider;
        this.myPlansSectionProvider = myPlansSectionProvider;
        this.popularExperiencesSectionProvider = popularExperiencesSectionProvider;
    }

    public static DashboardConfigurationModule_ProvidesDashboardConfigFactory create(
            DashboardConfigurationModule module,
            Provider<Context> contextProvider,
            Provider<ACPUtils> acpUtilsProvider,
            Provider<Settings> settingsProvider,
            Provider<GeoLocationUtil> geoLocationUtilProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<DashboardSectionConfiguration> parkHoursSectionProvider,
            Provider<DashboardSectionConfiguration> spotlightSectionProvider,
            Provider<DashboardSectionConfiguration> makePlansSectionProvider,
            Provider<DashboardSectionConfiguration> myPlansSectionProvider,
            Provider<DashboardSectionConfiguration> popularExperiencesSectionProvider) {
        // Arguments are forwarded in the constructor's order; for the five section providers, that
        // order alone decides which section each becomes.
        return new DashboardConfigurationModule_ProvidesDashboardConfigFactory(
                module,
                contextProvider,
                acpUtilsProvider,
                settingsProvider,
                geoLocationUtilProvider,
                authenticationManagerProvider,
                parkHoursSectionProvider,
                spotlightSectionProvider,
                makePlansSectionProvider,
                myPlansSectionProvider,
                popularExperiencesSectionProvider);
    }

    @Override
    public DashboardConfig get() {
        // Passes the stored providers unresolved, so every dependency is fetched anew on each
        // get() and no DashboardConfig is kept by the factory.
        return provideInstance(
                module,
                contextProvider,
                acpUtilsProvider,
                settingsProvider,
                geoLocationUtilProvider,
                authenticationManagerProvider,
                parkHoursSectionProvider,
                spotlightSectionProvider,
                makePlansSectionProvider,
                myPlansSectionProvider,
                popularExperiencesSectionProvider
        );
    }

    public static DashboardConfig provideInstance(
            DashboardConfigurationModule module,
            Provider<Context> contextProvider,
            Provider<ACPUtils> acpUtilsProvider,
            Provider<Settings> settingsProvider,
            Provider<GeoLocationUtil> geoLocationUtilProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<DashboardSectionConfiguration> parkHoursSectionProvider,
            Provider<DashboardSectionConfiguration> spotlightSectionProvider,
            Provider<DashboardSectionConfiguration> makePlansSectionProvider,
            Provider<DashboardSectionConfiguration> myPlansSectionProvider,
            Provider<DashboardSectionConfiguration> popularExperiencesSectionProvider) {

        // Providers are resolved left to right: the Context first, then the four services, then
        // the five sections in park hours, spotlight, make plans, my plans and popular experiences
        // order. If any provider throws, the ones after it are not queried and the module is not
        // called.
        return proxyProvidesDashboardConfig(
                module,
                contextProvider.get(),
                acpUtilsProvider.get(),
                settingsProvider.get(),
                geoLocationUtilProvider.get(),
                authenticationManagerProvider.get(),
                parkHoursSectionProvider.get(),
                spotlightSectionProvider.get(),
                makePlansSectionProvider.get(),
                myPlansSectionProvider.get(),
                popularExperiencesSectionProvider.get()
        );
    }

    public static DashboardConfig proxyProvidesDashboardConfig(
            DashboardConfigurationModule instance,
            Context context,
            ACPUtils acpUtils,
            Settings settings,
            GeoLocationUtil geoLocationUtil,
            AuthenticationManager authenticationManager,
            DashboardSectionConfiguration parkHoursSection,
            DashboardSectionConfiguration spotlightSection,
            DashboardSectionConfiguration makePlansSection,
            DashboardSectionConfiguration myPlansSection,
            DashboardSectionConfiguration popularExperiencesSection) {

        // The module receives all ten values at once; a null result raises NullPointerException
        // with this message, so a missing DashboardConfig fails here rather than where it is
        // injected.
        return Preconditions.checkNotNull(instance.providesDashboardConfig(
                context,
                acpUtils,
                settings,
                geoLocationUtil,
                authenticationManager,
                parkHoursSection,
                spotlightSection,
                makePlansSection,
                myPlansSection,
                popularExperiencesSection),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
