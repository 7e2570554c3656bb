/*
 * Keeps landing rows in the order they were added. Depending on an age flag, it returns either all
 * of them or a filtered copy.
 */
package com.evtetec.pelretia.profile_ui.model;

import com.evtetec.pelretia.profile_ui.model.adapter_items.ProfileLandingRowItem;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * ProfileLandingRows manages all the data to display items and could filter them according to some rules.
 */
public class ProfileLandingRows {

    private List<ProfileLandingRowItem> items = Lists.newArrayList();

    /**
     * When the flag is false, returns an immutable copy without rows whose action type is 5. When
     * it is true, returns the backing list itself, so changes the caller makes to it alter this
     * object.
     */
    public List<ProfileLandingRowItem> getItems(boolean isPrincipalUserAgeUnder18) {
        if (!isPrincipalUserAgeUnder18) {
            return FluentIterable.from(items).filter(configsAgeUnder18Predicate()).toList();
        }
        return items;
    }

    public ProfileLandingRows addItemWithIcon(int title, int icon) {
        // Every row added here is created with true as its third argument. Returns this so several
        // adds can be chained.
        items.add(new ProfileLandingRowItem(title, icon, true));
        return this;
    }

    private static Predicate<ProfileLandingRowItem> configsAgeUnder18Predicate() {

        return new Predicate<ProfileLandingRowItem>() {
            @Override
            public boolean apply(ProfileLandingRowItem profileLandingRowItem) {
                return 5 != profileLandingRowItem.getActionType();
            }
        };
    }
}
