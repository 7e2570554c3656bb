/*
 * Holds one list entry: a type label, any payload and its priority.
 */
package com.evtetec.pelretia.myplanlib.adapters

data class MyplanSingleItemData(var type: String,
                                var data: Any,
                                var priority: Int)
