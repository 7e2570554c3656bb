/*
 * Binds the facility detail section that lists today's show times in an expandable five-column
 * grid. On each bind it collects today's operating, performance and special ticketing schedules,
 * turns them into time items with FinderAdapterUtils, and builds a shorter collapsed list around
 * the next show time. The arrow switches between the collapsed and full lists, and each switch
 * updates the inner adapter's models, the arrow rotation and the ellipsis view together. The
 * grid's span lookup reads the same expand flag, so span sizes always match the list being shown.
 */
package com.evtetec.pelretia.facilityui.fragments.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.facility.model.Schedule
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseAdapter
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseHolder
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.model.FinderDetailShowTimeItem
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import javax.inject.Inject
import android.widget.ImageView
import android.widget.TextView

/**
 * Each of these properties runs a new findViewById on every access, and nothing caches the result.
 */
private val View.recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
private val View.moreShowTimeView get() = findViewById<View>(R.id.moreShowTimeView)
private val View.arrowImageView get() = findViewById<ImageView>(R.id.arrowImageView)
private val View.dividingLineView get() = findViewById<View>(R.id.dividingLineView)
private val View.timeTextView get() = findViewById<TextView>(R.id.timeTextView)
private val View.nextShowTimeLayout get() = findViewById<View>(R.id.nextShowTimeLayout)
private val View.nextShowTimeTextView get() = findViewById<TextView>(R.id.nextShowTimeTextView)

class FacilityShowTimeDelegateAdapter @Inject constructor(
    val time: Time,
    val facilityUIManager: FacilityUIManager
) : StickyHeaderDelegateAdapter<FacilityShowTimeDelegateAdapter.FacilityShowTimeViewHolder, FinderDetailViewModel> {

    // Both values are used as span sizes in the five-column grid, not as positions.
    companion object {
        private const val DEFAULT_ITEM_POSITION = 1
        private const val NEXT_SHOW_TIME_ITEM_POSITION = 2
    }

    inner class FacilityShowTimeViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.finder_detail_show_time_section, parent, false)
    )

    override fun onCreateViewHolder(parent: ViewGroup): FacilityShowTimeViewHolder {
        return FacilityShowTimeViewHolder(parent)
    }

    // The sticky header copy of the section goes through exactly the same binding as a normal row.
    override fun onBindStickyHeaderViewHolder(holder: FacilityShowTimeViewHolder, item: FinderDetailViewModel) {
        onBindViewHolder(holder, item)
    }

    override fun onBindViewHolder(holder: FacilityShowTimeViewHolder, finderDetailViewModel: FinderDetailViewModel) {
        holder.itemView.run {
            // Expand state is created on every bind and kept by this holder's grid and arrow, so
            // rebinding always shows the collapsed list.
            val expandCollapseModel = FinderDetailShowTimeItem()
            val schedules: List<Schedule> = finderDetailViewModel.getScheduleTypeForToday(
                Schedule.ScheduleType.OPERATING,
                Schedule.ScheduleType.PERFORMANCE_TIME,
                Schedule.ScheduleType.SPECIAL_TICKETING_EVENT
            )
            val data = FinderAdapterUtils.buildShowTimeList(
                context,
                time,
                schedules,
                facilityUIManager.findFacetsByFacilityId(
                    finderDetailViewModel.finderItem.alternativeId
                )
            )
            val items = buildPutAwayShowTimeList(data)
            // The section is only populated when both lists have items; otherwise the views are
            // left as they were.
            if (!data.isNullOrEmpty() && items.isNotEmpty()
            ) {
                setShowEllipsisView(holder.itemView.moreShowTimeView, expandCollapseModel.isExpandShowTimeView, items, data)
                val adapter =
                    FacilityShowTimeSubItemAdapter(context, R.layout.finder_detail_show_time_text_item, mutableListOf<FinderDetailShowTimeItem>())
                // The grid has five columns and a next show time cell takes two of them. Four
                // collapsed items with one next show time fill a single row (2+1+1+1 = 5), and so
                // do the first five items when there is no next show time.
                val gridLayoutManager = GridLayoutManager(holder.itemView.context, 5)
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Positions are looked up in whichever list the current expand state is
                        // showing, so this must stay in step with setModels.
                        val isNextShowTime = if (expandCollapseModel.isExpandShowTimeView) {
                            data[position].isNextShowTime
                        } else {
                            items[position].isNextShowTime
                        }
                        return if (isNextShowTime) NEXT_SHOW_TIME_ITEM_POSITION else DEFAULT_ITEM_POSITION
                    }
                }
                // Turning off nested scrolling lets the outer list scroll this grid as part of the
                // page.
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.layoutManager = gridLayoutManager
                recyclerView.adapter = adapter
                adapter.setModels(if (expandCollapseModel.isExpandShowTimeView) data else items)
                adapter.setOnItemClickListener { }
                // Returning true consumes long presses on show time cells.
                adapter.setOnItemLongClickListener { true }
                arrowImageView.visibility = if (isShowArrowImageView(data)) View.VISIBLE else View.GONE
                arrowImageView.setOnClickListener(object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(view: View?) {
                        if (!expandCollapseModel.isExpandShowTimeView) {
                            expandCollapseModel.isExpandShowTimeView = true
                            arrowImageView.arrowImageView.rotation = 180f
                            adapter.setModels(data)
                        } else {
                            expandCollapseModel.isExpandShowTimeView = false
                            arrowImageView.arrowImageView.rotation = 0f
                            adapter.setModels(items)
                        }
                        val expandShowTimeView = expandCollapseModel.isExpandShowTimeView
                        setShowEllipsisView(holder.itemView.moreShowTimeView, expandShowTimeView, items, data)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                })
            }
        }
    }

    fun setShowEllipsisView(
        moreShowTimeView: View?,
        isExpandShowTimeView: Boolean,
        items: List<FinderDetailShowTimeItem?>?,
        data: List<FinderDetailShowTimeItem?>?
    ) {
        var showEllipsis = false
        // The ellipsis can only appear when the collapsed list came from the next-show-time path
        // and has four items. Example: data holds 8 times with the next one at index 2, so the
        // collapsed list is indices 2 to 5. Its last item differs from data's last, so the
        // ellipsis is visible while collapsed.
        if (items!!.size == 4) {
            for (i in items.indices) {
                if (items[i]!!.isNextShowTime && i != items.size - 1) {
                    showEllipsis = items.last() != data!!.last()
                    // INVISIBLE rather than GONE keeps the space the view occupies in the layout.
                    moreShowTimeView!!.visibility = if ((isExpandShowTimeView || !showEllipsis)) View.INVISIBLE else View.VISIBLE
                    return
                }
            }
        }
        // Without a next show time inside four collapsed items the ellipsis stays hidden
        showEllipsis = items.last() != data!!.last() && showEllipsis
        moreShowTimeView!!.visibility = if (isExpandShowTimeView || !showEllipsis) View.INVISIBLE else View.VISIBLE
    }

    private fun isShowArrowImageView(data: List<FinderDetailShowTimeItem>): Boolean {
        var isNextShowTime = false
        // More than five items always get the arrow. Four or five items get it only when one of
        // them is a next show time, because only then does the collapsed list differ from the full
        // one. Fewer than four never get it.
        if (data.size > 5) {
            isNextShowTime = true
        } else if (data.size >= 4) {
            for (i in data.indices) {
                if (data[i].isNextShowTime) {
                    isNextShowTime = true
                }
            }
        }
        return isNextShowTime
    }

    // Collapsed list: the next show time and up to three following ones, otherwise the first five
    private fun buildPutAwayShowTimeList(data: List<FinderDetailShowTimeItem>): MutableList<FinderDetailShowTimeItem> {
        return if (data.size > 4) {
            val items = ArrayList<FinderDetailShowTimeItem>()
            items.clear()
            for (i in data.indices) {
                val model = data[i]
                if (model.isNextShowTime) {
                    items.add(data[i])
                }
                // Once the next show time has been added, each later index adds the item that
                // follows it until there are four. Example: 8 items with the next at index 6 give
                // only indices 6 and 7, because index 7 has no following item.
                if (items.size in 1..3 && i + 1 <= data.size - 1) {
                    items.add(data[i + 1])
                }
            }
            // This branch only runs when no item was flagged as the next show time.
            if (items.size <= 0) {
                for (i in data.indices) {
                    if (i < 5) {
                        items.add(data[i])
                    }
                }
            }
            items
        } else {
            // Lists of up to four are returned as the same instance. Collapsed and expanded then
            // show identical rows, and the ellipsis check sees equal last items.
            data as MutableList<FinderDetailShowTimeItem>
        }
    }

    inner class FacilityShowTimeSubItemAdapter(
        context: Context?,
        layoutId: Int,
        data: MutableList<FinderDetailShowTimeItem>
    ) :
        FacilityBaseAdapter<FinderDetailShowTimeItem>(context!!, layoutId, data) {
        override fun convert(holderFacility: FacilityBaseHolder, position: Int) {
            val model = data[position]
            holderFacility.itemView.run {
                // The last cell hides its divider but keeps its space.
                dividingLineView.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
                // Both branches set the visibility of both views, because holders are recycled
                // between next and regular show times.
                if (model.isNextShowTime) {
                    timeTextView.visibility = View.GONE
                    nextShowTimeLayout.visibility = View.VISIBLE
                    nextShowTimeTextView.text = model.timeText
                    nextShowTimeTextView.setTextColor(context.getColor(R.color.shdr_mulan_activate_blue))
                } else {
                    timeTextView.text = model.timeText
                    timeTextView.visibility = View.VISIBLE
                    nextShowTimeLayout.visibility = View.GONE
                }
            }
        }
    }
}
