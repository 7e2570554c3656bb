/*
 * Gathers the dashboard's delegate adapters under one javax.inject qualifier. Each method takes a
 * concrete delegate adapter, returns that same argument unchanged as the shared DelegateAdapter
 * type, and marks the result @Named("dash_adapters"), so anything that asks for that name gets the
 * general type instead of a concrete class. The methods keep no state and need no call order.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.AboutAndPrivacyDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.AnchorPointDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.CTADelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.HarmonyDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.InclementWeatherRefundDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.LicenseDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.LoaderDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.PopularExperienceDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.RefreshDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.SpotlightDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.SubtitleDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.TitleDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.WelcomeToDelegateAdapter;

import javax.inject.Named;

/**
 * Has no fields and no constructor, so one default instance serves every method; each of the
 * fifteen methods has a matching factory class in this package that calls it on the module
 * instance that factory holds.
 */
public class DashboardModule {

    /**
     * provideReminderTopAdapter and provideReminderMiddleAdapter take the same
     * InclementWeatherRefundDelegateAdapter parameter type and both return it unchanged, so they
     * differ only in name; whether they return one object twice depends on what is passed in.
     */
    @Named("dash_adapters")
    public DelegateAdapter provideReminderTopAdapter(InclementWeatherRefundDelegateAdapter inclementWeatherRefundDelegateAdapter) {
        return inclementWeatherRefundDelegateAdapter;
    }

    @Named("dash_adapters")
    public DelegateAdapter provideReminderMiddleAdapter(InclementWeatherRefundDelegateAdapter inclementWeatherRefundDelegateAdapter) {
        return inclementWeatherRefundDelegateAdapter;
    }

    /**
     * Like every method here, returns its argument without a null check; a null would pass
     * straight through and be rejected by the calling factory's checkNotNull instead.
     */
    @Named("dash_adapters")
    public DelegateAdapter provideWelcomeToAdapter(WelcomeToDelegateAdapter welcomeToDelegateAdapter) {
        return welcomeToDelegateAdapter;
    }

    @Named("dash_adapters")
    public DelegateAdapter provideRefreshControlsAdapter(RefreshDelegateAdapter refreshDelegateAdapter) {
        return refreshDelegateAdapter;
    }

    @Named("dash_adapters")
    public DelegateAdapter provideSpotlightAdapter(SpotlightDelegateAdapter spotlightDelegateAdapter) {
        return spotlightDelegateAdapter;
    }

    @Named("dash_adapters")
    public DelegateAdapter provideHarmonyAdapter(HarmonyDelegateAdapter harmonyDelegateAdapter) {
        return harmonyDelegateAdapter;
    }

    /**
     * From here on the parameters are named adapter or after their type; the name has no effect,
     * and only the parameter type decides which adapter is taken.
     */
    @Named("dash_adapters")
    public DelegateAdapter provideTitleSectionAdapter(TitleDelegateAdapter adapter) {
        return adapter;
    }

    @Named("dash_adapters")
    public DelegateAdapter provideProfileInfoAdapter(ProfileInfoDelegateAdapter adapter) {
        return adapter;
    }

    @Named("dash_adapters")
    public DelegateAdapter provideExperienceAdapter(PopularExperienceDelegateAdapter adapter) {
        return adapter;
    }

    @Named("dash_adapters")
    public DelegateAdapter provideAboutAndPrivacyAdapter(AboutAndPrivacyDelegateAdapter aboutAndPrivacyDelegateAdapter) {
        return aboutAndPrivacyDelegateAdapter;
    }

    @Named("dash_adapters")
    public DelegateAdapter provideSubtitleAdapter(SubtitleDelegateAdapter adapter) {
        return adapter;
    }

    @Named("dash_adapters")
    public DelegateAdapter provideCTASectionAdapter(CTADelegateAdapter adapter) {
        return adapter;
    }

    @Named("dash_adapters")
    public DelegateAdapter provideAnchorPointDelegateAdapter(AnchorPointDelegateAdapter adapter) {
        return adapter;
    }

    @Named("dash_adapters")
    public DelegateAdapter provideLoaderAdapter(LoaderDelegateAdapter loaderDelegateAdapter) {
        return loaderDelegateAdapter;
    }

    @Named("dash_adapters")
    public DelegateAdapter provideLicenseDelegateAdapter(LicenseDelegateAdapter licenseDelegateAdapter) {
        return licenseDelegateAdapter;
    }

}
