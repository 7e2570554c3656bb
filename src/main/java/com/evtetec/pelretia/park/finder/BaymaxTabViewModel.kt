/*
 * Holds tab-selection state for a tabbed screen, plus a remote structure bean and a show/hide
 * flag, each exposed as LiveData for observers. Selecting a tab emits an event carrying the
 * previous position, the new one and optional arguments for the target tab. save and restore carry
 * only the selected position through a Bundle, so arguments are not kept.
 */
package com.evtetec.pelretia.park.finder

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evtetec.pelretia.facilityui.model.FinderMapType
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.myplanlib.models.ticketpass.TicketAndPassEntryType
import com.evtetec.pelretia.tangram.config.model.RemoteStructureBean

class BaymaxTabViewModel : ViewModel() {

    companion object {
        const val STATE_CURRENT_TAB = "current"
    }

    private val tabSelected = MutableLiveData<TabSelectionEvent>()
    private val _remoteBean = MutableLiveData<RemoteStructureBean>()
    private val showStated = MutableLiveData<Boolean>()

    val remoteData: LiveData<RemoteStructureBean> = _remoteBean

    fun setRemoteData(data: RemoteStructureBean) {
        _remoteBean.value = data
    }

    /**
     * Negative positions are ignored. The previous position comes from the last event, so
     * select(2) then select(0) emits (2, 0, null).
     */
    fun select(position: Int, arguments: Arguments? = null) {
        if (position >= 0) {
            val previousPosition = this.tabSelected.value?.newPosition
            this.tabSelected.value = TabSelectionEvent(previousPosition, position, arguments)
        }
    }

    /**
     * Returns the mutable holder itself, so callers can also set events directly without going
     * through select.
     */
    fun tabSelected(): MutableLiveData<TabSelectionEvent> = tabSelected

    fun showStated(): MutableLiveData<Boolean> = showStated

    fun save(): Bundle {
        val bundle = Bundle()
        val currentSelectedTab: TabSelectionEvent? = this.tabSelected.value
        // With no selection yet, 0 is stored, so restore then selects the first tab.
        bundle.putInt(STATE_CURRENT_TAB, currentSelectedTab?.newPosition ?: 0)
        return bundle
    }

    fun restore(inState: Bundle) {
        // The restored event has no arguments, and its currentPosition is whatever was selected
        // before restore ran.
        select(inState.getInt(STATE_CURRENT_TAB))
    }

    fun hide() {
        showStated.value = false
    }

    fun show() {
        showStated.value = true
    }

    /**
     * currentPosition is null for the first selection.
     */
    data class TabSelectionEvent(
        val currentPosition: Int?,
        val newPosition: Int,
        val arguments: Arguments? = null
    )

    sealed class Arguments {
        data class CommonCategory(
            val deepLinkUri: Uri,
            val parameter: String? = null
        ) : Arguments()

        data class MyPlanCategory(
            val myPlanType: MyPlanType,
            val ticketAndPassEntry: TicketAndPassEntryType?,
            val ticketAndPassVid: String?,
            val isShowFacialPassEntry: Boolean?
        ) : Arguments()

        data class FinderCategoryDeepLink(
            val locationId: String? = null,
            val mapType: FinderMapType = FinderMapType.PREVIEW,
            val category: String
        ) : Arguments()
    }
}
