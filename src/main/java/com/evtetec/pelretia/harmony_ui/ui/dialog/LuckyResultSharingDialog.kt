/*
 * Shows a full-screen dialog that previews an image read from a local file path with the current
 * date drawn onto it, and lets the user send it to a chat or moments channel or save it to the
 * album. onCreate prepares the blurred backdrop, the date string, the title and the click handlers
 * before loading the image, because loading stamps the date and replaces shareBitmap with the
 * stamped copy. The share and save handlers later read shareBitmap. A missing or unreadable image
 * shows a no-connection banner and hides the icon row, and saving goes through a storage
 * permission check first.
 */
package com.evtetec.pelretia.harmony_ui.ui.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evtetec.shdr.support_lib.acp.model.HarmonyShare
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.shdr.support_lib.permission.AndPermission
import com.evtetec.shdr.support_lib.permission.Permission
import com.evtetec.shdr.support_lib.permission.PermissionUtils
import com.evtetec.shdr.support_lib.permission.action.Action
import com.evtetec.shdr.support_lib.permission.checker.DoubleChecker
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils
import com.evtetec.pelretia.harmony_ui.utils.FastBlurUtils
import com.evtetec.pelretia.harmony_ui.utils.HarmonyConstantsKt
import com.evtetec.pelretia.harmony_ui.utils.Utils
import com.evtetec.pelretia.share_lib.ShareContent
import com.evtetec.pelretia.share_lib.ShareOperation
import com.evtetec.pelretia.share_lib.ShareType
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.font.DisneyFonts
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Date

/**
 * path names the image file to show, and harmonyShare supplies the title, the per-channel enable
 * flags and the optional date colour.
 */
class LuckyResultSharingDialog(context: Context?, private val path: String?,
                               private val harmonyShare: HarmonyShare,
                               val analyticsHelper: AnalyticsHelper) : Dialog(context) {

    /**
     * Assigned only by readLocalImage and then drawTextToBitmap, so reading it before an image has
     * loaded throws UninitializedPropertyAccessException.
     */
    private lateinit var shareBitmap: Bitmap
    /**
     * Must be filled before setBackGround runs, since the image load draws this string onto the
     * picture.
     */
    private var shareDate: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature has to be requested before setContentView, otherwise the platform
        // throws.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_lucky_result_sharing, null))
        // The backdrop is a blurred image built from the host activity found by unwrapping the
        // context.
        window.setBackgroundDrawable(BitmapDrawable(FastBlurUtils.getBlurWithoutStatusBarBgDrawer(scanForActivity(context))))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // The date is set first and the image is loaded last, so the stamped text is never empty.
        shareDate = Utils.getCurrentDate(context, Date())
        setShareTitle()
        setOnClickListener()
        setBackGround()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start of the dialog, so showing it again records another page view.
        analyticsHelper.trackStateWithSTEM("tools/harmony/share", this.javaClass.simpleName, analyticsHelper.defaultContext)
    }

    /**
     * Walks down the ContextWrapper chain through baseContext until it reaches an Activity,
     * returning null if the chain ends without one.
     */
    private fun scanForActivity(context: Context?): Activity? {
        if (context == null) {
            return null
        }

        if (context is FragmentActivity) {
            return context
        } else if (context is Activity) {
            return context
        } else if (context is ContextWrapper) {
            return scanForActivity(context.baseContext)
        }

        return null
    }

    private fun setShareTitle() {
        if (!TextUtils.isEmpty(harmonyShare.shareTitle)) {
            val shareTitleText: TextView = findViewById(R.id.sharing_title_text)
            shareTitleText.text = harmonyShare.shareTitle
        }
    }

    /**
     * Either branch that fails (empty path, or any exception while reading or decoding) shows the
     * banner and hides the icon row, while success shows the row.
     */
    private fun setBackGround() {
        if (!TextUtils.isEmpty(path)) {
            try {
                readLocalImage(path)
                findViewById<LinearLayout>(R.id.sharing_icons_linear_layout).visibility = View.VISIBLE
            } catch (ex: Exception) {
                ExceptionHandler.normal(ex)
                showNetworkErrorBanner()
                findViewById<LinearLayout>(R.id.sharing_icons_linear_layout).visibility = View.GONE
            }
        } else {
            showNetworkErrorBanner()
            findViewById<LinearLayout>(R.id.sharing_icons_linear_layout).visibility = View.GONE
        }
    }

    @Throws(IOException::class, IllegalAccessException::class, InvocationTargetException::class)
    fun readLocalImage(source: String?) {
        // use closes the stream even when decoding throws, and a null decode result becomes an
        // IOException so setBackGround's catch handles it.
        FileInputStream(source).use { fileIn ->
            shareBitmap = BitmapFactory.decodeStream(fileIn) ?: throw IOException("Unable to decode image")
            showScaledImage(shareBitmap)
        }
    }

    private fun setOnClickListener() {
        findViewById<ImageView>(R.id.sharing_close_image).setOnClickListener {
            sendTrackAction("CloseSharing")
            this.dismiss()
        }

        // Comparing with true makes a null flag count as disabled.
        if (harmonyShare.enableWechat == true) {
            findViewById<LinearLayout>(R.id.we_chat_linear_layout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.we_chat_linear_layout).visibility = View.GONE
        }

        if (harmonyShare.enableWechatMoment == true) {
            findViewById<LinearLayout>(R.id.friends_linear_layout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.friends_linear_layout).visibility = View.GONE
        }

        // The divider shows only when both channel entries are visible, so it never sits beside a
        // single entry.
        if (findViewById<LinearLayout>(R.id.we_chat_linear_layout).visibility == View.VISIBLE) {
            if (findViewById<LinearLayout>(R.id.friends_linear_layout).visibility == View.VISIBLE) {
                findViewById<View>(R.id.vertical_line).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.vertical_line).visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.vertical_line).visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.we_chat_linear_layout).setOnClickListener {
            sendTrackAction("ShareToWeChat")
            // The chat entry passes scene 0 and the moments entry passes scene 1 to shareMagicPic.
            shareMagicPic(0)
        }

        findViewById<LinearLayout>(R.id.friends_linear_layout).setOnClickListener {
            sendTrackAction("ShareToMoments")
            shareMagicPic(1)
        }

        findViewById<LinearLayout>(R.id.download_linear_layout).setOnClickListener {
            sendTrackAction("SaveToAlbum")
            checkStorePermission()
        }
    }

    private fun drawTextToBitmap(shareBitmap: Bitmap, shareDateTime: String): Bitmap {
        // A bitmap's config can be null, and copy needs a concrete one, so ARGB_8888 is the
        // fallback.
        val bitmapConfig: Bitmap.Config = shareBitmap.config ?: Bitmap.Config.ARGB_8888
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isDither = true
        paint.isFilterBitmap = true
        // A colour string from harmonyShare wins, otherwise the resource colour is used.
        if (!TextUtils.isEmpty(harmonyShare.dateFontColor)) {
            paint.color = Color.parseColor(harmonyShare.dateFontColor)
        } else {
            paint.color = context.resources.getColor(R.color.share_data_color)
        }
        // A third of the bitmap width is passed to Utils as the target width for the date text.
        paint.textSize = Utils.getPaintTextSize(paint, shareBitmap.width.toFloat() / 3, shareDateTime)
        paint.typeface = DisneyFonts.getAvenirRomanTypeface(context)
        // Drawing needs a mutable bitmap, so the text goes onto a mutable copy rather than the
        // decoded one.
        val shareBitmapWithText: Bitmap = shareBitmap.copy(bitmapConfig, true)
        val canvas = Canvas(shareBitmapWithText)
        val rectBounds = Rect()
        paint.getTextBounds(shareDateTime, 0, shareDateTime.length, rectBounds)
        // Centres the text horizontally: for a 1000 px wide bitmap and 300 px wide text, x = 500 -
        // 150 = 350. The baseline sits at the bitmap height times SHARE_DIALOG_TEXT_RATE.
        canvas.drawText(shareDateTime, (shareBitmapWithText.width.toFloat() / 2) - rectBounds.width() / 2f,
                shareBitmapWithText.height * HarmonyConstantsKt.SHARE_DIALOG_TEXT_RATE, paint)
        // Replacing the field means sharing and saving use the dated copy, not the plain decoded
        // image.
        this.shareBitmap = shareBitmapWithText
        return shareBitmapWithText
    }

    private fun checkStorePermission() {
        val storagePermission = PermissionUtils.storageGranted(context, DoubleChecker())
        if (storagePermission) {
            saveToLocal()
        } else {
            AndPermission.with(context)
                    .permission(Permission.Group.STORAGE)
                    .onGranted(Action {
                        saveToLocal()
                    })
                    .onDenied(Action { permissions ->
                        if (Utils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            saveToLocal()
                        } else {
                            // The guidance dialog appears only for permanently denied permissions.
                            // A plain denial does nothing.
                            if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                                showPermissionGuidanceDialog()
                            }
                        }

                    }).start()
        }
    }

    private fun showPermissionGuidanceDialog() {
        val permissionGuidanceDialog = PermissionGuidanceDialog(context, analyticsHelper)
        permissionGuidanceDialog.show()
        // The tracking call waits 1000 ms on the picture view's handler, and is skipped if that
        // view is not found.
        findViewById<ImageView>(R.id.sharing_picture_image)?.postDelayed({
            AnalyticsHelperUtils.sendPermissionTrackAction("Permissions", analyticsHelper)
        }, 1000)
    }

    private fun saveToLocal() {
        // Saving happens only when the host is a FragmentActivity, otherwise the call does
        // nothing.
        getFragmentByContext()?.let {
            Utils.saveToLocal(context, shareBitmap, analyticsHelper, it)
        }
    }

    fun getFragmentByContext(): FragmentActivity? {
        val activity: Activity? = this.scanForActivity(context)
        // Returns the unwrapped activity only if it is a FragmentActivity, so the banner and
        // saving have the host they need.
        return if (activity != null && activity is FragmentActivity) {
            activity as FragmentActivity
        } else {
            null
        }
    }

    private fun showScaledImage(shareBitmap: Bitmap) {
        val sourceHeight: Int = shareBitmap.height
        val sourceWidth: Int = shareBitmap.width
        // The drawable is built from the stamped copy, while the aspect ratio comes from the
        // original bitmap's size.
        val drawable = BitmapDrawable(drawTextToBitmap(shareBitmap, shareDate))

        val sharingPictureImage = findViewById<ImageView>(R.id.sharing_picture_image)
        val layoutParams = sharingPictureImage.layoutParams
        val realWidth = Utils.getScreenRealWidth(context)
        layoutParams.width = realWidth - Utils.dipToPx(context, 88F)
        // Height follows the source aspect ratio using integer math: a 900 px width with a
        // 600x1000 source gives 900 * 1000 / 600 = 1500.
        if (sourceHeight != 0 && sourceWidth != 0) {
            layoutParams.height = layoutParams.width * sourceHeight / sourceWidth
        } else {
            //图片尺寸未知时按 1:1.627 的比例显示
            layoutParams.height = (layoutParams.width * 1.627).toInt()
        }
        sharingPictureImage.setLayoutParams(layoutParams)
        findViewById<ImageView>(R.id.sharing_picture_image).setImageDrawable(drawable)
    }

    private fun shareMagicPic(channel: Int) {
        val content = ShareContent.Builder()
                .setMiniProgramBackgroundImage(shareBitmap).build()
        val magicOperation: ShareOperation = ShareOperation.newInstance(context, ShareType.WECHAT_SHARE_PIC, content)
        // The channel value becomes the share scene, so the same picture content goes to either
        // destination.
        magicOperation.setScene(channel)
        magicOperation.share()
    }

    private fun sendTrackAction(tag: String) {
        // Adds link.category to the default context map in place before tracking, and passes null
        // through if there is no default map.
        val magicCtx: MutableMap<String, String>? = analyticsHelper.defaultContext
        magicCtx?.put("link.category", "Harmony")
        analyticsHelper.trackAction(tag, magicCtx)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Errors while releasing the image view are logged through ExceptionHandler and not
        // rethrown, so closing the dialog continues.
        try {
            val shareImage = findViewById<ImageView>(R.id.sharing_picture_image)
            Utils.releaseImageViewResource(shareImage)
        } catch (ex: Exception) {
            ExceptionHandler.normal(ex)
        }
    }

    private fun showNetworkErrorBanner() {
        // The banner needs a FragmentActivity host, so it is skipped when the context does not
        // unwrap to one.
        getFragmentByContext()?.let {
            Banner.from(context.getString(R.string.common_no_internet_connection), "", it)
                    .setAutoCancelTime(HarmonyConstantsKt.BANNER_AUTO_CANCEL_TIME)
                    .show()
        }
    }
}
