package com.evtetec.pelretia.support.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Bottom panel that runs an optional fragment navigation on first creation, announces an optional
 * accessibility title and dismisses on a pull-down tap or a downward fling.
 */
public class SecondLevelActivity extends BaseActivity {

    /**
     * These keys must match between newIntent and onCreate. The extras are read back only through
     * these constants.
     */
    protected static final String PENDING_NAVIGATION_KEY = "SecondLevelActivity.PendingNavigation";
    protected static final String ACTIVITY_TITLE = "SecondLevelActivity.ActivityTitle";

    @Nullable
    protected View pullDownView;

    private int finishExitAnimation = R.anim.pull_down_to_bottom;
    private int finishEnterAnimation = R.anim.do_nothing;

    /**
     * Create an {@link Intent} to route to this activity.
     *
     * @param context    context in which navigation will be performed
     * @param navigation The pending navigation that will be executed immediately after the panel has been displayed.
     * @return intent the intent which will navigate to this activity
     */
    @NonNull
    public static Intent newIntent(@NonNull final Context context,
                                   @Nullable final FragmentNavigationEntry navigation) {
        Intent intent = new Intent(context, SecondLevelActivity.class);
        // A null navigation adds no extra, so onCreate skips the initial navigation.
        if (navigation != null) {
            intent.putExtra(PENDING_NAVIGATION_KEY, navigation);
        }
        return intent;
    }

    /**
     * It calls newIntent(Context, FragmentNavigationEntry) but adds the activityTitle parameter for accessibility.
     *
     * @param context       context in which navigation will be performed
     * @param navigation    The pending navigation that will be executed immediately after the panel has been displayed.
     * @param activityTitle the title to announce for accessibility purposes
     * @return intent the intent which will navigate to this activity
     */
    @NonNull
    public static Intent newIntent(@NonNull final Context context, @Nullable final FragmentNavigationEntry navigation,
                                   @Nullable final String activityTitle) {
        Intent intent = SecondLevelActivity.newIntent(context, navigation);
        // This is stored even when null, so hasExtra(ACTIVITY_TITLE) is true for a null title.
        // announceScreenName then skips it because TextUtils.isEmpty treats null as empty.
        intent.putExtra(ACTIVITY_TITLE, activityTitle);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViewById. Any layout returned by an override of getLayoutResourceId
        // must contain img_pulldown_button, or the listener setup below throws a
        // NullPointerException.
        setContentView(getLayoutResourceId());

        // perform initial navigation (also do not do this again if we have a saved instance state)
        if (savedInstanceState == null && getIntent().hasExtra(PENDING_NAVIGATION_KEY)) {
            // Skipped after recreation because the fragments restored from savedInstanceState
            // would otherwise be navigated to a second time.
            FragmentNavigationEntry pendingNavigation = getIntent().getParcelableExtra(PENDING_NAVIGATION_KEY);
            navigator.navigateTo(pendingNavigation);
        }

        // retrieve and announce the title
        if (getIntent().hasExtra(ACTIVITY_TITLE)) {
            String activityTitle = getIntent().getStringExtra(ACTIVITY_TITLE);
            announceScreenName(activityTitle);
        }

        pullDownView = findViewById(R.id.img_pulldown_button);
        // setup tap listener for this control which will dismiss the activity
        pullDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View v) {
                onDismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // propagate touch events from this view to the gesture listener so a down swipe dismisses the panel
        final GestureDetector gestureDetector = new GestureDetector(this, new PullDownGesture());
        // Returning false on the down event, as onDown does, leaves the view's own click handling
        // in place. Taps and flings both work on the same view.
        pullDownView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {

                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private class PullDownGesture implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        /**
         * Screen Y grows downward, so a positive velocityY is a downward fling. Returning true
         * consumes the up event, so an upward fling neither dismisses nor counts as a click.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (velocityY > 0) {
                onDismiss();
            }
            return true;
        }
    }

    /**
     * Tracks the dismissal and closes the panel.
     */
    protected void onDismiss() {
        trackDismiss();
        finish();
    }

    /**
     * Analytics for Dismiss Panel action.
     */
    protected void trackDismiss() {
        analyticsHelper.trackAction("Dismiss");
    }


    @Override
    public void finish() {
        super.finish();
        // override the transitions with the finish animations
        overridePendingTransition(finishEnterAnimation, finishExitAnimation);
    }

    /**
     * Subclasses can call this to use slide transitions when finishing.
     */
    protected void setFinishSlideRightAnimation() {
        finishExitAnimation = R.anim.slide_out_to_right;
        finishEnterAnimation = R.anim.slide_in_from_left;
    }

    protected int getLayoutResourceId() {
        return R.layout.activity_panel;
    }

    /**
     * Announce the Screen name for Accessibility.
     *
     * @param activityTitle the title to be announced for accessibility.
     */
    public void announceScreenName(@NonNull final String activityTitle) {
        if (!TextUtils.isEmpty(activityTitle)) {
            AccessibilityUtil.setTitleAndAnnounceScreen(this, activityTitle);
        }
    }
}
