/*
 * Builds the "my center" header card: it binds a MyCenterHeaderView to a SegmentBean, loads the
 * avatar and background images with Glide, and switches the edit icon and background fallback on
 * login state. initWrapperView fixes the order of the work: inject the authentication manager,
 * find the child views and split the card's items, style the views, then attach click listeners.
 * Clicks are routed through baseDataMap, which is keyed by child view id, filled while binding and
 * emptied on unbind.
 */
package com.evtetec.pelretia.park.tangram.widget.mycenter

import android.app.Activity
import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager
import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.support.util.DensityUtils
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.structure.setImageStyle
import com.evtetec.pelretia.tangram.structure.setSubTitleStyle
import com.evtetec.pelretia.tangram.structure.setTitleStyle
import com.evtetec.pelretia.tangram_ui.basicCell.BaseCompositeCellWrapper
import javax.inject.Inject
import kotlin.collections.getOrNull

class MyCenterHeaderCell : BaseCompositeCellWrapper<MyCenterHeaderView>() {
    /**
     * Maps a child view id to the data passed to click handling; the scan id maps to item 0, and
     * the other four ids map to the whole card.
     */
    private val baseDataMap = mutableMapOf<Int, BaseData>()
    /**
     * Item 1 of the card, which supplies the title and subtitle styles, the avatar image URL and
     * the background URL.
     */
    private var bgHeaderData: BaseData? = null
    /**
     * Item 0 of the card, used for the scan button's image and size.
     */
    private var bgScanData: BaseData? = null
    @Inject
    lateinit var authenticationManager: AuthenticationManager

    private lateinit var bgHeaderImageView: ImageView
    private lateinit var userAvatarImageView: ImageView
    private lateinit var editUserImageView: ImageView
    private lateinit var scanImageView: ImageView
    private lateinit var userNameTextView: TextView
    private lateinit var userTipsTextView: TextView
    private lateinit var userAvatarRelativelayout: RelativeLayout
    /**
     * The casts throw if the context is not an Activity or its application does not implement
     * ParkLibComponentProvider. Injection must come first because initView calls isLogin, and
     * initData must run before initView and initListeners because it assigns the lateinit views
     * they use.
     */
    public override fun initWrapperView(wrapperView: MyCenterHeaderView, cardData: SegmentBean) {
        (wrapperView.context as Activity).application.let {
            (it as ParkLibComponentProvider).parkLibComponent.inject(this)
        }
        initData(wrapperView, cardData)
        initView(cardData, wrapperView)
        initListeners()
    }

    override fun getCardStyle(): Style = MyCenterHeaderStyle()

    /**
     * 初始化所有回调事件
     */
    private fun initListeners() {
        setOnClickListener(userAvatarImageView, R.id.user_avatar_imageview)//用户头像
        setOnClickListener(bgHeaderImageView, R.id.bg_header_imageview)//背景图
        setOnClickListener(userNameTextView, R.id.username_textview)//用户名称
        setOnClickListener(userTipsTextView, R.id.user_tips_textview)//用户提示语
        setOnClickListener(scanImageView, R.id.scan_image_view)//扫码按钮
    }

    /**
     * 视图初始化
     */
    private fun initView(cardData: SegmentBean, wrapperView: MyCenterHeaderView) {
        // Copies the wrapper's current size into new linear params, so the only change is a bottom
        // margin of SEGMENT_MARGIN_BOTTOM dp.
        var layoutParams: LinearLayout.LayoutParams = LinearLayoutCompat.LayoutParams(wrapperView.layoutParams)
        layoutParams.setMargins(0, 0, 0, DensityUtils.dipToPx(wrapperView.context, SEGMENT_MARGIN_BOTTOM))
        wrapperView.layoutParams = layoutParams


        // The avatar takes its style from the header item, not the scan item.
        setImageStyle(userAvatarImageView,
                bgHeaderData?.image,
                bgHeaderData?.simpleStyle?.size)

        setImageStyle(scanImageView,
                bgScanData?.image,
                bgScanData?.simpleStyle?.size)

        bgHeaderData?.let {
            setTitleStyle(userNameTextView, it)
            setSubTitleStyle(userTipsTextView, it)
        }
        // Stroking the glyph fill with a 1px width thickens the user name so it looks bold.
        val paint = userNameTextView.paint as TextPaint
        paint.strokeWidth = 1f
        paint.style = Paint.Style.FILL_AND_STROKE

        // Logged-in users see the edit icon and the logged-in background fallback.
        if (isLogin()) {
            editUserImageView.visibility = View.VISIBLE
            showBgHeaderView(wrapperView, true)
        } else {
            editUserImageView.visibility = View.GONE
            showBgHeaderView(wrapperView, false)
        }

        // The avatar is cropped to a circle, and mickeydefault shows while loading and when the
        // load fails.
        Glide.with(wrapperView.context).load(bgHeaderData?.image).apply(RequestOptions.bitmapTransform(CircleCrop()))
                .apply(RequestOptions.placeholderOf(R.drawable.mickeydefault))
                .apply(RequestOptions.errorOf(R.drawable.mickeydefault))
                .into(userAvatarImageView)

        adapterHeaderAvatar()
    }

    /**
     * 对齐头像
     */
    private fun adapterHeaderAvatar() {
        var header: Int = 0
        val border = DensityUtils.dipToPx(userAvatarRelativelayout.context, HEADER_BORDER_DP)
        // Pulls the avatar container up by half its height. On the first layout, header is
        // computed once: a 200px avatar with a 10px border gives 220, so the top margin is -110.
        // Setting the params triggers another layout pass, and on that pass the listener removes
        // itself.
        userAvatarRelativelayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (header == 0) {
                    header = userAvatarImageView.width + (border * 2)
                    var layoutParams: LinearLayout.LayoutParams = LinearLayoutCompat.LayoutParams(userAvatarRelativelayout.layoutParams)
                    layoutParams.setMargins(0, -header / 2, 0, 0)
                    userAvatarRelativelayout.layoutParams = layoutParams
                } else {
                    userAvatarRelativelayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * 显示登录与非登录态背景图
     *
     * @param wrapperView view
     * @param isLogin boolean 是否登录
     */
    private fun showBgHeaderView(wrapperView: MyCenterHeaderView, isLogin: Boolean) {
        // This drawable shows only as the placeholder or on failure; the remote background
        // replaces it once it loads.
        val resourceId: Int = if (isLogin) {
            R.drawable.bg_mycenter_login
        } else {
            R.drawable.bg_mycenter_not_login
        }
        Glide.with(wrapperView.context).load(bgHeaderData?.background)
                .apply(RequestOptions.placeholderOf(resourceId))
                .apply(RequestOptions.errorOf(resourceId))
                .into(bgHeaderImageView)
    }

    /**
     * 解析数据
     */
    private fun initData(wrapperView: MyCenterHeaderView, cardData: SegmentBean) {
        bgHeaderImageView = wrapperView.findViewById(R.id.bg_header_imageview)
        userAvatarImageView = wrapperView.findViewById(R.id.user_avatar_imageview)
        editUserImageView = wrapperView.findViewById(R.id.edit_user_imageview)
        scanImageView = wrapperView.findViewById(R.id.scan_image_view)
        userNameTextView = wrapperView.findViewById(R.id.username_textview)
        userTipsTextView = wrapperView.findViewById(R.id.user_tips_textview)
        userAvatarRelativelayout = wrapperView.findViewById(R.id.user_avatar_relativelayout)

        // Item 0 is registered for scan clicks only when it exists. With null or empty items the
        // scan button has no data, so its clicks are not handled here.
        bgScanData = cardData.items?.let {
            it.getOrNull(0)?.run {
                this@MyCenterHeaderCell.baseDataMap[R.id.scan_image_view] = this
                this
            }
        }
        // This is null when items has fewer than two entries, and the styling and image loads then
        // fall back to defaults.
        bgHeaderData = cardData.items?.getOrNull(1)
        baseDataMap[R.id.bg_header_imageview] = cardData
        baseDataMap[R.id.user_avatar_imageview] = cardData
        baseDataMap[R.id.username_textview] = cardData
        baseDataMap[R.id.user_tips_textview] = cardData
    }


    /**
     * Looks up data by the event id, which is the view id registered in initListeners. Returns
     * true only when an entry exists and the event was dispatched, so after unbind, when the map
     * is empty, it returns false.
     */
    override fun onClickHandle(targetView: View, data: BaseData?, eventId: Int): Boolean {
        baseDataMap[eventId]?.let {
            handleClickAndTrackEvents(targetView, it, eventId)
            return true
        }
        return false
    }

    override fun beforeUnBindView(wrapperView: MyCenterHeaderView) {
        super.beforeUnBindView(wrapperView)
        // Clearing drops the stale mappings, and the next bind fills them again in initData.
        baseDataMap.clear()
    }

    /**
     * The user counts as logged in when the user swid is neither null nor empty.
     */
    private fun isLogin(): Boolean = !TextUtils.isEmpty(authenticationManager.userSwid)

    companion object {
        private val HEADER_BORDER_DP = 5f
        private val SEGMENT_MARGIN_BOTTOM = 4f
    }

    /**
     * Sets zero default left, right and bottom margins; the bottom spacing is set instead on the
     * wrapper's layout params in initView.
     */
    private class MyCenterHeaderStyle : Style() {
        override val defaultMarginLeft = 0.0
        override val defaultMarginRight = 0.0
        override val defaultMarginBottom = 0.0

        override fun parseWith(simpleStyle: SimpleStyle?) {
            super.parseWith(simpleStyle)
        }
    }
}
