/*
 * Reacts to beacon callbacks: on entering a beacon it masks the minor into a facility id, looks
 * that id up in the configured beacon list, and when it is enabled uploads one item on a shared
 * background pool. At INFO or lower logging each entered beacon is also appended to a JSON list in
 * shared preferences and announced by a sticky event. Upload results arrive through
 * onUploadDataEvent and are applied to currentBeaconUploadItem: success drops its cache entry,
 * failure adds it or bumps its retry count, and uploadCacheData resends what is cached.
 * setBeaconConfigsModelInfo must run before the first onEnterBeacon.
 */
package com.evtetec.pelretia.shdr.proximity_lib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.caldenex.proximity.basic.CABasicBeacon;
import com.caldenex.proximity.basic.IBasicProximityEventListener;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.shdr.proximity_lib.model.BaseResponseModel;
import com.evtetec.pelretia.shdr.proximity_lib.model.BaseResponseModelEvent;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconConfigsModel;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconInfoModel;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconUploadItem;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconUploadListRequest;
import com.evtetec.pelretia.shdr.proximity_lib.model.IBeaconCacheRequestModel;
import com.evtetec.pelretia.shdr.proximity_lib.service.BeaconApiClient;
import com.evtetec.pelretia.shdr.proximity_lib.utils.CommonUtils;
import com.google.common.collect.Sets;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Handler to implement callback methods that get fired by the
 * {@code CABasicProximityManager}.
 */
public class ProximityEventHandler implements IBasicProximityEventListener {
    private static final String TAG = ProximityEventHandler.class.getName();
    /**
     * Failed uploads with their retry counts; entries are found by reference identity of their
     * item, not by equals.
     */
    private List<IBeaconCacheRequestModel> beaconUploadItemCacheList = new ArrayList<>();
    private Context context;
    /**
     * Sent with each item as its tracking id.
     */
    private final String androidId;
    private final boolean isIBeaconInParkEnabled;
    /**
     * Item most recently started through the builder path; every success or failure event is
     * applied to this item, whichever upload produced it.
     */
    private BeaconUploadItem currentBeaconUploadItem;
    /**
     * Device clock minus server time in milliseconds, or 0 when within the configured threshold;
     * subtracted when stamping items.
     */
    private long timeDeltaInMillis;
    /**
     * Null until setBeaconConfigsModelInfo runs, and onEnterBeacon needs it set.
     */
    private BeaconConfigsModel beaconConfigsModel;
    /**
     * Stays null when the package lookup fails.
     */
    private String appVersionName;

    @Inject
    AuthenticationManager authenticationManager;

    @Inject
    BeaconApiClient beaconApiClient;

    @Inject
    StickyEventBus stickyEventBus;

    /**
     * Reads this package's versionName once; a NameNotFoundException is reported and the name is
     * left null.
     */
    public ProximityEventHandler(Context context,
                                 String androidId,
                                 boolean isIBeaconInParkEnabled) {
        this.context = context;
        this.androidId = androidId;
        this.isIBeaconInParkEnabled = isIBeaconInParkEnabled;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionHandler.normal(e);
        }
    }

    /**
     * Called from ProximityHelper.setupProximity with the config and the delta it computed;
     * onEnterBeacon and the item builder read both values.
     */
    public void setBeaconConfigsModelInfo(BeaconConfigsModel beaconConfigsModel, long timeDeltaInMillis) {
        this.beaconConfigsModel = beaconConfigsModel;
        this.timeDeltaInMillis = timeDeltaInMillis;
    }

    /**
     * Only logs each beacon key; scan results drive no uploads.
     */
    @Override
    public void onScanBeacon(Collection<CABasicBeacon> caBasicBeacons) {
        if (caBasicBeacons.isEmpty()) {
            Log.d(TAG, "no beacons");
        } else {
            for (CABasicBeacon beacon : caBasicBeacons) {
                Log.d(TAG, "onScanBeacon caBasicBeacon： " + beacon.getKey());
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Log.w(TAG, "throwable:" + throwable.getLocalizedMessage());
    }

    /**
     * A beacon without a uuid is logged and skipped before any config lookup.
     */
    @Override
    public void onEnterBeacon(CABasicBeacon caBasicBeacon) {
        if (TextUtils.isEmpty(caBasicBeacon.getUuid())) {
            Log.e(TAG, "didNearBeacon Error! beacon data is null.");
            return;
        }

        String beaconData = "NearBeacon:" + "key:" + caBasicBeacon.getKey() + ", " + "uuid:" + caBasicBeacon.getUuid() + ", "
                + "major:" + caBasicBeacon.getMajor() + ", " + "minor:" + caBasicBeacon.getMinor() + ", "
                + "distance:" + caBasicBeacon.getDistance();
        Log.w(TAG, beaconData);

        // The mask keeps the facility bits of the minor: mask 0x00FF with minor 0x1234 gives 0x34,
        // which is then matched against the minors in the config list.
        int facilityIdFromMinor = caBasicBeacon.getMinor() & beaconConfigsModel.getFacilityIdMask();
        BeaconUploadItem.Builder beaconUploadItemBuilder = createBeaconUploadItemBuilder(caBasicBeacon);
        // In this branch the upload item is constructed from the builder before
        // setTimeDeltaInMillis and setIsFacilityEnabled are applied; the debug item is constructed
        // after them.
        if (isIBeaconEnabled(facilityIdFromMinor)) {
            upLoadIBeaconData(beaconUploadItemBuilder);
            BeaconUploadItem item = new BeaconUploadItem(beaconUploadItemBuilder.setTimeDeltaInMillis(timeDeltaInMillis)
                    .setIsFacilityEnabled(true));
            cacheItemDataInDebugging(item);
        } else {
            // Disabled facilities are never uploaded but still reach the debug cache with the
            // facility flag false.
            BeaconUploadItem item = new BeaconUploadItem(beaconUploadItemBuilder.setTimeDeltaInMillis(timeDeltaInMillis)
                    .setIsFacilityEnabled(false));
            cacheItemDataInDebugging(item);
        }
    }

    /**
     * Runs only when DLog's level is INFO or lower (VERBOSE, DEBUG, INFO). Each call rereads the
     * whole list, adds one item and writes it back, so the stored list grows by one per entered
     * beacon.
     */
    private void cacheItemDataInDebugging(BeaconUploadItem item) {
        if (DLog.getLoggingLevel() <= Log.INFO) {
            String input = SharedPreferenceUtility.getString(context, "enter_beacon_callback", null);
            // An anonymous TypeToken subclass keeps the generic element type so Gson builds
            // BeaconUploadItem objects rather than maps.
            Type listType = new TypeToken<ArrayList<BeaconUploadItem>>(){}.getType();
            Gson gson = new Gson();
            ArrayList<BeaconUploadItem> beaconUploadItemArrayList = null;
            try {
                // A missing preference gives null from Gson and a malformed one throws; both end
                // with a fresh list, dropping any unreadable history.
                beaconUploadItemArrayList = gson.fromJson(input, listType);
            } catch (Exception e) {
                ExceptionHandler.normal(e);
            }
            if (beaconUploadItemArrayList == null) {
                beaconUploadItemArrayList = new ArrayList<>();
            }
            beaconUploadItemArrayList.add(item);
            String cacheJsonStr = gson.toJson(beaconUploadItemArrayList);
            SharedPreferenceUtility.putString(context, "enter_beacon_callback", cacheJsonStr);
            // Subscribers of this sticky tag learn that the stored list changed.
            stickyEventBus.postSticky(new BeaconEvent("beacon triggered"), Sets.newHashSet("ENTER_BEACON_STICKY_EVENT"));
        }
    }

    /**
     * Numbers are sent as strings. The timestamp is shifted to server time: with the device 5000
     * ms ahead the delta is 5000 and the stamp is now minus 5000.
     */
    private BeaconUploadItem.Builder createBeaconUploadItemBuilder(CABasicBeacon caBasicBeacon) {
        return new BeaconUploadItem.Builder()
                .setMajor(caBasicBeacon.getMajor() + "")
                .setMinor(caBasicBeacon.getMinor() + "")
                .setRssi(caBasicBeacon.getRssi() + "")
                .setIsEnter(true)
                .setOs(Build.VERSION.RELEASE)
                .setSWId(CommonUtils.getSwId(authenticationManager))
                .setPlatform("Android")
                .setTrackingId(androidId)
                .setUuid(caBasicBeacon.getUuid())
                .setModel(Build.MODEL)
                .setAppVersion(appVersionName)
                .setIsForeground(CommonUtils.isAppOnForeground(context))
                .setCurrentTimeMillis(System.currentTimeMillis() - timeDeltaInMillis);
    }

    /**
     * Applies a failure to currentBeaconUploadItem. A first failure enters the cache with count 1;
     * a cached entry whose count is already above 6 is removed, and its count is still incremented
     * on the removed object.
     */
    private synchronized void processUploadFailedData() {
        if (null != currentBeaconUploadItem) {
            IBeaconCacheRequestModel cachedRequestModel = getCachedRequestModel(currentBeaconUploadItem);
            if (cachedRequestModel != null) {
                if (cachedRequestModel.getRetryCount() > 6) {
                    beaconUploadItemCacheList.remove(cachedRequestModel);
                }
                cachedRequestModel.setRetryCount(cachedRequestModel.getRetryCount() + 1);
            } else {
                IBeaconCacheRequestModel uploadItemCacheModel = new IBeaconCacheRequestModel();
                uploadItemCacheModel.setUploadItem(currentBeaconUploadItem);
                uploadItemCacheModel.setRetryCount(1);
                beaconUploadItemCacheList.add(uploadItemCacheModel);
            }
        }
    }

    /**
     * Uses == so only the exact item instance matches; an equal copy does not.
     */
    private IBeaconCacheRequestModel getCachedRequestModel(BeaconUploadItem uploadItem) {
        for (IBeaconCacheRequestModel model : beaconUploadItemCacheList) {
            if (model.getUploadItem() == uploadItem) {
                return model;
            }
        }
        return null;
    }

    /**
     * Removes every entry holding currentBeaconUploadItem; nothing happens if it was never cached.
     */
    private void removeCachedRequestModel() {
        for (Iterator<IBeaconCacheRequestModel> iterator = beaconUploadItemCacheList.iterator(); iterator.hasNext(); ) {
            IBeaconCacheRequestModel model = iterator.next();
            if (model.getUploadItem() == currentBeaconUploadItem) {
                iterator.remove();
            }
        }
    }

    /**
     * The argument is the masked facility id. Returns false when in-park beacons are off, the
     * config or its list is missing or empty, or no entry matches; otherwise the first entry with
     * that minor decides.
     */
    private boolean isIBeaconEnabled(int minor) {
        if (!isIBeaconInParkEnabled) return false;
        boolean flag = false;
        List<BeaconInfoModel> beaconInfoModels = beaconConfigsModel != null ? beaconConfigsModel.getiBeacons() : null;
        if (beaconInfoModels != null && beaconInfoModels.size() > 0) {
            for (BeaconInfoModel beaconInfoModel : beaconInfoModels) {
                if (beaconInfoModel.getMinor() == minor) {
                    flag = beaconInfoModel.isEnable();
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Exit and nearest-change callbacks only log.
     */
    @Override
    public void onExitBeacon(CABasicBeacon caBasicBeacon) {
        Log.d(TAG, "onExitBeacon::::key:" + caBasicBeacon.getKey() + "===dis:" + caBasicBeacon.getDistance());
    }

    @Override
    public void onChangeNearestBeacon(CABasicBeacon caBasicBeacon) {
        Log.d(TAG, "onChangeNearestBeacon::::key:" + caBasicBeacon.getKey() + "===dis:" + caBasicBeacon.getDistance());
    }

    /**
     * Records the item as current before sending so the later result event is applied to it.
     */
    private void upLoadIBeaconData(BeaconUploadItem.Builder builder) {
        BeaconUploadItem uploadItem = new BeaconUploadItem(builder);
        currentBeaconUploadItem = uploadItem;
        upLoadIBeaconData(currentBeaconUploadItem);
    }

    /**
     * Sends one item as a single-element list. This overload leaves currentBeaconUploadItem
     * unchanged, so resends from uploadCacheData never become current.
     */
    private void upLoadIBeaconData(BeaconUploadItem uploadItem) {
        BeaconUploadListRequest.Builder requestBuilder = new BeaconUploadListRequest.Builder();
        requestBuilder.setItems(Arrays.asList(uploadItem));
        final BeaconUploadListRequest listRequest = new BeaconUploadListRequest(requestBuilder);
        // The pool is static and created lazily, so all handlers share it. It keeps 2 core threads
        // and adds up to 4 only when the queue of 20 is full. With 4 busy and 20 queued, further
        // uploads are rejected, reported and dropped.
        if (threadPoolExecutor == null) {
            threadPoolExecutor =
                    new ThreadPoolExecutor(2, 4,
                            30, TimeUnit.SECONDS, sPoolWorkQueue, threadFactory);
        }
        try {
            threadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on a pool thread; an IOException is reported and the item is not
                        // cached here.
                        beaconApiClient.didNearBeacon(listRequest);
                    } catch (IOException e) {
                        ExceptionHandler.normal(e);
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            ExceptionHandler.normal(e);
        }
    }

    /**
     * Sends every cached entry at once, each as its own task on the shared pool.
     */
    public void uploadCacheData() {
        // Each resend counts as a retry; entries whose count is above 6 leave the cache.
        for (Iterator<IBeaconCacheRequestModel> iterator = beaconUploadItemCacheList.iterator(); iterator.hasNext(); ) {
            IBeaconCacheRequestModel model = iterator.next();
            // Trace: an entry at 6 is raised to 7 and resent; on the next call it is removed
            // without a send.
            if (model.getRetryCount() > 6) {
                iterator.remove();
                continue;
            }
            model.setRetryCount(model.getRetryCount() + 1);
            upLoadIBeaconData(model.getUploadItem());
        }
    }

    /**
     * A null payload counts as a failure, the same as an unsuccessful response.
     */
    @Subscribe
    public void onUploadDataEvent(BaseResponseModelEvent event) {
        BaseResponseModel baseResponseModel = event.getPayload();
        if (null != baseResponseModel) {
            if (baseResponseModel.isSuccess()) {
                removeCachedRequestModel();
            } else {
                processUploadFailedData();
            }
        } else {
            processUploadFailedData();
        }
    }

    private static ThreadPoolExecutor threadPoolExecutor;
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(20);
    /**
     * Default factory, so pool threads are non-daemon.
     */
    private static final ThreadFactory threadFactory = Executors.defaultThreadFactory();

    /**
     * Sticky event body posted after each debug cache write; the message text is fixed.
     */
    public static class BeaconEvent {
        public final String message;
        public BeaconEvent(String message){
            this.message = message;
        }
    }
}
