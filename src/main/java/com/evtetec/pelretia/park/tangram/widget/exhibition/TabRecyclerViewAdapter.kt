/*
 * Drives a horizontal strip of single-line tab labels, one per BaseData title, with widths set so
 * four tabs fill the parent. setModels supplies the tabs. setSelectItemPosition chooses which one
 * is drawn highlighted, and both trigger a full rebind. A tap only reports its position to the
 * optional OnClickItemListener. The highlight changes only when the caller then passes that
 * position back through setSelectItemPosition.
 */
package com.evtetec.pelretia.park.tangram.widget.exhibition

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.tangram.config.model.BaseData

/**
 * parentLayoutWidth is in pixels, while itemSpacing is in dp and converted through dpToPx wherever
 * it is used.
 */
class TabRecyclerViewAdapter(private val parentLayoutWidth: Int, private val itemSpacing: Int) :
    RecyclerView.Adapter<TabRecyclerViewAdapter.TabRecyclerHolder>() {
    companion object {
        private const val AVERAGE_NUMBER = 4 // How many items are displayed in parentView
        private const val ASPECT_RATIO = 0.35f // height and width ratio
    }

    private var models: List<BaseData>? = null
    private var onClickItemListener: OnClickItemListener? = null
    /**
     * The index highlighted during binding. It defaults to 0, the first tab. It is not
     * bounds-checked, so an out-of-range value highlights no tab.
     */
    private var selectItemPosition = 0

    fun setModels(models: List<BaseData>?) {
        this.models = models
        notifyDataSetChanged()
    }

    fun setSelectItemPosition(selectItemPosition: Int) {
        this.selectItemPosition = selectItemPosition
        // A full refresh repaints both the previously selected tab and the newly selected one.
        notifyDataSetChanged()
    }

    fun setOnClickItemListener(onClickItemListener: OnClickItemListener) {
        this.onClickItemListener = onClickItemListener
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): TabRecyclerHolder {
        val textView: TextView = buildTextView(container.context)
        return TabRecyclerHolder(textView)
    }

    override fun onBindViewHolder(viewHolder: TabRecyclerHolder, position: Int) {
        val data: BaseData? = models?.let { model ->
            model[position]
        }
        // Only items whose title is a String are bound. For a null item or a non-String title, the
        // recycled view keeps its previous text, colors and click listener.
        if (data?.title is String && viewHolder.itemView is TextView) {
            (viewHolder.itemView as TextView).text = data?.title
            setTextViewIsSelected(
                viewHolder.itemView as TextView,
                selectItemPosition == position
            )
            viewHolder.itemView.setOnClickListener {
                // The listener is optional, and taps are ignored while it is unset.
                if (onClickItemListener == null) return@setOnClickListener
                onClickItemListener!!.onClickItem(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return models?.let { models ->
            models.size
        } ?: 0
    }

    inner class TabRecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private fun buildTextView(context: Context): AppCompatTextView {
        val textView = AppCompatTextView(context)
        textView.gravity = Gravity.CENTER
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(4))
        /**
         * Each tab gets a quarter of the parent minus its two side margins. For example, with a
         * 1080 px parent, density 3 and itemSpacing 4: dpToPx(4) is 12, so the width is 270 - 24 =
         * 246 and the height is 246 * 0.35, truncated to 86.
         */
        val layoutParamWidth = parentLayoutWidth / AVERAGE_NUMBER - dpToPx(itemSpacing) * 2
        val layoutParamHeight = (layoutParamWidth * ASPECT_RATIO).toInt()
        /**
         * With a non-positive parent width, no params are set, and RecyclerView supplies the
         * layout manager's defaults instead.
         */
        if (parentLayoutWidth > 0) {
            val layoutParams =
                LinearLayout.LayoutParams(layoutParamWidth, layoutParamHeight)
            // The horizontal margins equal the spacing subtracted from the width. Width plus
            // margins is therefore a quarter of the parent, apart from integer rounding.
            layoutParams.setMargins(dpToPx(itemSpacing), dpToPx(4), dpToPx(itemSpacing), dpToPx(4))
            textView.layoutParams = layoutParams
        }
        return textView
    }

    /**
     * Both branches set the background and the text color, because views are recycled and would
     * otherwise keep the other state's look.
     */
    private fun setTextViewIsSelected(textView: TextView, isSelected: Boolean) {
        if (isSelected) {
            textView.background =
                textView.context.getDrawable(R.drawable.exhibition_type_item_selected_bg)
            textView.setTextColor(textView.context.resources.getColor(R.color.white))
        } else {
            textView.background = null
            textView.setTextColor(textView.context.resources.getColor(R.color.revamp_sub_text_color))
        }
    }

    private fun dpToPx(dipValue: Int): Int {
        // Uses the system display density rather than the context's. Adding 0.5 before truncating
        // rounds positive values to the nearest pixel, e.g. 4 dp at density 3 gives 12.5,
        // truncated to 12.
        val scale: Float = Resources.getSystem().displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }

    interface OnClickItemListener {
        fun onClickItem(position: Int)
    }
}
