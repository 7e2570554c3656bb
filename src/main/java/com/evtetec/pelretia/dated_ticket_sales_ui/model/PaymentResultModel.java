package com.evtetec.pelretia.dated_ticket_sales_ui.model;

/**
 * Payment Result state.
 */
public enum PaymentResultModel {
  /**
   * There are only two outcomes; no pending or unknown state exists.
   */
  Fail,
  Success
}
