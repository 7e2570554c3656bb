package com.evtetec.pelretia.friendsservices.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Helpers for {@link Friend}.
 */
public final class FriendUtils {

  private FriendUtils() {
  }

  /**
   * A deep copy made by serializing the friend and reading it back, so the copy shares no state
   * with the original.
   */
  public static Friend clone(Friend friend) throws CloneNotSupportedException {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(friend);
      out.close();
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
      return (Friend) in.readObject();
    } catch (IOException | ClassNotFoundException e) {
      CloneNotSupportedException exception = new CloneNotSupportedException(e.getMessage());
      exception.initCause(e);
      throw exception;
    }
  }
}
