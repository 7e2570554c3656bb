/*
 * Holds a nullable quantity and unit price, with data-class value equality.
 */
package com.evtetec.pelretia.myplanlib.models.orderhistory

data class AnalyticsAddonData(val quantity: Int?, val unitPrice: Double?)
