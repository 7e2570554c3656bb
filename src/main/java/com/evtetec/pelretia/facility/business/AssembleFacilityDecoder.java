/*
 * Streams a JSON sync response and applies it to local storage while it parses. The object under
 * the top-level "data" key holds facility, ticket and coupon sections, and each section has
 * version ids plus added, updated and removed entries. Entries are read one at a time through a
 * Gson built with two adapters, so string fields lose control characters and facility type values
 * go through an enum lookup. Added and updated records are written through the DAO, and removed
 * ids are deleted. Each section's version record is stored after its fields are read. Progress and
 * parse errors go to the optional report writer, and handled exceptions are logged to the crash
 * helper.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.facility.dao.FacilityUpdateDAO;
import com.evtetec.pelretia.facility.dto.CouponDTO;
import com.evtetec.pelretia.facility.dto.FacetGroupWrapperDTO;
import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO;
import com.evtetec.pelretia.facility.dto.FacilityDTO;
import com.evtetec.pelretia.facility.dto.ProductVersionDTO;
import com.evtetec.pelretia.facility.dto.TicketsDTO;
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
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Decoder to parse the json used by assemble for facilities, tickets and coupons.
 */
@Instrumented
public class AssembleFacilityDecoder implements Decoder {

  /**
   * Only the value under this top-level key is parsed, and every other top-level field is skipped.
   * A BATCH_SIZE of 1 means facilities are written one per insert call. Tickets and coupons are
   * written once per array, whenever the array held at least one entry.
   */
  public static final String ASSEMBLE_KEY = "data";
  public static final int BATCH_SIZE = 1;

  /**
   * Section keys inside "data". The matching key also becomes the type stored on the shared
   * version record.
   */
  public static final String ASSEMBLE_KEY_FACILITY = "facility";
  public static final String ASSEMBLE_KEY_TICKETS = "ticket";
  public static final String ASSEMBLE_KEY_COUPONS = "coupon";
  /**
   * Keys inside each section. The removed key holds an array of id strings, while added and
   * updated hold arrays of record objects that are handled the same way.
   */
  public static final String FACILITIES_KEY_REMOVED = "removed";
  public static final String FACILITIES_KEY_ADDED = "added";
  public static final String FACILITIES_KEY_UPDATED = "updated";
  /**
   * Facility-only keys. The dummyTypes key appears at two nesting levels: as the section key and
   * again as the array key inside it.
   */
  public static final String FACILITIES_KEY_DUMMY_TYPES = "dummyTypes";
  public static final String FACILITIES_KEY_FACET_GROUPS = "facetGroups";
  /**
   * Version ids are read as strings and copied onto the version record that is stored at the end
   * of a section.
   */
  public static final String ASSEMBLE_KEY_CLIENT = "clientVersionId";
  public static final String ASSEMBLE_KEY_CURRENT = "currentVersionId";

  /**
   * Receives every insert, delete and reorder, and is non-null after construction.
   */
  public FacilityUpdateDAO dao;

  /**
   * May be null, in which case report lines are dropped.
   */
  public ReportWriter syncReportWriter;

  /**
   * Records exceptions that parsing catches and does not rethrow.
   */
  public CrashHelper crashHelper;

  /**
   * Rejects a null dao or crash helper with a NullPointerException, but allows a null report
   * writer.
   */
  @Inject
  public AssembleFacilityDecoder(FacilityUpdateDAO dao, ReportWriter syncReportWriter,
                                 CrashHelper crashHelper) {
    Preconditions.checkNotNull(dao);
    this.dao = dao;
    this.syncReportWriter = syncReportWriter;
    Preconditions.checkNotNull(crashHelper);
    this.crashHelper = crashHelper;
  }

  /**
   * Null-checks the report writer so callers can log without guarding each call.
   */
  public void writeReport(String line) {
    if (syncReportWriter != null) {
      syncReportWriter.writeLine(line);
    }
  }

  /**
   * Ignores the type argument and returns null, since results go to the DAO rather than the
   * caller. The stream is read as UTF-8 and closed in every case, and Guava swallows any failure
   * on close. A JsonSyntaxException is logged and reported, but an IOException still propagates
   * after the stream is closed.
   */
  @Override
  public Object decode(InputStream inputStream, Type type) throws IOException {
    writeReport("-----------------------------------------------------------");
    writeReport("process facilities response (parse and insert/update/delete)");
    writeReport("------------------------------------------------------------");
    long time = System.currentTimeMillis();
    try {
      JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
      GsonBuilder gsonBuilder = new GsonBuilder();
      // Both adapters apply to every value Gson builds from this stream, including strings inside
      // nested DTOs and lists of ids.
      gsonBuilder.registerTypeAdapter(FacilityDTO.DataFacilityType.class, new EntityTypeEnumAdapter());
      gsonBuilder.registerTypeAdapter(String.class, new NonControlCharacterStringAdapter());
      Gson gson = gsonBuilder.create();

      reader.beginObject();
      while (reader.hasNext()) {
        String key = reader.nextName();
        if (ASSEMBLE_KEY.equals(key)) {
          handleAssembleFacility(gson, reader);
        } else {
          reader.skipValue();
        }

      }
      // Reached only if the whole top-level object was consumed without a syntax error escaping
      // the handlers.
      reader.endObject();

      // Runs once after all sections are applied, so facet order reflects the facet groups just
      // inserted. It is skipped if a JsonSyntaxException reaches decode.
      dao.reOrderFacets();

      time = System.currentTimeMillis() - time;
      writeReport("---------------------------------");
      writeReport("COMPLETED");
      writeReport("---------------------------------");
    } catch (JsonSyntaxException e) {
      crashHelper.logHandledException(e);
      if (syncReportWriter != null) {
        syncReportWriter.writeLine("Parse ERROR:" + e.getMessage());
      }
    } finally {
      Closeables.close(inputStream, true);
    }
    return null;
  }

  /**
   * One version record is reused for all sections. setType switches it per section, and client or
   * current ids read in an earlier section stay on it when a later section omits them. Syntax and
   * state errors from the reader are logged here instead of aborting decode, but an IOException
   * propagates.
   */
  private void handleAssembleFacility(Gson gson, JsonReader reader) throws IOException {
    ProductVersionDTO productVersionDTO = new ProductVersionDTO();
    try {
      reader.beginObject();
      while (reader.hasNext()) {
        String key = reader.nextName();
        if (ASSEMBLE_KEY_FACILITY.equals(key)) {
          productVersionDTO.setType(ASSEMBLE_KEY_FACILITY);
          handleFacilityDelta(gson, reader, productVersionDTO);
        } else if (ASSEMBLE_KEY_TICKETS.equals(key)) {
          productVersionDTO.setType(ASSEMBLE_KEY_TICKETS);
          handleTicketsDelta(gson, reader, productVersionDTO);
        } else if (ASSEMBLE_KEY_COUPONS.equals(key)){
          productVersionDTO.setType(ASSEMBLE_KEY_COUPONS);
          handleCouponDelta(gson, reader, productVersionDTO);
        } else {
          reader.skipValue();
        }
      }
      reader.endObject();
    } catch (JsonSyntaxException e) {
      crashHelper.logHandledException(e);
      writeReport("Parse ERROR exception:" + e.getMessage());
    } catch (IllegalStateException e) {
      crashHelper.logHandledException(e);
      writeReport("Parse ERROR exception:" + e.getMessage());
    }
  }

  /**
   * Added and updated entries share one list, though with a batch size of 1 it is emptied after
   * each entry. Any exception that reaches this catch, including a DAO failure, is logged and ends
   * the section without storing its version record.
   */
  private void handleFacilityDelta(Gson gson, JsonReader reader, ProductVersionDTO productVersionDTO) {
    List<FacilityDTO> facilities = Lists.newArrayList();
    try {
      reader.beginObject();
      while (reader.hasNext()) {
        String key = reader.nextName();
        if (ASSEMBLE_KEY_CLIENT.equals(key)) {
          productVersionDTO.setClientVersionId(reader.nextString());
        } else if (ASSEMBLE_KEY_CURRENT.equals(key)) {
          productVersionDTO.setCurrentVersionId(reader.nextString());
        } else if (FACILITIES_KEY_ADDED.equals(key)) {
          handleFacilityUpdate(gson, reader, facilities);
        } else if (FACILITIES_KEY_UPDATED.equals(key)) {
          handleFacilityUpdate(gson, reader, facilities);
        } else if (FACILITIES_KEY_REMOVED.equals(key)) {
          // The anonymous subclass captures List<String> so Gson reads the removed value as a list
          // of ids.
          Type type = new TypeToken<List<String>>() {
          }.getType();
          // The instanceof test is true for any non-null Gson, so parsing goes through
          // GsonInstrumentation.fromJson.
          List<String> facilityIds = !(gson instanceof Gson) ? gson.fromJson(reader, type)
                  : GsonInstrumentation.fromJson(gson, reader, type);
          // An empty removed array triggers no delete and no report line.
          if (facilityIds.size() > 0) {
            dao.deleteFacilities(facilityIds);
            if (null != this.syncReportWriter) {
              syncReportWriter.writeLine("Deleted facilities: " + Arrays.toString(facilityIds.toArray()));
            }
          }
        } else if (FACILITIES_KEY_FACET_GROUPS.equals(key)) {
          handleFacetGroups(gson, reader);
        } else if (FACILITIES_KEY_DUMMY_TYPES.equals(key)) {
          handleDummyTypes(gson, reader);
        } else {
          reader.skipValue();
        }
      }
      // Runs only after all of the section's keys are consumed, so the stored version carries the
      // ids read in this section, or ids left over from an earlier one.
      dao.insertAssembleProductionVersion(productVersionDTO);
      reader.endObject();
    } catch (Exception e) {
      crashHelper.logHandledException(e);
      writeReport("Parse ERROR exception:" + e.getMessage());
    }
  }

  /**
   * Expects an object whose own dummyTypes key holds the category array, e.g. {"dummyTypes":
   * [...]}, and skips other keys inside it. The list created here is filled and written by
   * handleFacilityTypes.
   */
  private void handleDummyTypes(Gson gson, JsonReader reader) {
    List<FacilityCategoryDTO> entityTypeDTOs = Lists.newArrayList();
    try {
      reader.beginObject();
      while (reader.hasNext()) {
        String key = reader.nextName();
        if (FACILITIES_KEY_DUMMY_TYPES.equals(key)) {
          handleFacilityTypes(gson, reader, entityTypeDTOs);
        } else {
          reader.skipValue();
        }
      }
      reader.endObject();
    } catch (IOException e) {
      crashHelper.logHandledException(e);
      writeReport("Parse ERROR exception:" + e.getMessage());
    }
  }

  /**
   * Each category is parsed, added to the list and reported by name. After the full array is read,
   * the whole list is inserted as categories and then as the facility order. An empty array
   * therefore still reaches both DAO calls, with an empty list. A syntax error mid-array skips
   * both inserts.
   */
  private void handleFacilityTypes(Gson gson, JsonReader reader,
                                   List<FacilityCategoryDTO> entityTypeDTOs) throws IOException {
    try {
      reader.beginArray();
      while (reader.hasNext()) {
        FacilityCategoryDTO entityTypeDTO = !(gson instanceof Gson) ? gson.fromJson(reader, FacilityCategoryDTO.class)
                : GsonInstrumentation.fromJson(gson, reader, FacilityCategoryDTO.class);
        entityTypeDTOs.add(entityTypeDTO);
        writeReport("TypeParsed: " + entityTypeDTO.getName());
      }
      dao.insertAssembleFacilityCategories(entityTypeDTOs);
      dao.insertAssembleFacilitiesOrder(entityTypeDTOs);
      reader.endArray();
    } catch (JsonSyntaxException e) {
      crashHelper.logHandledException(e);
      writeReport("Parse ERROR exception:" + e.getMessage());
    }
  }

  /**
   * Follows the facility section's key handling for tickets, without facet groups or dummy types.
   * Removed ids are deleted through the ticket delete call.
   */
  private void handleTicketsDelta(Gson gson, JsonReader reader, ProductVersionDTO productVersionDTO) {
    List<TicketsDTO> tickets = Lists.newArrayList();
    try {
      reader.beginObject();
      while (reader.hasNext()) {
        String key = reader.nextName();
        if (ASSEMBLE_KEY_CLIENT.equals(key)) {
          productVersionDTO.setClientVersionId(reader.nextString());
        } else if (ASSEMBLE_KEY_CURRENT.equals(key)) {
          productVersionDTO.setCurrentVersionId(reader.nextString());
        } else if (FACILITIES_KEY_ADDED.equals(key)) {
          handleTicketsUpdate(gson, reader, tickets);
        } else if (FACILITIES_KEY_UPDATED.equals(key)) {
          handleTicketsUpdate(gson, reader, tickets);
        } else if (FACILITIES_KEY_REMOVED.equals(key)) {
          Type type = new TypeToken<List<String>>() {
          }.getType();
          List<String> ticketIds = !(gson instanceof Gson) ? gson.fromJson(reader, type)
                  : GsonInstrumentation.fromJson(gson, reader, type);
          if (ticketIds.size() > 0) {
            dao.deleteTickets(ticketIds);
            if (null != this.syncReportWriter) {
              syncReportWriter.writeLine("Deleted tickets: " + Arrays.toString(ticketIds.toArray()));
            }
          }
        } else {
          reader.skipValue();
        }
      }
      dao.insertAssembleProductionVersion(productVersionDTO);
      reader.endObject();
    } catch (Exception e) {
      crashHelper.logHandledException(e);
      writeReport("Parse ERROR exception:" + e.getMessage());
    }
  }

  /**
   * Facilities are inserted as they are read. With BATCH_SIZE 1, each parsed entry brings the list
   * to size 1, which meets the threshold, so the entry is inserted alone and the list is cleared.
   * Three entries give three insert calls and a returned count of 3. A syntax error stops the
   * array but keeps earlier inserts, and returns the count reached so far.
   */
  private int handleFacilityUpdate(Gson gson, JsonReader reader, List<FacilityDTO> facilities) throws IOException {
    int count = 0;
    try {
      reader.beginArray();
      while (reader.hasNext()) {
        FacilityDTO facilityDTO = !(gson instanceof Gson) ? gson.fromJson(reader, FacilityDTO.class)
                : GsonInstrumentation.fromJson(gson, reader, FacilityDTO.class);
        count++;
        facilities.add(facilityDTO);
        writeReport("Parsed: " + facilityDTO.getId());
        // facilities are inserted in batches while parsing
        if ((facilities.size() >= BATCH_SIZE)) {
          dao.insertFacilities(facilities);
          facilities.clear();
        }
      }
      reader.endArray();
    } catch (JsonSyntaxException e) {
      crashHelper.logHandledException(e);
      writeReport("Parse ERROR exception:" + e.getMessage());
    }
    return count;
  }

  /**
   * Property names of this object are read and ignored, and each value is a wrapper holding
   * facility type names and facet groups. The same facet groups are written once per listed type,
   * e.g. a wrapper with types A and B gives two DAO calls with identical groups.
   */
  private void handleFacetGroups(Gson gson, JsonReader reader) throws IOException {
    try {
      reader.beginObject();
      while (reader.hasNext()) {
        reader.nextName();
        FacetGroupWrapperDTO facetGroupWrapperDTO = !(gson instanceof Gson)
                ? gson.fromJson(reader, FacetGroupWrapperDTO.class)
                : GsonInstrumentation.fromJson(gson, reader, FacetGroupWrapperDTO.class);
        List<String> facilityTypes = facetGroupWrapperDTO.getTypes();
        for (String facilityType : facilityTypes) {
          writeReport("Processing facet groups for facility type: " + facilityType);
          dao.insertOrUpdateFacetGroupsForFacilityType(facetGroupWrapperDTO.getFacetGroups(), facilityType);
        }
      }
      reader.endObject();

    } catch (JsonSyntaxException e) {
      crashHelper.logHandledException(e);
      writeReport("Parse ERROR exception:" + e.getMessage());
    }
  }

  /**
   * Tickets are collected for the whole array and written after it. For example, three tickets
   * give one call to each of the two insert methods with all three, and then the list is cleared.
   * An empty array writes nothing. A syntax error mid-array jumps to the catch, so entries already
   * parsed from that array are not inserted.
   */
  private int handleTicketsUpdate(Gson gson, JsonReader reader, List<TicketsDTO> tickets) throws IOException {
    int count = 0;
    try {
      reader.beginArray();
      while (reader.hasNext()) {
        TicketsDTO ticketsDTO = !(gson instanceof Gson) ? gson.fromJson(reader, TicketsDTO.class)
                : GsonInstrumentation.fromJson(gson, reader, TicketsDTO.class);
        tickets.add(ticketsDTO);
        count++;
        writeReport("Parsed: " + ticketsDTO.getProductTypeId());
      }
      if ((tickets.size() >= BATCH_SIZE)) {
        dao.insertAssembleTickets(tickets);
        dao.insertAssembleTicketsFacilities(tickets);
        tickets.clear();
      }
      reader.endArray();
    } catch (JsonSyntaxException e) {
      crashHelper.logHandledException(e);
      writeReport("Parse ERROR exception:" + e.getMessage());
    }
    return count;
  }

  /**
   * Uses the same key handling as the ticket section, with coupon records and coupon deletion.
   */
  private void handleCouponDelta(Gson gson, JsonReader reader, ProductVersionDTO productVersionDTO) {
    List<CouponDTO> coupons = Lists.newArrayList();
    try {
      reader.beginObject();
      while (reader.hasNext()) {
        String key = reader.nextName();
        if (ASSEMBLE_KEY_CLIENT.equals(key)) {
          productVersionDTO.setClientVersionId(reader.nextString());
        } else if (ASSEMBLE_KEY_CURRENT.equals(key)) {
          productVersionDTO.setCurrentVersionId(reader.nextString());
        } else if (FACILITIES_KEY_ADDED.equals(key)) {
          handleCouponsUpdate(gson, reader, coupons);
        } else if (FACILITIES_KEY_UPDATED.equals(key)) {
          handleCouponsUpdate(gson, reader, coupons);
        } else if (FACILITIES_KEY_REMOVED.equals(key)) {
          Type type = new TypeToken<List<String>>() {
          }.getType();
          List<String> couponIds = !(gson instanceof Gson) ? gson.fromJson(reader, type)
                  : GsonInstrumentation.fromJson(gson, reader, type);
          if (couponIds.size() > 0) {
            dao.deleteCoupons(couponIds);
            if (null != this.syncReportWriter) {
              syncReportWriter.writeLine("Deleted coupons: " + Arrays.toString(couponIds.toArray()));
            }
          }
        } else {
          reader.skipValue();
        }
      }
      dao.insertAssembleProductionVersion(productVersionDTO);
      reader.endObject();
    } catch (Exception e) {
      crashHelper.logHandledException(e);
      writeReport("Parse ERROR exception:" + e.getMessage());
    }
  }

  /**
   * Collects the whole coupon array before writing, as tickets do. After a non-empty array, both
   * coupon insert methods receive the full list, and then the list is cleared. A syntax error
   * mid-array skips both inserts.
   */
  private int handleCouponsUpdate(Gson gson, JsonReader reader, List<CouponDTO> coupons) throws IOException {
    int count = 0;
    try {
      reader.beginArray();
      while (reader.hasNext()) {
        CouponDTO couponsDTO = !(gson instanceof Gson) ? gson.fromJson(reader, CouponDTO.class)
                : GsonInstrumentation.fromJson(gson, reader, CouponDTO.class);
        coupons.add(couponsDTO);
        count++;
        writeReport("Parsed: " + couponsDTO.getProductTypeId());
      }
      if ((coupons.size() >= BATCH_SIZE)) {
        dao.insertAssembleCouponsFacilities(coupons);
        dao.insertAssembleCouponTagsFacilities(coupons);
        coupons.clear();
      }
      reader.endArray();
    } catch (JsonSyntaxException e) {
      crashHelper.logHandledException(e);
      writeReport("Parse ERROR exception:" + e.getMessage());
    }
    return count;
  }

  /**
   * Converts the value's string form through the enum's get lookup. getAsString throws for values
   * that are not primitives, such as objects or arrays.
   */
  static class EntityTypeEnumAdapter implements JsonDeserializer<FacilityDTO.DataFacilityType> {
    @Override
    public FacilityDTO.DataFacilityType deserialize(JsonElement json, Type typeOfT,
                                                    JsonDeserializationContext context) {
      if (json == null) {
        throw new JsonParseException("json is null");
      }
      return FacilityDTO.DataFacilityType.get(json.getAsString());

    }
  }

  /**
   * Strips ISO control characters (U+0000 to U+001F and U+007F to U+009F) from every string Gson
   * deserializes, so "A\tB\n" becomes "AB". Other characters, including ordinary spaces, are kept.
   */
  static class NonControlCharacterStringAdapter implements JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      if (json == null) {
        throw new JsonParseException("json is null");
      }

      return CharMatcher.javaIsoControl().removeFrom(json.getAsString());

    }
  }
}
