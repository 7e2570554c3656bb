package com.evtetec.pelretia.myplanlib.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.util.AndroidVersionUtil;
import com.evtetec.pelretia.support.util.KeyboardUtil;
import com.evtetec.pelretia.support.views.DisneySlidingUpPanelLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Base activity used to display a SwipeToDismissActivity and allow the user to dismiss the current Activity by sliding
 * down the panel.
 */
public class MyPlanSwipeToDismissActivity extends BaseActivity implements SlidingUpPanelLayout.PanelSlideListener {
    /**
     * Extra keys are written by the newIntent overloads and read back in onCreate, enableSwipe and
     * finish; both sides must use the same keys.
     */
    protected static final String PENDING_NAVIGATION_KEY = "SwipeToDismissActivity.PendingNavigation";
    protected static final String DISABLE_DRAGGING = "SwipeToDismissActivity.DisableDragging";
    protected static final String ACTIVITY_TITLE = "SwipeToDismissActivity.ActivityTitle";

    /**
     * Used only when shouldAnimateOnDismiss is true. setThirdLevelEntryExitAnimations replaces
     * them with slide animations.
     */
    private int finishExitAnimation = R.anim.pull_down_to_bottom;
    private int finishEnterAnimation = R.anim.do_nothing;

    protected DisneySlidingUpPanelLayout slidingUpPanelLayout;
    protected View pullDownBar;

    protected boolean shouldAnimateOnDismiss;

    /**
     * Only set by supportThirdLevelNavigation, and read only when thirdLevelNavigationEnabled is
     * true.
     */
    private Class parentClass;
    protected boolean thirdLevelNavigationEnabled;

    /** Creates a new SwipeToDismissActivity intent.
     *
     * @param context
     *        the context
     * @param navigationEntry
     *        the {@link com.evtetec.pelretia.aligator.FragmentNavigationEntry} representing
     *        the Fragment that will be displayed in the activity
     * @return the Intent
     */
    public static Intent newIntent(final Context context, final FragmentNavigationEntry navigationEntry) {
        final Intent intent = new Intent(context, MyPlanSwipeToDismissActivity.class);
        // With a null entry the extra is left out, so onCreate shows no fragment on its own.
        if (navigationEntry != null) {
            intent.putExtra(PENDING_NAVIGATION_KEY, navigationEntry);
        }

        return intent;
    }

    /** Creates a new SwipeToDismissActivity intent.
     *
     * @param context
     *        the context
     * @param navigationEntry
     *        the {@link com.evtetec.pelretia.aligator.FragmentNavigationEntry} representing
     *        the Fragment that will be displayed in the activity
     * @param disableDragging
     *        a flag to enable/disable the SlidingUpPanel dragging
     * @return the Intent
     */
    public static Intent newIntent(final Context context, final FragmentNavigationEntry navigationEntry,
                                   final boolean disableDragging) {
        final Intent intent = newIntent(context, navigationEntry);
        intent.putExtra(DISABLE_DRAGGING, disableDragging);

        return intent;
    }

    /** Creates a new SwipeToDismissActivity intent.
     *
     * @param context
     *        the context
     * @param navigationEntry
     *        the {@link com.evtetec.pelretia.aligator.FragmentNavigationEntry} representing
     *        the Fragment that will be displayed in the activity
     * @param activityTitle
     *        the title of the activity, announced for accessibility
     * @return the Intent
     */
    public static Intent newIntent(final Context context, final FragmentNavigationEntry navigationEntry,
            final String activityTitle) {
        final Intent intent = newIntent(context, navigationEntry);
        intent.putExtra(ACTIVITY_TITLE, activityTitle);

        return intent;
    }

    /** Creates a new SwipeToDismissActivity intent.
     *
     * @param context
     *        the context
     * @param navigationEntry
     *        the {@link com.evtetec.pelretia.aligator.FragmentNavigationEntry} representing
     *        the Fragment that will be displayed in the activity
     * @param activityTitle
     *        the title of the activity, announced for accessibility
     * @param disableDragging
     *        a flag to enable/disable the SlidingUpPanel dragging
     * @return the Intent
     */
    public static Intent newIntent(final Context context, final FragmentNavigationEntry navigationEntry,
                                   final String activityTitle, final boolean disableDragging) {
        // Built on the disableDragging overload, so the intent carries both extras.
        final Intent intent = newIntent(context, navigationEntry, disableDragging);
        intent.putExtra(ACTIVITY_TITLE, activityTitle);

        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or sliding_layout and the
        // pull-down bar are not found.
        setContentView(getLayoutResourceId());

        KeyboardUtil.setSoftInputStateHidden(getWindow());

        checkActivityTheme();

        // Navigation happens only on first creation. After recreation the restored fragment is
        // already there, and navigating again would add a second copy.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra(PENDING_NAVIGATION_KEY)) {
                final FragmentNavigationEntry pendingNavigation
                        = getIntent().getParcelableExtra(PENDING_NAVIGATION_KEY);

                navigator.navigateTo(pendingNavigation);
            }
        }

        // Unlike the navigation, the title is announced again after every recreation.
        if (getIntent().hasExtra(ACTIVITY_TITLE)) {
            announceScreenName(getIntent().getStringExtra(ACTIVITY_TITLE));
        }

        slidingUpPanelLayout = (DisneySlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        pullDownBar = findViewById(R.id.img_pulldown_button);

        // Dragging is enabled unless the intent sets DISABLE_DRAGGING to true. Without that extra
        // the default is false, so dragging is allowed.
        slidingUpPanelLayout.setTouchEnabled(!getIntent().getBooleanExtra(DISABLE_DRAGGING, false));
        slidingUpPanelLayout.setDragView(pullDownBar);
        // A collapsed panel has zero height, so collapsing hides the content entirely. That is why
        // COLLAPSED is treated as dismissal.
        slidingUpPanelLayout.setPanelHeight(0);
        slidingUpPanelLayout.addPanelSlideListener(this);

        // The click is tracked after it is handled, so onPullDownBarClick has already started the
        // collapse when tracking runs.
        pullDownBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onPullDownBarClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * TextUtils.isEmpty covers both null and "", so a missing or blank title is never announced.
     */
    public void announceScreenName(final String activityTitle) {
        if (!TextUtils.isEmpty(activityTitle)) {
            AccessibilityUtil.setTitleAndAnnounceScreen(this, activityTitle);
        }
    }

    @Override
    public void onPanelSlide(final View panel, final float v) {

    }

    @Override
    public void onPanelStateChanged(final View panel,
                                    final SlidingUpPanelLayout.PanelState from,
                                    final SlidingUpPanelLayout.PanelState to) {

        // Any move into COLLAPSED dismisses the activity. That includes a user drag, the pull-down
        // bar click, and the collapse that finish() starts.
        if (SlidingUpPanelLayout.PanelState.COLLAPSED == to) {
            onDismiss();
        }
    }

    /**
     * Touch goes back to the DISABLE_DRAGGING setting rather than always on, so an intent that
     * turned dragging off keeps it off.
     */
    protected void enableSwipe() {
        pullDownBar.setClickable(true);
        slidingUpPanelLayout.setTouchEnabled(!getIntent().getBooleanExtra(DISABLE_DRAGGING, false));
        pullDownBar.setAlpha(1);
    }

    /**
     * Click and touch are both turned off; alpha only changes how the bar looks.
     */
    protected void disableSwipe(final float alpha) {
        pullDownBar.setClickable(false);
        pullDownBar.setAlpha(alpha);
        slidingUpPanelLayout.setTouchEnabled(false);
    }

    protected void onDismiss() {

        // Tracking runs before the activity starts to leave, so it is recorded on every dismissal
        // path.
        trackDismiss();

        KeyboardUtil.hideKeyboard(this);
        // In third-level mode, dismissal goes back to parentClass instead of just finishing this
        // activity.
        if (thirdLevelNavigationEnabled) {
            dismissWithParentActivity();
        } else {
            supportFinishAfterTransition();
        }

    }

    /**
     * Must be called before the first dismissal for dismissWithParentActivity to have a target
     * class. It also makes finish() skip the collapse step.
     */
    protected void supportThirdLevelNavigation(final Class parentActivity) {
        parentClass = parentActivity;
        thirdLevelNavigationEnabled = true;
    }

    /** Tracks the dismiss action.
     *
     */
    protected void trackDismiss() {

        analyticsHelper.trackAction("Dismiss");
    }

    /** Uses slide animations instead of the default pull-down animation when the activity finishes.
     *
     */
    protected void useThirdLevelAnimationsOnExit() {
        // Sets shouldAnimateOnDismiss, so finish() ends right away with slide animations and never
        // collapses the panel first.
        setThirdLevelEntryExitAnimations();
    }

    @Override
    public void finish() {
        // Three paths. (1) Custom exit animations finish right away. (2) An expanded panel outside
        // third-level mode is collapsed instead of finishing. (3) Otherwise the activity finishes
        // at once.
        if (shouldAnimateOnDismiss) {
            super.finish();
            // The transition override is applied only on Lollipop and above.
            if (AndroidVersionUtil.isLollipopOrAbove()) {
                overridePendingTransition(finishEnterAnimation, finishExitAnimation);
            }
        } else if (isSlidingUpPanelExpanded() && !thirdLevelNavigationEnabled) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.finish();
            if (AndroidVersionUtil.isLollipopOrAbove()) {
                // In third-level mode the panel was never collapsed, so the pull-down animation
                // plays here. Otherwise the panel has already slid away and no animation is
                // needed.
                if (thirdLevelNavigationEnabled) {
                    overridePendingTransition(
                        R.anim.do_nothing,
                        R.anim.pull_down_to_bottom);
                } else {
                    overridePendingTransition(
                        R.anim.do_nothing,
                        R.anim.do_nothing);
                }
            }
        }
    }

    /** Called when the pulldown bar is clicked.
     * It collapses the SlidingUpPanel, which dismisses the activity.
     *
     */
    protected void onPullDownBarClick() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /** Returns the layout resource ID for the activity
     *
     * @return int the resource ID
     */
    protected int getLayoutResourceId() {
        return R.layout.activity_swipe_to_dismiss_base;
    }

    /**
     * Only EXPANDED counts. A panel that is dragging or anchored is not expanded, so finish() ends
     * the activity directly in that state.
     */
    protected boolean isSlidingUpPanelExpanded() {
        return slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }

    private void checkActivityTheme() {
        final TypedValue tv = new TypedValue();
        int background = 0;
        int shadow = 0;
        getTheme().resolveAttribute(android.R.attr.windowBackground, tv, true);
        background = tv.resourceId;
        shadow = R.color.transparent;
        getTheme().resolveAttribute(android.R.attr.colorBackgroundCacheHint, tv, true);
        shadow = tv.data;
        getTheme().resolveAttribute(android.R.attr.windowIsTranslucent, tv, true);
        getTheme().resolveAttribute(android.R.attr.windowContentOverlay, tv, true);
    }

    private void setThirdLevelEntryExitAnimations() {
        finishExitAnimation = R.anim.slide_out_to_right;
        finishEnterAnimation = R.anim.slide_in_from_left;
        shouldAnimateOnDismiss = true;
    }

    /**
     * CLEAR_TOP reuses an existing parentClass instance in the task and clears the activities
     * above it. The finish() that follows takes the third path because thirdLevelNavigationEnabled
     * is true.
     */
    private void dismissWithParentActivity() {
        Intent intent = new Intent(this, parentClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
