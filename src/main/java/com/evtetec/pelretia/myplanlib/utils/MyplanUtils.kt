/*
 * Stateless helpers for the plan screens: they sort product types into concierge-service kinds
 * using the product type ids held by ACPUtils, collect the facility ids that a coupon's SKU covers
 * from a card's product types, convert sizes and read the screen width, format dates, and slim
 * down or style display cards. Each function works only on its arguments. The only fields are the
 * two facility separator strings, which are used only when building full facility ids.
 */
package com.evtetec.pelretia.myplanlib.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.Point
import android.net.ConnectivityManager
import android.view.Display
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.pelretia.commons.utils.CollectionsUtils
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.fragments.MyPlanChangeDateFragment
import com.evtetec.pelretia.myplanlib.models.MagicPassPartyModel
import com.evtetec.pelretia.myplanlib.models.MyPlanTicketType
import com.evtetec.pelretia.myplanlib.models.coupon.CardItemCoupon
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ProductTypes
import com.evtetec.pelretia.myplanlib.models.ticketpass.SHDRDisneyConciergeServiceExchangeStatus
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketAndPassCardUtils
import com.evtetec.pelretia.support.dialog.MulanLoadingDialog
import com.google.common.collect.Lists
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

object MyplanUtils {

    /**
     * True only when a connectivity manager is found and it reports an active network that is
     * connected; a null activity gives false.
     */
    fun isNetWorkConnected(activity: FragmentActivity?): Boolean {
        val cm = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetwork = cm?.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    fun isNightTimeShow(magicPassModel: MagicPassPartyModel, acputils: com.evtetec.shdr.support_lib.acp.ACPUtils): Boolean {
        // True when the result page lists show-time-slot reason codes and the party's reason is
        // among them; a null page or an empty list gives false before the list is read, so the !!
        // below is reached only with a non-empty list.
        return !(acputils.harmonyHarmonyResultPage?.reasonCodesShowTimeSlot.isNullOrEmpty())
                && acputils.harmonyHarmonyResultPage?.reasonCodesShowTimeSlot!!.contains(magicPassModel.reason)
    }

    fun isDCSStandalone(acpUtils: ACPUtils, productTypeId: String): Boolean {
        return acpUtils.dcsStandaloneProductTypeId == productTypeId
    }

    fun isDCSBundle(acpUtils: ACPUtils, productTypeId: String): Boolean {
        return acpUtils.dcsBundlePackageProductTypeId == productTypeId
    }

    fun isDCS(acpUtils: ACPUtils, productTypeId: String): Boolean {
        // Unlike the two direct id comparisons above, this maps the id through MyPlanTicketType,
        // so the plain concierge type counts as well as the standalone and bundle ones.
        val type = MyPlanTicketType.valueFor(productTypeId, acpUtils)
        when (type) {
            MyPlanTicketType.DISNEY_CONCIERGE_SERVICE_BUNDLE,
            MyPlanTicketType.DISNEY_CONCIERGE_SERVICE,
            MyPlanTicketType.DISNEY_CONCIERGE_SERVICE_STANDALONE -> return true
            else -> return false
        }
    }

    fun isDCSChangeDateType(changeDateType: MyPlanChangeDateFragment.ChangeDateType): Boolean {
        return MyPlanChangeDateFragment.ChangeDateType.CHANGE_DATE_FOR_DCS == changeDateType
    }

    fun isDateChangeableForDCS(
            acpUtils: ACPUtils,
            productTypeId: String,
            exchangeStatus: String?): Boolean {
        // Only standalone concierge products can change date, and only when the exchange status
        // string maps to VALID; a null status never matches.
        return isDCSStandalone(acpUtils, productTypeId) &&
                SHDRDisneyConciergeServiceExchangeStatus.VALID == exchangeStatus?.let {
                    SHDRDisneyConciergeServiceExchangeStatus.valueFor(it)
                }
    }

    /**
     * Separators placed between a facility's id, type and destination when the full id form is
     * built.
     */
    private var FACILITY_ENTITY_TYPE = ";entityType="
    private var FACILITY_ENTITY_DESTINATION = ";destination="

    /**
     * Follows productTypes[coupon.productTypeId], then each discount group, then each price grid
     * row whose sku equals the coupon's sku, and adds one entry per facility of those rows. With
     * isOnesourceid false an entry reads id;entityType=type;destination=destinationId. Missing
     * product types, groups, grids or facilities give an empty list, and a facility listed in
     * several matching rows is added once for each row.
     */
    fun getFacilityIdListOfCoupon(displayCard: DisplayCard, coupon: CardItemCoupon, isOnesourceid: Boolean): ArrayList<String> {
        val facilityIds = Lists.newArrayList<String>()
        val productTypes = displayCard.productTypes
        if(!CollectionsUtils.isNullOrEmpty(productTypes)) {
            if (productTypes!!.containsKey(coupon.productTypeId)) {
                val productType = productTypes[coupon.productTypeId]
                val discountGroups = productType?.discountGroups
                if(!CollectionsUtils.isNullOrEmpty(discountGroups)) {
                    for (discountGroup in discountGroups!!) {
                        for (priceGrid in discountGroup.priceGrid.orEmpty()) {
                            if (priceGrid.sku == coupon.sku) {
                                for (facility in priceGrid.facilities.orEmpty()) {
                                    facilityIds.add(if (isOnesourceid) facility.id else facility.id + FACILITY_ENTITY_TYPE + facility.type + FACILITY_ENTITY_DESTINATION + facility.destinationId)
                                }
                            }
                        }
                    }
                }
            }
        }
        return facilityIds
    }

    fun dipToPx(context: Context, dpValue: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (dpValue * density + 0.5f).toInt()
    }

    private fun getDisplay(context: Context): Display? {
        // An Activity's own window manager is used; any other context goes through the window
        // service.
        val manager = if (context is Activity) context.windowManager else context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return manager.defaultDisplay
    }

    fun getScreenRealWidth(context: Context): Int {
        val display = getDisplay(context)
        if (display != null) {
            val point = Point()
            // getRealSize includes areas such as the system bars, so the width can exceed the
            // space usable by the app; 0 is returned when no display is found.
            display.getRealSize(point)
            return point.x
        }
        return 0
    }

    fun getCurrentDate(date: Date): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        // Formatting and then parsing drops the time of day; the final format yields a yyyy-MM-dd
        // string in the default locale and time zone.
        val dateFormat = formatter.parse(formatter.format(date))
        return SimpleDateFormat("yyyy-MM-dd").format(dateFormat)
    }

    /**
     * Sets up the loading dialog for the loading animation: the window behind the animation is
     * see-through. The dialog is not shown here.
     */
    fun setLoadingAnimation(dialog: MulanLoadingDialog) {
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * A copy of a ticket and pass, early entry or coupon card for its detail screen: it keeps only
     * the product instances of its own plan item (and of the item's addons), and leaves out the
     * facilities, FastPass information and party members that only FastPass cards use, so the card
     * put in the intent stays small.
     */
    fun filterDisplayCard(displayCard: DisplayCard): DisplayCard {
        val model = displayCard.model
        val productInstanceIds = mutableSetOf<String?>()
        when (model) {
            is CardItemTicketAndPass -> {
                productInstanceIds.add(model.productInstanceId)
                // An absent addon collection adds nothing. A null productInstanceId goes into the
                // set as null and matches no key.
                model.addons?.orNull()?.forEach { addon -> productInstanceIds.add(addon.productInstanceId) }
            }
            is SHDREarlyEntryOrder -> productInstanceIds.add(model.productInstanceId)
            is CardItemCoupon -> productInstanceIds.add(model.productInstanceId)
        }
        // Stays null when the card has no product instance data, and keeps only the entries whose
        // keys were collected above.
        val productInstances = displayCard.productInstanceData?.filterKeys { it in productInstanceIds }
        // The two empty maps and the null take the place of the FastPass-only data. Policies,
        // important information and product types are passed on unchanged, in the order the
        // DisplayCard constructor expects.
        return DisplayCard(model, productInstances, displayCard.policies, displayCard.importantInformationData,
                emptyMap(), emptyMap(), null, displayCard.productTypes)
    }

    /**
     * Background of a pass card's head, as on the plan list: the Mickey background of the product
     * type for an available pass, its plain background otherwise; "" when the product type has none.
     */
    fun getMyPlanCardHeadBackgroundUrl(productTypes: Map<String, ProductTypes>?, pass: CardItemTicketAndPass): String {
        // The resource key depends only on availability; both the head and foot lookups read MEDIA
        // info for the pass's product type id.
        val resourceType = if (pass.isAvailable()) "AnnualPassMickeyAndBGImage" else "AnnualPassBGImage"
        return TicketAndPassCardUtils.getPassProductTypeInfo(resourceType,
                TicketAndPassCardUtils.Companion.ProductTypeInfoType.MEDIA, productTypes, pass.getTnPProductTypeId())
    }

    /**
     * Background of a pass card's foot: the product type's media stored under resourceType, or "".
     */
    fun getMyPlanCardFootBackgroundUrl(productTypes: Map<String, ProductTypes>?, pass: CardItemTicketAndPass,
                                       resourceType: String): String {
        return TicketAndPassCardUtils.getPassProductTypeInfo(resourceType,
                TicketAndPassCardUtils.Companion.ProductTypeInfoType.MEDIA, productTypes, pass.getTnPProductTypeId())
    }
}
