/*
 * Serializable description holding text, type and usageType strings, all starting empty.
 */
package com.evtetec.pelretia.facilityui.model

import java.io.Serializable

class DescriptionFacility : Serializable {
    var text = ""
    var type = ""
    var usageType = ""
}
