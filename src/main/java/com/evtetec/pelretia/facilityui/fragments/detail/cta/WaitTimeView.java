/*
 * A display-only tile, shaped like a call-to-action, that shows a facility's wait time under fixed
 * header and footer labels. The text is worked out once, in the constructor. It starts as the
 * loading string and is replaced by the wait time for the item's id only if FacilityStatusRule
 * says that time is displayable, given the wait-times and schedules events in the shared wrapper.
 * getNavigationEntry returns null, so triggering the tile leads nowhere.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.facilityui.views.FakeCallToAction;

public class WaitTimeView extends FakeCallToAction {

    private final FinderDetailModel finderDetailModel;
    private final FacilityStatusRule facilityStatusRule;
    private final SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;

    /**
     * Not final because setWaitTime may overwrite the loading text; nothing in this class changes
     * it after construction.
     */
    private String waitTime;

    public WaitTimeView(FinderDetailViewModel finderDetailViewModel, SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper,
                        Context context,
                        FacilityStatusRule facilityStatusRule) {
        this.finderDetailModel = finderDetailViewModel.getFinderDetailModel();
        this.facilityStatusRule = facilityStatusRule;
        this.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;

        // Must be set before setWaitTime runs, so the loading text remains whenever the rule
        // rejects display.
        this.waitTime = context.getResources().getString(R.string.finder_detail_wait_time_loading);

        setWaitTime();
    }

    @Override
    public int textResource() {
        return R.string.wait_time_footer;
    }

    @Override
    public int iconStringResource() {
        return R.string.finder_detail_wait_time_loading;
    }

    @Override
    public String stringResource() {
        return waitTime;
    }

    @Override
    public int titleResource() {
        return R.string.wait_time_header;
    }

    @Override
    public int stringResourceStyle() {
        return R.style.Avenir_Roman_72;
    }

    private void setWaitTime() {
        FinderItem finderItem = finderDetailModel.getFinderItem();

        WaitTimesEvent waitTimesEvent = schedulesAndWaitTimesWrapper.getWaitTimesEvent();

        if (facilityStatusRule.waitTimeDisplayable(finderItem,
                waitTimesEvent,
                schedulesAndWaitTimesWrapper.getSchedulesEvent())) {
            this.waitTime = waitTimesEvent.getWaitTimeStringForFacility(finderItem.getId());
        }
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        return null;
    }
}
