/*
 * Bundles a plan model with the lookup maps that card items read from: product instances,
 * policies, important information, facilities, FastPass information and product types, plus party
 * members. The maps marked nullable may be absent, while facilities and FastPass information are
 * always present. Because it is Serializable, every value held here must also be serializable, or
 * serializing a card fails at runtime.
 */
package com.evtetec.pelretia.myplanlib.card

import com.evtetec.pelretia.myplanlib.models.BaseModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMember
import com.evtetec.pelretia.myplanlib.models.shopping_cart.FastPassImportantInformationData
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ImportantInformationData
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ProductTypes
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance
import java.io.Serializable

open class DisplayCard(
        val model: BaseModel,
        val productInstanceData: Map<String, ProductInstance>?,
        val policies: Map<String, Policy>?,
        val importantInformationData : Map<String, ImportantInformationData>?,
        val facilities: Map<String, String>,
        val fastPassImportantInformation: Map<String, FastPassImportantInformationData>,
        val partyMembers: List<DLRFastPassPartyMember>?,
        val productTypes: Map<String, ProductTypes>?
) : Serializable{}
