/*
 * Binds one recommended section: a header image, a nested two-column staggered grid of items and
 * an optional bottom text. Each bind creates a new MyPlanRecommendWaterfallAdapter for the
 * section's view type. The activity, navigation provider and click listener are passed on to it,
 * so the grid's cards and clicks are handled there. The header image loads through Picasso into a
 * Target. That Target is stored in the holder, so the next bind can cancel it, and also in a
 * URL-keyed map.
 */
package com.evtetec.pelretia.myplanlib.adapters

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.evtetec.shdr.support_lib.views.AvenirTextView
import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.fragments.MyPlansFragmentActions
import com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedViewType
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class MyPlanRecommendedAdapter(
    private val context: Activity?,
    private val myPlanNavigationEntriesProvider: MyPlanNavigationEntriesProvider,
    private val listener: MyPlansFragmentActions
) : DelegateAdapter<MyPlanRecommendedAdapter.MyPlanRecommendedViewHolder, MyPlanRecommendedViewType> {

    private val SPAN_COUNT = 2
    /**
     * Keyed by header URL, so a later load of the same URL overwrites the earlier Target.
     */
    private var targetHashMap: HashMap<String, Target> = HashMap()

    override fun onCreateViewHolder(parent: ViewGroup): MyPlanRecommendedViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.myplan_layout_recommended_item, parent, false)
        return MyPlanRecommendedViewHolder(view)
    }

    /**
     * The nested grid is set up first, then the header, then the bottom text.
     */
    override fun onBindViewHolder(holder: MyPlanRecommendedViewHolder, item: MyPlanRecommendedViewType) {
        // RecyclerView
        setRecyclerView(holder, item)
        setTitleImageView(holder, item)
        setBottomDescription(holder, item)
    }

    fun setTitleImageView(holder: MyPlanRecommendedViewHolder, item: MyPlanRecommendedViewType) {
        val titleImageUrl = item.myPlanRecommendedTitleUrl
        // Cancelling the previous header request keeps a late bitmap from an earlier item off this
        // recycled holder.
        holder.titleTarget?.let { Picasso.get().cancelRequest(it) }
        holder.titleTarget = null
            if (titleImageUrl != null) {
                holder.title.visibility = View.VISIBLE
                val context = context
                // The width is the screen width minus the left and right header margins. For
                // example, 1080 − 32 − 32 = 1016 px. Without a context, it is 0 and the bitmap is
                // never applied.
                val imageviewWidth: Float = ((context?.windowManager?.defaultDisplay?.width ?: 0)
                    - (context?.resources?.getDimension(R.dimen.my_plan_recommended_title_imageview_margin_left) ?: 0f)
                    - (context?.resources?.getDimension(R.dimen.my_plan_recommended_title_imageview_margin_right) ?: 0f)).toFloat()
                val target = object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        if (bitmap != null && imageviewWidth > 0) {
                            val width = bitmap.width
                            val height = bitmap.height
                            if (width > 0 && height > 0) {
                                val ratio: Float = height / width.toFloat()
                                val scaledHeight = imageviewWidth * ratio
                                if (!bitmap.isRecycled && scaledHeight > 0) {
                                    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, imageviewWidth.toInt(), scaledHeight.toInt(), true)
                                    // Unlike the grid cards, the header's layout params are not
                                    // changed here. Only the bitmap is scaled.
                                    holder.title.setImageBitmap(scaledBitmap)
                                }
                            }
                        }
                    }
                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                    // On failure nothing is changed, so the placeholder stays in place.
                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
                }
                targetHashMap.put(titleImageUrl, target)
                holder.titleTarget = target
                Picasso.get().load(titleImageUrl).config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.qrcode_default_background).into(target)
            } else {
                holder.title.visibility = View.GONE
            }
    }

    fun setRecyclerView(holder: MyPlanRecommendedViewHolder, item: MyPlanRecommendedViewType) {
        // Every bind installs a new layout manager and adapter. Each new waterfall adapter
        // therefore starts with no cached column width and recomputes it.
        holder.recyclerview.setHasFixedSize(true)
        holder.recyclerview.layoutManager = StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
        val adapter = MyPlanRecommendWaterfallAdapter(item, context, myPlanNavigationEntriesProvider, listener)
        holder.recyclerview.adapter = adapter
    }

    /**
     * Hides the bottom text when it is null, so a recycled holder shows nothing stale.
     */
    fun setBottomDescription(holder: MyPlanRecommendedViewHolder, item: MyPlanRecommendedViewType) {
        val bottomDescription = item.getRecommendedDataImageBottomDescription()
        if (bottomDescription != null) {
            holder.bottomDescription.visibility = View.VISIBLE
            holder.bottomDescription.text = bottomDescription
        } else {
            holder.bottomDescription.visibility = View.GONE
        }
    }

    class MyPlanRecommendedViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        var title: ImageView
            private set
        var recyclerview: RecyclerView
            private set
        var bottomDescription: AvenirTextView
            private set
        /**
         * The header Target currently loading for this holder. It is cancelled and replaced on
         * every bind.
         */
        var titleTarget: Target? = null

        init {
            title = itemView.findViewById<View>(R.id.myplan_recommended_title_imageview) as ImageView
            recyclerview = itemView.findViewById<View>(R.id.myplan_recommended_recyclerview) as RecyclerView
            bottomDescription = itemView.findViewById<View>(R.id.myplan_recommended_bottom_description) as AvenirTextView
        }
    }
}
