/*
 * Connects the signed-in user to the shared avatar selector. Injection comes from the
 * application's profile component, and the current avatar id comes from the user data held by the
 * authentication manager. The update and analytics hooks call the profile manager and record the
 * save. Results arrive as bus events and are unwrapped into the base class handlers.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.adapter_items.UiAvatar;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Avatar picker for the signed-in user: the user's current avatar is checked, and a tap stores the
 * new one on the profile.
 */
public class AvatarSelectorFragment extends BaseAvatarSelectorFragment {

    public static AvatarSelectorFragment newInstance() {
        return new AvatarSelectorFragment();
    }

    @Override
    protected void injectAndExtractArgs() {
        ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
    }

    @Override
    protected void setCurrentAvatarInformation() {
        UserMinimumProfile minimumProfile = (UserMinimumProfile) authenticationManager.getUserData();
        // Null when there is no user data or the user has no avatar.
        currentAvatarId = (minimumProfile != null && minimumProfile.getAvatar() != null)
                ? minimumProfile.getAvatar().getId() : null;
    }

    @Override
    protected void updateAvatar(UiAvatar selectedAvatar) {
        // Stored under the signed-in user's swid.
        profileManager.updateAvatar(authenticationManager.getUserSwid(), selectedAvatar);
    }

    @Override
    protected void trackUpdateAvatarAnalytics(UiAvatar selectedAvatar) {
        analyticsHelper.trackAction("ChangeCharacter_Save", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
    }

    @Subscribe
    public void onFetchAllAvatars(ProfileManager.FetchAllAvatarsEvent event) {
        // The raw List cast passes the payload to the base handler without checking its element
        // type.
        super.onFetchAllAvatars(event.isSuccess(), (List) event.getPayload());
    }

    @Subscribe
    public void onUpdateAvatar(ProfileManager.UpdateAvatarEvent event) {
        super.onUpdateAvatar(event.isSuccess());
    }
}
