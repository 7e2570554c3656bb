/*
 * Inflates the map wait-time layout into this frame when constructed. setCenterText then writes
 * the given text into its waitTimeText view, looking the view up on every call.
 */
package com.evtetec.pelretia.facilityui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.evtetec.pelretia.facilityui.R

class DetailMapWaitTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {


    init {
        LayoutInflater.from(context).inflate(R.layout.facility_map_detail_wait_time, this)
    }

    fun setCenterText(string: CharSequence) {
        findViewById<TextView>(R.id.waitTimeText).text = string
    }


}
