package com.evtetec.pelretia.myplanlib.event;

import com.evtetec.pelretia.myplanlib.models.SHDRFastPassMyPlansInfoModel;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

/**
 * Keeps a separate success flag for the dining, plans and early entry calls. A call that never
 * reports back counts as failed.
 */
public class DLRMyPlansInfoEvent extends ResponseEvent<SHDRFastPassMyPlansInfoModel> {

  /**
   * Define a state of success for the calls
   */
  private enum SUCCESS_STATE {
    EVENT_STATE_FAILED, EVENT_STATE_SUCCESS
  };

  private SUCCESS_STATE diningSuccessState;
  private SUCCESS_STATE plansSuccessState;
  private SUCCESS_STATE earlyEntrySuccessState;

  /**
   * Default constructor.
   */
  public DLRMyPlansInfoEvent() {
    // if the call do not be called, by default the calls was failed
    diningSuccessState = SUCCESS_STATE.EVENT_STATE_FAILED;
    // Each call stays failed until its own success setter runs.
    plansSuccessState = SUCCESS_STATE.EVENT_STATE_FAILED;
    earlyEntrySuccessState = SUCCESS_STATE.EVENT_STATE_FAILED;

  }

  /**
   * set the state of dining call as success
   */
  public void setDiningCallSuccessful() {
    // The setters may be called in any order and any number of times; the last call for a given
    // flag wins.
    this.diningSuccessState = SUCCESS_STATE.EVENT_STATE_SUCCESS;
  }

  /**
   * set the state of dining call as failed
   */
  public void setDiningCallFailed() {
    this.diningSuccessState = SUCCESS_STATE.EVENT_STATE_FAILED;
  }

  /**
   * set the state of plan call as success
   */
  public void setPlansCallSuccessful() {
    this.plansSuccessState = SUCCESS_STATE.EVENT_STATE_SUCCESS;
  }

  /**
   * set the state of plan call as failed
   */
  public void setPlansCallFailed() {
    this.plansSuccessState = SUCCESS_STATE.EVENT_STATE_FAILED;
  }

  /**
   * set the state of early entry call as success
   */
  public void setEarlyEntryCallSuccessful() {
    this.earlyEntrySuccessState = SUCCESS_STATE.EVENT_STATE_SUCCESS;
  }

  /**
   * set the state of early entry call as failed
   */
  public void setEarlyEntryCallFailed() {
    this.earlyEntrySuccessState = SUCCESS_STATE.EVENT_STATE_FAILED;
  }


  public boolean diningCallWasSuccessful() {
    return (getDiningSuccessState() == SUCCESS_STATE.EVENT_STATE_SUCCESS);
  }

  public boolean plansCallWasSuccessful() {
    return (getPlansSuccessState() == SUCCESS_STATE.EVENT_STATE_SUCCESS);
  }

  public boolean earlyEntryCallWasSuccessful() {
    return (getEarlyEntrySuccessState() == SUCCESS_STATE.EVENT_STATE_SUCCESS);
  }

  /**
   * Despite the name, only dining and plans are checked; the early entry state has no effect here.
   */
  public boolean bothCallsWereSuccessful() {
    return diningCallWasSuccessful() && plansCallWasSuccessful();
  }

  /**
   * Checks early entry and plans only; the dining state is ignored.
   */
  public boolean earlyEntryAndFPCallsWereSuccessful() {
    return earlyEntryCallWasSuccessful() && plansCallWasSuccessful();
  }

  private SUCCESS_STATE getDiningSuccessState() {
    return diningSuccessState;
  }

  private SUCCESS_STATE getPlansSuccessState() {
    return plansSuccessState;
  }

  /**
   * Returns the private enum type, so outside callers cannot name the result.
   * earlyEntryCallWasSuccessful gives the same answer as a boolean.
   */
  public SUCCESS_STATE getEarlyEntrySuccessState() {
    return earlyEntrySuccessState;
  }
}
