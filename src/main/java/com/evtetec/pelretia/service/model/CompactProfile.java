/*
 * Holds a compact profile view and reshapes nested data on read. getAvatar builds an Avatar from
 * the optional ProfileAvatar, and getFavorites reduces favorites to their ids.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompactProfile implements Serializable {

  private static final long serialVersionUID = 1L;

  private String xid;
  /**
   * Defaults to absent, so getAvatar returns null rather than failing when no avatar was provided.
   */
  private Optional<ProfileAvatar> avatar = Optional.absent();
  private List<SecurityQuestion> securityQuestions;
  private List<Favorite> favorites;

  public String getXid() {
    return xid;
  }

  /**
   * Builds a new Avatar on every call, with a two-entry media map keyed characterTransparent and
   * avatarMobileSquare.
   */
  public Avatar getAvatar() {
    Avatar a = null;
    if (avatar.isPresent()) {
      Map<String, Media> media = new HashMap<>();
      ProfileAvatar avatarProfile = avatar.get();
      media.put("characterTransparent", new Media(avatarProfile.media.characterTransparent));
      media.put("avatarMobileSquare", new Media(avatarProfile.media.avatarMobileSquare));
      a = new Avatar(avatarProfile.id, avatarProfile.name, media);
    }
    return a;
  }

  public List<SecurityQuestion> getSecurityQuestions() {
    return securityQuestions;
  }

  /**
   * Returns an empty immutable list for null or empty favorites. Otherwise it returns a new list
   * of ids in stored order, dropping destinationId.
   */
  public List<String> getFavorites() {
    if (favorites == null || favorites.isEmpty()) {
      return Collections.emptyList();
    }
    List<String> list = new ArrayList<>();
    for (Favorite favorite : favorites) {
      list.add(favorite.id);
    }
    return list;
  }

  private static class Favorite implements Serializable {

    String id;
    String destinationId;
  }

}
