/*
 * Feeds a RecyclerView with exhibition preview cards built from a list of ExhibitionFacilityBean.
 * setModels swaps the whole list and triggers a full rebind. onBindViewHolder fills each card's
 * title, distance line, image and show time. Taps are reported by position to a listener
 * registered through setOnItemClickListener.
 */
package com.evtetec.pelretia.park.tangram.widget.exhibition

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.park.R

import javax.inject.Inject

class ExhibitionPreviewCardViewAdapter @Inject constructor(private val context: Context) : RecyclerView.Adapter<ExhibitionPreviewCardViewAdapter.ExhibitionPreviewCardViewHolder>() {

    /**
     * A null list shows zero items. Null entries are allowed and take a slot as an invisible card.
     */
    private var models: List<ExhibitionFacilityBean?>? = null
    /**
     * Must be set through setOnItemClickListener before any bound card is tapped. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var exhibitionItemClickListener: ExhibitionItemClickListener

    fun setModels(models: List<ExhibitionFacilityBean?>?) {
        this.models = models
        // Full refresh with no item-level change events, so every visible card is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ExhibitionPreviewCardViewHolder {
        return ExhibitionPreviewCardViewHolder(ExhibitionItemView(viewGroup.context))
    }

    override fun onBindViewHolder(holder: ExhibitionPreviewCardViewHolder, position: Int) {
        // Holders are only ever created with an ExhibitionItemView in onCreateViewHolder, so this
        // check just guards the casts below.
        if (holder.itemView is ExhibitionItemView) {
            models?.let { models ->
                val model: ExhibitionFacilityBean? = models[position]
                // A segment with no facility shows an empty page, not a recycled card.
                holder.itemView.visibility = if (model == null) View.INVISIBLE else View.VISIBLE
                // A card with no facility still binds, but its title and image URL fall back to
                // empty strings.
                model?.let {
                    (holder.itemView as ExhibitionItemView).setTitleText(model.facility?.name ?: "")
                    // The resource is used as a format pattern that receives the distance first
                    // and the bean's name second.
                    val distanceText:String = context.getString(R.string.home_page_exhibition_distance_text)
                    (holder.itemView as ExhibitionItemView).setSubTitleText(
                        String.format(distanceText,model.distance, model.name)
                        )
                    (holder.itemView as ExhibitionItemView).loadImageUrl(model.facility?.listImageUrl ?: "")

                    (holder.itemView as ExhibitionItemView).setShowTimeText(model.scheduleString ?: "")
                    // The lambda captures the position at bind time. Each setModels forces a full
                    // rebind, so the index passed to the listener matches the current list.
                    holder.itemView.setOnClickListener {
                        exhibitionItemClickListener.itemOnClick(position)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return models?.let { models -> models.size } ?: 0
    }

    inner class ExhibitionPreviewCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setOnItemClickListener(exhibitionItemClickListener: ExhibitionItemClickListener) {
        this.exhibitionItemClickListener = exhibitionItemClickListener
    }

    interface ExhibitionItemClickListener {
        fun itemOnClick(position: Int)
    }
}
