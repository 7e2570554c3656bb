/*
 * Holds the linking menu entries as live data, filled from the constructor list, and turns a tap
 * into a one-shot navigation event. A SimpleCallToAction with an analytics action is tracked
 * first, with fixed link category and type entries, and then the item's navigation entry is
 * posted.
 */
package com.evtetec.pelretia.park.morescreen.linking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evtetec.pelretia.aligator.NavigationEntry
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.commons.livedata.SingleLiveEvent
import com.evtetec.pelretia.support.views.CallToAction
import com.evtetec.pelretia.support.views.SimpleCallToAction
import com.google.common.collect.Maps

class MoreLinkingViewModelImpl(source: List<CallToAction>, private val analyticsHelper: AnalyticsHelper) : ViewModel(), MoreLinkingViewModel {

    private val items = MutableLiveData<List<CallToAction>>().apply { value = source }
    private val navigate = SingleLiveEvent<NavigationEntry<Any>>()
    override fun getItems() = items
    override fun getNavigate() = navigate

    override fun onClick(item: CallToAction) {
        (item as? SimpleCallToAction)?.let {
            if (it.analyticsAction != null)
                analyticsHelper.trackAction(it.analyticsAction!!, Maps.immutableEntry("link.category", "LinkTicketMenu"),
                    Maps.immutableEntry("link.type", "Menu"))
        }

        // This is posted for every tapped item, including ones that are not a SimpleCallToAction
        // or have no analytics action.
        navigate.value = item.navigationEntry
    }
}
