/*
 * Declares one factory method per destination, each returning an IntentNavigationEntry built from
 * its arguments. Callers reach screens in other modules through this interface and never construct
 * their intents directly. Some destinations come in several forms that add options, such as the
 * plan and fast pass entries. Several methods take an existing NavigationEntry as input alongside
 * their own data.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.harmony_ui.service.model.CurrentPrize;
import com.evtetec.pelretia.harmony_ui.service.model.HarmonyImportantInformationData;
import com.evtetec.pelretia.harmony_ui.service.model.LuckyResultData;
import com.evtetec.pelretia.hybrid_framework.model.PassRenewData;
import com.evtetec.pelretia.myplanlib.MyPlanLauncher;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingIntentLauncher;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public interface NavigationEntriesProvider {

	/**
	 * The shortest plan entry form. The overload below adds a useFirstTab flag, and both take the
	 * activity type, the inTree flag and the animation as arguments on each call.
	 */
	IntentNavigationEntry getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType navigationActivityType,
			boolean inTree, NavigationEntry.CustomAnimations customAnimation);

	/**
	 * This setter and the getter below expose the plan activity type on their own, apart from the
	 * entry methods that take it as an argument.
	 */
	void setMyPlanNavigationActivityType(MyPlanLauncher.NavigationActivityType navigationActivityType);

	MyPlanLauncher.NavigationActivityType getMyPlanNavigationActivityType();

    IntentNavigationEntry getDisneyConciergeServicesNavigationEntry(NavigationEntry navigationEntry);

    IntentNavigationEntry getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType navigationActivityType,
                                                   boolean inTree, NavigationEntry.CustomAnimations customAnimation,
                                                   boolean useFirstTab);

    IntentNavigationEntry getMyPlanDetailNavigationEntry(String itineraryItemId,
                                                         MyPlanLauncher.NavigationActivityType navigationActivityType,
                                                         boolean inTree,
                                                         NavigationEntry.CustomAnimations customAnimation);

    /**
     * The lucky-result and lucky-history entries share the current time, both DAOs and a facet map
     * keyed by String. They differ in taking either one result with a screenType or a prize list
     * with a defaultPosition.
     */
    IntentNavigationEntry getMyPlanDetailActivityForLuckyResultNavigationEntry(
            LuckyResultData luckyResult,
            Time currentTime,
            FacilityDAO facilityDAO,
            HashMap<String, HarmonyImportantInformationData> facets,
            int screenType,
            ViewAreaDAO viewAreaDAO);

    IntentNavigationEntry getMyPlanDetailActivityForLuckyHistoryNavigationEntry(
            ArrayList<CurrentPrize> data,
            Time currentTime,
            FacilityDAO facilityDAO,
            HashMap<String, HarmonyImportantInformationData> facets,
            int defaultPosition,
            ViewAreaDAO viewAreaDAO);

	IntentNavigationEntry getLiveVideoNavigationEntry(String liveVideoUrl, boolean isMuted);

	IntentNavigationEntry getSplashEntry();

	IntentNavigationEntry getDashboardNavigationEntry();

	IntentNavigationEntry getOrderHistoryEntry();

	IntentNavigationEntry getPaymentNavigationEntry(String product, PaymentType paymentType);

	/**
	 * Passes arrive as a String-to-String map, with idKey and defaultMRN as separate strings and a
	 * flag for the tutorial.
	 */
	IntentNavigationEntry getPassActiveNavigationEntry(
			final String idKey,
			final String defaultMRN,
			final Map<String, String> passes,
			boolean shouldShowTutorial);

    IntentNavigationEntry getWebPaymentNavigationEntry(WebPaymentSession session, PaymentType checkoutType, boolean isPayPalOption);

    IntentNavigationEntry getPassUpgradeNavigationEntry(String passId, String productId);

    IntentNavigationEntry getPassRenewNavigationEntry(String passId, PassRenewData passRenewData);

    IntentNavigationEntry getHybridWebViewNavigationEntry(String url);

    IntentNavigationEntry getInteractionMiniProgramNavigationEntry(String appId);

    IntentNavigationEntry getOrderHistoryCheckoutEntry(String accessToken);

    IntentNavigationEntry getOrderHistoryOrderDetailEntry(String accessToken);

    IntentNavigationEntry getOrderHistoryHybridEntry(boolean isInMyPlan);

	IntentNavigationEntry getShoppingCartNavigationEntry();

    /**
     * Like the concierge and early-entry methods, this one receives another NavigationEntry as
     * input. The DCS variant below adds a ticket id, a usage name and a barcode.
     */
    IntentNavigationEntry getOrderLinkingEPEPNavigationEntry(NavigationEntry navigationEntry);

    IntentNavigationEntry getOrderLinkingDCSNavigationEntry(String ticketId, String usageName, String barCode, NavigationEntry navigationEntry);

    IntentNavigationEntry getEarlyEntryPurchaseNavigationEntry(NavigationEntry navigationEntry);

    IntentNavigationEntry getTicketSalesNavigationEntry();

    IntentNavigationEntry getHarmonyNavigationEntry();

    IntentNavigationEntry getHotelNavigationEntry();

    /**
     * There are three fast pass forms, all taking the activity type and the animation. One adds a
     * product type id with a bothFps flag, and another adds a default tab name.
     */
    IntentNavigationEntry getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType navigationActivityType, NavigationEntry.CustomAnimations customAnimation);

    IntentNavigationEntry getFastPassNavigationEntryWithProductTypeId(FastPassLauncher.FastPassNavigationActivityType navigationActivityType, NavigationEntry.CustomAnimations customAnimation, String productTypeId, boolean bothFps);

    IntentNavigationEntry getFastPassTabNavigationEntry(FastPassLauncher.FastPassNavigationActivityType navigationActivityType, NavigationEntry.CustomAnimations customAnimation, String defaultTab);

    IntentNavigationEntry getGuestPhotoNavigationEntry(GuestPhotoMemberModel model, GuestPhotoLauncher.PhotoEntryType type, GuestPhotoLauncher.PhotoEntryViewType viewType);

    IntentNavigationEntry getTravelGuideNavigationEntry();

    IntentNavigationEntry getDCSViewMapNavigationEntry(String viewName, String mapId);

    IntentNavigationEntry getLinkingNavigationEntry(LinkingIntentLauncher.TicketAndPassLinkType type);

    IntentNavigationEntry getNativeTicketSalesNavigationEntry();

	/**
	 * Takes the FinderItem to open directly, rather than an id.
	 */
	IntentNavigationEntry getFacilityDetailsNavigationEntry(FinderItem linkedDrivingFacility);

    IntentNavigationEntry getPassOptInEntry(AnnualPassOptInInfo annualPassInfo);

	IntentNavigationEntry getBuyPassesNavigationEntry();

	/**
	 * The guest's tickets and passes; the buy-tickets link shows only when ticket sales are
	 * available.
	 */
	IntentNavigationEntry getTicketsAndPassesNavigationEntry(boolean isTicketSalesAvailable);
}
