/*
 * Shows a title, a subtitle, today's date and a park's opening hours in one compound view built
 * from a layout. The init block inflates the layout and binds every child view, so the lateinit
 * fields are set before any caller touches them, whichever constructor ran. setCalendarData fills
 * the header and builds the date from the device clock, looking up month and weekday names in
 * string arrays. setParkHourData shows either the open-hours row or the closed message. The two
 * setters change separate child views, so they can be called in any order.
 */
package com.evtetec.pelretia.tangram_ui.tabGroup

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram_ui.R
import com.google.android.material.textview.MaterialTextView
import java.util.Calendar
import java.util.GregorianCalendar

class TabGroupCalendarView : LinearLayoutCompat {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private lateinit var tabGroupCalendarTitle: MaterialTextView
    lateinit var tabGroupCalendarSubTitle: MaterialTextView
    private lateinit var tabGroupCalendarDateMonth: MaterialTextView
    private lateinit var tabGroupCalendarDateDay: MaterialTextView
    private lateinit var tabGroupCalendarDateYear: MaterialTextView
    private lateinit var tabGroupCalendarDateWeek: MaterialTextView

    private lateinit var tabGroupCalendarTimeOpenLayout: LinearLayoutCompat
    private lateinit var tabGroupCalendarTimeStart: MaterialTextView
    private lateinit var tabGroupCalendarTimeEnd: MaterialTextView

    private lateinit var tabGroupCalendarTimeCloseLayout: LinearLayoutCompat
    private lateinit var tabGroupCalendarTimeClose: MaterialTextView


    init {
        initView()
    }

    private fun initView() {
        // Passing this as the root attaches the inflated views as children of this layout.
        inflate(context, R.layout.view_tab_group_calendar, this)

        tabGroupCalendarTitle = rootView.findViewById(R.id.tabGroupCalendarTitle)
        tabGroupCalendarSubTitle = rootView.findViewById(R.id.tabGroupCalendarSubTitle)
        tabGroupCalendarDateMonth = rootView.findViewById(R.id.tabGroupCalendarDateMonth)
        tabGroupCalendarDateDay = rootView.findViewById(R.id.tabGroupCalendarDateDay)
        tabGroupCalendarDateYear = rootView.findViewById(R.id.tabGroupCalendarDateYear)
        tabGroupCalendarDateWeek = rootView.findViewById(R.id.tabGroupCalendarDateWeek)

        tabGroupCalendarTimeOpenLayout = rootView.findViewById(R.id.tabGroupCalendarTimeOpenLayout)
        tabGroupCalendarTimeStart = rootView.findViewById(R.id.tabGroupCalendarTimeStart)
        tabGroupCalendarTimeEnd = rootView.findViewById(R.id.tabGroupCalendarTimeEnd)

        tabGroupCalendarTimeCloseLayout =
            rootView.findViewById(R.id.tabGroupCalendarTimeCloseLayout)
        tabGroupCalendarTimeClose = rootView.findViewById(R.id.tabGroupCalendarTimeClose)
    }

    fun setCalendarData(data: BaseData?) {
        tabGroupCalendarTitle.text = data?.title
        tabGroupCalendarSubTitle.text = data?.subTitle

        // The date is read once from the current time in the default zone, so the view does not
        // move to the next day until this method is called again.
        val cal = GregorianCalendar.getInstance()
        // This setting only changes week-numbering fields, and the DAY_OF_WEEK value read later
        // still counts from SUNDAY = 1.
        cal.firstDayOfWeek = Calendar.SUNDAY
        var value = cal[Calendar.DAY_OF_MONTH].toString()
        // Days below ten get a leading zero: 7 shows as "07", and 15 stays "15".
        if (cal[Calendar.DAY_OF_MONTH] < 10) {
            value = "0" + cal[Calendar.DAY_OF_MONTH]
        }
        tabGroupCalendarDateMonth.text = getMonthValue(context, cal)
        tabGroupCalendarDateDay.text = value
        tabGroupCalendarDateYear.text = cal[Calendar.YEAR].toString()
        tabGroupCalendarDateWeek.text = getWeekValue(context, cal)
    }

    /**
     * Exactly one of the two rows is VISIBLE and the other is GONE, so the hidden row takes no
     * space. Null start or end times show as empty text.
     */
    fun setParkHourData(startTime: String?, endTime: String?, isOpen: Boolean, closeMessage: String?) {
        if (isOpen) {
            tabGroupCalendarTimeCloseLayout.visibility = GONE
            tabGroupCalendarTimeOpenLayout.visibility = VISIBLE
            tabGroupCalendarTimeStart.text = startTime ?: ""
            tabGroupCalendarTimeEnd.text = endTime ?: ""
        } else {
            tabGroupCalendarTimeCloseLayout.visibility = VISIBLE
            tabGroupCalendarTimeOpenLayout.visibility = GONE
            // A null message leaves the text null, a blank message falls back to close_today, and
            // any other message is shown as given.
            tabGroupCalendarTimeClose.text =
                closeMessage?.ifBlank { context.getString(R.string.close_today) }
        }
    }

    // DAY_OF_WEEK is 1-based (SUNDAY = 1)
    private fun getWeekValue(context: Context, cal: Calendar): String {
        // The array needs seven entries that start with Sunday, so Saturday (7) reads index 6.
        val dayOfWeek = cal[Calendar.DAY_OF_WEEK]
        val weekValues = context.resources.getStringArray(R.array.full_day_of_week)
        return weekValues[dayOfWeek - 1]
    }

    private fun getMonthValue(context: Context, cal: Calendar): String {
        // MONTH counts from 0 for January to 11 for December, so it indexes the array directly.
        // The array needs twelve names in calendar order.
        val monthOfYear = cal[Calendar.MONTH]
        val monthValue = context.resources.getStringArray(R.array.full_name_of_month)
        return monthValue[monthOfYear]
    }
}
