/*
 * Bundles two boolean flags with three nested setting objects into one mutable, serializable
 * value; its redemptionQRCodeTip field holds a MyPlanQRCodeTip.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class MyPlanSetting(
        var myPlanEmpty: MyPlanEmpty,
        var enableRecommendation: Boolean,
        var enablePromotionCard: Boolean,
        var myPlanAPBenefit: MyPlanAPBenefit,
        var redemptionQRCodeTip: MyPlanQRCodeTip
) : Serializable
