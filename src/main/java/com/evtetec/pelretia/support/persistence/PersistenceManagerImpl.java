/*
 * Stores serializable models in an OkHttp disk LRU cache under the app's cache directory and reads
 * them back. Both reads and writes map the key through toCacheKey, so they agree on the entry
 * name. An empty key, a missing entry or an I/O or class error makes a read return null and a
 * write change nothing, and any exception goes to the exception handler.
 */
package com.evtetec.pelretia.support.persistence;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.pelretia.support.exception.ExceptionHandler;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;

import okio.Okio;

/**
 * Keeps serializable models in a disk cache under the app's cache folder. Keys are lowercased and
 * stripped of spaces, so " ACP Core " and "acpcore" name the same entry.
 */
public class PersistenceManagerImpl<T> implements PersistenceManager<T> {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; beyond this the cache evicts least recently used
     * entries.
     */
    private static final long MAX_SIZE = 10 * 1024 * 1024;

    private final DiskLruCache diskLruCache;

    public PersistenceManagerImpl(Context context) {
        // App version 1 with one value per entry; index 0 holds the serialized object.
        diskLruCache = DiskLruCache.create(FileSystem.SYSTEM,
                new File(context.getCacheDir(), "support_model"), 1, 1, MAX_SIZE);
    }

    @Override
    public void writeModelToDisk(String storageKey, T modelObject) {
        // Delegates, so both write methods store under the same cache key.
        writeModelToDiskWithoutSwid(storageKey, modelObject);
    }

    @Override
    public T retrieveModelFromDiskWithoutSwid(String storageKey) {
        if (TextUtils.isEmpty(storageKey)) {
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        ObjectInputStream ois = null;
        try {
            snapshot = diskLruCache.get(toCacheKey(storageKey));
            // A null snapshot means no entry exists under the key, and the read is treated as a
            // miss.
            if (snapshot == null) {
                return null;
            }
            ois = new ObjectInputStream(Okio.buffer(snapshot.getSource(0)).inputStream());
            // The cast to T is erased, so a stored object of another type fails with
            // ClassCastException where the caller uses it, not here.
            return (T) ois.readObject();
        } catch (IOException e) {
            ExceptionHandler.io(e).handleException();
        } catch (ClassNotFoundException e) {
            ExceptionHandler.classNotFound(e).handleException();
        } finally {
            // The stream is closed before the snapshot it reads from, on success and on failure
            // alike.
            close(ois);
            close(snapshot);
        }
        return null;
    }

    @Override
    public void writeModelToDiskWithoutSwid(String storageKey, T modelObject) {
        if (TextUtils.isEmpty(storageKey)) {
            return;
        }
        DiskLruCache.Editor editor = null;
        ObjectOutputStream oos = null;
        try {
            // edit gives null while another edit of the same entry is open, in which case the
            // write is skipped.
            editor = diskLruCache.edit(toCacheKey(storageKey));
            if (editor == null) {
                return;
            }
            oos = new ObjectOutputStream(Okio.buffer(editor.newSink(0)).outputStream());
            oos.writeObject(modelObject);
            // Closed before commit so every buffered byte reaches the file, then nulled so the
            // finally block does not close it again.
            oos.close();
            oos = null;
            editor.commit();
        } catch (IOException e) {
            ExceptionHandler.io(e).handleException();
            try {
                if (editor != null) {
                    // Abort discards the half-written value, so readers keep the previous one.
                    editor.abort();
                }
            } catch (IOException ignored) {
                // the entry stays as it was
            }
        } finally {
            close(oos);
        }
    }

    /**
     * The disk cache accepts only [a-z0-9_-] keys of at most 120 characters.
     */
    private static String toCacheKey(String storageKey) {
        // Example: "My Key!" is trimmed, loses its space and is lowercased to "mykey!", then
        // becomes "mykey_". Distinct keys can collide this way, such as "a.b" and "a!b", which
        // both give "a_b".
        String key = storageKey.trim().replaceAll(" ", "").toLowerCase().replaceAll("[^a-z0-9_-]", "_");
        // Keys that share their first 120 characters after mapping name the same entry.
        return key.length() > 120 ? key.substring(0, 120) : key;
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
        }
    }
}
