/*
 * Shows a screen as a sliding-up panel that is dismissed by collapsing it, whether by dragging,
 * tapping the pull-down bar or calling finish(). While the panel is expanded and no special exit
 * mode is set, finish() only collapses it, and the COLLAPSED state change routes back through
 * onDismiss(). That path tracks the dismissal and finishes again, and this time the activity
 * really closes. A bar tap while the soft keyboard is open first hides the keyboard, and the
 * collapse waits for the keyboard-closed callback. Third-level mode makes a dismissal restart a
 * given parent activity instead.
 */
package com.evtetec.pelretia.payment_ui_lib.views.swipe;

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
import com.evtetec.pelretia.payment_ui_lib.R;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.util.AndroidVersionUtil;
import com.evtetec.pelretia.support.util.KeyboardUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SwipeToDismissActivity extends BaseActivity implements
        KeyboardUtil.OnKeyboardVisibilityChangedListener, SlidingUpPanelLayout.PanelSlideListener {

    protected DisneySlidingUpPanelLayout slidingUpPanelLayout;

    protected View pullDownBar;
    protected boolean isClickPullDown;
    protected boolean isShowKeyboard;
    protected KeyboardUtil keyboardUtil;
    protected boolean thirdLevelNavigationEnabled;
    protected boolean shouldAnimateOnDismiss;

    private int finishExitAnimation = R.anim.pull_down_to_bottom;
    private int finishEnterAnimation = R.anim.do_nothing;
    private Class parentClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        keyboardUtil = new KeyboardUtil(this, this);
        KeyboardUtil.setSoftInputStateHidden(getWindow());
        checkActivityTheme();

        // Pending navigation runs only on first creation, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null && getIntent().hasExtra("SwipeToDismissActivity.PendingNavigation")) {
            FragmentNavigationEntry fragmentNavigationEntry = getIntent().getParcelableExtra(
                    "SwipeToDismissActivity.PendingNavigation");

            navigator.navigateTo(fragmentNavigationEntry);
        }

        if (getIntent().hasExtra("SwipeToDismissActivity.ActivityTitle")) {
            announceScreenName(getIntent().getStringExtra("SwipeToDismissActivity.ActivityTitle"));
        }

        slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        pullDownBar = findViewById(R.id.img_pulldown_button);
        // Dragging stays enabled unless the intent asks to disable it; the default is false.
        slidingUpPanelLayout.setTouchEnabled(!getIntent().getBooleanExtra("SwipeToDismissActivity.DisableDragging",
                false));
        slidingUpPanelLayout.setDragView(pullDownBar);
        // A collapsed height of zero means the collapsed panel shows nothing, so collapsing is the
        // same as hiding the screen.
        slidingUpPanelLayout.setPanelHeight(0);
        slidingUpPanelLayout.addPanelSlideListener(this);
        pullDownBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing is deferred until the keyboard reports it has closed, and
                // onKeyboardVisibilityChanged then finishes the job.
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
        // On O and above the orientation follows the activity behind this one; older versions are
        // locked to portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
    } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        focusDismissBarForAccessibility();
        // The keyboard listener is registered here and unregistered in onPause, so it is active
        // only while the activity is resumed.
        keyboardUtil.register();
    }

    @Override
    protected void onPause() {
        keyboardUtil.unregister();
        super.onPause();
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    protected void focusDismissBarForAccessibility() {
        // The focus request is posted with a 1000 ms delay.
        AccessibilityUtil.getInstance(this).sendPostDelayForFocus(pullDownBar, 1000);
    }

    public void announceScreenName(String screenName) {
        // A null or empty title is ignored, so no title is set and nothing is announced.
        if (!TextUtils.isEmpty(screenName)) {
            AccessibilityUtil.setTitleAndAnnounceScreen(this, screenName);
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
        // Every other panel state is ignored; only reaching COLLAPSED counts as a dismissal.
        if (SlidingUpPanelLayout.PanelState.COLLAPSED == newState) {
            onDismiss();
        }
    }

    protected void onDismiss() {
        // When finish() will collapse the expanded panel, the collapse calls onDismiss() again and
        // the dismiss is tracked there.
        if (shouldAnimateOnDismiss || thirdLevelNavigationEnabled || !isSlidingUpPanelExpanded()) {
            trackDismiss();
        }
        KeyboardUtil.hideKeyboard(this);
        // Either path leads back into finish().
        if (thirdLevelNavigationEnabled) {
            dismissWithParentActivity();
        } else {
            supportFinishAfterTransition();
        }
    }

    /**
     * Makes a dismissal start the given parent activity instead of only finishing this one.
     */
    protected void supportThirdLevelNavigation(Class parentActivity) {
        // dismissWithParentActivity builds its intent from parentClass, so this must be called
        // before any dismissal in third-level mode.
        parentClass = parentActivity;
        thirdLevelNavigationEnabled = true;
    }

    protected void trackDismiss() {
        analyticsHelper.trackAction("Dismiss");
    }

    protected void useThirdLevelAnimationsOnExit() {
        // After this call, finish() always takes its first branch and never collapses the panel
        // first.
        setThirdLevelEntryExitAnimations();
    }

    @Override
    public void finish() {
        // For example, when expanded with neither flag set, the first call collapses the panel.
        // onDismiss then tracks the dismissal and finishes again, and because the panel is now
        // collapsed, this reaches the last branch with no-op animations.
        if (shouldAnimateOnDismiss) {
            super.finish();
            if (AndroidVersionUtil.isLollipopOrAbove()) {
                this.overridePendingTransition(finishEnterAnimation, finishExitAnimation);
            }
        } else if (isSlidingUpPanelExpanded() && !thirdLevelNavigationEnabled) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.finish();
            if (AndroidVersionUtil.isLollipopOrAbove()) {
                // The third-level exit slides the screen down to the bottom, while a plain exit
                // uses no visible transition.
                if (thirdLevelNavigationEnabled) {
                    this.overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
                } else {
                    this.overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
                }
            }
        }
    }

    protected void onPullDownBarClick() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    protected int getLayoutResourceId() {
        return R.layout.activity_swipe_to_dismiss_base_payment;
    }

    protected boolean isSlidingUpPanelExpanded() {
        // Only EXPANDED counts; collapsed or any other state returns false.
        return slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }

    private void checkActivityTheme() {
        // One TypedValue is reused for every lookup below, and each resolveAttribute overwrites
        // it.
        TypedValue value = new TypedValue();

        getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
        // Each check only logs a warning; a mismatched theme still loads.
        if (value.resourceId != R.color.transparent) {
            DLog.w("Activity Theme needs to include a transparent windowBackground");
        }

        getTheme().resolveAttribute(android.R.attr.colorBackgroundCacheHint, value, true);
        if (value.string != null) {
            DLog.w("Activity Theme needs to include a null colorBackgroundCacheHint");
        }

        getTheme().resolveAttribute(android.R.attr.windowIsTranslucent, value, true);
        // A data value of zero means the boolean attribute resolved to false.
        if (value.data == 0) {
            DLog.w("Activity Theme needs to include windowIsTranslucent set to true");
        }

        getTheme().resolveAttribute(android.R.attr.windowContentOverlay, value, true);
        if (value.string != null) {
            DLog.w("Activity Theme needs to include windowContentOverlay set to null");
        }
    }

    private void setThirdLevelEntryExitAnimations() {
        // The exit animation slides this screen out to the right, and the screen beneath slides in
        // from the left.
        this.finishExitAnimation = R.anim.slide_out_to_right;
        this.finishEnterAnimation = R.anim.slide_in_from_left;
        this.shouldAnimateOnDismiss = true;
    }

    private void dismissWithParentActivity() {
        Intent intent = new Intent(this, parentClass);
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the parent
        // instead of stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Because thirdLevelNavigationEnabled is true here, finish() skips the collapse branch and
        // closes right away.
        finish();
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean opened) {
        isShowKeyboard = opened;
        // A pending bar tap is consumed only when the keyboard closes, and the flag is reset first
        // so the collapse runs once.
        if (!opened && isClickPullDown) {
            isClickPullDown = false;
            onPullDownBarClick();
        }
    }
}
