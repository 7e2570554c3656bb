/*
 * Second-level friends screen that inherits swipe-to-dismiss behaviour. createIntent targets this
 * class and stores the pending navigation entry as an extra. onCreate prepares the shared
 * transition before the superclass setup and then builds its own NavigationUtils and
 * FriendNavigatorImpl, so further panels can be opened from here in the same way as from
 * FriendBaseActivity.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SwipeToDismissActivity;
import com.evtetec.pelretia.profile_ui.utils.NavigationUtils;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;

public class FriendSecondLevelActivity extends SwipeToDismissActivity {

  protected SharedTransitionHelper transitionHelper;
  protected NavigationUtils navigationUtils;
  protected FriendNavigatorImpl friendNavigation;

  public static Intent createIntent(final Context context, final FragmentNavigationEntry pendingNavigation) {
    final Intent intent = new Intent(context, FriendSecondLevelActivity.class);
    // Any code that reads this entry back must use this exact key string.
    intent.putExtra("SecondLevelActivity.PendingNavigation", pendingNavigation);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The transition is set up before super.onCreate runs, and the helper must exist before it is
    // passed to NavigationUtils below.
    initSharedTransitionHelper();
    super.onCreate(savedInstanceState);
    navigationUtils = new NavigationUtils(this, transitionHelper, navigator);
    friendNavigation = new FriendNavigatorImpl(navigator, navigationUtils);
  }

  private void initSharedTransitionHelper() {
    transitionHelper = new SharedTransitionHelper(this);
    // The second-level transition is only set up on Lollipop or above; on older versions the
    // helper is created but left unconfigured.
    if (SharedTransitionHelper.isLollipopOrAbove()) {
      transitionHelper.initSecondLevelActivityTransition();
    }
  }

  public void openFriendPanelActivity(Context callerActivity, FriendNavigatorImpl.NavigationInformation navigationInformation) {
    friendNavigation.openFriendPanelActivity(callerActivity, navigationInformation);
  }

  @Override
  public void announceScreenName(String screenName) {
    setTitle(screenName);
    final View rootView = getWindow().getDecorView();
    // As in FriendBaseActivity, the announcement is posted so it runs after setTitle, from the
    // decor view's queue.
    rootView.post(new Runnable() {
      @Override
      public void run() {
        rootView.announceForAccessibility(screenName);
      }
    });
  }

}
