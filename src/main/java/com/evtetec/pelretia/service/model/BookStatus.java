/*
 * Pairs a StandardParty with a flag saying whether selections remain, both fixed at construction
 * and readable only through getters.
 */
package com.evtetec.pelretia.service.model;

import java.io.Serializable;

public class BookStatus implements Serializable {

  private static final long serialVersionUID = 1L;
  private final StandardParty standardParty;
  private final boolean remainingSelections;

  public BookStatus(StandardParty standardParty, boolean remainingSelections) {
    this.standardParty = standardParty;
    this.remainingSelections = remainingSelections;
  }

  public StandardParty getStandardParty() {
    return standardParty;
  }

  public boolean hasRemainingSelections() {
    return remainingSelections;
  }

}
