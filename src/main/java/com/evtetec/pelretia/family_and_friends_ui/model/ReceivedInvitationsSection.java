/*
 * A list section of received invitations that also records whose invitations they are and whether
 * they belong to the logged user. It always hides the item count by passing false to the parent
 * Section.
 */
package com.evtetec.pelretia.family_and_friends_ui.model;

import java.util.Comparator;

public class ReceivedInvitationsSection extends Section<UIReceivedInvitation> {

    private final boolean loggedUserSection;
    private final String invitationFor;


    public ReceivedInvitationsSection(final String invitationFor, final int viewType, final int textResId, int accessibilityStringId,
                                      final boolean loggedUserSection, boolean showBottomLine,
                                      SectionUpdateListener<? super UIReceivedInvitation> listener,
                                      Comparator<UIReceivedInvitation> comparator) {
        // Count visibility is fixed to false here. The other arguments go straight to Section,
        // which rejects a null listener.
        super(viewType, textResId, accessibilityStringId, false, showBottomLine, listener, comparator);

        this.loggedUserSection = loggedUserSection;
        this.invitationFor =  invitationFor;
    }

    public boolean isLoggedUserSection() {
        return loggedUserSection;
    }

    public String getInvitationFor() {
        return invitationFor;
    }

}
