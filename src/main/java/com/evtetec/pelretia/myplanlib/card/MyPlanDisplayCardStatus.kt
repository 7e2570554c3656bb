/*
 * A two-state availability flag for a displayed card, with no other data.
 */
package com.evtetec.pelretia.myplanlib.card

enum class MyPlanDisplayCardStatus {
    AVAILABLE,
    NOTAVAILABLE
}
