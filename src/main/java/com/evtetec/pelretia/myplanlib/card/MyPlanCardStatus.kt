/*
 * Card lifecycle states, each tied to a string resource that supplies its display label.
 */
package com.evtetec.pelretia.myplanlib.card

import com.evtetec.pelretia.myplanlib.R
import com.google.gson.annotations.SerializedName

enum class MyPlanCardStatus constructor(val nameId: Int) {
    CURRENT(R.string.my_plan_card_status_current),
    UPCOMING(R.string.my_plan_card_status_upcoming),
    /**
     * Gson reads and writes this constant as "EXPIRED" instead of "PAST".
     */
    @SerializedName("EXPIRED")
    PAST(R.string.my_plan_card_status_expired),
    REDEEMED(R.string.my_plan_card_status_redeemed),
    UNDEFINE(R.string.my_plan_card_status_undefine)
}
