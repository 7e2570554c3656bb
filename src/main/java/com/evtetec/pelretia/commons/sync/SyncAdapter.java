/*
 * Runs the registered sync operations when the framework asks for a sync. A request that is both
 * manual and expedited runs the foreground list, and any other request runs the background list.
 * The "forceBackground" extra adds the background list after the foreground one. Failures are
 * counted in syncResult, and the time of each finished call is saved under "syncKey".
 */
package com.evtetec.pelretia.commons.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private final SyncOperationsGroup operationsGroup;

    @Inject
    public SyncAdapter(final Context context, SyncOperationsGroup operationsGroup) {
        super(context, true /* auto initialize */);
        this.operationsGroup = operationsGroup;
    }

    @Override
    public void onPerformSync(final Account account, final Bundle extras, final String authority,
            final ContentProviderClient provider, final SyncResult syncResult) {
        DLog.d("Beginning synchronization");
        DLog.d("Extras %s", extras);
        DLog.d("Before %s", syncResult);

        // Example: manual true and expedited false gives false, so only background operations run.
        boolean runForeground = extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL) &&
                extras.getBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED);

        if (runForeground) {
            DLog.d("Running foreground operations");
            runOperations(operationsGroup.getForegroundSyncOperations(), syncResult);
        }

        // Manual, expedited and forceBackground together run both lists, foreground first.
        if (!runForeground || extras.getBoolean("forceBackground")) {
            DLog.d("Running background operations");
            runOperations(operationsGroup.getBackgroundOperations(), syncResult);
        }

        DLog.d("Ending synchronization");
        DLog.d("After %s", syncResult);
        if (DLog.isDebugEnabled()) {
            DLog.d(syncResult.toDebugString());
        }
        // Written after every call, even when operations failed, so it records when sync last ran,
        // not when it last succeeded.
        SharedPreferenceUtility.putString(getContext(), "syncKey", new Date().toString());
    }

    private void runOperations(final List<SyncOperation> operationsList, final SyncResult syncResult) {
        try {
            for (final SyncOperation operation : operationsList) {
                try {
                    // A per-operation IOException is caught here so the remaining operations still
                    // run; each failure adds one to numIoExceptions.
                    operation.startSync(getContext());
                } catch (IOException e) {
                    DLog.e(e, "IOException syncing %s", operation.getClass().getSimpleName());
                    syncResult.stats.numIoExceptions++;
                }
            }
        } catch (final Exception e) {
            // Any other exception ends the loop, skips the remaining operations and is counted in
            // the same IO exception total.
            DLog.e(e, "IOException Running Sync Adapter");
            syncResult.stats.numIoExceptions++;
        }
    }

}
