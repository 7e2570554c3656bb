/*
 * Inflates the calendar wrapper layout into this LinearLayout and keeps a reference to its
 * calendar child, so a cell binder can configure it. Every constructor runs the same init, so the
 * reference is set however the view is created.
 */
package com.evtetec.pelretia.park.tangram.widget.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.support.calendar.DisneyCalendarView

class CalendarCellView : LinearLayout {
    lateinit var disneyCalendar: DisneyCalendarView

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_calendar_wrapper, this)
        // The cast throws if the inflated layout has no view with this id or it is another type.
        disneyCalendar = findViewById<View>(R.id.calendar) as DisneyCalendarView
    }
}
