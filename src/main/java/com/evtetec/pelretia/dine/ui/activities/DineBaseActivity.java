/*
 * Hosts dining screens under a pull-down confirmation panel that can stand between the user and
 * leaving the screen. onCreate pulls the managers from the application's dependency components and
 * wires the panel's views. Fragments switch the two confirmation modes through the BaseListener
 * methods. When confirm-to-dismiss is on, finish() and the pull-down arrow open the panel instead
 * of closing. When confirm-back is on, the back key opens the panel instead. Either animation sets
 * the shared open flag at its start and posts it on the bus, and the Cancel button then runs
 * whichever action opened the panel.
 */
package com.evtetec.pelretia.dine.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.di.CommonsComponent;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.dine.ui.DiningComponent;
import com.evtetec.pelretia.dine.ui.DiningComponentProvider;
import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineAuthenticationManager;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineFacilityManager;
import com.evtetec.pelretia.dine.ui.commons.service.manager.FriendManager;
import com.evtetec.pelretia.dine.ui.commons.service.manager.ProfileManager;
import com.evtetec.pelretia.dine.ui.events.ConfirmDismissEvent;
import com.evtetec.pelretia.dine.ui.view_components.ViewProps;
import com.evtetec.pelretia.dine.utils.DineAnalyticsUtil;
import com.evtetec.pelretia.support.activities.SecondLevelActivity;
import com.evtetec.pelretia.support.util.KeyboardUtil;
import com.squareup.otto.StickyEventBus;

import java.util.TimeZone;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DineBaseActivity extends SecondLevelActivity implements DineBaseFragment.BaseListener {
  protected ProfileManager mProfileManager;

  protected DineFacilityManager mDineFacilityManager;

  protected DineBookingManager mDineBookingManager;

  protected TimeZone mDestinationTimeZone;

  protected FriendManager mFriendManager;

  private DineAuthenticationManager mDineAuthenticationManager;

  private AnalyticsHelper mAnalyticsHelper;

  /**
   * When true, the back key opens the panel and leaves the screen only after Cancel is tapped.
   */
  private boolean mConfirmBackEnabled = false;
  /**
   * When true, finish() and the pull-down arrow open the panel instead of closing the activity.
   */
  private boolean mConfirmDismissEnabled = false;

  private View mPanelConfirmDismiss;
  private View mPanelGoBackTouch;
  /**
   * Measured once after the first layout pass and used as the target height of both animations; it
   * stays 0 if the panel opens before that pass.
   */
  private int mPanelConfirmDismissHeight;
  private View mGoBackButton;
  private View mCancelButton;
  private View mPulldownArrow;
  private View mPulldownButton;
  private View mPulldownArrowContainer;

  /**
   * Set at the start of the open and close animations, not at the end, so a back press during an
   * animation sees the new state.
   */
  private boolean mIsConfirmDismissOpen = false;

  /**
   * Implemented by fragments that want first claim on the back key, and polled by
   * isFragmentBackKeyHandled.
   */
  public interface BackKeyListener {
    /**
     * @return true if the fragment handled the back key
     */
    public boolean onBackPressed();
  }

  public boolean isConfirmDismissEnabled() {
    return mConfirmDismissEnabled;
  }

  public void setConfirmDismissEnabled(boolean confirmDismissEnabled) {
    this.mConfirmDismissEnabled = confirmDismissEnabled;
  }

  public boolean isConfirmBackEnabled() {
    return mConfirmBackEnabled;
  }

  public void setConfirmBackEnabled(boolean confirmBackEnabled) {
    this.mConfirmBackEnabled = confirmBackEnabled;
  }

  /**
   * The action the panel's Cancel button runs; each open rebinds it, so it always matches the
   * action that opened the panel.
   */
  private static interface OnConfirmPanelClickListener {
    void onConfirmClick();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Fails fast with IllegalStateException, because every manager below comes from this
    // component.
    if (!(getApplication() instanceof DiningComponentProvider)) {
      throw new IllegalStateException("Application must implement DiningComponentProvider");
    }

    DiningComponent diningComponent = ((DiningComponentProvider) getApplication()).getDiningComponent();
    mProfileManager = diningComponent.getProfileManager();
    mDineFacilityManager = diningComponent.getDineFacilityManager();
    mDineBookingManager = diningComponent.getDineBookingManager();
    mDestinationTimeZone = diningComponent.getDestinationTimeZone();
    mDineAuthenticationManager = diningComponent.getDineAuthenticationManager();
    mFriendManager = diningComponent.getFriendManager();

    if (!(getApplication() instanceof CommonsComponentProvider)) {
      throw new IllegalStateException("Application must implement CommonsComponentProvider");
    }

    CommonsComponent commonsComponent = ((CommonsComponentProvider) getApplication()).getCommonsComponent();
      mAnalyticsHelper = commonsComponent.getAnalyticsHelper();

    mPanelConfirmDismiss = findViewById(R.id.panel_confirm_dismiss);
    mPanelGoBackTouch = findViewById(R.id.panel_go_back_touch);

    mGoBackButton = findViewById(R.id.rl_dine_no_go_back);
    mCancelButton = findViewById(R.id.rl_dine_yes_cancel);
    mPulldownArrow = findViewById(R.id.img_pulldown_arrow);
    mPulldownButton = findViewById(R.id.img_pulldown_button);
    mPulldownArrowContainer = findViewById(R.id.container_pulldown_arrow);

    mGoBackButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DineAnalyticsUtil.trackActionDismissRejected(mAnalyticsHelper);
        closeConfirmPanel();
      }
    });

    mPulldownArrowContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With dismissal confirmation off, finish() closes directly; otherwise the arrow opens or
        // closes the panel.
        if (!isConfirmDismissEnabled()) {
          finish();
        } else {
          toggleConfirmPanel(mOnFinishConfirmListener);
        }
      }
    });

    mPanelGoBackTouch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        closeConfirmPanel();
      }
    });

    // Measure the panel once laid out, then hide it until it is opened
    mPanelConfirmDismiss.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        mPanelConfirmDismissHeight = mPanelConfirmDismiss.getHeight();
        // Removing the listener keeps the measurement to the first layout, so later layouts of a
        // collapsed panel cannot overwrite the height with 0.
        mPanelConfirmDismiss.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mPanelConfirmDismiss.setVisibility(View.GONE);
      }
    });
  }

  @Override
  public void setContentView(int layoutResID){
    // Always inflates the shared panel layout, whatever resource ID is passed, so the panel view
    // IDs looked up in onCreate resolve.
    super.setContentView(R.layout.second_level_activity_panel);
  }

  public ProfileManager getProfileManager() {
    return mProfileManager;
  }

  public FriendManager getFriendManager() {
    return mFriendManager;
  }

  public DineAuthenticationManager getAuthenticationManager() {
    return mDineAuthenticationManager;
  }


  /**
   * Asks every resumed fragment that implements BackKeyListener. True is returned if any one of
   * them handled the event. With no such fragments, or a null fragment list, it returns false.
   */
  public final boolean isFragmentBackKeyHandled() {
    boolean ret = false;

    // Check if a fragment needs to do anything
    FragmentManager fragmentManager = getSupportFragmentManager();

    if (fragmentManager.getFragments() != null) {
      for (Fragment fragment : fragmentManager.getFragments()) {
        if (fragment instanceof BackKeyListener &&
            fragment.isResumed()) {
          // The |= keeps calling every listener even after one returns true, so each resumed
          // fragment sees the event.
          ret |= ((BackKeyListener) fragment).onBackPressed();
        }
      }
    }

    return ret;
  }

  @Override
  protected void attachBaseContext(Context newBase){
    // Wraps the context so Calligraphy can apply font attributes to inflated views.
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override
  public void onBackPressed() {
    // An open panel takes priority: back only closes it. Next, with confirmation off, the subclass
    // hook runs before default back handling. Otherwise the panel opens with the back action.
    if(mIsConfirmDismissOpen){
      closeConfirmPanel();
    } else if (!isConfirmBackEnabled()) {
      if (!handleBackPressed()) {
        super.onBackPressed();
      }
    } else {
      openConfirmPanel(mOnBackConfirmListener);
    }
  }

  private final OnConfirmPanelClickListener mOnFinishConfirmListener = new OnConfirmPanelClickListener() {
    @Override
    public void onConfirmClick() {
      // Calls the superclass finish directly, because this class's finish() would just reopen the
      // panel.
      DineBaseActivity.super.finish();
    }
  };

  private final OnConfirmPanelClickListener mOnBackConfirmListener = new OnConfirmPanelClickListener() {
    @Override
    public void onConfirmClick() {
      // The panel closes first, then the hook runs. Calling super.onBackPressed directly stops the
      // overridden method from opening the panel again.
      closeConfirmPanel();
      if (!handleBackPressed()) {
        DineBaseActivity.super.onBackPressed();
      }
    }
  };

  /**
   * Subclasses return true to consume the back key; the default false lets the activity's normal
   * back handling run.
   */
  protected boolean handleBackPressed(){
    return false;
  }

  @Override
  public void finish() {
    if (isConfirmDismissEnabled()) {
      openConfirmPanel(mOnFinishConfirmListener);
    } else {
      super.finish();
    }
  }

  /**
   * Also hides the soft keyboard, whether the panel opens or closes.
   */
  private void toggleConfirmPanel(OnConfirmPanelClickListener listener) {
    if (mIsConfirmDismissOpen) {
      closeConfirmPanel();
    } else {
      openConfirmPanel(listener);
    }
    KeyboardUtil.hideKeyboard(this);
  }

  protected void openConfirmPanel(final OnConfirmPanelClickListener dismissClickListener) {

    DineAnalyticsUtil.trackStateConfirmToDismiss(mAnalyticsHelper);

    // All three 300 ms animations run together: fade in, grow from 0 to the measured height, and
    // turn the arrow 0 to 180 degrees.
    ObjectAnimator animAlpha = ObjectAnimator.ofFloat(mPanelConfirmDismiss, View.ALPHA, 0f, 1f).setDuration(300);
    ObjectAnimator animHeight = ObjectAnimator.ofInt(mPanelConfirmDismiss, ViewProps.HEIGHT, 0, mPanelConfirmDismissHeight).setDuration(300);
    ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(mPulldownArrow, View.ROTATION, 0f, 180f).setDuration(300);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(animAlpha, animHeight, rotateAnimation);
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        mPanelGoBackTouch.setVisibility(View.VISIBLE);
        mPanelConfirmDismiss.setVisibility(View.VISIBLE);
        // The pull-down button is not clickable while the panel is open; closeConfirmPanel
        // restores it when its animation ends.
        mPulldownButton.setClickable(false);

        mIsConfirmDismissOpen = true;
        sendConfirmDismissEvent();
        mPanelConfirmDismiss.announceForAccessibility(getString(R.string.dine_level_dismiss_confirmation));
        mCancelButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            DineAnalyticsUtil.trackActionDismissConfirmed(mAnalyticsHelper);

            // With a null action, Cancel only records the analytics event and the panel stays
            // open.
            if (dismissClickListener != null) {
              dismissClickListener.onConfirmClick();
            }
          }
        });
      }
    });

    animatorSet.start();
  }

  protected void closeConfirmPanel() {
    ObjectAnimator animAlpha = ObjectAnimator.ofFloat(mPanelConfirmDismiss, View.ALPHA, 1f, 0f).setDuration(300);
    // Mirrors the open animation in reverse, from the measured height back to 0 and the arrow from
    // 180 to 0 degrees.
    ObjectAnimator animHeight = ObjectAnimator.ofInt(mPanelConfirmDismiss, ViewProps.HEIGHT, mPanelConfirmDismissHeight, 0).setDuration(300);
    ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(mPulldownArrow, View.ROTATION, 180f, 0f).setDuration(300);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(animAlpha, animHeight, rotateAnimation);
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        mIsConfirmDismissOpen = false;
        sendConfirmDismissEvent();
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Views are hidden only once the fade has finished, so the panel stays visible while it
        // collapses.
        mPanelConfirmDismiss.setVisibility(View.GONE);
        mPanelGoBackTouch.setVisibility(View.GONE);
        mPulldownButton.setClickable(true);
      }
    });

    animatorSet.start();
  }

  /**
   * Closes without the confirmation check, for subclasses that have already confirmed.
   */
  protected void confirmedFinish() {
    super.finish();
  }

  private void sendConfirmDismissEvent() {
    // Posts the flag after it has changed, so listeners on the inherited bus get the new open or
    // closed state.
    bus.post(new ConfirmDismissEvent(mIsConfirmDismissOpen));
  }

  private static final String CONFIRM_DISMISS_KEY = "CONFIRM_DISMISS_KEY";
  private static final String CONFIRM_BACK_KEY = "CONFIRM_BACK_KEY";

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);

    // Only the two mode flags are saved; whether the panel was open is not, so a recreated
    // activity starts with it closed.
    outState.putBoolean(CONFIRM_DISMISS_KEY, mConfirmDismissEnabled);
    outState.putBoolean(CONFIRM_BACK_KEY, mConfirmBackEnabled);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    // Missing keys leave the field defaults of false.
    if (savedInstanceState.containsKey(CONFIRM_DISMISS_KEY)) {
      mConfirmDismissEnabled = savedInstanceState.getBoolean(CONFIRM_DISMISS_KEY);
    }


    if (savedInstanceState.containsKey(CONFIRM_BACK_KEY)) {
      mConfirmBackEnabled = savedInstanceState.getBoolean(CONFIRM_BACK_KEY);
    }
  }

  @Override
  public AnalyticsHelper getAnalyticsHelper() {
    return mAnalyticsHelper;
  }

  @Override
  public StickyEventBus getBus() {
    return bus;
  }

    @Override
  public TimeZone getDestinationTimeZone() {
    return mDestinationTimeZone;
  }

  @Override
  public void enableConfirmToDismiss() {
    // Called by fragments through BaseListener to turn confirmation on or off for the current
    // screen.
    setConfirmDismissEnabled(true);
  }

  @Override
  public void disableConfirmToDismiss() {
    setConfirmDismissEnabled(false);
  }

  @Override
  public void enableConfirmBack() {
    setConfirmBackEnabled(true);
  }

  @Override
  public void disableConfirmBack() {
    setConfirmBackEnabled(false);
  }
}
