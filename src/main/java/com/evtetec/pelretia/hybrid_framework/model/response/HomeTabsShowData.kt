/*
 * Holds a nullable hidden flag for the home tabs, so the value may be absent.
 */
package com.evtetec.pelretia.hybrid_framework.model.response

data class HomeTabsShowData(val hidden: Boolean?)
