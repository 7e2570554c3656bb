/*
 * Shows a party's FastPass members as a selectable list with everyone preselected, and cancels the
 * entitlements of the selected members when the button is pressed. newInstance fills the member
 * list, the member-id-to-entitlement-id map and the party model. onActivityCreated then injects
 * dependencies, restores saved state, wires the button and builds the list, and onResume records
 * analytics. A click maps each selected member to its entitlement id, shows a blocking progress
 * dialog and asks MyPlanManager to cancel. The result arrives through the Otto-subscribed
 * onCancelEntitlements, which dismisses the dialog and either finishes through the host activity
 * or shows an error banner.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.views.ViewUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.adapters.MyPlanFastPassCancelEntitlementAdapter;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManagerImpl;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberGroupByRelationship;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel;
import com.evtetec.pelretia.myplanlib.models.FastPassBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.myplanlib.models.FastPassPartyMemberRelationship;
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.views.AnimUtils;
import com.evtetec.pelretia.myplanlib.views.RecyclerViewTouchDisabler;
import com.evtetec.pelretia.myplanlib.views.animation.FastPassItemAnimator;
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersItemDecoration;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * The fragment passes itself twice when building the adapter: once as its listener, through which
 * selection changes and guest photo navigation arrive, and once as the list lock.
 */
public class MyPlanFastPassCancelEntitlementFragment extends MyPlanBaseFragment
        implements MyPlanFastPassCancelEntitlementAdapter.DLRFastPassChoosePartyAdapterListener,
        MyPlanFastPassChoosePartyRecyclerViewInteractions {

    private Button cancelButton;

    private RecyclerView recyclerView;

    private FrameLayout buttonWrapper;

    @Inject
    MyPlanManager myPlanManager;

    @Inject
    MyPlanNetworkReachabilityManager networkReachabilityController;

    @Inject
    Time time;

    @Inject
    MyPlanFastPassInteractionEnforcementManager singleActionManager;

    @Inject
    MyPlanSorter sorter;

    @Inject
    Vendomatic vendomatic;

    /**
     * Built in onActivityCreated after state is restored, because it needs partyModel.
     */
    private MyPlanFastPassCancelEntitlementAnalyticsHelper cancelAnalyticsHelper;

    /**
     * The host activity is cast in onActivityCreated and cleared in onDetach, which is why
     * navigateToGuestPhoto checks it for null.
     */
    private MyPlanFastPassCancelEntitlementActions actions;
    /**
     * Progress dialog shown while a cancel request is in flight.
     */
    private DisneyProgressDialog dialog;

    /**
     * Kept as an ArrayList because onSaveInstanceState writes it with putParcelableArrayList; its
     * size is reported to analytics on every resume.
     */
    private ArrayList<DLRFastPassPartyMemberModel> members;

    private DLRFastPassPartyModel partyModel;

    private MyPlanFastPassCancelEntitlementAdapter<DLRFastPassPartyMemberModel> dlrFastPassCancelEntitlementAdapter;
    private StickyHeadersItemDecoration stickyHeadersItemDecoration;

    /**
     * Maps member id to entitlement id, and the cancel click looks up each selected member here.
     * For example, selected members A and B with {A=e1, B=e2} give the request ids [e1, e2].
     */
    private HashMap<String, String> memberIdsToEntitlementIds;

    /**
     * Created on the first lock and then reused, so unlock removes the same listener instance that
     * lock added.
     */
    private RecyclerViewTouchDisabler touchDisabler;

    /**
     * Stays false until the first onResume, so selection changes made while the screen is being
     * built do not trigger a disabled-button announcement.
     */
    private boolean readyToAnnounce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are only looked up here; all other setup waits for onActivityCreated, which needs
        // the injected dependencies and the host activity.
        View view = inflater.inflate(R.layout.myplan_fp_choose_party_fragment, container, false);
        buttonWrapper = view.findViewById(R.id.button_wrapper);
        cancelButton = view.findViewById(R.id.fp_btn_choose_party_continue);
        recyclerView = view.findViewById(R.id.scrollable_child);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onActivityCreated, so the analytics helper exists by this point.
        cancelAnalyticsHelper.trackState(members.size());
        readyToAnnounce = true;
    }

    @Override
    public void unlockRecyclerView() {
        recyclerView.removeOnItemTouchListener(touchDisabler);
        recyclerView.invalidate();
    }

    @Override
    public void lockRecyclerView() {
        if (touchDisabler == null) {
            touchDisabler = new RecyclerViewTouchDisabler();
        }
        recyclerView.invalidate();
        recyclerView.addOnItemTouchListener(touchDisabler);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MyPlanUIComponentProvider) getActivity().getApplication()).getMyPlanUIComponent().inject(this);

        // The host must implement the actions interface; a failed cast is rethrown with the
        // activity's name in the message.
        try {
            actions = (MyPlanFastPassCancelEntitlementActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement MyPlanFastPassCancelEntitlementActions.");
        }

        // Restoring before the analytics helper and adapter are built means a recreated fragment
        // uses the saved members, party model and id map instead of null fields.
        if (savedInstanceState != null) {
            restoreInstance(savedInstanceState);
        }

        getActivity().setTitle(R.string.dlr_fp_cancel_fastpass);

        cancelAnalyticsHelper = new MyPlanFastPassCancelEntitlementAnalyticsHelper(analyticsHelper, time,
                partyModel);

        // setCancelable(false) stops a back press from dismissing the dialog; it is dismissed only
        // in onCancelEntitlements or onDestroy.
        dialog = new DisneyProgressDialog(getContext(), R.style.StyledDialog);
        dialog.setCancelable(false);

        // Sets the dim behind the dialog to 0.3 on the 0-to-1 scale, so the screen stays partly
        // visible. This step is skipped if the dialog has no window.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.dimAmount = 0.3F;
            dialog.getWindow().setAttributes(params);
        }

        cancelButton.setText(R.string.dlr_fp_cancel_selections);
        // Set here from the button's current enabled state; updateContinueButton refreshes it on
        // every selection change.
        cancelButton.setContentDescription(getCancelButtonDescription());

        cancelButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelAnalyticsHelper.trackButtonClicked();

                        // When offline, the tap shows the network banner and stops before any ids
                        // are gathered or the dialog is shown. The click is still tracked for
                        // analytics.
                        if (!networkReachabilityController.hasConnection()) {
                            networkReachabilityController.showNetworkBanner();
                            return;
                        }

                        List<String> ids = new ArrayList<>();
                        for(DLRFastPassPartyMemberModel member:dlrFastPassCancelEntitlementAdapter.getSelectedMembers()){
                            ids.add(memberIdsToEntitlementIds.get(member.getId()));
                        }

                        // The dialog stays up until onCancelEntitlements receives the result
                        // event.
                        dialog.setText(R.string.dlr_fp_canceling_selections);
                        dialog.show();
                        myPlanManager.cancelEntitlements(ids);
                    }
                }

        );
        actionListener.showHeader(true);
        actionListener.showRightHeaderButton(false);
        actionListener.showRightHeaderText(false);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter and decoration are held in fields. When only the view is recreated on the
        // same instance, the existing adapter is reused along with its own animator instead of
        // building new ones.
        if (dlrFastPassCancelEntitlementAdapter == null || stickyHeadersItemDecoration == null) {

            FastPassItemAnimator itemAnimator = AnimUtils.getDefaultFastPassItemAnimator(getResources());

                // Goes through the protected factory, so a subclass can supply a different
                // adapter.
                dlrFastPassCancelEntitlementAdapter =
                        createCancelAdapter(savedInstanceState, layoutManager, itemAnimator);

            stickyHeadersItemDecoration = new StickyHeadersItemDecoration(dlrFastPassCancelEntitlementAdapter);

            recyclerView.setItemAnimator(itemAnimator);
        } else {
            recyclerView.setItemAnimator(dlrFastPassCancelEntitlementAdapter.getItemAnimator());
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(dlrFastPassCancelEntitlementAdapter);

        // The sticky header is anchored to a view looked up in the activity, not in this
        // fragment's view.
        stickyHeadersItemDecoration.setTopView(getActivity().findViewById(R.id
                .snowball_header_container));
        recyclerView.addItemDecoration(stickyHeadersItemDecoration);
        setRecyclerForQuickReturn(recyclerView, 1);

        // All members go into one GUEST_PASS group, so the list shows a single relationship
        // section.
        DLRFastPassPartyMemberGroupByRelationship group =
                DLRFastPassPartyMemberGroupByRelationship.createFromArgs(FastPassPartyMemberRelationship.GUEST_PASS, members);
        List<FastPassBasePartyMemberGroupByRelationship> partyInformation = new ArrayList<>();
        partyInformation.add(group);

        dlrFastPassCancelEntitlementAdapter
                .setValues(partyInformation, actionListener.getSession().getPartyMembers(),
                        new ArrayList<>(), false);
        dlrFastPassCancelEntitlementAdapter.updateUI();
        // Every member starts selected, so the user deselects the ones to keep.
        dlrFastPassCancelEntitlementAdapter.selectAllPartyMembers(true);

        // The view work runs only while the fragment is still attached to its activity.
        if (isAdded()) {
            cancelButton.setVisibility(View.VISIBLE);
            recyclerView.scrollToPosition(0);
        }

        // Animates the button area open at the fp_anim_speed_xxfast integer resource speed.
        ViewUtils.expand(buttonWrapper,
                getResources().getInteger(R.integer.fp_anim_speed_xxfast));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later callbacks cannot reach a detached activity.
        actions = null;
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving the fragment.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreInstance.
        outState.putParcelableArrayList("MEMBERS", members);
        outState.putParcelable("PARTYMODEL", partyModel);
        outState.putSerializable("MEMBERSIDS", memberIdsToEntitlementIds);
    }

    @Subscribe
    public void onCancelEntitlements(MyPlanManagerImpl.DLRFastPassCancelEntitlementEvent event) {
        dialog.dismiss();
        if (event.isSuccess()) {
            cancelAnalyticsHelper.trackStateCancelSuccessful();
            actions.setResultAndFinish();
        } else {
            showErrorBanner(getString(R.string.fp_error_500_banner_message),
                    getString(R.string.fp_error_banner_conflicts_header), null, false, false);
        }
    }

    /**
     * Protected so a subclass can return another adapter. It passes on the saved state, the list's
     * layout manager and animator, and the guest photo flag from Vendomatic.
     */
    protected MyPlanFastPassCancelEntitlementAdapter<DLRFastPassPartyMemberModel> createCancelAdapter(
            Bundle savedInstanceState, LinearLayoutManager localLinearLayoutManager,
            FastPassItemAnimator fastPassItemAnimator) {
        return new MyPlanFastPassCancelEntitlementAdapter<>(getActivity(),
                savedInstanceState, this, fastPassItemAnimator, localLinearLayoutManager,
                analyticsHelper, R.string.fastpass_cancel_selected_header,
                R.string.fastpass_cancel_unselected_header, networkReachabilityController,
                singleActionManager, this, sorter, vendomatic.isEnableGuestPhoto());
    }

    @Override
    public void navigateToGuestPhoto(DLRFastPassPartyMemberModel member,
                                     GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType) {
        if (actions != null) {
            actions.navigateToGuestPhoto(member, photoEntryViewType);
        }
    }

    /**
     * Overwrites the three fields that newInstance set. The map cast is unchecked and relies on
     * onSaveInstanceState having stored a HashMap<String, String>.
     */
    public void restoreInstance(Bundle savedInstanceState) {
        members = savedInstanceState.getParcelableArrayList("MEMBERS");
        partyModel = savedInstanceState.getParcelable("PARTYMODEL");
        memberIdsToEntitlementIds = (HashMap<String,
                String>) savedInstanceState.getSerializable("MEMBERSIDS");
    }

    private void updateContinueButton() {
        // The button is enabled only while at least one member is selected. setEnabled must run
        // before the description is rebuilt so the description reads the new state.
        boolean enabled = !dlrFastPassCancelEntitlementAdapter.getSelectedMembers().isEmpty();
        cancelButton.setEnabled(enabled);
        cancelButton.setContentDescription(getCancelButtonDescription());

        /*
         * if button becomes disabled, announce to a user that it is disabled,
         * but only once the screen has resumed
         */
        if (!enabled && readyToAnnounce) {
            buttonWrapper.announceForAccessibility(getText(R.string.dlr_fp_accessibility_cancel_button_disabled));
        }
    }

    /**
     * Copies into a new ArrayList, so later changes to the caller's list do not reach the
     * fragment, and the field has the type that putParcelableArrayList needs.
     */
    private void setMembers(List<DLRFastPassPartyMemberModel> values) {
        ArrayList<DLRFastPassPartyMemberModel> newMembers = new ArrayList<>();

        for (DLRFastPassPartyMemberModel member : values) {
            newMembers.add(member);
        }

        this.members = newMembers;
    }

    /**
     * Builds the label plus a separator, then adds the disabled status only when the button is
     * disabled; an enabled button gets just the label and separator.
     */
    private String getCancelButtonDescription(){
        StringBuilder description = new StringBuilder(getString(R.string.dlr_fp_accessibility_cancel_selections_button)
                + getString(R.string.fp_accessibility_dot_separator));

        if(!cancelButton.isEnabled()){
            description.append(getString(R.string.dlr_fp_accessibility_status_disabled));
        }

        return description.toString();
    }

    private void setMemberIdsToEntitlementIds(HashMap<String, String> memberIdsToEntitlementIds) {
        this.memberIdsToEntitlementIds = memberIdsToEntitlementIds;
    }

    @Override
    public void cleanConflicts(){

    }

    private void setFastPassPartyModel(DLRFastPassPartyModel partyModel){
        this.partyModel = partyModel;
    }

    /**
     * values and the map must be non-null, but partyModel is not checked and may be null. The data
     * is kept in fields rather than fragment arguments, so it survives recreation only through
     * onSaveInstanceState.
     */
    public static MyPlanFastPassCancelEntitlementFragment newInstance(
            List<DLRFastPassPartyMemberModel> values, HashMap<String, String> memberIdsToEntitlementIds, DLRFastPassPartyModel partyModel) {

        Preconditions.checkNotNull(values);
        Preconditions.checkNotNull(memberIdsToEntitlementIds);

        MyPlanFastPassCancelEntitlementFragment fragment = new MyPlanFastPassCancelEntitlementFragment();

        fragment.setMembers(values);
        fragment.setMemberIdsToEntitlementIds(memberIdsToEntitlementIds);
        fragment.setFastPassPartyModel(partyModel);

        return fragment;
    }

    @Override
    public void selectMembersListChanged(boolean hasSelected) {
        updateContinueButton();
    }

}
