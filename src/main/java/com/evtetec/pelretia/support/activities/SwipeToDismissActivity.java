/*
 * Shows its content on a sliding-up panel whose collapsed height is zero, so collapsing the panel
 * closes the activity. onCreate sets the layout and warns on an unsuitable theme. It also reads
 * optional intent extras for a pending fragment navigation, a title to announce and a flag that
 * turns off dragging. The pull-down bar is the drag handle and collapses the panel on click. A
 * collapse reaches onDismiss through onPanelStateChanged, and finish() first collapses an expanded
 * panel, so both paths end in one dismissal.
 */
package com.evtetec.pelretia.support.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.util.AndroidVersionUtil;
import com.evtetec.pelretia.support.util.KeyboardUtil;
import com.evtetec.pelretia.support.views.DisneySlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * An activity that the user can close by swiping down, returning to the page from which it was opened.
 * Alternatively, the user can tap the handle at the top of the page to dismiss the activity.
 */
public class SwipeToDismissActivity extends BaseActivity implements SlidingUpPanelLayout.PanelSlideListener {

    protected DisneySlidingUpPanelLayout slidingUpPanelLayout;
    protected boolean thirdLevelNavigationEnabled;
    private Class parentClass;
    protected View pullDownBar;

    /**
     * Once set by useThirdLevelAnimationsOnExit, this makes finish() close at once with
     * finishEnterAnimation and finishExitAnimation instead of collapsing the panel first.
     */
    protected boolean shouldAnimateOnDismiss;
    private int finishExitAnimation = R.anim.pull_down_to_bottom;
    private int finishEnterAnimation = R.anim.do_nothing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        KeyboardUtil.setSoftInputStateHidden(getWindow());
        checkActivityTheme();

        // Checking savedInstanceState keeps a recreated activity from running the pending
        // navigation a second time.
        if (savedInstanceState == null && getIntent().hasExtra("SwipeToDismissActivity.PendingNavigation")) {
            FragmentNavigationEntry fragmentNavigationEntry =
                    getIntent().getParcelableExtra("SwipeToDismissActivity.PendingNavigation");
            navigator.navigateTo(fragmentNavigationEntry);
        }

        if (getIntent().hasExtra("SwipeToDismissActivity.ActivityTitle")) {
            announceScreenName(getIntent().getStringExtra("SwipeToDismissActivity.ActivityTitle"));
        }

        slidingUpPanelLayout = (DisneySlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        pullDownBar = findViewById(R.id.img_pulldown_button);

        // The extra defaults to false, so dragging stays enabled unless the caller sets it.
        slidingUpPanelLayout.setTouchEnabled(!getIntent().getBooleanExtra("SwipeToDismissActivity.DisableDragging", false));

        slidingUpPanelLayout.setDragView(pullDownBar);
        // A zero panel height puts the collapsed panel fully off screen, which is what lets a
        // collapse count as a dismissal.
        slidingUpPanelLayout.setPanelHeight(0);
        slidingUpPanelLayout.addPanelSlideListener(this);

        pullDownBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPullDownBarClick();
            }
        });

    }

    public void announceScreenName(final String activityTitle) {
        if (TextUtils.isEmpty(activityTitle)) { return; }

        AccessibilityUtil.setTitleAndAnnounceScreen(this, activityTitle);
    }

    public void onPanelSlide(View panel, float slideOffset) {

    }

    public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {

        // Only COLLAPSED dismisses; a drag that ends expanded or in any other state leaves the
        // activity open.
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
        KeyboardUtil.hideKeyboard(this);
        // With third-level navigation the parent activity is started and this one finished;
        // otherwise the activity closes through supportFinishAfterTransition.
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
        // Three cases. An animated dismissal finishes at once. An expanded panel without
        // third-level navigation is only collapsed, and onPanelStateChanged then calls onDismiss,
        // which closes the activity again now that the panel is no longer expanded. Anything else
        // finishes with a pull-down exit for third level or with no visible animation. Transitions
        // are overridden only from Lollipop on.
        if (shouldAnimateOnDismiss) {
            super.finish();
            if (AndroidVersionUtil.isLollipopOrAbove()) {
                overridePendingTransition(finishEnterAnimation, finishExitAnimation);
            }
        } else if (isSlidingUpPanelExpanded() && !thirdLevelNavigationEnabled) {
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

    protected void onPullDownBarClick() {
        slidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
    }

    protected int getLayoutResourceId() {
        return R.layout.activity_swipe_to_dismiss_base;
    }

    protected boolean isSlidingUpPanelExpanded() {
        return slidingUpPanelLayout.getPanelState() == PanelState.EXPANDED;
    }

    /**
     * Checks that the currently used theme meets the requirements to use this activity
     */
    private void checkActivityTheme() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);

        // Each check only logs a warning; the activity keeps running with whatever theme it has.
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

    private void setThirdLevelEntryExitAnimations() {
        // finish() passes these as the enter and exit transitions once shouldAnimateOnDismiss is
        // set.
        finishExitAnimation = R.anim.slide_out_to_right;
        finishEnterAnimation = R.anim.slide_in_from_left;
        shouldAnimateOnDismiss = true;
    }

    private void dismissWithParentActivity() {
        Intent intent = new Intent(this, parentClass);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing parentClass instance forward and clears the
        // activities above it. The following finish() sees thirdLevelNavigationEnabled and never
        // takes the collapse branch.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
