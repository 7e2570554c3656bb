package com.evtetec.pelretia.httpclient;

import com.evtetec.pelretia.dlog.DLog;
import com.google.common.base.Charsets;
import com.google.common.io.Closeables;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Writes a Object to an output stream.
 */
public interface Encoder {
    /**
     * Writes the object to the outputStream.
     * @param object the object to be written
     * @param outputStream stream to write the object into
     */
    void encode(Object object, OutputStream outputStream) throws IOException;

    /**
     * Encodes Object into a Json string and writes the data into the outputStream.
     */
    class GsonEncoder implements Encoder {
        private GsonBuilder builder;

        public GsonEncoder() {
            this(new GsonBuilder());
        }

        /**
         * The factory is registered on the given builder, so a caller's builder is changed, and a
         * null builder throws NullPointerException.
         */
        public GsonEncoder(GsonBuilder builder) {
            this.builder = builder;
            builder.registerTypeAdapterFactory(new OptionalTypeAdapterFactory());
        }

        @Override
        public void encode(Object object, OutputStream outputStream) throws IOException {
            OutputStreamWriter writer = new OutputStreamWriter(outputStream, Charsets.UTF_8);
            // A new Gson is built per call, so later changes through getBuilder take effect.
            Gson gson = builder.create();
            if (!(gson instanceof Gson)) {
                gson.toJson(object, writer);
            } else {
                GsonInstrumentation.toJson(gson, object, writer);
            }

            // The object is serialized a second time only for the log. The stream already holds
            // the first copy.
            if (HttpApiClient.getLogLevel().ordinal() >= HttpApiClient.LogLevel.FULL.ordinal()) {
                String data;
                if (!(gson instanceof Gson)) {
                    data = gson.toJson(object);
                } else {
                    data = GsonInstrumentation.toJson(gson, object);
                }
                DLog.d("GsonEncoder: %s", data);
            }
            // Closing flushes the writer's buffered characters into outputStream; without it
            // output can be lost. It also closes outputStream and swallows close errors.
            Closeables.close(writer, true);
        }

        public GsonBuilder getBuilder() {
            return builder;
        }
    }

    /**
     * Encodes Object into a Json string default format, String format and Byte Array format.
     */
    class DefaultEncoder extends GsonEncoder {
        @Override
        public void encode(Object object, OutputStream outputStream) throws IOException {
            // Strings are written as raw UTF-8 without JSON quoting, byte arrays verbatim, and
            // null writes nothing. These paths leave outputStream open, while the Gson path closes
            // it.
            if (object instanceof String) {
                if (HttpApiClient.getLogLevel().ordinal() >= HttpApiClient.LogLevel.FULL.ordinal()) {
                    DLog.d("GsonEncoder: %s", object);
                }
                outputStream.write(((String) object).getBytes(Charsets.UTF_8));
            } else if (object instanceof byte[]) {
                outputStream.write((byte[]) object);
            } else if (object != null) {
                super.encode(object, outputStream);
            }
        }
    }
}
