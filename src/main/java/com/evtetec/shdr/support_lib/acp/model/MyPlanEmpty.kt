package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

/**
 * Title, subtitle and icon values for an empty plan state, all nullable.
 */
data class MyPlanEmpty(
        val myPlanEmptyTitle: String?,
        val myPlanEmptySubtitle: String?,
        val myPlanEmptyIcon: String?
) : Serializable
