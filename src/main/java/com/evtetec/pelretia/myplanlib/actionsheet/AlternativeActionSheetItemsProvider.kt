/*
 * Supplies action sheet items by asking both a source provider and a default provider on every
 * call and joining their LiveData results with the immediatelyOr extension, with source as
 * receiver and default as argument.
 */
package com.evtetec.pelretia.myplanlib.actionsheet

import androidx.lifecycle.LiveData
import com.evtetec.pelretia.commons.livedata.immediatelyOr
import com.evtetec.pelretia.myplanlib.actionsheet.model.ActionItem
import javax.inject.Inject

class AlternativeActionSheetItemsProvider @Inject constructor(
    private val source: ActionSheetItemsProvider,
    private val default: ActionSheetItemsProvider
) : ActionSheetItemsProvider{

    override fun getActionSheetItems(): LiveData<List<ActionItem>> =
        source.getActionSheetItems().immediatelyOr(default.getActionSheetItems())

}
