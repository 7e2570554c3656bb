/*
 * Hosts a dynamic page built by the base fragment's builder and engine, adding three composite
 * card types and keeping the page in step with remote structure data. onCreate injects
 * dependencies through the application's component and takes an activity-scoped
 * BaymaxTabViewModel, initComponent registers the card and cell classes, and addObserver then
 * refreshes the page whenever that view model publishes non-null data. newInstance puts the page
 * category in the arguments and turns on enableReRefresh.
 */
package com.evtetec.pelretia.park.fragments

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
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

class HomePageFragment : BaseDynamicFragment() {

    private lateinit var baymaxTabViewModel : BaymaxTabViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ((activity?.application
                ?: throw TypeCastException(
                        "null cannot be cast to non-null type com.evtetec.pelretia.park.ParkLibComponentProvider"))
                as ParkLibComponentProvider)
                .parkLibComponent
                .inject(this)
        // Scoped to the activity, so every fragment of the same activity that asks for
        // BaymaxTabViewModel shares one instance and one remoteData stream.
        baymaxTabViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(BaymaxTabViewModel::class.java)
    }

    override fun initComponent() {
        super.initComponent()

        // Each card name is paired with a cell key made by appending _T_CELL_COMPOSITE to it, and
        // both a wrapper class and its view class are registered so the builder can create the
        // cell and render it.
        builder.registerCard("Combined View", CompositeCellCard::class.java)
        builder.registerCell("Combined View_T_CELL_COMPOSITE", TabGroupCellWrapper::class.java, TabGroupCellWrapperView::class.java)

        builder.registerCard("Trisection Structure Left", CompositeCellCard::class.java)
        builder.registerCell("Trisection Structure Left_T_CELL_COMPOSITE", TrisectionCellWrapper::class.java, TrisectionCellWrapperView::class.java)

        builder.registerCard("Progress Banner", CompositeCellCard::class.java)
        builder.registerCell("Progress Banner_T_CELL_COMPOSITE", ProgressBanner::class.java, ProgressBannerCellView::class.java)
    }

    override fun addObserver() {
        super.addObserver()
        // With no category there is nothing to refresh, so no observer is attached.
        if (pageCategory.isEmpty()) return

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and a
        // recreated view does not add a second one.
        baymaxTabViewModel.remoteData.observe(viewLifecycleOwner, object : Observer<RemoteStructureBean?> {
            override fun onChanged(dataBean: RemoteStructureBean?) {
                // Null emissions are ignored; the bean itself is not read, and any non-null value
                // only makes the engine reload the current category.
                dataBean?.let {
                    engine.refreshCurrentPage(pageCategory);
                }
            }
        })
    }

    companion object{
        fun newInstance(pageCategory: String) : HomePageFragment{
            val fragment = HomePageFragment()
            fragment.arguments = bundleOf("pageCategory" to pageCategory)
            fragment.enableReRefresh = true
            return fragment
        }
    }

}
