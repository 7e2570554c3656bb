/*
 * Supplies the SQLite open helper to the injection graph by letting FacilityUIModule build it from
 * an Android Context and a locale object. get() forwards to provideInstance, which resolves the
 * Context provider and then the locale provider, and passes both to proxyProvideSqliteOpenHelper.
 * That method calls the module and rejects a null result.
 */
package com.evtetec.pelretia.facilityui;

import android.content.Context;

import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideSqliteOpenHelperFactory implements Factory<DisneySqliteOpenHelper> {
    private final FacilityUIModule module;

    private final Provider<Context> contextProvider;

    private final Provider<DisneyLocale> localeProvider;

    /**
     * Keeps the providers rather than resolved values, so Context and locale are looked up at each
     * get(), not at construction.
     */
    public FacilityUIModule_ProvideSqliteOpenHelperFactory(FacilityUIModule module, Provider<Context> contextProvider, Provider<DisneyLocale> localeProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.localeProvider = localeProvider;
    }

    @Override 
    public DisneySqliteOpenHelper get() {
        // Each call asks the providers again; whether the helper is shared or rebuilt depends on
        // their scoping.
        return provideInstance(module, contextProvider, localeProvider);
    }

    public static DisneySqliteOpenHelper provideInstance(FacilityUIModule module, Provider<Context> contextProvider, Provider<DisneyLocale> localeProvider) {
        return proxyProvideSqliteOpenHelper(module, contextProvider.get(), localeProvider.get());
    }

    public static FacilityUIModule_ProvideSqliteOpenHelperFactory create(FacilityUIModule module, Provider<Context> contextProvider, Provider<DisneyLocale> localeProvider) {
        return new FacilityUIModule_ProvideSqliteOpenHelperFactory(module, contextProvider, localeProvider);
    }

    /**
     * Throws a NullPointerException with the message below if the module returns null.
     */
    public static DisneySqliteOpenHelper proxyProvideSqliteOpenHelper(FacilityUIModule instance, Context context, DisneyLocale locale) {
        return Preconditions.checkNotNull(instance.provideSqliteOpenHelper(context, locale), "Cannot return null from a non-@Nullable @Provides method");
    }
}
