/*
 * Read-only, Serializable settings: icon, title, subtitle, and two Boolean flags named for
 * recommendations and a promotion card.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class MyPlanEmptySetting(
    val myPlanEmptyIcon: String,
    val myPlanEmptyTitle: String,
    val myPlanEmptySubtitle: String,
    val enableRecommendation: Boolean,
    val enablePromotionCard: Boolean
) : Serializable
