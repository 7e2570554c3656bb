/*
 * Renders one plan card as a header, action icons on that header, a footer view supplied by the
 * model, and a footer background. updateView is the entry point and rebuilds everything on each
 * call. It first builds a header from one of two layouts, depending on whether the model has an
 * icon, and stores it in headerView; addButtonView then reads that header, so the header must be
 * built first. Click handlers read the card and summaryViewListener fields when clicked, so they
 * always report the most recently bound model. Remote backgrounds load through Picasso into Target
 * objects held in fields so the loads can finish.
 */
package com.evtetec.pelretia.myplanlib.card

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.models.ticketpass.PassPicassoTargetAndResource
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketsAndPassesStringUtils
import com.evtetec.pelretia.support.util.CtaOnTouchListener
import com.evtetec.pelretia.support.util.ViewUtil
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.util.HashMap

class CardSummaryView : LinearLayout {

    /**
     * Set by updateView; the root click, QR, edit, opt-in, renew and activation handlers all read
     * it when clicked rather than capturing the model.
     */
    private var card: CardItem? = null
    private var headerView: View? = null
    /**
     * Side result of getNameCount: the string index just past the character where the width count
     * first reaches WORDS_MAX_LENGTH, or 0 if it never does. resizeName passes it to splitName.
     */
    private var changeLineIndex: Int = 0
    /**
     * Width threshold in getNameCount units, where a Latin-1 character counts 1 and any other code
     * point counts 2.
     */
    private val WORDS_MAX_LENGTH = 12
    private val ONE_LINE_TEXT_SIZE = 20
    private val TWO_LINE_TEXT_SIZE = 14
    /**
     * Keyed by image URL, so a second load of the same URL replaces the earlier entry. The failure
     * callback reads its fallback resource from the current entry.
     */
    private var passBackgroundTargetMap = HashMap<String, PassPicassoTargetAndResource>()

    var summaryViewListener: SummaryViewListener? = null
    private lateinit var inflater: LayoutInflater
    private var backgroundTarget: Target? = null


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.myplan_item_card_summary, this, true)
        // The root card click only reaches the listener once updateView has set both card and
        // summaryViewListener; before that it is ignored.
        findViewById<CardView>(R.id.cardSummaryInfo)?.setOnClickListener(
            object : DebouncedOnClickListener(1500L) {
                override fun onDebouncedClick(v: View) {
                    if (card != null && summaryViewListener != null) {
                        summaryViewListener!!.onCardSummaryClicked(card!!.displayCard)
                    }
                }
            }
        )
    }

    /**
     * Views are cleared before new ones are added, so calling this again on a reused view replaces
     * the header and footer instead of stacking them.
     */
    fun updateView(model: CardItem, listener: SummaryViewListener?) {
        summaryViewListener = listener
        card = model

        findViewById<RelativeLayout>(R.id.cardHeaderContainer).removeAllViews()
        // A drawableIcon of -1 selects the pass header, which has no icon; any other value is used
        // as a resource id by the default header.
        when (model.drawableIcon()) {
            -1 -> {
                addNoIconHeaderView(model)
            }
            else -> {
                addDefaultHeaderView(model)
            }
        }
        // headerView was just replaced by one of the two builders above, and addButtonView below
        // reads it with !!.
        findViewById<RelativeLayout>(R.id.cardHeaderContainer).addView(headerView)

        addButtonView(model)

        findViewById<LinearLayout>(R.id.cardFootLayout).removeAllViews()
        addFootView(model)

        val cardContainer = findViewById<LinearLayout>(R.id.cardContainer)
        setCardFootBackGround(cardContainer, model)
    }

    /**
     * Chooses one of three states. With redeem shown, the QR icon is visible and the second slot
     * shows edit name, or else the facial opt-in icon, with edit name winning if both apply. With
     * renew shown instead, the same scanQRCode text view shows a refresh glyph and triggers
     * renewal. Otherwise both slots are hidden.
     */
    private fun addButtonView(model: CardItem) {
        val scanQRCodeLayout = headerView!!.findViewById<RelativeLayout>(R.id.scanQRCodeLayout)
        val editNameOrOptInLayout = headerView!!.findViewById<RelativeLayout>(R.id.editNameOrOptInLayout)
        val scanQRCode = headerView!!.findViewById<TextView>(R.id.scanQRCode)
        val editName = headerView!!.findViewById<TextView>(R.id.editName)
        val optInIcon = headerView!!.findViewById<ImageView>(R.id.optInIcon)

        if (model.isShowRedeem()) {
            scanQRCodeLayout.visibility = View.VISIBLE
            // scanQRCode is a TextView, so icons are string resources set as text, not drawables.
            scanQRCode.text = context.getString(R.string.shdr_myplan_qrcode_icon)

            scanQRCode.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    summaryViewListener?.onQrCodeClicked(card!!.displayCard)
                }
            })

            if (model.isShowEditName()) {
                editNameOrOptInLayout.visibility = View.VISIBLE
                editName.visibility = View.VISIBLE
                optInIcon.visibility = View.GONE

                editName.text = context.getString(R.string.shdr_myplan_edit_icon)
                editName.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        summaryViewListener?.onEditNameClicked(card!!.displayCard)
                    }
                })
            } else if (model.isShowPassFacialOptIn()) {
                editNameOrOptInLayout.visibility = View.VISIBLE
                editName.visibility = View.GONE
                optInIcon.visibility = View.VISIBLE

                optInIcon.background = context.getDrawable(model.passFacialOptInRes())
                optInIcon.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        summaryViewListener?.onFacialOpInClicked(card!!.displayCard)
                    }
                })

            } else {
                editNameOrOptInLayout.visibility = View.GONE
            }
        } else if (model.isShowPassRenewIcon()) {
            editNameOrOptInLayout.visibility = View.GONE

            scanQRCodeLayout.visibility = View.VISIBLE
            // The QR slot is reused for renewal; only the text and the click target change.
            scanQRCode.text = context.getString(R.string.icon_refresh)
            scanQRCode.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    // The true flag marks this renewal as coming from the icon tap.
                    summaryViewListener?.onPassRenewClicked(card!!.displayCard, true)
                }
            })
        } else {
            scanQRCodeLayout.visibility = View.GONE
            editNameOrOptInLayout.visibility = View.GONE
        }

        // Touch feedback listeners are attached in every state, including when the layouts are
        // hidden.
        scanQRCode.setOnTouchListener(
            CtaOnTouchListener(context, R.color.grey_text_color, R.color.white)
        )

        editName.setOnTouchListener(
            CtaOnTouchListener(context, R.color.grey_text_color, R.color.white)
        )
        editName.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * The footer view comes entirely from the model, which receives the current listener, so
     * summaryViewListener must be set before this runs, as updateView does.
     */
    private fun addFootView(model: CardItem) {
        findViewById<LinearLayout>(R.id.cardFootLayout).addView(
            model.cardFootView(
                summaryViewListener
            )
        )
    }

    /**
     * Builds the pass header: title, owner name sized by resizeName, subtitle, an optional
     * activation badge, and a local or remote background.
     */
    private fun addNoIconHeaderView(model: CardItem) {
        headerView = inflater.inflate(R.layout.myplan_card_item_pass_header_container, null, false)
        val passNameTitle = headerView!!.findViewById<TextView>(R.id.passName)
        val passOwnerName = headerView!!.findViewById<TextView>(R.id.passOwenName)
        val passSubTitle = headerView!!.findViewById<TextView>(R.id.passSubTitle)
        val passActiveLayout =
            headerView!!.findViewById<LinearLayout>(R.id.passActiveLayout)
        val passActiveIcon = headerView!!.findViewById<TextView>(R.id.passActiveIcon)
        val headerContainer =
            headerView!!.findViewById<LinearLayout>(R.id.headerContainer)

        passNameTitle.text = model.title()
        passOwnerName.text = model.name()
        resizeName(passOwnerName, model.name())
        passSubTitle.text = model.subTitle()

        if (model.isShowPassActive()) {
            setPassActiveLayoutBackground(passActiveLayout, model)
            passActiveIcon.setTextColor(resources.getColor(R.color.white))
        }
        passActiveLayout.visibility =
            if (model.isShowPassActive()) View.VISIBLE else View.GONE

        // The listener is attached even when the badge is GONE; it only fires while the badge is
        // visible.
        passActiveLayout.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                summaryViewListener?.onFacialActivatedClicked(card!!.displayCard)
            }
        })

        setPassBackground(headerContainer, model)
    }

    /**
     * Builds the header for cards with an icon. When isShowHeaderImage is true, drawableIcon is
     * used as a drawable background; otherwise it is used as a string resource shown as icon text.
     */
    private fun addDefaultHeaderView(model: CardItem) {
        headerView = inflater.inflate(R.layout.myplan_card_item_default_header_container, null, false)
        val headerIcon = headerView!!.findViewById<TextView>(R.id.headerIcon)
        val headerImage = headerView!!.findViewById<ImageView>(R.id.headerImage)
        val headTitle = headerView!!.findViewById<TextView>(R.id.headTitle)
        val headStatus = headerView!!.findViewById<TextView>(R.id.headStatus)
        val name = headerView!!.findViewById<TextView>(R.id.name)
        val subTitle = headerView!!.findViewById<TextView>(R.id.subTitle)
        val gradientBackground = headerView!!.findViewById<ImageView>(R.id.gradientBackground)
        if (model.isShowHeaderImage()) {
            headerIcon.visibility = View.GONE
            headerImage.visibility = View.VISIBLE
            headerImage.setBackgroundResource(model.drawableIcon())
        } else {
            headerIcon.visibility = View.VISIBLE
            headerImage.visibility = View.GONE
            headerIcon.text = context?.getString(model.drawableIcon())
        }
        headTitle.text = model.title()
        headStatus.text = context?.getString(model.myPlanCardStatus().nameId)
        name.text = model.name()
        subTitle.text = model.subTitle()
        // The gradient view stays visible if either a gradient or a background is set. For
        // example, gradient 0 with a String background still shows it for the URL load.
        gradientBackground.visibility =
            if (model.gradientBackgroundRes() == 0 && model.backgroundRes() == 0) View.GONE else View.VISIBLE
        // backgroundRes() can return an Int resource id or a String URL. A non-zero Int is set
        // directly, and any gradient is drawn on top of it as the image drawable.
        if (model.backgroundRes() is Int && model.backgroundRes() != 0) {
            gradientBackground.setBackgroundResource(model.backgroundRes() as Int)
            if (model.gradientBackgroundRes() != 0) {
                gradientBackground.setImageDrawable(context.resources.getDrawable(model.gradientBackgroundRes(), null))
            }
        }
        if (model.backgroundRes() is String) {
            loadUrl(model, model.backgroundRes() as String, gradientBackground)
        }

        // Posted to the view's queue, so the white colour is applied after this binding returns.
        headerIcon.post(object : Runnable {
            override fun run() {
                headerIcon.setTextColor(resources.getColor(R.color.white))
            }
        })
    }

    /**
     * Loads a remote header background. The loaded bitmap is passed to ViewUtil.bitmapScale with
     * twice the width and the same height; for example, a 300×100 bitmap is requested at 600×100.
     * It is then set as the background, with any gradient layered over it as the image.
     */
    private fun loadUrl(model: CardItem, url: String, imageView: ImageView) {

        val into = object : Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                val drawable = BitmapDrawable(
                    ViewUtil.bitmapScale(
                        bitmap,
                        2 * bitmap.width,
                        bitmap.height
                    )
                )


                imageView.setBackground(drawable)
                if (model.gradientBackgroundRes() != 0) {
                    imageView.setImageDrawable(context.resources.getDrawable(model.gradientBackgroundRes(), null))
                }
            }

        }
        // Held in a field so the target stays referenced while the load runs; each call replaces
        // the previous target.
        backgroundTarget = into
        Picasso.get().load(url).stableKey(url).into(into)
    }

    /**
     * An empty or null URL uses the local resource directly. Otherwise the URL is loaded, with the
     * local resource as a fallback on failure and pass_default_active_btn_bg as the placeholder.
     */
    private fun setPassActiveLayoutBackground(passActiveLayout: LinearLayout, model: CardItem) {
        if (TextUtils.isEmpty(model.getPassActiveResUrl())) {
            passActiveLayout.setBackgroundResource(model.getPassActiveRes())
        } else {
            loadPassUrl(
                model.getPassActiveResUrl(),
                model.getPassActiveRes(),
                passActiveLayout,
                context.resources.getDimension(R.dimen.margin_xxlarge),
                R.drawable.pass_default_active_btn_bg
            )
        }
    }

    /**
     * A non-empty URL takes priority over a local resource, and the local resource becomes the
     * failure fallback. With neither, the background is left unchanged.
     */
    private fun setPassBackground(headerContainer: LinearLayout, model: CardItem) {
        if (!TextUtils.isEmpty(model.backgroundResUrl())) {
            loadPassUrl(
                model.backgroundResUrl(),
                model.backgroundRes() as Int,
                headerContainer,
                context.resources.getDimension(R.dimen.card_box_height),
                R.drawable.pass_default_background
            )
        } else if ((model.backgroundRes() is Int) && model.backgroundRes() != 0) {
            headerContainer.setBackgroundResource(model.backgroundRes() as Int)
        }
    }

    /**
     * footColor wins over footBackgroundRes, and a remote foot image is only considered when
     * footBackgroundRes is non-zero. A height of 0f keeps the bitmap's own height. If both values
     * are 0, the background is left unchanged.
     */
    private fun setCardFootBackGround(headerContainer: LinearLayout, model: CardItem) {
        if (model.footColor() != 0) {
            headerContainer.setBackgroundColor(context.resources.getColor(model.footColor()))
        } else if (model.footBackgroundRes() != 0) {
            if (TextUtils.isEmpty(model.footBackgroundResUrl())) {
                headerContainer.setBackgroundResource(model.footBackgroundRes())
            } else {
                loadPassUrl(
                    model.footBackgroundResUrl(),
                    model.footBackgroundRes(),
                    headerContainer,
                    0f,
                    R.color.my_plan_pass_default_foot_color
                )
            }
        }
    }

    /**
     * Shared loader for pass backgrounds. It shows the placeholder while loading, falls back to
     * localBackgroundRes on failure if that is non-zero, and on success stretches the bitmap to a
     * target height before setting it as the background.
     */
    private fun loadPassUrl(
        url: String?,
        localBackgroundRes: Int,
        passLayout: LinearLayout?,
        layoutHeight: Float,
        placeHolderRes: Int
    ) {

        val target = object : Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                passLayout!!.background = placeHolderDrawable
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                // Reads the fallback through the map by URL, so a newer load of the same URL
                // decides which resource is used.
                if (passBackgroundTargetMap[url]!!.localBackgroundRes != 0) {
                    passLayout!!.setBackgroundResource(passBackgroundTargetMap[url]!!.localBackgroundRes)
                }
            }

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                // The height becomes layoutHeight times density, rounded by adding 0.5 and
                // truncating. For example, 100f at density 2.0 gives 200. The width is unchanged,
                // and 0f keeps the bitmap's height.
                val scale = context.applicationContext.resources.displayMetrics.density
                val drawable: Drawable = BitmapDrawable(
                    ViewUtil.bitmapScale(
                        bitmap, bitmap.width,
                        if (layoutHeight == 0f) bitmap.height else (layoutHeight * scale + 0.5f).toInt()
                    )
                )
                passLayout!!.background = drawable
            }

        }

        // Keep a strong reference to the target so Picasso does not lose it
        passBackgroundTargetMap.put(url!!, PassPicassoTargetAndResource(target, localBackgroundRes, placeHolderRes))

        // RGB_565 drops the alpha channel. The placeholder and target are read back from the map
        // entry stored just above.
        Picasso.get().load(url)
            .placeholder(passBackgroundTargetMap[url]!!.placeHolderRes)
            .stableKey(url)
            .config(Bitmap.Config.RGB_565)
            .into(passBackgroundTargetMap[url]!!.target)
    }

    /**
     * getNameCount must run before splitName is called, because it sets changeLineIndex as a side
     * effect. A null name throws at the !!.
     */
    private fun resizeName(passOwenName: TextView, name: String?) {
        // For example, "ABCDEFGHIJKL" counts 12 and sets changeLineIndex to 12, so it gets 14sp
        // text split at index 12. "ABCDEFGHIJK" counts 11 and stays on one line at 20sp.
        if (name!!.getNameCount() >= WORDS_MAX_LENGTH) {
            passOwenName.setTextSize(TypedValue.COMPLEX_UNIT_SP, TWO_LINE_TEXT_SIZE.toFloat())
            passOwenName
                .setMaxLines(
                    context
                        .resources.getInteger(R.integer.card_pass_box_name_max_lines)
                )
            passOwenName.text = TicketsAndPassesStringUtils.splitName(name, changeLineIndex)
        } else {
            passOwenName.setTextSize(TypedValue.COMPLEX_UNIT_SP, ONE_LINE_TEXT_SIZE.toFloat())
            passOwenName.text = name
        }
    }

    /**
     * Walks the string by code point rather than by char, so a character outside the BMP advances
     * two indices but adds only 2 to the count. Six CJK characters reach 12 at the sixth one,
     * giving changeLineIndex 6.
     */
    private fun String.getNameCount(): Int {
        var count = 0
        changeLineIndex = 0
        var i = 0
        while (i < length) {
            val codePoint = codePointAt(i)
            count += if (codePoint < 0x00 || 0xFF < codePoint) {
                2 // wide character
            } else {
                1 // Latin-1 character
            }
            // Only the first crossing is recorded; after that the loop still finishes the full
            // count.
            if (changeLineIndex == 0 && count >= WORDS_MAX_LENGTH) {
                changeLineIndex = i + Character.charCount(codePoint)
            }
            i += Character.charCount(codePoint)
        }
        return count
    }

    /**
     * Every callback made from this view passes displayCard of the model bound by the latest
     * updateView.
     */
    interface SummaryViewListener {
        fun onCardSummaryClicked(card: DisplayCard)
        fun onPassRenewClicked(card: DisplayCard, isAnalyticsClickIcon: Boolean)
        fun onQrCodeClicked(card: DisplayCard)
        fun onEditNameClicked(card: DisplayCard)
        fun onFacialActivatedClicked(card: DisplayCard)
        fun onFacialOpInClicked(card: DisplayCard)
        fun onPassUpgradeClicked(card: DisplayCard)
    }
}
