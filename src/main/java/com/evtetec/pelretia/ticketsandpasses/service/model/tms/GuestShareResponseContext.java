/*
 * Serializable response that exposes only the profile id it carries.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.tms;

import java.io.Serializable;

public class GuestShareResponseContext implements Serializable {

  private String profileId;

  public String getProfileId() {
    return profileId;
  }

}
