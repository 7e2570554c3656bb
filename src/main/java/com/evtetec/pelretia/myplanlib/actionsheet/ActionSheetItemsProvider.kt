package com.evtetec.pelretia.myplanlib.actionsheet

import androidx.lifecycle.LiveData
import com.evtetec.pelretia.myplanlib.actionsheet.model.ActionItem

/**
 * Source of action sheet items; implementations can be combined through
 * AlternativeActionSheetItemsProvider.
 */
interface ActionSheetItemsProvider {
    /**
     * Get the Action Sheet Items to display as LiveData
     */
    fun getActionSheetItems(): LiveData<List<ActionItem>>
}
