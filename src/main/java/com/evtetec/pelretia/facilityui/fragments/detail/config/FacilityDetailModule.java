/*
 * Binds the facility detail screen's parts into a Dagger graph. Most methods take an object Dagger
 * has already built, either a concrete adapter or a screen config, and return that same object
 * typed as DelegateAdapter or DetailScreenConfig. FacilityFacetDelegateAdapter is the exception,
 * because one class serves several facet categories. Each @Named producer lower down builds one
 * facet adapter for its category, and a widening method takes it back by the same name.
 * FacilityLocationRule is also produced here, once per component, from the injected property list.
 * The factory classes that follow each call one of these methods and reject a null result.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import android.content.Context;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.fragments.detail.CharacterAppearanceDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.DiningMealPeriodsDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.DiningPlansDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.EntertainmentDurationDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.EventDatesDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityAccessibilityInfoDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityCTADelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDescriptionDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDiscountsDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDisneyFastPassServiceDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetGroupDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetHeightDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityHeaderDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityHowToGetFPDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityImageDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityImportInfoDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityPriceRangeDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityRowDetailDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityScheduleDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityShowTimesDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityTitleDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityWaitTimeAndCTADelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.HotelAddressDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.PromotionDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.TourPricesDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.TourTimesDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.BusinessStatusDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDetailCouponAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDetailDSPTimeSlotDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDistanceNavigationDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFindInHereDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityNearbyDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityShowTimeDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityWaitTimeAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.HotFoodDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.HotMerchandiseDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.PopularFoodDelegateAdapter;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.Property;

import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The class has no fields, so the module instance only serves as the receiver when a factory calls
 * one of these methods, and any instance behaves the same.
 */
@Module
public class FacilityDetailModule {

    /**
     * Dagger matches this parameter by type and qualifier alone, so the name fittingGuestAdapter
     * has no effect on which object arrives. The method returns the argument itself, so no new
     * adapter is built here.
     */
    @Provides
    public DelegateAdapter provideFacilityImageAdapter(final FacilityImageDelegateAdapter fittingGuestAdapter) {
        return fittingGuestAdapter;
    }

    @Provides
    public DelegateAdapter provideFacilityHeaderAdapter(final FacilityHeaderDelegateAdapter facilityHeaderDelegateAdapter){
        return facilityHeaderDelegateAdapter;
    }

    /**
     * None of the widening methods carries a scope annotation, so whether two requests share one
     * adapter depends only on how the concrete adapter class is bound, not on this module.
     */
    @Provides
    public DelegateAdapter provideFacilityImportInfoDelegateAdapter(final FacilityImportInfoDelegateAdapter facilityImportInfoDelegateAdapter){
        return facilityImportInfoDelegateAdapter;
    }

    @Provides
    public DelegateAdapter provideFacilityTitleAdapter(final FacilityTitleDelegateAdapter facilityTitleDelegateAdapter){
        return facilityTitleDelegateAdapter;
    }

    @Provides
    public DelegateAdapter providePromotionAdapter(final PromotionDelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter provideDiscountsAdapter(final FacilityDiscountsDelegateAdapter adapter){
        return adapter;
    }

    /**
     * Its factory, shown further down, passes this method's result to Preconditions.checkNotNull,
     * so a null return here fails at injection time rather than later in the screen.
     */
    @Provides
    public DelegateAdapter provideCTAAdapter(final FacilityCTADelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter provideDescriptionAdapter(final FacilityDescriptionDelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter provideEntertaimentTypeAdapter(@Named("entertainmentType") final FacilityFacetDelegateAdapter adapter){
        return adapter;
    }

    /**
     * The "expType" name ties this method to providesExpTypeFacetAdapter, so the adapter returned
     * here is the one built for EXPERIENCE_TYPE.
     */
    @Provides
    public DelegateAdapter provideExperienceTypeAdapter(@Named("expType") final FacilityFacetDelegateAdapter adapter){
        return adapter;
    }

    /**
     * Receives the adapter that providesCuisineFacetAdapter builds for the CUISINE category,
     * matched through the "cuisine" name.
     */
    @Provides
    public DelegateAdapter provideCuisineAdapter(@Named("cuisine") final FacilityFacetDelegateAdapter adapter){
        return adapter;
    }

    /**
     * Paired by the "activityType" name with providesactivityTypeFacetAdapter, which builds the
     * adapter for ACTIVITY_TYPE.
     */
    @Provides
    public DelegateAdapter provideActivityTypeAdapter(@Named("activityType") final FacilityFacetDelegateAdapter adapter){
        return adapter;
    }


    /**
     * Height has its own adapter class instead of a named facet adapter, so no category or
     * qualifier is involved and Dagger supplies the concrete object directly.
     */
    @Provides
    public DelegateAdapter provideFacetHeightAdapter(final FacilityFacetHeightDelegateAdapter adapter){
        return adapter;
    }

    /**
     * Receives the adapter that providesAgeFacetAdapter builds for the AGE category, matched
     * through the "age" name.
     */
    @Provides
    public DelegateAdapter provideAgeAdapter(@Named("age") final FacilityFacetDelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter provideEntertaimentDurationAdapter(final EntertainmentDurationDelegateAdapter adapter){
        return adapter;
    }

    /**
     * Matched through "merchandise" to providesMerchandiseFacetAdapter, which builds the adapter
     * for the MERCHANDISE category.
     */
    @Provides
    public DelegateAdapter provideMerchandiseAdapter(@Named("merchandise") final FacilityFacetDelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter provideThrillAdapter(@Named("thrill") final FacilityFacetDelegateAdapter adapter){
        return adapter;
    }

    /**
     * Takes the facet group adapter without a qualifier. providesDiningExperienceDelegateAdapter
     * is the only method in this module that produces that type, and it fixes the category to
     * DINING_EXP.
     */
    @Provides
    public DelegateAdapter provideDiningExpAdapter(final FacilityFacetGroupDelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter providePriceRangeAdapter(final FacilityPriceRangeDelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter provideWaitTimeAndCTAAdapter(final FacilityWaitTimeAndCTADelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter provideWaitTimeAndFPAdapter(final FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter provideFastPassServiceAdapter(final FacilityDisneyFastPassServiceDelegateAdapter facilityDisneyFastPassServiceDelegateAdapter) {
        return facilityDisneyFastPassServiceDelegateAdapter;
    }

    @Provides
    public DelegateAdapter provideHowToGetFPAdapter(final FacilityHowToGetFPDelegateAdapter facilityHowToGetFPDelegateAdapter) {
        return facilityHowToGetFPDelegateAdapter;
    }

    @Provides
    public DelegateAdapter provideScheduleAdapter(final FacilityScheduleDelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter provideShowTimesAdapter(final FacilityShowTimesDelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter provideDetailInfoAdapter(final FacilityRowDetailDelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter provideTourPricesAdapter(final TourPricesDelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter provideDiningPlansAdapter(final DiningPlansDelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter provideMealPeriodsAdapter(final DiningMealPeriodsDelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter provideAccessibilityInfoAdapter(
            final FacilityAccessibilityInfoDelegateAdapter adapter) {
        return adapter;
    }

    @Provides
    public DelegateAdapter provideTourTimesAdapter(
            final TourTimesDelegateAdapter adapter) {
        return adapter;
    }

    @Provides
    public DelegateAdapter provideCharacterAppearanceAdapter(
            final CharacterAppearanceDelegateAdapter adapter) {
        return adapter;
    }

    @Provides
    public DelegateAdapter provideHotelAddressAdapter(final HotelAddressDelegateAdapter adapter){
        return adapter;
    }

    @Provides
    public DelegateAdapter provideEventDatesAdapter(final EventDatesDelegateAdapter adapter){
        return adapter;
    }

    @Provides
    @Singleton
    FacilityLocationRule provideFacilityLocationRule(List<Property> properties) {
        return new FacilityLocationRule(properties);
    }

    /**
     * Package-private is enough because the factory classes live in this package. Without a scope,
     * each request for this qualified adapter runs the method again and constructs a new adapter
     * with the graph's Context and the CUISINE category.
     */
    @Named("cuisine")
    @Provides
    FacilityFacetDelegateAdapter providesCuisineFacetAdapter(Context context) {
        return new FacilityFacetDelegateAdapter(context, FacetCategory.FacetCategoryTypes.CUISINE);
    }

    /**
     * Builds the adapter for EXPERIENCE_TYPE, and the "expType" qualifier is what
     * provideExperienceTypeAdapter asks for.
     */
    @Named("expType")
    @Provides
    FacilityFacetDelegateAdapter providesExpTypeFacetAdapter(Context context) {
        return new FacilityFacetDelegateAdapter(context, FacetCategory.FacetCategoryTypes.EXPERIENCE_TYPE);
    }

    /**
     * Builds the ENTERTAINMENT_TYPE adapter that provideEntertaimentTypeAdapter consumes under the
     * "entertainmentType" name.
     */
    @Named("entertainmentType")
    @Provides
    FacilityFacetDelegateAdapter providesEntertainmentFacetAdapter(Context context) {
        return new FacilityFacetDelegateAdapter(context, FacetCategory.FacetCategoryTypes.ENTERTAINMENT_TYPE);
    }

    /**
     * Builds the ACTIVITY_TYPE adapter for the "activityType" name. Dagger looks only at the
     * qualifier and return type, so the lowercase method name changes nothing.
     */
    @Named("activityType")
    @Provides
    FacilityFacetDelegateAdapter providesactivityTypeFacetAdapter(Context context) {
        return new FacilityFacetDelegateAdapter(context, FacetCategory.FacetCategoryTypes.ACTIVITY_TYPE);
    }

    /**
     * Builds the AGE adapter for the "age" name used by provideAgeAdapter.
     */
    @Named("age")
    @Provides
    FacilityFacetDelegateAdapter providesAgeFacetAdapter(Context context) {
        return new FacilityFacetDelegateAdapter(context, FacetCategory.FacetCategoryTypes.AGE);
    }

    /**
     * Builds the THRILL_LEVEL adapter that provideThrillAdapter receives under "thrill".
     */
    @Named("thrill")
    @Provides
    FacilityFacetDelegateAdapter providesThrillFacetAdapter(Context context) {
        return new FacilityFacetDelegateAdapter(context, FacetCategory.FacetCategoryTypes.THRILL_LEVEL);
    }

    /**
     * Builds the MERCHANDISE adapter that provideMerchandiseAdapter receives under "merchandise".
     */
    @Named("merchandise")
    @Provides
    FacilityFacetDelegateAdapter providesMerchandiseFacetAdapter(Context context) {
        return new FacilityFacetDelegateAdapter(context, FacetCategory.FacetCategoryTypes.MERCHANDISE);
    }

    /**
     * Same construction as the named facet producers, but with no qualifier, since
     * FacilityFacetGroupDelegateAdapter is its own type and this is its only producer in the
     * module.
     */
    @Provides
    FacilityFacetGroupDelegateAdapter providesDiningExperienceDelegateAdapter(Context context) {
        return new FacilityFacetGroupDelegateAdapter(context, FacetCategory.FacetCategoryTypes.DINING_EXP);
    }

    /**
     * The config providers widen a concrete config to DetailScreenConfig exactly as the adapter
     * providers widen to DelegateAdapter. Dagger builds each concrete config from its own binding
     * before this method runs.
     */
    @Provides
    public DetailScreenConfig provideRecreationConfig(RecreationDetailConfig config){
        return config;
    }

    @Provides
    public DetailScreenConfig provideAttractionsConfig(AttractionDetailConfig config){
        return config;
    }

    @Provides
    public DetailScreenConfig provideEventsConfig(EventDetailConfig config){
        return config;
    }

    @Provides
    public DetailScreenConfig provideEntertainmentConfig(EntertainmentDetailConfig config){
        return config;
    }

    @Provides
    public DetailScreenConfig provideGuestServicesConfig(GuestServiceDetailConfig config){
        return config;
    }

    /**
     * Restrooms reuse GuestServiceDetailConfig, so this method and provideGuestServicesConfig
     * receive the same class. Whether they get one shared object depends on how that class is
     * scoped, which this module does not set.
     */
    @Provides
    public DetailScreenConfig provideRestroomsConfig(GuestServiceDetailConfig config){
        return config;
    }

    @Provides
    public DetailScreenConfig provideShoppingConfig(ShopDetailConfig config){
        return config;
    }

    @Provides
    public DetailScreenConfig provideDiningConfig(DiningDetailConfig config){
        return config;
    }

    @Provides
    public DetailScreenConfig provideHotelsConfig(HotelDetailConfig config){
        return config;
    }

    @Provides
    public DetailScreenConfig provideCharactersConfig(CharacterDetailConfig config){
        return config;
    }

    @Provides
    public DetailScreenConfig provideSpasConfig(SpaDetailConfig config){
        return config;
    }

    @Provides
    public DetailScreenConfig providePhotoPassConfig(PhotoPassDetailConfig config){
        return config;
    }

    @Provides
    public DetailScreenConfig provideToursConfig(TourDetailConfig config){
        return config;
    }

    /**
     * The providers from here on follow the same take-and-return form as the earlier adapter
     * providers, each widening one concrete adapter to DelegateAdapter.
     */
    @Provides
    public DelegateAdapter provideBusinessStatusDelegateAdapter(final BusinessStatusDelegateAdapter businessStatusDelegateAdapter){
        return businessStatusDelegateAdapter;
    }

    @Provides
    public DelegateAdapter provideFacilityDetailCouponAdapter(final FacilityDetailCouponAdapter facilityDetailCouponAdapter){
        return facilityDetailCouponAdapter;
    }

    @Provides
    public DelegateAdapter provideFacilityDetailDSPTimeSlotDelegateAdapter(final FacilityDetailDSPTimeSlotDelegateAdapter facilityDetailDSPTimeSlotDelegateAdapter){
        return facilityDetailDSPTimeSlotDelegateAdapter;
    }

    @Provides
    public DelegateAdapter provideFacilityDistanceNavigationDelegateAdapter(final FacilityDistanceNavigationDelegateAdapter facilityDistanceNavigationDelegateAdapter){
        return facilityDistanceNavigationDelegateAdapter;
    }

    @Provides
    public DelegateAdapter provideFacilityFindInHereDelegateAdapter(final FacilityFindInHereDelegateAdapter facilityFindInHereDelegateAdapter){
        return facilityFindInHereDelegateAdapter;
    }

    @Provides
    public DelegateAdapter provideFacilityNearbyDelegateAdapter(final FacilityNearbyDelegateAdapter facilityNearbyDelegateAdapter){
        return facilityNearbyDelegateAdapter;
    }

    @Provides
    public DelegateAdapter provideFacilityShowTimeDelegateAdapter(final FacilityShowTimeDelegateAdapter facilityShowTimeDelegateAdapter){
        return facilityShowTimeDelegateAdapter;
    }

    @Provides
    public DelegateAdapter provideFacilityWaitTimeAdapter(final FacilityWaitTimeAdapter facilityWaitTimeAdapter){
        return facilityWaitTimeAdapter;
    }

    @Provides
    public DelegateAdapter provideHotFoodDelegateAdapter(final HotFoodDelegateAdapter hotFoodDelegateAdapter){
        return hotFoodDelegateAdapter;
    }

    @Provides
    public DelegateAdapter provideHotMerchandiseDelegateAdapter(final HotMerchandiseDelegateAdapter hotMerchandiseDelegateAdapter){
        return hotMerchandiseDelegateAdapter;
    }

    @Provides
    public DelegateAdapter providePopularFoodDelegateAdapter(final PopularFoodDelegateAdapter popularFoodDelegateAdapter){
        return popularFoodDelegateAdapter;
    }

    /**
     * The manager and location monitor are already held by the config; they are taken here only so
     * the popular config is built with them bound.
     */
    @Provides
    public DetailScreenConfig providePopularDetailConfig(PopularDetailConfig config, FacilityUIManager facilityUIManager,
                                                         LocationMonitor locationMonitor){
        // Dagger resolves all three arguments before this runs, so a missing FacilityUIManager or
        // LocationMonitor binding stops the graph from compiling even though only the config is
        // returned.
        return config;
    }
}
