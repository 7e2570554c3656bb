/*
 * A sealed base type shared by the navigation adapter's row holders.
 */
package com.evtetec.pelretia.facilityui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
