/*
 * Streams an upsell response with Gson's JsonReader and writes the ticket and coupon lists it
 * finds for one facility to the database through FacilityUpdateDAO. decode walks the top-level
 * object and hands the facility object to handleUpsellFacilityDelta. That method routes the
 * premier-access section to handleDPADelta and the coupon section to handleECouponDelta, which
 * parse arrays of TicketsDTO or CouponDTO and then replace or delete the facility's rows.
 * setFacilityId must be called before decode, because every update and delete is keyed by
 * facilityId. Progress and parse errors go to the report writer when one is injected, and caught
 * exceptions go to CrashHelper.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.facility.dao.FacilityUpdateDAO;
import com.evtetec.pelretia.facility.dto.CouponDTO;
import com.evtetec.pelretia.facility.dto.TicketsDTO;
import com.evtetec.pelretia.facility.model.DSP;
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
public class AssembleUpsellDecoder implements Decoder {

    // this class decodes the json response from Upsell API to parse the DPA|FastPass
    // and E-coupon|FoodBeverageProduct and writes them to the DB

    public static final String ASSEMBLE_UPSELL_KEY = "data";
    public static final String ASSEMBLE_UPSELL_KEY_FACILITY = "facility";
    public static final String ASSEMBLE_UPSELL_KEY_DSP = "DisneyStandbyPass";
    public static final String ASSEMBLE_UPSELL_KEY_DPA = "disneyPremierAccess";
    public static final String ASSEMBLE_UPSELL_KEY_ECOUPON = "couponProduct";
    public static final String ASSEMBLE_UPSELL_KEY_COUPONS = "FoodBeverageProduct";
    public static final String ASSEMBLE_UPSELL_KEY_FAST_PASS = "FastPass";
    public static final String ASSEMBLE_UPSELL_KEY_THEME_PARK = "ThemePark";
    public static final String ASSEMBLE_UPSELL_KEY_COMPLIMENT = "complimentaryPass";

    /**
     * Because every check is size() >= BATCH_SIZE, a value of 1 means "the list is not empty": a
     * parsed array with any elements is written in one DAO call, and an empty array takes the
     * delete branch.
     */
    public static final int BATCH_SIZE = 1;

    /**
     * Keys every DAO update and delete, so it must be set through setFacilityId before decode
     * runs.
     */
    public String facilityId;
    public FacilityUpdateDAO dao;
    /**
     * May be null because the constructor does not check it, which is why each report line goes
     * through writeReport or its own null check.
     */
    public ReportWriter syncReportWriter;
    public CrashHelper crashHelper;

    @Inject
    public AssembleUpsellDecoder(FacilityUpdateDAO dao, ReportWriter reportWriter, CrashHelper crashHelper) {
        // A null dao or crashHelper fails here with NullPointerException; the report writer is not
        // checked.
        Preconditions.checkNotNull(dao);
        this.dao = dao;
        this.syncReportWriter = reportWriter;
        Preconditions.checkNotNull(crashHelper);
        this.crashHelper = crashHelper;
    }

    public void setFacilityId(String id) {
        this.facilityId = id;
    }


    /**
     * Expects one top-level JSON object and parses only its facility member, skipping all others.
     * It always returns null, because the results go to the database. A JsonSyntaxException is
     * logged and reported here, while an IOException, including JsonReader's malformed-JSON
     * errors, reaches the caller after the stream is closed.
     */
    @Override
    public Object decode(InputStream inputStream, Type type) throws IOException {
        writeReport("-----------------------------------------------------------");
        writeReport("process UpsellAPI response (parse and insert)");
        writeReport("------------------------------------------------------------");

        long start_processing_time = System.currentTimeMillis();


        JsonReader reader;
        try {
            // The body is always decoded as UTF-8.
            reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            // One default Gson is built per call and passed down to every handler.
            Gson gson = new GsonBuilder().create();

            reader.beginObject();
            while (reader.hasNext()) {
                String t = reader.nextName();
                if (ASSEMBLE_UPSELL_KEY_FACILITY.equals(t)) {
                    handleUpsellFacilityDelta(gson, reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

            long processing_time = System.currentTimeMillis() - start_processing_time;
            writeReport("---------------------------------");
            writeReport("COMPLETED");
            writeReport("---------------------------------");
        } catch (JsonSyntaxException jse) {
            crashHelper.logHandledException(jse);
            if (syncReportWriter != null)
                syncReportWriter.writeLine("Parse ERROR:" + jse.getMessage());

        } finally {
            // Runs on success and on failure. With true, Guava logs and swallows an IOException
            // from close, so it cannot replace the exception already in flight.
            Closeables.close(inputStream, true);
        }

        return null;
    }

    /**
     * If neither the premier-access key nor the coupon-product key appears, no DAO call is made
     * for the facility. Any exception from the handlers stops here, so decode carries on with the
     * reader at whatever position the failure left it.
     */
    private void handleUpsellFacilityDelta(Gson gson, JsonReader reader) {

        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String t = reader.nextName();
                if (ASSEMBLE_UPSELL_KEY_DPA.equals(t)) {
                    handleDPADelta(gson, reader);
                } else if (ASSEMBLE_UPSELL_KEY_ECOUPON.equals(t)) {
                    handleECouponDelta(gson, reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

        } catch (Exception ioe) {
            crashHelper.logHandledException(ioe);
            writeReport("Parse ERROR exception:" + ioe.getMessage());
        }
    }

    /**
     * A coupon-product object without the coupon-array key counts as "no coupons": the facility's
     * coupons are deleted after the members are read but before endObject. When the key is
     * present, handleCouponsUpdate fills the list created here and chooses between update and
     * delete.
     */
    private void handleECouponDelta(Gson gson, JsonReader reader) {
        List<CouponDTO> couponList = Lists.newArrayList();
        try {
            reader.beginObject();
            boolean isECoupon = false;
            while (reader.hasNext()) {
                String t = reader.nextName();
                if (ASSEMBLE_UPSELL_KEY_COUPONS.equals(t)) {
                    isECoupon = true;
                    handleCouponsUpdate(gson, reader, couponList);
                } else {
                    reader.skipValue();
                }
            }
            if (!isECoupon) {
                dao.deleteFacilityCoupons(facilityId);
            }
            reader.endObject();

        } catch (IOException ioe) {
            crashHelper.logHandledException(ioe);
            writeReport("Parse ERROR exception:" + ioe.getMessage());
        }
    }

    /**
     * Passes the standby-pass member of an object to handleDSPUpdate and skips the rest; unlike
     * the ticket and coupon handlers, it has no delete branch.
     */
    private void handleDSPDelta(Gson gson, JsonReader reader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String t = reader.nextName();
                if (ASSEMBLE_UPSELL_KEY_DSP.equals(t)) {
                    handleDSPUpdate(gson, reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

        } catch (IOException ioe) {
            crashHelper.logHandledException(ioe);
            writeReport("Parse ERROR exception:" + ioe.getMessage());
        }
    }

    /**
     * Follows the coupon pattern for tickets: if the fast-pass key is present,
     * handleRelatedTicketsUpdate replaces or deletes the facility's tickets; if it is absent, the
     * tickets are deleted.
     */
    private void handleDPADelta(Gson gson, JsonReader reader) {
        List<TicketsDTO> ticketList = Lists.newArrayList();
        try {
            reader.beginObject();
            boolean isFastPass = false;
            while (reader.hasNext()) {
                String t = reader.nextName();
                if (ASSEMBLE_UPSELL_KEY_FAST_PASS.equals(t)) {
                    isFastPass = true;
                    handleRelatedTicketsUpdate(gson, reader, ticketList);
                } else {
                    reader.skipValue();
                }
            }
            if (!isFastPass) {
                //Delete the details for this
                dao.deleteFacilityTickets(facilityId);
            }
            reader.endObject();
        } catch (IOException ioe) {
            crashHelper.logHandledException(ioe);
            writeReport("Parse ERROR exception:" + ioe.getMessage());
        }
    }

    /**
     * Parses a ticket array into ticketList. When the list is non-empty, it inserts the tickets
     * and then their facility links with two DAO calls and clears the list. An empty array writes
     * and deletes nothing. On a JsonSyntaxException the list keeps what was parsed and nothing is
     * written. Returns the number of elements parsed in this call.
     */
    private int handleTicketsUpdate(Gson gson, JsonReader reader, List<TicketsDTO> ticketList) throws IOException {
        int count = 0;
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                // With a non-null Gson the instanceof check is true, so each element is read
                // through GsonInstrumentation.fromJson, which consumes the next array element from
                // the reader.
                TicketsDTO currentTicketsDTO = !(gson instanceof Gson) ? gson.fromJson(reader, TicketsDTO.class) : GsonInstrumentation.fromJson(gson, reader, TicketsDTO.class);
                ticketList.add(currentTicketsDTO);
                count++;

                writeReport("Parsed: " + currentTicketsDTO.getProductTypeId());

            }
            if (ticketList.size() >= BATCH_SIZE) {
                dao.insertDetailAssembleTickets(ticketList);
                dao.insertDetailAssembleTicketsFacilities(ticketList);
                ticketList.clear();
            }
            reader.endArray();
        } catch (JsonSyntaxException jse) {
            crashHelper.logHandledException(jse);
            writeReport("Parse ERROR exception:" + jse.getMessage());
        }
        return count;

    }

    /**
     * Reads the whole fast-pass array before touching the database. Example: three elements give
     * count 3, one updateRelatedTickets call with all three for facilityId, and then the list is
     * cleared; [] gives count 0 and deleteFacilityTickets. handleDPADelta ignores the returned
     * count.
     */
    private int handleRelatedTicketsUpdate(Gson gson, JsonReader reader, List<TicketsDTO> ticketList) throws IOException {
        int count = 0;
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                TicketsDTO currentTicketsDTO = !(gson instanceof Gson) ? gson.fromJson(reader, TicketsDTO.class) : GsonInstrumentation.fromJson(gson, reader, TicketsDTO.class);
                ticketList.add(currentTicketsDTO);
                count++;

                writeReport("Parsed: " + currentTicketsDTO.getProductTypeId());

            }

            if (ticketList.size() >= BATCH_SIZE) {
                dao.updateRelatedTickets(ticketList, facilityId);
                ticketList.clear();
            } else {
                //no tickets for this facility
                dao.deleteFacilityTickets(facilityId);
            }

            reader.endArray();
        } catch (JsonSyntaxException jse) {
            crashHelper.logHandledException(jse);
            writeReport("Parse ERROR exception:" + jse.getMessage());
        }
        return count;
    }

    /**
     * Mirrors handleRelatedTicketsUpdate for coupons. Example: two elements give one
     * updateRelatedCoupons call with both for facilityId, and then the list is cleared; an empty
     * array gives deleteFacilityCoupons.
     */
    private int handleCouponsUpdate(Gson gson, JsonReader reader, List<CouponDTO> couponDTOList) throws IOException {
        int count = 0;
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                CouponDTO currentCouponDTO = !(gson instanceof Gson) ? gson.fromJson(reader, CouponDTO.class) : GsonInstrumentation.fromJson(gson, reader, CouponDTO.class);
                couponDTOList.add(currentCouponDTO);
                count++;

                writeReport("Parsed: " + currentCouponDTO.getProductTypeId());

            }

            if (couponDTOList.size() >= BATCH_SIZE) {
                dao.updateRelatedCoupons(couponDTOList, facilityId);
                couponDTOList.clear();
            } else {
                //no coupons for this facility
                dao.deleteFacilityCoupons(facilityId);
            }
            reader.endArray();
        } catch (JsonSyntaxException jse) {
            crashHelper.logHandledException(jse);
            writeReport("Parse ERROR exception:" + jse.getMessage());
        }
        return count;
    }

    /**
     * Reads the single DSP object at the reader's position and inserts it; a syntax error is
     * logged and reported, and nothing is inserted.
     */
    private void handleDSPUpdate(Gson gson, JsonReader reader) throws IOException {
        DSP currentTicketsDTO;

        try {
            currentTicketsDTO = !(gson instanceof Gson) ? gson.fromJson(reader, DSP.class) : GsonInstrumentation.fromJson(gson, reader, DSP.class);
            dao.insertDetailFacilitiesDSP(currentTicketsDTO);
        } catch (JsonSyntaxException jse) {
            crashHelper.logHandledException(jse);
            writeReport("Parse ERROR exception:" + jse.getMessage());
        }

    }

    /**
     * Drops the line when no report writer was injected.
     */
    public void writeReport(String line) {
        if (syncReportWriter != null) {
            syncReportWriter.writeLine(line);
        }
    }


}
