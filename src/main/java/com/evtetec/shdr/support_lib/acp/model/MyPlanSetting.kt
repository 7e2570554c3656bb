package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

/**
 * Plan settings: optional empty-state content, plus recommendation and promotion card flags that
 * both default to false.
 */
data class MyPlanSetting(
        val myPlanEmpty: MyPlanEmpty?,
        val enableRecommendation: Boolean = false,
        val enablePromotionCard: Boolean = false
) : Serializable
