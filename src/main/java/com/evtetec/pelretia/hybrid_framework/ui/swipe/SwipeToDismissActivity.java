/*
 * Hosts screen content in a sliding panel that the user dismisses by collapsing it, either by
 * dragging or clicking the pull-down bar. onCreate loads the layout and may forward a pending
 * fragment navigation. It then announces the title and wires the panel, with dragging optionally
 * disabled by an intent extra. Collapse, whether from a drag, a bar click or finish(), reaches
 * onPanelStateChanged, then onDismiss, and finishing again runs the real finish because the panel
 * is no longer expanded. If the keyboard is showing, a bar click only hides it, and the collapse
 * waits for the keyboard-hidden callback. Third-level mode instead restarts a given parent
 * activity with CLEAR_TOP.
 */
package com.evtetec.pelretia.hybrid_framework.ui.swipe;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.hybrid_framework.R;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.util.AndroidVersionUtil;
import com.evtetec.pelretia.support.util.KeyboardUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Class that adds swipe to dismiss functionality to any card layout.
 */

public class SwipeToDismissActivity extends BaseActivity implements KeyboardUtil.OnKeyboardVisibilityChangedListener,
        SlidingUpPanelLayout.PanelSlideListener {

    /**
     * Cast to the project's panel subclass, so the layout returned by getLayoutResourceId must
     * declare that type under sliding_layout.
     */
    protected DisneySlidingUpPanelLayout slidingUpPanelLayout;
    protected View pullDownBar;
    protected KeyboardUtil keyboardUtil;
    /**
     * Mirrors the last value reported to onKeyboardVisibilityChanged while the listener is
     * registered between onResume and onPause.
     */
    protected boolean isShowKeyboard;
    /**
     * Set when the bar is clicked with the keyboard up, so the collapse can run once the
     * keyboard-hidden callback arrives.
     */
    protected boolean isClickPullDown;

    /**
     * Set only by supportThirdLevelNavigation, which also supplies parentClass.
     */
    protected boolean thirdLevelNavigationEnabled;
    /**
     * When true, finish() always finishes at once with finishEnterAnimation and
     * finishExitAnimation instead of collapsing the panel first.
     */
    protected boolean shouldAnimateOnDismiss;
    // Exit animations is pull down to bottom as the default slide up for entry becomes pull down on exit
    private int finishExitAnimation = R.anim.pull_down_to_bottom;
    private int finishEnterAnimation = R.anim.do_nothing;
    private Class parentClass;//used for 3rd level animations if you need to dismiss with parent activity


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResourceId());
        keyboardUtil = new KeyboardUtil(this, this);
        KeyboardUtil.setSoftInputStateHidden(getWindow());

        checkActivityTheme();

        // The pending navigation runs only on first creation, since after recreation the fragment
        // state is restored rather than navigated again.
        if (savedInstanceState == null && getIntent().getExtras() != null
                && getIntent().getExtras().get("SwipeToDismissActivity.PendingNavigation") instanceof FragmentNavigationEntry) {

            FragmentNavigationEntry navigatorEntry = getIntent().getParcelableExtra(
                    "SwipeToDismissActivity.PendingNavigation");

            navigator.navigateTo(navigatorEntry);
        }

        if (getIntent().hasExtra("SwipeToDismissActivity.ActivityTitle")) {
            announceScreenName(getIntent().getStringExtra("SwipeToDismissActivity.ActivityTitle"));
        }

        slidingUpPanelLayout = (DisneySlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        pullDownBar = findViewById(R.id.img_pulldown_button);
        // Touch stays enabled unless the caller passed the disable-dragging extra as true.
        slidingUpPanelLayout.setTouchEnabled(
                !getIntent().getBooleanExtra("SwipeToDismissActivity.DisableDragging", false));
        slidingUpPanelLayout.setDragView(pullDownBar);
        // A zero panel height lets the panel collapse entirely off screen, and that collapse is
        // what triggers dismissal.
        slidingUpPanelLayout.setPanelHeight(0);
        slidingUpPanelLayout.addPanelSlideListener(this);
        pullDownBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the keyboard open, the click only hides it, and onKeyboardVisibilityChanged
                // performs the collapse after the keyboard reports hidden.
                if (isShowKeyboard) {
                    isClickPullDown = true;
                    KeyboardUtil.hideKeyboard(SwipeToDismissActivity.this);
                } else {
                    onPullDownBarClick();
                }
            }
        });
    }

    @Override
    protected void setScreenOrientation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Follows the orientation of the activity behind it
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        focusDismissBarForAccessibility();
        // Registered after super.onResume and unregistered before super.onPause, so callbacks
        // arrive only while the activity is in the foreground.
        keyboardUtil.register();
    }

    @Override
    protected void onPause() {
        keyboardUtil.unregister();
        super.onPause();
    }

    protected int getLayoutResourceId() {
        return R.layout.activity_swipe_to_dismiss_base_hybrid;
    }

    protected void focusDismissBarForAccessibility() {
        // Moves accessibility focus to the pull-down bar after a delay of 1000.
        AccessibilityUtil.getInstance(this).sendPostDelayForFocus(pullDownBar, 1000);
    }


    public void announceScreenName(String screenName) {
        if (!TextUtils.isEmpty(screenName)) {
            AccessibilityUtil.setTitleAndAnnounceScreen(this, screenName);
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout
            .PanelState newState) {
        // Only the collapsed state dismisses; expanded, anchored and dragging states are ignored
        // here.
        if (SlidingUpPanelLayout.PanelState.COLLAPSED == newState) {
            onDismiss();
        }
    }

    protected boolean isSlidingUpPanelExpanded() {
        return slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }

    protected void onDismiss() {
        // When finish() will collapse the expanded panel, the collapse calls onDismiss() again and
        // the dismiss is tracked there.
        if (shouldAnimateOnDismiss || thirdLevelNavigationEnabled || !isSlidingUpPanelExpanded()) {
            trackDismiss();
        }

        KeyboardUtil.hideKeyboard(this);
        if (thirdLevelNavigationEnabled) {
            dismissWithParentActivity();
        } else {
            // In the plain case this calls finish(), which collapses the panel if it is still
            // expanded, so this method can run twice during one dismissal.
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

    protected void useThirdLevelAnimationsOnExit() {
        setThirdLevelEntryExitAnimations();
    }

    @Override
    public void finish() {
        // The first branch finishes immediately with the configured animation pair, which by
        // default is do_nothing in and pull_down_to_bottom out.
        if (shouldAnimateOnDismiss) {
            super.finish();
            if (AndroidVersionUtil.isLollipopOrAbove()) {
                overridePendingTransition(finishEnterAnimation, finishExitAnimation);
            }
        } else if (isSlidingUpPanelExpanded() && !thirdLevelNavigationEnabled) {//Let the sliding panel collapse on swipe down
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            // Reached when the panel is no longer expanded or in third-level mode, where the
            // parent was already started and the panel must not be collapsed first.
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

    protected void onPullDownBarClick() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Only logs warnings and changes nothing, because the collapse-to-dismiss effect needs a
     * see-through window behind the panel.
     */
    private void checkActivityTheme() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
        // The same TypedValue is reused across the four lookups, and each resolveAttribute
        // overwrites it before the next check.
        if (typedValue.resourceId != R.color.transparent) {
            DLog.w("Activity Theme needs to include a transparent windowBackground");
        }
        getTheme().resolveAttribute(android.R.attr.colorBackgroundCacheHint, typedValue, true);
        if (typedValue.string != null) {
            DLog.w("Activity Theme needs to include a null colorBackgroundCacheHint");
        }
        getTheme().resolveAttribute(android.R.attr.windowIsTranslucent, typedValue, true);
        if (typedValue.data == 0) {
            DLog.w("Activity Theme needs to include windowIsTranslucent set to true");
        }
        getTheme().resolveAttribute(android.R.attr.windowContentOverlay, typedValue, true);
        if (typedValue.string != null) {
            DLog.w("Activity Theme needs to include windowContentOverlay set to null");
        }
    }

    //3rd level activities need to have a different animation than other swipe to dismiss activities
    private void setThirdLevelEntryExitAnimations() {
        finishExitAnimation = R.anim.slide_out_to_right;
        finishEnterAnimation = R.anim.slide_in_from_left;
        // Switching this flag makes finish() take its immediate branch, so later dismissals skip
        // the panel collapse.
        shouldAnimateOnDismiss = true;
    }

    private void dismissWithParentActivity() {
        Intent intent = new Intent(this, parentClass);
        // CLEAR_TOP brings an existing parent instance in the task to the front and removes the
        // activities above it, and finish() then closes this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isShow) {
        isShowKeyboard = isShow;
        // The deferred collapse runs once only, because the flag is cleared before the collapse is
        // performed.
        if (!isShowKeyboard && isClickPullDown) {
            isClickPullDown = false;
            onPullDownBarClick();
        }
    }
}
