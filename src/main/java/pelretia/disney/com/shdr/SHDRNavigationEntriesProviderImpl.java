/*
 * Builds the navigation entries the app uses to open its screens: native activities, hybrid web
 * pages hosted in HybridWebViewActivity, payment flows, linking flows and upgrade prompts. Each
 * method makes an Intent, directly or through a feature launcher, and wraps it in an
 * IntentNavigationEntry with animation, login-check, clear-top or request-code options. Injected
 * Settings, Vendomatic and ACPUtils choose which URL or screen a method uses, and the injected
 * payment map is passed into the sales and hybrid screens. Several methods also write shared
 * preferences or static launcher flags before returning, so calling them has side effects even if
 * the entry is never launched.
 */
package pelretia.disney.com.shdr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtetec.shanghaidisneyland_goo.R;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.MiniProgramLinkItem;
import com.evtetec.shdr.support_lib.upgrade.UpgradeActivity;
import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.base_sales_ui_lib.SalesLauncher;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dated_ticket_sales_ui.DatedTicketSalesLauncher;
import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.facialpass.ui.activities.PrivacyPolicyActivity;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facilityui.activities.FinderDetailsActivity;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.harmony_ui.service.model.ComplexMember;
import com.evtetec.pelretia.harmony_ui.service.model.CurrentPrize;
import com.evtetec.pelretia.harmony_ui.service.model.HarmonyImportantInformationData;
import com.evtetec.pelretia.harmony_ui.service.model.HistoryPartyMember;
import com.evtetec.pelretia.harmony_ui.service.model.LuckyResultData;
import com.evtetec.pelretia.harmony_ui.ui.activities.RAHarmonyEntryActivity;
import com.evtetec.pelretia.hybrid_framework.model.PassRenewData;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.pelretia.hybrid_framework.ui.util.HybridNetworkUtils;
import com.evtetec.pelretia.myplanlib.MyPlanLauncher;
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanOrderHistoryActivity;
import com.evtetec.pelretia.myplanlib.card.DisplayCard;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlementResponse;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMember;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.utils.MyPlanConstants;
import com.evtetec.pelretia.park.MagicPassTransformer;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.park.activities.InteractionMiniProgramActivity;
import com.evtetec.pelretia.park.activities.SplashActivity;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.payment_ui_lib.PaymentLauncher;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingFromRightAnimation;
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassLauncher;
import com.evtetec.pelretia.support.anim.SlideInOutFromRightAnimation;
import com.evtetec.pelretia.support.anim.SnowballNextFlowAnimation;
import com.evtetec.pelretia.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingIntentLauncher;
import com.evtetec.pelretia.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.DCSMapActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.OrderLinkingPartyActivity;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.LinkType;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * One instance serves every navigation request, and its only mutable state is the My Plan activity
 * type; all other behaviour is computed from the injected collaborators on each call.
 */
public class SHDRNavigationEntriesProviderImpl implements NavigationEntriesProvider {

    private final Context context;
    private final Settings settings;
    private final Vendomatic vendomatic;
    /**
     * Copied into a new HashMap whenever it goes into a Bundle, so the receiving screen gets a
     * Serializable map; it is also handed as is to the native ticket sales launcher.
     */
    private final Map<PaymentType, PaymentTypeRes> paymentTypeResMap;
    private final ACPUtils acpUtils;

    /**
     * Starts at MY_PLAN and is changed only through the setter; no other method in this class
     * reads it, so the My Plan entry builders take their activity type as an argument instead.
     */
    private MyPlanLauncher.NavigationActivityType myPlanNavigationActivityType = MyPlanLauncher.NavigationActivityType.MY_PLAN;

    @Inject
    public SHDRNavigationEntriesProviderImpl(Context context, Settings settings, Vendomatic vendomatic, ACPUtils acpUtils,
                                             Map<PaymentType, PaymentTypeRes> paymentTypePaymentTypeResMap) {
        this.context = context;
        this.settings = settings;
        this.vendomatic = vendomatic;
        this.acpUtils = acpUtils;
        this.paymentTypeResMap = paymentTypePaymentTypeResMap;
    }

    @Override
    public MyPlanLauncher.NavigationActivityType getMyPlanNavigationActivityType() {
        return myPlanNavigationActivityType;
    }

    @Override
    public void setMyPlanNavigationActivityType(MyPlanLauncher.NavigationActivityType myPlanNavigationActivityType) {
        this.myPlanNavigationActivityType = myPlanNavigationActivityType;
    }

    /**
     * Stores isForceRefresh under "isForceUpgradeWhenCallMyPlan" as soon as this is called, not
     * when the entry is launched, and each call overwrites the previous value. The entry requires
     * login and is built as clear-top and single-top.
     */
    @Override
    public IntentNavigationEntry getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType activityType, boolean isForceRefresh, NavigationEntry.CustomAnimations anim) {
        SharedPreferenceUtility.putBoolean(context, "isForceUpgradeWhenCallMyPlan",isForceRefresh);
        Intent intent = new MyPlanLauncher(context, activityType).getIntent();
        return new IntentNavigationEntry.Builder(intent).withLoginCheck().withAnimations(anim).clearTop().singleTop().build();
    }

    /**
     * Same as the overload above, except that clearTop is passed to the MyPlanLauncher; the entry
     * builder still always gets clearTop() and singleTop().
     */
    @Override
    public IntentNavigationEntry getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType activityType, boolean isForceRefresh, NavigationEntry.CustomAnimations anim,boolean clearTop) {
        SharedPreferenceUtility.putBoolean(context, "isForceUpgradeWhenCallMyPlan",isForceRefresh);
        Intent intent = new MyPlanLauncher(context, activityType,clearTop).getIntent();
        return new IntentNavigationEntry.Builder(intent).withLoginCheck().withAnimations(anim).clearTop().singleTop().build();
    }

    /**
     * Like the other My Plan builders it writes the force-refresh preference first, then passes
     * myPlanId to the launcher so the detail screen opens.
     */
    @Override
    public IntentNavigationEntry getMyPlanDetailNavigationEntry(String myPlanId, MyPlanLauncher.NavigationActivityType activityType, boolean isForceRefresh, NavigationEntry.CustomAnimations anim) {
        SharedPreferenceUtility.putBoolean(context, "isForceUpgradeWhenCallMyPlan",isForceRefresh);
        Intent intent = new MyPlanLauncher(context, activityType, myPlanId).getIntent();
        return new IntentNavigationEntry.Builder(intent).withLoginCheck().withAnimations(anim).clearTop().singleTop().build();
    }

    @Override
    public IntentNavigationEntry getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType fastPassActivityType, NavigationEntry.CustomAnimations anim) {
        Intent intent = new SHDRFastPassLauncher(context, fastPassActivityType).getIntent();
        return new IntentNavigationEntry.Builder(intent).withAnimations(anim).clearTop().build();
    }

    /**
     * Adds the tab id under "key_dpa_tab_type_id" on top of the plain fast pass intent; unlike the
     * My Plan entries there is no login check.
     */
    @Override
    public IntentNavigationEntry getFastPassTabNavigationEntry(FastPassLauncher.FastPassNavigationActivityType fastPassActivityType, NavigationEntry.CustomAnimations anim, String tabTypeId) {
        Intent intent = new SHDRFastPassLauncher(context, fastPassActivityType).getIntent();
        intent.putExtra("key_dpa_tab_type_id", tabTypeId);
        return new IntentNavigationEntry.Builder(intent).withAnimations(anim).clearTop().build();
    }

    /**
     * Puts the product type id and the bundle flag on the intent next to the activity type chosen
     * by SHDRFastPassLauncher.
     */
    @Override
    public IntentNavigationEntry getFastPassNavigationEntryWithProductTypeId(FastPassLauncher.FastPassNavigationActivityType fastPassActivityType,
                                                                             NavigationEntry.CustomAnimations anim, String productTypeId, boolean isBundle) {
        Intent intent = new SHDRFastPassLauncher(context, fastPassActivityType).getIntent();
        intent.putExtra("key_dpa_product_type_id", productTypeId);
        intent.putExtra("key_dpa_is_bundle", isBundle);
        return new IntentNavigationEntry.Builder(intent).withAnimations(anim).clearTop().build();
    }

    /**
     * Opens the order linking party screen with LINK_TYPE_EPEP; backNavigationEntry is handed to
     * that screen so it can return to where the user came from, and the entry needs login.
     */
    @Override
    public IntentNavigationEntry getOrderLinkingEPEPNavigationEntry(NavigationEntry backNavigationEntry) {
        return new IntentNavigationEntry.Builder(OrderLinkingPartyActivity.createIntent(context,backNavigationEntry, LinkType.LINK_TYPE_EPEP))
                .withAnimations(new SlideInOutFromRightAnimation())
                .clearTop()
                .withLoginCheck()
                .build();
    }

    /**
     * Sets the static screenshot flag from settings before choosing the screen. The hybrid web
     * page is used when either the remote flag or the forced setting is on; otherwise it falls
     * back to the native dated ticket flow. Unlike getHotelNavigationEntry, vendomatic is not
     * null-checked here.
     */
    @Override
    public IntentNavigationEntry getTicketSalesNavigationEntry() {
        DatedTicketSalesLauncher.setScreenshotEnabled(settings.getTicketSalesScreenshotEnabled());
        if (vendomatic.isTicketSalesHybridEnable() || settings.isForceTicketSalesHybrid()) {
            return getHybridWebViewNavigationEntry(settings.getHybridURL(context, R.string.ticketing_hybrid_soft_launch_url,
                    settings.getEnvironment().getTicketHybridEntryUrl()));
        } else {
            return getNativeTicketSalesNavigationEntry();
        }
    }

    /**
     * Results come back to the caller with request code 1000; the photo member model and the two
     * entry types go to the launcher unchanged.
     */
    @Override
    public IntentNavigationEntry getGuestPhotoNavigationEntry(GuestPhotoMemberModel guestPhotoMemberModel, GuestPhotoLauncher.PhotoEntryType photoEntryType, GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType) {
        GuestPhotoLauncher guestPhotoLauncher = new GuestPhotoLauncher(context)
                .withGuestPhotoMemberModel(guestPhotoMemberModel)
                .withPhotoEntryType(photoEntryType)
                .withPhotoEntryViewType(photoEntryViewType);
        return new IntentNavigationEntry.Builder(guestPhotoLauncher.getIntent())
                .withAnimations(new SlidingUpAnimation())
                .withRequestCode(1000)
                .clearTop()
                .build();
    }

    /**
     * The hybrid page is used only when vendomatic exists, the hybrid flag is on and the booking
     * link is not empty. Otherwise the entry is a generic ACTION_VIEW intent for the URL in a
     * string resource, which the system resolves to whatever app handles it, and it is built
     * without clearTop.
     */
    @Override
    public IntentNavigationEntry getHotelNavigationEntry() {
        if (null != vendomatic && vendomatic.isEnableHybridBookHotel() && !TextUtils.isEmpty(vendomatic.getBookHotelLink())) {
            return getHybridWebViewNavigationEntry(settings.getHybridURL(context, R.string.book_hotel_hybrid_soft_launch_url, vendomatic.getBookHotelLink()));
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(context.getString(com.evtetec.pelretia.park.R.string.dashboard_cta_book_hotels_url)));
            return new IntentNavigationEntry.Builder(intent).withAnimations(new SnowballNextFlowAnimation()).build();
        }
    }

    /**
     * Shopping cart link comes straight from vendomatic with no empty check, unlike the order
     * history methods further down.
     */
    @Override
    public IntentNavigationEntry getShoppingCartNavigationEntry() {
        return getHybridWebViewNavigationEntry(settings.getHybridURL(context, R.string.shoppingcart_hybrid_soft_launch_url, vendomatic.getShoppingCartLink()));
    }

    /**
     * The confirmation exit entry is built now through getMyPlanNavigationEntry with
     * isForceRefresh true, so building this entry already writes the force-refresh preference as
     * true before the user buys anything.
     */
    @Override
    public IntentNavigationEntry getNativeTicketSalesNavigationEntry() {
        SalesLauncher salesLauncher = new DatedTicketSalesLauncher(context)
                .withGuestGroup(GuestGroup.SHDR)
                .withProductCategoryType(ProductCategoryType.THEME_PARK_DATED_TICKETS)
                .withConfirmationExitNavigation(getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES,true,new SlidingUpAnimation()))
                .withSellableOnDate(settings.getTicketSalesSellableOnDate())
                .withSupportedPaymentMap(paymentTypeResMap);
        return new IntentNavigationEntry.Builder(salesLauncher.getIntent())
                .withAnimations(new SlidingUpAnimation())
                .clearTop()
                .build();
    }

    /**
     * Both payment entries use request code 56, so the caller tells plain and web payment results
     * apart only by its own context.
     */
    @Override
    public IntentNavigationEntry getPaymentNavigationEntry(String intentInfoText, PaymentType paymentType) {
        PaymentLauncher paymentLauncher = new PaymentLauncher(context)
                .withPaymentType(paymentType)
                .withInfoText(intentInfoText);
        return new IntentNavigationEntry.Builder(paymentLauncher.getIntent()).withRequestCode(56).build();
    }

    /**
     * isSupportFapi is passed only to getWebPaymentIntent, which picks the web payment intent; the
     * session is attached to the launcher first.
     */
    @Override
    public IntentNavigationEntry getWebPaymentNavigationEntry(WebPaymentSession session, PaymentType paymentType, boolean isSupportFapi) {
        PaymentLauncher paymentLauncher = new PaymentLauncher(context)
                .withPaymentType(paymentType)
                .withWebPaymentSession(session);
        return new IntentNavigationEntry.Builder(paymentLauncher.getWebPaymentIntent(isSupportFapi)).withRequestCode(56).build();
    }

    /**
     * Passes the sales availability flag as the "isTicketSalesAvailable" extra and requires login;
     * there is no clear-top, so an existing instance lower in the stack is not reused.
     */
    @Override
    public IntentNavigationEntry getTicketsAndPassesNavigationEntry(boolean isTicketSalesAvailable) {
        Intent intent = new Intent(context, TicketsAndPassesViewActivity.class);
        intent.putExtra("isTicketSalesAvailable", isTicketSalesAvailable);
        return new IntentNavigationEntry.Builder(intent).withLoginCheck().withAnimations(new SlidingUpAnimation()).build();
    }

    @Override
    public IntentNavigationEntry getBuyPassesNavigationEntry() {
        return getHybridWebViewNavigationEntry(settings.getHybridURL(context, com.evtetec.pelretia.park.R.string.buy_pass_hybrid_soft_launch_url, settings.getEnvironment().getBuyPassesHybridEntryUrl()));
    }

    /**
     * With order linking enabled, the purchase page gets the caller's back entry, no pending
     * navigation and a visible pull-down bar; without it, the plain one-argument hybrid entry is
     * used and backNavigationEntry is ignored.
     */
    @Override
    public IntentNavigationEntry getEarlyEntryPurchaseNavigationEntry(NavigationEntry backNavigationEntry) {
        if (vendomatic.isEnableOrderLinkingForEPEP()) {
             return getHybridWebViewNavigationEntry(settings.getHybridURL(context, com.evtetec.pelretia.park.R.string.early_entry_order_linking_purchase_hybrid_soft_launch_url,settings.getEnvironment().getEarlyEntryOrderLinkingPurchaseHybridEntryUrl()),backNavigationEntry,false,new SlidingUpAnimation(),true);
        }
        else {
            return getHybridWebViewNavigationEntry(settings.getHybridURL(context, com.evtetec.pelretia.park.R.string.early_entry_hybrid_soft_launch_url, settings.getEnvironment().getEarlyEntryPurchaseHybridEntryUrl()));
        }
    }

    @Override
    public IntentNavigationEntry getDashboardNavigationEntry() {
        Intent intent = new Intent(context, FinderActivity.class);
        return new IntentNavigationEntry.Builder(intent).clearTop().build();
    }

    /**
     * Builds the live video URL in three steps: pick a base, add the network type, add the inland
     * flag. A deep link that starts with the app scheme and contains "url=" is cut down to the
     * text after the last "url=", any other non-empty info is used as is, and empty or null info
     * falls back to the configured hybrid URL.
     */
    @Override
    public IntentNavigationEntry getLiveVideoNavigationEntry(String info, boolean isInlandNetwork) {
        final StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(info)) {
            if (info.startsWith(context.getString(com.evtetec.pelretia.park.R.string.deeplink_shdr_scheme))
                    && info.contains("url=")) {
                stringBuilder.append(info.substring(info.lastIndexOf("url=") + "url=".length()));
            } else {
                stringBuilder.append(info);
            }
        } else {
            stringBuilder.append(settings.getHybridURL(context, com.evtetec.pelretia.park.R.string.live_video_hybrid_soft_launch_url, settings.getEnvironment().getLiveVideoHybridEntryUrl()));
        }
        // Separator depends on whether the base already holds a query: "page?k=1" becomes
        // "page?k=1&netstate=<name>", while "page" becomes "page?netstate=<name>".
        stringBuilder.append(stringBuilder.indexOf("?") >= 0 ? "&netstate=" : "?netstate=").append(HybridNetworkUtils.getNetworkType(context).getName());
        // Appended unconditionally after netstate, so "&" is always correct here; in-park test
        // mode forces the value to 1 even off the inland network.
        stringBuilder.append("&inland=").append((isInlandNetwork || settings.isInParkTestModeEnabled()) ? "1" : "0");
        // Goes straight to the five-argument helper with no back entry, no pending navigation, a
        // sliding-up animation and a visible pull-down bar.
        return getHybridWebViewNavigationEntry(stringBuilder.toString(), null, false, new SlidingUpAnimation(), true);
    }

    /**
     * Each link type gets its own keyboard, scan-link and order-category setup; every branch
     * produces an entry that needs login and returns with REQUEST_CODE_OF_LINK_NEW_ENTITLEMENT.
     */
    @Override
    public IntentNavigationEntry getLinkingNavigationEntry(LinkingIntentLauncher.TicketAndPassLinkType linkType) {
        LinkingIntentLauncher.LinkingActivityIntentBuilder linkingIntentBuilder =
                new LinkingIntentLauncher.LinkingActivityIntentBuilder(context);
        linkingIntentBuilder.withLinkType(linkType);
        switch (linkType) {
            // Entitlement links only switch to the alphanumeric keyboard and keep the builder's
            // other defaults.
            case Entitlement:
                linkingIntentBuilder.withAlphaNumericKeyboard();
                break;
            // My-ticket orders hide the scan-by-confirmation link and accept annual pass orders
            // only.
            case Order_MyTicket:
                linkingIntentBuilder.withIsShowScanByConfirmationLink(false).withOrderCategories(
                        Lists.newArrayList(OrderCategory.ANNUALPASS));
                break;
            // EPEP and DCS orders share one setup: scan link shown and both annual pass and theme
            // park orders accepted.
            case Order_EPEP:
            case Order_DCS:
                linkingIntentBuilder.withIsShowScanByConfirmationLink(true).withOrderCategories(
                        Lists.newArrayList(OrderCategory.ANNUALPASS, OrderCategory.THEMEPARK));
                break;
            // Any other type gets the alphanumeric keyboard, and the link type is set again with
            // the same value it already has.
            default:
                linkingIntentBuilder.withAlphaNumericKeyboard().withLinkType(linkType);
                break;
        }
        return new IntentNavigationEntry.Builder(linkingIntentBuilder.build())
                .withLoginCheck().withAnimations(new SlidingUpAnimation()).withRequestCode(MyPlanConstants.REQUEST_CODE_OF_LINK_NEW_ENTITLEMENT).clearTop().build();
    }

    @Override
    public IntentNavigationEntry getFacilityDetailsNavigationEntry(final FinderItem finderItem) {
        Intent intent = FinderDetailsActivity.createIntentForFacility(context, finderItem);
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).build();
    }

    /**
     * Public entry point for an arbitrary hybrid URL: no back entry, sliding-up animation,
     * pull-down bar visible, and through the next overload no pending navigation.
     */
    @Override
    public IntentNavigationEntry getHybridWebViewNavigationEntry(String infoText) {
        return getHybridWebViewNavigationEntry(infoText, null, new SlidingUpAnimation(), true);
    }

    /**
     * Fixes pendingNavigation to false and passes everything else through to the full builder.
     */
    private IntentNavigationEntry getHybridWebViewNavigationEntry(String hybridUrl,
                                                                  NavigationEntry backNavigationEntry,
                                                                  NavigationEntry.CustomAnimations animations,
                                                                  boolean pullDown) {
        return getHybridWebViewNavigationEntry(hybridUrl, backNavigationEntry, false, animations, pullDown);
    }

    /**
     * Every hybrid entry built through the overloads passes here, so each one resets the static
     * screenshot flag from settings and sets the "ssl_required" preference to true as a side
     * effect. hybridUrl must not be null, because contains is called on it below.
     */
    private IntentNavigationEntry getHybridWebViewNavigationEntry(String hybridUrl,
                                                                  NavigationEntry backNavigationEntry,
                                                                  boolean pendingNavigation,
                                                                  NavigationEntry.CustomAnimations animations,
                                                                  boolean pullDownVisible) {
        DatedTicketSalesLauncher.setScreenshotEnabled(settings.getTicketSalesScreenshotEnabled());
        SharedPreferenceUtility.putBoolean(context, "ssl_required", true);
        Intent intent = new Intent(context, HybridWebViewActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("hybrid_url", hybridUrl);
        // Maps.newHashMap makes a HashMap copy, which is Serializable whatever the injected map's
        // type, and later changes to the injected map do not reach the bundle.
        mBundle.putSerializable("key_arg_supported_payment_res", Maps.newHashMap(paymentTypeResMap));
        mBundle.putParcelable("hybrid_dismiss_navigation_key", backNavigationEntry);
        mBundle.putBoolean("SwipeToDismissActivity.PendingNavigation", pendingNavigation);
        mBundle.putBoolean("hybrid_pull_down_visible", pullDownVisible);
        // Only a SlidingFromRightAnimation sets this flag; any other animation, or null, stores
        // false.
        mBundle.putBoolean("hybrid_from_right_animation", animations instanceof SlidingFromRightAnimation);
        intent.putExtras(mBundle);

        // URLs containing the substring "gonglve" open as a new task with multiple tasks allowed,
        // so that page runs in a task of its own instead of the caller's.
        if(hybridUrl.contains("gonglve")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return new IntentNavigationEntry.Builder(intent).withAnimations(animations).clearTop().build();
    }

    /**
     * Builds its HybridWebViewActivity intent directly instead of through the shared helper, so it
     * does not set "ssl_required" or the screenshot flag and carries no dismiss, pull-down or
     * animation keys; it adds post header data and a cookie instead.
     */
    @Override
    public IntentNavigationEntry getPassUpgradeNavigationEntry(String postHeaderData, String cookie) {
        Intent intent = new Intent(context, HybridWebViewActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("hybrid_url", settings.getHybridURL(context, com.evtetec.pelretia.park.R.string.pass_upgrade_hybrid_soft_launch_url, settings.getEnvironment().getPassUpgradeHybridEntryUrl()));
        mBundle.putSerializable("key_arg_supported_payment_res", Maps.newHashMap(paymentTypeResMap));
        mBundle.putString("hybrid_post_header_data_key", postHeaderData);
        mBundle.putString("hybrid_cookie", cookie);
        intent.putExtras(mBundle);
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).clearTop().build();
    }

    /**
     * The privacy policy screen receives the title, photo URL, member name map and opt-in flag
     * unchanged; there is no request code, so no result is expected.
     */
    @Override
    public IntentNavigationEntry getPassActiveNavigationEntry(String title, String photoUrl, Map<String, String> membersName,
                                                              boolean isOptIn) {
        Intent intent = PrivacyPolicyActivity.createIntent(context, title, photoUrl, membersName, isOptIn);
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).clearTop().build();
    }

    /**
     * Unlike the entry above, this opt-in variant returns with REQUEST_CODE_OF_PASS_OPT_IN so the
     * caller can react to the guest's choice.
     */
    @Override
    public IntentNavigationEntry getPassOptInEntry(AnnualPassOptInInfo annualPassOptInInfo) {
        Intent intent = PrivacyPolicyActivity.createOptInIntent(context, annualPassOptInInfo);
        return new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SlidingUpAnimation())
                .clearTop()
                .withRequestCode(MyPlanConstants.REQUEST_CODE_OF_PASS_OPT_IN)
                .build();
    }

    /**
     * Also bypasses the shared hybrid helper; the renew data travels as a Parcelable next to the
     * cookie and the payment map.
     */
    @Override
    public IntentNavigationEntry getPassRenewNavigationEntry(String cookie, PassRenewData passRenewData) {
        Intent intent = new Intent(context, HybridWebViewActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("hybrid_url", settings.getHybridURL(context, com.evtetec.pelretia.park.R.string.pass_renew_hybrid_soft_launch_url, settings.getEnvironment().getPassRenewHybridEntryUrl()));
        mBundle.putSerializable("key_arg_supported_payment_res", Maps.newHashMap(paymentTypeResMap));
        mBundle.putString("hybrid_cookie", cookie);
        mBundle.putParcelable("hybrid_pass_renew_data_key", passRenewData);
        intent.putExtras(mBundle);
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).clearTop().build();
    }

    /**
     * Marks the web view as an order history detail and picks the URL by whether a shopping cart
     * link is configured. With a link and order 123 the URL is the cart base plus
     * "result?orderNumber=123&from=nativeOrderHistory"; otherwise it is the environment detail URL
     * plus "=123&from=nativeOrderHistory". The payment map is not attached here.
     */
    @Override
    public IntentNavigationEntry getOrderHistoryOrderDetailEntry(String orderNumber) {
        Intent intent = new Intent(context, HybridWebViewActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("order_history_detail", true);
        String hybridUrl;
        if (null != vendomatic && !TextUtils.isEmpty(vendomatic.getShoppingCartLink())) {
            hybridUrl = settings.getHybridURL(context, R.string.shoppingcart_hybrid_soft_launch_url, vendomatic.getShoppingCartLink()) + "result?orderNumber="+ orderNumber +"&from=nativeOrderHistory";
        } else {
            hybridUrl = settings.getEnvironment().getOrderHistoryOderDetailUrl() +"=" + orderNumber + "&from=nativeOrderHistory";
        }
        mBundle.putString("hybrid_url", hybridUrl);
        intent.putExtras(mBundle);
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).clearTop().build();
    }

    /**
     * Same choice of base as the detail entry: the cart base plus "confirm?orderNumber=123" when a
     * cart link exists, otherwise the environment checkout URL plus "=123", opened through the
     * standard hybrid entry.
     */
    @Override
    public IntentNavigationEntry getOrderHistoryCheckoutEntry(String orderNumber) {
        String hybridUrl;
        if (null != vendomatic && !TextUtils.isEmpty(vendomatic.getShoppingCartLink())) {
            hybridUrl = settings.getHybridURL(context, R.string.shoppingcart_hybrid_soft_launch_url, vendomatic.getShoppingCartLink()) + "confirm?orderNumber="+ orderNumber;
        } else {
            hybridUrl = settings.getEnvironment().getOrderHistoryCheckoutUrl()+"="+orderNumber;
        }
        return getHybridWebViewNavigationEntry(hybridUrl);
    }

    @Override
    public IntentNavigationEntry getHarmonyNavigationEntry() {
        // A missing landing page host gives an empty URL instead of a null one, so the entry
        // screen always receives a string; the getter is called twice when the host exists.
        String harmonyLandingPageUrl = acpUtils.getHarmonyLandingPageHost() ==  null ? "" :acpUtils.getHarmonyLandingPageHost().getUrl();
        RAHarmonyEntryActivity.Companion companion = RAHarmonyEntryActivity.Companion;
        Intent intent = companion.createIntent(context,harmonyLandingPageUrl);
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).clearTop().build();
    }

    /**
     * Opens the native order history screen sliding in from the right; getOrderHistoryHybridEntry
     * is the web-based counterpart.
     */
    @Override
    public IntentNavigationEntry getOrderHistoryEntry() {
        Intent intent = new Intent(context, MyPlanOrderHistoryActivity.class);
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingFromRightAnimation()).clearTop().build();
    }

    @Override
    public IntentNavigationEntry getTravelGuideNavigationEntry() {
        // The hybrid helper first sets the screenshot flag from settings, and the next line then
        // sets it to true, so screenshots stay enabled after this entry is built whatever the
        // setting says.
        IntentNavigationEntry entity = getHybridWebViewNavigationEntry(vendomatic.getTravelGuideWebUrl());
        DatedTicketSalesLauncher.setScreenshotEnabled(true);
        return entity;
    }

    @Override
    public IntentNavigationEntry getSplashEntry() {
        Intent intent = new Intent(context, SplashActivity.class);
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingFromRightAnimation()).clearTop().build();
    }

    /**
     * Returns null when the soft-upgrade setting or its minimum Android version is missing, so
     * callers must handle a null entry. If the installed app is below that minimum, the upgrade
     * screen is returned instead of the hybrid page. The setting getter is called again on each
     * use rather than cached.
     */
    @Override
    public IntentNavigationEntry getDisneyConciergeServicesNavigationEntry(NavigationEntry backNavigationEntry) {
        if(null == acpUtils.getSoftUpgradeSettingForDcs() || null == acpUtils.getSoftUpgradeSettingForDcs().getMinAppVersionForAndroid()) {
            return null;
        } else {
            if (Utils.isForceUpgrade(acpUtils.getSoftUpgradeSettingForDcs().getMinAppVersionForAndroid(),context)) {
                return getForceUpgradeNavigationEntry(this.acpUtils.getSoftUpgradeSettingForDcs().getSoftUpgradeNoticeContent(), this.acpUtils.getForceUpgradeUrl(), com.evtetec.pelretia.park.R.drawable.upgrade_bg);
            } else {
                // Keeps the caller's back entry and shows the pull-down bar; pending navigation is
                // false through the four-argument overload.
                return getHybridWebViewNavigationEntry(settings.getHybridURL(context, com.evtetec.pelretia.park.R.string.disney_concierge_services_hybrid_url, acpUtils.getHybridDCSEntryURL()), backNavigationEntry,new SlidingUpAnimation(),true);
            }
        }
    }

    /**
     * The upgrade screen is built as clear-top with no animation and no login check; resId is the
     * background drawable passed to UpgradeActivity.
     */
    private IntentNavigationEntry getForceUpgradeNavigationEntry(String softUpgradeNoticeContent, String forceUpdateUrl, int resId) {
        Intent intent = UpgradeActivity.Companion.createIntent(context,softUpgradeNoticeContent, forceUpdateUrl, resId);
        return new IntentNavigationEntry.Builder(intent).clearTop().build();
    }

    /**
     * DCS counterpart of the EPEP order linking entry; it also passes the guest id, type and token
     * to the party screen and requires login.
     */
    @Override
    public IntentNavigationEntry getOrderLinkingDCSNavigationEntry(String guestId, String type,
                                                                   String maapToken, NavigationEntry backNavigationEntry) {
        return new IntentNavigationEntry.Builder(OrderLinkingPartyActivity.createIntent(context,backNavigationEntry, LinkType.LINK_TYPE_DCS, guestId, type, maapToken))
                .withAnimations(new SlideInOutFromRightAnimation())
                .clearTop()
                .withLoginCheck()
                .build();
    }

    /**
     * Uses the cart link as the base without an empty check, adds "orders", and adds
     * "?from=nativeDashboard" only when opened from the dashboard.
     */
    @Override
    public IntentNavigationEntry getOrderHistoryHybridEntry(boolean isFromDashboard) {
        String hybridUrl = settings.getHybridURL(context, R.string.shoppingcart_hybrid_soft_launch_url, vendomatic.getShoppingCartLink()) + "orders";
        return getHybridWebViewNavigationEntry(isFromDashboard ? (hybridUrl + "?from=nativeDashboard") : hybridUrl);
    }

    /**
     * MagicPassTransformer is a singleton with static fields, so init and the two
     * important-information assignments must run before the transforms that may read them, and
     * they replace whatever an earlier call left there. position must index a valid element of
     * prizes, since get(position) is called on it. Returns null when no display card can be built.
     */
    @Override
    public IntentNavigationEntry getMyPlanDetailActivityForLuckyHistoryNavigationEntry(ArrayList<CurrentPrize> prizes,
                                                                                       Time time,
                                                                                       FacilityDAO facilityDAO,
                                                                                       HashMap<String, HarmonyImportantInformationData> preDefineInformations,
                                                                                       int position,
                                                                                       ViewAreaDAO viewAreaDAO) {
        MagicPassTransformer.INSTANCE.init( time,facilityDAO,viewAreaDAO);
        MagicPassTransformer.fastPassImportantInformation = MagicPassTransformer.INSTANCE.transformHarmonyImportantInformationDataToFastPass(preDefineInformations);
        MagicPassTransformer.defaultImportantInformation = MagicPassTransformer.INSTANCE.getDefaultImportantInformation(preDefineInformations);
        List<HistoryPartyMember> historyPartyMemberList = prizes.get(position).getPartyMemberList();
        List<DLRFastPassPartyMember> fastPassPartyMembers = MagicPassTransformer.INSTANCE.transformPartyMemberList(historyPartyMemberList);
        List<DLRFastPassNonStandardEntitlementResponse> nonStandardEntitlementResponseList =
                MagicPassTransformer.INSTANCE.transformNonStandardEntitlementList(prizes,time);
        List existPartyList =  MagicPassTransformer.INSTANCE.getPartyMemberExist(nonStandardEntitlementResponseList,fastPassPartyMembers,position);
        // For the card, position is first mapped through getPositionInMagicPass, while
        // getPartyMemberExist above receives the raw position.
        DisplayCard displayCard = MagicPassTransformer.INSTANCE.transformDisplayCardList(nonStandardEntitlementResponseList,
                fastPassPartyMembers,
                MagicPassTransformer.INSTANCE.getPositionInMagicPass(prizes,position));
        if (displayCard == null) {
            return null;
        }
        // No clear-top here, so the detail screen is stacked on top of the current one.
        return new IntentNavigationEntry.Builder(MyPlanDetailActivity.Companion.createIntent(context, MyPlanType.MAGIC_PASS,displayCard,existPartyList)).
                withAnimations(new SlidingFromRightAnimation()).build();
    }

    /**
     * Same sequence as the lucky history entry, but the party members come from the result data
     * and only the prizes of the first prize result are turned into entitlements, so
     * getPrizeResults must not be empty. Here the raw position is used for both the party check
     * and the card.
     */
    @Override
    public IntentNavigationEntry getMyPlanDetailActivityForLuckyResultNavigationEntry(LuckyResultData luckyResultData,
                                                                                      Time time,
                                                                                      FacilityDAO facilityDAO,
                                                                                      HashMap<String,HarmonyImportantInformationData> preDefineInformations,
                                                                                      int position,
                                                                                      ViewAreaDAO viewAreaDAO) {
        MagicPassTransformer.INSTANCE.init( time,facilityDAO,viewAreaDAO);
        MagicPassTransformer.fastPassImportantInformation = MagicPassTransformer.INSTANCE.transformHarmonyImportantInformationDataToFastPass(preDefineInformations);
        MagicPassTransformer.defaultImportantInformation = MagicPassTransformer.INSTANCE.getDefaultImportantInformation(preDefineInformations);
        List<ComplexMember> complexMemberList = luckyResultData.getPartyMembers();
        List<DLRFastPassPartyMember> fastPassPartyMembers = MagicPassTransformer.INSTANCE.transformPartyMemberListFromResult(complexMemberList);
        List<DLRFastPassNonStandardEntitlementResponse> nonStandardEntitlementResponseList =
                MagicPassTransformer.INSTANCE.transformNonStandardEntitlementListFromResult(luckyResultData.getPrizeResults().get(0).getPrizes(),time);
        List existPartyList =  MagicPassTransformer.INSTANCE.getPartyMemberExist(nonStandardEntitlementResponseList,fastPassPartyMembers,position);
        DisplayCard displayCard = MagicPassTransformer.INSTANCE.transformDisplayCardList(nonStandardEntitlementResponseList,fastPassPartyMembers,position);
        if (displayCard == null) {
            return null;
        }
        return new IntentNavigationEntry.Builder(MyPlanDetailActivity.Companion.createIntent(context,MyPlanType.MAGIC_PASS,displayCard,existPartyList)).
                withAnimations(new SlidingFromRightAnimation()).build();
    }

    /**
     * Title and map data go straight to DCSMapActivity; nothing is looked up here.
     */
    @Override
    public IntentNavigationEntry getDCSViewMapNavigationEntry(String mapTitle, String mapData) {
        DCSMapActivity.Companion companion = DCSMapActivity.Companion;
        Intent intent = companion.createIntent(context,mapTitle,mapData);

        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).clearTop().build();
    }

    /**
     * Searches the configured mini program items for one whose id equals the argument. The loop
     * does not stop at a match, so with duplicate ids the last one wins. id must not be null
     * because equals is called on it, and null is returned when nothing matches.
     */
    @Override
    public IntentNavigationEntry getInteractionMiniProgramNavigationEntry(String id) {
        List<MiniProgramLinkItem> miniProgramLinkItemList = acpUtils.getMiniProgramItem();
        MiniProgramLinkItem miniProgramLinkItem = null;
        for (int position = 0; position < miniProgramLinkItemList.size(); position++) {
            if (id.equals(miniProgramLinkItemList.get(position).getId())) {
                miniProgramLinkItem = miniProgramLinkItemList.get(position);
            }
        }
        if (miniProgramLinkItem == null) {
            return null;
        }

        InteractionMiniProgramActivity.Companion companion = InteractionMiniProgramActivity.Companion;
        Intent intent = companion.createIntent(context, miniProgramLinkItem);
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).clearTop().build();
    }

}
