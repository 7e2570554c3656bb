/*
 * Builds finder items for the DPA points facilities found under a given facility id, pairing each
 * with a type chosen from the injected type list. The DAO supplies the facilities, and
 * getFacilityType maps a facility's stored type string to one of the configured types.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.utils

import com.evtetec.pelretia.commons.utils.CollectionsUtils
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.model.Facility
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem
import com.evtetec.pelretia.facilityui.model.FacilityType
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.google.common.collect.Lists

import javax.inject.Inject

class SHDRPremiumReviewAndPurcharUtils @Inject constructor (
    private val facilityDAO: FacilityDAO,
    private val facilityTypes: List<FacilityType>
) {
    /**
     * Get DPA partner points from Facility Data Base
     * @param facilityId DPA partner facility id
     *
     */
    fun getFinderItemList(facilityId: String) : List<FinderItem> {
        val finderItems: ArrayList<FinderItem> = Lists.newArrayList()
        var parkFacility = facilityDAO.findWithId(facilityId)

        val facilityIdList = Lists.newArrayList(facilityId)
        val linkages: List<Facility> = facilityDAO.findWithIdList(facilityIdList)
        // Only facilities whose type is DPAPoints are kept. If none are, the result is an empty
        // list.
        val linkedFacilities: List<Facility> =
            linkages.filter { face:Facility -> Facility.FacilityDataType.DPAPoints.equals(face.type) }

        if (!CollectionsUtils.isNullOrEmpty(linkedFacilities)) {
            linkedFacilities.forEach { linkedFacility ->
                val facilityType: FacilityType? =
                    getFacilityType(parkFacility)
                finderItems.add(FacilityFinderItem(linkedFacility, facilityType))
            }
        }
        return finderItems
    }

    private fun getFacilityType(facility: Facility?): FacilityType? {
        // Returns the first configured type whose database type name matches case-insensitively,
        // so list order decides between duplicates. Entries without a database type are skipped,
        // and no match gives null.
        for (facilityType in facilityTypes) {
            val dbType = facilityType.databaseType
            if (dbType != null && facility!!.type.type.equals(dbType.type, ignoreCase = true)) {
                return facilityType
            }
        }
        return null
    }
}
