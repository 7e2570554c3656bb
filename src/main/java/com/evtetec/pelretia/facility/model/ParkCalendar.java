/*
 * Models a park calendar as locations that hold events, and each event has an optional schedule
 * and optional media. At the top two levels a null collection is turned into an empty one when
 * read. CalendarSchedule converts raw ScheduleData rows into Schedule objects on each call to
 * getSchedules and drops any row whose date does not parse.
 */
package com.evtetec.pelretia.facility.model;

import com.evtetec.pelretia.dlog.DLog;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ParkCalendar implements Serializable {

  private static final long serialVersionUID = 7545484297781129792L;

  private List<Location> locations;

  public List<Location> getLocations() {
    // A missing locations list yields an immutable empty list, so callers can iterate without a
    // null check but cannot add to the result.
    return locations != null ? locations : Collections.<Location>emptyList();
  }

  public static class Location implements Serializable {

    private static final long serialVersionUID = -7463297875634180881L;

    private String id;
    private String title;
    private Optional<List<Event>> events;

    public String getId() {
      return id;
    }

    public String getTitle() {
      return title;
    }

    public Optional<List<Event>> getEvents() {
      // Only a null field is replaced, here by a present empty list; a field that holds
      // Optional.absent() is still returned as absent.
      return events != null ? events : Optional.<List<Event>>of(Collections.<Event>emptyList());
    }

    public static class Event implements Serializable {

      private static final long serialVersionUID = 2691599199947068421L;
      private String id;
      private String name;
      private String eventType;
      private Optional<CalendarSchedule> schedule;
      private Optional<Media> media;

      public String getId() {
        return id;
      }

      public String getName() {
        return name;
      }

      public String getEventType() {
        return eventType;
      }

      public Optional<CalendarSchedule> getSchedule() {
        // Unlike getEvents, this getter and getMedia return the field unchanged, so the result may
        // be null rather than absent.
        return schedule;
      }

      public Optional<Media> getMedia() {
        return media;
      }
    }
  }

  public static class CalendarSchedule implements Serializable {

    private static final long serialVersionUID = 8850124417657389736L;

    private String timeZone;
    private List<ScheduleData> schedules;

    public String getTimeZone() {
      return timeZone;
    }

    public List<Schedule> getSchedules() {
      // Converts on every call and builds a new list each time, so repeated calls repeat the date
      // parsing and return separate lists.
      return convertSchedules(schedules);
    }

    private List<Schedule> convertSchedules(List<ScheduleData> scheduleData) {
      List<Schedule> convertedSchedules = Lists.newArrayList();
      if (scheduleData != null) {
        // One builder serves every row. Each row sets start time, end time, date and type before
        // build is called, so a built schedule takes those four values from its own row.
        Schedule.Builder scheduleBuilder = new Schedule.Builder();
        for (ScheduleData schedule : scheduleData) {
          try {
            scheduleBuilder.startTime(schedule.startTime);
            scheduleBuilder.endTime(schedule.endTime);
            scheduleBuilder.date(parseDate(schedule.date));
            scheduleBuilder.type(Schedule.ScheduleType.findByType(schedule.type));
            convertedSchedules.add(scheduleBuilder.build());
          } catch (ParseException e) {
            // The bad row is logged and left out while the other rows are still converted, so the
            // result can be shorter than the input.
            DLog.w(e, "Skipping schedule row with unparseable date: %s", schedule.date);
          }
        }
      }
      return convertedSchedules;
    }

    private Date parseDate(String date) throws ParseException {
      // Expects a four-digit year, month and day joined by hyphens. A new formatter on each call
      // means no SimpleDateFormat state is shared between calls, and the date is read in the JVM
      // default time zone, not in the timeZone field.
      return new SimpleDateFormat("yyyy-MM-dd").parse(date);
    }

  }

  public static class ScheduleData implements Serializable {

    private static final long serialVersionUID = 3137955251224990605L;

    /**
     * These fields have no accessors. CalendarSchedule reads them directly, which Java allows
     * because both classes are nested in ParkCalendar.
     */
    private String date;
    private String startTime;
    private String endTime;
    private String type;
  }

  public static class Media implements Serializable {

    private static final long serialVersionUID = 7600927303156466977L;

    private Optional<Thumb> mapBubbleThumbLarge;

    public Optional<Thumb> getMapBubbleThumbLarge() {
      return mapBubbleThumbLarge;
    }

    public static class Thumb implements Serializable {

      private static final long serialVersionUID = 4044021987898698961L;

      private String url;

      public String getUrl() {
        return url;
      }
    }

  }
}
