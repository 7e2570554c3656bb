/*
 * Drives a dialog's grid of time buttons grouped under bundle titles and divider lines. Each
 * DilaogTimeData row decides its own view type, and onCreateViewHolder and onBindViewHolder pick
 * the matching holder by that type's ordinal. Tapping a time button runs either the single-offer
 * or the bundle selection logic. That logic changes the isSelected and isEnable flags of the
 * shared list in place and updates selectedOfferId. The tapped item then goes to the listener and
 * every row is rebound. The anchor bundle title persists between taps until resetTimes clears it,
 * and a span lookup sizes each cell from its measured text width.
 */
package com.evtetec.shdr.support_lib.custom_dialog

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.shdr.support_lib.R
import com.evtetec.shdr.support_lib.views.AvenirTextView

class ButtonsRecyclerViewAdapter(val times: List<DilaogTimeData>?, val context: Context, private val reviewAndPurchesesListener: CustomDialogUtils.DialogEventListener?,
                                 val timeButtonClickListener: CustomDialogUtils.TimeButtonClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Offer id picked by the latest tap: the item's first mapped id for single offers, or the
     * first id shared by all selected items for bundles, null when a bundle selection shares none;
     * resetTimes does not clear it.
     */
    var selectedOfferId: String? = null
        private set
    /**
     * Title of the bundle holding the first selected time; kept across taps so other times of that
     * bundle stay enabled, and cleared by resetTimes or when a tap leaves nothing selected.
     */
    private var bundleSetFirstSelectedTitle: String? = null
    /**
     * Span size returned for title and divider rows by the lookup installed in
     * onAttachedToRecyclerView.
     */
    var recyclerviewWidth: Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == CustomDilaogListItemType.TITLE.ordinal -> {
                val view1 = LayoutInflater.from(context).inflate(R.layout.custom_dialog_title_item, parent, false)
                BundleListTitleViewHolder(view1)
            }
            viewType == CustomDilaogListItemType.CONTENT.ordinal -> {
                val view = LayoutInflater.from(context).inflate(R.layout.time_button, parent, false)
                ButtonsRecyclerViewHolder(view)
            }
            viewType == CustomDilaogListItemType.DIVIDER_LINE.ordinal -> {
                val view1 = LayoutInflater.from(context).inflate(R.layout.custom_dialog_divider_line_item, parent, false)
                BundleListDividerLineViewHolder(view1)
            }
            else -> {
                // Any other view type falls back to a time button.
                val view = LayoutInflater.from(context).inflate(R.layout.time_button, parent, false)
                ButtonsRecyclerViewHolder(view)
            }

        }
    }

    override fun getItemCount(): Int = times?.size?:0

    override fun getItemViewType(position: Int): Int {
        // View type is the ordinal of the item's type, the same ordinals onCreateViewHolder
        // compares against; a null list or item gives 0.
        return times?.get(position)?.itemType?.ordinal ?: 0
    }

    /**
     * Clears every selection and re-enables items disabled by bundle filtering, while items
     * flagged isInventoryNotEnough keep their current enabled state; the anchor title is dropped
     * and all rows are rebound.
     */
    fun resetTimes(){
        times?.forEach {
            it.isSelected = false
            it.isSelectedTime = false
            if(!it.isEnable && !it.isInventoryNotEnough){
                it.isEnable = true
            }
        }
        bundleSetFirstSelectedTitle = null
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        times?.get(position)?.itemType?.apply {
            when {
                this == CustomDilaogListItemType.TITLE -> {
                    val bundleListTitleViewHolder = holder as BundleListTitleViewHolder
                    bundleListTitleViewHolder.title.text = times?.get(position)?.bundleTitle
                }
                this == CustomDilaogListItemType.CONTENT -> {
                    val buttonsRecyclerViewHolder = holder as ButtonsRecyclerViewHolder
                    // A button is clickable only when the item is enabled and its inventory is not
                    // short, so an inventory shortage overrides isEnable.
                    buttonsRecyclerViewHolder.time.isEnabled = times?.get(position)?.isEnable ?: false && !times?.get(position)?.isInventoryNotEnough!!
                    buttonsRecyclerViewHolder.time.isSelected = times?.get(position)?.isSelected ?: false
                    buttonsRecyclerViewHolder.time.text = times?.get(position)?.time

                    // The listener captures the bound position; it updates the shared flags first,
                    // reports the item, then rebinds every row so enabled and selected states
                    // redraw together.
                    buttonsRecyclerViewHolder.time.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if (times?.get(position)?.isSingleOffer!!) {
                                setSingleTimesButtonStyle(position)
                            } else {
                                setBundleTimesButtonStyle(position)
                            }
                            timeButtonClickListener?.timeButtonClickListener(times?.get(position)!!)
                            notifyDataSetChanged()
                        }

                    })
                }
            }
        }
    }

    /**
     * Single-offer tap: selecting an unselected time clears all other selections and takes the
     * first id of its timeMapbundleID as the offer; tapping the selected time only deselects it.
     */
    private fun setSingleTimesButtonStyle(position: Int) {
        times?.apply {
            if (!get(position).isSelected) {
                forEach { dilaogTimeData ->
                    dilaogTimeData.isSelected = false
                }
                get(position).isSelected = true
                selectedOfferId = get(position).timeMapbundleID?.get(0)
            } else {
                get(position).isSelected = false
            }
        }

    }

    /**
     * Bundle tap: keeps at most one selected time per bundle title and narrows the choice to offer
     * ids common to every selected time. For example, with A = [o1, o2] selected and B = [o2, o3]
     * tapped, the shared ids become [o2], other times in B's bundle are deselected, and
     * selectedOfferId becomes o2.
     */
    private fun setBundleTimesButtonStyle(position: Int) {
        times?.apply {
            var currentDataItem = get(position)
            // Tapping a different time in the anchor bundle restarts the whole selection before
            // toggling, so that time becomes the new first choice.
            if (!currentDataItem.isSelected && bundleSetFirstSelectedTitle != null && bundleSetFirstSelectedTitle.equals(currentDataItem.bundleTitle)) {
                resetTimes()
            }
            currentDataItem.isSelected = !currentDataItem.isSelected

            var selectedTimes: MutableList<DilaogTimeData> = ArrayList()
            forEach {
                if (it.isSelected)
                    selectedTimes.add(it)
            }
            var isOnlyOneSelected = selectedTimes.size == 1

            if (selectedTimes.size == 0) {
                bundleSetFirstSelectedTitle = null
            }
            // If the tapped item is now the only selection, its bundle becomes the anchor;
            // otherwise the anchor is kept.
            bundleSetFirstSelectedTitle = if (currentDataItem.isSelected && isOnlyOneSelected) currentDataItem.bundleTitle else bundleSetFirstSelectedTitle


            val currentDataItemTitle = currentDataItem.bundleTitle
            // offer ids shared by every selected time
            var selectedItemsArray: MutableList<String> = ArrayList()
            // First pass: deselects other times with the same title, intersects the ids of the
            // selected items, and disables every unselected item; the second pass then re-enables
            // some of them.
            forEachIndexed { index, dilaogTimeData ->
                if (index != position && currentDataItemTitle.equals(dilaogTimeData.bundleTitle)) {
                    dilaogTimeData.isSelected = false
                }
                if (dilaogTimeData.isSelected) {

                    // The first selected item seeds the list with its ids without duplicates; each
                    // later selected item keeps only the ids it also contains.
                    if (selectedItemsArray.size == 0)
                        dilaogTimeData.timeMapbundleID?.forEach { id ->
                            if (!selectedItemsArray.contains(id))
                                selectedItemsArray.add(id)
                        }
                    else {
                        val intersectedIDs = selectedItemsArray.filter {
                            dilaogTimeData.timeMapbundleID?.contains(it) ?: false
                        }
                        selectedItemsArray = intersectedIDs as MutableList<String>
                    }

                } else {
                    dilaogTimeData.isEnable = false
                }
            }

            // Second pass: with shared ids, an unselected item is enabled again if any of its ids
            // is shared or its title matches the anchor ignoring case; with no shared ids every
            // item is enabled.
            forEach {
                if (selectedItemsArray.size > 0) {
                    if (!it.isSelected) {
                        it.timeMapbundleID?.forEach { id ->
                            if (selectedItemsArray.contains(id) || (bundleSetFirstSelectedTitle != null && bundleSetFirstSelectedTitle?.equals(it.bundleTitle, true)!!))
                                it.isEnable = true
                        }
                    }
                } else {
                    it.isEnable = true
                }
            }

            selectedOfferId = if ((selectedItemsArray.size > 0)) selectedItemsArray.get(0) else null
        }
    }

    /**
     * Only a GridLayoutManager gets the lookup, and its span sizes are pixel widths. A content
     * cell's span is its text width at font_size_B3, plus two dialog paddings and an xlarge
     * margin, while titles and dividers take recyclerviewWidth.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val mlayoutManager = recyclerView.layoutManager
        if (mlayoutManager is GridLayoutManager) {
            mlayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {

                    return when (times?.get(position)?.itemType) {
                        CustomDilaogListItemType.TITLE -> {
                            recyclerviewWidth
                        }
                        CustomDilaogListItemType.CONTENT -> {
                            (getTimeTextWidth(times?.get(position)?.time) + (context.resources.getDimension(R.dimen.custom_dialog_padding) * 2) + (context.resources.getDimension(R.dimen.margin_xlarge))).toInt()
                        }
                        CustomDilaogListItemType.DIVIDER_LINE -> {
                            recyclerviewWidth
                        }
                        else -> recyclerviewWidth

                    }
                }

            })
        }
    }

    class ButtonsRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val time: AvenirTextView

        init {
            time = itemView.findViewById<AvenirTextView>(R.id.timeButton)
        }
    }

    class BundleListTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: AvenirTextView

        init {
            title = itemView as AvenirTextView
        }
    }

    class BundleListDividerLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Row model shared with the caller, and the adapter changes isSelected and isEnable in place.
     * itemType is derived: the title flag wins over the divider flag, and anything else is a time
     * button.
     */
    class DilaogTimeData {
        var time: String? = null
        var isBundleTitle: Boolean = false
        private var isBundleDividerLine: Boolean = false
        var isSingleOffer: Boolean = false
        var isSelected: Boolean = false
        var offerID: String? = null
        var timeMapbundleID: MutableList<String>? = null
        var isEnable: Boolean = true
        var bundleTitle: String? = null
        fun setBundleDividerLine(isDivider: Boolean) {
            this.isBundleDividerLine = isDivider
        }
        var isSelectedTime: Boolean = false
        var isInventoryNotEnough: Boolean = false

        val itemType: CustomDilaogListItemType
            get() {
                return when {
                    isBundleTitle -> CustomDilaogListItemType.TITLE
                    isBundleDividerLine -> CustomDilaogListItemType.DIVIDER_LINE
                    else -> CustomDilaogListItemType.CONTENT
                }
            }
    }

    enum class CustomDilaogListItemType {
        TITLE, CONTENT, DIVIDER_LINE
    }

    /**
     * Measures the label with a new Paint at the dialog font size, giving the pixel width used for
     * a content span.
     */
    private fun getTimeTextWidth(time: String?): Float {
        val paint = Paint()
        paint.textSize = context.resources.getDimension(R.dimen.font_size_B3)
        return paint.measureText(time)
    }
}
