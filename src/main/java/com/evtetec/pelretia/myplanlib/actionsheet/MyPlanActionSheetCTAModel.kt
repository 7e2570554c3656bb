package com.evtetec.pelretia.myplanlib.actionsheet

import com.google.gson.annotations.SerializedName

/**
 * Model for Vendomatic's My Plan action sheet CTA contents
 */

data class MyPlanActionSheetCTAModel(
        val en: String,
        val enable: Boolean = false,
        val name: String,
        @SerializedName("zh-cn") val zh: String
)
