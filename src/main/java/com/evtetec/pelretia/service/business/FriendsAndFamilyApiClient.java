package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.service.model.fnf.Friend;

import java.io.IOException;
import java.util.List;

public interface FriendsAndFamilyApiClient {

  /**
   * The identification code is sent as the guest id type and the value as the guest id.
   */
  List<Friend> retrieveManagedGuests(String identificationCode, String identificationValue) throws IOException;

  /**
   * The expand value, when not null, is sent as the group classification codes to keep.
   */
  List<Friend> retrieveGuests(String guestIdType, String guestId, String expand) throws IOException;

  /**
   * Adds a guest managed by the given profile; true when the profile service created it.
   */
  boolean createManagedGuest(String profileId, Friend managedGuest) throws IOException;
}
