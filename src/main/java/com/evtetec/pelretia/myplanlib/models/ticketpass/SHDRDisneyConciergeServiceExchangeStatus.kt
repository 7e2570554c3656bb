/*
 * Maps exchange status strings to enum constants through a lookup table keyed by constant name,
 * which the companion's init block builds once.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass

import android.text.TextUtils
import com.google.common.base.Preconditions
import com.google.common.collect.Maps
import java.util.EnumSet

enum class SHDRDisneyConciergeServiceExchangeStatus{
    VALID,
    RESTRICTED_DATE,
    NOT_ELIGIBLE,
    UNDEFINE;

    companion object {
        private val LOOK_UP: HashMap<String?, SHDRDisneyConciergeServiceExchangeStatus?> = Maps.newHashMap()

        init {
            val enums: EnumSet<SHDRDisneyConciergeServiceExchangeStatus> = EnumSet.allOf(
                    SHDRDisneyConciergeServiceExchangeStatus::class.java)
            for (status in enums) {
                // put returns the previous value, so a non-null result means a duplicate name and
                // checkState throws IllegalStateException.
                Preconditions.checkState(LOOK_UP.put(status.name, status) == null, "status needs to be unique")
            }
        }

        fun valueFor(status: String): SHDRDisneyConciergeServiceExchangeStatus? {
            // An empty string yields UNDEFINE, but any other string that does not exactly match a
            // constant name yields null; for example, "valid" gives null because matching is
            // case-sensitive.
            return if (TextUtils.isEmpty(status)) UNDEFINE else LOOK_UP.get(status)
        }
    }

}
