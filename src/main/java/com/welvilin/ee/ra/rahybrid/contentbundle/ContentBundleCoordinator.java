package com.welvilin.ee.ra.rahybrid.contentbundle;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilin.ee.ra.rahybrid.contentbundle.interfaces.ContentBundleSyncListener;
import com.welvilin.ee.ra.rahybrid.model.HybridWebConfig;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the active and the downloaded content version (preferences) and each version's files
 * under contentDirectory/<version>. The content service behind remoteContentUrl cannot be had, so
 * startSync never downloads anything and reports a failure.
 */
public class ContentBundleCoordinator {
    private static final String PREFERENCES = "rahybrid_content_bundle";
    private static final String KEY_ACTIVE = "active_version";
    private static final String KEY_DOWNLOADED = "downloaded_version";

    private final SharedPreferences preferences;
    private final HybridWebConfig config;
    private final File contentDirectory;

    public ContentBundleCoordinator(Context context, HybridWebConfig config, File contentDirectory) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.config = config;
        this.contentDirectory = contentDirectory != null ? contentDirectory : new File(context.getFilesDir(), "rahybrid");
    }

    public String getActiveVersion() {
        return preferences.getString(KEY_ACTIVE, null);
    }

    public String getDownloadedVersion() {
        return preferences.getString(KEY_DOWNLOADED, null);
    }

    /**
     * Makes the downloaded version the active one and deletes the files of the listed versions (never
     * those of the new active one). Any other version is refused with IllegalArgumentException.
     */
    public void switchContent(String version, List<String> versionsToDelete) {
        if (version == null || !version.equals(getDownloadedVersion())) {
            throw new IllegalArgumentException("version " + version + " has not been downloaded");
        }
        preferences.edit().putString(KEY_ACTIVE, version).apply();
        if (versionsToDelete != null) {
            for (String old : versionsToDelete) {
                if (old != null && !old.equals(version)) {
                    delete(new File(contentDirectory, old));
                }
            }
        }
    }

    public void startSync(ContentBundleSyncListener listener) {
        if (listener != null) {
            String url = config.bundle == null || config.bundle.webContentSyncConfig == null
                    ? null : config.bundle.webContentSyncConfig.remoteContentUrl;
            listener.onFailure(Collections.singletonList("content sync not available (" + url + ")"));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
