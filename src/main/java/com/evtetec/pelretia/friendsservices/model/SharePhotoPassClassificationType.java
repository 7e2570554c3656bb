/*
 * Ways a friend's PhotoPass media is shared, with UNKNOWN for unrecognised values.
 */
package com.evtetec.pelretia.friendsservices.model;

public enum SharePhotoPassClassificationType {
  
  SHARE_MEDIA_DOWNLOAD, 
  SHARE_MEDIA_NONE, 
  UNKNOWN;
}
