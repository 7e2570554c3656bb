/*
 * Shows the user's dining reservations in a pull-to-refresh list, with a drawer that offers
 * linking or making a reservation. The host activity must implement DineLandingListener; onAttach
 * enforces this, and every fetch and navigation goes through that listener. A fetch starts on
 * resume, on a pull or on an error-banner retry via makeRequestCall, which turns pull-to-refresh
 * off. The Otto-subscribed onFetchDiningReservationsItemList turns it back on and fills the
 * adapter or shows the empty or error state. A reservation cancelled elsewhere waits in
 * DineSession until it is removed from the adapter, sometimes after first being put back into
 * freshly fetched data. The drawer is revealed by growing the list's top padding to toolbar height
 * plus drawer height.
 */
package com.evtetec.pelretia.dine.ui.landing;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.commons.DineSession;
import com.evtetec.pelretia.dine.ui.commons.DineUtils;
import com.evtetec.pelretia.dine.ui.commons.DineViewUtils;
import com.evtetec.pelretia.dine.ui.commons.navigation.DineLandingListener;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.pelretia.dine.ui.landing.adapters.DineLandingReservationsMainAdapter;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationListItem;
import com.evtetec.pelretia.dine.ui.landing.views.SnowBallDefaultPtrView;
import com.evtetec.pelretia.dine.ui.pulltorefresh.handler.PtrDefaultHandlerImpl;
import com.evtetec.pelretia.dine.ui.pulltorefresh.view.PtrBaseContainer;
import com.evtetec.pelretia.dine.ui.util.CollectionsUtils;
import com.evtetec.pelretia.dine.ui.view_components.QuickReturnScrollManager;
import com.evtetec.pelretia.dine.utils.DineAnalyticsUtil;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.List;

public class DineLandingFragment extends DineBaseFragment {

	private DineSession mDineSession;
	private View mRightHeaderButton;
	private View mCTADrawer;
	private View mToolbarContainer;

	private PtrBaseContainer mPullToRefreshLayout;
	private RecyclerView mReservationsRecyclerView;
	private DineLandingReservationsMainAdapter mDineLandingAdapter;
	private DineLandingListener mDineLandingListener;
	/**
	 * True while a drawer padding change is in progress. toggleCTADrawer ignores requests while it
	 * is set. It is cleared at the end of the animation, or straight after an instant padding
	 * change.
	 */
	private boolean mIsCTADrawerAnimationControlsRunning;

	/**
	 * Retry on the friends error banner shows the loading row and asks the host for friends again.
	 * Dismiss does nothing.
	 */
	private final ErrorBannerFragment.ErrorBannerListener mErrorRetrievingFriendsListener = new ErrorBannerFragment.ErrorBannerListener() {

		@Override
		public void onErrorBannerRetry(String tag) {
			showFetchingReservationsView();
			mDineLandingListener.retrieveFriends();
		}

		@Override
		public void onErrorBannerDismiss(String tag) {
		}
	};

	/**
	 * Retry goes through makeRequestCall rather than the listener directly, so pull-to-refresh is
	 * disabled again until the result event arrives.
	 */
	private final ErrorBannerFragment.ErrorBannerListener mErrorFetchingDiningReservationsListener = new ErrorBannerFragment.ErrorBannerListener() {

		@Override
		public void onErrorBannerRetry(String tag) {
			showFetchingReservationsView();
			makeRequestCall();
		}

		@Override
		public void onErrorBannerDismiss(String tag) {
		}

	};

	/**
	 * A pull refreshes reservations and friends together. The spinner is stopped only by
	 * refreshComplete in onFetchDiningReservationsItemList.
	 */
	PtrDefaultHandlerImpl mPtrDefaultHandler = new PtrDefaultHandlerImpl() {
		@Override
		public void onRefreshBegin(PtrBaseContainer frame) {
			makeRequestCall();
			mDineLandingListener.retrieveFriends();
		}
	};

	public static Fragment newInstance() {
		return new DineLandingFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails fast, so later calls on mDineLandingListener can assume a host is set.
		if (!(context instanceof DineLandingListener)) {
			throw new IllegalStateException("Activity must implement OnDineLandingListener");
		}
		mDineLandingListener = (DineLandingListener) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mToolbarContainer = view.findViewById(R.id.toolbar_container);
		setHasOptionsMenu(true);
		initComponents(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so mReservationsRecyclerView and mCTADrawer are already bound
		// when the adapter is attached and the drawer is checked.
		mDineSession = mDineLandingListener.getDineSession();
		setAdapterToList();
		checkFirstEntryToDineSection();
		setQuickReturnManager();
	}

	private void setQuickReturnManager(){
		setShowToolbarAnimatorListener( new Animator.AnimatorListener() {

			@Override public void onAnimationStart( Animator animation ) {}

			// The refresh header is hidden when the toolbar hides on scroll. It becomes visible
			// again only after the show animation ends, not when it starts.
			@Override public void onAnimationEnd( Animator animation ) {
				mPullToRefreshLayout.getHeaderView().setVisibility(View.VISIBLE);
			}

			@Override public void onAnimationCancel( Animator animation ) {}

			@Override public void onAnimationRepeat(Animator animation) {}
		});

		QuickReturnScrollManager mToolBarQuickManager = new QuickReturnScrollManager();
		mToolBarQuickManager.handleRecyclerViewScroll( mReservationsRecyclerView, new QuickReturnScrollManager.SnowballHeaderVisibilityListener() {
			@Override public void onHide() {
				mPullToRefreshLayout.getHeaderView().setVisibility(View.INVISIBLE);
				toggleToolbarVisibility(false, true);
			}

			@Override public void onShow() {
				toggleToolbarVisibility(true, true);
			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();
		DiningItem cancelledReservationItem = mDineSession.getCancelledDineReservationItem();
		// If a cancelled reservation is pending and the list already holds items, it is removed in
		// place with no refetch. Otherwise, including the first resume when the adapter is empty,
		// the session is re-read and a full fetch starts.
		if (cancelledReservationItem != null && mDineLandingAdapter.getItemCount() > 0) {
			removeCancelledReservation(cancelledReservationItem);
		} else {
			mDineSession = mDineLandingListener.getDineSession();
			showFetchingReservationsView();
			makeRequestCall();
		}
	}

	private void checkFirstEntryToDineSection() {
		boolean isFirstEntry = DineUtils.isFirstEntryToDineSection(getActivity());
		// On first entry the drawer opens without animation, so the list padding jumps straight to
		// toolbar plus drawer height.
		if (isFirstEntry && mDineLandingListener.isLinkReservationEnabled()) {
			showCTADrawer(true, false);
		}
	}

	private void initComponents(View view) {
		initializeSwipeToRefresh(view);
		initializeDineReservationsList(view);
		initializeCTADrawer(view);
		initializePlusHeaderButton();
	}

	private void initializePlusHeaderButton() {
		LayoutInflater li = LayoutInflater.from(getActivity());
		// Inflated with a null parent; addRightView then places the container in the header.
		View buttonContainer = li.inflate(R.layout.view_dine_plus_button, null);
		mRightHeaderButton = buttonContainer.findViewById(R.id.iv_dine_plus_button_blue);
		mRightHeaderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With linking enabled the button toggles the drawer and rotates itself. Otherwise
				// it goes straight to making a reservation.
				if (mDineLandingListener.isLinkReservationEnabled()) {
					showCTADrawer(!isCTADrawerVisible(), true);
				} else {
					mDineLandingListener.navigateToMakeReservation();
				}
			}
		});
		mRightHeaderButton.setContentDescription(getString(R.string.dine_landing_plus_button_content_description));
		addRightView(buttonContainer);
	}

	private void initializeCTADrawer(View view) {
		mCTADrawer = view.findViewById(R.id.container_dine_landing_new_reservation);
		RelativeLayout linkReservationsLayout = (RelativeLayout) view.findViewById(R.id.rl_dine_link_reservation);
		linkReservationsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDineLandingListener.navigateToLinkReservation();
			}
		});
		RelativeLayout makeReservationsLayout = (RelativeLayout) view.findViewById(R.id.rl_dine_make_reservation);
		makeReservationsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDineLandingListener.navigateToMakeReservation();
			}
		});
	}

	private void initializeSwipeToRefresh(View view) {
		final SnowBallDefaultPtrView headerView = new SnowBallDefaultPtrView(getActivity());
		// Hides the refresh header and its children from accessibility services.
		headerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
		mPullToRefreshLayout = (PtrBaseContainer) view.findViewById(R.id.ptr_container_dine_landing_reservation);
		// Registered both as a UI handler, so it receives pull progress, and as the header view
		// that is drawn.
		mPullToRefreshLayout.addPtrUIHandler(headerView);
		mPullToRefreshLayout.setHeaderView(headerView);
		mPullToRefreshLayout.setPtrHandler(mPtrDefaultHandler);
	}

	private void initializeDineReservationsList(View view) {

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mReservationsRecyclerView = (RecyclerView) view.findViewById(R.id.dine_rv_dining_reservations);
		mReservationsRecyclerView.setLayoutManager(layoutManager);

		DefaultItemAnimator animator = new DefaultItemAnimator();
		// Removal animates over 1000 ms, the same delay addCancelledReservationIfNeeded waits
		// before removing the cancelled card.
		animator.setRemoveDuration(1000);
		mReservationsRecyclerView.setItemAnimator(animator);
		mReservationsRecyclerView.setAccessibilityDelegateCompat(new RecyclerViewAccessibilityDelegate(mReservationsRecyclerView) {
			@Override
			public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
				super.onInitializeAccessibilityEvent(host, event);
				onInitializeReservationsAccessibilityEvent(event);
			}
		});
	}

	/**
	 * Reports card positions instead of raw adapter positions. Both ends are mapped through
	 * getCardIndex, and the count comes from getCardItemCount. When nothing is visible,
	 * LinearLayoutManager returns NO_POSITION (-1), which is passed on unchanged.
	 */
	private void onInitializeReservationsAccessibilityEvent(AccessibilityEvent event) {
		LinearLayoutManager layoutManager = (LinearLayoutManager) mReservationsRecyclerView.getLayoutManager();
		int firstVisible = layoutManager.findFirstVisibleItemPosition();
		int lastVisible = layoutManager.findLastVisibleItemPosition();
		final int firstVisibleForAccessibility = mDineLandingAdapter.getCardIndex(firstVisible);

		event.setFromIndex(firstVisibleForAccessibility);
		event.setToIndex(mDineLandingAdapter.getCardIndex(lastVisible));
		event.setItemCount(mDineLandingAdapter.getCardItemCount());
	}

	private void setAdapterToList() {
		mDineLandingAdapter = new DineLandingReservationsMainAdapter(getActivity(), mDineLandingListener);
		mReservationsRecyclerView.setAdapter(mDineLandingAdapter);
	}

	@Override
	public boolean showHeaderView() {
		return true;
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.dine_landing_title);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_dine_ui_landing;
	}

	private void showCTADrawer(boolean show, boolean withAnimation) {
		int visibility = show ? View.VISIBLE : View.GONE;
		mCTADrawer.setVisibility(visibility);

		// Rotates the plus button in step with the drawer state.
		DineViewUtils.toggleRotatingRightAndLeft(mRightHeaderButton, show);

		toggleCTADrawer(show, withAnimation);
	}

	private boolean isCTADrawerVisible() {
		return mCTADrawer.getVisibility() == View.VISIBLE;
	}

	/**
	 * Shows the default "fetching my dining reservations" view.
	 */
	private void showFetchingReservationsView() {
		mDineLandingAdapter.showFetchingReservationsView();
	}

	/**
	 * Shows the "no reservations" view and opens the CTA drawer if linking is enabled.
	 */
	private void showNoReservationsView() {
		mDineLandingAdapter.showNoReservationsView();
		// Opens the drawer only when it is closed, so repeated empty or failed results do not
		// toggle it shut.
		if (!isCTADrawerVisible() && mDineLandingListener.isLinkReservationEnabled()) {
			showCTADrawer(true, true);
		}
	}

	/**
	 * Called when is necessary refresh the data
	 */
	private void makeRequestCall() {
		// Stays disabled until the result event re-enables it, so a second pull cannot start a
		// fetch that overlaps this one.
		mPtrDefaultHandler.setPullToRefreshEnabled(false);
		mDineLandingListener.fetchDiningReservationList();
	}

	/**
	 * A null value keeps the current top padding. Only the top is ever changed, and the other
	 * three sides are read back and kept.
	 */
	private void changeReservationsListPaddingTop(final Integer paddingValue) {
		int paddingTop;
		if (paddingValue == null) {
			paddingTop = mReservationsRecyclerView.getPaddingTop();
		} else {
			paddingTop = paddingValue;
		}
		int paddingBottom = mReservationsRecyclerView.getPaddingBottom();
		int paddingLeft = mReservationsRecyclerView.getPaddingLeft();
		int paddingRight = mReservationsRecyclerView.getPaddingRight();
		mReservationsRecyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		mReservationsRecyclerView.requestLayout();
	}

	private void showCTADrawerWithAnimation(final int initialPaddingTop, final int reservationsRecyclerViewPadding) {

		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				int paddingTop;
				// The delta can be negative when closing. Example: initial 100 and delta 80 give
				// 140 at interpolatedTime 0.5 and 180 at the end. Initial 180 and delta -80 shrink
				// the padding back to 100.
				paddingTop = (int) (initialPaddingTop + reservationsRecyclerViewPadding * interpolatedTime);
				changeReservationsListPaddingTop(paddingTop);
			}
		};
		animation.setDuration(250);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mIsCTADrawerAnimationControlsRunning = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		// Keeps the final transformation, although the padding itself is already set by the last
		// applyTransformation call.
		animation.setFillAfter(true);
		mReservationsRecyclerView.startAnimation(animation);
	}

	private int getToolbarHeight() {
		return DineViewUtils.getViewHeight(mSnowballHeader);
	}

	private int getCTADrawerHeight() {
		return DineViewUtils.getViewHeight(mCTADrawer);
	}

	private void toggleCTADrawer(boolean isVisible, boolean withAnimation) {
		// Only the padding step is skipped while an animation runs. showCTADrawer has already
		// changed drawer visibility and button rotation by this point.
		if (!mIsCTADrawerAnimationControlsRunning) {
			mIsCTADrawerAnimationControlsRunning = true;
			int finalPadding;
			if (isVisible) {
				// Example: toolbar 56 and drawer 120 give a target of 176 when open and 56 when
				// closed.
				finalPadding = getToolbarHeight() + getCTADrawerHeight();
			} else {
				finalPadding = getToolbarHeight();
			}
			int initialPaddingTop = mReservationsRecyclerView.getPaddingTop();
			int reservationsRecyclerViewPadding = finalPadding - initialPaddingTop;
			if (withAnimation) {
				showCTADrawerWithAnimation(initialPaddingTop, reservationsRecyclerViewPadding);
			} else {
				changeReservationsListPaddingTop(finalPadding);
				mIsCTADrawerAnimationControlsRunning = false;
			}
		}
	}

	@Override
	protected View getToolbarView() {
		return mToolbarContainer;
	}

	private void addCancelledReservationIfNeeded(final DiningItem cancelledReservation, List<DineReservationListItem> itemList) {
		// Finds the date group matching the cancelled item's start time. If there is no group,
		// nothing is added or scheduled, and the session keeps the cancelled item.
		DineReservationListItem reservations = mDineLandingAdapter.getReservationsForDate(cancelledReservation.getStartDateTime());
		if (reservations != null) {
			List<DineReservationItemPresenter> diningReservationsForDate = reservations.getDiningReservationsWithFacilities();
			DineReservationItemPresenter cancelledReservationPresenter = new DineReservationItemPresenter();
			cancelledReservationPresenter.setDiningItem(cancelledReservation);
			// The confirmation-number check stops the card from being added twice. The list is
			// pushed to the adapter whether or not it changed.
			if (!containsReservation(diningReservationsForDate, cancelledReservation.getConfirmationNumber())) {
				diningReservationsForDate.add(cancelledReservationPresenter);
				reservations.setDiningReservationsWithFacilities(diningReservationsForDate);
				itemList.set(itemList.indexOf(reservations), reservations);
			}
			mDineLandingAdapter.setReservationItems(itemList);

			// After one second the card is removed through the adapter, so the user sees it appear
			// and then fade out over the 1000 ms remove duration.
			Handler handler = new Handler(getActivity().getMainLooper());
			handler.postDelayed(new Runnable() {
				public void run() {
					removeCancelledReservation(cancelledReservation);
				}
			}, 1000);
		}
	}

	private void removeCancelledReservation(DiningItem cancelledReservationItem) {
		Log.d(getClass().getSimpleName(), "REMOVING ITEM ............");
		// The session's cancelled item is cleared only when the adapter reports a removal.
		// Otherwise it stays for the next resume or fetch.
		boolean removeItem = mDineLandingAdapter.removeDineReservationItem(cancelledReservationItem);
		if (removeItem) {
			mDineSession.cleanCancelledReservation();
		}
	}

	public boolean containsReservation(List<DineReservationItemPresenter> reservations, final String confirmationNumber) {
		// A null or empty list gives false. Null entries are skipped, and a match needs an equal
		// confirmation number.
		return CollectionsUtils.isNullOrEmpty(reservations) ? false : FluentIterable.from(reservations).anyMatch(new Predicate<DineReservationItemPresenter>() {
			@Override public boolean apply( DineReservationItemPresenter input ) {
				return input == null ? false : input.getDiningItem().getConfirmationNumber().equals( confirmationNumber );
			}
		});
	}

	@Subscribe
	public void onFetchDiningReservationsItemList(DineBookingManager.DiningReservationItemListEvent event) {
		// Runs for both success and failure, so the spinner always stops and pulling is always
		// re-enabled.
		mPullToRefreshLayout.refreshComplete();
		mPtrDefaultHandler.setPullToRefreshEnabled(true);
		if (!event.isSuccess()) {
			// On failure the empty view and drawer are shown with an error banner, and its retry
			// refetches.
			showNoReservationsView();
			showErrorBanner(getString(R.string.dine_common_error_message), mErrorFetchingDiningReservationsListener, ENABLE_REFRESH_OPTION);
			DLog.e(event.getThrowable(), "List of Reservation Details was not retrieved.");
		} else {
			List<DineReservationListItem> itemList = event.getPayload();

			// The analytics "plans" value is "0" for a null or empty payload and "1" for any
			// non-empty one.
			if (CollectionsUtils.isNullOrEmpty(itemList)) {
				analyticsHelper.trackStateWithSTEM("content/dashboard", getActivity().getClass().getSimpleName(), AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY,
						Maps.immutableEntry("plans", "0"));
				showNoReservationsView();
			} else {
				analyticsHelper.trackStateWithSTEM("content/dashboard", getActivity().getClass().getSimpleName(), AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY,
						Maps.immutableEntry("plans", "1"));
				mDineLandingAdapter.setReservationItems(itemList);
				DineAnalyticsUtil.trackStateMyPlans(analyticsHelper, mDineLandingAdapter.getCardItemCount(), mDineLandingAdapter.getDayItemCount());
				// Puts the cancelled reservation back into the fresh data, so it can be shown and
				// then animated away.
				if (mDineSession.getCancelledDineReservationItem() != null) {
					DiningItem cancelledReservation = mDineSession.getCancelledDineReservationItem();
					addCancelledReservationIfNeeded(cancelledReservation, itemList);
				}
			}
		}
	}

}
