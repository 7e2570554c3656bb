package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.service.model.fnf.Friend;

import java.io.IOException;
import java.util.List;

public interface FriendsAndFamilyApiClient {

  /**
   * The identification code is sent as the guest id type and the value as the guest id.
   */
  List<Friend> retrieveManagedGuests(String identificationCode, String identificationValue) throws IOException;
}
