package com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners;

import com.evtetec.pelretia.ticketsandpasses.linking.data.OrderLinkPartyModel;

/**
 * Interface to talk to choose party fragment.
 */
public interface OrderLinkingChoosePartyListener {

    /**
     * @return size of all members exist.
     */
    int getAllMembersSize();

    /**
     * @return true, if the unselected party members not allow to selected.
     */
    boolean isDisableUnSelectedItemClick(OrderLinkPartyModel partyModel);

    /**
     * notify to the fragment, the item of unSelected party Members.
     */
    void notifyUnselectedPartyMemberSection();

}
