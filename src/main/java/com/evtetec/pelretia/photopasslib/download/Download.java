/*
 * A serializable, read-only view of one download. It holds the system download ID, the media ID
 * and type, the MIME type, the source URL, the local file URI, the status and the byte counts, all
 * exposed through getters.
 */
package com.evtetec.pelretia.photopasslib.download;

import android.text.TextUtils;

import com.evtetec.pelretia.photopasslib.data.MediaFileData.MediaType;
import com.evtetec.pelretia.photopasslib.download.DownloadManager.DownloadStatus;

import java.io.Serializable;

/**
 * A view to a download currently being processed.
 *
 */
public class Download implements Serializable {

  /**
   * Instances are placed in intents as serialized extras, so a change here stops copies written
   * under the old value from being read back.
   */
  private static final long serialVersionUID = 2L;

  private long downloadId;
  private String mediaId;
  private MediaType mediaType;
  private String mimeType;
  private String downloadUrl;
  private String localFileUri;
  private DownloadStatus downloadStatus;
  private int totalBytes;
  private int downloadedBytes;

  public long getDownloadId() {
    return downloadId;
  }

  public String getMediaId() {
    return mediaId;
  }

  public MediaType getMediaType() {
    return mediaType;
  }

  /**
   * When the stored MIME type is null or empty, the media type supplies one: IMAGE gives
   * image/jpeg and VIDEO gives video/mp4. ART_CARD, INVALID or a null media type fall through and
   * return the stored null or empty value unchanged.
   */
  public String getMimeType() {
    if (TextUtils.isEmpty(mimeType)) {
      if (getMediaType() == MediaType.IMAGE) {
        return "image/jpeg";
      } else if (getMediaType() == MediaType.VIDEO) {
        return "video/mp4";
      }
    }
    return mimeType;
  }

  public String getDownloadUrl() {
    return downloadUrl;
  }

  public String getLocalFileUri() {
    return localFileUri;
  }

  public DownloadStatus getDownloadStatus() {
    return downloadStatus;
  }

  public int getTotalBytes() {
    return totalBytes;
  }

  public int getDownloadedBytes() {
    return downloadedBytes;
  }

}
