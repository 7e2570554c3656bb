/*
 * Downloads language-specific resource files listed by ACPUtils and saves each one's local path to
 * disk. A stored update date decides the work: when it differs from the current date, every listed
 * resource is fetched, otherwise only resources whose key has no existing local file. The new date
 * is saved before downloading, and the old one is put back if any download fails, so a failed run
 * is retried in full next time. Downloads run one after another on a shared static thread pool
 * while the caller's thread waits on each.
 */
package com.evtetec.pelretia.park.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.HarmonyResource;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.shdr.support_lib.utils.FileDownloadUtils;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class HarmonyResourceDownloaderImpl implements ResourceDownloader {

	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
	private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

	/**
	 * Shared by all instances. With 4 processors this gives 5 core threads, up to 9 threads, extra
	 * idle threads kept for 1 second and 10 queued tasks; DiscardPolicy silently drops any task
	 * beyond that.
	 */
	private static final ExecutorService executorService = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1,
			KEEP_ALIVE_TIME_UNIT,
			new LinkedBlockingQueue<Runnable>(10),
			new ThreadPoolExecutor.DiscardPolicy());



	private final Context context;
	private final ACPUtils acpUtils;
	private final PersistenceManager persistenceManager;

	@Inject
	public HarmonyResourceDownloaderImpl(Context context, ACPUtils acpUtils, PersistenceManager persistenceManager) {
		this.context = context;
		this.acpUtils = acpUtils;
		this.persistenceManager = persistenceManager;
	}

	@Override
	public void downloadResource(Context context) {
		List<HarmonyResource.ResourceModel> resModels = acpUtils.getHarmonyResources();
		if (!isExpired()) {
			resModels = getTargetResources(resModels);
		}
		if (resModels == null || resModels.isEmpty()) {
			return;
		}

		// The date is read here through the context argument, while isExpired reads the same key
		// through the injected context field.
		String oldETag = SharedPreferenceUtility.getString(context, "HARMONY_RESOURCE_UPDATE_DATE_KEY", null);
		String newETag = acpUtils.getACPData("Harmony Mobile").getUpdateDate();
		SharedPreferenceUtility.putString(context, "HARMONY_RESOURCE_UPDATE_DATE_KEY", newETag);

		for (HarmonyResource.ResourceModel model : resModels) {
			if (model == null || TextUtils.isEmpty(model.getValue())) {
				continue;
			}

			// future.get() blocks until this download ends, and any exception from run() arrives
			// wrapped in an ExecutionException, which the catch below handles.
			Future<?> future =  executorService.submit(new DownloadRunnable(model));
			try {
				future.get();
			} catch (Exception e) {
				ExceptionHandler.normal(e).handleException();
				// Putting the previous date back makes the next call see a mismatch and fetch the
				// whole list again.
				SharedPreferenceUtility.putString(context, "HARMONY_RESOURCE_UPDATE_DATE_KEY", oldETag);
				return;
			}
		}
	}

	private boolean isExpired() {
		String ETag = acpUtils.getACPData("Harmony Mobile").getUpdateDate();
		// A missing current date counts as not expired, so only resources missing from disk are
		// downloaded.
		if (ETag == null) {
			return false;
		}
		String oldETag = SharedPreferenceUtility.getString(context, "HARMONY_RESOURCE_UPDATE_DATE_KEY", null);
		return !ETag.equals(oldETag);
	}

	private List<HarmonyResource.ResourceModel> getTargetResources(List<HarmonyResource.ResourceModel> resources) {
		if (resources == null || resources.isEmpty()) {
			return resources;
		}
		for (HarmonyResource.KeyType type : HarmonyResource.KeyType.values()) {
			HarmonyResource.ResourceModel localModel = acpUtils.getHarmonyResFromDisk(type.getKeyName());
			if (localModel != null
					&& !TextUtils.isEmpty(localModel.getLocalPath())
					&& FileDownloadUtils.isLocalFileExist(localModel.getLocalPath())) {
				// Removes entries from the caller's list in place, so that list must support
				// removal; for keys [A, B, A] with only A's file on disk, the list becomes [B].
				Iterator<HarmonyResource.ResourceModel> iterator = resources.iterator();
				while (iterator.hasNext()) {
					if (iterator.next().getKey() == type) {
						iterator.remove();
					}
				}
			}
		}
		return resources;
	}

	private class DownloadRunnable implements Runnable {

		private HarmonyResource.ResourceModel model;

		public DownloadRunnable(HarmonyResource.ResourceModel model) {
			this.model = model;
		}

		@Override
		public void run() {
			String url = model.getValue();
			String localPath = FileDownloadUtils.downloadResource(url, context, "harmony_resource", ACPUtils.getLanguage());
			// An empty path leaves the model unsaved. An exception is thrown, so the loop restores
			// the old update date and stops.
			if (TextUtils.isEmpty(localPath)) {
				throw new IllegalStateException("Download returned an empty local path");
			}
			localPath = FileDownloadUtils.renameFileName(localPath);
			model.setLocalPath(localPath);
			// Stored under the key name plus the language, so each language keeps its own saved
			// model.
			persistenceManager.writeModelToDiskWithoutSwid(model.getKey().getKeyName() + ACPUtils.getLanguage(), model);
		}
	}
}
