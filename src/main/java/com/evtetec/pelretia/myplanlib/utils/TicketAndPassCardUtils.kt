/*
 * Builds display strings for ticket and pass cards from product-instance maps, card items and
 * Android string resources. All functions sit in a stateless companion object, so callers pass in
 * the product-instance map (keyed by product instance id) or the card item each time. Most
 * functions fall back to an empty string when data is missing. Name and label lookups read fixed
 * keys from a product instance's names map. Guest, visual id and government id strings read
 * Optional fields on the card item.
 */
package com.evtetec.pelretia.myplanlib.utils

import android.content.Context
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketsAndPassesStringUtils
import com.evtetec.pelretia.ticketsandpasses.service.model.Name
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.AssignedGuest
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ProductInstance
import com.google.common.base.Optional

class TicketAndPassCardUtils {
    companion object {
        /**
         * Concatenates caption, name and sub-caption in that order. Each part is used only when
         * its key maps to a Name with non-null text. For example, caption "1-Day ", name "Ticket"
         * and no sub-caption give "1-Day Ticket". Returns "" when the id is not in the map or the
         * names map is null.
         */
        fun getTicketAndPassName(productInstanceData: Map<String, ProductInstance>, productInstanceId: String): String {
            var name = ""

            if (productInstanceData.containsKey(productInstanceId)) {
                val productInstance = productInstanceData.get(productInstanceId)

                var mName = ""
                var mCaption = ""
                var mSubCaption = ""
                val names: MutableMap<String, Name>? = productInstance?.names

                if (names != null) {
                    if (names.containsKey("pelretiaMobileName") && names.get("pelretiaMobileName") != null && names.get("pelretiaMobileName")!!.text != null) {
                        mName = names.get("pelretiaMobileName")!!.text
                    }
                    if (names.containsKey("pelretiaMobileCaption") && names.get("pelretiaMobileCaption") != null && names.get("pelretiaMobileCaption")!!.text != null) {
                        mCaption = names.get("pelretiaMobileCaption")!!.text
                    }
                    if (names.containsKey("pelretiaMobileSubCaption") && names.get("pelretiaMobileSubCaption") != null && names.get("pelretiaMobileSubCaption")!!.text != null) {
                        mSubCaption = names.get("pelretiaMobileSubCaption")!!.text
                    }

                    name = mCaption + mName + mSubCaption
                }
            }

            return name
        }

        /**
         * Returns the nickname only when both the outer Optional guest and its nickname Optional
         * are present; a null argument yields "".
         */
        private fun getTicketNickName(assignedGuest: Optional<AssignedGuest>?): String {
            var nickName = ""

            if (assignedGuest != null && assignedGuest.isPresent() == true) {
                if (assignedGuest.get()!!.getNickname().isPresent() == true) {
                    nickName = assignedGuest.get().getNickname().get()
                }
            }
            return nickName
        }

        /**
         * An owner name is produced only for non-order items with a present assigned guest. The
         * full name is formatted by TicketsAndPassesStringUtils, and an absent result leaves "".
         */
        fun getPassOwnerFullName(context: Context, entitlementData: CardItemTicketAndPass): String {
            var ownerName = ""

            //set the pass owners full name
            if (entitlementData?.isOrder == false && entitlementData?.assignedGuest != null && entitlementData?.assignedGuest!!.isPresent() == true)  {
                val name = TicketsAndPassesStringUtils.getAssignedGuestFullName(context, entitlementData?.assignedGuest?.get())
                if (name.isPresent()) {
                    ownerName = name.get()
                }
            }

            return ownerName
        }

        /**
         * The format is chosen by whether the guest has a nickname. Both branches keep the
         * trailing N characters of the visual id, where N is parsed from the
         * last_four_digits_of_entitlement_id resource. For example, N=4 and visual id "123456789"
         * give "6789". An absent visual id becomes "" before slicing.
         */
        fun getTicketFullName(context: Context?, entitlementData: CardItemTicketAndPass): String {

            val nickName = getTicketNickName(entitlementData?.assignedGuest)
            val visualId = entitlementData.visualId.or("")
            return when(nickName.isNotEmpty()){
                true  -> {
                    String.format(context!!.getString(R.string.guest_ticket_full_name), nickName, visualId.subSequence(visualId.length - context.getString(R.string.last_four_digits_of_entitlement_id).toInt(), visualId.length) )
                }
                false -> {
                    String.format(context!!.getString(R.string.tickets_and_passes_confirmation_id_ending_format), visualId.substring(visualId.length - context.getString(R.string.last_four_digits_of_entitlement_id).toInt()))
                }
            }
        }

        /**
         * Order items and a null or absent government id give "". Otherwise the raw id number is
         * inserted into the government-id ending format resource.
         */
        fun getGovernmentId(context: Context, entitlementData: CardItemTicketAndPass): String {
            val governmentId: String
            //set the government Id
            if (entitlementData.isOrder || entitlementData.governmentId == null || !entitlementData.governmentId!!.isPresent()) {
                governmentId = ""
            } else {
                val idNumber = entitlementData.governmentId!!.get()
                governmentId = String.format(context.getString(R.string.tickets_and_passes_government_id_ending_format),
                        idNumber)
            }
            return governmentId
        }

        fun getAgeGroup(entitlementData: CardItemTicketAndPass, productInstances: Map<String, ProductInstance>): String {
            val productInstance = productInstances[entitlementData.productInstanceId]
            var ageGroup = ""
            if (productInstance != null) {
                // When several options have optionType "ageGroup", the last one wins; its first
                // optionValue is cast to String. The options Optional is unwrapped with get().
                for (ticketOption in productInstance.options.get()) {
                    when (ticketOption.optionType) {
                        "ageGroup" -> ageGroup = ticketOption.optionValue[0] as String
                    }
                }
            }
            return ageGroup
        }

        fun getTicketType(entitlement: Entitlement) : String {
            // Annual, seasonal and pass-order types are labelled "Pass"; any other type is
            // labelled "Ticket".
            return when(entitlement.type) {
                Entitlement.Type.ANNUAL_PASS,
                Entitlement.Type.PASS_ORDER,
                Entitlement.Type.SEASONAL_PASS -> "Pass"
                else -> "Ticket"
            }
        }

        fun getId(ticketAndPass: CardItemTicketAndPass) :String? {
            // Orders are identified by their confirmation number and other items by their visual
            // id; either can come back null.
            return when(ticketAndPass.isOrder) {
                true -> ticketAndPass.orderConfirmationNumber?.orNull()
                else ->  ticketAndPass.visualId?.orNull()

            }
        }

        fun getTicketAndPassPartyMix(ageGroup: String?, context: Context): String {
            // "standard" and "adult" share the standard-order string, and null yields "". Any
            // other value, including "", maps to the selected-order string.
            return when (ageGroup) {
                "standard", "adult" -> context.getString(R.string.shdr_tickets_and_passes_ticket_order_standard)
                null -> ""
                else -> context.getString(R.string.shdr_tickets_and_passes_ticket_order_selected)
            }
        }

        fun getDCSTicketPackageName(productInstanceData: Map<String, ProductInstance>, productInstanceId: String): String {
            var name = ""

            if (productInstanceData.containsKey(productInstanceId)) {
                val productInstance = productInstanceData.get(productInstanceId)
                val names: MutableMap<String, Name>? = productInstance?.names

                // Uses the groupItemLabel entry's text, or "" when the product instance, its names
                // map or the label entry is missing.
                if ((names != null) && names.containsKey("groupItemLabel") && (names.get("groupItemLabel") != null)) {
                    name = names.get("groupItemLabel")!!.text
                }
            }

            return name
        }
    }
}
