/*
 * Supplies the profile UI's managers, API clients and avatar sorter, each bound to its interface.
 * Every method except the avatar sorter one receives a built implementation and returns whatever
 * ProxyFactory.createProxy makes of it, so callers hold that return value rather than the
 * implementation itself. The factory classes in this package call these methods and throw when one
 * returns null, so none of them may return null. Each method carries the javax.inject @Singleton
 * scope annotation.
 */
package com.evtetec.pelretia.profile_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.profile_ui.manager.AddressValidationManager;
import com.evtetec.pelretia.profile_ui.manager.AddressValidationManagerImpl;
import com.evtetec.pelretia.profile_ui.manager.AffiliationsAnalyticsManager;
import com.evtetec.pelretia.profile_ui.manager.AffiliationsAnalyticsManagerImpl;
import com.evtetec.pelretia.profile_ui.manager.DynamicCountryManager;
import com.evtetec.pelretia.profile_ui.manager.DynamicCountryManagerImpl;
import com.evtetec.pelretia.profile_ui.manager.PaymentManager;
import com.evtetec.pelretia.profile_ui.manager.PaymentManagerImpl;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManagerAsyncApiCalls;
import com.evtetec.pelretia.profile_ui.manager.ProfileManagerAsyncApiCallsImpl;
import com.evtetec.pelretia.profile_ui.manager.ProfileManagerImpl;
import com.evtetec.pelretia.profile_ui.model.AvatarSorter;
import com.evtetec.pelretia.profile_ui.model.DefaultAvatarSorter;
import com.evtetec.pelretia.service.business.AddressValidationApiClient;
import com.evtetec.pelretia.service.business.AddressValidationApiClientImpl;
import com.evtetec.pelretia.service.business.DynamicCountryApiClient;
import com.evtetec.pelretia.service.business.DynamicCountryApiClientImpl;
import com.evtetec.pelretia.service.business.PaymentApiClient;
import com.evtetec.pelretia.service.business.PaymentApiClientImpl;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.business.UserApiClientImpl;

import javax.inject.Singleton;

/**
 * Has no fields, so every method depends only on its arguments and one instance can serve every
 * factory.
 */
public class ProfileUIModule {

    /**
     * The implementation arrives as an argument with its own dependencies already resolved by the
     * caller, so this method only wraps it.
     */
    @Singleton
    protected ProfileManagerAsyncApiCalls provideProfileManagerAsyncApiCalls(ProxyFactory proxyFactory, ProfileManagerAsyncApiCallsImpl profileManagerAsyncApiCallsImpl) {
        return proxyFactory.createProxy(profileManagerAsyncApiCallsImpl);
    }

    /**
     * ProfileComponent.getProfileManager also exposes this type, so callers there get the value
     * returned here and not the bare ProfileManagerImpl.
     */
    @Singleton
    protected ProfileManager provideProfileManager(ProxyFactory proxyFactory, ProfileManagerImpl profileManager) {
        return proxyFactory.createProxy(profileManager);
    }

    @Singleton
    protected PaymentManager providePaymentManager(ProxyFactory proxyFactory, PaymentManagerImpl paymentManager) {
        return proxyFactory.createProxy(paymentManager);
    }

    /**
     * Service-layer API clients are wrapped exactly like the managers, so a manager that depends
     * on PaymentApiClient receives the proxied client.
     */
    @Singleton
    protected PaymentApiClient providePaymentApiClient(ProxyFactory proxyFactory, PaymentApiClientImpl paymentApiClient) {
        return proxyFactory.createProxy(paymentApiClient);
    }

    @Singleton
    protected AddressValidationManager provideAddressValidationManager(ProxyFactory proxyFactory, AddressValidationManagerImpl addressValidationManagerImpl) {
        return proxyFactory.createProxy(addressValidationManagerImpl);
    }

    @Singleton
    protected AddressValidationApiClient provideAddressValidationApiClient(ProxyFactory proxyFactory, AddressValidationApiClientImpl addressValidationApiClientImpl) {
        return proxyFactory.createProxy(addressValidationApiClientImpl);
    }

    @Singleton
    protected UserApiClient provideUserApiClient(ProxyFactory proxyFactory, UserApiClientImpl userApiClientImpl) {
        return proxyFactory.createProxy(userApiClientImpl);
    }

    @Singleton
    protected DynamicCountryManager provideDynamicCountryManager(ProxyFactory proxyFactory, DynamicCountryManagerImpl dynamicCountryManager) {
        return proxyFactory.createProxy(dynamicCountryManager);
    }

    @Singleton
    protected DynamicCountryApiClient provideDynamicCountryApiClient(ProxyFactory proxyFactory, DynamicCountryApiClientImpl dynamicCountryApiClient) {
        return proxyFactory.createProxy(dynamicCountryApiClient);
    }

    @Singleton
    protected AffiliationsAnalyticsManager providesAffiliationsAnalyticsManager(ProxyFactory proxyFactory, AffiliationsAnalyticsManagerImpl affiliationsAnalyticsManager) {
        return proxyFactory.createProxy(affiliationsAnalyticsManager);
    }

    /**
     * The only method that skips ProxyFactory: the DefaultAvatarSorter instance itself is the
     * AvatarSorter callers get, so changing the sorter only means changing this parameter type.
     */
    @Singleton
    protected AvatarSorter providesAvatarSorter(DefaultAvatarSorter sorter) {
        return sorter;
    }
}
