/*
 * Shows the detail page for one past lucky-draw party record, which arrives as a PartyData in the
 * launching intent. onCreate injects dependencies, reads that record and loads the background. It
 * then builds one of two lists based on prizeCode: "GENERAL" or "E_STAGE" records use
 * GeneralPastAdapter over prizeResults, and any other code uses MagicPastAdapter over the first
 * result's prizes. Before either list is bound, ticket names on the prize objects are overwritten
 * from matching party members. onResume sends an analytics state chosen by the same prizeCode
 * test, and the share button opens a sharing dialog.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.acp.model.HarmonyResource
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.adapter.GeneralPastAdapter
import com.evtetec.pelretia.harmony_ui.adapter.MagicPastAdapter
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager
import com.evtetec.pelretia.harmony_ui.service.model.PartyData
import com.evtetec.pelretia.harmony_ui.service.model.PastPrizeResult
import com.evtetec.pelretia.harmony_ui.service.model.VoucherDetail
import com.evtetec.pelretia.harmony_ui.ui.dialog.LuckyResultSharingDialog
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils
import com.evtetec.pelretia.harmony_ui.utils.Utils
import com.evtetec.pelretia.support.activities.SwipeToDismissActivity
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import javax.inject.Inject

class LuckyDrawPastDetailActivity : SwipeToDismissActivity() {

    @Inject
    lateinit var acpUtils: ACPUtils

    @Inject
    lateinit var facilityDAO: FacilityDAO

    lateinit var partyData: PartyData
    /**
     * ticketName and endTime are set by getVoucherData just before a voucher page opens and then
     * copied into the VoucherDetail, so they hold the values of the last item clicked.
     */
    private var ticketName: String? = ""
    private var endTime: String? = ""
    /**
     * Reason codes whose prizes show a time slot.
     */
    private var timeBasedReasonCodesList: List<String>? = emptyList()
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_lucky_draw_past_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as HarmonyUIComponentProvider).getHarmonyUIComponent().inject(this)
        // The key must match the one createIntent uses; a missing extra or one of another type
        // makes this cast throw.
        partyData = intent.getSerializableExtra("past_detail_data") as PartyData
        // Read before setData because the magic branch hands this list to MagicPastAdapter.
        timeBasedReasonCodesList = acpUtils?.harmonyHarmonyResultPage?.reasonCodesShowTimeSlot
        setBackGroundPic()
        // setData reads partyData, so it must run after the extra is read above.
        setData(partyData)
        setOnClickListener()
    }

    override fun onResume() {
        super.onResume()
        // This is the same prizeCode test as in setData, so the tracked state matches the list
        // type shown; it runs on every resume, not only on the first display.
        if ("GENERAL".equals(partyData.prizeCode, ignoreCase = true) || "E_STAGE".equals(
                partyData.prizeCode,
                ignoreCase = true
            )) {
            sendLuckyGeneralSurpriseDetailTrackState()
        } else {
            sendLuckyMagicalSurpriseDetailTrackState()
        }
    }

    private fun setOnClickListener() {
        findViewById<TextView>(R.id.history_back_text_view).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.share_linear_layout).setOnClickListener(object :
            DebouncedOnClickListener(1500) {
            override fun onDebouncedClick(v: View?) {
                sendTrackAction("Share")
                // The share image comes from the resource cached on disk; if it is absent, a null
                // path is passed to the dialog.
                val harmonyResource = acpUtils?.getHarmonyResFromDisk(HarmonyResource.KeyType.SHARE_IMAGE.keyName)
                // A new dialog is built on each share and kept in resultSharingDialog.
                resultSharingDialog = LuckyResultSharingDialog(
                    this@LuckyDrawPastDetailActivity,
                    harmonyResource?.localPath,
                    acpUtils.harmonyShare,
                    analyticsHelper
                )
                resultSharingDialog.show()
            }
        })
    }

    private fun setBackGroundPic() {
        val data = acpUtils.getHarmonyResFromDisk(HarmonyResource.KeyType.RESULT_BACKGROUND_IMAGE.keyName)
        // The bundled result_bg_image drawable is passed along with the cached path, which may be
        // null.
        Utils.loadLocalImage(this, data?.localPath, findViewById<ImageView>(R.id.past_root_view), R.drawable.result_bg_image)
    }

    private fun setData(partyData: PartyData?) {
        partyData?.let {
            if ("GENERAL".equals(it.prizeCode, ignoreCase = true) || "E_STAGE".equals(
                    it.prizeCode,
                    ignoreCase = true
                )
            ) {
                // This must run before the adapter is built so the list shows the ticket names it
                // writes into prizeResults; the !! below throws if prizeResults is null.
                setGeneralTicketName()
                val generalData = it.prizeResults!!
                val adapter = GeneralPastAdapter(
                    this,
                    R.layout.item_lucky_draw_past_detail,
                    generalData,
                    navigator,
                    analyticsHelper
                )
                findViewById<RecyclerView>(R.id.lucky_past_detail_recycle_view).setHasFixedSize(true)
                findViewById<RecyclerView>(R.id.lucky_past_detail_recycle_view).isNestedScrollingEnabled = false
                findViewById<RecyclerView>(R.id.lucky_past_detail_recycle_view).layoutManager =
                    LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.lucky_past_detail_recycle_view).adapter = adapter
                adapter.setOnItemClickListener {
                    // Online physical prizes open the wallpaper page, booked prizes open the voucher page
                    if (Utils.isEffectiveClick() && (("Physical Prize".equals(
                            generalData[it]?.prizeCategory,
                            true
                        ) && "Online".equals(generalData[it]?.prizeType, true)) || "BOOKED".equals(
                            generalData[it]?.status, true
                        ))
                    ) {
                        // The online physical test is checked first, so an item that is both
                        // online physical and BOOKED opens the wallpaper page, and the early
                        // return skips the voucher path.
                        if ("Physical Prize".equals(generalData[it]?.prizeCategory, true) && "Online".equals(
                                generalData[it]?.prizeType,
                                true
                            )
                        ) {
                            // The asset id is derived from the download URL, with an empty string
                            // passed when the URL is null.
                            AnalyticsHelperUtils.sendLuckDrawPastTrackAction(
                                "DownloadAutograph_Card",
                                Utils.getWallPaperAssetId(generalData[it]?.downloadUrl ?: ""), analyticsHelper
                            )
                            navigator.to(
                                WallPaperActivity.createIntent(
                                    this@LuckyDrawPastDetailActivity, generalData[it]?.downloadUrl,
                                    generalData[it]?.recordDate
                                )
                            ).navigate()
                            return@setOnItemClickListener
                        }
                        // This must run before the VoucherDetail is built, because it sets the
                        // ticketName and endTime fields read two and three lines below.
                        getVoucherData(generalData, it)
                        val voucherDetail = VoucherDetail(generalData[it]?.name, generalData[it]?.largeImageUrl)
                        voucherDetail.ticketName = ticketName ?: ""
                        voucherDetail.inDate = endTime ?: ""
                        voucherDetail.ticketId = generalData[it]?.vid ?: ""
                        voucherDetail.setTermTitle(generalData[it]?.termTitle ?: "")
                        voucherDetail.term = generalData[it]?.term ?: ""
                        voucherDetail.sku = generalData[it]?.sku ?: ""
                        navigator.to(VoucherActivity.createIntent(this@LuckyDrawPastDetailActivity, voucherDetail))
                            .navigate()
                    }
                }
                // Every long press returns true, the same as in the magic branch.
                adapter.setOnItemLongClickListener { true }
            } else {
                // Only the first prize result is used; an empty prizeResults or a null prizes list
                // throws here.
                setMagicalTicketName()
                val magicData = it.prizeResults!!
                val adapter = MagicPastAdapter(
                    this,
                    R.layout.item_lucky_draw_past_magic,
                    magicData[0].prizeCategory,
                    magicData[0].prizes!!,
                    timeBasedReasonCodesList,
                    facilityDAO
                )
                findViewById<RecyclerView>(R.id.lucky_past_detail_recycle_view).setHasFixedSize(true)
                findViewById<RecyclerView>(R.id.lucky_past_detail_recycle_view).isNestedScrollingEnabled = false
                findViewById<RecyclerView>(R.id.lucky_past_detail_recycle_view).layoutManager =
                    LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.lucky_past_detail_recycle_view).adapter = adapter
                // Item clicks in the magic list do nothing.
                adapter.setOnItemClickListener { }
                adapter.setOnItemLongClickListener { true }
            }
        }
    }

    /**
     * When the item's ticketName is empty, the label is the harmony_vid_prefix string, a space and
     * the vid suffix; otherwise it is the ticket name, a space and the suffix, e.g. ticketName
     * "Anna" gives "Anna " plus the suffix. Both endTime branches format the item's endTime with
     * Utils.getDate.
     */
    private fun getVoucherData(data: List<PastPrizeResult>, position: Int) {
        ticketName = if (TextUtils.isEmpty(data[position]?.ticketName)) {
            getString(R.string.harmony_vid_prefix) + " " + Utils.getVidSuffix(data[position]?.vid)
        } else {
            data[position]?.ticketName + " " + Utils.getVidSuffix(data[position]?.vid)
        }
        endTime = if ("Physical Prize".equals(data[position]?.prizeCategory, true)) {
            Utils.getDate(this, data[position]?.endTime)
        } else {
            Utils.getDate(this, data[position]?.endTime)
        }
    }

    /**
     * For each prize result, finds party members whose id equals the result's vid and uses only
     * the first match. An annual pass holder with an assigned guest gets "first last", with null
     * name parts becoming empty (firstName "Li" and a null lastName give "Li "). Otherwise a
     * non-empty nickname is used, and with neither the ticketName is left unchanged. The PartyData
     * objects are changed in place.
     */
    private fun setGeneralTicketName() {
        val magicData = partyData.prizeResults!!
        val partyMembers = partyData.partyMembers!!
        for (index in magicData.indices) {
            val result = partyMembers.filter {
                magicData[index].vid == it.id
            }
            if (result.isNotEmpty()) {
                if (result[0].annualPass && result[0].assignedGuest != null) {
                    magicData[index].ticketName =
                        (result[0].assignedGuest?.firstName ?: "") + " " + (result[0].assignedGuest?.lastName ?: "")
                } else if (!TextUtils.isEmpty(result[0].assignedGuest?.nickname)) {
                    magicData[index].ticketName = result[0].assignedGuest?.nickname ?: ""
                }
            }
        }
    }

    /**
     * Same naming rules as setGeneralTicketName, but applied to each prize of each result and
     * matched on the first party guest's guestId. A null prizes or partyGuests list throws, and so
     * does an empty partyGuests list.
     */
    private fun setMagicalTicketName() {
        val magicData = partyData.prizeResults!!
        val partyMembers = partyData.partyMembers!!
        for (index in magicData.indices) {
            for (index1 in magicData[index].prizes!!.indices) {
                val result = partyMembers.filter {
                    magicData[index].prizes!![index1].partyGuests!![0].guestId == it.id
                }
                if (result.isNotEmpty()) {
                    if (result[0].annualPass && result[0].assignedGuest != null) {
                        magicData[index].prizes!![index1]?.ticketName =
                            (result[0].assignedGuest?.firstName ?: "") + " " + (result[0].assignedGuest?.lastName
                                ?: "")
                    } else if (!TextUtils.isEmpty(result[0].assignedGuest?.nickname)) {
                        magicData[index].prizes!![index1]?.ticketName = result[0].assignedGuest?.nickname ?: ""
                    }
                }
            }
        }
    }

    private fun sendTrackAction(actionName: String) {
        // The category is put into the default context map before the action is tracked; if that
        // map is null, the action is sent with null data.
        val trackingData = analyticsHelper.defaultContext
        trackingData?.put("link.category", "HarmonyDetail")
        analyticsHelper.trackAction(actionName, trackingData)
    }

    private fun sendLuckyGeneralSurpriseDetailTrackState() {
        // Party size is the number of prize results, and the booking date is the first result's
        // recordDate, or an empty string; an empty prizeResults list throws.
        val partySize = partyData.prizeResults!!.size.toString()
        val bookingDate = partyData.prizeResults!![0]?.recordDate ?: ""
        val productStr = AnalyticsHelperUtils.generatePastProductString(partyData)
        val trackingData = analyticsHelper.defaultContext
        trackingData?.put("&&products", productStr)
        trackingData?.put("booking.partysize", partySize)
        trackingData?.put("booking.date", bookingDate)
        analyticsHelper.trackStateWithSTEM(
            "tools/harmony/mysurprises/past/detail",
            javaClass.simpleName,
            trackingData
        )
    }

    private fun sendLuckyMagicalSurpriseDetailTrackState() {
        // Party size and quantity are both the guest count of the first prize of the first result.
        val partySize = partyData.prizeResults!![0].prizes!![0].partyGuests!!.size.toString()
        val eventName = partyData.prizeResults!![0].prizes!![0].reason.toString()
        val quantity = partyData.prizeResults!![0].prizes!![0].partyGuests!!.size
        val price = "0.00"
        val bookingDate = partyData.prizeResults!![0].prizes!![0]?.returnStartDate
        // With reason "X" and 3 guests, the product string is "evt;X;3;0.00"; a null reason
        // becomes the text "null" through toString.
        val productStr = "evt;" + eventName + ";" + quantity + ";" + price
        val product = "" + productStr
        val trackingData = analyticsHelper.defaultContext
        trackingData?.put("&&products", product)
        trackingData?.put("booking.partysize", partySize)
        trackingData?.put("booking.date", bookingDate)
        analyticsHelper.trackStateWithSTEM(
            "tools/harmony/mysurprises/past/detail",
            javaClass.simpleName,
            trackingData
        )
    }

    /**
     * This is assigned only on a share click, so reading it before the first share throws.
     */
    private lateinit var resultSharingDialog: LuckyResultSharingDialog

    companion object {
        /**
         * The key matches the one onCreate reads back with getSerializableExtra.
         */
        fun createIntent(context: Context, partyData: PartyData): Intent {
            return Intent(context, LuckyDrawPastDetailActivity::class.java)
                .putExtra("past_detail_data", partyData)
        }
    }

    override fun onPullDownBarClick() {
        // A FinishActivityEvent is posted to the bus, and this activity finishes itself 1000 ms
        // later through a runnable posted on the back text view.
        bus?.post(HarmonyManager.FinishActivityEvent())
        findViewById<TextView>(R.id.history_back_text_view)?.postDelayed({
            finish()
        }, 1000)
    }

    override fun onBackPressed() {
        // The exit animation is chosen before the super calls, and finish is then called
        // explicitly after super.onBackPressed.
        useThirdLevelAnimationsOnExit()
        super.onBackPressed()
        super.finish()
    }
}
