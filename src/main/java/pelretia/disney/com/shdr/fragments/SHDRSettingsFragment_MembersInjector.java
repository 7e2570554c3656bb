/*
 * Fills the dependency fields of an SHDRSettingsFragment from six providers. The constructor, or
 * the static create factory, takes the providers in one fixed order and keeps them. injectMembers
 * rejects a null fragment first. It then calls get() once on each provider and passes each value
 * to a static method of SettingsFragment_MembersInjector, which assigns it to the fragment.
 */
package pelretia.disney.com.shdr.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * MembersInjector en el SHDRSettingsFragment
 */
public final class SHDRSettingsFragment_MembersInjector implements MembersInjector<SHDRSettingsFragment> {
    /**
     * Providers are stored unresolved: get() runs only inside injectMembers, so every injection
     * asks each provider for its value again.
     */
    private final Provider<com.evtetec.pelretia.park.settings.Settings> settingsProvider;
    private final Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider;
    private final Provider<com.evtetec.pelretia.database.DisneySqliteOpenHelper> disneySqliteProvider;
    private final Provider<com.evtetec.pelretia.park.AppConfiguration> appConfigurationProvider;
    private final Provider<com.evtetec.pelretia.commons.sync.SyncOperationsGroup> syncOperationsGroupProvider;
    private final Provider<com.evtetec.pelretia.facilityui.maps.MapConfiguration> mapConfigurationProvider;

    public SHDRSettingsFragment_MembersInjector(Provider<com.evtetec.pelretia.park.settings.Settings> settingsProvider, Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider, Provider<com.evtetec.pelretia.database.DisneySqliteOpenHelper> disneySqliteProvider, Provider<com.evtetec.pelretia.park.AppConfiguration> appConfigurationProvider, Provider<com.evtetec.pelretia.commons.sync.SyncOperationsGroup> syncOperationsGroupProvider, Provider<com.evtetec.pelretia.facilityui.maps.MapConfiguration> mapConfigurationProvider) {
        // These asserts only check anything when the JVM runs with assertions enabled. Otherwise a
        // null provider is stored without complaint and fails with a NullPointerException at its
        // get() call in injectMembers.
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert authenticationManagerProvider != null;
        this.authenticationManagerProvider = authenticationManagerProvider;
        assert disneySqliteProvider != null;
        this.disneySqliteProvider = disneySqliteProvider;
        assert appConfigurationProvider != null;
        this.appConfigurationProvider = appConfigurationProvider;
        assert syncOperationsGroupProvider != null;
        this.syncOperationsGroupProvider = syncOperationsGroupProvider;
        assert mapConfigurationProvider != null;
        this.mapConfigurationProvider = mapConfigurationProvider;
    }

    /**
     * Forwards the six providers to the constructor unchanged, so the same null handling applies.
     */
    public static MembersInjector<SHDRSettingsFragment> create(Provider<com.evtetec.pelretia.park.settings.Settings> settingsProvider,
                                                               Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider,
                                                               Provider<com.evtetec.pelretia.database.DisneySqliteOpenHelper> disneySqliteProvider,
                                                               Provider<com.evtetec.pelretia.park.AppConfiguration> appConfigurationProvider,
                                                               Provider<com.evtetec.pelretia.commons.sync.SyncOperationsGroup> syncOperationsGroupProvider,
                                                               Provider<com.evtetec.pelretia.facilityui.maps.MapConfiguration> mapConfigurationProvider) {
        return new SHDRSettingsFragment_MembersInjector(settingsProvider, authenticationManagerProvider, disneySqliteProvider, appConfigurationProvider, syncOperationsGroupProvider, mapConfigurationProvider);
    }

    @Override
    public void injectMembers(SHDRSettingsFragment instance) {

        // Checked explicitly rather than by assert, so a null fragment always fails here, before
        // any provider's get() is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Each value is fetched and assigned in turn, in this order. If one provider's get()
        // throws, the fields handled before it stay assigned and the later ones are left
        // untouched.
        com.evtetec.pelretia.park.fragments.SettingsFragment_MembersInjector.injectSettings(instance, settingsProvider.get());

        com.evtetec.pelretia.park.fragments.SettingsFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());

        com.evtetec.pelretia.park.fragments.SettingsFragment_MembersInjector.injectDisneySqlite(instance, disneySqliteProvider.get());

        com.evtetec.pelretia.park.fragments.SettingsFragment_MembersInjector.injectAppConfiguration(instance, appConfigurationProvider.get());

        com.evtetec.pelretia.park.fragments.SettingsFragment_MembersInjector.injectSyncOperationsGroup(instance, syncOperationsGroupProvider.get());

        com.evtetec.pelretia.park.fragments.SettingsFragment_MembersInjector.injectMapConfiguration(instance, mapConfigurationProvider.get());
    }
}
