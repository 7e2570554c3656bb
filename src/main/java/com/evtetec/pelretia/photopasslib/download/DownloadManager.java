/*
 * The shared vocabulary of downloads: two sentinel requests, the statuses a download can report,
 * and the storage locations, each carrying a short code.
 */
package com.evtetec.pelretia.photopasslib.download;

/**
 * The base contract for what can be done with a download.
 *
 */
public interface DownloadManager {

    /**
     * Both sentinels are placeholder requests differing only in media ID, so
     * DownloadRequest.equals tells them apart by that ID alone.
     */
    public static final DownloadRequest REQUEST_NONE = DownloadHelper.newDummyDownloadRequest("REQUEST_NONE");
    public static final DownloadRequest REQUEST_ALL = DownloadHelper.newDummyDownloadRequest("REQUEST_ALL");

    public enum DownloadStatus {

        NOT_STARTED,
        ADD_SUCCESS,
        ADD_FAILED_QUEUED,
        ADD_FAILED_ADM,
        DOWNLOADING,
        PAUSED,
        COMPLETED,
        CANCELLED,
        FAILED,
        REMOVE_SUCCESS,
        REMOVE_FAILED_NOT_QUEUED,
        REMOVE_FAILED_ADM,
        UNKNOWN

    }

    public enum DownloadLocation {

        REGULAR("reg"),
        /**
         * DownloadHelper's cache filter looks for this code after its prefix in file paths.
         */
        CACHE("tmp"),
        INVALID("inv");

        private final String value;

        private DownloadLocation(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

    }

}
