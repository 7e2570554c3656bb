/*
 * Holds a suggestion's nullable text, keywords and id, and gives every instance the same view
 * type.
 */
package com.evtetec.pelretia.facilityui.model

import com.evtetec.pelretia.commons.adapter.RecyclerViewType

data class SuggestionSearchModel(val text: String?, val keywords: String?, val id: String?) : RecyclerViewType {
  override fun getViewType(): Int {
    return VIEW_TYPE
  }


  companion object {
    const val VIEW_TYPE = 1102
  }
}
