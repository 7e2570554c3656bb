/*
 * Gives received-invitation section headers their text: a fixed string for the logged-in user's
 * own section, and otherwise a plural resource.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.content.res.Resources;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.ReceivedInvitationsSection;

/**
 * Delegate class for item_section.xml
 */
public class ReceivedInvitationsSectionAdapter extends SectionAdapter<ReceivedInvitationsSection> {

    @Override
    protected String getText(ReceivedInvitationsSection item, Resources resources) {
        // The item's size selects the plural form, but only getInvitationFor is passed as a format
        // argument, so the count itself is not formatted.
        return (item.isLoggedUserSection()) ? resources.getString(R.string.invitation_received_section) :
                resources.getQuantityString(item.getTextResId(), item.size(), item.getInvitationFor());
    }
}
