/*
 * Inflates the My Plan card wrapper layout into this FrameLayout once, at construction, and
 * switches the card between three display states: loading, loaded and empty. Callers set the
 * refresh time text and click listeners through the methods here. Apart from the subtitle layout,
 * which is kept in a field, the methods look up their child views by id on every call.
 */
package com.evtetec.pelretia.park.tangram.widget.myPlanCard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.evtetec.pelretia.myplanlib.card.CardSummaryView
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.support.widget.ProgressWheel

class MyPlanCardDelegateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init, so it is ready before any caller can reach setSubTitleOnClickListener.
     */
    lateinit var subTitleLayout: LinearLayoutCompat

    init {
        initView()
    }

    private fun initView() {
        // With attachToRoot true, inflate adds the layout's views under this FrameLayout and
        // returns this view, so findViewById searches the newly inflated tree.
        subTitleLayout = LayoutInflater.from(context).inflate(R.layout.view_my_plan_card_wrapper, this, true)
            .findViewById(R.id.subTitleLayout)
    }

    fun setRefreshTimeText(text: String) {
        findViewById<TextView>(R.id.refresh_time).text = text
    }

    fun setSubTitleOnClickListener(clickListener: View.OnClickListener) {
        subTitleLayout.setOnClickListener(clickListener)
    }

    fun setRefreshLayoutOnClickListener(clickListener: View.OnClickListener) {
        findViewById<RelativeLayout>(R.id.refresh_layout).setOnClickListener(clickListener)
    }

    fun showLoading() {
        // INVISIBLE keeps the refresh icon's space, so the spinner shown in its place does not
        // shift the header. The summary and the empty text are hidden, so only the loader shows.
        findViewById<ImageView>(R.id.refresh_icon).visibility = View.INVISIBLE
        findViewById<ProgressWheel>(R.id.inline_loader_card).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.loaderLayout).visibility = View.VISIBLE
        findViewById<CardSummaryView>(R.id.cardSummaryView).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.myPlanEmptyDelegateText).visibility = View.GONE

        // The dimmed alpha stays on the summary until hideLoading restores it to 1f.
        findViewById<CardSummaryView>(R.id.cardSummaryView).alpha = 0.3f
    }

    fun hideLoading() {
        findViewById<ImageView>(R.id.refresh_icon).visibility = View.VISIBLE
        findViewById<ProgressWheel>(R.id.inline_loader_card).visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.loaderLayout).visibility = View.GONE
        findViewById<CardSummaryView>(R.id.cardSummaryView).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.myPlanEmptyDelegateText).visibility = View.GONE

        findViewById<CardSummaryView>(R.id.cardSummaryView).alpha = 1f
    }

    /**
     * Unlike hideLoading, this leaves the summary's alpha unchanged, so after showLoading it stays
     * at 0.3 until hideLoading runs.
     */
    fun showMyPlanEmptyDelegateText() {
        findViewById<ImageView>(R.id.refresh_icon).visibility = View.VISIBLE
        findViewById<ProgressWheel>(R.id.inline_loader_card).visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.loaderLayout).visibility = View.GONE
        findViewById<CardSummaryView>(R.id.cardSummaryView).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.myPlanEmptyDelegateText).visibility = View.VISIBLE
    }
}
