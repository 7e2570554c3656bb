/*
 * Shows a signed-in user's plans as one date-grouped, sorted list of standard entries,
 * non-standard entries and dining reservations, and routes card clicks and redeem taps to the
 * hosting activity. Plan data comes from the session, or else from disk, where saveMyplanData
 * stores it per user; fresh data arrives as Otto events after updateMyPlans asks the manager to
 * fetch it. A background selections task polls for redeemable-state changes: it is started on
 * activity creation, resume, reconnect and refresh, and stopped on pause or loss of connectivity.
 * showUserPlans rebuilds the adapter from scratch and also fills the guests map, which the click
 * handlers later read to find the party members behind a card. A drop-down panel with actions is
 * animated open and closed from a header button and collapses as soon as the list is dragged.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMember;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassResort;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassResortArea;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassBaseFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassProgressDialog;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassRecyclerViewTouchDisabler;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter.DLRFastPassCardAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter.DLRFastPassDiningCardAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter.DLRFastPassMyPlansAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter.DLRFastPassNonStandardPartyAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassMyPlansInfoModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassMyPlansInfoResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardEntitlement;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassStandardParty;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.dining.DLRFastPassMyPlansDiningInfoModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.dining.DLRFastPassMyPlansDiningItemCardModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.dining.DLRFastPassMyPlansDiningItemModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.transformer.DLRFastPassMyPlansInfoTransformer;
import com.evtetec.pelretia.dlr.fastpass_lib.redemption.update.DLRFastPassSelectionUpdateTask;
import com.evtetec.pelretia.dlr.fastpass_lib.redemption.update.DLRMyPlansInfoUpdateEvent;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassCustomLayoutManagerSelectDatePark;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.decoration.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.pelretia.fastpassui.pulltorefresh.handler.PtrDefaultHandlerImpl;
import com.evtetec.pelretia.fastpassui.pulltorefresh.handler.PtrHandler;
import com.evtetec.pelretia.fastpassui.pulltorefresh.view.PtrBaseContainer;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.service.model.BaseModel;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.evtetec.pelretia.service.model.StandardParty;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.evtetec.pelretia.service.model.itinerary.ItineraryItem;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the listener for all three card adapter types, so every card tap ends up in one of the
 * onClick methods below, which forward to the activity through myPlansFragmentActions.
 */
public class DLRFastPassMyPlansFragment extends DLRFastPassBaseFragment implements DLRFastPassCardAdapter.FastPassCardListener, DLRFastPassDiningCardAdapter.FastPassCardListener, DLRFastPassNonStandardPartyAdapter.FastPassCardListener {

    private PtrBaseContainer ptrBaseContainer;
    private DLRFastPassMyPlansAdapter myPlansAdapter;
    private RecyclerView recyclerView;
    private DLRFastPassMyPlansFragmentActions myPlansFragmentActions;
    /**
     * True while the drop-down panel is expanded; toggleDropDown, the list touch listener and
     * updateMyPlans all read and flip it.
     */
    private boolean dropDownAlreadyOpened;
    private DLRFastPassRecyclerViewTouchDisabler touchDisabler;
    private AccelerateInterpolator accelerateInterpolator;
    /**
     * Full expanded height of the drop-down in pixels, rounded from a dimension resource; the open
     * animation runs from the current height up to this value.
     */
    private int dropDownHeight;
    /**
     * Key of the last date header added to the adapter; showUserPlans resets it to empty before
     * each rebuild so that the first item always gets a header.
     */
    private String lastUsedDateHeaderString = "";
    private DLRFastPassProgressDialog dialog;
    private View dropdown;
    private View dropDownBottomHR;
    private View space_filler;
    private View rightButtonView;
    /**
     * Replaced by whatever getUserPlans or the latest event payload holds; the click handlers
     * iterate it to turn guest ids back into member models.
     */
    private List<DLRFastPassPartyMember> partyMembers;
    /**
     * Maps a facility id concatenated with the card's first entitlement id (for example "F1" and
     * "E9" give "F1E9") to the ids of the party members on that card; rebuilt on every
     * showUserPlans call.
     */
    private HashMap<String, List> guests;

    @Inject
    PersistenceManager dlrFastPassPersistenceManager;

    @Inject
    Map<String, ParkEntry> parkEntryMap;

    @Inject
    Map<String, DLRFastPassResort> resortMap;

    @Inject
    Map<String, DLRFastPassResortArea> resortAreaMap;

    @Inject
    FacilityDAO facilityDAO;

    @Inject
    AnalyticsHelper analyticsHelper;

    @Inject
    MyPlansAnalyticsHelper MyPlansAnalyticsHelper;

    @Inject
    Time time;

    @Inject
    FastPassSorter sorter;

    @Inject
    DLRFastPassManager fastPassManager;

    @Inject
    DLRFastPassSelectionUpdateTask selectionsUpdateTask;

    @Inject
    DLRFastPassFeatureToggle toggle;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // assignViews must come after the base setup because it reads getView() and the activity's
        // header, both of which exist only once the view and activity are created.
        super.onActivityCreated(savedInstanceState);
        assignViews();

        getActivity().setTitle(R.string.dlr_fp_my_plans);

        // Cancelling the loading dialog finishes the whole activity, so backing out of a slow load
        // leaves the screen instead of showing an empty list.
        dialog = new DLRFastPassProgressDialog(getContext(), R.style.StyledDialog);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(final DialogInterface dialogInterface) {
                getActivity().finish();
            }
        });
        touchDisabler = new DLRFastPassRecyclerViewTouchDisabler();
        myPlansAdapter = getMyPlansAdapter();

        // The hosting activity must be a DLRFastPassMyPlansActivity; any other host fails here
        // with a ClassCastException.
        myPlansFragmentActions = (DLRFastPassMyPlansActivity) getActivity();
        DLRFastPassPtrHeaderView headerView = new DLRFastPassPtrHeaderView(getContext(), myPlansFragmentActions, time);
        ptrBaseContainer.addPtrUIHandler(headerView);
        ptrBaseContainer.setHeaderView(headerView);
        // Pull-to-refresh stays disabled in assignViews until the header view is attached here, so
        // a pull cannot start without a header to show.
        ptrBaseContainer.setEnablePtr(true);

        recyclerView.setAdapter(myPlansAdapter);

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {

                // Dragging the list while the drop-down is open collapses it at once, with no
                // animation: both heights go to zero and the button rotates back from 135 to 0
                // degrees in 100 ms. Returning false lets the RecyclerView still handle the drag
                // as a scroll.
                if (isDropDownAlreadyOpened() && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    AnimUtils.rotate(rightButtonView, 135, 0, 100);

                    ViewGroup.LayoutParams params = dropdown.getLayoutParams();
                    ViewGroup.LayoutParams spaceFillerParams = space_filler.getLayoutParams();
                    params.height = 0;
                    spaceFillerParams.height = 0;

                    dropdown.setLayoutParams(params);
                    space_filler.setLayoutParams(spaceFillerParams);
                    dropDownBottomHR.setVisibility(View.GONE);
                    dropDownAlreadyOpened = false;
                }

                return false;
            }
        });

        // Date headers stick to the top while scrolling; the sticky header is positioned relative
        // to the activity's header container with a 10-pixel offset.
        StickyHeadersItemDecoration stickyHeadersItemDecoration = new StickyHeadersItemDecoration(myPlansAdapter);
        stickyHeadersItemDecoration.setTopView(getActivity().findViewById(R.id.snowball_header_container));
        stickyHeadersItemDecoration.setTopViewOffset(10);
        recyclerView.addItemDecoration(stickyHeadersItemDecoration);

        setQuickReturnScrollListener(recyclerView, 2);

        View getFastPassImage = getActivity().findViewById(R.id.dlr_fp_get_fastpass_container);
        View reserveDiningImage = getActivity().findViewById(R.id.dlr_fp_reserve_dining_container);

        getFastPassImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The plans cache is cleared before leaving so that coming back to this screen
                // does not rely on plans that the booking flow may have changed.
                fastPassManager.cleanPlansCache();
                myPlansFragmentActions.goToFastPass();
                MyPlansAnalyticsHelper.trackAction("BookFastPass");
            }
        });

        reserveDiningImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                fastPassManager.cleanPlansCache();
                myPlansFragmentActions.goToDining();
                MyPlansAnalyticsHelper.trackAction("BuyPremierAccess");
            }
        });

        // The accelerate factor is read from an integer resource; the interpolator is kept in a
        // field and is not used by the drop-down animators below.
        accelerateInterpolator = new AccelerateInterpolator(getResources().getInteger(R.integer.fp_header_animation_interpolator_time));
        dropDownHeight = Math.round(getResources().getDimension(R.dimen.fp_dropdown_container_height));

        // schedule background updates for selections via polling
        selectionsUpdateTask.startUpdates();
    }

    public void assignViews() {
        // Needs the activity to be a DLRFastPassMyPlansActivity whose header right container has
        // at least one child; that first child is the button that toggles the drop-down and gets
        // rotated.
        View root = getView();
        FastPassCustomLayoutManagerSelectDatePark linearLayoutManager = new FastPassCustomLayoutManagerSelectDatePark(getActivity(), ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));

        dropdown = root.findViewById(R.id.dlr_fp_my_plans_dropdown);
        dropDownBottomHR = root.findViewById(R.id.drop_down_bottom_hr);
        space_filler = root.findViewById(R.id.space_filler);
        rightButtonView = ((ViewGroup) (((DLRFastPassMyPlansActivity) getActivity()).getSnowballHeader().findViewById(R.id.snowball_header_right_container))).getChildAt(0);
        rightButtonView.setContentDescription(getString(R.string.dlr_fp_accessibility_open_actions_button));

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ptrBaseContainer = (PtrBaseContainer) root.findViewById(R.id.fp_base_landing_ptr_container);
        ptrBaseContainer.setEnablePtr(false);
        // Starting a pull only dismisses the error banner; the actual reload happens through the
        // header view, which is given the activity actions in onActivityCreated.
        ptrBaseContainer.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrBaseContainer frame) {
                dismissErrorBanner();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrBaseContainer frame, final View content, final View header) {
                // A pull is only allowed when the content is scrolled to the top, as decided by
                // the default handler.
                return PtrDefaultHandlerImpl.checkContentCanBePulledDown(frame, content, header);
            }
        });

        recyclerView = (RecyclerView) root.findViewById(R.id.scrollable_child);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fp_landing_fragment, container, false);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // schedule updates via polling...
        selectionsUpdateTask.startUpdates();

        // The pending flag is cleared before updating so that one request from elsewhere in the
        // flow triggers exactly one reload on return.
        if (getSession().getRefreshMyPlansPending()) {
            getSession().setRefreshMyPlansPending(false);
            updateMyPlans();
        }
    }

    @Override
    public void onPause() {
        // unschedule jobs
        selectionsUpdateTask.stopUpdates();
        super.onPause();
    }

    @Override
    protected void doInjectDependencies(final FastPassUIComponent fastPassComponent) {
        // The passed component is ignored; injection goes through the application, which must
        // implement DLRFastPassUIComponentProvider or the cast throws.
        DLRFastPassUIComponent dlrComponent = ((DLRFastPassUIComponentProvider) getActivity().getApplication()).getDLRFastPassUIComponent();
        dlrComponent.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.dlr_fp_accessibility_fastpass_my_plans_title);
    }

    @Override
    public void onClickItem(final DLRFastPassPartyModel itemUI) {
        MyPlansAnalyticsHelper.trackActionFastPassCardClicked(itemUI, facilityDAO.findWithId(itemUI.getFacilityDbId()));

        // Guest ids are looked up with the same facility-plus-entitlement key that
        // showStandardParty used when it added this card.
        List<String> guestIds = guests.get(itemUI.getFacilityDbId() + itemUI.getEntitlementId());
        List<FastPassPartyMemberModel> members = Lists.newArrayList();
        if (getUserPlans() != null) {
            // nextSelectionTime starts as the first plan member's time and becomes null once any
            // matching member has no time or a different one; it stays non-null only if all
            // matching members share the same time.
            Date nextSelectionTime = getUserPlans().getPartyMembers().get(0).getNextSelectionTime();
            for (DLRFastPassPartyMember partyMember : partyMembers) {
                if (guestIds.contains(partyMember.getId())) {
                    members.add(DLRFastPassCommonFunctions
                            .transformAllPartyMemberToDLRPartyMember(partyMember));
                    if (partyMember.getNextSelectionTime() == null) {
                        nextSelectionTime = null;
                    } else if (!partyMember.getNextSelectionTime().equals(nextSelectionTime)) {
                        nextSelectionTime = null;
                    }
                }
            }

            // The activity decides whether details may open, for example to block a second open
            // while one is already showing.
            if (myPlansFragmentActions.mayOpenDetailsFragment()) {
                myPlansFragmentActions.onItemSelected(itemUI.getMemberIdsToEntitlementIds(), members, itemUI);
            }
        }
    }

    @Override
    public void onClickItem(final DLRFastPassNonStandardPartyCardModel itemUI) {
        MyPlansAnalyticsHelper.trackActionFastPassCardClicked(itemUI, facilityDAO.findWithId(itemUI.getFacilityID()));

        List<String> guestIds = guests.get(itemUI.getFacilityID() + itemUI.getEntitlementId());
        List<FastPassPartyMemberModel> members = Lists.newArrayList();
        // Unlike the standard click, this collects every party member whose id was stored for the
        // card, with no redeem check and no selection-time comparison.
        for (DLRFastPassPartyMember partyMember : partyMembers) {
            if (guestIds.contains(partyMember.getId())) {
                members.add(DLRFastPassCommonFunctions
                        .transformAllPartyMemberToDLRPartyMember(partyMember));
            }
        }

        if (myPlansFragmentActions.mayOpenDetailsFragment()) {
            myPlansFragmentActions.onNONStandardItemSelected(members, itemUI);
        }
    }

    @Override
    public void onClickItem(final DLRFastPassMyPlansDiningItemCardModel itemUI, final View v) {
        // Dining details can change the reservation, so the plans cache is dropped before
        // navigating.
        fastPassManager.cleanPlansCache();
        if (myPlansFragmentActions.mayOpenDetailsFragment()) {
            myPlansFragmentActions.goToDiningDetails(itemUI);
        }
    }

    @Override
    public void onClickNonStandardRedeem(final DLRFastPassNonStandardPartyCardModel itemUI) {
        List<String> guestIds = guests.get(itemUI.getFacilityID() + itemUI.getEntitlementId());
        List<FastPassPartyMemberModel> members = Lists.newArrayList();

        // For each guest on the card, the inner loop looks for the first entitlement that belongs
        // to that guest and can still be redeemed; the break keeps each guest from being added
        // more than once. The model is built from the entitlement's own member object, not from
        // the list member.
        for (DLRFastPassPartyMember partyMember : partyMembers) {
            if (guestIds.contains(partyMember.getId())) {
                for (DLRFastPassNonStandardEntitlement entitlement : itemUI.getPartyModel().getNonStandardEntitlements()) {
                    DLRFastPassPartyMember member = entitlement.getPartyMember();

                    if (member != null && partyMember.getId().equals(member.getId()) && entitlement.canRedeem()) {
                        members.add(DLRFastPassCommonFunctions.transformAllPartyMemberToDLRPartyMember(member));
                        break;
                    }
                }
            }
        }
        Facility facility = facilityDAO.findWithId(itemUI.getFacilityID());
        // The facility type sent to analytics stays an empty string when the facility is not found
        // in the database.
        String facilityType = "";
        if (facility != null) {
            facilityType = facility.getType().getType();
        }

        String parkName = getString(itemUI.getExperienceParkRes());
        MyPlansAnalyticsHelper.trackRedeemButtonClicked(itemUI, facilityType, parkName);
        myPlansFragmentActions.onRedeemClicked(itemUI, members);
    }

    @Override
    public void onClickStandardRedeem(final DLRFastPassPartyModel itemUI) {
        List<String> guestIds = guests.get(itemUI.getFacilityDbId() + itemUI.getEntitlementId());
        List<FastPassPartyMemberModel> members = Lists.newArrayList();

        for (DLRFastPassPartyMember partyMember : partyMembers) {
            if (guestIds.contains(partyMember.getId())) {
                DLRFastPassPartyMemberModel model = DLRFastPassCommonFunctions
                        .transformAllPartyMemberToDLRPartyMember(partyMember);

                // Only guests that are both on the card and in the card's redeemable id set are
                // passed on, each marked as able to redeem.
                if (itemUI.getAllRedeemableIds().contains(partyMember.getId())) {
                    model.setCanRedeem(true);
                    members.add(model);
                }
            }
        }

        Facility facility = facilityDAO.findWithId(itemUI.getFacilityDbId());
        MyPlansAnalyticsHelper.trackRedeemButtonClicked(itemUI, facility.getType().getType(),
                getString(itemUI.getExperienceParkRes()));
        myPlansFragmentActions.onRedeemClicked(itemUI, members);
    }

    @Override
    protected int getTransactionalErrorMessage() {
        return R.string.common_no_internet_connection;
    }

    @Subscribe
    public void onFastPassSelectionsUpdated(final DLRMyPlansInfoUpdateEvent event) {

        // A successful poll either triggers a full reload or only patches redeem flags; a failed
        // poll dismisses the dialog and shows the generic banner only when a connection exists.
        if (event.isSuccess()) {
            partyMembers = event.getPayload().getPartyMembers();
            if (partyMembers != null && getUserPlans() != null) {
                DLRFastPassMyPlansInfoModel infoModel = new DLRFastPassMyPlansInfoModel();
                DLRFastPassMyPlansInfoResponse payload = event.getPayload();
                infoModel.setActiveGuestXid(payload.getActiveGuestXid());
                infoModel.setEntitlements(payload.getEntitlements(), facilityDAO);
                infoModel.setPartyMembers(payload.getPartyMembers());
                infoModel.setNonStandards(payload.getNonStandards(), time, facilityDAO);

                // If the count of standard or non-standard items differs from what is shown, for
                // example 3 cached against 4 polled, the list is reloaded from the server instead
                // of patched.
                if (infoModel.getEntitlements().size() != getUserPlans().getEntitlements().size()
                    || infoModel.getNonStandards().size() != getUserPlans().getNonStandards().size()) {
                    updateMyPlans();
                } else {
                    // the same number of items is returned
                    // set canRedeem flags from update into object that may have been already displayed
                    // to avoid reshowing the page each time the list may downshift
                    // standard entitlements are only updated when their entitlement ids match at the same position
                    for (int x = 0; x < infoModel.getEntitlements().size(); x++) {
                        // Items are matched by position: a cached standard item gets the polled
                        // redeemable flag only when both have the same first entitlement id at
                        // index x, so a shifted list does not copy a flag onto the wrong card.
                        DLRFastPassStandardParty model = (DLRFastPassStandardParty) infoModel.getEntitlements().get(x);
                        String userEntitlementId = ((StandardEntitlement) getUserPlans().getEntitlements().get(x).getStandardEntitlements().get(0)).getEntitlementId();
                        String modelEntitlementId = ((StandardEntitlement) model.getStandardEntitlements().get(0)).getEntitlementId();
                        if (modelEntitlementId.equals(userEntitlementId)) {
                            ((DLRFastPassStandardParty) getUserPlans().getEntitlements().get(x)).setRedeemable(model.isRedeemable());
                        }
                    }
                    // Non-standard items are matched by position only, with no id check, since the
                    // counts were just found to be equal.
                    for (int x = 0; x < infoModel.getNonStandards().size(); x++) {
                        DLRFastPassNonStandardPartyModel model = (DLRFastPassNonStandardPartyModel) infoModel.getNonStandards().get(x);
                        ((DLRFastPassNonStandardPartyModel) getUserPlans().getNonStandards().get(x)).setRedeemable(model.isRedeemable());
                    }

                    // The list is redrawn from the patched session model without a network fetch.
                    showUserPlans();
                }
            }
        } else {
            dialog.dismiss();
            if (myPlansFragmentActions.getNetworkReachabilityHandler().hasConnection()) {
                showGenericErrorBanner();
            }
        }
    }

    @Subscribe
    public void onDLRMyPlansInfoEvent(final DLRMyPlansInfoEvent event) {
        // This event ends both the loading dialog and any running pull-to-refresh, whatever its
        // outcome.
        dialog.dismiss();
        declarePTRcomplete();
        // On failure the banner depends on connectivity, and the last known plans are shown if
        // there are any; otherwise the empty-state view is revealed and the actions drop-down is
        // opened.
        if (!event.isSuccess()) {
            if (myPlansFragmentActions.getNetworkReachabilityHandler().hasConnection()) {
                showGenericErrorBanner();
            } else {
                myPlansFragmentActions.getNetworkReachabilityHandler().showNetworkBanner();
            }
            if (getUserPlans() != null) {
                showUserPlans();
            } else {
                getActivity().findViewById(R.id.no_plans_icon_text_container).setVisibility(View.VISIBLE);
                myPlansFragmentActions.openDropDown();
            }
        } else {
            // Party members are replaced only when the payload has them, so a partial payload
            // keeps the list used by the click handlers.
            if (event.getPayload().getPartyMembers() != null) {
                partyMembers = event.getPayload().getPartyMembers();
            }
            // Only a result where both calls succeeded is persisted as-is; the partial cases below
            // merge with what the session already holds.
            if (event.bothCallsWereSuccessful()) {
                saveMyplanData(event.getPayload());
                showUserPlans();
            } else {
                // When only dining succeeded, the new dining info goes into the session model but
                // nothing is written to disk, so the saved copy keeps the older dining data.
                if(event.diningCallWasSuccessful()) {
                    // re-use the existing entitlement data
                    if (getSession().getMyPlansInfoModel() != null) {
                        getSession().getMyPlansInfoModel().setDiningInfoModel(event.getPayload().getDiningInfoModel());
                    } else {
                        getSession().setMyPlansInfoModel(event.getPayload());
                    }
                } else {
                    // dining call failed: keep the previously known dining info
                    // and save it together with the new entitlement data
                    DLRFastPassMyPlansInfoModel eventDlrFastPassMyPlansInfoModel = event.getPayload();
                    // When dining failed, the session's dining info is carried over into the new
                    // payload before saving, so the dining cards do not vanish on a partial
                    // failure.
                    if (getSession().getMyPlansInfoModel() != null) {
                        DLRFastPassMyPlansInfoModel sessionDlrFastPassMyPlansInfoModel = getSession().getMyPlansInfoModel();
                        DLRFastPassMyPlansDiningInfoModel sessionDlrFastPassDiningInfoModel = sessionDlrFastPassMyPlansInfoModel.getDiningInfoModel();
                        eventDlrFastPassMyPlansInfoModel.setDiningInfoModel(sessionDlrFastPassDiningInfoModel);
                    }
                    saveMyplanData(eventDlrFastPassMyPlansInfoModel);
                }
                showUserPlans();
            }
        }
    }

    @Override
    protected void showGenericErrorBanner() {
        // The banner uses the conflicts message with a try-again action; the boolean flags are
        // passed to the base class's showErrorBanner.
        showErrorBanner(getString(R.string.fp_error_banner_conflicts_message), getString(R.string.fp_error_banner_try_again), null, false, false, true);
    }

    @Subscribe
    public void onNetworkReachabilityEvent(final ReachabilityMonitor.NetworkReachabilityEvent event) {
        // Losing the connection also ends any pull-to-refresh and the loading dialog, since no
        // response can arrive.
        if (event.isReachable()) {
            // when connection is available, start scheduled updates for my plans
            selectionsUpdateTask.startUpdates();
        } else {
            // when connection is not available, cancel scheduled updates for my plans
            declarePTRcomplete();
            selectionsUpdateTask.stopUpdates();
            dialog.dismiss();
        }
    }

    //region save FPDB
    private void saveMyplanData(final DLRFastPassMyPlansInfoModel model) {
        // Both parts are stored under keys made of the user's id followed by the class's simple
        // name; getUserPlans reads them back with the same keys when the session is empty.
        getSession().setMyPlansInfoModel(model);
        dlrFastPassPersistenceManager.writeModelToDisk(authenticationManager.getUserSwid() + DLRFastPassMyPlansInfoResponse.class.getSimpleName(), model.getMyPlansInfoResponse());
        dlrFastPassPersistenceManager.writeModelToDisk(authenticationManager.getUserSwid() + DLRFastPassMyPlansDiningInfoModel.class.getSimpleName(), model.getDiningInfoModel());
    }

    //region update MyPlans
    public void updateMyPlans() {
        // The drop-down is closed first, but only when there are items to reveal under it; with an
        // empty list it stays open.
        if (dropDownAlreadyOpened && myPlansAdapter.getItemCount() > 0) {
            toggleDropDown();
        }
        dismissErrorBanner();
        dialog.setText(R.string.fp_my_plans_loader_message);
        dialog.show();
        // The adapter is emptied before the fetch, so the dialog covers an empty list until the
        // info event repopulates it.
        myPlansAdapter.clearItems();
        if (myPlansFragmentActions.getNetworkReachabilityHandler().hasConnection()) {
            // The result is not returned here; it arrives later through onDLRMyPlansInfoEvent.
            fastPassManager.getDlrMyPlansInfo(authenticationManager.getUserSwid(), toggle.getParksList());
            selectionsUpdateTask.startUpdates();
        } else {
            dialog.dismiss();
            myPlansFragmentActions.getNetworkReachabilityHandler().showNetworkBanner();
            // Offline, the last known plans are shown again, since the adapter was just cleared.
            showUserPlans();
        }
        // The refresh indicator is closed after 500 ms whether or not the request has finished;
        // the info event also closes it when it arrives.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                declarePTRcomplete();
            }
        }, 500);
    }

    public void declarePTRcomplete() {
        // Guards against a call before assignViews has found the container.
        if (ptrBaseContainer != null) {
            ptrBaseContainer.refreshComplete();
        }
    }
    //endregion update MyPlans

    //region newFPDBTransformers
    public DLRFastPassMyPlansDiningItemCardModel diningItemToCardModel(final DLRFastPassMyPlansDiningItemModel model) {
        // find facility
        Facility facility = model.getFacilityFromAsset(facilityDAO);
        // The facility's ancestor resort id is used as the key into both resort maps.
        String resortId = facility.getAncestorResortId();

        //find resort
        DLRFastPassResort resort = resortMap.get(resortId);
        DLRFastPassResortArea resortArea = resortAreaMap.get(resortId);
        int resortResourceId;
        String resortName;
        // Both the resort and the resort area must be found; if either is missing, the card gets
        // -1 as its area resource id and an empty resort name.
        if(resort != null && resortArea != null) {
            resortResourceId = resortArea.getNameResourceId();
            resortName = getString(resort.getNameResourceId());
        } else {
            resortResourceId = -1;
            resortName = "";
        }
        return new DLRFastPassMyPlansDiningItemCardModel(facility.getName(), resortResourceId, resortName, facility.getListImageUrl(), model.getId(), model.getFacilityId(), model.getType(), model.getStartDateTime(), model.getLinks(), model.isManageable(), model.getPartyMix(), model.getConfirmationNumber(), model.getMealPeriod(), model.getOwnerId(), model.getGuests(), model.isCreditCardGuaranteed(), model.isHasAllergies(), model.isHasSpecialRequests(), facility);
    }

    public Calendar getCalendarFromNSPModelStartDate(final DLRFastPassNonStandardPartyModel model) {
        // The start date comes from the model's start date-time first, then from its return-start
        // string; if the string does not parse, or neither exists, the calendar from
        // time.getCalendar() is returned unchanged.
        Calendar calendar = time.getCalendar();

        if (model.getStartDateTime() != null) {
            calendar.setTime(model.getStartDateTime());
        } else if (model.getReturnStartDateOptional().isPresent()) {
            Optional<String> returnStartDateOptional = model.getReturnStartDateOptional();

            if (returnStartDateOptional.isPresent()) {
                String startDateString = returnStartDateOptional.get();
                Optional<Date> dateFromString = getDateFromString(startDateString);
                if (dateFromString.isPresent()) {
                    calendar.setTime(dateFromString.get());
                }
            }
        } else {
            DLog.e("model has no startDate or returnDate: " + model.getExperiences().get(0).getFacilityId());
        }

        return calendar;
    }

    public Calendar getCalendarFromNSPModelEndDate(final DLRFastPassNonStandardPartyModel model) {
        Calendar calendar = time.getCalendar();

        // Same order as the start date, but with neither date-time nor return-end string the
        // result is null, which showUserPlans reads as "no end date".
        Optional<String> returnEndDateOptional = model.getReturnEndDateOptional();
        if (model.getEndDateTime() != null) {
            calendar.setTime(model.getEndDateTime());
        } else if (returnEndDateOptional.isPresent()) {
            String endDateString = returnEndDateOptional.get();
            Optional<Date> dateFromString = getDateFromString(endDateString);

            if (dateFromString.isPresent()) {
                calendar.setTime(dateFromString.get());
            }
        } else {
            calendar = null;
        }

        return calendar;
    }

    public Optional<Date> getDateFromString(final String dateToFormat) {
        Optional<Date> date;
        try {
            // A null string throws NullPointerException, which is not caught; only a
            // ParseException from the service date formatter turns into an absent result.
            Preconditions.checkNotNull(dateToFormat);
            date = Optional.of(time.getServiceDateFormatter().parse(dateToFormat));
        } catch (ParseException e) {
            date = Optional.absent();
        }
        return date;
    }

    //endregion newFPDBTransformers

    //region dropdown
    public void toggleDropDown() {
        // Does nothing until assignViews has found both views. The drop-down and the space filler
        // below it always animate to the same height, so the list moves down by exactly the
        // panel's height.
        if (dropdown != null && space_filler != null) {

            final ViewGroup.LayoutParams params = dropdown.getLayoutParams();
            final ViewGroup.LayoutParams spaceFillerParams = space_filler.getLayoutParams();

            int currentHeight = params.height;

            // Closing rotates the button from 135 back to 0 degrees and shrinks both views from
            // their current height to 0 over 500 ms; the divider is hidden and analytics fired
            // only when the animation ends.
            if (dropDownAlreadyOpened) {
                AnimUtils.rotate(rightButtonView, 135, 0, 500);

                ValueAnimator anim = ValueAnimator.ofInt(currentHeight, 0);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                        int val = (Integer) valueAnimator.getAnimatedValue();
                        params.height = val;
                        spaceFillerParams.height = val;
                        dropdown.setLayoutParams(params);
                        space_filler.setLayoutParams(spaceFillerParams);
                    }
                });
                anim.setDuration(500);
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(final Animator animator) {
                        dropDownBottomHR.setVisibility(View.GONE);
                        MyPlansAnalyticsHelper.trackAction("ClosePlans");
                    }

                    @Override
                    public void onAnimationCancel(final Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(final Animator animator) {

                    }
                });

                anim.start();
                // The flag flips as soon as the animation starts, so a second toggle during the
                // 500 ms reverses from the current animated height.
                dropDownAlreadyOpened = false;
                rightButtonView.setContentDescription(getString(R.string.dlr_fp_accessibility_open_actions_button));
            } else {
                // Opening grows both views from their current height to dropDownHeight over 500
                // ms; the divider is shown at the start so it moves with the panel.
                AnimUtils.rotate(rightButtonView, 0, 135, 500);

                ValueAnimator anim = ValueAnimator.ofInt(currentHeight, dropDownHeight);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                        int val = (Integer) valueAnimator.getAnimatedValue();
                        params.height = val;
                        spaceFillerParams.height = val;
                        dropdown.setLayoutParams(params);
                        space_filler.setLayoutParams(spaceFillerParams);
                    }
                });
                anim.setDuration(500);
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animator) {
                        dropDownBottomHR.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(final Animator animator) {
                        MyPlansAnalyticsHelper.trackAction("AddPlans");
                    }

                    @Override
                    public void onAnimationCancel(final Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(final Animator animator) {

                    }
                });

                anim.start();
                dropDownAlreadyOpened = true;
                rightButtonView.setContentDescription(getString(R.string.dlr_fp_accessibility_close_actions_button));
            }
        }
    }

    public boolean isDropDownAlreadyOpened() {
        return dropDownAlreadyOpened;
    }
    //endregion dropdown

    //region showUserPlans

    private String getStringFromModelEndDate(final BaseModel model) {
        // Formats the end date-time with the Zulu formatter, the same format used for the other
        // header strings.
        return time.getZuluFormatter().format(model.getEndDateTime());
    }

    private DLRFastPassMyPlansInfoModel getUserPlans() {
        DLRFastPassMyPlansInfoModel infoModel = null;

        // A session model wins and is returned as-is. Otherwise the saved response is transformed,
        // or an empty model is used, the saved dining info is attached if present, and the result
        // is cached in the session. Every call also refreshes the partyMembers field.
        if (getSession().getMyPlansInfoModel() != null) {
            partyMembers = getSession().getMyPlansInfoModel().getPartyMembers();
            infoModel = getSession().getMyPlansInfoModel();
        } else {
            // combine two object and store in session
            Object myplanObject = dlrFastPassPersistenceManager.retrieveModelFromDisk(authenticationManager.getUserSwid() + DLRFastPassMyPlansInfoResponse.class.getSimpleName());

            if (myplanObject instanceof DLRFastPassMyPlansInfoResponse) {
                infoModel = DLRFastPassMyPlansInfoTransformer.transformMyPlansInfoEvent((DLRFastPassMyPlansInfoResponse)myplanObject, time, facilityDAO);
            } else {
                boolean wasError = false;
                if (!wasError) {
                    infoModel = new DLRFastPassMyPlansInfoModel();
                }
            }
            Object diningObject = dlrFastPassPersistenceManager.retrieveModelFromDisk(authenticationManager.getUserSwid() + DLRFastPassMyPlansDiningInfoModel.class.getSimpleName());
            if(diningObject instanceof DLRFastPassMyPlansDiningInfoModel) {
                infoModel.setDiningInfoModel((DLRFastPassMyPlansDiningInfoModel)diningObject);
            }
            getSession().setMyPlansInfoModel(infoModel);
            partyMembers = getSession().getMyPlansInfoModel().getPartyMembers();
        }
        return infoModel;
    }

    private void showUserPlans() {

        // Both the guests map and the adapter are rebuilt from nothing on each call, so no card or
        // key survives from a previous render.
        guests = new HashMap<>();
        ArrayList<BaseModel> allPlans = new ArrayList<>();

        if (getUserPlans() != null) {

            // Non-standard, standard and dining items are put into one list; their order here does
            // not matter because the list is sorted before display.
            for (DLRFastPassNonStandardPartyModel party : getUserPlans().getNonStandards()) {
                allPlans.add(party);
            }

            for (DLRFastPassStandardParty party : getUserPlans().getEntitlements()) {
                allPlans.add(party);
            }

            // diningInfoModel may contain null data.  playing it safe to avoid NPE.
            if (getUserPlans().getDiningInfoModel() != null) {
                if (getUserPlans().getDiningInfoModel().getItems() != null) {
                    // transform from interface to dlr class
                    for (ItineraryItem model : getUserPlans().getDiningInfoModel().getItems()) {
                        // Each itinerary item is cast to DiningItem and copied into the fragment's
                        // own dining model, which is the type the loop below recognises.
                        DiningItem diningItem = (DiningItem)model;
                        DLRFastPassMyPlansDiningItemModel transformed = new DLRFastPassMyPlansDiningItemModel(model.getId(),
                                diningItem.getFacilityId(), diningItem.getLand(), model.getType(), diningItem.getStartDateTime(),
                                model.getLinks(), model.isManageable(), model.getPartyMix(), diningItem.getConfirmationNumber(),
                                diningItem.getMealPeriod(), diningItem.getOwnerId(), diningItem.getGuests(),
                                diningItem.isCreditCardGuaranteed(), diningItem.isHasAllergies(), diningItem.isHasSpecialRequests());
                        allPlans.add(transformed);
                    }
                }
            }
        }
        // The comparator comes from the injected sorter; the header logic below relies on it
        // placing items with the same date key next to each other, or a header repeats.
        Collections.sort(allPlans, sorter.getMyPlansComparator(time, facilityDAO));

        DLRFastPassMyPlansAdapter adapter = (DLRFastPassMyPlansAdapter) recyclerView.getAdapter();
        adapter.clearItems();
        lastUsedDateHeaderString = "";

        // An empty list shows the empty-state view and opens the drop-down, so the actions for
        // adding plans are visible at once.
        if (allPlans.size() == 0) {
            getActivity().findViewById(R.id.no_plans_icon_text_container).setVisibility(View.VISIBLE);
            myPlansFragmentActions.openDropDown();
        } else {
            getActivity().findViewById(R.id.no_plans_icon_text_container).setVisibility(View.GONE);
        }

        for (BaseModel model : allPlans) {
            Calendar startCalendar = null;
            Calendar endCalendar = null;
            String endDateString = null;
            String startDateString = null;

            // Each branch works out start and end calendars plus their display strings; an end
            // string is only set when the end falls on a different day than the start.
            if (model instanceof DLRFastPassStandardParty) {
                StandardParty party = (StandardParty) model;
                startCalendar = getCalendarFromDate(party.getStartDateTime());
                startDateString = time.getZuluFormatter().format(party.getStartDateTime());
                endCalendar = getCalendarFromDate(party.getEndDateTime());
                if (endCalendar != null && !time.isSameDay(startCalendar.getTime(), endCalendar.getTime())) {
                    endDateString = time.getZuluFormatter().format(endCalendar.getTime());
                }
            } else if (model instanceof DLRFastPassNonStandardPartyModel) {
                DLRFastPassNonStandardPartyModel party = (DLRFastPassNonStandardPartyModel) model;
                // The start calendar returned for non-standard items is never null, so the later
                // isSameDay calls can read it safely.
                startCalendar = getCalendarFromNSPModelStartDate(party);
                endCalendar = getCalendarFromNSPModelEndDate(party);

                if (party.getStartDateTime() != null) {
                    startDateString = time.getZuluFormatter().format(party.getStartDateTime());
                } else {
                    // Without a start date-time, the raw return-start string is used as-is as the
                    // header text.
                    Optional<String> returnStartDateOptional = party.getReturnStartDateOptional();

                    if (returnStartDateOptional.isPresent()) {
                        startDateString = returnStartDateOptional.get();
                    }
                }

                if (endCalendar != null && !time.isSameDay(startCalendar.getTime(), endCalendar.getTime())) {
                    Optional<String> returnEndDateOptional = party.getReturnEndDateOptional();

                    if (party.getEndDateTime() != null) {
                        endDateString = getStringFromModelEndDate(party);
                    } else if(returnEndDateOptional.isPresent()) {
                        endDateString = returnEndDateOptional.get();
                    }
                }
            } else if (model instanceof DLRFastPassMyPlansDiningItemModel) {
                DLRFastPassMyPlansDiningItemModel itemModel = (DLRFastPassMyPlansDiningItemModel) model;
                startCalendar = getCalendarFromDate(itemModel.getStartDateTime());
                startDateString = time.getZuluFormatter().format(model.getStartDateTime());
                endCalendar = getCalendarFromDate(model.getEndDateTime());
                if (endCalendar != null && !time.isSameDay(startCalendar.getTime(), endCalendar.getTime())) {
                    endDateString = time.getZuluFormatter().format(endCalendar.getTime());
                }
            }

            // The header key joins the start year and day of year, plus the end year and day of
            // year when the end falls on another day; items whose key matches the previous one
            // share its header.
            String newheader = "";
            if (startCalendar != null) {
                newheader = newheader + startCalendar.get(Calendar.YEAR) + startCalendar.get(Calendar.DAY_OF_YEAR);
            }
            if (endCalendar != null && !time.isSameDay(startCalendar.getTime(), endCalendar.getTime())) {
                newheader = newheader + endCalendar.get(Calendar.YEAR) + endCalendar.get(Calendar.DAY_OF_YEAR);
            }

            // A multi-day item with an end string gets a range header; anything else whose key is
            // new gets a start-only header, which includes a multi-day item that has no end
            // string.
            if (endDateString != null && !time.isSameDay(startCalendar.getTime(), endCalendar.getTime()) && !lastUsedDateHeaderString.equals(newheader)) {
                adapter.addDate(startDateString, endDateString);
                lastUsedDateHeaderString = newheader;
            } else if (endDateString == null && !lastUsedDateHeaderString.equals(newheader)) {
                adapter.addDate(startDateString, null);
                lastUsedDateHeaderString = newheader;
            }

            if (model instanceof DLRFastPassStandardParty) {
                showStandardParty(adapter, (DLRFastPassStandardParty) model);
            } else if (model instanceof DLRFastPassNonStandardPartyModel) {
                DLRFastPassNonStandardPartyModel nonStandardPartyModel = (DLRFastPassNonStandardPartyModel) model;
                List<DLRFastPassNonStandardEntitlement> nonStandardEntitlements =
                        nonStandardPartyModel.getNonStandardEntitlements();

                // Only show non-standard parties that still have entitlements with remaining uses.
                List<DLRFastPassNonStandardEntitlement> filteredEntitlements =
                    FluentIterable.from(nonStandardEntitlements)
                            .filter(DLRFastPassCommonFunctions.getPredicateToFilterNonStandardEntitlementsWithRemainingUses())
                            .toList();

                if (!filteredEntitlements.isEmpty()) {
                    showNonStandardParty(adapter, nonStandardPartyModel);
                }

            } else if (model instanceof DLRFastPassMyPlansDiningItemModel) {
                showDiningItem(adapter, (DLRFastPassMyPlansDiningItemModel) model);
            }
        }

        // Analytics receive the full plan model, including non-standard parties that were filtered
        // out of the list.
        MyPlansAnalyticsHelper.trackState(getUserPlans());
    }
    //endregion showUserPlans

    //region show items
    private void showDiningItem(final DLRFastPassMyPlansAdapter adapter, final DLRFastPassMyPlansDiningItemModel model) {
        DLRFastPassMyPlansDiningItemCardModel cardModel = diningItemToCardModel(model);
        adapter.addDiningCard(cardModel);
    }

    private void showStandardParty(final DLRFastPassMyPlansAdapter adapter, final DLRFastPassStandardParty party) {
        // A standard party whose facility is not in the database is skipped entirely: no card and
        // no guests entry.
        Facility facility = facilityDAO.findWithId(party.getExperience().getFacilityDbId());
        if (facility != null) {
            List<String> guestsIds = new ArrayList<>();
            for (StandardEntitlement entitlement : party.getStandardEntitlements()) {
                guestsIds.add(entitlement.getPartyMember().getId());
            }
            // The key pairs the facility id with the first entitlement's id, matching the lookup
            // in the standard click and redeem handlers.
            guests.put(facility.getId() + party.getStandardEntitlements().get(0).getEntitlementId(), guestsIds);

            List<DLRFastPassStandardParty> standardParties = getUserPlans().getEntitlements();
            ParkEntry disneyPark;
            String parkId = facility.getAncestorThemeParkId();
            // A facility with no theme park ancestor falls back to the first key in the park map's
            // key set; which entry that is depends on the injected map's iteration order.
            if (parkId == null) {
                Object[] keys = parkEntryMap.keySet().toArray();
                String firstKey = (String)keys[0];
                disneyPark = parkEntryMap.get(firstKey);
            } else {
                disneyPark = parkEntryMap.get(parkId);
            }

            DLRFastPassPartyModel fastPassPartyModel = DLRFastPassCommonFunctions.standardPartyToFastPassPartyModel(party, facility, fastPassManager.getStringViewAreaMap(standardParties), disneyPark);
            adapter.addCard(fastPassPartyModel);
        }
    }

    private void showNonStandardParty(final DLRFastPassMyPlansAdapter adapter, final DLRFastPassNonStandardPartyModel party) {
        // Only the party's first facility is used; if it is absent the party gets no card and no
        // guests entry.
        Optional<Facility> facility = party.getFacilities().get(0);
        if (facility.isPresent()) {
            List<DLRFastPassNonStandardPartyModel> nonStandardParties = getUserPlans().getNonStandards();
            Map<String, ViewArea> viewAreaMap = fastPassManager.getStringViewAreaMap(nonStandardParties);
            // A null view-area map is replaced by an empty one before it is passed to the card
            // transform.
            if (viewAreaMap == null) {
                viewAreaMap = new HashMap<>();
            }
            String location = party.getExperiences().get(0).getLocationDbId();
            DLRFastPassNonStandardPartyCardModel cardModel =
                    DLRFastPassNonStandardPartyCardModel.nonStandardPartyToFastPassNonStandardCardModel(party,
                            facility.get(), viewAreaMap, parkEntryMap, location, time);
            // We lose the PartyModel we need for redemption in the above transform - set it here
            cardModel.setPartyModel(party);

            List<String> guestsIds = new ArrayList<>();
            // Entitlements without a party member add no id, so the stored list can be shorter
            // than the entitlement list.
            for (DLRFastPassNonStandardEntitlement entitlement : party.getNonStandardEntitlements()) {
                if (entitlement.getPartyMember() != null) {
                    guestsIds.add(entitlement.getPartyMember().getId());
                }
            }
            guests.put(facility.get().getId() + ((DLRFastPassNonStandardEntitlement)party.getNonStandardEntitlements().get(0)).getEntitlementId(), guestsIds);

            adapter.addNSCard(cardModel);
        }
    }

    //endregion show items

    private Calendar getCalendarFromDate(Date date) {
        Calendar calendar;
        // Uses the default Calendar rather than the injected time source; a null date yields null,
        // which the header logic treats as "no date".
        if (date == null) {
            calendar = null;
        } else {
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        }
        return calendar;
    }

    protected DLRFastPassSession getSession() {
        // Throws NullPointerException if the action listener or its session is not set yet, rather
        // than returning null.
        Preconditions.checkNotNull(actionListener);
        Preconditions.checkNotNull(actionListener.getSession());
        return (DLRFastPassSession) actionListener.getSession();
    }

    public static DLRFastPassMyPlansFragment newInstance() {
        return new DLRFastPassMyPlansFragment();
    }

    protected DLRFastPassMyPlansAdapter getMyPlansAdapter() {
        // The fragment passes itself as all three card listener types; the method is protected so
        // that a subclass can supply another adapter.
        return new DLRFastPassMyPlansAdapter(getContext(), time, (DLRFastPassCardAdapter.FastPassCardListener) this,
                (DLRFastPassDiningCardAdapter.FastPassCardListener) this,
                (DLRFastPassNonStandardPartyAdapter.FastPassCardListener) this);
    }
}
