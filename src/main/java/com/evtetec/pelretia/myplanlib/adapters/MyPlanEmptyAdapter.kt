/*
 * Shows the empty-plan row: an icon, a title and a subtitle. The icon is loaded by Picasso when
 * the model has a URL and comes from the local empty drawable otherwise. The top margin depends on
 * whether a recommended list follows, and it is set on every bind because holders are reused.
 */
package com.evtetec.pelretia.myplanlib.adapters

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.models.MyPlanEmptyViewType
import com.squareup.picasso.Picasso

class MyPlanEmptyAdapter(private val context: Context?) :
    DelegateAdapter<MyPlanEmptyAdapter.ViewHolder, MyPlanEmptyViewType> {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.myplan_layout_empty_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MyPlanEmptyViewType) {
        // An empty URL skips the network load and shows the bundled drawable instead.
        if (item.emptyIconUrl.isEmpty()) {
            holder.emptyIcon.setImageResource(R.drawable.empty)
        } else {
            // RGB_565 uses two bytes per pixel and no alpha. fit waits for the ImageView's
            // measured size before decoding, centerCrop fills that size, and the placeholder shows
            // while the image loads.
            Picasso.get()
                .load(item.emptyIconUrl)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.empty)
                .into(holder.emptyIcon)
        }
        holder.emptyTitle.text = item.emptyTitle
        holder.emptySubTitle.text = item.emptySubTitle
        setMyPlanEmptyIconMargin(holder, item)
    }

    /**
     * set margin for my plan empty layout when my plan reccomended list is available
     */
    fun setMyPlanEmptyIconMargin(holder: ViewHolder, item: MyPlanEmptyViewType) {
        // The else branch resets only topMargin, so a recycled holder that got the margin on an
        // earlier bind does not keep it.
        if (item.isShowMyPlanRecommendedView) {
            // The cast holds because the row was inflated with the RecyclerView as parent, which
            // gives it RecyclerView.LayoutParams.
            val layoutParams = holder.myPlanEmptyLinearlayout.layoutParams as RecyclerView.LayoutParams
            // getDimension returns pixels as a float and toInt truncates, so 24.75 becomes 24. A
            // null context gives a margin of 0.
            val margin: Int = context?.resources?.getDimension(R.dimen.loader_padding_top)?.toInt() ?: 0
            layoutParams.setMargins(0, margin, 0, 0)
        } else {
            (holder.myPlanEmptyLinearlayout.layoutParams as RecyclerView.LayoutParams).topMargin = 0
        }
    }

    class ViewHolder(parent: View) :
        RecyclerView.ViewHolder(parent) {
        val emptyIcon: ImageView = itemView.findViewById(R.id.myPlanEmptyIcon)
        val emptyTitle: TextView = itemView.findViewById(R.id.myPlanEmptyTitle)
        val emptySubTitle: TextView = itemView.findViewById(R.id.myPlanEmptySubTitle)
        val myPlanEmptyLinearlayout: LinearLayout = itemView.findViewById(R.id.myPlanEmptyLinearlayout)
    }
}
