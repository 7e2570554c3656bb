/*
 * Serializable holder for one policy description text, filled by Gson when policy descriptions are
 * read.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry;

import java.io.Serializable;

public class SHDREarlyEntryDescription implements Serializable {

  private static final long serialVersionUID = 1L;

  private String text;

  public String getText() {
    return text;
  }

}
