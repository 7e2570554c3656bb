/*
 * Backs an action sheet whose item list is read once from the configured provider. Selecting a
 * position publishes the chosen item with its position as a one-shot event and tracks its
 * analytics label. Closing publishes a separate event. executeDelayedClose is set true on
 * selection and cleared on close, for code outside this class to read.
 */
package com.evtetec.pelretia.myplanlib.actionsheet.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.evtetec.pelretia.commons.livedata.SingleLiveEvent
import com.evtetec.pelretia.commons.livedata.oneshot
import com.evtetec.pelretia.myplanlib.MyPlanConfiguration
import com.evtetec.pelretia.myplanlib.actionsheet.model.ActionItem
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper
import javax.inject.Inject

class ActionSheetViewModel @Inject constructor(private val myplanConfiguration: MyPlanConfiguration, private val
analyticsHelper: MyPlansAnalyticsHelper) : ViewModel() {

    /**
     * Public and mutable; this class only writes it: true after a selection, false after a close.
     */
    var executeDelayedClose = false
    private val selectedActionItem: SingleLiveEvent<Pair<Int, ActionItem>> = SingleLiveEvent()
    private val actionSheetClosed: SingleLiveEvent<Unit> = SingleLiveEvent()
    private val actionItems: LiveData<List<ActionItem>> =
            myplanConfiguration.actionSheetItemsProvider.getActionSheetItems().oneshot()

    fun actionItems(): LiveData<List<ActionItem>> = actionItems

    fun selectedActionItem(): LiveData<Pair<Int, ActionItem>> = selectedActionItem

    fun actionSheetClosed(): LiveData<Unit> = actionSheetClosed

    fun selectActionItem(position: Int) {
        // Once a selection has been published, later calls are ignored, because nothing here
        // resets the event's value.
        if (selectedActionItem.value == null) {
            // Nothing happens while the item list has not yet loaded.
            actionItems().value?.let { actionItems ->
                executeDelayedClose = true
                // The position must lie inside the list; an out-of-range index throws instead of
                // being ignored.
                val selectedActionItem = actionItems[position]
                this.selectedActionItem.setValue(Pair(position, selectedActionItem))
                trackActionSheetAnalytics(selectedActionItem.analyticsText)
            }
        }
    }

    /**
     * The flag is cleared before observers are notified, so anything reacting to the close event
     * already sees it as false.
     */
    fun closeActionSheet(trackAction: Boolean = false) {
        executeDelayedClose = false
        if (trackAction) {
            trackActionSheetAnalytics("ClosePlans")
        }
        actionSheetClosed.call()
    }

    private fun trackActionSheetAnalytics(trackAction: String) {
        analyticsHelper.trackAction(trackAction)
    }
}
