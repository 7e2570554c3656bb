/*
 * Receives a content sync's outcome; ContentBundleCoordinator.startSync calls only onFailure, with
 * one message.
 */
package com.welvilin.ee.ra.rahybrid.contentbundle.interfaces;

import java.util.List;

public interface ContentBundleSyncListener {
    void onSuccess(String newVersion, String oldVersion);

    void onNoChange(String oldVersion);

    void onFailure(List<String> contentBundleDownloadErrors);
}
