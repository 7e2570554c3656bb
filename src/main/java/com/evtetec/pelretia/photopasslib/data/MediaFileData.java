package com.evtetec.pelretia.photopasslib.data;

import java.io.Serializable;

/**
 * The representation of a media file that is uploaded by a guest and captured by a photographer.
 *
 */
public class MediaFileData implements Serializable {

  private static final long serialVersionUID = 1L;

  public enum MediaType {

    /**
     * The enum name and its string value differ here: IMAGE maps to "PICTURE".
     */
    IMAGE("PICTURE"),
    ART_CARD("ART_CARD"),
    VIDEO("VIDEO"),
    INVALID("INVALID");

    private final String value;

    private MediaType(String value) {
      this.value = value;
    }

  }

  public enum Resolution {

    /**
     * Resolution values are lower case, unlike the upper-case MediaType values.
     */
    THUMBNAIL("thumb"),
    MEDIUM("medium"),
    BASE("base"),
    INVALID("invalid");

    private final String value;

    private Resolution(String value) {
      this.value = value;
    }

  }

}
