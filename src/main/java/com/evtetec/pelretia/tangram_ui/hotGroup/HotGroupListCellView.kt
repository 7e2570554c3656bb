/*
 * Hosts a RecyclerView of hot-group items over a background image. Each call to setModels builds a
 * fresh HotGroupListCellAdapter and gives it the models. It also installs a click listener that
 * copies the cell's router onto the clicked item and passes that item to the tracking and click
 * services from the ServiceManager, when they are present.
 */
package com.evtetec.pelretia.tangram_ui.hotGroup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.RouteData
import com.evtetec.pelretia.tangram.core.service.ServiceManager
import com.evtetec.pelretia.tangram.support.ClickEventsSupport
import com.evtetec.pelretia.tangram.support.TrackEventsSupport
import com.evtetec.pelretia.tangram_ui.R

class HotGroupListCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var hotGroupRecycleAdapter: HotGroupListCellAdapter? = null

    lateinit var hotGroupRecycleView: RecyclerView
    lateinit var hotGroupListCellBg: ImageView

    init {
        init(context)
    }


    private fun init(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_hot_group_list_cell, this)
        hotGroupRecycleView = view.findViewById(R.id.hotGroupRecycleView)
        hotGroupListCellBg = view.findViewById(R.id.hotGroupListCellBg)
    }

    fun setModels(models: List<BaseData>?, serviceManager: ServiceManager?, router: RouteData?) {
        // A new adapter on each call means a rebind never reuses the previous listener, which
        // captured the old router and service manager.
        hotGroupRecycleAdapter = HotGroupListCellAdapter()
        hotGroupRecycleAdapter?.setModels(models)
        hotGroupRecycleAdapter?.setOnItemClickListener(object: HotGroupListCellAdapter.HotGroupListItemClickListener {
            override fun itemOnClick(position: Int, data: BaseData?) {
                data?.let {
                    // Each clicked item takes the cell's router, replacing its own, before either
                    // service sees it.
                    it.router = router
                }

                // Tracking is reported before the click is handled, and a null manager or a
                // missing service skips that step.
                serviceManager?.getService(TrackEventsSupport::class.java)?.let {
                    it.onTracking(hotGroupRecycleView[position], data, TrackEventsSupport.TrackType.ACTION)
                }
                serviceManager?.getService(ClickEventsSupport::class.java)?.let {
                    it.onClicking(hotGroupRecycleView[position], data, R.id.hotGroupRecycleView)
                }
            }
        })
        hotGroupRecycleView.adapter = hotGroupRecycleAdapter
    }


}
