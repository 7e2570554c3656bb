/*
 * Shows the dining landing screen and starts the booking and reservation-detail screens from it.
 * onCreate takes a DineSession from the launching intent, from saved state, or as a new object,
 * and then shows DineLandingFragment. onNewIntent can later swap in a session, and the
 * reservation-detail result records a cancelled reservation in it. The fragment reaches the
 * managers, configuration and session through the BaseListener and DineLandingListener methods.
 * This activity has no confirmation panel, so the confirmation toggles do nothing.
 */
package com.evtetec.pelretia.dine.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.widget.Toast;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.di.CommonsComponent;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.dine.ui.DiningComponent;
import com.evtetec.pelretia.dine.ui.DiningComponentProvider;
import com.evtetec.pelretia.dine.ui.DiningConfiguration;
import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.commons.DineSession;
import com.evtetec.pelretia.dine.ui.commons.navigation.DineLandingListener;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineAuthenticationManager;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.pelretia.dine.ui.commons.service.manager.FriendManager;
import com.evtetec.pelretia.dine.ui.landing.DineLandingFragment;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.utils.DineAnalyticsUtil;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;
import com.squareup.otto.StickyEventBus;

import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DineLandingActivity extends BaseActivity implements DineBaseFragment.BaseListener,
    DineLandingListener {


  /**
   * Filled by diningComponent.inject in injectComponents, so it is only usable after onCreate has
   * run that step.
   */
  @Inject
  DiningConfiguration mDiningConfiguration;

  private DineSession mDineSession;

  private AnalyticsHelper mAnalyticsHelper;

  private DineBookingManager mDineBookingManager;

  private TimeZone mDestinationTimeZone;

  private DineAuthenticationManager mDineAuthenticationManager;

  private FriendManager mFriendManager;

  @Override
  protected void attachBaseContext(Context newBase){
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override
  public void finish() {
    super.finish();
    // Called after super.finish so these animations replace the default exit transition.
    overridePendingTransition(R.anim.dine_slide_in_left,R.anim.dine_slide_out_right);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    injectComponents();

    setContentView(R.layout.activity_base);

    setTitle(R.string.dine_landing_title);

    // A fresh launch reads the session from the intent and a recreation reads it from saved state;
    // if either lacks it, a new empty session is created.
    if (savedInstanceState == null) {
      if (getIntent().getSerializableExtra("DINE_UI_SESSION_KEY") != null) {

        mDineSession = (DineSession) getIntent().getSerializableExtra("DINE_UI_SESSION_KEY");

      } else {
        mDineSession = new DineSession();
      }

    } else {
      if (savedInstanceState.getSerializable("DINE_UI_SESSION_KEY") != null) {
        mDineSession = (DineSession) savedInstanceState.getSerializable("DINE_UI_SESSION_KEY");

      } else {
        mDineSession = new DineSession();
      }
    }

    // Runs on recreation too, clearing the navigation history and showing a new landing fragment
    // each time.
    showLandingFragment();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under the same key the intent uses, so both branches of onCreate read the session the
    // same way.
    outState.putSerializable("DINE_UI_SESSION_KEY", mDineSession);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    Bundle bundle = intent.getExtras();

    // A new intent without a non-null session extra keeps the current session; the landing
    // fragment is not rebuilt either way.
    if (bundle != null &&
        bundle.containsKey("DINE_UI_SESSION_KEY") &&
        bundle.get("DINE_UI_SESSION_KEY") != null) {
      mDineSession = (DineSession) bundle.get("DINE_UI_SESSION_KEY");
    }
  }

  private void injectComponents() {
    // The casts expect the application to implement both provider interfaces and throw
    // ClassCastException if it does not.
    DiningComponent diningComponent = ((DiningComponentProvider) getApplication()).getDiningComponent();
    diningComponent.inject(this);
    mDineBookingManager = diningComponent.getDineBookingManager();
    mDestinationTimeZone = diningComponent.getDestinationTimeZone();
    mDineAuthenticationManager = diningComponent.getDineAuthenticationManager();
    mFriendManager = diningComponent.getFriendManager();


    CommonsComponent commonsComponent = ((CommonsComponentProvider) getApplication()).getCommonsComponent();
    mAnalyticsHelper = commonsComponent.getAnalyticsHelper();
  }

  public void showLandingFragment() {
    Fragment landingFragment = DineLandingFragment.newInstance();
    navigator.clearFragmentNavigationHistory();
    navigator.to(landingFragment).noPush().navigate();

  }

  @Override
  public void navigateToLinkReservation() {
    Toast.makeText(this, "Navigate to link reservation",
        Toast.LENGTH_SHORT).show();
  }

  @Override
  public void navigateToMakeReservation() {

    DineAnalyticsUtil.trackActionMyPlansBookDineCTA(analyticsHelper);

    navigator.to(DineBookActivity.createIntent(this))
        .withAnimations(new SlidingUpAnimation())
        .navigate();
  }

  @Override
  public void navigateToReservationDetails(DineReservationItemPresenter diningReservationItem) {
    trackReservationDetailAnalytics(diningReservationItem);
    
    Intent intent = DineReservationActivity.createIntentForReservationDetails(this,
        diningReservationItem);

    navigator.to(intent)
        .withRequestCode(1)
        .withAnimations(new SlidingUpAnimation())
        .navigate();
  }

  private void trackReservationDetailAnalytics(DineReservationItemPresenter itemPresenter) {
    DiningItem reservationItem = itemPresenter.getDiningItem();

    // Party size is the party mix's guest count; it is reported with the reservation's start time
    // and facility.
    int partySize = reservationItem.getPartyMix().getNumberOfGuests();
    Date date = reservationItem.getStartDateTime();
    DineAnalyticsUtil.trackActionMyPlansReservationDetails(analyticsHelper, partySize, date, itemPresenter.getFacility());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1) {
      // Only result code 1 carries the cancelled reservation, which is read from the intent's
      // "DINING_RESERVATION_ITEM" extra and stored in the session.
      if (resultCode == 1) {
        DiningItem cancelledReservationItem = (DiningItem) data.getSerializableExtra("DINING_RESERVATION_ITEM");
        mDineSession.setCancelledDineReservationItem(cancelledReservationItem);
      }
    }
  }

  @Override
  public DineSession getDineSession() {
    return mDineSession;
  }

  @Override
  public void retrieveFriends() {
    // With friends turned off in the configuration, nothing is fetched.
    if (mDiningConfiguration.isFriendsEnabled()) {
      mFriendManager.retrieveFriends();
    }
  }

  @Override
  public boolean isLinkReservationEnabled() {
    return mDiningConfiguration.isLinkReservationEnabled();
  }

  @Override
  public void fetchDiningReservationList() {
    mDineBookingManager.fetchDiningReservationItemList();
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

  /**
   * There is no confirmation panel on this screen, so the confirmation toggles are ignored.
   */
  @Override
  public void enableConfirmToDismiss() {
    // no-op
  }

  @Override
  public void disableConfirmToDismiss() {
    // no-op
  }

  @Override
  public void enableConfirmBack() {
    // no-op
  }

  @Override
  public void disableConfirmBack() {
    // no-op
  }
}
