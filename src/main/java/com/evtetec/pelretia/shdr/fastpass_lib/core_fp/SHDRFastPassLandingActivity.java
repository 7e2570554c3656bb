/*
 * Runs the FastPass landing flow on top of the DLR landing activity and adds a paid premium
 * purchase path. Selecting a DPA offer copies the base session into a fresh SHDR session, then
 * runs a chain of bus events. Payment methods are fetched first when unknown, their handler then
 * fetches the profile, and the profile handler opens the premium detail entry. Lock-offer events
 * lead to a no-inventory or review screen. Premium sub-screens (terms, payment method,
 * confirmation, premium list) are set into currentFragment and shown through
 * navigateToCurrentFragmentWithAnimations.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.core_fp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.no_inventory.DLRFastPassNoInventoryFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.FinishActivityHandler;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferTime;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOperationalDetailsEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassLandingActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastTimeExperienceFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.SHDRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassLockOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.ProfileData;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponentProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRPremiumNavigationEntriesProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassProfileManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.SHDRPremiumConfirmationActions;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.SHDRPremiumConfirmationFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumContact;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumPaymentSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.map_view.PremiumDetailMapActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.PaymentMethodFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumReviewAndPurchaseActions;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumReviewAndPurchaseFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumTermsAndConditionFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumSelectExperienceFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayName;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameMap;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumReviewAndPurcharUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumUtils;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * FastPass landing Activity. It contains all fragments that allows the user to obtain a FP, including the
 * premium purchase flow. It extends {@link DLRFastPassLandingActivity}.
 */
public class SHDRFastPassLandingActivity extends DLRFastPassLandingActivity implements SHDRPremiumConfirmationActions,
        SHDRPremiumReviewAndPurchaseActions {

    /**
     * Factory method to create {@link Intent} for launching {@link SHDRFastPassLandingActivity}.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SHDRFastPassLandingActivity.class);
    }

    @Inject
    SHDRFastPassManager shdrFastPassManager;

    /**
     * Typed as the DLR provider, but navigateToMyPlans casts it to
     * SHDRFastPassNavigationEntriesProvider, so the injected instance must be that subtype or a
     * ClassCastException is thrown.
     */
    @Inject
    DLRFastPassNavigationEntriesProvider shdrNavigationEntriesProvider;

    @Inject
    SHDRPremiumReviewAndPurcharUtils shdrPremiumReviewAndPurcharUtils;

    @Inject
    ACPUtils acpUtils;

    @Inject
    AnalyticsHelper analyticsHelper;

    @Inject
    FinishActivityHandler finishActivityHandler;

    @Inject
    PaymentMethodsManager paymentMethodsManager;

    @Inject
    SHDRFastPassProfileManager profileManager;

    /**
     * Started in onCreate and stopped in onDestroy; showTermsAndConditionsScreen asks it whether a
     * connection exists before opening the terms screen.
     */
    @Inject
    NetworkConnectMonitor monitor;

    /**
     * Null means the payment types are not yet known, and generateDPAOrder then fetches them. It
     * can stay null when the fetch fails and no list was stored, because onPaymentMethodsEvent
     * only replaces it when it has data.
     */
    private ArrayList<PaymentType> supportedPaymentTypes = null;

    /**
     * Replaced by a new instance on every offer selection. onFetchProfile reads the selected offer
     * from it, so an offer selection must have set it before a profile event arrives.
     */
    private SHDRFastPassSession shdrFastPassSession;

    /**
     * Kept after the first successful profile fetch, so later selections with known payment types
     * go straight to navigateToDetail without fetching again.
     */
    private Profile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((SHDRFastPassUIComponentProvider) getApplication()).getSHDRFastPassUIComponent().inject(this);

        SharedPreferenceUtility
                .putBoolean(this, "hasShownIntroPage", true);

        // The standby flag is set from the launching intent's extras before super.onCreate runs. A
        // missing bundle or a missing key leaves it unchanged.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("KEY_IS_STANDBY_PASS")) {
             isStandbyPass = true;
        }

        super.onCreate(savedInstanceState);

        // finish() does not stop this method, so the code below still runs; the null check at the
        // standby step guards that case.
        if (getSession() == null) {
            // No session data to work with
            finish();
        }

        if (isStandbyPass && getSession() != null) {
            getSession().setIsStandbyPass(true);
        }
        // Paired with stopMonitor in onDestroy.
        monitor.startMonitor();
    }

    @Override
    @Subscribe
    public void onFastPassLockOfferEvent(FastPassManager.FastPassLockOfferEvent event) {
        // The loading dialog is dismissed for both success and failure. A failed event does
        // nothing else in this handler.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The not-so-fast screen is removed from the back stack so that the screen chosen next
        // replaces it instead of sitting above it.
        if (currentFragment instanceof DLRFastPassNotSoFastTimeExperienceFragment) {
            removeCurrentFragmentFromBackStack();
        }
        if (event.isSuccess()) {

            // The DAO is only used to look up the replacement facility when the locked offer has
            // changed.
            FacilityDAO facilityDAO = new FacilityDAO(openHelper, time);
            // With no inventory the no-inventory screen is shown for the session's selected offer
            // and wait time, and the review step is skipped.
            if (!event.hasInventory()) {
                currentFragment = DLRFastPassNoInventoryFragment.
                        newInstance(
                                getDLRFastPassSession().getSelectedOffer(),
                                getDLRFastPassSession().getWaitTimeInfoCurrentAttraction());
                navigateToCurrentFragmentWithAnimations();
                return;
            }

            FastPassLockOffer fastPassLockOffer = event.getPayload();
            // A changed offer marks the session, stores the new offer id and rebuilds the selected
            // party for the new facility and the session's selected date. An unchanged offer
            // clears the flag so an earlier change does not carry over.
            if (fastPassLockOffer.hasChanged()) {
                DLRFastPassOfferTime changedOffer = (DLRFastPassOfferTime) event
                        .getPayload()
                        .getFastPassOfferTime();
                Facility changedFacility = facilityDAO.findWithId(changedOffer.getFacilityDbId());
                getSession().setOfferChanged(true);
                getSession().setOfferId(fastPassLockOffer.getFastPassOfferTime().getId());

                FastPassPartyModel fastPassParty = buildFastPassParty(changedOffer,
                        getSession().getSelectedDate(), changedFacility);
                getSession().setSelectedParty(fastPassParty);

            } else {
                getSession().setOfferChanged(false);
            }

            // Both branches end on the review screen for the locked offer time.
            currentFragment = DLRFastPassReviewAndConfirmFragment.newInstance(
                    fastPassLockOffer.getFastPassOfferTime(), null);
            navigateToCurrentFragmentWithAnimations();
        }
    }

    /**
     * Handles the asynchronous result of {@link PaymentMethodsManager} fetchPaymentMethods(), falling back to the
     * stored payment types when the request fails.
     */
    @Subscribe
    public void onPaymentMethodsEvent(PaymentMethodsManager.PaymentMethodsEvent event) {
        if (event.isSuccess()) {
            // On success the payload is cast straight to an ArrayList of payment types.
            supportedPaymentTypes = (ArrayList<PaymentType>) event.getPayload();
        } else {
            // On failure the names stored under "SUPPORTED_PAYMENT_TYPES" are read back. Each name
            // goes through PaymentType.valueOf, which throws IllegalArgumentException for a name
            // outside the enum.
            List<String> paymentTypesName = (List<String>) SharedPreferenceUtility.getObject(this,
                    "SUPPORTED_PAYMENT_TYPES", null, ArrayList.class);
            if (paymentTypesName != null) {
                supportedPaymentTypes = new ArrayList<>();
                for (String typeName : paymentTypesName) {
                    supportedPaymentTypes.add(PaymentType.valueOf(typeName));
                }
            }
        }

        // The profile is fetched whether or not payment types were found. This continues the chain
        // started in generateDPAOrder, and onFetchProfile then navigates.
        profileManager.noCache().fetchProfile(authenticationManager.getUserSwid());
    }

    @Override
    protected void navigateToCurrentFragmentWithAnimations() {
        // The confirm-to-return texts are set before the base navigation runs. The premium review
        // screen gets the premium wording, and every other screen gets the default wording back so
        // the premium text does not stay after leaving.
        if (currentFragment != null && currentFragment instanceof SHDRPremiumReviewAndPurchaseFragment) {
            changeConfirmPanelTexts(R.string.premium_fp_confirm_to_return_text,
                    R.string.fp_confirm_to_return_positive_button,
                    R.string.fp_confirm_to_return_negative_button);
        }else{
            changeConfirmPanelTexts(R.string.fp_confirm_to_return_text,
                    R.string.fp_confirm_to_return_positive_button,
                    R.string.fp_confirm_to_return_negative_button);
        }
        super.navigateToCurrentFragmentWithAnimations();
    }

    @Override
    public void DPAOfferSelected(FastPassOffer offer, boolean isUnavailableItemTap) {

        // The SHDR session must be built first because generateDPAOrder, or the later profile
        // event, reads the selected offer from it.
        getShdrFastPassSession(offer);

        generateDPAOrder(offer);

        // The tap is tracked with isIndividual and showButton both true, so the category is
        // "FastPassDetail" and the action is "SelectIndividual".
        if (isUnavailableItemTap) {
            trackUnAvailableItemTapEvent(offer, true, true);
        }
    }

    @Override
    public void trackUnAvailableItemTapEvent(FastPassOffer unAvailableItem, boolean isIndividual,
            boolean showButton) {
        if (unAvailableItem == null) {
            return;
        }
        // Only the parameters whose source values are non-null are added. For example, showButton
        // false and isIndividual false give category "FastPass" and action "SelectDPAExperience",
        // with no store or cast.guest entries.
        Map<String, String> paramWithoutValue = new HashMap<>();
        String category = showButton ? "FastPassDetail" : "FastPass";
        paramWithoutValue.put("link.category", category);

        // The location is added only when a session, a selected park and its name string all
        // exist.
        if (getSession() != null && getSession().getSelectedPark() != null &&
                getString(getSession().getSelectedPark().getName()) != null) {
            paramWithoutValue.put("location", getString(getSession().getSelectedPark().getName()));
        }

        if (isIndividual) {
            paramWithoutValue.put("store", "FastPass");
            paramWithoutValue.put("cast.guest", "0");
        }
        if (unAvailableItem.getFacilityType() != null) {
            paramWithoutValue.put("entity.type", unAvailableItem.getFacilityType());
        }
        if (unAvailableItem.getExperienceName() != null) {
            paramWithoutValue.put("page.detailname", unAvailableItem.getExperienceName());
        }
        if (unAvailableItem.getFacilityId() != null) {
            // The facility id is shortened by DLRFastPassAnalyticsUtils before being sent as
            // onesourceid.
            paramWithoutValue
                    .put("onesourceid",
                            DLRFastPassAnalyticsUtils.getShortFacilityId(unAvailableItem.getFacilityId()));
        }
        String actionName = isIndividual ? "SelectIndividual" : "SelectDPAExperience";
        analyticsHelper.trackAction(actionName, paramWithoutValue);
    }

    @Override
    @Subscribe
    public void onDLRFastPassOperationDetailsEvent(DLRFastPassOperationalDetailsEvent event) {
        // Declared here with @Subscribe and defers fully to the base handler.
        super.onDLRFastPassOperationDetailsEvent(event);
    }

    @Override
    protected Fragment getFastPassChoosePartyFragment() {
        // A new party-selection fragment is created on every call.
        return new DLRFastPassChoosePartyFragment();
    }

    @Override
    protected Fragment getFastPassDetailViewFragment(FastPassOffer offerToExpand,
            List<FastPassOffer> allOffersAtTime, WaitTimeInfo waitTimeInfo, Date
            operatingHourStartDate, Date operatingHourEnd, List<Schedule> schedules, String
            animation) {
        return super.getFastPassDetailViewFragment(offerToExpand,
                        allOffersAtTime,
                        waitTimeInfo,
                        operatingHourStartDate,
                        operatingHourEnd,
                        schedules,
                        animation);
    }

    @Override
    public void navigateToMyPlans() {
        // This flag is stored before the activity leaves for My Plans.
        SharedPreferenceUtility
                .putBoolean(this, "isForceUpgradeWhenCallMyPlan", true);

        IntentNavigationEntry navigationEntry = ((SHDRFastPassNavigationEntriesProvider)shdrNavigationEntriesProvider).getMyPlanNavigationEntry();
        // The entry is rebuilt from only the target of the provided entry, adding a sliding-up
        // animation, a login check and clear-top. Other settings of the provided entry are not
        // carried over.
        navigationEntry = new IntentNavigationEntry.Builder(navigationEntry.getTarget()).withAnimations(new SlidingUpAnimation()).withLoginCheck().clearTop().build();

        // The confirm panel is disabled and the activity finished before navigation starts, all in
        // this order within one call.
        disableConfirmPanel();
        this.finish();
        navigator.navigateTo(navigationEntry);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with register in onResume; registration repeats on every resume but is undone
        // only here.
        finishActivityHandler.unregister(this);
        monitor.stopMonitor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        finishActivityHandler.register(this);
    }

    private void getShdrFastPassSession(FastPassOffer offer) {
        // getSHDRFastPassSession assigns the field itself, so the previous session's selection is
        // discarded.
        shdrFastPassSession = getSHDRFastPassSession();

        shdrFastPassSession.setSelectedOffer(offer);
        // Premium offers also carry a start time and store id. The show time is set only when the
        // FACILITY_START_DATE_TIME name exists and has non-empty text, so otherwise the new
        // session keeps its default.
        if (offer instanceof SHDRPremiumOffer) {
            shdrFastPassSession.setStartDateTime(((SHDRPremiumOffer) offer).getStartDateTime());
            shdrFastPassSession.setStoreId(((SHDRPremiumOffer) offer).getStoreId());
            PremiumDisplayNameMap nameMap = ((SHDRPremiumOffer) offer).getNames();
            if (nameMap != null) {
                PremiumDisplayName displayName
                        = nameMap.get(PremiumDisplayNameId.FACILITY_START_DATE_TIME);
                if (displayName != null) {
                    String showTime = displayName.getText();
                    if (!TextUtils.isEmpty(showTime)) {
                        shdrFastPassSession.setShowTime(showTime);
                    }
                }
            }
        }

        // The party size comes from the base session's member count; four members give a party
        // size of 4.
        shdrFastPassSession.setPartyMembers(getSession().getPartyMembers());
        FastPassPartyModel party = buildDPAParty(offer);

        shdrFastPassSession.setSelectedParty(party);
        shdrFastPassSession.getSelectedParty().setPartySize(getSession().getPartyMembers().size());
        shdrFastPassSession.setSelectedOffer(offer);
    }

    public SHDRFastPassSession getSHDRFastPassSession() {
        // The base session is cast to DLRFastPassSession. Each call also overwrites the
        // shdrFastPassSession field with the new copy.
        DLRFastPassSession session = (DLRFastPassSession)getSession();

        shdrFastPassSession = new SHDRFastPassSession();
        // The inventory buffers are copied only when the ACP premier access setting is available;
        // otherwise they keep the new session's defaults.
        if (acpUtils != null && acpUtils.getPremierAccessSetting() != null) {
            shdrFastPassSession.setEntainmentInventoryBuff(acpUtils.getPremierAccessSetting().getEntertainmentInventoryBuff());
            shdrFastPassSession.setAttractionInventoryBuff(acpUtils.getPremierAccessSetting().getAttractionInventoryBuff());
        }
        // Empty inventory is always allowed for sessions built here.
        shdrFastPassSession.setAllowEmptyInventory(true);
        shdrFastPassSession.setPark(session.getPark());
        shdrFastPassSession.setSelectedParkAndDate(session.getPark(), session.getSelectedDate());
        shdrFastPassSession.setSelectedDLRPark(session.getSelectedDLRPark());
        shdrFastPassSession.setParksDates(session.getParksDates());
        shdrFastPassSession.setWaitTimeInfoCurrentAttraction(session.getWaitTimeInfoCurrentAttraction());
        shdrFastPassSession.setDlrEligibleDates(session.getDlrEligibleDates());
        shdrFastPassSession.setSelectedGuestXids(session.getSelectedGuestXids());
        shdrFastPassSession.setPartySelectionDateTime(session.getPartySelectionDateTime());
        shdrFastPassSession.setAllPartyMembers(session.getAllPartyMembers());
        shdrFastPassSession.setExperienceConflicts(session.getExperienceConflicts());
        shdrFastPassSession.setSelectedFastPassOfferTime(session.getSelectedFastPassOfferTime());
        shdrFastPassSession.setSelectedExperienceContainer(session.getSelectedExperienceContainer());
        shdrFastPassSession.setRefreshTimeAndExperiencesPending(session.getRefreshTimeAndExperiencesPending());
        shdrFastPassSession.setRefreshMyPlansPending(session.getRefreshMyPlansPending());
        shdrFastPassSession.setFilterNewGuest(session.isFilterNewGuest());
        shdrFastPassSession.setDpaOffers(session.getDpaOffers());
        shdrFastPassSession.setStandByPassIdMap(session.getStandByPassIdMap());

        return shdrFastPassSession;
    }

    private FastPassPartyModel buildDPAParty(FastPassOffer offer) {
        FastPassPartyModel.Builder builder = new FastPassPartyModel.Builder(
                offer.getExperienceName(),
                offer.getExperienceParkRes(),
                offer.getExperienceLocation(), offer.getExperienceUri());

        // The party is dated to the moment of selection, not to the offer. The service date
        // string, start, end and show time all use the same current Date.
        Date now = new Date();

        builder.setDates(time.getServiceDateFormatter().format(now), now, now);
        builder.setShowTime(now);
        builder.setFacilityId(offer.getFacilityId());
        builder.setFacilityDbId(offer.getFacilityDbId());
        builder.setFacilityType(offer.getFacilityType());
        return builder.build();
    }

    private void setPaymentSession() {
        // Copies whatever is known, including null when no payment types could be found.
        shdrFastPassSession.setSupportedPaymentTypes(supportedPaymentTypes);
    }

    /**
     * This is a three-stage gate. On a first tap with nothing cached, payment methods are fetched,
     * their event fetches the profile, and the profile event navigates. Once both are cached, a
     * tap navigates directly.
     */
    private void generateDPAOrder(final FastPassOffer offer) {
        if (supportedPaymentTypes == null) {
            paymentMethodsManager.noCache().fetchPaymentMethods();
        } else if (profile == null) {
            profileManager.noCache().fetchProfile(authenticationManager.getUserSwid());
        } else {
            navigateToDetail(offer);
        }
    }

    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent event) {
        // A failed fetch leaves profile null and does not navigate, so the next selection tries
        // again.
        if (event.isSuccess()) {
            profile = event.getPayload();
            // Uses the offer stored by getShdrFastPassSession, not an offer passed with the event.
            navigateToDetail(shdrFastPassSession.getSelectedOffer());
        }
    }

    private void setProfileSession() {

        // Confirmation contact info is the email for EMAIL logins and the mobile number for MOBILE
        // logins. Other login types are only logged and leave the contact info unset.
        if (profile.getLoginType() == ProfileData.LoginType.EMAIL) {
            shdrFastPassSession.setOrderConfirmationContactInfo(profile.getEmail());
        } else if (profile.getLoginType() == ProfileData.LoginType.MOBILE) {
            shdrFastPassSession.setOrderConfirmationContactInfo(profile.getMobilePhone().getNumber());
        } else {
            DLog.e("Not supported this login type " + profile.getLoginType().name());
        }

        // Absent first or last names become null. Email is filled only for EMAIL logins and the
        // international-prefix phone number only for MOBILE logins, so exactly one of them is set
        // for those types.
        shdrFastPassSession.setContact(new SHDRPremiumContact(
                profile.getName().getFirstName().orNull(),
                profile.getName().getLastName().orNull(),
                //email
                profile.getLoginType() == ProfileData.LoginType.EMAIL ? profile
                        .getEmail() : null,
                //phoneNo
                profile.getLoginType() == ProfileData.LoginType.MOBILE ? profile
                        .getMobilePhone().getInternationalPrefixNumber() : null,
                // countryCode
                profile.getCountryCode(), authenticationManager.getUserSwid(), null));
    }

    private void navigateToDetail(FastPassOffer offer) {
        // Only premium offers navigate from here; any other offer type ends the chain without
        // action.
        if (offer instanceof SHDRPremiumOffer) {

            // The profile is non-null here because both callers only reach this method after it
            // has been set.
            setProfileSession();

            setPaymentSession();

            // The filled session is handed to the base activity before the premium entry is
            // opened.
            setFastPassSession(shdrFastPassSession);

            // A non-empty group tag is used as the product key; for an empty or null tag the
            // product type id is used instead.
            navigator.navigateTo(shdrNavigationEntriesProvider
                    .getFastPassNavigationEntryWithProductTypeId(
                            FastPassLauncher.FastPassNavigationActivityType.PREMIUM,
                            new SlidingUpAnimation(),
                            TextUtils.isEmpty(((SHDRPremiumOffer) offer).getGroupTag())
                                    ? ((SHDRPremiumOffer) offer).getProductTypeId()
                                    : ((SHDRPremiumOffer) offer).getGroupTag(),
                            false));
        }
    }

    @Override public void showTermsAndConditionsScreen(Fragment fragmentToHide, boolean isCompanion,
                                                       boolean consent) {
        // With no connection a network banner is shown and the current screen stays.
        if (!monitor.hasConnection()){
            networkHandler.showNetworkBanner();
            return;
        }
        currentFragment = SHDRPremiumTermsAndConditionFragment.newInstance(isCompanion, consent);
        // The hidden fragment becomes the target so the terms screen can send its result back to
        // it.
        currentFragment.setTargetFragment(fragmentToHide, 0);
        navigateToCurrentFragmentWithAnimations();
    }

    @Override
    public void navigateToOrderConfirmation(PaymentResult paymentResult) {
        currentFragment = SHDRPremiumConfirmationFragment.newInstance(paymentResult);
        navigateToCurrentFragmentWithAnimations();
    }

    @Override
    public void navigateToPremiumList() {
        currentFragment = new SHDRPremiumSelectExperienceFragment();
        navigateToCurrentFragmentWithAnimations();
    }

    @Override
    public void navigateToMapFragment(List<FinderItem> finderItems, String title) {
        Intent intent = PremiumDetailMapActivity.Companion.createIntent(this, finderItems, title);
        navigationUtils.navigateToSecondLevelActivity(intent);
    }

    public void callPayment(SHDRPremiumPaymentSession.SHDRPremiumRedirectInfo premiumRedirectInfo,
                                      PaymentType type) {
        Preconditions.checkNotNull(premiumRedirectInfo, "Premium redirect info cannot be null.");
        Preconditions.checkNotNull(type, "type cannot be null.");
        // Both earlier checks throw NullPointerException with the given message when the argument
        // is null.
        Preconditions.checkNotNull(type.getClass(), "type class cannot be null.");

        // Web payment types are converted into a web payment session. Other types pass only the
        // response text of the redirect parameters. Both paths cast the inherited provider to
        // SHDRPremiumNavigationEntriesProvider.
        if (PaymentUtil.isWebPaymentType(type)) {
            WebPaymentSession webPaymentSession = SHDRPremiumUtils.INSTANCE.convertToWebPaymentSession(premiumRedirectInfo);
            navigator.navigateTo(((SHDRPremiumNavigationEntriesProvider)navigationEntriesProvider).
                    getWebPaymentNavigationEntry(webPaymentSession, type));
        } else {
            navigator.navigateTo(((SHDRPremiumNavigationEntriesProvider)navigationEntriesProvider).
                    getPaymentNavigationEntry(premiumRedirectInfo.getParams().getResponseText(), type));
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 56 is the request code of the payment screen
        if (requestCode == 56) {
            // Only RESULT_OK is passed on to the fragment; any other result code is only logged.
            if (resultCode == Activity.RESULT_OK) {
                handleActivityResultOnFragment(requestCode, resultCode, data);
            } else {
                DLog.e(String.format("Get result %s From Payment Lib", resultCode));
            }

        }
        // The base handler runs for every request code, including the payment result handled
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void navigateToChangePayment(Fragment fragment, PaymentType paymentType) {
        // The caller becomes the target so the chosen payment type can be sent back to it.
        currentFragment = PaymentMethodFragment.newInstance(paymentType);
        currentFragment.setTargetFragment(fragment, 0);
        navigateToCurrentFragmentWithAnimations();
    }

    @Override
    protected void onDismiss() {
        // currentFragment is refreshed from the fragment actually shown. Dismissing from the
        // confirmation or payment-method screen goes to My Plans, which finishes the activity,
        // before the base dismissal runs.
        currentFragment = getCurrentFragment();
        if (currentFragment instanceof SHDRPremiumConfirmationFragment ||
                currentFragment instanceof PaymentMethodFragment) {
            navigateToMyPlans();
        }
        super.onDismiss();
    }
}
