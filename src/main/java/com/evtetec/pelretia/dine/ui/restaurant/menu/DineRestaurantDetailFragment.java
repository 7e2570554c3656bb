/*
 * Shows the details of one dining search result (name, location, description, image, opening
 * hours, facet rows, accessibility and annual-pass sections) and lets the guest pick an available
 * time or open a map. The search result, date, party size and period arrive through the arguments
 * bundle built by newInstance. The hosting activity must implement OnRestaurantDetailListener,
 * which the fragment calls for schedules, the map, the menu, directions, login and each booking
 * step. Tapping a time stores the time and its offer link, shows a loader, and passes login and
 * age checks before the selection goes to the host. Booking results come back as Otto events: a
 * conflict-items event triggers a request for the meal period of the chosen time, and the
 * meal-period event builds a DineBookingSelection and reports whether conflicts exist. A map
 * container that starts at zero height is animated open or closed, and while it is open the
 * content scroll and app bar dragging are blocked.
 */
package com.evtetec.pelretia.dine.ui.restaurant.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.DiningComponentProvider;
import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.commons.DineUtils;
import com.evtetec.pelretia.dine.ui.commons.DineViewUtils;
import com.evtetec.pelretia.dine.ui.commons.model.DineFacilityFacet;
import com.evtetec.pelretia.dine.ui.commons.model.DineTime;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineFacilityManager;
import com.evtetec.pelretia.dine.ui.events.UserLoginEvent;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.reservation.booking.listener.DineFacilityMealPeriodListener;
import com.evtetec.pelretia.dine.ui.reservation.booking.listener.DineGuestUnderAgeListener;
import com.evtetec.pelretia.dine.ui.reservation.booking.listener.conflict.DetailDineConflictsListener;
import com.evtetec.pelretia.dine.ui.reservation.booking.listener.dineorder.DetailDiningOrderCreationListener;
import com.evtetec.pelretia.dine.ui.reservation.booking.model.DineBookingSearchResult;
import com.evtetec.pelretia.dine.ui.reservation.booking.model.DineBookingSelection;
import com.evtetec.pelretia.dine.ui.reservation.common.DineFacilityUtils;
import com.evtetec.pelretia.dine.ui.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.pelretia.dine.ui.reservation.modify.model.TimeSliderItem;
import com.evtetec.pelretia.dine.ui.util.CollectionsUtils;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.evtetec.pelretia.dine.ui.view_components.BlockingNestedScrollView;
import com.evtetec.pelretia.dine.utils.DineAnalyticsUtil;
import com.evtetec.pelretia.facility.model.MealPeriod;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.ExpandableView;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import static com.evtetec.pelretia.dine.ui.commons.DineUtils.either;
import static com.evtetec.pelretia.dine.utils.DineAnalyticsUtil.trackStateFinderDetailsFromSearch;
import static java.lang.String.format;

/**
 * Takes analyticsHelper, showErrorBanner and the refresh-option constants from DineBaseFragment,
 * and supplies the layout id and header through the overrides near the end.
 */
public class DineRestaurantDetailFragment extends DineBaseFragment {

    /**
     * Callbacks the host activity must implement, since onAttach throws IllegalStateException
     * otherwise. The fragment also calls isAuthenticated, navigateToLogin, isAdult,
     * navigateToCallForAssistance, onRetrieveMealPeriodForTime, the conflict callbacks,
     * onDiningOrderCreationFromDetailScreen and requestDiningOrderCreation, which come from the
     * extended listener interfaces.
     */
    public interface OnRestaurantDetailListener extends DineFacilityMealPeriodListener, DineGuestUnderAgeListener, DetailDineConflictsListener, DetailDiningOrderCreationListener {

        /**
         * Called 400 ms after the map open animation ends, with this fragment's child fragment
         * manager, the same one given to onAddDetailMapFragment.
         */
        void onFindOnMapClick(final FragmentManager fragmentManager);

        /**
         * Receives the search date, the chosen time, party size and period once the guest is
         * authenticated and an adult.
         */
        void onRestaurantDetailTimeSelected(Date date,
                                            DineTime selectedTime,
                                            int partySize,
                                            String timePeriod,
                                            DiningFacility facility);

        /**
         * Requested while binding the facility info; onRetrieveOperatingSchedules then fills or
         * hides the hours row from a ScheduleRetrieveEvent.
         */
        void onRetrieveDetailFacilitySchedules(String facilityId);

        void onViewMenu(DiningFacility dineFacility);

        void onGetDirectionsClicked(String id);

        /**
         * Checked once in bindCTAButtons; when false the get-directions button keeps its layout
         * visibility and gets no click listener.
         */
        boolean isWayFindingEnabled();

        /**
         * Called from bindMapView with the child fragment manager and R.id.map_container, right
         * after the container's height is set to zero.
         */
        void onAddDetailMapFragment(FragmentManager fragmentManager, @IdRes int containerViewId);
    }

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String RESTAURANT_DETAIL_ARG_SEARCH_RESULT = "restaurant-detail.arg.search.result";

    private static final String RESTAURANT_DETAIL_ARG_DATE = "restaurant-detail.arg.date";

    private static final String RESTAURANT_DETAIL_ARG_PARTY = "restaurant-detail.arg.party";

    private static final String RESTAURANT_DETAIL_ARG_PERIOD = "restaurant-detail.arg.period";

    /**
     * Saved-state keys for the time and offer link the guest picked, so a recreated fragment keeps
     * them.
     */
    private static final String RESTAURANT_DETAIL_SELECTED_RESULT_TIME = "restaurant-detail.selected.result.time";

    private static final String RESTAURANT_DETAIL_SELECTED_OFFER_LINK = "restaurant-detail.selected.offer.link";

    /**
     * Injected in onCreate through the application's dining component; supplies all facet
     * categories for the accessibility section.
     */
    @Inject
    FacetCategoryConfig facetCategoryConfig;

    /**
     * Source of the facility and the available times; when it is null, onCreateView returns no
     * view.
     */
    private DineBookingSearchResult mCurrentSearchResult;

    private Date mSelectedDate;

    private int mSelectedPartySize;

    private String mSelectedSearchPeriod;

    /**
     * Set on a time tap; used for the meal-period request and the booking selection, and saved
     * across recreation.
     */
    private DineTime mSelectedResultTime;

    /**
     * Offer link that the available-times map holds for the picked time.
     */
    private String mSelectedOfferLink;

    /**
     * Hours row, hidden when the schedule event fails or carries no schedules.
     */
    private View mContainerHours;

    private TextView mTvHours;

    /**
     * The slider and the loader below swap visibility around a time tap.
     */
    private LinearLayout mTimeContainer;

    private View mTimeProgressLoader;

    /**
     * Its laid-out height decides whether the map counts as shown.
     */
    private View mMapContainer;

    private AppBarLayout mAppBarLayout;

    /**
     * Root view of the fragment, handed to MapContainerAnimation.
     */
    private View mCoordinatorLayout;

    private View mRestaurantDetailView;

    /**
     * Blocked while the map is shown, and faded or recovered around the time loader.
     */
    private BlockingNestedScrollView mNestedScrollView;

    /**
     * Last conflict result; onMealPeriodForTimeEvent reads it to choose between the conflict and
     * no-conflict callbacks.
     */
    private DineConflictReservationItem dineConflictReservationItem;

    /**
     * Set in onAttach, so it is ready before onCreateView starts calling the host.
     */
    private OnRestaurantDetailListener mOnRestaurantDetailListener;

    /**
     * Meal period for the picked time, stored just before the booking selection is built.
     */
    private MealPeriod mSelectedMealPeriod;

    /**
     * Packs the four search values into the arguments bundle; the search result must be
     * Serializable because it is stored with putSerializable.
     */
    public static DineRestaurantDetailFragment newInstance(
        DineBookingSearchResult currentSearchResult, Date selectedDate, String period, int partySize) {

        Bundle args = new Bundle();
        args.putSerializable(RESTAURANT_DETAIL_ARG_SEARCH_RESULT, currentSearchResult);
        args.putSerializable(RESTAURANT_DETAIL_ARG_DATE, selectedDate);
        args.putInt(RESTAURANT_DETAIL_ARG_PARTY, partySize);
        args.putString(RESTAURANT_DETAIL_ARG_PERIOD, period);

        DineRestaurantDetailFragment fragment = new DineRestaurantDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the app's Application class to implement DiningComponentProvider, or a
        // ClassCastException is thrown; injection has to happen here, before onCreateView reads
        // facetCategoryConfig.
        DiningComponentProvider component = (DiningComponentProvider)getActivity().getApplication();
        component.getDiningComponent().inject(this);
        Bundle args = getArguments();
        // Without arguments the search fields stay null or zero, and onCreateView then returns
        // null.
        if (args != null) {
            mCurrentSearchResult =
                (DineBookingSearchResult)args.getSerializable(RESTAURANT_DETAIL_ARG_SEARCH_RESULT);
            mSelectedDate = (Date)args.getSerializable(RESTAURANT_DETAIL_ARG_DATE);
            mSelectedPartySize = args.getInt(RESTAURANT_DETAIL_ARG_PARTY);
            mSelectedSearchPeriod = args.getString(RESTAURANT_DETAIL_ARG_PERIOD);

            // Only the picked time and offer link are restored; the search values always come back
            // from the arguments.
            if (savedInstanceState != null) {
                mSelectedResultTime =
                    (DineTime)savedInstanceState.getSerializable(RESTAURANT_DETAIL_SELECTED_RESULT_TIME);
                mSelectedOfferLink = savedInstanceState.getString(RESTAURANT_DETAIL_SELECTED_OFFER_LINK);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(RESTAURANT_DETAIL_SELECTED_RESULT_TIME, mSelectedResultTime);
        outState.putString(RESTAURANT_DETAIL_SELECTED_OFFER_LINK, mSelectedOfferLink);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // No search result means nothing to bind, so the fragment shows no view.
        if (mCurrentSearchResult == null) {
            return null;
        }

        // bindTimeSlider fills mTimeContainer and bindMapView sets mNestedScrollView;
        // showTimeProgress and hideTimeProgress need both after a time tap and in onResume.
        bindFacilityInfo(rootView);
        bindFacetInfo(rootView);
        bindTimeSlider(inflater, rootView);
        bindExpandableViews(inflater, rootView);

        bindCTAButtons(rootView);
        bindMapView(rootView);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate and onCreateView, so the listener exists when
        // bindFacilityInfo asks for schedules.
        if (context instanceof OnRestaurantDetailListener) {
            mOnRestaurantDetailListener = (OnRestaurantDetailListener)context;
        } else {
            throw new IllegalStateException("Activity must implement"
                + OnRestaurantDetailListener.class.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        trackStateFinderDetailsFromSearch(analyticsHelper, mSelectedPartySize, mSelectedDate, mSelectedSearchPeriod,
            mCurrentSearchResult.getDineFacility());
        // Clears a loader left by a time tap each time the fragment comes back to the foreground,
        // and shows the slider again if it has items.
        hideTimeProgress();
    }

    private void bindFacilityInfo(View rootView) {
        DiningFacility facility = mCurrentSearchResult.getDineFacility();

        TextView tvName = (TextView)rootView.findViewById(R.id.tv_dine_restaurant_name);
        TextView tvLocation = (TextView)rootView.findViewById(R.id.tv_dine_restaurant_location);
        TextView tvDescription = (TextView)rootView.findViewById(R.id.tv_restaurant_description);

        tvName.setText(facility.getName());
        // The location is whatever either() returns for the five ancestor names, passed from
        // entertainment venue to resort in this order.
        String location = either(
            facility.getAncestorEntertainmentVenue(),
            facility.getAncestorThemePark(),
            facility.getAncestorResortArea(),
            facility.getAncestorLand(),
            facility.getAncestorResort());
        tvLocation.setText(location);

        String description = facility.getDescription();
        // A null or empty description leaves the view untouched; any other value is rendered from
        // HTML as styled text.
        if (!TextUtils.isEmpty(description)) {
            tvDescription.setText(Html.fromHtml(description));
        }

        ImageView imgFacility = (ImageView)rootView.findViewById(R.id.img_restaurant_detail);
        Picasso.get().load(facility.getDetailImageUrl()).into(imgFacility);

        // Kept in fields because the schedule event arrives later and either fills mTvHours or
        // hides the container.
        mContainerHours = rootView.findViewById(R.id.container_dine_hours);
        TextView tvHoursTitle = ((TextView)mContainerHours.findViewById(R.id.dine_detail_two_line_title));
        mTvHours = ((TextView)mContainerHours.findViewById(R.id.dine_detail_two_line_text));
        tvHoursTitle.setText(R.string.detail_view_hours);

        mOnRestaurantDetailListener.onRetrieveDetailFacilitySchedules(mCurrentSearchResult.getDineFacility().getId());
    }

    private void bindFacetInfo(View rootView) {
        bindExperienceType(rootView);
        bindCuisineType(rootView);
        bindPriceRange(rootView);
    }

    private void bindExperienceType(View rootView) {
        View containerExperienceType = rootView.findViewById(R.id.container_experience_type);
        String experienceTypes =
            DineFacilityUtils.getDiningExperienceFacetString(mCurrentSearchResult.getDineFacility());
        // fillTwoLineDetail hides this row when the facility has no experience types.
        fillTwoLineDetail(containerExperienceType, getString(R.string.detail_view_experience_type), experienceTypes);
    }

    private void bindCuisineType(View rootView) {
        String cuisineTypes =
            DineFacilityUtils.getCuisineTypesString(mCurrentSearchResult.getDineFacility());
        View containerCuisineType = rootView.findViewById(R.id.container_cuisine_type);
        fillTwoLineDetail(containerCuisineType, getString(R.string.cuisine_type), cuisineTypes);
    }

    /**
     * Hides the row when the text is null or empty; otherwise it sets the title and the text. The
     * experience-type and cuisine-type rows both use it.
     */
    private void fillTwoLineDetail(View containerView, String titleText, String textToDisplay) {
        if (TextUtils.isEmpty(textToDisplay)) {
            containerView.setVisibility(View.GONE);
        } else {
            TextView tvExperienceTypeTitle =
                ((TextView)containerView.findViewById(R.id.dine_detail_two_line_title));
            TextView tvExperienceType =
                ((TextView)containerView.findViewById(R.id.dine_detail_two_line_text));

            tvExperienceTypeTitle.setText(titleText);
            tvExperienceType.setText(textToDisplay);
        }
    }

    private void bindPriceRange(View rootView) {
        View containerPriceRange = rootView.findViewById(R.id.container_dine_price_range);
        DiningFacility dineFacility = mCurrentSearchResult.getDineFacility();
        // With a price facet, the symbol goes in the middle line and the textual range in the sub
        // line; without one the whole row is hidden.
        if (DineFacilityUtils.hasPriceRangeFacet(dineFacility)) {
            TextView tvPriceRangeTitle =
                ((TextView)containerPriceRange.findViewById(R.id.tv_dine_detail_three_line_title));
            TextView tvPriceRangeSub =
                ((TextView)containerPriceRange.findViewById(R.id.tv_dine_detail_three_line_sub_text));
            TextView tvPriceRange =
                ((TextView)containerPriceRange.findViewById(R.id.tv_dine_detail_three_line_middle));

            tvPriceRangeTitle.setText(R.string.detail_view_price_range);
            tvPriceRange.setText(DineFacilityUtils.getDisplaySymbolPriceRange(dineFacility));
            tvPriceRangeSub.setText(DineFacilityUtils.getDisplayPriceRange(dineFacility));
        } else {
            containerPriceRange.setVisibility(View.GONE);
        }
    }

    private void bindTimeSlider(LayoutInflater inflater, View rootView) {
        mTimeContainer = (LinearLayout)rootView.findViewById(R.id.ll_time_view);
        mTimeProgressLoader = rootView.findViewById(R.id.time_view_loader);

        // Items are built and sorted from the available-times map; a null or empty list hides the
        // slider.
        List<TimeSliderItem> timeSliderItems =
            DineUtils.createSortedTimeSliderItems(mCurrentSearchResult.getAvailableTimes());

        if (CollectionsUtils.isNullOrEmpty(timeSliderItems)) {
            mTimeContainer.setVisibility(View.GONE);
        } else {
            // Adds one tappable TextView per time, in the sorted order.
            for (final TimeSliderItem item : timeSliderItems) {
                TextView timeSliderItem = createTimeSliderItem(inflater, item, mTimeContainer);
                mTimeContainer.addView(timeSliderItem);
            }
        }
    }

    private TextView createTimeSliderItem(LayoutInflater inflater, final TimeSliderItem item, ViewGroup container) {
        // Inflated with attachToRoot false so the caller adds it; the layout's root must be a
        // TextView for the cast.
        View itemView = inflater.inflate(R.layout.view_dine_restaurant_detail_availability_time_item, container, false);
        TextView timeTextView = (TextView)itemView;

        String formattedTime = item.getDineTime().getFormattedTime(getContext());
        timeTextView.setText(formattedTime);
        // The content description matches the visible time, so screen readers speak it.
        timeTextView.setContentDescription(formattedTime);
        timeTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimeClick(item);
            }
        });

        return timeTextView;
    }

    /**
     * Stores the time and link, shows the loader, then runs the age check or login. After login,
     * onLoginResult continues with checkGuestAgeToProceed using the time stored here.
     */
    private void onTimeClick(TimeSliderItem item) {
        mSelectedResultTime = item.getDineTime();
        // Looks up the offer link with the same DineTime key the slider items were built from.
        mSelectedOfferLink = mCurrentSearchResult.getAvailableTimes().get(mSelectedResultTime);

        showTimeProgress();
        if (mOnRestaurantDetailListener.isAuthenticated()) {
            checkGuestAgeToProceed();
        } else {
            mOnRestaurantDetailListener.navigateToLogin();
        }
    }

    /**
     * Swaps the slider for the loader and fades the scroll content; hideTimeProgress reverses all
     * three steps.
     */
    private void showTimeProgress() {
        mTimeContainer.setVisibility(View.GONE);
        mTimeProgressLoader.setVisibility(View.VISIBLE);
        DineViewUtils.fadeView(mNestedScrollView);
    }

    private void hideTimeProgress() {
        // Shows the slider only if it holds time items, so an empty result never shows an empty
        // row.
        mTimeContainer.setVisibility(mTimeContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        mTimeProgressLoader.setVisibility(View.GONE);
        DineViewUtils.recoverView(mNestedScrollView);
    }

    private void bindExpandableViews(LayoutInflater inflater, View rootView) {
        ExpandableView accessibilityExpandableView =
            (ExpandableView)rootView.findViewById(R.id.dine_detail_accessibility_view);
        TextView expandableTitleTextView =
            (TextView)accessibilityExpandableView.findViewById(R.id.expandable_view_title);
        expandableTitleTextView.setTextAppearance(rootView.getContext(), R.style.sb_B1B);

        // Accessibility facets need the facet category config and a context; the annual-pass
        // facets below need only the facility.
        List<DineFacilityFacet> accessibilityFacets = DineFacilityUtils.getAccessibilityFacets(
            mCurrentSearchResult.getDineFacility(), facetCategoryConfig.getAllFacetCategories(), getContext());

        fillExpandableView(inflater, accessibilityExpandableView,
            R.layout.layout_dine_detail_accessibility_details,
            R.id.dine_detail_guest_accessibility_facets, accessibilityFacets,
            R.string.accessibility_and_other_information);

        ExpandableView annualPassExpandableView =
            (ExpandableView)rootView.findViewById(R.id.dine_detail_annual_passholder_view);
        TextView annualPassTitleTextView =
            (TextView)annualPassExpandableView.findViewById(R.id.expandable_view_title);
        annualPassTitleTextView.setTextAppearance(rootView.getContext(), R.style.sb_B1B);

        List<DineFacilityFacet> annualPassFacets =
            DineFacilityUtils.getAnnualDiscountFacets(mCurrentSearchResult.getDineFacility());

        fillExpandableView(inflater, annualPassExpandableView,
            R.layout.layout_dine_detail_annual_passholder_details,
            R.id.dine_detail_guest_ap_facets, annualPassFacets, R.string.facet_category_annual_passholder_type);
    }

    private void fillExpandableView(final LayoutInflater inflater, ExpandableView expandableView,
                                    int collapsedViewRes, int contentViewId, List<DineFacilityFacet> facets,
                                    int expandableViewTitleRes) {
        // The content layout is inflated even for an empty list, but it only reaches the
        // ExpandableView when there are facets.
        View collapsedView = inflater.inflate(collapsedViewRes, expandableView, false);
        LinearLayout lnlDetailContent = (LinearLayout)collapsedView.findViewById(contentViewId);

        if (CollectionsUtils.isNullOrEmpty(facets)) {
            expandableView.setVisibility(View.GONE);
        } else {
            for (DineFacilityFacet facet : facets) {
                // Facets with an empty value return null and add no row.
                View v = createFacetViewForExpanded(inflater, lnlDetailContent, facet);
                if (v != null) {
                    lnlDetailContent.addView(v);
                }
            }

            // Passes the title, the down and up arrow icons, the title color and the filled
            // content view.
            expandableView.setValues(
                getString(expandableViewTitleRes),
                R.drawable.ic_det_arrow_down_blue,
                R.drawable.ic_det_arrow_up_blue,
                getResources().getColor(R.color.disney_blue),
                collapsedView);
        }
    }

    private View createFacetViewForExpanded(LayoutInflater inflater, ViewGroup parentContainer,
                                            DineFacilityFacet facet) {
        // Returns null for a facet whose value is null or empty, so callers must check before
        // adding it.
        View listRow = null;
        if (!TextUtils.isEmpty(facet.getFacetValue())) {
            listRow = inflater.inflate(R.layout.finder_detail_guest_policies_accessibility_list_item,
                parentContainer, false);
            TextView text = (TextView)listRow.findViewById(R.id.finder_detail_bullet_text);
            text.setText(facet.getFacetValue());
            ImageView image = (ImageView)listRow.findViewById(R.id.finder_detail_guest_policies_icon);
            image.setImageResource(facet.getIconResourceId());
        }

        return listRow;
    }

    private void bindCTAButtons(View rootView) {
        View menuButton = rootView.findViewById(R.id.dine_tv_detail_view_menu);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnRestaurantDetailListener.onViewMenu(mCurrentSearchResult.getDineFacility());
                DineAnalyticsUtil.trackActionFinderDetailsViewMenu(analyticsHelper);
            }
        });

        // Without wayfinding the directions button gets no listener.
        if (mOnRestaurantDetailListener.isWayFindingEnabled()) {
            View getDirectionsButton = rootView.findViewById(R.id.dine_tv_detail_get_directions);

            getDirectionsButton.setVisibility(View.VISIBLE);
            getDirectionsButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnRestaurantDetailListener.onGetDirectionsClicked(
                        mCurrentSearchResult.getDineFacility().getId());
                }
            });
        }

        View findOnMapButton = rootView.findViewById(R.id.dine_tv_detail_find_on_map);
        findOnMapButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMap();
            }
        });
    }

    private void bindMapView(View rootView) {
        mMapContainer = rootView.findViewById(R.id.map_container);
        // The map starts collapsed and is expanded on demand
        mMapContainer.getLayoutParams().height = 0;
        // The map fragment is added right away into the zero-height container through the child
        // fragment manager, so it is tied to this fragment's lifecycle.
        mOnRestaurantDetailListener.onAddDetailMapFragment(getChildFragmentManager(), R.id.map_container);

        mAppBarLayout = (AppBarLayout)rootView.findViewById(R.id.abl_dine_restaurant_details);
        // Tapping the app bar is the way to close the map.
        mAppBarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMap();
            }
        });

        mCoordinatorLayout = rootView;
        mRestaurantDetailView = rootView.findViewById(R.id.rl_restaurant_detail_title_section);
        mNestedScrollView = (BlockingNestedScrollView)rootView.findViewById(R.id.details_scroll_view);
    }

    private boolean isMapShown() {
        // The map counts as shown whenever the container's laid-out height is above zero.
        return mMapContainer.getHeight() > 0;
    }

    private void hideMap() {
        // A tap while the map is closed starts no animation.
        if (!isMapShown()) {
            return;
        }

        // let the title section scroll again
        DineViewUtils.setAppBarLayoutChildScrollFlag(mRestaurantDetailView, AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);

        // Unblocks the content scroll before the close animation starts.
        mNestedScrollView.setBlocked(false);
        Animation animation = new MapContainerAnimation(mCoordinatorLayout,
            mMapContainer, false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                announceMapClosedAccessibility();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        mMapContainer.startAnimation(animation);
    }

    private void showMap() {
        // Already open: returns early, so no second animation and no second onFindOnMapClick.
        if (isMapShown()) {
            return;
        }

        // stop the title section from scrolling while the map is shown
        DineViewUtils.setAppBarLayoutChildScrollFlag(mRestaurantDetailView, 0);

        mNestedScrollView.setBlocked(true);
        // Collapses the app bar with animation while the map opens.
        mAppBarLayout.setExpanded(false, true);

        CoordinatorLayout.LayoutParams params =
            (CoordinatorLayout.LayoutParams)mAppBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)params.getBehavior();
        if (behavior != null) {
            // Replaces any earlier drag callback; canDrag returns false while the container has
            // height, so the app bar can't be dragged over the open map.
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return !isMapShown();
                }
            });
        }

        MapContainerAnimation animation = new MapContainerAnimation(mCoordinatorLayout,
            mMapContainer, true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                announceMapShowingAccessibility();

                // The host's onFindOnMapClick runs 400 ms after the open animation ends, with the
                // child fragment manager that holds the map fragment.
                mMapContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mOnRestaurantDetailListener.onFindOnMapClick(getChildFragmentManager());
                    }
                }, 400);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        mMapContainer.startAnimation(animation);
        // Tracked when the open starts, not when the animation ends.
        DineAnalyticsUtil.trackActionFinderDetailsFindOnMap(analyticsHelper);
    }

    private void checkGuestAgeToProceed() {
        // Adults go on to onRestaurantDetailTimeSelected with the stored search values and picked
        // time; anyone else is sent to call-for-assistance.
        if (mOnRestaurantDetailListener.isAdult()) {
            mOnRestaurantDetailListener.onRestaurantDetailTimeSelected(mSelectedDate, mSelectedResultTime,
                mSelectedPartySize, mSelectedSearchPeriod, mCurrentSearchResult.getDineFacility());
        } else {
            mOnRestaurantDetailListener.navigateToCallForAssistance();
        }
    }

    @Subscribe
    public void onRetrieveOperatingSchedules(DineFacilityManager.ScheduleRetrieveEvent event) {
        // A failed event, or a null or empty schedule list, hides the hours row.
        if (event.isSuccess() && !CollectionsUtils.isNullOrEmpty(event.getPayload())) {
            List<Schedule> schedules = event.getPayload();
            // Lists.transform returns a lazy view, so apply runs when Joiner iterates it below;
            // each Schedule's start and end millis become "start - end" in the default time
            // format.
            List<String> scheduleStringList =
                Lists.transform(schedules, new Function<Schedule, String>() {
                    @Nullable
                    @Override
                    public String apply(@Nullable Schedule input) {
                        String startTime =
                            TimeUtility.getDefaultTimeFormatter().format(new Date(input.getStartDate()));
                        String endTime =
                            TimeUtility.getDefaultTimeFormatter().format(new Date(input.getEndDate()));
                        return String.format("%s - %s", startTime, endTime);
                    }
                });
            // Gives one line per schedule; two schedules give two lines joined by a newline.
            String scheduleDisplayText = Joiner.on("\n").join(scheduleStringList);
            mTvHours.setText(scheduleDisplayText);
        } else {
            mContainerHours.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onGetConflictReservationItems(DineBookingManager.ConflictReservationItemsEvent event) {
        // On failure the loader is removed and a banner is shown with refresh disabled and a
        // listener that does nothing.
        if (!event.isSuccess()) {
            hideTimeProgress();
            showErrorBanner(getString(R.string.dine_booking_search_generic_error_message), errorBannerListener,
                DISABLE_REFRESH_OPTION);
        } else {
            // Keeps the conflict item for onMealPeriodForTimeEvent and asks for the meal period of
            // the picked time next.
            dineConflictReservationItem = event.getPayload();
            mOnRestaurantDetailListener.onRetrieveMealPeriodForTime(mCurrentSearchResult.getDineFacility().getId(),
                mSelectedResultTime);
        }
    }

    @Subscribe
    public void onMealPeriodForTimeEvent(DineFacilityManager.MealPeriodRetrieveEvent event) {
        // Requires both success and a payload; the meal period is stored before
        // createDineBookingSelection reads it.
        if (event.isSuccess() && event.getPayload() != null) {
            mSelectedMealPeriod = event.getPayload();
            DineBookingSelection dineBookingSelection = createDineBookingSelection();
            // Takes the conflict path only when the stored item exists, is flagged as a conflict
            // and lists at least one reservation; otherwise, including when no conflict item was
            // stored, it takes the no-conflict path.
            if (dineConflictReservationItem != null
                && dineConflictReservationItem.isConflict()
                && !CollectionsUtils.isNullOrEmpty(
                dineConflictReservationItem.getDiningReservationsWithFacilities())) {
                mOnRestaurantDetailListener.onConflictsDetectedFromDetailScreen(dineBookingSelection,
                    dineConflictReservationItem);
            } else {
                mOnRestaurantDetailListener.onNoConflictsDetectedFromDetailScreen(dineBookingSelection);
            }
        } else {
            hideTimeProgress();
            showErrorBanner(getString(R.string.dine_booking_search_generic_error_message), errorBannerListener,
                DISABLE_REFRESH_OPTION);
        }
    }

    @Subscribe
    public void onDiningOrderCreated(DineBookingManager.CreateDiningOrderEvent event) {
        if (event.isSuccess() && event.getPayload() != null) {
            // Hands the created order to the host.
            mOnRestaurantDetailListener.onDiningOrderCreationFromDetailScreen(event.getPayload());
        } else {
            hideTimeProgress();
            // This banner offers refresh, which mErrorCreateDineOrder handles.
            showErrorBanner(getString(R.string.dine_booking_search_generic_error_message), mErrorCreateDineOrder,
                ENABLE_REFRESH_OPTION);
        }
    }

    @Subscribe
    public void onLoginResult(UserLoginEvent event) {
        // Only a RESULT_OK login continues the booking, using the time picked before login.
        if (event != null && event.getResultCode() == Activity.RESULT_OK) {
            checkGuestAgeToProceed();
        }
    }

    /**
     * No-op listener for banners shown with refresh disabled.
     */
    private ErrorBannerFragment.ErrorBannerListener errorBannerListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
        }
    };

    /**
     * Retry shows the loader again and asks the host to repeat the dining order creation.
     */
    private final ErrorBannerFragment.ErrorBannerListener mErrorCreateDineOrder =
        new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerRetry(String tag) {
                showTimeProgress();
                mOnRestaurantDetailListener.requestDiningOrderCreation();
            }

            @Override
            public void onErrorBannerDismiss(String tag) {
            }
        };

    /**
     * Combines the search values, picked time, offer link and meal period; called only from
     * onMealPeriodForTimeEvent after the meal period is stored.
     */
    private DineBookingSelection createDineBookingSelection() {
        return DineBookingSelection.Builder.newInstance()
            .setDineTime(mSelectedResultTime)
            .setDate(mSelectedDate)
            .setDiningFacility(mCurrentSearchResult.getDineFacility())
            .setPartySize(mSelectedPartySize)
            .setOfferLink(mSelectedOfferLink)
            .setMealPeriod(mSelectedMealPeriod)
            .build();
    }

    @Override
    protected boolean showHeaderView() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.restaurant_details);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_dine_restaurant_details;
    }

    /**
     * Public accessor for the host; reads the search result set in onCreate.
     */
    public DiningFacility getSelectedFacility() {
        return mCurrentSearchResult.getDineFacility();
    }

    private void announceMapShowingAccessibility() {
        // String.format inserts the facility name into the map-showing text.
        mMapContainer.announceForAccessibility(format(getString(
            R.string.dine_accessibility_restaurant_detail_map_showing_text),
            mCurrentSearchResult.getDineFacility().getName()));
    }

    private void announceMapClosedAccessibility() {
        // Announced after the close animation ends.
        mMapContainer.announceForAccessibility(getString(
            R.string.dine_accessibility_restaurant_detail_map_closed_text));
    }

}
