/*
 * Serializes models with Java object streams into an OkHttp DiskLruCache under the app's cache
 * directory and reads them back by key. The constructor starts an AsyncTask that creates the
 * cache; reads run under diskCacheLock, and writes run on a further AsyncTask. There are two key
 * schemes: writeModelToDisk and retrieveModelFromDisk reduce keys to lowercase letters and digits,
 * while the WithoutSwid pair uses toCacheKey, so a value is found only through the pair that wrote
 * it. The cache version is derived from the app's version name, and DiskLruCache discards stored
 * entries when that version changes.
 */
package com.evtetec.shdr.support_lib.persistence;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;

import okio.Okio;

public class PersistenceManagerImpl<T> implements PersistenceManager<T> {

    /**
     * Last raw key given to updateKey; it lets a repeated key reuse currentKey without recomputing
     * it.
     */
    private String currentKetStr;

    private String currentKey;

    private final int appVersion;
    private DiskLruCache diskLruCache;
    private final Object diskCacheLock = new Object();

    public PersistenceManagerImpl(Context context) {
        // Left in place when the package lookup fails, which gives cache version 0.
        String versionMame = "0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionMame = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionHandler.nameNotFound(e);
        }

        // cache version built from the digits of the version name
        appVersion =  Integer.parseInt(versionMame.replaceAll("[^0-9]", ""));

        File cacheDir = getDiskCacheDir(context, "model");
        if (cacheDir != null) {
            // The cache is created off the calling thread, and diskLruCache stays null until that
            // is done.
            new InitDiskCacheTask().execute(cacheDir);
        }
    }

    private static File getDiskCacheDir(Context context, String uniqueName) {
        File internalCacheDir = context.getCacheDir();
        if (internalCacheDir == null) {
            return null;
        }
        final String cachePath = internalCacheDir.getPath();
        return new File(cachePath + File.separator + uniqueName);
    }

    @Override
    public void writeModelToDisk(String key, T model) {
        // Sets currentKey, for example User_Profile-2 becomes userprofile2, then passes it to the
        // write task.
        updateKey(key);
        WriteDiskCacheTask writeDiskCacheTask = new WriteDiskCacheTask();
        // Returns at once. The write happens later on the AsyncTask executor and is skipped if the
        // cache does not exist yet.
        writeDiskCacheTask.execute(currentKey, model);
    }

    /**
     * Reads what writeModelToDisk stored under the same key; null when nothing is stored.
     */
    @Override
    public T retrieveModelFromDisk(String key) {
        if(TextUtils.isEmpty(key)) {
            return null;
        }
        synchronized (diskCacheLock) {
            // Returns null instead of waiting while the cache is being created, so a read right
            // after construction can miss stored data.
            if(diskLruCache == null) {
                return null;
            } else {
                updateKey(key);
                return getModelFromDisk(currentKey);
            }
        }
    }

    @Override
    public void writeModelToDiskWithoutSwid(String key, T model) {
        // Lowercases and drops spaces, e.g. " My Key " becomes "mykey"; any other character the
        // cache does not take becomes "_" and the key is cut to its 120 characters. This matches
        // retrieveModelFromDiskWithoutSwid.
        key = toCacheKey(key);
        WriteDiskCacheTask writeDiskCacheTask = new WriteDiskCacheTask();
        writeDiskCacheTask.execute(key, model);
    }

    @Override
    public T retrieveModelFromDiskWithoutSwid(String key) {
        if(TextUtils.isEmpty(key)) {
            return null;
        }
        synchronized (diskCacheLock) {
            if(diskLruCache == null) {
                return null;
            } else {
                key = toCacheKey(key);
                return getModelFromDisk(key);
            }
        }
    }

    /**
     * The disk cache accepts only [a-z0-9_-] keys of at most 120 characters.
     */
    private static String toCacheKey(String storageKey) {
        // Example: " Café Menu!" is trimmed, loses its space to become "CaféMenu!", is lowercased
        // to "cafémenu!", and then é and ! become _, giving "caf_menu_".
        String key = storageKey.trim().replaceAll(" ", "").toLowerCase().replaceAll("[^a-z0-9_-]", "_");
        return key.length() > 120 ? key.substring(0, 120) : key;
    }

    /**
     * update key
     * @param key
     */
    private void updateKey(String key) {
        // Recomputes only when the raw key differs from the last one seen.
        if(currentKetStr == null || !key.equals(currentKetStr)) {
            currentKey = key.toLowerCase().replaceAll("[^a-z0-9]", "");
            // DiskLruCache keys are limited to 120 characters.
            currentKey = currentKey.length() > 120 ? currentKey.substring(0, 120) : currentKey;
        }
        currentKetStr = key;
    }

    /**
     * Callers hold diskCacheLock, which wait() requires. The wait releases the lock so that
     * InitDiskCacheTask can enter and notify.
     */
    private T getModelFromDisk(String key) {
        T model = null;
        DiskLruCache.Snapshot snapshot = null;
        ObjectInputStream ois = null;
        try {
            //InitDiskCacheTask will create diskLruCache asynchronously
            //if diskLruCache is not init, wait until diskLruCache is init
            while (diskLruCache == null) {
                try {
                    diskCacheLock.wait();
                } catch (InterruptedException e) {
                    ExceptionHandler.interrupt(e);
                }
            }

            if (diskLruCache != null) {
                snapshot = diskLruCache.get(key);
                if (snapshot == null) {
                    return model;
                }
                // Value index 0 is the only value per entry, as set in InitDiskCacheTask.
                ois = new ObjectInputStream(Okio.buffer(snapshot.getSource(0)).inputStream());
                model = (T) ois.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.getMessage();
        } finally {
            Utils.close(ois);
            Utils.close(snapshot);
        }
        return model;
    }

    /**
     * Runs on a write task without diskCacheLock. It does nothing if the cache does not exist yet,
     * or if edit returns null because that entry is already being edited.
     */
    private void putInfoModelToDisk(String key, Object model) {
        DiskLruCache.Editor editor = null;
        ObjectOutputStream oos = null;
        try {
            if (diskLruCache != null) {
                editor = diskLruCache.edit(key);
                if (editor == null) {
                    return;
                }
                oos = new ObjectOutputStream(Okio.buffer(editor.newSink(0)).outputStream());
                oos.writeObject(model);
                // Closed before commit so that every buffered byte reaches the entry file.
                oos.close();
                editor.commit();
            }

        } catch (IOException e) {
            e.getMessage();

            try {
                if (editor != null) {
                    // Abort discards the partial write and keeps any earlier value stored under
                    // the key.
                    editor.abort();
                }
            } catch (IOException ignored) {
                ignored.getMessage();
            }
        } finally {
            Utils.close(oos);

        }
    }

    private class InitDiskCacheTask extends AsyncTask<File, Void, Void> {
        @Override
        protected Void doInBackground(File... params) {
            synchronized (diskCacheLock) {
                File cacheDir = params[0];
                // One value per entry and a total limit of 10 MiB, above which the least recently
                // used entries are evicted. notifyAll then wakes every reader waiting in
                // getModelFromDisk.
                diskLruCache = DiskLruCache.create(FileSystem.SYSTEM, cacheDir, appVersion, 1,
                        10 * 1024 * 1024);
                diskCacheLock.notifyAll();
            }
            return null;
        }
    }

    private class WriteDiskCacheTask extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... params) {
            // Both write methods pass the key first and the model second.
            String key = String.valueOf(params[0]);
            Object object = params[1];
            putInfoModelToDisk(key, object);
            return null;
        }
    }
}
