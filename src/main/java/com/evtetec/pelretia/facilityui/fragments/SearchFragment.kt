/*
 * Hosts a search screen. In onCreate it injects its dependencies through the application's
 * FacilityUIComponentProvider, then gets a SearchViewModel scoped to the host activity. Its view
 * is inflated from fragment_finder_search, after which UI setup runs and then LiveData
 * observation. It also takes back presses and search-suggestion clicks.
 */
package com.evtetec.pelretia.facilityui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.commons.navigation.BackPressHandler
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.SearchSuggestionsListAdapter
import com.evtetec.pelretia.facilityui.model.SuggestionSearchModel
import com.evtetec.pelretia.facilityui.viewmodels.SearchViewModel
import com.evtetec.pelretia.support.widget.SearchBarFragment
import javax.inject.Inject

class SearchFragment : BaseFragment(), BackPressHandler, SearchSuggestionsListAdapter.ClickListener {

    private var searchBarFragment: SearchBarFragment? = null
    private var searchViewModel: SearchViewModel? = null

    /**
     * Filled by inject() in onCreate. That call must come before the factory is read, or the
     * lateinit access throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws unless the application object implements FacilityUIComponentProvider.
        val facilityUIComponentProvider = context?.applicationContext as FacilityUIComponentProvider
        facilityUIComponentProvider.getFacilityUiComponent().inject(this)
        val activity = requireActivity()
        // Keyed to the activity rather than this fragment, so the view model outlives this
        // fragment and is shared with other fragments in that activity.
        searchViewModel = ViewModelProviders.of(activity, viewModelFactory).get(SearchViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_finder_search, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeUIComponents()
        observeLiveDataObjects()
    }


    private fun initializeUIComponents() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeLiveDataObjects() {
        TODO("Not yet implemented")
    }

    override fun getAnalyticsPageName(): String {
        TODO("Not yet implemented")
    }

    override fun onBackPressed(): Boolean {
        TODO("Not yet implemented")
    }

    override fun onClick(query: SuggestionSearchModel, position: Int) {
        TODO("Not yet implemented")
    }
}
