/*
 * Supplies the wait-time tile for a detail screen. Each call returns a one-element list with a new
 * WaitTimeView built from the injected wait-times wrapper, context and status rule. WaitTimeView
 * reads the wrapper in its constructor, so the tile reflects whatever data the wrapper holds at
 * the moment getCTAs is called.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.support.views.CallToAction;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

public class WaitTimeViewProviderImpl implements CTAProvider {

    private final SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;
    private final Context context;

    private final FacilityStatusRule facilityStatusRule;

    @Inject
    public WaitTimeViewProviderImpl(SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper, Context context,
                                    FacilityStatusRule facilityStatusRule,
                                    Time time) {
        this.context = context;
        this.facilityStatusRule = facilityStatusRule;
        this.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
    }

    @Override
    public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel) {
        // The list is typed as CallToAction so the tile can sit alongside the buttons from the
        // other providers.
        return Lists.<CallToAction>newArrayList(
                new WaitTimeView(finderDetailViewModel, schedulesAndWaitTimesWrapper, context, facilityStatusRule));
    }

}
