/*
 * Builds a settings-style row in code: a vertical LinearLayout holding a horizontal row with a
 * title/subtitle column on the left and an optional right widget, followed by a thin divider line.
 * The constructor first reads every styled attribute into fields in initAttrs, then initViews
 * builds the children from those fields. This order is required, because the notNull-delegated
 * fields throw if they are read before being assigned. Which right widget exists depends on
 * rightViewType. setRightText and setRightSwitch check that type before touching the lateinit
 * views they need.
 */
package com.evtetec.pelretia.support.views

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import com.evtetec.pelretia.support.R
import com.evtetec.pelretia.support.util.DensityUtils
import kotlin.properties.Delegates

class GeneraItemLayout : LinearLayout {

    private lateinit var leftTitleTextView: AppCompatTextView
    private lateinit var leftSubTitleTextView: AppCompatTextView
    private lateinit var rightImageView: AppCompatImageView
    private lateinit var viewLine: View
    private lateinit var rightSwitch: SwitchCompat
    private lateinit var rightTextView: AppCompatTextView
    /**
     * Initial checked state for the right switch; it is read from the attribute and kept in step
     * by setRightSwitch.
     */
    private var stateChecked: Boolean = false

    /**
     * Delegates.notNull throws IllegalStateException on a read before the first write, so these
     * fields must be set by initAttrs before initViews runs.
     */
    private var itemPaddingLeft: Int by Delegates.notNull()
    private var itemPaddingRight: Int by Delegates.notNull()
    private var itemPaddingTop: Int by Delegates.notNull()
    private var itemPaddingBottom: Int by Delegates.notNull()

    private var leftTextMarginVertical: Int by Delegates.notNull()
    private var leftLayoutMarginHorizontal: Int by Delegates.notNull()
    private var leftTitleTextColor = Color.BLACK
    private var rightTextColor = Color.BLACK

    private var leftSubTitleTextColor = Color.BLACK
    /**
     * These hold either raw pixels from getDimension or the unchanged default constant when the
     * attribute is absent; initViews tells the two cases apart by comparing against that default.
     */
    private var leftTitleTextSize: Float by Delegates.notNull()
    private var rightTextSize: Float by Delegates.notNull()
    private var leftSubTitleTextSize: Float by Delegates.notNull()

    private var rightImageRes: Int by Delegates.notNull()
    private var rightImageWidth: Int by Delegates.notNull()
    private var rightImageHeight: Int by Delegates.notNull()
    private var rightImageMarginLeft: Int by Delegates.notNull()
    /**
     * Compared against RightView.getType() codes; it defaults to TYPE_TEXT (1) when the attribute
     * is missing.
     */
    private var rightViewType: Int by Delegates.notNull()

    /**
     * Nullable because TypedArray.getString returns null for an absent attribute; the TextViews
     * then show no text.
     */
    private var leftTitleText: String? = ""
    private var rightText: String? = ""
    private var leftSubTitleText: String? = ""
    private var lineShowStatus: Boolean = true

    /**
     * Only the attribute-taking constructors exist, so this view is meant to be created from XML
     * or with an explicit AttributeSet.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    /**
     * initAttrs must run first because initViews reads every field it assigns.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
        initViews()
    }

    private fun initViews() {
        orientation = VERTICAL
        // Horizontal row that takes the item padding; its children are the text column followed by
        // whichever right widget the type selects.
        val leftTxtLayout = LinearLayoutCompat(context)
        leftTxtLayout.orientation = LinearLayout.HORIZONTAL
        leftTxtLayout.layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
        addView(leftTxtLayout)
        leftTxtLayout.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom)
        leftTxtLayout.gravity = Gravity.CENTER_VERTICAL

        val textLayout = LinearLayout(context)
        textLayout.gravity = Gravity.CENTER_VERTICAL
        textLayout.orientation = LinearLayout.VERTICAL

        leftTitleTextView = AppCompatTextView(context)
        leftTitleTextView.setTextColor(leftTitleTextColor)
        // The default is already in sp and is used as is; any other value is pixels converted
        // through px2sp, e.g. 42 px at scaledDensity 3 gives 14 sp.
        leftTitleTextView.textSize = if (leftTitleTextSize == DEFAULT_LEFT_TEXT_SIZE) DEFAULT_LEFT_TEXT_SIZE else px2sp(context, leftTitleTextSize.toFloat()).toFloat()
        leftTitleTextView.text = leftTitleText
        textLayout.addView(leftTitleTextView)
        // After addView the parent has assigned default params, which are copied so that a bottom
        // margin can separate the title from the subtitle.
        val leftTitleTextParams = leftTitleTextView.layoutParams
        if (leftTitleTextParams != null) {
            val textParams = LinearLayoutCompat.LayoutParams(leftTitleTextParams)
            textParams.setMargins(0, 0, 0, leftTextMarginVertical)
            leftTitleTextView.layoutParams = textParams
        }

        leftSubTitleTextView = AppCompatTextView(context)
        // Adds 4dp of extra spacing between subtitle lines, with the multiplier left at 1.
        leftSubTitleTextView.setLineSpacing(DensityUtils.dipToPx(context, 4f) * 1.0f, 1f)
        leftSubTitleTextView.setTextColor(leftSubTitleTextColor)
        leftSubTitleTextView.textSize = if (leftSubTitleTextSize == DEFAULT_LEFT_SUB_TEXT_SIZE) DEFAULT_LEFT_SUB_TEXT_SIZE else px2sp(context, leftSubTitleTextSize.toFloat()).toFloat()
        leftSubTitleTextView.text = leftSubTitleText
        textLayout.addView(leftSubTitleTextView)
        leftTxtLayout.addView(textLayout)

        val params = textLayout.layoutParams
        if (params != null) {
            // Zero width with weight 1 makes the text column take all width not used by the right
            // widget, so that widget sits at the row's end; the right margin leaves a gap before
            // it.
            val layoutParams = LinearLayoutCompat.LayoutParams(0, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
            textLayout.gravity = Gravity.CENTER_VERTICAL
            layoutParams.weight = 1f
            layoutParams.setMargins(0, 0, leftLayoutMarginHorizontal, 0)
            textLayout.layoutParams = layoutParams
        }

        // At most one branch runs; an unmatched type adds no right widget and leaves all
        // right-side lateinit views uninitialized.
        if (rightViewType == RightView.TYPE_TEXT.getType()) {
            initRightTextView(leftTxtLayout)

        } else if (rightViewType == RightView.TYPE_IMAGE.getType()) {
            initRightImageView(leftTxtLayout)
        } else if (rightViewType == RightView.TYPE_SWITCH.getType()) {
            initRightSwitch(leftTxtLayout)
        } else if (rightViewType == RightView.TYPE_TEXT_IMAGE.getType()) {
            initTextImage(leftTxtLayout)
        }
        // The divider is 1dp tall and inset 12dp on each side; it is added after the row, so it
        // sits below it.
        viewLine = View(context)
        val lineLayoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(context, 1.0f))
        lineLayoutParams.setMargins(DensityUtils.dipToPx(context, 12.0f), 0, DensityUtils.dipToPx(context, 12.0f), 0)
        viewLine.layoutParams = lineLayoutParams
        viewLine.setBackgroundColor(context.resources.getColor(R.color.shdr_mulan_gray_eight))
        addView(viewLine)
        // GONE rather than INVISIBLE, so a hidden divider takes no height.
        if (!lineShowStatus) viewLine.visibility = View.GONE
    }

    /**
     * The text is added before the image, so the image appears to the right of the text.
     */
    private fun initTextImage(leftTxtLayout: LinearLayoutCompat) {
        initRightTextView(leftTxtLayout)
        initRightImageView(leftTxtLayout)
    }

    private fun initRightSwitch(leftTxtLayout: LinearLayoutCompat) {
        rightSwitch = SwitchCompat(context)
        rightSwitch.isChecked = stateChecked
        // Clears the default background and draws the switch only from the custom thumb and track
        // drawables.
        rightSwitch.setBackground(null)
        rightSwitch.setThumbResource(R.drawable.switch_setting_circle_normal)
        rightSwitch.setTrackResource(R.drawable.switch_selector_setting)
        leftTxtLayout.addView(rightSwitch)
    }

    private fun initRightImageView(leftTxtLayout: LinearLayoutCompat) {
        rightImageView = AppCompatImageView(context)
        // A resource id of 0 means the attribute was absent, so the image is left empty.
        if (rightImageRes != 0) {
            rightImageView.setImageResource(rightImageRes)
        }
        var lp: LinearLayoutCompat.LayoutParams
        // A fixed size is used only when both dimensions are nonzero; a width of 24dp with no
        // height falls back to wrap_content.
        if (rightImageWidth != 0 && rightImageHeight != 0) {
            lp = LinearLayoutCompat.LayoutParams(rightImageWidth, rightImageHeight)
        } else {
            lp = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
        }
        lp.setMargins(rightImageMarginLeft, 0, 0, 0)
        leftTxtLayout.addView(rightImageView, lp)
    }

    private fun initRightTextView(leftTxtLayout: LinearLayoutCompat) {
        rightTextView = AppCompatTextView(context)
        rightTextView.setTextColor(rightTextColor)
        rightTextView.textSize = if (rightTextSize == DEFAULT_RIGHT_TEXT_SIZE) DEFAULT_RIGHT_TEXT_SIZE else px2sp(context, rightTextSize.toFloat()).toFloat()
        rightTextView.text = rightText
        leftTxtLayout.addView(rightTextView)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // The TypedArray must be recycled after use, so every value is copied into fields before
        // recycle at the end.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.GeneraItemLayout)
        itemPaddingLeft = ta.getDimensionPixelSize(R.styleable.GeneraItemLayout_item_padding_left, 0)
        itemPaddingTop = ta.getDimensionPixelSize(R.styleable.GeneraItemLayout_item_padding_top, 0)
        itemPaddingRight = ta.getDimensionPixelSize(R.styleable.GeneraItemLayout_item_padding_right, 0)
        itemPaddingBottom = ta.getDimensionPixelSize(R.styleable.GeneraItemLayout_item_padding_bottom, 0)
        leftTextMarginVertical = ta.getDimensionPixelSize(R.styleable.GeneraItemLayout_left_text_margin_vertical, 0)
        leftLayoutMarginHorizontal = ta.getDimensionPixelSize(R.styleable.GeneraItemLayout_left_layout_margin_horizontal, 0)

        leftTitleTextColor = ta.getColor(R.styleable.GeneraItemLayout_left_title_text_color, Color.BLACK)
        // getDimension converts the XML dimension to pixels, while the fallback constant is
        // returned unchanged and so stays an sp value.
        leftTitleTextSize = ta.getDimension(R.styleable.GeneraItemLayout_left_title_text_size, DEFAULT_LEFT_TEXT_SIZE)

        leftSubTitleTextColor = ta.getColor(R.styleable.GeneraItemLayout_left_sub_title_text_color, Color.BLACK)
        leftSubTitleTextSize = ta.getDimension(R.styleable.GeneraItemLayout_left_sub_title_text_size, DEFAULT_LEFT_SUB_TEXT_SIZE)

        rightTextColor = ta.getColor(R.styleable.GeneraItemLayout_right_title_text_color, Color.BLACK)
        rightTextSize = ta.getDimension(R.styleable.GeneraItemLayout_right_title_text_size, DEFAULT_RIGHT_TEXT_SIZE)
        stateChecked = ta.getBoolean(R.styleable.GeneraItemLayout_right_state_checked, false)

        rightImageRes = ta.getResourceId(R.styleable.GeneraItemLayout_right_image_resource, 0)
        rightImageWidth = ta.getDimensionPixelSize(R.styleable.GeneraItemLayout_right_image_width, 0)
        rightImageHeight = ta.getDimensionPixelSize(R.styleable.GeneraItemLayout_right_image_height, 0)
        rightImageMarginLeft = ta.getDimensionPixelSize(R.styleable.GeneraItemLayout_right_image_margin_left, 0)

        // Right view type code; a missing attribute gives TYPE_TEXT.
        rightViewType = ta.getInt(R.styleable.GeneraItemLayout_right_view_type, RightView.TYPE_TEXT.getType())

        leftTitleText = ta.getString(R.styleable.GeneraItemLayout_left_title_text)
        rightText = ta.getString(R.styleable.GeneraItemLayout_right_title_text)
        leftSubTitleText = ta.getString(R.styleable.GeneraItemLayout_left_sub_title_text)
        lineShowStatus = ta.getBoolean(R.styleable.GeneraItemLayout_line_show_status,true)
        ta.recycle()
    }

    /**
     * Divides pixels by the font scale and adds 0.5 before truncating, which rounds non-negative
     * values to the nearest integer: 37 px at scale 2 gives 18.5 + 0.5 = 19.
     */
    private fun px2sp(context: Context, pxValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }

    fun setRightText(text: String?) {
        // rightTextView exists only for TYPE_TEXT and TYPE_TEXT_IMAGE, so other types ignore the
        // call instead of touching an uninitialized property.
        if (RightView.TYPE_TEXT.getType() == rightViewType || RightView.TYPE_TEXT_IMAGE.getType() == rightViewType)
            rightTextView.text = text;
    }

    fun setRightSwitch(checked: Boolean) {
        if (RightView.TYPE_SWITCH.getType() == rightViewType) {
            stateChecked = checked
            // Updates both the stored state and the visible switch; for any other type the call
            // does nothing.
            rightSwitch!!.isChecked = checked
        }
    }

    fun setLeftTitleText(text: String?) {
        leftTitleTextView.setText(text)
    }

    fun setLeftSubTitleText(text: String?) {
        leftSubTitleTextView.setText(text)
    }

    //get switch view
    val rightSwitchView: SwitchCompat get() {
        // Reading this throws UninitializedPropertyAccessException unless the right view type is
        // TYPE_SWITCH.
        return rightSwitch
    }

    /**
     * Set left view title and subTitle
     */
    fun setItemViewText(title: String?, subTitle: String?): Boolean {
        // Hides the whole item when both texts are empty and returns false. A later call with text
        // makes it visible again.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(subTitle)) {
            visibility = View.GONE
            return false
        } else {
            visibility = View.VISIBLE
            leftTitleTextView.text = title
            leftSubTitleTextView.text = subTitle
        }
        return true
    }

    /**
     * set view line show status
     */
    fun setViewLineShowStatus(lineShowStatus: Boolean) {
        // Changes only the divider's visibility; the lineShowStatus field is read only during
        // initViews and is not updated here.
        if (lineShowStatus) {
            viewLine.visibility = View.VISIBLE
        } else {
            viewLine.visibility = View.GONE
        }
    }

    /**
     * Integer codes compared with the value read from the right_view_type attribute in initAttrs.
     */
    enum class RightView(private var type: Int) {

        TYPE_TEXT(0x01),

        TYPE_IMAGE(0x02),

        TYPE_SWITCH(0x03),

        TYPE_TEXT_IMAGE(0x04);

        fun getType(): Int {
            return type
        }
    }

    companion object {
        /**
         * Default sizes in sp, also used as markers in initViews meaning the text size attribute
         * was absent.
         */
        private val DEFAULT_LEFT_TEXT_SIZE = 14f
        private val DEFAULT_LEFT_SUB_TEXT_SIZE = 12f
        private val DEFAULT_RIGHT_TEXT_SIZE = 12f
    }
}
