/*
 * Turns a swipe-to-dismiss screen into one that can ask the user to confirm before leaving, by
 * parking its sliding panel at an anchor point that uncovers a confirm panel underneath. Back
 * presses, pull-down bar clicks, dismissals and finish() are sent to showConfirmPanel while
 * confirmPanelEnabled is set, and the yes and no buttons then finish, pop, dismiss or re-expand.
 * The panel's EXPANDED and ANCHORED state callbacks toggle the confirm panel, the tap-to-return
 * overlay and accessibility focus. The flags fromBackPress, fromDismissPress and
 * shouldDismissOnConfirm carry the trigger of the current prompt to the yes-button handler.
 */
package com.evtetec.pelretia.payment_ui_lib.views.swipe;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.evtetec.pelretia.payment_ui_lib.R;
import com.evtetec.pelretia.support.accessibility.ConfirmPanelAccessibilityActions;
import com.evtetec.pelretia.support.accessibility.ConfirmPanelAccessibilityDelegate;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelListener;
import com.evtetec.pelretia.support.util.AndroidVersionUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SwipeToDismissWithConfirmPanelActivity extends SwipeToDismissActivity
		implements ConfirmPanelAccessibilityActions, ConfirmPanelConfiguration {

	/**
	 * Saved across recreation under the same key that is read from the launching intent.
	 */
	public boolean confirmPanelEnabled;
	/**
	 * Null until the first layout after enableConfirmPanel, so onPanelSlide checks it before
	 * rotating the arrow.
	 */
	private ArrowAngleFunction arrowAngleFunction;
	private ImageView pullDownImage;
	private float anchorPoint = 0f;
	/**
	 * Set only by the yes button, so the following onDismiss call reaches super.onDismiss instead
	 * of prompting again.
	 */
	private boolean shouldDismissOnConfirm;
	private LinearLayout confirmPanel;
	private TextView confirmPanelTitle;
	private TextView confirmPanelYesButton;
	private TextView confirmPanelNoButton;
	private View closeButton;
	private ConfirmPanelListener confirmPanelListener;
	/**
	 * Holds a resolved color value, not a resource id, and is restored as the covered fade color
	 * by disableConfirmPanel.
	 */
	private int defaultFadeColorRes;
	/**
	 * True when the current prompt came from a back press, which makes the yes button pop a
	 * fragment or exit third-level navigation instead of dismissing.
	 */
	private boolean fromBackPress = false;
	/**
	 * Set on every onDismiss call, so a later yes means dismiss; cleared by the no button and by a
	 * back press while anchored.
	 */
	private boolean fromDismissPress;
	private boolean preventBackPressWithConfirmPanel = false;
	private View panelGoBackTouch;
	protected boolean webViewGoBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setUpConfirmPanel runs before enableConfirmPanel because the latter reads confirmPanel
		// and the button views.
		super.onCreate(savedInstanceState);

		setUpConfirmPanel();
		defaultFadeColorRes = getResources().getColor(R.color.default_color_fade_out);

		pullDownImage = (ImageView) findViewById(R.id.pull_down_image);
		closeButton = findViewById(R.id.img_pulldown_button);

		// Saved state wins over the intent extra; the intent path leaves
		// preventBackPressWithConfirmPanel false.
		if (savedInstanceState != null) {
			confirmPanelEnabled = savedInstanceState
					.getBoolean("SwipeToDismissActivity.PendingNavigation", false);
			preventBackPressWithConfirmPanel = savedInstanceState
					.getBoolean("SwipeToDismissWithConfirmPanelActivity.PreventBackPress", false);
		} else if ((this.getIntent().getExtras() != null) && this.getIntent().hasExtra("SwipeToDismissActivity.PendingNavigation")) {
			confirmPanelEnabled = this.getIntent().getExtras().getBoolean("SwipeToDismissActivity.PendingNavigation");
		}

		if (confirmPanelEnabled) {
            enableConfirmPanel();
            // enableConfirmPanel always sets back-press prevention to true, so this resets it to
            // the saved value, e.g. false when launched from the intent extra.
            preventBackPress(preventBackPressWithConfirmPanel);
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("SwipeToDismissActivity.PendingNavigation", confirmPanelEnabled);
		outState.putBoolean("SwipeToDismissWithConfirmPanelActivity.PreventBackPress", preventBackPressWithConfirmPanel);
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
		if (confirmPanelEnabled) {
			// Any slide past fully collapsed makes the confirm panel visible under the moving
			// panel.
			if (slideOffset > 0) {
				confirmPanel.setVisibility(View.VISIBLE);
			}
			if (arrowAngleFunction != null) {
				pullDownImage.setRotation(arrowAngleFunction.getAngle(slideOffset));
			}
		}
	}

	@Override
	public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
									SlidingUpPanelLayout.PanelState newState) {
		// Once fully expanded the confirm panel and overlay are hidden and the back-press origin
		// is cleared for the next prompt.
		if (SlidingUpPanelLayout.PanelState.EXPANDED == newState) {
			confirmPanel.setVisibility(View.GONE);
			panelGoBackTouch.setVisibility(View.GONE);
			fromBackPress = false;
		} else if (SlidingUpPanelLayout.PanelState.ANCHORED == newState) {
			if (confirmPanelEnabled) {
				setAccessibilityFocusReturnConfirm();
				panelGoBackTouch.setVisibility(View.VISIBLE);
			} else {
				super.onPanelStateChanged(panel, previousState, newState);
			}
		}else {
			super.onPanelStateChanged(panel, previousState, newState);
		}
	}

	@Override
	public void onBackPressed() {
		// A panel that is not expanded is showing the confirm panel, so back closes the prompt
		// rather than navigating.
		if (!isSlidingUpPanelExpanded()) {
			fromDismissPress = false;
			shouldDismissOnConfirm = false;
			hideConfirmPanel();
		} else if (confirmPanelEnabled && preventBackPressWithConfirmPanel) {
			showConfirmPanel(true);
		} else if (!getSupportFragmentManager().popBackStackImmediate()) {
			if (thirdLevelNavigationEnabled) {
				useThirdLevelAnimationsOnExit();
				disableConfirmPanel();
				fromBackPress = true;
				super.onBackPressed();
			} else {
				// When isWebViewGoBack is true the dismiss is skipped for this press and the flag
				// is consumed.
				if (!isWebViewGoBack()) {
					disableConfirmPanel();
					slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
					onDismiss();
				}
				webViewGoBack = false;
			}
		}
	}

	/**
	 * Called from onBackPressed when there is nowhere else to go and from the
	 * confirm panel's yes button. Shows the confirm panel first while it is
	 * enabled and the dismissal has not been confirmed.
	 */
	@Override
	protected void onDismiss() {
		// Recorded before prompting so the yes button knows to dismiss.
		fromDismissPress = true;
		if (confirmPanelEnabled && !shouldDismissOnConfirm) {
			showConfirmPanel(true);
		} else {
			super.onDismiss();
		}
	}

	@Override
	protected void onPullDownBarClick() {
		if (!isSlidingUpPanelExpanded()) {
			hideConfirmPanel();
		} else if (confirmPanelEnabled) {
			showConfirmPanel(false);
		} else {
			super.onPullDownBarClick();
		}
	}

	/**
	 * While the confirm panel is enabled and the sliding panel is expanded,
	 * shows the confirm panel instead of finishing.
	 */
	@Override
	public void finish() {
		if (confirmPanelEnabled) {
			if (isSlidingUpPanelExpanded()) {
				// Passes fromBackPress through so a yes after a back-triggered finish keeps the
				// back-press branch.
				showConfirmPanel(fromBackPress);
			} else {
				super.finish();
				// Replaces the default exit animation with a slide down to the bottom.
				if (AndroidVersionUtil.isLollipopOrAbove()) {
					overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
				}
			}
		} else {
			super.finish();
		}
	}

	@Override
	public void attachActionListener(ConfirmPanelListener confirmPanelListener) {
		this.confirmPanelListener = confirmPanelListener;
	}

	@Override
	public void enableConfirmPanel() {
		confirmPanelEnabled = true;
		preventBackPress(true);

		// Shifts the confirm panel down by the offset the panel had been using for parallax, then
		// turns parallax off.
		if (slidingUpPanelLayout.getCurrentParallaxOffset() != 0) {
			confirmPanel.setTranslationY(getResources().getDimensionPixelSize(R.dimen.sliding_panel_offset));
		}
		slidingUpPanelLayout.setParallaxOffset(0);

		confirmPanel.setVisibility(View.VISIBLE);
		// The anchor depends on the confirm panel's measured height, so it is computed after
		// layout: with a 2000 px screen and a 400 px panel, anchorPoint is (2000 - 400) / 2000 =
		// 0.8, leaving the bottom 20% uncovered. The listener removes itself, so this runs once
		// per enable.
		confirmPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				anchorPoint = ((float) metrics.heightPixels - confirmPanel.getMeasuredHeight()) / metrics.heightPixels;
				arrowAngleFunction = new ArrowAngleFunction(anchorPoint);
				confirmPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				slidingUpPanelLayout.setAnchorPoint(anchorPoint);
			}
		});

		slidingUpPanelLayout.setPanelHeight(0);
		slidingUpPanelLayout.setReturnToAnchorEnabled(true);

		slidingUpPanelLayout.setShadowHeight(0);
		slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));
		slidingUpPanelLayout.setBackgroundColor(getResources().getColor(R.color.panel_gray));

		initAccessibility();
	}

	@Override
	public void disableConfirmPanel() {
		confirmPanelListener = null;
		confirmPanelEnabled = false;

		// Forcing EXPANDED first and clearing confirmPanelEnabled above keep onPullDownBarClick
		// from taking its showConfirmPanel branch.
		if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED
				|| slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING) {
			slidingUpPanelLayout.setForcePanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
			onPullDownBarClick();
		}

		confirmPanel.setVisibility(View.GONE);

		slidingUpPanelLayout.setPanelHeight(0);
		// Restores the look and parallax that enableConfirmPanel removed, in reverse.
		slidingUpPanelLayout.setCoveredFadeColor(defaultFadeColorRes);
		slidingUpPanelLayout.setShadowHeight(
				getResources().getDimensionPixelSize(R.dimen.sliding_panel_shadow_height_without_return_panel));
		slidingUpPanelLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		slidingUpPanelLayout.setReturnToAnchorEnabled(false);

		slidingUpPanelLayout.setParallaxOffset(getResources().getDimensionPixelSize(R.dimen.sliding_panel_offset));
		preventBackPress(false);
	}

	@Override
	public void preventBackPress(boolean preventBackPress) {
		this.preventBackPressWithConfirmPanel = preventBackPress;
	}

	private void setUpConfirmPanel() {
		confirmPanel = (LinearLayout) findViewById(R.id.confirm_panel);
		confirmPanelTitle = (TextView) confirmPanel.findViewById(R.id.confirm_panel_title);
		confirmPanelYesButton = (TextView) confirmPanel.findViewById(R.id.confirm_panel_yes);
		confirmPanelYesButton.setContentDescription(
				getString(R.string.confirm_panel_yes_button_text_content_description_format, confirmPanelYesButton.getText()));

		// The outcome of yes depends on how the prompt was opened, checked in order: dismiss, back
		// with fragments on the stack, back under third-level navigation, and otherwise a plain
		// dismiss.
		confirmPanelYesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmPanelListener != null) {
					confirmPanelListener.onYesCancel();
				}
				if (fromDismissPress) {
					shouldDismissOnConfirm = true;
					// Clearing the enabled flag lets onDismiss call super.onDismiss and keeps a
					// following finish from prompting.
					confirmPanelEnabled = false;
					onDismiss();
				} else if (fromBackPress && getSupportFragmentManager().getBackStackEntryCount() != 0) {
					// Pops the fragment only after the panel is fully expanded by
					// hideConfirmPanel, then removes itself so it fires once.
					slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

						@Override
						public void onPanelSlide(View panel, float slideOffset) {

						}

						@Override
						public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
														SlidingUpPanelLayout.PanelState newState) {
							if (SlidingUpPanelLayout.PanelState.EXPANDED == newState) {
								getSupportFragmentManager().popBackStackImmediate();
								slidingUpPanelLayout.removePanelSlideListener(this);
							}
						}
					});
					hideConfirmPanel();
				} else if (fromBackPress && thirdLevelNavigationEnabled) {
					useThirdLevelAnimationsOnExit();
					// Cleared so the overridden finish goes straight to super.finish.
					confirmPanelEnabled = false;
					finish();
				} else {
					shouldDismissOnConfirm = true;
					onDismiss();
				}
			}
		});

		// Shared by the no button and the tap-to-return overlay, so both cancel the prompt the
		// same way.
		View.OnClickListener hideConfirmPanelListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmPanelListener != null) {
					confirmPanelListener.onNoReturn();
				}

				shouldDismissOnConfirm = false;
				fromDismissPress = false;
				hideConfirmPanel();
			}
		};

		confirmPanelNoButton = (TextView) confirmPanel.findViewById(R.id.confirm_panel_no);
		confirmPanelNoButton.setContentDescription(
				getString(R.string.confirm_panel_no_button_text_content_description_format, confirmPanelNoButton.getText()));
		confirmPanelNoButton.setOnClickListener(hideConfirmPanelListener);

		panelGoBackTouch = findViewById(R.id.panel_go_back_touch);
		panelGoBackTouch.setOnClickListener(hideConfirmPanelListener);
	}

	private void initAccessibility() {
		AccessibilityManager accessibilityManager = (AccessibilityManager) confirmPanel.getContext()
				.getSystemService(Context.ACCESSIBILITY_SERVICE);

		// Custom delegates are installed only while touch exploration is on; enableConfirmPanel
		// calls this on each enable.
		if (accessibilityManager.isEnabled() && (accessibilityManager.isTouchExplorationEnabled())) {
			ConfirmPanelAccessibilityDelegate accessibilityDelegate = new ConfirmPanelAccessibilityDelegate(this);
			ViewCompat.setAccessibilityDelegate(confirmPanelTitle, accessibilityDelegate);
			ViewCompat.setAccessibilityDelegate(confirmPanelYesButton, accessibilityDelegate);
			ViewCompat.setAccessibilityDelegate(confirmPanelNoButton, accessibilityDelegate);
			ViewCompat.setAccessibilityDelegate(closeButton, accessibilityDelegate);
			ViewCompat.setAccessibilityDelegate(panelGoBackTouch, accessibilityDelegate);
		}
	}

	private void showConfirmPanel(boolean fromBackPress) {
		this.fromBackPress = fromBackPress;
		// Anchoring the panel uncovers the confirm panel; onPanelStateChanged then shows the
		// overlay and moves focus to the title.
		slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
		if (confirmPanelListener != null) {
			confirmPanelListener.onPanelOpened();
		}
	}

	private void hideConfirmPanel() {
		// Expanding covers the confirm panel again and onPanelStateChanged hides it.
		slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
		if (confirmPanelListener != null) {
			confirmPanelListener.onPanelClosed();
		}
		setAccessibilityFocusCloseButton();
	}

	private void setAccessibilityFocusReturnConfirm() {
		confirmPanel.findViewById(R.id.confirm_panel_title).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

	private void setAccessibilityFocusCloseButton() {
		closeButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

	@Override
	public void focusView(View view) {
		view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

	/**
	 * Maps the slide offset to the arrow rotation, falling linearly from 180 at the anchor to 0 at
	 * fully expanded.
	 */
	private static class ArrowAngleFunction {
		private float slope;
		private float zeroIntersection;

		private ArrowAngleFunction(float anchorPoint) {
			// Scales the range from the anchor to 1 onto 0..1; with anchorPoint 1 this divides by
			// zero.
			slope = 1 / (1 - anchorPoint);
			zeroIntersection = slope * anchorPoint;
		}

		private float getAngle(float slideOffset) {
			// With anchor 0.8, slope is 5 and zeroIntersection 4, so offset 0.9 gives 180 * (1 -
			// 0.5) = 90 and offset 1 gives 0; offsets below the anchor exceed 180 and are clamped.
			float result = 180f * (1 - (slope * slideOffset - zeroIntersection));
			return result <= 180f ? result : 180f;
		}
	}

	public boolean isWebViewGoBack() {
		return webViewGoBack;
	}
}
