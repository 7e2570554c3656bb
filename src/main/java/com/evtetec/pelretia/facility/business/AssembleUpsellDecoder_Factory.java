/*
 * Builds AssembleUpsellDecoder instances for dependency injection from three providers. get() asks
 * each provider for a value on every call, so each call yields a new decoder. create wraps a set
 * of providers, and newAssembleUpsellDecoder builds a decoder directly from the values passed in.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.facility.dao.FacilityUpdateDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssembleUpsellDecoder_Factory implements Factory<AssembleUpsellDecoder> {
    private final Provider<FacilityUpdateDAO> daoProvider;
    private final Provider<ReportWriter> syncReportWriterProvider;
    private final Provider<CrashHelper> crashHelperProvider;

    /**
     * Only stores the providers; none is asked for a value until get or provideInstance runs.
     */
    public AssembleUpsellDecoder_Factory(Provider<FacilityUpdateDAO> daoProvider, Provider<ReportWriter> syncReportWriterProvider, Provider<CrashHelper> crashHelperProvider) {
        this.daoProvider = daoProvider;
        this.syncReportWriterProvider = syncReportWriterProvider;
        this.crashHelperProvider = crashHelperProvider;
    }

    @Override
    public AssembleUpsellDecoder get() {
        return provideInstance(daoProvider, syncReportWriterProvider, crashHelperProvider);
    }

    public static AssembleUpsellDecoder provideInstance(Provider<FacilityUpdateDAO> daoProvider, Provider<ReportWriter> syncReportWriterProvider, Provider<CrashHelper> crashHelperProvider) {
        // The values are passed in constructor order (dao, report writer, crash helper), so the
        // decoder's own null checks apply to the dao and crash helper values.
        return new AssembleUpsellDecoder(daoProvider.get(), syncReportWriterProvider.get(), crashHelperProvider.get());
    }

    public static AssembleUpsellDecoder_Factory create(Provider<FacilityUpdateDAO> daoProvider, Provider<ReportWriter> syncReportWriterProvider, Provider<CrashHelper> crashHelperProvider) {
        return new AssembleUpsellDecoder_Factory(daoProvider, syncReportWriterProvider, crashHelperProvider);
    }

    public static AssembleUpsellDecoder newAssembleUpsellDecoder(FacilityUpdateDAO dao, ReportWriter reportWriter, CrashHelper crashHelper) {
        return new AssembleUpsellDecoder(dao, reportWriter, crashHelper);
    }
}
