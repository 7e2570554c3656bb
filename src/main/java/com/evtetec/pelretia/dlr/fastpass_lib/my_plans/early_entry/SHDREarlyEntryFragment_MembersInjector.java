/*
 * Dagger members injector for SHDREarlyEntryFragment. It holds one provider per injected
 * dependency. injectMembers fills the persistence manager, sorter, time and fast pass manager that
 * the pull-to-refresh parent declares through SHDRFastPassPTRFragment_MembersInjector's static
 * helpers, and then sets myPlansAnalyticsHelper directly. create only forwards its arguments to
 * the constructor.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.early_entry;

import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.SHDRFastPassPTRFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SHDREarlyEntryFragment_MembersInjector implements MembersInjector<SHDREarlyEntryFragment> {
    private final Provider<PersistenceManager> persistenceManagerProvider;
    private final Provider<FastPassSorter> sorterProvider;
    private final Provider<Time> timeProvider;
    private final Provider<DLRFastPassManager> fastPassManagerProvider;
    private final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider;

    /**
     * These asserts check for null only when Java assertions are enabled; otherwise a null
     * provider is stored and fails only when used.
     */
    public SHDREarlyEntryFragment_MembersInjector(Provider<PersistenceManager> persistenceManagerProvider, Provider<FastPassSorter> sorterProvider, Provider<Time> timeProvider, Provider<DLRFastPassManager> fastPassManagerProvider, Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider) {
        assert persistenceManagerProvider != null;
        this.persistenceManagerProvider = persistenceManagerProvider;
        assert sorterProvider != null;
        this.sorterProvider = sorterProvider;
        assert timeProvider != null;
        this.timeProvider = timeProvider;
        assert fastPassManagerProvider != null;
        this.fastPassManagerProvider = fastPassManagerProvider;
        assert myPlansAnalyticsHelperProvider != null;
        this.myPlansAnalyticsHelperProvider = myPlansAnalyticsHelperProvider;
    }

    public static MembersInjector<SHDREarlyEntryFragment> create(Provider<PersistenceManager> persistenceManagerProvider, Provider<FastPassSorter> sorterProvider, Provider<Time> timeProvider, Provider<DLRFastPassManager> fastPassManagerProvider, Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider) {
        return new SHDREarlyEntryFragment_MembersInjector(persistenceManagerProvider, sorterProvider, timeProvider, fastPassManagerProvider, myPlansAnalyticsHelperProvider);
    }

    @Override
    public void injectMembers(SHDREarlyEntryFragment instance) {
        // A null fragment is rejected with NullPointerException before any provider is touched.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            SHDRFastPassPTRFragment_MembersInjector.injectPersistenceManager(instance, this.persistenceManagerProvider);
            SHDRFastPassPTRFragment_MembersInjector.injectSorter(instance, this.sorterProvider);
            SHDRFastPassPTRFragment_MembersInjector.injectTime(instance, this.timeProvider);
            SHDRFastPassPTRFragment_MembersInjector.injectFastPassManager(instance, this.fastPassManagerProvider);
            // get is called on each injection, so whether fragments share one helper depends on
            // how its provider is bound.
            instance.myPlansAnalyticsHelper = this.myPlansAnalyticsHelperProvider.get();
        }
    }
}
