/*
 * Vertical card that inflates a title and a content TextView and fills both from possibly null
 * strings. The plain setter passes both strings through
 * MyPlanStringUtils.extractTextFromHTMLOptionally. The hyperlink setter parses the content with
 * Html.fromHtml and a ListTagHandler instead, and handles the title the same way as the plain
 * setter.
 */
package com.evtetec.pelretia.myplanlib.views

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.evtetec.shdr.support_lib.utils.ListTagHandler
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.utils.MyPlanStringUtils

/**
 * Card view showing a customizable title and content text.
 */
class MyPlanCustomizeTextAreaCardView : LinearLayout {
    private lateinit var inflater: LayoutInflater

    constructor(context: Context) : this(context, null)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        orientation = VERTICAL
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this view makes the layout's views its children, so the findViewById calls
        // below find them.
        inflater.inflate(R.layout.myplan_customize_text_area, this, true)
        // Set once here so that link spans in the content, such as those produced by
        // Html.fromHtml, respond to taps.
        findViewById<TextView>(R.id.customizeContent).movementMethod = LinkMovementMethod.getInstance()
    }

    fun setCustomizeText(title: String?, content: String?) {
        // A null title or content is turned into an empty string before conversion.
        findViewById<TextView>(R.id.customizeTitle).text = MyPlanStringUtils.extractTextFromHTMLOptionally(title ?: "")
        findViewById<TextView>(R.id.customizeContent).text = MyPlanStringUtils.extractTextFromHTMLOptionally(content ?: "")
    }

    fun setCustomizeTextWithHyperlink(title: String?, content: String?) {
        findViewById<TextView>(R.id.customizeTitle).text = MyPlanStringUtils.extractTextFromHTMLOptionally(title ?: "")
        // Parsing keeps anchors and list tags as spans, and those links become tappable through
        // the movement method set in the constructor.
        findViewById<TextView>(R.id.customizeContent).text =
            Html.fromHtml(content ?: "", null, ListTagHandler())
    }
}
