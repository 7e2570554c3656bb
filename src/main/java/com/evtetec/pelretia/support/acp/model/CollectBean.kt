/*
 * Serializable title, subtitle and deeplink triple, all nullable and defaulting to null.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class CollectBean (
        val title:String?=null,
        val subTitle:String?=null,
        val deeplink:String?=null
):Serializable
