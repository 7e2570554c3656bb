/*
 * Puts a confirmation step in front of swipe-to-dismiss. When the confirm panel is enabled, the
 * collapsed sliding panel is given the screen height minus the confirm panel's height. A drag, a
 * dismissal or, if back is prevented, a back press then collapses onto that panel instead of
 * closing the activity. Yes completes whatever opened the panel: a dismissal, a fragment pop or a
 * third-level exit. No, the go-back area or back expands the panel again. fromDismissPress,
 * fromBackPress and shouldDismissOnConfirm carry that cause between onDismiss, onBackPressed,
 * finish and the button handlers. The enabled and prevent-back flags are saved across recreation.
 */
package com.evtetec.pelretia.support.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.accessibility.ConfirmPanelAccessibilityActions;
import com.evtetec.pelretia.support.accessibility.ConfirmPanelAccessibilityDelegate;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelListener;
import com.evtetec.pelretia.support.util.AndroidVersionUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * An extended implementation of SwipeToDismissActivity that includes a confirm panel before
 * dismissing the activity.
 */
public class SwipeToDismissWithConfirmPanelActivity extends SwipeToDismissActivity implements ConfirmPanelAccessibilityActions,
        ConfirmPanelConfiguration {

    private LinearLayout confirmPanel;
    private TextView confirmPanelTitle;
    private TextView confirmPanelYesButton;
    private TextView confirmPanelNoButton;
    /**
     * confirmPanelEnabled routes collapse, finish and onDismiss through the confirm panel.
     * fromDismissPress marks that onDismiss opened the panel, and shouldDismissOnConfirm lets the
     * next onDismiss reach the base dismissal.
     */
    private boolean confirmPanelEnabled = false;
    private boolean fromDismissPress;
    private boolean shouldDismissOnConfirm;
    private ConfirmPanelListener confirmPanelListener;
    /**
     * Set by showConfirmPanel and cleared when the panel expands; Yes consults it only when
     * fromDismissPress is false.
     */
    private boolean fromBackPress = false;
    private View closeButton;
    private View panelGoBackTouch;
    private ImageView pullDownImage;
    private boolean preventBackPressWithConfirmPanel = false;
    /**
     * A color value resolved once in onCreate, which disableConfirmPanel restores as the covered
     * fade color.
     */
    private int defaultFadeColorRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already set the layout, so the confirm panel views can be found; they
        // must exist before enableConfirmPanel runs below.
        setUpConfirmPanel();
        defaultFadeColorRes = getResources().getColor(R.color.default_color_fade_out);

        pullDownImage = (ImageView) findViewById(R.id.pulldown_image);
        closeButton = findViewById(R.id.img_pulldown_button);

        if (null != savedInstanceState) {
            confirmPanelEnabled = savedInstanceState.getBoolean("SwipeToDismissWithConfirmPanelActivity.ConfirmPanelEnabled", false);
            preventBackPressWithConfirmPanel = savedInstanceState.getBoolean("SwipeToDismissWithConfirmPanelActivity.PreventBackPress", false);
        }

        // enableConfirmPanel always turns back-prevention on, so the restored preventBackPress
        // value is applied after it.
        if (confirmPanelEnabled) {
            enableConfirmPanel();
            preventBackPress(preventBackPressWithConfirmPanel);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("SwipeToDismissWithConfirmPanelActivity.ConfirmPanelEnabled", confirmPanelEnabled);
        outState.putBoolean("SwipeToDismissWithConfirmPanelActivity.PreventBackPress", preventBackPressWithConfirmPanel);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (confirmPanelEnabled) {
            // The confirm panel becomes visible whenever the offset is above 0; at offset 0.25
            // getAngle gives 135 degrees.
            if (slideOffset > 0) {
                confirmPanel.setVisibility(View.VISIBLE);
            }
            // We take the slider view and rotate it based on the slide offset. The offset float value ranges from 0 to 1.
            // 0 is completely collapsed and 1 is completely expanded.
            pullDownImage.setRotation(getAngle(slideOffset));
        }
    }

    @Override
    public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
        // Expansion hides the confirm panel and go-back area and forgets a back press. A collapse
        // with the confirm panel on keeps the activity open and moves accessibility focus to the
        // title; without the confirm panel, the base class dismisses.
        if (PanelState.EXPANDED == newState) {
            confirmPanel.setVisibility(View.GONE);
            panelGoBackTouch.setVisibility(View.GONE);
            fromBackPress = false;
        } else if (PanelState.COLLAPSED == newState) {
            if (confirmPanelEnabled) {
                setAccessibilityFocusReturnConfirm();
                panelGoBackTouch.setVisibility(View.VISIBLE);
            } else {
                super.onPanelStateChanged(panel, previousState, newState);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back while collapsed acts like No without calling onNoReturn: the pending dismissal is
        // cleared and the panel expands.
        if (!isSlidingUpPanelExpanded()) {
            fromDismissPress = false;
            shouldDismissOnConfirm = false;
            hideConfirmPanel();
        } else if (confirmPanelEnabled && preventBackPressWithConfirmPanel) {
            showConfirmPanel(true);
        } else if (!getSupportFragmentManager().popBackStackImmediate()) {
            if (thirdLevelNavigationEnabled) {
                useThirdLevelAnimationsOnExit();
                // Disabling the confirm panel first keeps finish() from showing it for this exit,
                // and the third-level animations make the base finish() close without collapsing.
                disableConfirmPanel();
                fromBackPress = true;
                super.onBackPressed();
            }
            else {
                disableConfirmPanel();
                // The confirm panel is off, so onDismiss goes straight to the base dismissal.
                slidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
                onDismiss();
            }

        }
    }

    @Override
    protected void onDismiss() {
        // Yes checks fromDismissPress and calls onDismiss again; setting shouldDismissOnConfirm
        // there lets that second call through.
        fromDismissPress = true;
        if (!confirmPanelEnabled || shouldDismissOnConfirm) {
            super.onDismiss();
        } else {
            showConfirmPanel(true);
        }
    }

    @Override
    protected void onPullDownBarClick() {
        // While the panel is collapsed onto the confirm panel, a bar click expands it instead of
        // collapsing again.
        if (!isSlidingUpPanelExpanded()) {
            hideConfirmPanel();
        } else {
            super.onPullDownBarClick();
        }

    }

    public void finish() {
        // An expanded panel is collapsed onto the confirm panel instead of closing, and
        // showConfirmPanel receives the current fromBackPress so that flag is unchanged. Only a
        // collapsed panel finishes, with a pull-down exit from Lollipop on.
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
        confirmPanel.setVisibility(View.VISIBLE);
        confirmPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The measured height is known only after layout, so the collapsed height is set
                // here and the listener removes itself to run once per enable. For a 1920 px
                // screen and a 400 px confirm panel, the panel height becomes 1520.
                int deviceHeight = getResources().getDisplayMetrics().heightPixels;
                int offsetHeight = deviceHeight - confirmPanel.getMeasuredHeight();
                confirmPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                slidingUpPanelLayout.setPanelHeight(offsetHeight);
            }
        });

        slidingUpPanelLayout.setShadowHeight(0);
        slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));
        slidingUpPanelLayout.setBackgroundColor(getResources().getColor(R.color.panel_gray));

        // Delegates are attached only if touch exploration is on at the moment the panel is
        // enabled.
        initAccessibility();
    }

    @Override
    public void disableConfirmPanel() {
        // With the listener dropped, later panel events reach no listener until
        // attachActionListener is called again.
        confirmPanelListener = null;
        confirmPanel.setVisibility(View.GONE);
        slidingUpPanelLayout.setPanelHeight(0);
        slidingUpPanelLayout.setCoveredFadeColor(defaultFadeColorRes);
        slidingUpPanelLayout.setShadowHeight(
                getResources().getDimensionPixelSize(R.dimen.sliding_panel_shadow_height_without_return_panel));
        slidingUpPanelLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        confirmPanelEnabled = false;
        preventBackPress(false);
    }

    @Override
    public void preventBackPress(boolean shouldPreventBack) {
        preventBackPressWithConfirmPanel = shouldPreventBack;
    }

    private void setUpConfirmPanel() {
        confirmPanel = (LinearLayout) findViewById(R.id.confirm_panel);
        confirmPanelTitle = (TextView) confirmPanel.findViewById(R.id.confirm_panel_title);
        confirmPanelYesButton = (TextView) confirmPanel.findViewById(R.id.confirm_panel_yes);
        confirmPanelYesButton.setContentDescription(getString(R.string.confirm_panel_yes_button_text_content_description_format,
            confirmPanelYesButton.getText()));
        confirmPanelYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmPanelListener != null) {
                    confirmPanelListener.onYesCancel();
                }
                // Yes after a dismissal marks it confirmed and clears confirmPanelEnabled without
                // resetting the panel visuals, so onDismiss reaches the base dismissal.
                if (fromDismissPress) {
                    shouldDismissOnConfirm = true;
                    confirmPanelEnabled = false;
                    onDismiss();
                } else if (fromBackPress) {
                    // With fragments on the back stack, a one-shot listener pops one fragment only
                    // after the panel has expanded again, then removes itself.
                    if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                            @Override
                            public void onPanelStateChanged(View view, PanelState previousState, PanelState newState) {
                                if (PanelState.EXPANDED == newState) {
                                    getSupportFragmentManager().popBackStackImmediate();
                                    slidingUpPanelLayout.removePanelSlideListener(this);
                                }
                            }

                            @Override
                            public void onPanelSlide(View view, float slideOffset) {
                            }
                        });
                        hideConfirmPanel();
                    } else if (thirdLevelNavigationEnabled) {
                        // Clearing confirmPanelEnabled lets finish() pass through, and the
                        // third-level animations make the base finish() close immediately.
                        useThirdLevelAnimationsOnExit();
                        confirmPanelEnabled = false;
                        finish();
                    } else {
                        shouldDismissOnConfirm = true;
                        onDismiss();
                    }
                } else {
                    shouldDismissOnConfirm = true;
                    onDismiss();
                }
            }
        });

        // Shared by the No button and the go-back area: both clear any pending dismissal and
        // expand the panel.
        View.OnClickListener noClickListener = new View.OnClickListener() {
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
        confirmPanelNoButton.setContentDescription(getString(R.string.confirm_panel_no_button_text_content_description_format,
            confirmPanelNoButton.getText()));
        confirmPanelNoButton.setOnClickListener(noClickListener);

        panelGoBackTouch = findViewById(R.id.panel_go_back_touch);
        panelGoBackTouch.setOnClickListener(noClickListener);

    }

    private void initAccessibility() {

        AccessibilityManager accessibilityManager = (AccessibilityManager) (confirmPanel.getContext())
                .getSystemService(
                Context.ACCESSIBILITY_SERVICE);

        // One delegate instance is attached to all five views, so its focus flags follow focus as
        // it moves between them, and this activity receives its focusView calls.
        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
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
        // Collapsing is what shows the confirm panel; with confirmPanelEnabled set,
        // onPanelStateChanged then keeps the activity open and focuses the title.
        slidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
        if (confirmPanelListener != null) {
            confirmPanelListener.onPanelOpened();
        }
    }

    private void hideConfirmPanel() {
        // Expanding hides the confirm panel through onPanelStateChanged, and accessibility focus
        // is then sent to the close button.
        slidingUpPanelLayout.setPanelState(PanelState.EXPANDED);
        if (confirmPanelListener != null) {
            confirmPanelListener.onPanelClosed();
        }
        setAccessibilityFocusCloseButton();
    }

    private void setAccessibilityFocusReturnConfirm() {
        confirmPanel.findViewById(R.id.confirm_panel_title).sendAccessibilityEvent(
                AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    private void setAccessibilityFocusCloseButton() {
        closeButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void focusView(View view) {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * Return the angle of rotation for the pull down button, depending on the panel state.
     */
    private float getAngle(float offset) {
        // Offset 0 gives 180 and offset 1 gives 0; an offset below 0, such as -0.1, would give 198
        // and is capped at 180.
        float angle = (1 - offset) * 180;
        // Checks to make sure the angle won't be more than 180
        return (angle <= (float) 180) ? angle : (float) 180;
    }

}
