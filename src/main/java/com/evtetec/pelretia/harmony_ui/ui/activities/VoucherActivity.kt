/*
 * Shows one voucher: onCreate reads the VoucherDetail extra that createIntent stores, copies page
 * texts from acpUtils, starts async Picasso loads for the voucher image and the QR code, and fills
 * the text views. Injection must run before acpUtils is read. Each onResume sends an analytics
 * state built from the voucher's sku and ticketId. The screen closes through the back text, back
 * press, swipe dismiss, or a FinishActivityEvent on the Otto bus, which the pull-down bar posts
 * and this activity receives once registered.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager
import com.evtetec.pelretia.harmony_ui.service.model.VoucherDetail
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils
import com.evtetec.pelretia.harmony_ui.utils.ScaledTransformation
import com.evtetec.pelretia.support.activities.SwipeToDismissActivity
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator
import com.evtetec.pelretia.support.qrcode.QRcodeImageGenerator
import com.evtetec.pelretia.support.views.BottomArcImageView
import com.squareup.otto.Subscribe
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import javax.inject.Inject

class VoucherActivity : SwipeToDismissActivity() {

    /**
     * Set in onCreate before any other method runs; setData and sendVoucherTrackState read it
     * without checks.
     */
    lateinit var voucherDetail: VoucherDetail
    private var harmonyManager: HarmonyManager? = null
    /**
     * An empty value for the title or tip keeps the layout's own text, but termTitle is written
     * even when empty.
     */
    private var voucherTitle = ""
    private var voucherTip = ""
    private var termTitle = ""
    private var voucherUrl: String? = ""

    @Inject
    lateinit var generator: BarcodeImageGenerator

    @Inject
    lateinit var acpUtils: ACPUtils

    companion object {
        private const val VOUCHER_DETAIL_DATA = "voucher_detail"
        /**
         * The key is private, so only this method sets the extra. onCreate casts it to a non-null
         * VoucherDetail, so a start without it throws there.
         */
        fun createIntent(context: Context?, detailData: VoucherDetail?): Intent {
            val intent = Intent(context, VoucherActivity::class.java)
            intent.putExtra(VOUCHER_DETAIL_DATA, detailData)
            return intent
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_voucher_redemption
    }

    override fun onDismiss() {
        super.onDismiss()
        AnalyticsHelperUtils.sendBackOrDismissTrackAction("Dismiss", analyticsHelper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inject(this) on the next line fills generator and acpUtils, and must run before acpUtils
        // is read below.
        harmonyManager = (application as HarmonyUIComponentProvider).getHarmonyUIComponent().getHarmonyManager()
        (application as HarmonyUIComponentProvider).getHarmonyUIComponent().inject(this)
        // FLAG_SECURE blocks screenshots and display on non-secure screens while the voucher and
        // its code are shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        //init
        voucherDetail = getIntent().getSerializableExtra(VOUCHER_DETAIL_DATA) as VoucherDetail
        // If harmonyHarmonyResultPage or the field is null, an empty string is used, so the
        // isEmpty checks in setData skip it.
        voucherTitle = acpUtils.harmonyHarmonyResultPage?.voucherPageTitle?.toString() ?: ""
        voucherTip = acpUtils.harmonyHarmonyResultPage?.voucherQRcodeGuide?.toString() ?: ""
        termTitle = acpUtils.harmonyHarmonyResultPage?.termConditionTitle?.toString() ?: ""
        voucherUrl = voucherDetail.imageUrl

        //create UI objects and trigger updates to content
        setOnClickListener()
        // The image and QR loads are asynchronous, so the text below is filled before they finish.
        getVoucherImage(voucherUrl)

        var qrCode = findViewById<ImageView>(R.id.qr_code_image_view)
        setQrCodeImage(qrCode, voucherDetail.ticketId)
        setData()
    }

    protected override fun onResume() {
        super.onResume()
        sendVoucherTrackState()
    }

    private fun setOnClickListener() {
        findViewById<TextView>(R.id.voucher_back_text_view).setOnClickListener(View.OnClickListener {
            AnalyticsHelperUtils.sendBackOrDismissTrackAction("Back", analyticsHelper)
            finish()
        })
    }

    private fun getVoucherImage(voucherUrl: String?) {
        //Download voucher's image from backend(in different thread)
        if (TextUtils.isEmpty(voucherUrl)) {
            return
        }

        // The cast throws if the layout's voucher_image_view is not a BottomArcImageView.
        Picasso.get()
                .load(voucherUrl)
                .transform(ScaledTransformation(this))
                .into(findViewById(R.id.voucher_image_view) as BottomArcImageView)


    }

    private fun setQrCodeImage(imageView: ImageView, vid: String?) {
        // The QR code is drawn only for a non-empty ticketId and a QRcodeImageGenerator; any other
        // generator, or a null request creator, leaves the view unchanged.
        if (!TextUtils.isEmpty(vid)) {
            if (generator is QRcodeImageGenerator) {
                val picassoBarcodeRequestCreatorFor: RequestCreator? = (generator as QRcodeImageGenerator).getPicassoBarcodeRequestCreatorFor(vid)
                picassoBarcodeRequestCreatorFor?.into(imageView)
            }
        }
    }

    private fun setData() {
        if (!TextUtils.isEmpty(voucherTitle)) {
            val voucherTitleTextView = findViewById<TextView>(R.id.voucher_title_text_view)
            voucherTitleTextView.text = voucherTitle
        }

        val guestNameTextView = findViewById<TextView>(R.id.guest_name_text_view)
        guestNameTextView.text = voucherDetail.ticketName

        val validityDateTextView = findViewById<TextView>(R.id.valid_data_text_view)
        validityDateTextView.text = voucherDetail.inDate

        val ticketIdTextView = findViewById<TextView>(R.id.ticket_id_text_view)
        ticketIdTextView.text = voucherDetail.ticketId

        val termTitleTextView = findViewById<TextView>(R.id.term_title_text_view)
        // Written without an emptiness check, so an empty config value clears the layout's title
        // text.
        termTitleTextView.text = termTitle

        if (!TextUtils.isEmpty(voucherTip)) {
            val tipTextView = findViewById<TextView>(R.id.tip_text_view)
            tipTextView.text = voucherTip
        }

        val termTextView = findViewById<TextView>(R.id.term_text_view)
        // Html.fromHtml turns the term's HTML markup into styled text.
        termTextView.text = Html.fromHtml(voucherDetail.term)
    }

    private fun sendVoucherTrackState() {
        val analyticsContext = analyticsHelper.getDefaultContext()
        // Builds the product string for this voucher's sku with a quantity of 1.
        val productString: String? = AnalyticsHelperUtils.generateProductString(voucherDetail.sku, 1)
        // When the default context is null these puts are skipped, but the state is still tracked
        // with that null context.
        analyticsContext?.put("products", productString)
        analyticsContext?.put("visualid", voucherDetail.ticketId)
        // Runs on every onResume, so coming back to this screen sends the state again.
        analyticsHelper.trackStateWithSTEM("tools/harmony/redeemprize", javaClass.simpleName, analyticsContext)
    }

    override fun onPullDownBarClick() {
        // The local copy allows the null check to smart-cast bus for the post.
        val bus = bus
        if (bus != null) {
            // Every registered subscriber gets the event, including this activity's
            // onFinishActivity once it has been registered in onPause.
            bus.post(HarmonyManager.FinishActivityEvent())
        }
    }

    @Subscribe
    fun onFinishActivity(event: HarmonyManager.FinishActivityEvent) {
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Register otto listener to receive finishActivityEvent event
        bus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Otto's unregister throws IllegalArgumentException for an object that is not registered.
        // This happens here if onPause never registered it, and the exception is passed to
        // ExceptionHandler.
        try {
            // Unregister otto listener
            bus.unregister(this)
        } catch (e: IllegalArgumentException) {
            ExceptionHandler.illegalArgument(e)
        }
    }

    override fun onBackPressed() {
        // The exit animation is chosen before the back press finishes the activity.
        useThirdLevelAnimationsOnExit()
        super.onBackPressed()
        super.finish()
    }
}
