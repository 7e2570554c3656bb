/*
 * Shows a mini-program link item passed in its Intent and lets the user open that WeChat mini
 * program. createIntent stores the item as a serializable extra. onCreate injects dependencies,
 * then initData reads the item back and fills the header, description and image list, and
 * setOnClickListener wires the action button. The button opens a confirmation dialog whose
 * positive choice calls jumpMiniProgram, which builds a WeChat launch request, or shows a banner
 * when WeChat is not installed. Each step reports to analyticsHelper, and the first image is
 * fetched on a worker thread, then sized on the UI thread to the real screen width.
 */
package com.evtetec.pelretia.park.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.acp.model.MiniProgramLinkItem
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.park.AppConfiguration
import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.support.activities.SwipeToDismissActivity
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.dialog.DisneyAlertDialog
import com.evtetec.pelretia.support.widget.SnowballHeader
import com.squareup.picasso.Picasso
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import javax.inject.Inject

class InteractionMiniProgramActivity : SwipeToDismissActivity() {

    companion object {
        /**
         * Intent extra key shared by createIntent and initData, so both must use the same key for
         * the item to round-trip.
         */
        private const val LINK_DETAIL = "link_detail"
        /**
         * The following keys and values label analytics events; LINK_CATEGORY with FINDER_DETAIL
         * is attached to every tracked action in this class.
         */
        private const val LINK_CATEGORY = "link.category"
        private const val FINDER_DETAIL = "FinderDetail"
        private const val PAGE_DETAIL_NAME = "page.detailname"
        private const val ACTIVITIES_ONE_SOURCE_ID = "onesourceid"
        private const val VIEW_TYPE = "view.type"
        private const val DETAIL = "Detail"
        private const val FINDER_DETAIL_PATH = "content/finder/detail"
        private const val ALERT_VIEW_GO_TO_MINIPROGRAM = "AlertView_GoToMiniProgram"
        private const val ALERT_VIEW_GO_TO_MINIPROGRAM_CANCEL = "AlertView_GoToMiniProgram_Cancel"
        private const val ALERT_VIEW_GO_TO_MINIPROGRAM_OK = "AlertView_GoToMiniProgram_Ok"
        private const val ACTION_DISMISS = "Dismiss"
        private const val ACTION_BUY_ON_MINIPROGRAM = "BuyOnMiniProgram"

        /**
         * initData reads the extra back with getSerializableExtra and casts it, so the item must
         * travel as a Serializable extra.
         */
        fun createIntent(context: Context, data: MiniProgramLinkItem): Intent {
            return Intent(context, InteractionMiniProgramActivity::class.java)
                    .putExtra(LINK_DETAIL, data)
        }
    }

    @Inject
    lateinit var acpUtils: ACPUtils

    @Inject
    lateinit var appConfig: AppConfiguration

    /**
     * Set once in initData during onCreate; onResume, the click handlers and jumpMiniProgram all
     * run later and read it.
     */
    private lateinit var linkDetailData: MiniProgramLinkItem

    /**
     * Holds every image URL from the item, but only the first entry is ever loaded.
     */
    var urls = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ((application as ParkLibComponentProvider).parkLibComponent).inject(this)
        initData()
        setOnClickListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the page state is reported again each time the user returns to
        // this screen.
        sendTrackState()
    }

    override fun onDismiss() {
        super.onDismiss()
        sendDismissTrackAction()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_mini_program_interaction
    }

    private fun initData() {
        linkDetailData = intent.getSerializableExtra(LINK_DETAIL) as MiniProgramLinkItem

        val headView = findViewById<SnowballHeader>(R.id.snowball_header)
        headView.setHeaderTitle(linkDetailData?.title ?: "")

        val imageUrls = linkDetailData?.images
        for (i in 0 until imageUrls!!.size) {
            urls.add(imageUrls[i])
        }
        // The image loader runs only when the first URL is present and non-empty; otherwise the
        // image view keeps its layout defaults.
        if (urls.size > 0 && !TextUtils.isEmpty(urls[0])) {
            setMiniProgramInteractionImage()
        }

        val descriptionHtml = linkDetailData.description
        // The description is HTML; together with LinkMovementMethod on the next line, its anchors
        // become tappable links.
        findViewById<TextView>(R.id.termTextView).text = Html.fromHtml(descriptionHtml)
        findViewById<TextView>(R.id.termTextView).movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setOnClickListener() {
        findViewById<Button>(R.id.interactionButton).setOnClickListener {
            // The dialog does not block, so the popup action is recorded right after the buy
            // action, before the user answers.
            sendBuyTrackAction()
            showNoticeDialog()
            sendPopUpTrackAction()
        }
    }

    private fun showNoticeDialog() {
        // Cancel only records an action; the positive button is the sole path into
        // jumpMiniProgram.
        DisneyAlertDialog.Builder(this).setTitle(getString(R.string.interaction_mini_program_dialog_tip)).setMessage(getString(R.string.interaction_mini_program_dialog_alert))
                .setNegativeButton(getString(R.string.interaction_mini_program_dialog_cancel)) { _, _ ->
                    sendCancelTrackAction()
                }
                .setPositiveButton(getString(R.string.interaction_mini_program_dialog_sure)) { _, _ ->
                    jumpMiniProgram()
                }.show()
    }

    private fun jumpMiniProgram() {
        val wxApi: IWXAPI = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_key))

        if (wxApi.isWXAppInstalled) {
            val req = WXLaunchMiniProgram.Req()
            // The link id becomes the request userName, which names the mini program to open.
            req.userName = linkDetailData.link?.id
            val path = linkDetailData.link?.path
            // With an empty path no path is set on the request; otherwise the tracking suffix is
            // appended, turning a path "pages/home?a=1" into "pages/home?a=1&tracking_id=Android_"
            // followed by the app version name.
            if (!TextUtils.isEmpty(path)) {
                val trackInfo = "&tracking_id=Android_" + appConfig.appVersionName
                req.path = linkDetailData.link?.path + trackInfo
            }
            //0 - WXMINIPROGRAMTYPE_RELEASE
            req.miniprogramType = 0
            wxApi.sendReq(req)
        } else {
            // Without WeChat the user gets a banner that closes itself after 3000 ms instead of a
            // launch.
            Banner.from(getString(R.string.interaction_mini_program_check_wx_install), "InteractionMiniProgramActivity", this)
                    .setAutoCancelTime(3000)
                    .show()
        }
        // Recorded after either branch, so a confirmation is tracked even when WeChat was not
        // installed.
        sendSureTrackAction()
    }

    private fun sendPopUpTrackAction() {
        // If defaultContext is null, apply is skipped and trackAction receives null.
        val context = analyticsHelper.defaultContext?.apply { put(LINK_CATEGORY, FINDER_DETAIL) }
        analyticsHelper.trackAction(ALERT_VIEW_GO_TO_MINIPROGRAM, context)
    }

    private fun sendCancelTrackAction() {
        val context = analyticsHelper.defaultContext?.apply { put(LINK_CATEGORY, FINDER_DETAIL) }
        analyticsHelper.trackAction(ALERT_VIEW_GO_TO_MINIPROGRAM_CANCEL, context)
    }

    private fun sendSureTrackAction() {
        val context = analyticsHelper.defaultContext?.apply { put(LINK_CATEGORY, FINDER_DETAIL) }
        analyticsHelper.trackAction(ALERT_VIEW_GO_TO_MINIPROGRAM_OK, context)
    }

    private fun sendTrackState() {
        val context = analyticsHelper.defaultContext?.apply {
            put(PAGE_DETAIL_NAME, linkDetailData?.title ?: "")
            put(ACTIVITIES_ONE_SOURCE_ID, linkDetailData?.id ?: "")
            put(VIEW_TYPE, DETAIL)
        }
        // Reports the screen under the finder detail path, using the class's simple name as the
        // page name.
        analyticsHelper.trackStateWithSTEM(FINDER_DETAIL_PATH, javaClass.simpleName, context)
    }

    private fun sendDismissTrackAction() {
        val context = analyticsHelper.defaultContext?.apply { put(LINK_CATEGORY, FINDER_DETAIL) }
        analyticsHelper.trackAction(ACTION_DISMISS, context)
    }

    private fun sendBuyTrackAction() {
        val context = analyticsHelper.defaultContext?.apply {
            put(LINK_CATEGORY, FINDER_DETAIL)
            put(PAGE_DETAIL_NAME, linkDetailData?.title ?: "")
            put(ACTIVITIES_ONE_SOURCE_ID, linkDetailData?.id ?: "")
            put(VIEW_TYPE, DETAIL)
        }
        analyticsHelper.trackAction(ACTION_BUY_ON_MINIPROGRAM, context)
    }

    private fun setMiniProgramInteractionImage() {
        // Loads the first image off the main thread, then scales the view to the screen width
        Thread(Runnable {

            try {
                // Picasso's get() loads synchronously, which is why this runs on a separate thread
                // rather than the main thread.
                val bitmap = Picasso.get().load(urls[0]).get()
                // Posting to the ImageView moves the layout and bitmap updates back onto the UI
                // thread.
                findViewById<ImageView>(R.id.interactionImageView)?.post {
                    val initHeight: Int = bitmap.height
                    val initWidth: Int = bitmap.width
                    var imageLP: ViewGroup.LayoutParams? = findViewById<ImageView>(R.id.interactionImageView).getLayoutParams()
                    imageLP?.width = getScreenRealWidth(this@InteractionMiniProgramActivity)
                    // Keeps the bitmap's aspect ratio at full screen width; for a 1080-pixel
                    // screen and an 800×600 bitmap, the height is 1080 * 600 / 800 = 810.
                    // Multiplying before dividing keeps integer precision.
                    imageLP?.height = (imageLP?.width!! * initHeight / initWidth)
                    findViewById<ImageView>(R.id.interactionImageView).setLayoutParams(imageLP)
                    findViewById<ImageView>(R.id.interactionImageView).setImageBitmap(bitmap)
                }
            } catch (e: Exception) {
                // On a failed load the view is hidden on the UI thread, but it keeps its space in
                // the layout, and the exception goes to ExceptionHandler.
                runOnUiThread { findViewById<ImageView>(R.id.interactionImageView).visibility = View.INVISIBLE }
                ExceptionHandler.normal(e).handleException()
            }
        }).start()
    }

    /**
     * Returns the full physical width in pixels from getRealSize, or 0 when no display is found.
     */
    fun getScreenRealWidth(context: Context): Int {
        val display: Display? = getDisplay(context)
        var width = 0
        if (null != display) {
            val point = Point()
            display.getRealSize(point)
            width = point.x
        }
        return width
    }

    private fun getDisplay(context: Context): Display? {
        // An Activity supplies its own window manager; any other context falls back to the system
        // window service.
        val wm: WindowManager = if (context is Activity) {
            context.windowManager
        } else {
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        return wm.defaultDisplay
    }
}
