/*
 * Serializable holder of a standard party, a flag for whether selections remain, and the eligible
 * selection time.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.model;

import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassStandardParty;

import java.io.Serializable;
import java.util.Date;

/**
 * A convenience class that contains information required to determine the
 * status of a FastPass booking.
 *
 */
public class DLRFastPassBookStatus implements Serializable {

  /**
   * Fixed explicitly, so the stream identifier does not change when the class is recompiled with
   * compatible edits.
   */
  private static final long serialVersionUID = 1L;

  public DLRFastPassStandardParty getStandardParty() {
    return standardParty;
  }

  /**
   * Serializing this object also requires DLRFastPassStandardParty to be Serializable; otherwise
   * writeObject throws NotSerializableException.
   */
  private final DLRFastPassStandardParty standardParty;
  private final boolean remainingSelections;
  /**
   * The only non-final field, yet nothing here changes it after construction; it may be null.
   */
  private Date eligibleSelectionTime;

  public boolean hasRemainingSelections() {
    return remainingSelections;
  }

  public DLRFastPassBookStatus(DLRFastPassStandardParty standardParty, boolean remainingSelections,
    Date eligibleSelectionTime) {
    this.standardParty = standardParty;
    this.remainingSelections = remainingSelections;
    this.eligibleSelectionTime = eligibleSelectionTime;
  }

  public Date getEligibleSelectionTime() {
    return eligibleSelectionTime;
  }

}
