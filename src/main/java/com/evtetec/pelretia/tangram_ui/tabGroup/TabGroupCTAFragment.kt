package com.evtetec.pelretia.tangram_ui.tabGroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.core.service.ServiceManager
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram_ui.databinding.ViewTabGroupCtaFragmentBinding
import com.google.gson.reflect.TypeToken

/**
 * One page of a tab group: its items side by side, at most five. A click is tracked and handed to
 * the click support of the page's engine, through the listener in
 * TabGroupCTAClickForwarder.
 */
class TabGroupCTAFragment : Fragment() {

    /**
     * The engine's services; gone after the fragment is recreated, when clicks do nothing.
     */
    @JvmField
    var serviceManager: ServiceManager? = null

    internal lateinit var tabGroupRecycleView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ViewTabGroupCtaFragmentBinding.inflate(inflater, container, false)
        tabGroupRecycleView = binding.tabGroupRecycleView
        tabGroupRecycleView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        val adapter = TabGroupCTAAdapter()
        adapter.setOnItemClickListener(TabGroupCTAClickForwarder(this))
        adapter.setModels(readModels(arguments))
        tabGroupRecycleView.adapter = adapter
        return binding.root
    }

    companion object {
        private const val KEY_MODELS = "tab_group_models"

        /**
         * The items travel in the arguments as JSON, so they survive the fragment being recreated.
         */
        @JvmStatic
        fun newInstance(serviceManager: ServiceManager?, models: List<BaseData>?): TabGroupCTAFragment {
            val fragment = TabGroupCTAFragment()
            fragment.serviceManager = serviceManager
            fragment.arguments = Bundle().apply {
                putString(KEY_MODELS, TangramUtils.gson.toJson(models ?: emptyList<BaseData>()))
            }
            return fragment
        }

        internal fun readModels(arguments: Bundle?): List<BaseData> {
            val json = arguments?.getString(KEY_MODELS) ?: return emptyList()
            return TangramUtils.gson.fromJson(json, object : TypeToken<List<BaseData>>() {}.type) ?: emptyList()
        }
    }
}
