/*
 * Lets the user change an existing dining reservation's party size, date and time, then fetches
 * matching offers and routes to conflict resolution or confirmation. The host activity must
 * implement two listener interfaces. One supplies the DineSession and navigation. The other sends
 * the availability, time-slot and conflict requests, whose results come back as Otto events to the
 * @Subscribe methods. The current choices live in a DineModifiedReservationData kept by the
 * session, seeded from the reservation on first entry and reused after that. Picking a date
 * fetches time slots, changing the party size or picking a slot fetches availability, and tapping
 * an offer checks for conflicts.
 */
package com.evtetec.pelretia.dine.ui.reservation.modify;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.commons.DineSession;
import com.evtetec.pelretia.dine.ui.commons.DineUtils;
import com.evtetec.pelretia.dine.ui.commons.DineViewUtils;
import com.evtetec.pelretia.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.pelretia.dine.ui.commons.model.DineTime;
import com.evtetec.pelretia.dine.ui.commons.navigation.DineReservationDetailListener;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.pelretia.dine.ui.listener.AvailableTimeButtonOnClickListener;
import com.evtetec.pelretia.dine.ui.listener.DebouncedOnClickListener;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.pelretia.dine.ui.reservation.modify.model.DineModifiedReservationData;
import com.evtetec.pelretia.dine.ui.reservation.modify.model.TimeSliderItem;
import com.evtetec.pelretia.dine.ui.util.CollectionsUtils;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.evtetec.pelretia.dine.ui.view_components.DisneyNumberPicker;
import com.evtetec.pelretia.dine.ui.view_components.SimpleDividerItemDecoration;
import com.evtetec.pelretia.dine.ui.view_components.TimeRecyclerView;
import com.evtetec.pelretia.dine.ui.view_components.TimeSliderAdapter;
import com.evtetec.pelretia.service.business.dining.DineAvailabilityOffer;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.support.widget.MagicCalendar;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;

/**
 * The fragment allows to modify the dining reservation.
 */

public class DineModifyReservationFragment extends DineBaseFragment {

    /**
     * Taken from the host in onAttach; supplies the session and every navigation target used here.
     */
    private DineReservationDetailListener mDineReservationDetailListener;
    /**
     * Also the host activity; sends the three requests declared in OnModifyReservationListener and
     * provides the destination time zone.
     */
    private OnModifyReservationListener mOnModifyReservationListener;

    /**
     * Shared by the plus and minus buttons, so both go through the same listener before
     * getAvailableTimes is called.
     */
    private DebouncedOnClickListener mDebouncedOnClickListener;
    private DisneyNumberPicker mNumberPicker;
    private MagicCalendar mMagicCalendar;
    private TimeSliderAdapter mTimeAdapter;
    private TimeRecyclerView mTimeRecyclerView;

    private TextView mTvSelectAvailableTime;
    private View mTimeCardView;
    private LinearLayout mAvailableTimesContainer;
    private TextView mTvNoAvailableTimes;

    private ImageView mTvReservation;
    private TextView mTvRestaurantName;
    private TextView mTvPark;
    private TextView mTvLocation;

    private View mAvailableTimesLoaderView;
    private View mDisabledLayer;

    /**
     * One-second countdown that is restarted on every time-slot tap; only its onFinish does any
     * work, and that work is fetching availability.
     */
    private CountDownTimer mCountDownTimer;

    private DineSession mDineSession;
    /**
     * The reservation being modified; its party size and start date seed the edit state, and its
     * name, land and location fill the card.
     */
    private DiningItem mDiningReservationItem;
    /**
     * May be null; the card then falls back to a default image.
     */
    private DiningFacility mFacility;

    /**
     * Built in the destination time zone so the calendar's date range is computed in that zone
     * rather than the device's.
     */
    private Time mTime;
    /**
     * The same object that is stored in DineSession, so every setter call here updates the
     * session's copy as well.
     */
    private DineModifiedReservationData mReservationDataInstanceState; //saved state
    /**
     * Remembered so the slider can scroll back to the last tapped slot when its items are rebound.
     */
    private DineTime mLastSelectedDineTime;
    private ScrollView mDineModifyContainerScrollView;


    /**
     * Takes no arguments because all the data comes from the host's DineSession in
     * onActivityCreated.
     */
    public static Fragment newInstance() {
        return new DineModifyReservationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view comes from the base class and must already contain the ids looked up by the
        // initialize methods below.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Relies on onAttach having set mOnModifyReservationListener, which Android guarantees by
        // calling onAttach before onCreateView.
        mTime = new Time(mOnModifyReservationListener.getDestinationTimeZone());

        // The timer is created before the slider listener that starts it, and startTimer also
        // skips a null timer.
        initializeTimer();
        initializeDisabledLayer(view);
        initializePartyPicker(view);
        initializeCalendar(view);
        initializeTimeSelectorSlider(view);
        initializeAvailableTimeCardView(view);

        initializeView(view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        // Both checks throw IllegalStateException, so a host missing either interface fails as
        // soon as it attaches, not on its first callback.
        super.onAttach(context);

        if(context instanceof DineReservationDetailListener) {
            mDineReservationDetailListener = (DineReservationDetailListener) context;
        } else {
            throw new IllegalStateException("Activity must implement DineReservationDetailListener interface");
        }

        if(context instanceof OnModifyReservationListener) {
            mOnModifyReservationListener = (OnModifyReservationListener) context;
        } else {
            throw new IllegalStateException("Activity must implement OnModifyReservationListener interface");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Session data is read here rather than in onCreateView because the views built there are
        // needed by the bind calls below.
        mDineSession = mDineReservationDetailListener.getDineSession();
        mDiningReservationItem = mDineSession.getDineReservationItemPresenter().getDiningItem();
        mFacility = mDineSession.getDineReservationItemPresenter().getFacility();

        // First entry: seed the edit state from the reservation's guest count and start date-time,
        // then store it in the session so later recreations reuse it.
        if(mDineSession.getDineModifiedReservationData() == null) {
            mReservationDataInstanceState = new DineModifiedReservationData();
            mReservationDataInstanceState.setSelectedPartySize(mDiningReservationItem.getPartyMix().getNumberOfGuests());
            mReservationDataInstanceState.setSelectedDate(mDiningReservationItem.getStartDateTime());
            mDineSession.setDineModifiedReservationData(mReservationDataInstanceState);
        } else {
            mReservationDataInstanceState = mDineSession.getDineModifiedReservationData();
        }

        // Binding order matters only in that all three need mReservationDataInstanceState and
        // mFacility set above.
        bindDataToPartyNumberPicker();
        bindDataToMagicCalendar();
        bindDataToAvailableTimeCard();

        // mSnowballHeader belongs to the base class; the scroll view was found in initializeView
        // during onCreateView.
        setQuickReturnScrollListener(mSnowballHeader, mDineModifyContainerScrollView);
    }

    @Override
    public void onPause() {
        // Cancels a pending countdown so no availability request fires while the fragment is
        // paused.
        stopTimer();
        super.onPause();
    }

    @Override
    public boolean showHeaderView() {
        return true;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.dine_reservation_modify_fragment_name);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dine_ui_reservation_modify;
    }

    /**
     * An overlay placed above the controls; disableView shows it while availability is loading,
     * and enableView hides it.
     */
    private void initializeDisabledLayer(View view) {
        mDisabledLayer = view.findViewById(R.id.view_dine_modify_reservation_disable_controls);

        // The empty listener makes the overlay consume taps, so the controls underneath cannot be
        // used while it is visible.
        mDisabledLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Never execute the onClick event
            }
        });
    }

    private void initializeView(View view) {
        mDineModifyContainerScrollView = (ScrollView) view.findViewById(R.id.sv_dine_reservation_modify_container);
    }

    private void initializePartyPicker(View view) {
        mNumberPicker = (DisneyNumberPicker) view.findViewById(R.id.dnp_dine_modify_reservation);
        mNumberPicker.changeMinusButtonBackground(R.drawable.ic_dine_selector_party_minus);
        mNumberPicker.changePlusButtonBackground(R.drawable.ic_dine_selector_party_plus);
        mNumberPicker.setDisplayText(getResources().getString(R.string.dine_party_size));
        // Party size is limited to 1 through 31; bindDataToPartyNumberPicker then replaces the
        // default with the stored guest count.
        mNumberPicker.setDefaultValue(1);
        mNumberPicker.setMinValueSupported(1);
        mNumberPicker.setMaxValueSupported(31);

        mDebouncedOnClickListener = new DebouncedOnClickListener(6000) {
            @Override
            public void onDebouncedClick(View v) {
                getAvailableTimes();
            }
        };

        mNumberPicker.setMinusButtonClickListener(new DisneyNumberPicker.MinusButtonClickListener() {
            @Override
            public void onMinusButtonClicked() {
                // The size is stored before the debounced click so getAvailableTimes reads the new
                // value rather than the old one.
                mReservationDataInstanceState.setSelectedPartySize(getPartySize());
                mDebouncedOnClickListener.onClick(mNumberPicker);
            }
        });

        mNumberPicker.setPlusButtonClickListener(new DisneyNumberPicker.PlusButtonClickListener() {
            @Override
            public void onPlusButtonClicked() {
                mReservationDataInstanceState.setSelectedPartySize(getPartySize());
                mDebouncedOnClickListener.onClick(mNumberPicker);
            }
        });
    }

    private void initializeCalendar(View view) {
        mMagicCalendar = (MagicCalendar) view.findViewById(R.id.mc_dine_modify_reservation);
        // Offers a 181-day period built from mTime, so its start follows the destination time
        // zone.
        List<MagicCalendar.DateInfo> datePeriod = MagicCalendar.DateInfo.getDatePeriod(181, true, mTime);
        MagicCalendar.CalendarAdapter calendarAdapter = new MagicCalendar.CalendarAdapter(datePeriod, getActivity(), mTime);
        mMagicCalendar.setAdapter(calendarAdapter);

        mMagicCalendar.setSelectionListener(new MagicCalendar.OnSelectionListener() {
            @Override
            public void onSelect(Date date) {
                // Only the date is stored here; time slots for it are requested, and availability
                // is not fetched until a slot is chosen.
                mReservationDataInstanceState.setSelectedDate(date);
                getReservationTimesAvailableByDate();
            }

            @Override
            public void onCalendarStateChange(MagicCalendar.MagicCalendarState magicCalendarState) {
            }
        });
    }

    private void initializeTimeSelectorSlider(View view) {
        mTimeRecyclerView = (TimeRecyclerView) view.findViewById(R.id.rv_dine_modify_reservation_time);
        mTimeAdapter = new TimeSliderAdapter(getActivity(), mTimeRecyclerView);
        mTvNoAvailableTimes = (TextView) view.findViewById(R.id.tv_dine_modify_reservation_no_available_times);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),  LinearLayoutManager.HORIZONTAL, false);
        int verticalSeparatorHeight = getResources().getDimensionPixelSize(R.dimen.dine_modify_reservation_time_separator);
        SimpleDividerItemDecoration divider = new SimpleDividerItemDecoration(verticalSeparatorHeight);
        mTimeRecyclerView.setLayoutManager(layoutManager);
        mTimeRecyclerView.addItemDecoration(divider);

        // A slot tap stores its hour and minute and restarts the countdown, so tapping several
        // slots within one second leads to one availability request, for the last slot tapped.
        mTimeAdapter.setTimeClickedListener(new TimeSliderAdapter.onTimeClickedListener() {
            @Override
            public void onTimeClicked(TimeSliderItem item) {
                DineTime dineTime = item.getDineTime();
                mReservationDataInstanceState.setSelectedTime(dineTime.getHourOfDay(), dineTime.getMinutes());
                mLastSelectedDineTime = dineTime;
                startTimer();
            }
        });

        mTimeRecyclerView.setAdapter(mTimeAdapter);
    }

    private void initializeAvailableTimeCardView(View view) {
        mTvSelectAvailableTime = (TextView) view.findViewById(R.id.tv_dine_select_available_time);
        mTimeCardView = view.findViewById(R.id.cv_dine_select_available_time);
        mAvailableTimesContainer = (LinearLayout) mTimeCardView.findViewById(R.id.container_dine_reservation_available_times);
        mAvailableTimesLoaderView = mTimeCardView.findViewById(R.id.ll_loader_select_times);

        mTvReservation = (ImageView) mTimeCardView.findViewById(R.id.iv_dine_reservation_image);
        mTvRestaurantName = (TextView) mTimeCardView.findViewById(R.id.tv_dine_restaurant_name);
        mTvPark = (TextView) mTimeCardView.findViewById(R.id.tv_dine_restaurant_park);
        mTvLocation = (TextView) mTimeCardView.findViewById(R.id.tv_dine_restaurant_location);

        // Before leaving for location details, the slider items are saved into the shared edit
        // state, which the session keeps.
        mTimeCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReservationDataInstanceState.setAvailableTimes(mTimeAdapter.getItems());
                mDineReservationDetailListener.navigateToLocationDetails();
            }
        });
    }

    private void initializeTimer() {
        // 1000 ms total with 100 ms ticks; the ticks are ignored and only the finish matters.
        mCountDownTimer = new CountDownTimer(1000, 100) {
            public void onTick(long leftMillis) {
                //DO Nothing
            }

            public void onFinish() {
                getAvailableTimes();
            }
        };
    }

    private void bindDataToPartyNumberPicker() {
        int partySize = mReservationDataInstanceState.getSelectedPartySize();
        mNumberPicker.setValue(partySize);
    }

    private void bindDataToMagicCalendar() {
        // Captured as final so the posted Runnable uses the date as it was when binding was
        // scheduled.
        final Date selectedDate = mReservationDataInstanceState.getSelectedDate();

        // Select the date once the view has been laid out
        getView().post(new Runnable() {
            public void run() {
                mMagicCalendar.setSelectedDate(selectedDate);
            }
        });
    }

    /**
     * Shows the stored time slots; for an empty list the slider is INVISIBLE, keeping its space,
     * and the no-times text is VISIBLE, and for a non-empty list it is the reverse with the text
     * GONE.
     */
    private void bindDataToTimeSlider() {
        List<TimeSliderItem> availableTimes = mReservationDataInstanceState.getAvailableTimes();
        mTimeAdapter.setItems(availableTimes);

        int timePickerSliderVisibility = availableTimes.isEmpty() ? View.INVISIBLE : View.VISIBLE;
        int availableTimesIsEmptyVisibility = availableTimes.isEmpty() ? View.VISIBLE : View.GONE;
        mTvNoAvailableTimes.setVisibility(availableTimesIsEmptyVisibility);
        mTimeRecyclerView.setVisibility(timePickerSliderVisibility);
        // Scrolls to the slot the user tapped last; before any tap this passes null to the
        // adapter.
        mTimeAdapter.scrollToSelectedItem(mLastSelectedDineTime);
    }

    private void bindDataToAvailableTimeCard() {
        // Uses the facility's detail image only when both the facility and its URL exist,
        // otherwise the default avatar drawable.
        if(mFacility != null && mFacility.getDetailImageUrl() != null) {
            DineViewUtils.loadRoundedImageFromUrl(mFacility.getDetailImageUrl(), getActivity(), mTvReservation);
        } else {
            DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, getActivity(), mTvReservation);
        }
        mTvRestaurantName.setText(mDiningReservationItem.getFacilityName());
        mTvPark.setText(mDiningReservationItem.getLand());
        mTvLocation.setText(mDiningReservationItem.getLocation());
    }

    private int getPartySize() {
        return mNumberPicker.getValue();
    }

    /**
     * Shows the status panel with msg, and a loader only when showProgress is true, then scrolls
     * to the bottom so the panel is in view; getView() must be non-null.
     */
    private void showSelectAvailableTimeMessageView(String msg, boolean showProgress) {
        final int loaderVisibility = showProgress ? View.VISIBLE : View.GONE;

        View view = getView().findViewById(R.id.view_dine_available_time_msg_view);
        view.setVisibility(View.VISIBLE);

        TextView availableTimeMessage = (TextView) view.findViewById(R.id.tv_dine_modify_reservation_fetching_msg);
        availableTimeMessage.setText(msg);

        Loader pb = (Loader) view.findViewById(R.id.pb_dine_modify_reservation_fetching);
        pb.setVisibility(loaderVisibility);

        DineViewUtils.scrollToBottom(mDineModifyContainerScrollView);
    }

    /**
     * Hides the status panel; the null check lets late events arrive after the view is gone
     * without failing.
     */
    private void dismissProgress() {
        if(getView() != null) {
            getView().findViewById(R.id.view_dine_available_time_msg_view).setVisibility(View.GONE);
        }
    }

    /**
     * Makes the card visible and builds one button per offer; each button starts a conflict check
     * for that offer.
     */
    private void showAvailableTimeCardView(List<DineAvailabilityPresenter.Offer> offers) {
        mTvSelectAvailableTime.setVisibility(View.VISIBLE);
        mTimeCardView.setVisibility(View.VISIBLE);
        DineViewUtils.loadAvailableTimeButtons(mAvailableTimesContainer, offers, new AvailableTimeButtonOnClickListener() {
            public void onAvailableTimeClick(DineAvailabilityPresenter.Offer offer) {
                // Hides the buttons, shows the loader and flips clickability while the conflict
                // check runs; the failure handler toggles again to restore them.
                toggleAvailableTimes();

                mReservationDataInstanceState.setSelectedTimeOffer(offer);

                //This operations are to format the request
                String startDate = TimeUtility.getDateFormatterFromService().format(mReservationDataInstanceState.getSelectedDate());
                // The date part comes from the selected date and the time part from the offer, so
                // the request pairs the chosen day with the offer's time.
                String startTime = TimeUtility.getCharacterServiceTimeFormatter().format(offer.getTime());

                mOnModifyReservationListener.onGetConflictReservationItems(startDate, startTime);
            }
        });

        DineViewUtils.scrollToBottom(mDineModifyContainerScrollView);
    }

    /**
     * Each call flips the state, so calls must come in pairs: one when a request starts and one
     * when it fails.
     */
    private void toggleAvailableTimes() {

        mTimeCardView.setClickable(! mTimeCardView.isClickable());

        DineViewUtils.toggleView(mAvailableTimesLoaderView);
        DineViewUtils.toggleView(mAvailableTimesContainer);
    }

    private void dismissAvailableTimeCardView() {
        mTvSelectAvailableTime.setVisibility(View.GONE);
        mTimeCardView.setVisibility(View.GONE);
    }

    /**
     * Cancelling first resets a running countdown, so it always starts again from the full second.
     */
    private void startTimer() {
        if(mCountDownTimer != null) {
            stopTimer();
            mCountDownTimer.start();
        }
    }

    private void stopTimer() {
        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void disableView() {
        mDisabledLayer.setVisibility(View.VISIBLE);
    }

    private void enableView() {
        mDisabledLayer.setVisibility(View.GONE);
    }

    /**
     * With a conflict, one conflicting reservation goes to single resolution and two go to double
     * resolution; with no conflict, or a null or empty list, the flow goes to confirmation.
     */
    private void navigateToReviewAndConfirm(DineConflictReservationItem dineOfferConflicts) {
        if(dineOfferConflicts.isConflict() && !CollectionsUtils.isNullOrEmpty(dineOfferConflicts.getDiningReservationsWithFacilities())) {
            // Counts other than one or two match no case, so no navigation happens.
            switch (dineOfferConflicts.getDiningReservationsWithFacilities().size()) {
                case 1:
                    mDineReservationDetailListener.navigateToSingleConflictResolution(dineOfferConflicts.getDiningReservationsWithFacilities().get(0));
                    break;
                case 2:
                    mDineReservationDetailListener.navigateToDoubleConflictResolution(
                            dineOfferConflicts.getDiningReservationsWithFacilities().get(0),
                            dineOfferConflicts.getDiningReservationsWithFacilities().get(1));
                    break;
            }
        } else {
            mDineReservationDetailListener.navigateToConfirmReservation();
        }
    }

    private void getReservationTimesAvailableByDate() {
        //Converts the reservation StartDateTime to a short 24-hour time
        String reservationTime = TimeUtility.getShortTwentyFourHoursTimeFormatter().format(mDiningReservationItem.getStartDateTime());

        // Sends the original reservation time and the currently selected time, so the listener has
        // both the booked slot and the chosen one.
        mOnModifyReservationListener.onGetReservationTimesAvailableByDate(mFacility,
                mReservationDataInstanceState.getSelectedDate(),
                reservationTime,
                mReservationDataInstanceState.getSelectedTimeString());
    }

    /**
     * Locks the controls and hides any old offers before the request; onDineAvailabilityEvent
     * later unlocks them in both its success and failure paths.
     */
    private void getAvailableTimes() {
        disableView();
        dismissAvailableTimeCardView();

        // The "hh:mm a" pattern gives a 12-hour time with an AM/PM marker, e.g. 18:30 becomes
        // "06:30 PM".
        String hourString = TimeUtility.formatDate(mReservationDataInstanceState.getSelectedDate(), "hh:mm a");
        String dayDateString = mReservationDataInstanceState.getSelectedDateString();
        int partySize = mReservationDataInstanceState.getSelectedPartySize();
        // The string resource takes party size, hour and day in that order, e.g. 4, "06:30 PM" and
        // the selected day string.
        String msg = getString(R.string.dine_fetching_available_time_msg, partySize, hourString, dayDateString);
        showSelectAvailableTimeMessageView(msg, true);

        mOnModifyReservationListener.onGetAvailableTimes(
                mReservationDataInstanceState.getSelectedDate(),
                partySize);
    }

    /**
     * Result of the check sent from an offer button; on failure the toggle undoes the one made on
     * click, and the banner offers no refresh.
     */
    @Subscribe
    public void onGetConflictReservationItems(DineBookingManager.ConflictReservationItemsEvent event) {
        if(event.isSuccess()) {
            navigateToReviewAndConfirm(event.getPayload());
        } else {
            toggleAvailableTimes();
            String errorMsg = getString(R.string.dine_error_select_an_offer);
            showErrorBanner(errorMsg, errorOnSelectAnOfferListener, DISABLE_REFRESH_OPTION);
        }
    }

    /**
     * On success, stores the slots and rebinds the slider; on failure, the banner's retry repeats
     * the request for the same date; the controls are unlocked in both cases.
     */
    @Subscribe
    public void onGetReservationTimesAvailableByDate(DineBookingManager.ReservationTimesAvailableEvent event) {
        if(event.isSuccess()) {
            List<TimeSliderItem> availableTimes = event.getPayload();
            mReservationDataInstanceState.setAvailableTimes(availableTimes);
            bindDataToTimeSlider();
        } else {
            String errorMsg = getString(R.string.dine_error_msg_get_reservation_times_available_by_date);
            showErrorBanner(errorMsg, errorOnGetReservationTimesAvailableByDateListener, ENABLE_REFRESH_OPTION);
        }

        enableView();
    }

    @Subscribe
    public void onDineAvailabilityEvent(DineBookingManager.DineAvailabilityEvent event) {
        // Clears the message panel, the old card and the session's previous offers first, so a
        // failure or an empty result does not leave stale offers in the session.
        dismissProgress();
        dismissAvailableTimeCardView();
        mDineSession.cleanAvailableReservationTimes();

        if(event.isSuccess()) {

            //Get an instance of DineAvailabilityPresenter
            DineAvailabilityPresenter dineAvailabilityPresenter = event.getPayload();
            mReservationDataInstanceState.setDineAvailabilityPresenter(dineAvailabilityPresenter);
            Date selectedDate = mReservationDataInstanceState.getSelectedDate();

            //Validate if there are available times and if not, show the reason message
            if(!CollectionsUtils.isNullOrEmpty(dineAvailabilityPresenter.getOffers())) {
                List<DineAvailabilityPresenter.Offer> offerList = dineAvailabilityPresenter.getOffers();
                mDineSession.setAvailableReservationTimes(offerList);

                // If the chosen time is not among the offers, a message without a loader is shown,
                // but the card below still lists the offers that are available.
                if(!DineUtils.isSelectedTimeAvailable(selectedDate, offerList)) {
                    String format = getString(R.string.dine_error_selected_time_no_available, selectedDate);
                    String timeString = String.format(format, selectedDate);
                    showSelectAvailableTimeMessageView(timeString, false);
                }

                showAvailableTimeCardView(offerList);
            } else if (!CollectionsUtils.isNullOrEmpty(dineAvailabilityPresenter.getReasonsUnavailable())) {
                showDineUnavailabilityReason(dineAvailabilityPresenter);
            } else {
                String timeString = TimeUtility.formatDate(selectedDate, "hh:mm a");
                String message = getString(R.string.dine_error_not_available_time_msg, timeString);
                showSelectAvailableTimeMessageView(message, false);
            }
        } else {
            String errorMsg = getString(R.string.dine_error_msg_get_dine_availability);
            // Retrying reruns getAvailableTimes with the choices as they stand when the retry is
            // tapped.
            showErrorBanner(errorMsg, new ErrorBannerFragment.ErrorBannerListener() {
                public void onErrorBannerDismiss(String tag) {
                }

                public void onErrorBannerRetry(String tag) {
                    getAvailableTimes();
                }
            }, ENABLE_REFRESH_OPTION);
        }

        // Runs on every path, so the overlay set by getAvailableTimes is always removed.
        enableView();
    }

    /**
     * Turns the first unavailability reason into a message and shows it without a loader; any
     * further reasons are ignored.
     */
    private void showDineUnavailabilityReason(DineAvailabilityPresenter dineAvailabilityPresenter) {
        String message;
        String time = mReservationDataInstanceState.getSelectedTimeString();

        if(!CollectionsUtils.isNullOrEmpty(dineAvailabilityPresenter.getReasonsUnavailable())) {

            DineAvailabilityOffer.Restaurant.ReasonUnavailable reason = dineAvailabilityPresenter.getReasonsUnavailable().get(0);

            String reasonCode = reason.getReasonCode();

            // NO_AVAILABILITY and PARTY_SIZE_TOO_LARGE have their own messages; any other code
            // gets the generic message with the selected time.
            if("NO_AVAILABILITY".equals(reasonCode)) {
                message = getString(R.string.dine_error_no_availabilities, time);
            } else if ("PARTY_SIZE_TOO_LARGE".equals(reasonCode)){
                message = getString(R.string.dine_error_no_availabilities_party_size_too_large);
            } else {
                message = getString(R.string.dine_error_not_available_time_msg, time);
            }
            showSelectAvailableTimeMessageView(message, false);

        } else {
            message = getString(R.string.dine_error_not_available_time_msg, time);
            showSelectAvailableTimeMessageView(message, false);
        }
    }

    //Listeners
    private final ErrorBannerFragment.ErrorBannerListener errorOnGetReservationTimesAvailableByDateListener = new ErrorBannerFragment.ErrorBannerListener() {
        public void onErrorBannerDismiss(String tag) {
            //DO Nothing
        }

        public void onErrorBannerRetry(String tag) {
            getReservationTimesAvailableByDate();
        }
    };

    /**
     * Used when a conflict check fails; dismiss and retry both hide the offer card, and retry then
     * reloads the slots for the selected date.
     */
    private final ErrorBannerFragment.ErrorBannerListener errorOnSelectAnOfferListener = new ErrorBannerFragment.ErrorBannerListener() {
        public void onErrorBannerDismiss(String tag) {
            dismissAvailableTimeCardView();
        }

        public void onErrorBannerRetry(String tag) {
            dismissAvailableTimeCardView();
            getReservationTimesAvailableByDate();
        }
    };



    /**
     * Implemented by the host activity; each request's result is expected back as the matching
     * DineBookingManager event handled above.
     */
    public interface OnModifyReservationListener extends DineBaseFragment.BaseListener {
        /**
         * Triggers an availability fetch; the result is handled by onDineAvailabilityEvent.
         */
        void onGetAvailableTimes(Date date, int partySize);
        /**
         * Both arguments are strings already formatted for the service, the date from the selected
         * day and the time from the offer.
         */
        void onGetConflictReservationItems(String date, String startTime);
        /**
         * reservationTime is the original booking time in short 24-hour form; selectedTime is the
         * time currently chosen in the edit state.
         */
        void onGetReservationTimesAvailableByDate(DiningFacility facility, Date startReservationDate, String reservationTime, String selectedTime);
    }

}
