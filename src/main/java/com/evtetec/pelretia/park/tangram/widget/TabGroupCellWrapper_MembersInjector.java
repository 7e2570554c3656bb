/*
 * Fills the time, acpUtils and scheduleDAO fields of a TabGroupCellWrapper from three Dagger
 * providers kept since construction. create and the constructor only store the providers.
 * injectMembers later pulls one value from each provider and passes it to the matching static
 * inject method, which writes the field directly, so those fields cannot be private.
 */
package com.evtetec.pelretia.park.tangram.widget;

import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.evtetec.pelretia.support.util.SHDRTime;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabGroupCellWrapper_MembersInjector implements MembersInjector<TabGroupCellWrapper> {
    private final Provider<SHDRTime> timeProvider;

    private final Provider<ACPUtils> acpUtilsProvider;

    private final Provider<ScheduleDAO> scheduleDAOProvider;

    public static MembersInjector<TabGroupCellWrapper> create(
            Provider<SHDRTime> timeProvider, Provider<ACPUtils> acpUtilsProvider, Provider<ScheduleDAO> scheduleDAOProvider) {
        return new TabGroupCellWrapper_MembersInjector(timeProvider, acpUtilsProvider, scheduleDAOProvider);
    }

    public static void injectTime(TabGroupCellWrapper instance, SHDRTime time) {
        instance.time = time;
    }

    public static void injectAcpUtils(TabGroupCellWrapper instance, ACPUtils acpUtils) {
        instance.acpUtils = acpUtils;
    }

    public static void injectScheduleDAO(TabGroupCellWrapper instance, ScheduleDAO scheduleDAO) {
        instance.scheduleDAO = scheduleDAO;
    }

    /**
     * Fields are set in the order time, acpUtils, scheduleDAO. If a get call throws, any field set
     * before it keeps its new value. A null instance throws NullPointerException at the first
     * write, after timeProvider.get() has already run.
     */
    @Override
    public void injectMembers( TabGroupCellWrapper instance) {
        injectTime(instance, timeProvider.get());
        injectAcpUtils(instance, acpUtilsProvider.get());
        injectScheduleDAO(instance, scheduleDAOProvider.get());
    }

    public TabGroupCellWrapper_MembersInjector(Provider<SHDRTime> timeProvider, Provider<ACPUtils> acpUtilsProvider, Provider<ScheduleDAO> scheduleDAOProvider) {
        this.timeProvider = timeProvider;
        this.acpUtilsProvider = acpUtilsProvider;
        this.scheduleDAOProvider = scheduleDAOProvider;
    }
}
