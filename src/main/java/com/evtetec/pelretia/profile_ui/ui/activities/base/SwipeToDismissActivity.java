/*
 * Second-level screen shown inside a sliding-up panel that closes when dragged down or when the
 * pull-down button is tapped. By default, collapsing the panel tracks and dismisses. After
 * enablePanel, collapsing or anchoring instead reveals a confirm-to-return strip with yes and no
 * buttons, and the pull-down arrow rotates with the slide. The attached
 * ConfirmToReturnPanelActions is told of open, close, yes and no, and containerOpen keeps open and
 * close notifications alternating. disablePanel goes back to plain dismissal and drops that
 * listener.
 */
package com.evtetec.pelretia.profile_ui.ui.activities.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.ui.confirm_panel.ConfirmToReturnActions;
import com.evtetec.pelretia.profile_ui.ui.confirm_panel.ConfirmToReturnPanelActions;
import com.evtetec.pelretia.profile_ui.utils.ProfileUIViewUtils;
import com.evtetec.pelretia.profile_ui.utils.ResourcesUtils;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.pelretia.support.activities.SecondLevelActivity;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.widget.SnowballHeader;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SwipeToDismissActivity extends SecondLevelActivity implements AccessibilityListener,
		SnowballHeaderActionsListener, ConfirmToReturnActions {

	protected ViewGroup snowballHeaderContainer;

	protected SnowballHeader snowballHeader;

	protected SlidingUpPanelLayout slidingUpPanelLayout;
	private View returnContainerView;

	private View fragmentContainer;

	private ImageView pullDownImage;
	private View pullDownView;

	private ConfirmToReturnPanelActions confirmToReturnActions;
	private LinearLayout confirmToReturnLinear;
	private int defaultFadeColorRes;
	private float maxRotatePosition;
	private float degree180;
	private int animTimeXXSlow;
	private boolean containerOpen;

	private boolean enableConfirmToReturn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProfileUIViewUtils.setSoftInputStateHidden(getWindow());

		// Must come before setUpConfirmToReturn and the findViewById calls, which look up views in
		// this layout.
		setContentView(getLayoutResourceId());

		setUpConfirmToReturn();
		// Holds the resolved colour value, not a resource id; restoreContainerConfirmToReturn puts
		// it back as the panel's fade colour.
		defaultFadeColorRes = getResources().getColor(R.color.default_color_fade_out);
		degree180 = ResourcesUtils.getFloat(getResources(), R.dimen.degree_180);
		// Used as the millisecond delay before the confirm strip opens after the panel collapses.
		animTimeXXSlow = getResources().getInteger(R.integer.anim_speed_xxfast);
		// Sets the rotation scale for progressiveRotateTo180. If degree180 resolved to 180, this
		// would be 450.
		maxRotatePosition = degree180 * (float) 2.5;

		snowballHeaderContainer = (ViewGroup) findViewById(R.id.snowball_header_container);
		fragmentContainer = findViewById(R.id.fragment_container);
		snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);

		pullDownImage = (ImageView) findViewById(R.id.pulldown_image);
		pullDownView = findViewById(R.id.img_pulldown_button);
		returnContainerView = findViewById(R.id.container_swipe_to_dismiss_secondary_view);
		slidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				// Slide events only matter in confirm mode. Below offset 0.8 the strip is shown
				// over a transparent fade; at 0.8 or above it is closed again.
				if (enableConfirmToReturn) {
					if (slideOffset < 0.8) {
						confirmToReturnLinear.setVisibility(View.VISIBLE);
						slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));
					} else {
						closeContainerConfirmToReturn();
					}
					progressiveRotateTo180(slideOffset);
				}
			}

			@Override
			public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
											SlidingUpPanelLayout.PanelState newState) {
				// With confirm mode off, a collapse is a dismissal. With it on, the strip opens
				// after the delay and the panel is re-anchored above it.
				if (SlidingUpPanelLayout.PanelState.COLLAPSED == newState) {
					if (enableConfirmToReturn) {
						slidingUpPanelLayout.postDelayed(new Runnable() {
							@Override
							public void run() {
								openContainerConfirmToReturn();
							}
						}, animTimeXXSlow);
					} else {
						trackDismiss();
						onDismiss();
					}
				} else if (enableConfirmToReturn && SlidingUpPanelLayout.PanelState.ANCHORED == newState) {
					openContainerConfirmToReturn();
				} else if (enableConfirmToReturn && SlidingUpPanelLayout.PanelState.EXPANDED == newState) {
					closeContainerConfirmToReturn();
				} else if (enableConfirmToReturn && SlidingUpPanelLayout.PanelState.DRAGGING == newState) {
					// Keeps the area behind the panel gray while the user drags.
					returnContainerView.setBackgroundColor(getResources().getColor(R.color.panel_gray));
				}
			}
		});

		// Below Lollipop the pull-down button gets no click handler here; only enablePanel or
		// disablePanel sets one.
		if (SharedTransitionHelper.isLollipopOrAbove()) {
			pullDownView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					trackDismiss();
					onDismiss();
				}
			});
		}

	}

	/**
	 * Sets the requested screen orientation for this activity.
	 */
	@Override
	protected void setScreenOrientation() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() so the pull-down exit animation replaces the default one for
		// this finish.
		if (SharedTransitionHelper.isLollipopOrAbove()) {
			overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
		}
	}

	@Override
	public void setScreenTitle(String screenTitle) {
		snowballHeader.setHeaderTitle(screenTitle);
	}

	@Override
	public void hideHeader() {
		snowballHeader.setVisibility(View.GONE);
	}

	@Override
	public void showHeader() {
		snowballHeader.setVisibility(View.VISIBLE);
	}

	@Override
	public void setScreenTitleContentDescription(String screenTitle) {
		snowballHeader.setTitleContentDescription(screenTitle);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void announceScreenName(String screenName) {
		AccessibilityUtil.setTitleAndAnnounceScreen(this, screenName);
	}

	@Override
	protected void onDismiss() {
		// The keyboard is hidden before any state change. Below Lollipop, an expanded or anchored
		// panel is collapsed instead of finished. That collapse reaches onPanelStateChanged with
		// confirm mode off, which calls trackDismiss and onDismiss again, and then the else branch
		// finishes.
		dismissKeyboard();
		if (!SharedTransitionHelper.isLollipopOrAbove() && isPanelExpanded()) {
			// The use can not dismiss the view by the Pull down button, Need to do like when swipe the panel to closed
			enableConfirmToReturn = false;
			restoreContainerConfirmToReturn();
			slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		} else {
			if (SharedTransitionHelper.isLollipopOrAbove()) {
				// Hides the system status-bar backdrop, when present, before the exit transition
				// starts.
				final View statusBarBackground = findViewById(android.R.id.statusBarBackground);
				if (statusBarBackground != null) {
					statusBarBackground.setVisibility(View.GONE);
				}
			}
			onDismissProcess();
		}
	}

	/**
	 * Hook for subclasses. The default reverses any shared-element transition and then finishes.
	 */
	protected void onDismissProcess() {
		supportFinishAfterTransition();
	}

	@Override
	protected void trackDismiss() {
		analyticsHelper.trackAction("Dismiss", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_profile_swipe_to_dismiss_base;
	}

	@Override
	public void attachActionListener(ConfirmToReturnPanelActions panelActions) {
		confirmToReturnActions = panelActions;
	}

	@Override
	public void enablePanel() {
		// Clicks during a drag are ignored. While the strip is visible a click expands the panel
		// fully; otherwise it anchors the panel halfway.
		enableConfirmToReturn = true;
		pullDownView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (SlidingUpPanelLayout.PanelState.DRAGGING != slidingUpPanelLayout.getPanelState()
						&& confirmToReturnLinear.getVisibility() == View.VISIBLE) {
					setEntireOpenSlidingUp();
				} else if (SlidingUpPanelLayout.PanelState.DRAGGING != slidingUpPanelLayout.getPanelState()) {
					setHalfOpenSlidingUP();
				}
			}
		});
	}

	@Override
	public void disablePanel() {
		// Clears the listener and restores the default panel look. The new click handler dismisses
		// on every API level, unlike the one set in onCreate.
		enableConfirmToReturn = false;
		confirmToReturnActions = null;
		restoreContainerConfirmToReturn();
		pullDownView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onDismiss();
				trackDismiss();
			}
		});
	}

	/**
	 * If the strip or either button is missing from the layout, no handlers are attached. No
	 * notifies onNoReturn and then expands the panel; Yes notifies onYesCancel and then dismisses.
	 */
	private void setUpConfirmToReturn() {
		confirmToReturnLinear = (LinearLayout) findViewById(R.id.second_level_confirm_to_return);
		if (confirmToReturnLinear != null) {
			// Add click action for the button cancel
			View button = confirmToReturnLinear.findViewById(R.id.second_level_confirm_button_no);
			View yesButton = confirmToReturnLinear.findViewById(R.id.second_level_confirm_button_yes);
			if (button != null && yesButton != null) {
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (confirmToReturnActions != null) {
							confirmToReturnActions.onNoReturn();
						}
						setEntireOpenSlidingUp();
					}
				});

				yesButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (confirmToReturnActions != null) {
							confirmToReturnActions.onYesCancel();
						}
						onDismiss();
					}
				});
			}
		}
	}

	/**
	 * An anchor of 1.0 makes the anchored and expanded positions match; the arrow points back to
	 * 0.
	 */
	private void setEntireOpenSlidingUp() {
		slidingUpPanelLayout.setAnchorPoint(1.0f);
		slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
		pullDownImage.setRotation(0);
	}

	/**
	 * Anchors the panel at 60 percent of the height with the arrow flipped to degree180.
	 */
	private void setHalfOpenSlidingUP() {
		slidingUpPanelLayout.setAnchorPoint(0.6f);
		slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
		pullDownImage.setRotation(degree180);
	}

	private void progressiveRotateTo180(float slideOffset) {
		// Rotation shrinks linearly as the panel opens, and only values up to degree180 are
		// applied. If degree180 is 180 (so the max is 450): offset 0.6 gives 180, 0.8 gives 90,
		// 1.0 gives 0, and 0.5 gives 225, which is skipped.
		float degreesRotation = maxRotatePosition * (1 - slideOffset);
		if (degreesRotation <= degree180) {
			pullDownImage.setRotation(degreesRotation);
		}
	}

	/**
	 * First anchors at 0.6, then after the next layout resets the anchor so the panel sits just
	 * above the strip. The new anchor is (screen height − (strip height − top padding)) / screen
	 * height. For example, 2000 px, 500 px and 100 px give (2000 − 400) / 2000 = 0.8. The layout
	 * listener removes itself, so it runs once per call.
	 */
	private void openContainerConfirmToReturn() {
		confirmToReturnLinear.setVisibility(View.VISIBLE);
		slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));
		setHalfOpenSlidingUP();
		slidingUpPanelLayout.setShadowHeight(0);
		setAccessibilityFocusReturnConfirm();
		// containerOpen makes repeated opens send onOpenConfirmToReturn only once until a close
		// resets it.
		if (confirmToReturnActions != null && !containerOpen) {
			confirmToReturnActions.onOpenConfirmToReturn();
			containerOpen = true;
		}
		final View containerView = findViewById(R.id.second_level_confirm_to_return);
		containerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				final DisplayMetrics dm = getResources().getDisplayMetrics();
				final int paddingTop = containerView.getPaddingTop();
				final int height = containerView.getMeasuredHeight() - paddingTop;
				final float offset = (float) (dm.heightPixels - height) / dm.heightPixels;
				containerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				slidingUpPanelLayout.setAnchorPoint(offset);
			}
		});
		returnContainerView.setBackgroundColor(getResources().getColor(R.color.panel_gray));
	}

	/**
	 * Sends onCloseConfirmToReturn only if an open was reported before, keeping the two callbacks
	 * paired.
	 */
	private void closeContainerConfirmToReturn() {
		confirmToReturnLinear.setVisibility(View.GONE);
		slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.panel_gray));
		returnContainerView.setBackgroundColor(getResources().getColor(R.color.panel_gray));
		slidingUpPanelLayout.setShadowHeight(0);
		if (confirmToReturnActions != null && containerOpen) {
			confirmToReturnActions.onCloseConfirmToReturn();
			containerOpen = false;
		}
	}

	/**
	 * Returns the panel to its non-confirm look: strip hidden, transparent backdrop, original fade
	 * colour and shadow, pull-down view as the drag handle, arrow at 0, and the panel fully
	 * expanded.
	 */
	private void restoreContainerConfirmToReturn() {
		confirmToReturnLinear.setVisibility(View.GONE);
		returnContainerView.setBackgroundColor(getResources().getColor(R.color.transparent));
		slidingUpPanelLayout.setCoveredFadeColor(defaultFadeColorRes);
		slidingUpPanelLayout.setShadowHeight(getResources().getDimensionPixelSize(R.dimen.sliding_panel_shadow_height));
		slidingUpPanelLayout.setDragView(pullDownView);
		pullDownImage.setRotation(0);
		setEntireOpenSlidingUp();
	}

	/**
	 * An anchored panel counts as expanded, so half-open also takes the collapse path in
	 * onDismiss.
	 */
	private boolean isPanelExpanded() {
		return slidingUpPanelLayout != null
				&& (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
				|| slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED);
	}

	/**
	 * Sends a focus event from the strip's text so accessibility services move to it when the
	 * strip opens.
	 */
	private void setAccessibilityFocusReturnConfirm() {
		confirmToReturnLinear.findViewById(R.id.tv_confirm_to_return).sendAccessibilityEvent(
				AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

	public void setConfirmText(final String text) {
		TextView textView = (TextView) confirmToReturnLinear.findViewById(R.id.tv_confirm_to_return);
		textView.setText(text);
	}

	/**
	 * The hide request uses the window token of the root content view; if that view is not found,
	 * nothing is hidden.
	 */
	protected void dismissKeyboard() {
		View view = findViewById(android.R.id.content);
		if (view != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					view.getWindowToken(), 0);
		}
	}

	public boolean isEnableConfirmToReturn() {
		return enableConfirmToReturn;
	}
}
