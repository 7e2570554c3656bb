/*
 * Static helpers around downloads. A notification action arrives as an intent carrying an action
 * code and a serialized list of Download views; each view's progress is logged. Then, through the
 * platform download and notification services, the helper opens the files, removes the downloads
 * or enqueues them again. It also builds placeholder requests, which DownloadManager uses for its
 * two sentinels, and holds constants for notification image sizes and for spotting cache-location
 * files.
 */
package com.evtetec.pelretia.photopasslib.download;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.photopasslib.data.MediaFileData;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Static helper methods.
 *
 */
public class DownloadHelper {

    private static final long CACHE_INVALIDATE_INTERVAL_MS = TimeUnit.DAYS.toMillis(5);
    /**
     * 256 by 128 density-independent units are converted to pixels with the system display
     * density; at density 2.0 this gives 512 by 256.
     */
    public static final int NOTIFICATION_BIG_PICTURE_MIN_WIDTH = (int) (256 * Resources.getSystem().getDisplayMetrics().density);
    public static final int NOTIFICATION_BIG_PICTURE_MIN_HEIGHT = (int) (128 * Resources.getSystem().getDisplayMetrics().density);

    /**
     * The marker becomes "_dsnyLoc-" joined with the CACHE location code, "tmp".
     */
    private static final String DLOC_CACHE_WITH_PREFIX = "_dsnyLoc-" + DownloadManager.DownloadLocation.CACHE.getValue();

    private static final FileFilter cacheFileFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            // Matches by substring anywhere in the full path, not just the file name; a null path
            // is rejected.
            return pathname != null && pathname.getPath().contains(DLOC_CACHE_WITH_PREFIX);
        }
    };

    public static void logDownloadProgress(Download download) {
        checkNotNull(download);
        int progress = 0;
        if (download.getTotalBytes() > 0) {
            // The percentage is truncated toward zero: 50 of 200 bytes gives 25, and 199 of 200
            // gives 99, not 100. A total of zero or less skips the division and leaves progress at
            // 0.
            progress = (int) (((double) download.getDownloadedBytes() / (double) download.getTotalBytes()) * 100.0);
        }

        DLog.d(String
                .format(Locale.ENGLISH,
                        "Download status[%s] media ID[%s] media type[%s] download ID[%d] total bytes[%d] completed[%d] progress[%d%%]",
                        download.getDownloadStatus().toString(), download.getMediaId(), download.getMediaType().toString(),
                        download.getDownloadId(), download.getTotalBytes(), download.getDownloadedBytes(), progress));

    }

    public static void onNotificationAction(Context context, Intent intent) {
        checkNotNull(context, "Context was null");
        checkNotNull(intent, "Intent was null");
        // Fails fast when the downloads extra is absent; a present but empty list still reaches
        // the error branch below.
        checkNotNull(intent.getSerializableExtra("intent_extra_pp_downloads"), "Missing intent extra downloads");

        // A missing action defaults to 0, which matches no case, so only the progress logging
        // runs.
        int actionValue = intent.getIntExtra("download_intent_action", 0);

        List<Download> downloads = (List<Download>) intent.getSerializableExtra("intent_extra_pp_downloads");
        if (downloads != null && !downloads.isEmpty()) {
            DLog.d("onNotificationAction: " + actionValue + ", checking " + downloads.size() + " download(s)");

            for (final Download download : downloads) {
                logDownloadProgress(download);
            }

            // We're guaranteed to have 1..N downloads, do the appropriate action
            android.app.DownloadManager downloadManager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            switch (actionValue) {
                case 1000: // launch downloader
                    // A single download opens its own file in a viewer; two or more open the
                    // system's list of downloads instead.
                    if (downloads.size() == 1) {
                        Download download = downloads.get(0);

                        // Open the download file
                        Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(download.getLocalFileUri()));
                        // setDataAndType replaces the data set by the constructor with the content
                        // URI the system download manager gives for this download, if it has one;
                        // else with the local URI, a plain local path becoming a file URI.
                        Uri contentUri = downloadManager.getUriForDownloadedFile(download.getDownloadId());
                        Uri localUri = Uri.parse(download.getLocalFileUri());
                        // A string without a scheme is treated as a bare filesystem path.
                        if (localUri.getScheme() == null) {
                            localUri = Uri.fromFile(new File(download.getLocalFileUri()));
                        }
                        launchIntent.setDataAndType(contentUri != null ? contentUri : localUri, download.getMimeType());
                        // The new-task flag is needed to start an activity from a context that is
                        // not itself an activity.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The read grant lets the receiving app open a content URI it has no
                        // permission of its own for.
                        launchIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(launchIntent);
                    } else {
                        Intent launchIntent = new Intent(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    }
                    break;
                case 1001: // remove downloads
                    // Clears the notification with ID 2000, then asks the system download manager
                    // to remove each listed download by its ID.
                    notificationManager.cancel(2000);

                    for (final Download download : downloads) {
                        downloadManager.remove(download.getDownloadId());
                    }
                    break;
                case 1002: // retry downloads
                    // Clears the notification with ID 2002 and queues a new system request for
                    // each source URL. The IDs the system returns for these are not stored back
                    // into the Download views.
                    notificationManager.cancel(2002);

                    for (final Download download : downloads) {
                        android.app.DownloadManager.Request dmr = new android.app.DownloadManager.Request(
                                Uri.parse(download.getDownloadUrl()));
                        downloadManager.enqueue(dmr);
                    }
                    break;
            }
        } else {
            // Reached when the list is null or empty.
            DLog.e("onNotificationAction: " + actionValue + ", downloads empty!");
        }
    }

    public static DownloadRequest newDummyDownloadRequest(String stringId) {
        // The given string becomes the request's media ID, the only field that differs between
        // placeholders.
        return new DummyDownloadRequest(stringId);
    }

    private static final class DummyDownloadRequest extends DownloadRequest {

        DummyDownloadRequest(String no_to_whom) {
            // Every other field is fixed. The ID is the same sentinel that DownloadRequest uses as
            // its default, and the type, resolution and location are all INVALID.
            super(-2147483648L, no_to_whom, "unknown", MediaFileData.MediaType.INVALID, "mimeType/unknown", MediaFileData.Resolution.INVALID,
                    "http://media.example/unknown", DownloadManager.DownloadLocation.INVALID);
        }

    }

}
