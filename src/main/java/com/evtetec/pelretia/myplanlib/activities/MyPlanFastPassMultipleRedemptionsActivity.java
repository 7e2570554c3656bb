/*
 * Turns a serialized FastPass plans response from the launching intent into redeemable party cards
 * and routes the user to redemption. initData walks the standard parties and then the non-standard
 * ones, counting the redeemable ones. For each card it stores the party member ids in guests under
 * a facility-plus-entitlement key, and it passes all collected entitlement ids to MyPlanManager.
 * With exactly one redeemable party it tries to open MyPlanRedemptionActivity directly. With more
 * it shows DLRFastPassMultipleRedemptionsFragment, whose card taps come back through the two
 * onClick methods, and those read guests to pick the members to redeem.
 */
package com.evtetec.pelretia.myplanlib.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.DLRFastPassMultipleRedemptionsFragment;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.DLRFastPassRedemptionFragmentActions;
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlement;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMember;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassStandardParty;
import com.evtetec.pelretia.myplanlib.models.Experience;
import com.evtetec.pelretia.myplanlib.models.FastPassBasePartyModel;
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.SHDRFastPassMyPlansInfoModel;
import com.evtetec.pelretia.myplanlib.models.SHDRFastPassMyPlansInfoResponse;
import com.evtetec.pelretia.myplanlib.models.StandardEntitlement;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MyPlanFastPassMultipleRedemptionsActivity extends MyPlanTogglePanelBaseActivity implements
        DLRFastPassRedemptionFragmentActions {

    /**
     * Key for the serialized response: createIntent writes it as an intent extra, initData reads
     * it back, and the multiple-card fragment receives the response under the same key.
     */
    public static String MY_PLANS_INFO_RESPONSE = "MyPlansInfoResponse";
    public static String IDS = "ids";
    public static String PARTY_MODEL = "PartyModel";
    /**
     * Maps a card key, made by joining a facility id and an entitlement id with no separator, to
     * the party member ids attached to that card. initData fills it, and the redeem callbacks read
     * it.
     */
    private HashMap<String, List<String>> guests = new HashMap<>();
    @Inject
    Time time;
    @Inject
    FacilityDAO dlrFacilityDAO;
    @Inject
    Map<String, MyPlanParkEntry> parkEntryMap;
    @Inject
    MyPlanManager myPlanManager;
    @Inject
    MyPlanNetworkReachabilityManager networkReachabilityController;
    @Inject
    BarcodeImageGenerator barcodeImageGenerator;
    /**
     * Counts the redeemable parties found by the latest initData. Exactly one sends the user
     * straight to redemption, more than one shows the card list, and zero shows neither.
     */
    protected int numberOfRedeemables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SHDRFastPassCommonFunctions.fixAvenirHeaders(getSnowballHeader().getHeaderViewTitle());

        ((MyPlanUIComponentProvider) getApplication()).getMyPlanUIComponent().inject(this);
        bus.register(this);
        this.sharedTransitionHelper.initSecondLevelActivityTransition();
        initData();
        showHeader(false);
        showPullDown(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent, and initData would
        // re-read the old response instead of the new one.
        setIntent(intent);
        initData();
    }

    protected void initData() {
        SHDRFastPassMyPlansInfoResponse myPlansInfoResponse = (SHDRFastPassMyPlansInfoResponse) getIntent()
                .getSerializableExtra(MY_PLANS_INFO_RESPONSE);
        // A missing extra skips all parsing and leaves guests untouched. The method then only
        // hides the header, because the list branch also requires a response.
        if (myPlansInfoResponse != null) {
            SHDRFastPassMyPlansInfoModel myPlansInfoModel = new SHDRFastPassMyPlansInfoModel();
            List<String> entitlementsIds = Lists.newArrayList();
            myPlansInfoModel.setActiveGuestXid(myPlansInfoResponse.getActiveGuestXid());
            myPlansInfoModel.setEntitlements(myPlansInfoResponse.getEntitlements(), dlrFacilityDAO);
            myPlansInfoModel.setPartyMembers(myPlansInfoResponse.getAllPartyMembers()
                    .getPartyMembers());
            myPlansInfoModel.setNonStandards(myPlansInfoResponse.getNonStandards(),
                    time, dlrFacilityDAO);

            DLRFastPassPartyModel standardCardModel = null;
            DLRFastPassNonStandardPartyCardModel nonStandardcardModel = null;

            // Reset on every call, because onNewIntent runs initData again on the same instance.
            numberOfRedeemables = 0;
            // add entitlements ids for standard parties
            for (DLRFastPassStandardParty entitlement : myPlansInfoModel.getEntitlements()) {
                // The counter rises before the facility check. A redeemable party with no facility
                // therefore still counts, but it builds no card model and adds no guests entry.
                if (entitlement.isRedeemable()) {
                    numberOfRedeemables++;
                    Optional<Facility> facilityOptional = entitlement.getFacility();
                    if (facilityOptional.isPresent()) {
                        List<String> guestEntitlementIds = new ArrayList<>();
                        // Member ids go into this card's guests entry. Entitlement ids go into the
                        // shared list that is handed to MyPlanManager after both loops.
                        for (StandardEntitlement standardEntitlement : entitlement.getStandardEntitlements()) {
                            guestEntitlementIds.add(standardEntitlement.getPartyMember().getId());
                            entitlementsIds.add(standardEntitlement.getEntitlementId());
                        }
                        List<DLRFastPassStandardParty> entitlements = myPlansInfoModel
                                .getEntitlements();
                        Map<String, ViewArea> stringViewAreaMap = myPlanManager.getStringViewAreaMap(entitlements);
                        String parkFacilityId = facilityOptional.get().getAncestorThemeParkId();
                        MyPlanParkEntry parkEntry;

                        // Without an ancestor theme park id, the entry falls back to the first key
                        // in parkEntryMap's iteration order. This needs the injected map to hold
                        // at least one entry.
                        if (parkFacilityId == null) {
                            String disneyWorldId = (String) parkEntryMap.keySet().toArray()[0];
                            parkEntry = parkEntryMap.get(disneyWorldId);
                        } else {
                            parkEntry = parkEntryMap.get(parkFacilityId);
                        }
                        standardCardModel = SHDRFastPassCommonFunctions.standardPartyToFastPassPartyModel
                                (entitlement, facilityOptional.get(), stringViewAreaMap, parkEntry);
                        // Key example: facility db id F1 and entitlement id E9 give F1E9. The
                        // single-redemption branch and onClickStandardRedeem rebuild the key the
                        // same way from the card model.
                        guests.put(standardCardModel.getFacilityDbId() + standardCardModel.getEntitlementId(),
                                guestEntitlementIds);
                    }
                }
            }

            // add entitlements ids for non standard parties
            for (DLRFastPassNonStandardPartyModel nonStandardPartyModel : myPlansInfoModel
                    .getNonStandards()) {
                // Non-standard parties count only when they are redeemable and carry a start
                // date-time. Only their first facility and first experience are used below.
                if (nonStandardPartyModel.isRedeemable() && nonStandardPartyModel.getStartDateTime() != null) {
                    numberOfRedeemables++;
                    Optional<Facility> facilityOptional = nonStandardPartyModel.getFacilities().get(0);
                    if (facilityOptional.isPresent()) {
                        List<String> guestEntitlementIds = new ArrayList<>();
                        Map<String, String> partyMemberEntitlementIdMap = Maps.newHashMap();
                        for (DLRFastPassNonStandardEntitlement nonStandardEntitlement : nonStandardPartyModel
                                .getNonStandardEntitlements()) {
                            // An entitlement without a party member adds neither a guest id nor an
                            // entitlement id.
                            if (nonStandardEntitlement.getPartyMember() != null) {
                                guestEntitlementIds.add(nonStandardEntitlement.getPartyMember().getId());
                                partyMemberEntitlementIdMap.put(nonStandardEntitlement.getPartyMember().getId(),
                                        nonStandardEntitlement.getEntitlementId());
                                entitlementsIds.add(nonStandardEntitlement.getEntitlementId());
                            }
                        }
                        List<DLRFastPassStandardParty> entitlements = myPlansInfoModel
                                .getEntitlements();
                        // The view area map is built only from the standard parties. It falls back
                        // to an empty map when there are none, so the card model factory never
                        // receives null.
                        Map<String, ViewArea> stringViewAreaMap = null;
                        if (entitlements != null && !entitlements.isEmpty()) {
                            stringViewAreaMap = myPlanManager.getStringViewAreaMap(entitlements);
                        }
                        if (stringViewAreaMap == null) {
                            stringViewAreaMap = new HashMap<>();
                        }
                        nonStandardcardModel = DLRFastPassNonStandardPartyCardModel
                                .nonStandardPartyToFastPassNonStandardCardModel(nonStandardPartyModel,
                                        facilityOptional.get(), stringViewAreaMap, parkEntryMap,
                                        ((Experience) nonStandardPartyModel.getExperiences().get(0)).getLocationDbId(), time);
                        nonStandardcardModel.setPartyModel(nonStandardPartyModel);

                        for (DLRFastPassNonStandardEntitlement nonStandardEntitlement : nonStandardPartyModel
                                .getNonStandardEntitlements()) {
                            if (nonStandardEntitlement.getPartyMember() != null) {
                                guestEntitlementIds.add(nonStandardEntitlement.getPartyMember().getId());
                            }
                        }

                        // This key joins the facility's getId with the id of the first
                        // non-standard entitlement. The single-redemption branch and
                        // onClickNonStandardRedeem look it up through the card model's
                        // getFacilityID and getEntitlementId, so both must produce the same
                        // strings.
                        guests.put(facilityOptional.get().getId()
                                        + nonStandardPartyModel.getNonStandardEntitlements().get(0).getEntitlementId(),
                                guestEntitlementIds);
                    }
                }
            }
            // Runs whenever a response is present, even when no entitlement id was collected and
            // the list is empty.
            myPlanManager.setRedeemableFPID(entitlementsIds);

            // With exactly one redeemable party, the card list is skipped and the user goes
            // straight to the redemption screen. If that party's facility was absent, no card
            // model exists and the activity just finishes.
            if (numberOfRedeemables == 1) {
                List guestPartyMembers = Lists.newArrayList();
                if (standardCardModel == null && nonStandardcardModel == null) {
                    finish();
                } else {
                    List<String> allEntitlementsRedeemable = new ArrayList<>();
                    FastPassBasePartyModel fastPassBasePartyModel = null;
                    if (standardCardModel != null) {
                        allEntitlementsRedeemable = guests.get(
                                standardCardModel.getFacilityDbId() + standardCardModel.getEntitlementId());
                        fastPassBasePartyModel = standardCardModel;
                    }
                    // Checked after the standard model, so a non-standard model, when present,
                    // supplies both the guest list and the party model passed on.
                    if (nonStandardcardModel != null) {
                        allEntitlementsRedeemable = guests.get(nonStandardcardModel.getFacilityID() + nonStandardcardModel
                                .getEntitlementId());
                        fastPassBasePartyModel = nonStandardcardModel;
                    }
                    // Members come from the response's full party list and are kept only if their
                    // id is in this card's guests entry. For example, guests [G1, G3] out of
                    // members G1, G2 and G3 yields two members to redeem.
                    for (DLRFastPassPartyMember member : myPlansInfoResponse.getAllPartyMembers().getPartyMembers()) {
                        if (allEntitlementsRedeemable.contains(member.getId())) {
                            guestPartyMembers.add(SHDRFastPassCommonFunctions.transformAllPartyMemberToDLRPartyMember(member));
                        }
                    }
                    // If no member matched, nothing is launched and the activity stays open, with
                    // no card list because the count is one.
                    if (guestPartyMembers.size() > 0) {
                        if (fastPassBasePartyModel != null) {
                            Intent myPlansIntent = MyPlanRedemptionActivity
                                    .createFastPassIntent(this,
                                            MyPlanType.FP,
                                            fastPassBasePartyModel,
                                            guestPartyMembers);
                            navigationUtils.navigateToSecondLevelActivity(myPlansIntent);
                        }
                        // Finishing removes this activity, so pressing back on the redemption
                        // screen does not return here.
                        finish();
                    }
                }
            }

        }
        // Runs in every case, including when the response is missing.
        getSnowballHeader().hide();
        // The list fragment is shown only when there is more than one redeemable party. It
        // receives the same serialized response under MY_PLANS_INFO_RESPONSE.
        if (numberOfRedeemables > 1 && myPlansInfoResponse != null) {
            // display multiple card view
            DLRFastPassMultipleRedemptionsFragment fragment = DLRFastPassMultipleRedemptionsFragment
                    .newInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable(MY_PLANS_INFO_RESPONSE, myPlansInfoResponse);
            fragment.setArguments(bundle);

            navigator.to(fragment).noPush().navigate();
        }
    }


    @Override
    protected void onDismiss() {
        Map<String, String> contextMap = analyticsHelper.getDefaultContext();
        contextMap.put("link.category", "FastPassRedeem");
        analyticsHelper.trackAction("Dismiss", contextMap);
        setResult(1);
        super.onDismiss();
    }

    @Override
    protected void onPause() {
        // The reachability manager holds this activity only while it is in the foreground.
        // Clearing it on pause stops it from pointing at a paused screen.
        networkReachabilityController.setActivity(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        networkReachabilityController.setActivity(this);
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of running the base class's back handling.
        finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sends titles to the custom header view instead of the default title.
        this.snowballHeader.setHeaderTitle(title);
    }

    @Override
    public void onClickNonStandardRedeem(DLRFastPassNonStandardPartyCardModel model) {
        // The card's key must already be in guests from initData; otherwise the list is null.
        // Members come from the session, not the intent. Each matching member is added once, taken
        // from the first of its non-standard entitlements that can still be redeemed.
        List<String> allEntitlementsRedeemable = guests.get(model.getFacilityID() + model.getEntitlementId());
        List guestPartyMembers = Lists.newArrayList();
        for (DLRFastPassPartyMember member : getSession().getAllPartyMembers().getPartyMembers()) {
            if (allEntitlementsRedeemable.contains(member.getId())) {
                for (DLRFastPassNonStandardEntitlement nonStandard : model.getPartyModel().getNonStandardEntitlements()) {
                    DLRFastPassPartyMember nonStdMember = nonStandard.getPartyMember();
                    if (nonStdMember != null && member.getId().equals(nonStdMember.getId()) && nonStandard.canRedeem()) {
                        guestPartyMembers.add(SHDRFastPassCommonFunctions.transformAllPartyMemberToDLRPartyMember(nonStdMember));
                        break;
                    }
                }
            }
        }
        Intent myPlansIntent = MyPlanRedemptionActivity
                .createFastPassIntent(this,
                        MyPlanType.FP, model,
                        guestPartyMembers);
        navigationUtils.navigateToSecondLevelActivity(myPlansIntent);
    }

    @Override
    public void onClickStandardRedeem(DLRFastPassPartyModel model) {
        // A session member is included only when its id is both in this card's guests entry and in
        // the model's getAllRedeemableIds. A member listed on the card but outside that set is
        // left out.
        List<String> allEntitlementsRedeemable = guests.get(model.getFacilityDbId() + model.getEntitlementId());
        List guestPartyMembers = Lists.newArrayList();
        for (DLRFastPassPartyMember member : getSession().getAllPartyMembers().getPartyMembers()) {
            if (allEntitlementsRedeemable.contains(member.getId()) && model.getAllRedeemableIds().contains(member.getId())) {
                guestPartyMembers.add(SHDRFastPassCommonFunctions.transformAllPartyMemberToDLRPartyMember(member));
            }
        }
        Intent myPlansIntent = MyPlanRedemptionActivity
                .createFastPassIntent(this,
                        MyPlanType.FP, model,
                        guestPartyMembers);
        navigationUtils.navigateToSecondLevelActivity(myPlansIntent);

    }

    /**
     * The response is the only extra set. It travels as a Serializable, which initData casts back
     * from getSerializableExtra.
     */
    public static Intent createIntent(Context context, SHDRFastPassMyPlansInfoResponse myPlansInfoResponse) {
        Intent intent = new Intent(context, MyPlanFastPassMultipleRedemptionsActivity.class);
        intent.putExtra(MY_PLANS_INFO_RESPONSE, myPlansInfoResponse);
        return intent;
    }

}
