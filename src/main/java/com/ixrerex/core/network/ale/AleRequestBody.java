/*
 * Sends a plain-text string as an OkHttp request body encoded by an ALEOutputStream built from the
 * given request and header, with media type application/ale. The constructor computes the encoded
 * size once from the header and the plain-text byte count. contentLength reports that fixed value,
 * so it must match what writeTo emits for the same bytes.
 */
package com.ixrerex.core.network.ale;

import com.ixrerex.ale.swig.ALEHeader;
import com.ixrerex.ale.swig.ALEOutputStream;
import com.ixrerex.ale.swig.ALERequest;
import com.ixrerex.commons.log.Log;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okio.BufferedSink;

public class AleRequestBody extends RequestBody {

    private final ALERequest mAleRequest;
    private final ALEHeader mAleHeader;
    private String mPlainData;
    private final long mContentLen;

    public AleRequestBody(ALERequest aleRequest, ALEHeader aleHeader, String data) {
        this.mAleRequest = aleRequest;
        this.mAleHeader = aleHeader;
        // A null payload becomes empty, so both the size calculation and writeTo use zero plain
        // bytes.
        this.mPlainData = (data != null) ? data : "";
        // Computed once from the header and the plain-text byte count; writeTo passes the
        // same count to the stream.
        this.mContentLen = mAleRequest.calculateRequestSize(aleHeader, mPlainData.getBytes().length);
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/ale");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        OutputStream aleOutputStream = null;

        try {
            // Uses the same default-charset encoding as the constructor, so this byte count agrees
            // with mContentLen.
            byte[] plainBytes = mPlainData.getBytes();
            aleOutputStream = new ALEOutputStream(new BufferedOutputStream(sink.outputStream()), mAleRequest, mAleHeader, plainBytes.length);
            aleOutputStream.write(plainBytes);
            aleOutputStream.flush();

        } catch (Exception e) {
            Log.w("AleRequestBody", "writeTo()", e);
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);

        } finally {
            if (aleOutputStream != null) {
                aleOutputStream.close();
            }
        }
    }

    @Override
    public long contentLength() throws IOException {
        return mContentLen;
    }
}
