/*
 * Full-screen, swipe-dismissable activity that shows a DCSMapFragment for a product type id and a
 * package id passed as intent extras, and serves as that map's FinderListener. onCreate injects
 * the LinkingConfiguration through the application's component, copies the ids into
 * productTypeId/productPackageId, registers on the bus, and then initData reads the intent again
 * into productTypeID/packageID to build the fragment; onNewIntent repeats initData. The first pair
 * of ids is what survives instance-state saves. Most listener callbacks do nothing; detail
 * navigation goes through the injected configuration, and the last on-property report is kept for
 * isOnGuestProperty.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.evtetec.pelretia.facilityui.fragments.FinderChildFragment
import com.evtetec.pelretia.facilityui.fragments.FinderListener
import com.evtetec.pelretia.facilityui.maps.pins.FinderClusterItem
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.hybrid_framework.ui.swipe.SwipeToDismissWithConfirmPanelActivity
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponentProvider
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.DCSMapFragment
import javax.inject.Inject

class DCSMapActivity : SwipeToDismissWithConfirmPanelActivity(), FinderListener {

    /**
     * Filled by navComp.inject in onCreate; onNavigateToDetails dereferences it with !!, so it is
     * only usable after injection.
     */
    @JvmField
    @Inject
    protected var configuration: LinkingConfiguration? = null

    /**
     * False until onGuestOnProperty first reports; isOnGuestProperty returns it.
     */
    private var lastOnPropertyStatus = false
    /**
     * Set from the intent or the saved bundle, and written back in onSaveInstanceState.
     */
    private var productTypeId: String? = null
    private var productPackageId: String? = null
    /**
     * Set only in initData from the current intent and passed to the fragment.
     */
    private var productTypeID: String? = null
    private var packageID: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The application must implement EntitlementLinkingComponentProvider, or this cast throws
        // ClassCastException.
        val navComp = (application as EntitlementLinkingComponentProvider)
            .ticketsAndPassesLinkingComponent
        navComp.inject(this)

        getConfigurationBundle(savedInstanceState)
        bus.register(this)
        initData()
        setPullDownVisible(false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, initData would still read the extras of the intent that first
        // launched the activity.
        setIntent(intent)
        initData()
    }

    protected fun initData() {
        val intent: Intent = intent
        val bundle = intent.extras
        // Both keys must be present; if either is missing, no fragment is shown.
        if (bundle != null && bundle.containsKey(EXTRA_KEY_PRODUCT_TYPE_ID)
            && bundle.containsKey(EXTRA_KEY_PACKAGE_ID)
        ) {
            productTypeID = bundle.getString(EXTRA_KEY_PRODUCT_TYPE_ID)
            packageID = bundle.getString(EXTRA_KEY_PACKAGE_ID)
            navigator.to(
                DCSMapFragment
                    .newInstance(productTypeID!!, packageID!!)
            )
                .noPush()
                .navigate()
        }
    }

    /**
     * Does not call super, so back always closes the whole activity instead of using the default
     * back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun finish() {
        // findViewById can return null when no status bar background view exists, hence the safe
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val statusBar = findViewById<View>(android.R.id.statusBarBackground)
            statusBar?.visibility = View.GONE
        }
        super.finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same keys as the intent extras, so getConfigurationBundle and
        // onRestoreInstanceState can read them back.
        outState.putString(EXTRA_KEY_PRODUCT_TYPE_ID, productTypeId)
        outState.putString(EXTRA_KEY_PACKAGE_ID, productPackageId)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey(EXTRA_KEY_PRODUCT_TYPE_ID)) {
            productTypeId = savedInstanceState.getString(EXTRA_KEY_PRODUCT_TYPE_ID)
        }
        if (savedInstanceState.containsKey(EXTRA_KEY_PACKAGE_ID)) {
            productPackageId = savedInstanceState.getString(EXTRA_KEY_PACKAGE_ID)
        }
    }

    override fun onFacilitiesRequested(childFragment: FinderChildFragment?) {}
    override fun onGuestOnProperty(isOnProperty: Boolean) {
        if (isOnProperty && !lastOnPropertyStatus) {
        }
        // Always updated, whatever the previous value was.
        lastOnPropertyStatus = isOnProperty
    }

    override fun onInfoWindowClickTrackAction(action: String?, selectedItem: FinderClusterItem?) {}
    override fun onNavigateToDetails(finderItem: FinderItem) {
        // Position 0 is passed because this overload has none.
        onNavigateToDetails(finderItem,0)
    }
    override fun onNavigateToDetails(facility: FinderItem?, position: Int) {
        // A null facility is logged as a handled exception and nothing is navigated.
        if (facility == null) {
            crashHelper.logHandledException(
                IllegalStateException(
                    "Called FinderActivty.onNavigateToDetails with null facility"
                )
            )
            return
        }
        navigator.navigateTo(
            configuration!!.getFacilityDetailsNavigationEntry(facility)
        )
    }

    override fun onPinStackDetailTrackAction(action: String?, finderItem: FinderItem?) {}

    override fun onShowControls() {

    }

    override fun onHideControls() {

    }

    override fun isMaskViewVisible(): Boolean  = true

    override fun isOnGuestProperty() : Boolean = lastOnPropertyStatus

    override fun setMapVisibility(isVisible: Boolean) {

    }

    private fun getConfigurationBundle(savedInstanceState: Bundle?) {
        // A null bundle means a fresh launch, so the ids come from the intent; otherwise they come
        // from the saved state. Only keys that are present overwrite the fields.
        if (savedInstanceState == null) {
            val intent = intent
            if (intent != null) {
                if (intent.hasExtra(EXTRA_KEY_PRODUCT_TYPE_ID)) {
                    productTypeId = intent.extras!!.getString(EXTRA_KEY_PRODUCT_TYPE_ID)
                }
                if (intent.hasExtra(EXTRA_KEY_PACKAGE_ID)) {
                    productPackageId = intent.extras!!.getString(EXTRA_KEY_PACKAGE_ID)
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

    companion object {
        private var EXTRA_KEY_PRODUCT_TYPE_ID = "productTypeID"
        private var EXTRA_KEY_PACKAGE_ID = "packageID"
        /**
         * Puts both extras, so initData's check passes and the fragment is shown.
         */
        fun createIntent(
            context: Context,
            productTypeID: String,
            packageID: String
        ): Intent {
            val intent = Intent(context, DCSMapActivity::class.java)
            intent.putExtra(EXTRA_KEY_PRODUCT_TYPE_ID, productTypeID)
            intent.putExtra(EXTRA_KEY_PACKAGE_ID, packageID)
            return intent
        }
    }
}
