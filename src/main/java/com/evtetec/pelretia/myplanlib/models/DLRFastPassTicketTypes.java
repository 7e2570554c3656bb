/*
 * Lists the two ticket kinds, each carrying the same text as its JSON value.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.google.gson.annotations.SerializedName;

public enum DLRFastPassTicketTypes {

  @SerializedName("TICKET")
  TICKET("TICKET"),
  @SerializedName("PASS")
  PASS("PASS");

  private String ticketType;

  DLRFastPassTicketTypes(String ticketType) {
    this.ticketType = ticketType;
  }

  public String getTicketType() {
    return this.ticketType;
  }

  /**
   * Capitalises only the first letter, so "TICKET" becomes "Ticket" and "PASS" becomes "Pass".
   */
  public String getFirstUpperTicketType() {
    return ticketType.substring(0, 1).toUpperCase() +
        ticketType.substring(1).toLowerCase();
  }
}
