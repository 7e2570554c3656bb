/*
 * Turns two stored badge counters into UI state. The bottom-bar counter becomes a Boolean that
 * says whether to show a badge. The async-messages counter becomes a plain count. init swaps the
 * placeholder LiveData for Transformations.map results over the repository's LiveData, so a value
 * is computed only while it is observed.
 */
package com.evtetec.pelretia.support.badging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class BadgeCounterViewModel @Inject constructor(
    private val badgeCounterRepository: BadgeCounterRepository
) : ViewModel() {
    /**
     * This placeholder is replaced in init before any caller can read it.
     */
    var badgeInBottomBar: LiveData<Boolean> = MutableLiveData()
        private set
    var badgeForAsyncMessages: LiveData<Int> = MutableLiveData()
        private set

    init {
        badgeInBottomBar = Transformations.map(
            this.badgeCounterRepository.getBadgeCounterById("BADGE_IN_BOTTOM_BAR")
        ) { this.showBadge(it) }

        badgeForAsyncMessages = Transformations.map(
            this.badgeCounterRepository.getBadgeCounterById("BADGE_IN_ASYNC_MESSAGES")
        ) { this.messages(it) }
    }

    private fun showBadge(entity: BadgeCounterEntity?): Boolean {
        // For example, 3 messages gives true, while 0 messages, a negative count or a missing row
        // gives false.
        return entity != null && entity.messages > 0
    }

    private fun messages(entity: BadgeCounterEntity?): Int {
        // A missing row counts as 0.
        return entity?.messages ?: 0
    }

    /**
     * Any subscriber key is passed through, and the write runs on the caller's thread.
     */
    fun resetBadgeCounter(subscriber: String) {
        badgeCounterRepository.resetBadgeCounter(subscriber)
    }
}
