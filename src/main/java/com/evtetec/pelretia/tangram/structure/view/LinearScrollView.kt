/*
 * Hosts a horizontal RecyclerView configured from the bound LinearScrollCell, with a bar below it
 * drawn from the list's scroll range. bind first gives back the views of the previous bind. It
 * then sets rows, pool, gaps, adapter and scroll position, adds the header and posts an indicator
 * update; each scroll updates the bar too. The cell saves the scroll state through saveScrollState
 * before it calls unbind, and the next bind restores it.
 */
package com.evtetec.pelretia.tangram.structure.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.tangram.R
import com.evtetec.pelretia.tangram.core.adapter.BinderViewHolder
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.structure.cell.LinearScrollCell

/**
 * Shows the children of a [LinearScrollCell] in a horizontally scrolling list, with the cell's
 * header above it and, when the cell asks for one, a bar under it that follows the scrolling.
 */
class LinearScrollView(context: Context) : LinearLayout(context), SupportRecycle {

    private val viewHolders: MutableList<BinderViewHolder<*, *>> = ArrayList()

    /**
     * Horizontal grid, so the span count is the number of rows and adapter positions fill each
     * column top to bottom before the next column.
     */
    private val layoutManager = GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)

    private val recyclerView = RecyclerView(context).also {
        it.layoutManager = layoutManager
        it.isNestedScrollingEnabled = false
        it.overScrollMode = View.OVER_SCROLL_NEVER
    }

    private val indicator = ScrollIndicator(context)

    private var cell: LinearScrollCell? = null

    private var itemDecoration: RecyclerView.ItemDecoration? = null

    init {
        orientation = VERTICAL
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The bar is added after the list, so it sits below it: 40 by 3 dp, centred, 8 dp under
        // the list.
        addView(indicator, LayoutParams(Style.dp2px(INDICATOR_WIDTH_DP), Style.dp2px(INDICATOR_HEIGHT_DP)).also {
            it.gravity = android.view.Gravity.CENTER_HORIZONTAL
            it.topMargin = Style.dp2px(INDICATOR_MARGIN_DP)
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateIndicator()
            }
        })
    }

    override fun getMViewHolders(): MutableList<BinderViewHolder<*, *>> = viewHolders

    /**
     * Shows the cell's children and header.
     */
    fun bind(cell: LinearScrollCell) {
        // Views taken for an earlier bind go back to the pool first.
        cell.recyclerView(this)
        this.cell = cell
        // Fewer than 2 rows gives 1. With 5 children in 2 rows the grid fills column by column, so
        // getMapperPosition maps positions 0 to 4 to cells 0, 3, 1, 4, 2, giving a top row of 0,
        // 1, 2.
        layoutManager.spanCount = if (cell.maxRows > 1) cell.maxRows else 1
        cell.recycledViewPool?.let { recyclerView.setRecycledViewPool(it) }
        // The previous decoration is removed first; otherwise each rebind would add another set of
        // gaps.
        itemDecoration?.let { recyclerView.removeItemDecoration(it) }
        itemDecoration = GapDecoration(cell).also { recyclerView.addItemDecoration(it) }
        // May be null when the engine has no adapter, which leaves the list empty.
        recyclerView.adapter = cell.linearScrollAdapter
        // Without a saved state, or when the cell does not retain it, the list starts at the first
        // child.
        if (cell.retainScrollState && cell.viewSavedState != null) {
            layoutManager.onRestoreInstanceState(cell.viewSavedState)
        } else {
            layoutManager.scrollToPosition(0)
        }
        bindHeader(cell)
        indicator.visibility = if (cell.hasIndicator && cell.cells.size > 1) View.VISIBLE else View.GONE
        // Posted so the scroll range is read after the new children have had a chance to be laid
        // out.
        post { updateIndicator() }
    }

    private fun bindHeader(cell: LinearScrollCell) {
        val header = cell.mHeader ?: return
        if (!header.isValid) return
        val headerView = cell.getViewFromRecycler(header, this) ?: return
        headerView.id = R.id.TANGRAM_BANNER_HEADER_ID
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        header.style?.let {
            params.setMargins(it.margin[Style.LEFT_INDEX], it.margin[Style.TOP_INDEX],
                it.margin[Style.RIGHT_INDEX], it.margin[Style.BOTTOM_INDEX])
        }
        // Index 0 puts the header above the list, with its style's margins if it has a style.
        addView(headerView, 0, params)
    }

    fun saveScrollState(): Parcelable? = layoutManager.onSaveInstanceState()

    fun unbind() {
        recyclerView.adapter = null
        cell = null
    }

    private fun updateIndicator() {
        val range = recyclerView.computeHorizontalScrollRange()
        val extent = recyclerView.computeHorizontalScrollExtent()
        val offset = recyclerView.computeHorizontalScrollOffset()
        indicator.setProgress(range, extent, offset)
    }

    /**
     * Puts the cell's gap between children and its margin gap before the first and after the
     * last child of each row.
     */
    private class GapDecoration(private val cell: LinearScrollCell) : RecyclerView.ItemDecoration() {
        /**
         * Spans are rows, so the position divided by the row count is the column. With 2 rows, 5
         * items, hGap 9 and marginGap 16, column 0 gets left 16 and right 5, column 1 gets left 4
         * and right 5, and column 2, the last, gets left 4 and right 16. Neighbouring offsets thus
         * add up to 9.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, 0, 0)
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val rows = if (cell.maxRows > 1) cell.maxRows else 1
            val count = state.itemCount
            val column = position / rows
            val lastColumn = (count - 1) / rows
            outRect.left = if (column == 0) cell.marginGap else cell.hGap / 2
            outRect.right = if (column == lastColumn) cell.marginGap else cell.hGap - cell.hGap / 2
        }
    }

    /**
     * A track with a thumb whose width and place follow the visible part of the list.
     */
    private class ScrollIndicator(context: Context) : View(context) {
        private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#33000000") }
        private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#99000000") }
        private val rect = RectF()
        private var range = 0
        private var extent = 0
        private var offset = 0

        fun setProgress(range: Int, extent: Int, offset: Int) {
            this.range = range
            this.extent = extent
            this.offset = offset
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val radius = height / 2f
            rect.set(0f, 0f, width.toFloat(), height.toFloat())
            canvas.drawRoundRect(rect, radius, radius, trackPaint)
            // With nothing to scroll, or an unknown range, only the track is drawn; this also
            // keeps range minus extent above zero for the division below.
            if (range <= 0 || extent >= range) return
            // With width 120, range 1000, extent 250 and offset 375, the thumb is 30 wide and
            // starts at 90 times 375 over 750, that is 45.
            val thumbWidth = width * extent.toFloat() / range
            val left = (width - thumbWidth) * offset.toFloat() / (range - extent)
            rect.set(left, 0f, left + thumbWidth, height.toFloat())
            canvas.drawRoundRect(rect, radius, radius, thumbPaint)
        }
    }

    companion object {
        private const val INDICATOR_WIDTH_DP = 40.0
        private const val INDICATOR_HEIGHT_DP = 3.0
        private const val INDICATOR_MARGIN_DP = 8.0
    }
}
