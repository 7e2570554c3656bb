package com.evtetec.pelretia.base_sales_ui_lib.views.swipe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtetec.shdr.support_lib.remoteconfig.UpgradeFragment;
import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.BaseSelectionFragment;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.payment_ui_lib.views.swipe.DisneySlidingUpPanelLayout;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.util.AndroidVersionUtil;
import com.evtetec.pelretia.support.util.KeyboardUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * Base activity that is dismissed by swiping down its sliding panel or by clicking the pull down bar.
 * <p>
 * The theme of the activity needs a transparent window background and a translucent window; the layout
 * returned by {@link #getLayoutResourceId()} has to contain the sliding layout and the pull down image.
 */
public class SwipeToDismissActivity extends BaseActivity implements KeyboardUtil.OnKeyboardVisibilityChangedListener,
        SlidingUpPanelLayout.PanelSlideListener {

    protected DisneySlidingUpPanelLayout slidingUpPanelLayout;

    private Class parentClass;

    /**
     * Default dismiss animations; setThirdLevelEntryExitAnimations() replaces them with side
     * slides.
     */
    private int finishExitAnimation = R.anim.pull_down_to_bottom;
    private int finishEnterAnimation = R.anim.do_nothing;
    protected boolean shouldAnimateOnDismiss;                     // Whether to use the finish animations on dismiss
    protected boolean thirdLevelNavigationEnabled;                // Whether dismissing returns to the parent activity

    protected View pullDownBar;

    protected KeyboardUtil keyboardUtil;
    protected boolean isShowKeyboard; // Whether the keyboard is currently shown.
    protected boolean isClickPullDown;// Manually dismiss keyboard when user click pull down

    /**
     * Intended to be overwritten by subclasses, should return the layout id that has the
     * SlidingUpPanelLayout as root layout.
     */
    protected int getLayoutResourceId() {
        return R.layout.ticket_activity_swipe_to_dismiss_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which expect the sliding layout and the
        // pull-down image.
        setContentView(getLayoutResourceId());

        keyboardUtil = new KeyboardUtil(this, this);
        keyboardUtil.setSoftInputStateHidden(getWindow());

        // Only logs warnings; a wrong theme does not stop the activity.
        checkActivityTheme();

        // Only on first creation, so a recreated activity does not navigate to the pending entry a
        // second time.
        if (savedInstanceState == null && getIntent().hasExtra("SwipeToDismissActivity.PendingNavigation")) {
            FragmentNavigationEntry navigationEntry = getIntent().getParcelableExtra("SwipeToDismissActivity.PendingNavigation");
            navigator.navigateTo(navigationEntry);
        }

        if (getIntent().hasExtra("SwipeToDismissActivity.ActivityTitle")) {
            announceScreenName(getIntent().getStringExtra("SwipeToDismissActivity.ActivityTitle"));
        }

        slidingUpPanelLayout = (DisneySlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        pullDownBar = findViewById(R.id.img_pulldown_button);

        // Dragging stays enabled unless the intent sets this extra to true.
        slidingUpPanelLayout.setTouchEnabled(!getIntent().getBooleanExtra("SwipeToDismissActivity.DisableDragging", false));
        // Only the pull-down bar starts a drag.
        slidingUpPanelLayout.setDragView(pullDownBar);
        // With a panel height of 0 the collapsed panel is fully hidden, so collapsing counts as
        // dismissing.
        slidingUpPanelLayout.setPanelHeight(0);
        slidingUpPanelLayout.addPanelSlideListener(this);

        // When Click the pulldown image to dismiss activity.
        pullDownBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is picked up in onKeyboardVisibilityChanged() once the keyboard reports
                // it is hidden.
                if (isShowKeyboard) {
                    // If keyboard is show, hide keyboard first and then call onPullDownBarClick().
                    // When this callback is called, just Set a flag to do this later because we have
                    // to wait for the callback of the keyboard hideKeyboard only after the animation is
                    // over.
                    isClickPullDown = true;
                    keyboardUtil.hideKeyboard(SwipeToDismissActivity.this);

                } else {
                    Fragment currentFragment = getCurrentFragment();
                    if (currentFragment instanceof BaseSelectionFragment
                            || currentFragment instanceof UpgradeFragment) {
                        // Selection and upgrade screens dismiss the activity directly
                        onDismiss();
                    } else {
                        onPullDownBarClick();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Focus moves to the pull-down bar after a 1000 ms delay.
        focusDismissBarForAccessibility();
        keyboardUtil.register();
    }

    @Override
    protected void onPause() {
        // Keyboard callbacks stop while paused, so a deferred pull-down waits until the activity
        // resumes and the keyboard hides.
        keyboardUtil.unregister();
        super.onPause();
    }

    protected void focusDismissBarForAccessibility() {
        AccessibilityUtil.getInstance(this).sendPostDelayForFocus(pullDownBar, 1000);
    }

    /**
     * Announces the screen name. Useful when using calling for the accessibility API
     * 
     * @param screenName name of the screen
     */
    public void announceScreenName(String screenName) {
        // Announce the screen
        if (!TextUtils.isEmpty(screenName)) {
            AccessibilityUtil.setTitleAndAnnounceScreen(this, screenName);
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // no op
    }

    @Override
    public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
        // Any collapse dismisses the activity, whether it comes from a swipe, the pull-down bar or
        // finish().
        if (PanelState.COLLAPSED == newState) {
            onDismiss();
        }
    }

    protected void onDismiss() {
        // When finish() will collapse the expanded panel, the collapse calls onDismiss() again and
        // the dismiss is tracked there.
        if (shouldAnimateOnDismiss || thirdLevelNavigationEnabled || !isSlidingUpPanelExpanded()) {
            trackDismiss();
        }

        keyboardUtil.hideKeyboard(this);

        if (thirdLevelNavigationEnabled) {
            // Starts the parent activity and finishes this one.
            dismissWithParentActivity();
        } else {
            supportFinishAfterTransition();
        }
    }

    /**
     * Makes a dismissal start the given parent activity instead of only finishing this one.
     */
    protected void supportThirdLevelNavigation(Class parentActivity) {
        parentClass = parentActivity;
        thirdLevelNavigationEnabled = true;
    }

    protected void trackDismiss() {
        analyticsHelper.trackAction("Dismiss");
    }

    /**
     * Modifies transition back to the parent activity to animate in reverse direction.
     * Must be called before finish().
     * Should also not be called if shouldAnimateOnDismiss is true.
     */
    protected void useThirdLevelAnimationsOnExit() {
        setThirdLevelEntryExitAnimations();
    }

    @Override
    public void finish() {
        // With shouldAnimateOnDismiss set, the activity finishes immediately using the stored
        // animations.
        if (shouldAnimateOnDismiss) {
            super.finish();
            // overridePendingTransition is only applied on Lollipop and above.
            if (AndroidVersionUtil.isLollipopOrAbove()) {
                overridePendingTransition(finishEnterAnimation, finishExitAnimation);
            }
        } else if (isSlidingUpPanelExpanded() && !thirdLevelNavigationEnabled) {
            // Collapses instead of finishing. The state change calls onDismiss(), which finishes
            // again; the panel is then no longer expanded, so the last branch runs.
            slidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
        } else {
            super.finish();
            if (AndroidVersionUtil.isLollipopOrAbove()) {
                if (thirdLevelNavigationEnabled) {
                    overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
                } else {
                    overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
                }
            }
        }
    }

    /**
     * When click pulldown bar to dismiss activity
     */
    protected void onPullDownBarClick() {
        slidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
    }

    protected boolean isSlidingUpPanelExpanded() {
        return slidingUpPanelLayout.getPanelState() == PanelState.EXPANDED;
    }

    private void checkActivityTheme() {
        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.windowBackground, outValue, true);
        if (outValue.resourceId != R.color.transparent) {
            DLog.w("Activity Theme needs to include a transparent windowBackground");
        }
        // outValue is reused, and each resolveAttribute call overwrites it.
        getTheme().resolveAttribute(android.R.attr.colorBackgroundCacheHint, outValue, true);
        if (outValue.string != null) {
            DLog.w("Activity Theme needs to include a null colorBackgroundCacheHint");
        }
        getTheme().resolveAttribute(android.R.attr.windowIsTranslucent, outValue, true);
        if (outValue.data == 0) {
            DLog.w("Activity Theme needs to include windowIsTranslucent set to true");
        }
        getTheme().resolveAttribute(android.R.attr.windowContentOverlay, outValue, true);
        if (outValue.string != null) {
            DLog.w("Activity Theme needs to include windowContentOverlay set to null");
        }
    }

    private void setThirdLevelEntryExitAnimations() {
        finishExitAnimation = R.anim.slide_out_to_right;
        finishEnterAnimation = R.anim.slide_in_from_left;
        // Makes finish() take its first branch with the slide animations.
        shouldAnimateOnDismiss = true;
    }

    private void dismissWithParentActivity() {
        Intent parentIntent = new Intent(this, parentClass);
        // CLEAR_TOP returns to an existing parent instance in the task and removes the activities
        // above it.
        parentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(parentIntent);
        // thirdLevelNavigationEnabled is true on this path, so finish() skips the collapse branch.
        finish();
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isVisible) {
        // Recorded first, so the pull-down click handler sees the current keyboard state.
        isShowKeyboard = isVisible;
        // When keyboard is hide (Because of Pull down clicked)
        if (!isVisible && isClickPullDown) {
            // Reset the isClickPullDown to false first
            isClickPullDown = false;
            // call onPullDownBarClick event when getting the keyboard onHide callback
            onPullDownBarClick();
        }
    }

    /**
     * Returns currently visible {@link Fragment}
     *
     * @return current fragment
     */
    protected Fragment getCurrentFragment() {
        // Returns null when nothing is in the fragment container; the click handler then falls
        // through to onPullDownBarClick().
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

}
