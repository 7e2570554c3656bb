/*
 * Shows a newly entered guest next to the existing guests that look like duplicates, and lets the
 * user either drop the new guest or create it anyway. The arguments built by newInstance are read
 * in onCreate, and onActivityCreated then binds the host activity as listener, injects
 * FriendManager and fills the list adapter. A request to add anyway locks the header and back
 * navigation and starts the create call. Both result events arrive through the Otto subscribers
 * and go through one handler, which unlocks the screen and then reports success to the activity or
 * shows a retry banner.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.adapter.ExistingGuestsAdapter;
import com.evtetec.pelretia.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.pelretia.family_and_friends_ui.manager.FriendManager;
import com.evtetec.pelretia.family_and_friends_ui.manager.ResponseEvent;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriendDuplicated;
import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base.FriendBaseSecondLevelFragment;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Show the duplicated guests and ask to the user if wants to add anyway. The possible options are:
 * Add guest anyway
 * Do not add the new guest
 */

public class DuplicatedGuestFragment extends FriendBaseSecondLevelFragment
            implements ExistingGuestsAdapter.DuplicatedGuestActionsListener  {

    /**
     * Bundle keys shared by newInstance and onCreate, so both sides must use the same constants.
     */
    private static final String NEW_GUEST_KEY = "NEW_GUEST_KEY";
    private static final String KEY_EXISTING_GUEST_DUPLICATED = "KEY_EXISTING_GUEST_DUPLICATED";
    /**
     * Tag that identifies the error banner shown when creating the duplicated guest fails.
     */
    private static final String ADDING_DUPLICATED_GUEST_TAG = "ADDING_DUPLICATED_GUEST";

    private ExistingGuestsAdapter existingGuestsAdapter;
    private UIManagedFriend newGuest;
    /**
     * Wrapper around newGuest; the same instance is given to the adapter and later used to find
     * its row for the progress wheel and the retry.
     */
    private UIManagedFriendDuplicated duplicatedNewGuest;
    private ArrayList<UIPerson> existingGuests;
    private DuplicatedGuestFragment.OnDuplicatedGuestListener onDuplicatedGuestListener;

    @Inject
    protected FriendManager friendManager;

    /**
     * Container Activity must implement this interface
     */
    public interface OnDuplicatedGuestListener {
        void doNotAddGuest();
        void onAddGuest();
        void preventBack(boolean enable);
    }

    /**
     *
     * @param guest the new guest to add
     * @param existingFriendsDuplicated existing guests that match the new guest
     * @return fragment
     */
    public static DuplicatedGuestFragment newInstance(UIManagedFriend guest,
                                                      ArrayList<UIPerson> existingFriendsDuplicated) {
        // Arguments are used instead of constructor fields so the guest and the matches can be
        // read back in onCreate whenever the fragment is created.
        DuplicatedGuestFragment fragment = new DuplicatedGuestFragment();
        Bundle args = new Bundle();
        args.putParcelable(NEW_GUEST_KEY, guest);
        args.putParcelableArrayList(KEY_EXISTING_GUEST_DUPLICATED, existingFriendsDuplicated);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // With no arguments, newGuest and existingGuests stay null.
        if (args != null) {
            this.newGuest = args.getParcelable(NEW_GUEST_KEY);
            existingGuests = args.getParcelableArrayList(KEY_EXISTING_GUEST_DUPLICATED);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_duplicated_guest, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The announcement sits inside the try, so only the cast can throw the ClassCastException
        // that is rewrapped with the activity name.
        try {
            onDuplicatedGuestListener = (DuplicatedGuestFragment.OnDuplicatedGuestListener) getActivity();
            accessibilityListener.announceScreenName(getString(R.string.add_a_guest_fragment_screen));
        } catch (final ClassCastException e) {
            throw new ClassCastException(getActivity().toString() +
                    " must implement OnDuplicatedGuestListener");
        }

        ((FriendsUIComponentProvider) getActivity().getApplication()).getFriendsComponent().inject(this);

        LinearLayoutManager itemLayoutManager = new LinearLayoutManager(getActivity());
        itemLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView guestsList = (RecyclerView) getView().findViewById(R.id.scrollable_child);

        // The adapter is built only once per fragment instance, so a recreated view reuses the
        // same adapter and just reattaches it.
        if (existingGuestsAdapter == null) {
            existingGuestsAdapter = new ExistingGuestsAdapter(getActivity(), this);
        }

        guestsList.setLayoutManager(itemLayoutManager);
        guestsList.setAdapter(existingGuestsAdapter);

        // A new wrapper is made on every call and passed to init, which keeps the adapter and
        // duplicatedNewGuest pointing at the same object.
        duplicatedNewGuest = new UIManagedFriendDuplicated(newGuest);
        existingGuestsAdapter.init(duplicatedNewGuest, existingGuests);
    }

    @Override protected int getHeaderTitle() {
        return R.string.add_guest_duplicated_screen_title;
    }

    @Override public void doNotAddGuest() {
        onDuplicatedGuestListener.doNotAddGuest();
    }

    /**
     * Blocks the header and back navigation until a result event arrives and manageResponseFlow
     * unlocks them.
     */
    @Override public void addGuestAnyway() {
        // We must prevent interactions while requesting
        enableActionsInScreen(false);

        // The invite is sent only when the guest has an email; for a null or "" email the guest is
        // created without an invite.
        if(Strings.isNullOrEmpty(newGuest.getEmail())) {
            friendManager.createManagedFriend(newGuest);
        } else {
            friendManager.createManagedFriendAndInvite(newGuest);
        }
    }

    /**
     * Both subscribers send their event to manageResponseFlow, so the created-only path and the
     * created-and-invited path are handled the same way.
     */
    @Subscribe
    public void OnNewDuplicatedGuestCreatedAndInvited(
            final FriendManager.ManagedFriendCreatedAndInvitedEvent managedFriendCreatedAndInvitedEvent) {
        manageResponseFlow(managedFriendCreatedAndInvitedEvent);
    }

    @Subscribe
    public void OnNewDuplicatedGuestCreated(
            final FriendManager.ManagedFriendCreatedEvent managedFriendCreatedEvent) {
        manageResponseFlow(managedFriendCreatedEvent);
    }

    /**
     * Unlocks the screen and clears the adapter's in-progress flag before branching, so the screen
     * is usable again after both success and failure.
     */
    private void manageResponseFlow(ResponseEvent responseEvent) {
        enableActionsInScreen(true);
        existingGuestsAdapter.setNewGuestCallInProgress(false);

        if (responseEvent.isSuccess()) {
            onDuplicatedGuestListener.onAddGuest();
        } else {
            // On failure the new guest's progress wheel is hidden before the banner is shown.
            existingGuestsAdapter.showNewGuestProgressWheel(duplicatedNewGuest, false);
            Banner.from(getString(R.string.banner_error_adding_duplicated_guest), ADDING_DUPLICATED_GUEST_TAG, getActivity())
                    .withRetry()
                    .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                        @Override public void onErrorBannerDismiss(String tag) {

                        }

                        @Override public void onErrorBannerRetry(String tag) {
                            // Retry hands the same wrapper back to the adapter; dismissing the
                            // banner leaves the screen as it is.
                            existingGuestsAdapter.addNewGuest(duplicatedNewGuest);
                        }
                    })
                    .show();
        }
    }

    /**
     * Header visibility and back blocking always change together: false hides the header and sets
     * preventBack(true), and true reverses both.
     */
    private void enableActionsInScreen(boolean enable) {
        if (enable) {
            snowballHeaderActionsListener.showHeader();
            onDuplicatedGuestListener.preventBack(false);
        } else {
            snowballHeaderActionsListener.hideHeader();
            onDuplicatedGuestListener.preventBack(true);
        }
    }
}
