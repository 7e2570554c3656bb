/*
 * Holds one benefit entry as mutable, Serializable fields: icon, title, subtitle, button text,
 * button URL and an enable flag.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class MyPlanAPBenefit(
    var myPlanAPBenefitIcon: String,
    var myPlanAPBenefitTitle: String,
    var myPlanAPBenefitSubTitle: String,
    var myPlanAPBenefitButton: String,
    var myPlanAPBenefitButtonUrl: String,
    var enableMyPlanAPBenefit: Boolean
) : Serializable
