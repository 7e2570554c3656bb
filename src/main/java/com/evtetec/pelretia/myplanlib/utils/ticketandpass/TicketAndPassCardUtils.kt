/*
 * Builds the display strings for ticket and pass cards from cart entitlement data and from maps of
 * product instances and product types keyed by id. Most functions look up an entry by id, read a
 * named text, url or option value, and return an empty string when the id, map or entry is
 * missing. The guest functions unwrap Guava Optionals on CardItemTicketAndPass and skip orders.
 * The formatted strings come from Android resources through the Context passed in. No state is
 * shared between calls.
 */
package com.evtetec.pelretia.myplanlib.utils.ticketandpass

import android.content.Context
import android.text.TextUtils
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ProductTypes
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Entitlement
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.AssignedGuest
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Option
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance
import com.google.common.base.Optional

/**
 * Every function sits in the companion object, so callers use the class name and never create an
 * instance.
 */
class TicketAndPassCardUtils {

    companion object {

        /**
         * Joins the caption, mobile name and sub caption texts of the instance in that order. For
         * example, caption "A", mobile name "B" and no sub caption give "AB". It returns "" when
         * the id is not in the map or the instance has no names.
         */
        fun getTicketAndPassName(productInstanceData: Map<String, ProductInstance>, productInstanceId: String): String {
            var name = ""

            if (productInstanceData.containsKey(productInstanceId)) {
                val instance = productInstanceData[productInstanceId]
                var ticketTypeModifierPart1 = ""
                var ticketTypeModifierPart2 = ""
                var ticketType = ""

                val names = instance?.names

                names?.let {

                    if (names.containsKey("pelretiaMobileName")) {
                        if (names["pelretiaMobileName"] != null) {
                            if (names["pelretiaMobileName"]!!.text != null) {
                                ticketTypeModifierPart1 = names["pelretiaMobileName"]!!.text
                            }
                        }
                    }

                    if (names.containsKey("pelretiaMobileCaption")) {
                        if (names["pelretiaMobileCaption"] != null) {
                            if (names["pelretiaMobileCaption"]!!.text != null) {
                                ticketTypeModifierPart2 = names["pelretiaMobileCaption"]!!.text
                            }
                        }
                    }

                    if (names.containsKey("pelretiaMobileSubCaption")) {
                        if (names["pelretiaMobileSubCaption"] != null) {
                            if (names["pelretiaMobileSubCaption"]!!.text != null) {
                                ticketType = names["pelretiaMobileSubCaption"]!!.text
                            }
                        }
                    }

                    // Caption, then mobile name, then sub caption
                    name = ticketTypeModifierPart2 + ticketTypeModifierPart1 + ticketType

                    // The standard name is used only when all three mobile texts together are
                    // empty.
                    if (TextUtils.isEmpty(name) && names.containsKey("standardName")) {
                        name = names["standardName"]!!.text
                    }
                }

            }

            return name
        }

        /**
         * Returns "" for orders, for a null or absent assigned guest, or when the name builder
         * returns an absent Optional.
         */
        fun getPassOwnerFullName(context: Context, entitlementData: CardItemTicketAndPass ): String {
            var passOwnerFullName = ""
            if (!entitlementData.isOrder && entitlementData.assignedGuest != null) {
                if (entitlementData.assignedGuest.isPresent) {
                    val passOwnerFullNameOptional = TicketsAndPassesStringUtils.getAssignedGuestFullName(context, entitlementData.assignedGuest?.get())
                    if (passOwnerFullNameOptional.isPresent) {
                        passOwnerFullName = passOwnerFullNameOptional.get()
                    }
                }
            }
            return passOwnerFullName
        }

        /**
         * Context must not be null because both branches call it with !!. The visual ID is cut to
         * its last N characters, where N is parsed from a string resource. The start index is
         * clamped at 0, so a short ID is shown whole. With N of 4, "123456789" gives start 5 and
         * "6789", while "12" gives start 0 and "12".
         */
        fun getTicketFullName(context: Context?, entitlementData: CardItemTicketAndPass): String {
            val visualId = entitlementData.visualId.or("")
            val ticketNickName = getTicketNickName(entitlementData.assignedGuest)

            // Only the trailing digits of the visual ID are shown
            return if (ticketNickName.isNotEmpty()) {
                // When a nickname exists, the format takes both the nickname and the trimmed ID.
                String.format(context!!.getString(R.string.my_plan_tickets_and_passes_id_format), ticketNickName, visualId.subSequence((visualId.length - context.getString(R.string.my_plan_last_four_digits_of_entitlement_id).toInt()).coerceAtLeast(0), visualId.length))
            } else  {
                // Without a nickname, only the trimmed ID fills the confirmation-ending format.
                String.format(context!!.getString(R.string.tickets_and_passes_confirmation_id_ending_format), visualId.substring((visualId.length - context.getString(R.string.my_plan_last_four_digits_of_entitlement_id).toInt()).coerceAtLeast(0), visualId.length))
            }
        }

        /**
         * Returns "" for orders and for a null or absent government ID. Otherwise the stored value
         * is passed into the resource format unchanged.
         */
        fun getGovernmentId(context: Context, entitlementData: CardItemTicketAndPass): String {
            if (!entitlementData.isOrder && entitlementData.governmentId != null) {
                if (entitlementData.governmentId.isPresent) {
                    val trimmedGovernmentId = entitlementData.governmentId!!.get()
                    return String.format(context.getString(R.string.my_plan_tickets_and_passes_government_id_ending_format), trimmedGovernmentId)
                }
            }
            return ""
        }

        /**
         * Returns "" when no instance matches the entitlement's product instance id. The
         * instance's options Optional is read with get(), so it must be present.
         */
        fun getAgeGroup(entitlementData: CardItemTicketAndPass,
                        productInstances: Map<String, ProductInstance>
        ): String {
            var tempAgeIdentifier = ""
            val instance = productInstances[entitlementData.productInstanceId]

            instance?.let {
                for (option: Option in instance.options.get()) {
                    val optionType = option.optionType
                    // The scan never stops early, so the last option of type "ageGroup" wins. Only
                    // the first entry of its value list is kept.
                    if (optionType == "ageGroup") {
                        tempAgeIdentifier = option.optionValue[0]
                    }
                }
            }

            return tempAgeIdentifier
        }

        /**
         * Returns "" when the guest Optional is null or absent, or when the guest has no nickname.
         */
        private fun getTicketNickName(assignedGuest: Optional<AssignedGuest>?): String {
            var ticketNickName = ""
            if (assignedGuest != null && assignedGuest.isPresent) {
                if (assignedGuest.get()!!.nickname.isPresent) {
                    ticketNickName = assignedGuest.get()!!.nickname.get()
                }
            }
            return ticketNickName
        }

        /**
         * Only the annual, order and seasonal pass types map to "Pass". Every other entitlement
         * type maps to "Ticket".
         */
        fun getTicketType(entitlement: Entitlement): String {
            return when (entitlement.type) {
                Entitlement.Type.ANNUAL_PASS, Entitlement.Type.PASS_ORDER, Entitlement.Type.SEASONAL_PASS -> "Pass"
                else -> "Ticket"
            }
        }

        fun getId(ticketAndPass: CardItemTicketAndPass): String? {
            var id: String? = null
            // Orders are identified by their confirmation number and single entitlements by their
            // visual ID. The result is null when the chosen Optional is null or absent.
            if (ticketAndPass.isOrder) {
                if (ticketAndPass.orderConfirmationNumber != null) {
                    id = ticketAndPass.orderConfirmationNumber!!.orNull()
                }
            } else {
                if (ticketAndPass.visualId != null) {
                    id = ticketAndPass.visualId!!.orNull()
                }
            }

            return id
        }

        /**
         * Only "standard" and "adult" give the standard text, and null gives "". Any other value,
         * including the "" that getAgeGroup returns when nothing matches, gives the selected text.
         */
        fun getTicketAndPassPartyMix(ageGroup: String?, context: Context): String {
            return when (ageGroup) {
                "standard", "adult" -> context.getString(R.string.my_plan_tickets_and_passes_ticket_order_standard)
                null -> ""
                else -> context.getString(R.string.my_plan_tickets_and_passes_ticket_order_selected)
            }
        }

        /**
         * Returns the text of the "groupItemLabel" name entry. It returns "" when the id, the
         * names or that entry is missing.
         */
        fun getDCSTicketPackageName(productInstanceData: Map<String, ProductInstance>, productInstanceId: String): String {
            var dcsTicketPackageName = ""
            if (productInstanceData.containsKey(productInstanceId)) {
                val instance = productInstanceData[productInstanceId]

                instance?.names?.let { names ->
                    if (names.containsKey("groupItemLabel") && names["groupItemLabel"] != null) {
                        dcsTicketPackageName = names["groupItemLabel"]!!.text
                    }
                }
            }

            return dcsTicketPackageName
        }


        /**
         * Chooses which map of a ProductTypes entry getPassProductTypeInfo reads: media for a url,
         * or descriptions for a text.
         */
        enum class ProductTypeInfoType {
            MEDIA, DESCRIPTION
        }

        /**
         * The lookup key is resourceType. A null map, a missing product type id, a missing key or
         * a null url or text all give "".
         */
        fun getPassProductTypeInfo(resourceType: String, productTypeInfoType: ProductTypeInfoType, productTypes: Map<String, ProductTypes>?, productTypeId: String): String {
            var resultValue = ""

            if (productTypes != null && productTypes.containsKey(productTypeId)) {
                val productType = productTypes.getValue(productTypeId)

                when (productTypeInfoType) {
                    ProductTypeInfoType.MEDIA -> {
                        if (productType?.media?.containsKey(resourceType) == true) {
                            val mediaInfo = productType.media[resourceType]!!
                            resultValue = mediaInfo.url ?: ""
                        }
                    }
                    ProductTypeInfoType.DESCRIPTION -> {
                        if (productType?.descriptions?.containsKey(resourceType) == true) {
                            val textInfo = productType.descriptions[resourceType]!!
                            resultValue = textInfo.text ?: ""
                        }
                    }
                }
            }
            return resultValue
        }

        /**
         * Unlike the other getters, this one can return null. It returns "" when the id or the
         * resourceType key is missing. It returns null when the key exists but its entry or text
         * is null, so callers must handle both results.
         */
        fun getPassDefaultMoreInfo(resourceType: String, productInstanceData: Map<String, ProductInstance>, productInstanceId: String): String? {
            var defaultMoreInfo: String? = ""

            if (productInstanceData.containsKey(productInstanceId)) {
                val instance = productInstanceData[productInstanceId]
                val category = instance?.category

                category?.descriptions?.let { descriptions ->
                    if (descriptions.containsKey(resourceType)) {
                        val dataInfo = descriptions[resourceType]
                        defaultMoreInfo = dataInfo?.text
                    }
                }
            }

            return defaultMoreInfo
        }
    }
}
