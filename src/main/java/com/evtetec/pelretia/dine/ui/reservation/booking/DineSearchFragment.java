/*
 * Drives the dining availability search screen: the user picks a party size with a stepper, then a
 * date on a calendar pager, then a time from a horizontal slider, and each choice reveals or
 * refreshes the next input while collapsing the app bar to make room for results. Choosing a time
 * builds a search criteria object from the shared selection fields and hands it to the hosting
 * activity, which must implement OnDineSearchListener. Results, calendar limits, filtered lists,
 * conflict data, meal periods and created orders come back through methods annotated with Otto's
 * @Subscribe. Tapping a bookable time on a result card starts a chain: login if needed, then the
 * guest age check, the conflict check, the meal period lookup, and finally a conflicts or
 * no-conflicts callback to the host. While a search or booking step is running, opaque layers
 * cover the three input widgets, and enableInputWidgets removes them again.
 */
package com.evtetec.pelretia.dine.ui.reservation.booking;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dine.ui.DiningComponentProvider;
import com.evtetec.pelretia.dine.ui.DiningConfiguration;
import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.calendar.CalendarPagerView;
import com.evtetec.pelretia.dine.ui.calendar.Condition;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.commons.DineViewUtils;
import com.evtetec.pelretia.dine.ui.commons.model.DineSearchCalendarPresenter;
import com.evtetec.pelretia.dine.ui.commons.model.DineTime;
import com.evtetec.pelretia.dine.ui.commons.model.DiningAvailabilitySearchCriteria;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineFacilityManager;
import com.evtetec.pelretia.dine.ui.events.SearchResultFilterApplyEvent;
import com.evtetec.pelretia.dine.ui.events.SearchResultFilterClearEvent;
import com.evtetec.pelretia.dine.ui.events.UserLoginEvent;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.reservation.booking.adapter.DineBookingSearchResultCardAdapter;
import com.evtetec.pelretia.dine.ui.reservation.booking.listener.DineFacilityMealPeriodListener;
import com.evtetec.pelretia.dine.ui.reservation.booking.listener.DineGuestUnderAgeListener;
import com.evtetec.pelretia.dine.ui.reservation.booking.listener.conflict.SearchDineConflictsListener;
import com.evtetec.pelretia.dine.ui.reservation.booking.listener.dineorder.SearchDiningOrderCreationListener;
import com.evtetec.pelretia.dine.ui.reservation.booking.model.DineBookingSearchResult;
import com.evtetec.pelretia.dine.ui.reservation.booking.model.DineBookingSelection;
import com.evtetec.pelretia.dine.ui.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.pelretia.dine.ui.reservation.modify.model.TimeSliderItem;
import com.evtetec.pelretia.dine.ui.util.CollectionsUtils;
import com.evtetec.pelretia.dine.ui.util.DiningTimesHelper;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.evtetec.pelretia.dine.ui.view_components.DineStepperNumberPicker;
import com.evtetec.pelretia.dine.ui.view_components.DiningLoader;
import com.evtetec.pelretia.dine.ui.view_components.SimpleDividerItemDecoration;
import com.evtetec.pelretia.dine.ui.view_components.TimeSliderAdapter;
import com.evtetec.pelretia.dine.utils.DineAnalyticsUtil;
import com.evtetec.pelretia.facility.model.MealPeriod;
import com.evtetec.pelretia.facilityui.model.FacilityFilter;
import com.evtetec.pelretia.service.business.dining.DiningApiClientImpl;
import com.evtetec.pelretia.service.model.dining.ResortReservation;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.StepperNumberPicker;
import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Fragment that displays a search result for a facility in the booking flow
 */
public class DineSearchFragment extends DineBaseFragment implements TimeSliderAdapter.onTimeClickedListener {

	/**
	 * Listener interface created to observe Search Fragment events and communicate them to Controller
	 */
	public interface OnDineSearchListener extends BaseListener, DineFacilityMealPeriodListener,
			DineGuestUnderAgeListener, SearchDineConflictsListener, SearchDiningOrderCreationListener {

		/**
		 * Method called when date and time is not null
		 *
		 * @param criteria
		 */
		void onSearchAvailability(DiningAvailabilitySearchCriteria criteria);

		/**
		 * Method called when search result is retrieved
		 *
		 * @param searchResults
		 *            the search result list to apply filters on
		 */
		void onApplySelectedFilters(List<DineBookingSearchResult> searchResults);

		/**
		 * Method called when search result detail is selected
		 *
		 * @param searchResult
		 *            the search result
		 */
		void onSearchResultDetailSelected(DineBookingSearchResult searchResult, Date date, String formattedTime,
										  int partySize);

		/**
		 * Method called when filter button is pressed
		 *
		 * @param searchResults
		 *            the search results to apply filters on
		 */
		void onFilterButtonPressed(List<DineBookingSearchResult> searchResults);

		/**
		 * Method called when calendar days to display is expired or null
		 */
		void onRetrieveCalendarDaysToDisplay();
	}

	/**
	 * Animation that scrolls the AppBarLayout by a total amount of pixels, spread over the animation's duration.
	 */
	class ScrollAppBarLayoutAnimation extends Animation {

		/**
		 * Interpolated time of the previous frame, starting at 0; each frame scrolls by the growth
		 * since then.
		 */
		private float mLastInterpolatedTime;
		private final int mTotalScrollAmount;
		/**
		 * Counts down from the total so that the last frame can scroll exactly what is left after
		 * integer truncation in earlier frames.
		 */
		private int mRemainingAmount;
		/**
		 * Behavior of the app bar, used to feed it fake nested pre-scrolls.
		 */
		private AppBarLayout.Behavior mBehavior;

		/**
		 * Constructor - Creates a new ScrollAppBarLayoutAnimation
		 * 
		 * @param totalScrollAmount
		 *            the total scroll amount
		 */
		ScrollAppBarLayoutAnimation(final int totalScrollAmount) {
			// Reads mAppBarLayout, so the app bar must already be looked up; the casts need the
			// app bar to be a direct child of a CoordinatorLayout with an AppBarLayout.Behavior.
			mTotalScrollAmount = totalScrollAmount;
			mRemainingAmount = totalScrollAmount;
			setDuration(300); // in ms
			setInterpolator(new DecelerateInterpolator());
			CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
			mBehavior = (AppBarLayout.Behavior) params.getBehavior();
		}

		@Override
		protected void applyTransformation(final float interpolatedTime, final Transformation t) {
			// Once the remainder reaches zero later frames do nothing; a total of zero or less
			// never scrolls at all.
			if (mRemainingAmount > 0) {
				// Example: total 400 px, previous time 0.30, current 0.50, so this frame scrolls
				// (int) (0.20 * 400) = 80 px; the fractions lost by the cast build up over the
				// frames.
				int scrollAmount = (int) ((interpolatedTime - mLastInterpolatedTime) * mTotalScrollAmount);
				// On the final frame, when interpolatedTime is within 1e-10 of 1, the whole
				// remainder is used, so a few truncated pixels (say 3 left of 400) are still
				// scrolled.
				if (Math.abs(interpolatedTime - 1) < TRANSFORMATION_CONSTANT) {
					scrollAmount = mRemainingAmount;
				}
				// A positive dy is handed to the behavior as though a nested scrolling child had
				// scrolled up, which moves the app bar content up by that many pixels; the
				// consumed array is thrown away.
				mBehavior.onNestedPreScroll(mRootCoordinatorLayout, mAppBarLayout, null, 0, scrollAmount,
						new int[] { 0, 0 });
				mRemainingAmount -= scrollAmount;
				mLastInterpolatedTime = interpolatedTime;
			}
		}

		@Override
		public boolean willChangeTransformationMatrix() {
			// Only scrolls the app bar and never changes the view matrix, so the framework is told
			// no matrix work is needed.
			return false;
		}
	}

	/**
	 * Bundle key under which the facility is saved across recreation; it is separate from the
	 * argument key below.
	 */
	private static final String DINE_SEARCH_SAVED_FACILITY_KEY = "dine-search.saved.facility";
	private static final String DINE_SEARCH_FACILITY_ARG_KEY = "dine-search.arg.facility";
	/**
	 * Tolerance for the float comparison of interpolatedTime with 1 in
	 * ScrollAppBarLayoutAnimation.
	 */
	private static final float TRANSFORMATION_CONSTANT = 1e-10f;

	private DiningLoader mDiningLoader;
	private RecyclerView mSearchResultsRecyclerView;
	private DineBookingSearchResultCardAdapter mSearchResultCardAdapter;
	private TextView mNoResultsFoundView;
	private LinearLayout mReservationTimeViewGroup;
	private View mPartySizeViewBottomDivider;
	private View mTimeRecyclerViewBottomDivider;
	private View mCalendarViewBottomDivider;
	private DineStepperNumberPicker mSnpPartySize;
	private CalendarPagerView mCalendar;
	private TimeSliderAdapter mTimeSliderAdapter;
	private View mPartySizeOpaqueLayer;
	private View mCalendarOpaqueLayer;
	private View mTimeRecyclerOpaqueLayer;
	private FrameLayout mPartySizeContainer;
	private FrameLayout mCalendarContainer;
	private View mBlockerView;
	private View mSearchByTimeTitle;
	private TimeZone mDestinationTimeZone;
	private AppBarLayout mAppBarLayout;
	private CoordinatorLayout mRootCoordinatorLayout;

	private ImageView mFilterButton;

	/**
	 * 0 means no party size has been picked yet; restoreUserSelections shows the calendar only
	 * once this is above 0, and the plus button stops raising it at 20.
	 */
	private int mPartySize = 0;
	/**
	 * Date from the calendar; it is set before any time can be picked, and buildSearchCriteria and
	 * the analytics calls read it.
	 */
	private Date mSelectedDate;
	/**
	 * Time picked on the slider. Null means no search is wanted: a date change resets it, and
	 * onDineBookingSearchResultsEvent drops results that arrive while it is null.
	 */
	private DineTime mSelectedTime;
	/**
	 * Time picked on a result card, which can differ from the searched time; it is used for the
	 * conflict check, the meal period lookup and the booking selection.
	 */
	private DineTime mSelectedResultTime;
	private String mSelectedOfferLink;
	private DiningFacility mSelectedDiningFacility;
	private MealPeriod mSelectedMealPeriod;
	/**
	 * Conflict data kept between the conflict event and the meal period event, which decides which
	 * host callback runs.
	 */
	private DineConflictReservationItem mDineConflictReservationItem;

	@Inject
	DiningConfiguration mDiningConfiguration;
	private FacilityFilter mFilter;
	/**
	 * Latest unfiltered results from the search event, or null after clearing; filter events are
	 * applied only while this is non-empty.
	 */
	private List<DineBookingSearchResult> mSearchResults;

	private OnDineSearchListener mOnDineSearchListener;

	private DiningFacility mDiningFacility;

	/**
	 * Debounce timer for party size changes; it reruns the search when it finishes.
	 */
	private CountDownTimer mPartySizeResultsTimer;
	/**
	 * Short timer that fades in the calendar after the first party size increase.
	 */
	private CountDownTimer mPartySizeCalendarShownTimer;

	/**
	 * Three states: null means no apply event is pending; otherwise it holds whether Done was
	 * clicked, is set by onSearchResultFilterApplied, and is read once and reset by the next
	 * filter result.
	 */
	private Boolean mHasUserClickedDoneFilters;

	/**
	 * Null until a SearchCalendarInfoEvent arrives; it supplies the number of calendar days and
	 * the resort reservations sent with each search.
	 */
	private DineSearchCalendarPresenter mDineSearchCalendarPresenter;

	/**
	 * Handles taps on result cards: a time tap starts the booking chain, a detail tap opens the
	 * facility details.
	 */
	private DineBookingSearchResultCardAdapter.OnSearchResultSelectedListener mOnSearchResultSelectedListener = new DineBookingSearchResultCardAdapter.OnSearchResultSelectedListener() {

		@Override
		public void onTimeSelected(final DineBookingSearchResult result, DiningFacility diningFacility,
								   DineTime selectedResultTime, String selectedOfferLink) {
			// These three fields are kept for later steps: the conflict check, the meal period
			// lookup after it, and createDineBookingSelection.
			mSelectedResultTime = selectedResultTime;
			mSelectedOfferLink = selectedOfferLink;
			mSelectedDiningFacility = diningFacility;
			DineAnalyticsUtil.trackActionSearchResultsSelectBookTime(getActivity(), analyticsHelper, mPartySize,
					mSelectedDate, mSelectedResultTime.getFormattedTime(getContext()), mSelectedDiningFacility,
					mFilter, mSearchResults == null ? 0 : mSearchResults.size());
			// Guests who are not logged in go to login first; onLoginResult resumes with the age
			// check when login succeeds.
			if (mOnDineSearchListener.isAuthenticated()) {
				checkGuestAgeToProceed();
			} else {
				mOnDineSearchListener.navigateToLogin();
			}
		}

		@Override
		public void onDetailSelected(final DineBookingSearchResult selectedResult) {
			DineAnalyticsUtil.trackActionSearchResultsDetailsCTA(getActivity(), analyticsHelper, mPartySize,
					mSelectedDate, mSelectedTime.getFormattedTime(getContext()), selectedResult.getDineFacility(),
					mFilter, mSearchResults == null ? 0 : mSearchResults.size());
			// Hands over the searched time, not a card time, together with the current date and
			// party size.
			mOnDineSearchListener.onSearchResultDetailSelected(selectedResult, mSelectedDate,
					mSelectedTime.getFormattedTime(getContext()), mPartySize);
		}
	};
	/**
	 * Retry on the error banner collapses the header and reruns the search, but only when a time
	 * is still selected, because buildSearchCriteria needs one.
	 */
	private ErrorBannerFragment.ErrorBannerListener mRefreshResultsListener = new ErrorBannerFragment.ErrorBannerListener() {
		@Override
		public void onErrorBannerRetry(final String tag) {
			scrollAppBarToTop();

			if (mSelectedTime != null) {
				searchForAvailability();
			}
		}

		@Override
		public void onErrorBannerDismiss(final String tag) {
			// nothing to do
		}
	};

	/**
	 * @param diningFacility
	 *            DiningFacility object passed to the fragment as an argument, may be null
	 * @return new DineSearchFragment Object
	 */
	public static DineSearchFragment newInstance(final DiningFacility diningFacility) {
		// With a null facility the bundle has no facility entry, and the screen searches all
		// facilities with every date selectable.
		final Bundle bundle = new Bundle();
		if (diningFacility != null) {
			bundle.putSerializable(DINE_SEARCH_FACILITY_ARG_KEY, diningFacility);
		}

		final DineSearchFragment dineSearchFragment = new DineSearchFragment();
		dineSearchFragment.setArguments(bundle);
		return dineSearchFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((DiningComponentProvider) getActivity().getApplication()).getDiningComponent().inject(this);
		final Bundle args = getArguments();
		if (args != null) {
			// Stays null when no facility was passed, which switches the whole screen to the
			// all-facilities mode.
			mDiningFacility = (DiningFacility) args.getSerializable(DINE_SEARCH_FACILITY_ARG_KEY);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		DineAnalyticsUtil.trackStateSearch(analyticsHelper, mDiningFacility);
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// The host activity gets every callback, so attaching to any other context fails right
		// away.
		if (context instanceof OnDineSearchListener) {
			mOnDineSearchListener = (OnDineSearchListener) context;
		} else {
			throw new IllegalStateException("context should be an instance of: "
					+ OnDineSearchListener.class.getName());
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the facility survives recreation; party size, date, time and results are not
		// written to the bundle.
		if (mDiningFacility != null) {
			outState.putSerializable(DINE_SEARCH_SAVED_FACILITY_KEY, mDiningFacility);
		}
	}

	private void restoreInstanceState(Bundle state) {
		if (state != null && state.containsKey(DINE_SEARCH_SAVED_FACILITY_KEY)) {
			// A saved facility replaces the one read from the arguments in onCreate.
			mDiningFacility = (DiningFacility) state.getSerializable(DINE_SEARCH_SAVED_FACILITY_KEY);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		restoreInstanceState(savedInstanceState);

		// Debounce: each stepper press cancels and restarts this one-second timer, so one search
		// runs after the presses stop; the 100 ms ticks are ignored.
		mPartySizeResultsTimer = new CountDownTimer(1000, 100) {
			@Override
			public void onTick(long l) {
				// do nothing

			}

			@Override
			public void onFinish() {
				onSelectedTime();
			}
		};

		// Half a second after the first plus press, the calendar fades in and the header scroll
		// flags are adjusted.
		mPartySizeCalendarShownTimer = new CountDownTimer(500, 100) {
			@Override
			public void onTick(final long millisUntilFinished) {

			}

			@Override
			public void onFinish() {

				showCalendar();
				adjustScrollFlagsForPartySize();
			}
		};

		final View rootView = getView();
		mRootCoordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.cl_dine_search_root_layout);
		mCalendar = (CalendarPagerView) rootView.findViewById(R.id.cpv_dine_search_calendar);
		mReservationTimeViewGroup = (LinearLayout) rootView.findViewById(R.id.ll_time_container);

		mDiningLoader = (DiningLoader) rootView.findViewById(R.id.progressbar_search);
		mSearchResultCardAdapter = new DineBookingSearchResultCardAdapter(getContext(), mOnSearchResultSelectedListener);
		mSearchResultsRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_dine_search_reservation_results);
		mSearchResultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mSearchResultsRecyclerView.setAdapter(mSearchResultCardAdapter);
		mSearchResultsRecyclerView.setAccessibilityDelegateCompat(mSearchResultCardAdapter.getAccessibilityDelegate(mSearchResultsRecyclerView));
		mAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.abl_dine_app_bar);
		mFilterButton = (ImageView) rootView.findViewById(R.id.iv_filter_button);
		mFilterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				DineAnalyticsUtil.trackActionSearchFilter(analyticsHelper, mPartySize, mSelectedDate,
						mSelectedTime.getFormattedTime(getContext()), mDiningFacility);
				DineAnalyticsUtil.trackStateResultsFilter(analyticsHelper, mPartySize, mSelectedDate,
						mSelectedTime.getFormattedTime(getContext()));
				scrollAppBarToTop();
				animateFilterButtonDisappear();
				mFilterButton.postDelayed(new Runnable() {
					@Override
					public void run() {
						mOnDineSearchListener.onFilterButtonPressed(mSearchResults);
					}
				}, 400l);
			}
		});
		mNoResultsFoundView = (TextView) rootView.findViewById(R.id.tv_dine_search_no_results_found);

		mPartySizeViewBottomDivider = rootView.findViewById(R.id.hr_dine_search_party_size_bottom);

		mTimeRecyclerViewBottomDivider = rootView.findViewById(R.id.hr_dine_search_recycler_time_view_bottom);

		mCalendarViewBottomDivider = rootView.findViewById(R.id.hr_dine_search_calendar_bottom);

		mPartySizeOpaqueLayer = rootView.findViewById(R.id.v_dine_search_party_size_opaque_layer);

		mCalendarOpaqueLayer = rootView.findViewById(R.id.v_dine_search_calendar_opaque_layer);

		mTimeRecyclerOpaqueLayer = rootView.findViewById(R.id.v_dine_search_recycler_time_opaque_layer);

		mPartySizeContainer = (FrameLayout) rootView.findViewById(R.id.fl_dine_search_party_size_container);
		mCalendarContainer = (FrameLayout) rootView.findViewById(R.id.fl_dine_search_calendar_container);

		mBlockerView = rootView.findViewById(R.id.fl_blocker_view);

		mSearchByTimeTitle = rootView.findViewById(R.id.select_number_of_days_title);

		// Destination time zone used to find today's date for the calendar and to drop past times
		// for today.
		mDestinationTimeZone = mOnDineSearchListener.getDestinationTimeZone();

		// Party size, calendar and time views must exist before restoreUserSelections, which uses
		// them and may start a search right away.
		buildPartySizeView(rootView);

		buildCalendarView();

		buildTimeView(rootView);

		restoreUserSelections();

		fixAppBar(rootView);

	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void fixAppBar(View rootView) {
		// Remove the app bar elevation
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Elevation exists only from Lollipop on, so older devices skip the call.
			mAppBarLayout.setElevation(0);
		}
	}

	private void buildPartySizeView(View rootView) {
		mSnpPartySize = (DineStepperNumberPicker) rootView.findViewById(R.id.snp_dine_search_party_size);
		mSnpPartySize.setDisplayText(getString(R.string.dine_party_size));
		// Limits are 1 to 20; the field's first value is 0, shown before any press.
		mSnpPartySize.setMaxValueSupported(20);
		mSnpPartySize.setValue(mPartySize);
		mSnpPartySize.setMinValueSupported(1);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mSnpPartySize.getDisplayText().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
		}
		mSnpPartySize.setMinusButtonClickListener(new StepperNumberPicker.MinusButtonClickListener() {
			@Override
			public void onMinusButtonClicked() {
				// Every change clears old results; a new search is queued only when a time is
				// already chosen, and otherwise the user has to pick a time.
				mPartySize--;
				mSnpPartySize.announceForAccessibility(getString(R.string.dine_accessibility_party_size_minus_button, mPartySize));
				dismissAndClearResultsForCriteriaChange();
				if (mSelectedTime != null) {
					startCountdownTimer(mPartySizeResultsTimer);
				}
			}
		});
		mSnpPartySize.setPlusButtonClickListener(new StepperNumberPicker.PlusButtonClickListener() {
			@Override
			public void onPlusButtonClicked() {
				// Keeps the field at or below 20, matching the stepper's maximum.
				if (mPartySize < 20) {
					mPartySize++;
				}
				mSnpPartySize.announceForAccessibility(getString(R.string.dine_accessibility_party_size_plus_button, mPartySize));
				// show the calendar if it is not visible yet
				if (mCalendar.getVisibility() != View.VISIBLE) {
					startCountdownTimer(mPartySizeCalendarShownTimer);
				}
				dismissAndClearResultsForCriteriaChange();
				if (mSelectedTime != null) {
					startCountdownTimer(mPartySizeResultsTimer);
				}
			}
		});
		setupAccessibilityPartySize();
	}

	private void adjustScrollFlagsForPartySize() {
		// Posting waits for the next layout pass, so the divider position reflects the newly shown
		// calendar.
		mSnpPartySize.post(new Runnable() {
			@Override
			public void run() {
				// When the calendar's bottom is off screen, let the snowball header and the party size widget scroll away
				if (!isViewVisibleInWindow(mCalendarViewBottomDivider)) {
					setScrollFlagsOnSnowBallHeader();
					setScrollFlagsOnPartySizeWidgetContainer();
				}
			}
		});
	}

	private void buildCalendarView() {
		mCalendar.setCalendarPagerListener(new CalendarPagerView.CalendarPagerListener() {
			@Override
			public void onCalenderPagerDatesSelected(CalendarPagerView pagerView, Set<GregorianCalendar> dates) {
				onCalendarDateSelected(dates);
			}
		});
		// With no calendar info yet, the host is asked for it while a 60-day range is shown and
		// the blocker view covers the screen until
		// onRetrieveCalendarDaysToDisplay(SearchCalendarInfoEvent) removes it.
		if (mDineSearchCalendarPresenter == null || mDineSearchCalendarPresenter.getCalendarDays() == 0) {
			mOnDineSearchListener.onRetrieveCalendarDaysToDisplay();
			setupCalendarView(60);
			mBlockerView.setVisibility(View.VISIBLE);
		} else {
			setupCalendarView(mDineSearchCalendarPresenter.getCalendarDays());
			mBlockerView.setVisibility(View.GONE);
		}
	}

	private void onCalendarDateSelected(final Set<GregorianCalendar> dates) {
		// Only the first date of the set is used; an empty or null set changes nothing.
		if (!CollectionsUtils.isNullOrEmpty(dates)) {
			GregorianCalendar selectedDate = Iterables.getFirst(dates, null);
			if (selectedDate != null) {
				// Dismiss the Results Error banner on a new date selection
				Banner.dismissCurrentBanner();
				// Clearing the time means results still in flight for the old date are dropped by
				// the result handler, and the user must pick a time again.
				mSelectedTime = null; // reset each time
				mSelectedDate = selectedDate.getTime();
				dismissAndClearResultsForCriteriaChange();
				refreshReservationTimes(selectedDate);
				mReservationTimeViewGroup.setVisibility(View.VISIBLE);
				DineAnalyticsUtil.trackActionSearchCalendar(analyticsHelper, mPartySize, mSelectedDate, mDiningFacility);

				// Posted so that the time group, just made visible, is laid out before its divider
				// position is checked.
				mCalendar.post(new Runnable() {
					@Override
					public void run() {

						// If the time slider starts below the display, the three header sections
						// are allowed to scroll away before the app bar is scrolled up.
						if (!isViewVisibleInWindow(mTimeRecyclerViewBottomDivider)) {
							setScrollFlagsOnSnowBallHeader();
							setScrollFlagsOnPartySizeWidgetContainer();
							setScrollFlagsOnCalendarWidgetContainer();
						}
						scrollUpIfTimeViewGroupIsNotVisible();
						focusSearchByTimeForAccessibility();
					}
				});
			}
		}
	}

	private void setupCalendarView(int daysToDisplay) {
		// Today's year, month and day are read in the destination zone and then used to build a
		// midnight calendar in the device's default zone.
		GregorianCalendar cal = new GregorianCalendar(mDestinationTimeZone);
		GregorianCalendar today = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		GregorianCalendar lastDate = (GregorianCalendar) today.clone();
		// The last date is today plus daysToDisplay. For example, day 20 of a 30-day month plus 60
		// days lands two months later, possibly in the next year, so start and end month and year
		// are set separately.
		lastDate.add(Calendar.DAY_OF_MONTH, daysToDisplay);
		mCalendar.setStartMonth(today.get(Calendar.MONTH));
		mCalendar.setStartYear(today.get(Calendar.YEAR));
		mCalendar.setEndMonth(lastDate.get(Calendar.MONTH));
		mCalendar.setEndYear(lastDate.get(Calendar.YEAR));

		/*
		 * Without a facility every date in the range is selectable. With a facility every date in the range is open,
		 * except the facility's blocked dates, which are closed.
		 */
		if (mDiningFacility == null) { // selectable
			// Dates outside today to lastDate get no condition from this method.
			mCalendar.setConditionForRange(Condition.SELECTABLE, today, lastDate);
		} else { // open/close
			mCalendar.setConditionForRange(Condition.OPEN, today, lastDate);
			if (!CollectionsUtils.isNullOrEmpty(mDiningFacility.getBlockedDates())) {
				// Blocked dates are applied after the open range so that they override it.
				mCalendar.setConditionForDates(Condition.CLOSED, new ArrayList(mDiningFacility.getBlockedDates()));
			}
		}
		// The pager adapter and legend are refreshed only after all conditions are set, so they
		// draw the final state.
		mCalendar.updateAdapter();

		mCalendar.updateLegend();
	}

	private void buildTimeView(final View rootView) {
		RecyclerView textRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_dine_search_time_view);
		// reuse the existing adapter if there is one
		if (mTimeSliderAdapter == null) {
			mTimeSliderAdapter = new TimeSliderAdapter(getActivity(), textRecyclerView, false);
		}
		mTimeSliderAdapter.setTimeClickedListener(this);
		textRecyclerView.setAdapter(mTimeSliderAdapter);
		LinearLayoutManager timeSliderLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
				false);
		textRecyclerView.setLayoutManager(timeSliderLayout);
		int verticalSeparatorHeight = getResources().getDimensionPixelSize(R.dimen.dine_modify_reservation_time_separator);
		textRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(verticalSeparatorHeight));
	}

	private void restoreUserSelections() {
		// Replays earlier choices when the view is rebuilt with the field values still held: the
		// calendar appears for a chosen party size, the time group for a chosen date, and the
		// search reruns for a chosen time.
		if (mPartySize > 0) { // party size >= 1
			showCalendar();
		}
		mReservationTimeViewGroup.setVisibility(mSelectedDate == null ? View.GONE : View.VISIBLE);
		if (mSelectedTime != null) { //restore search results
			onSelectedTime();
		}
	}

	@Override
	protected boolean showHeaderView() {
		return true;
	}

	@Override
	protected String getHeaderTitle() {
		return mDiningFacility != null ? mDiningFacility.getName() : getString(R.string.dine_booking_title);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_dine_booking_search;
	}

	@Override
	public void onTimeClicked(TimeSliderItem item) {
		// Stores the slider's time and starts a search with the current date and party size.
		mSelectedTime = ((item)).getDineTime();
		onSelectedTime();
	}

	/**
	 * Shared by slider taps, the party size debounce timer and restore: it lets the header
	 * sections scroll away, collapses the app bar, resets the no-results view and filter button,
	 * then searches.
	 */
	private void onSelectedTime() {
		setScrollFlagsOnSnowBallHeader();
		setScrollFlagsOnPartySizeWidgetContainer();
		setScrollFlagsOnCalendarWidgetContainer();
		scrollAppBarToTop();
		mNoResultsFoundView.setVisibility(View.GONE);
		changeTextViewLayoutGravity(mNoResultsFoundView, Gravity.CENTER_HORIZONTAL);
		animateFilterButtonDisappear();
		searchForAvailability();
	}

	private void searchForAvailability() {
		// dismiss the dismissable banner
		Banner.dismissCurrentBanner();
		showSearchResultsLoader();
		// Results come back asynchronously in onDineBookingSearchResultsEvent.
		mOnDineSearchListener.onSearchAvailability(buildSearchCriteria());
	}

	/**
	 * Needs non-null mSelectedTime and mSelectedDate. A null facility id asks for every facility,
	 * and the resort reservations are null until calendar info has arrived.
	 */
	private DiningAvailabilitySearchCriteria buildSearchCriteria() {
		String facilityId = null;
		if (mDiningFacility != null) {
			facilityId = mDiningFacility.getId();
		}
		List<ResortReservation> tempResortReservations = mDineSearchCalendarPresenter == null ? null : mDineSearchCalendarPresenter.getResortReservations();
		return new DiningAvailabilitySearchCriteria.Builder()
				.setDate(mSelectedDate)
				.setTimeType(mSelectedTime.getTimeType())
				.setTime(mSelectedTime.getTimeTypeValue())
				.setPartySize(String.valueOf(mPartySize))
				.setFacilityId(facilityId)
				.setResortReservations(tempResortReservations).build();
	}

	@Subscribe
	public void onDineBookingSearchResultsEvent(DineBookingManager.DineBookingSearchResultsEvent dineBookingSearchResultsEvent) {
		// A null time means the criteria changed after the request was sent, so late results are
		// dropped and the loader stays as it is.
		if(mSelectedTime != null) {
			if (!dineBookingSearchResultsEvent.isSuccess()) {
				// On failure the list is emptied, the filter button hidden, and a banner with a
				// refresh option is shown that calls mRefreshResultsListener.
				showErrorBanner(getString(R.string.dine_booking_search_generic_error_message),
						mRefreshResultsListener, ENABLE_REFRESH_OPTION);
				clearSearchResults();
				mFilterButton.setVisibility(View.GONE);
			} else {
				mSearchResults = dineBookingSearchResultsEvent.getPayload();
				mSearchResultCardAdapter.setSearchResults(mSearchResults);
				DineAnalyticsUtil.trackActionSearchMealPeriod(getActivity(), analyticsHelper, mPartySize, mSelectedDate,
						mSelectedTime.getFormattedTime(getContext()), mDiningFacility, mFilter, mSearchResults.size());
				// With results the list scrolls to the top; stored filters are applied and the
				// filter button appears only in all-facilities mode.
				if (mSearchResults.size() > 0) {
					announceSearchResultsRetrievedForAccessibility();
					mSearchResultsRecyclerView.scrollToPosition(0);
					if (mDiningFacility == null) {
						mOnDineSearchListener.onApplySelectedFilters(mSearchResults);
						animateFilterButtonDisplayed();
					}
				} else {
					// With no results the message depends on whether a meal period or a clock time
					// was searched.
					String errorMessage = getNoSearchResultsErrorMessage();
					announceNoSearchResultsFoundForAccessibility(errorMessage);
					mNoResultsFoundView.setText(errorMessage);
					mNoResultsFoundView.setVisibility(View.VISIBLE);
					mFilterButton.setVisibility(View.GONE);
				}
			}
			// Hiding the loader also removes the opaque layers, so the inputs can be used again in
			// both the success and the failure case.
			hideSearchResultsLoader();
		}
	}

	@Subscribe
	public void onGetConflictReservationItems(DineBookingManager.ConflictReservationItemsEvent event) {
		if(!event.isSuccess()) {
			handleServiceError();
		} else {
			mDineConflictReservationItem = event.getPayload();
			// Once conflict data is known, the meal period for the chosen card time at the chosen
			// facility is requested; onMealPeriodForTimeEvent receives it.
			mOnDineSearchListener.onRetrieveMealPeriodForTime(mSelectedDiningFacility.getId(), mSelectedResultTime);
		}
	}

	@Subscribe
	public void onMealPeriodForTimeEvent(DineFacilityManager.MealPeriodRetrieveEvent event) {
		if(event.isSuccess() && event.getPayload() != null) {
			// A successful event with a null payload is treated as an error below.
			mSelectedMealPeriod = event.getPayload();
			DineBookingSelection dineBookingSelection = createDineBookingSelection();

			// The conflict path needs the conflict flag set and a non-empty list of conflicting
			// reservations; otherwise the booking goes ahead as having no conflicts.
			if(mDineConflictReservationItem != null && mDineConflictReservationItem.isConflict()
					&& !CollectionsUtils.isNullOrEmpty(mDineConflictReservationItem.getDiningReservationsWithFacilities())) {
				mOnDineSearchListener.onConflictsDetectedFromSearchScreen(dineBookingSelection, mDineConflictReservationItem);
			} else {
				mOnDineSearchListener.onNoConflictsDetectedFromSearchScreen(dineBookingSelection);
			}
		} else {
			handleServiceError();
		}
	}

	@Subscribe
	public void onLoginResult(UserLoginEvent event) {
		// A successful login continues the booking; any other result reruns the search when date
		// and time are set, or rebuilds the calendar otherwise.
		if (event != null) {
			if (event.getResultCode() == Activity.RESULT_OK) {
				checkGuestAgeToProceed();
			} else {
				if (mSelectedDate != null && mSelectedTime != null) {
					// This calls the host directly, without showLoader or clearing results first.
					mOnDineSearchListener.onSearchAvailability(buildSearchCriteria());
				} else {
					buildCalendarView();
				}
			}
		}
	}

	/**
	 * Shared by the failures in the booking chain: it clears results, lifts the opaque layers set
	 * by checkGuestAgeToProceed, and offers a retry banner.
	 */
	private void handleServiceError() {
		clearSearchResults();
		enableInputWidgets();
		showErrorBanner(getString(R.string.dine_booking_search_generic_error_message), mRefreshResultsListener, ENABLE_REFRESH_OPTION);
	}

	/**
	 * Returns the id of the resort reservation with the latest end date, or null when there is no
	 * presenter or no reservations. For example, with stays ending on day 3 and day 7, the day-7
	 * reservation's id is returned.
	 */
	private String getFarthestReservationId() {
		if (mDineSearchCalendarPresenter == null || CollectionsUtils.isNullOrEmpty(mDineSearchCalendarPresenter.getResortReservations())) {
			return null;
		}
		ResortReservation farthestResortReservation = Collections.max(mDineSearchCalendarPresenter.getResortReservations(),
				new Comparator<ResortReservation>() {
					@Override
					public int compare(ResortReservation lhs, ResortReservation rhs) {
						return lhs.getEndDate().compareTo(rhs.getEndDate());
					}
				});
		return farthestResortReservation.getReservationId();
	}

	/**
	 * Collects the card choice, the date, the party size, the offer link and the fetched meal
	 * period; mSelectedMealPeriod must already be set, so this runs only after a successful meal
	 * period event.
	 */
	private DineBookingSelection createDineBookingSelection() {
		DineBookingSelection dineBookingSelection =  DineBookingSelection.Builder.newInstance()
				.setDineTime(mSelectedResultTime)
				.setDate(mSelectedDate)
				.setDiningFacility(mSelectedDiningFacility)
				.setPartySize(mPartySize)
				.setOfferLink(mSelectedOfferLink)
				.setMealPeriod(mSelectedMealPeriod)
				.setResortReservationId(getFarthestReservationId())
				.build();
		return dineBookingSelection;
	}

	/**
	 * Needs mSelectedTime and mSelectedDate. The message names the time or meal period, the party
	 * size and the long-formatted date; the visual copy is wrapped by an ellipsis resource, while
	 * accessibility hears the plain message.
	 */
	private void showSearchResultsLoader() {
		Time time = new Time();
		int messageResourceId;
		if (DiningApiClientImpl.TimeType.MEAL_PERIOD.equals(mSelectedTime.getTimeType())) {
			messageResourceId = R.string.dine_booking_loader_facilities_mealperiod;
		} else {
			messageResourceId = R.string.dine_booking_loader_facilities_time;
		}
		String message = getString(messageResourceId, mSelectedTime.getFormattedTime(getActivity()),
				mPartySize, time.getLongTimeFormatter().format(mSelectedDate));
		String visualMessage = getString(R.string.dine_booking_message_ellipsized, message);
		mDiningLoader.setMessage(visualMessage);

		mDiningLoader.setVisibility(View.VISIBLE);
		mDiningLoader.announceForAccessibility(message);

		// Inputs stay covered until hideSearchResultsLoader or handleServiceError removes the
		// layers.
		disableInputWidgets();

		mSearchResultsRecyclerView.setVisibility(View.GONE);

		// clear the search results to show user that you are now fetching new results
		clearSearchResults();

	}

	private void hideSearchResultsLoader() {
		// The list is made visible again even when it is empty.
		mDiningLoader.setVisibility(View.GONE);
		// Keep the results list hidden from accessibility while it is made visible, then restore the default
		mSearchResultsRecyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		mSearchResultsRecyclerView.setVisibility(View.VISIBLE);
		mSearchResultsRecyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);

		enableInputWidgets();
	}

	private void disableInputWidgets() {
		mPartySizeOpaqueLayer.setVisibility(View.VISIBLE);
		mCalendarOpaqueLayer.setVisibility(View.VISIBLE);
		mTimeRecyclerOpaqueLayer.setVisibility(View.VISIBLE);
	}

	private void enableInputWidgets() {
		mPartySizeOpaqueLayer.setVisibility(View.GONE);
		mCalendarOpaqueLayer.setVisibility(View.GONE);
		mTimeRecyclerOpaqueLayer.setVisibility(View.GONE);
	}

	/**
	 * Both the field and the adapter are set to null, which also stops filter events from being
	 * applied, since isSearchFilterable needs results.
	 */
	private void clearSearchResults() {
		mSearchResults = null;
		mSearchResultCardAdapter.setSearchResults(mSearchResults);
	}

	private void refreshReservationTimes(final Calendar selectedDate) {
		// Each DineTime becomes one slider item; a null or empty list clears the slider through
		// setItems(null).
		List<DineTime> dineTimes = getDineTimes(selectedDate);
		if (!CollectionsUtils.isNullOrEmpty(dineTimes)) {
			// The transformed list is copied into an ArrayList so the slider gets a plain list and
			// not a view backed by dineTimes.
			List<TimeSliderItem> timeSliderItems = new ArrayList<>(Lists.transform(dineTimes,
					new Function<DineTime, TimeSliderItem>() {
						@Override
						public TimeSliderItem apply(final DineTime dineTime) {
							return new TimeSliderItem(dineTime);
						}
					}));
			mTimeSliderAdapter.setItems(timeSliderItems);
		} else {
			mTimeSliderAdapter.setItems(null);
		}
	}

	/**
	 * For clock-time searches the message shows a window around the chosen time. For example, with
	 * 30 configured minutes and 7:00 PM chosen, it reads from 6:30 PM to 7:30 PM.
	 */
	private String getNoSearchResultsErrorMessage() {
		String message;
		if (DiningApiClientImpl.TimeType.MEAL_PERIOD.equals(mSelectedTime.getTimeType())) {
			message = getString(R.string.dine_booking_search_meal_period_no_results,
					mSelectedTime.getFormattedTime(getContext()));
		} else {
			// range from the configured number of minutes before the selected time to the same number after it
			Calendar from = Calendar.getInstance();
			from.setTime(mSelectedTime.getCalendarTime().getTime());
			from.add(Calendar.MINUTE, -mDiningConfiguration.getTimeRangeSearchResultsDisclaimerNumberOfMinutes()); // from
			Calendar to = Calendar.getInstance();
			to.setTime(mSelectedTime.getCalendarTime().getTime());
			to.add(Calendar.MINUTE, mDiningConfiguration.getTimeRangeSearchResultsDisclaimerNumberOfMinutes()); // to
			SimpleDateFormat sdf = TimeUtility.getShortTimeFormatter();
			message = getString(R.string.dine_booking_search_time_selection_no_results, sdf.format(from.getTime()),
					sdf.format(to.getTime()));
		}
		return message;
	}

	private void showCalendar() {
		// Does nothing if the calendar is already visible, so repeated calls from the timer and
		// restore are harmless.
		if (mCalendar.getVisibility() != View.VISIBLE) {
			Animation fadeInAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.dine_book_search_calendar_fade_in);
			fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(final Animation animation) {
					// The calendar becomes visible when the fade starts; the divider below it
					// appears only at the end.
					mCalendar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(final Animation animation) {
					mCalendar.setAlpha(1.0f);
					mCalendarViewBottomDivider.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(final Animation animation) {

				}
			});
			mCalendar.startAnimation(fadeInAnimation);
		}
	}

	/**
	 * Run on every criteria change so that stale results, the no-results message and the filter
	 * button never show next to new inputs.
	 */
	private void dismissAndClearResultsForCriteriaChange() {
		mNoResultsFoundView.setVisibility(View.GONE);
		changeTextViewLayoutGravity(mNoResultsFoundView, Gravity.CENTER_HORIZONTAL);
		animateFilterButtonDisappear();
		clearSearchResults();
	}

	private List<DineTime> getDineTimes(final Calendar selectedDate) {
		// rebuild the selected day as a date in the destination time zone
		GregorianCalendar destinationSelectedCalendar = new GregorianCalendar(selectedDate.get(Calendar.YEAR),
				selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
		destinationSelectedCalendar.setTimeZone(mDestinationTimeZone);
		Date destinationSelectedDate = destinationSelectedCalendar.getTime();

		List<DineTime> dineTimes;
		// Without a facility every configured time is offered; with one, its times for that
		// weekday are used.
		if (mDiningFacility == null) {
			dineTimes = DiningTimesHelper.getAllDineTimes();
		} else {
			//Get the time Objects from the time Strings for the specific day
			dineTimes = mDiningFacility.getDineTimesForDay(destinationSelectedCalendar.get(Calendar.DAY_OF_WEEK));
		}
		//Filter out times that are in past
		Calendar now = Calendar.getInstance(mDestinationTimeZone);
		// A chosen midnight that is not after the current moment means today, so times before the
		// current hour and minute are filtered out; for example, at 18:20, 18 and 20 are passed as
		// the start.
		if (!destinationSelectedDate.after(now.getTime())) { //It is today
			int hourOfDay = now.get(Calendar.HOUR_OF_DAY);
			int minute = now.get(Calendar.MINUTE);
			dineTimes = DiningTimesHelper.filterDineTimesFromStartTime(dineTimes, hourOfDay, minute);
		} //else it is a future date return all times
		return dineTimes;
	}

	private void checkGuestAgeToProceed() {
		// Adults go on to the conflict check with inputs covered and the filter button hidden;
		// other guests are sent to call for assistance.
		if (mOnDineSearchListener.isAdult()) {
			disableInputWidgets();
			mFilterButton.setVisibility(View.GONE);
			mOnDineSearchListener.onCheckConflicts(mSelectedDate, mSelectedResultTime);
		} else {
			mOnDineSearchListener.navigateToCallForAssistance();
		}
	}

	@Subscribe
	public void onBookingSearchResultFilter(final DineBookingManager.DiningSearchFilterEvent diningSearchFilterEvent) {
		// Filtered lists are shown only while unfiltered results exist, so a filter answer that
		// arrives after results were cleared is ignored.
		if (diningSearchFilterEvent.isSuccess() && isSearchFilterable()) {
			List<DineBookingSearchResult> searchResult = diningSearchFilterEvent.getPayload();
			if (searchResult != null) {
				mSearchResultCardAdapter.setSearchResults(searchResult);
				// An empty filtered list shows a left-aligned hint to try other filters instead of
				// the centred no-results message.
				if(searchResult.size() == 0) {
					mNoResultsFoundView.setText(R.string.dine_booking_filter_try_selecting_different);
					changeTextViewLayoutGravity(mNoResultsFoundView, Gravity.LEFT);
					mNoResultsFoundView.setVisibility(View.VISIBLE);
				} else {
					mNoResultsFoundView.setVisibility(View.GONE);
					changeTextViewLayoutGravity(mNoResultsFoundView, Gravity.CENTER_HORIZONTAL);
				}
				//We will track activity upon applying filters only when
				// the user has clicked the 'Done' button on the filter sheet
				if (mHasUserClickedDoneFilters != null) {
					DineAnalyticsUtil
							.trackActionApplyFilter(getContext(), analyticsHelper, mPartySize, mSelectedDate,
									mSelectedTime.getFormattedTime(getContext()), mDiningFacility, mFilter,
									mSearchResultCardAdapter.getItemCount() - 1, mHasUserClickedDoneFilters);
					// set it to null when we are done
					mHasUserClickedDoneFilters = null;
				}
			}
		}
	}

	/**
	 * Change the Gravity property of a TextView
	 *
	 * @param textView
	 *            The view for which to change the Gravity
	 * @param gravityValue
	 *            Value of the Gravity
	 */
	private void changeTextViewLayoutGravity(final TextView textView, final int gravityValue) {
		// The text view's parent must be a LinearLayout for this cast to work.
		LinearLayout.LayoutParams noResultsFoundParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
		noResultsFoundParams.gravity = gravityValue;
		textView.setLayoutParams(noResultsFoundParams);
	}

	/**
	 * Sets the filter on or off
	 *
	 * @param applied
	 *            the applied filter; null or empty when no filter is applied
	 */
	public void setFilterApplied(final FacilityFilter applied) {
		// A null or empty filter counts as not applied, and the button's selected state shows it.
		boolean isFilterApplied = applied == null || applied.isEmpty() ? false : true;
		mFilterButton.setSelected(isFilterApplied);
		mFilter = applied;
	}

	/**
	 * Animates the filter button away after it's been pressed.
	 */
	private void animateFilterButtonDisappear() {
		// Runs only on a visible button: it shrinks both axes from 1 to 0 over 300 ms, then sets
		// GONE and leaves the scale at 0.
		if (mFilterButton.getVisibility() == View.VISIBLE) {
			AnimatorSet animSet = new AnimatorSet();
			ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mFilterButton, "scaleX", 1, 0);
			ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mFilterButton, "scaleY", 1, 0);
			animSet.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(final Animator animation) {
					// nothing to do..
				}

				@Override
				public void onAnimationEnd(final Animator animation) {
					mFilterButton.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationCancel(final Animator animation) {

				}

				@Override
				public void onAnimationRepeat(final Animator animation) {

				}
			});

			animSet.playTogether(scaleXAnim, scaleYAnim);
			animSet.setInterpolator(new LinearInterpolator());
			animSet.setDuration(300);
			animSet.start();
		}
	}

	/**
	 * Animates the FilterButton to appear
	 */
	public void animateFilterButtonDisplayed() {

		// Waits 400 ms, then makes the button visible and grows it from scale 0 to 1 over 300 ms,
		// which also undoes the 0 scale left by the disappear animation.
		mFilterButton.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Create the animation right when you need it because the view could have changed it's alpha/scale when
				// you saved it's original state. Its better to create it on the fly before animating
				AnimatorSet animSet = new AnimatorSet();
				ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mFilterButton, "scaleX", 0, 1);
				ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mFilterButton, "scaleY", 0, 1);
				animSet.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(final Animator animation) {
						mFilterButton.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationEnd(final Animator animation) {

					}

					@Override
					public void onAnimationCancel(final Animator animation) {

					}

					@Override
					public void onAnimationRepeat(final Animator animation) {

					}
				});

				animSet.playTogether(scaleXAnim, scaleYAnim);
				animSet.setInterpolator(new LinearInterpolator());
				animSet.setDuration(300);
				animSet.start();
			}
		}, 400);

	}

	/**
	 * Cancelling first makes a repeated start restart the full countdown, which gives the
	 * debounce.
	 */
	private void startCountdownTimer(CountDownTimer partySizeCountdownTimer) {
		if (partySizeCountdownTimer != null) {
			stopCountdownTimer(partySizeCountdownTimer);
			partySizeCountdownTimer.start();
		}
	}

	private void stopCountdownTimer(CountDownTimer partySizeCountdownTimer) {
		if (partySizeCountdownTimer != null) {
			partySizeCountdownTimer.cancel();
		}
	}

	/**
	 * Quick call to scroll the AppBarLayout to top
	 */
	private void scrollAppBarToTop() {
		// Collapsing the app bar with animation scrolls the header content off the top, making
		// room for the results.
		mAppBarLayout.setExpanded(false, true);
	}

	/**
	 * Check if time slider is in the current screen, if its not, then scroll up the entire screen.
	 */
	private void scrollUpIfTimeViewGroupIsNotVisible() {
		// Runs only when the time slider's divider starts below the display.
		if (!isViewVisibleInWindow(mTimeRecyclerViewBottomDivider)) {
			// get the window position of the party size bottom divider
			int[] partySizeViewBottomDividerLocationWindow = new int[2];
			mPartySizeViewBottomDivider.getLocationInWindow(partySizeViewBottomDividerLocationWindow);

			// we don't want the entire amount, we want from party size until the screen top
			int windowScrollAmount = partySizeViewBottomDividerLocationWindow[1]
					+ mPartySizeViewBottomDivider.getHeight();

			ScrollAppBarLayoutAnimation scrollAppBarLayoutAnimation = new ScrollAppBarLayoutAnimation(
					windowScrollAmount);
			scrollAppBarLayoutAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					focusSearchByTimeForAccessibility();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					//Do nothing.
				}
			});
			mAppBarLayout.startAnimation(scrollAppBarLayoutAnimation);
		}
	}

	/**
	 * Check if a given view's top is within the display.
	 * It is okay for part of the view to be cut off of the window.
	 *
	 * @param view the view to check
	 * @return true if the view's top is not below the bottom of the display; false otherwise.
	 */
	private boolean isViewVisibleInWindow(View view) {
		// Only the view's top y in window coordinates is compared with the display height. For
		// example, a top at 1900 on a 1920 px display counts as visible even if the rest of the
		// view is cut off.
		int[] viewWindowLocation = new int[2];
		view.getLocationInWindow(viewWindowLocation);
		Rect displayRect = new Rect();
		Display display = this.getActivity().getWindowManager().getDefaultDisplay();
		display.getRectSize(displayRect);
		return viewWindowLocation[1] <= displayRect.bottom;
	}

	/**
	 * The scroll flag lets this header child scroll out of the app bar along with the content; the
	 * three setters differ only in which child they change.
	 */
	private void setScrollFlagsOnSnowBallHeader() {
		DineViewUtils.setAppBarLayoutChildScrollFlag(mSnowballHeader, AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
	}

	private void setScrollFlagsOnPartySizeWidgetContainer() {
		DineViewUtils.setAppBarLayoutChildScrollFlag(mPartySizeContainer, AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
	}

	private void setScrollFlagsOnCalendarWidgetContainer() {
		DineViewUtils.setAppBarLayoutChildScrollFlag(mCalendarContainer, AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
	}

	private boolean isSearchFilterable() {
		return !CollectionsUtils.isNullOrEmpty(mSearchResults);
	}

	@Subscribe
	public void onRetrieveCalendarDaysToDisplay(DineBookingManager.SearchCalendarInfoEvent searchCalendarInfoEvent) {
		// A null payload falls back to 60 days; the blocker is removed in every case so the
		// calendar can be used.
		mDineSearchCalendarPresenter = searchCalendarInfoEvent.getPayload();
		setupCalendarView(mDineSearchCalendarPresenter == null ? 60 : mDineSearchCalendarPresenter.getCalendarDays());
		mBlockerView.setVisibility(View.GONE);
	}

	@Subscribe
	public void onSearchResultFilterCleared(SearchResultFilterClearEvent clearEvent) {
		DineAnalyticsUtil.trackActionClearFilter(analyticsHelper, mPartySize, mSelectedDate,
				mSelectedTime.getFormattedTime(getContext()));
	}

	@Subscribe
	public void onSearchResultFilterApplied(SearchResultFilterApplyEvent applyEvent) {
		// Remembered until the next filter result event, which sends the apply analytics with it.
		mHasUserClickedDoneFilters = applyEvent.isClickedDone();
	}

	@Subscribe
	public void onDiningOrderCreated(DineBookingManager.CreateDiningOrderEvent event) {
		// A failure or null payload goes to the shared error handling; otherwise the host gets the
		// created order.
		if(!event.isSuccess() || event.getPayload() == null) {
			handleServiceError();
		} else {
			mOnDineSearchListener.onDineBookingOrderCreationFromSearchScreen(event.getPayload());
		}
	}

	// Set accessibility delegates on the party size plus and minus buttons so their content description
	// includes the current party size

	private void setupAccessibilityPartySize() {
		// Each button gets its delegate only if a view with that id is found inside the stepper.
		View plusButton = mSnpPartySize.findViewById(R.id.plus_button);
		if (plusButton != null) {
			plusButton.setAccessibilityDelegate(getAccessibilityDelegateToAnnounceText(R.string.dine_accessibility_party_size_plus));
		}
		View minusButton = mSnpPartySize.findViewById(R.id.minus_button);
		if (minusButton != null) {
			minusButton.setAccessibilityDelegate(getAccessibilityDelegateToAnnounceText(R.string.dine_accessibility_party_size_minus));
		}
	}

	private View.AccessibilityDelegate getAccessibilityDelegateToAnnounceText(final int textToAnnounce) {
		return new View.AccessibilityDelegate() {
			@Override
			public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
				super.onInitializeAccessibilityNodeInfo(host, info);
				// Built each time node info is requested, so the spoken description has the
				// current party size and not the one when the delegate was made.
				String stringToAnnounce = getString(textToAnnounce, mPartySize);
				info.setContentDescription(stringToAnnounce); // we will need the count in the body text
			}
		};
	}

	private void announceSearchResultsRetrievedForAccessibility() {
		// Called only when results are non-empty, so mSearchResults is not null here.
		int resultCount = mSearchResults.size();
		//Announce the number of retrieved results on the results list
		mSearchResultsRecyclerView.announceForAccessibility(String.format(
				getString(R.string.dine_accessibility_dine_search_results_retrieved_text), resultCount));
	}

	private void announceNoSearchResultsFoundForAccessibility(String message) {
		//Announce for accessibility on the no results view
		mNoResultsFoundView.announceForAccessibility(message);
	}

	private void focusSearchByTimeForAccessibility() {
		// The focus event is sent only while accessibility is enabled; it points screen readers at
		// the search-by-time title.
		AccessibilityManager manager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
		if (manager.isEnabled()) {
			AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED);
			event.setSource(mSearchByTimeTitle);
			manager.sendAccessibilityEvent(event);
		}
	}
}
