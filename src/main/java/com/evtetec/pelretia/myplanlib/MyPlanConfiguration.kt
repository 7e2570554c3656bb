/*
 * Wraps the ActionSheetItemsProvider the plan library is set up with, held read-only.
 */
package com.evtetec.pelretia.myplanlib

import com.evtetec.pelretia.myplanlib.actionsheet.ActionSheetItemsProvider

class MyPlanConfiguration(val actionSheetItemsProvider: ActionSheetItemsProvider)
