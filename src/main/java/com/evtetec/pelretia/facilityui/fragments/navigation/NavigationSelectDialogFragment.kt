/*
 * Hosts the pages for picking a route's start or end point in one full-screen dialog. The
 * NavigationViewModel comes from the activity's scope, so this dialog and the map share one page
 * state. Each page the view model reports is swapped into the dialog's FrameLayout as a child
 * fragment, and a cancel sets the page back to Map.
 */
package com.evtetec.pelretia.facilityui.fragments.navigation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider
import com.evtetec.pelretia.facilityui.viewmodels.NavigationPage
import com.evtetec.pelretia.facilityui.viewmodels.NavigationViewModel
import javax.inject.Inject

/**
 * Full-screen dialog over the route map where the start or end point is chosen. It shows the
 * select page or the select-list page, following the navigation view model shared with the map.
 */
class NavigationSelectDialogFragment : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var navigationViewModel: NavigationViewModel

    private var shownPage: NavigationPage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().application as FacilityUIComponentProvider).facilityUiComponent.inject(this)
        // setStyle has to run before the dialog is built in onCreateDialog, which is why it sits
        // in onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
        // Must follow the inject call above, because viewModelFactory is only set by injection.
        navigationViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[NavigationViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back goes to the map page, which closes this dialog through the map's observer.
        dialog.setOnCancelListener { navigationViewModel.navigateTo(NavigationPage.Map) }
        return dialog
    }

    /**
     * Cancelling also reports the Map page to the shared view model, as the listener set in
     * onCreateDialog does.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        navigationViewModel.navigateTo(NavigationPage.Map)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireContext()).apply {
            id = containerId
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData hands over the current page once the view's lifecycle is started. Tying the
        // observer to viewLifecycleOwner removes it when the view is destroyed.
        navigationViewModel.currentNavigationPage.observe(viewLifecycleOwner, Observer { page ->
            showPage(page)
        })
    }

    private fun showPage(page: NavigationPage?) {
        // Ignoring a repeat of the shown page keeps the child from being rebuilt when the same
        // value is delivered again. shownPage is not saved, so after a recreation the first page
        // delivered replaces the restored child.
        if (page == null || page == shownPage) {
            return
        }
        // Map and any other page return here before shownPage changes, leaving the current child
        // in place.
        val fragment = when (page) {
            NavigationPage.Select -> NavigationSelectFragment.newInstance()
            NavigationPage.SelectList -> NavigationSelectListFragment.newInstance()
            else -> return
        }
        shownPage = page
        childFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    companion object {
        /**
         * One id per process, so restored child pages find their container again.
         */
        private val containerId = View.generateViewId()

        fun newInstance(): NavigationSelectDialogFragment = NavigationSelectDialogFragment()
    }
}
