/*
 * Serializable group entry of the facility responses, pairing facilities with descriptions.
 */
package com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata

import java.io.Serializable

data class GroupInfo(
        val facilities: List<Facility>? = null,
        val descriptions: Descriptions? = null
) : Serializable {
    /**
     * These fields are vals with no constructor parameters, so Kotlin code cannot set them; they
     * stay null unless set reflectively during decoding.
     */
    inner class Facility : Serializable {
        val id: String?=null
        val destinationId: String?=null
        val type: String?=null
    }
    inner class Descriptions : Serializable {
        val groupName: GroupName?=null
        inner class GroupName : Serializable {
        }
    }
}
