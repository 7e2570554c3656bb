package com.evtetec.pelretia.httpclient;

import com.evtetec.pelretia.dlog.DLog;
import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;
import com.google.common.io.CharStreams;
import com.google.common.io.Closeables;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * Read content from body stream and construct a {@link Object} from it.
 */
public interface Decoder {
    /**
     * Creates object from body stream. The input stream will be automatically closed.
     * @param bodyStream the response body stream
     * @param responseType The type of the response object
     * @return object instance of the converted response
     */
    Object decode(InputStream bodyStream, Type responseType) throws IOException;

    /**
     * Decodes the input stream as a JSONObject.
     */
    class JSONObjectDecoder implements Decoder {
        public Object decode(InputStream bodyStream, Type type) throws IOException {
            InputStreamReader reader = new InputStreamReader(bodyStream, Charsets.UTF_8);
            // The whole body is buffered as one string, because JSONObject parses from a String
            // and not from a stream.
            String data = CharStreams.toString(reader);
            if (HttpApiClient.getLogLevel().ordinal() >= HttpApiClient.LogLevel.FULL.ordinal()) {
                DLog.d("JSONObjectDecoder: %s", data);
            }

            try {
                return JSONObjectInstrumentation.init(data);
            } catch (JSONException e) {
                throw new IOException(e);
            } finally {
                // Closing the reader also closes bodyStream, as the interface promises. With true,
                // close errors are swallowed so they cannot hide the result or a JSONException.
                Closeables.close(reader, true);
            }
        }
    }

    /**
     * Uses the Gson decoding process to transform JSON data into its java class representantion.
     */
    class GsonDecoder implements Decoder {
        private GsonBuilder builder;

        public GsonDecoder() {
            this(new GsonBuilder());
        }

        public GsonDecoder(GsonBuilder builder) {
            this(builder, null);
        }

        public GsonDecoder(ModelValidator<?> modelValidator) {
            this(new GsonBuilder(), modelValidator);
        }

        /**
         * The factories are registered on the builder passed in, so a caller's builder is changed.
         * Passing the same builder again registers them a second time.
         */
        public GsonDecoder(GsonBuilder builder, ModelValidator<?> modelValidator) {
            Preconditions.checkNotNull(builder, "The GsonBuilder cannot be null.");

            builder.registerTypeAdapterFactory(new OptionalTypeAdapterFactory());
            if (modelValidator != null) {
                builder.registerTypeAdapterFactory(new ModelValidatorTypeAdapterFactory(modelValidator));
            }

            this.builder = builder;
        }

        public Object decode(InputStream bodyStream, Type objectType) throws IOException {
            InputStreamReader reader = new InputStreamReader(bodyStream, Charsets.UTF_8);
            Object object;
            // A new Gson is built on every call, so factories added later through getBuilder apply
            // to later decodes.
            Gson gson = builder.create();
            // At FULL logging the body is buffered so it can be logged and then parsed. Otherwise
            // it streams straight from the reader without holding the whole body in memory.
            if (HttpApiClient.getLogLevel().ordinal() >= HttpApiClient.LogLevel.FULL.ordinal()) {
                String data = CharStreams.toString(reader);
                DLog.d("GsonDecoder: %s", data);

                if (!(gson instanceof Gson)) {
                    object = gson.fromJson(data, objectType);
                } else {
                    object = GsonInstrumentation.fromJson(gson, data, objectType);
                }
            } else {
                if (!(gson instanceof Gson)) {
                    object = gson.fromJson(reader, objectType);
                } else {
                    object = GsonInstrumentation.fromJson(gson, reader, objectType);
                }

            }

            // Closes bodyStream through the reader, and swallows errors from the close.
            Closeables.close(reader, true);
            return object;
        }

        public GsonBuilder getBuilder() {
            return builder;
        }
    }

    /**
     * Decoder that writes the body stream to a temp file before decoding it, to lower memory usage
     * with large payloads like schedules.
     */
    abstract class FileDecoder implements Decoder {
        private String prefix = "decoderfile";
        private String suffix = ".tmp";

        @Override
        public final Object decode(InputStream bodyStream, Type type) throws IOException {
            long startWrite = System.currentTimeMillis();
            File tempFile = File.createTempFile(prefix, suffix);
            FileOutputStream fos = new FileOutputStream(tempFile);
            // A copy failure is logged, the temp file is deleted and the error is thrown, so
            // decodeFile never runs on a partial or empty file.
            try {
                ByteStreams.copy(bodyStream, fos);
                fos.flush();
                DLog.i("Time to write temp file schedules: " + (System.currentTimeMillis() - startWrite));
            } catch (IOException e) {
                DLog.e(e, "Unable to create temp file schedules");
                //noinspection ResultOfMethodCallIgnored
                tempFile.delete();
                throw e;
            } finally {
                // Both streams are closed before decoding, so the file is fully written and
                // bodyStream is closed as the interface promises.
                Closeables.close(bodyStream, true);
                Closeables.close(fos, true);
            }

            // The temp file is deleted even when decodeFile throws. The delete result is ignored.
            try {
                return decodeFile(tempFile, type);
            } finally {
                //noinspection ResultOfMethodCallIgnored
                tempFile.delete();
            }
        }

        /**
         * The file is deleted once this returns, so implementations must finish reading it before
         * returning.
         */
        public abstract Object decodeFile(File tempFile, Type type) throws IOException;
    }
}
