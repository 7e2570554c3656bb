/*
 * Shows a reservation being booked or changed next to the one or two existing reservations it
 * clashes with, and lets the user choose between them. The newInstance factories store the
 * reservations in the arguments Bundle. onAttach captures the host activity as the listener,
 * onCreateView binds views and click handlers, and onActivityCreated reads the arguments and fills
 * the cards. In some cases picking the modified card shows a keep-changes message and fades the
 * second card instead of booking; tapping that card or pressing back undoes this. Order-creation
 * results arrive through an Otto @Subscribe handler that forwards success to the host or shows a
 * retry banner.
 */
package com.evtetec.pelretia.dine.ui.reservation.conflict;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.activities.DineBaseActivity;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.commons.DineViewUtils;
import com.evtetec.pelretia.dine.ui.commons.components.DineReservationItemView;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.reservation.conflict.listener.DineConflictResolutionListener;
import com.evtetec.pelretia.dine.ui.reservation.conflict.model.DineConflictCausingReservation;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.evtetec.pelretia.dine.utils.DineAnalyticsUtil;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.squareup.otto.Subscribe;

import java.util.Date;

/**
 * Screen showing the reservation being made next to the existing reservations it conflicts with.
 */
public class DineJustaMomentFragment extends DineBaseFragment implements DineBaseActivity.BackKeyListener {

    /**
     * Argument keys for the Bundle. The mere presence of the double-conflict key, not its value,
     * is what switches the screen into two-conflict mode.
     */
    private static final String DINE_CONFLICT_RESERVATION_DETAILS = "DINE_CONFLICT_RESERVATION_DETAILS";
    private static final String DINE_DOUBLE_CONFLICT_RESERVATION_DETAILS = "DINE_DOUBLE_CONFLICT_RESERVATION_DETAILS";
    private static final String DINE_CONFLICT_CAUSING_RESERVATION_DETAILS = "DINE_CONFLICT_CAUSING_RESERVATION_DETAILS";

    /**
     * Host activity cast in onAttach; every navigation, order request and the assistance phone
     * number go through it.
     */
    private DineConflictResolutionListener mActionListener;

    /**
     * Set in fillUpUI during onActivityCreated; the modified-card click handler reads it, so it
     * relies on the arguments having been loaded before any tap.
     */
    private DineReservationItemPresenter mDineFirstReservationConflictItem;

    private DineConflictCausingReservation mDineConflictCausingReservation;
    private TextView mTitleTextView;
    private DineReservationItemView mModifiedReservationView;
    private DineReservationItemView mSingleConflictReservationView;
    private DineReservationItemView mDoubleConflictReservationView;
    private View mScrollView;
    private View mCardDividerView;
    private View mCardModifyDividerView;
    private TextView mConflictKeepChangesTextView;
    private View mModifiedReservationCardView;
    private View mOriginalReservationCardView;
    private View mSecondCardContainerView;

    /**
     * True while the keep-changes message is shown; onBackPressed checks it to decide whether back
     * is consumed.
     */
    private boolean mDoubleConflictCardSelected;

    /**
     * Set only when the second conflict is present; it makes a tap on the modified card show the
     * message instead of starting order creation.
     */
    private boolean mDoubleConflict;

    /**
     * Single-conflict factory; it never writes the double-conflict key, so fillUpUI keeps the
     * one-reservation title and hides the second card.
     */
    public static Fragment newInstance(final DineReservationItemPresenter dineReservationConflictItem, final DineConflictCausingReservation dineConflictCausingReservation) {

        Bundle args;
        final Fragment fragment = new DineJustaMomentFragment();
        fragment.setArguments(args = new Bundle());

        args.putSerializable(DINE_CONFLICT_RESERVATION_DETAILS, dineReservationConflictItem);
        args.putSerializable(DINE_CONFLICT_CAUSING_RESERVATION_DETAILS, dineConflictCausingReservation);

        return fragment;
    }

    /**
     * Two-conflict factory; writing the second key here is what later sets mDoubleConflict.
     */
    public static Fragment newInstance(final DineReservationItemPresenter dineReservationConflictItem, final DineReservationItemPresenter dineSecondReservationConflictItem,
                                       final DineConflictCausingReservation dineConflictCausingReservation) {

        Bundle args;
        final Fragment fragment = new DineJustaMomentFragment();
        fragment.setArguments(args = new Bundle());

        args.putSerializable(DINE_CONFLICT_RESERVATION_DETAILS, dineReservationConflictItem);
        args.putSerializable(DINE_DOUBLE_CONFLICT_RESERVATION_DETAILS, dineSecondReservationConflictItem);
        args.putSerializable(DINE_CONFLICT_CAUSING_RESERVATION_DETAILS, dineConflictCausingReservation);

        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {

        final View view = super.onCreateView(inflater, viewGroup, savedInstanceState);
        setupUI(view);
        setupListeners();

        return view;
    }

    @Override
    public void onAttach(final Context context) {

        super.onAttach(context);
        // Fails fast when the host does not implement the listener, since every card action
        // depends on it.
        if (context instanceof DineConflictResolutionListener) {
            mActionListener = (DineConflictResolutionListener) context;
        } else {
            throw new IllegalStateException("Activity must implement DineConflictResolutionListener interface");
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onCreateView because it needs both the views bound there and
        // mActionListener from onAttach, which supplies the phone number.
        fillUpUI();
        // Uses mScrollView, which setupUI bound, so this call must follow onCreateView.
        setQuickReturnScrollListener(mSnowballHeader, mScrollView);
    }

    @Override
    protected boolean showHeaderView() {

        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.dine_conflict_just_a_moment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dine_ui_just_a_moment;
    }

    private void setupUI(final View view) {

        mScrollView = view.findViewById(R.id.dine_conflict_scroll_view);
        mTitleTextView = (TextView) view.findViewById(R.id.tv_dine_conflict_title);
        mModifiedReservationView = (DineReservationItemView) view.findViewById(R.id.dine_card_modified_conflict_reservation);
        mSingleConflictReservationView = (DineReservationItemView) view.findViewById(R.id.dine_card_single_conflict_reservation);
        mDoubleConflictReservationView = (DineReservationItemView) view.findViewById(R.id.dine_double_double_conflict_reservation);
        mCardDividerView = view.findViewById(R.id.fl_conflict_card_divider);
        mCardModifyDividerView = view.findViewById(R.id.fl_conflict_card_modify_divider);
        mModifiedReservationCardView = view.findViewById(R.id.cv_modified_reservation);
        mOriginalReservationCardView = view.findViewById(R.id.cv_original_reservation);
        mSecondCardContainerView = view.findViewById(R.id.rl_dine_conflict_second_card_container);
        mConflictKeepChangesTextView = (TextView) view.findViewById(R.id.tv_conflict_keep_changes);

    }

    private void setupListeners() {

        mModifiedReservationCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // For example, a single conflict where isLessThanADay returns false for the first
                // conflict's start time goes to startDineOrderCreatingProcess; two conflicts, or a
                // true result, show the keep-changes message instead.
                if (mDoubleConflict || TimeUtility.isLessThanADay(mDineFirstReservationConflictItem.getDiningItem().getStartDateTime())) {
                    displayDoubleConflictErrorMessage(true);
                } else {
                    mActionListener.startDineOrderCreatingProcess(mDineFirstReservationConflictItem);
                }
            }
        });

        mOriginalReservationCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Choosing the original reservation drops the pending change and returns to the
                // landing screen.
                mActionListener.navigateToDineLanding();
            }
        });

        mSecondCardContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The second card becomes clickable only while the message is shown, so this tap
                // always acts as a revert.
                displayDoubleConflictErrorMessage(false);
            }
        });

        // Starts non-clickable so taps on the second card do nothing until
        // displayDoubleConflictErrorMessage(true) enables it.
        mSecondCardContainerView.setClickable(false);
    }

    private void displayDoubleConflictErrorMessage(final boolean display) {

        // Every step flips together: when true, the message and divider appear, the original card
        // is disabled, and the second card becomes clickable and faded; false reverses each step.
        mConflictKeepChangesTextView.setVisibility(display ? View.VISIBLE : View.GONE);
        mCardModifyDividerView.setVisibility(display ? View.VISIBLE : View.GONE);
        mOriginalReservationCardView.setClickable(!display);
        mSecondCardContainerView.setClickable(display);
        mDoubleConflictCardSelected = display;

        if (display) {
            DineViewUtils.fadeView(mSecondCardContainerView);
        } else {
            DineViewUtils.recoverView(mSecondCardContainerView);
        }
    }

    private void fillUpUI() {

        String title;
        final Bundle args = getArguments();
        // Arguments are required, so the fragment must be created through one of the newInstance
        // factories.
        if (args == null) {
            throw new IllegalStateException("Fragment's arguments cannot be null");
        }

        mDineConflictCausingReservation = (DineConflictCausingReservation) args.getSerializable(DINE_CONFLICT_CAUSING_RESERVATION_DETAILS);
        if (mDineConflictCausingReservation == null) {
            throw new IllegalStateException("Missing argument: " + DINE_CONFLICT_CAUSING_RESERVATION_DETAILS);
        }

        mDineFirstReservationConflictItem = (DineReservationItemPresenter) args.getSerializable(DINE_CONFLICT_RESERVATION_DETAILS);
        if (mDineFirstReservationConflictItem == null) {
            throw new IllegalStateException("There should be at least 1 conflicting item, missing argument: " + DINE_CONFLICT_RESERVATION_DETAILS);
        }

        // The new reservation's time uses the plain short formatter, while conflict cards use the
        // destination time-zone formatter in fillConflictCardData.
        mModifiedReservationView.setReservationAt(formatTimeToDisplay(mDineConflictCausingReservation.getTime()));
        mModifiedReservationView.setReservationFor(mDineConflictCausingReservation.getPartySize(), mDineConflictCausingReservation.getMealPeriod());
        mModifiedReservationView.setRestaurantName(mDineConflictCausingReservation.getRestaurant().getName());
        setImageToCard(mModifiedReservationView.getRestaurantImageView(), mDineConflictCausingReservation.getRestaurant().getDetailImageUrl(), getActivity());

        // The single-reservation title is the default; the double branch below overwrites it, and
        // whichever title remains is the one sent to analytics.
        title = getString(R.string.dine_conflict_one_reservation_title);
        mTitleTextView.setText(title);

        fillConflictCardData(mSingleConflictReservationView, mDineFirstReservationConflictItem);

        if (args.containsKey(DINE_DOUBLE_CONFLICT_RESERVATION_DETAILS)) {
            mDoubleConflict = true;
            title = getString(R.string.dine_conflict_multiple_reservations_title);
            mTitleTextView.setText(title);
            mCardDividerView.setVisibility(View.VISIBLE);
            // Reads from the same Bundle as args; the key check above only tests presence, so
            // fillConflictCardData receives whatever was stored there.
            final DineReservationItemPresenter secondReservationConflictItem = (DineReservationItemPresenter) getArguments().getSerializable(DINE_DOUBLE_CONFLICT_RESERVATION_DETAILS);
            fillConflictCardData(mDoubleConflictReservationView, secondReservationConflictItem);
        }

        // The message format takes one argument, filled with the assistance number the host
        // provides.
        mConflictKeepChangesTextView.setText(String.format(getString(R.string.dine_double_conflict_keep_changes_message), mActionListener.getAssistancePhoneNumber()));
        // Tracks the final title, so single- and double-conflict screens report different states.
        DineAnalyticsUtil.trackStateConflicts(analyticsHelper, title);
    }

    /**
     * Makes the card visible, since conflict cards are hidden until filled. It then copies the
     * facility name, party size, meal period, start time and image from the presenter.
     */
    private void fillConflictCardData(final DineReservationItemView cardReservationView, final DineReservationItemPresenter dineReservationItemPresenter) {

        final DiningFacility dineFacility = dineReservationItemPresenter.getFacility();
        final DiningItem dineReservationItem = dineReservationItemPresenter.getDiningItem();

        cardReservationView.setVisibility(View.VISIBLE);
        cardReservationView.setRestaurantName(dineFacility.getName());
        cardReservationView.setReservationFor(dineReservationItem.getPartyMix().getNumberOfGuests(), dineReservationItem.getMealPeriod());
        // Stores the presenter on the view so the card carries its reservation.
        cardReservationView.setTag(dineReservationItemPresenter);

        String selectedTime = formatTimeToDisplayinDestinationTimeZone(dineReservationItem.getStartDateTime());
        cardReservationView.setReservationAt(selectedTime);

        setImageToCard(cardReservationView.getRestaurantImageView(), dineFacility.getDetailImageUrl(), getActivity());
    }

    private void setImageToCard(final ImageView imageView, final String imageURL, final Context context) {

        // A null or empty URL falls back to the default avatar drawable.
        if (!TextUtils.isEmpty(imageURL)) {
            DineViewUtils.loadRoundedImageFromUrl(imageURL, context, imageView);
        } else {
            DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, getActivity(), imageView);
        }
    }

    /**
     * Formats without the destination time zone and is used only for the new reservation's time.
     */
    private String formatTimeToDisplay(final Date time) {

        return TimeUtility.getShortTimeFormatter().format(time);
    }

    /**
     * Formats in the destination time zone and is used for existing conflict cards.
     */
    private String formatTimeToDisplayinDestinationTimeZone(final Date time) {

        return TimeUtility.getShortTimeFormatterInDestinationTimeZone().format(time);
    }

    @Override
    public boolean onBackPressed() {

        // Back is consumed only while the keep-changes message is shown, which then hides it;
        // otherwise false lets the activity handle back normally.
        boolean handled = false;
        if (mDoubleConflictCardSelected) {
            displayDoubleConflictErrorMessage(false);
            handled = true;
        }

        return handled;
    }

    /**
     * Error banner callbacks: retry asks the host to request order creation again, and dismiss
     * does nothing.
     */
    private final ErrorBannerFragment.ErrorBannerListener mErrorCreateDineOrder = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
          mActionListener.requestDiningOrderCreation();
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
        }
    };

    /**
     * Method for handling the {@link DineBookingManager.CreateDiningOrderEvent}.
     *
     * @param event can be either error or success.
     */
    @Subscribe
    public void onDiningOrderCreated(final DineBookingManager.CreateDiningOrderEvent event) {
        // Needs both the success flag and a non-null payload; a success event with no payload
        // still shows the generic error banner with the retry option.
        if (event.isSuccess() && event.getPayload() != null) {
            mActionListener.onDiningOrderCreationFromConflictScreen(event.getPayload());
        } else {
            showErrorBanner(
                    getString(R.string.dine_booking_search_generic_error_message), mErrorCreateDineOrder, ENABLE_REFRESH_OPTION);
        }
    }
}
