package com.evtetec.pelretia.myplanlib.utils

import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.dlog.DLog
import com.evtetec.pelretia.facility.model.Schedule
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.DisneyThemePark
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateTimeUtil {

    val LONG_DAY = "EEE,"
    /**
     * Pattern letter Z is the numeric UTC offset; the count of five is kept as written.
     */
    private val GMT_OFFSET_TIMEZONE_DATE_FORMAT_Z = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"

    /**
     * Returns the month/day/time format based on the system configuration over 12/24 hour format
     * @param context   Application context.
     * @return
     */
    fun getMonthDay12or24HourStringFormat(context: Context): String {
        return if (DateFormat.is24HourFormat(context))
            context.getString(R.string.month_day_time_24_format)
        else
        context.getString(R.string.month_day_time_12_format)
    }

    fun formatDateTimewithTimeZone (date: Date):String {
        val gmtDateTime = SimpleDateFormat(GMT_OFFSET_TIMEZONE_DATE_FORMAT_Z, Locale.getDefault())
        return gmtDateTime.format(date)
    }

    /**
     * Formats an epoch time (formated in time zone) in 12 or 24 hour based on the system configuration.
     * @param context   Application context.
     * @param dateToFormat  The date to format in time zone.
     * @return
     */
    fun formatDate12or24Hour(context: Context, time: Time, dateToFormat: Long): String {
        return formatDate12or24Hour(context, time, Date(dateToFormat))
    }

    /**
     * Formats an Date in 12 or 24 hour based on the system configuration.
     * @param context   Application context.
     * @param dateToFormat  The date to format.
     * @return
     */
    fun formatDate12or24Hour(context: Context, time: Time, dateToFormat: Date): String {
        // Formats with the device's 12 or 24 hour pattern, then swaps AM and PM markers for
        // Chinese.
        return chineseSanitizer(context, time, dateToFormat)

    }

    /**
     * Parses a "H:mm" time and formats it with the short time formatter.
     * @param time
     * @return
     */
    fun format24Hour(time: Time, shortTime: String): String {
        // The parsed Date holds only the hour and minute from shortTime; the day part comes from
        // the formatter's defaults.
        val date = time.createFormatter("H:mm").parse(shortTime)
        val formattedDate = time.shortTimeFormatter.format(date)
        return chineseSanitizer(formattedDate)

    }

    /**
     * Formats the date and converts the AM and PM values to 上午 and 下午
     */
    private fun chineseSanitizer(context: Context, time: Time, dateToFormat: Date):String{
        val formattedDate = time.formatDate(dateToFormat, get12or24HourStringFormat(context))
        return chineseSanitizer(formattedDate)

    }

    /**
     * Converts the AM and PM values to 上午 and 下午 when the default language is Chinese.
     */
    fun chineseSanitizer(date: String):String{
        val lang = Locale.getDefault()
        // Only the language is compared, ignoring case, so every Chinese region gets the swap. The
        // replace hits any literal "AM" or "PM" in the string, not just the marker.
        if(lang.language.equals(Locale.CHINESE.language,true)){
            return date.replace("AM", "上午").replace("PM", "下午")
        }
        return date
    }

    /**
     * Returns the 12 or 24 hour format based on the system configuration.
     * @param context   Application context.
     * @return
     */
    fun get12or24HourStringFormat(context: Context): String {
        return if (DateFormat.is24HourFormat(context))
            context.getString(R.string.format_24_hours)
        else
        context.getString(R.string.format_12_hours)
    }

    fun isTomorrow(checkTime: Long, time: Time): Boolean {
        // Moves the calendar from time one day ahead and checks whether checkTime falls on that
        // calendar day.
        val cal = time.calendar
        cal.add(Calendar.DAY_OF_MONTH, 1)
        return time.isSameDay(checkTime, cal.time.time)
    }

    /**
     * Determine if any of the schedules spans at least 23 hours.
     *
     * @param schedules the list of schedules.
     * @return true if any of the schedules spans at least 23 hours.
     */
    fun schedulesSpan24Hours(schedules: List<Schedule>): Boolean {

        for (schedule in schedules) {
            if (dateRangeSpans24Hours(schedule.startDate, schedule.endDate)) {
                return true
            }
        }

        return false
    }

    /**
     * Determines if a date range spans at least 23 hours
     *
     * @param startDate
     * @param endDate
     * @return
     */
    fun dateRangeSpans24Hours(startDate: Long, endDate: Long): Boolean {

        val range = endDate - startDate

        // The threshold is 23 hours despite the name, so exactly 23 hours returns true. An end
        // before the start gives a negative range and false.
        return range >= Time.hours(23)
    }

    fun getTimeSeparator(context: Context): String {
        return context.getString(R.string.time_separator)
    }

    fun getMyPlanDateHeader(time: Time, date: String): String {
        // If parsing fails, the header falls back to today's date.
        var calendar = Calendar.getInstance()
        try {
            // A null parse result leaves calendar null, and the !! below then throws.
            calendar = getCalendarFromDate(time.getServiceDateFormatter().parse(date))
        } catch (e: ParseException) {
            ExceptionHandler.parse(e).handleException()
        }

        return time.getServiceDateFormatter().format(calendar!!.time)
    }

    private fun getCalendarFromDate(date: Date?): Calendar? {
        if (date == null) {
            return null
        }
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar
    }

    @Throws(ParseException::class)
    fun getFormattedCalendar(dateTime: String, dateFormat: String): Calendar {
        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat(dateFormat)
        // The string is parsed in the device's default time zone. Setting the park zone afterwards
        // keeps the same instant, so later field reads are in park time.
        calendar.time = format.parse(dateTime)
        calendar.timeZone = DisneyThemePark.SHDR.timeZone
        return calendar
    }

    fun dateToStrLongDate(dateDate: Date): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        return dateFormat.format(dateDate)
    }

    fun dateToStrLongTime(dateDate: Date): String {
        val dateFormat = SimpleDateFormat("HH:mm")
        return dateFormat.format(dateDate)
    }

    fun formatStringDate(dateTime: String): String {
        return formatCalendarToString(getFormattedCalendar(dateTime, "yyyy-MM-dd"))
    }

    fun formatCalendarToString(validDate: Calendar): String {
        return SimpleDateFormat("yyyy-MM-dd").format(validDate.time)
    }

    fun getCardFormattedDate(context: Context, date: String, time: Time): String {
        val formatter = time.createFormatter(context.getResources().getString(R.string.valid_date_format))
        // An empty string is returned when the date cannot be parsed.
        var date_remove_intial = ""
        try {
            date_remove_intial = formatter.format(time.getServiceDateFormatter().parse(date))
        } catch (e: ParseException) {
            ExceptionHandler.parse(e).handleException()
            DLog.e("Could not parse the date")
        }

        return date_remove_intial
    }

    /**
     * 任一为空时返回0
     *
     * @param oneDayStr 第一天
     * @param anotherDayStr 第二天
     * @return 相隔天数
     */
    @Throws(ParseException::class)
    fun getIntervalDays(oneDayStr: String?, anotherDayStr: String?): Int {
        var intervalDays = 0
        // Returns 0 when either string is null or empty. A malformed date throws ParseException.
        if (!(TextUtils.isEmpty(oneDayStr) || TextUtils.isEmpty(anotherDayStr))) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val oneDay = simpleDateFormat.parse(oneDayStr)
            val anotherDay = simpleDateFormat.parse(anotherDayStr)
            val calendar = Calendar.getInstance()
            calendar.time = oneDay
            val oneL = calendar.timeInMillis
            calendar.time = anotherDay
            val anotherL = calendar.timeInMillis
            // Negative when anotherDayStr is earlier than oneDayStr.
            val diffL = anotherL - oneL
            // 86,400,000 ms per day. The division truncates toward zero, so a 23-hour day in the
            // default zone counts as 0 days.
            val dividend = 1000 * 60 * 60 * 24
            val differ = diffL / (dividend.toLong())
            intervalDays = differ.toString().toInt()
        }
        return intervalDays
    }
}
