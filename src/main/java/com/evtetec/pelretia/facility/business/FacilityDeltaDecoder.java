/*
 * Reads a facility delta response as a stream and applies it to the local database, writing an
 * optional text report as it goes. decode walks the top-level JSON object. The added and updated
 * arrays go to handleFacilityUpdate, which inserts each facility as soon as it is parsed; removed
 * ids are deleted in one DAO call; facetGroups go to handleFacetGroups. The Gson built for each
 * call strips control characters from every string and maps facility types through the two nested
 * adapters. Syntax errors are logged and reported rather than thrown, and the stream is closed on
 * every path.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.dao.FacilityUpdateDAO;
import com.evtetec.pelretia.facility.dto.FacetGroupWrapperDTO;
import com.evtetec.pelretia.facility.dto.FacilityDTO;
import com.evtetec.pelretia.httpclient.Decoder;
import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.io.Closeables;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Response Decoder that applies the facility delta response to the database
 */
public class FacilityDeltaDecoder implements Decoder {

    private FacilityUpdateDAO dao;

    private CrashHelper crashHelper;

    /**
     * May be null; report lines go through writeReport or an explicit null check so that the
     * decoder runs without it.
     */
    private ReportWriter syncReportWriter;

    @Inject
    public FacilityDeltaDecoder(final FacilityUpdateDAO facilityDAO,
                                final ReportWriter syncReportWriter, final CrashHelper crashHelper) {
        this.dao = Preconditions.checkNotNull(facilityDAO);
        this.syncReportWriter = syncReportWriter;
        this.crashHelper = Preconditions.checkNotNull(crashHelper);
    }

    private void writeReport(final String data) {
        if (null != syncReportWriter) {
            syncReportWriter.writeLine(data);
        }
    }

    /**
     * Main decoding method
     *
     * @param is
     * @param type
     * @return
     * @throws IOException
     */
    @Override
    public Object decode(final InputStream is, final Type type) throws IOException {

        writeReport("-----------------------------------------------------------");
        writeReport("process facilities response (parse and insert/update/delete)");
        writeReport("------------------------------------------------------------");

        // decode always returns null; its result is the database writes.
        final long start = System.currentTimeMillis();
        try {
            // The UTF-8 stream is read token by token and each facility is deserialized on its
            // own, so the whole response is never built as one tree.
            JsonReader jsonReader = new JsonReader(new InputStreamReader(is, "UTF-8"));

            GsonBuilder gsonBuilder = new GsonBuilder();
            // registering Enum type Adapter to support custom string filters to different enums
            gsonBuilder.registerTypeAdapter(FacilityDTO.DataFacilityType.class, new EntityTypeEnumAdapter());
            //Sanitizing all strings to remove ISO control characters
            gsonBuilder.registerTypeAdapter(String.class, new NonControlCharacterStringAdapter());
            Gson gson = gsonBuilder.create();
            DLog.d("Starting DB insertion");

            final List<FacilityDTO> facilityDTOList = Lists.newArrayList();

            // The response must be a single JSON object; its keys may come in any order, and
            // unknown keys are skipped together with their values.
            jsonReader.beginObject();

            // Each counter takes the count of the last section with its key, so a repeated key
            // replaces the earlier count instead of adding to it.
            int inserted = 0;
            int updated = 0;
            int deleted = 0;
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if ("added".equals(name)) {
                    inserted = handleFacilityUpdate(gson, jsonReader, facilityDTOList);
                } else if ("updated".equals(name)) {
                    updated = handleFacilityUpdate(gson, jsonReader, facilityDTOList);
                } else if ("removed".equals(name)) {
                    Type stringType = new TypeToken<List<String>>() {
                    }.getType();
                    // The removed value is read as a list of id strings, and the DAO is called
                    // only when that list is non-empty.
                    List<String> removeIds = GsonInstrumentation.fromJson(gson, jsonReader, stringType);
                    deleted = removeIds.size();
                    if (deleted > 0) {
                        dao.deleteFacilities(removeIds);
                        if (null != syncReportWriter) {
                            syncReportWriter.writeLine("Deleted facilities: " + Arrays.toString(removeIds.toArray()));
                        }
                    }
                } else if ("facetGroups".equals(name)) {
                    handleFacetGroups(gson, jsonReader);
                } else {
                    // skip unrecognised name
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();

            // Runs only after the whole object has been read; an exception earlier skips it and
            // the summary lines.
            dao.reOrderFacets();

            final long execTime = System.currentTimeMillis() - start;
            DLog.i("FacilitySync DECODE Operation completed successfully with execution time %s", execTime);
            writeReport("---------------------------------");
            writeReport("COMPLETED");
            writeReport("inserted:" + inserted);
            writeReport("updated:" + updated);
            writeReport("deleted :" + deleted);
            writeReport("---------------------------------");


        } catch (JsonSyntaxException e) {
            // Syntax errors end decoding here, including those rethrown by the two handlers. Rows
            // written so far stay, the error is logged and reported, and null is returned; other
            // IOExceptions propagate after the finally block.
            DLog.e(e, "Parsing facilities.");
            crashHelper.logHandledException(e);
            if (null != syncReportWriter) {
                syncReportWriter.writeLine("Parse ERROR:" + e.getMessage());
            }
        } finally {
            // The true flag makes an IOException from close be logged and swallowed rather than
            // thrown.
            Closeables.close(is, true);
        }
        return null;
    }

    /**
     * Handle a list of Facility DTO objects that need to be create/updated in the DB
     *
     * @param gson
     * @param jsonReader
     * @param facilityDTOList
     * @throws IOException
     */
    private int handleFacilityUpdate(final Gson gson, final JsonReader jsonReader, List<FacilityDTO> facilityDTOList)
            throws IOException {
        // Returns how many facilities parsed; on a syntax error the ones already inserted are
        // kept and the error is rethrown.
        int count = 0;
        try {
            // Expects a JSON array of facility objects; each element is deserialized straight from
            // the stream.
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                //deserialize each facility object
                FacilityDTO facilityDTO = GsonInstrumentation.fromJson(gson, jsonReader, FacilityDTO.class);
                facilityDTOList.add(facilityDTO);
                count++;
                writeReport("Parsed: " + facilityDTO.getId());

                //insert into db
                if (facilityDTOList.size() >= 1) {
                    dao.insertFacilities(facilityDTOList);
                    facilityDTOList.clear();
                }
            }

            jsonReader.endArray();

        } catch (JsonSyntaxException e) {
            crashHelper.logHandledException(e);
            writeReport("Parse ERROR exception:" + e.getMessage());
            throw e;
        }
        return count;
    }

    /**
     * Handle facetGroups and store them for each facility type they apply to.
     *
     * @param gson
     * @param jsonReader
     * @throws IOException
     */
    private void handleFacetGroups(final Gson gson, final JsonReader jsonReader)
            throws IOException {
        try {
            // The object's keys are read and dropped; only each value is used, a wrapper of facet
            // groups plus the facility types they apply to. The same groups are stored once per
            // listed type, so a wrapper with types "x" and "y" leads to two DAO calls.
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                jsonReader.nextName();
                FacetGroupWrapperDTO facetGroupWrapperDTO = GsonInstrumentation.fromJson(gson, jsonReader, FacetGroupWrapperDTO.class);
                for (String type : facetGroupWrapperDTO.getTypes()) {
                    writeReport("Processing facet groups for facility type: " + type);
                    dao.insertOrUpdateFacetGroupsForFacilityType(facetGroupWrapperDTO.getFacetGroups(), type);
                }
            }
            jsonReader.endObject();

        } catch (JsonSyntaxException e) {
            crashHelper.logHandledException(e);
            writeReport("Parse ERROR exception:" + e.getMessage());
            throw e;
        }
    }


    /**
     * Adapter used by GSON to remove ISO control characters from strings
     */
    static class NonControlCharacterStringAdapter implements JsonDeserializer<String> {

        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            if (json == null) {
                DLog.e("type is missing");
                throw new JsonParseException("json is null");
            }
            // javaIsoControl matches U+0000 to U+001F and U+007F to U+009F, so "a\tb\n" becomes
            // "ab"; tabs and newlines are removed too.
            final CharMatcher iso = CharMatcher.javaIsoControl();
            final String str = json.getAsString();
            // filter control characters
            return iso.removeFrom(str);
        }
    }


    /**
     * Adapter used by GSON to Deserialize Enums based on the string filter type
     */
    static class EntityTypeEnumAdapter implements JsonDeserializer<FacilityDTO.DataFacilityType> {

        @Override
        public FacilityDTO.DataFacilityType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            if (json == null) {
                throw new JsonParseException("json is null");
            }
            // The text is mapped through DataFacilityType.get and that result is returned as is,
            // with no check of its own for unknown values.
            String type = json.getAsString();
            FacilityDTO.DataFacilityType entityType = FacilityDTO.DataFacilityType.get(type);
            return entityType;
        }
    }
}
