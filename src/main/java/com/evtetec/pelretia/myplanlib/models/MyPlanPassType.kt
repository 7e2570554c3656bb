/*
 * Maps an annual-pass product type id to a constant bundling drawables for its card background,
 * expired background, footer and active button, plus a foot color. A companion table built once
 * resolves ids. Unknown ids resolve to GOLD_PASS rather than DEFAULT_PASS.
 */
package com.evtetec.pelretia.myplanlib.models

import com.evtetec.pelretia.myplanlib.R
import com.google.common.base.Preconditions
import java.util.EnumSet
import java.util.HashMap

enum class MyPlanPassType(
        private val productTypeId: String,
        val defaultBackgroundRes: Int,
        val expiredBackgroundRes: Int,
        val footColor: Int,
        val footBackgroundRes: Int,
        val passActiveRes: Int,
        private val analyticsId: String
) {
    /**
     * footColor is 0 for every constant, so callers reading it always get 0.
     */
    GOLD_PASS("shdr-sunday-weekday-annual-pass", R.drawable.pass_gold_background, R.drawable.pass_gold_expired_background, 0,
            R.drawable.pass_gold_background_bottom, R.drawable.pass_gold_active_btn_bg, ""),
    SILVER_PASS("shdr-sunday-annual-pass", R.drawable.pass_silver_background, R.drawable.pass_silver_expired_background, 0,
            R.drawable.pass_silver_background_bottom, R.drawable.pass_silver_active_btn_bg, ""),
    DIAMOND_PASS("shdr-anyday-annualpass", R.drawable.pass_diamond_background, R.drawable.pass_diamond_expired_background, 0,
            R.drawable.pass_diamond_background_bottom, R.drawable.pass_diamond_active_btn_bg, ""),
    CRYSTAL_PASS("shdr-crystal-pass", R.drawable.pass_crystal_background, R.drawable.pass_crystal_expired_background, 0,
            R.drawable.pass_crystal_background_bottom, R.drawable.pass_crystal_active_btn_bg, ""),
    /**
     * DEFAULT_PASS reuses its normal background as its expired background. It supplies a color
     * resource where the other constants supply a bottom drawable, and it shares the crystal
     * active-button drawable.
     */
    DEFAULT_PASS("default_annual_pass", R.drawable.pass_default_background, R.drawable.pass_default_background, 0,
            R.color.my_plan_pass_default_foot_color, R.drawable.pass_crystal_active_btn_bg, "");

    companion object {
        private val LOOK_UP = HashMap<String, MyPlanPassType>()

        init {
            for (type in EnumSet.allOf(MyPlanPassType::class.java)) {
                // A repeated productTypeId makes put return the earlier constant, and checkState
                // then throws during class initialization.
                val oldEntry = LOOK_UP.put(type.productTypeId, type)
                Preconditions.checkState(oldEntry == null, "MyPlanPassType needs to be unique")
            }
        }

        /**
         * Matching is exact. "shdr-crystal-pass" gives CRYSTAL_PASS and "default_annual_pass"
         * gives DEFAULT_PASS, while any other id, including "", gives GOLD_PASS.
         */
        fun valueFor(status: String): MyPlanPassType {
            return LOOK_UP[status] ?: GOLD_PASS
        }
    }


}
