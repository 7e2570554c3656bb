/*
 * Supplies the broadcast message type string, plus the analytics state name and category, to the
 * shared paged inbox list in MessageListBaseFragment.
 */
package com.evtetec.pelretia.message_center.ui.fragments;

public class BroadcastMessagesFragment extends MessageListBaseFragment {
    @Override
    public String getAnalyticsStateName() {
        return "content/inbox/broadcast";
    }

    @Override
    public String getAnalyticsCategory() {
        return "InboxBroadcast";
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @Override
    public String getMessageTypeStr() {
        return "broadcast";
    }
}
