/*
 * Shows a card holding a title and an HTML body, laid out by inflating an information layout into
 * the card itself. The body text is run through CouponCardUtils.parseHtmlContent and then
 * Html.fromHtml with a ListTagHandler. Links in the body are made tappable with
 * LinkMovementMethod.
 */
package com.evtetec.pelretia.myplanlib.views

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.utils.CouponCardUtils
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper
import com.evtetec.pelretia.support.util.ListTagHandler
import com.evtetec.pelretia.support.views.AvenirTextView

class MyPlanECouponDetailCardView : CardView {

    var myPlansAnalyticsHelper: MyPlansAnalyticsHelper? = null

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    /**
     * The one- and two-argument constructors both chain here, so the layout is inflated exactly
     * once, whichever constructor is used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.myplan_information_layout, this)
    }

    /**
     * When content is null or empty, the body view keeps whatever text it had before. The movement
     * method is still set on it in every case.
     */
    fun setInfo(title: String?, content: String?) {
        val tvTitle = findViewById<View>(R.id.infoTitle) as AvenirTextView
        tvTitle.text = title
        if (!TextUtils.isEmpty(content)) {
            val tvContent = findViewById<View>(R.id.infoContent) as AvenirTextView
            tvContent.text = Html.fromHtml(CouponCardUtils.parseHtmlContent(content), null, ListTagHandler())
        }
        val contentView = findViewById<View>(R.id.infoContent) as AvenirTextView
        contentView.movementMethod = LinkMovementMethod.getInstance()
    }
}
