/*
 * Extends swipe-to-dismiss with a confirm panel that appears when the sliding panel rests at an
 * anchor point. Instead of closing the screen, a dismissal or back press anchors the panel so the
 * user can choose yes to leave or no to return. Several flags set by the entry path decide what
 * yes does: fromDismissPress, fromBackPress and shouldDismissOnConfirm. Yes may re-run onDismiss,
 * pop a fragment once the panel re-expands, or finish with third-level animations. No expands the
 * panel again. enableConfirmPanel must run after setUpConfirmPanel, and it measures the confirm
 * panel to set the anchor point as a fraction of screen height.
 */
package com.evtetec.pelretia.hybrid_framework.ui.swipe;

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

import com.evtetec.pelretia.hybrid_framework.R;
import com.evtetec.pelretia.support.accessibility.ConfirmPanelAccessibilityActions;
import com.evtetec.pelretia.support.accessibility.ConfirmPanelAccessibilityDelegate;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelListener;
import com.evtetec.pelretia.support.util.AndroidVersionUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Base activity that adds swipe to dismiss functionality to with a confirm panel to either cancel or leave.
 */
public class SwipeToDismissWithConfirmPanelActivity extends SwipeToDismissActivity implements
        ConfirmPanelAccessibilityActions, ConfirmPanelConfiguration {

    /**
     * Restored from saved state or read from the intent in onCreate, and turned on and off by
     * enableConfirmPanel and disableConfirmPanel.
     */
    public boolean confirmPanelEnabled;
    private LinearLayout confirmPanel;
    private ConfirmPanelListener confirmPanelListener;

    /**
     * Tells the yes handler and finish() whether the confirm panel was opened by a back press, and
     * is cleared whenever the panel expands.
     */
    private boolean fromBackPress = false;

    /**
     * Set by every onDismiss call and cleared by the no handler or a back press while the panel is
     * not expanded, so yes then re-runs the dismissal.
     */
    private boolean fromDismissPress;
    /**
     * When true together with confirmPanelEnabled, back shows the confirm panel instead of popping
     * fragments.
     */
    private boolean preventBackPressWithConfirmPanel = false;
    /**
     * Lets onDismiss pass through to the base dismissal instead of showing the confirm panel
     * again.
     */
    private boolean shouldDismissOnConfirm;
    /**
     * Skips the collapse-and-dismiss path of one back press when set, and onBackPressed resets it
     * after that check.
     */
    protected boolean webViewGoBack;

    private TextView confirmPanelTitle;
    private TextView confirmPanelYesButton;
    private TextView confirmPanelNoButton;
    private ImageView pullDownImage;
    private View closeButton;

    private View panelGoBackTouch;

    private int defaultFadeColorRes;

    /**
     * Fraction of panel travel where the confirm panel shows, computed once the confirm panel has
     * been laid out.
     */
    private float anchorPoint = 0;
    private ArrowAngleFunction arrowAngleFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpConfirmPanel();
        defaultFadeColorRes = getResources().getColor(R.color.default_color_fade_out);
        pullDownImage = (ImageView) findViewById(R.id.pull_down_image);
        closeButton = findViewById(R.id.img_pulldown_button);

        // A recreated activity takes both flags from the saved bundle, while a fresh one reads
        // only the enable flag from the intent.
        if (savedInstanceState != null) {
            confirmPanelEnabled = savedInstanceState.getBoolean("SwipeToDismissActivity.PendingNavigation",
                    false);
            preventBackPressWithConfirmPanel = savedInstanceState.getBoolean(
                    "SwipeToDismissWithConfirmPanelActivity.PreventBackPress", false);
        } else if (getIntent().getExtras() != null && getIntent().hasExtra(
                "SwipeToDismissActivity.PendingNavigation")) {
            confirmPanelEnabled = getIntent().getExtras().getBoolean("SwipeToDismissActivity.PendingNavigation");
        }
        if (confirmPanelEnabled) {
            enableConfirmPanel();
            // Applied after enableConfirmPanel because that call forces back-press prevention on,
            // and this restores the saved or default value.
            preventBackPress(preventBackPressWithConfirmPanel);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("SwipeToDismissActivity.PendingNavigation", confirmPanelEnabled);
        outState.putBoolean("SwipeToDismissWithConfirmPanelActivity.PreventBackPress",
                preventBackPressWithConfirmPanel);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (confirmPanelEnabled) {
            // The confirm panel becomes visible as soon as the panel moves above fully collapsed,
            // and the arrow rotation follows the offset once the anchor point is known.
            if (slideOffset > 0) {
                confirmPanel.setVisibility(View.VISIBLE);
            }
            if (arrowAngleFunction != null) {
                float angle = arrowAngleFunction.getAngle(slideOffset);
                pullDownImage.setRotation(angle);
            }
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout
            .PanelState newState) {
        // Expanded means the user returned to the content, so the confirm panel and the go-back
        // overlay are hidden and the back-press origin is forgotten.
        if (SlidingUpPanelLayout.PanelState.EXPANDED == newState) {
            confirmPanel.setVisibility(View.GONE);
            panelGoBackTouch.setVisibility(View.GONE);
            fromBackPress = false;
        } else if (SlidingUpPanelLayout.PanelState.ANCHORED == newState) {
            // Anchored with the feature on means the confirm panel is showing, so focus moves to
            // its title and the overlay behind it starts catching taps as no.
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
        // When the panel is not expanded, as with the confirm panel showing, back acts as no and
        // returns to the content.
        if (!isSlidingUpPanelExpanded()) {
            fromDismissPress = false;
            shouldDismissOnConfirm = false;
            hideConfirmPanel();
        } else if (confirmPanelEnabled && preventBackPressWithConfirmPanel) {
            showConfirmPanel(true);
        } else if (!getSupportFragmentManager().popBackStackImmediate()) {
            if (thirdLevelNavigationEnabled) {
                // Third-level mode disables the confirm panel first, so the finish reached through
                // super.onBackPressed skips the confirm path and slides out to the right.
                useThirdLevelAnimationsOnExit();
                disableConfirmPanel();
                fromBackPress = true;
                super.onBackPressed();
            } else {
                if (!isWebViewGoBack()) {
                    disableConfirmPanel();
                    // Move to collapse and dismiss view
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    // The confirm panel is already disabled here, so onDismiss goes straight to
                    // the base dismissal.
                    onDismiss();
                }
                webViewGoBack = false;
            }
        }
    }

    @Override
    protected void onDismiss() {
        // Records that a dismissal started, so yes on the confirm panel completes it.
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

    @Override
    public void finish() {
        if (confirmPanelEnabled) {
            // An expanded panel means the user has not confirmed, so finishing is replaced by
            // showing the confirm panel with the current back-press origin.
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
    public void attachActionListener(final ConfirmPanelListener confirmPanelListener) {
        this.confirmPanelListener = confirmPanelListener;
    }

    @Override
    public void enableConfirmPanel() {
        confirmPanelEnabled = true;
        preventBackPress(true);
        // The confirm panel is shifted down by the parallax offset only when one is in effect, and
        // parallax is then turned off.
        if (slidingUpPanelLayout.getCurrentParallaxOffset() != 0) {
            confirmPanel.setTranslationY(getResources().getDimensionPixelSize(R.dimen.sliding_panel_offset));
        }
        slidingUpPanelLayout.setParallaxOffset(0);
        confirmPanel.setVisibility(View.VISIBLE);
        confirmPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // For example, a 2000 pixel tall screen with a 400 pixel confirm panel gives (2000
                // - 400) / 2000 = 0.8.
                anchorPoint = (metrics.heightPixels - confirmPanel.getMeasuredHeight()) / (float) metrics.heightPixels;
                arrowAngleFunction = new ArrowAngleFunction(anchorPoint);
                // The listener removes itself after the first layout, so the anchor point and
                // arrow function are computed once per enableConfirmPanel call.
                confirmPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                slidingUpPanelLayout.setAnchorPoint(anchorPoint);
            }
        });
        slidingUpPanelLayout.setPanelHeight(0);
        // Return-to-anchor, zero shadow and a transparent fade make the confirm panel look
        // attached below the content.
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
        // If the panel is partly open, forcing it to expanded lets onPullDownBarClick, with the
        // flag now cleared, take the base path that collapses and dismisses.
        if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED ||
                slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING) {
            slidingUpPanelLayout.setForcePanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            onPullDownBarClick();
        }
        confirmPanel.setVisibility(View.GONE);
        slidingUpPanelLayout.setPanelHeight(0);
        // The fade color, shadow, background and parallax are set back to the non-confirm values
        // that enableConfirmPanel replaced.
        slidingUpPanelLayout.setCoveredFadeColor(defaultFadeColorRes);
        slidingUpPanelLayout.setShadowHeight(getResources().getDimensionPixelSize(R.dimen
                .sliding_panel_shadow_height_without_return_panel));
        slidingUpPanelLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        slidingUpPanelLayout.setReturnToAnchorEnabled(false);
        slidingUpPanelLayout.setParallaxOffset(getResources().getDimensionPixelSize(R.dimen.sliding_panel_offset));
        preventBackPress(false);
    }

    @Override
    public void preventBackPress(boolean isEnabled) {
        preventBackPressWithConfirmPanel = isEnabled;
    }

    private void setUpConfirmPanel() {
        confirmPanel = (LinearLayout) findViewById(R.id.confirm_panel);
        confirmPanelTitle = (TextView) confirmPanel.findViewById(R.id.confirm_panel_title);
        confirmPanelYesButton = (TextView) confirmPanel.findViewById(R.id.confirm_panel_yes);
        // The content description is built from the button's current text through a format string.
        confirmPanelYesButton.setContentDescription(getString(R.string
                .confirm_panel_yes_button_text_content_description_format, confirmPanelYesButton.getText()));
        confirmPanelYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The listener is told first, and then the handler picks one action from the
                // recorded origin of the confirm panel.
                if (confirmPanelListener != null) {
                    confirmPanelListener.onYesCancel();
                }
                // A dismissal opened the panel, so clearing the feature and setting the confirm
                // flag lets onDismiss reach the base dismissal.
                if (fromDismissPress) {
                    shouldDismissOnConfirm = true;
                    confirmPanelEnabled = false;
                    onDismiss();
                } else if (fromBackPress && getSupportFragmentManager().getBackStackEntryCount() != 0) {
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
                    finish();
                } else {
                    // For the remaining case, such as a bar click, the confirmed flag makes
                    // onDismiss pass through to the base dismissal.
                    shouldDismissOnConfirm = true;
                    onDismiss();
                }
            }
        });
        final View.OnClickListener noClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (confirmPanelListener != null) {
                    confirmPanelListener.onNoReturn();
                }
                // No resets the dismissal flags, so a later yes is not treated as completing an
                // earlier dismissal.
                shouldDismissOnConfirm = false;
                fromDismissPress = false;
                hideConfirmPanel();
            }
        };
        confirmPanelNoButton = (TextView) confirmPanel.findViewById(R.id.confirm_panel_no);
        confirmPanelNoButton.setContentDescription(getString(R.string
                .confirm_panel_no_button_text_content_description_format, confirmPanelNoButton.getText()));

        confirmPanelNoButton.setOnClickListener(noClickListener);
        panelGoBackTouch = findViewById(R.id.panel_go_back_touch);
        // Tapping the overlay behind the anchored confirm panel acts the same as the no button.
        panelGoBackTouch.setOnClickListener(noClickListener);
    }

    private void initAccessibility() {
        AccessibilityManager manager = (AccessibilityManager) confirmPanel
                .getContext().getSystemService(ACCESSIBILITY_SERVICE);
        // Delegates are installed only when touch exploration is active, and only on the five
        // confirm-related views.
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
        // Anchoring the panel is what shows the confirm panel, and onPanelStateChanged handles the
        // focus and overlay changes.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        if (confirmPanelListener != null) {
            confirmPanelListener.onPanelOpened();
        }
    }

    private void hideConfirmPanel() {
        // Expanding the panel hides the confirm panel through onPanelStateChanged, and focus
        // returns to the close button.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        if (confirmPanelListener != null) {
            confirmPanelListener.onPanelClosed();
        }
        setAccessibilityFocusCloseButton();
    }

    private void setAccessibilityFocusReturnConfirm() {
        confirmPanel.findViewById(R.id.confirm_panel_title).sendAccessibilityEvent(AccessibilityEvent
                .TYPE_VIEW_FOCUSED);
    }

    private void setAccessibilityFocusCloseButton() {
        closeButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void focusView(View view) {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    public boolean isWebViewGoBack() {
        return webViewGoBack;
    }

    public void setWebViewGoBack(boolean webViewGoBack) {
        this.webViewGoBack = webViewGoBack;
    }

    public void setPullDownVisible(boolean show) {
        closeButton.setVisibility((show) ? View.VISIBLE : View.GONE);
    }

    private static class ArrowAngleFunction {

        private float slope;
        private float zeroIntersection;

        private ArrowAngleFunction(float anchorPoint) {
            // The angle is 180 at the anchor point and falls linearly to 0 at full expansion
            // (offset 1).
            slope = 1 / (1 - anchorPoint);
            zeroIntersection = slope * anchorPoint;
        }

        private float getAngle(float slideOffset) {
            // For example, an anchor of 0.75 gives slope 4 and intercept 3, so an offset of 0.875
            // yields (1 - 0.5) * 180 = 90 degrees, and offsets below the anchor are capped at 180.
            float angle = (1 - (slope * slideOffset - zeroIntersection)) * 180;
            return angle <= 180 ? angle : 180;
        }
    }

}
