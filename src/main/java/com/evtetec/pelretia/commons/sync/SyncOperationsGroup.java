/*
 * Holds the background and foreground sync operations that SyncAdapter runs. Getters return
 * immutable copies, so an operation added after a getter call does not appear in an already
 * returned list. Resetting status goes through the live lists, background first, and stores a
 * fresh empty status for each operation.
 */
package com.evtetec.pelretia.commons.sync;

import android.content.Context;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

public class SyncOperationsGroup {

	private final List<SyncOperation> backgroundSyncOperations = Lists.newArrayList();

	public void addBackgroundOperation(final SyncOperation operation) {
		backgroundSyncOperations.add(operation);
	}

	public List<SyncOperation> getBackgroundOperations() {
		// Guava's ImmutableList.copyOf rejects null elements, so adding a null operation makes
		// this getter throw.
		return ImmutableList.copyOf(backgroundSyncOperations);
	}

	private final List<SyncOperation> foregroundSyncOperations = Lists.newArrayList();

	public void addForegroundOperation(final SyncOperation operation) {
		foregroundSyncOperations.add(operation);
	}

	public List<SyncOperation> getForegroundSyncOperations() {
		return ImmutableList.copyOf(foregroundSyncOperations);
	}

	/**
	 * Each operation overwrites its stored status with an empty one, so its next startSync treats
	 * it as never having run.
	 */
	public void cleanAllOperationsStatus(final Context cntx) {
		cleanOperationsStatus(backgroundSyncOperations, cntx);
		cleanOperationsStatus(foregroundSyncOperations, cntx);
	}

	private void cleanOperationsStatus(final List<SyncOperation> operations, final Context cntx) {
		for (final SyncOperation operation: operations) {
			operation.cleanStatus(cntx);
		}
	}

}
