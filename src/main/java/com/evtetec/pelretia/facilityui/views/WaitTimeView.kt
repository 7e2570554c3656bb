/*
 * Small frame that inflates facility_wait_time_view once at construction and exposes setters for
 * its centre and end text views. @JvmOverloads generates the one-, two- and three-argument
 * constructors needed for code and XML inflation.
 */
package com.evtetec.pelretia.facilityui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.evtetec.pelretia.facilityui.R
import com.google.android.material.textview.MaterialTextView

class WaitTimeView @JvmOverloads constructor(
        context: Context, attributes: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributes, defStyle) {

    init {
        LayoutInflater.from(context).inflate(R.layout.facility_wait_time_view, this)
    }

    fun setCenterText(string: CharSequence) {
        findViewById<MaterialTextView>(R.id.centerText).text = string
    }

    fun setEndText(string: CharSequence) {
        findViewById<TextView>(R.id.endText).text = string

    }
}
