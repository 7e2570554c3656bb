/*
 * Process-wide singleton that tracks, per MyPlanType, whether that type's results are empty; every
 * flag starts true through the init reset, and callers clear them as data arrives. updateTab runs
 * at most once per view model, guarded by its tab-updated flag, and only for the ALL type without
 * direct navigation, asking the view model to update each hide-when-empty tab whose type is still
 * flagged empty. isTabShow hides hide-when-empty tabs other than the current one during direct
 * navigation.
 */
package com.evtetec.pelretia.myplanlib.utils

import com.evtetec.pelretia.myplanlib.models.MyPlanTabResponse
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.myplanlib.viewmodel.MyPlanViewModel
import java.util.ArrayList
import java.util.EnumMap

object MyPlanTabUtils {

    /**
     * EnumMap iterates in enum declaration order, so getResponseEmptyTabs returns types in that
     * order.
     */
    private val emptyMap: EnumMap<MyPlanType, Boolean> = EnumMap(MyPlanType::class.java)

    init {
        resetTab()
    }

    fun setTabEmptyValue(type: MyPlanType, value: Boolean) {
        emptyMap[type] = value
    }

    fun resetTab() {
        MyPlanType.values().forEach {
            emptyMap[it] = true
        }
    }


    fun updateTab(currentType: MyPlanType?, viewModel: MyPlanViewModel, tabList: ArrayList<MyPlanTabResponse.Tab>) {
        if (viewModel.isTabUpdated()) {
            return
        }

        // The flag is set before the type check, so a view model whose first call has another type
        // or direct navigation never gets empty-tab updates on later calls.
        viewModel.setTabUpdated(true)
        if (currentType != MyPlanType.ALL || viewModel.isDirectNavigate()) {
            return
        }
        tabList
                .filter { it.hideWhenEmpty }
                .forEach { tab ->
                    getResponseEmptyTabs().forEach {
                        // ALL is never passed to viewModel.updateTab, even if its tab is marked
                        // hide-when-empty.
                        if (tab.key == it.id && it != MyPlanType.ALL) {
                            viewModel.updateTab(it)
                        }
                    }
                }
    }

    fun isTabShow(viewModel: MyPlanViewModel, tab: MyPlanTabResponse.Tab): Boolean {
        if (viewModel.isDirectNavigate() && tab.hideWhenEmpty) {
            if (tab.key != viewModel.getCurrentMyPlanType()?.id) {
                return false
            }
        }
        return true
    }

    private fun getResponseEmptyTabs(): List<MyPlanType> {
        val responseEmptyTabs = ArrayList<MyPlanType>()
        var key: MyPlanType? = null

        for ((key1, value) in emptyMap) {
            key = key1
            if (value) {
                if (!responseEmptyTabs.contains(key)) {
                    responseEmptyTabs.add(key)
                }
            }
        }

        return responseEmptyTabs
    }

}
