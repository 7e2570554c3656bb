/*
 * Groups six non-null label strings; the data class supplies equals, hashCode and copy.
 */
package com.evtetec.pelretia.myplanlib.models.orderhistory

data class TextLabels(
        val roomprice: String,
        val children: String,
        val withbreakfast: String,
        val guest: String,
        val packageprice: String,
        val servicecharge: String)
