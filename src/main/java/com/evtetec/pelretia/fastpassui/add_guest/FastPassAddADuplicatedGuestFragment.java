/*
 * Shown when a guest being added matches guests who already exist. The user can cancel or add the
 * guest anyway. Adding the guest creates a managed friend through FastPassFriendManager. On
 * success, the returned ids are copied onto the model and the party members are loaded through
 * FastPassManager. Both results arrive as bus events through the @Subscribe methods, and each
 * outcome is reported to the hosting activity through FastPassAddAGuestActions.
 */
package com.evtetec.pelretia.fastpassui.add_guest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.add_guest.adapter.FastPassAddDuplicatedGuestAdapter;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseFragment;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.functions.FastPassCommonFunctions;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManager;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassFriendModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassSuggestedFriend;
import com.evtetec.pelretia.service.model.fnf.Friend;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FastPassAddADuplicatedGuestFragment extends FastPassBaseFragment implements FastPassAddDuplicatedGuestAdapter.FastPassGuestDuplicatedListener{

    /**
     * The list is copied into an ArrayList because putSerializable needs a Serializable type and
     * List is not declared as one.
     */
    public static FastPassAddADuplicatedGuestFragment newInstance(FastPassFriendModel newDuplicatedFriend,
                                                                  List<FastPassSuggestedFriend> existingDuplicatedFriends) {
        FastPassAddADuplicatedGuestFragment fragment = new FastPassAddADuplicatedGuestFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("newGuestDuplicated", newDuplicatedFriend);
        ArrayList<FastPassSuggestedFriend> existingFriends = Lists.newArrayList(existingDuplicatedFriends);
        bundle.putSerializable("existingGuestDuplicated", existingFriends);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Inject
    FastPassFriendManager fastPassFriendManager;
    @Inject
    FastPassManager fastPassManager;
    @Inject
    FastPassBaseAnalytics baseAnalytics;

    private List<FastPassSuggestedFriend> existingFriends;
    private FastPassAddDuplicatedGuestAdapter fastPassAddDuplicatedGuestAdapter;
    private FastPassFriendModel fastPassFriendModel;
    /**
     * This is the hosting activity, cast in onActivityCreated. The callbacks below use it, so they
     * must not run before that point.
     */
    private FastPassAddAGuestFragment.FastPassAddAGuestActions addAGuestActionsListener;

    public FastPassAddADuplicatedGuestFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fastPassFriendModel = bundle.getParcelable("newGuestDuplicated");
            // The cast is unchecked. It holds because newInstance stores an ArrayList of
            // FastPassSuggestedFriend under this key.
            existingFriends = (List<FastPassSuggestedFriend>) bundle.getSerializable("existingGuestDuplicated");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fp_guest_duplicated_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The cast fails fast with a readable message when the host does not implement the
            // callbacks, instead of failing later with a NullPointerException.
            addAGuestActionsListener = (FastPassAddAGuestFragment.FastPassAddAGuestActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassAddAGuestActions.");
        }

        getActivity().setTitle(R.string.fastpass_add_a_guest_title);

        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(1);   //set linearlayout vertical

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.scrollable_child);
        // The adapter is kept across view recreation, so only the first pass creates it. It is
        // reattached to the new RecyclerView each time.
        if (fastPassAddDuplicatedGuestAdapter == null) {
            fastPassAddDuplicatedGuestAdapter = new FastPassAddDuplicatedGuestAdapter(getActivity(), this);
        }

        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setAdapter(fastPassAddDuplicatedGuestAdapter);

        setRecyclerForQuickReturn(recyclerView, LinearLayoutManager.VERTICAL);

        // init renders the duplicate-guest view from the model and the existing list. The error
        // path in onCreateFriend calls it again to restore the view.
        fastPassAddDuplicatedGuestAdapter.init(fastPassFriendModel, existingFriends);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null fields are skipped so the bundle never holds null entries for these keys.
        if(fastPassFriendModel != null){
            outState.putParcelable("newGuestDuplicated", fastPassFriendModel);
        }

        if(existingFriends != null){
            outState.putSerializable("SUGGESTED_FRIEND", (Serializable) existingFriends);
        }
    }

    @Override
    public void doNotAddGuest() {
        // The host handles cancellation. FastPassAddAGuestActivity finishes without setting a
        // result.
        addAGuestActionsListener.guestCreationFlowCancelled();
    }

    @Override
    public void addGuestAnyway() {
        // The toolbar is shown and the adapter switches to a loading message. The outcome arrives
        // later in onCreateFriend.
        actionListener.toggleToolbarVisibility(true);
        fastPassAddDuplicatedGuestAdapter.showLoading(getString(R.string.add_guest_adding_this_guest));
        fastPassFriendManager.createManagedFriend(fastPassFriendModel.toFriend());
    }

    @Subscribe
    public void onCreateFriend(FastPassFriendManager.CreateManagedFriendEvent event) {
        // On success with a non-null friend, the xid and guid from the service are copied onto the
        // local model before party members are fetched, so later callbacks carry the new ids.
        if (event.isSuccess()) {
            Friend friend = event.getPayload();
            if (friend != null) {
                fastPassFriendModel.setXid(FastPassCommonFunctions.extractFriendXid(friend));
                fastPassFriendModel.setGuid(FastPassCommonFunctions.extractFriendGuid(friend));
                retrieveAllPartyMembers();
            }
        } else {
            // render error
            fastPassAddDuplicatedGuestAdapter.init(fastPassFriendModel, existingFriends);
            showGenericErrorDialog();
        }
    }

    /**
     * Its answer arrives as an AllPartyMembersModelGroupByRelationshipEvent, handled below.
     */
    protected void retrieveAllPartyMembers() {
        actionListener.toggleToolbarVisibility(true);
        fastPassAddDuplicatedGuestAdapter.showLoading(getString(R.string.fp_tv_choose_party_loading));
        fastPassManager.getAllPartyMembersModelGroupByRelationship(true);
    }

    @Subscribe
    public void onAllPartyMembersModelGroupByRelationshipEvent(FastPassManager.AllPartyMembersModelGroupByRelationshipEvent
                                                                       allPartyMembersModelGroupByRelationshipEvent) {
        // The guest was already created at this point, so a failure to load party members still
        // reports the guest, only without the member list.
        if (allPartyMembersModelGroupByRelationshipEvent.isSuccess()) {
            addAGuestActionsListener.guestCreatedAndInviteSent(fastPassFriendModel, allPartyMembersModelGroupByRelationshipEvent.getPayload());
        }
        else {
            addAGuestActionsListener.guestCreated(fastPassFriendModel);
        }
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        fastPassUIComponent.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_add_a_guest_fragment_title);
    }

    /**
     * Shows the shared transactional error banner and records the same message as a user alert in
     * analytics.
     */
    public void showGenericErrorDialog() {
        showGenericTransactionalErrorBanner();
        baseAnalytics.trackUserAlert(getString(R.string.fp_transactional_error_message),
                getString(R.string.fp_transaction_error_title));
    }
}
