/*
 * Builds the flat row list for a menu screen from the injected sections and republishes it through
 * one MediatorLiveData. The list is rebuilt when the authentication flag is set and when the
 * async-message badge count emits. A badge emission also writes that count into the action items
 * of feature menu rows. Logout re-reads authentication, fires a one-shot scroll-to-top event and
 * resets two badge counters. Tapped action items are reported to analytics.
 */
package com.evtetec.pelretia.park.morescreen.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.commons.livedata.SingleLiveEvent
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager
import com.evtetec.pelretia.park.model.ActionItem
import com.evtetec.pelretia.park.morescreen.MoreScreenViewTypes
import com.evtetec.pelretia.park.morescreen.interfaces.MoreSection
import com.evtetec.pelretia.park.morescreen.model.FeatureMenuItem
import com.evtetec.pelretia.support.badging.BadgeCounterViewModel
import com.google.common.collect.Maps

import javax.inject.Inject

class MoreViewModel @Inject constructor(private val sections: List<MoreSection>,
                                        private val authenticationManager: AuthenticationManager,
                                        private val analyticsHelper: AnalyticsHelper,
                                        private val badgeCounterViewModel: BadgeCounterViewModel) : ViewModel() {

    private val _moreSections = MediatorLiveData<List<RecyclerViewType>>()
    fun moreSections(): LiveData<List<RecyclerViewType>> = _moreSections

    private val _authenticationSectionsState = MutableLiveData<Boolean>()
    fun authenticationSectionsState(): LiveData<Boolean> = _authenticationSectionsState

    private val _animateScrollToTop = SingleLiveEvent<Void>()
    fun animateScrollToTop(): LiveData<Void> = _animateScrollToTop

    init {
        // The auth value itself is ignored; each MoreSection supplies its own rows. Sources are
        // observed only while the mediator has an active observer.
        _moreSections.addSource(_authenticationSectionsState) { refreshSections() }
        _moreSections.addSource(badgeCounterViewModel.badgeForAsyncMessages) { refreshSectionBadgeUpdated(it) }

        // Set after the sources are added, so the first emission reaches the mediator and produces
        // the initial list.
        _authenticationSectionsState.value = authenticationManager.isUserAuthenticated
    }

    /**
     * Concatenates every section's rows in section order, with no badge step, so the list keeps
     * whatever messages values the items already carry.
     */
    private fun refreshSections() {
        val newListViewType: MutableList<RecyclerViewType> = ArrayList()

        for (section: MoreSection in sections) {
            newListViewType.addAll(section.rows)
        }

        _moreSections.value = newListViewType
    }

    private fun refreshSectionBadgeUpdated(badgeValue: Int?) {
        val newListViewType: MutableList<RecyclerViewType> = ArrayList()
        // Null rows fall through the safe call into the else branch and are kept as null.
        for (section: MoreSection in sections) {
            for (item in section.rows) {
                // 1001 is the view type of the feature menu button rows
                if (item?.viewType == MoreScreenViewTypes.FEATURE_MENU_ITEM) {
                    // This relies on every row with this view type being a FeatureMenuItem; any
                    // other class throws ClassCastException.
                    val pair = (item as FeatureMenuItem).actionItems
                    val firstActionItem = setBadgeMessageOnActionItem(pair.first, badgeValue)
                    val secondActionItem = setBadgeMessageOnActionItem(pair.second, badgeValue)
                    // Both action items must be non-null here, or the `!!` throws.
                    newListViewType.add(FeatureMenuItem(Pair(firstActionItem!!, secondActionItem!!)))
                } else {
                    newListViewType.add(item)
                }
            }
        }
        _moreSections.value = newListViewType
    }

    /**
     * Sets messages on the passed item itself and returns that same object, not a copy. Items with
     * badging disabled, and null items, come back unchanged.
     */
    private fun setBadgeMessageOnActionItem(item: ActionItem?, badgeValue: Int?): ActionItem? {
        item?.let {
            if (item.badgingEnabled) {
                item.messages = badgeValue
            }
        }
        return item
    }

    /**
     * Each set emits even when the value is unchanged, so every call rebuilds the list.
     */
    fun validateAuthenticationState() {
        _authenticationSectionsState.value = authenticationManager.isUserAuthenticated
    }

    fun onLogoutEvent() {
        validateAuthenticationState()

        _animateScrollToTop.call()
        // Resets the two counters keyed by these strings.
        badgeCounterViewModel.resetBadgeCounter("BADGE_IN_BOTTOM_BAR")
        badgeCounterViewModel.resetBadgeCounter("BADGE_IN_ASYNC_MESSAGES")
    }

    fun moreItemAnalytics(actionItem: ActionItem) {
        // Template strings turn a null value into the text "null". For example, a null messages is
        // sent as "null".
        analyticsHelper.trackAction(
                actionItem.analyticsText,
                Maps.immutableEntry("link.category", "GlobalNavMenu"),
                Maps.immutableEntry("link.type", "Menu"),
                Maps.immutableEntry("Booking.window", "${actionItem.bookingWindow}"),
                Maps.immutableEntry("**Badges", "${actionItem.messages}"))
    }


}
