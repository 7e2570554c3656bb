/*
 * Hosts the ticket-and-pass linking flow as a single activity whose screens are fragments swapped
 * through the inherited navigator. onCreate hides the action bar and injects dependencies through
 * the application's component. It then reads the flow options from intent extras and sets the
 * title, and either picks the first screen or replays a pending navigation entry. The listener
 * callbacks move between the manual entry, scanner, ID finder and confirmation screens, asking for
 * camera permission before the scanner when needed. A completed link returns the entitlement ID as
 * the activity result, and touches below the upper part of the screen close an anchored sliding
 * panel.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.evtetec.shdr.support_lib.permission.Analytics.PermissionAnalyticsHelper;
import com.evtetec.shdr.support_lib.permission.AndPermission;
import com.evtetec.shdr.support_lib.permission.Permission;
import com.evtetec.shdr.support_lib.permission.PermissionUtils;
import com.evtetec.shdr.support_lib.permission.action.Action;
import com.evtetec.shdr.support_lib.permission.checker.DoubleChecker;
import com.evtetec.shdr.support_lib.permission.checker.PermissionChecker;
import com.evtetec.shdr.support_lib.permission.model.PermissionModel;
import com.evtetec.shdr.support_lib.permission.setting.SystemSetting;
import com.evtetec.shdr.support_lib.views.SlidingUpPanelLayout;
import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.utils.NavigationUtils;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.pelretia.scanner.zxing.client.camera.CameraManager;
import com.evtetec.pelretia.support.anim.SnowballNextFlowAnimation;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.EmptyFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.EntitlementLinkingConfirmFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.EntitlementLinkingIdNumberFinderFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.EntitlementLinkingManuallyEntryFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.EntitlementLinkingScannerEntryFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners.OnTicketsAndPassesLinkingListener;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.providers.TicketPassStringProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.views.LinkingRoomTicketsToggleButton;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;

import java.util.List;

import javax.inject.Inject;

/**
 * Activity to act as the entry point to the whole Entitlements Linking flow. It can display a
 * different entry point depending on the configuration but it allows to navigate between all
 * screens.
 */
public class EntitlementLinkingActivity extends PullDownDismissActivity
    implements OnTicketsAndPassesLinkingListener,
    LinkingRoomTicketsToggleButton.ToggleButtonActionsListener {

  /**
   * Alias of this activity used by the permission calls and SystemSetting, so the anonymous Action
   * callbacks can reach it without qualifying the outer class.
   */
  private Context context = this;

  @Inject
  protected LinkingConfiguration linkingConfiguration;

  @Inject
  protected AuthenticationManager authenticationManager;
  /**
   * Built at the end of onCreate, after the first navigation has already run.
   */
  protected NavigationUtils navigationUtils;
  protected SharedTransitionHelper sharedTransitionHelper;

  /** Whether linking a room with tickets is available */
  private boolean isRoomWithTicketsLinkingAvailable;

  /** Whether the keyboard is alpha-numeric */
  private boolean isAlphaNumericKeyboard;

  /** Whether friends and family assignment is available */
  private boolean isFriendsAndFamilyAssignAvailable;

  /** The starting point of this flow */
  private Class<?> startingClass;

  private TextView actionBarTitle;

  /**
   * Maps the theme park from the configuration to the string resource ID used for the screen
   * title.
   */
  private TicketPassStringProvider stringsProvider = new TicketPassStringProvider();

  /**
   * Forwarded to every manual entry fragment; it is never assigned here, so it keeps Java's
   * default of false.
   */
  private boolean isOrderAvailable;

  private LinkingRoomTicketsToggleButton linkingToggleButton;
  /**
   * Created at the end of onCreate; the camera-denied callback still checks it for null before
   * opening the settings prompt.
   */
  private SystemSetting mSetting;

  /**
   * Shared by the startup check and showScanPassUIAndCleanNavigation, so both decide camera access
   * the same way.
   */
  private final PermissionChecker permissionChecker = new DoubleChecker();

  @Override
  protected void onCreate(@Nullable final Bundle savedInstanceState) {
    sharedTransitionHelper = new SharedTransitionHelper(this);
    super.onCreate(savedInstanceState);

    // The stock action bar is hidden because the title is shown in the layout's own
    // txt_screen_name view.
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }

    ((EntitlementLinkingComponentProvider) getApplication()).getTicketsAndPassesLinkingComponent()
        .inject(this);
    getConfigurationBundle();
    actionBarTitle = (TextView) findViewById(R.id.txt_screen_name);
    // linkingConfiguration is only set by the inject call above, so the title lookup must come
    // after injection.
    actionBarTitle.setText(getString(
        stringsProvider.getTicketAndPassTitleMap(linkingConfiguration.getThemePark()).intValue()));

    // Only a fresh launch without a pendingNavigation extra chooses an entry screen and sets up
    // the room/tickets toggle. Any other case, including recreation from saved state, passes
    // whatever the extra holds to navigateTo, and the toggle stays hidden.
    if (savedInstanceState == null && !getIntent().hasExtra("pendingNavigation")) {
      showAppropriateLinkMethod();
    } else {
      final FragmentNavigationEntry pendingNavigation =
          getIntent().getParcelableExtra("pendingNavigation");
      navigator.navigateTo(pendingNavigation);
    }

    navigationUtils = new NavigationUtils(EntitlementLinkingActivity.this, sharedTransitionHelper, navigator);
    mSetting = new SystemSetting(context);
  }

  /**
   * Initialise all the configuration the previous activity pass through the intent.
   */
  private void getConfigurationBundle() {
    // Absent boolean extras default to false; an absent starting class leaves startingClass null,
    // which later sends the flow to manual entry.
    isRoomWithTicketsLinkingAvailable = getIntent()
        .getBooleanExtra("isRoomTicketsLinkingAvailable", false);
    isAlphaNumericKeyboard = getIntent()
        .getBooleanExtra("isAlphanumericKeyboardAvailable", false);
    isFriendsAndFamilyAssignAvailable = getIntent()
        .getBooleanExtra("isFriendsAndFamilyAssignAvailable", false);
    startingClass = (Class<?>) getIntent()
        .getSerializableExtra("linkingStartingClassKey");
  }

  /**
   * Show the appropriate entry point for the user
   */
  private void showAppropriateLinkMethod() {
    initRoomTicketsLinkingToggle(isRoomWithTicketsLinkingAvailable);
    // The scanner opens first only when all three checks pass. For example, a request for the
    // scanner on a device with no rear camera falls back to manual entry.
    if (startingClass == EntitlementLinkingScannerEntryFragment.class
        && CameraManager.isRearCameraPresent() && PermissionUtils.cameraGranted(context, permissionChecker)) {
      showScanPassUIAndCleanNavigation();
    } else {
      // Manual entry with no reason, an empty value and no back-stack entry, so it becomes the
      // only screen.
      showLinkPassesManuallyAndCleanNavigation(null, "", false);
    }
  }

  private void initRoomTicketsLinkingToggle(boolean isRoomWithTicketsLinkingAvailable) {
    // When the flag is false the view is never looked up and linkingToggleButton stays null, which
    // disableLinkingToggle relies on.
    if (isRoomWithTicketsLinkingAvailable) {
      linkingToggleButton = (LinkingRoomTicketsToggleButton) findViewById(R.id.linking_toggle_view);
      linkingToggleButton.setCustomToggleButtonActionsListener(this);
      linkingToggleButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void setConfirmationAvailable(boolean isConfirmationAvailable) {
    super.setConfirmationAvailable(isConfirmationAvailable);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_tickets_and_passes_link_pass;
  }

  @Override
  public void finish() {
    // Because finish is overridden, every exit, including onLinkComplete, uses the
    // pull-down-to-bottom exit animation.
    super.finish();
    overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
  }

  @Override
  public void showScanPassUIAndCleanNavigation() {
    dismissKeyboard();
    // Without camera access, the scanner is only shown from the grant callback. A refusal leaves
    // the current screen in place and records the denial for analytics.
    if (!PermissionUtils.cameraGranted(context, permissionChecker)) {
      final PermissionModel permissionModel =
              new PermissionModel(R.string.camera_permissions, R.string.camera_permissions_msg);

      AndPermission.with(context).permission(Permission.Group.CAMERA)
              .onGranted(new Action() {
                @Override
                public void onAction(List<String> permissions) {
                  // noPush plus clearHistory makes the scanner the only screen in the flow's
                  // history.
                  navigator.to(EntitlementLinkingScannerEntryFragment.newInstance())
                          .noPush().clearHistory().navigate();
                  PermissionAnalyticsHelper.getInstance().trackAction(
                          "Permissions_Allow",
                          analyticsHelper,
                          "Camera");
                }
              })
              .onDenied(new Action() {
                @Override
                public void onAction(List<String> data) {
                  // When the system marks the permission as always denied it no longer prompts, so
                  // the user is sent toward the settings screen and the preference flag is set.
                  if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
                    if (mSetting != null) {
                      mSetting.showSetting(R.string.camera_permissions,
                              R.string.camera_permissions_setting);
                    }
                    // The flag is written only while still false; nothing in this code ever resets
                    // it.
                    if (!SharedPreferenceUtility.getBoolean(context, PermissionUtils.DISPLAY_CAMERA_TIP_DIALOG_ONLY_DENY, false)) {
                      SharedPreferenceUtility.putBoolean(context, PermissionUtils.DISPLAY_CAMERA_TIP_DIALOG_ONLY_DENY, true);
                    }
                  }

                  PermissionAnalyticsHelper.getInstance().trackAction(
                          "Permissions_Deny",
                          analyticsHelper,
                          "Camera");
                }
              })
              .displayTipDialog(permissionModel).start();
    } else {
      navigator.to(EntitlementLinkingScannerEntryFragment.newInstance()).noPush().clearHistory()
              .navigate();
    }

  }

  @Override
  public void showLinkPassesManuallyAndCleanNavigation(
      final TicketsAndPassesValidateEntitlement.Reason reason, String currentValue,
      boolean addToBackStack) {
    // History is always cleared; noPush is applied only when addToBackStack is false. The toggle's
    // left button and the startup path both pass false.
    final FragmentNavigationEntry.Builder passesManuallyBuilder = navigator.to(EntitlementLinkingManuallyEntryFragment
        .newInstance(reason, currentValue, isAlphaNumericKeyboard, isOrderAvailable))
        .clearHistory();
    if (!addToBackStack) {
      passesManuallyBuilder.noPush();
    }
    passesManuallyBuilder.navigate();
  }

  @Override
  public void showPassIdNumberFinder() {
    // The finder is pushed without clearing history, so back returns to the previous screen, and
    // the room/tickets toggle is hidden first.
    dismissKeyboard();
    disableLinkingToggle();
    navigator.to(EntitlementLinkingIdNumberFinderFragment.newInstance()).navigate();

  }

  @Override
  public void showLinkedPassConfirmation(LinkingEntitlement entitlementLinked,
      boolean isFromScanPress) {
    disableLinkingToggle();
    // With the flag set, this only logs an error and does not navigate, though the toggle has
    // already been hidden.
    if (isFriendsAndFamilyAssignAvailable) {
      DLog.e("We don't include friends-and-family-ui lib");
    } else {
      // The confirmation is pushed onto the existing history with the snowball transition.
      FragmentNavigationEntry.Builder passesManuallyBuilder = navigator.to(
          EntitlementLinkingConfirmFragment.newInstance(entitlementLinked, isFromScanPress))
          .withAnimations(new SnowballNextFlowAnimation());
      passesManuallyBuilder.navigate();
    }

  }

  private void disableLinkingToggle() {
    if (linkingToggleButton != null) {
      linkingToggleButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void switchActionBarTitle(String actionBarText) {
    actionBarTitle.setText(actionBarText);
  }

  @Override
  public void dismissKeyboard() {
    // A null focus means no view holds the soft keyboard, so there is nothing to hide.
    if (getCurrentFocus() != null) {
      InputMethodManager inputMethodManager =
          (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  @Override
  public void onLinkComplete(String entitlementId) {
    // The caller reads the linked ID from the ENTITLEMENT_ID extra when the result is RESULT_OK.
    Intent returningIntent = new Intent();
    returningIntent.putExtra("ENTITLEMENT_ID", entitlementId);

    setResult(Activity.RESULT_OK, returningIntent);
    finish();
  }

  @Override
  public void startActivity(Intent intent) {
    // A missing target activity is logged instead of crashing; this covers every startActivity
    // call made through this activity.
    try {
      super.startActivity(intent);
    } catch (ActivityNotFoundException ex) {
      DLog.e("Unexpected Error: %s", ex.getMessage());
    }
  }

  public TextView getActionBarTitle() {
    return actionBarTitle;
  }

  @Override
  public LinkingConfiguration getLinkingConfiguration() {
    return linkingConfiguration;
  }

  @Override
  public void onToggleButtonLeftSelected() {
    // Same call as the startup fallback, so manual entry replaces all history.
    showLinkPassesManuallyAndCleanNavigation(null, "", false);
  }

  @Override
  public void onToggleButtonRightSelected() {
    // Shows the empty placeholder without pushing it, and history is not cleared.
    navigator.to(new EmptyFragment()).noPush().navigate();
  }

  public boolean isSlidingUpPanelAnchored() {
    // False when the inherited panel layout is null, so touch handling works without a panel.
    return slidingUpPanelLayout != null
        && slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED;
  }

  private static int getDisplayHeightWithoutNavBarOrStatusBar(Activity activity) {
    DisplayMetrics displaymetrics = new DisplayMetrics();
    // getMetrics on the default display fills heightPixels, which is returned as is.
    activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    return displaymetrics.heightPixels;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Only the first touch of a gesture is checked, and only while the panel is anchored. For
    // example, with a height of 2000 px the cutoff is 720 px: a touch at y=1000 (ratio 0.5) closes
    // the panel and is consumed, while one at y=500 (0.25) reaches the views.
    if (isSlidingUpPanelAnchored() && event.getAction() == MotionEvent.ACTION_DOWN) {
      float y = event.getY();
      // Close the anchored panel when touching below the upper part of the screen
      if (y / getDisplayHeightWithoutNavBarOrStatusBar(this) > 0.36F) {
        closeSlidingUpPanel();
        return true;
      }
    }
    return super.dispatchTouchEvent(event);
  }

  public void closeSlidingUpPanel() {
    // After resetting the state, closing is handed to the inherited closeContainerConfirmToReturn.
    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED); // to reset the panel state
    closeContainerConfirmToReturn();
  }
}
