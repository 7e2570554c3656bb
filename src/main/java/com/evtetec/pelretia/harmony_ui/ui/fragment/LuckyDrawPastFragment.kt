/*
 * Shows past lucky-draw party results as a list, or an empty-state panel when there are none, and
 * reports analytics for views and taps. The host activity supplies the data as a "past_data"
 * argument, which onCreate reads after dependency injection. When the activity is created, the
 * background step runs first because it fills the title that the list adapter needs. Taps on a row
 * first send an analytics action chosen by the row's prize code and then hand that PartyData to
 * the host through PastFragmentListener. When the fragment becomes visible, a delayed state event
 * is tracked.
 */
package com.evtetec.pelretia.harmony_ui.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.acp.model.HarmonyResource
import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.adapter.PastPrizeHistoryAdapter
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider
import com.evtetec.pelretia.harmony_ui.service.model.PartyData
import com.evtetec.pelretia.harmony_ui.service.model.PastPrize
import com.evtetec.pelretia.harmony_ui.service.model.PastPrizeResult
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawHistoryActivity
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsConstansKt
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils
import com.evtetec.pelretia.harmony_ui.utils.Utils
import javax.inject.Inject

class LuckyDrawPastFragment : BaseFragment() {
    /**
     * Replaced in onCreate and then shared by the adapter, the click handler and tracking, so
     * adapter positions index straight into it.
     */
    private var pastPrizes= arrayListOf<PartyData>()
    private var eStageTitle = ""
    /**
     * Set only when the host is a LuckyDrawHistoryActivity, and row clicks read it, so navigation
     * depends on that host.
     */
    private lateinit var luckDrawPastListener: PastFragmentListener    
    @Inject
    lateinit var acpUtils: ACPUtils
    @Inject
    lateinit var facilityDAO: FacilityDAO

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is LuckyDrawHistoryActivity) {
            luckDrawPastListener = try {
                activity as PastFragmentListener
            } catch (cce: ClassCastException) {
                throw ClassCastException("$activity must implement onActionClickListener.")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as HarmonyUIComponentProvider).getHarmonyUIComponent().inject(this)
        // Unchecked cast: arguments must hold an ArrayList<PartyData> under "past_data", or this
        // line throws.
        pastPrizes  = (arguments?.get("past_data") as ArrayList<PartyData>)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These steps need the inflated view, so they run here and not in onCreate, and
        // eStageTitle must be set before setData builds the adapter.
        setBackGroundPic()
        setData()
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):View? {
        return inflater.inflate(R.layout.fragment_lucky_draw_past, container, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The post goes through the root view, so nothing is scheduled while the view is null, and
        // the state is sent ANALYTICS_POST_DELAY_TIME later.
        if (isVisibleToUser && analyticsHelper != null) {
            view?.findViewById<ImageView>(R.id.past_root_view)?.postDelayed({trackPastFragmentState()},AnalyticsConstansKt.ANALYTICS_POST_DELAY_TIME)
        }
    }
    
    private fun setBackGroundPic(){
        // An empty title is used when the result page or its title is absent.
        eStageTitle = acpUtils.harmonyHarmonyResultPage?.estageTitle?.toString() ?: ""
        var localPath  = acpUtils.getHarmonyResFromDisk(HarmonyResource.KeyType.RESULT_BACKGROUND_IMAGE.keyName)?.localPath
        Utils.loadLocalImage(context, localPath, view!!.findViewById<ImageView>(R.id.past_root_view), R.drawable.result_bg_image)
    }

    private fun setData(){
        // Exactly one of the content and empty panels is shown.
        if (!pastPrizes.isEmpty()) {
            view!!.findViewById<FrameLayout>(R.id.content_view).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
            var adapter = PastPrizeHistoryAdapter(activity as Context, R.layout.item_lucky_history_past, pastPrizes, eStageTitle, facilityDAO)
            view!!.findViewById<RecyclerView>(R.id.lucky_past_recycle_view).setHasFixedSize(true)
            view!!.findViewById<RecyclerView>(R.id.lucky_past_recycle_view).isNestedScrollingEnabled = false
            view!!.findViewById<RecyclerView>(R.id.lucky_past_recycle_view).layoutManager = LinearLayoutManager(activity as Context)
            view!!.findViewById<RecyclerView>(R.id.lucky_past_recycle_view).adapter = adapter
            // Clicks that Utils.isEffectiveClick rejects do nothing, and tracking is sent before
            // the host navigates.
            adapter.setOnItemClickListener { position ->
                if (Utils.isEffectiveClick()) {
                    sendLuckyRecordPastTrackAction(position)
                    luckDrawPastListener.navigateToPastDetailPage(pastPrizes[position])
                }
            }
            // Returning true consumes long clicks so they have no further effect.
            adapter.setOnItemLongClickListener {
                true
            }
        } else {
            view!!.findViewById<FrameLayout>(R.id.content_view).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
        }
    }

    private fun sendLuckyRecordPastTrackAction(position: Int){
        val prizeCode = pastPrizes[position]?.prizeCode
        // prizeCode must be non-null. GENERAL and E_STAGE share the general path with different
        // event names, for example E_STAGE sends "ViewPastSurprises_Estage", and any other code
        // goes to the magical path.
        when (prizeCode!!) {
            "GENERAL" -> sendGeneralTrackAction(pastPrizes[position], "ViewPastSurprises")
            "E_STAGE" -> sendGeneralTrackAction(pastPrizes[position], "ViewPastSurprises_Estage")
            else -> sendMagicalTrackAction(pastPrizes[position])
        }
    }

    /**
     * The party size is reported only for general prizes, otherwise "1"; for example, true with 3
     * gives "3".
     */
    private fun sendLuckyRecordPastTrackAction(page: String, isGeneralPrize: Boolean, productListString: String, partySize: Int, date: String?){
        val trackContext = analyticsHelper.defaultContext
        trackContext?.put("link.category", "HarmonyRecord")
        trackContext?.put("&&products", productListString)
        trackContext?.put("booking.partysize", if (isGeneralPrize) "$partySize" else "1")
        trackContext?.put("booking.date", date)
        analyticsHelper.trackAction(page, trackContext)
    }

    /**
     * The party size is the count of prize results, and the date comes from the first result, or
     * "" if it has none, so prizeResults must be non-empty.
     */
    private fun sendGeneralTrackAction( partyData: PartyData,recordEvent : String ){
        val partySize = partyData.prizeResults!!.size
        var prizeResult: PastPrizeResult? = partyData.prizeResults[0] as PastPrizeResult?
        val dateString = prizeResult?.recordDate?:""
        sendLuckyRecordPastTrackAction(recordEvent, true,AnalyticsHelperUtils.generatePastProductString(partyData), partySize, dateString )
    }

    private fun sendMagicalTrackAction(partyData: PartyData){
        // Only the first prize of the first result is read; a reason "X" with 2 guests gives
        // "evt;X;2;0.00".
        val prizeResult: PastPrizeResult = partyData.prizeResults!![0] as PastPrizeResult
        val prize : PastPrize = prizeResult.prizes!![0] as PastPrize
        val prizeName = prize.reason
        val partySize = prize.partyGuests!!.size
        val returnStartDate = prize.returnStartDate
        var productString = ""
        productString += "evt;$prizeName;$partySize;0.00"
        sendLuckyRecordPastTrackAction("ViewPastSurprises", true, productString, partySize, returnStartDate)
    }
    /**
     * The non-empty and empty cases send their state events under the same link.
     */
    private fun trackPastFragmentState(){
        if (!pastPrizes.isEmpty()) {
            sendLuckyRecordPastTrackState()
        }else {
            AnalyticsHelperUtils.sendLuckyDrawRecordEmptyTrackState("tools/harmony/mysurprises/past",analyticsHelper)
        }
    }
    private fun sendLuckyRecordPastTrackState(){
        val trackContext= analyticsHelper.defaultContext
        val link = "tools/harmony/mysurprises/past"
        analyticsHelper.trackStateWithSTEM(link, javaClass.simpleName, trackContext)
    }
    /**
     * The host implements this and receives the PartyData of the tapped row.
     */
    interface PastFragmentListener {
        fun navigateToPastDetailPage(partyData: PartyData)
    }
    
    override fun getAnalyticsPageName(): String? {
        return ""
    }
}
