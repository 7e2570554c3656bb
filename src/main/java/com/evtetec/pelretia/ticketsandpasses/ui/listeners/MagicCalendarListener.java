package com.evtetec.pelretia.ticketsandpasses.ui.listeners;

import android.content.Context;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.support.widget.MagicCalendar;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * MagicCalendarListener is a listener implementation that is aware of blockout dates. It serves mainly for MagicCalendar
 * initialization and refreshing.
 *
 */
public class MagicCalendarListener implements MagicCalendar.OnSelectionListener {

   /**
    * Context reference
    */
   private Context context;

   /**
    * Time zone reference
    */
   private TimeZone timeZone;

   /**
    * MagicCalendar reference
    */
   private MagicCalendar magicCalendar;

   /**
    * Calendar Adapter
    */
   private CalendarAdapterTicketsAndPasses calendarAdapter;

   /**
    * Number of days to show on the calendar
    */
   private final int NUMBER_OF_DAYS = 40;

   /**
    * Fields are assigned before init(), which reads context, timeZone and magicCalendar.
    */
   public MagicCalendarListener (Context context, TimeZone timeZone, MagicCalendar magicCalendar){
      this.magicCalendar = magicCalendar;
      this.context = context;
      this.timeZone = timeZone;
      init();
   }

   /**
    * Initialize Calendar Adapter
    */
   private void init(){
      // Builds 40 consecutive days counted from the current time in the given zone.
      List<MagicCalendar.DateInfo> dates = MagicCalendar.DateInfo.getDatePeriod(NUMBER_OF_DAYS, true, new Time(timeZone));
      calendarAdapter = new CalendarAdapterTicketsAndPasses(dates, context);
      magicCalendar.setAdapter(calendarAdapter);
      calendarAdapter.setFilterApplied(true);
   }

   /**
    * Disables the given dates on the calendar.
    * @param blockOutDates dates to disable, ignored when null
    */
   public void markAsBlockOutDates(List<Date> blockOutDates){
      // A null list is ignored, but an empty list is still passed to the calendar.
      if(blockOutDates != null) {
         magicCalendar.disableDates(blockOutDates);
      }
   }

   /**
    * Simply refresh screen from data model
    */
   public void refreshCalendar(){
      // Replaces the adapter with a new one and recomputes the dates from the current time, so the
      // period moves forward with the clock.
      init();
      calendarAdapter.notifyDataSetChanged();
   }

   @Override
   public void onSelect(Date date) {
      //do nothing
   }

   @Override
   public void onCalendarStateChange(MagicCalendar.MagicCalendarState state) {
      //do nothing
   }

   /**
    * MagicCalendar Adapter
    */
   private class CalendarAdapterTicketsAndPasses extends MagicCalendar.CalendarAdapter{

      public CalendarAdapterTicketsAndPasses(List<MagicCalendar.DateInfo> calendarDateInfos, Context context) {
         super(calendarDateInfos, context);
      }

      @Override
      public MagicCalendar.CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Cells are built with the listener's context, not the parent view's context.
         MagicCalendar.CustomCalendarCell dayCustomCalendarCell = new MagicCalendar.CustomCalendarCell(MagicCalendarListener.this.context);
         return new MagicCalendar.CalendarViewHolder(dayCustomCalendarCell);
      }
   }
}
