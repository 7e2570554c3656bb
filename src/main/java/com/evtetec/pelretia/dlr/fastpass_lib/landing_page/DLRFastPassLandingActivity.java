/*
 * Hosts a multi-step booking flow whose screens are fragments: an intro page, party selection,
 * date and park, experience list, experience detail, review and confirm, plus conflict-resolution
 * and no-inventory screens. The activity implements every callback interface those fragments
 * report through. Each callback saves the user's choice in the shared session, assigns the next
 * screen to currentFragment and pushes it with one shared animation. Picking an offer time that is
 * not yet locked shows a progress dialog and requests a lock. The reply comes back on the event
 * bus, and the lock-event handler routes to review or to the no-inventory screen. A shared
 * preference flag, written on dismiss, decides whether a later launch starts at the intro page or
 * at party selection.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.landing_page;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter.DLRFastPassChooseExperienceActions;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.no_inventory.DLRFastPassNoInventoryFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.DLRFastPassChooseDateAndParkFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyActions;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferTime;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOperationalDetails;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOperationalDetailsEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassChooseAnExperienceFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpSellSelectExperienceActions;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailViewFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassTimeOfferSelectedListener;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastChoosePartyFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastParkDateFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastTimeExperienceFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmActions;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.SHDRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.model.DLRFacilityType;
import com.evtetec.pelretia.fastpassui.animation.SnowballNextFlowAnimation;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolutionManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassLockOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveOfferConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveParkConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.pelretia.fastpassui.views.HybridWebClickUtil;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Works as the single listener for all step fragments, so the flow between screens is decided here
 * rather than inside the fragments. The currentFragment field is what ties the callbacks together.
 */
public class DLRFastPassLandingActivity extends FastPassTranslucentSecondLevelActivity implements
        DLRFastPassChooseExperienceActions, DLRFastPassChoosePartyActions, PremiumUpSellSelectExperienceActions,
        DLRFastPassTimeOfferSelectedListener, DLRFastPassActivityActions,
        DLRFastPassLandingFragment.DLRFastPassServiceFragmentInterface, DLRFastPassReviewAndConfirmActions,
        FastPassChoosePartyFragment.FastPassChoosePartyActions,
        FastPassResolveOfferConflictsFragment.FastPassResolveOfferConflictsActionListener,
        FastPassResolveParkConflictsFragment.FastPassResolveParkConflictsActionListener,
        FastPassResolveTicketConflictsFragment.FastPassResolveTicketConflictsListener {

    /**
     * The injected fields are filled by the component injection in onCreate, so none of them may
     * be read before that call.
     */
    @Inject
    public DLRFastPassNavigationEntriesProvider navigationEntriesProvider;
    @Inject
    public Time time;
    @Inject
    ViewAreaDAO viewAreaDAO;
    @Inject
    PremiumOfferPropertiesUtils SHDRPremiumOfferPropertiesUtils;
    @Inject
    DLRFastPassFeatureToggle dlrFeatureToggle;
    @Inject
    DLRFastPassManager fastPassManager;
    @Inject
    AnalyticsHelper analyticsHelper;
    @Inject
    public DLRFastPassNetworkReachabilityManager networkHandler;
    @Inject
    public DisneySqliteOpenHelper openHelper;
    /**
     * Keyed by a facility's ancestor theme park id, and read by buildFastPassParty to find the
     * park name resource.
     */
    @Inject
    Map<String, ParkEntry> dlrParkEntryMap;
    @Inject
    List<DLRFacilityType> facilityTypes;
    @Inject
    AuthenticationManager authManager;

    /**
     * Set on every onCreate and cleared by the first clickedFromServiceFragment call, so only the
     * first party screen reached from the intro page opens ticket linking at once.
     */
    private boolean firstAfterCreate;
    private SnowballNextFlowAnimation snowballNextFlowAnimation;
    /**
     * The step most recently pushed. onActivityResult and onBackPressed refresh it from
     * getCurrentFragment. Several callbacks test its type to decide whether to drop it from the
     * back stack before pushing the next step.
     */
    public Fragment currentFragment;
    /**
     * Shown while an offer lock is pending, and dismissed first thing in onFastPassLockOfferEvent.
     */
    public DisneyProgressDialog dialog;
    /**
     * Cleared by navigateToHarmony so that onDismiss does not also call navigateToMyPlans when
     * leaving from the review screen.
     */
    private boolean isNeedNavigateToMyPlan = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset on every creation, including recreation from saved state, so the next switch from
        // the intro page again shows ticket linking immediately.
        firstAfterCreate = true;
        super.onCreate(savedInstanceState);

        DLRFastPassCommonFunctions.fixAvenirHeaders(getSnowballHeader().getHeaderViewTitle());
        ((DLRFastPassUIComponentProvider) getApplication()).getDLRFastPassUIComponent().inject(this);
        sharedTransitionHelper.initSecondLevelActivityTransition();
        snowballNextFlowAnimation = new SnowballNextFlowAnimation();
        // Only a fresh start pushes a first screen. On recreation the fragment manager restores
        // the existing fragments, and currentFragment stays null until it is refreshed.
        if (savedInstanceState == null) {
            // Once the intro page has been seen, the flow opens straight on party selection with
            // ticket linking shown immediately. getEndOfFlowFragmentList mirrors this same choice.
            if (isHasShownIntroPage()) {
                currentFragment = getFastPassChoosePartyFragment();
                ((DLRFastPassChoosePartyFragment) currentFragment)
                    .setCloseSwipeItemForUnlink(getCloseSwipeItemForUnlink());
                ((DLRFastPassChoosePartyFragment) currentFragment).setShowTicketLinkingImmediately(true);
            } else {
                currentFragment = new DLRFastPassLandingFragment();
            }
            navigator.to(currentFragment).noPush().navigate();
        }
        // Registration precedes the operational-details request, so the reply event is received by
        // onDLRFastPassOperationDetailsEvent.
        bus.register(this);
        fastPassManager.getOperationalDetails();
        dialog = new DisneyProgressDialog(this, R.style.StyledDialog);
        // isStandbyPass comes from the superclass and selects which message the confirm-to-return
        // panel shows.
        changeConfirmPanelTexts(isStandbyPass ? R.string.fp_confirm_to_return_text_for_standby_pass
                : R.string.fp_confirm_to_return_text, R.string.fp_confirm_to_return_positive_button,
                R.string.fp_confirm_to_return_negative_button);
    }

    @Override
    protected void onDismiss() {
        // The status bar background view exists only on API 21 and later, and may still be absent,
        // hence both checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View statusBackground = findViewById(android.R.id.statusBarBackground);
            if (statusBackground != null) {
                statusBackground.setVisibility(View.GONE);
            }
        }
        // A non-null request id means an offer set is still open. It is cancelled and then cleared
        // so that a later dismiss does not cancel it again.
        String requestId = getSession().getRequestId();
        if (requestId != null) {
            fastPassManager.cancelOfferSet(requestId);
            getSession().setRequestId(null);
        }
        // Written on every dismiss, whatever step the user reached, so every later launch skips
        // the intro page.
        SharedPreferenceUtility.putBoolean(this, "hasShownIntroPage", true);
        super.onDismiss();
        // Runs after super.onDismiss, and only when leaving from the review screen without having
        // gone through navigateToHarmony. navigateToMyPlans has an empty body in this class.
        if (currentFragment instanceof DLRFastPassReviewAndConfirmFragment && isNeedNavigateToMyPlan) {
            navigateToMyPlans();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-applied on each start: the dialog cannot be cancelled by the user and dims the screen
        // behind it to 30 percent.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.3f;
            dialog.getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Refreshed first because the visible step may differ from the last one pushed, for
        // example after recreation.
        currentFragment = getCurrentFragment();
        // A failed or cancelled sign-in ends the whole flow. Only a successful one is passed on to
        // the current step.
        if (requestCode == LoginActivity.REQUEST_SIGNIN.intValue()) {
            if (resultCode == RESULT_OK) {
                handleActivityResultOnFragment(requestCode, resultCode, data);
            } else {
                finish();
            }
        } else if (requestCode == DLRFastPassConstants.REQUEST_LINKING_COMPLETE_CODE && resultCode == RESULT_OK) {
            handleActivityResultOnFragment(requestCode, resultCode, data);
        } else if (resultCode == DLRFastPassConstants.REQUEST_EDIT_NICKNAME_CODE) {
            if(data!= null) {
                handleActivityResultOnFragment(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passes the result to whichever step is current. It is dropped when currentFragment is null.
     */
    public void handleActivityResultOnFragment(final int requestCode, final int resultCode, final Intent data) {
        if(currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reachability manager holds this activity only while it is resumed, and is given null
        // again in onPause.
        networkHandler.setActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        networkHandler.setActivity(null);

        // Only a finishing activity gets the slide-down exit animation. A plain pause keeps the
        // default transition.
        if (isFinishing()) {
            overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.pull_down_to_bottom);
        }
    }

    @Override
    public void onBackPressed() {
        // Refreshed before the conflict state is cleared, so that both reflect the step being
        // left.
        currentFragment = getCurrentFragment();
        cleanConflictResolution();
        super.onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        snowballHeader.setHeaderTitle(title);
    }

    @Override
    protected List<String> getEndOfFlowFragmentList() {

        // Returns the simple class name of the first screen, chosen by the same flag as in
        // onCreate. A fresh instance is built only to read its class, so an overridden
        // getFastPassChoosePartyFragment is matched too.
        if (isHasShownIntroPage()) {
            return ImmutableList.<String> builder().add(getFastPassChoosePartyFragment().getClass().getSimpleName())
                    .build();
        } else {
            return ImmutableList.<String> builder().add(DLRFastPassLandingFragment.class.getSimpleName()).build();
        }
    }

    @Override
    public void clickedFromServiceFragment() {
        // Removes the fragments recorded on the back stack before the party screen is pushed on
        // top.
        removeFromBackStack();
        currentFragment = getFastPassChoosePartyFragment();
        ((DLRFastPassChoosePartyFragment) currentFragment).setCloseSwipeItemForUnlink(getCloseSwipeItemForUnlink());

        // Only the first switch after onCreate opens ticket linking at once. Later returns to the
        // party screen do not.
        if (firstAfterCreate) {
            firstAfterCreate = false;
            ((DLRFastPassChoosePartyFragment) currentFragment).setShowTicketLinkingImmediately(true);
        }
        navigateToCurrentFragmentWithAnimations();
    }

    @Override
    public void navigateToSelectDateAndPark() {
        currentFragment = new DLRFastPassChooseDateAndParkFragment();
        navigateToCurrentFragmentWithAnimations();
    }

    @Override
    public void dateAndParkSelected(FastPassPark park, String dateTime) {
        // The chosen park and date go into the session before the experience screen is created.
        // That screen receives this activity as its select-experience listener.
        getSession().setSelectedParkAndDate(park, dateTime);
        currentFragment = new DLRFastPassChooseAnExperienceFragment();
        ((DLRFastPassChooseAnExperienceFragment) currentFragment).setDPASelectExperienceActions(this);
        navigateToCurrentFragmentWithAnimations();
    }

    @Override
    public void navigateToSelectTimeAndExperience(FastPassPark park) {
        // Today's date, trimmed by Time, is formatted with the service date pattern. This makes
        // same-day booking store its date in the same form as a date picked on the date screen.
        Date now = time.getNowTrimed();
        String dateString = time.formatDate(now, time.getServiceDateFormatter().toPattern());
        getSession().setSelectedParkAndDate(park, dateString);
        // The two-argument overload does not read its park and date arguments. They are kept by
        // the session call just above.
        navigateToSelectTimeAndExperience(park, dateString);
    }

    @Override
    public void navigateToSelectTimeAndExperience(FastPassPark park, String dateTime) {
        currentFragment = new DLRFastPassChooseAnExperienceFragment();
        ((DLRFastPassChooseAnExperienceFragment) currentFragment).setDPASelectExperienceActions(this);
        navigateToCurrentFragmentWithAnimations();
    }

    @Override
    public void experienceSelected(FastPassOffer fastPassOffer, List<FastPassOffer> offers, WaitTimeInfo waitTimeInfo,
            Optional<Pair<String, String>> showTimeIntervalForOffer, String selectedDate, String showsStringRepresentation) {
        // Defaults used when the offer has no show interval, so both show times fall at midnight
        // of the selected date.
        String[] startTimeStrArray = { "00", "00" };
        String[] endTimeStrArray = { "00", "00" };

        Calendar calendar = time.getCalendar();

        // selectedDate must match the service date format. If it does not, the calendar falls back
        // to today and the error goes to the exception handler instead of stopping navigation.
        try {
            calendar.setTime(time.getServiceDateFormatter().parse(selectedDate));
        } catch (ParseException e) {
            calendar.setTime(time.getNowTrimed());
            ExceptionHandler.parse(e).handleException();
        }

        // Each interval string must hold an hour and a minute separated by a colon. For example,
        // ("14:30", "15:15") on the selected date yields a start of 14:30 and an end of 15:15 that
        // day.
        if (showTimeIntervalForOffer.isPresent()) {
            startTimeStrArray = showTimeIntervalForOffer.get().first.split(":");
        }
        if (showTimeIntervalForOffer.isPresent()) {
            endTimeStrArray = showTimeIntervalForOffer.get().second.split(":");
        }

        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTimeStrArray[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(startTimeStrArray[1]));
        // The start is captured before the same calendar is moved to the end time. Reading both
        // after the second set would give two equal dates.
        Date showTimeStart = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTimeStrArray[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(endTimeStrArray[1]));
        Date showTimeEnd = calendar.getTime();

        // The facility's schedule rows are read from the local database by the offer's database id
        // and handed to the detail screen.
        List<Schedule> facilitySchedule = new ScheduleDAO(openHelper, time).findByFacilityId(fastPassOffer.getFacilityDbId());

        currentFragment = getFastPassDetailViewFragment(fastPassOffer, offers, waitTimeInfo, showTimeStart, showTimeEnd,
                facilitySchedule, showsStringRepresentation);
        navigateToCurrentFragmentWithAnimations();
    }

    @Override
    public void offerSelected(FastPassOffer offer, FastPassOfferTime fastPassOfferTime, WaitTimeInfo waitTimeInfo) {
        // The party summary, offer id and experience id are stored first, because both branches
        // below depend on them. The review screen reads them now, and the lock handler reads them
        // later.
        getSession().setSelectedParty(buildFastPassParty(offer, fastPassOfferTime, getSession().getSelectedDate()));
        getSession().setOfferId(fastPassOfferTime.getId());
        getSession().setExperienceId(offer.getFacilityId());
        getSession().setOfferChanged(false);
        getDLRFastPassSession().setSelectedFastPassOfferTime(fastPassOfferTime);

        // An already locked time goes straight to review. Otherwise a lock is requested and the
        // next screen is chosen in onFastPassLockOfferEvent.
        if (fastPassOfferTime.isLocked()) {
            currentFragment = DLRFastPassReviewAndConfirmFragment.newInstance(fastPassOfferTime, waitTimeInfo);

            // Show times are passed only when both ends are known. Otherwise the review fragment
            // is pushed without this bundle.
            if (fastPassOfferTime.getShowStartTime() != null && fastPassOfferTime.getShowEndTime() != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("showStartTime", fastPassOfferTime.getShowStartTime().getTime());
                bundle.putLong("showEndTime", fastPassOfferTime.getShowEndTime().getTime());
                currentFragment.setArguments(bundle);
            }

            navigateToCurrentFragmentWithAnimations();
        } else {
            // The wait time and offer are saved in the session because the lock reply event
            // carries neither, and the no-inventory screen needs both.
            dialog.setText(R.string.dlr_fp_checking_availability);
            dialog.show();
            getDLRFastPassSession().setWaitTimeInfoCurrentAttraction(waitTimeInfo);
            getDLRFastPassSession().setSelectedOffer(offer);
            getDLRFastPassSession().setRefreshTimeAndExperiencesPending(true);
            fastPassManager.lockOffer(fastPassOfferTime.getId());
        }
    }

    @Override
    public void offerSelected(FastPassOffer offerSelected, FastPassOfferTime premiumOfferTimeSelected,
            String selectedDate, View experienceContainerForSplit, Optional<String> offerDescription,
            Optional<Pair<String, String>> showTimeIntervalForOffer, WaitTimeInfo waitTimeInfo) {

        // The same session updates as the three-argument overload, except that the wait time is
        // stored before the branch and the selected offer time is not set here.
        getSession().setSelectedParty(buildFastPassParty(offerSelected, premiumOfferTimeSelected, selectedDate));
        getSession().setOfferId(premiumOfferTimeSelected.getId());
        getSession().setExperienceId(offerSelected.getFacilityId());
        getSession().setOfferChanged(false);

        getDLRFastPassSession().setWaitTimeInfoCurrentAttraction(waitTimeInfo);

        if (premiumOfferTimeSelected.isLocked()) {
            // When coming from the time-and-experience conflict screen, that screen is dropped
            // first, so pressing back from review skips it.
            if (currentFragment instanceof DLRFastPassNotSoFastTimeExperienceFragment) {
                removeCurrentFragmentFromBackStack();
            }
            // Unlike the three-argument overload, this review screen also gets the overlap flag,
            // the offer description and the show interval.
            currentFragment = DLRFastPassReviewAndConfirmFragment.newInstance(premiumOfferTimeSelected,
                    premiumOfferTimeSelected.hasOverlappingExperiences(), offerDescription, showTimeIntervalForOffer, waitTimeInfo);

            if (premiumOfferTimeSelected.getShowStartTime() != null && premiumOfferTimeSelected.getShowEndTime() != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("showStartTime", premiumOfferTimeSelected.getShowStartTime().getTime());
                bundle.putLong("showEndTime", premiumOfferTimeSelected.getShowEndTime().getTime());
                currentFragment.setArguments(bundle);
            }

            navigateToCurrentFragmentWithAnimations();
        } else {
            // The result arrives in onFastPassLockOfferEvent, which dismisses this dialog.
            dialog.setText(R.string.dlr_fp_checking_availability);
            dialog.show();
            getDLRFastPassSession().setSelectedOffer(offerSelected);
            getDLRFastPassSession().setRefreshTimeAndExperiencesPending(true);
            fastPassManager.lockOffer(premiumOfferTimeSelected.getId());
        }
    }

    /**
     * Passed to every party-selection fragment this activity creates. Overriding it changes the
     * unlink swipe behaviour in all of them at once.
     */
    protected boolean getCloseSwipeItemForUnlink() {
        return false;
    }

    @Override
    public void linkTicket(Fragment fragment, FastPassPartyMemberModel partyMember) {
    }

    @Override
    public void viewItinerary(String itineraryURL) {
    }

    /**
     * getDLRFastPassSession casts the session to this type, so it depends on this factory.
     */
    @Override
    protected FastPassSession createFastPassSession() {
        return new DLRFastPassSession();
    }

    /**
     * Conflict levels map to screens in order: level 1 is party, level 2 is park and date, and
     * level 3 is time and experience.
     */
    @Override
    public void solveLevel1Conflicts() {
        currentFragment = DLRFastPassNotSoFastChoosePartyFragment.newInstance();
        navigateToCurrentFragmentWithAnimations();
    }

    @Override
    public void solveLevel2Conflicts() {
        currentFragment = DLRFastPassNotSoFastParkDateFragment.newInstance();
        navigateToCurrentFragmentWithAnimations();
    }

    @Override
    public void solveLevel3Conflicts(Fragment choosePartyFragment) {
        // The level-3 screen is built around the party fragment handed in by the caller.
        currentFragment = DLRFastPassNotSoFastTimeExperienceFragment.newInstance(choosePartyFragment);
        navigateToCurrentFragmentWithAnimations();
    }

    @Override
    public void setTitleContentDescription(String description) {
        // The description is set both on the title view, when the header has one, and through the
        // header itself.
        View titleView = snowballHeader.findViewById(R.id.snowball_header_title);
        if (titleView != null) {
            titleView.setContentDescription(description);
        }
        snowballHeader.setTitleContentDescription(description);
    }

    /**
     * Like the other empty callbacks in this class, this one does nothing; the flow is driven by
     * the overloads that have bodies.
     */
    @Override
    public void offerSelected(List<FastPassOffer> offers, FastPassOfferTime fastPassOfferTime, View experienceContainerForSplit) {

    }

    @Override
    public void selectDateAndPark() {

    }

    @Override
    public void refreshExperiences(boolean isHeaderManuallyRefreshed) {

    }

    @Override
    public void trackUnAvailableItemTapEvent(FastPassOffer fastPassOffer, boolean isOptionVisible, boolean isLoggedIn) {
    }

    @Override
    public void timeSelected(FastPassParkTime parkTimeSelected) {

    }

    @Override
    public void experienceSelected(List<FastPassOffer> offers, WaitTimeInfo waitTimeInfo) {

    }

    @Override
    public void goToExperiencesAndTime(FastPassPark park, String dateTime, Iterable<String> conflictingPartyMemberIds) {
        // The conflict screen is removed first, so the experience screen pushed by
        // dateAndParkSelected replaces it on the back stack.
        removeCurrentFragmentFromBackStack();
        dateAndParkSelected(park, dateTime);
    }

    @Override
    public void DPAOfferSelected(FastPassOffer offer, boolean isEntirePartyEligible) {

    }

    @Override
    public void timeAndExperienceConflictsSolved(FastPassOffer fastPassOffer, FastPassOfferTime fastPassOfferTime, String dateTime,
            Optional<String> offerDescription, Optional<Pair<String, String>> showTimeIntervalForOffer, boolean isResolveConflictsCase) {
        // Both branches rebuild the selection from the offer and offer time saved in the session,
        // not from the method's arguments. A saved experience container picks the seven-argument
        // overload with empty description, empty interval and a null wait time; without one, the
        // three-argument overload runs with an empty WaitTimeInfo.
        View experienceContainerForSplit = getDLRFastPassSession().getSelectedExperienceContainer();
        if (experienceContainerForSplit == null) {
            offerSelected(getDLRFastPassSession().getSelectedOffer(), getDLRFastPassSession()
                            .getSelectedFastPassOfferTime(), new WaitTimeInfo());
        } else {
            offerSelected(getDLRFastPassSession().getSelectedOffer(), getDLRFastPassSession()
                            .getSelectedFastPassOfferTime(), getSession().getSelectedDate(),
                    experienceContainerForSplit, Optional.<String> absent(), Optional.<Pair<String, String>> absent(),
                    null);
        }
    }

    @Override
    public void removeCurrentFragmentFromBackStack() {
        // Failure here, for example when currentFragment is null or not in the manager, is only
        // logged, so callers can call this without checking.
        try {
            removeFragmentFromBackStack(currentFragment);
        } catch (Exception e) {
            DLog.i("We don't have " + (currentFragment == null ? "null" : currentFragment.getClass().getSimpleName())
                    + " in stack.");
        }
    }

    /**
     * Removes the fragment and then pops the top back-stack entry. Both operations are queued and
     * run later in this order.
     */
    public void removeFragmentFromBackStack(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
        fm.popBackStack();
    }

    protected void removeFromBackStack() {
        FragmentManager manager = getSupportFragmentManager();

        // commitNow applies each removal at once. Each lookup uses the entry name as a fragment
        // tag, so only entries whose name equals their fragment's tag are matched. The entries
        // themselves remain on the back stack.
        for (int count = 0; count < manager.getBackStackEntryCount(); count++) {
            FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(count);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(manager.findFragmentByTag(entry.getName()));
            transaction.commitNow();
        }
    }

    @Override
    public void bookingSameDay() {
        // Same-day booking keeps any park and date already stored in the session.
        clickedFromServiceFragment();
    }

    @Override
    public void bookingOtherDay() {
        // Clears the stored park and date before taking the same path, so the next steps start
        // without a date.
        getSession().setSelectedParkAndDate(null,null);
        clickedFromServiceFragment();
    }

    @Override
    public void navigateToHarmony() {
        // Tracked before navigating. The flag is cleared so that onDismiss does not also go to the
        // plans screen.
        sendHarmonyFPEntryTrackAction();
        isNeedNavigateToMyPlan = false;
        IntentNavigationEntry navigationEntry = navigationEntriesProvider.getFastPassHarmonyNavigationEntry();
        // Opens the target with a slide-up animation, a login check and clear-top.
        IntentNavigationEntry entry = new IntentNavigationEntry.Builder(navigationEntry.getTarget()).withAnimations(
                new SlidingUpAnimation()).withLoginCheck().clearTop().build();
        navigator.navigateTo(entry);
    }

    @Override
    public void navigateToMyPlans() {
    }

    @Override
    public void navigateToHybridWeb(String url) {
        // An empty or null URL does nothing, and so does a URL for which the helper returns no
        // intent.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent webIntent = HybridWebClickUtil.getHybridWebClickIntent(this, url);
        if (webIntent != null) {
            IntentNavigationEntry entry = new IntentNavigationEntry.Builder(webIntent).withAnimations(
                    new SlidingUpAnimation()).withLoginCheck().build();
            navigator.navigateTo(entry);
        }
    }

    @Override
    public void addNewGuest(Fragment currentFragment) {
        // The party cache is cleared so the party list reloads on return. The result comes back
        // through onActivityResult with request code REQUEST_LINKING_COMPLETE_CODE.
        getDLRFastPassSession().setFilterNewGuest(true);
        this.fastPassManager.cleanPartyCache();
        IntentNavigationEntry navigationEntry = navigationEntriesProvider.getTicketsAndPassesNavigationEntry();
        IntentNavigationEntry.Builder navigationBuilder = new IntentNavigationEntry.Builder(navigationEntry.getTarget());
        navigator.navigateTo(navigationBuilder
                .withRequestCode(DLRFastPassConstants.REQUEST_LINKING_COMPLETE_CODE).build());
    }

    @Override
    public void navigateToGuestPhoto(FastPassPartyMemberModel partyMember, GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType) {
        String name;
        String ticketType;
        // Models of the DLR subtype supply a display name and an upper-cased ticket type. Any
        // other model falls back to its full name and the generic ticket type.
        if (partyMember instanceof DLRFastPassPartyMemberModel) {
            DLRFastPassPartyMemberModel dlrPartyMember = (DLRFastPassPartyMemberModel) partyMember;
            name = dlrPartyMember.getDisplayString(getResources());
            ticketType = dlrPartyMember.getTicketType().getFirstUpperTicketType();
        }else{
            name = partyMember.getFullName();
            ticketType = DLRFastPassTicketTypes.TICKET.getTicketType();
        }
        // Maps the two photo entry modes onto analytics event names. Any value other than
        // VIEW_BY_PHOTO is reported as NameTicket.
        String viewType = photoEntryViewType == GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_PHOTO ? "ViewPhoto" : "NameTicket";
        trackGuestPhotoAnalyticsData(partyMember, ticketType, "FastPass",
                viewType, getResources());

        // Two fields of the photo model are left null. Only id, display name, origin name and
        // ticket type are passed on.
        GuestPhotoMemberModel guestPhotoMemberModel = new GuestPhotoMemberModel(partyMember.getId(), name,
                partyMember.getOriginName(), null, ticketType, null );

        IntentNavigationEntry intentNavigationEntry = this.navigationEntriesProvider
                .getGuestPhotoNavigationEntry(guestPhotoMemberModel, GuestPhotoLauncher.PhotoEntryType.FP, photoEntryViewType);
        navigator.navigateTo(intentNavigationEntry);
    }

    @Override
    public void buyTicket(Fragment currentFragment) {
        // The fragment argument is not used; the same ticket sales entry opens from any step.
        navigator.navigateTo(navigationEntriesProvider.getTicketSalesNavigationEntry());
    }

    @Override
    public void errorBannerDismissAction() {
        // Returns to a fresh party-selection screen. The push is skipped once the activity is
        // finishing, since there is no screen left to show.
        currentFragment = getFastPassChoosePartyFragment();
        ((DLRFastPassChoosePartyFragment) currentFragment).setCloseSwipeItemForUnlink(getCloseSwipeItemForUnlink());
        if (!isFinishing()) {
            navigateToCurrentFragmentWithAnimations();
        }
    }

    @Override
    public void navigateToDPA() {
        // Requires the injected provider to be the SHDR type, or the cast throws. The raw
        // ArrayList cast below likewise requires the session's party list to be an ArrayList.
        Intent dpaIntent = ((SHDRFastPassNavigationEntriesProvider) navigationEntriesProvider).getFastPassNavigationEntry
                (FastPassLauncher.FastPassNavigationActivityType.PREMIUM, new SlidingUpAnimation()).getTarget();
        dpaIntent.putParcelableArrayListExtra("selectedPartyMembers", (ArrayList) getDLRFastPassSession().getPartyMembers());
        IntentNavigationEntry entry = new IntentNavigationEntry.Builder(dpaIntent).withLoginCheck().clearTop().build();
        navigator.navigateTo(entry);
    }

    @Subscribe
    public void onFastPassLockOfferEvent(final FastPassManager.FastPassLockOfferEvent event) {
        // Dismissed before anything else, so a failed lock also removes the dialog. On failure
        // nothing more happens and the user stays on the current screen.
        dialog.dismiss();

        if (event.isSuccess()) {
            // As in the seven-argument offerSelected, the time-and-experience conflict screen is
            // dropped so that back from the next screen skips it.
            if (currentFragment instanceof DLRFastPassNotSoFastTimeExperienceFragment) {
                removeCurrentFragmentFromBackStack();
            }
            FacilityDAO facilityDAO = new FacilityDAO(openHelper, time);
            // No inventory sends the user to the no-inventory screen, built from the offer and
            // wait time saved before the lock request.
            if (!event.hasInventory()) {
                currentFragment = DLRFastPassNoInventoryFragment.newInstance(getDLRFastPassSession().getSelectedOffer(),
                        getDLRFastPassSession().getWaitTimeInfoCurrentAttraction());
                navigateToCurrentFragmentWithAnimations();
                return;
            }
            FastPassLockOffer payload = event.getPayload();
            // When the server changed the offer, the party summary is rebuilt from the locally
            // stored facility of the new offer time, and the review screen is told the offer
            // changed.
            if (payload.hasChanged()) {
                Facility facility = facilityDAO.findWithId(((DLRFastPassOfferTime) payload.getFastPassOfferTime())
                        .getFacilityDbId());
                getSession().setOfferChanged(true);
                getSession().setOfferId(payload.getFastPassOfferTime().getId());
                getSession().setSelectedParty(
                        buildFastPassParty((DLRFastPassOfferTime) payload.getFastPassOfferTime(), getSession()
                                .getSelectedDate(), facility));
            } else {
                getSession().setOfferChanged(false);
            }
            // The review screen gets the locked offer time, with no wait time, in both cases.
            currentFragment = DLRFastPassReviewAndConfirmFragment.newInstance(payload.getFastPassOfferTime(), null);
            navigateToCurrentFragmentWithAnimations();
        }

    }

    public FastPassPartyModel buildFastPassParty(DLRFastPassOfferTime fastPassOfferTime, String date, Facility facility) {
        // A park missing from the map gives -1 as the park name resource instead of failing.
        ParkEntry parkEntry = dlrParkEntryMap.get(facility.getAncestorThemeParkId());
        int ancestorParkNameRes = parkEntry != null ? parkEntry.getNameResourceId() : -1;
        FastPassPartyModel.Builder builder = new FastPassPartyModel.Builder(facility.getName(), ancestorParkNameRes,
                facility.getAncestorLand(), facility.getListImageUrl());

        builder.setDates(date, fastPassOfferTime.getStartDateTime(), fastPassOfferTime.getEndDateTime());
        // Party size is the number of party members currently in the session, counted when the
        // model is built.
        builder.setPartySize(getSession().getPartyMembers().size());
        builder.setShowTime(fastPassOfferTime.getShowStartTime());
        builder.setFacilityId(fastPassOfferTime.getFacilityId());
        builder.setFacilityDbId(fastPassOfferTime.getFacilityDbId());
        builder.setFacilityType(fastPassOfferTime.getFacilityType());
        return builder.build();
    }

    @Subscribe
    public void onDLRFastPassOperationDetailsEvent(final DLRFastPassOperationalDetailsEvent event) {
        DLRFastPassOperationalDetails operationalDetails = event.getPayload();
        // The operational details requested in onCreate are handed to the feature toggle when they
        // arrive.
        dlrFeatureToggle.setOperationalDetails(operationalDetails);
    }

    public FastPassPartyModel buildFastPassParty(FastPassOffer fastPassOffer, FastPassOfferTime fastPassOfferTime,
            String date) {
        FastPassPartyModel.Builder builder = new FastPassPartyModel.Builder(fastPassOffer.getExperienceName(),
                fastPassOffer.getExperienceParkRes(), fastPassOffer.getExperienceLocation(),
                fastPassOffer.getExperienceUri());

        // For offers at several locations, the viewing-area record is looked up by the offer
        // time's location id with a viewing-area suffix, for example "123" becomes
        // "123;entityType=viewing-area". When a record is found, its name replaces the offer's
        // location.
        if (fastPassOffer.hasMultipleLocations()) {
            String locationId = ((DLRFastPassOfferTime) fastPassOfferTime).getLocationDbId()
                    + ";entityType=viewing-area";
            ViewArea viewArea = viewAreaDAO.findViewAreaWithId(locationId);
            if (viewArea != null) {
                builder = new FastPassPartyModel.Builder(fastPassOffer.getExperienceName(),
                        fastPassOffer.getExperienceParkRes(), viewArea.getName(), fastPassOffer.getExperienceUri());
            }
        }

        // Dates and show time come from the chosen offer time, while the facility fields come from
        // the offer.
        builder.setDates(date, fastPassOfferTime.getStartDateTime(), fastPassOfferTime.getEndDateTime());
        builder.setPartySize(getSession().getPartyMembers().size());
        builder.setShowTime(fastPassOfferTime.getShowStartTime());
        builder.setFacilityId(fastPassOffer.getFacilityId());
        builder.setFacilityDbId(fastPassOffer.getFacilityDbId());
        builder.setFacilityType(fastPassOffer.getFacilityType());
        return builder.build();
    }

    private boolean isHasShownIntroPage() {
        // Reads false until onDismiss has written the flag once.
        return SharedPreferenceUtility.getBoolean(this, "hasShownIntroPage", false);
    }

    private void cleanConflictResolution() {
        // All three levels are cleared, so leaving any step resets the whole conflict state.
        FastPassConflictResolutionManager conflictResolutionManager = getSession()
                .getFastPassConflictResolutionManager();

        conflictResolutionManager.cleanConflictResolutionLevel1();
        conflictResolutionManager.cleanConflictResolutionLevel2();
        conflictResolutionManager.cleanConflictResolutionLevel3();
    }

    /**
     * Lets fragments keep currentFragment in step when they change the visible screen themselves.
     */
    public void setCurrentFragment(Fragment fragment) {
        this.currentFragment = fragment;
    }

    @Override
    public void trackDismiss() {
        Map<String, String> parameters = analyticsHelper.getDefaultContext();
        // The link category is added only when dismissing from the intro page. Any other step
        // sends the default context alone.
        if (currentFragment instanceof DLRFastPassLandingFragment) {
            parameters.put("link.category", "FPDigitalBundle");
        }
        analyticsHelper.trackAction("Dismiss", parameters);
    }

    public void trackFPDismissAction(String action) {
        Map<String, String> parameters = analyticsHelper.getDefaultContext();
        // The category is fixed and the action name comes from the caller.
        parameters.put("link.category", "FPDismiss");
        analyticsHelper.trackAction(action, parameters);
    }

    public DLRFastPassSession getDLRFastPassSession() {
        // Valid only because createFastPassSession returns this session type.
        return (DLRFastPassSession) getSession();
    }

    protected void navigateToCurrentFragmentWithAnimations() {
        // Every forward step uses the one animation created in onCreate, and always pushes
        // whatever currentFragment holds.
        navigator.to(currentFragment).withAnimations(snowballNextFlowAnimation).navigate();
    }

    /**
     * Kept protected as a factory so that both creation and the end-of-flow check use the same
     * party screen type.
     */
    protected Fragment getFastPassChoosePartyFragment() {
        return new DLRFastPassChoosePartyFragment();
    }

    protected Fragment getFastPassDetailViewFragment(FastPassOffer fastPassOffer, List<FastPassOffer> offersToShow,
            WaitTimeInfo waitTimeInfo, Date showTimeStart, Date showTimeEnd, List<Schedule> facilitySchedule, String showsStringRepresentation) {
        // This activity is passed twice because it serves as two separate listeners of the detail
        // screen.
        return DLRFastPassDetailViewFragment.newInstance(
                SHDRPremiumOfferPropertiesUtils.getDLRFastPassOffer(fastPassOffer), waitTimeInfo, showTimeStart,
                showTimeEnd, facilitySchedule, showsStringRepresentation, this, fastPassOffer, offersToShow, this);
    }

    private void trackGuestPhotoAnalyticsData(FastPassPartyMemberModel model, String ticketType, String linkCategory, String eventName, Resources resources){
        model.getFullName();
        resources.getString(R.string.dlr_fp_default_name);
        // Builds the analytics state from the default context plus member id, ticket type, a name
        // value derived from the origin name, and the link category, using the class name as the
        // page.
        Map<String, String> trackData = analyticsHelper.getDefaultContext();
        trackData.put("visualid", model.getId());
        trackData.put("tickets.type", ticketType);
        trackData.put("name", DLRFastPassAnalyticsConstants.getAnalyticsNameValue(model.getOriginName(),resources));
        trackData.put("link.category", linkCategory);
        analyticsHelper.trackStateWithSTEM(eventName, this.getClass().toString(), trackData);
    }

    private void sendHarmonyFPEntryTrackAction() {
        // Records the entry action with link category FastPass before navigateToHarmony leaves the
        // flow.
        Map<String, String> data = analyticsHelper.getDefaultContext();
        data.put("link.category", "FastPass");
        analyticsHelper.trackAction("HarmonyLuckyDraw", data);
    }
}
