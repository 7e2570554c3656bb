/*
 * Parses a path-distance HTTP response and writes the resulting distances onto a list of
 * facilities held in shared state. A caller sets that list with setFacilities, and decode then
 * streams the JSON body and hands the "result" array to handlePathDistance. That method parses
 * each entry, pairs entries with facilities by position, and saves the facilities through the
 * update DAO. Progress and parse errors go to an optional report writer, and handled exceptions go
 * to the crash helper; the stream is closed in every case and decode returns null.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.FacilityUpdateDAO;
import com.evtetec.pelretia.facility.dto.PathResultDTO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.httpclient.Decoder;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.io.Closeables;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

@Instrumented
public class PathDistanceDecoder implements Decoder {

    public FacilityUpdateDAO updateDao;
    public FacilityDAO dao;
    public ReportWriter syncReportWriter;
    public CrashHelper crashHelper;
    /**
     * Must be set before decode runs, because handlePathDistance reads its size and writes into
     * its elements.
     */
    private List<Facility> facilities;

    public static final String PATH_DISTANCE_RESULT = "result";

    @Inject
    public PathDistanceDecoder(FacilityUpdateDAO facilityUpdateDAO, FacilityDAO facilityDAO, ReportWriter syncReportWriter,
                               CrashHelper crashHelper) {
        this.updateDao = Preconditions.checkNotNull(facilityUpdateDAO);
        this.dao = Preconditions.checkNotNull(facilityDAO);
        // The report writer is the only dependency allowed to be null, which is why writeReport
        // checks it.
        this.syncReportWriter = syncReportWriter;
        this.crashHelper = Preconditions.checkNotNull(crashHelper);
    }

    public void writeReport(String text) {
        if (syncReportWriter != null) {
            syncReportWriter.writeLine(text);
        }
    }

    public void setFacilities(List<Facility> facilities) {
        this.facilities = facilities;
    }

    @Override
    public Object decode(InputStream httpStream, Type typeOfT) throws IOException {
        writeReport("-----------------------------------------------------------");
        writeReport("process pathDistance response");
        writeReport("------------------------------------------------------------");
        System.currentTimeMillis();
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(httpStream, "UTF-8"));
            final Gson gson = new GsonBuilder().create();
            List<PathResultDTO> pathDistances = Lists.newArrayList();

            // The response body holds a "result" array with one path entry per facility
            reader.beginObject();
            while (reader.hasNext()) {
                String tagName = reader.nextName();
                if (PATH_DISTANCE_RESULT.equals(tagName)) {
                    handlePathDistance(gson, reader, pathDistances);
                } else {
                    // Fields other than "result" are skipped whole, so extra top-level keys do not
                    // stop parsing.
                    reader.skipValue();
                }
            }
            reader.endObject();

            System.currentTimeMillis();
            writeReport("---------------------------------");
            writeReport("COMPLETED");
            writeReport("---------------------------------");
        } catch (JsonSyntaxException e) {
            // A syntax error inside the array has already been logged in handlePathDistance and
            // rethrown, so it ends up here; it is not passed on to the caller.
            crashHelper.logHandledException(e);
            if (syncReportWriter != null)
                syncReportWriter.writeLine("Parse ERROR:" + e.getMessage());
        } finally {
            // Passing true swallows any IOException from closing, so a close failure does not
            // replace the outcome of the parse.
            Closeables.close(httpStream, true);
        }

        return null;
    }

    private void handlePathDistance(Gson gson, JsonReader reader, List<PathResultDTO> pathDistances) throws IOException {
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                PathResultDTO pathDTO = (PathResultDTO) GsonInstrumentation.fromJson(gson, reader, PathResultDTO.class);
                pathDistances.add(pathDTO);
                writeReport("DistanceParsed: " + pathDTO.getDistance());
            }
            // Results are matched to facilities by index, so the response order must follow the
            // facility list. For three facilities and three results, facility 0 gets the distance
            // value of result 0. When the counts differ, no distance is assigned.
            if (pathDistances.size() == facilities.size())
                for (int i = 0; i < facilities.size(); i++) {
                    facilities.get(i).setDistance("" + pathDistances.get(i).getDistance().getValue());
                }
            // The update runs whether or not distances were assigned, and it runs before the
            // closing bracket is consumed.
            updateDao.updateFacilityDistances(facilities);
            reader.endArray();
        } catch (JsonSyntaxException e) {
            crashHelper.logHandledException(e);
            writeReport("Parse ERROR exception:" + e.getMessage());
            throw e;
        }
    }
}
