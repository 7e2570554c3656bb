/*
 * Shows a premium detail map by reading an array of FinderItem objects and an optional start time
 * from the intent extras, then navigating with noPush to a PremiumDetailMapFragment built from
 * them. createIntent is the matching producer and packs the list as an array under
 * FINDER_ITEM_LIST and the time under START_TIME. onCreate and onNewIntent both run initData, so a
 * reused instance reloads from the newest intent. The pull-down button frame is hidden on every
 * run.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.map_view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.fastpassui.views.swipe.SwipeToDismissActivity
import com.evtetec.pelretia.shdr.fastpass_lib.R
import com.google.common.collect.Lists

import java.io.Serializable

class PremiumDetailMapActivity : SwipeToDismissActivity() {

    private var startTime: String? = null
    private val finderItemList = Lists.newArrayList<FinderItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent has to come before initData, which reads the activity's intent property;
        // without it the previous extras would be loaded again.
        setIntent(intent)
        initData()
    }

    private fun initData() {
        val intent = intent
        val bundle = intent.extras
        val transparentBackground = findViewById<FrameLayout>(R.id.img_pulldown_button)
        transparentBackground.visibility = View.GONE
        if (bundle != null && bundle.containsKey(FINDER_ITEM_LIST)) {
            // The list is cleared first so a repeated run replaces the items instead of appending
            // to them. If the stored array is null, the loop runs zero times and the fragment
            // receives an empty list.
            finderItemList.clear()
            for (`object` in bundle.get(FINDER_ITEM_LIST) as Array<Any>? ?: emptyArray<Any>()) {
                finderItemList.add(`object` as FinderItem)
            }
            // createIntent always writes this key, even for a null time, so startTime normally
            // ends up as that value, null included. An intent without the key keeps the value from
            // the earlier run.
            if (bundle.containsKey(START_TIME)) {
                startTime = bundle.getString(START_TIME)
            }
            navigator.to(PremiumDetailMapFragment.newInstance(finderItemList, startTime) as Fragment)
                .noPush()
                .navigate()
        }
    }

    companion object {

        val FINDER_ITEM_LIST = "finder_item_list"
        val START_TIME = "start_time"

        fun createIntent(context: Context, finderItemList: List<FinderItem>?, startTime: String?): Intent {
            val intent = Intent(context, PremiumDetailMapActivity::class.java)
            // A null list gives a null extra. The array form is what initData casts back to
            // Array<Any>.
            intent.putExtra(FINDER_ITEM_LIST, finderItemList?.toTypedArray() as Serializable?)
            intent.putExtra(START_TIME, startTime)
            return intent
        }
    }
}
