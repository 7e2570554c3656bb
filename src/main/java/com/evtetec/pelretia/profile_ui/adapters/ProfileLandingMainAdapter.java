/*
 * Backs the profile landing list, with an avatar header row of view type 2 followed by text rows
 * of view type 3 passed in at construction. One AvatarRowItem is kept for the adapter's life.
 * setAvatarRow puts it at the top, and updateAvatarRow edits it and redraws position 0.
 */
package com.evtetec.pelretia.profile_ui.adapters;

import androidx.collection.SparseArrayCompat;

import com.evtetec.pelretia.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.pelretia.profile_ui.model.adapter_items.AvatarRowItem;
import com.evtetec.pelretia.profile_ui.model.adapter_items.ProfileLandingRowItem;

import java.util.List;

/**
 * It adds the row with the avatar, name and 'Change character' label
 */
public class ProfileLandingMainAdapter extends BaseRecyclerViewAdapter {

    /**
     * A shared instance, so changes made by updateAvatarRow reach the row already in the list.
     */
    private AvatarRowItem avatarRowItem = new AvatarRowItem();

    public ProfileLandingMainAdapter(List<ProfileLandingRowItem> profileLandingRowItems,
                                     ProfileAvatarRowDelegateAdapter.OnProfileAvatarRowClickListener onProfileAvatarRowClickListener,
                                     TitleAndIconDelegateAdapter.OnProfileLandingTextRowClickListener onProfileLandingTextRowClickListener) {

        delegateAdapters = new SparseArrayCompat<>(2);

        delegateAdapters.put(2,
                new ProfileAvatarRowDelegateAdapter(onProfileAvatarRowClickListener));
        delegateAdapters.put(3,
                new TitleAndIconDelegateAdapter(onProfileLandingTextRowClickListener));

        // A null list leaves the items empty until rows are added later.
        if (profileLandingRowItems != null) {
            items.addAll(profileLandingRowItems);
        }
    }

    public void setAvatarRow(String username, String avatarUrl) {
        avatarRowItem.setUserFullName(username);
        avatarRowItem.setAvatarURL(avatarUrl);
        // Adds to items without any notify call, so it belongs before the list is first shown.
        items.add(0, avatarRowItem);
    }

    public void updateAvatarRow(String username, String usernameContentDescription, String avatarUrl, String avatarName) {
        avatarRowItem.setUserFullName(username);
        avatarRowItem.setUserFullNameContentDescription(usernameContentDescription);
        avatarRowItem.setAvatarURL(avatarUrl);
        avatarRowItem.setAvatarName(avatarName);
        // Assumes the avatar row is still at position 0, where setAvatarRow placed it.
        notifyItemChanged(0);
    }
}
