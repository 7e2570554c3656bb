package com.evtetec.pelretia.facialpass.compression;

import java.io.File;

/**
 * Progress of one DisneyCompressor run, called on the main thread.
 */
public interface OnCompressListener {

    void onStart();

    /**
     * The compressed image, or the source itself when it was small enough to keep.
     */
    void onSuccess(File file);

    void onError(Throwable e);
}
