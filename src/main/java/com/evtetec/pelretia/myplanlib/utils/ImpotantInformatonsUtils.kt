/*
 * Picks the important-information and customize-text content to show for fast passes and for My
 * Plan product instances. The fast-pass methods look up a per-facility or magic-pass entry by id
 * and fall back to a default entry, returning null when the chosen content fails its
 * MyPlanStringUtils visibility check. The My Plan methods scan a product instance's policies for
 * fixed group and subgroup names, assemble the pieces, and fall back to the entry under defaultId
 * when any piece is missing or empty. Every method is a stateless companion function over maps the
 * caller supplies.
 */
package com.evtetec.pelretia.myplanlib.utils

import android.text.TextUtils
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CustomizeText
import com.evtetec.pelretia.myplanlib.models.shopping_cart.FastPassImportantInformationData
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ImportantInformation
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ImportantInformationData
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ProductImportantInformationId
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Description
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance

class ImpotantInformatonsUtils {

    /**
     * Keys of a policy's descriptions.
     */
    enum class DESCRIPTIONS_KEY(val value: String) {
        SHORT_DESC("howToUseShortDescription")
    }

    companion object {
        /**
         * Returns the per-product entry's important information when it passes
         * isShowImportantInfo; otherwise a magic pass gets null and anything else gets the default
         * FASTPASS entry, again only if visible. Example: facility "F1" mapped to "X" with no
         * entry for "X" in fastPassImportantInformation returns the default FASTPASS information.
         */
        fun getFastPassInformation(isMagicPass: Boolean,
                                   facilityId: String,
                                   defaultImportantInformations: Map<String, ImportantInformationData>,
                                   facilities: Map<String, String>,
                                   fastPassImportantInformation: Map<String, FastPassImportantInformationData>): ImportantInformation? {
            var importantInformation: ImportantInformation? = null
            // A magic pass ignores facilityId; otherwise an unmapped facility gives a null id and
            // goes straight to the fallback.
            val id = if (isMagicPass) ProductImportantInformationId.MAGIC_PASS_IMPORTANT.id else facilities.get(facilityId)

            if (id != null) {
                fastPassImportantInformation[id]?.let{
                    if( it.importantInformation != null && MyPlanStringUtils.isShowImportantInfo(it.importantInformation)){
                        importantInformation = it.importantInformation
                        return importantInformation
                    }
                }
            }
            // importantInformation is still null here because it is only set right before the
            // early return above, so magic passes never get a default.
            if (isMagicPass) {
                return importantInformation
            }
            importantInformation = defaultImportantInformations.get(ProductImportantInformationId.FASTPASS.id)?.importantInformation
            return importantInformation?.let { if (MyPlanStringUtils.isShowImportantInfo(it)) it else null }
        }

        /**
         * Same lookup as getFastPassInformation but for customizeText, checked with
         * isShowCustomizeText; unlike that method, a magic pass also falls back, to the default
         * MAGIC_PASS entry rather than MAGIC_PASS_IMPORTANT.
         */
        fun getFastPassCustomizeText(isMagicPass: Boolean,
                                     facilityId: String,
                                     defaultImportantInformations: Map<String, ImportantInformationData>,
                                     facilities: Map<String, String>,
                                     fastPassImportantInformation: Map<String, FastPassImportantInformationData>): CustomizeText? {
            var importantInformation: CustomizeText? = null
            val id = if (isMagicPass) ProductImportantInformationId.MAGIC_PASS_IMPORTANT.id else facilities.get(facilityId)

            if (id != null) {
                fastPassImportantInformation[id]?.let{
                    if( it.customizeText != null && MyPlanStringUtils.isShowCustomizeText(it.customizeText)){
                        importantInformation = it.customizeText
                        return importantInformation
                    }
                }
            }
            importantInformation = defaultImportantInformations.get(if(isMagicPass) ProductImportantInformationId.MAGIC_PASS.id else ProductImportantInformationId.FASTPASS.id)?.customizeText
            return importantInformation?.let { if (MyPlanStringUtils.isShowCustomizeText(it)) it else null }
        }

        /**
         * Returns null when the map is null or has no entry for defaultId; no visibility check is
         * applied, unlike the fast-pass fallbacks.
         */
        fun getDefaultInformation(defaultId: String,
                                  defaultImportantInformations: Map<String, ImportantInformationData>?): ImportantInformation? {
            return defaultImportantInformations?.let {
                it.get(defaultId)?.importantInformation
            }
        }

        /**
         * Build the important information from the product instance's policies, falling back to
         * the default/global important information.
         *
         */
        fun getMyPlanImportantInformation(productInstanceId: String,
                                          defaultId: String,
                                          productInstances: Map<String, ProductInstance>?,
                                          policies: Map<String, Policy>?,
                                          defaultImportantInformations: Map<String, ImportantInformationData>?): ImportantInformation? {
            if (productInstances != null && policies != null) {
                val productInstance = productInstances[productInstanceId]
                val policyIds = productInstance?.policyIds

                // policyIds is an optional; a missing product instance or an absent optional goes
                // to the default.
                if (policyIds != null && policyIds.isPresent) {
                    var importantInformationTitle: String? = null
                    var importantInformationShort: String? = null
                    var importantInformationFull: String? = null

                    // Only policies in the "MyPlan Important Info" group count; a later policy
                    // with the same subgroup overwrites an earlier one.
                    for (id in policyIds.get()) {
                        if (policies[id]?.group.equals("MyPlan Important Info")) {
                            policies[id]?.let { policy ->
                                //importantInformationShort
                                if (policy.subgroup.equals("MyPlan Important Info Short")) {
                                    // The "description" entry is cast to Description; a missing
                                    // key gives null and so an empty piece.
                                    val description = policy.descriptions.get("description") as Description?
                                    importantInformationShort = description?.text ?: ""
                                }

                                //importantInformationTitle
                                if (policy.subgroup.equals("MyPlan Important Info Title")) {
                                    val description = policy.descriptions.get("description") as Description?
                                    importantInformationTitle = description?.text ?: ""
                                }

                                //importantInformationFull
                                if (policy.subgroup.equals("MyPlan Important Info Full")) {
                                    val description = policy.descriptions.get("description") as Description?
                                    importantInformationFull = description?.text ?: ""
                                }
                            }
                        }
                    }

                    // TextUtils.isEmpty treats null and "" alike, so a subgroup never seen and one
                    // seen with empty text both send the whole result to the default; for example,
                    // finding Title and Short but no Full policy returns the default, not a
                    // partial object.
                    return if (!TextUtils.isEmpty(importantInformationTitle)
                            && !TextUtils.isEmpty(importantInformationShort)
                            && !TextUtils.isEmpty(importantInformationFull))
                        // The non-null assertions cannot fail here because each value passed the
                        // emptiness check above.
                        ImportantInformation.getImportantInformation(importantInformationTitle!!,importantInformationShort!!, importantInformationFull!!)
                    else
                        getDefaultInformation(defaultId, defaultImportantInformations)

                } else
                // if the ids are empty, get the default(global) important information
                    return getDefaultInformation(defaultId, defaultImportantInformations)
            } else
            // if either map is null, get the default(global) important information
                return getDefaultInformation(defaultId, defaultImportantInformations)
        }

        /**
         * Mirrors getMyPlanImportantInformation for the "MyPlan Customize Text" group with Title
         * and Content subgroups, falling back to the customizeText of the entry under defaultId.
         */
        fun getMyPlanCustomizeText(productInstanceId: String,
                                   defaultId: String,
                                   productInstances: Map<String, ProductInstance>?,
                                   policies: Map<String, Policy>?,
                                   defaultImportantInformations: Map<String, ImportantInformationData>?):CustomizeText? {
            if (productInstances != null && policies != null) {
                val productInstance = productInstances[productInstanceId]
                val policyIds = productInstance?.policyIds

                if (policyIds != null && policyIds.isPresent) {
                    var customizeTextTitle: String? = null
                    var customizeTextContent: String? = null

                    for (id in policyIds.get()) {
                        // As above, the last matching policy for each subgroup wins and a missing
                        // description gives an empty piece.
                        if (policies[id]?.group.equals("MyPlan Customize Text")) {
                            policies[id]?.let { policy ->

                                //customize text title
                                if (policy.subgroup.equals("MyPlan Customize Text Title")) {
                                    val description = policy.descriptions.get("description") as Description?
                                    customizeTextTitle = description?.text ?: ""
                                }

                                //customize text content
                                if (policy.subgroup.equals("MyPlan Customize Text Content")) {
                                    val description = policy.descriptions.get("description") as Description?
                                    customizeTextContent = description?.text ?: ""
                                }
                            }
                        }
                    }

                    // Both pieces must be non-empty; no partial CustomizeText is ever built.
                    return if (!TextUtils.isEmpty(customizeTextTitle)
                            && !TextUtils.isEmpty(customizeTextContent))
                        CustomizeText.getCustomizeText(customizeTextTitle!!, customizeTextContent!!)
                    else
                        getTicketAndPassDefaultInformation(defaultId, defaultImportantInformations)
                } else
                // if the ids are empty, get the default(global) important information
                    return getTicketAndPassDefaultInformation(defaultId, defaultImportantInformations)
            } else
            // if either map is null, get the default(global) important information
                return getTicketAndPassDefaultInformation(defaultId, defaultImportantInformations)
        }
        /**
         * Customize-text counterpart of getDefaultInformation: a null map or missing defaultId
         * gives null, with no visibility check.
         */
        private fun getTicketAndPassDefaultInformation(defaultId: String,
                                          defaultImportantInformations: Map<String, ImportantInformationData>?): CustomizeText? {
            return defaultImportantInformations?.let {
                it.get(defaultId)?.customizeText
            }
        }
    }
}
