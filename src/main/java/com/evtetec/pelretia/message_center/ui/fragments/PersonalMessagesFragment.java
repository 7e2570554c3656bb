/*
 * Gives the shared paged inbox list in MessageListBaseFragment the personal message type string,
 * plus the analytics state name and category used in its tracking; the page name stays null.
 */
package com.evtetec.pelretia.message_center.ui.fragments;

import com.evtetec.pelretia.sticky.StickyEventListener;

public class PersonalMessagesFragment extends MessageListBaseFragment implements StickyEventListener {
    @Override
    public String getAnalyticsStateName() {
        return "content/inbox/mine";
    }

    @Override
    public String getAnalyticsCategory() {
        return "InboxMine";
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @Override
    public String getMessageTypeStr() {
        return "personal";
    }
}
