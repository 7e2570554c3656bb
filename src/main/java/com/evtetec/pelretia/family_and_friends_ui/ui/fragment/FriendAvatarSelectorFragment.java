/*
 * Avatar picker for a managed friend, built on the shared avatar selector base. The friend is
 * passed in a Bundle under the "uiManageFriend" key and read back in injectAndExtractArgs, and
 * setCurrentAvatarInformation then copies the friend's avatar id and URL into the selector. The
 * Otto subscribers send the avatar list to the base class and turn an update result into a
 * callback to the host activity or into the base failure handling.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.fragment;

import android.os.Bundle;

import com.evtetec.pelretia.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.pelretia.family_and_friends_ui.manager.FriendManager;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.adapter_items.UiAvatar;
import com.evtetec.pelretia.profile_ui.ui.fragments.BaseAvatarSelectorFragment;
import com.squareup.otto.Subscribe;

import java.util.List;

public class FriendAvatarSelectorFragment extends BaseAvatarSelectorFragment {

    private UIManagedFriend uiManageFriend;
    private String currentAvatarUrl;

    private UpdateAvatarListener updateAvatarListener;

    public static FriendAvatarSelectorFragment newInstance(UIFriend uiFriend) {
        FriendAvatarSelectorFragment friendAvatarSelectorFragment = new FriendAvatarSelectorFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in injectAndExtractArgs.
        bundle.putParcelable("uiManageFriend", uiFriend);
        friendAvatarSelectorFragment.setArguments(bundle);
        return friendAvatarSelectorFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity must implement UpdateAvatarListener; otherwise the cast fails and is
        // rethrown with the activity's name.
        try {
            updateAvatarListener = (UpdateAvatarListener) getActivity();
        } catch (final ClassCastException e) {
            throw new ClassCastException(getActivity().toString() +
                    " must implement UpdateAvatarListener");
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return super.getAnalyticsPageName();
    }

    @Override
    protected void injectAndExtractArgs() {
        ((FriendsUIComponentProvider) getActivity().getApplication()).getFriendsComponent().inject(this);

        if(getArguments() != null){
            // Setting the app's class loader lets the Bundle rebuild the friend's Parcelable class
            // when it is unpacked.
            getArguments().setClassLoader(getClass().getClassLoader());
            uiManageFriend = getArguments().getParcelable("uiManageFriend");
        }
    }

    @Override
    protected void setCurrentAvatarInformation() {
        // Fills the base class's currentAvatarId from the friend read from the arguments, so the
        // arguments must already have been extracted.
        super.currentAvatarId = uiManageFriend.getAvatarId();
        currentAvatarUrl = uiManageFriend.getAvatarURL();
    }

    protected void updateAvatar(final UiAvatar avatar) {
        throw new AbstractMethodError();
    }

    @Subscribe
    public void onFetchAllAvatars(ProfileManager.FetchAllAvatarsEvent event) {
        // The payload is passed on to the base class as a raw List together with the success flag.
        super.onFetchAllAvatars(event.isSuccess(), (List) event.getPayload());
    }

    @Subscribe
    public void onUpdateAvatar(FriendManager.UpdateManagedFriendEvent event) {
        // On success the activity gets the friend held since the arguments were read, not a
        // payload taken from the event.
        if (event.isSuccess()) {
            updateAvatarListener.onUpdateAvatarListener(uiManageFriend);
        } else {
            onFailedUpdateAvatar();
        }
    }

    protected void trackUpdateAvatarAnalytics(UiAvatar avatar) {
        throw new AbstractMethodError();
    }

    public interface UpdateAvatarListener {
        void onUpdateAvatarListener(UIFriend uiFriend);
    }
}
