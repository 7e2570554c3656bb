package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.database.DisneyAndroidSqliteOpenHelper;
import com.evtetec.pelretia.database.DisneySqliteOpenHelperWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DisneySqliteOpenHelperWrapper from a DisneyAndroidSqliteOpenHelper via
 * FacilityUIModule.provideSqliteOpenHelperWrapper.
 */
public final class FacilityUIModule_ProvideSqliteOpenHelperWrapperFactory implements Factory<DisneySqliteOpenHelperWrapper> {
    private final FacilityUIModule module;

    private final Provider<DisneyAndroidSqliteOpenHelper> disneyOpenHelperProvider;

    public FacilityUIModule_ProvideSqliteOpenHelperWrapperFactory(FacilityUIModule module,
            Provider<DisneyAndroidSqliteOpenHelper> disneyOpenHelperProvider) {
        this.module = module;
        this.disneyOpenHelperProvider = disneyOpenHelperProvider;
    }

    @Override
    public DisneySqliteOpenHelperWrapper get() {
        return provideInstance(module, disneyOpenHelperProvider);
    }

    public static DisneySqliteOpenHelperWrapper provideInstance(FacilityUIModule module,
            Provider<DisneyAndroidSqliteOpenHelper> disneyOpenHelperProvider) {
        return proxyProvideSqliteOpenHelperWrapper(module, disneyOpenHelperProvider.get());
    }

    public static FacilityUIModule_ProvideSqliteOpenHelperWrapperFactory create(FacilityUIModule module,
            Provider<DisneyAndroidSqliteOpenHelper> disneyOpenHelperProvider) {
        return new FacilityUIModule_ProvideSqliteOpenHelperWrapperFactory(module, disneyOpenHelperProvider);
    }

    public static DisneySqliteOpenHelperWrapper proxyProvideSqliteOpenHelperWrapper(FacilityUIModule instance,
            DisneyAndroidSqliteOpenHelper disneyOpenHelper) {
        return Preconditions.checkNotNull(instance.provideSqliteOpenHelperWrapper(disneyOpenHelper),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
