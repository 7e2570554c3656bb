/*
 * Base activity shown as a sliding panel that the user dismisses by dragging or by tapping a
 * pull-down bar. When the panel reaches COLLAPSED, onDismiss tracks analytics, hides the keyboard,
 * and either finishes or reopens a parent activity. finish() is overridden so that an expanded
 * panel is collapsed first; that collapse runs onDismiss and then finish again, which ends the
 * activity. Keyboard visibility is tracked, so a pull-down tap while the keyboard is open hides
 * the keyboard first and collapses the panel once it closes. Subclasses can swap the layout,
 * enable third-level navigation to a parent class, or switch to slide exit animations.
 */
package com.evtetec.pelretia.fastpassui.views.swipe;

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
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.util.AndroidVersionUtil;
import com.evtetec.pelretia.support.util.KeyboardUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SwipeToDismissActivity extends BaseActivity implements KeyboardUtil.OnKeyboardVisibilityChangedListener, SlidingUpPanelLayout.PanelSlideListener {

    /**
     * Intent extra keys read in onCreate: a parcelable navigation entry, a title to announce, and
     * a boolean that turns off panel touch.
     */
    public static final String PENDING_NAVIGATION_ARG = "SwipeToDismissActivity.PendingNavigation";
    public static final String ACTIVITY_TITLE_ARG = "SwipeToDismissActivity.ActivityTitle";
    public static final String DISABLE_DRAGGING_ARG = "SwipeToDismissActivity.DisableDragging";

    protected View pullDownBar;
    /**
     * These defaults are replaced by setThirdLevelEntryExitAnimations and are used only in the
     * shouldAnimateOnDismiss branch of finish().
     */
    private int finishExitAnimation = R.anim.pull_down_to_bottom;
    private int finishEnterAnimation = R.anim.do_nothing;
    private Class parentClass;
    protected boolean thirdLevelNavigationEnabled;
    /**
     * When true, finish() ends the activity at once instead of collapsing the panel first.
     */
    protected boolean shouldAnimateOnDismiss;

    protected boolean isShowKeyboard;
    protected KeyboardUtil keyboardUtil;
    /**
     * Remembers a pull-down tap made while the keyboard was shown, so the collapse can run after
     * the keyboard hides.
     */
    protected boolean isClickPullDown;
    protected DisneySlidingUpPanelLayout slidingUpPanelLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must contain sliding_layout and img_pulldown_button, because both are looked
        // up below; a subclass overriding getLayoutResourceId must keep these ids.
        setContentView(getLayoutResourceId());

        keyboardUtil = new KeyboardUtil(this, this);
        KeyboardUtil.setSoftInputStateHidden(getWindow());

        checkActivityTheme();

        // Runs only on first creation, so a recreated activity with saved state does not navigate
        // again.
        if (savedInstanceState == null && getIntent().hasExtra(PENDING_NAVIGATION_ARG)) {
            FragmentNavigationEntry entryToNavigateTo = getIntent().getParcelableExtra(PENDING_NAVIGATION_ARG);
            navigator.navigateTo(entryToNavigateTo);
        }

        if (getIntent().hasExtra(ACTIVITY_TITLE_ARG)) {
            announceScreenName(getIntent().getStringExtra(ACTIVITY_TITLE_ARG));
        }

        slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        pullDownBar = findViewById(R.id.img_pulldown_button);
        // Touch stays enabled unless the intent sets DISABLE_DRAGGING_ARG to true, since the extra
        // defaults to false.
        slidingUpPanelLayout.setTouchEnabled(!getIntent().getBooleanExtra(DISABLE_DRAGGING_ARG, false));
        slidingUpPanelLayout.setDragView(pullDownBar);
        // A panel height of 0 hides the collapsed panel completely.
        slidingUpPanelLayout.setPanelHeight(0);
        slidingUpPanelLayout.addPanelSlideListener(this);
        pullDownBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With the keyboard open, the collapse is deferred to onKeyboardVisibilityChanged
                // instead of running now.
                if (isShowKeyboard) {
                    isClickPullDown = true;
                    KeyboardUtil.hideKeyboard(SwipeToDismissActivity.this);
                } else {
                    SwipeToDismissActivity.this.onPullDownBarClick();
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        focusDismissBarForAccessibility();
        // Registered in onResume and unregistered in onPause, so keyboard callbacks arrive only
        // while the activity is in the foreground.
        keyboardUtil.register();
    }

    @Override
    protected void onPause() {
        keyboardUtil.unregister();
        super.onPause();
    }

    @Override
    protected void setScreenOrientation() {
        // From Android O, the activity takes the orientation of the activity beneath it; on older
        // versions it is fixed to portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected void focusDismissBarForAccessibility() {
        AccessibilityUtil.getInstance(this).sendPostDelayForFocus(pullDownBar, 1000);
    }

    public void announceScreenName(final String screenName) {

        // TextUtils.isEmpty also covers null, so a missing or empty title is never announced.
        if (!TextUtils.isEmpty(screenName)) {
            AccessibilityUtil.setTitleAndAnnounceScreen(this, screenName);
        }

    }

    @Override public void onPanelSlide(View view, float offset) {

    }

    @Override public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // Only the COLLAPSED state reacts; all other transitions are ignored.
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
        if (thirdLevelNavigationEnabled) {
            // Third-level navigation starts the parent activity instead of a plain finish.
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

    protected void useThirdLevelAnimationsOnExit() {

        setThirdLevelEntryExitAnimations();

    }

    @Override
    public void finish() {

        // With exit animations enabled, the activity finishes at once whatever the panel state,
        // using the stored slide animations from Lollipop up.
        if (shouldAnimateOnDismiss) {
            super.finish();
            if (AndroidVersionUtil.isLollipopOrAbove()) {
                overridePendingTransition(finishEnterAnimation, finishExitAnimation);
            }
        } else if (isSlidingUpPanelExpanded() && !thirdLevelNavigationEnabled) {
            // Collapsing here does not finish; it leads through onPanelStateChanged to onDismiss,
            // which calls finish again with the panel no longer expanded.
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.finish();
            if (AndroidVersionUtil.isLollipopOrAbove()) {
                // Third-level exits play the pull-down animation, while plain dismissals use no
                // animation.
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

    protected int getLayoutResourceId() {
        return R.layout.activity_swipe_to_dismiss_base;
    }

    protected boolean isSlidingUpPanelExpanded() {
        return slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }

    private void checkActivityTheme() {
        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.windowBackground, outValue, true);
        // Only this exact resource id passes, so a theme using another transparent resource still
        // logs the warning; every check here only logs and enforces nothing.
        if (outValue.resourceId != R.color.transparent) {
            DLog.w("Activity Theme needs to include a transparent windowBackground");
        }
        // The same TypedValue is reused, and each resolveAttribute call overwrites its fields
        // before they are checked.
        getTheme().resolveAttribute(android.R.attr.colorBackgroundCacheHint, outValue, true);
        if (outValue.string != null) {
            DLog.w("Activity Theme needs to include a null colorBackgroundCacheHint");
        }
        getTheme().resolveAttribute(android.R.attr.windowIsTranslucent, outValue, true);
        // A data value of 0 means the attribute resolved to false.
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
        // Turning this on sends finish() down its first, animated branch.
        shouldAnimateOnDismiss = true;
    }

    private void dismissWithParentActivity() {
        Intent intent = new Intent(this, parentClass);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing parent instance forward and removes the
        // activities above it in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Because thirdLevelNavigationEnabled is true, this finish() skips the collapse branch and
        // ends the activity directly.
        finish();
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isShowKeyboard) {
        this.isShowKeyboard = isShowKeyboard;
        // The deferred collapse runs once, and the flag is reset so that later keyboard closes do
        // not collapse the panel.
        if (!isShowKeyboard && isClickPullDown) {
            isClickPullDown = false;
            onPullDownBarClick();
        }
    }
}
