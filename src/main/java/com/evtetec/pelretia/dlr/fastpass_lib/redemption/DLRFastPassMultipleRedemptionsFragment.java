/*
 * Shows the user's redeemable FastPass plans as a vertical list of cards. onActivityCreated builds
 * the progress dialog and the adapter. It then reads the plans response from the fragment
 * arguments, stores the response's party members in the session and transforms the response into
 * myPlansInfoModel. onResume rebuilds the list from that model each time the fragment resumes.
 * showUserPlans filters and sorts standard and non-standard plans together, hands each to a
 * builder that turns it into a card and records that plan's guest ids in the guests map, then
 * sends an analytics state once per fragment instance.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRStandardEntitlement;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassBaseFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassProgressDialog;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassMyPlansInfoModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassMyPlansInfoResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardEntitlement;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassStandardParty;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.transformer.DLRFastPassMyPlansInfoTransformer;
import com.evtetec.pelretia.dlr.fastpass_lib.redemption.adapter.DLRFastPassMultipleRedemptionsAdapter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.FastPassCustomLayoutManagerSelectDatePark;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.functions.FastPassCommonFunctions;
import com.evtetec.pelretia.fastpassui.decoration.line_decoration.LineDecoratedAdapter;
import com.evtetec.pelretia.fastpassui.decoration.line_decoration.LineDividerItemDecoration;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.service.model.BaseModel;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.StandardEntitlement;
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

public class DLRFastPassMultipleRedemptionsFragment extends DLRFastPassBaseFragment {

  @Inject
  FacilityDAO facilityDAO;
  @Inject
  DLRFastPassManager fastPassManager;
  @Inject
  Map<String, ParkEntry> parkEntryMap;
  @Inject
  Time time;
  @Inject
  AnalyticsHelper analyticsHelper;
  @Inject
  FastPassSorter sorter;

  private DLRFastPassMultipleRedemptionsAdapter multipleRedemptionsAdapter;
  private DLRFastPassProgressDialog dialog;
  private RecyclerView recyclerView;
  /**
   * Stays null when the arguments carry no response; showUserPlans then shows the empty-state view
   * and trackState sends nothing.
   */
  private DLRFastPassMyPlansInfoModel myPlansInfoModel;
  /**
   * Maps the facility id joined to a plan's first entitlement id onto that plan's guest ids; it is
   * recreated empty on every showUserPlans call.
   */
  private HashMap<String, List> guests;
  /**
   * Set by the first showUserPlans call, so later resumes of the same instance send no further
   * analytics state.
   */
  private boolean stateTracked;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {

    View root = inflater.inflate(R.layout.dlr_fp_multiple_redemption_fragment, container, false);

    // The custom layout manager takes a slow scroll speed per pixel, read as a float from
    // dimension resources.
    FastPassCustomLayoutManagerSelectDatePark layoutManager = new FastPassCustomLayoutManagerSelectDatePark(getActivity(), ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView = (RecyclerView) root.findViewById(R.id.scrollable_child);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setLayoutManager(layoutManager);

    return root;
  }

  @Override
  public void onResume() {
    super.onResume();
    announceFragment();
    // This runs on every resume, so the list is cleared and rebuilt each time; it relies on the
    // adapter set in onActivityCreated, which the fragment lifecycle calls before onResume.
    showUserPlans();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getActivity().setTitle(R.string.dlr_fp_redemption_title);
    // The cast requires the host to be DLRFastPassRedemptionActivity; any other host throws
    // ClassCastException here.
    DLRFastPassRedemptionActivity mActivity = (DLRFastPassRedemptionActivity) getActivity();
    mActivity.getSnowballHeader().show();
    dialog = new DLRFastPassProgressDialog(getContext(), R.style.StyledDialog);
    // The dialog is not cancelable by the user, so only code closes it, such as the reachability
    // handler below.
    dialog.setCancelable(false);
    multipleRedemptionsAdapter = new DLRFastPassMultipleRedemptionsAdapter(getContext(), time, mActivity);
    recyclerView.setAdapter(multipleRedemptionsAdapter);
    recyclerView.addOnScrollListener(new DLRFastPassRedemptionHidingScrollListener(mActivity, 1, actionListener));
    recyclerView.addItemDecoration(new LineDividerItemDecoration(getContext(), new LineDecoratedAdapter() {
      // Draws a divider for each position below the RecyclerView's child count, which counts only
      // the views currently laid out, not the adapter's full item count.
      @Override
      public boolean addLineDivider(int position) {
        return (position < getItemCount());
      }

      public int getItemCount() {
        return recyclerView.getChildCount();
      }
    }, 16, 16));

    // getArguments() must be non-null here; a missing key yields a null response, which skips both
    // steps and leaves myPlansInfoModel null.
    DLRFastPassMyPlansInfoResponse response = (DLRFastPassMyPlansInfoResponse) getArguments()
        .get(DLRFastPassRedemptionActivity.MY_PLANS_INFO_RESPONSE);
    if (response != null) {
      // getSession throws NullPointerException unless actionListener and its session are already
      // set at this point.
      getSession().setAllPartyMembers(response.getAllPartyMembers());
      myPlansInfoModel = DLRFastPassMyPlansInfoTransformer.transformMyPlansInfoEvent(response, time, facilityDAO);
    }
  }

  @Override
  protected void doInjectDependencies(FastPassUIComponent fastPassComponent) {
    DLRFastPassUIComponent dlrComponent = ((DLRFastPassUIComponentProvider) getActivity()
        .getApplication()).getDLRFastPassUIComponent();
    // Injection uses the component from the application, which must implement
    // DLRFastPassUIComponentProvider; the fastPassComponent parameter is not used.
    dlrComponent.inject(this);

    ((DLRFastPassManager) dlrComponent.getFastPassManager()).cleanPlansCache();
  }

  @Override
  protected String getHeaderContentDescription() {
    return getString(R.string.dlr_fp_redemption_title);
  }

  @Subscribe
  public void onNetworkReachabilityEvent(
      ReachabilityMonitor.NetworkReachabilityEvent networkReachabilityEvent) {
    // The dialog is hidden only when the network becomes unreachable; regaining reachability does
    // nothing here.
    if (!networkReachabilityEvent.isReachable()) {
      dialog.dismiss();
    }
  }

  /**
   * Builds a card model for one standard plan. Only entitlements that pass the booked-or-in-queue
   * filter count. The party size is their number, and all entitlement ids come from them.
   * Cancelable ids are the subset that passes the cancel filter, and redeemable ones are turned
   * into member ids. For example, three entitlements of which two pass the filter, one of those
   * cancelable, give party size 2, two entitlement ids and one cancelable id.
   */
  public DLRFastPassPartyModel standardPartyToFastPassPartyModel(DLRFastPassStandardParty plan,
      Facility facility, Map<String, ViewArea> viewAreaMap,
      HashMap<String, String> memberIdsToEntitlementIds) {
    String locationName = getLocationNameByExperience(facility, viewAreaMap, plan.getExperience());
    String id = facility.getAncestorThemeParkId();
    // parkEntryMap must hold the facility's ancestor park id; otherwise this is null and
    // getNameResourceId below throws.
    ParkEntry disneyPark = parkEntryMap.get(id);
    DLRFastPassPartyModel.Builder builder = new DLRFastPassPartyModel.Builder(facility.getName(),
        disneyPark.getNameResourceId(), locationName, facility.getListImageUrl());
    List<StandardEntitlement> standardEntitlements =
        FluentIterable.from(plan.getStandardEntitlements()).filter(
            DLRFastPassCommonFunctions.getPredicateToFilterBookedOrInQueueStandardEntitlements())
            .toList();

    builder.setFacilityId(plan.getExperience().getFacilityId())
        .setFacilityType(plan.getExperience().getFacilityType())
        .setFacilityDbId(plan.getExperience().getFacilityDbId())
        .setLocationDbId(plan.getExperience().getLocationDbId())
        .setDates(plan.getOperationalDate(), plan.getStartDateTime(), plan.getEndDateTime())
        .setShowTime(plan.getShowTime())
        .setShowStartTime(plan.getShowStartTime())
        .setShowEndTime(plan.getShowEndTime())
        .setPartySize(standardEntitlements.size())
        .setIsRedeemable(plan.isRedeemable())
        .setAllEntitlementsIds(Lists.newArrayList(FluentIterable.from(standardEntitlements)
            .transform(FastPassCommonFunctions.getExtractEntitlementsFunction()).toList()))
        .setAllCancelableEntitlements(FluentIterable.from(standardEntitlements).
            filter(FastPassCommonFunctions.getFilterCanCancelStandardEntitlement())
            .transform(FastPassCommonFunctions.getExtractEntitlementsFunction()).toList())
        .setMapMemberIdsToEntitlementIds(memberIdsToEntitlementIds)
        .setAllRedeemableEntitlementes(FluentIterable.from(standardEntitlements).
            filter(DLRFastPassCommonFunctions.getcanRedeemMemberIdFunction())
            .transform(DLRFastPassCommonFunctions.getExtractMembersFunction()).toList());

    // The card's main entitlement id is the first filtered entitlement; when none passed the
    // filter it stays unset.
    if (!standardEntitlements.isEmpty()) {
      builder.setEntitlementId(standardEntitlements.get(0).getEntitlementId());
    }

    return builder.build();
  }

  private DLRFastPassMyPlansInfoModel getUserPlans() {
      return myPlansInfoModel;
  }

  /**
   * Non-standard plans are kept when they are redeemable and have a start time, standard plans
   * when they are redeemable. Both kinds then go through one sort and one loop that dispatches by
   * type.
   */
  private void showUserPlans() {
    guests = new HashMap<>();
    ArrayList<BaseModel> allPlans = Lists.newArrayList();
    if (getUserPlans() != null) {
      for (DLRFastPassNonStandardPartyModel model : getUserPlans().getNonStandards()) {
        if (model.isRedeemable() && model.getStartDateTime() != null) {
          allPlans.add(model);
        }
      }
      for (DLRFastPassStandardParty model : getUserPlans().getEntitlements()) {
        if (model.isRedeemable()) {
          allPlans.add(model);
        }
      }
    }
    // Both kinds are sorted as one list, so cards appear in comparator order rather than grouped
    // by kind.
    Collections.sort(allPlans, sorter.getMyPlansComparator(time, facilityDAO));
    DLRFastPassMultipleRedemptionsAdapter adapter =
        (DLRFastPassMultipleRedemptionsAdapter) recyclerView.getAdapter();
    // The adapter is cleared first, so each call replaces the cards instead of appending
    // duplicates.
    adapter.clearItems();

    // The empty-state container is looked up in the activity's layout, not this fragment's view;
    // it shows only when no plan passed the filters above.
    if(allPlans.size() == 0) {
      this.getActivity().findViewById(R.id.no_plans_icon_text_container).setVisibility(View.VISIBLE);
    } else {
      this.getActivity().findViewById(R.id.no_plans_icon_text_container).setVisibility(View.GONE);
    }

    for (BaseModel model : allPlans) {
      if (model instanceof DLRFastPassStandardParty) {
        showStandardParty(adapter, (DLRFastPassStandardParty) model);
      } else if (model instanceof DLRFastPassNonStandardPartyModel) {
        showNonStandardParty(adapter, (DLRFastPassNonStandardPartyModel) model);
      }
    }
    if (!stateTracked) {
      stateTracked = true;
      trackState();
    }
  }

  /**
   * Adds a card only when the plan has a facility with an ancestor park id. Guest ids and the
   * member-to-entitlement map include only entitlements whose canRedeem is true, with each
   * entitlement cast to DLRStandardEntitlement.
   */
  private void showStandardParty(DLRFastPassMultipleRedemptionsAdapter adapter,
      DLRFastPassStandardParty plan) {

    Optional<Facility> facility = plan.getFacility();
    if (facility.isPresent() && facility.get().getAncestorThemeParkId() != null) {
      List<String> guestsIds = new ArrayList<>();
      HashMap<String, String> memberIdsToEntitlementIds = Maps.newHashMap();
      for (StandardEntitlement entitlement : plan.getStandardEntitlements()) {
        if (((DLRStandardEntitlement) entitlement).canRedeem()) {
          guestsIds.add(entitlement.getPartyMember().getId());
          memberIdsToEntitlementIds.put(entitlement.getPartyMember().getId(), entitlement.getEntitlementId());
        }

      }
      // The key is the facility id directly followed by the first entitlement id, with no
      // separator; a later plan with the same key replaces the earlier guest list.
      guests.put(facility.get().getId() + plan.getStandardEntitlements().get(0).getEntitlementId(), guestsIds);
      List<DLRFastPassStandardParty> standardParties = getUserPlans().getEntitlements();
      // The view-area map is built from all standard parties in the model, not only this plan.
      DLRFastPassPartyModel fastPassPartyModel =
          standardPartyToFastPassPartyModel(plan, facility.get(),
              fastPassManager.getStringViewAreaMap(standardParties), memberIdsToEntitlementIds);
      adapter.addCard(fastPassPartyModel);
    }
  }

  /**
   * Uses only the plan's first facility and first experience; a plan whose first facility is
   * absent adds no card and no guests entry.
   */
  private void showNonStandardParty(DLRFastPassMultipleRedemptionsAdapter adapter,
      DLRFastPassNonStandardPartyModel plan) {

    Optional<Facility> facility = plan.getFacilities().get(0);
    if (!facility.isPresent()) {
      return;
    }

    List<DLRFastPassNonStandardPartyModel> nonStandardParties = getUserPlans().getNonStandards();
    Map<String, ViewArea> viewAreaMap = fastPassManager.getStringViewAreaMap(nonStandardParties);
    // A null view-area map is replaced by an empty one, so the card builder always receives a map.
    if (viewAreaMap == null) {
      viewAreaMap = new HashMap<>();
    }

    DLRFastPassNonStandardPartyCardModel cardModel =
        DLRFastPassNonStandardPartyCardModel.nonStandardPartyToFastPassNonStandardCardModel(
            plan,
            facility.get(),
            viewAreaMap,
            parkEntryMap,
            plan.getExperiences().get(0).getLocationDbId(),
            time);
    cardModel.setPartyModel(plan);
    List<String> guestsIds = new ArrayList<>();
    for (DLRFastPassNonStandardEntitlement entitlement : plan.getNonStandardEntitlements()) {
      // Entitlements without a party member are skipped, so the guest list can be shorter than the
      // entitlement list.
      if (entitlement.getPartyMember() != null) {
        guestsIds.add(entitlement.getPartyMember().getId());
      }

    }
    guests.put(facility.get().getId() + plan.getNonStandardEntitlements().get(0).getEntitlementId(), guestsIds);
    adapter.addNSCard(cardModel);
  }

  private void announceFragment() {
    // The toast appears only when accessibility is enabled, and it is shown again on every resume.
    if (DLRFastPassCommonFunctions.isAccessibilityEnabled(getContext())) {
      Toast.makeText(getActivity(), getText(R.string.dlr_fp_redemption_multiple_selections),
          Toast.LENGTH_LONG).show();
    }
  }

  private void trackState() {
    if (getUserPlans() != null) {
      // Counts every standard and non-standard plan in the model, before the redeemable filter;
      // for example, 3 standard and 2 non-standard give fp.res "5", while fp.days is always "0".
      int reservationsSize =getUserPlans().getEntitlements().size() + getUserPlans().getNonStandards().size();
      analyticsHelper.trackStateWithSTEM("content/myplans",
          this.getClass().getSimpleName(),
          Maps.immutableEntry("fp.res", String.valueOf(reservationsSize)),
          Maps.immutableEntry("fp.days", "0"));
    }
  }


  /**
   * Both checks throw NullPointerException before the cast, so callers fail early when no action
   * listener or session is attached.
   */
  protected DLRFastPassSession getSession() {
    Preconditions.checkNotNull(actionListener);
    Preconditions.checkNotNull(actionListener.getSession());
    return (DLRFastPassSession) actionListener.getSession();
  }

  /**
   * No arguments are set here; onActivityCreated calls getArguments(), so the caller must attach a
   * bundle before the fragment reaches that step.
   */
  public static DLRFastPassMultipleRedemptionsFragment newInstance() {
    return new DLRFastPassMultipleRedemptionsFragment();
  }

  /**
   * Starts from the facility's ancestor land and switches to the view-area name only when the
   * experience has a view area and the map holds its location db id; with a null or empty map the
   * land name is returned.
   */
  public static String getLocationNameByExperience(Facility facility, Map<String, ViewArea> viewAreaMap, Experience experience) {
    String locationName = facility.getAncestorLand();
    if (experience.hasViewArea() && !CollectionsUtils.isNullOrEmpty(viewAreaMap)) {
      String locationDbId = experience.getLocationDbId();
      if (viewAreaMap.containsKey(locationDbId)) {
        ViewArea viewArea = viewAreaMap.get(locationDbId);
        locationName = viewArea.getName();
      }
    }
    return locationName;
  }
}
