/*
 * Shows a wallpaper screen made of a background image and an autograph image with a date stamped
 * onto it, and lets the user save the stamped image to storage. onCreate reads the intent extras,
 * sizes and sets the background from a cached file or a default drawable, starts the autograph
 * download on a worker thread, and wires the back and save buttons. The download result is posted
 * back to the UI thread, where drawTextToBitmap stamps the date and stores the result in
 * saveBitmap and isPrepare. The save button writes that bitmap only once isPrepare is true, after
 * checking or requesting storage permission; otherwise it shows a banner. Analytics state is sent
 * on the first resume, and an action is sent on each button tap.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.acp.model.HarmonyResource
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.shdr.support_lib.permission.AndPermission
import com.evtetec.shdr.support_lib.permission.Permission
import com.evtetec.shdr.support_lib.permission.PermissionUtils
import com.evtetec.shdr.support_lib.permission.action.Action
import com.evtetec.shdr.support_lib.permission.checker.DoubleChecker
import com.evtetec.pelretia.commons.BaseActivity
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider
import com.evtetec.pelretia.harmony_ui.ui.dialog.PermissionGuidanceDialog
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils
import com.evtetec.pelretia.harmony_ui.utils.HarmonyConstantsKt
import com.evtetec.pelretia.harmony_ui.utils.Utils
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.font.DisneyFonts
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.squareup.picasso.Picasso

import java.io.File
import java.io.FileInputStream

import javax.inject.Inject

/**
 * Each of these properties calls findViewById on every access and caches nothing, so repeated use
 * in one block repeats the lookup.
 */
private val WallPaperActivity.image_pb get() = findViewById<ProgressBar>(R.id.image_pb)
private val WallPaperActivity.wall_paper_fore get() = findViewById<ImageView>(R.id.wall_paper_fore)
private val WallPaperActivity.auto_graph_image get() = findViewById<ImageView>(R.id.auto_graph_image)
private val WallPaperActivity.bottom_icon get() = findViewById<View>(R.id.bottom_icon)
private val WallPaperActivity.back_linear_layout get() = findViewById<LinearLayout>(R.id.back_linear_layout)
private val WallPaperActivity.save_linear_layout get() = findViewById<LinearLayout>(R.id.save_linear_layout)

/**
 * Extras are read once in onCreate, and saving depends on the download having finished and
 * drawTextToBitmap having run.
 */
class WallPaperActivity : BaseActivity() {

    // Assigned to this in onCreate before anything else reads it; the worker thread, posted
    // runnables and permission callbacks use it.
    lateinit var context: Context

    // Filled by the inject call in onCreate, which must run before setBackGround, otherwise
    // reading this lateinit property throws.
    @Inject
    lateinit var acpUtils: ACPUtils

    // Stays empty when the extra is missing, and then no download is started.
    var downLoadUrl = ""
    // Holds the raw extra until onCreate replaces it with the Utils.getDate result, which is the
    // text drawn on the autograph.
    var luckyDate = ""

    // False until drawTextToBitmap completes; every save path checks it first because reading
    // saveBitmap before assignment would throw.
    private var isPrepare: Boolean = false
    private lateinit var saveBitmap: Bitmap
    // Limits state tracking to the first onResume of this instance; a recreated activity starts
    // with true again.
    private var isFirstLoad: Boolean = true

    companion object {
        /**
         * The extra keys must match those read in onCreate; null values are allowed and become
         * empty strings there.
         */
        fun createIntent(context: Context, downloadUrl: String?, recordDate: String?): Intent {
            val intent = Intent(context, WallPaperActivity::class.java)
            intent.putExtra("autograph", downloadUrl)
            intent.putExtra("lucky_date", recordDate)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first because Utils.getDate below and later callbacks read context.
        context = this
        (application as HarmonyUIComponentProvider).getHarmonyUIComponent().inject(this)
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_wall_paper_redemption)
        downLoadUrl = intent.getStringExtra("autograph") ?: ""
        luckyDate = intent.getStringExtra("lucky_date") ?: ""
        luckyDate = Utils.getDate(context, luckyDate)
        setBackGround()
        // With no URL, the spinner is hidden and isPrepare stays false, so tapping save only shows
        // the banner.
        if (!TextUtils.isEmpty(downLoadUrl)) {
            setAutoGraph()
        } else {
            image_pb.visibility = View.GONE
        }
        setOnClickListener()
    }

    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            sendWallPaperTrackState()
            isFirstLoad = false
        }
    }

    private fun setBackGround() {
        // A null resource gives a null path, which loadWallPaperImage treats like a missing file
        // and uses the default drawable.
        val wallPaperBgResource = acpUtils.getHarmonyResFromDisk(HarmonyResource.KeyType.WALLPAPER_BG_IMAGE.keyName)
        val localPath = wallPaperBgResource?.localPath
        loadWallPaperImage(this, localPath, wall_paper_fore, R.drawable.wallpaper_fore)
    }

    // The height keeps the image's aspect ratio at full screen width, e.g. screen width 1080 and a
    // 1200x1600 bitmap give 1080*1600/1200 = 1440; integer math multiplies first, so truncation
    // happens only at the end.
    fun loadWallPaperImage(
        context: Context?,
        localPath: String?,
        imageView: ImageView,
        defaultBackgroundId: Int
    ) {
        val layoutParams = imageView.layoutParams

        // TextUtils.isEmpty is true for null, so File(localPath) is only built from a non-empty
        // path; an unreadable file falls to the default branch.
        if (!TextUtils.isEmpty(localPath) && File(localPath).canRead()) {
            // use closes the stream even if decoding throws; a stream that cannot be decoded
            // yields null and takes the default branch.
            FileInputStream(localPath).use { inputStream ->
                val bitmap = BitmapFactoryInstrumentation.decodeStream(inputStream)
                if (bitmap != null) {
                    val bitmapDrawable = BitmapDrawable(bitmap)
                    val bitmapHeight = bitmap.height
                    val bitmapWidth = bitmap.width
                    // Guards the division below against a zero width.
                    if (bitmapHeight != 0 && bitmapWidth != 0) {
                        layoutParams.height =
                            Utils.getScreenRealWidth(this) * bitmapHeight / bitmapWidth
                    } else {
                        // Fallback height is screen width times WALL_PAPER_BG_RATE, truncated by
                        // toInt.
                        layoutParams.height = (Utils.getScreenRealWidth(this) * HarmonyConstantsKt.WALL_PAPER_BG_RATE).toInt()
                    }
                    imageView.layoutParams = layoutParams
                    imageView.background = bitmapDrawable
                } else {
                    // Use default background
                    layoutParams.height = (Utils.getScreenRealWidth(this) * HarmonyConstantsKt.WALL_PAPER_BG_RATE).toInt()
                    imageView.layoutParams = layoutParams
                    imageView.background = context?.getDrawable(defaultBackgroundId)
                }
            }
        } else {
            // Use default background
            layoutParams.height = (Utils.getScreenRealWidth(this) * HarmonyConstantsKt.WALL_PAPER_BG_RATE).toInt()
            imageView.layoutParams = layoutParams
            imageView.background = context?.getDrawable(defaultBackgroundId)
        }
    }

    // Picasso's get() downloads synchronously, so it runs on a new thread, and view work is posted
    // back to the UI thread. An exception thrown inside the posted runnable is not caught here
    // because it runs later on the main thread.
    private fun setAutoGraph () {
        Thread(Runnable {
            try {
                val autoGraphBitmap = Picasso.get().load(downLoadUrl).get()
                auto_graph_image?.post(Runnable {
                    image_pb.visibility = View.GONE
                    bottom_icon.visibility = View.VISIBLE
                    val bitmapHeight = autoGraphBitmap.height
                    val bitmapWidth = autoGraphBitmap.width
                    // Runs on the UI thread and sets saveBitmap and isPrepare, so the save button
                    // becomes usable only after this runnable executes.
                    val newBitmap = drawTextToBitmap(autoGraphBitmap, luckyDate)
                    val bitmapDrawable = BitmapDrawable(newBitmap)
                    val layoutParams = auto_graph_image.layoutParams
                    // Width is screen width minus the margin in px, e.g. 1080 - 96 = 984; for an
                    // 800x1000 bitmap the height becomes 984*1000/800 = 1230.
                    layoutParams.width = Utils.getScreenRealWidth(context) - Utils.dipToPx(context, HarmonyConstantsKt.WALL_PAPER_AUTOGRAPH_HORIZONTAL_MARGIN)
                    if (bitmapHeight != 0 && bitmapWidth != 0) {
                        layoutParams.height = layoutParams.width * bitmapHeight / bitmapWidth
                    } else {
                        layoutParams.height = (layoutParams.width * HarmonyConstantsKt.WALL_PAPER_AUTOGRAPH_RATE).toInt()
                    }
                    auto_graph_image.layoutParams = layoutParams
                    auto_graph_image.background = bitmapDrawable
                })
            } catch (ex: Exception) {
                // Posted because visibility changes and the Toast must happen on the UI thread.
                image_pb?.post(Runnable {
                    image_pb.visibility = View.GONE
                    Toast.makeText(context, context.getString(R.string.harmony_image_download_failed), Toast.LENGTH_LONG).show()
                })
                ExceptionHandler.normal(ex).handleException()
            }

        }).start()

    }

    private fun setOnClickListener() {
        // The action is tracked before finish so it is sent while the activity is still active.
        back_linear_layout.setOnClickListener {
            sendTrackAction("Back")
            finish()
        }
        save_linear_layout.setOnClickListener {
            sendTrackAction("SaveToAlbum")
            checkStorePermission()
        }
    }

    // Three paths reach the same save-or-banner choice: permission already granted, granted after
    // the request, or denied by the request while Utils.hasPermission still reports write access.
    private fun checkStorePermission() {
        if (PermissionUtils.storageGranted(applicationContext, DoubleChecker())) {
            if (isPrepare) {
                Utils.saveToLocal(applicationContext, saveBitmap, analyticsHelper, this)
            } else {
                Banner
                    .from(applicationContext.getString(R.string.harmony_store_tip), "SaveToAlbum", this)
                    .withAnalytics(analyticsHelper, Banner.BannerType.MESSAGE)
                    .setAutoCancelTime(HarmonyConstantsKt.BANNER_AUTO_CANCEL_TIME)
                    .show()
            }
        } else {
            AndPermission.with(applicationContext).permission(Permission.Group.STORAGE)
                .onGranted(object : Action {
                    override fun onAction(permissions: MutableList<String>?) {
                        if(isPrepare) {
                            Utils.saveToLocal(applicationContext, saveBitmap, analyticsHelper, this@WallPaperActivity)
                        } else {
                            Banner
                                .from(applicationContext.getString(R.string.harmony_store_tip), "SaveToAlbum",
                                    this@WallPaperActivity)
                                .withAnalytics(analyticsHelper, Banner.BannerType.MESSAGE)
                                .setAutoCancelTime(HarmonyConstantsKt.BANNER_AUTO_CANCEL_TIME)
                                .show()
                        }
                    }
                })
                .onDenied(object : Action {
                    override fun onAction(deniedPermissions: MutableList<String>?) {
                        // Second check after a denial; if the write permission is held anyway, the
                        // save proceeds as if granted.
                        if (Utils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if(isPrepare) {
                                Utils.saveToLocal(applicationContext, saveBitmap, analyticsHelper, this@WallPaperActivity)
                            } else {
                                Banner
                                    .from(applicationContext.getString(R.string.harmony_store_tip), "SaveToAlbum",
                                        this@WallPaperActivity)
                                    .withAnalytics(analyticsHelper, Banner.BannerType.MESSAGE)
                                    .setAutoCancelTime(HarmonyConstantsKt.BANNER_AUTO_CANCEL_TIME)
                                    .show()
                            }
                        } else {
                            // The guidance dialog appears only when the denial is permanent;
                            // otherwise nothing happens and the user can tap save again.
                            deniedPermissions.let {
                                if (AndPermission.hasAlwaysDeniedPermission(applicationContext, it)) {
                                    showPermissionGuidanceDialog()
                                }
                            }
                        }
                    }
                })
                .start()
        }
    }

    // The permission tracking is posted with a 1000 ms delay through auto_graph_image; if that
    // view is null, the dialog is shown but no tracking is sent.
    private fun showPermissionGuidanceDialog() {
        PermissionGuidanceDialog(this, analyticsHelper).show()
        auto_graph_image?.also {
            it.postDelayed({
                AnalyticsHelperUtils.sendPermissionTrackAction("Permissions", analyticsHelper);
            }, 1000L)
        }
    }

    // Draws on a mutable copy, not on the passed bitmap, and as a side effect stores the copy in
    // saveBitmap and sets isPrepare.
    internal fun drawTextToBitmap(bitmap: Bitmap, text: String): Bitmap {
        var b = bitmap
        // config can be null for some bitmap formats, and copy needs a concrete config, hence the
        // ARGB_8888 fallback.
        var bitmapConfig = b.config
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        b = b.copy(bitmapConfig, true)
        val canvas = Canvas(b)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isDither = true
        paint.isFilterBitmap = true
        paint.color = resources.getColor(R.color.share_data_color)
        // Utils.getPaintTextSize picks a size that fits the text to one third of the bitmap width.
        paint.textSize = Utils.getPaintTextSize(paint, b.width.toFloat() / 3, text)
        paint.typeface = DisneyFonts.getAvenirRomanTypeface(context)
        // text bounds
        val textRect = Rect()
        // The measured bounds centre the text: x = width/2 - textWidth/2, e.g. a 900 px bitmap and
        // 300 px of text give x = 300; the baseline y is height times WALL_PAPER_TEXTY_RATE.
        paint.getTextBounds(text, 0, text.length, textRect)
        // x location of text
        val x = b.width / 2f - textRect.width() / 2f
        // draw text
        canvas.drawText(text, x, b.height * HarmonyConstantsKt.WALL_PAPER_TEXTY_RATE, paint)
        // saveBitmap is assigned before isPrepare is set, so the flag is never true while the
        // bitmap is still unassigned.
        saveBitmap = b
        isPrepare = true
        return b
    }

    // getDefaultContext may return null, and then the action is tracked with a null context;
    // assetid is added only for SaveToAlbum and becomes an empty string when no id can be derived
    // from the URL.
    private fun sendTrackAction(action: String) {
        val defaultContext: MutableMap<String, String>? = analyticsHelper.getDefaultContext()
        defaultContext?.also {
            it["link.category"] = "HarmonyAutograph"
        }
        if ("SaveToAlbum" == action) {
            defaultContext?.also {
                it["assetid"] = Utils.getWallPaperAssetId(downLoadUrl) ?: ""
            }
        }
        analyticsHelper.trackAction(action, defaultContext)
    }

    // Tracks the screen state with the same assetid rule, using the class simple name as the page
    // name.
    private fun sendWallPaperTrackState() {
        val defaultContext: MutableMap<String, String>? = analyticsHelper.getDefaultContext()
        defaultContext?.also {
            it["assetid"] = Utils.getWallPaperAssetId(downLoadUrl) ?: ""
        }
        analyticsHelper.trackStateWithSTEM("tools/harmony/autograph", WallPaperActivity::class.java.getSimpleName(), defaultContext)
    }

}
