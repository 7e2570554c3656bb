/*
 * Pairs two non-null strings, native and hybrid, with value equality.
 */
package com.evtetec.pelretia.myplanlib.models.orderhistory

data class PendingOrderIcon(val native: String, val hybrid: String)
