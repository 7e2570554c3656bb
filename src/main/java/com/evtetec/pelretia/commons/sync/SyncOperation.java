package com.evtetec.pelretia.commons.sync;

import android.content.Context;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;

import java.io.IOException;

/**
 * Base for one sync task whose status is persisted per subclass and which limits how often it runs
 * and retries.
 */
public abstract class SyncOperation {

    protected final long syncFrequency;

    protected final long retryFrequency;

    protected SyncStatus syncStatus;

    /**
     * Frequency this operation should be run. If the time is negative, then this operation will be run every time.
     * 
     * @param frequencyMillis
     *            sync frequency, also used as retry frequency.
     */
    public SyncOperation(final long frequencyMillis) {
        this(frequencyMillis, frequencyMillis);
    }

    /**
     * Frequency this operation should be run. If the time is negative, then this operation will be run every time.
     * 
     * @param frequencyMillis
     *            sync frequency.
     * @param retryFrequencyMillis
     *            time to wait before retrying once the retries are used up.
     */
    public SyncOperation(final long frequencyMillis, final long retryFrequencyMillis) {
        this.syncFrequency = frequencyMillis;
        this.retryFrequency = retryFrequencyMillis;
        this.syncStatus = new SyncStatus();
    }

    public SyncOperation() {
        // -1 makes shouldSync always true.
        this(-1L);
    }

    /**
     * Test to see if this operation should be run. If sync frequency is negative or the last success time is negative
     * or the current time is less than the last success time or the last success time is passed the sync frequency,
     * then it needs to run.
     */
    protected boolean shouldSync() {
        // lastRun below lastSuccess means the clock went back. Example: frequency 60000,
        // lastSuccess 1000, lastRun 61001 is above 61000, so it syncs.
        return syncFrequency == -1 || syncStatus.lastSuccess == -1
                || syncStatus.lastRun < syncStatus.lastSuccess
                || syncStatus.lastRun > syncStatus.lastSuccess + syncFrequency;
    }

    void restoreSyncStatus(final Context context) {
        SyncStatus restorer = SharedPreferenceUtility.getObject(context, getClass().getName()
                + ".status", null, SyncStatus.class);
        if (restorer != null) {
            this.syncStatus = restorer;
            // Keeps the stored lastRun before startSync overwrites it.
            this.syncStatus.previousRun = syncStatus.lastRun;
        }
    }

    void storeSyncStatus(final Context context) {
        // The key is the class name plus ".status", so all instances of one subclass share a
        // stored status.
        SharedPreferenceUtility.putObject(context, getClass().getName() + ".status", syncStatus, SyncStatus.class);
    }

    public void cleanStatus(final Context context) {
        this.syncStatus = new SyncStatus();
        storeSyncStatus(context);
    }

    public void startSync(final Context context) throws IOException {
        restoreSyncStatus(context);
        this.syncStatus.lastRun = System.currentTimeMillis();
        try {
            // shouldKeepRetrying counts an attempt, and thanks to the short-circuit it is reached
            // only when shouldSync is true.
            if (shouldSync() && shouldKeepRetrying()) {
                this.syncStatus.lastSync = this.syncStatus.lastRun;
                performSync();
                // Reached only if performSync returns normally; on an exception the retry count
                // stays raised.
                syncComplete();
            }
        } catch (IOException e) {
            throw e;
        } finally {
            // Persists the new lastRun and retry count even when performSync throws.
            storeSyncStatus(context);
        }
    }

    protected abstract void performSync() throws IOException;

    protected boolean shouldKeepRetrying() {
        // Allows 3 attempts without a success; after that a retry waits retryFrequency past
        // lastSync, and the count restarts at 1 for this attempt.
        if (syncStatus.numberOfRetries < 3) {
            syncStatus.numberOfRetries++;
            return true;
        } else {
            if (syncStatus.lastRun > syncStatus.lastSync + retryFrequency) {
                syncStatus.numberOfRetries = 1;
                return true;
            }
        }
        return false;
    }

    protected void syncComplete() {
        syncStatus.lastSuccess = syncStatus.lastRun;
        syncStatus.numberOfRetries = 0;
    }

    /**
     * Timestamps of the sync runs and the current number of retries.
     */
    public class SyncStatus {
        public long lastRun = -1;
        public long previousRun = -1;
        public long lastSuccess = -1;
        public long lastSync = -1;
        public long numberOfRetries = 0;
    }
}
