/*
 * Shows a party's FastPass entitlements as one selectable list, with every member preselected, and
 * cancels the entitlements of the members still selected. newInstance puts the members, a
 * member-id-to-entitlement-id map and the party model into fields, and onSaveInstanceState and
 * restoreInstance carry the same three values across recreation. onActivityCreated builds the
 * analytics helper, progress dialog, adapter and sticky headers. The cancel button turns the
 * selected members into entitlement ids for fastPassManager.cancelEntitlements. The outcome
 * arrives on the event bus in onCancelEntitlements, which dismisses the dialog and then either
 * finishes the activity or shows a banner chosen by the failure's status code.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.cancel_entitlement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evtetec.shdr.support_lib.views.ViewUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyRecyclerViewInteractions;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberGroupByRelationship;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassBaseFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassProgressDialog;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassRecyclerViewTouchDisabler;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassBaseChoosePartyAdapter;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberRelationship;
import com.evtetec.pelretia.fastpassui.decoration.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class DLRFastPassCancelEntitlementFragment extends DLRFastPassBaseFragment implements DLRFastPassChoosePartyRecyclerViewInteractions,
    FastPassBaseChoosePartyAdapter.FastPassChoosePartyAdapterListener {

  private FrameLayout buttonWrapper;
  private Button cancelButton;
  private DLRFastPassRecyclerViewTouchDisabler touchDisabler;
  private RecyclerView recyclerView;
  /**
   * Survives when only the view is rebuilt; onActivityCreated reuses it, together with
   * stickyHeadersItemDecoration, when both are non-null instead of building new ones.
   */
  protected DLRFastPassCancelEntitlementAdapter<DLRFastPassPartyMemberModel> dlrFastPassCancelEntitlementAdapter;
  /**
   * Set by newInstance or restoreInstance and read in onActivityCreated, so one of those must have
   * run before the list is built.
   */
  private ArrayList<DLRFastPassPartyMemberModel> members;
  /**
   * Looks up, for each member id, the entitlement id that the cancel click sends to
   * fastPassManager.
   */
  private HashMap<String, String> memberIdsToEntitlementIds;
  private StickyHeadersItemDecoration stickyHeadersItemDecoration;
  private DLRFastPassProgressDialog dialog;
  /**
   * Stays false until the first onResume, so a disabled-button change made while onActivityCreated
   * sets up the list is not announced.
   */
  private boolean readyToAnnounce;
  private DLRFastPassCancelEntitlementAnalyticsHelper cancelAnalyticsHelper;
  private DLRFastPassPartyModel partyModel;

  @Inject
  DLRFastPassNetworkReachabilityManager networkReachabilityController;
  @Inject
  DLRFastPassManager fastPassManager;
  @Inject
  Time time;
  @Inject
  DLRFastPassInteractionEnforcementManager singleActionManager;
  @Inject
  FastPassSorter sorter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fp_choose_party_fragment, container, false);
    buttonWrapper = (FrameLayout) view.findViewById(R.id.button_wrapper);
    cancelButton = (Button) view.findViewById(R.id.fp_btn_choose_party_continue);
    recyclerView = (RecyclerView) view.findViewById(R.id.scrollable_child);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    readyToAnnounce = true;
  }

  @Override
  public void unlockRecyclerView() {
    recyclerView.removeOnItemTouchListener(touchDisabler);
    recyclerView.invalidate();
  }

  @Override
  public void lockRecyclerView() {
    // The disabler is created once and then reused, so unlockRecyclerView removes the same
    // listener instance that was added.
    if (touchDisabler == null) {
      touchDisabler = new DLRFastPassRecyclerViewTouchDisabler();
    }
    recyclerView.invalidate();
    recyclerView.addOnItemTouchListener(touchDisabler);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // State is restored before cancelAnalyticsHelper is built below, because the helper takes
    // partyModel.
    if (savedInstanceState != null) {
      restoreInstance(savedInstanceState);
    }
    getActivity().setTitle(R.string.dlr_fp_cancel_fastpass);
    cancelAnalyticsHelper = new DLRFastPassCancelEntitlementAnalyticsHelper(analyticsHelper, time, partyModel);
    dialog = new DLRFastPassProgressDialog(getContext(), R.style.StyledDialog);
    // Not cancelable by the user; only onCancelEntitlements and onDestroy dismiss it.
    dialog.setCancelable(false);
    if (dialog.getWindow() != null) {
      WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
      lp.dimAmount = 0.3f;
      dialog.getWindow().setAttributes(lp);
    }

    cancelButton.setText(R.string.dlr_fp_cancel_selections);
    // Built from the enabled state at this moment; updateContinueButton rebuilds it whenever the
    // enabled state changes.
    cancelButton.setContentDescription(getCancelButtonDescription());
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cancelAnalyticsHelper.trackButtonClicked();
        // With no connection, only the banner is shown: no request is made and the dialog stays
        // hidden.
        if (!networkReachabilityController.hasConnection()) {
          networkReachabilityController.showNetworkBanner();
        } else {
          // Maps selected members to entitlement ids; for example, selected members A and B with
          // the map {A=e1, B=e2} give the list [e1, e2].
          List<String> list = new ArrayList<>();
          for (DLRFastPassPartyMemberModel model : dlrFastPassCancelEntitlementAdapter.getSelectedMembers()) {
            list.add(memberIdsToEntitlementIds.get(model.getId()));
          }
          dialog.setText(R.string.dlr_fp_canceling_selections);
          dialog.show();
          fastPassManager.cancelEntitlements(list);
        }
      }
    });
    actionListener.showHeader(true);
    actionListener.showRightHeaderButton(false);
    actionListener.showRightHeaderText(false);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

    // When both fields are kept, the existing adapter's animator is reused. Otherwise a fresh
    // animator is shared by the new adapter and the RecyclerView, and the sticky decoration is
    // built on that new adapter.
    if (dlrFastPassCancelEntitlementAdapter != null && stickyHeadersItemDecoration != null) {
      recyclerView.setItemAnimator(dlrFastPassCancelEntitlementAdapter.getItemAnimator());
    } else {
      FastPassItemAnimator animator = AnimUtils.getDefaultFastPassItemAnimator(getResources());
      dlrFastPassCancelEntitlementAdapter = createCancelAdapter(savedInstanceState, layoutManager, animator);
      stickyHeadersItemDecoration = new StickyHeadersItemDecoration(dlrFastPassCancelEntitlementAdapter);
      recyclerView.setItemAnimator(animator);
    }

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(dlrFastPassCancelEntitlementAdapter);
    stickyHeadersItemDecoration.setTopView(getActivity().findViewById(R.id.snowball_header_container));
    recyclerView.addItemDecoration(stickyHeadersItemDecoration);
    setRecyclerForQuickReturn(recyclerView, 1);

    // All members go into a single GUEST_PASS group, so the list has one section.
    DLRFastPassPartyMemberGroupByRelationship mainGroup = DLRFastPassPartyMemberGroupByRelationship.createFromArgs(FastPassPartyMemberRelationship.GUEST_PASS,
            members);
    List<FastPassBasePartyMemberGroupByRelationship> list = new ArrayList<>();
    list.add(mainGroup);

    dlrFastPassCancelEntitlementAdapter.setValues(list, actionListener.getSession().getPartyMembers(), new ArrayList<DLRFastPassPartyMemberModel>(), false);
    dlrFastPassCancelEntitlementAdapter.updateUI();
    dlrFastPassCancelEntitlementAdapter.selectAllPartyMembers(true);

    // The button and scroll are touched only while the fragment is still attached to its activity.
    if (isAdded()) {
      cancelButton.setVisibility(View.VISIBLE);
      recyclerView.scrollToPosition(0);
    }
    ViewUtils.expand(buttonWrapper,
        getResources().getInteger(R.integer.fp_anim_speed_xxfast));
    // Reports the number of members listed, not the number selected.
    cancelAnalyticsHelper.trackState(members.size());
  }

  @Override
  protected void doInjectDependencies(FastPassUIComponent fastPassComponent) {
    // Ignores the passed component and injects from the application, which must implement
    // DLRFastPassUIComponentProvider or the cast throws.
    DLRFastPassUIComponent dlrComponent = ((DLRFastPassUIComponentProvider) getActivity().getApplication()).getDLRFastPassUIComponent();
    dlrComponent.inject(this);
  }

  @Override
  protected String getHeaderContentDescription() {
    return getString(R.string.dlr_fp_accessibility_cancel_header);
  }

  @Override
  public void onDestroy() {
    // A dialog still showing is dismissed before the fragment goes away.
    if (dialog != null) {
      dialog.dismiss();
    }
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys must match the ones restoreInstance reads.
    outState.putParcelableArrayList("MEMBERS", members);
    outState.putParcelable("PARTYMODEL", partyModel);
    outState.putSerializable("MEMBERSIDS", memberIdsToEntitlementIds);
  }

  @Override
  public void selectMembersListChanged(boolean scroll) {
    // The adapter calls this when the selection changes; the scroll flag is not used here.
    updateContinueButton();
  }

  @Override
  public void addNewGuest() {
    // not needed here.
  }

  @Override
  public void cleanConflicts() {
    // not needed here.
  }

  @Subscribe
  public void onCancelEntitlements(DLRFastPassCancelEntitlementEvent event) {
    // The dialog is dismissed for both outcomes before the result is handled.
    dialog.dismiss();
    if (event.isSuccess()) {
      // On success, the hosting activity must implement DLRFastPassCancelEntitlementActions, which
      // sets the result and finishes.
      cancelAnalyticsHelper.trackStateCancelSuccessful();
      ((DLRFastPassCancelEntitlementActions)getActivity()).setResultAndFinish();
    } else {
      // Stays 0 when the event has no throwable or the throwable is not an
      // UnSuccessStatusException, which leads to the generic banner.
      int statusCode = 0;
      Throwable exception = event.getThrowable();
      if (exception != null && exception instanceof UnSuccessStatusException) {
        UnSuccessStatusException statusException = (UnSuccessStatusException) exception;
        statusCode = statusException.getStatusCode();
      }
      // 409 and 404 each get their own message, 500 and 503 share one, and any other code gets the
      // generic banner. The first three cases all use the conflicts header.
      if (statusCode == 409) {
        showErrorBanner(getString(R.string.fp_error_409_banner_message), getString(R.string.fp_error_banner_conflicts_header),
            null, false, false);
      } else if (statusCode == 404) {
        showErrorBanner(getString(R.string.fp_error_404_banner_message), getString(R.string.fp_error_banner_conflicts_header),
                null, false, false);
      } else if (statusCode == 500 || statusCode == 503) {
        showErrorBanner(getString(R.string.fp_error_500_banner_message), getString(R.string.fp_error_banner_conflicts_header),
                null, false, false);
      } else {
        showGenericErrorBanner();
      }
    }

  }

  /**
   * Protected so a subclass can supply a different adapter; onActivityCreated calls it only when
   * no adapter was kept from before.
   */
  protected DLRFastPassCancelEntitlementAdapter<DLRFastPassPartyMemberModel> createCancelAdapter(Bundle savedInstanceState, LinearLayoutManager layoutManager,
                                                                                                 FastPassItemAnimator animator) {
    DLRFastPassCancelEntitlementAdapter<DLRFastPassPartyMemberModel> adapter = new DLRFastPassCancelEntitlementAdapter<>(getActivity(), savedInstanceState,
        this, animator, layoutManager, null, null,
        analyticsHelper, R.string.fastpass_cancel_selected_header, R.string.fastpass_cancel_unselected_header,
        false, false, networkReachabilityController,
        singleActionManager, this, sorter);
    return adapter;
  }

  public void restoreInstance(Bundle savedInstance) {
    members = savedInstance.getParcelableArrayList("MEMBERS");
    partyModel = savedInstance.getParcelable("PARTYMODEL");
    // Unchecked cast back to the HashMap that onSaveInstanceState stored under the same key.
    memberIdsToEntitlementIds = (HashMap<String, String>) savedInstance.getSerializable("MEMBERSIDS");
  }

  private void updateContinueButton() {
    // Enabled only while at least one member is selected. The enabled state is set before the
    // description is rebuilt, because getCancelButtonDescription reads it.
    boolean enabled = !dlrFastPassCancelEntitlementAdapter.getSelectedMembers().isEmpty();
    cancelButton.setEnabled(enabled);
    cancelButton.setContentDescription(getCancelButtonDescription());
    // Only a change to disabled is announced, and only after onResume has run.
    if (!enabled && readyToAnnounce) {
      buttonWrapper.announceForAccessibility(getText(R.string.dlr_fp_accessibility_cancel_button_disabled));
    }
  }

  private void setMembers(List<FastPassPartyMemberModel> members) {
    ArrayList<DLRFastPassPartyMemberModel> dlrModels = new ArrayList<>();
    for(FastPassPartyMemberModel member : members) {
      // Every member must be a DLRFastPassPartyMemberModel, or the cast throws ClassCastException.
      dlrModels.add((DLRFastPassPartyMemberModel)member);
    }
    this.members = dlrModels;
  }

  private String getCancelButtonDescription() {
    // The text is the label plus a separator, with the disabled status appended only when the
    // button is disabled.
    String description = getString(R.string.dlr_fp_accessibility_cancel_selections_button) +
        getString(R.string.fp_accessibility_dot_separator);
    if (!cancelButton.isEnabled()) {
      description = description.concat(getString(R.string.dlr_fp_accessibility_status_disabled));
    }
    return description;
  }

  private void setMemberIdsToEntitlementIds(HashMap<String, String> memberIdsToEntitlementIds) {
    this.memberIdsToEntitlementIds = memberIdsToEntitlementIds;
  }

  private void setFastPassPartyModel(DLRFastPassPartyModel partyModel) {
  	this.partyModel = partyModel;
  }

  public static DLRFastPassCancelEntitlementFragment newInstance(List<FastPassPartyMemberModel> members,
                                                                 HashMap<String, String> memberIdsToEntitlementIds,
                                                                 DLRFastPassPartyModel partyModel) {
    // members and the map must be non-null; partyModel is not checked and may be null.
    Preconditions.checkNotNull(members);
    Preconditions.checkNotNull(memberIdsToEntitlementIds);
    // The values go into fields rather than fragment arguments, so onSaveInstanceState is what
    // carries them across recreation.
    DLRFastPassCancelEntitlementFragment fragment = new DLRFastPassCancelEntitlementFragment();
    fragment.setMembers(members);
    fragment.setMemberIdsToEntitlementIds(memberIdsToEntitlementIds);
    fragment.setFastPassPartyModel(partyModel);
    return fragment;
  }
}
