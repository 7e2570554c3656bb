package com.evtetec.pelretia.friendsservices.model;

import java.io.Serializable;
import java.util.List;

public class FriendEntries implements Serializable {

  private static final long serialVersionUID = 1L;
  /**
   * The data represented in the response to getting a friend list.
   */
  private List<Friend> friends;

  /**
   * Returns the list as held, not a copy. The field has no default value.
   */
  public List<Friend> getEntries() {
    return friends;
  }

}
