package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

public class ModelConstants {

  /**
   * Shared empty-string value for model fields.
   */
  public static final String EMPTY_STRING = "";
}
