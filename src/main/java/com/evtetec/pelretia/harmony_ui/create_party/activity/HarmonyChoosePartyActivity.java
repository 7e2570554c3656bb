/*
 * Hosts the Harmony party-selection flow. It swaps fragments into fragment_container through a
 * Navigator with a shared snowball animation, and opens the guest photo, terms, hybrid web and
 * lucky draw screens. currentFragment tracks the fragment last shown: activity results are routed
 * to it, and removeCurrentFragmentFromBackStack removes it. Dependencies are injected before
 * super.onCreate, and the network reachability manager holds this activity only between onResume
 * and onPause. A bus event finishes the activity after a delay, and the party member lists are
 * held here through plain getters and setters.
 */
package com.evtetec.pelretia.harmony_ui.create_party.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyConstants;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.commons.di.CommonsComponent;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.animation.SnowballNextFlowAnimation;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNavigationEntriesProvider;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNetworkReachabilityManager;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyChoosePartyFragment;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyNotSoFastChoosePartyFragment;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyResolveTicketConflictsFragment;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyTermsAndConditionFragment;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyChoosePartyActions;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyChoosePartyActivityActions;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyPartyActions;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyAllPartyMembers;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyTicketTypes;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager;
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawAnimActivity;
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils;
import com.evtetec.pelretia.harmony_ui.utils.HybridWebClickUtil;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;
import com.squareup.otto.Subscribe;

import dagger.android.support.DaggerApplication;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class HarmonyChoosePartyActivity extends HarmonyTranslucentSecondLevelActivity implements
        HarmonyResolveTicketConflictsFragment.HarmonyResolveTicketConflictsListener,
        HarmonyChoosePartyActions, HarmonyChoosePartyActivityActions, HarmonyPartyActions {

    @Inject
    HarmonyNavigationEntriesProvider navigationEntriesProvider;

    @Inject
    HarmonyNetworkReachabilityManager networkReachabilityManager;

    /**
     * Created in onCreate; every in-activity navigation below goes through it.
     */
    protected Navigator navigator;

    private HarmonyAllPartyMembers allPartyMembers;

    private List<HarmonyBasePartyMemberModel> selectionPartyMembers;

    /**
     * The last fragment navigated to, or the one getCurrentFragment returns when a result arrives.
     * It is the target for forwarded results and for back-stack removal.
     */
    private Fragment currentFragment;

    private SnowballNextFlowAnimation snowballNextFlowAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the bus, helpers and navigationListener are set
        // before the superclass setup and before the Navigator below receives navigationListener.
        inject();

        super.onCreate(savedInstanceState);

        // The Navigator receives the saved state, and the flow always opens on the choose-party
        // fragment.
        navigator = new Navigator(this, savedInstanceState, R.id.fragment_container, navigationListener);
        snowballNextFlowAnimation = new SnowballNextFlowAnimation();
        currentFragment = new HarmonyChoosePartyFragment();
        navigateToCurrentFragmentWithAnimations();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshed first, so results reach the fragment now on screen rather than an older
        // reference.
        currentFragment = getCurrentFragment();
        // Sign-in results are forwarded only on RESULT_OK; any other result code is just logged.
        if (requestCode == REQUEST_SIGNIN) {
            if (resultCode == Activity.RESULT_OK) {
                handleActivityResultOnFragment(requestCode, resultCode, data);
            } else {
                DLog.e(String.format("Get result %s From login", resultCode));
            }
        } else if (requestCode == HarmonyConstants.REQUEST_LINKING_COMPLETE_CODE) {
            handleActivityResultOnFragment(requestCode, resultCode, data);
        } else if (resultCode == HarmonyConstants.REQUEST_EDIT_NICKNAME_CODE && data != null) {
            handleActivityResultOnFragment(requestCode, resultCode, data);
        }
        // The superclass still receives every result after the forwarding above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleActivityResultOnFragment(int requestCode, int resultCode, Intent data) {
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager holds this activity only while it is resumed; onPause sets it back to null.
        networkReachabilityManager.setActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        networkReachabilityManager.setActivity(null);
        // Subscribes this activity to the bus, so onFinishActivity can receive
        // FinishActivityEvent.
        bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Otto's unregister throws IllegalArgumentException for an object that is not registered,
        // as when the activity is destroyed without having paused. That exception is handed to the
        // handler instead of escaping onDestroy.
        try {
            bus.unregister(this);
        } catch (IllegalArgumentException e) {
            ExceptionHandler.illegalArgument(e);
        }
    }

    @Override
    protected void onPullDownBarClick() {
        if (pullDownBar != null) {
            // Finishes after a 100 ms delay posted on the bar's view; nothing happens if the bar
            // is null.
            pullDownBar.postDelayed(this::finish, 100);
        }
    }

    private void navigateToCurrentFragmentWithAnimations() {
        navigator.to(currentFragment).withAnimations(snowballNextFlowAnimation).navigate();
    }

    /**
     * The Harmony component first injects this activity's own fields. The base-class fields are
     * then filled by the DaggerApplication activity injector when the application is one and
     * maybeInject succeeds. Both casts require the application to implement
     * HarmonyUIComponentProvider and, on the fallback path, CommonsComponentProvider; otherwise a
     * ClassCastException is thrown.
     */
    private void inject() {
        ((HarmonyUIComponentProvider) getApplication()).getHarmonyUIComponent().inject(this);

        Application application = getApplication();
        boolean isActivityInjector = false;
        if (application instanceof DaggerApplication) {
            isActivityInjector = ((DaggerApplication) application).activityInjector().maybeInject(this);
        }

        // Fallback path: each base dependency is copied from the CommonsComponent one by one.
        if (!isActivityInjector) {
            CommonsComponent commonsComponent = ((CommonsComponentProvider) application).getCommonsComponent();
            bus = commonsComponent.getStickyEventBus();
            authenticationManager = commonsComponent.getAuthenticationManager();
            navigationListener = commonsComponent.getNavigationListener();
            analyticsHelper = commonsComponent.getAnalyticsHelper();
            crashHelper = commonsComponent.getCrashHelper();
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, HarmonyChoosePartyActivity.class);
    }

    @Override
    public void showRightHeaderText(boolean isVisible) {
    }

    @Subscribe
    public void onFinishActivity(HarmonyManager.FinishActivityEvent event) {
        // Without the header there is no view to post on, so the event is ignored.
        if (null == snowballHeader) {
            return;
        }
        // Finishes one second later, with a no-op transition in both directions.
        snowballHeader.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
            }
        }, 1000);
    }

    @Override
    public void navigeteToNotSoFast() {
        currentFragment = HarmonyNotSoFastChoosePartyFragment.newInstance();
        navigateToCurrentFragmentWithAnimations();
    }

    /**
     * Picks the name and ticket type by model class. A HarmonyPartyMemberModel gives its display
     * string and first-upper ticket type; any other model gives its full name and the plain TICKET
     * type. The analytics label is "ViewPhoto" for VIEW_BY_PHOTO and "NameTicket" for every other
     * view type. The guest photo screen then opens with entry type HARMONY.
     */
    @Override
    public void navigateToGuestPhoto(HarmonyBasePartyMemberModel basePartyMemberModel, GuestPhotoLauncher.PhotoEntryViewType viewType) {
        String guestName;
        String ticketType;

        if (basePartyMemberModel instanceof HarmonyPartyMemberModel) {
            guestName = ((HarmonyPartyMemberModel) basePartyMemberModel).getDisplayString(getResources());
            ticketType = ((HarmonyPartyMemberModel) basePartyMemberModel).getTicketType().getFirstUpperTicketType();
        } else {
            guestName = basePartyMemberModel.getFullName();
            ticketType = HarmonyTicketTypes.TICKET.getTicketType();
        }

        AnalyticsHelperUtils.INSTANCE.trackGuestPhotoAnalyticsData(viewType == GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_PHOTO ? "ViewPhoto" : "NameTicket",
                basePartyMemberModel, ticketType, getResources(), analyticsHelper);
        // The fourth and sixth constructor arguments are passed as null.
        GuestPhotoMemberModel guestPhotoMemberModel = new GuestPhotoMemberModel(basePartyMemberModel.getId(), guestName, basePartyMemberModel.getOriginName(), null, ticketType, null);

        navigator.navigateTo(navigationEntriesProvider.getGuestPhotoNavigationEntry(guestPhotoMemberModel, GuestPhotoLauncher.PhotoEntryType.HARMONY, viewType));
    }


    /**
     * The party data is stored by reference as given and read back unchanged; nothing in this
     * activity fills it on its own.
     */
    public HarmonyAllPartyMembers getAllPartyMembers() {
        return allPartyMembers;
    }

    public void setAllPartyMembers(HarmonyAllPartyMembers allPartyMembers) {
        this.allPartyMembers = allPartyMembers;
    }

    public List<HarmonyBasePartyMemberModel> getSelectionPartyMembers() {
        return selectionPartyMembers;
    }

    public void setSelectionPartyMembers(List<HarmonyBasePartyMemberModel> selectionPartyMembers) {
        this.selectionPartyMembers = selectionPartyMembers;
    }

    @Override
    public void removeCurrentFragmentFromBackStack() {
        // Removes whatever currentFragment holds at call time.
        removeFragmentFromBackStack(currentFragment);
    }

    /**
     * The removal commit is queued first, then the pop of the top back-stack entry. Neither runs
     * immediately on the fragment manager.
     */
    private void removeFragmentFromBackStack(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.remove(fragment);
        trans.commit();
        manager.popBackStack();
    }

    /**
     * True only when the session, its contact and the contact's country code all exist and the
     * code equals Locale.CANADA's country, "CA". Any missing piece gives false.
     */
    public boolean isCanada() {
        if (getSession() != null && getSession().getContact() != null && getSession().getContact().getCountryCode() != null) {
            return TextUtils.equals(getSession().getContact().getCountryCode(), Locale.CANADA.getCountry());
        } else {
            return false;
        }
    }

    public void showTermsAndConditionsScreen(Fragment targetFragment, boolean isToS) {
        // The terms fragment gets the Canada flag and the ToS choice. It also gets the target
        // fragment with request code 0, so it can send its result back there.
        currentFragment = HarmonyTermsAndConditionFragment.newInstance(isCanada(), isToS);
        currentFragment.setTargetFragment(targetFragment, 0);
        navigateToCurrentFragmentWithAnimations();
    }

    public void termsAndConditionHybridWebClick(String location) {
        // Null or empty locations are ignored.
        if (TextUtils.isEmpty(location)) {
            return;
        }

        Intent intent = HybridWebClickUtil.getHybridWebClickIntent(this, location);
        // No navigation happens when the helper returns no intent.
        if (intent != null) {
            IntentNavigationEntry navigationEntry = new IntentNavigationEntry.Builder(intent)
                    .withAnimations(new SlidingUpAnimation())
                    .build();

            navigator.navigateTo(navigationEntry);
        }
    }

    /**
     * The lucky draw screen slides up and opens with a login check.
     */
    public void navigateToLuckDraw(String luckDrawURL) {
        IntentNavigationEntry navigationEntry =
                new IntentNavigationEntry.Builder(LuckyDrawAnimActivity.Companion.createIntent(this, luckDrawURL))
                        .withAnimations(new SlidingUpAnimation()).withLoginCheck().build();
        navigator.navigateTo(navigationEntry);
    }
}
