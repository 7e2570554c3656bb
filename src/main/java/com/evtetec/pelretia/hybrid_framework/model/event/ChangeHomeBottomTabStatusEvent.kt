package com.evtetec.pelretia.hybrid_framework.model.event

/**
 * Change Home Bottom Tab status event
 *
 */
data class ChangeHomeBottomTabStatusEvent(var hidden: Boolean)
