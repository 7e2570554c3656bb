/*
 * Builds the detail list adapter for a single facility, one row per configured section, with a
 * delegate adapter per section view type. The constructor injects the adapter's dependencies,
 * wraps the model in a FinderDetailViewModel and fills the sections through getSectionData;
 * refreshSection repeats that fill after the model changes. getSectionData also records which row
 * positions are drawn without a divider, and the owning screen reads that list through
 * getAvoidDividerList. onWaitTimesUpdated pulls the latest wait times and schedules from the
 * shared wrapper and refreshes the affected rows.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.app.Activity;

import androidx.collection.SparseArrayCompat;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FinderDetailConfiguration;
import com.evtetec.pelretia.facilityui.fragments.detail.split.SplitAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.split.SplitRecyclerView;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.facilityui.util.SchedulesFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FinderDetailAdapter extends SplitAdapter {

    @Inject
    protected FacilityTypeContainer facilityTypeContainer;
    @Inject
    protected FacetCategoryConfig facetCategoryConfig;
    @Inject
    protected FacilityLocationRule facilityLocationRule;
    @Inject
    protected FinderDetailConfiguration finderDetailConfiguration;
    @Inject
    protected SchedulesFilter schedulesFilter;
    @Inject
    protected FacilityStatusRule facilityStatusRule;
    @Inject
    protected SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;
    @Inject
    protected List<Property> properties;
    @Inject
    protected Time time;
    @Inject
    protected DisneyLocale locale;
    @Inject
    protected ACPUtils acpUtils;

    /**
     * Shared with finderDetailViewModel; setFinderDetailModel updates both so they never point at
     * different models.
     */
    private FinderDetailModel finderDetailModel;
    private FinderDetailViewModel finderDetailViewModel;
    /**
     * Replaced with a new list on each getSectionData run, so a caller holding the old list does
     * not see later rebuilds.
     */
    private List<Integer> avoidDividerList;
    /**
     * Handed to the promotion delegate only inside getSectionData, so a listener set after
     * construction takes effect on the next refreshSection.
     */
    private PromotionDelegateAdapter.PromotionLoadListener loadListener;
    /**
     * Section values whose rows get no divider; getSectionData turns matches into row positions.
     */
    private final String[] avoidDividerTypeArray = {"row_detail",
                                                    "height_section",
                                                    "age_section",
                                                    "thrill_section",
                                                    "schedule_section",
                                                    "character_appereances_section",
                                                    "dining_exp_section",
                                                    "cuisine_section",
                                                    "merchandise_section",
                                                    "performances_section",
                                                    "entertainment_type_section",
                                                    "experience",
                                                    "events_date_section",
                                                    "tour_price_section",
                                                    "tour_times_section",
                                                    "address_section",
                                                    "entertainment_duration_section",
                                                    "price_range_section",
                                                    "activity_type_section"};

    public FinderDetailAdapter(Activity activity, FinderDetailModel finderDetailModel,
                               FacilitySection titleSection, FacilitySection headerSection,
                               SplitRecyclerView splitRecyclerview, boolean isOppFlow) {

        super(activity, splitRecyclerview, titleSection, headerSection);

        ((FacilityUIComponentProvider) activity.getApplicationContext()).getFacilityUiComponent().inject(this);

        this.finderDetailModel = finderDetailModel;
        // build the config of the entities to map in the adapter
        finderDetailViewModel = new FinderDetailViewModel(finderDetailModel, time, schedulesFilter,
                facilityTypeContainer, facetCategoryConfig, facilityLocationRule, isOppFlow,acpUtils, locale);
        // The view model is also the type source the base SplitAdapter reads through
        // recyclerViewType.
        this.recyclerViewType = finderDetailViewModel;

        // Fills items and the delegate adapters so the list has rows as soon as it is attached.
        getSectionData();
    }

    /**
     * Uses "title_section" as the title and "wait_time_and_cta_section" as the header.
     */
    public FinderDetailAdapter(Activity activity, FinderDetailModel finderDetailModel, SplitRecyclerView recyclerView, boolean isOppFlow) {
        this(activity, finderDetailModel, new FacilitySection("title_section"), new FacilitySection("wait_time_and_cta_section"), recyclerView, isOppFlow);
    }

    public void onWaitTimesUpdated() {

        // We re-get the times from the wrapper
        WaitTimesEvent waitTimesEvent = schedulesAndWaitTimesWrapper.getWaitTimesEvent();
        SchedulesEvent schedulesEvent = schedulesAndWaitTimesWrapper.getSchedulesEvent();
        // Only wait times are stored on the model; the schedules event is read here only for the
        // displayability check below.
        finderDetailModel.setWaitTimesEvent(waitTimesEvent);

        FinderItem finderItem = finderDetailModel.getFinderItem();

        // With no schedule for today the schedule row is taken out of the list.
        if (finderDetailViewModel.getSchedulesForToday().isEmpty()) {
            removeViewTypeAndNotify(new FacilitySection("schedule_section"));
        }

        // If the wait time cannot be shown, only the title row is redrawn, plus the fast pass
        // return times row when there is no event or fast pass cannot be shown; otherwise every
        // row is rebound.
        if (!facilityStatusRule.waitTimeDisplayable(finderItem, waitTimesEvent, schedulesEvent)) {
            this.notifySectionChanged("title_section");

            if (waitTimesEvent == null || !waitTimesEvent.isFastPassDisplayable(finderItem)) {
                this.notifySectionChanged("wait_times_fast_pass_return_times_section");
            }
        } else {
            this.notifyDataSetChanged();
        }

    }

    private void notifySectionChanged(String sectionValue) {

        // indexOf matches through FacilitySection's equals, so a new instance built from the value
        // has to equal the stored one; -1 means the section is not in the list and nothing is
        // notified.
        int position = items.indexOf(new FacilitySection(sectionValue));

        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    /**
     * Call after the model changes (for example when a promotion is set) so sections and divider
     * positions are rebuilt; the caller still has to notify the list.
     */
    public void refreshSection(){
        getSectionData();
    }

    private void getSectionData() {
        Map<FacilitySection, ?> adaptersMap = finderDetailConfiguration.sectionsAdapterForFinderItem(finderDetailViewModel);

        List<String> sectionsWithoutDividerList = new ArrayList<>(Arrays.asList(avoidDividerTypeArray));
        //set important info title as separator view
        if(finderDetailModel.isShowImportantInfo()){
            sectionsWithoutDividerList.add("title_section");
            updateViewTypeForSplit(new FacilitySection("important_info_section"));
        }
        int position = 0;
        avoidDividerList = new ArrayList<>();

        // Position counts entries in the map's iteration order, the same order keySet later gives
        // items, so the recorded indexes match row positions.
        for (Map.Entry<FacilitySection, ?> entry : adaptersMap.entrySet()) {
            if ("promotion_section".equals(entry.getKey().getValue()) && entry.getValue() instanceof PromotionDelegateAdapter) {
                    ((PromotionDelegateAdapter)entry.getValue()).setLoadListener(loadListener);
            }

            ((SparseArrayCompat) delegateAdapters).put(entry.getKey().getViewType(), entry.getValue());

            if(sectionsWithoutDividerList.contains(entry.getKey().getValue())){
                avoidDividerList.add(position);
            }
            position++;
        }

        //remove last position
        if(avoidDividerList.size() >=1){
            avoidDividerList.remove(avoidDividerList.size()-1);
        }

        // Rows are replaced wholesale; callers notify the RecyclerView themselves.
        items.clear();
        items.addAll(adaptersMap.keySet());
    }

    public Map<String, String> getTrackableAttributes() {
        return finderDetailViewModel.getTrackableAttributes();
    }

    public List<Integer> getAvoidDividerList() {
        return this.avoidDividerList;
    }

    public void setFinderDetailModel(FinderDetailModel finderDetailModel) {
        this.finderDetailModel = finderDetailModel;
        this.finderDetailViewModel.setFinderDetailModel(finderDetailModel);
    }

    public void setLoadListener(PromotionDelegateAdapter.PromotionLoadListener loadListener) {
        this.loadListener = loadListener;
    }

}
