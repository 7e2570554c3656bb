/*
 * Builds analytics context maps for the plans list, plan detail pages, dashboard "UpNext" cards,
 * order history and QR-code redemption screens, and sends them to AnalyticsHelper either as
 * actions (trackAction) or as page states (trackStateWithSTEM). A public method usually starts
 * from analyticsHelper.defaultContext or from one of the private context builders, adds keys such
 * as link.category, view.type, &&products and the booking.* fields, and then sends one event. The
 * fast-pass, early-entry and coupon paths are layered: one builder fills detail fields, a second
 * adds link.category and view.type and can add booking fields, and a caller that overrides
 * link.category or view.type does so after those builders run. Product strings are
 * semicolon-separated fields, with several products joined by commas. The class keeps no mutable
 * state of its own; its date arithmetic relies on the injected Time.
 */
package com.evtetec.pelretia.myplanlib.utils

import android.content.Context
import android.text.TextUtils
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.dlog.DLog
import com.evtetec.pelretia.facility.model.WaitTimeInfo
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.analytics.DLRFastPassAnalyticsUtils
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel
import com.evtetec.pelretia.myplanlib.models.MagicPassPartyModel
import com.evtetec.pelretia.myplanlib.models.MyPlanCategoryType
import com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedComponent
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.myplanlib.models.coupon.CardItemCoupon
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder
import com.evtetec.pelretia.myplanlib.models.orderhistory.Addon
import com.evtetec.pelretia.myplanlib.models.orderhistory.AnalyticsAddonData
import com.evtetec.pelretia.myplanlib.models.orderhistory.CompleteOrder
import com.evtetec.pelretia.myplanlib.models.orderhistory.PendingOrder
import com.evtetec.pelretia.myplanlib.models.orderhistory.PendingOrderHotel
import com.evtetec.pelretia.myplanlib.models.orderhistory.PendingOrderTicket
import com.evtetec.pelretia.myplanlib.models.orderhistory.PendingOrderTicketDetail
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemHotelReservation
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.DatedTicketEntitlement
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.PassEntitlement
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Entitlement
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketAndPassCardUtils
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketsAndPassesStringUtils
import com.google.common.base.Predicate
import com.google.common.collect.FluentIterable
import com.google.common.collect.ImmutableList
import com.google.common.collect.Maps
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import javax.inject.Inject

class MyPlansAnalyticsHelper @Inject constructor(private val analyticsHelper: AnalyticsHelper,
                                                 private val time: Time,
                                                 private val schedulesAndWaitTimesWrapper: SchedulesAndWaitTimesWrapper) {

    /**
     * Sends a caller-named action under the plain "Plans" link category, with no other keys added
     * to the default context.
     */
    fun trackAction(action: String) {
        val map = analyticsHelper.defaultContext
        map["link.category"] = MY_PLAN_PREFIX
        analyticsHelper.trackAction(action, map)
    }

    /**
     * The link category comes from the caller rather than a constant, so a caller can file an
     * early-entry button tap under its own category. The other keys come from the basic
     * early-entry context: party size and the raw visit date.
     */
    fun trackEarlyEntryCTAClicked(action: String, order: SHDREarlyEntryOrder, category: String) {
        val map = getEarlyEntryAnalyticsContext(order)
        map["link.category"] = category

        analyticsHelper.trackAction(action, map)
    }

    /**
     * Passes a single immutable entry instead of a map, so the state carries only link.category
     * "Plans" on top of whatever trackStateWithSTEM adds.
     */
    fun trackChangeDateSuccessState(state: String) {
        analyticsHelper.trackStateWithSTEM(state, javaClass.simpleName, Maps.immutableEntry("link.category", MY_PLAN_PREFIX))
    }


    /*
    * track Find On Map
    * */
    fun trackStateFindOnMap(facilityId: String,
                            parkName: String?,
                            facilityType: String?,
                            experienceName: String,
                            waitTime: Int) {
        // parkName and facilityType are nullable in the signature, but the !! on each throws a
        // NullPointerException when either is null. Callers must therefore pass both, even though
        // the types allow null.
        val map = analyticsHelper.defaultContext
        map["onesourceid"] = facilityId
        map["location"] = parkName!!
        map["entity.type"] = facilityType!!
        map["page.detailname"] = experienceName
        // The wait time is stored as its decimal string, for example 35 becomes "35".
        map["waittime"] = waitTime.toString()
        analyticsHelper.trackStateWithSTEM("content/myplans/detail/map", javaClass.toString(), map)
    }

    /**
     * Sends the state for a ticket or pass QR code screen. The category id picks both the
     * product-string label and which of the two state names is sent.
     */
    fun trackTicketAndPassQRCodeState(ticketAndPass: CardItemTicketAndPass) {
        // valueFor maps the card's category id to a MyPlanCategoryType. A null result is allowed
        // downstream: getAnalyticsProductString then labels the product "Theme Park".
        val categoryType = MyPlanCategoryType.valueFor(ticketAndPass.category.id)
        val products = getAnalyticsProductString(ticketAndPass.sku, categoryType)

        val map = analyticsHelper.defaultContext
        map["&&products"] = products
        // visualId is read with get() and no presence check, so this call expects the card to
        // carry a visual id.
        map["visualid"] = ticketAndPass.visualId.get()

        // theme park tickets also track the booking date
        if (MyPlanCategoryType.THEME_PARK_TICKET == categoryType) {
            // Only theme-park tickets reach this line. validStartDate must be present and
            // non-null, or the get() or the !! fails before any event is sent.
            map["booking.date"] = DateTimeUtil.formatStringDate(ticketAndPass.validStartDate.get()!!)
            analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/redeemticket", javaClass.simpleName, map)

        } else {
            analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/redeemap", javaClass.simpleName, map)
        }
    }

    /**
     * Chooses the link category for a QR-code "Close" tap. Early entry becomes "EPEPRedeem",
     * theme-park tickets "TicketRedeem" and annual passes "APRedeem". Every other plan type, other
     * category and null category sends "Close" with no link.category at all.
     */
    fun trackQRCodeCloseAction(type: MyPlanType, categoryType: MyPlanCategoryType?) {
        val map = analyticsHelper.defaultContext

        when (type) {
            MyPlanType.Early_Entry -> {
                map["link.category"] = "EPEPRedeem"
                analyticsHelper.trackAction("Close", map)
            }
            // A null categoryType under TICKET_AND_PASSES falls to the plain "Close" branch
            // instead of throwing.
            MyPlanType.TICKET_AND_PASSES -> if (categoryType != null) {
                when (categoryType) {
                    MyPlanCategoryType.THEME_PARK_TICKET -> {
                        map["link.category"] = "TicketRedeem"
                        analyticsHelper.trackAction("Close", map)
                    }
                    MyPlanCategoryType.ANNUAL_PASS -> {
                        map["link.category"] = "APRedeem"
                        analyticsHelper.trackAction("Close", map)
                    }
                    else -> analyticsHelper.trackAction("Close", map)
                }
            } else {
                analyticsHelper.trackAction("Close", map)
            }
            else -> analyticsHelper.trackAction("Close", map)
        }
    }

    /**
     * Shared body of the fast-pass close events; only the link category differs between them.
     */
    private fun trackFastPassQRCodeCloseAction(linkCategory: String) {
        val map = analyticsHelper.defaultContext
        map["link.category"] = linkCategory
        analyticsHelper.trackAction("Close", map)
    }

    /**
     * A non-standard party model is filed as "DPARedeem" when isDPA is set and as "FPRedeem"
     * otherwise. The standard fast-pass close below also uses "FPRedeem".
     */
    fun trackFastPassNonStandardQRCodeCloseAction(partyModel: DLRFastPassNonStandardPartyCardModel) {
        if (partyModel.isDPA) {
            trackFastPassQRCodeCloseAction("DPARedeem")
        } else {
            trackFastPassQRCodeCloseAction("FPRedeem")
        }
    }

    fun trackFastPassMagicPassQRCodeCloseAction() {
        trackFastPassQRCodeCloseAction("MPRedeem")
    }

    fun trackFastPassStandardQRCodeCloseAction() {
        trackFastPassQRCodeCloseAction("FPRedeem")
    }

    /**
     * Formats a single product entry as "category;sku;quantity;price", with quantity fixed at 1
     * and price fixed at "0.00". For example ANNUAL_PASS with sku "AP01" gives "Annual
     * Pass;AP01;1;0.00". Any other category, including null, is labelled "Theme Park".
     */
    private fun getAnalyticsProductString(sku: String, categoryType: MyPlanCategoryType?): String {
        return StringBuilder().append(String.format("%1\$s;%2\$s;%3\$s;%4\$s",
                if (MyPlanCategoryType.ANNUAL_PASS == categoryType) "Annual Pass" else "Theme Park",
                sku,
                1,
                "0.00")).toString()
    }

    /**
     * Same four-field layout, but the category label is taken verbatim from the caller. The
     * entitlement-based detail events use this overload to pass "Annual Pass" or "Theme Park"
     * themselves.
     */
    fun getAnalyticsProductString(sku: String, categoryType: String): String {
        return StringBuilder().append(String.format("%1\$s;%2\$s;%3\$s;%4\$s",
                categoryType,
                sku,
                1,
                "0.00")).toString()
    }

    /**
     * Summarises the order-history page in a single state. pendingOrder counts as 0 or 1 order,
     * and the other two counts are filtered out of allCompleteOrderList.
     */
    fun trackOrderHistoryState(pendingOrder: PendingOrder?, allCompleteOrderList: List<CompleteOrder>?) {
        val pendingOrderSize = if (pendingOrder == null) 0 else 1
        val completeOrderSize = getCompleteStatusOrderSize(allCompleteOrderList)
        val closeOrderSize = getCloseStatusOrderSize(allCompleteOrderList)
        // With one pending order, two completed and one closed, the total is 4. An all-zero
        // history is reported as the word "Zero" rather than "0".
        val totalSize = pendingOrderSize + completeOrderSize + closeOrderSize

        val map = analyticsHelper.defaultContext
        map["total.order"] = if (totalSize == 0) ORDER_HISTORY_TOTAL_NUMBER_ZERO else totalSize.toString()
        // Packs the three counts into a single string. The example above gives
        // "1Pending:2Completed:1Closed". The counts are written before each label, and the last
        // label has no trailing colon.
        val orderStatus = pendingOrderSize.toString() + ORDER_HISTORY_PENDING + completeOrderSize.toString() + ORDER_HISTORY_COMPLETED + closeOrderSize.toString() + ORDER_HISTORY_CLOSED
        map["order.status"] = orderStatus

        // s.list1 flags that a pending order exists; without one it is set to an empty string, not
        // left out.
        map["s.list1"] = if (pendingOrder != null) ORDER_HISTORY_PENDING_ORDER else ""

        analyticsHelper.trackStateWithSTEM("content/myplans/orderhistory", javaClass.simpleName, map)
    }

    fun trackOrderHistoryPullDownAction() {
        val map = analyticsHelper.defaultContext
        map["link.category"] = "OrderHistory"
        analyticsHelper.trackAction("Refresh", map)
    }

    /**
     * The action name carries the status, so orderStatus "Completed" sends
     * "ViewOrderDetails_Completed". Each distinct status value therefore becomes a separate action
     * name.
     */
    fun trackOrderHistoryViewDetailAction(orderNumber: String, orderStatus: String) {
        val map = analyticsHelper.defaultContext
        map["link.category"] = "OrderHistory"
        map["orderid"] = orderNumber
        val analyticStatus = "ViewOrderDetails" + "_" + orderStatus
        analyticsHelper.trackAction(analyticStatus, map)
    }

    /**
     * The flag describes the state before the tap: when details are already shown the tap hides
     * them, so true sends "HideDetails" and false sends "ExpandDetails".
     */
    fun trackPendingOrderExpandHideDetailAction(isShowPendingOrderDetail: Boolean) {
        val map = analyticsHelper.defaultContext
        val analyticStatus = if (isShowPendingOrderDetail) "HideDetails" else "ExpandDetails"
        map["link.category"] = "OrderHistory"
        analyticsHelper.trackAction(analyticStatus, map)
    }

    fun trackPendingOrderDiscardAction(orderNumber: String) {
        val map = analyticsHelper.defaultContext
        map["link.category"] = "OrderHistory"
        map["orderid"] = orderNumber
        map["store"] = "Consumer"
        analyticsHelper.trackAction("DeleteOrder", map)
    }

    /**
     * Sends the pending order's tickets and hotels as one &&products string. For an order with
     * neither, that string is empty.
     */
    fun trackPendingOrderCheckoutAction(pendingOrder: PendingOrder) {
        val map = analyticsHelper.defaultContext
        map["link.category"] = "OrderHistory"
        map["&&products"] = getPendingOrderProductString(pendingOrder)
        map["store"] = "Consumer"
        analyticsHelper.trackAction("Checkout", map)
    }

    /**
     * Joins the ticket products and then the hotel products with a comma, adding the comma only
     * when tickets were written first. Null or empty lists are skipped, so an order with neither
     * gives "".
     */
    private fun getPendingOrderProductString(pendingOrder: PendingOrder): String {
        val stringBuilder = StringBuilder()
        val pendingOrderTicketList = pendingOrder.tickets
        val pendingOrderHotelList = pendingOrder.hotels

        if (pendingOrderTicketList != null && pendingOrderTicketList.size > 0) {
            stringBuilder.append(getPendingOrderTicketProductString(pendingOrderTicketList))
        }

        if (pendingOrderHotelList != null && pendingOrderHotelList.size > 0) {
            // TextUtils.isEmpty on the builder tells whether ticket entries were already written.
            // The comma goes in only then, so the string never starts with a separator.
            val pendingHotelStringPrefix = if (TextUtils.isEmpty(stringBuilder)) "" else ","
            stringBuilder.append(pendingHotelStringPrefix)
            stringBuilder.append(getPendingOrderHotelProductString(pendingOrderHotelList))
        }

        return if (TextUtils.isEmpty(stringBuilder)) "" else stringBuilder.toString()
    }

    /**
     * Writes one product per ticket detail line across all tickets, in list order, as
     * "Tix;:::sku;quantity;price". The price comes from MyPlanStringUtils.formatPrice. For example
     * sku "T1" with quantity 2 gives "Tix;:::T1;2;" followed by the formatted unit price.
     */
    private fun getPendingOrderTicketProductString(pendingOrderTicketList: List<PendingOrderTicket>): String {
        val stringBuilder = StringBuilder()
        var pendingOrderTicketDetailList: List<PendingOrderTicketDetail> = emptyList()

        for (pendingOrderTicket in pendingOrderTicketList) {
            // Each ticket's detail list replaces the previous one. Only the builder carries
            // results across iterations.
            pendingOrderTicketDetailList = pendingOrderTicket.detail

            for (pendingOrderTicketDetail in pendingOrderTicketDetailList) {
                // The comma is decided by whether anything has been written yet, so entries from
                // different tickets are joined the same way as entries from one ticket.
                val prefixString = if (TextUtils.isEmpty(stringBuilder)) "" else ","

                stringBuilder.append(prefixString)
                stringBuilder.append(String.format("Tix;:::%1\$s;%2\$s;%3\$s",
                        pendingOrderTicketDetail.sku, pendingOrderTicketDetail.quantity,
                        MyPlanStringUtils.formatPrice(pendingOrderTicketDetail.unitPrice)))
            }
        }

        return if (TextUtils.isEmpty(stringBuilder)) "" else stringBuilder.toString()
    }

    /**
     * For each hotel, writes its room entry, then its add-ons, then one entry per special request,
     * all comma-joined into one string. The room entry has the form
     * "res;rate:hotel:roomType:;quantity;price", for example "res;R1:H1:K:;1;" followed by the
     * formatted total room price.
     */
    private fun getPendingOrderHotelProductString(pendingOrderHotelList: List<PendingOrderHotel>): String {
        val stringBuilder = StringBuilder()
        var specialRequestPrefixString: String

        for (pendingOrderHotel in pendingOrderHotelList) {
            var prefixString = if (TextUtils.isEmpty(stringBuilder)) "" else ","
            stringBuilder.append(prefixString)
            // The quantity field holds the room quantity and the price field holds the formatted
            // total room price, not a unit price.
            stringBuilder.append(String.format("res;%1\$s:%2\$s:%3\$s:;%4\$s;%5\$s", pendingOrderHotel?.roomRate,
                    pendingOrderHotel.hotel, pendingOrderHotel.roomType, pendingOrderHotel.quantity,
                    MyPlanStringUtils.formatPrice(pendingOrderHotel.totalRoomPrice)))

            val allHotelAddonList = pendingOrderHotel.addons

            // A null add-on list skips straight to special requests. Each add-on is preceded by a
            // comma because a room entry has already been written.
            if (allHotelAddonList != null) {
                for (addon in allHotelAddonList) {
                    prefixString = if (TextUtils.isEmpty(stringBuilder)) "" else ","
                    stringBuilder.append(prefixString)
                    stringBuilder.append(setHotelAddonProductString(addon))
                }
            }

            val specialRequests = pendingOrderHotel.specialRequest

            if (specialRequests != null && specialRequests.size > 0) {
                for (request in specialRequests) {
                    specialRequestPrefixString = if (TextUtils.isEmpty(stringBuilder)) "" else ","
                    stringBuilder.append(specialRequestPrefixString)
                    // Each special request becomes a zero-priced product with quantity 1. For
                    // example a request "crib" gives "add;crib;1;0.00".
                    stringBuilder.append(String.format("add;%1\$s;%2\$s;%3\$s", request, 1, "0.00"))
                }
            }
        }
        return if (TextUtils.isEmpty(stringBuilder)) "" else stringBuilder.toString()
    }

    /**
     * Maps an add-on code to its product format. "dinnerSet", "bbb" and "scb" use the "eexp;"
     * format, and "ticket" uses the "dtx;:::" format. A null add-on, an absent code or any other
     * code gives "".
     */
    private fun setHotelAddonProductString(addon: Addon?): String {
        val addOnCode = StringBuilder()

        if (addon != null) {
            if (addon.code.isPresent) {
                when (addon.code.get()) {
                    "dinnerSet" -> addOnCode.append(setAddonProductString("eexp;%1\$s;%2\$s;%3\$s", addon))
                    "bbb" -> addOnCode.append(setAddonProductString("eexp;%1\$s;%2\$s;%3\$s", addon))
                    "scb" -> addOnCode.append(setAddonProductString("eexp;%1\$s;%2\$s;%3\$s", addon))
                    "ticket" -> addOnCode.append(setAddonProductString("dtx;:::%1\$s;%2\$s;%3\$s", addon))
                }
            }
        }

        return if (TextUtils.isEmpty(addOnCode)) "" else addOnCode.toString()
    }

    /**
     * Writes one formatted entry per aggregated product code from getAddonDetailInfo,
     * comma-joined. The entries follow HashMap iteration order, not the order the products appear
     * in the add-on. A null aggregated price leaves the price field empty.
     */
    private fun setAddonProductString(addOnFormat: String, addon: Addon): StringBuilder {
        val addOnCode = StringBuilder()
        val addOnDetailInfoMap = getAddonDetailInfo(addon)
        for (entry in addOnDetailInfoMap.entries) {
            val prefixString = if (TextUtils.isEmpty(addOnCode)) "" else ","
            addOnCode.append(prefixString)
            addOnCode.append(String.format(addOnFormat, entry.key, entry.value.quantity, if (entry.value.unitPrice != null) MyPlanStringUtils.formatPrice(entry.value.unitPrice!!) else ""))
        }
        return addOnCode
    }

    /**
     * Collects every product from every day and category of the add-on into one map keyed by
     * product code. Null or empty day lists give an empty map, so the add-on contributes nothing
     * to the product string.
     */
    private fun getAddonDetailInfo(addon: Addon): HashMap<String, AnalyticsAddonData> {
        val allAddonInfoList = addon.days
        val allAddonProductMap = Maps.newHashMap<String, AnalyticsAddonData>()

        if (allAddonInfoList != null && allAddonInfoList.size > 0) {
            for (addonInfo in allAddonInfoList) {
                // Days that are null, or whose category list is null or empty, are skipped.
                if (addonInfo?.categories != null && addonInfo.categories!!.size > 0) {
                    val addonInfoCategoriesList = addonInfo.categories
                    getAddonProductInfo(addonInfoCategoriesList!!, allAddonProductMap)
                }
            }
        }
        return allAddonProductMap
    }

    /**
     * Merges products into the shared map by product code. The first occurrence stores its own
     * quantity and unit price. Later occurrences add their quantity and unit price to the stored
     * values. The map passed in is mutated and also returned.
     */
    private fun getAddonProductInfo(categoryList: List<Addon.Category>, addOnProductMap: HashMap<String, AnalyticsAddonData>): HashMap<String, AnalyticsAddonData> {
        for (category in categoryList) {
            val products = category.products

            if (products != null && products.size > 0) {
                for (product in products) {
                    if (addOnProductMap.containsKey(product.code)) {
                        val currentAddonEntry = addOnProductMap[product.code]
                        // Example: code "X" with quantity 1 and price 100 on two days ends as
                        // quantity 2 and price 200. The stored "unitPrice" is therefore a running
                        // sum. Once the stored quantity is null it stays null.
                        val addonQuantity = if (currentAddonEntry != null && currentAddonEntry.quantity != null) currentAddonEntry.quantity!! + product.quantity else null
                        // When a stored price exists, the new product's unitPrice must be
                        // non-null, or the !! throws.
                        val addonPrice = if (currentAddonEntry != null && currentAddonEntry.unitPrice != null) currentAddonEntry.unitPrice!! + product.unitPrice!! else null
                        addOnProductMap[product.code] = AnalyticsAddonData(addonQuantity, addonPrice)
                    } else {
                        addOnProductMap[product.code] = AnalyticsAddonData(product.quantity, product.unitPrice)
                    }
                }
            }
        }
        return addOnProductMap
    }

    /**
     * Counts the orders in the list that CompleteStatusOrderPredicate accepts; a null list counts
     * as 0.
     */
    private fun getCompleteStatusOrderSize(allCompleteOrderList: List<CompleteOrder>?): Int {
        var filteredCompleteStatusOrder: ImmutableList<CompleteOrder>? = null
        if (null != allCompleteOrderList) {
            filteredCompleteStatusOrder = FluentIterable.from(allCompleteOrderList)
                    .filter(CompleteStatusOrderPredicate)
                    .toList()
        }
        return if (filteredCompleteStatusOrder != null) filteredCompleteStatusOrder.size else 0
    }

    /**
     * Same as above but counts with CloseStatusOrderPredicate; a null list also counts as 0.
     */
    private fun getCloseStatusOrderSize(allCompleteOrderList: List<CompleteOrder>?): Int {
        var filteredCompleteStatusOrder: ImmutableList<CompleteOrder>? = null
        if (null != allCompleteOrderList) {
            filteredCompleteStatusOrder = FluentIterable.from(allCompleteOrderList)
                    .filter(CloseStatusOrderPredicate)
                    .toList()
        }
        return if (filteredCompleteStatusOrder != null) filteredCompleteStatusOrder.size else 0
    }

    /**
     * Plans-list annual-pass activation tap. link.category is "Plans" followed by the card status,
     * except that PAST is reported as "PlansEXPIRED". view.type is "Plans_" plus the tab name, for
     * example "Plans_TksAndPass".
     */
    fun trackPlanListPassActiveAction(myplanCardStatus: MyPlanCardStatus, type: MyPlanType?) {
        val tabTypeName = getTabTypeName(type)
        val map = analyticsHelper.defaultContext
        val linkCategory = if (MyPlanCardStatus.PAST == myplanCardStatus)
            MY_PLAN_PREFIX + EXPIRED_STATUS
        else
            MY_PLAN_PREFIX + myplanCardStatus
        map["link.category"] = linkCategory
        // A null or unmapped tab type gives an empty tab name, so view.type becomes just "Plans_".
        map["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName
        map["s.list1"] = "ActivateAP"
        analyticsHelper.trackAction("ActivateAP", map)
    }

    /**
     * Same context as the activation event, but both s.list1 and the action are "RenewAP".
     */
    fun trackPlanListPassRenewAction(myPlanCardStatus: MyPlanCardStatus, type: MyPlanType?) {
        val tabTypeName = getTabTypeName(type)

        val map = analyticsHelper.defaultContext
        val linkCategory = if (MyPlanCardStatus.PAST == myPlanCardStatus)
            MY_PLAN_PREFIX + EXPIRED_STATUS
        else
            MY_PLAN_PREFIX + myPlanCardStatus
        map["link.category"] = linkCategory
        map["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName
        map["s.list1"] = "RenewAP"
        analyticsHelper.trackAction("RenewAP", map)
    }

    /**
     * The same renewal context as the event above, sent under the distinct action "RenewAP_Link"
     * while s.list1 stays "RenewAP".
     */
    fun trackPlanListPassRenewLinkAction(myPlanCardStatus: MyPlanCardStatus, type: MyPlanType?) {
        val tabTypeName = getTabTypeName(type)

        val map = analyticsHelper.defaultContext
        val linkCategory = if (MyPlanCardStatus.PAST == myPlanCardStatus)
            MY_PLAN_PREFIX + EXPIRED_STATUS
        else
            MY_PLAN_PREFIX + myPlanCardStatus
        map["link.category"] = linkCategory
        map["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName
        map["s.list1"] = "RenewAP"
        analyticsHelper.trackAction("RenewAP_Link", map)
    }

    /**
     * The upgrade entry point sends s.list1 "UpgradeAP" with action "UpgradeAP_Link".
     */
    fun trackPlanListPassUpgradeAction(myplanCardStatus: MyPlanCardStatus, type: MyPlanType?) {
        val tabTypeName = getTabTypeName(type)
        val map = analyticsHelper.defaultContext
        val linkCategory = if (MyPlanCardStatus.PAST == myplanCardStatus)
            MY_PLAN_PREFIX + EXPIRED_STATUS
        else
            MY_PLAN_PREFIX + myplanCardStatus
        map["link.category"] = linkCategory
        map["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName
        map["s.list1"] = "UpgradeAP"
        analyticsHelper.trackAction("UpgradeAP_Link", map)
    }

    /**
     * Sent when a pass on the plans list starts facial-recognition opt-in; s.list1 and the action
     * are both "OptInFR".
     */
    fun trackPlanListPassOptInAction(myPlanCardStatus: MyPlanCardStatus, type: MyPlanType?) {
        val tabTypeName = getTabTypeName(type)
        val map = analyticsHelper.defaultContext
        val linkCategory = if (MyPlanCardStatus.PAST == myPlanCardStatus)
            MY_PLAN_PREFIX + EXPIRED_STATUS
        else
            MY_PLAN_PREFIX + myPlanCardStatus
        map["link.category"] = linkCategory
        map["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName
        map["s.list1"] = "OptInFR"
        analyticsHelper.trackAction("OptInFR", map)
    }

    /**
     * Sent when the pass already has opt-in. Instead of s.list1 it carries the product string and
     * visual id, and the link category is derived from the card's own status.
     */
    fun trackPlanListHavePassOptInAction(ticketAndPass: CardItemTicketAndPass, type: MyPlanType?) {
        val categoryType = MyPlanCategoryType.valueFor(ticketAndPass.category.id)
        val products = getAnalyticsProductString(ticketAndPass.sku, categoryType)
        val tabTypeName = getTabTypeName(type)

        val map = analyticsHelper.defaultContext
        map["&&products"] = products
        // Unlike the QR-code state method, this uses visualId?.get(), so a null visualId holder
        // yields a null value here instead of failing on the call.
        map["visualid"] = ticketAndPass.visualId?.get()
        val linkCategory = if (MyPlanCardStatus.PAST == ticketAndPass.myPlanStatus)
            MY_PLAN_PREFIX + EXPIRED_STATUS
        else
            MY_PLAN_PREFIX + ticketAndPass.myPlanStatus
        map["link.category"] = linkCategory
        map["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName

        analyticsHelper.trackAction("CheckFROptIn", map)
    }

    /**
     * The dialog asking whether to opt a pass out of facial recognition opens.
     */
    fun trackOptOutDialogAction() {
        val map = analyticsHelper.defaultContext
        map["link.category"] = MY_PLAN_PREFIX
        analyticsHelper.trackAction("OptOutFR", map)
    }

    /**
     * The opt-out dialog closes: isOptOut is true when the guest goes on to opt out, false when they
     * keep facial recognition.
     */
    fun trackOptOutDialogButtonAction(isOptOut: Boolean) {
        val map = analyticsHelper.defaultContext
        map["link.category"] = MY_PLAN_PREFIX
        analyticsHelper.trackAction(if (isOptOut) "ConfirmOptOutFR" else "CancelOptOutFR", map)
    }

    /**
     * Sends the annual-pass QR-code tap from the plans list. The category type is supplied by the
     * caller, not read from the card, and the party size is always "1".
     */
    fun trackPlanListPassQrCodeAction(ticketAndPass: CardItemTicketAndPass, type: MyPlanType?, categoryType: MyPlanCategoryType?) {
        val products = getAnalyticsProductString(ticketAndPass.sku, categoryType)
        val tabTypeName = getTabTypeName(type)

        val map = analyticsHelper.defaultContext
        map["&&products"] = products
        map["booking.partysize"] = "1"
        map["visualid"] = ticketAndPass.visualId?.get()
        val linkCategory = if (MyPlanCardStatus.PAST == ticketAndPass.myPlanStatus)
            MY_PLAN_PREFIX + EXPIRED_STATUS
        else
            MY_PLAN_PREFIX + ticketAndPass.myPlanStatus
        map["link.category"] = linkCategory
        map["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName

        analyticsHelper.trackAction("RedeemAP_QRC", map)
    }

    /**
     * Same fields as the pass QR-code event, sent under "RedeemTicket_QRC".
     */
    fun trackPlanListTicketQrCodeAction(ticketAndPass: CardItemTicketAndPass, type: MyPlanType?, categoryType: MyPlanCategoryType?) {
        val products = getAnalyticsProductString(ticketAndPass.sku, categoryType)
        val tabTypeName = getTabTypeName(type)

        val map = analyticsHelper.defaultContext
        map["&&products"] = products
        map["booking.partysize"] = "1"
        map["visualid"] = ticketAndPass.visualId?.get()
        val linkCategory = if (MyPlanCardStatus.PAST == ticketAndPass.myPlanStatus)
            MY_PLAN_PREFIX + EXPIRED_STATUS
        else
            MY_PLAN_PREFIX + ticketAndPass.myPlanStatus
        map["link.category"] = linkCategory
        map["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName

        analyticsHelper.trackAction("RedeemTicket_QRC", map)
    }

    /**
     * Sends the ticket naming tap from the plans list. The "name" key is "0" when the card's full
     * name contains the confirmation-id text resource and "1" otherwise.
     */
    fun trackPlanListEditNameAction(context: Context, ticketAndPass: CardItemTicketAndPass, type: MyPlanType?) {
        val categoryType = MyPlanCategoryType.valueFor(ticketAndPass.category.id)
        val products = getAnalyticsProductString(ticketAndPass.sku, categoryType)
        val tabTypeName = getTabTypeName(type)
        val fullName = TicketAndPassCardUtils.getTicketFullName(context, ticketAndPass)
        val confirmationString = context.getString(R.string.my_plan_tickets_and_passes_confirmation_id_ending)

        val map = analyticsHelper.defaultContext
        map["&&products"] = products
        map["visualid"] = ticketAndPass.visualId?.get()
        val linkCategory = if (MyPlanCardStatus.PAST == ticketAndPass.myPlanStatus)
            MY_PLAN_PREFIX + EXPIRED_STATUS
        else
            MY_PLAN_PREFIX + ticketAndPass.myPlanStatus
        map["link.category"] = linkCategory
        // Matching is a plain substring check against the resource string, in the current locale's
        // text.
        map["name"] = if (fullName.contains(confirmationString)) "0" else "1"
        map["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName

        analyticsHelper.trackAction("NameTicket", map)
    }

    /**
     * Sends the hotel card tap as "PlanDetail". onesourceid is "Hotel" followed by the brand code,
     * and the party size is adults plus children.
     */
    fun trackPlanListHotelCardAction(hotelReservation: CardItemHotelReservation, type: MyPlanType?) {
        val tabTypeName = getTabTypeName(type)
        // Adult and child counts are strings; a missing count falls back to "0".
        val adultCount = if (hotelReservation.adultNum != null) hotelReservation.adultNum!! else "0"
        val childCount = if (hotelReservation.childNum != null) hotelReservation.childNum!! else "0"

        val map = analyticsHelper.defaultContext
        map["onesourceid"] = "Hotel" + hotelReservation.brandCode
        val linkCategory = if (MyPlanCardStatus.PAST == hotelReservation.myPlanStatus)
            MY_PLAN_PREFIX + EXPIRED_STATUS
        else
            MY_PLAN_PREFIX + hotelReservation.myPlanStatus
        map["link.category"] = linkCategory
        map["plan.type"] = "Hotel"
        map["booking.date"] = hotelReservation.checkinDate
        // Both counts are parsed with toInt, so "2" and "1" give "3". A non-numeric count throws
        // NumberFormatException and no event is sent.
        map["booking.partysize"] = (adultCount.toInt() + childCount.toInt()).toString()
        map["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName

        analyticsHelper.trackAction("PlanDetail", map)
    }

    /**
     * Sends the ticket or pass card tap. plan.type is "AnnualPass" for the annual-pass category
     * and "ParkTicket" for everything else. booking.date needs validStartDate to be present and
     * non-null.
     */
    fun trackPlanListTicketPassCardAction(ticketAndPass: CardItemTicketAndPass, type: MyPlanType?) {
        val categoryType = MyPlanCategoryType.valueFor(ticketAndPass.category.id)
        val products = getAnalyticsProductString(ticketAndPass.sku, categoryType)
        val tabTypeName = getTabTypeName(type)

        val map = analyticsHelper.defaultContext
        map["&&products"] = products
        val linkCategory = if (MyPlanCardStatus.PAST == ticketAndPass.myPlanStatus)
            MY_PLAN_PREFIX + EXPIRED_STATUS
        else
            MY_PLAN_PREFIX + ticketAndPass.myPlanStatus
        map["link.category"] = linkCategory
        map["plan.type"] = if (MyPlanCategoryType.ANNUAL_PASS == categoryType) "AnnualPass" else "ParkTicket"
        map["booking.date"] = DateTimeUtil.formatStringDate(ticketAndPass.validStartDate.get()!!)
        map["booking.partysize"] = "1"
        map["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName

        analyticsHelper.trackAction("PlanDetail", map)
    }

    /**
     * Starts from the default context and lets the layered builder add link.category and
     * view.type. Because trackBookInfo is true, the builder also adds onesourceid, booking.date,
     * booking.time and party size. isDPA is false, so booking.time is always written here.
     */
    fun trackPlanListFastPassStandardCardAction(partyModel: DLRFastPassPartyModel, type: MyPlanType?) {
        val map = analyticsHelper.defaultContext
        getFastPassAnalyticsContext(map,
                partyModel.facilityId,
                partyModel.myPlanStatus,
                partyModel.partySize,
                partyModel.startDateTime, true, type, false)
        map["plan.type"] = "Fastpass"
        analyticsHelper.trackAction("PlanDetail", map)
    }

    /**
     * The plan type checks MagicPassPartyModel first, then isDPA, so a magic-pass model is never
     * labelled "DPA". The facility id and start date come from the same helpers the QR-code events
     * use.
     */
    fun trackPlanListFastPassNonStandardCardAction(partyModel: DLRFastPassNonStandardPartyCardModel, type: MyPlanType?) {
        val map = analyticsHelper.defaultContext
        val facilityId = getFacilityId(partyModel)
        val planType = if (partyModel is MagicPassPartyModel) "MagicPass" else if (partyModel.isDPA) "DPA" else "Fastpass"
        val startDate = getStartDate(partyModel)

        // getFacilityId returns "" for multiple experiences. It returns null only when facilityID
        // is null, and in that case the booking builder throws NullPointerException.
        getFastPassAnalyticsContext(map, facilityId, partyModel.myPlanStatus, partyModel.partySize, startDate, true, type, partyModel.isDPA)
        map["plan.type"] = planType
        analyticsHelper.trackAction("PlanDetail", map)
    }

    /**
     * trackPlanType true adds plan.type "EPEP" on top of the early-entry product, link and view
     * keys.
     */
    fun trackPlanListEarlyEntryCardAction(order: SHDREarlyEntryOrder, type: MyPlanType?) {
        val map = getEarlyEntryAnalyticsContext(order, type, true)

        analyticsHelper.trackAction("PlanDetail", map)
    }

    /**
     * Starts from the full fast-pass detail context, then adds only link.category and view.type
     * (trackBookInfo is false, so the booking fields from the detail context are kept). Finally it
     * adds booking.minutes, taken from getMinuteWindow of the start time and the current device
     * time.
     */
    fun trackPlanListFastPassStandardQrCodeAction(partyModel: DLRFastPassPartyModel, parkName: String, facilityType: String, type: MyPlanType?) {
        val map = getFastPassStandardAnalyticsContext(partyModel, parkName, facilityType, null)
        getFastPassAnalyticsContext(map, partyModel.facilityId, partyModel.myPlanStatus, partyModel.partySize, partyModel.startDateTime, false, type, false)
        val timeWindow = DLRFastPassAnalyticsUtils.getMinuteWindow(partyModel.startDateTime, Date())
        map["booking.minutes"] = timeWindow
        analyticsHelper.trackAction("RedeemFP_QRC", map)
    }

    /**
     * Non-standard variant. The start date is the parsed return start date when one is present and
     * the model is not a magic pass. The action is "RedeemMP_QRC" for magic passes, then
     * "RedeemDPA_QRC" for DPA, otherwise "RedeemFP_QRC".
     */
    fun trackPlanListFastPassNonStandardQrCodeAction(partyModel: DLRFastPassNonStandardPartyCardModel, parkName: String, facilityType: String, type: MyPlanType?) {
        val map = getFastPassNonStandardAnalyticsContext(partyModel, parkName, facilityType, null)
        val facilityId = getFacilityId(partyModel)
        val timeDate = getStartDate(partyModel)
        getFastPassAnalyticsContext(map, facilityId, partyModel.myPlanStatus, partyModel.partySize, timeDate, false, type, partyModel.isDPA)
        // The same start date feeds the minute window, so the window and booking.date refer to the
        // same moment.
        val timeWindow = DLRFastPassAnalyticsUtils.getMinuteWindow(timeDate, Date())
        map["booking.minutes"] = timeWindow
        val analyticsStatus = if (partyModel.isDPA) "RedeemDPA_QRC" else "RedeemFP_QRC"
        val plantType = if (partyModel is MagicPassPartyModel) "RedeemMP_QRC" else analyticsStatus

        analyticsHelper.trackAction(plantType, map)
    }

    /**
     * trackPlanType false means plan.type is not added for the QR-code event, unlike the card tap.
     */
    fun trackPlanListEarlyEntryQrCodeAction(order: SHDREarlyEntryOrder, type: MyPlanType) {
        val map = getEarlyEntryAnalyticsContext(order, type, false)
        analyticsHelper.trackAction("RedeemEPEP_QRC", map)
    }

    /**
     * PassEntitlement instances are labelled "Annual Pass" and sent as "RedeemAP_QRC". Every other
     * entitlement is treated as a theme-park ticket. The visual id is the entitlement id.
     */
    fun trackTicketPassDetailQrCodeAction(entitlement: Entitlement) {
        val isPassEntitlement = entitlement is PassEntitlement
        val productString = getAnalyticsProductString(entitlement.sku, if (isPassEntitlement)
            "Annual Pass"
        else
            "Theme Park")

        val map = analyticsHelper.defaultContext
        map["&&products"] = productString
        map["visualid"] = entitlement.entitlementId
        map["link.category"] = "PlanDetail"

        if (isPassEntitlement) {
            analyticsHelper.trackAction("RedeemAP_QRC", map)
        } else {
            analyticsHelper.trackAction("RedeemTicket_QRC", map)
        }
    }

    /**
     * Same payload as the detail QR-code event; only the action names differ ("RedeemAP" or
     * "RedeemTicket").
     */
    fun trackTicketPassDetailQrCodeButtonAction(entitlement: Entitlement) {
        val isPassEntitlement = entitlement is PassEntitlement
        val productString = getAnalyticsProductString(entitlement.sku, if (isPassEntitlement)
            "Annual Pass"
        else
            "Theme Park")

        val map = analyticsHelper.defaultContext
        map["&&products"] = productString
        map["visualid"] = entitlement.entitlementId
        map["link.category"] = "PlanDetail"

        if (isPassEntitlement) {
            analyticsHelper.trackAction("RedeemAP", map)
        } else {
            analyticsHelper.trackAction("RedeemTicket", map)
        }
    }

    //Pass Detail Track Action
    fun trackPassDetailOptInAction() {
        val map = analyticsHelper.defaultContext

        map["link.category"] = "PlanDetail"
        map["s.list1"] = "OptInFR"
        analyticsHelper.trackAction("OptInFR", map)
    }

    /**
     * Sent when the pass on the detail page already has opt-in. It carries the product string and
     * entitlement id, with no s.list1.
     */
    fun trackPassDetailHaveOptInAction(passEntitlement: PassEntitlement) {
        val productString = getAnalyticsProductString(passEntitlement.sku, "Annual Pass")

        val map = analyticsHelper.defaultContext
        map["&&products"] = productString
        map["visualid"] = passEntitlement.entitlementId
        map["link.category"] = "PlanDetail"

        analyticsHelper.trackAction("CheckFROptIn", map)
    }

    fun trackPassDetailOptInCTAAction() {
        val map = analyticsHelper.defaultContext

        map["link.category"] = "PlanDetail"
        map["s.list1"] = "OptInFR"
        analyticsHelper.trackAction("OptInFR_Banner", map)
    }


    /**
     * The flag picks the action name only. true sends "RenewAP" and false sends "RenewAP_Link",
     * and both share s.list1 "RenewAP".
     */
    fun trackPassDetailRenewAction(isAnalyticsClickIcon: Boolean) {
        val map = analyticsHelper.defaultContext

        map["link.category"] = "PlanDetail"
        map["s.list1"] = "RenewAP"

        if (isAnalyticsClickIcon) {
            analyticsHelper.trackAction("RenewAP", map)
        } else {
            analyticsHelper.trackAction("RenewAP_Link", map)
        }
    }

    fun trackPassDetailRenewCTAAction() {
        val map = analyticsHelper.defaultContext
        map["link.category"] = "PlanDetail"
        map["s.list1"] = "RenewAP"

        analyticsHelper.trackAction("RenewAP_Banner", map)
    }

    fun trackPassDetailActiveAction() {
        val map = analyticsHelper.defaultContext

        map["link.category"] = "PlanDetail"
        map["s.list1"] = "ActivateAP"
        analyticsHelper.trackAction("ActivateAP", map)

    }

    fun trackPassDetailActiveBottomButtonAction() {
        val map = analyticsHelper.defaultContext
        map["link.category"] = "PlanDetail"
        map["s.list1"] = "ActivateAP"
        analyticsHelper.trackAction("ActivateAP_CTA", map)
    }

    /**
     * plan.type is "AnnualPass" for pass entitlements and "ParkTicket" for anything else.
     */
    fun trackTicketPassDetailOrderHistoryAction(entitlement: Entitlement) {
        val map = analyticsHelper.defaultContext
        map["link.category"] = "PlanDetail"
        map["plan.type"] = if (entitlement is PassEntitlement) "AnnualPass" else "ParkTicket"
        analyticsHelper.trackAction("OrderHistory", map)
    }


    //Theme Park Detail Track Action
    fun trackTicketPassDetailViewPhotoAction(context: Context, entitlement: Entitlement) {
        val isPassEntitlement = entitlement is PassEntitlement
        val eventType: String = if (isPassEntitlement) "Annual Pass" else "Theme Park"
        val ticketOrPassType: String = if (isPassEntitlement) PASS_TYPE else TICKET_TYPE

        val productString = getAnalyticsProductString(entitlement.sku, eventType)
        val map = analyticsHelper.defaultContext
        map["&&products"] = productString
        map["visualid"] = entitlement.entitlementId
        map["link.category"] = "PlanDetail"
        map["tickets.type"] = ticketOrPassType

        val ticketName = TicketsAndPassesStringUtils.getGuestNameByEntitlementType(context, entitlement)
        val confirmationString = context.getString(R.string.my_plan_tickets_and_passes_confirmation_id_ending)

        map["name"] = if (ticketName.contains(confirmationString))
            "0"
        else
            "1"
        analyticsHelper.trackAction("ViewPhoto", map)
    }


    /**
     * Dispatches by entitlement type. Any entitlement that is neither a PassEntitlement nor a
     * DatedTicketEntitlement sends no state at all.
     */
    fun trackTicketPassDetailViewState(context: Context, entitlement: Entitlement) {
        if (entitlement is PassEntitlement) {
            trackPassDetailViewState(context, entitlement)
        } else if (entitlement is DatedTicketEntitlement) {
            trackTicketDetailViewState(entitlement)
        }
    }

    /**
     * Sends the annual-pass detail state. ap.expire is the day count from today to the pass end
     * date, and blockout is "1" when today is a blockout day.
     */
    private fun trackPassDetailViewState(context: Context, entitlement: PassEntitlement) {
        // The pattern comes from a string resource, and the single-argument constructor uses the
        // device's default locale.
        val dateFormat = SimpleDateFormat(context.getString(R.string.my_plan_analytics_date_format))
        val calendarExpiryDate = entitlement.calendarEndDate
        // Formats the end date and then parses it back with the same pattern in
        // daysTillExpiration. This reduces the date to the pattern's precision before counting
        // days.
        val expiryDateString = dateFormat.format(calendarExpiryDate.time)
        val expiryDate = daysTillExpiration(time, expiryDateString, dateFormat)
        val productString = getAnalyticsProductString(entitlement.sku, "Annual Pass")

        val map = analyticsHelper.defaultContext
        map["&&products"] = productString
        map["booking.partysize"] = "1"
        // When the date cannot be parsed, daysTillExpiration returns null and toString() on the
        // nullable Int stores the text "null".
        map["ap.expire"] = expiryDate.toString()
        map["blockout"] = if (entitlement.isTodayBlockout) "1" else "0"

        // Ordered passes only ever get "ActivateAP", and only while not PAST and not yet
        // activated. Other passes take the first matching case: renew-and-opt-in when both apply
        // and the pass is not PAST, then opt-in alone when not PAST, then renew, which does not
        // check PAST.
        if (entitlement.isOrder) {
            if (MyPlanCardStatus.PAST != entitlement.myPlanStatus) {
                if (!entitlement.isPassActivated)
                    map["s.list1"] = "ActivateAP"
            }
        } else {
            if (!entitlement.isFacialOptIn
                    && entitlement.isPassRenewable
                    && entitlement.hasPassRenewableProduct()
                    && MyPlanCardStatus.PAST != entitlement.myPlanStatus) {
                map["s.list1"] = "RenewAPandOptInFR"
            } else if (!entitlement.isFacialOptIn
                    && MyPlanCardStatus.PAST != entitlement.myPlanStatus) {
                map["s.list1"] = "OptInFR"
            } else if (entitlement.isPassRenewable
                    && entitlement.hasPassRenewableProduct()) {
                map["s.list1"] = "RenewAP"
            }
        }

        analyticsHelper.trackStateWithSTEM("content/myplans/detail/annualpass", this.javaClass.simpleName, map)
    }

    /**
     * Sends the park-ticket detail state. tickets.expired is "0" only when the status,
     * upper-cased, equals "ACTIVE". A null or any other status gives "1".
     */
    private fun trackTicketDetailViewState(entitlement: DatedTicketEntitlement) {
        val calendarValidStartDate = entitlement.calendarStartDate
        val productString = getAnalyticsProductString(entitlement.sku, "Theme Park")

        val map = analyticsHelper.defaultContext
        map["&&products"] = productString
        map["tickets.expired"] = if (TICKET_STATUS_ACTIVE == entitlement.status?.toUpperCase()) "0" else "1"
        map["booking.date"] = DateTimeUtil.formatCalendarToString(calendarValidStartDate)
        map["booking.partysize"] = "1"
        // s.list1 "UpgradeAP" is added only for upgradeable tickets; otherwise the key is left as
        // the default context has it.
        if (entitlement.isUpgradeable) {
            map["s.list1"] = "UpgradeAP"
        }
        analyticsHelper.trackStateWithSTEM("content/myplans/detail/parkticket", this.javaClass.simpleName, map)
    }

    /**
     * Always labels the product "Theme Park", whatever the entitlement type, and reports the same
     * 0/1 name check as the detail photo event.
     */
    fun trackTicketDetailEditNameAction(context: Context, entitlement: Entitlement) {
        val productString = getAnalyticsProductString(entitlement.sku, "Theme Park")

        val map = analyticsHelper.defaultContext
        map["&&products"] = productString
        map["visualid"] = entitlement.entitlementId
        map["link.category"] = "PlanDetail"

        val ticketName = TicketsAndPassesStringUtils.getGuestNameByEntitlementType(context, entitlement)
        val confirmationString = context.getString(R.string.my_plan_tickets_and_passes_confirmation_id_ending)

        map["name"] = if (ticketName.contains(confirmationString)) "0" else "1"
        analyticsHelper.trackAction("NameTicket", map)
    }

    /**
     * isLink picks "UpgradeAP_Link" over "UpgradeAP_Banner"; both share s.list1 "UpgradeAP".
     */
    fun trackTicketDetailUpgradeAction(isLink: Boolean) {
        val map = analyticsHelper.defaultContext

        map["link.category"] = "PlanDetail"
        map["s.list1"] = "UpgradeAP"

        if (isLink) {
            analyticsHelper.trackAction("UpgradeAP_Link", map)
        } else {
            analyticsHelper.trackAction("UpgradeAP_Banner", map)
        }
    }

    /**
     * Tolerates a null reservation. Both counts fall back to "0", and the string templates then
     * render the brand code as "null", so onesourceid becomes "Hotelnull".
     */
    fun trackHotelDetailViewState(hotelReservation: CardItemHotelReservation?) {
        val adultCount = if (hotelReservation != null && hotelReservation?.adultNum != null) hotelReservation?.adultNum!! else "0"
        val childCount = if (hotelReservation?.childNum != null) hotelReservation.childNum!! else "0"

        val map = analyticsHelper.defaultContext
        map["onesourceid"] = "Hotel" + hotelReservation?.brandCode
        map["booking.partysize"] = (adultCount.toInt() + childCount.toInt()).toString()
        // Party mix example: 2 adults and 1 child give "2A:1C", while booking.partysize gives "3".
        map["hotel.partymix"] = adultCount + HOTEL_PARTY_MIX_ADULT + ":" + childCount + HOTEL_PARTY_MIX_CHILD
        map["booking.date"] = hotelReservation?.checkinDate
        map["entity.type"] = HOTEL_ENTITY_TYPE
        map["page.detailname"] = hotelReservation?.brandName

        analyticsHelper.trackStateWithSTEM("content/myplans/detail/hotel", javaClass.simpleName, map)
    }

    /**
     * The flag is the visibility before the tap: visible sends "HideRoomDetails", hidden sends
     * "ExpandRoomDetails".
     */
    fun trackHotelViewRoomDetailAction(moreInfoLayoutVisiable: Boolean) {
        val map = analyticsHelper.defaultContext

        map["link.category"] = "PlanDetail"

        if (moreInfoLayoutVisiable) {
            analyticsHelper.trackAction("HideRoomDetails", map)
        } else {
            analyticsHelper.trackAction("ExpandRoomDetails", map)
        }
    }

    fun trackHotelDetailOrderHistoryAction() {
        val map = analyticsHelper.defaultContext
        map["link.category"] = "PlanDetail"
        map["plan.type"] = "Hotel"

        analyticsHelper.trackAction("OrderHistory", map)
    }

    /**
     * The flag is the state after the tap: true sends "ExpandImportantInfo". The caller's info
     * type goes into plan.type.
     */
    fun trackImportInfoAction(displayWholeContent: Boolean, importantInfoType: String) {
        val map = analyticsHelper.defaultContext
        map["link.category"] = "PlanDetail"
        map["plan.type"] = importantInfoType

        if (displayWholeContent) {
            analyticsHelper.trackAction("ExpandImportantInfo", map)
        } else {
            analyticsHelper.trackAction("HideImportantInfo", map)
        }
    }

    /**
     * Maps a plan tab to its short name used after "Plans_" in view.type, for example FP becomes
     * "FPAndDPA". A null type, or any value not listed, gives "".
     */
    private fun getTabTypeName(type: MyPlanType?): String {
        var tabTypeName = ""
        if (type != null) {
            when (type) {
                MyPlanType.ALL -> tabTypeName = "All"
                MyPlanType.TICKET_AND_PASSES -> tabTypeName = "TksAndPass"
                MyPlanType.FP -> tabTypeName = "FPAndDPA"
                MyPlanType.Early_Entry -> tabTypeName = "EPEP"
                MyPlanType.HOTEL -> tabTypeName = "Hotel"
                MyPlanType.MAGIC_PASS -> tabTypeName = "MP"
                MyPlanType.COUPON -> tabTypeName = "CPN"
                else -> {
                }
            }
        }
        return tabTypeName
    }

    /**
     * Returns time.daysBetween(now, the parsed expiry date), or null when either argument is null
     * or the string does not parse with the given format. Parse failures are logged, not thrown.
     */
    private fun daysTillExpiration(time: Time,
                                   expiryDate: String?,
                                   format: SimpleDateFormat?): Int? {
        var days: Int? = null
        if (expiryDate != null && format != null) {
            try {
                val date = format.parse(expiryDate)
                days = time.daysBetween(Date(), date)
            } catch (e: ParseException) {
                DLog.e("Incorrect Expiry Date format: %s", expiryDate)
            }

        }
        return days
    }

    /**
     * Sends the standard fast-pass detail state with the detail context built for it, including
     * the wait time when one is given.
     */
    fun trackStateFastPassDetailView(partyModel: DLRFastPassPartyModel,
                                     parkName: String,
                                     facilityType: String,
                                     waitTimeInfo: WaitTimeInfo?) {
        val map = getFastPassStandardAnalyticsContext(partyModel, parkName, facilityType, waitTimeInfo)
        trackStateFastPassDetailView(map, "content/myplans/detail/fastpass")
    }

    /**
     * Picks the state name with magic pass first, then DPA, then plain fast pass, for example
     * "content/myplans/detail/magicpass" for any MagicPassPartyModel.
     */
    fun trackStateFastPassDetailView(partyModel: DLRFastPassNonStandardPartyCardModel,
                                     parkName: String,
                                     facilityType: String?,
                                     waitTimeInfo: WaitTimeInfo?) {
        val map = getFastPassNonStandardAnalyticsContext(partyModel, parkName, facilityType, waitTimeInfo)
        var trackingTarget = if (partyModel.isDPA) "content/myplans/detail/dpa" else "content/myplans/detail/fastpass"
        trackingTarget = if (partyModel is MagicPassPartyModel) "content/myplans/detail/magicpass" else trackingTarget
        trackStateFastPassDetailView(map, trackingTarget)
    }

    /**
     * The caller's map gets link.category "PlanDetail" written into it before the action is sent,
     * so the passed map is changed.
     */
    fun trackActionFastPassDetailView(action: String, analyticsContext: MutableMap<String, String>) {
        trackActionWithLinkCategoryPlanDetail(action, analyticsContext)
    }

    fun trackActionFastPassDetailView(action: String) {
        val map = analyticsHelper.defaultContext
        trackActionWithLinkCategoryPlanDetail(action, map)
    }

    /**
     * Builds the fast-pass detail context for a standard party. It always has fp.type "standard"
     * and booking.time, because isDPA is false.
     */
    fun getFastPassStandardAnalyticsContext(partyModel: DLRFastPassPartyModel,
                                            parkName: String,
                                            facilityType: String,
                                            waitTimeInfo: WaitTimeInfo?): MutableMap<String, String> {
        val analyticsContext = getFastPassAnalyticsContext(partyModel.facilityId, facilityType, partyModel.partySize, parkName, partyModel.startDateTime, partyModel.experienceName, waitTimeInfo, "standard", false)

        return analyticsContext
    }

    /**
     * Builds the non-standard detail context. Multiple experiences replace the name with "Multiple
     * Experiences" and the facility id with "", and multiple parks replace the park name with
     * "Multiple Locations". It also adds fastpass.nonstandard "1", and magic passes lose fp.type.
     */
    fun getFastPassNonStandardAnalyticsContext(partyModel: DLRFastPassNonStandardPartyCardModel, parkName: String, facilityType: String?, waitTimeInfo: WaitTimeInfo?): MutableMap<String, String> {
        val startTime: Date
        var experienceName = partyModel.experienceName
        var facilityId: String? = ""
        // Unlike getStartDate, a return start date that fails to parse here is not caught; the
        // ParseException propagates to the caller.
        if (partyModel.returnStartDate.isPresent && partyModel !is MagicPassPartyModel) {
            startTime = time.serviceDateFormatter.parse(partyModel.returnStartDate.get())
        } else {
            startTime = partyModel.startDateTime
        }
        facilityId = partyModel.facilityID

        if (facilityId != null) {
            // Keeps only the first ";"-separated id: "A;B;" splits to "A", "B", "" and then
            // trailing empties are dropped, leaving "A". An empty or all-";" id leaves no element,
            // and indexing [0] throws.
            facilityId = facilityId.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        }

        var theThemeParkName = parkName
        if (partyModel.isHasMultipleExperiences) {
            experienceName = "Multiple Experiences"
            facilityId = ""
        }

        theThemeParkName = if (partyModel.hasMultipleParks())
            "Multiple Locations"
        else
            theThemeParkName

        // DPA models are reported as fp.type "premium", all others as "standard".
        val fastPassType = if (partyModel.isDPA) "premium" else "standard"
        val analyticsContext = getFastPassAnalyticsContext(facilityId, facilityType, partyModel.partySize, theThemeParkName, startTime, experienceName, waitTimeInfo, fastPassType, partyModel.isDPA)
        // marks the plan as a non-standard FastPass
        analyticsContext["fastpass.nonstandard"] = "1"

        // Magic passes are reported without fp.type; the remove runs after the builder wrote it.
        if (partyModel is MagicPassPartyModel && analyticsContext.containsKey("fp.type")) {
            analyticsContext.remove("fp.type")
        }

        return analyticsContext
    }

    /**
     * Sends the early-entry detail state with the product string built from the sku and party size
     * added.
     */
    fun trackStateEarlyEntryDetailView(order: SHDREarlyEntryOrder) {
        val map = getEarlyEntryWithPluAnalyticsContext(order)
        analyticsHelper.trackStateWithSTEM("content/myplans/detail/epep", this.javaClass.toString(), map)
    }

    /**
     * Sends the caller-named redeem action with the early-entry product context, under
     * link.category "PlanDetail".
     */
    fun trackActionEarlyEntryRedeem(action: String, order: SHDREarlyEntryOrder) {
        trackActionWithLinkCategoryPlanDetail(action, getEarlyEntryWithPluAnalyticsContext(order))
    }

    fun trackActionOrderHistory(type: String) {
        val map = analyticsHelper.defaultContext
        map["plan.type"] = type
        trackActionWithLinkCategoryPlanDetail("OrderHistory", map)
    }

    /**
     * Sends the caller's plans state for a non-empty plan list. The counts are sent as decimal
     * strings, and the current and upcoming plan labels are passed through unchanged.
     */
    fun trackStateMyPlansNonEmpty(state: String, planRes: Int, planDays: Int, planCurrent: String, planUpcoming: String) {
        val map = analyticsHelper.defaultContext
        map["plan.res"] = planRes.toString()
        map["plan.days"] = planDays.toString()
        map["plan.current"] = planCurrent
        map["plan.upcoming"] = planUpcoming

        analyticsHelper.trackStateWithSTEM(state, this.javaClass.toString(), map)
    }

    /**
     * An empty plan list reports both counts as the word "Zero". s.list1 is set only when a
     * promotion string is given.
     */
    fun trackStateMyPlansEmpty(state: String, promotion: String?) {
        val map = analyticsHelper.defaultContext
        map["plan.res"] = "Zero"
        map["plan.days"] = "Zero"

        if (promotion != null) {
            map["s.list1"] = promotion
        }

        analyticsHelper.trackStateWithSTEM(state, this.javaClass.toString(), map)
    }

    /**
     * Redeem state for standard fast passes. It uses the detail context plus booking.minutes
     * measured against the current device time.
     */
    fun trackStateRedeemStandardFastPass(partyModel: DLRFastPassPartyModel,
                                         parkName: String,
                                         facilityType: String) {
        val map = getFastPassStandardAnalyticsContext(partyModel, parkName, facilityType, null)
        val timeWindow = DLRFastPassAnalyticsUtils.getMinuteWindow(partyModel.startDateTime, Date())
        map["booking.minutes"] = timeWindow
        trackStateFastPassDetailView(map, "tools/fastpass/redeemfp")
    }

    /**
     * The state name prefers magic pass ("tools/harmony/redeemmp"), then DPA, then plain fast
     * pass. The minute window uses getStartDate, so a return start date that fails to parse there
     * falls back to today.
     */
    fun trackStateRedeemNonStandardFastPass(partyModel: DLRFastPassNonStandardPartyCardModel, parkName: String, facilityType: String) {
        val map = getFastPassNonStandardAnalyticsContext(partyModel, parkName, facilityType, null)
        val timeWindow = DLRFastPassAnalyticsUtils.getMinuteWindow(getStartDate(partyModel), Date())
        map["booking.minutes"] = timeWindow

        var trackState: String = if (partyModel.isDPA) "tools/fastpass/redeemdpa" else "tools/fastpass/redeemfp"
        trackState = if (partyModel is MagicPassPartyModel) "tools/harmony/redeemmp" else trackState
        trackStateFastPassDetailView(map, trackState)
    }

    /**
     * Reuses the generic state sender with the early-entry product context; nothing fast-pass
     * specific is added.
     */
    fun trackStateRedeemEarlyEntry(order: SHDREarlyEntryOrder) {
        trackStateFastPassDetailView(getEarlyEntryWithPluAnalyticsContext(order), "tools/epep/redeemepep")
    }

    /**
     * Shared sender for the detail and redeem states; the class name passed to trackStateWithSTEM
     * is javaClass.toString().
     */
    private fun trackStateFastPassDetailView(analyticsContext: MutableMap<String, String>, trackState: String) {
        analyticsHelper.trackStateWithSTEM(trackState, javaClass.toString(), analyticsContext)
    }

    /**
     * Builds a new fast-pass detail context. It always sets onesourceid (possibly null), party
     * size, booking.date as "yyyy-MM-dd" of the trimmed start, page.detailname and fp.type. It
     * sets location, entity.type and waittime only when given, and booking.time only when not DPA.
     */
    private fun getFastPassAnalyticsContext(facilityId: String?,
                                            facilityType: String?,
                                            partySize: Int,
                                            theThemeParkName: String?,
                                            startDateTime: Date,
                                            experienceName: String,
                                            waitTimeInfo: WaitTimeInfo?,
                                            fpType: String,
                                            isDPA: Boolean): MutableMap<String, String> {
        val timeFormatter = time.shortTimeWith2HourDigitFormatter
        val dateFormatter = time.createFormatter("yyyy-MM-dd")
        val currentDate = time.nowTrimed
        val gameDate = time.trimTime(startDateTime)

        val map = analyticsHelper.defaultContext

        map["onesourceid"] = facilityId
        map["booking.partysize"] = partySize.toString()

        if (theThemeParkName != null) {
            map["location"] = theThemeParkName
        }

        // Add booking time to map if not DPA
        if (!isDPA) {
            // The start time is formatted with the two-digit-hour short formatter and then passed
            // through generateTimeString; DPA bookings get no booking.time key.
            val bookingTime = MyPlanAnalyticsConstants.generateTimeString(timeFormatter.format(startDateTime))
            map["booking.time"] = bookingTime
        }

        map["booking.date"] = dateFormatter.format(gameDate)

        if (facilityType != null) {
            map["entity.type"] = facilityType
        }

        map["page.detailname"] = experienceName

        if (waitTimeInfo != null) {
            map["waittime"] = waitTimeInfo.displayableWaitTime
        }

        map["fp.type"] = fpType

        return map
    }

    /**
     * Overwrites any link.category already in the map with "PlanDetail" before sending, so a
     * category set earlier by the caller does not survive.
     */
    private fun trackActionWithLinkCategoryPlanDetail(type: String, analyticsContext: MutableMap<String, String>) {
        analyticsContext["link.category"] = "PlanDetail"
        analyticsHelper.trackAction(type, analyticsContext)
    }

    /**
     * Basic early-entry context: party size as a string and the visit date exactly as the order
     * stores it. A visit date that fails to parse is reported through ExceptionHandler and logged,
     * and the map is still returned.
     */
    private fun getEarlyEntryAnalyticsContext(order: SHDREarlyEntryOrder): MutableMap<String, String> {
        val map = analyticsHelper.defaultContext

        map["booking.partysize"] = order.partySize.toString()
        map["booking.date"] = order.visitDate

        try {
            time.serviceDateFormatter.parse(order.visitDate)
        } catch (pe: ParseException) {
            ExceptionHandler.parse(pe)
                    .handleException()
            DLog.e("Could not parse the date")
        }

        return map
    }

    /**
     * Adds the early-entry &&products value built from the order's sku and party size to the basic
     * context.
     */
    private fun getEarlyEntryWithPluAnalyticsContext(order: SHDREarlyEntryOrder): MutableMap<String, String> {
        val map = getEarlyEntryAnalyticsContext(order)
        val productString = MyPlanAnalyticsConstants.getProductStringValue(order.sku, order.partySize)
        map["&&products"] = productString

        return map
    }

    /**
     * Second layer of the fast-pass builders. It writes link.category ("Plans" plus status, or
     * "PlansEXPIRED" for PAST) and view.type ("Plans_" plus tab name) into the given map. When
     * trackBookInfo is true it first adds the booking fields, so link and view are always written
     * last.
     */
    private fun getFastPassAnalyticsContext(analyticsContext: MutableMap<String, String>,
                                            facilityId: String?,
                                            myPlanStatus: MyPlanCardStatus,
                                            partySize: Int,
                                            startDateTime: Date, trackBookInfo: Boolean, currentMyPlanType: MyPlanType?, isDPA: Boolean) {
        val linkCategory = if (MyPlanCardStatus.PAST == myPlanStatus)
            MY_PLAN_PREFIX + EXPIRED_STATUS
        else
            MY_PLAN_PREFIX + myPlanStatus
        val tabTypeName = getTabTypeName(currentMyPlanType)

        if (trackBookInfo) {
            getFastPassAnalyticsContext(analyticsContext, facilityId, partySize, startDateTime, isDPA)
        }

        analyticsContext["link.category"] = linkCategory
        analyticsContext["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName
    }


    /**
     * Adds onesourceid, booking.date, booking.time (unless DPA) and booking.partysize to the given
     * map. A null facility id throws NullPointerException before any key is written.
     */
    private fun getFastPassAnalyticsContext(analyticsContext: MutableMap<String, String>,
                                            facilityId: String?,
                                            partySize: Int, startDateTime: Date, isDPA: Boolean): MutableMap<String, String> {
        val timeFormatter = time.shortTimeWith2HourDigitFormatter
        val dateFormatter = time.createFormatter("yyyy-MM-dd")
        val currentTimeOfDevice = time.nowTrimed
        val datePicked = time.trimTime(startDateTime)

        if (facilityId != null) {
            analyticsContext["onesourceid"] = facilityId
        } else {
            throw NullPointerException()
        }

        // The date is the start time trimmed to its day and formatted "yyyy-MM-dd", so a booking
        // at 14:30 on a given day reports that calendar day only.
        val bookingDate = dateFormatter.format(datePicked)
        analyticsContext["booking.date"] = bookingDate

        // Add booking time to map if not DPA
        if (!isDPA) {
            val bookingTime = MyPlanAnalyticsConstants.generateTimeString(timeFormatter.format(startDateTime))
            analyticsContext["booking.time"] = bookingTime
        }

        analyticsContext["booking.partysize"] = partySize.toString()


        return analyticsContext
    }

    /**
     * Early-entry context with plans-list fields added: product string, link.category from the
     * order status, optional plan.type "EPEP" and view.type. A null plan type gives view.type
     * "Plans_", which dashboard callers then overwrite.
     */
    private fun getEarlyEntryAnalyticsContext(order: SHDREarlyEntryOrder, currentMyPlanType: MyPlanType?, trackPlanType: Boolean): MutableMap<String, String> {
        val map = getEarlyEntryAnalyticsContext(order)

        val linkCategory = if (MyPlanCardStatus.PAST == order.myPlanStatus)
            MY_PLAN_PREFIX + EXPIRED_STATUS
        else
            MY_PLAN_PREFIX + order.myPlanStatus
        val tabTypeName = getTabTypeName(currentMyPlanType)
        val productString = MyPlanAnalyticsConstants.getProductStringValue(order.sku, order.partySize)
        map["&&products"] = productString
        map["link.category"] = linkCategory
        if (trackPlanType) {
            map["plan.type"] = "EPEP"
        }
        map["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName

        return map
    }

    /**
     * Returns the first ";"-separated part of the facility id, or "" when the party covers
     * multiple experiences. It returns null only when the id is null and there is a single
     * experience.
     */
    private fun getFacilityId(partyModel: DLRFastPassNonStandardPartyCardModel): String? {
        var facilityId: String? = partyModel.facilityID
        if (facilityId != null) {
            facilityId = facilityId.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        }
        facilityId = if (partyModel.isHasMultipleExperiences) "" else facilityId
        return facilityId
    }

    /**
     * Returns the parsed return start date when one is present and the model is not a magic pass,
     * otherwise the model's startDateTime. A parse failure is reported and replaced with today's
     * trimmed date, so this method does not throw on bad dates.
     */
    private fun getStartDate(partyModel: DLRFastPassNonStandardPartyCardModel): Date {
        var startDate: Date

        if (partyModel.returnStartDate.isPresent && partyModel !is MagicPassPartyModel) {
            val timeDateFormatter = time.serviceDateFormatter
            try {
                startDate = timeDateFormatter.parse(partyModel.returnStartDate.get())
            } catch (e: ParseException) {
                startDate = time.nowTrimed
                ExceptionHandler.parse(e).handleException()
            }

        } else {
            startDate = partyModel.startDateTime
        }
        return startDate
    }

    /**
     * Dashboard version of the opt-in check. It has the same product and visual id as the
     * plans-list event, but with fixed link.category "Dashboard" and view.type "UpNext".
     */
    fun trackDashboardHavePassOptInAction(ticketAndPass: CardItemTicketAndPass) {
        val categoryType = MyPlanCategoryType.valueFor(ticketAndPass.category.id)
        val products = getAnalyticsProductString(ticketAndPass.sku, categoryType)

        val map = analyticsHelper.defaultContext
        map["&&products"] = products
        map["visualid"] = ticketAndPass.visualId?.get()
        map["link.category"] = "Dashboard"
        map["view.type"] = "UpNext"

        analyticsHelper.trackAction("CheckFROptIn", map)
    }

    fun trackDashboardPassOptInAction() {
        val map = analyticsHelper.defaultContext
        map["link.category"] = "Dashboard"
        map["view.type"] = "UpNext"
        map["s.list1"] = "OptInFR"
        analyticsHelper.trackAction("OptInFR", map)
    }

    fun trackDashboardPassActiveAction() {
        val map = analyticsHelper.defaultContext
        map["link.category"] = "Dashboard"
        map["view.type"] = "UpNext"
        map["s.list1"] = "ActivateAP"
        analyticsHelper.trackAction("ActivateAP", map)
    }

    fun trackDashboardPassRenewLinkAction() {
        val map = analyticsHelper.defaultContext
        map["link.category"] = "Dashboard"
        map["view.type"] = "UpNext"
        map["s.list1"] = "RenewAP"
        analyticsHelper.trackAction("RenewAP_Link", map)
    }

    /**
     * The category type is supplied by the caller; a null category gives a "Theme Park" product
     * label.
     */
    fun trackDashboardPassQrCodeAction(ticketAndPass: CardItemTicketAndPass, categoryType: MyPlanCategoryType?) {
        val products = getAnalyticsProductString(ticketAndPass.sku, categoryType)
        val map = analyticsHelper.defaultContext
        map["&&products"] = products
        map["visualid"] = ticketAndPass.visualId?.get()
        map["link.category"] = "Dashboard"
        map["view.type"] = "UpNext"

        analyticsHelper.trackAction("RedeemAP_QRC", map)
    }

    fun trackDashboardTicketQrCodeAction(ticketAndPass: CardItemTicketAndPass, categoryType: MyPlanCategoryType?) {
        val products = getAnalyticsProductString(ticketAndPass.sku, categoryType)
        val map = analyticsHelper.defaultContext
        map["&&products"] = products
        map["visualid"] = ticketAndPass.visualId?.get()
        map["link.category"] = "Dashboard"
        map["view.type"] = "UpNext"

        analyticsHelper.trackAction("RedeemTicket_QRC", map)
    }

    /**
     * Builds the full detail and plans-list context, then replaces link.category and view.type
     * with the dashboard values. Those two lines must come after the builder, which writes
     * "PlansX" and "Plans_".
     */
    fun trackDashboardFastPassStandardQrCodeAction(partyModel: DLRFastPassPartyModel, parkName: String, facilityType: String) {
        val map = getFastPassStandardAnalyticsContext(partyModel, parkName, facilityType, null)
        getFastPassAnalyticsContext(map, partyModel.facilityId, partyModel.myPlanStatus, partyModel.partySize, partyModel.startDateTime, false, null, false)
        map["link.category"] = "Dashboard"
        map["view.type"] = "UpNext"
        val timeWindow = DLRFastPassAnalyticsUtils.getMinuteWindow(partyModel.startDateTime, Date())
        map["booking.minutes"] = timeWindow

        analyticsHelper.trackAction("RedeemFP_QRC", map)
    }

    fun trackDashboardFastPassNonStandardQrCodeAction(partyModel: DLRFastPassNonStandardPartyCardModel, parkName: String, facilityType: String) {
        val map = getFastPassNonStandardAnalyticsContext(partyModel, parkName, facilityType, null)
        val facilityId = getFacilityId(partyModel)
        val startDate = getStartDate(partyModel)

        // With a null plan type the builder writes view.type "Plans_", which the dashboard values
        // below replace.
        getFastPassAnalyticsContext(map, facilityId, partyModel.myPlanStatus, partyModel.partySize, startDate, false, null, partyModel.isDPA)
        val timeWindow = DLRFastPassAnalyticsUtils.getMinuteWindow(startDate, Date())
        map["booking.minutes"] = timeWindow

        // Change the track action name for the non-standard plan type
        var trackActionType = if (partyModel.isDPA) "RedeemDPA_QRC" else "RedeemFP_QRC"
        trackActionType = if (partyModel is MagicPassPartyModel) "RedeemMP_QRC" else trackActionType
        // Change the plan.type for the MagicPass non-standard plan
        if (partyModel is MagicPassPartyModel) {
            map["plan.type"] = "MagicPass"
        }
        map["link.category"] = "Dashboard"
        map["view.type"] = "UpNext"

        analyticsHelper.trackAction(trackActionType, map)
    }

    fun trackDashboardEarlyEntryQrCodeAction(order: SHDREarlyEntryOrder) {
        // Passing null and false keeps plan.type out, and the plans-list link and view values are
        // overwritten just below.
        val map = getEarlyEntryAnalyticsContext(order, null, false)
        map["link.category"] = "Dashboard"
        map["view.type"] = "UpNext"

        analyticsHelper.trackAction("RedeemEPEP_QRC", map)
    }

    /**
     * Dashboard version of the naming tap, using the same 0/1 confirmation-id substring check.
     */
    fun trackDashboardEditNameAction(context: Context, ticketAndPass: CardItemTicketAndPass) {
        val categoryType = MyPlanCategoryType.valueFor(ticketAndPass.category.id)
        val products = getAnalyticsProductString(ticketAndPass.sku, categoryType)
        val fullName = TicketAndPassCardUtils.getTicketFullName(context, ticketAndPass)
        val confirmationString = context.getString(R.string.my_plan_tickets_and_passes_confirmation_id_ending)

        val map = analyticsHelper.defaultContext
        map["&&products"] = products
        map["visualid"] = ticketAndPass.visualId?.get()
        map["link.category"] = "Dashboard"
        map["name"] = if (fullName.contains(confirmationString)) "0" else "1"
        map["view.type"] = "UpNext"

        analyticsHelper.trackAction("NameTicket", map)
    }

    fun trackDashboardPassUpgradeAction() {
        val map = analyticsHelper.defaultContext
        map["link.category"] = "Dashboard"
        map["view.type"] = "UpNext"
        map["s.list1"] = "UpgradeAP"
        analyticsHelper.trackAction("UpgradeAP_Link", map)
    }

    fun trackDashboardPlansArrowAction() {
        val map = analyticsHelper.defaultContext
        val linkCategory = "Dashboard"
        map["link.category"] = linkCategory
        analyticsHelper.trackAction("PlansArrow", map)
    }

    fun setRenewSeeMoreInstallmentTrackAction() {
        val map = analyticsHelper.defaultContext
        map["link.category"] = "APRenewal"
        map["store"] = "Consumer"
        analyticsHelper.trackAction("SeeInstallmentDetails", map)
    }

    /**
     * The title may be null and is stored as given.
     */
    fun passErrorBannerTrackAction(errorMessage: String, errorTitle: String?) {
        val map = analyticsHelper.defaultContext
        map["alert.message"] = errorMessage
        map["alert.title"] = errorTitle
        analyticsHelper.trackAction("User Alert", map)
    }

    /**
     * Sends the detail state for this ticket type with a product string sized by the party.
     * tickets.expired is "1" for REDEEMED or PAST cards and "0" otherwise.
     */
    fun trackStateDCSDetailView(ticketAndPass: CardItemTicketAndPass) {
        val partySize = getDCSPartySize(ticketAndPass)
        val productString = MyPlanAnalyticsConstants.getDCSProductStringValue(ticketAndPass.sku, partySize)
        val map = analyticsHelper.defaultContext

        map["&&products"] = productString
        map["tickets.expired"] = if (MyPlanCardStatus.REDEEMED == ticketAndPass.myPlanStatus
                || MyPlanCardStatus.PAST == ticketAndPass.myPlanStatus) "1" else "0"
        map["booking.date"] = DateTimeUtil.formatStringDate(ticketAndPass.validStartDate.get()!!)
        map["booking.partysize"] = partySize.toString()

        analyticsHelper.trackStateWithSTEM("content/myplans/detail/dcs", this.javaClass.toString(), map)
    }

    /**
     * An empty or null partySize counts as 1. Any other text is parsed as a decimal integer and
     * throws NumberFormatException when it is not numeric, for example "3" gives 3.
     */
    fun getDCSPartySize(ticketAndPass: CardItemTicketAndPass): Int {
        return if (!TextUtils.isEmpty(ticketAndPass.partySize)) Integer.parseInt(ticketAndPass.partySize) else 1
    }

    /**
     * booking.window is time.daysBetween(today's trimmed date, the visit date). The visit date is
     * parsed as "yyyy-MM-dd" with a new formatter that uses the default locale, and a
     * ParseException is not caught.
     */
    fun trackDCSChangeDate(action: String, ticketAndPass: CardItemTicketAndPass) {

        val map = analyticsHelper.defaultContext
        val partySize = getDCSPartySize(ticketAndPass)
        val format = SimpleDateFormat("yyyy-MM-dd")
        val parkVisitDate = format.parse(ticketAndPass.validStartDate.get())
        val today = time.nowTrimed
        val window = time.daysBetween(today, parkVisitDate)

        map["link.category"] = "PlanDetail"
        map["booking.partysize"] = partySize.toString()
        map["booking.date"] = DateTimeUtil.formatStringDate(ticketAndPass.validStartDate.get()!!)
        map["booking.window"] = window.toString()
        analyticsHelper.trackAction(action, map)
    }

    fun trackDCSDetailOrderHistoryAction() {
        val map = analyticsHelper.defaultContext
        map["link.category"] = "PlanDetail"
        map["plan.type"] = "DCS"
        analyticsHelper.trackAction("OrderHistory", map)
    }

    /**
     * The coupon sku, eventStartTime and (on the QR paths) visualId are read with !!, so each must
     * be present or the method throws before sending. The party size is always "1".
     */
    fun trackPlanListCouponCardAction(coupon: CardItemCoupon) {
        val productString = getCouponWithProductStrinAnalyticsContext(coupon.sku!!)
        val tabTypeName = getTabTypeName(MyPlanType.COUPON)
        // === on enum constants compares identity, which for enums gives the same result as ==.
        val linkCategory = if (MyPlanCardStatus.PAST === coupon.myPlanStatus) MY_PLAN_PREFIX + Companion.EXPIRED_STATUS else MY_PLAN_PREFIX + coupon.myPlanStatus
        productString["link.category"] = linkCategory
        productString["plan.type"] = ANALYTICS_PLAN_TYPE_COUPON
        productString["booking.date"] = DateTimeUtil.formatStringDate(coupon.eventStartTime!!)
        productString["booking.partysize"] = 1.toString()
        productString["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName
        analyticsHelper.trackAction("PlanDetail", productString)
    }

    /**
     * The caller-named action is sent with the coupon product and visual id, and the helper writes
     * link.category "PlanDetail".
     */
    fun trackActionCouponRedeem(action: String, coupon: CardItemCoupon) {
        val map = getCouponWithProductStrinAnalyticsContext(coupon.sku!!)
        map["visualid"] = coupon.visualId!!
        map["link.category"] = "PlanDetail"
        trackActionWithLinkCategoryPlanDetail(action, map)
    }

    fun trackStateCouponDetailView(coupon: CardItemCoupon) {
        val map = getCouponWithProductStrinAnalyticsContext(coupon.sku!!)
        map["booking.date"] = DateTimeUtil.formatStringDate(coupon.eventStartTime!!)
        map["booking.partysize"] = 1.toString()
        analyticsHelper.trackStateWithSTEM(ANALYTICS_STATE_COUPON_DETAIL, this.javaClass.toString(), map)
    }

    fun trackPlanListCouponQrCodeAction(coupon: CardItemCoupon) {
        val map = getCouponWithProductStrinAnalyticsContext(coupon.sku!!)
        val tabTypeName = getTabTypeName(MyPlanType.COUPON)
        val linkCategory = if (MyPlanCardStatus.PAST == coupon.myPlanStatus) MY_PLAN_PREFIX + Companion.EXPIRED_STATUS else MY_PLAN_PREFIX + coupon.myPlanStatus
        map["link.category"] = linkCategory
        map["visualid"] = coupon.visualId!!
        map["booking.partysize"] = 1.toString()
        map["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName
        analyticsHelper.trackAction(ANALYTICS_ACTION_COUPON_TICKETREDEEM, map)
    }

    /**
     * Sends "FindOnMap" with the caller's plan type under the "PlanDetail" link category.
     */
    fun trackActionFindOnMap(type: String) {
        val map = analyticsHelper.defaultContext
        map["plan.type"] = type
        trackActionWithLinkCategoryPlanDetail("FindOnMap", map)
    }

    fun trackCouponQRCodeState(coupon: CardItemCoupon) {
        val map = getCouponWithProductStrinAnalyticsContext(coupon.sku!!)
        map["visualid"] = coupon.visualId!!
        map["booking.date"] = DateTimeUtil.formatStringDate(coupon.eventStartTime!!)
        analyticsHelper.trackStateWithSTEM(ANALYTICS_STATE_REDEEMSOREAL, javaClass.simpleName, map)
    }

    /**
     * Coupon context starts from the default context plus a product string built from the sku
     * alone, with no quantity or price passed in.
     */
    private fun getCouponWithProductStrinAnalyticsContext(sku: String): MutableMap<String, String> {
        val map = analyticsHelper.defaultContext
        map["&&products"] = MyPlanAnalyticsConstants.getCouponProductString(sku)
        return map
    }

    /**
     * position is zero-based, so the first card reports assetid "1:" plus its title. A null title
     * appears as "null", for example "1:null".
     */
    fun trackEmptyPromotionCardClickEvent(position: Int, title: String?, type: MyPlanType?) {
        val map = analyticsHelper.defaultContext
        map["link.category"] = MY_PLAN_PREFIX

        map["assetid"] = (position + 1).toString() + ":" + title
        val tabTypeName = getTabTypeName(type)
        map["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName

        analyticsHelper.trackAction("OpenRecommendation", map)
    }

    /**
     * Joins recommendation titles as "index:title" pairs separated by commas, with the last comma
     * removed. Returns null for a null list or when nothing was written. Null components and
     * components with no data are skipped.
     */
    fun getEmptyPromotionAnalyticsList(list: List<MyPlanRecommendedComponent?>?): String? {
        val stringBuilder = StringBuilder()
        var aggregatedPromotionsString: String? = null

        if (list == null) {
            return aggregatedPromotionsString
        }

        for (myPlanRecommendedComponent in list) {
            if (myPlanRecommendedComponent == null) {
                continue
            }

            val myPlanRecommendedDataIterator = myPlanRecommendedComponent.myPlanRecommendedDatas

            if (myPlanRecommendedDataIterator == null) {
                continue
            }

            // Numbering restarts at 1 for every component, so components with titles A, B and then
            // C give "1:A,2:B,1:C". A null data entry or title is written as "null".
            var index = 1
            for (myPlanRecommendedData in myPlanRecommendedDataIterator) {
                stringBuilder.append(index++)
                stringBuilder.append(":")
                stringBuilder.append(myPlanRecommendedData?.myPlanRecommendedView?.title)
                stringBuilder.append(",")
            }
        }

        if (stringBuilder.length > 0) {
            aggregatedPromotionsString = stringBuilder.substring(0, stringBuilder.length - 1)
        }

        return aggregatedPromotionsString
    }

    fun trackCouponQRCodeCloseAction() {
        val map = analyticsHelper.defaultContext
        map["link.category"] = Companion.ANALYTICS_COUPON_REDEEM
        analyticsHelper.trackAction("Close", map)

    }

    /**
     * Unlike the card click, assetid is the title alone with no position prefix, and the action
     * name comes from the caller.
     */
    fun trackBottomPromotionCard(action: String, title: String?, type: MyPlanType?) {
        val map = analyticsHelper.defaultContext
        map["link.category"] = MY_PLAN_PREFIX
        map["assetid"] = title
        val tabTypeName = getTabTypeName(type)
        map["view.type"] = MY_PLAN_PREFIX + "_" + tabTypeName
        analyticsHelper.trackAction(action, map)
    }

    /**
     * Dashboard coupon QR tap. It has the same coupon product and visual id as the plans-list
     * event, but with fixed "Dashboard" and "UpNext" values.
     */
    fun trackDashboardCouponQrCodeAction(coupon: CardItemCoupon) {
        val map = getCouponWithProductStrinAnalyticsContext(coupon.sku!!)
        map["link.category"] = "Dashboard"
        map["visualid"] = coupon.visualId!!
        map["booking.partysize"] = 1.toString()
        map["view.type"] = "UpNext"
        analyticsHelper.trackAction(ANALYTICS_ACTION_COUPON_TICKETREDEEM, map)

    }

    /**
     * Fixed analytics values shared by the methods above. MY_PLAN_PREFIX starts every plans link
     * category and view type, and EXPIRED_STATUS replaces the PAST status in those link
     * categories.
     */
    companion object {

        private val ANALYTICS_STATE_REDEEMSOREAL = "tools/ticketsandpasses/redeemsoreal"

        private val ANALYTICS_STATE_COUPON_DETAIL = "content/myplans/detail/soreal"

        private val ANALYTICS_ACTION_COUPON_TICKETREDEEM = "RedeemCPN_QRC"
        private val ANALYTICS_COUPON_REDEEM = "SoRealRedeem"
        private val ANALYTICS_PLAN_TYPE_COUPON = "Coupon"

        /**
         * The order-history labels are written after each count in order.status; "Closed" has no
         * colon because it ends the string.
         */
        private val ORDER_HISTORY_COMPLETED = "Completed:"
        private val ORDER_HISTORY_PENDING = "Pending:"
        private val ORDER_HISTORY_CLOSED = "Closed"
        private val ORDER_HISTORY_PENDING_ORDER = "PendingOrder"
        /**
         * These two status constants are internal rather than private, so other code in the same
         * module can read them.
         */
        internal val ORDER_STATUS_COMPLETE = "COMPLETED"
        internal val ORDER_STATUS_CLOSED = "CLOSED"
        private val ORDER_HISTORY_TOTAL_NUMBER_ZERO = "Zero"

        private val MY_PLAN_PREFIX = "Plans"
        private val EXPIRED_STATUS = "EXPIRED"

        private val PASS_TYPE = "Pass"
        private val TICKET_TYPE = "Ticket"
        private val TICKET_STATUS_ACTIVE = "ACTIVE"

        /**
         * These letters follow the adult and child counts in hotel.partymix, as in "2A:1C".
         */
        private val HOTEL_PARTY_MIX_ADULT = "A"
        private val HOTEL_PARTY_MIX_CHILD = "C"
        private val HOTEL_ENTITY_TYPE = "Hotels"
        private val FRAGMENT_STATE_FP = "content/myplans/fp"
        private val FRAGMENT_STATE_EPEP = "content/myplans/epep"
    }
}
