package com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners;

import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;

/**
 * Traversal of linking flow listener.
 *
 */
public interface OnTicketsAndPassesLinkingListener {

    /**
     * Shows the manual linking ui.
     *
     * @param errorReason
     * @param errorMessage
     * @param cleanNavigation
     */
    void showLinkPassesManuallyAndCleanNavigation(TicketsAndPassesValidateEntitlement.Reason errorReason,
            String errorMessage, boolean cleanNavigation);

    /**
     * Shows activity where instructions on where to find pass ids.
     */
    void showPassIdNumberFinder();

    /**
     * Shows scan activity.
     */
    void showScanPassUIAndCleanNavigation();

    /**
     * Linking process has completed.
     * 
     * @param successMessage
     *            message to display to user
     */
    void onLinkComplete(String successMessage);

    /**
     * Shows the confirmation for a linked pass.
     *
     * @param linkingEntitlement
     * @param isSingleLinking
     */
    void showLinkedPassConfirmation(LinkingEntitlement linkingEntitlement, boolean isSingleLinking);

    /**
     * Allows caller to hide the keyboard.
     */
    void dismissKeyboard();

    /**
     * @return reference to configuration object for this process.
     */
    LinkingConfiguration getLinkingConfiguration();

    /**
     * Changes the action bar title.
     *
     * @param text
     *            new title
     */
    void switchActionBarTitle(String text);

}
