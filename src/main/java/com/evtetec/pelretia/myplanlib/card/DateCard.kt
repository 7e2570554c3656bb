/*
 * Pairs a date string with the display cards that fall under it.
 */
package com.evtetec.pelretia.myplanlib.card

data class DateCard(
        val date: String,
        val card: List<DisplayCard>
)
