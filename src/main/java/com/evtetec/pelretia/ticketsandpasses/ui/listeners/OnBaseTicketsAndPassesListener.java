package com.evtetec.pelretia.ticketsandpasses.ui.listeners;

import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingIntentLauncher;

/***
 * Listener to notify base manage passes activity to perform actions.
 */
public interface OnBaseTicketsAndPassesListener {


  /***
   * Request host activity to handle the action to set the buy pass button text.
   * @param buyPassCTA represents the enum obj containing the text to set.
   */
  public void setBuyPassCTA(RemoteConfig.Values buyPassCTA);

  /**
   * Opens the link pass activity for the given pass type.
   * @param passType type of pass to link
   */
  public void openTicketsAndPassesLinkPassActivity(LinkingIntentLauncher.TicketAndPassLinkType passType);

}
