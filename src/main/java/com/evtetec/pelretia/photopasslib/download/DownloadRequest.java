package com.evtetec.pelretia.photopasslib.download;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.text.TextUtils;

import com.evtetec.pelretia.photopasslib.data.MediaFileData.MediaType;
import com.evtetec.pelretia.photopasslib.data.MediaFileData.Resolution;
import com.evtetec.pelretia.photopasslib.download.DownloadManager.DownloadLocation;
import com.evtetec.pelretia.photopasslib.util.UrlUtils;
import com.google.common.base.Objects;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Since;

import java.io.Serializable;

/**
 * The abstract class that all types of download requests must extend.
 *
 */
public abstract class DownloadRequest implements Serializable {

    private static final long serialVersionUID = 2;

    protected static final Gson GSON_INSTANCE = new GsonBuilder().setVersion(1.1).create();

    /**
     * This default is always overwritten by the constructor. Placeholder requests pass the same
     * value.
     */
    private long downloadId = -2147483648L;
    private final String mediaId;
    @Since(1.1)
    private final String guestMediaId;
    private final MediaType mediaType;
    private final String mimeType;
    private final Resolution resolution;
    private final String downloadUrl;
    private final DownloadLocation downloadLocation;

    /**
     * Constructs a new instance.
     *
     * @param downloadId       The identifier of the download
     * @param mediaId          The unique identifier that represents the media file
     * @param guestMediaId     The unique identifier that represents the named guest media file
     * @param mediaType        The media type
     * @param mimeType         The mime type
     * @param resolution       The resolution that was chosen for this notification
     * @param downloadUrl      The URL to download from
     * @param downloadLocation specifies the location of the downloaded file
     */
    public DownloadRequest(long downloadId, String mediaId, String guestMediaId, MediaType mediaType, String mimeType,
                           Resolution resolution, String downloadUrl, DownloadLocation downloadLocation) {
        // Every argument except downloadId is checked before any field is set. An empty string or
        // rejected URL throws IllegalArgumentException, and a null enum throws
        // NullPointerException.
        checkArgument(!TextUtils.isEmpty(mediaId), "mediaId[title] is invalid");
        checkArgument(!TextUtils.isEmpty(guestMediaId), "guestMediaId is invalid");
        checkNotNull(mediaType, "mediaType cannot null");
        checkArgument(!TextUtils.isEmpty(mimeType), "mimeType is invalid");
        checkNotNull(resolution, "resolution cannot be null");
        checkArgument(UrlUtils.verifyNetworkMediaUrl(downloadUrl), "downloadUrl is invalid");
        checkNotNull(downloadLocation, "downloadLocation cannot be null");

        this.downloadId = downloadId;
        this.mediaId = mediaId;
        this.guestMediaId = guestMediaId;
        this.mediaType = mediaType;
        this.mimeType = mimeType;
        this.resolution = resolution;
        this.downloadUrl = downloadUrl;
        this.downloadLocation = downloadLocation;
    }

    /**
     * downloadId and downloadUrl are left out, so requests for the same media, type, resolution
     * and location are equal even with different IDs or URLs. Only instanceof DownloadRequest is
     * checked, so different subclasses can be equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof DownloadRequest)) {
            return false;
        }

        DownloadRequest other = (DownloadRequest) obj;

        return Objects.equal(mediaId, other.mediaId) && Objects.equal(guestMediaId, other.guestMediaId)
                && Objects.equal(mediaType, other.mediaType) && Objects.equal(mimeType, other.mimeType)
                && Objects.equal(resolution, other.resolution) && Objects.equal(downloadLocation, other.downloadLocation);
    }

    /**
     * This uses exactly the fields compared in equals, so hashed sets and maps stay consistent
     * with it.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(mediaId, guestMediaId, mediaType, mimeType, resolution, downloadLocation);
    }

}
