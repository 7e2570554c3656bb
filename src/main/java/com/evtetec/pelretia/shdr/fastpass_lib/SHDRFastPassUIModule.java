/*
 * Supplies the shared SHDR FastPass managers, API client, feature toggle and analytics helper,
 * each marked @Singleton. Most providers take a concrete implementation and return
 * proxyFactory.createProxy of it, typed as the interface that callers depend on. The feature
 * toggle and the analytics helper are built directly with new instead. A generated factory class
 * calls each provider method and rejects a null result.
 */
package com.evtetec.pelretia.shdr.fastpass_lib;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpsellExperiencesManager;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManagerImpl;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassProfileManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassProfileManagerImpl;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassRemoteConfigManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassRemoteConfigManagerImpl;
import com.evtetec.pelretia.shdr.fastpass_lib.common.service.SHDRFastPassApiClient;
import com.evtetec.pelretia.shdr.fastpass_lib.common.service.SHDRFastPassApiClientImpl;
import com.evtetec.pelretia.shdr.fastpass_lib.core_fp.SHDRPremiumOfferPropertiesUtils;

import java.util.List;

import javax.inject.Singleton;

public class SHDRFastPassUIModule {

    /**
     * Callers depend on SHDRFastPassProfileManager, so the implementation class can change without
     * touching them. They receive the proxy that createProxy returns.
     */
    @Singleton
    SHDRFastPassProfileManager provideFastPassProfileManager(ProxyFactory proxyFactory, SHDRFastPassProfileManagerImpl shdrFastPassProfileManagerImpl) {
        return proxyFactory.createProxy(shdrFastPassProfileManagerImpl);
    }

    @Singleton
    SHDRFastPassManager provideDLRFastPassManager(ProxyFactory proxyFactory, SHDRFastPassManagerImpl fastPassManagerImpl) {
        return proxyFactory.createProxy(fastPassManagerImpl);
    }

    @Singleton
    public SHDRFastPassApiClient provideSHDRFastPassApiClient(ProxyFactory proxyFactory, SHDRFastPassApiClientImpl shdrFastPassApiClientImpl) {
        return proxyFactory.createProxy(shdrFastPassApiClientImpl);
    }

    /**
     * Built with new rather than through proxyFactory, so calls reach the toggle directly. It
     * takes the injected Time and the list of FastPassParks.
     */
    @Singleton
    DLRFastPassFeatureToggle providesDLRFeatureToggle(Time time, List<FastPassParks> parks) {
        return new DLRFastPassFeatureToggle(time, parks);
    }

    @Singleton
    SHDRFastPassRemoteConfigManager provideFastPassRemoteConfigManager(ProxyFactory proxyFactory, SHDRFastPassRemoteConfigManagerImpl fastPassRemoteConfigManagerImpl) {
        return proxyFactory.createProxy(fastPassRemoteConfigManagerImpl);
    }

    /**
     * Also built directly around the shared AnalyticsHelper, with no proxy.
     */
    @Singleton
    SHDRFastPassAnalyticsHelper provideSHDRFastPassAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        return new SHDRFastPassAnalyticsHelper(analyticsHelper);
    }

    /**
     * Wraps the same SHDRFastPassManagerImpl class as provideDLRFastPassManager, so one
     * implementation class serves both SHDRFastPassManager and PremiumUpsellExperiencesManager.
     * Each provider makes its own proxy.
     */
    @Singleton
    PremiumUpsellExperiencesManager provideDPACoreManager(ProxyFactory proxyFactory, SHDRFastPassManagerImpl fastPassManagerImpl) {
        return proxyFactory.createProxy(fastPassManagerImpl);
    }

    /**
     * Binds the DLR-level PremiumOfferPropertiesUtils type to a proxy of the SHDR utilities class.
     * Code that requests the DLR type through this binding therefore gets the SHDR class.
     */
    @Singleton
    PremiumOfferPropertiesUtils provideSHDRPremiumOfferCorePropertiesManager(ProxyFactory proxyFactory, SHDRPremiumOfferPropertiesUtils mdxFastPassAddonsCorePropertiesManager) {
        return proxyFactory.createProxy(mdxFastPassAddonsCorePropertiesManager);
    }
}
