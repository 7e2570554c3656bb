package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.dto.BlockOutLocationDTO;
import com.evtetec.pelretia.facility.dto.ScheduleDTO;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.ServerError;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementation of {@link ScheduleApiClient} that streams schedules from the explorer service.
 */
public class ScheduleApiStreamClientImpl implements ScheduleApiClient {

  private OAuthApiClient httpApiClient;

  private FacilityEnvironment environment;

  private ScheduleParserHandler handler;

  private Time time;

  private DisneyLocale locale;

  @Inject
  public ScheduleApiStreamClientImpl(OAuthApiClient client, ScheduleParserHandler handler,
      FacilityEnvironment environment, Time time, DisneyLocale locale) {
    this.httpApiClient = Preconditions.checkNotNull(client);
    this.environment = Preconditions.checkNotNull(environment);
    this.handler = Preconditions.checkNotNull(handler);
    this.time = Preconditions.checkNotNull(time);
    this.locale = Preconditions.checkNotNull(locale);
  }

  /**
   * Interface entry point. It never asks for deletion without an upper date limit.
   */
  @Override
  public void retrieveSchedules(final String ancestorId, final String filters,
      final String startDate, final String endDate,
      final boolean isLocationTypePlanning, final String childSchedules) throws IOException {
    retrieveSchedules(ancestorId, filters, startDate, endDate, isLocationTypePlanning, childSchedules,
        false);
  }

  /**
   * @param ancestorId
   *          the disney destination id
   * @param filters
   *          the type of schedules to retrieve ex. "Operating Hours"
   * @param startDate
   *          start of the period in which the schedules will be retrieved in ISO date format
   *          ("yyyy-mm-dd")
   * @param endDate
   *          final date (inclusive) of the period to retrieve in ISO date format ("yyyy-mm-dd")
   * @param isLocationTypePlanning
   *          if true, retrieve also the block out dates for the planning location
   * @param childSchedules
   *          value of the childSchedules query parameter, or null to omit it
   * @param deleteFutureDate
   *          if true, existing schedules are deleted with no upper date limit
   * @throws IOException
   */
  public void retrieveSchedules(final String ancestorId, final String filters,
      final String startDate, final String endDate,
      final boolean isLocationTypePlanning, final String childSchedules, boolean deleteFutureDate)
      throws IOException {
    // In planning mode endDate also serves as the last block out date. Otherwise null turns the
    // block out fetch off.
    retrieveSchedules(ancestorId, filters, startDate, endDate, isLocationTypePlanning ? endDate : null,
        childSchedules, deleteFutureDate);
  }

  /**
   * Variant taking the last date for block out dates directly; when it is null no block out dates
   * are fetched.
   */
  public void retrieveSchedules(final String ancestorId, final String filters,
      final String startDate, final String endDate,
      final String isLocationTypePlanning, final String childSchedules, boolean deleteFutureDate)
      throws IOException {
    // Taken here so the logged time covers download, parsing, block out fetches and any retry.
    long startTime = System.currentTimeMillis();
      // A new decoder per call, since it carries this call's dates and deletion mode.
      ScheduleDecoder decoder = new ScheduleDecoder(handler, startDate, endDate, isLocationTypePlanning, deleteFutureDate);

      // The decoder consumes the body itself, so no payload type is needed.
      HttpApiClient.RequestBuilder builder = httpApiClient.get(environment.getServiceBaseUrl(), Void.class)
          .withPublicAuthentication()
          .appendEncodedPath("explorer-service/public/ancestor-activities-schedules")
          .appendEncodedPath(ancestorId)
          .withParam("filters", filters)
          .withParam("startDate", startDate)
          .withParam("endDate", endDate)
          .withParam("region", locale.getRegion())
          .acceptsJson()
          .withResponseDecoder(decoder);

    // Kept out of the base chain so the retry can rebuild the request without it by passing null.
    if (childSchedules != null) {
      builder.withParam("childSchedules", childSchedules);
    }

    try {
      builder.execute();
    } catch (UnSuccessStatusException ex) {
        QueryStringInvalidException qse = new QueryStringInvalidException(ex.getStatusCode(), ex.getStatusMessage(), ex.getServiceError());
        boolean invoked = qse.handleQueryStringInvalidException(ancestorId, filters, startDate, endDate, isLocationTypePlanning, deleteFutureDate);
        if (invoked) {
            return;
        }
        throw ex;
    }

    // Block outs are fetched one month per pass, from the start month through the month of the
    // last date, inclusive. For example, a mid-January start and a March last date give three
    // passes: January, February and March.
    if (isLocationTypePlanning != null) {
      // Set the startDate as a Calendar and move to the next month in a loop until it's > than endDate
      SimpleDateFormat sdf = time.getServiceDateFormatter();
      SimpleDateFormat monthSdf = time.createFormatter("yyyy-MM");
      try {
        Date start = sdf.parse(startDate);
        Date end = sdf.parse(isLocationTypePlanning);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(start);

        // The body runs at least once, so the start month is fetched even when the last date is
        // earlier. An IOException from a fetch leaves the method before onComplete.
        do {
          // The month to load in this pass
          Date date = startCalendar.getTime();
          // This is a full service-format date, not a year-month. Calendar.add clamps the day: a
          // start on the 31st moves to the 30th or to the end of February, and later passes keep
          // the smaller day.
          String month = sdf.format(date);
          // Get the blackout dates for this month
          fetchBlockOutDates(ancestorId, month);
          // Bump calendar for next pass
          startCalendar.add(Calendar.MONTH, 1);
          String startMonth = monthSdf.format(startCalendar.getTime());
          String endMonth = monthSdf.format(end);
          // Comparing zero-padded "yyyy-MM" strings orders months correctly and ignores the day.
          if (startMonth.compareTo(endMonth) > 0) {
            // Stop once we've gone past endMonth
            break;
          }
          // Time for another pass
        } while (true);

      } catch (ParseException e) {
        // If either date is malformed, no block outs are fetched, but onComplete still runs.
        DLog.e(e, "Error while parsing date to fetch the block out dates.");
      }
    }

    // Runs once per call, after schedules and all block out months, closing the update process
    // opened in onPreParsing.
    handler.onComplete();

    long duration = System.currentTimeMillis() - startTime;

    // Integer division truncates, so 1999 ms logs as 1 second.
    DLog.d("Schedule data modified for ancestor: %s from %s to %s. Took: %s seconds.", ancestorId,
        startDate, endDate, duration / 1000);
  }

  /**
   * Fetches the block out dates of one month from the service and stores them.
   *
   * @param ancestorId
   * @param month
   * @throws IOException
   */
  private void fetchBlockOutDates(String ancestorId, String month) throws IOException {
    // Only JSON parse errors are caught, so the loop moves on to the next month. Any other
    // exception from the request reaches the caller.
    try {
      BlockOutCalendarResponse blockOutCalendarDTO = httpApiClient
          .get(environment.getServiceBaseUrl(), BlockOutCalendarResponse.class)
          .withPublicAuthentication()
          .appendEncodedPath("mobile-service/public/finder/calendar")
          .appendEncodedPath(ancestorId)
          .withParam("date", month)
          .withParam("mode", "month")
          .withParam("region", locale.getRegion())
          .acceptsJson()
          .execute()
          .getPayload();
      storeBlockoutsInSchedulesTable(blockOutCalendarDTO);
    } catch (JsonParseException e) {
      DLog.e(e, "Error while fetching the block out dates for %s, ancestorId: %s", month, ancestorId);
    }
  }

  /**
   * Passes the block out dates to the handler.
   *
   * @param blockOutCalendarResponse
   */
  private void storeBlockoutsInSchedulesTable(BlockOutCalendarResponse blockOutCalendarResponse) {
    // A missing payload or missing locations list writes nothing and opens no transaction.
    if (blockOutCalendarResponse == null || blockOutCalendarResponse.locations == null) {
      return;
    }
    // Each month's block outs get their own transaction, committed by applyChanges.
    handler.onStartParsing();

    for (BlockOutLocationDTO dto : blockOutCalendarResponse.locations) {
      handler.onBlockout(dto);
    }

    handler.applyChanges();
  }

    /**
     * Inner class, so it can call the outer retrieveSchedules. It is created only to run the retry
     * check and is never thrown.
     */
    private class QueryStringInvalidException extends UnSuccessStatusException {

        public QueryStringInvalidException(int statusCode, String statusMessage, Object serviceError) {
            super(statusCode, statusMessage, serviceError);
        }

        private boolean handleQueryStringInvalidException(final String ancestorId,
                                                       final String filters,
                                                       final String startDate,
                                                       final String endDate,
                                                       final String isLocationTypePlanning,
                                                       boolean deleteFutureDate) throws IOException {
            // Retries only on a 400 whose first reported error has type QUERYSTRING_INVALID. An
            // empty error list or any other error returns false. The casts assume a ServerError
            // payload.
            if (HttpURLConnection.HTTP_BAD_REQUEST == getStatusCode()) {
                ServerError serviceError = (ServerError) getServiceError();
                if (serviceError != null && !serviceError.getErrors().isEmpty()) {
                    ServerError.Error error = serviceError.getErrors().get(0);
                    if ("QUERYSTRING_INVALID".equals(error.getTypeId())) {
                        // retry without the childSchedules parameter
                        retrieveSchedules(ancestorId, filters, startDate, endDate, isLocationTypePlanning, null, deleteFutureDate);
                        return true;
                    }
                }
            }
            return false;
        }

    }

  /**
   * Reads the downloaded body one activity at a time, so the full list is never held in memory.
   */
  private static final class ScheduleDecoder extends Decoder.FileDecoder {

    private ScheduleParserHandler handler;

    private Gson gson;

    private String startDate;

    private String endDate;

    private boolean deleteFutureDate;

    private String isLocationTypePlanning;

    public ScheduleDecoder(ScheduleParserHandler handler, String startDate, String endDate,
        String isLocationTypePlanning, boolean deleteFutureDate) {
      this.handler = handler;
      gson = new Gson();
      this.startDate = startDate;
      this.endDate = endDate;
      this.deleteFutureDate = deleteFutureDate;
      this.isLocationTypePlanning = isLocationTypePlanning;
    }

    @Override
    public Object decodeFile(File file, Type type) throws IOException {
      long start = System.currentTimeMillis();
      JsonReader reader = null;
      try {
        // Runs before any parsing, so the old range is deleted even if the body then fails to
        // parse.
        handler.onPreParsing(startDate, endDate, isLocationTypePlanning, deleteFutureDate);
        // Opens the transaction that applyChanges below commits.
        handler.onStartParsing();

        reader = new JsonReader(new FileReader(file));
        reader.beginObject();
        while (reader.hasNext()) {
          String name = reader.nextName();

          // Only the "activities" array is read. Every other top-level field is skipped whole.
          if ("activities".equals(name)) {
            reader.beginArray();
            while (reader.hasNext()) {
              ScheduleDTO scheduleDTO = gson.fromJson(reader, ScheduleDTO.class);
              handler.onSchedule(scheduleDTO);
            }
            reader.endArray();
          } else {
            reader.skipValue();
          }
        }
        // An IOException mid-stream ends the open transaction in the catch and is rethrown, so
        // onComplete never copies the partly written temporary table. Gson's JsonParseException
        // is unchecked and leaves after the reader is closed.
        handler.applyChanges();
        reader.endObject();

      } catch (IOException e) {
        DLog.e(e , "Unable to parse schedules");
        handler.applyChanges();
        throw e;
      } finally {
        // Swallows close errors so they never replace the parse outcome.
        Closeables.close(reader, true);
      }

      DLog.i("Time to parse schedules: " + (System.currentTimeMillis() - start));
      // Results go to the handler, not into the response payload.
      return null;
    }

  }

  /**
   * Call order: onPreParsing once, then per batch onStartParsing, items and applyChanges, then
   * onComplete once at the end.
   */
  public static interface ScheduleParserHandler {

    /**
     * Called when the client start pre parsing a schedule.
     * @param startDate string representation of the start date from the requested expected schedules
     * @param endDate string representation of the end date from the requested expected schedules
     * @param isLocationTypePlanning planning location will have a blackout date range otherwise null
     * @param deleteFutureDate when true there isn't an upper limit date to deleteRangeSchedules
     */
    void onPreParsing(String startDate, String endDate, final String isLocationTypePlanning, boolean deleteFutureDate);

    /**
     * Called when the client starts parsing the response json for schedules
     */
    void onStartParsing();

    /**
     * Called when a new schedule is extracted.
     *
     * @param schedule
     *          the schedule
     */
    void onSchedule(ScheduleDTO schedule);

    /**
     * Should apply all saved changes
     */
    void applyChanges();

    /**
     * Called when the client finishes the processing (mostly for clean up)
     */
    void onComplete();

    /**
     * Persist a new blackout date.
     * @param blockOutLocationDTO The blackout date DTO
     */
    void onBlockout(BlockOutLocationDTO blockOutLocationDTO);
  }

  /**
   * Gson fills the private field by reflection. Only "locations" is read from the response.
   */
  private static class BlockOutCalendarResponse {

    private List<BlockOutLocationDTO> locations;

  }

}
