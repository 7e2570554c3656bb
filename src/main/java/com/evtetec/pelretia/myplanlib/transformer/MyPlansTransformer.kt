/*
 * Builds myplan models from service responses and cart items, and keeps no state between calls.
 * The two myplan builders create a fresh SHDRFastPassMyPlansInfoModel and fill it through its
 * setters, passing time and facilityDAO straight through to them. One of them takes a whole
 * response, and the other takes separate lists. The entitlement builder wraps one cart item with
 * its product instances, blockout dates and policies. The product picker chooses a renewable
 * product for a display card by matching product type ids.
 */
package com.evtetec.pelretia.myplanlib.transformer

import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlementResponse
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMember
import com.evtetec.pelretia.myplanlib.models.DLRFastPassStandardPartyResponse
import com.evtetec.pelretia.myplanlib.models.SHDRFastPassMyPlansInfoModel
import com.evtetec.pelretia.myplanlib.models.SHDRFastPassMyPlansInfoResponse
import com.evtetec.pelretia.myplanlib.models.TicketAndPassEntitlementsResponse
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.PassRenewableProducts
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance

object MyPlansTransformer {

    fun transformMyPlansInfoEvent(response: SHDRFastPassMyPlansInfoResponse, time: Time, facilityDAO: FacilityDAO)
            : SHDRFastPassMyPlansInfoModel {
        val model = SHDRFastPassMyPlansInfoModel()
        model.setActiveGuestXid(response.activeGuestXid)
        model.setEntitlements(response.entitlements, facilityDAO)
        model.setPartyMembers(response.partyMembers)
        model.setNonStandards(response.nonStandards, time, facilityDAO)
        // The raw response is stored on the model after the fields copied from it.
        model.setMyPlansInfoResponse(response)

        return model
    }

    fun transformToSHDRFastPassMyPlansInfoModel(
            entitlements:List<DLRFastPassStandardPartyResponse>?,
            nonStandards:List<DLRFastPassNonStandardEntitlementResponse>?,
            partyMembers:List<DLRFastPassPartyMember>,
            time:Time,
            facilityDAO: FacilityDAO
    ) : SHDRFastPassMyPlansInfoModel {
        val model = SHDRFastPassMyPlansInfoModel()
        // A null list skips its setter, so the model keeps whatever default it starts with; party
        // members are always set.
        if (entitlements != null) {
            model.setEntitlements(entitlements, facilityDAO)
        }
        model.setPartyMembers(partyMembers)
        if (nonStandards != null) {
            model.setNonStandards(nonStandards, time, facilityDAO)
        }

        return model
    }

    fun transformToEntitlements(ticketAndPass: CardItemTicketAndPass,
                                productInstances:Map<String, ProductInstance>,
                                polices:Map<String, Policy>?): TicketAndPassEntitlementsResponse {
        val response = TicketAndPassEntitlementsResponse()
        val list = arrayListOf<CardItemTicketAndPass>()
        list.add(ticketAndPass)
        response.setEntitlements(list)
        response.setProductInstances(productInstances)
        // The map must hold the card's productInstanceId with non-null blockoutDates, since the !!
        // throws otherwise; an empty Optional just leaves blockout dates unset.
        val blockout = productInstances[ticketAndPass.productInstanceId]?.blockoutDates
        if (blockout!!.isPresent) {
            response.setBlockoutDates(mapOf(Pair(ticketAndPass.productInstanceId, blockout.get())))
        }
        response.setPolicies(polices)
        return response
    }

    fun transformToProductPlu(card: DisplayCard): PassRenewableProducts? {
        // The card's model must be a CardItemTicketAndPass or the cast throws.
        val cardItemunique = card.model as CardItemTicketAndPass
        val productTypeUniqueId = cardItemunique.tnPProductTypeId

        var priceProduct: PassRenewableProducts? = null
        var productTypeIdFirst: PassRenewableProducts? = null
        if (cardItemunique.passRenewableProducts != null && cardItemunique.passRenewableProducts.isPresent) {
            for (product in cardItemunique.passRenewableProducts.get()) {
                if (productTypeIdFirst == null) {
                    productTypeIdFirst = product
                }

                // There is no break, so the last match wins: with products A(type 1), B(type 2)
                // and C(type 2), a card of type 2 gets C and a card of type 9 falls back to A.
                if (product.productTypeId.isPresent && productTypeUniqueId == product.productTypeId.get()) {
                    priceProduct = product
                }
            }
        }
        // Null only when the Optional is null or empty, or when it holds no products.
        return priceProduct ?: productTypeIdFirst
    }
}
