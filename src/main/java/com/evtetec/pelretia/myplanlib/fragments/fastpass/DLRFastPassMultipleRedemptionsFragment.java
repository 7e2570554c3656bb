/*
 * Lists the user's redeemable FastPass plans so that several can be redeemed from one screen.
 * onActivityCreated injects dependencies, clears the FP plans cache and wires the adapter, scroll
 * listener and divider decoration. It also turns the MY_PLANS_INFO_RESPONSE argument into
 * myPlansInfoModel. Each onResume calls showUserPlans, which filters and sorts the plans, clears
 * the adapter and adds one card per plan. Standard and non-standard plans go through separate
 * builders, and both record member ids in guests. Analytics state is sent at most once per
 * fragment instance.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.activities.MyPlanFastPassMultipleRedemptionsActivity;
import com.evtetec.pelretia.myplanlib.adapters.DLRFastPassMultipleRedemptionsAdapter;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment;
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlement;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassStandardParty;
import com.evtetec.pelretia.myplanlib.models.DLRStandardEntitlement;
import com.evtetec.pelretia.myplanlib.models.Experience;
import com.evtetec.pelretia.myplanlib.models.FastPassBaseModel;
import com.evtetec.pelretia.myplanlib.models.FastPassCustomLayoutManagerSelectDatePark;
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;
import com.evtetec.pelretia.myplanlib.models.MyPlanSession;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.SHDRFastPassMyPlansInfoModel;
import com.evtetec.pelretia.myplanlib.models.SHDRFastPassMyPlansInfoResponse;
import com.evtetec.pelretia.myplanlib.models.StandardEntitlement;
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter;
import com.evtetec.pelretia.myplanlib.transformer.MyPlansTransformer;
import com.evtetec.pelretia.myplanlib.views.DLRFastPassRedemptionHidingScrollListener;
import com.evtetec.pelretia.myplanlib.views.line_decoration.LineDecoratedAdapter;
import com.evtetec.pelretia.myplanlib.views.line_decoration.LineDividerItemDecoration;
import com.evtetec.pelretia.profile_ui.utils.ResourcesUtils;
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@SuppressWarnings("PMD.ExcessiveImports")
public class DLRFastPassMultipleRedemptionsFragment extends MyPlanBaseFragment {

    private RecyclerView recyclerView;

    private DLRFastPassMultipleRedemptionsAdapter multipleRedemptionsAdapter;

    @Inject
    MyPlanSorter sorter;

    @Inject
    MyPlanManager myPlanManager;

    @Inject
    Time time;

    @Inject
    Map<String, MyPlanParkEntry> parkEntryMap;

    @Inject
    FacilityDAO facilityDAO;

    /**
     * Flag for track state method so it only sends on the frist time the users sees it
     */
    private boolean stateTracked = false;
    @Inject
    AnalyticsHelper analyticsHelper;

    /**
     * Stays null when the arguments hold no response; showUserPlans then treats the plan list as
     * empty.
     */
    private SHDRFastPassMyPlansInfoModel myPlansInfoModel;

    /**
     * Rebuilt on every showUserPlans call. The key is the facility id concatenated with the first
     * entitlement id, and the value is the member ids collected for that card.
     */
    private HashMap<String, List> guests;
    private DisneyProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.myplan_dlr_fp_multiple_redemption_fragment,
                container, false);
        // The custom layout manager takes a scroll speed per pixel read from a dimension resource.
        // recyclerView must be set here, because onActivityCreated attaches the adapter to it.
        FastPassCustomLayoutManagerSelectDatePark layoutManager = new FastPassCustomLayoutManagerSelectDatePark(
                getActivity(), ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) root.findViewById(R.id.scrollable_child);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(layoutManager);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MyPlanUIComponentProvider) getActivity().getApplication()).getMyPlanUIComponent().inject(this);
        myPlanManager.cleanPlansCache(MyPlanType.FP);
        getActivity().setTitle(R.string.dlr_fp_redemption_title);
        // The host must be MyPlanFastPassMultipleRedemptionsActivity, or this cast throws.
        MyPlanFastPassMultipleRedemptionsActivity activity = (MyPlanFastPassMultipleRedemptionsActivity) getActivity();
        activity.getSnowballHeader().show();
        dialog = new DisneyProgressDialog(getContext(), R.style.StyledDialog);
        dialog.setCancelable(false);

        multipleRedemptionsAdapter = new DLRFastPassMultipleRedemptionsAdapter(getContext(), time, activity);
        recyclerView.setAdapter(multipleRedemptionsAdapter);

        recyclerView.addOnScrollListener(new DLRFastPassRedemptionHidingScrollListener(activity, 1, actionListener));

        recyclerView.addItemDecoration(new LineDividerItemDecoration(getContext(), new LineDecoratedAdapter() {
            // Counts the currently attached child views, not the adapter's item count. With 3
            // children, for example, positions 0 to 2 get a divider.
            public int getItemCount() {
                return recyclerView.getChildCount();
            }

            @Override
            public boolean addLineDivider(int position) {
                return position < getItemCount();
            }
        }, 16, 16));

        Bundle arguments  = getArguments();
        // If the key is absent, response is null, myPlansInfoModel stays null and the screen shows
        // its empty state.
        SHDRFastPassMyPlansInfoResponse response = (SHDRFastPassMyPlansInfoResponse)arguments.get(MyPlanFastPassMultipleRedemptionsActivity.MY_PLANS_INFO_RESPONSE);
        if(response != null){
            // getSession throws a NullPointerException through Preconditions if actionListener or
            // its session is null.
            MyPlanSession session = getSession();
            session.setAllPartyMembers(response.getAllPartyMembers());
            myPlansInfoModel = MyPlansTransformer.INSTANCE.transformMyPlansInfoEvent(response, time, facilityDAO);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        announceFragment();
        // Runs on every resume. Because showUserPlans clears the adapter first, repeated resumes
        // do not duplicate cards.
        showUserPlans();
    }

    @Subscribe
    public void onNetworkReachabilityEvent(ReachabilityMonitor.NetworkReachabilityEvent event) {
        // Only network loss is acted on, by dismissing the progress dialog; regaining the network
        // does nothing here.
        if(!event.isReachable()){
            dialog.dismiss();
        }
    }

    public DLRFastPassPartyModel standardPartyToFastPassPartyModel(DLRFastPassStandardParty party,
                                                                   Facility facility, Map<String, ViewArea> locationThemeParkMap,
                                                                   HashMap<String, String> memberEntitlementMap) {

        String locationName = getLocationNameByExperience(facility,
                locationThemeParkMap, party.getExperience());
        String parkFacilityId = facility.getAncestorThemeParkId();
        // parkEntryMap must contain an entry for the facility's ancestor theme park id, because
        // its name resource id is read on the next line without a null check.
        MyPlanParkEntry myPlanParkEntry = parkEntryMap.get(parkFacilityId);
        final DLRFastPassPartyModel.Builder builder = new DLRFastPassPartyModel.Builder(facility.getName(), myPlanParkEntry.getNameResourceId(), locationName, facility.getListImageUrl());

        // Only booked or in-queue entitlements count. For example, with 4 entitlements of which 3
        // are booked or in queue, party size and all entitlement ids come to 3, and the cancelable
        // and redeemable lists are subsets of those 3.
        List<StandardEntitlement> entitlements = FluentIterable
                .from(party.getStandardEntitlements())
                .filter(SHDRFastPassCommonFunctions
                        .getPredicateToFilterBookedOrInQueueStandardEntitlements())
                .toList();

        builder.setFacilityId(party.getExperience().getFacilityId())
                .setFacility(party.getFacility().orNull())
                .setFacilityType(party.getExperience().getFacilityType())
                .setFacilityDbId(party.getExperience().getFacilityDbId())
                .setLocationDbId(party.getExperience().getLocationDbId())
                .setDates(party.getOperationalDate(), party.getStartDateTime(), party.getEndDateTime())
                .setShowTime(party.getShowTime())
                .setShowStartTime(party.getShowStartTime())
                .setShowEndTime(party.getShowEndTime())
                .setPartySize(entitlements.size())
                .setIsRedeemable(party.isRedeemable())
                .setAllEntitlementsIds(Lists.newArrayList(FluentIterable
                .from(entitlements)
                .transform(SHDRFastPassCommonFunctions.getExtractEntitlementsFunction())
                .toList()))
                .setAllCancelableEntitlements(FluentIterable
                        .from(entitlements)
                        .filter(SHDRFastPassCommonFunctions
                                .getFilterCanCancelStandardEntitlement())
                        .transform(SHDRFastPassCommonFunctions
                                .getExtractEntitlementsFunction())
                        .toList())
                .setMapMemberIdsToEntitlementIds(memberEntitlementMap)
                .setAllRedeemableEntitlementes(FluentIterable
                        .from(entitlements)
                        .filter(SHDRFastPassCommonFunctions
                                .getcanRedeemMemberIdFunction()).transform(
                                SHDRFastPassCommonFunctions
                                        .getExtractMembersFunction()).toList())
                .setStatus(party.getStatus())
                .setMyPlanOrderNumber(party.getMyPlanOrderNumber())
                .setMyPlanStatus(party.getMyPlanStatus());
        // The card's main entitlement id is the first filtered entitlement; with none left after
        // filtering, no entitlement id is set.
        if (!entitlements.isEmpty()) {
            builder.setEntitlementId(entitlements.get(0).getEntitlementId());
        }
        return builder.build();
    }

    private SHDRFastPassMyPlansInfoModel getUserPlans() {
        return myPlansInfoModel;
    }

    private void showUserPlans() {
        guests = new HashMap<>();
        // Filter non redeemable cards
        ArrayList<FastPassBaseModel> redeemables = Lists.newArrayList();

        ArrayList<FastPassBaseModel> elements = Lists.newArrayList();

        if (getUserPlans() != null) {

            // Non-standard plans also need a start time. For example, 2 non-standard plans (one
            // without a start time) and 3 standard plans (one not redeemable) leave 3 candidates
            // before getCanUsePredicate.
            for (DLRFastPassNonStandardPartyModel partyModel : getUserPlans().getNonStandards()){
                if(partyModel.isRedeemable() && partyModel.getStartDateTime() != null)
                    redeemables.add(partyModel);
            }
            for (DLRFastPassStandardParty standardParty : getUserPlans().getEntitlements()){
                if(standardParty.isRedeemable())
                    redeemables.add(standardParty);
            }

        }


        elements.addAll(FluentIterable.from(redeemables)
                .filter(FastPassBaseModel.getCanUsePredicate())
                .toList());

        // The sort happens after filtering, so the comparator only sees usable plans, and cards
        // are added in that order.
        Collections.sort(elements, sorter.getMyPlansComparator(time, facilityDAO));
        DLRFastPassMultipleRedemptionsAdapter adapter = (DLRFastPassMultipleRedemptionsAdapter) recyclerView
                .getAdapter();
        adapter.clearItems();
        // The empty state follows the elements count, taken after getCanUsePredicate.
        if (elements.size() == 0) {
            getActivity().findViewById(R.id.no_plans_icon_text_container).setVisibility(View.VISIBLE);
        } else {
            getActivity().findViewById(R.id.no_plans_icon_text_container).setVisibility(View.GONE);
        }

        // Models that are neither standard nor non-standard parties pass the filters but get no
        // card.
        for (FastPassBaseModel model : elements) {
            if (model instanceof DLRFastPassStandardParty) {
                showStandardParty(
                        adapter,
                        (DLRFastPassStandardParty) model);
            } else if (model instanceof DLRFastPassNonStandardPartyModel) {
                showNonStandardParty(
                        adapter,
                        (DLRFastPassNonStandardPartyModel) model);
            }
        }
        // The flag is set before trackState runs. If the plans model is null on that first call,
        // no state is ever sent by this instance.
        if(!stateTracked){
            stateTracked = true;
            trackState();
        }
    }

    private void showStandardParty(DLRFastPassMultipleRedemptionsAdapter adapter,
                                   final DLRFastPassStandardParty party) {
        Optional<Facility> partyFacility = party.getFacility();
        if (partyFacility.isPresent()) {

            // Parties whose facility has no ancestor theme park are skipped, so
            // standardPartyToFastPassPartyModel never looks up a null park id.
            if (partyFacility.get().getAncestorThemeParkId() == null)
                return;

            List<String> memberEntitlementId = new ArrayList<>();
            HashMap<String, String> map = Maps.newHashMap();
            for(StandardEntitlement standardEntitlement : party.getStandardEntitlements()){
                // Every standard entitlement is cast to DLRStandardEntitlement. Only those that
                // can be redeemed add their member id to the list and a member-to-entitlement pair
                // to the map.
                if(((DLRStandardEntitlement)standardEntitlement).canRedeem()){
                    memberEntitlementId.add(standardEntitlement.getPartyMember().getId());
                    map.put(standardEntitlement.getPartyMember().getId(), standardEntitlement.getEntitlementId());
                }
            }
            // The party needs at least one standard entitlement, since the key uses the first one
            // even when it cannot be redeemed.
            guests.put( partyFacility.get().getId() +  party.getStandardEntitlements().get(0).getEntitlementId(), memberEntitlementId);

            List<DLRFastPassStandardParty> standardParties = getUserPlans().getEntitlements();
            // The view area map is rebuilt from all standard parties for each card added.
            Map<String, ViewArea> locationThemeParkMap = myPlanManager
                    .getStringViewAreaMap(standardParties);
            adapter.addCard(standardPartyToFastPassPartyModel(party,
                    partyFacility.get(), locationThemeParkMap,
                    map));
        }
    }

    private void showNonStandardParty(DLRFastPassMultipleRedemptionsAdapter adapter,
                                      final DLRFastPassNonStandardPartyModel partyModel) {


        // Only the first facility and, below, the first experience's location id are used, so both
        // lists must be non-empty.
        Optional<Facility> partyFacility = partyModel.getFacilities().get(0);
        if (partyFacility.isPresent()) {
            List<DLRFastPassNonStandardPartyModel> partyModelList = getUserPlans().getNonStandards();
            Map<String, ViewArea> locationThemeParkMap = myPlanManager
                    .getStringViewAreaMap(partyModelList);
            // A null map from the manager becomes an empty one, so the card model always receives
            // a map.
            if (locationThemeParkMap == null) {
                locationThemeParkMap = new HashMap<String, ViewArea>();
            }

            DLRFastPassNonStandardPartyCardModel newCard = DLRFastPassNonStandardPartyCardModel
                    .nonStandardPartyToFastPassNonStandardCardModel(partyModel,
                            partyFacility.get(), locationThemeParkMap, parkEntryMap,
                            partyModel.getExperiences().get(0).getLocationDbId(), time);
            newCard.setPartyModel(partyModel);

            List<String> nonStandardMemberEntitlementIds = new ArrayList<>();
            for(DLRFastPassNonStandardEntitlement entitlement : partyModel.getNonStandardEntitlements()){
                // Entitlements without a party member are left out of the guest ids but still
                // count toward the key below, which needs at least one entitlement.
                if(entitlement.getPartyMember() != null){
                    nonStandardMemberEntitlementIds.add(entitlement.getPartyMember().getId());
                }
            }
            guests.put(partyFacility.get().getId() +  partyModel.getNonStandardEntitlements().get(0).getEntitlementId(), nonStandardMemberEntitlementIds);
            adapter.addNSCard(newCard);
        }
    }

    private void announceFragment() {
        // The toast serves as a spoken announcement, so it only shows when accessibility is on.
        if (SHDRFastPassCommonFunctions.isAccessibilityEnabled(getContext())) {
            Toast.makeText(getActivity(), getText(R.string.dlr_fp_redemption_multiple_selections), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Send analytics state only the first time the plans are shown
     */
    private void trackState() {
        if (getUserPlans() == null) {
            return;
        }

        // Counts every standard and non-standard plan in the model, not just the redeemable ones
        // shown. For example, 3 standard and 2 non-standard plans send "fp.res" = "5"; "fp.days"
        // is always "0".
        int fastPassesAmount = getUserPlans().getEntitlements().size() + getUserPlans().getNonStandards().size();
        analyticsHelper.trackStateWithSTEM("content/myplans", this
                .getClass().getSimpleName(), Maps.immutableEntry("fp.res", String.valueOf(fastPassesAmount)),
                Maps.immutableEntry("fp.days", "0"));
    }

    protected MyPlanSession getSession(){
        Preconditions.checkNotNull(actionListener);
        Preconditions.checkNotNull(actionListener.getSession());
        return actionListener.getSession();
    }

    /**
     * Creates the fragment without arguments; the caller must set arguments holding
     * MY_PLANS_INFO_RESPONSE before onActivityCreated reads them.
     */
    public static DLRFastPassMultipleRedemptionsFragment newInstance() {
       return new DLRFastPassMultipleRedemptionsFragment();
    }


    public static String getLocationNameByExperience(Facility facility,
                                                     Map<String, ViewArea> locationThemeParksMap, Experience experience) {
        // Falls back to the facility's ancestor land. It is replaced by the ViewArea name only
        // when the experience has a view area and the map is non-empty and contains its location
        // db id. For example, a location id missing from the map keeps the land name.
        String locationName = facility.getAncestorLand();
        if (experience.hasViewArea() && !CollectionsUtils.isNullOrEmpty(locationThemeParksMap)) {
            String themeParkId = experience.getLocationDbId();
            if (locationThemeParksMap.containsKey(themeParkId)) {
                locationName = locationThemeParksMap.get(themeParkId).getName();
            }
        }
        return locationName;
    }
}
