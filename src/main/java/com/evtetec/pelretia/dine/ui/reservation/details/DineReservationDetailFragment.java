/*
 * Shows one dining reservation's date, time, party size, confirmation number, restaurant details,
 * party carousel and map, and lets the party owner cancel or modify it. onAttach requires the host
 * to implement DineReservationDetailListener, and onActivityCreated reads the reservation
 * presenter from the host's DineSession and then builds every section through initView. Cancel and
 * modify both ask the host to fetch the full reservation details. The results come back through
 * Otto @Subscribe handlers, which store the details, copy owner contact data into the presenter,
 * and then navigate or finish the activity. The map container starts at zero height and
 * DropDownAnim expands or collapses it; isMapShown reads that height to decide whether the back
 * key only collapses the map.
 */
package com.evtetec.pelretia.dine.ui.reservation.details;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.dine.host.DineFeatureOptionsProvider;
import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.activities.DineBaseActivity;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.commons.DineSession;
import com.evtetec.pelretia.dine.ui.commons.DineUtils;
import com.evtetec.pelretia.dine.ui.commons.DineViewUtils;
import com.evtetec.pelretia.dine.ui.commons.navigation.DineReservationDetailListener;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.reservation.common.DineFacilityUtils;
import com.evtetec.pelretia.dine.ui.restaurant.menu.common.ViewHolder;
import com.evtetec.pelretia.dine.ui.util.StringUtility;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.evtetec.pelretia.dine.ui.view_components.BlockingScrollView;
import com.evtetec.pelretia.dine.ui.view_components.DropDownAnim;
import com.evtetec.pelretia.dine.utils.DineAnalyticsUtil;
import com.evtetec.pelretia.friendsservices.model.Friend;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.evtetec.pelretia.service.model.dining.DiningReservationDetails;
import com.evtetec.pelretia.service.model.itinerary.Guest;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;

/**
 * Implements BackKeyListener so that a back press first collapses an expanded map before the host
 * leaves the screen.
 */
public class DineReservationDetailFragment extends DineBaseFragment implements DineBaseActivity.BackKeyListener {
    /**
     * Reservation shown here, taken from the session presenter in onActivityCreated; most handlers
     * read its confirmation number, start time and party mix.
     */
    private DiningItem mDiningReservationItem;

    private DiningFacility mDineFacility;

    /**
     * Guest count cached by initData and passed to every analytics call.
     */
    private int mPartySize;

    private Date mReservationDateTime;

    /**
     * True only when the signed-in profile's xid is non-empty and equals the reservation's owner
     * id; selects the owner or guest layout and the visibility of the select-party button.
     */
    private boolean mIsPartyOwner;

    private List<Friend> mGuestsFriendsList;

    /**
     * Height 0 means the map is hidden; isMapShown depends on this.
     */
    private FrameLayout mMapContainer;

    private BlockingScrollView mDetailScrollView;

    /**
     * Bottom padding captured before any map animation, so DropDownAnim can restore the scroll
     * view's original padding.
     */
    private int mDetailScrollViewPaddingBottom;

    private DineReservationItemPresenter mDineReservationItemPresenter;

    private View mModifyReservationButton;

    private Loader mLoaderModify;

    private View mLoaderCancel;

    private View mPartyContainer;

    private View mRestaurantDescriptionCard;

    private View mLocationMoreInfoContainer;

    private View mModifyReservationRootView;

    private View mDividerModify;

    /**
     * Full reservation details, null until a cancel or modify fetch event delivers them;
     * performModify fetches when this is still null.
     */
    private DiningReservationDetails mMyDiningReservationDetails;

    /**
     * These containers are assigned only on the owner path of initPartyOwnerView; in the guest
     * layout they stay null.
     */
    private View mDetailsButtonContainer;
    private View mCancelButtonContainer;
    private View mCancelFlowContainer;
    private View mReservationDateContainer;
    private View mFindOnMapButton;

    /**
     * Set in onAttach, which throws otherwise, so later callbacks can use it without a null check.
     */
    private DineReservationDetailListener mDineReservationListener;
    /**
     * Takes no arguments because all reservation data comes from the host's DineSession.
     */
    public static Fragment newInstance() {
        return new DineReservationDetailFragment();
    }

    /**
     * Retry re-sends the fetch-and-cancel request for the same confirmation number without
     * touching the cancel loader views.
     */
    private final ErrorBannerFragment.ErrorBannerListener errorOnFetchReservationDetailsCancelListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            tryToCancelReservation();
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
            // not implemented
        }
    };

    /**
     * Registered by the modify failure path; retry toggles the modify button back to its loader
     * and re-sends the details request.
     */
    private final ErrorBannerFragment.ErrorBannerListener errorGetReservationDetailsModifyListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            getMyDiningReservationDetailsModify();
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
            // not implemented
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must provide the session, profile and navigation callbacks this
        // fragment uses.
        if (context instanceof DineReservationDetailListener) {
            this.mDineReservationListener = (DineReservationDetailListener) context;
        } else {
            throw new IllegalArgumentException("Activity must implement DineReservationDetailListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fields are filled before initView because each init method reads them; the date, party
        // and facility all come from the same presenter.
        DineSession dineSession = mDineReservationListener.getDineSession();
        mDineReservationItemPresenter = dineSession.getDineReservationItemPresenter();
        mDiningReservationItem = mDineReservationItemPresenter.getDiningItem();
        mReservationDateTime = mDiningReservationItem.getStartDateTime();
        mGuestsFriendsList = mDineReservationItemPresenter.getReservationParty();
        mDineFacility = mDineReservationItemPresenter.getFacility();
        UserMinimumProfile profile = mDineReservationListener.getUserProfile();
        // Example: if the profile xid is empty, the user gets the guest layout even when the
        // reservation's owner id is also empty.
        mIsPartyOwner = !TextUtils.isEmpty(profile.getXid()) && profile.getXid().equals(mDiningReservationItem.getOwnerId());
        View rootView = getView();
        initView(rootView);
    }

    /**
     * Order matters: initMainView caches the modify button, cancel loader, scroll view and
     * description card that initPartyOwnerView and initMapView later use.
     */
    private void initView(View rootView) {
        initData(rootView);
        initMainView(rootView);
        initFacilityView(rootView);
        initPartyOwnerView(rootView);
        initPartyView(rootView);
        initMapView(rootView);
    }

    private void initData(View rootView) {
        TextView reservationDayTextView = (TextView) rootView.findViewById(R.id.tv_dine_reservation_day);
        // Adds a trailing comma to the day name, e.g. "Friday,", which sits before the date text
        // view.
        reservationDayTextView.setText(String.format("%s,", TimeUtility.getPresentationDayName(mReservationDateTime)));

        TextView reservationDateTextView = (TextView) rootView.findViewById(R.id.tv_dine_reservation_date);
        reservationDateTextView.setText(TimeUtility
                .getShortMonthDateFormatterInDestinationTimeZone().format(mReservationDateTime.getTime()));

        TextView lunchTimeTextView = (TextView) rootView.findViewById(R.id.tv_dine_lunch_time);
        String reservationTime = TimeUtility.getShortTimeFormatterBasedOnSystemSettingsDestination(getContext())
                .format(mDiningReservationItem.getStartDateTime().getTime());
        lunchTimeTextView.setText(reservationTime);

        // Cached so analytics in click handlers and onResume report the same party size that is
        // shown here.
        mPartySize = mDiningReservationItem.getPartyMix().getNumberOfGuests();
        TextView lunchMembersSizeTextView = (TextView) rootView.findViewById(R.id.tv_dine_lunch_members_size);
        String reservationPartySize = DineUtils.getGuestString(getContext(), mPartySize);
        lunchMembersSizeTextView.setText(reservationPartySize);


        TextView tvMealPeriodDetail = (TextView) ViewHolder.get(rootView,
                R.id.tv_dine_meal_period_detail_header);
        // The meal period header and the combined accessibility label are set only when a meal
        // period exists; otherwise the party-size view keeps its layout defaults.
        if (!TextUtils.isEmpty(mDiningReservationItem.getMealPeriod())) {
            String mealPeriod = String.format(getResources().getString(R.string.reservation_for),
                    mDiningReservationItem.getMealPeriod());
            tvMealPeriodDetail.setText(mealPeriod);
            lunchMembersSizeTextView.setContentDescription(getString(R.string.dine_accessibility_format_label_value,
                    mealPeriod, reservationPartySize));
        }

        TextView confirmationNumberTextView = (TextView) rootView.findViewById(R.id.tv_confirmation_number);
        String confirmationNumber = mDiningReservationItem.getConfirmationNumber();
        confirmationNumberTextView.setText(confirmationNumber);

        // Accessibility labels pair a caption with each value so screen readers read time and
        // confirmation number with context.
        lunchTimeTextView.setContentDescription(getString(R.string.dine_accessibility_format_label_value,
                getString(R.string.reservation_at_time), reservationTime));
        confirmationNumberTextView.setContentDescription(getString(R.string.dine_accessibility_format_confirmation_number,
                confirmationNumber));
    }

    /**
     * Caches the views that the cancel, modify and map code toggle later, and records the scroll
     * view's original bottom padding before any animation changes it.
     */
    private void initMainView(View rootView) {
        mModifyReservationRootView = rootView.findViewById(R.id.rl_dine_modify);
        mDividerModify = rootView.findViewById(R.id.view_divider_dine_modify);
        mModifyReservationButton = rootView.findViewById(R.id.rl_dine_edit);
        mLoaderModify = (Loader) rootView.findViewById(R.id.loader_dine_modify);
        mDetailScrollView = (BlockingScrollView) rootView.findViewById(R.id.sv_reservation_details_screen_container);
        mDetailScrollViewPaddingBottom = mDetailScrollView.getPaddingBottom();
        mRestaurantDescriptionCard = rootView.findViewById(R.id.fl_image_description_row);
        mLocationMoreInfoContainer = rootView.findViewById(R.id.fl_more_about_this_location);
        View menuIcon = rootView.findViewById(R.id.iv_menu_icon);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing while no facility is known, because both analytics and menu
                // navigation need it.
                if (mDineFacility != null) {
                    DineAnalyticsUtil.trackActionReservationDetailsViewMenu(analyticsHelper, mPartySize,
                            mReservationDateTime, mDineFacility);
                    mDineReservationListener.navigateToRestaurantMenu(mDineFacility);
                }
            }
        });

        mLoaderCancel = rootView.findViewById(R.id.loader_dine_cancel);
    }

    private void initFacilityView(View rootView) {
        ImageView reservationFacilityImageView = (ImageView) rootView.findViewById(R.id.iv_dine_reservation_image);
        // The default avatar is shown first and is replaced only when the facility has a non-empty
        // detail image URL.
        DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, getActivity(), reservationFacilityImageView);

        // With no facility, the name, location, description, price and cuisine views keep their
        // layout contents.
        if (mDineFacility != null) {
            TextView restaurantNameTextView = (TextView) rootView.findViewById(R.id.tv_dine_restaurant_name);
            restaurantNameTextView.setText(mDineFacility.getName());

            TextView restaurantParkTextView = (TextView) rootView.findViewById(R.id.tv_dine_restaurant_park);
            // Passes entertainment venue, theme park and resort area to DineUtils.either for the
            // park line; the location line below uses land, resort and resort area.
            restaurantParkTextView.setText(DineUtils.either(mDineFacility
                    .getAncestorEntertainmentVenue(), mDineFacility
                    .getAncestorThemePark(), mDineFacility
                    .getAncestorResortArea()));

            TextView restaurantLocationTextView = (TextView) rootView.findViewById(R.id.tv_dine_restaurant_location);
            restaurantLocationTextView.setText(DineUtils.either(mDineFacility
                    .getAncestorLand(), mDineFacility
                    .getAncestorResort(), mDineFacility
                    .getAncestorResortArea()));

            String facilityImageUrl = mDineFacility.getDetailImageUrl();
            if (!StringUtility.isEmpty(facilityImageUrl)) {
                DineViewUtils.loadRoundedImageFromUrl(facilityImageUrl, getActivity(), reservationFacilityImageView);
            }
            TextView moreAboutThisLocationDescriptionTextView = (TextView) rootView.findViewById(R.id.tv_this_location_description);
            // The description is rendered as HTML, so its markup becomes styled text rather than
            // raw tags.
            moreAboutThisLocationDescriptionTextView.setText(Html.fromHtml(mDineFacility.getDescription()));

            TextView priceRangeDescriptionTextView = (TextView) rootView.findViewById(R.id.tv_price_range_description);
            priceRangeDescriptionTextView.setText(DineFacilityUtils.getDisplayPriceRange(mDineFacility));

            TextView priceRangeMeterTextView = (TextView) rootView.findViewById(R.id.tv_price_range_meter);
            priceRangeMeterTextView.setText(DineFacilityUtils.getDisplaySymbolPriceRange(mDineFacility));

            TextView cuisineTypeDescriptionTextView = (TextView) rootView.findViewById(R.id.tv_cuisine_type_description);
            cuisineTypeDescriptionTextView.setText(DineFacilityUtils.getCuisineTypesString(mDineFacility));
        }
    }

    /**
     * The owner sees the owner view with cancel and modify controls wired up; a guest sees the
     * guest view with its message text cleared.
     */
    private void initPartyOwnerView(View rootView) {
        if (mIsPartyOwner) {
            rootView.findViewById(R.id.view_dine_reservation_detail_owner_view).setVisibility(View.VISIBLE);
            // cancel/modify region
            mDetailsButtonContainer = rootView.findViewById(R.id.ll_cta_detail_buttons);
            mCancelButtonContainer = rootView.findViewById(R.id.rl_cta_cancel_buttons);
            mCancelFlowContainer = rootView.findViewById(R.id.layout_dine_reservation_details_cancel_flow_container);
            setUpDetailsButtonsClickListener(rootView);
        } else {
            rootView.findViewById(R.id.view_dine_reservation_detail_guest_view).setVisibility(View.VISIBLE);
            TextView tvCancelMsg = (TextView) rootView.findViewById(R.id.tv_dine_reservation_details_guest_msg);
            tvCancelMsg.setText(null);
        }
    }

    /**
     * With friends enabled, the title is formatted with the party's guest count and the carousel
     * is filled; otherwise the whole party section is hidden.
     */
    private void initPartyView(View rootView) {
        if (mDineReservationListener.isFriendsEnabled()) {
            TextView dinePartyTitle = (TextView) rootView.findViewById(R.id.tv_dining_party);
            dinePartyTitle.setText(String.format(
                    getResources().getString(R.string.dining_party),
                    mDiningReservationItem.getPartyMix().getNumberOfGuests()));
            setUpFriendsUI(rootView);

        } else {
            mPartyContainer = rootView.findViewById(R.id.ll_select_dining_party);
            mPartyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a horizontal carousel with the party members from the presenter and wires the
     * select-party button, which only the owner can see.
     */
    private void setUpFriendsUI(View rootView) {
        PartyListAdapter partyListAdapter = new PartyListAdapter(getActivity());
        RecyclerView carouselPartyView = (RecyclerView) rootView.findViewById(R.id.dine_detail_party_manage_carousel);
        carouselPartyView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        partyListAdapter.setPartyMembers(mGuestsFriendsList);
        carouselPartyView.setAdapter(partyListAdapter);

        TextView mSelectPartyButton = (TextView) rootView.findViewById(R.id.btn_select_dining_party);
        mSelectPartyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int partySize = mDiningReservationItem.getPartyMix().getNumberOfGuests();
                // Passes the owner id, guest count and a new list holding the current party
                // members to the select-party screen.
                mDineReservationListener.navigateToSelectParty(mDiningReservationItem.getOwnerId(), partySize, Lists.newArrayList(mGuestsFriendsList));
            }
        });
        mSelectPartyButton.setVisibility(mIsPartyOwner ? View.VISIBLE : View.GONE);
    }

    /**
     * Wires the owner's cancel flow (cancel, go back, confirm) and the modify button; each cancel
     * step sends its own analytics tag.
     */
    private void setUpDetailsButtonsClickListener(View rootView) {
        View cancelButton = rootView.findViewById(R.id.rl_dine_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reservations less than a day away, as judged by TimeUtility, go straight to the
                // unable-to-cancel screen instead of opening the cancel flow.
                boolean isLessThanADay = TimeUtility.isLessThanADay(mReservationDateTime);
                if (!isLessThanADay) {
                    toggleCancelViews();
                } else {
                    mDineReservationListener.navigateToUnableToCancelReservation(mDineReservationItemPresenter, true);
                }
                DineAnalyticsUtil.trackActionReservationDetailsCancel(analyticsHelper, mDineReservationItemPresenter, "DineDetail_Cancel");
            }
        });

        View goBackButton = rootView.findViewById(R.id.rl_dine_no_go_back);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DineAnalyticsUtil.trackActionReservationDetailsCancel(analyticsHelper, mDineReservationItemPresenter, "DineDetail_CancelNo");
                toggleCancelViews();
            }
        });

        View confirmCancellationButton = rootView.findViewById(R.id.rl_dine_yes_cancel);
        confirmCancellationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the cancel buttons for the loader before the request;
                // onFetchReservationDetailsCancel toggles both back when the result arrives.
                DineAnalyticsUtil.trackActionReservationDetailsCancel(analyticsHelper, mDineReservationItemPresenter, "DineDetail_CancelYes");
                // show the loader, then fetch the details and cancel
                DineViewUtils.toggleViewInvisible(mCancelButtonContainer);
                DineViewUtils.toggleView(mLoaderCancel);
                mDineReservationListener.fetchDiningReservationDetailsAndCancel(mDiningReservationItem.getConfirmationNumber());
            }
        });

        mModifyReservationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performModify();
                DineAnalyticsUtil.trackActionReservationDetailsModify(analyticsHelper, mPartySize, mReservationDateTime, mDineFacility);
            }
        });

    }

    /**
     * Applies a feature config change to the modify row while the fragment receives bus events.
     */
    @Subscribe
    public void onDineConfigChange(DineFeatureOptionsProvider.Config dineConfig) {
        updateDineModsElementsVisibility(dineConfig.isDineModsEnabled());
    }

    /**
     * Reapplies the host's current modify flag each time the fragment resumes, then tracks the
     * details screen state.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateDineModsElementsVisibility(mDineReservationListener.isDineModsEnabled());
        DineAnalyticsUtil.trackStateReservationDetails(analyticsHelper, mPartySize, mReservationDateTime, mDineFacility);
    }

    /**
     * The modify row and its divider are always shown or hidden together.
     */
    private void updateDineModsElementsVisibility(boolean enable) {
        int visibility = enable ? View.VISIBLE : View.GONE;
        mModifyReservationRootView.setVisibility(visibility);
        mDividerModify.setVisibility(visibility);
    }

    /**
     * With cached details, isModificationAvailable selects the modify or unable-to-modify screen;
     * without them it starts a fetch, and onGetReservationDetailsModify calls back here once
     * details are stored.
     */
    private void performModify() {
        if (mMyDiningReservationDetails != null) {

            if (mMyDiningReservationDetails.isModificationAvailable()) {
                mDineReservationListener.navigateToModifyReservation(mGuestsFriendsList);
            } else {
                mDineReservationListener.navigateToUnableToModifyReservation();
            }


        } else {
            getMyDiningReservationDetailsModify();
        }
    }

    /**
     * Starts with the map collapsed to zero height and asks the host to add the map fragment into
     * map_container through the child fragment manager.
     */
    private void initMapView(View rootView) {

        mReservationDateContainer = rootView.findViewById(R.id.rl_dine_reservation_date);

        mMapContainer = (FrameLayout) rootView.findViewById(R.id.map_container);
        mMapContainer.getLayoutParams().height = 0;
        mFindOnMapButton = rootView.findViewById(R.id.rl_dine_find_on_map);
        mFindOnMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands only when collapsed, so repeated taps do not restart the animation;
                // analytics is tracked on every tap.
                if (!isMapShown()) {
                    showMap();
                }
                DineAnalyticsUtil.trackActionReservationDetailsFindOnMap(analyticsHelper, mPartySize, mReservationDateTime, mDineFacility);
            }
        });

        // Tapping the restaurant description card collapses an expanded map.
        mRestaurantDescriptionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMapShown()) {
                    hideMap();
                }
            }
        });

        mDineReservationListener.onAddDetailMapFragment(getChildFragmentManager(), R.id.map_container);
    }

    /**
     * Reads the laid-out height, so before the first layout pass, and after hideMap finishes, the
     * map counts as hidden.
     */
    private boolean isMapShown() {
        boolean isShown = (mMapContainer.getHeight() > 0);
        return isShown;
    }

    /**
     * Animates the container from its current height to 0 over 400 ms, then unblocks scrolling and
     * re-enables the find-on-map button.
     */
    private void hideMap() {
        DropDownAnim animation = new DropDownAnim(mDetailScrollView, 0, mMapContainer, mMapContainer
                .getHeight(), false, mDetailScrollViewPaddingBottom);
        animation.setDuration(400);
        mMapContainer.startAnimation(animation);
        mDetailScrollView.setBlocked(false);
        mFindOnMapButton.setClickable(true);
    }

    /**
     * The map is sized to fill the scroll view below the date row; e.g. a 1600 px scroll view with
     * a 200 px date row gives a 1400 px map.
     */
    private void showMap() {
        final int dateContainerHeight = mReservationDateContainer.getHeight();
        int height = mDetailScrollView.getHeight() - dateContainerHeight;

        DropDownAnim animation = new DropDownAnim(mDetailScrollView, dateContainerHeight, mMapContainer, height, true,
                mDetailScrollViewPaddingBottom);
        // The host's find-on-map callback runs only after the expand animation ends, when the
        // container has its full height.
        animation.setEndListener(new Runnable() {
            @Override
            public void run() {
                mDineReservationListener.onFindOnMapClick(getChildFragmentManager());
            }
        });
        animation.setDuration(400);
        mMapContainer.startAnimation(animation);
        // Scrolling is blocked and the button is disabled while the map is open, so the layout
        // stays fixed and the expand cannot be triggered again.
        mDetailScrollView.setBlocked(true);
        mFindOnMapButton.setClickable(false);
    }

    /**
     * The base fragment's header view is not used on this screen.
     */
    @Override
    public boolean showHeaderView() {
        return false;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.dine_ui_reservation_details_title);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dine_ui_reservation_detail;
    }

    /**
     * Toggles the modify button to its loader before the request; onGetReservationDetailsModify
     * toggles once more to restore it, so the two calls must stay paired.
     */
    private void getMyDiningReservationDetailsModify() {
        toggleModifyViews();
        mDineReservationListener.fetchDiningReservationDetailsModify(mDiningReservationItem.getConfirmationNumber());
    }

    /**
     * Re-sends only the request; the cancel loader views keep whatever state they have.
     */
    private void tryToCancelReservation() {
        mDineReservationListener.fetchDiningReservationDetailsAndCancel(mDiningReservationItem.getConfirmationNumber());
    }

    /**
     * The cancel flow's visibility decides the direction; while the cancel flow is open, the
     * location info and party sections are faded.
     */
    private void toggleCancelViews() {
        // Cancel flow shown: switch back to the detail buttons, otherwise show the cancel flow
        if (mCancelFlowContainer.getVisibility() == View.VISIBLE) {
            toggleEnteringAndExitingViews(mDetailsButtonContainer, mCancelFlowContainer);
            DineViewUtils.recoverView(mLocationMoreInfoContainer);
            DineViewUtils.recoverView(mPartyContainer);
        } else {
            toggleEnteringAndExitingViews(mCancelFlowContainer, mDetailsButtonContainer);
            DineViewUtils.fadeView(mLocationMoreInfoContainer);
            DineViewUtils.fadeView(mPartyContainer);
        }
    }

    /**
     * Plays three steps in sequence: fade out the exiting view, animate its bottom edge, then fade
     * in the entering view; visibility is swapped when the bottom animation ends.
     */
    private void toggleEnteringAndExitingViews(final View enteringView, final View exitingView) {

        AnimatorSet animSet;
        // Example: exiting 120 px and entering 80 px gives a bottom animation from 120 to -80;
        // entering 200 px gives 120 to 200.
        int enteringViewMeasuredHeight = enteringView.getMeasuredHeight();
        int exitingViewMeasuredHeight = exitingView.getMeasuredHeight();
        if (enteringViewMeasuredHeight < exitingViewMeasuredHeight) {
            enteringViewMeasuredHeight = -enteringViewMeasuredHeight;
        }
        animSet = new AnimatorSet();
        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(exitingView, View.ALPHA, 1, 0);

        // Animates the view's bottom property by name through ObjectAnimator rather than through a
        // typed property.
        ObjectAnimator expandAnim = ObjectAnimator.ofFloat(exitingView, "bottom",
                exitingViewMeasuredHeight, enteringViewMeasuredHeight);

        expandAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // No implementation needed.
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The exiting view becomes GONE and the entering view VISIBLE before the entering
                // view's fade-in starts.
                exitingView.setVisibility(View.GONE);
                enteringView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // No implementation needed.
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // No implementation needed.
            }
        });

        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(enteringView, View.ALPHA, 0, 1);
        animSet.playSequentially(fadeOutAnim, expandAnim, fadeInAnim);
        animSet.setInterpolator(new LinearInterpolator());
        // AnimatorSet.setDuration applies 300 ms to each child animation, so the three sequential
        // steps take about 900 ms in total.
        animSet.setDuration(300);
        animSet.start();
    }

    /**
     * Flips the current visibility of both the modify button and its loader, so each call undoes
     * the previous one.
     */
    private void toggleModifyViews() {
        DineViewUtils.toggleView(mModifyReservationButton);
        DineViewUtils.toggleView(mLoaderModify);
    }

    /**
     * Forces the non-loading state whatever the toggles left behind: button visible, loader gone.
     */
    private void hideModifyLoadingView() {
        mModifyReservationButton.setVisibility(View.VISIBLE);
        mLoaderModify.setVisibility(View.GONE);
    }

    /**
     * Copies card number and type and, when present, the primary guest's first phone number and
     * first email into the presenter; null details and empty lists are skipped.
     */
    private void setDiningReservationOwnerDetails(DiningReservationDetails myDiningReservationDetails) {
        if (myDiningReservationDetails != null) {

            mDineReservationItemPresenter.setCardNumber(myDiningReservationDetails.getCardNumber());
            mDineReservationItemPresenter.setCardType(myDiningReservationDetails.getCardType());

            Guest primaryGuest = myDiningReservationDetails.getPrimaryGuest();
            if (primaryGuest != null) {

                if (primaryGuest.getPhones() != null && !primaryGuest.getPhones().isEmpty()) {
                    String phone = primaryGuest.getPhones().get(0).getPhoneNumber();
                    mDineReservationItemPresenter.setOwnerPhone(phone);

                }

                if (primaryGuest.getEmails() != null && !primaryGuest.getEmails().isEmpty()) {
                    String email = primaryGuest.getEmails().get(0).getEmailAddress();
                    mDineReservationItemPresenter.setOwnerEmail(email);
                }
            }

        }
    }

    /**
     * Events handling
     */
    @Subscribe
    public void onFetchReservationDetailsCancel(DineBookingManager.FetchReservationDetailsCancelEvent event) {

        // Success requires a payload; the details are stored so a later modify tap can reuse them
        // without fetching again.
        if (event.isSuccess() && event.getReservationDetails() != null) {
            mMyDiningReservationDetails = event.getReservationDetails();
            setDiningReservationOwnerDetails(mMyDiningReservationDetails);

            if (event.isCancelable()) {
                DineAnalyticsUtil.trackStateCancelResult(analyticsHelper, mDineReservationItemPresenter, "tools/dining/reservation/cancel/confirmation");
                // Returns result code 1 with the reservation item under DINING_RESERVATION_ITEM to
                // the launching activity, then finishes it.
                Intent reservationToCancelIntent = new Intent();
                reservationToCancelIntent.putExtra("DINING_RESERVATION_ITEM", mDiningReservationItem);
                getActivity().setResult(1, reservationToCancelIntent);
                getActivity().finish();
            } else {
                // The true flag is passed on the not-cancelable path and on the less-than-a-day
                // path; a failed fetch passes false.
                mDineReservationListener.navigateToUnableToCancelReservation(mDineReservationItemPresenter, true);
            }

        } else {
            hideModifyLoadingView();
            mDineReservationListener.navigateToUnableToCancelReservation(mDineReservationItemPresenter, false);
        }
        // Runs on every outcome and reverses the confirm click's swap, restoring the cancel
        // buttons and hiding the loader.
        DineViewUtils.toggleViewInvisible(mCancelButtonContainer);
        DineViewUtils.toggleView(mLoaderCancel);
    }

    @Subscribe
    public void onGetReservationDetailsModify(DineBookingManager.DiningReservationDetailModifyEvent event) {

        // After storing the details, performModify takes its cached branch and navigates.
        if (event.isSuccess()) {
            mMyDiningReservationDetails = event.getPayload();
            setDiningReservationOwnerDetails(mMyDiningReservationDetails);
            performModify();

        } else {
            String errorMsg = getString(R.string.dine_error_msg_get_reservation_details);
            // Shows an error banner with a refresh option whose retry repeats the details request
            // through the modify listener.
            showErrorBanner(errorMsg, errorGetReservationDetailsModifyListener, ENABLE_REFRESH_OPTION);
        }

        // Restores the modify button in both outcomes, undoing the toggle made when the request
        // started.
        toggleModifyViews();

    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only while the map is expanded, collapsing it; otherwise it
        // returns false so the host handles back.
        boolean shouldHandleOnBackPressed = isMapShown();
        if (shouldHandleOnBackPressed) {
            hideMap();
        }
        return shouldHandleOnBackPressed;
    }
}
