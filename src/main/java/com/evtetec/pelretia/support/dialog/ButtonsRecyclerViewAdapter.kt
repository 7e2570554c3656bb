/*
 * Shows a list of dialog rows (titles, divider lines and selectable time buttons) in a
 * RecyclerView, where each row's kind comes from flags on its DilaogTimeData. Clicking a time
 * button changes selection in the shared times list. It works either as a single choice or by
 * bundle rules that enable only the times sharing bundle ids with the selected ones. It then
 * passes the clicked item to timeButtonClickListener and rebinds every row. selectedOfferId and
 * bundleSetFirstSelectedTitle carry state across clicks, and resetTimes clears the title along
 * with the item flags. Under a GridLayoutManager, time rows span their measured text width and
 * other rows span recyclerviewWidth.
 */
package com.evtetec.pelretia.support.dialog

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.support.R
import com.evtetec.pelretia.support.views.AvenirTextView

class ButtonsRecyclerViewAdapter(val times: List<DilaogTimeData>?,
                                 val context: Context,

private val reviewAndPurchesesListener: CustomDialogUtils.DialogEventListener?,
                                 val timeButtonClickListener: CustomDialogUtils.TimeButtonClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Bundle title of the time that started the current bundle selection; cleared by resetTimes
     * and when no item is left selected.
     */
    private var bundleSetFirstSelectedTitle: String? = null

    /**
     * Offer id from the latest click: the first bundle id of a selected single offer, or the first
     * id shared by all selected bundle times, else null.
     */
    var selectedOfferId: String? = null
        private set

    /**
     * Span size returned for title and divider rows; starts at 0 and is read whenever the grid
     * asks for span sizes.
     */
    var recyclerviewWidth = 0

    /**
     * viewType is the ordinal returned by getItemViewType; any unknown value falls back to the
     * time button layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == CustomDilaogListItemType.TITLE.ordinal) {
            val v = LayoutInflater.from(context).inflate(R.layout.custom_dialog_title_item, parent, false)
            return BundleListTitleViewHolder(v)
        } else if (viewType == CustomDilaogListItemType.CONTENT.ordinal) {
            val v = LayoutInflater.from(context).inflate(R.layout.time_button, parent, false)
            return ButtonsRecyclerViewHolder(v)
        } else if (viewType == CustomDilaogListItemType.DIVIDER_LINE.ordinal) {
            val v = LayoutInflater.from(context).inflate(R.layout.custom_dialog_divider_line_item, parent, false)
            return BundleListDividerLineViewHolder(v)
        } else {
            val v = LayoutInflater.from(context).inflate(R.layout.time_button, parent, false)
            return ButtonsRecyclerViewHolder(v)
        }
    }

    override fun getItemCount(): Int {
        return times?.size ?: 0
    }

    /**
     * Clears both selection flags on every item and re-enables items disabled by bundle filtering,
     * but items with isInventoryNotEnough stay disabled.
     */
    fun resetTimes() {
        times?.apply {
            forEach {
                it.apply {
                    isSelected = false
                    isSelectedTime=false
                    if (!isEnable && !isInventoryNotEnough) {
                        isEnable = true
                    }
                }
            }
        }
        bundleSetFirstSelectedTitle = null
        notifyDataSetChanged()
    }

    /**
     * Divider rows and rows with an unknown type need no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(times?.get(position)?.itemType) {
            CustomDilaogListItemType.TITLE -> (holder as BundleListTitleViewHolder).title.text = times!![position].bundleTitle
            CustomDilaogListItemType.CONTENT -> (holder as ButtonsRecyclerViewHolder).timeButtonSetting(holder,position)
            else -> {}
        }
    }



    /**
     * The click listener keeps the position captured at bind time, which stays valid because every
     * click ends with notifyDataSetChanged rebinding all rows. A button is enabled only when
     * isEnable is true and inventory is not short.
     */
    private fun ButtonsRecyclerViewHolder.timeButtonSetting(holder: ButtonsRecyclerViewHolder, position: Int) {
        with(holder) {
            time.isEnabled = times!![position].isEnable && !times[position].isInventoryNotEnough
            time.isSelected = times[position].isSelected
            time.text = times!![position].time
            time.setOnClickListener {
                when {
                    times[position].isSingleOffer -> setSingleTimesButtonStyle(position)
                    else -> setBundleTimesButtonStyle(position)
                }

                timeButtonClickListener?.timeButtonClickListener(times[position])
                // A click can change the selected and enabled state of any item, not only this
                // one, so all rows are redrawn.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Radio-style choice: selecting one item clears all others, and clicking the selected item
     * deselects it but leaves selectedOfferId unchanged.
     */
    private fun setSingleTimesButtonStyle(position: Int) {
        times?.apply {
            if (!times[position].isSelected) {
                forEach {
                    it.isSelected = false
                }
                times[position].isSelected = true
                selectedOfferId = times[position].timeMapbundleID?.get(0)
            } else {
                times[position].isSelected = false
            }
        }
    }

    // Toggles a bundle time, keeps one selection per bundle title and enables only
    // the times whose bundle ids intersect with the ids of all selected times.
    private fun setBundleTimesButtonStyle(position: Int) {
        times?.apply {
            val getRecyclerTimesData: DilaogTimeData = times[position]
            // Clicking an unselected time under the title that started the selection first
            // discards the whole selection, so that title's times start a new selection.
            if (!getRecyclerTimesData.isSelected &&
                    bundleSetFirstSelectedTitle != null &&
                    bundleSetFirstSelectedTitle?.equals(getRecyclerTimesData.bundleTitle, false) == true) {//reset
                resetTimes()
            }
            getRecyclerTimesData.isSelected = !getRecyclerTimesData.isSelected
            val haveSelectedTimesList = ArrayList<DilaogTimeData>()
            forEach { if (it.isSelected) haveSelectedTimesList.add(it) }
            // Counted before same-title items are deselected below, so exactly one selected item
            // here means this click started the selection.
            val isFirstTime = haveSelectedTimesList.size == 1
            if (haveSelectedTimesList.size == 0) bundleSetFirstSelectedTitle = null
            // The title is recorded only when this click produced the sole selection; otherwise
            // the earlier value is kept.
            bundleSetFirstSelectedTitle = if (getRecyclerTimesData.isSelected && isFirstTime) getRecyclerTimesData.bundleTitle else bundleSetFirstSelectedTitle
            val currentBundleTitle = getRecyclerTimesData.bundleTitle
            var setSelectedBundleIDList = ArrayList<String>()
            // Single pass over the list. It deselects other items with the same title, keeping one
            // selection per title. It intersects the bundle ids of the remaining selected items in
            // list order. It disables every unselected item, which the next loop may enable again.
            // Example: selected A has [b1, b2] and selected B has [b2, b3], so the list goes from
            // [b1, b2] to [b2].
            forEachIndexed { index, dilaogTimeData ->
                if (index != position &&
                        currentBundleTitle.equals(dilaogTimeData.bundleTitle, false)) {
                    dilaogTimeData.isSelected = false
                }
                if (dilaogTimeData.isSelected) {
                    if (setSelectedBundleIDList.size == 0) {
                        dilaogTimeData.timeMapbundleID?.forEach {
                            if (!setSelectedBundleIDList.contains(it)) setSelectedBundleIDList.add(it)
                        }
                    } else {
                        var tempList = ArrayList<String>()
                        setSelectedBundleIDList.forEach { setID ->
                            if (dilaogTimeData.timeMapbundleID?.contains(setID) == true) {
                                tempList.add(setID)
                            }
                        }
                        setSelectedBundleIDList = ArrayList(tempList)
                    }
                } else {
                    dilaogTimeData.isEnable = false
                }
            }
            // When the intersection is non-empty, an unselected item is enabled if any of its ids
            // is in it or its title matches the first selected title, ignoring case. When the
            // intersection is empty, every item is enabled.
            forEach {
                if (setSelectedBundleIDList.size > 0) {
                    if (!it.isSelected) {
                        it.timeMapbundleID?.forEach { id ->
                            if ((setSelectedBundleIDList.contains(id)) ||
                                    bundleSetFirstSelectedTitle != null &&
                                    bundleSetFirstSelectedTitle.equals(it.bundleTitle, true)) {
                                it.isEnable = true
                            }
                        }
                    }
                } else {
                    it.isEnable = true
                }
            }
            // With the example above, selectedOfferId becomes b2.
            selectedOfferId = if (setSelectedBundleIDList.size > 0) setSelectedBundleIDList[0] else null
        }
    }


    enum class CustomDilaogListItemType {
        TITLE, CONTENT, DIVIDER_LINE
    }

    class ButtonsRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val time = itemView.findViewById<View>(R.id.timeButton) as AvenirTextView
    }

    class BundleListTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView as AvenirTextView
    }

    class BundleListDividerLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Row model shared by the adapter and its callers; the click handlers change isSelected and
     * isEnable in place.
     */
    class DilaogTimeData {
        var offerID: String? = null
        var isInventoryNotEnough: Boolean = false
        var bundleTitle: String? = null
        var timeMapbundleID: List<String>? = null
        var isSingleOffer: Boolean = false
        var isEnable: Boolean = true
        var time: String? = null
        var isSelected: Boolean = false
        var isBundleTitle: Boolean = false
        var isBundleDividerLine: Boolean = false
        var isSelectedTime: Boolean = false

        /**
         * Title takes precedence over divider, and any item with neither flag is a time button.
         */
        val itemType: CustomDilaogListItemType
            get() {
                if (isBundleTitle) {
                    return CustomDilaogListItemType.TITLE
                }
                if (isBundleDividerLine) {
                    return CustomDilaogListItemType.DIVIDER_LINE
                }
                return CustomDilaogListItemType.CONTENT;
            }
    }

    /**
     * Time rows return a width in pixels as their span size: measured text plus twice
     * custom_dialog_padding plus margin_xlarge. For example, 120 px of text with 16 padding and 24
     * margin gives 120 + 32 + 24 = 176. Only a GridLayoutManager gets this lookup.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        (recyclerView.layoutManager as? GridLayoutManager)?.let {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    when (times?.get(position)?.itemType) {
                        CustomDilaogListItemType.CONTENT -> {
                            val dx = getTimeTextWidth(times!![position].time)
                                    .plus(context.resources.getDimension(R.dimen.custom_dialog_padding) * 2)
                                    .plus(context.resources.getDimension(R.dimen.margin_xlarge))
                            return dx.toInt()
                        }
                        else -> {}
                    }
                    return recyclerviewWidth;
                }
            }
        }
    }

    /**
     * Measures the pixel width of the text with a new Paint sized to font_size_B3, the same text
     * size used for the span computation.
     */
    private fun getTimeTextWidth(time: String?): Float {
        val paint = Paint()
        paint.textSize = context.resources.getDimension(R.dimen.font_size_B3)
        return paint.measureText(time)
    }

    /**
     * Returns the enum ordinal that onCreateViewHolder compares against; 0 when times is null.
     */
    override fun getItemViewType(position: Int): Int {
        return times?.get(position)?.itemType?.ordinal ?: 0
    }

}
