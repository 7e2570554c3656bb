/*
 * Adds a confirmation panel to a swipe-to-dismiss screen so that leaving the screen must be
 * confirmed first. While the panel is enabled, a swipe dismiss, a back press, a pull-down bar
 * click or a call to finish moves the sliding panel to its anchor point instead of leaving, which
 * shows the confirm panel below it. The yes button then carries out the exit that was held back,
 * and the no button or a tap on the go-back area expands the panel again. The flags
 * fromDismissPress, fromBackPress and shouldDismissOnConfirm record which exit is pending between
 * the first request and the button tap.
 */
package com.evtetec.pelretia.base_sales_ui_lib.views.swipe;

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

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.support.accessibility.ConfirmPanelAccessibilityActions;
import com.evtetec.pelretia.support.accessibility.ConfirmPanelAccessibilityDelegate;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelListener;
import com.evtetec.pelretia.support.util.AndroidVersionUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SwipeToDismissWithConfirmPanelActivity extends SwipeToDismissActivity implements ConfirmPanelAccessibilityActions, ConfirmPanelConfiguration {

	/**
	 * Bundle keys used to keep the enabled state and the back-press setting across activity
	 * re-creation.
	 */
	private static final String CONFIRM_PANEL_ENABLED = "SwipeToDismissWithConfirmPanelActivity.ConfirmPanelEnabled";
	private static final String PREVENT_BACK_PRESS = "SwipeToDismissWithConfirmPanelActivity.PreventBackPress";

	private LinearLayout confirmPanel;
	private TextView confirmPanelTitle;
	private TextView confirmPanelYesButton;
	private TextView confirmPanelNoButton;
	private ConfirmPanelListener confirmPanelListener;
	private ImageView pullDownImage;
	private View closeButton;
	private ArrowAngleFunction arrowAngleFunction;
	private int defaultFadeColorRes;

	private boolean confirmPanelEnabled = false;
	/**
	 * Set by onDismiss and read by the yes button, which then repeats the dismiss instead of
	 * handling a back press.
	 */
	private boolean fromDismissPress;
	/**
	 * When true, onDismiss goes straight to the parent dismiss instead of showing the panel again.
	 */
	private boolean shouldDismissOnConfirm;
	private boolean fromBackPress = false;
	private boolean preventBackPressWithConfirmPanel = false;
	private View panelGoBackTouch;
	/**
	 * Fraction of the screen height where the panel stops when anchored; it is computed after
	 * layout in enableConfirmPanel.
	 */
	private float anchorPoint = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The confirm panel views must be looked up before enableConfirmPanel runs below, because
		// it uses them.
		setUpConfirmPanel();
		defaultFadeColorRes = getResources().getColor(R.color.default_color_fade_out);
		pullDownImage = (ImageView) findViewById(R.id.pull_down_image);
		// closeButton has to be set before enableConfirmPanel, whose initAccessibility gives it a
		// delegate.
		closeButton = findViewById(R.id.img_pulldown_button);
		if (savedInstanceState != null) {
			confirmPanelEnabled = savedInstanceState.getBoolean(CONFIRM_PANEL_ENABLED, false);
			preventBackPressWithConfirmPanel = savedInstanceState.getBoolean(PREVENT_BACK_PRESS, false);
		}

		if (confirmPanelEnabled) {
			enableConfirmPanel();
			// enableConfirmPanel always sets back-press prevention to true, so the saved value is
			// applied again afterwards.
			preventBackPress(preventBackPressWithConfirmPanel);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(CONFIRM_PANEL_ENABLED, confirmPanelEnabled);
		outState.putBoolean(PREVENT_BACK_PRESS, preventBackPressWithConfirmPanel);
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
		if (confirmPanelEnabled) {
			// Makes the confirm panel visible as soon as the panel leaves the expanded state, so
			// it is already shown while the panel slides toward the anchor.
			if (slideOffset > 0) {
				confirmPanel.setVisibility(View.VISIBLE);
			}
			if (arrowAngleFunction != null) {
				pullDownImage.setRotation(arrowAngleFunction.getAngle(slideOffset));
			}
		}
	}

	@Override
	public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout
			.PanelState newState) {

		// Expanded means the confirm panel is closed: hide it and the go-back touch area, and
		// clear the pending back-press origin.
		if (SlidingUpPanelLayout.PanelState.EXPANDED == newState) {
			confirmPanel.setVisibility(View.GONE);
			panelGoBackTouch.setVisibility(View.GONE);
			fromBackPress = false;
		} else if (SlidingUpPanelLayout.PanelState.ANCHORED == newState) {
			// Anchored with the panel enabled means the confirm panel is showing, so accessibility
			// focus moves to its title and taps on the go-back area are accepted.
			if (confirmPanelEnabled) {
				setAccessibilityFocusReturnConfirm();
				panelGoBackTouch.setVisibility(View.VISIBLE);
			} else {
				super.onPanelStateChanged(panel, previousState, newState);
			}
		} else {
			super.onPanelStateChanged(panel, previousState, newState);
		}
	}

	@Override
	public void onBackPressed() {
		// If the panel is not expanded, the confirm panel is open, so back only closes it and
		// clears any pending dismiss.
		if (!isSlidingUpPanelExpanded()) {
			fromDismissPress = false;
			shouldDismissOnConfirm = false;
			hideConfirmPanel();
		} else {
			if (confirmPanelEnabled && preventBackPressWithConfirmPanel) {
				showConfirmPanel(true);
			} else if (!getSupportFragmentManager().popBackStackImmediate()) {
				if (thirdLevelNavigationEnabled) {
					useThirdLevelAnimationsOnExit();
					disableConfirmPanel();
					fromBackPress = true;
					super.onBackPressed();
				} else {
					disableConfirmPanel();
					onDismiss();
				}

			}
		}
	}

	@Override
	protected void onDismiss() {
		fromDismissPress = true;
		// The first dismiss request only opens the panel; the yes button sets
		// shouldDismissOnConfirm so that the next call reaches the parent.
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

	@Override
	public void finish() {
		// An expanded panel here means no confirmation has been given yet, so finish is turned
		// into a request to open the panel.
		if (confirmPanelEnabled) {
			if (isSlidingUpPanelExpanded()) {
				showConfirmPanel(fromBackPress);
			} else {
				super.finish();
				if (AndroidVersionUtil.isLollipopOrAbove()) {
					overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
				}
			}
		} else {
			super.finish();
		}
	}

	@Override
	public void attachActionListener(ConfirmPanelListener listener) {
		confirmPanelListener = listener;
	}

	@Override
	public void enableConfirmPanel() {
		confirmPanelEnabled = true;
		preventBackPress(true);

		// If a parallax offset is in effect, the confirm panel is shifted down by the same offset
		// dimension before parallax is set to zero.
		if (slidingUpPanelLayout.getCurrentParallaxOffset() != 0) {
			confirmPanel.setTranslationY(getResources().getDimensionPixelSize(R.dimen.sliding_panel_offset));
		}

		slidingUpPanelLayout.setParallaxOffset(0);
		confirmPanel.setVisibility(View.VISIBLE);
		// The anchor point needs the panel's measured height, so it is computed on the first
		// layout pass and the listener then removes itself. For example, a 2000 px screen and a
		// 400 px panel give (2000 - 400) / 2000 = 0.8.
		confirmPanel.getViewTreeObserver()
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							DisplayMetrics metrics = getResources().getDisplayMetrics();
							anchorPoint = (float) (metrics.heightPixels - confirmPanel
									.getMeasuredHeight()) / metrics.heightPixels;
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
		// Dropping the listener means no yes, no, open or close events are sent to it after this
		// call.
		confirmPanelListener = null;
		confirmPanel.setVisibility(View.GONE);
		slidingUpPanelLayout.setPanelHeight(0);
		slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));
		slidingUpPanelLayout.setShadowHeight(getResources().getDimensionPixelSize(R.dimen
				.sliding_panel_shadow_height_without_return_panel));
		slidingUpPanelLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		slidingUpPanelLayout.setReturnToAnchorEnabled(false);
		// Restores the shadow, transparent background and parallax values used without a confirm
		// panel, and turns off returning to the anchor.
		slidingUpPanelLayout.setParallaxOffset(getResources().getDimensionPixelSize(R.dimen.sliding_panel_offset));

		confirmPanelEnabled = false;
		preventBackPress(false);
	}

	@Override
	public void preventBackPress(boolean preventBackPress) {
		preventBackPressWithConfirmPanel = preventBackPress;

	}

	/**
	 * All three arguments are string resource ids, and the button content descriptions use the
	 * format strings with the resolved text.
	 */
	public void changeConfirmPanelTexts(int confirmMessage, int yesButtonText, int noButtonText) {
		String yesButton = getString(yesButtonText);
		String noButton = getString(noButtonText);
		confirmPanelTitle.setText(confirmMessage);
		confirmPanelNoButton.setText(noButton);
		confirmPanelYesButton.setText(yesButton);
		confirmPanelTitle.setContentDescription(getString(confirmMessage));
		confirmPanelYesButton.setContentDescription(
				getString(R.string.confirm_panel_yes_button_text_content_description_format, yesButton));
		confirmPanelNoButton.setContentDescription(
				getString(R.string.confirm_panel_no_button_text_content_description_format, noButton));
	}

	private void setUpConfirmPanel() {
		confirmPanel = (LinearLayout) findViewById(R.id.confirm_panel);
		confirmPanelTitle = (TextView) confirmPanel.findViewById(R.id.confirm_panel_title);
		confirmPanelYesButton = (TextView) confirmPanel.findViewById(R.id.confirm_panel_yes);
		confirmPanelYesButton.setContentDescription(
				getString(R.string.confirm_panel_yes_button_text_content_description_format,
						confirmPanelYesButton.getText()));
		// Completes the exit that opened the panel: a repeated dismiss, a fragment pop once the
		// panel has expanded again, a third-level finish, or a plain dismiss.
		confirmPanelYesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmPanelListener != null) {
					confirmPanelListener.onYesCancel();
				}
				if (fromDismissPress) {
					shouldDismissOnConfirm = true;
					// Clearing the flag together with shouldDismissOnConfirm makes onDismiss go
					// straight to the parent this time.
					confirmPanelEnabled = false;
					onDismiss();
				} else if (fromBackPress && getSupportFragmentManager().getBackStackEntryCount() != 0) {
					// The fragment is popped only after the panel reaches the expanded state, and
					// the listener then removes itself so it runs only once.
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
					confirmPanelEnabled = false;
					// With the flag cleared, finish skips the panel and calls the parent finish.
					finish();
				} else {
					shouldDismissOnConfirm = true;
					onDismiss();
				}
			}
		});

		// Shared by the no button and the go-back touch area: it cancels the pending exit and
		// expands the panel again.
		View.OnClickListener clickListener = new View.OnClickListener() {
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
				getString(R.string.confirm_panel_no_button_text_content_description_format,
						confirmPanelNoButton.getText()));
		confirmPanelNoButton.setOnClickListener(clickListener);
		panelGoBackTouch = findViewById(R.id.panel_go_back_touch);
		panelGoBackTouch.setOnClickListener(clickListener);
	}

	private void initAccessibility() {
		AccessibilityManager manager = (AccessibilityManager) confirmPanel.getContext()
																		  .getSystemService(Context
																				  .ACCESSIBILITY_SERVICE);
		// The delegate is installed only when touch exploration is on; otherwise the views keep
		// their default accessibility behaviour.
		if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
			ConfirmPanelAccessibilityDelegate delegate = new ConfirmPanelAccessibilityDelegate(this);
			ViewCompat.setAccessibilityDelegate(confirmPanelTitle, delegate);
			ViewCompat.setAccessibilityDelegate(confirmPanelYesButton, delegate);
			ViewCompat.setAccessibilityDelegate(confirmPanelNoButton, delegate);
			ViewCompat.setAccessibilityDelegate(closeButton, delegate);
			ViewCompat.setAccessibilityDelegate(panelGoBackTouch, delegate);
		}
	}

	private void showConfirmPanel(boolean fromBackPress) {
		this.fromBackPress = fromBackPress;
		// Only the panel state changes here; the view visibility and focus updates happen in
		// onPanelStateChanged once the state reaches ANCHORED.
		slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
		if (confirmPanelListener != null) {
			confirmPanelListener.onPanelOpened();
		}
	}

	private void hideConfirmPanel() {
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
	 * Linear mapping from slide offset to arrow rotation: 180 degrees at the anchor point, falling
	 * to 0 at offset 1.
	 */
	private static class ArrowAngleFunction {
		private float slope;
		private float zeroIntersection;

		private ArrowAngleFunction(float anchorPoint) {
			// With anchorPoint 0.75 the slope is 4 and zeroIntersection is 3, so slope * offset -
			// zeroIntersection equals (offset - anchor) / (1 - anchor).
			this.slope = 1 / (1 - anchorPoint);
			this.zeroIntersection = slope * anchorPoint;
		}

		// Arrow rotation in degrees, capped at 180
		private float getAngle(float slideOffset) {
			// With anchor 0.75 and offset 0.875 this gives (1 - (3.5 - 3)) * 180 = 90 degrees.
			// Offsets below the anchor give more than 180 and are capped.
			float angle = (1 - (slope * slideOffset - zeroIntersection)) * 180;
			return angle <= 180 ? angle : 180;
		}
	}

}
