package com.evtetec.pelretia.myplanlib.actionsheet.model

class ActionItemType {

  // Marks values that are one of the item type constants below
  @Retention(AnnotationRetention.SOURCE)
  annotation class ItemType

  /**
   * Plain Long constants. The annotation is source-only, so nothing checks these values at
   * runtime.
   */
  companion object {
    const val BOX = 1L
    const val ROW = 2L
    const val ACTIONSHEET = 0L
  }
}
