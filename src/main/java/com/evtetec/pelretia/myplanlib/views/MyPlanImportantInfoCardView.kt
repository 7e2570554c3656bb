/*
 * Card that shows titled important information either collapsed or expanded, switched by a
 * tappable label appended to the text. setInformationText parses the full and brief texts from
 * HTML, stores them with the analytics helper and type, and then renders. updateImportantInfoText
 * builds the body from displayWholeContent. Collapsed shows the brief text plus a read-more label,
 * and expanded shows the brief text, then the full text, plus a show-less label. Tapping the label
 * flips the flag, reports the new state and calls the same method again.
 */
package com.evtetec.pelretia.myplanlib.views

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.cardview.widget.CardView

import com.evtetec.shdr.support_lib.utils.ListTagHandler
import com.evtetec.shdr.support_lib.views.AvenirTextView
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.utils.MyPlanStringUtils
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper

class MyPlanImportantInfoCardView : CardView {
    var fullInformationText: CharSequence? = null
    var briefInformationText: CharSequence? = null
    /**
     * Starts false, meaning collapsed, and setInformationText never resets it, so a rebound card
     * keeps its current state.
     */
    var displayWholeContent = false
    var myPlansAnalyticsHelper:MyPlansAnalyticsHelper? = null
    var importantInfoType: String = ""

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.myplan_information_layout, this)
    }

    private fun updateImportantInfoText() {
        val spannableString: SpannableString
        if (displayWholeContent) {
            // Expanded: the full text is appended after the brief text, so both are shown
            // together.
            spannableString = SpannableString(resources.getString(R.string.shdr_myplan_show_less))
            findViewById<AvenirTextView>(R.id.infoContent).text = briefInformationText
            findViewById<AvenirTextView>(R.id.infoContent).append(fullInformationText)
        } else {
            spannableString = SpannableString(resources.getString(R.string.shdr_myplan_read_more))
            findViewById<AvenirTextView>(R.id.infoContent).text = briefInformationText
        }

        // The span covers the whole label and is rebuilt on each render, so the label always
        // matches the current state.
        spannableString.setSpan(object: ClickableSpan() {
            override fun onClick(view: View) {
                displayWholeContent = !displayWholeContent
                // Sends the state after the toggle, where true means now expanded; nothing is sent
                // when no helper is set.
                myPlansAnalyticsHelper?.trackImportInfoAction(displayWholeContent,importantInfoType)
                updateImportantInfoText()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Colors the label from a color resource and removes the default link underline.
                ds.color = resources.getColor(R.color.disney_blue)
                ds.isUnderlineText = false
            }
        }, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<AvenirTextView>(R.id.infoContent).append(spannableString)
        // Without this movement method the ClickableSpan would not receive taps.
        findViewById<AvenirTextView>(R.id.infoContent).movementMethod = LinkMovementMethod.getInstance()

    }

    fun setInformationText(title: String?, fullText: String?, shortText: String?,
                           analyticsHelper: MyPlansAnalyticsHelper, importantType: String) {
        findViewById<AvenirTextView>(R.id.infoTitle).text = MyPlanStringUtils.extractTextFromHTMLOptionally(title ?: "")
        fullInformationText = Html.fromHtml(fullText ?: "", null, ListTagHandler())
        briefInformationText = Html.fromHtml(shortText ?: "", null, ListTagHandler())
        myPlansAnalyticsHelper = analyticsHelper
        importantInfoType = importantType

        // Renders using the current displayWholeContent, so a second call keeps whichever state
        // was last toggled.
        updateImportantInfoText()
    }
}
