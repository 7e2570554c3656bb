/*
 * Shows a MyCenterLinearScrollCell's child cells in a horizontal RecyclerView grid, with an
 * optional header view added above it. Calls come in order: cellInited stores the cell and sets
 * the span count from maxRows; postBindView applies the background, sets up the pool, decoration
 * and adapter, restores scroll state and adds the header; postUnBindView saves scroll state back
 * into the cell and detaches the adapter. The stored cell lSCell is shared by all three steps, and
 * initRecyclerView dereferences it with !!, so postBindView must come after cellInited for the
 * same cell.
 */
package com.evtetec.pelretia.park.tangram.widget.mycenter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.support.util.DensityUtils
import com.evtetec.pelretia.tangram.core.adapter.BinderViewHolder
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.structure.BaseCell
import com.evtetec.pelretia.tangram.structure.view.SupportRecycle

class MyCenterLinearScrollView : LinearLayout, SupportRecycle {
    private lateinit var recyclerView: RecyclerView
    /**
     * Set only by cellInited and cleared by postUnBindView, so it is null between an unbind and
     * the next cellInited.
     */
    private var lSCell: MyCenterLinearScrollCell? = null
    private lateinit var layoutManager: GridLayoutManager
    /**
     * Kept so a rebind can remove the previous decoration before adding a new one; without this,
     * offsets from each bind would add up.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private val mViewHolders: MutableList<BinderViewHolder<*, *>> = ArrayList()

    override fun getMViewHolders(): MutableList<BinderViewHolder<*, *>> {
        return mViewHolders
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = VERTICAL

        inflate(context, R.layout.mycenter_linearscroll_view, this)
        isClickable = true

        recyclerView = findViewById(R.id.mycenter_linearscrollview_container)
        // The orientation is HORIZONTAL, so spans are rows; the grid starts with one row until
        // cellInited changes it.
        layoutManager = GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
    }

    fun cellInited(cell: BaseCell<*>) {
        if (cell is MyCenterLinearScrollCell) {
            lSCell = cell
            // A maxRows of 1, 0 or less all give a single row.
            cell.maxRows.let {
                if (it > 1) {
                    layoutManager.spanCount = it
                } else {
                    layoutManager.spanCount = 1
                }
            }
        }
    }

    fun postBindView(cell: BaseCell<*>) {
        // Other cell types are ignored. bgColor and the header come from this argument, while the
        // RecyclerView setup uses lSCell from cellInited.
        cell as? MyCenterLinearScrollCell ?: return
        setBackgroundColor(cell.bgColor)
        initRecyclerView()
        lSCell?.recyclerView(this)
        bindHeaderView(cell.mHeader)
    }

    fun postUnBindView(cell: BaseCell<*>) {
        lSCell?.let { linearScrollCell ->
            linearScrollCell.viewSavedState = layoutManager.onSaveInstanceState()
            recyclerView.adapter = null
            lSCell = null
            linearScrollCell.recyclerView(this)
        }
    }

    private fun initRecyclerView() {
        // Throws if no MyCenterLinearScrollCell has been stored by cellInited.
        recyclerView.setRecycledViewPool(lSCell!!.recycledViewPool)
        itemDecoration?.let {
            recyclerView.removeItemDecoration(it)
        }
        lSCell?.let { linearScrollCell ->
            itemDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Clears all four sides so only the branches below set offsets.
                    outRect[0, 0, 0] = 0

                    val size = linearScrollCell.mCells.size
                    val position = view.getTag(R.id.TANGRAM_LINEAR_SCROLL_POS) as Int
                    // Items per row, rounded to nearest and at least 1. For example, 7 cells with
                    // maxRows 2 give 3.5 + 0.5 = 4; 1 cell with maxRows 3 gives 0.83, which
                    // truncates to 0 and becomes 1.
                    val columnCount = (linearScrollCell.mCells.size * 1f / linearScrollCell.maxRows + 0.5f).toInt().coerceAtLeast(1)

                    // With 7 cells and 4 columns, position 3 ends a row by the modulo and position
                    // 6 ends one because it is the last item.
                    var isEnd = (position + 1) % columnCount == 0
                    if (position == (size - 1)) {
                        isEnd = true
                    }

                    // The first item of each row gets the outer margin on the left and half the
                    // gap on the right. When columnCount is 1, every position takes this branch,
                    // so no item gets marginGap on its right.
                    if (position % columnCount == 0) {
                        outRect.right = linearScrollCell.hGap / 2
                        outRect.left = linearScrollCell.marginGap
                    } else if (isEnd) {
                        outRect.left = linearScrollCell.hGap / 2
                        outRect.right = linearScrollCell.marginGap
                        if (linearScrollCell.maxRows > 1) {
                            // For example, 7 cells with maxRows 2 give 7 % 2 == 1, so position 6
                            // gets marginGap on both sides.
                            if (size % linearScrollCell.maxRows == 1 && position == size - 1) {
                                // if there is only 1 item in the last row
                                outRect.left = linearScrollCell.marginGap
                                outRect.right = linearScrollCell.marginGap
                            }
                        }
                    } else {
                        // Inner items take half the gap on each side, so two neighbours are hGap
                        // apart.
                        outRect.left = linearScrollCell.hGap / 2
                        outRect.right = linearScrollCell.hGap / 2
                    }
                }
            }
            recyclerView.addItemDecoration(itemDecoration!!)
            recyclerView.adapter = linearScrollCell.linearScrollAdapter
            if (linearScrollCell.retainScrollState) {
                (recyclerView.layoutManager as GridLayoutManager).onRestoreInstanceState(linearScrollCell.viewSavedState)
            }
        }
    }

    private fun bindHeaderView(cell: BaseCell<out View>?) {
        if (cell == null || !cell.isValid) {
            return
        }
        // No header is added when the cell cannot supply a view.
        val header = lSCell?.getViewFromRecycler(cell, this) ?: return
        header.id = R.id.TANGRAM_BANNER_HEADER_ID
        val headerLayoutParams = initHeaderLayoutParams(cell)
        // Index 0 puts the header above the RecyclerView in this vertical layout.
        addView(header, 0, headerLayoutParams)
    }

    private fun initHeaderLayoutParams(cell: BaseCell<*>): LayoutParams {
        val headerLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val style = cell.style
        headerLayoutParams.apply {
            style?.let {
                topMargin = it.margin[Style.TOP_INDEX]
                leftMargin = it.margin[Style.LEFT_INDEX]
                bottomMargin = it.margin[Style.BOTTOM_INDEX]
                rightMargin = it.margin[Style.RIGHT_INDEX]
            }
            // A bottom margin of zero, whether from the style or from having no style, becomes
            // -2dp so the header overlaps the list; a style cannot ask for exactly 0.
            if (bottomMargin == 0) {
                bottomMargin = -DensityUtils.dipToPx(context, 2f)
            }
        }
        return headerLayoutParams
    }
}
