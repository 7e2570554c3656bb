/*
 * Covers what DownloadNotificationActionReceiver does with the downloads carried by a notification
 * action, plus the value rules of Download and DownloadRequest. receive builds the intent the way
 * the receiver reads it: the action code goes under "download_intent_action" and the downloads
 * under "intent_extra_pp_downloads". The open tests send 1000, the remove test 1001 and the retry
 * test 1002. Robolectric's shadows of the system download manager and notification manager show
 * what was queued, removed and cancelled.
 */
package com.evtetec.pelretia.photopasslib.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.evtetec.pelretia.photopasslib.data.MediaFileData;
import com.evtetec.pelretia.photopasslib.util.DownloadNotificationActionReceiver;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final android.app.DownloadManager systemDownloads =
            context.getSystemService(android.app.DownloadManager.class);
    private final NotificationManager notifications =
            context.getSystemService(NotificationManager.class);

    /**
     * Gson fills the Download straight from JSON. The id also sets the media id ("m" plus the id)
     * and the download URL, and each download is COMPLETED with 750 of 1000 bytes.
     */
    private static Download download(long id, String mediaType, String localPath) {
        return new Gson().fromJson("{\"downloadId\":" + id + ",\"mediaId\":\"m" + id + "\","
                + "\"mediaType\":\"" + mediaType + "\",\"downloadUrl\":\"https://media.example/" + id
                + "\",\"localFileUri\":\"" + localPath + "\",\"downloadStatus\":\"COMPLETED\","
                + "\"totalBytes\":1000,\"downloadedBytes\":750}", Download.class);
    }

    private void receive(int action, Download... downloads) {
        Intent intent = new Intent();
        intent.putExtra("download_intent_action", action);
        // List.of is immutable, so the downloads are copied into an ArrayList before going into
        // the extra.
        intent.putExtra("intent_extra_pp_downloads", new ArrayList<>(List.of(downloads)));
        new DownloadNotificationActionReceiver().onReceive(context, intent);
    }

    private void notify(int id) {
        // Android refuses to post a notification without a small icon, so even this minimal one
        // sets one, on channel "pp".
        notifications.notify(id, new NotificationCompat.Builder(context, "pp").setSmallIcon(1).build());
    }

    @Test
    public void openingOneDownloadViewsItsFileWithItsType() {
        receive(1000, download(7, "VIDEO", "/sdcard/Download/clip.mp4"));

        Intent started = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("file:///sdcard/Download/clip.mp4"), started.getData());
        assertEquals("video/mp4", started.getType());
    }

    @Test
    public void openingOneDownloadKeptAsAFileUriViewsThatFile() {
        receive(1000, download(7, "IMAGE", "file:///sdcard/Download/photo.jpg"));

        Intent started = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Uri.parse("file:///sdcard/Download/photo.jpg"), started.getData());
    }

    @Test
    public void openingSeveralDownloadsShowsTheDownloadsScreen() {
        // With two downloads, the receiver opens the system downloads screen instead of a single
        // file.
        receive(1000, download(7, "IMAGE", "/a.jpg"), download(8, "IMAGE", "/b.jpg"));

        Intent started = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS, started.getAction());
    }

    @Test
    public void removeClearsTheNotificationAndTheSystemDownloads() {
        // Real system requests are queued first, so their ids can be given to the downloads being
        // removed.
        long first = systemDownloads.enqueue(new android.app.DownloadManager.Request(Uri.parse("https://media.example/1")));
        long second = systemDownloads.enqueue(new android.app.DownloadManager.Request(Uri.parse("https://media.example/2")));
        notify(2000);

        receive(1001, download(first, "IMAGE", "/a.jpg"), download(second, "IMAGE", "/b.jpg"));

        // Both queued requests are gone, and the notification posted under 2000 is cancelled.
        assertEquals(0, shadowOf(systemDownloads).getRequestCount());
        assertNull(shadowOf(notifications).getNotification(2000));
    }

    @Test
    public void retryQueuesEachUrlAgain() {
        notify(2002);

        receive(1002, download(7, "IMAGE", "/a.jpg"), download(8, "VIDEO", "/b.mp4"));

        // One new system request is queued per download, and the notification posted under 2002 is
        // cancelled.
        assertEquals(2, shadowOf(systemDownloads).getRequestCount());
        assertNull(shadowOf(notifications).getNotification(2002));
    }

    @Test
    public void intentWithoutDownloadsIsRefused() {
        // DownloadHelper itself throws NullPointerException for an intent with no extras.
        assertThrows(NullPointerException.class,
                () -> DownloadHelper.onNotificationAction(context, new Intent()));
    }

    @Test
    public void mimeTypeFallsBackByMediaType() {
        // The JSON sets no MIME type, so it comes from the media type: IMAGE gives image/jpeg,
        // VIDEO gives video/mp4, and ART_CARD gives none.
        assertEquals("image/jpeg", download(1, "IMAGE", "/a").getMimeType());
        assertEquals("video/mp4", download(1, "VIDEO", "/a").getMimeType());
        assertNull(download(1, "ART_CARD", "/a").getMimeType());
    }

    private static class Request extends DownloadRequest {
        /**
         * Fixes every constructor argument except the id and the URL, the two values the equality
         * test varies.
         */
        Request(long id, String url) {
            super(id, "media", "guest", MediaFileData.MediaType.IMAGE, "image/jpeg",
                    MediaFileData.Resolution.BASE, url, DownloadManager.DownloadLocation.REGULAR);
        }
    }

    @Test
    public void requestsForTheSameMediaAreEqualWhateverTheirIdOrUrl() {
        // Equality and hash code ignore the id and the URL, so two requests for the same media
        // match.
        assertEquals(new Request(1, "https://a.example/x"), new Request(2, "http://b.example/y"));
        assertEquals(new Request(1, "https://a.example/x").hashCode(),
                new Request(2, "http://b.example/y").hashCode());
        assertNotEquals(DownloadManager.REQUEST_ALL, DownloadManager.REQUEST_NONE);
        // Only the URL scheme differs from the first valid request, and ftp is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new Request(1, "ftp://a.example/x"));
    }
}
