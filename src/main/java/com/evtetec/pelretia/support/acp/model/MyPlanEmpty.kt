/*
 * Holds empty-state text, an icon, and a call-to-action label and URL as mutable, Serializable
 * fields.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class MyPlanEmpty(
        var myPlanEmptyTitle: String,
        var myPlanEmptySubtitle: String,
        var myPlanEmptyIcon: String,
        var myPlanEmptyToHybridPageCTA: String,
        var myPlanEmptyToHybridPageUrl: String) : Serializable
