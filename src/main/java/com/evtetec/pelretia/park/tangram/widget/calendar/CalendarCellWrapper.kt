/*
 * Binds a calendar cell from layout data. parseCellViewData reads the park time zone, parses the
 * style's custom JSON into start, end and blocked dates, configures the calendar view with them,
 * and then selects the current moment. Blocked dates reach the calendar through an adapter that
 * returns one single-day range per entry for the non-selectable category and an empty list for any
 * other category. The date helpers read the timeZone field, so parseCellViewData must set it
 * before they run.
 */
package com.evtetec.pelretia.park.tangram.widget.calendar

import android.annotation.SuppressLint
import android.text.TextUtils
import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.support.calendar.CalendarCategoryAdapter
import com.evtetec.pelretia.support.calendar.configurations.StandardCalendarConfiguration
import com.evtetec.pelretia.support.calendar.model.CalendarCategoryInformation
import com.evtetec.pelretia.support.calendar.model.DateRange
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.structure.StructuralCell
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.google.common.collect.Lists
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

class CalendarCellWrapper : StructuralCell<CalendarCellView>() {
    /**
     * Reading this before parseCellViewData has assigned it throws, because it is lateinit.
     */
    private lateinit var timeZone: TimeZone

    override fun parseCellViewData(view: CalendarCellView, baseData: BaseData) {
        // Throws ClassCastException if the application does not implement
        // ParkLibComponentProvider.
        val parkLibComponent = (view.context.applicationContext as ParkLibComponentProvider).parkLibComponent
        timeZone = parkLibComponent.time.calendar.timeZone

        // With no custom JSON every field is null, so the start and end dates fall back to the
        // current time and no dates are blocked.
        val calendarData =
            baseData.simpleStyle?._customDataJsonElement?.let {
                TangramUtils.gson.fromJson(it.toString(), CustomerData::class.java)
            } ?: CustomerData()

        view.disneyCalendar.configure(
            StandardCalendarConfiguration.Builder()
                .startDate(getFormattedCalendar(calendarData.startDate))
                .endDate(getFormattedCalendar(calendarData.endDate))
                .nonSelectableCategoryDetail(
                    CalendarCategoryInformation.Builder()
                        .categoryName(NON_SELECTABLE_CATEGORY_NAME)
                        .build()
                )
                .adapter(nonSelectableAdapter(calendarData.blockDate))
                .timeZone(timeZone)
                .toggleModeOn()
                .build()
        )

        // A new GregorianCalendar holds the current instant in the park zone, so the current day
        // is selected.
        val c = GregorianCalendar(timeZone)
        view.disneyCalendar.setSelectedDate(c)
    }

    override fun parseCellViewStyle(view: CalendarCellView, simpleStyle: SimpleStyle) {

    }

    /**
     * The blocked list is parsed again each time the calendar asks for the non-selectable
     * category's ranges.
     */
    private fun nonSelectableAdapter(blockDateList: List<String>?) =
        object : CalendarCategoryAdapter() {
            override fun getDateRangeListForCategory(categoryInformation: CalendarCategoryInformation): MutableList<DateRange> {
                return if (
                    NON_SELECTABLE_CATEGORY_NAME == categoryInformation.categoryName
                ) {
                    createRangeList(blockDateList)
                } else {
                    Lists.newArrayList()
                }
            }
        }

    private fun createRangeList(list: List<String>?) : MutableList<DateRange> {
        val results = mutableListOf<DateRange>()
        list?.forEach {
            results.add(createRange(it))
        }
        return results
    }

    /**
     * Start and end are the same parsed date, so each blocked entry covers exactly one day.
     */
    private fun createRange(dateString: String?) : DateRange {
        return DateRange(getFormattedCalendar(dateString), getFormattedCalendar(dateString))
    }

    private fun getFormattedCalendar(formattedTime: String?): Calendar {
        return getFormattedCalendar(formattedTime, "yyyy-MM-dd")
    }

    @SuppressLint("SimpleDateFormat")
    private fun getFormattedCalendar(formattedTime: String?, format: String): Calendar {
        // The formatter has no zone set, so the string is parsed in the device default zone. The
        // park zone is applied afterwards, and only to the Calendar. A null or empty string leaves
        // the current time, and a malformed one makes parse throw ParseException.
        return Calendar.getInstance().apply {
            if (!TextUtils.isEmpty(formattedTime)) {
                this.time = SimpleDateFormat(format).parse(formattedTime)
                this.timeZone = this@CalendarCellWrapper.timeZone
            }
        }
    }

    private data class CustomerData(
        @SerializedName("startDate")
        val startDate: String? = null,

        @SerializedName("endDate")
        val endDate: String? = null,

        @SerializedName("blockDate")
        val blockDate: List<String>? = null
    )

    /**
     * The category detail and the adapter's check must use this same name for blocked dates to
     * apply.
     */
    private val NON_SELECTABLE_CATEGORY_NAME = "Non Selectable"
}
