/*
 * Adds a yes/no confirmation panel to the swipe-to-dismiss screen. While the panel is enabled,
 * dismiss requests, back presses, pull-down bar taps and finish() on the expanded screen anchor
 * the sliding panel just far enough to reveal it. Anchoring reveals the confirm panel and
 * expanding hides it, and onPanelStateChanged and onPanelSlide follow these states to toggle
 * visibility, accessibility focus and the pull-down arrow's rotation. The fromBackPress,
 * fromDismissPress and shouldDismissOnConfirm flags record what opened the panel, so the Yes
 * handler can choose between dismissing, popping a fragment and finishing. enableConfirmPanel and
 * disableConfirmPanel switch the sliding layout between its confirm-panel settings and its
 * defaults, and the enabled and back-press flags are kept across recreation through the saved
 * instance state.
 */
package com.evtetec.pelretia.fastpassui.views.swipe;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.support.accessibility.ConfirmPanelAccessibilityActions;
import com.evtetec.pelretia.support.accessibility.ConfirmPanelAccessibilityDelegate;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelListener;
import com.evtetec.pelretia.support.util.AndroidVersionUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * Extension of SwipeToDismissActivity that handles a confirmation panel
 */
public class SwipeToDismissWithConfirmPanelActivity extends SwipeToDismissActivity implements
        ConfirmPanelAccessibilityActions, ConfirmPanelConfiguration {
    private LinearLayout confirmPanel;
    private TextView confirmPanelTitle;
    private TextView confirmPanelYesButton;
    private TextView confirmPanelNoButton;
    /**
     * Receives the yes/no and open/close callbacks. It stays null until attachActionListener is
     * called, and disableConfirmPanel clears it again, so every use is null-checked.
     */
    private ConfirmPanelListener confirmPanelListener;
    private boolean confirmPanelEnabled = false;
    /**
     * Built only in the first layout pass after enableConfirmPanel, so it is null before then and
     * onPanelSlide skips the arrow rotation.
     */
    private ArrowAngleFunction arrowAngleFunction;
    private View closeButton;
    protected ImageView pullDownImage;
    /*
     * fromBackPress: if the back is pressed when the confirm panel is GONE or ANCHORED(Showed) and it must close
     * the screen.
     *
     * fromDismissPress: if an interaction calls the onDismiss method of SwipeToDismissActivity and it must close
     * or show the confirm panel.
     *
     * shouldDismissOnConfirm: set to true when the user taps "Yes" in the confirm panel, and back to false when
     * the panel is dismissed without closing the screen.
     *
     * confirmPanelEnabled: when it is changed, it must have enableConfirmPanel or disableConfirmPanel calling.
     *
     * preventBackPressWithConfirmPanel: it is set when enableConfirmPanel() and disableConfirmPanel() calls.
     *
     */
    private boolean fromBackPress = false;
    private boolean fromDismissPress;
    /*
     * Prevents back press while the confirm panel is enabled.
     */
    private boolean preventBackPressWithConfirmPanel = false;
    /**
     * Tap target that is shown only while the panel is anchored; tapping it runs the same handler
     * as the No button.
     */
    private View panelGoBackTouch;
    private boolean shouldDismissOnConfirm;
    /**
     * Holds the resolved fade color read in onCreate, which disableConfirmPanel restores after
     * enableConfirmPanel replaced it with transparent.
     */
    private int defaultFadeColorRes;
    /**
     * Fraction of screen height, between 0 and 1, at which the panel anchors; it is computed from
     * the confirm panel's measured height.
     */
    private float anchorPoint = 0;

    /**
     * Maps the slide offset to the arrow rotation in degrees: 180 at the anchor point, falling
     * linearly to 0 at offset 1.
     */
    private static class ArrowAngleFunction {
        /**
         * Arrow's angle follows the sliding panel's slide offset. The angle function graph is
         * a straight line in a [zero intersection, slope] format, that depends on the panel's anchor point
         */
        private float slope;
        private float zeroIntersection;

        /**
         * For anchor point a, the slope is 1/(1-a) and the intercept is slope*a, so slope*offset -
         * intercept equals (offset-a)/(1-a). That is 0 at the anchor and 1 at offset 1.
         */
        private ArrowAngleFunction(float anchorPoint) {
            this.slope = 1f / (1 - anchorPoint);
            this.zeroIntersection = this.slope * anchorPoint;
        }

        private float getAngle(float slideOffset) {
            // Example with anchor 0.75: the slope is 4 and the intercept 3. Offset 0.875 gives
            // 180*(1-(3.5-3)) = 90 degrees, and offset 1 gives 0.
            float angle = 180f * (1 - (this.slope * slideOffset - this.zeroIntersection));
            // Offsets below the anchor give angles above 180, which are clamped. The negated
            // comparison also maps a NaN angle to 180.
            if (!(angle <= 180f)) {
                return 180f;
            }
            return angle;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpConfirmPanel();
        defaultFadeColorRes = getResources().getColor(R.color.default_color_fade_out);
        pullDownImage = (ImageView) findViewById(R.id.pull_down_image);
        closeButton = findViewById(R.id.img_pulldown_button);
        // Restores the two flags written by onSaveInstanceState. setUpConfirmPanel must run first
        // because enableConfirmPanel uses the panel views it looks up.
        if (savedInstanceState != null) {
            confirmPanelEnabled = savedInstanceState.getBoolean(
                    "SwipeToDismissActivity.PendingNavigation", false);
            preventBackPressWithConfirmPanel = savedInstanceState
                    .getBoolean("SwipeToDismissWithConfirmPanelActivity.PreventBackPress", false);
        }
        if (confirmPanelEnabled) {
            enableConfirmPanel();
            // enableConfirmPanel forces back-press prevention on, so the restored value is applied
            // afterwards to keep what was saved.
            preventBackPress(preventBackPressWithConfirmPanel);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putBoolean("SwipeToDismissActivity.PendingNavigation", confirmPanelEnabled);
        outState.putBoolean("SwipeToDismissWithConfirmPanelActivity.PreventBackPress", preventBackPressWithConfirmPanel);
    }

    /**
     * Makes the confirm panel visible as soon as the offset is above zero and turns the arrow with
     * the offset. It does nothing while the panel is disabled.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (confirmPanelEnabled) {
            if (slideOffset > 0) {
                confirmPanel.setVisibility(View.VISIBLE);
            }
            if (arrowAngleFunction != null) {
                pullDownImage.setRotation(arrowAngleFunction.getAngle(slideOffset));
            }
        }
    }

    @Override
    public void onPanelStateChanged(View panel, PanelState previousState,
                                    PanelState newState) {
        // Fully expanded means the confirm panel is hidden, so the back-press origin is reset for
        // the next opening.
        if (PanelState.EXPANDED == newState) {
            confirmPanel.setVisibility(View.GONE);
            panelGoBackTouch.setVisibility(View.GONE);
            fromBackPress = false;
        } else if (PanelState.ANCHORED == newState) {
            // Anchored while enabled means the confirm panel is showing: focus moves to its title
            // and the tap-outside target becomes active, and the parent's handling is skipped.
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
        // Any state other than expanded, such as the anchored confirm panel, makes back act like
        // No: the flags are cleared and the panel returns to expanded.
        if (!isSlidingUpPanelExpanded()) {
            fromDismissPress = false;
            shouldDismissOnConfirm = false;
            hideConfirmPanel();
        } else if (confirmPanelEnabled && preventBackPressWithConfirmPanel) {
            // Back on the expanded screen opens the confirm panel and records the back press, so
            // Yes can pop a fragment or finish.
            showConfirmPanel(true);
        } else {
            /**
             * If the fragment back stack is empty, there is no more memory the screen can navigate back to so we should
             * close it.
             */
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                // The confirm panel is disabled first so that, if finish() is reached from here,
                // it is not turned into reopening the panel.
                if (thirdLevelNavigationEnabled) {
                    useThirdLevelAnimationsOnExit();
                    disableConfirmPanel();
                    fromBackPress = true;
                    super.onBackPressed();
                } else {
                    // The panel is disabled before onDismiss runs, so onDismiss goes straight to
                    // the parent's dismissal.
                    disableConfirmPanel();
                    slidingUpPanelLayout
                            .setPanelState(PanelState.COLLAPSED);
                    onDismiss();
                }
            }
        }
    }

    @Override
    protected void onDismiss() {
        // Marks a dismissal as the origin, so a later Yes takes the dismiss branch.
        fromDismissPress = true;
        // The panel opens instead of dismissing until Yes has set shouldDismissOnConfirm; that
        // second call then reaches the parent's dismissal.
        if (confirmPanelEnabled && !shouldDismissOnConfirm) {
            showConfirmPanel(true);
        } else {
            super.onDismiss();
        }
    }

    @Override
    protected void onPullDownBarClick() {
        // Tapping the bar while the confirm panel is anchored hides it. On the expanded screen it
        // opens the panel without marking a back press.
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
        // While the panel is enabled and expanded, finishing is intercepted and the confirm panel
        // opens with the current back-press origin. Outside the expanded state the screen
        // finishes, using the pull-down exit animation on Lollipop and above.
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

    /* Confirm panel functionality */
    @Override
    public void attachActionListener(ConfirmPanelListener confirmPanelListener) {
        // Replaces any previous listener. disableConfirmPanel clears it, so callers attach again
        // after re-enabling.
        this.confirmPanelListener = confirmPanelListener;
    }

    @Override
    public void enableConfirmPanel() {
        confirmPanelEnabled = true;
        // disable the back button for android devices.
        preventBackPress(true);
        // The current parallax offset must be checked before it is cleared on the next line. When
        // it is nonzero, the confirm panel is shifted down by the panel offset dimension.
        if (slidingUpPanelLayout.getCurrentParallaxOffset() != 0) {
            confirmPanel
                    .setTranslationY(getResources()
                            .getDimensionPixelSize(
                                    R.dimen.sliding_panel_offset));
        }
        slidingUpPanelLayout.setParallaxOffset(0);
        confirmPanel.setVisibility(View.VISIBLE);
        // The anchor needs the confirm panel's measured height, which is known only after layout,
        // so it is computed in a layout listener.
        confirmPanel.getViewTreeObserver().addOnGlobalLayoutListener(
                new OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // anchor the panel so that exactly the confirm panel is revealed
                        final DisplayMetrics displayMetrics =
                                getResources().getDisplayMetrics();
                        // The anchor is the share of screen height above the confirm panel. For
                        // example, a 2000 px screen and a 400 px panel give 0.8, so anchoring
                        // reveals exactly the panel.
                        anchorPoint = (float) (displayMetrics.heightPixels - confirmPanel.getMeasuredHeight()) / (float) displayMetrics.heightPixels;
                        arrowAngleFunction = new ArrowAngleFunction(anchorPoint);
                        // The listener removes itself on its first call, so later layouts neither
                        // rebuild the arrow function nor move the anchor.
                        confirmPanel.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        slidingUpPanelLayout
                                .setAnchorPoint(anchorPoint);
                    }
                });
        slidingUpPanelLayout.setPanelHeight(0);
        slidingUpPanelLayout.setReturnToAnchorEnabled(true);
        slidingUpPanelLayout
                .setShadowHeight(0);
        //override the fade color so it looks like the panel is gone when the
        // panel is opened
        slidingUpPanelLayout.setCoveredFadeColor(getResources()
                .getColor(R.color.transparent));
        //override the colorBackgroud so it doesnt look like there is a
        // padding between the confirm panel and the main content
        slidingUpPanelLayout.setBackgroundColor(getResources().getColor(
                R.color.panel_gray));
        // Delegates are installed only if touch exploration is on at the moment the panel is
        // enabled.
        initAccessibility();
    }

    @Override
    public void disableConfirmPanel() {
        // The listener is cleared first so no callbacks fire for a panel that is switched off. The
        // calls that follow reverse the layout settings made by enableConfirmPanel.
        confirmPanelListener = null;
        confirmPanel.setVisibility(View.GONE);
        slidingUpPanelLayout.setPanelHeight(0);
        slidingUpPanelLayout.setCoveredFadeColor(defaultFadeColorRes);
        slidingUpPanelLayout.setShadowHeight(getResources().getDimensionPixelSize(R.dimen.sliding_panel_shadow_height_without_return_panel));
        slidingUpPanelLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        slidingUpPanelLayout.setReturnToAnchorEnabled(false);
        slidingUpPanelLayout.setParallaxOffset(getResources().
                getDimensionPixelSize(R.dimen.sliding_panel_offset));
        // Resetting this flag together with back-press prevention lets finish() and onDismiss
        // close the screen directly again.
        confirmPanelEnabled = false;
        preventBackPress(false);
    }

    @Override
    public void preventBackPress(boolean preventBackPressed) {
        // Only records the flag; onBackPressed reads it together with confirmPanelEnabled.
        this.preventBackPressWithConfirmPanel = preventBackPressed;
    }

    /**
     * This method changes the texts of the Confirm Panel Title and the two buttons at once
     * @param titleResId   New title text string ID for confirm panel
     * @param yesId    New String ID to be displayed for the yes confirm panel button
     * @param noId     New String ID to be displayed for the no confirm panel button
     */
    public void changeConfirmPanelTexts(int titleResId, int yesId, int noId) {
        // The button texts are resolved here because they also go into the content description
        // formats below. The title is set directly by resource ID.
        String yesButtonText = getString(yesId);
        String noButtonText = getString(noId);

        confirmPanelTitle.setText(titleResId);
        confirmPanelNoButton.setText(noButtonText);
        confirmPanelYesButton.setText(yesButtonText);

        confirmPanelTitle.setContentDescription(getString(titleResId));
        confirmPanelYesButton.setContentDescription(getString(R.string.confirm_panel_yes_button_text_content_description_format, yesButtonText));
        confirmPanelNoButton.setContentDescription(getString(R.string.confirm_panel_no_button_text_content_description_format, noButtonText));
    }

    private void setUpConfirmPanel() {
        confirmPanel = (LinearLayout) findViewById(R.id.confirm_panel);
        confirmPanelTitle = (TextView) confirmPanel
                .findViewById(R.id.confirm_panel_title);
        confirmPanelYesButton = (TextView) confirmPanel
                .findViewById(R.id.confirm_panel_yes);
        // Content descriptions start from the texts in the layout, and changeConfirmPanelTexts
        // rebuilds them whenever the texts change.
        confirmPanelYesButton.setContentDescription(getString(R.string.confirm_panel_yes_button_text_content_description_format, confirmPanelYesButton.getText()));
        confirmPanelYesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes always notifies the listener first, then branches on what opened the panel.
                if (confirmPanelListener != null) {
                    confirmPanelListener.onYesCancel();
                }
                // Opened by a dismissal: setting shouldDismissOnConfirm and disabling the panel
                // lets this onDismiss call reach the parent's dismissal.
                if (fromDismissPress) {
                    shouldDismissOnConfirm = true;
                    confirmPanelEnabled = false;
                    onDismiss();
                } else if (fromBackPress && getSupportFragmentManager().getBackStackEntryCount() != 0) {
                    // Opened by back with fragments on the stack: a one-shot listener pops one
                    // fragment once the panel is fully expanded, then removes itself. The confirm
                    // panel stays enabled.
                    slidingUpPanelLayout
                            .addPanelSlideListener(new PanelSlideListener() {
                                @Override
                                public void onPanelStateChanged(View panel, PanelState previousState,
                                                                PanelState newState) {
                                    if (PanelState.EXPANDED == newState) {
                                        getSupportFragmentManager()
                                                .popBackStackImmediate();
                                        slidingUpPanelLayout
                                                .removePanelSlideListener(this);
                                    }
                                }

                                @Override
                                public void onPanelSlide(View panel, float slideOffset) {
                                }
                            });
                    hideConfirmPanel();
                } else if (fromBackPress && thirdLevelNavigationEnabled) {
                    // Opened by back on a third-level screen with no fragment to pop: the panel is
                    // disabled so finish() is not intercepted.
                    useThirdLevelAnimationsOnExit();
                    confirmPanelEnabled = false;
                    finish();
                } else {
                    // Remaining cases, such as a pull-down bar tap, dismiss through onDismiss with
                    // shouldDismissOnConfirm set, which skips reopening the panel.
                    shouldDismissOnConfirm = true;
                    onDismiss();
                }
            }
        });

        // Shared by the No button and the tap-outside target. It resets both dismissal flags so
        // the next request asks again, then expands the sliding panel to hide the confirm panel.
        OnClickListener noButtonClickListener = new OnClickListener() {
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

        confirmPanelNoButton = (TextView) confirmPanel
                .findViewById(R.id.confirm_panel_no);
        confirmPanelNoButton.setContentDescription(getString(R.string.confirm_panel_no_button_text_content_description_format, confirmPanelNoButton.getText()));
        confirmPanelNoButton.setOnClickListener(noButtonClickListener);

        panelGoBackTouch = findViewById(R.id.panel_go_back_touch);
        panelGoBackTouch.setOnClickListener(noButtonClickListener);
    }

    /**
     * Setup accessibility for confirmPanel (but only if accessibility is
     * enabled)
     */
    private void initAccessibility() {
        // A single delegate instance is shared by all five views and is given this activity.
        AccessibilityManager accessibilityManager = (AccessibilityManager) confirmPanel
                .getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager.isEnabled()
                && accessibilityManager.isTouchExplorationEnabled()) {
            ConfirmPanelAccessibilityDelegate accessibilityDelegeate = new ConfirmPanelAccessibilityDelegate(
                    this);

            ViewCompat.setAccessibilityDelegate(confirmPanelTitle,
                    accessibilityDelegeate);
            ViewCompat.setAccessibilityDelegate(confirmPanelYesButton,
                    accessibilityDelegeate);
            ViewCompat.setAccessibilityDelegate(confirmPanelNoButton,
                    accessibilityDelegeate);
            ViewCompat.setAccessibilityDelegate(closeButton,
                    accessibilityDelegeate);
            ViewCompat.setAccessibilityDelegate(panelGoBackTouch,
                    accessibilityDelegeate);
        }
    }

    /**
     * The parameter overwrites the field of the same name. Anchoring the sliding panel is what
     * reveals the confirm panel, and onPanelStateChanged then handles focus and the tap-outside
     * target.
     */
    private void showConfirmPanel(boolean fromBackPress) {
        this.fromBackPress = fromBackPress;
        slidingUpPanelLayout.setPanelState(PanelState.ANCHORED);
        if (confirmPanelListener != null) {
            confirmPanelListener.onPanelOpened();
        }
    }

    /**
     * Expanding the sliding panel hides the confirm panel through onPanelStateChanged, and
     * accessibility focus moves to the close button.
     */
    private void hideConfirmPanel() {
        slidingUpPanelLayout.setPanelState(PanelState.EXPANDED);
        if (confirmPanelListener != null) {
            confirmPanelListener.onPanelClosed();
        }
        setAccessibilityFocusCloseButton();
    }

    private void setAccessibilityFocusReturnConfirm() {
        confirmPanel.findViewById(R.id.confirm_panel_title)
                .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    private void setAccessibilityFocusCloseButton() {
        closeButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.evtetec.pelretia.support.accessibility.ConfirmPanelAccessibilityActions
     * #focusView(android.view.View)
     */
    @Override
    public void focusView(View view) {
        // Implements the accessibility-actions callback by sending a focus event for the given
        // view.
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
