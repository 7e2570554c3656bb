/*
 * A BaseData segment holding a mutable, nullable list of items.
 */
package com.evtetec.pelretia.tangram.config.model

data class SegmentBean(var items: MutableList<BaseData>? = null) : BaseData()
