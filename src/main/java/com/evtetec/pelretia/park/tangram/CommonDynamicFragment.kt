/*
 * Shows a dynamic page whose cards and cells come from BaseDynamicFragment's builder and engine.
 * It registers three composite card types with their cell model and view classes. It refreshes the
 * current page each time the activity-scoped BaymaxTabViewModel publishes non-null remote data.
 */
package com.evtetec.pelretia.park.tangram

import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.park.finder.BaymaxTabViewModel
import com.evtetec.pelretia.park.tangram.widget.TabGroupCellWrapper
import com.evtetec.pelretia.park.tangram.widget.TrisectionCellWrapper
import com.evtetec.pelretia.park.tangram.widget.preview_banner.ProgressBanner
import com.evtetec.pelretia.tangram.config.model.RemoteStructureBean
import com.evtetec.pelretia.tangram.structure.card.CompositeCellCard
import com.evtetec.pelretia.tangram_ui.fragment.BaseDynamicFragment
import com.evtetec.pelretia.tangram_ui.progress_banner.view.ProgressBannerCellView
import com.evtetec.pelretia.tangram_ui.tabGroup.TabGroupCellWrapperView
import com.evtetec.pelretia.tangram_ui.trisectionGroup.TrisectionCellWrapperView

class CommonDynamicFragment: BaseDynamicFragment() {
    companion object {
        /**
         * Unlike the activity's factory, this one sets no arguments.
         */
        fun newInstance(): CommonDynamicFragment {
            val fragment = CommonDynamicFragment()
            fragment.enableReRefresh = true
            return fragment
        }
    }

    private lateinit var baymaxTabViewModel: BaymaxTabViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as ParkLibComponentProvider).parkLibComponent.inject(this)
        // Scoping to the activity lets fragments in the same activity share this view model
        // instance.
        baymaxTabViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(BaymaxTabViewModel::class.java)
    }

    override fun getAnalyticsPageName() = "content/dynamic_page"

    override fun initComponent() {
        super.initComponent()
        // Each cell type name is its card name followed by "_T_CELL_COMPOSITE", and each cell
        // pairs a model class with a view class.
        builder.registerCard("Combined View", CompositeCellCard::class.java)
        builder.registerCell("Combined View_T_CELL_COMPOSITE", TabGroupCellWrapper::class.java,
            TabGroupCellWrapperView::class.java)

        builder.registerCard("Trisection Structure Left", CompositeCellCard::class.java)
        builder.registerCell("Trisection Structure Left_T_CELL_COMPOSITE", TrisectionCellWrapper::class.java,
            TrisectionCellWrapperView::class.java)

        builder.registerCard("Progress Banner", CompositeCellCard::class.java)
        builder.registerCell("Progress Banner_T_CELL_COMPOSITE", ProgressBanner::class.java,
                ProgressBannerCellView::class.java)
    }

    override fun addObserver() {
        super.addObserver()
        // With an empty category, no remote-data observer is registered, so this fragment is never
        // re-refreshed.
        if (pageCategory.isEmpty()) return

        // Bound to the view lifecycle, the observer is removed when the view is destroyed. Null
        // emissions are ignored.
        baymaxTabViewModel.remoteData.observe(viewLifecycleOwner, { remoteBean: RemoteStructureBean? ->
            if (remoteBean != null) {
                engine.refreshCurrentPage(pageCategory)
            }
        })
    }
}
