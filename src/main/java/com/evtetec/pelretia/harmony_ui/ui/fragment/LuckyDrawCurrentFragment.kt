/*
 * This fragment shows the user's current lucky-draw prizes as a list, or an empty view, over
 * header and background images read from ACP resources on disk. onCreate injects dependencies and
 * reads two prize lists from the arguments. onActivityCreated then sets the images, list and click
 * handlers in that order, and tracks analytics state on the first run; setUserVisibleHint tracks
 * state again, after a delay, each time the page becomes visible. A tapped card is routed by prize
 * code and category: magic-pass cards go to the host's redeem handler, online physical prizes go
 * to the wallpaper screen, and booked vouchers go to the voucher screen. That last route uses
 * ticketName and endTime, which getVoucherData fills just before they are read.
 */
package com.evtetec.pelretia.harmony_ui.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.acp.model.HarmonyResource
import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.adapter.CurrentPrizeHistoryAdapter
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider
import com.evtetec.pelretia.harmony_ui.service.model.CurrentData
import com.evtetec.pelretia.harmony_ui.service.model.CurrentPrize
import com.evtetec.pelretia.harmony_ui.service.model.HistoryPrizeResult
import com.evtetec.pelretia.harmony_ui.service.model.PastPrize
import com.evtetec.pelretia.harmony_ui.service.model.VoucherDetail
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawHistoryActivity
import com.evtetec.pelretia.harmony_ui.ui.dialog.LuckyResultSharingDialog
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsConstansKt
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils
import com.evtetec.pelretia.harmony_ui.utils.OnActionClickListener
import com.evtetec.pelretia.harmony_ui.utils.Utils
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import javax.inject.Inject

/**
 * Also acts as the adapter's listener, passing its navigation calls straight on to the host
 * activity.
 */
class LuckyDrawCurrentFragment : BaseFragment(), CurrentPrizeHistoryAdapter.CurrentPrizeHistoryAdapterListener {

    @Inject
    lateinit var acpUtils: ACPUtils

    @Inject
    lateinit var facilityDAO: FacilityDAO

    /**
     * Drives the list, the empty view and click routing; indexes from adapter clicks point into
     * this list.
     */
    private var currentPrizes = java.util.ArrayList<CurrentPrize>()
    /**
     * Only read by sendLuckyRecordCurrentTrackState, for magic-pass guest counts; it does not
     * decide between the empty and filled tracking states.
     */
    private var analyticsData = java.util.ArrayList<CurrentData>()
    /**
     * Set only in onAttach when the host is LuckyDrawHistoryActivity. setData reads it whenever
     * there are prizes, so the fragment needs that host.
     */
    private lateinit var magicPassOnActionClickListener: OnActionClickListener
    lateinit var resultSharingDialog: LuckyResultSharingDialog
    /**
     * Set together with the field above, in onAttach, and used by the share, retry and card-click
     * paths.
     */
    private lateinit var currentFragmentListener: CurrentFragmentListener

    /**
     * Written by getVoucherData and read right after it in cardJump, so these two fields only
     * carry data between those two calls.
     */
    private var ticketName: String? = ""
    private var endTime: String? = ""
    /**
     * Filled by setBackGroundPic, which must run before setData passes it to the adapter.
     */
    private var eStageTitle: String = ""
    /**
     * Becomes null if the ACP result page or its slot list is missing, and the adapter receives it
     * as it is.
     */
    private var timeBasedReasonCodesList: List<String>? = emptyList()

    /**
     * Stops onActivityCreated from tracking again when the view is rebuilt on the same instance;
     * later views are tracked through setUserVisibleHint instead.
     */
    private var isFirstLoad: Boolean = true

    /**
     * Implemented by the host activity; onDialogShownState reports true when the share dialog
     * opens and false when it is dismissed.
     */
    interface CurrentFragmentListener {
        fun navigateToWallPaperActivity(downloadUrl: String?, recordDate: String?)
        fun navigateToVoucherActivity(detailData: VoucherDetail)
        fun onDialogShownState(isShow: Boolean)
        fun navigateToSHDRPremiumLandingActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as HarmonyUIComponentProvider).getHarmonyUIComponent().inject(this)
        // Both argument keys must hold ArrayLists. A missing bundle or key gives null, and casting
        // null to these non-null types throws.
        currentPrizes = arguments?.get("current_data") as java.util.ArrayList<CurrentPrize>
        analyticsData = arguments?.get("current_analytics_data") as java.util.ArrayList<CurrentData>
        timeBasedReasonCodesList = acpUtils?.harmonyHarmonyResultPage?.reasonCodesShowTimeSlot
    }

    /**
     * The order matters: setBackGroundPic sets eStageTitle, which setData then uses, and the click
     * handlers need the views that setData shows.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setBackGroundPic()
        setData()
        setOnClickListener()

        if (isFirstLoad) {
            trackCurrentFragmentState()
            isFirstLoad = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lucky_draw_current, container, false)
    }

    /**
     * Used by pagers to report page visibility. It does nothing until analyticsHelper exists, and
     * it expects the view to exist once the page is visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (analyticsHelper == null) {
                return
            }
            // The post is queued on this view, so tracking runs after the delay and stays tied to
            // this view.
            val viewBackground = view!!.findViewById<View>(R.id.history_root_view)
            if (viewBackground != null) {
                // track the state shortly after the page becomes visible
                viewBackground.postDelayed({ trackCurrentFragmentState() }, AnalyticsConstansKt.ANALYTICS_POST_DELAY_TIME)
            }
        }
    }

    /**
     * Chooses by currentPrizes alone. For example, an empty list sends the empty state for the
     * current page path even if analyticsData has entries.
     */
    private fun trackCurrentFragmentState() {
        if (currentPrizes.isNotEmpty()) {
            sendLuckyRecordCurrentTrackState()
        } else {
            AnalyticsHelperUtils.sendLuckyDrawRecordEmptyTrackState(
                "tools/harmony/mysurprises/current",
                analyticsHelper
            )
        }
    }

    /**
     * onAttach runs before onCreate, so both listeners are ready before setData or any click needs
     * them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is LuckyDrawHistoryActivity) {
            try {
                magicPassOnActionClickListener = activity as LuckyDrawHistoryActivity
                currentFragmentListener = activity as LuckyDrawHistoryActivity
            } catch (e: ClassCastException) {
                throw ClassCastException("$activity must implement onActionClickListener.")
            }
        }
    }

    /**
     * Sets the header and background images from the ACP resources on disk.
     */
    private fun setBackGroundPic() {
        val harmonyResultPage = acpUtils.harmonyHarmonyResultPage
        // If the result page or its title is null, this holds an empty string.
        eStageTitle = harmonyResultPage?.estageTitle?.toString() ?: ""
        val headResource =
            acpUtils.getHarmonyResFromDisk(HarmonyResource.KeyType.RESULT_HEADER_IMAGE.keyName)
        val bgResource =
            acpUtils.getHarmonyResFromDisk(HarmonyResource.KeyType.RESULT_BACKGROUND_IMAGE.keyName)
        // The disk path is null when the resource was not found, and the bundled drawable is
        // passed with it.
        Utils.loadLocalHeaderImage(
            activity as Context,
            headResource?.localPath,
            requireView().findViewById(R.id.lucky_history_image),
            R.drawable.result_header_image
        )

        Utils.loadLocalImage(
            activity as Context,
            bgResource?.localPath,
            requireView().findViewById(R.id.history_root_view),
            R.drawable.result_bg_image
        )
    }

    /**
     * With prizes, the list is shown and the empty view hidden; with none, only the empty view,
     * whose retry button is wired in setOnClickListener.
     */
    private fun setData() {
        if (currentPrizes.isNotEmpty()) {
            requireView().findViewById<FrameLayout>(R.id.content_view).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE

            // The adapter gets this fragment for navigation callbacks and the host's listener for
            // magic-pass actions, so both must be set before this runs.
            val currentPrizeHistoryAdapter = CurrentPrizeHistoryAdapter(
                activity as Context,
                R.layout.item_lucky_history_current,
                currentPrizes,
                eStageTitle,
                facilityDAO,
                timeBasedReasonCodesList,
                this,
                magicPassOnActionClickListener,
                analyticsHelper
            )
            requireView().findViewById<RecyclerView>(R.id.lucky_history_recycle_view).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.lucky_history_recycle_view)
                .isNestedScrollingEnabled = false

            requireView().findViewById<RecyclerView>(R.id.lucky_history_recycle_view).layoutManager =
                LinearLayoutManager(activity as Context)
            requireView().findViewById<RecyclerView>(R.id.lucky_history_recycle_view).adapter =
                currentPrizeHistoryAdapter
            // The callback gives a position in currentPrizes; Utils.isEffectiveClick gates whether
            // the tap is acted on.
            currentPrizeHistoryAdapter.setOnItemClickListener {
                if (Utils.isEffectiveClick()) {
                    cardJump(it)
                }
            }
            // Returning true consumes long presses, so they trigger nothing else.
            currentPrizeHistoryAdapter.setOnItemLongClickListener {
                true
            }
        } else {
            requireView().findViewById<FrameLayout>(R.id.content_view).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
        }
    }

    private fun setOnClickListener() {
        requireView().findViewById<LinearLayout>(R.id.share_linear_layout).setOnClickListener(
            object : DebouncedOnClickListener(1500) {
                override fun onDebouncedClick(v: View) {
                    sendTrackAction("Share")
                    val shareResource =
                        acpUtils?.getHarmonyResFromDisk(HarmonyResource.KeyType.SHARE_IMAGE.keyName)
                    val harmonyShare = acpUtils.harmonyShare
                    // A new dialog is built on each share click and replaces the previous
                    // reference.
                    resultSharingDialog = LuckyResultSharingDialog(
                        context, shareResource?.localPath, harmonyShare, analyticsHelper
                    )
                    resultSharingDialog.show()
                    currentFragmentListener.onDialogShownState(true)
                    // The host is told the dialog is shown, then told again on dismissal, so it
                    // can keep track of whether a dialog is open.
                    resultSharingDialog.setOnDismissListener { currentFragmentListener.onDialogShownState(false) }
                }
            })

        // The retry button on the empty view leads to the premium landing screen only when a
        // network is connected; otherwise it shows a no-internet banner.
        requireView().findViewById<TextView>(R.id.empty_retry).setOnClickListener {
            if (Utils.isNetworkConnected(activity as Context)) {
                sendTrackAction("GetSurprise")
                currentFragmentListener.navigateToSHDRPremiumLandingActivity()
            } else {
                showNetworkErrorBanner()
            }
        }
    }

    private fun showNetworkErrorBanner() {
        Banner.from(
            getString(R.string.common_no_internet_connection),
            "",
            activity
        ).show()
    }

    /**
     * ticketName is the prize's ticket name, or the prefix string when that is empty, followed by
     * a space and Utils.getVidSuffix of the vid. For magic-pass codes endTime formats
     * startDateTime; each other branch formats endTime.
     */
    private fun getVoucherData(data: List<CurrentPrize>, position: Int) {

        ticketName = if (TextUtils.isEmpty(data[position]?.ticketName)) {
            getString(
                R.string.harmony_vid_prefix
            ) + " " + Utils.getVidSuffix(data[position]?.vid)
        } else {
            data[position]?.ticketName + " " + Utils.getVidSuffix(data[position]?.vid)
        }
        endTime = if (!"SINGLE_MAGIC_PASS".equals(
                data[position].prizeCode,
                ignoreCase = true
            ) && !"BUNDLE_MAGIC_PASS".equals(data[position].prizeCode, ignoreCase = true)
        ) {
            if ("Physical Prize".equals(
                    data[position]?.prizeCategory,
                    ignoreCase = true
                ) && "Online" == data[position]?.prizeType
            ) {
                Utils.getDate(context, data[position]?.endTime)
            } else if ("Offline".equals(data[position]?.prizeType, ignoreCase = true)) {
                Utils.getDate(context, data[position]?.endTime)
            } else {
                Utils.getDate(context, data[position]?.endTime)
            }
        } else {
            Utils.getDate(context, data[position]?.startDateTime)
        }
    }

    /**
     * The first branch handles magic-pass codes, compared without case. Other prizes are checked
     * for online physical (wallpaper), then for BOOKED status (voucher); any other prize does
     * nothing.
     */
    private fun cardJump(position: Int) {

        if ("SINGLE_MAGIC_PASS".equals(currentPrizes[position]?.prizeCode, ignoreCase = true) || "BUNDLE_MAGIC_PASS".equals(currentPrizes[position]?.prizeCode, ignoreCase = true)) {
            if (isClickable(position, currentPrizes)) {
                // Needs at least one experience on the prize. For example, facility F with 3 party
                // guests gives "evt;F;3;0.00".
                val experience = currentPrizes[position]!!.experiences[0]
                val eventResult = "evt;" + (experience?.facility ?: "") + ";" +
                        currentPrizes[position]!!.partyGuests!!.size + ";" + "0.00"
                AnalyticsHelperUtils.sendLuckDrawRecordTrackAction(
                    "RedeemSurprise_Card", true, eventResult, "", analyticsHelper
                )
                magicPassOnActionClickListener.onRedeemClick(position)
            }
        } else {

            // This check runs first and returns, so an online physical prize never reaches the
            // BOOKED voucher path.
            if ("Physical Prize".equals(
                    currentPrizes[position]?.prizeCategory,
                    ignoreCase = true
                ) && "Online".equals(currentPrizes[position]?.prizeType, ignoreCase = true)
            ) {
                val wallPaperAssetId = Utils.getWallPaperAssetId(currentPrizes[position]?.downloadUrl ?: "")
                AnalyticsHelperUtils.sendLuckDrawRecordTrackAction(
                    "DownloadAutograph_Card", false, "", wallPaperAssetId, analyticsHelper
                )
                currentFragmentListener.navigateToWallPaperActivity(currentPrizes[position]?.downloadUrl, currentPrizes[position]?.recordDate)
                return
            }

            // Vouchers count as one item: a sku S gives "evt;S;1;0.00".
            if ("BOOKED".equals(currentPrizes[position].status, ignoreCase = true)) {
                AnalyticsHelperUtils.sendLuckDrawRecordTrackAction(
                    "RedeemSurprise_Card",
                    true,
                    "evt;" + (currentPrizes[position]?.sku ?: "") + ";" + 1 + ";" + "0.00",
                    "",
                    analyticsHelper
                )
                // Must run before the next lines, which copy ticketName and endTime into the
                // detail.
                getVoucherData(currentPrizes, position)
                val detailData =
                    VoucherDetail(
                        currentPrizes[position]?.name,
                        currentPrizes[position]?.largeImage)
                detailData.ticketName = ticketName ?: ""
                detailData.inDate = endTime ?: ""
                detailData.ticketId = currentPrizes[position]?.vid ?: ""
                detailData.setTermTitle(currentPrizes[position]?.termTitle ?: "")
                detailData.term = currentPrizes[position]?.term ?: ""
                detailData.sku = currentPrizes[position]?.sku ?: ""

                currentFragmentListener.navigateToVoucherActivity(detailData)
            }
        }
    }

    /**
     * Adds "link.category" = "HarmonyRecord" to the helper's default context before tracking the
     * action.
     */
    internal fun sendTrackAction(action: String) {
        val contextData = analyticsHelper.defaultContext
        contextData?.put("link.category", "HarmonyRecord")
        analyticsHelper.trackAction(action, contextData)
    }

    /**
     * Builds an analytics products string from both lists and sends it with the current page path.
     */
    private fun sendLuckyRecordCurrentTrackState() {
        val productResult = StringBuilder()

        var magicPassCount: Int
        val productMap = HashMap<String?, Int>()
        magicPassCount = 0

        for (i in analyticsData.indices) {
            // Only magic-pass entries with a first result, a first prize and at least one party
            // guest are counted; all other entries are skipped.
            if ((analyticsData[i].prizeCode != "SINGLE_MAGIC_PASS" &&
                        analyticsData[i].prizeCode != "BUNDLE_MAGIC_PASS") ||
                analyticsData[i].prizeResults!!.isEmpty() ||
                (analyticsData[i].prizeResults!![0] as HistoryPrizeResult).prizes!!.isEmpty() ||
                ((analyticsData[i].prizeResults!![0] as HistoryPrizeResult).prizes!![0] as PastPrize).partyGuests!!.isEmpty()
            ) {
                continue
            }

            magicPassCount += ((analyticsData[i].prizeResults!![0] as HistoryPrizeResult)
                .prizes!![0] as PastPrize).partyGuests!!.size
            // The stored value is the total of guests across the magic-pass entries with this
            // reason. For example, entries with reasons A (2 guests) then B (3 guests) give A=2
            // and B=3. A repeated reason adds to its earlier value.
            val pastPrize = (analyticsData[i].prizeResults!![0] as HistoryPrizeResult).prizes!![0] as PastPrize
            productMap[pastPrize.reason] = (productMap[pastPrize.reason] ?: 0) + pastPrize.partyGuests!!.size
        }

        var wallpaperCount = 0
        var estageCount = 0
        var foodBeverageCount = 0
        var merchandiseCount = 0
        var othersCount = 0

        // Each sku's value is the number of its occurrences. For example, merchandise skus X, Y,
        // X give X=2 and Y=1. This map also holds the magic-pass reasons, so a sku equal to a
        // reason adds to that reason's value.
        for (i in currentPrizes.indices) {
            // Categories are compared exactly here, with case. Prizes that match no branch are
            // left out of every count.
            when (currentPrizes[i].prizeCategory) {
                "Voucher Others" -> {
                    othersCount += 1
                    productMap[currentPrizes[i].sku] = (productMap[currentPrizes[i].sku] ?: 0) + 1
                }
                "Voucher Merchandise" -> {
                    merchandiseCount += 1
                    productMap[currentPrizes[i].sku] = (productMap[currentPrizes[i].sku] ?: 0) + 1
                }
                "Voucher Food Beverage" -> {
                    foodBeverageCount += 1
                    productMap[currentPrizes[i].sku] = (productMap[currentPrizes[i].sku] ?: 0) + 1
                }
                "Physical Prize" -> when (currentPrizes[i].prizeType) {
                    "Offline" -> {
                        // The value written is the running count, so it ends as the number of
                        // offline physical prizes. For example, two of them give HarmonyEstage=2.
                        estageCount++
                        productMap["HarmonyEstage"] = estageCount
                    }
                    "Online" -> {
                        wallpaperCount++
                        productMap["HarmonyWallpaper"] = wallpaperCount
                    }
                }
            }
        }

        // Joins the entries as "evt;key;count;0.00", separated by commas, with no trailing comma.
        // For example, {A=2, X=1} gives "evt;A;2;0.00,evt;X;1;0.00", in HashMap order, which is
        // not fixed. A null key is printed as "null".
        val disneyAccountData = productMap.entries.iterator()
        while (disneyAccountData.hasNext()) {
            val entry = disneyAccountData.next()
            productResult.append(
                "evt;" + entry.key + ";"
                        + entry.value + ";" + "0.00"
            )
            if (disneyAccountData.hasNext()) {
                productResult.append(",")
            }
        }
        val productsResult = productResult.toString()
        val contextData = analyticsHelper.defaultContext
        // The products string goes under the "&&products" key of the default context, which is
        // then sent with the state.
        contextData?.put("&&products", productsResult)
        analyticsHelper.trackStateWithSTEM(
            "tools/harmony/mysurprises/current",
            this::class.java.simpleName,
            contextData
        )
    }

    /**
     * Adapter callbacks are passed on to the host, so the adapter needs no link to the activity.
     */
    override fun navigateToWallPaperActivity(downloadUrl: String?, recordDate: String?) {
        currentFragmentListener.navigateToWallPaperActivity(downloadUrl, recordDate)
    }

    override fun navigateToVoucherActivity(detailData: VoucherDetail) {
        currentFragmentListener.navigateToVoucherActivity(detailData)
    }

    /**
     * With more than one guest, the card counts as BOOKED if any guest is booked, and as
     * redeemable if any guest can redeem. Otherwise the first guest decides. An empty or missing
     * guest list is not clickable.
     */
    private fun isClickable(position: Int, sourceData: List<CurrentPrize>): Boolean {
        if (sourceData[position]?.partyGuests.isNullOrEmpty()) {
            return false
        }
        // Both values start from the first guest, and the loop can only set them to BOOKED and
        // true. For example, statuses ACTIVE then BOOKED with canRedeem false for both give
        // ("BOOKED", false).
        return if (sourceData[position]?.partyGuests?.size!! > 1) {
            var statusResult = sourceData[position]?.partyGuests!![0]?.status
            var canRedeem = sourceData[position]?.partyGuests!![0]?.canRedeem
            for (partyGuest in sourceData[position]?.partyGuests ?: emptyList()) {
                if ("BOOKED".equals(partyGuest.status, ignoreCase = true)) {
                    statusResult = "BOOKED"
                }
                if (partyGuest.canRedeem) {
                    canRedeem = true
                }
            }

            Utils.isCanClick(statusResult, canRedeem)
        } else {
            Utils.isCanClick(
                sourceData[position]?.partyGuests!![0]?.status, sourceData[position]?.partyGuests!![0]?.canRedeem)
        }
    }

    /**
     * Returns an empty name; the state calls in this class pass their page path explicitly.
     */
    override fun getAnalyticsPageName(): String {
        return ""
    }
}
