/*
 * Hosts a DCSMapFragment set up from launch extras in one of two ways: a product type id plus
 * package id (ACCESS, BENEFITS) or a map link (MAPLINK). The createIntent overloads write the
 * extras, and onCreate and onNewIntent call initData, which reads them and navigates to a fresh
 * fragment with noPush(). The mode and its inputs are kept in four fields that survive recreation
 * through onSaveInstanceState and onRestoreInstanceState. onNavigateToDetails reads the mode, and
 * for map links the link itself, to decide whether tapping a facility opens the details screen.
 */
package com.evtetec.pelretia.shdr_dcs_lib.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.facilityui.activities.FinderDetailsActivity
import com.evtetec.pelretia.facilityui.fragments.FinderChildFragment
import com.evtetec.pelretia.facilityui.fragments.FinderListener
import com.evtetec.pelretia.facilityui.maps.pins.FinderClusterItem
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.hybrid_framework.ui.swipe.SwipeToDismissWithConfirmPanelActivity
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingUpAnimation
import com.evtetec.pelretia.shdr_dcs_lib.DCSUIComponentProvider
import com.evtetec.pelretia.shdr_dcs_lib.fragments.DCSMapFragment

class DCSMapActivity : SwipeToDismissWithConfirmPanelActivity(), FinderListener,
        DCSMapFragment.DCSMapFragmentAction {

    private var productTypeId: String? = null
    private var mapType: DCS_MAP_TYPE? = null
    private var productPackageId: String? = null
    private var maplink: String? = null

    /**
     * False until the fragment reports through onGuestOnProperty. isOnGuestProperty returns this
     * cached value.
     */
    private var lastOnPropertyStatus: Boolean = false

    override fun onInfoWindowClickTrackAction(trackAction: String?, finderItem: FinderClusterItem?) {
    }

    override fun isMaskViewVisible(): Boolean {
        return true
    }

    override fun onPinStackDetailTrackAction(trackAction: String?, finderItem: FinderItem?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as DCSUIComponentProvider).getDCSUIComponent().inject(this)
        // Only the two product ids are filled here. initData then overwrites them from the extras
        // whenever the intent has extras.
        getConfigurationBundle(savedInstanceState)
        bus.register(this)
        initData()
        setPullDownVisible(false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that initData reads the new extras, not the ones from the
        // first launch.
        setIntent(intent)
        initData()
    }

    public override fun onGuestOnProperty(isOnProperty: Boolean) {
        lastOnPropertyStatus = isOnProperty
    }

    override fun onFacilitiesRequested(fragment: FinderChildFragment?) {
    }

    override fun setMapVisibility(visible: Boolean) {

    }

    override fun navigateToDetails(item: FinderItem) {
        // The two-argument overload does not read activityType, so 0 has no effect.
        onNavigateToDetails(item, 0)
    }

    override fun onNavigateToDetails(item: FinderItem?, activityType: Int) {

        // A null item is logged as a handled exception and otherwise ignored.
        if (item == null) {
            crashHelper.logHandledException(IllegalStateException("Called FinderActivty.onNavigateToDetails with null facility"))
            return
        }
        // A null mapType opens nothing.
        mapType?.let {
            when (it) {
                DCS_MAP_TYPE.ACCESS,
                DCS_MAP_TYPE.BENEFITS ->
                    gotoFacilityDetail(item)
                DCS_MAP_TYPE.MAPLINK -> {
                    // Map links only open facility details when the link enables it
                    val uri = Uri.parse(maplink)
                    // For example, a link ending in "?enableShowDetail=true" opens details. A link
                    // without that parameter falls back to false and opens nothing.
                    if (uri.getBooleanQueryParameter("enableShowDetail", false)) {
                        gotoFacilityDetail(item)
                    }
                }
            }
        }
    }

    private fun gotoFacilityDetail(item: FinderItem) {
        val intent = FinderDetailsActivity.createIntentForFacility(this, item)
        val navEntry = (IntentNavigationEntry.Builder(intent).withAnimations(SlidingUpAnimation()) as IntentNavigationEntry.Builder).build()
        navigator.navigateTo(navEntry)
    }

    override fun onHideControls() {

    }

    override fun isOnGuestProperty(): Boolean {
        return lastOnPropertyStatus
    }

    override fun onShowControls() {

    }

    /**
     * Does nothing when the intent carries no extras. Each call builds a new fragment, so a new
     * intent replaces the map that is showing.
     */
    protected fun initData() {
        val intent = intent
        val data = intent.extras
        if (data != null) {
            // getInt returns 0 when the key is absent. changeToMapType maps 0 to ACCESS, so
            // mapType is never null after this line.
            mapType = changeToMapType(data.getInt(EXTRA_KEY_MAP_TYPE))

            if (mapType != null) {
                when (mapType) {

                    DCS_MAP_TYPE.ACCESS ,
                    DCS_MAP_TYPE.BENEFITS -> {
                        // Precondition: both ids must be present in the extras for ACCESS and
                        // BENEFITS, because the !! operators throw on null.
                        productTypeId = data.getString(EXTRA_KEY_PRODUCT_TYPE_ID)
                        productPackageId = data.getString(EXTRA_KEY_PACKAGE_ID)
                        navigator.to(
                                DCSMapFragment.newInstance(productTypeId!!, productPackageId!!, mapType!!)
                        ).noPush().navigate()
                    }
                    DCS_MAP_TYPE.MAPLINK -> {
                        // Precondition: a MAPLINK launch must carry the map link extra.
                        maplink = data.getString(EXTRA_KEY_MAP_LINK)
                        navigator.to(
                                DCSMapFragment.newInstance(maplink!!, mapType!!)
                        ).noPush().navigate()
                    }
                    // This branch exists only so that the when over the nullable type is
                    // exhaustive.
                    null -> {}
                }
            }
        }
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * On API 21 and above, the system status bar background view is hidden, when it exists, before
     * the normal finish.
     */
    override fun finish() {
        if (Build.VERSION.SDK_INT >= 21) {
            val statusBackground = findViewById<View>(android.R.id.statusBarBackground)
            if (statusBackground != null) {
                statusBackground.visibility = View.GONE
            }
        }
        super.finish()
    }

    /**
     * The product ids are saved only when the package id is non-empty, and the link only when it
     * is non-empty. An ACCESS screen with package "p" saves map_type 1 and both ids.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapType?.let {
            outState.putInt(EXTRA_KEY_MAP_TYPE, it.value)
        }
        if (!TextUtils.isEmpty(productPackageId)) {
            outState.putString(EXTRA_KEY_PRODUCT_TYPE_ID, productTypeId)
            outState.putString(EXTRA_KEY_PACKAGE_ID, productPackageId)
        }
        if (!TextUtils.isEmpty(maplink)) {
            outState.putString(EXTRA_KEY_MAP_LINK, maplink)
        }


    }

    /**
     * Only keys found in the bundle are restored. Fields for absent keys keep their current
     * values.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        if (savedInstanceState.containsKey(EXTRA_KEY_PRODUCT_TYPE_ID)) {
            productTypeId = savedInstanceState.getString(EXTRA_KEY_PRODUCT_TYPE_ID)
        }
        if (savedInstanceState.containsKey(EXTRA_KEY_PACKAGE_ID)) {
            productPackageId = savedInstanceState.getString(EXTRA_KEY_PACKAGE_ID)
        }
        if (savedInstanceState.containsKey(EXTRA_KEY_MAP_LINK)) {
            maplink = savedInstanceState.getString(EXTRA_KEY_MAP_LINK)
        }
        if (savedInstanceState.containsKey(EXTRA_KEY_MAP_TYPE)) {
            mapType = changeToMapType(savedInstanceState.getInt(EXTRA_KEY_MAP_TYPE))
        }

    }

    /**
     * A fresh start reads the ids from the intent, and recreation reads them from saved state. The
     * map type and link are not read here.
     */
    private fun getConfigurationBundle(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            intent?.apply {
                if (hasExtra(EXTRA_KEY_PRODUCT_TYPE_ID)){
                    productTypeId = extras!!.getString(EXTRA_KEY_PRODUCT_TYPE_ID)
                }

                if (hasExtra(EXTRA_KEY_PACKAGE_ID)) {
                    productPackageId = extras!!.getString(EXTRA_KEY_PACKAGE_ID)
                }
            }
        } else {
            if (savedInstanceState.containsKey(EXTRA_KEY_PRODUCT_TYPE_ID)) {
                productTypeId = savedInstanceState.getString(EXTRA_KEY_PRODUCT_TYPE_ID)
            }
            if (savedInstanceState.containsKey(EXTRA_KEY_PACKAGE_ID)) {
                productPackageId = savedInstanceState.getString(EXTRA_KEY_PACKAGE_ID)
            }
        }

    }

    /**
     * This single-argument overload is a no-op. Details open only through navigateToDetails or the
     * two-argument overload.
     */
    override fun onNavigateToDetails(item: FinderItem) {}

    companion object {

        /**
         * The same keys are used for intent extras and for saved instance state, so one lookup
         * path serves both.
         */
        val EXTRA_KEY_PRODUCT_TYPE_ID = "productTypeID"
        val EXTRA_KEY_PACKAGE_ID = "packageID"
        val EXTRA_KEY_MAP_TYPE = "map_type"
        val EXTRA_KEY_MAP_LINK = "maplink"

        @JvmStatic
        fun createIntent(context: Context, productTypeID: String, packageID: String,
                         type: DCS_MAP_TYPE): Intent {
            val intent = Intent(context, DCSMapActivity::class.java)
            intent.putExtra(EXTRA_KEY_PRODUCT_TYPE_ID, productTypeID)
            intent.putExtra(EXTRA_KEY_PACKAGE_ID, packageID)
            intent.putExtra(EXTRA_KEY_MAP_TYPE, type.value)
            return intent
        }

        @JvmStatic
        fun createIntent(context: Context, maplink: String, type: DCS_MAP_TYPE): Intent {
            val intent = Intent(context, DCSMapActivity::class.java)
            intent.putExtra(EXTRA_KEY_MAP_LINK, maplink)
            intent.putExtra(EXTRA_KEY_MAP_TYPE, type.value)
            return intent
        }

        /**
         * A linear scan over the enum values. Unmatched values such as 0 or 7 fall back to ACCESS,
         * so null is never returned despite the nullable type.
         */
        fun changeToMapType(value: Int): DCS_MAP_TYPE? {
            for (type in DCS_MAP_TYPE.values()) {
                if (value == type.value) {
                    return type
                }
            }
            return DCS_MAP_TYPE.ACCESS
        }
    }

    /**
     * value is the integer stored in bundles and intents. The values must stay unique so that
     * changeToMapType can map them back.
     */
    enum class DCS_MAP_TYPE constructor(val value: Int) {
        ACCESS(1),
        BENEFITS(2),
        MAPLINK(3)
    }
}
