/*
 * Binds a title-and-message model to a header row with two AvenirTextViews. The title is always
 * set, and the message line collapses when there is nothing to show.
 */
package com.evtetec.pelretia.myplanlib.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.shdr.support_lib.views.AvenirTextView
import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.models.MyPlanHeaderMessageUIModel

class MyPlanHeaderMessageAdapter :
    DelegateAdapter<MyPlanHeaderMessageAdapter.HeaderViewHolder, MyPlanHeaderMessageUIModel> {

    override fun onCreateViewHolder(parent: ViewGroup): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.myplan_layout_header_message_item, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, item: MyPlanHeaderMessageUIModel) {
        holder.headerTitle.text = item.title
        holder.headerSubTitle.text = item.message
        // TextUtils.isEmpty is true for null or an empty string. GONE takes the subtitle out of
        // layout so it uses no space. The VISIBLE branch is needed because a recycled holder may
        // have been hidden by an earlier bind.
        holder.headerSubTitle.visibility = if (TextUtils.isEmpty(item.message))
            View.GONE else View.VISIBLE
    }

    class HeaderViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        val headerTitle: AvenirTextView = itemView!!.findViewById(R.id.headerTitle)
        val headerSubTitle: AvenirTextView = itemView!!.findViewById(R.id.headerSubTitle)
    }
}
