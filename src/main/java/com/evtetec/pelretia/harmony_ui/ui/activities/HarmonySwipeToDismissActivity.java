package com.evtetec.pelretia.harmony_ui.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
 * Activity class that enables Swipe to dismiss features based on a Sliding Up Panel Layout.
 */
public class HarmonySwipeToDismissActivity extends BaseActivity implements SlidingUpPanelLayout.PanelSlideListener {

  protected boolean shouldAnimateOnDismiss;
  protected boolean thirdLevelNavigationEnabled;

  protected static final String PENDING_NAVIGATION_KEY = "SwipeToDismissActivity.PendingNavigation";
  protected static final String DISABLE_DRAGGING = "SwipeToDismissActivity.DisableDragging";
  protected static final String ACTIVITY_TITLE = "SwipeToDismissActivity.ActivityTitle";

  protected DisneySlidingUpPanelLayout slidingUpPanelLayout;
  protected View pullDownBar;
  private Class parentClass;

  private int finishExitAnimation = R.anim.pull_down_to_bottom;
  private int finishEnterAnimation = R.anim.do_nothing;

  /**
   * Builder method to help creating proper intents to this activity type.
   * 
   * @param context
   * @param pendingNavigation
   * @return Intent
   */
  public static Intent newIntent(Context context, FragmentNavigationEntry pendingNavigation) {
    Intent intent = new Intent(context, HarmonySwipeToDismissActivity.class);
    // A null entry leaves the extra absent, so onCreate skips the initial navigation.
    if (pendingNavigation != null) {
      intent.putExtra(PENDING_NAVIGATION_KEY, pendingNavigation);
    }
    return intent;
  }

  /**
   * Builder method to help creating proper intents to this activity type.
   * 
   * @param context
   * @param pendingNavigation
   * @param disableDragging
   * @return Intent
   */
  public static Intent newIntent(Context context, FragmentNavigationEntry pendingNavigation, boolean disableDragging) {
    Intent intent = newIntent(context, pendingNavigation);
    intent.putExtra(DISABLE_DRAGGING, disableDragging);
    return intent;
  }

  /**
   * Builder method to help creating proper intents to this activity type.
   *
   * @param context
   * @param pendingNavigation
   * @param activityTitle
   * @return Intent
   */
  public static Intent newIntent(Context context, FragmentNavigationEntry pendingNavigation,
                                 String activityTitle) {
    Intent intent = newIntent(context, pendingNavigation);
    intent.putExtra(ACTIVITY_TITLE, activityTitle);
    return intent;
  }

  /**
   * Builder method to help creating proper intents to this activity type.
   *
   * @param context
   * @param pendingNavigation
   * @param disableDragging
   * @param activityTitle
   * @return Intent
   */
  public static Intent newIntent(Context context, FragmentNavigationEntry pendingNavigation, String activityTitle,
                                 boolean disableDragging) {
    // Sets the dragging flag first, then adds the title on top.
    Intent intent = newIntent(context, pendingNavigation, disableDragging);
    intent.putExtra(ACTIVITY_TITLE, activityTitle);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutResourceId());

    KeyboardUtil.setSoftInputStateHidden(getWindow());
    checkActivityTheme();

    // Skipped when the activity is recreated from saved state, so the pending navigation runs once
    // per launch.
    if (savedInstanceState == null && getIntent().hasExtra(PENDING_NAVIGATION_KEY)) {
      FragmentNavigationEntry pendingNavigation = getIntent()
          .getParcelableExtra(PENDING_NAVIGATION_KEY);
      navigator.navigateTo(pendingNavigation);
    }

    if(getIntent().hasExtra(ACTIVITY_TITLE)) {
      String activityTitle = getIntent().getStringExtra(ACTIVITY_TITLE);
      announceScreenName(activityTitle);
    }

    // An overriding layout must contain a DisneySlidingUpPanelLayout with id sliding_layout and a
    // view with id img_pulldown_button, or the calls below fail.
    slidingUpPanelLayout = (DisneySlidingUpPanelLayout) findViewById(R.id.sliding_layout);
    pullDownBar = findViewById(R.id.img_pulldown_button);
    // Dragging is on unless the intent sets DISABLE_DRAGGING to true.
    slidingUpPanelLayout.setTouchEnabled(!getIntent().getBooleanExtra(DISABLE_DRAGGING, false));
    slidingUpPanelLayout.setDragView(pullDownBar);
    // With a height of zero, a collapsed panel takes no space, so collapsing hides the screen
    // completely.
    slidingUpPanelLayout.setPanelHeight(0);
    slidingUpPanelLayout.addPanelSlideListener(this);

    // Tapping the bar collapses the panel, which leads to the same dismissal as a swipe.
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
   * Announce Activity's screen name for TalkBack users.
   *
   * @param activityName is the name of the screen the activity is showing
   */
  public void announceScreenName(String activityName) {
    if(!TextUtils.isEmpty(activityName)) {
      AccessibilityUtil.setTitleAndAnnounceScreen(this, activityName);
    }
  }

  /**
   * Override to define a different layout.
   * 
   * @return the layout resource id
   */
  protected int getLayoutResourceId() {
    return R.layout.activity_swipe_to_dismiss_base;
  }

  @Override
  public void onPanelSlide(View panel, float slideOffset) {
  }

  @Override
  public void onPanelStateChanged(View arg0, SlidingUpPanelLayout.PanelState previousState,
                                  SlidingUpPanelLayout.PanelState newState) {
    // Every collapse ends in a dismissal, whether it comes from a swipe, a bar tap or finish() on
    // an expanded panel.
    if (SlidingUpPanelLayout.PanelState.COLLAPSED == newState) {
      onDismiss();
    }
  }

  /**
   * enable swipe-to-dismiss behavior.
   */
  protected void enableSwipe() {
    pullDownBar.setClickable(true);
    // Re-reads the intent flag so that enabling swipe never turns on dragging the intent disabled.
    slidingUpPanelLayout.setTouchEnabled(!getIntent().getBooleanExtra(DISABLE_DRAGGING, false));
    pullDownBar.setAlpha(1.0f);
  }

  /**
   * disable swipe-to-dismiss behavior.
   * 
   * @param toAlpha the alpha setting for the pulldown bar
   */
  protected void disableSwipe(float toAlpha) {
    pullDownBar.setClickable(false);
    pullDownBar.setAlpha(toAlpha);
    slidingUpPanelLayout.setTouchEnabled(false);
  }

  /**
   * To override if needed.
   */
  protected void onDismiss() {
    trackDismiss();
    KeyboardUtil.hideKeyboard(this);
    // With third-level navigation, dismissal returns to parentClass instead of just finishing.
    if (thirdLevelNavigationEnabled) {
      dismissWithParentActivity();
    } else {
      supportFinishAfterTransition();
    }
  }

  /**
   * Saves the Parent activity class information which is used to perform the dismissal of the current activity in
   * order to tunnel back to activity's parent of the current parent.
   * 
   * @param clazz
   */
  protected void supportThirdLevelNavigation(Class clazz) {
    // Must be called before any dismissal while the flag is set, because dismissWithParentActivity
    // builds its intent from parentClass.
    this.parentClass = clazz;
    thirdLevelNavigationEnabled = true;
  }

  /**
   * To override if needed
   */
  protected void trackDismiss() {
    analyticsHelper.trackAction("Dismiss");
  }

  /**
   * Used to override and inform implementing classes that the third level navigation should be considered when
   * performing the exit animations of the activity. It should be called before finish() the activity.
   */
  protected void useThirdLevelAnimationsOnExit() {
    setThirdLevelEntryExitAnimations();
  }

  @Override
  public void finish() {
    // Once third-level animations are set, finish() always takes this branch and never collapses
    // the panel first.
    if (shouldAnimateOnDismiss) {
      super.finish();
      if (AndroidVersionUtil.isLollipopOrAbove()) {
        // The enter animation applies to the activity being revealed, and the exit animation to
        // this one.
        overridePendingTransition(finishEnterAnimation, finishExitAnimation);
      }

    // Enables the swipe to dismiss behaviour
    } else if (isSlidingUpPanelExpanded() && !thirdLevelNavigationEnabled) {
      // Collapsing instead of finishing triggers onDismiss. By the next finish() call the panel is
      // no longer EXPANDED, so the call falls through to the last branch and does not loop.
      slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

    // Otherwise finishes with the default exit animations
    } else {
      super.finish();
      if (AndroidVersionUtil.isLollipopOrAbove()) {
        if (thirdLevelNavigationEnabled) {
          // Third-level screens exit with a pull-down; others have already animated the panel
          // closed.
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
   * To check if the Sliding UP Panel is expanded or not.
   *
   * @return true if expanded, false otherwise.
   */
  protected boolean isSlidingUpPanelExpanded() {
    // Only EXPANDED counts; dragging, anchored or hidden states let finish() proceed directly.
    return slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
  }

  private void checkActivityTheme() {
    TypedValue typedValue = new TypedValue();
    Resources.Theme theme = getTheme();

    theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true);
    int background = typedValue.resourceId;

    background = R.color.transparent;

    theme.resolveAttribute(android.R.attr.colorBackgroundCacheHint, typedValue, true);
    CharSequence colorCacheBg = typedValue.string;

    theme.resolveAttribute(android.R.attr.windowIsTranslucent, typedValue, true);
    int isTranslucent = typedValue.data;

    theme.resolveAttribute(android.R.attr.windowContentOverlay, typedValue, true);
    CharSequence overlay = typedValue.string;
  }

  private void setThirdLevelEntryExitAnimations() {
    finishExitAnimation = R.anim.slide_out_to_right;
    finishEnterAnimation = R.anim.slide_in_from_left;
    // Makes finish() use the slide animations from here on.
    shouldAnimateOnDismiss = true;
  }

  private void dismissWithParentActivity() {
    Intent intent = new Intent(this, parentClass);
    // If parentClass is already in the task, the activities above it are closed and it comes back
    // to the front.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    // Because thirdLevelNavigationEnabled is true, this finish() skips the panel collapse.
    finish();
  }
}
