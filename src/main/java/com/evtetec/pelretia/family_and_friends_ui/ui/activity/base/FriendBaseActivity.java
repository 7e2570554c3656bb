/*
 * Abstract base for the friends screens: onCreate builds a shared-transition helper, runs the
 * superclass setup, inflates the subclass layout, finds the header and then wires NavigationUtils
 * and FriendNavigatorImpl around the inherited navigator. The header and accessibility callbacks
 * act directly on that header or window, and panel navigation is forwarded to the
 * FriendNavigatorImpl built here.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.profile_ui.ui.activities.base.AccessibilityListener;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SnowballHeaderActionsListener;
import com.evtetec.pelretia.profile_ui.utils.NavigationUtils;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.pelretia.support.widget.SnowballHeader;

public abstract class FriendBaseActivity extends BaseActivity implements AccessibilityListener, SnowballHeaderActionsListener {

  protected SnowballHeader snowballHeader;
  protected NavigationUtils navigationUtils;
  protected FriendNavigatorImpl friendNavigation;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The helper is built before the superclass setup runs and is later handed to NavigationUtils,
    // so both navigation objects share it.
    SharedTransitionHelper transitionHelper = new SharedTransitionHelper(this);
    super.onCreate(savedInstanceState);
    // The subclass layout must contain R.id.snowball_header; otherwise findViewById returns null
    // and every header method below throws NullPointerException.
    setContentView(getLayoutResourceId());
    snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);
    // navigator is not declared here and comes from the superclass; NavigationUtils and
    // FriendNavigatorImpl reuse that same instance.
    navigationUtils = new NavigationUtils(this, transitionHelper, navigator);
    friendNavigation = new FriendNavigatorImpl(navigator, navigationUtils);
  }

  @Override
  public void setScreenTitle(String title) {
    snowballHeader.setHeaderTitle(title);
  }

  @Override
  public void hideHeader() {
    snowballHeader.setVisibility(View.GONE);
  }

  @Override
  public void showHeader() {
    snowballHeader.setVisibility(View.VISIBLE);
  }

  @Override
  public void setScreenTitleContentDescription(String title) {
    snowballHeader.setTitleContentDescription(title);
  }

  @Override
  public void announceScreenName(String screenName) {
    setTitle(screenName);
    final View rootView = getWindow().getDecorView();
    // Posting defers the spoken announcement until the decor view's message queue runs, after the
    // title change above has been applied.
    rootView.post(new Runnable() {
      @Override
      public void run() {
        rootView.announceForAccessibility(screenName);
      }
    });
  }

  public void openFriendPanelActivity(Context callerActivity, FriendNavigatorImpl.NavigationInformation information) {
    friendNavigation.openFriendPanelActivity(callerActivity, information);
  }

  protected abstract int getLayoutResourceId();

}
