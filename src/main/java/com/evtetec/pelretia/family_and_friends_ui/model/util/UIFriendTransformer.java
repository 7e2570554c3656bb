/*
 * Turns a service-layer UserMinimumProfile into a UIPerson. The public method builds whatever the
 * private helper returns, and that helper copies the name parts, the avatar image and a composed
 * full name into a UIPerson.Builder.
 */
package com.evtetec.pelretia.family_and_friends_ui.model.util;

import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.evtetec.pelretia.family_and_friends_ui.util.FriendUtils;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.google.common.base.Strings;

public class UIFriendTransformer {

    /**
     * Returns a built UIPerson for the given profile. The profile must be non-null, because its
     * getters are called directly with no check.
     */
    public static UIPerson getMeFriendItemFromProfile(UserMinimumProfile userMinimumProfile) {
        return getUIPersonBuilderFromProfile(userMinimumProfile).build();
    }

    private static UIPerson.Builder getUIPersonBuilderFromProfile(UserMinimumProfile userMinimumProfile) {
        UIPerson.Builder builder = new UIPerson.Builder(userMinimumProfile.getFirstName(), userMinimumProfile.getLastName(), true);

        // Stays null unless the profile has an avatar with a non-null, non-empty image string, so
        // a missing avatar and an empty image both give the builder a null URL.
        String avatarUrl = null;
        if (userMinimumProfile.getAvatar() != null && !(Strings.isNullOrEmpty(userMinimumProfile.getAvatar().getImageAvatar()))) {
            avatarUrl = userMinimumProfile.getAvatar().getImageAvatar();
        }
        builder.withAvatarURL(avatarUrl);
        builder.withMiddleName(userMinimumProfile.getMiddleName());
        builder.withSuffix(userMinimumProfile.getSuffix());
        builder.withTitle(userMinimumProfile.getTitle());
        // FriendUtils composes the full name from title, first, middle, last and suffix, passed in
        // that order.
        builder.withFullName(FriendUtils.getUserFullName(userMinimumProfile.getTitle(),
              userMinimumProfile.getFirstName(),
              userMinimumProfile.getMiddleName(),
              userMinimumProfile.getLastName(),
              userMinimumProfile.getSuffix()));
        return builder;
    }
}
