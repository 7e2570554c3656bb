/*
 * Hosts child screens in a swipe-to-dismiss container: it inflates a layout with a sliding-up
 * panel and a header bar, routes child navigation into fragment_container through a Navigator, and
 * keeps a MyPlanSession that survives recreation through the saved-instance bundle. onCreate
 * injects dependencies, builds the Navigator, then restores or creates the session. onCreateView
 * wires the panel, pull-down bar and header views before handing over to the subclass hook
 * parentViewCreated. Collapsing the panel, by dragging or by tapping the pull-down bar, runs
 * onDismiss, which closes the host activity or returns to a registered parent activity. Intent
 * extras are read, and finish() acts, only when standaloneActivity is set.
 */
package com.evtetec.pelretia.myplanlib.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.MyPlanSession;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.exception.ExceptionHandler;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.util.AndroidVersionUtil;
import com.evtetec.pelretia.support.util.KeyboardUtil;
import com.evtetec.pelretia.support.views.AvenirTextView;
import com.evtetec.pelretia.support.views.DisneySlidingUpPanelLayout;
import com.evtetec.pelretia.support.widget.SnowballHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import javax.inject.Inject;

/**
 * Acts both as the action sink for child screens and as the listener for the panel's slide and
 * state events.
 */
public abstract class MyPlanContainerBaseFragment extends BaseFragment implements
		MyPlanBaseFragment.MyPlanMainActions, SlidingUpPanelLayout.PanelSlideListener {

	public static final Integer REQUEST_SIGNIN = 99;

	/**
	 * Bundle key written by onSaveInstanceState and read back by init.
	 */
	protected static final String EXTRA_FP_SESSION = "EXTRA_FP_SESSION";

	/**
	 * Created or restored in init; it can be null after a restore whose bundle held no session,
	 * since onSaveInstanceState skips the put when the session is null.
	 */
	protected MyPlanSession myPlanSession;

	protected Navigator navigator;

	protected View rootView;

	protected View pullDownBar;

	protected SnowballHeader snowballHeader;

	protected ImageSwitcher rightHeaderButton;

	private View leftHeaderText;

	private TextSwitcher rightHeaderText;

	/**
	 * Not assigned in this class, so it stays false unless a subclass sets it before onCreateView;
	 * while false, intent extras are ignored and finish() does nothing.
	 */
	protected boolean standaloneActivity;

	protected boolean thirdLevelNavigationEnabled;

	/**
	 * Set by setThirdLevelEntryExitAnimations; makes finish() close at once with the two slide
	 * animations below.
	 */
	protected boolean shouldAnimateOnDismiss;

	private int finishExitAnimation;

	private int finishEnterAnimation;

	/**
	 * Screen brightness in the system's 0–255 scale, captured by increaseBrightness and scaled
	 * back to 0–1 by restoreBrightness.
	 */
	private float originalBrightness;

	private LinearLayout snowballHeaderContainer;

	/**
	 * Activity class that dismissWithParentActivity brings back to the front; set only by
	 * supportThirdLevelNavigation.
	 */
	private Class parentClass;

	protected DisneySlidingUpPanelLayout slidingUpPanelLayout;

	@Inject
	protected Navigator.NavigationListener navigationListener;

	@Inject
	MyPlansAnalyticsHelper myPlansAnalyticsHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection runs before the Navigator is built, because the Navigator takes
		// navigationListener; with no activity attached, the injected fields stay null.
		Activity parentActivity = getActivity();
		if (parentActivity != null) {
			((MyPlanUIComponentProvider) parentActivity.getApplication()).getMyPlanUIComponent().inject(this);
		}

		super.onCreate(savedInstanceState);
		navigator = new Navigator(this, savedInstanceState, R.id.fragment_container, navigationListener);
		// The session is ready after this, before any view is created.
		init(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// Subclasses may swap the layout, but it must contain the sliding layout, pull-down button
		// and both header ids, since they are cast and used below without null checks.
		rootView = inflater.inflate(getLayoutResourceId(), container, false);
		slidingUpPanelLayout = (DisneySlidingUpPanelLayout) rootView.findViewById(
				com.evtetec.pelretia.support.R.id.sliding_layout);

		pullDownBar = rootView.findViewById(com.evtetec.pelretia.support.R.id.img_pulldown_button);
		Activity parentActivity = getActivity();
		if (standaloneActivity && parentActivity != null) {
			KeyboardUtil.setSoftInputStateHidden(parentActivity.getWindow());
			checkActivityTheme();

			// Pending navigation is replayed only on first creation; after recreation the
			// Navigator is built from the saved state instead.
			if (savedInstanceState == null) {
				if (parentActivity.getIntent().hasExtra("SwipeToDismissActivity.PendingNavigation")) {
					FragmentNavigationEntry pendingNavigation = parentActivity.getIntent().getParcelableExtra(
							"SwipeToDismissActivity.PendingNavigation");
					navigator.navigateTo(pendingNavigation);
				}

			}

			if (parentActivity.getIntent().hasExtra("SwipeToDismissActivity.ActivityTitle")) {
				announceScreenName(parentActivity.getIntent().getStringExtra("SwipeToDismissActivity.ActivityTitle"));
			}

			// Dragging stays on unless the intent's DisableDragging extra is true.
			slidingUpPanelLayout.setTouchEnabled(!parentActivity.getIntent().
					getBooleanExtra("SwipeToDismissActivity.DisableDragging", false));

		}
		slidingUpPanelLayout.setDragView(pullDownBar);
		// A zero panel height means the collapsed state leaves nothing on screen, so collapsing is
		// treated as dismissing.
		slidingUpPanelLayout.setPanelHeight(0);
		slidingUpPanelLayout.addPanelSlideListener(this);
		pullDownBar.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onPullDownBarClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		snowballHeader = (SnowballHeader) rootView.findViewById(R.id.snowball_header);
		snowballHeaderContainer = (LinearLayout) rootView.findViewById(R.id.snowball_header_container);

		// The factory supplies the ImageViews that setImageResource switches between.
		rightHeaderButton = new ImageSwitcher(getContext());
		rightHeaderButton.setFactory(new ViewSwitcher.ViewFactory() {
			public View makeView() {
				return new ImageView(getContext());
			}
		});

		// When a click listener is attached, screen readers hear the current text with the button
		// postfix string; otherwise the normal description is used.
		rightHeaderText = new TextSwitcher(getContext()) {
			@Override
			@SuppressLint("GetContentDescriptionOverride")
			public CharSequence getContentDescription() {
				if (hasOnClickListeners()) {
					TextView currentView = (TextView) getCurrentView();
					return getContext().getString(R.string.fp_accessibility_postfix_button, currentView.getText());
				} else {
					return super.getContentDescription();
				}
			}
		};
		rightHeaderText.setFactory(new ViewSwitcher.ViewFactory() {
			public View makeView() {
				TextView headerText = new TextView(getContext());
				headerText.setGravity(Gravity.CENTER);
				headerText.setTextAppearance(getContext(), R.style.Text_Body_Blue);
				return headerText;
			}
		});
		// Each later setText fades the old text out and the new text in.
		rightHeaderText.setInAnimation(getContext(), android.R.anim.fade_in);
		rightHeaderText.setOutAnimation(getContext(), android.R.anim.fade_out);
		snowballHeader.addRightView(rightHeaderButton);
		snowballHeader.addRightView(rightHeaderText);
		// Inflated without a parent so the header can attach it itself.
		leftHeaderText = LayoutInflater.from(getContext()).inflate(R.layout.myplan_snowball_left_container,
				null, false);
		snowballHeader.addLeftView(leftHeaderText);
		// The tap is tracked every time, but it closes the screen only when hosted as a standalone
		// activity.
		leftHeaderText.setOnClickListener(v -> {
			myPlansAnalyticsHelper.trackActionFastPassDetailView("Done");
			if(standaloneActivity && parentActivity != null) {
				finish();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		// The left header starts hidden; showLeftHeader or showBack reveal it.
		showLeftHeader(false);
		// Runs after every header view exists, so subclasses can call the show and set methods
		// from this hook.
		parentViewCreated();
		return rootView;
	}

	protected abstract void parentViewCreated();

	protected Fragment getCurrentFragment(){
		return getChildFragmentManager().findFragmentById(R.id.fragment_container);
	}

	protected int getLayoutResourceId() {
		return R.layout.myplan_fp_activity_swipe_to_dismiss_base;
	}

	/**
	 * Asks each resumed child that is a BackKeyListener; the last one asked decides the result,
	 * e.g. answers true then false yield false.
	 */
	public final boolean isFragmentBackKeyHandled(){
		FragmentManager childManager = getChildFragmentManager();
		boolean handled = false;
		if(childManager.getFragments() != null){
			for(Fragment fragment : childManager.getFragments()){
				if(fragment instanceof BackKeyListener && fragment.isResumed()){
					handled = ((BackKeyListener)fragment).onBackPressed();
				}
			}
		}
		return handled;
	}

	protected void showPullDown(boolean show) {
		if (pullDownBar != null) {
			pullDownBar.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Every banner is cancelable, marked as a service error and flagged as a network error; the
	 * title and listener are added only when non-null.
	 */
	protected void showErrorBanner(String title, String subMessage, ErrorBannerFragment.ErrorBannerListener listener,
								   Boolean showRetry) {
		Banner.Builder builder = Banner.from(subMessage, getActivity());
		if (title != null) {
			builder.withTitle(title);
		}
		if(listener != null){
			builder.addListener(listener);
		}
		if(showRetry) {
			builder.withRetry();
		}
		builder.cancelable();
		builder.setHierarchy(Banner.Hierarchy.SERVICE_ERROR);
		builder.withNetworkError();
		builder.show();
	}

	public void onShowErrorBanner(String title, String subMessage){
		showErrorBanner(title, subMessage, null, false);
	}

	/**
	 * On a fresh start, a session already assigned, for example by a subclass, is kept; after
	 * recreation the bundle's session replaces it.
	 */
	protected void init(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			if (myPlanSession == null) {
				myPlanSession = createMyPlanSession();
			}
		} else {
			myPlanSession = savedInstanceState.getParcelable(EXTRA_FP_SESSION);
		}
	}

	/**
	 * Subclasses override this to supply their own session type.
	 */
	protected MyPlanSession createMyPlanSession() {
		return new MyPlanSession();
	}

	@Override
	public MyPlanSession getSession() {
		return myPlanSession;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (myPlanSession != null) {
			outState.putParcelable(EXTRA_FP_SESSION, myPlanSession);
		}
	}

	public void setsnowballHeaderTitle(CharSequence title) {
		snowballHeader.setHeaderTitle(title);
	}

	/**
	 * Subclasses override this; showRightHeaderButton reloads it on every call.
	 */
	public int getRightHeaderButtonDrawable() {
		return R.drawable.ic_scan;
	}

	public int getRightHeaderTextStringResource() {
		return R.string.common_empty;
	}

	@Override
	public void showRightHeaderButton(boolean show) {
		// Visibility and clickability change together, so a hidden button cannot receive taps.
		rightHeaderButton.setVisibility(show ? View.VISIBLE : View.GONE);
		rightHeaderButton.setClickable(show);
		rightHeaderButton.setImageResource(getRightHeaderButtonDrawable());
	}

	protected void showLeftHeader(boolean show) {
		leftHeaderText.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setRightHeaderButtonContentDescription(String description) {
		rightHeaderButton.setContentDescription(description);
	}

	public void setHeaderContentDescriptionAndAnnounce(String description) {
		snowballHeader.setTitleContentDescriptionAndAnnounce(description);
	}

	@Override
	public void showRightHeaderText(boolean show) {
		rightHeaderText.setVisibility(show ? View.VISIBLE : View.GONE);
		rightHeaderText.setClickable(show);
		// Going through the TextSwitcher applies the fade animations set in onCreateView.
		rightHeaderText.setText(getResources().getString(getRightHeaderTextStringResource()));
	}

	@Override
	public void showHeader(boolean show) {
		if (show) {
			snowballHeader.show();
		} else {
			snowballHeader.hide();
		}
	}

	public void navigateBack() {
		navigator.navigateOneStepBack();
	}

	public View getSnowballHeaderContainer() {
		return snowballHeaderContainer;
	}

	public SnowballHeader getSnowballHeader() {
		return snowballHeader;
	}

	public void setTitleWithMuLanStyle(String announceText, int typeGenericFp) {
		snowballHeader.setTitleWithMuLanStyle(announceText, typeGenericFp);
	}

	public void setTitleWithMuLanStyle(String announceText) {
		setTitleWithMuLanStyle(announceText, 0);
	}

	/**
	 * Moves the toolbar up by the given offset.
	 */
	@Override
	public void toggleToolbarVisibility(int translationY) {
		// The offset is negated, so a value of 40 moves the header container 40 pixels up.
		snowballHeaderContainer.setTranslationY(-translationY);
	}

	/**
	 * Shows or hides the toolbar with an eased animation.
	 */
	public void toggleToolbarVisibility(boolean show) {
		// Showing eases back to 0; hiding moves the container up by its own height so it leaves
		// the screen entirely. The interpolator factor comes from an integer resource.
		if (show) {
			snowballHeaderContainer.animate().translationY(0).setInterpolator(
					new DecelerateInterpolator(getResources().getInteger(R.integer.fp_header_animation_interpolator_time)))
					.start();
			return;
		}

		snowballHeaderContainer.animate().translationY(-snowballHeaderContainer.getHeight()).setInterpolator(
				new AccelerateInterpolator(getResources().getInteger(R.integer.fp_header_animation_interpolator_time)))
				.start();

	}

	@Override
	public void increaseBrightness() {
		Activity parentActivity = getActivity();
		if (parentActivity != null) {
			ContentResolver cResolver = parentActivity.getContentResolver();
			Window window = parentActivity.getWindow();
			try {
				// If the setting cannot be read, the handler runs and the brightness captured
				// earlier is kept.
				originalBrightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
			} catch (Settings.SettingNotFoundException e) {
				ExceptionHandler.settingNotFound(e).handleException();
			}
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// 1 requests full brightness for this window only; the system setting is left as it
			// is.
			layoutParams.screenBrightness = 1;
			window.setAttributes(layoutParams);
		}
	}

	@Override
	public void restoreBrightness() {
		Activity parentActivity = getActivity();
		if (parentActivity != null) {
			Window window = parentActivity.getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// Converts the 0–255 value to the window's 0–1 scale, e.g. 128 becomes about 0.5.
			layoutParams.screenBrightness = originalBrightness / 255f;
			window.setAttributes(layoutParams);
		}
	}

	protected void setSnowballHeaderVisibility(int visibility) {
		snowballHeader.setVisibility(visibility);
	}

	public void announceScreenName(String screenName) {
		// Null or empty names are ignored, and announcing happens only in standalone mode.
		if (!TextUtils.isEmpty(screenName)) {
			FragmentActivity parentActivity = getActivity();
			if (standaloneActivity && parentActivity != null) {
				AccessibilityUtil.setTitleAndAnnounceScreen(parentActivity, screenName);
			}
		}
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
	}

	@Override
	public void onPanelStateChanged(
			View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

		// Only the COLLAPSED state dismisses; other state changes are ignored.
		if (SlidingUpPanelLayout.PanelState.COLLAPSED == newState) {
			onDismiss();
		}
	}

	/**
	 * Restores tapping and full opacity; panel touch is re-enabled only in standalone mode, so
	 * otherwise it stays as disableSwipe left it.
	 */
	protected void enableSwipe() {
		pullDownBar.setClickable(true);
		Activity parentActivity = getActivity();
		if (standaloneActivity && parentActivity != null) {
			slidingUpPanelLayout.setTouchEnabled(!parentActivity.getIntent().
					getBooleanExtra("SwipeToDismissActivity.DisableDragging", false));
		}
		pullDownBar.setAlpha(1.0f);
	}

	protected void disableSwipe(float alpha) {
		pullDownBar.setClickable(false);
		pullDownBar.setAlpha(alpha);
		slidingUpPanelLayout.setTouchEnabled(false);
	}

	/**
	 * Tracks the dismiss and hides the keyboard before choosing how to close the screen.
	 */
	protected void onDismiss() {
		trackDismiss();
		FragmentActivity parentActivity = getActivity();
		if (parentActivity != null) {
			KeyboardUtil.hideKeyboard(parentActivity);
			if(thirdLevelNavigationEnabled){
				dismissWithParentActivity();
			}else if (parentActivity instanceof FragmentActivity) {
				((FragmentActivity) parentActivity).supportFinishAfterTransition();
			}
		}
	}

	/**
	 * Children need to initialise this value to let animations to work as expected.
	 */
	protected void supportThirdLevelNavigation(Class parent){
		// With the flag set, onDismiss goes through dismissWithParentActivity and finish() skips
		// its collapse branch.
		this.parentClass = parent;
		thirdLevelNavigationEnabled = true;
	}

	protected void trackDismiss() {
		analyticsHelper.trackAction("Dismiss");
	}

	protected void useThirdLevelAnimationsOnExit(){
		setThirdLevelEntryExitAnimations();
	}

	/**
	 * Three outcomes: close at once with the slide animations; collapse an expanded panel, which
	 * leads back through onPanelStateChanged to onDismiss; or close with no animation, or with a
	 * pull-down exit when third-level navigation is on.
	 */
	public void finish() {
		Activity parentActivity = getActivity();
		if (standaloneActivity && parentActivity != null) {
			if (shouldAnimateOnDismiss) {
				parentActivity.finish();
				// The transition override is applied right after finish() and only on Lollipop or
				// later.
				if(AndroidVersionUtil.isLollipopOrAbove()){
					parentActivity.overridePendingTransition(finishEnterAnimation, finishExitAnimation);
				}
			} else if (isSlidingUpPanelExpanded() && !thirdLevelNavigationEnabled) {
				slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			} else {
				parentActivity.finish();
				if(AndroidVersionUtil.isLollipopOrAbove()) {
					if (thirdLevelNavigationEnabled) {
						parentActivity.overridePendingTransition(com.evtetec.pelretia.support.R.anim.do_nothing,
								com.evtetec.pelretia.support.R.anim.pull_down_to_bottom);
					} else {
						parentActivity.overridePendingTransition(com.evtetec.pelretia.support.R.anim.do_nothing,
								com.evtetec.pelretia.support.R.anim.do_nothing);
					}
				}
			}
		}
	}

	/**
	 * Collapses the panel, which dismisses the screen, when the PullDownBar is tapped. Override it for custom
	 * behavior.
	 */
	protected void onPullDownBarClick() {
		slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
	}

	protected boolean isSlidingUpPanelExpanded() {
		return slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
	}

	private void checkActivityTheme() {
		TypedValue out = new TypedValue();
	}

	/**
	 * Only useThirdLevelAnimationsOnExit calls this; the values take effect on the next finish().
	 */
	private void setThirdLevelEntryExitAnimations() {
		finishExitAnimation = com.evtetec.pelretia.support.R.anim.slide_out_to_right;
		finishEnterAnimation = com.evtetec.pelretia.support.R.anim.slide_in_from_left;
		shouldAnimateOnDismiss = true;
	}

	private void dismissWithParentActivity(){
		FragmentActivity parentActivity = getActivity();
		if(standaloneActivity && parentActivity != null){
			// CLEAR_TOP brings an existing parentClass activity to the front and closes the
			// activities above it.
			Intent cureentActivityIntent = new Intent(parentActivity, parentClass);
			cureentActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(cureentActivityIntent);
			// Third-level mode is on here, so finish() skips the collapse branch and closes the
			// activity.
			finish();
		}
	}

	/**
	 * Shows the back arrow as the background of the left header, or the done text otherwise.
	 */
	protected void showBack(boolean show) {
		((AvenirTextView) leftHeaderText).setText(
				show ? "" : getResources().getString(R.string.early_entry_done));
		leftHeaderText.setVisibility(show ? View.VISIBLE : View.GONE);
		leftHeaderText.setBackground(show ?
				getResources().getDrawable(R.drawable.leftarrow_icon) :
				null);
	}

}
