/*
 * Hosts a tab strip (RecyclerView) above a ViewPager2 of preview cards and links the two. A tab
 * click marks that tab selected and moves the pager to the same position. Swiping is turned off
 * when the view is built, so the page changes only through this tab path. Tab positions are used
 * directly as page positions, so the tab and card lists must be in the same order.
 */
package com.evtetec.pelretia.park.tangram.widget.exhibition

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.tangram.config.model.BaseData

class ExhibitionCellWrapperView : ConstraintLayout {
    lateinit var recyclerView: RecyclerView
    lateinit var viewPager2: ViewPager2

    private var tabItemLayoutSpacing = 5 // tab 寬度間隔


    /**
     * Both shorter constructors delegate to the three-argument one, so initView runs on every
     * construction path.
     */
    constructor(context: Context):this(context, null)
    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.view_exhibition_card_wrapper, this)
        recyclerView = findViewById(R.id.recyclerView)
        viewPager2 = findViewById(R.id.viewPager2)
        viewPager2.isUserInputEnabled = false
    }

    fun initExhibitionTabAdapter(itemList: MutableList<BaseData>) {
        // Posting defers creation until after layout, so the adapter gets the strip's measured
        // width rather than 0.
        recyclerView.post {
            val recyclerViewWidth = recyclerView.measuredWidth
            val recyclerViewAdapter = TabRecyclerViewAdapter(recyclerViewWidth, tabItemLayoutSpacing)
            recyclerViewAdapter.setModels(itemList)
            recyclerViewAdapter.setOnClickItemListener(object : TabRecyclerViewAdapter.OnClickItemListener {
                override fun onClickItem(position: Int) {
                    // The tab selection is updated before the page changes.
                    recyclerViewAdapter.setSelectItemPosition(position)
                    viewPager2.currentItem = position
                }
            })
            recyclerView.adapter = recyclerViewAdapter
        }
    }

    fun initPreviewCardAdapter(itemList: List<ExhibitionFacilityBean?>) {
        val exhibitionPreviewCardViewAdapter = ExhibitionPreviewCardViewAdapter(context)
        exhibitionPreviewCardViewAdapter.setModels(itemList)
        exhibitionPreviewCardViewAdapter.setOnItemClickListener(object : ExhibitionPreviewCardViewAdapter.ExhibitionItemClickListener {
            override fun itemOnClick(position: Int) {
                // Reads from the same list passed to the adapter. A segment without a facility has
                // a null bean here, so the toast then shows null.
                val exhibitionFacilityBean = itemList[position]
                Toast.makeText(context, "facility = ${exhibitionFacilityBean?.facility?.id}", Toast.LENGTH_SHORT).show()
            }
        })
        viewPager2.adapter = exhibitionPreviewCardViewAdapter
    }
}
