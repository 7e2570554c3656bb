/*
 * Shows a map screen for one facility, or a group of related facilities, taken from a serialized
 * FinderDetailModel in the launching intent, with a sliding info card for the selected pin and a
 * collect (favourite) toggle. onCreate reads the model, adds a DetailMapFragment that reports
 * marker and map taps back through DetailMapCallbackListener, and binds the card to the pin chosen
 * by FinderUtils.findRecentFacility. Collect taps check the network and login, then call
 * AssembleUpsellManager. The results arrive as Otto events in the @Subscribe methods, which update
 * the icon, the banners and a locally saved set of facility-plus-user keys. isCollectAction and
 * isPreViewCollect carry state across the tap, a login round trip ending in onResume, and the
 * asynchronous response.
 */
package com.evtetec.pelretia.facilityui.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils

import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.commons.BaseActivity
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.utils.LatitudeLongitude
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.model.FacilityFacet
import com.evtetec.pelretia.facilityui.FacilityNavigationEntriesProvider
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule
import com.evtetec.pelretia.facilityui.event.SchedulesEvent
import com.evtetec.pelretia.facilityui.fragments.DetailMapFragment
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailModel
import com.evtetec.pelretia.facilityui.fragments.detail.constant.FacilityDisplayInType
import com.evtetec.pelretia.facilityui.manager.AssembleUpsellManager
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.maps.pins.FinderClusterItem
import com.evtetec.pelretia.facilityui.model.FacetCategory
import com.evtetec.pelretia.facilityui.model.FacilityType
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper
import com.evtetec.pelretia.facilityui.util.FacilityConstantsKt
import com.evtetec.pelretia.facilityui.util.splitFacilityId
import com.evtetec.pelretia.facilityui.util.FinderUtils
import com.evtetec.pelretia.facilityui.util.PropertyUtil
import com.evtetec.pelretia.facilityui.util.SchedulesFilter
import com.evtetec.pelretia.facilityui.views.FinderDetailMapView
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingFromRightAnimation
import com.evtetec.pelretia.support.acp.ACPUtils
import com.evtetec.pelretia.support.acp.model.MyFavourite
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.dialog.DisneyDialogFactory
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.squareup.otto.Subscribe

import javax.inject.Inject

class FinderDetailMapActivity : BaseActivity(), FinderDetailMapView.SubViewClickListener, DetailMapFragment.DetailMapCallbackListener {

    private val context: Context = this

    /**
     * Set only when the model describes more than one POI; while set, the card's DPA, coupon,
     * status, DSP and entertainment title come from this item instead of the tapped pin.
     */
    private var ancestorFinderItem: FinderItem? = null // for multiple facilities
    private var currentFinderItem: FinderItem? = null
    private var finderDetailModel: FinderDetailModel? = null
    private var myFavourite: MyFavourite? = null
    /**
     * True means the next collect call adds the favourite and false means it cancels it;
     * setCollectImageStatus keeps it as the inverse of the collected state shown.
     */
    private var isCollectAction = true
    /**
     * Set when collect was tapped while logged out, so that onResume can run the pending add once
     * login has completed.
     */
    private var isPreViewCollect: Boolean = false
    /**
     * The card most recently slid in; startAnim only records it in multi-POI mode.
     */
    private var lastCardView: View? = null
    private lateinit var detailMapFragment : DetailMapFragment

    /**
     * These getters call findViewById again on every access.
     */
    private val backView get() = findViewById<View>(R.id.backView)
    private val detailMapView get() = findViewById<FinderDetailMapView>(R.id.detailMapView)

    @Inject
    lateinit var schedulesAndWaitTimesWrapper: SchedulesAndWaitTimesWrapper
    @Inject
    lateinit var facilityStatusRule: FacilityStatusRule
    @Inject
    lateinit var facilityLocationRule: FacilityLocationRule
    @Inject
    lateinit var facilityDAO: FacilityDAO
    @Inject
    lateinit var time: Time
    @Inject
    lateinit var facetCategoryConfig: FacetCategoryConfig
    @Inject
    lateinit var facilityUIManager: FacilityUIManager
    @Inject
    lateinit var acpUtils: ACPUtils
    @Inject
    lateinit var assembleUpsellManager: AssembleUpsellManager
    @Inject
    lateinit var navigatorProvider: FacilityNavigationEntriesProvider
    @Inject
    lateinit var schedulesFilter: SchedulesFilter

    /**
     * create activity intent with parameter
     */
    companion object {
        /**
         * Extra key written by createIntent and read back in onCreate.
         */
        var FACILITY_DETAIL_MAP_PARAM = "facility_detail_map_param"
        @JvmStatic
        fun createIntent(context: Context, model: FinderDetailModel): Intent {
            val intent = Intent(context, FinderDetailMapActivity::class.java)
            intent.putExtra(FACILITY_DETAIL_MAP_PARAM, model)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_facility_map_detail)
        (application as FacilityUIComponentProvider).facilityUiComponent.inject(this)

        if (intent != null) {
            // The cast is to a nullable type, so a missing extra leaves the model null, and then
            // no map fragment is added and no card is bound.
            finderDetailModel = intent.getSerializableExtra(FACILITY_DETAIL_MAP_PARAM) as FinderDetailModel?
        }

        //get collect ACP information cached
        myFavourite = acpUtils.collectAcpConfigure

        finderDetailModel?.let {
            detailMapFragment = DetailMapFragment.newInstance(it, false)
            detailMapFragment.setDetailMapCallbackListener(this)
            // The fragment is added and then shown in two separate commits.
            supportFragmentManager.beginTransaction().add(R.id.mapFrameLayout, detailMapFragment).commit()
            supportFragmentManager.beginTransaction().show(detailMapFragment).commit()
            finderDetailModel?.let {
                // In multi-POI mode the model's own item becomes the ancestor that supplies shared
                // card data for every pin.
                if (isMultiplePoi()) {
                    ancestorFinderItem = it.finderItem
                }
                // Pins are built from the model and one is chosen; if none is returned the card
                // stays unbound until a marker is tapped.
                val recentFacility = FinderUtils.findRecentFacility(FinderUtils.buildFacilityPins(it))
                recentFacility?.let {
                    initCardInfoView(it)
                }
            }
        }
        detailMapView.setSubViewOnClickListener(this)
        analyticsHelper?.trackEvent("map_view", Maps.immutableEntry("entry_point", "facility detail page map btn"))
    }

    /**
     * After returning from login with a pending collect, the action is forced to "add" and sent;
     * otherwise only the icon is refreshed. If login was abandoned, isPreViewCollect stays true
     * and the refresh path runs.
     */
    override fun onResume() {
        super.onResume()
        if(isPreViewCollect && authenticationManager.isUserAuthenticated) {
            isPreViewCollect = false
            isCollectAction = true
            executeCollectAction()
        }else {
            refreshCollectStatus()
        }
    }

    /**
     * The previous card slides out first; a null item leaves it hidden.
     */
    override fun markerOnClickListener(item: FinderClusterItem?) {
        startAnim(lastCardView, false)
        item?.let {
            initCardInfoView(it.facility)
        }
    }

    /**
     * A tap on empty map hides the card, but only when it is currently visible.
     */
    override fun onMapClicked(longitude: LatitudeLongitude?) {
        if(lastCardView != null && lastCardView!!.visibility == View.VISIBLE) {
            startAnim(lastCardView, false)
        }
    }

    /**
     * Animation and visibility change only in multi-POI mode, so a single facility's card keeps
     * its layout visibility. Hiding uses INVISIBLE, which keeps the card's layout space.
     */
    private fun startAnim(info: View?, isShow: Boolean) {
        if(isMultiplePoi()) {
            info?.startAnimation(AnimationUtils.loadAnimation(this, if(isShow) R.anim.slide_in else R.anim.slide_out))
            info?.visibility = if(isShow) View.VISIBLE else View.INVISIBLE
            if(isShow) lastCardView = info
        }
    }

    /**
     * Binds a facility to the card: image, subtitle, status and show times, title, navigation
     * text, click listeners and the collect view. It runs again on every marker tap, so the
     * listeners are set again each time.
     */
    private fun initCardInfoView(facility: FinderItem) {

        var facilityType = facility.facilityType
        currentFinderItem = facility

        // Facets always come from the tapped pin's id, even when status is later computed for the
        // ancestor item.
        val facilityFacetItems = facilityUIManager.findFacetsByFacilityId(facility.id)

        //facility detail data binding
        backView.setOnClickListener { finish() }
        //facility populate image
        if (shouldShowLocalImage(facilityType)) {
            detailMapView.loadLocalImage(facilityType)
        } else {
            detailMapView.loadFontIcon(facilityType)
        }

        detailMapView.setNavigationBtnVisible(!acpUtils.isNavigationToggleOff)
        detailMapView.loadImage(facility.smallImageUrl)
        //show "status" and "show time" information if necessary
        if (shouldShowHeight(facilityType)) {
            //get height attribute
            val heightFacets = FacilityFacet.filterByCategory(facilityFacetItems, facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.HEIGHT))
            if (heightFacets != null && heightFacets.isNotEmpty()) {
                val value = heightFacets.get(0).value
                detailMapView.setSubTextView(value)
            }
        } else if (shouldShowDinningFacet(facilityType)) {
            //get taste attribute
            val tasteFacets = FacilityFacet.filterByCategory(facilityFacetItems, facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.CUISINE))
            if (tasteFacets != null && tasteFacets.isNotEmpty()) {
                val value = tasteFacets.get(0).value
                detailMapView.setSubTextView(value)
            }
        } else if (isGuestService(facilityType)) {
            detailMapView.setSubTextView("")
        }

        // With an ancestor, DPA, coupon, status and DSP time slot describe the ancestor facility
        // rather than the tapped pin.
        if(ancestorFinderItem != null){
            detailMapView.setDPALayoutVisibility(PropertyUtil.isDPAFacilityForMap(facilityDAO, ancestorFinderItem))
            detailMapView.setCouponLayoutVisibility(PropertyUtil.isCouponFacilityForMap(facilityDAO, ancestorFinderItem))
            initShowTimeAndStatusInfo(ancestorFinderItem as FinderItem, facilityFacetItems)

            val result = PropertyUtil.getDSPTimeSlot(ancestorFinderItem, context)
            detailMapView.setDSPTextView(result)
        } else {
            detailMapView.setDPALayoutVisibility(PropertyUtil.isDPAFacilityForMap(facilityDAO, facility))
            detailMapView.setCouponLayoutVisibility(PropertyUtil.isCouponFacilityForMap(facilityDAO, facility))
            initShowTimeAndStatusInfo(facility, facilityFacetItems)

            val result = PropertyUtil.getDSPTimeSlot(facility, context)
            detailMapView.setDSPTextView(result)
        }

        // For an entertainment pin inside a multi-POI group, the title is the group's name and the
        // navigation text is the pin's own name. Otherwise the pin's name is the title and its
        // location string is the navigation text. Html.fromHtml renders any markup in the names.
        if(ancestorFinderItem != null && facilityType.type== FacilityType.FacilityTypes.ENTERTAINMENT) {
            detailMapView.setTitle(Html.fromHtml(ancestorFinderItem!!.name));
            detailMapView.setNavigateTextView(facility, facility.name)
        } else {
            detailMapView.setTitle(Html.fromHtml(facility.name));
            detailMapView.setNavigateTextView(facility,facilityLocationRule.getLocationString(facility))
        }
        // Slides the card in; this has effect only in multi-POI mode.
        startAnim(detailMapView.findViewById(R.id.cardView), true)
        detailMapView.setBackOnClickListener(View.OnClickListener { onBackPressed() })

        // Passes FacilityConstantsKt.MIN_INTERVAL_VALUE_CLICK to DebouncedOnClickListener, which
        // calls onDebouncedClick on tap.
        detailMapView.setLocationMeOnClickListener(object : DebouncedOnClickListener(FacilityConstantsKt.MIN_INTERVAL_VALUE_CLICK) {
            override fun onDebouncedClick(view: View) {
                detailMapFragment.findMeLocation()
            }
        })
        initCollectViewStatus()
    }

    fun shouldShowLocation(type: FacilityType): Boolean {
        // title is compared with string resource ids, so it holds a resource id rather than text.
        // Restrooms and PhotoPass return true even though they are guest services, and every
        // non-guest-service type returns true.
        return type.title == (R.string.facility_type_restrooms) || type.title == (R.string.facility_type_photopass) || !type.isGuestService
    }

    fun shouldShowHeight(facilityType: FacilityType): Boolean {
        val type = facilityType.title
        return type == (R.string.facility_type_attractions)
    }

    fun shouldShowDinningFacet(facilityType: FacilityType): Boolean {
        return facilityType.title == (R.string.facility_type_dining)
    }

    fun shouldShowLocalImage(facilityType: FacilityType): Boolean {
        return facilityType.title == (R.string.facility_type_shopping) || facilityType.title == (R.string.facility_type_dining)
    }

    fun isGuestService(facilityType: FacilityType): Boolean {
        return facilityType.isGuestService
    }

    /**
     * The collect view depends on the model's own item, not the tapped pin. It appears only when
     * the page wasn't opened from HOT_PAGE, the item and its type exist, the type is collectable
     * and the collect toggle in myFavourite is on.
     */
    private fun initCollectViewStatus() {
        if(finderDetailModel?.facilityDisplayInType != FacilityDisplayInType.HOT_PAGE
                && finderDetailModel != null
                && finderDetailModel!!.finderItem != null
                && finderDetailModel!!.finderItem.facilityType != null
                && FinderUtils.isCollectFacilityType(finderDetailModel!!.finderItem.facilityType)
                && FinderUtils.collectToggleOn(myFavourite)) {
            detailMapView.showCollectView()
        } else {
            detailMapView.hideCollectView()
        }
    }

    override fun collectClick() {
        getCollectStatus()
    }

    /**
     * Ignored until a card has been bound. The analytics event sends the facility id through
     * splitFacilityId.
     */
    override fun navigateClick() {
        if(currentFinderItem == null) {
            return
        }
        analyticsHelper?.trackEvent(
                "map_route_click",
                Maps.immutableEntry("page_name", "content/map"),
                Maps.immutableEntry("screen_type", "find_on_map"),
                Maps.immutableEntry("entity_type", currentFinderItem!!.type.type),
                Maps.immutableEntry("facility_id", splitFacilityId(currentFinderItem!!.id)))

        //check location permission
        if(finderDetailModel != null && FinderUtils.hasPermission(this@FinderDetailMapActivity, "android.permission.ACCESS_FINE_LOCATION")) {
            // Without fine location permission a guide dialog appears. "Go to settings" opens the
            // settings page, and "cancel" still proceeds to navigation without the permission.
            navigateToNavigationActivity()
        } else {
            DisneyDialogFactory.createDialog(context, R.layout.dialog_location_permission_guide,
                    object : DisneyDialogFactory.OnCreatedListener {
                        override fun onCreatedView(dialog: Dialog, dialogViewHolder: DisneyDialogFactory.DialogViewHolder) {
                            dialogViewHolder?.getButton(R.id.goSettingButton)?.setOnClickListener {
                                FinderUtils.goToSettingPage(context)
                                dialog.dismiss()
                            }
                            dialogViewHolder?.getButton(R.id.cancelButton)?.setOnClickListener {
                                navigateToNavigationActivity()
                                dialog.dismiss()
                            }
                        }
                    }).show()
        }

    }

    /**
     * Opens the navigation screen for the pin currently on the card, sliding in from the right.
     */
    internal fun navigateToNavigationActivity() {
        val intent = FinderNavigationActivity.createIntent(context, currentFinderItem)
        navigate("", IntentNavigationEntry.Builder(intent).withAnimations(SlidingFromRightAnimation()).build())
    }

    /**
     * Offline shows a network banner and makes no call. Logged out records the pending collect and
     * opens login, and onResume sends it afterwards.
     */
    private fun getCollectStatus() {
        if(FinderUtils.isNetworkNotConnected(this)) {
            showNetworkErrorBanner()
            return
        }
        if(authenticationManager.isUserAuthenticated) {
            executeCollectAction()
        } else {
            isPreViewCollect = true
            navigateToLoginActivity()
        }
    }

    /**
     * The request uses the model's item id, not the tapped pin's id; which call is made depends on
     * isCollectAction at this moment.
     */
    private fun executeCollectAction() {
        if(isCollectAction) {
            assembleUpsellManager.callAddCollect(authenticationManager.userSwid, finderDetailModel?.finderItem?.id)
        } else {
            assembleUpsellManager.callCancelCollect(authenticationManager.userSwid, finderDetailModel?.finderItem?.id)
        }
    }

    /**
     * A locally saved key, formed by concatenating item id and user swid (id "F1" with swid "U9"
     * gives "F1U9"), marks the facility as collected without a server call. Offline goes straight
     * to refreshCollectServiceStatus, which then only shows the uncollected tips.
     */
    private fun refreshCollectStatus() {
        if(FinderUtils.isNetworkNotConnected(this)) {
            refreshCollectServiceStatus()
            return
        }
        if(authenticationManager.isUserAuthenticated &&
                FinderUtils.getCollectFacilityIds() != null  &&
                FinderUtils.getCollectFacilityIds().contains(finderDetailModel?.finderItem?.id+authenticationManager.userSwid)) {
            // if this facility is locally collected, refresh the collect icon(collected) immediately, and do not call collect status api
            setCollectImageStatus(true, false)
        } else {
            refreshCollectServiceStatus()
        }
    }

    /**
     * Offline, logged out or toggle off shows the uncollected tips. Otherwise the server is asked,
     * and its answer arrives in onFacilityCollectStatusCallResponseEvent.
     */
    private fun refreshCollectServiceStatus() {
        if(FinderUtils.isNetworkNotConnected(this) ||
                !authenticationManager.isUserAuthenticated ||
                !FinderUtils.collectToggleOn(myFavourite)) {
            detailMapView.refreshCollectTips(myFavourite?.unCollectContentonMap)
            return
        }
        assembleUpsellManager.callCollectStatus(authenticationManager.userSwid, finderDetailModel?.finderItem?.id)
    }

    /**
     * Otto delivers add and cancel results here. Success needs a non-null event, isSuccess, a
     * payload and payload.data, and anything else counts as an error. Whether the result belongs
     * to an add or a cancel is read from isCollectAction when the event arrives.
     */
    @Subscribe
    public fun onFacilityCollectCallResponseEvent(facilityCollectCallResponseEvent: AssembleUpsellManager.FacilityCollectCallResponseEvent?) {
        if(facilityCollectCallResponseEvent != null && facilityCollectCallResponseEvent.isSuccess && facilityCollectCallResponseEvent.payload != null && facilityCollectCallResponseEvent.payload.data != null) {
            handleCollectSuccess()
        } else {
            handleCollectError()
        }
    }

    /**
     * payload.data is the collected flag. True saves the local key so later refreshes skip the
     * server; false shows the uncollected icon but leaves any saved key in place. A failed status
     * call shows the general service error banner.
     */
    @Subscribe
    public fun onFacilityCollectStatusCallResponseEvent(facilityCollectStatusEvent: AssembleUpsellManager.FacilityCollectStatusEvent?) {
        if(facilityCollectStatusEvent != null && facilityCollectStatusEvent.isSuccess && facilityCollectStatusEvent.payload != null && facilityCollectStatusEvent.payload.data != null) {
            setCollectImageStatus(facilityCollectStatusEvent.payload.data!!, false)
            if(facilityCollectStatusEvent.payload.data!!) {
                FinderUtils.addCollectFacilityId(finderDetailModel?.finderItem?.id+authenticationManager.userSwid);
            }
        } else {
            showGeneralServiceErrorBanner()
        }
    }

    /**
     * When myFavourite or the matching success entry is null, nothing changes here: the icon,
     * isCollectAction and the local keys all stay as they were.
     */
    private fun handleCollectSuccess() {
        if(isCollectAction) {
            if(myFavourite != null && myFavourite!!.collectSuccess != null) {
                val title = myFavourite!!.collectSuccess!!.title;
                val subTitle = myFavourite!!.collectSuccess!!.subTitle;
                // Confirming this banner opens the favourites page through
                // navigateToMyFavouritePage.
                showCollectStatusToastBanner(title, subTitle, Banner.Hierarchy.SERVICE_ERROR)
                setCollectImageStatus(true, true);
                //if success, the collect icon is changed immediately and this facility ID is saved locally,
                //so the collect icon(collected) can be refreshed immediately next time
                FinderUtils.addCollectFacilityId(finderDetailModel?.finderItem?.id+authenticationManager.userSwid);
            }
        } else {
            if(myFavourite != null && myFavourite!!.unCollectSuccess != null) {
                showCollectStatusToastBanner(myFavourite!!.unCollectSuccess!!.title!!, "", Banner.Hierarchy.SERVICE_ERROR)
                // The icon switches back without animation, and setCollectImageStatus turns the
                // next tap into an add.
                setCollectImageStatus(false, false)
                //this facility is cancel collected, remove it from the locally saved IDs
                FinderUtils.removeCollectFacilityId(finderDetailModel?.finderItem?.id+authenticationManager.userSwid);
            }
        }
    }

    /**
     * Only a banner is shown; the icon and isCollectAction are unchanged, so the next tap repeats
     * the same action.
     */
    private fun handleCollectError() {
        if(isCollectAction) {
            if(myFavourite != null && myFavourite!!.collectFail != null) {
                showCollectStatusToastBanner(myFavourite!!.collectFail!!.title!!, "", Banner.Hierarchy.SERVICE_ERROR)
            }
        } else {
            if(myFavourite != null && myFavourite!!.unCollectFail != null) {
                showCollectStatusToastBanner(myFavourite!!.unCollectFail!!.title!!, "", Banner.Hierarchy.SERVICE_ERROR)
            }
        }
    }

    /**
     * Used for both success and failure messages. Every banner auto-cancels after
     * BANNER_AUTO_CANCEL_LONG_TIME and offers a confirm that leads to the favourites page.
     */
    private fun showCollectStatusToastBanner(title: String?, subTitle: String?, bannerResult: Banner.Hierarchy) {
        val builder = Banner.from(title, this)
        builder.setHierarchy(bannerResult)
        builder.withConfirmContent(subTitle)
        builder.setAutoCancelTime(FacilityConstantsKt.BANNER_AUTO_CANCEL_LONG_TIME)
        builder.addConfirmListener(object: ErrorBannerFragment.ConfirmListener {
            override fun onConfirm() {
                navigateToMyFavouritePage()
            }
        })
        builder.show()
    }

    /**
     * The deeplink always comes from the collectSuccess entry, whichever banner was confirmed;
     * without a non-empty deeplink nothing happens.
     */
    private fun navigateToMyFavouritePage() {
        if(myFavourite == null) {
            return
        }
        if(myFavourite!!.collectSuccess != null &&
                myFavourite!!.collectSuccess!!.deeplink != null &&
                !TextUtils.isEmpty(myFavourite!!.collectSuccess!!.deeplink)) {
            val deeplink: String = myFavourite!!.collectSuccess!!.deeplink!!
            navigator.navigateTo(navigatorProvider.getMallNavigationEntry(deeplink))
        }
    }

    private fun showNetworkErrorBanner() {
        Banner.showBannerWithAutoClose(getString(R.string.dkplayer_net_error_message), this, FacilityConstantsKt.BANNER_AUTO_CANCEL_LONG_TIME).show()
    }

    private fun navigateToLoginActivity() {
        // Opens the hybrid login entry with a null argument; the pending collect is resumed in
        // onResume.
        navigator.navigateTo(navigatorProvider.getHybridLoginNavigationEntry(null))
    }

    /**
     * Keeps isCollectAction as the inverse of what is shown: showing collected (true) makes the
     * next tap a cancel.
     */
    private fun setCollectImageStatus(isCollected: Boolean, isAnim: Boolean) {
        isCollectAction=!isCollected
        detailMapView.refreshCollectView(isCollected, isAnim, myFavourite?.collectContentonMap, myFavourite?.unCollectContentonMap)
    }

    /**
     * Offline is reported with the network banner instead. The service banner is cancelable and
     * its retry and dismiss callbacks do nothing.
     */
    private fun showGeneralServiceErrorBanner() {
        if (FinderUtils.isNetworkNotConnected(this)) {
            showNetworkErrorBanner()
            return
        }
        val builder = Banner.from(getString(R.string.general_service_error_binner_content), this)
        builder.withTitle(getString(R.string.general_service_error_binner_title))
        builder.setBannerType(Banner.BannerType.WARNING)
        builder.addListener(object : ErrorBannerFragment.ErrorBannerListener {
            override fun onErrorBannerRetry(tag: String?) {}

            override fun onErrorBannerDismiss(tag: String?) {}
        })
        builder.cancelable()
        builder.setHierarchy(Banner.Hierarchy.SERVICE_ERROR)
        builder.show()
    }

    /**
     * Counts the facilities in the model, recomputed on every call. Building locations plus the
     * item come first; with no building locations and no related facilities the count is 1;
     * otherwise the related list is used. Two building locations give 3, so true; one related
     * facility gives 1, so false; a null model gives false.
     */
    private fun isMultiplePoi(): Boolean {
        //get all facility from master mapping
        var finderItems: List<FinderItem>? = null
        finderDetailModel?.let {
            if(!it.buildingLocations.isEmpty()) {
                finderItems = Lists.newArrayList(it.buildingLocations)
                (finderItems as ArrayList<FinderItem>).add(it.finderItem)
            } else if (it.relatedFacilities.isEmpty()) {
                finderItems = Lists.newArrayList(it.finderItem)
            } else {
                finderItems = it.relatedFacilities
            }
            return (finderItems != null && finderItems!!.size > 1)
        }
        return false
    }

    /**
     * Returns early without updating the card when no wait-times event is cached. Otherwise it
     * builds a schedule event from the item's alternative id and the model's schedule list. It
     * asks for show times with a flag saying whether the status text is empty, then passes status,
     * times and both events to the view. It relies on finderDetailModel being non-null, which
     * holds on every path that binds a card.
     */
    private fun initShowTimeAndStatusInfo(finderItem: FinderItem, finderItems: List<FacilityFacet>) {

        if (schedulesAndWaitTimesWrapper.waitTimesEvent == null) {
            return
        }

        val alternateId = finderItem.alternativeId
        val schedulesEvent = SchedulesEvent(alternateId, finderDetailModel!!.scheduleList)

        val status = facilityStatusRule.getListStatus(finderItem, finderItems, schedulesAndWaitTimesWrapper.waitTimesEvent, schedulesEvent)
        val times = FinderAdapterUtils.getShowTimes(facilityUIManager, facilityStatusRule,
                finderItem, finderItems,
                schedulesAndWaitTimesWrapper.waitTimesEvent, schedulesEvent,
                TextUtils.isEmpty(status))
        detailMapView.setShowTimeAndStatusInfo(times, status, facilityStatusRule, finderItem,
                schedulesAndWaitTimesWrapper.waitTimesEvent, schedulesEvent)
    }
}
