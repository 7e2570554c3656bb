/*
 * Opens FriendSecondLevelActivity for a navigation entry. NavigationInformation is a chainable
 * holder for the entry, an optional ready-made intent, a listener fragment and a request code.
 * openFriendPanelActivity fills in a missing intent and then chooses plain navigation or
 * navigation with a request code, depending on whether the code is still at its default of -1.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.profile_ui.utils.NavigationUtils;

public class FriendNavigatorImpl {

  protected final Navigator navigator;
  protected final NavigationUtils navigationUtils;

  public FriendNavigatorImpl(Navigator navigator, NavigationUtils navigationUtils) {
    this.navigator = navigator;
    this.navigationUtils = navigationUtils;
  }

  public void openFriendPanelActivity(Context callerActivity, NavigationInformation navigationInformation) {
    FragmentNavigationEntry navigationEntryParam = navigationInformation.getNavigationEntry();
    Intent pendingNavigationIntent = navigationInformation.getIntent();
    // When the caller set no intent, one is built for FriendSecondLevelActivity and written back
    // into the same NavigationInformation. A second call with that object reuses the stored
    // intent.
    if(pendingNavigationIntent == null) {
      pendingNavigationIntent = FriendSecondLevelActivity.createIntent(callerActivity, navigationEntryParam);
      navigationInformation.withIntent(pendingNavigationIntent);
    }
    // -1 means no result is expected. Any other value, for example 5, takes the result path with
    // the listener fragment, which stays null unless withListenerFragment was called.
    if (navigationInformation.requestCode == -1) {
      navigationUtils.navigateToSecondLevelActivity(navigationInformation.getIntent());
    } else {
      navigationUtils.navigateToSecondLevelActivityWithRequestCode(navigationInformation.getIntent(), navigationInformation.getListenerFragment(), navigationInformation.getRequestCode());
    }
  }

  /**
   * The setters return this, so a caller can chain, e.g. new
   * NavigationInformation(entry).withRequestCode(5).withListenerFragment(f).
   */
  public static class NavigationInformation {
    private FragmentNavigationEntry navigationEntry;
    private Intent intent;
    private Fragment listenerFragment;
    /**
     * This default is the sentinel checked in openFriendPanelActivity; keep the two values in
     * step.
     */
    private int requestCode = -1;

    public NavigationInformation(FragmentNavigationEntry navigationEntry) {
      this.navigationEntry = navigationEntry;
    }

    public Intent getIntent() {
      return intent;
    }

    public NavigationInformation withIntent(Intent intent) {
      this.intent = intent;
      return this;
    }

    public FragmentNavigationEntry getNavigationEntry() {
      return navigationEntry;
    }

    public Fragment getListenerFragment() {
      return listenerFragment;
    }

    public NavigationInformation withListenerFragment(Fragment listenerFragment) {
      this.listenerFragment = listenerFragment;
      return this;
    }

    public int getRequestCode() {
      return requestCode;
    }

    public NavigationInformation withRequestCode(int requestCode) {
      this.requestCode = requestCode;
      return this;
    }
  }
}
