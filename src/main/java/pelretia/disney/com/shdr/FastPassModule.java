/*
 * Supplies park tables, navigation providers, a take-over action set, a MyPlan sorter and
 * environment objects for the FastPass and MyPlan features. Park entries are built from the
 * ThemePark values and keyed by facility id, while the park list comes from SHDRFastPassParks. The
 * two navigation providers keep no state of their own and mostly forward each request to the
 * shared NavigationEntriesProvider, fixing activity types, flags and sliding-up animations on the
 * way. The MyPlan provider also clears caches in DLRFastPassManager and builds the facial opt-out
 * entry itself from the Context. The four environment methods each return the SHDREnvironment they
 * are given, typed as a different interface, so callers of any of them reach the same object.
 */
package pelretia.disney.com.shdr;

import android.content.Context;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.TakeOverManager;
import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassRedemptionTakeOverAction;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassEnvironment;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.facialpass.ui.activities.OptOutFacialRecognitionActivity;
import com.evtetec.pelretia.hybrid_framework.model.PassRenewData;
import com.evtetec.pelretia.myplanlib.MyPlanLauncher;
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider;
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.MyPlanTicketAndPassLinkType;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.MyPlanAnnualPassOptInInfo;
import com.evtetec.pelretia.myplanlib.services.MyPlanEnvironment;
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter;
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorterImpl;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.evtetec.pelretia.service.model.FastPassEnvironment;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRPremiumNavigationEntriesProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.common.service.SHDRFastPassEnvironment;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingIntentLauncher;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

import pelretia.disney.com.shdr.model.SHDRFastPassParks;
import pelretia.disney.com.shdr.model.ThemePark;
import pelretia.disney.com.shdr.settings.SHDREnvironment;

/**
 * Fastpass module
 */
public class FastPassModule {

    /**
     * Provide the park entries for Fastpass
     */
    @Singleton
    Map<String, ParkEntry> provideParkEntries() {
        // Entries are keyed by facility id; a HashMap keeps no order, so look entries up by id
        // rather than iterate expecting park order. If two parks returned the same facility id,
        // the one later in values() would replace the earlier.
        Map<String, ParkEntry> enumMap = new HashMap<>();

        // park is final, so each anonymous entry captures its own park, and every getter reads
        // that park on each call instead of holding copied values.
        for(final ThemePark park : ThemePark.values()){
            enumMap.put(park.getFacilityId(), new ParkEntry() {
                @Override
                public int getImageResourceId() {
                    return park.getIconId();
                }

                @Override
                public String getDatabaseId() {
                    // The database id is the facility id itself, so getDatabaseId and
                    // getFacilityId return the same value for every entry.
                    return park.getFacilityId();
                }

                @Override
                public String getFacilityId() {
                    return park.getFacilityId();
                }

                @Override
                public int getNameResourceId() {
                    return park.getNameResourceId();
                }

                @Override
                public int ordinal() {
                    // Every entry reports 0 whatever the park's position in ThemePark, so ordinal
                    // gives no ordering between these entries.
                    return 0;
                }
            });
        }

        return enumMap;

    }

    /**
     * Provide DLRFastpass navigation provider
     */
    @Singleton
    DLRFastPassNavigationEntriesProvider provideSHDRFastPassNavigationEntriesProvider(final Context context,
                                                                                      final NavigationEntriesProvider navigationEntriesProvider) {
        // Each method forwards to navigationEntriesProvider. Some pass their arguments through
        // unchanged, and others add fixed arguments such as a flag, a link type or an animation.
        return new SHDRPremiumNavigationEntriesProvider() {
            @Override
            public IntentNavigationEntry getPaymentNavigationEntry(String chargifyCustomerId, PaymentType paymentType) {
                return navigationEntriesProvider.getPaymentNavigationEntry(chargifyCustomerId, paymentType);
            }

            @Override
            public IntentNavigationEntry getWebPaymentNavigationEntry(WebPaymentSession arguments, PaymentType paymentType) {
                // The shared provider takes a third argument for web payment, and this entry
                // always passes true for it.
                return navigationEntriesProvider.getWebPaymentNavigationEntry(arguments, paymentType, true);
            }

            @Override
            public IntentNavigationEntry getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType entryActivityType, NavigationEntry.CustomAnimations customAnimations) {
                return navigationEntriesProvider.getFastPassNavigationEntry(entryActivityType, customAnimations);
            }

            @Override
            public IntentNavigationEntry getTicketSalesNavigationEntry() {
                return navigationEntriesProvider.getTicketSalesNavigationEntry();
            }

            @Override
            public IntentNavigationEntry getTicketsAndPassesNavigationEntry() {
                // The tickets-and-passes entry opens the linking flow with the Entitlement link
                // type. It is the same entry that getLinkOrder returns in the MyPlan provider
                // below.
                return navigationEntriesProvider.getLinkingNavigationEntry(LinkingIntentLauncher.TicketAndPassLinkType.Entitlement);
            }

            @Override
            public IntentNavigationEntry getMyPlanNavigationEntry() {
                // Opens MyPlan on its MY_PLAN_FP activity type with the flag set to true, and
                // makes a new sliding-up animation on every call.
                return navigationEntriesProvider.getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType.MY_PLAN_FP,
                        true, new SlidingUpAnimation());
            }

            @Override
            public IntentNavigationEntry getFastPassHarmonyNavigationEntry() {
                return navigationEntriesProvider.getHarmonyNavigationEntry();
            }

            @Override
            public IntentNavigationEntry getGuestPhotoNavigationEntry(GuestPhotoMemberModel guest, GuestPhotoLauncher.PhotoEntryType photoEntryType, GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType) {
                return navigationEntriesProvider.getGuestPhotoNavigationEntry(guest, photoEntryType, photoEntryViewType);
            }

            @Override
            public IntentNavigationEntry getHybridWebViewNavigationEntry(String uri) {
                return navigationEntriesProvider.getHybridWebViewNavigationEntry(uri);
            }

            @Override
            public IntentNavigationEntry getFastPassNavigationEntryWithProductTypeId(FastPassLauncher.FastPassNavigationActivityType entryActivityType, NavigationEntry.CustomAnimations customAnimations, String productTypeId, boolean isDLRTourEnabled) {
                // All four arguments, isDLRTourEnabled included, pass through unchanged and in the
                // same order.
                return navigationEntriesProvider.getFastPassNavigationEntryWithProductTypeId(entryActivityType, customAnimations, productTypeId, isDLRTourEnabled);
            }
        };
    }

    /**
     * Provide dlrfastpass redemption take over actions
     */
    @Singleton
    TakeOverManager.TakeOverActions providesTakeOverActions(DLRFastPassRedemptionTakeOverAction dlrFastPassRedemptionTakeOverAction) {
        // Builds a fresh action set with a single entry: the injected redemption take-over action
        // registered against BaseActivity.class.
        return new TakeOverManager.TakeOverActions().addAction(dlrFastPassRedemptionTakeOverAction, BaseActivity.class);
    }

    /**
     * Provide the MyPlan sorter
     */
    @Singleton
    MyPlanSorter providesMyPlanSorter() {
        // A plain MyPlanSorterImpl created with no arguments.
        return new MyPlanSorterImpl();
    }

    /**
     * Provide the MyPlan navigation provider
     */
    @Singleton
    MyPlanNavigationEntriesProvider provideSHDRNavigationEntriesProvider(final Context context,
                                                                         final NavigationEntriesProvider navigationEntriesProvider,
                                                                         final DLRFastPassManager dlrFastPassManager) {
        // As in the FastPass provider, most methods forward to navigationEntriesProvider. The
        // exceptions are cleanFastPassCache, which works on dlrFastPassManager, and
        // getPassOptOutEntry, which builds its intent from context.
        return new MyPlanNavigationEntriesProvider() {
            @Override
            public IntentNavigationEntry getPassActiveNavigationEntry(String entryId, String searchQuery, Map<String, String> extraStrings, boolean bottomSlidingAnimation) {
                return navigationEntriesProvider.getPassActiveNavigationEntry(entryId, searchQuery, extraStrings, bottomSlidingAnimation);
            }

            @Override
            public IntentNavigationEntry getOrderHistoryHybridEntry() {
                // This provider always asks for the order history entry with the flag set to
                // false.
                return navigationEntriesProvider.getOrderHistoryHybridEntry(false);
            }

            @Override
            public IntentNavigationEntry getHybridWebViewNavigationEntry(String uri) {
                return navigationEntriesProvider.getHybridWebViewNavigationEntry(uri);
            }

            @Override
            public void cleanFastPassCache() {
                // Three separate caches in the manager are cleared in turn. A further cache added
                // to the manager would need its own clean call here before MyPlan's request clears
                // it.
                dlrFastPassManager.cleanPartyCache();
                dlrFastPassManager.cleanParkDatesCache();
                dlrFastPassManager.cleanEligibleDateCache();
            }

            @Override
            public IntentNavigationEntry getLinkOrder() {
                // This is the same Entitlement linking entry as the FastPass provider's
                // tickets-and-passes entry.
                return navigationEntriesProvider.getLinkingNavigationEntry(LinkingIntentLauncher.TicketAndPassLinkType.Entitlement);
            }

            @Override
            public IntentNavigationEntry getOrderHistoryOrderDetailEntry(String orderPlanItem) {
                return navigationEntriesProvider.getOrderHistoryOrderDetailEntry(orderPlanItem);
            }

            @Override
            public IntentNavigationEntry getOrderHistoryCheckoutEntry(String orderNumber) {
                return navigationEntriesProvider.getOrderHistoryCheckoutEntry(orderNumber);
            }

            @Override
            public IntentNavigationEntry getBookHotel() {
                return navigationEntriesProvider.getHotelNavigationEntry();
            }

            @Override
            public IntentNavigationEntry getFastPassNavigationEntry() {
                // The FastPass, premium and standby entries differ only in activity type
                // (FAST_PASS, PREMIUM or STANDBY_PASS), and each gets a new sliding-up animation.
                return navigationEntriesProvider.getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType.FAST_PASS, new SlidingUpAnimation());
            }

            @Override
            public IntentNavigationEntry getPremiumNavigationEntry() {
                return navigationEntriesProvider.getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType.PREMIUM, new SlidingUpAnimation());
            }

            @Override
            public IntentNavigationEntry getStandbyPassNavigationEntry() {
                return navigationEntriesProvider.getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType.STANDBY_PASS, new SlidingUpAnimation());
            }

            @Override
            public IntentNavigationEntry getEarlyEntryNavigationEntry() {
                // The MyPlan entry for MY_PLAN_EARLY_ENTRY is built first, with flag true and a
                // sliding-up animation. It is then handed to getEarlyEntryPurchaseNavigationEntry
                // as that entry's argument.
                return navigationEntriesProvider.getEarlyEntryPurchaseNavigationEntry(navigationEntriesProvider.getMyPlanNavigationEntry(
                        MyPlanLauncher.NavigationActivityType.MY_PLAN_EARLY_ENTRY,
                        true,
                        new SlidingUpAnimation()));
            }

            @Override
            public IntentNavigationEntry getPassUpgradeNavigationEntry(String passId, String passName) {
                return navigationEntriesProvider.getPassUpgradeNavigationEntry(passId, passName);
            }

            @Override
            public IntentNavigationEntry getPassOptInEntry(MyPlanAnnualPassOptInInfo annualPassOptInInfo) {
                // Copies the MyPlan opt-in model into the tickets-and-passes AnnualPassOptInInfo.
                // Visual id and pass name go to the Builder constructor, and full name, government
                // id, age group and SKU go through the with methods. The builder() call then
                // yields the model.
                AnnualPassOptInInfo model = new AnnualPassOptInInfo.Builder(
                        annualPassOptInInfo.getVisualId(),
                        annualPassOptInInfo.getPassName())
                        .withFullName(annualPassOptInInfo.getFullName())
                        .withGovernmentId(annualPassOptInInfo.getGovernmentId())
                        .withGuestAgeGroup(annualPassOptInInfo.getGuestAgeGroup())
                        .withSku(annualPassOptInInfo.getSku())
                        .builder();
                return navigationEntriesProvider.getPassOptInEntry(model);
            }

            @Override
            public IntentNavigationEntry getPassRenewNavigationEntry(String passName, PassRenewData passRenewData) {
                return navigationEntriesProvider.getPassRenewNavigationEntry(passName, passRenewData);
            }

            /**
             * The renewal page without a chosen pass; the guest picks it there.
             */
            @Override
            public IntentNavigationEntry getPassRenewNavigationEntry() {
                return navigationEntriesProvider.getPassRenewNavigationEntry(null, null);
            }

            /**
             * The upgrade page without a chosen pass; the guest picks it there.
             */
            @Override
            public IntentNavigationEntry getPassUpgradeNavigationEntry() {
                return navigationEntriesProvider.getPassUpgradeNavigationEntry(null, null);
            }

            /**
             * The activation screen shows the pass from its confirmation, visual id and names; the
             * card backgrounds are not carried over.
             */
            @Override
            public IntentNavigationEntry getPassActiveNavigationEntry(String confirmationId, String visualId,
                                                                      Map<String, String> skuAndOrderNameMap, boolean isShowFacialPassEntry,
                                                                      String cardHeadBackgroundUrl, String cardFootBackgroundUrl) {
                return navigationEntriesProvider.getPassActiveNavigationEntry(confirmationId, visualId, skuAndOrderNameMap, isShowFacialPassEntry);
            }

            /**
             * Opting out takes a selfie of the pass holder as opting in does, so it starts with the
             * same pass details.
             */
            @Override
            public IntentNavigationEntry getPassOptOutEntry(MyPlanAnnualPassOptInInfo annualPassOptInInfo) {
                // This is the same field-by-field copy as getPassOptInEntry, so a field added to
                // one copy has to be added to the other to keep the two screens given the same
                // details.
                AnnualPassOptInInfo model = new AnnualPassOptInInfo.Builder(
                        annualPassOptInInfo.getVisualId(),
                        annualPassOptInInfo.getPassName())
                        .withFullName(annualPassOptInInfo.getFullName())
                        .withGovernmentId(annualPassOptInInfo.getGovernmentId())
                        .withGuestAgeGroup(annualPassOptInInfo.getGuestAgeGroup())
                        .withSku(annualPassOptInInfo.getSku())
                        .builder();
                // Unlike the other entries, this one is built here from context, with the last two
                // createIntent arguments null. The entry slides up and is marked clearTop.
                return new IntentNavigationEntry.Builder(OptOutFacialRecognitionActivity.createIntent(context, model, null, null))
                        .withAnimations(new SlidingUpAnimation()).clearTop().build();
            }

            @Override
            public IntentNavigationEntry getGuestPhotoNavigationEntry(GuestPhotoMemberModel guest, GuestPhotoLauncher.PhotoEntryType photoEntryType, GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType) {
                return navigationEntriesProvider.getGuestPhotoNavigationEntry(guest, photoEntryType, photoEntryViewType);
            }

            @Override
            public IntentNavigationEntry getLinkingNavigationEntry(MyPlanTicketAndPassLinkType linkingType) {
                // type starts as null and keeps that value for any MyPlan link type the switch
                // does not name, and that null is then passed on as is.
                LinkingIntentLauncher.TicketAndPassLinkType type = null;

                // Maps each MyPlan link type to the linking constant of the same name:
                // Entitlement, Order_EPEP and Order_MyTicket. A null linkingType makes the switch
                // throw NullPointerException before anything is forwarded.
                switch (linkingType) {
                    case Entitlement:
                        type = LinkingIntentLauncher.TicketAndPassLinkType.Entitlement;
                        break;
                    case Order_EPEP:
                        type = LinkingIntentLauncher.TicketAndPassLinkType.Order_EPEP;
                        break;
                    case Order_MyTicket:
                        type = LinkingIntentLauncher.TicketAndPassLinkType.Order_MyTicket;
                        break;
                }
                return navigationEntriesProvider.getLinkingNavigationEntry(type);
            }

            @Override
            public IntentNavigationEntry getTicketSalesNavigationEntry() {
                return navigationEntriesProvider.getTicketSalesNavigationEntry();
            }

            @Override
            public IntentNavigationEntry getBuyPassesNavigationEntry() {
                return navigationEntriesProvider.getBuyPassesNavigationEntry();
            }

            @Override
            public IntentNavigationEntry getDisneyConciergeServicesNavigationEntry() {
                return navigationEntriesProvider.getDisneyConciergeServicesNavigationEntry(
                        navigationEntriesProvider.getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType.MY_PLAN_EARLY_ENTRY,
                                true,
                                new SlidingUpAnimation()));
            }
        };
    }


    /**
     * Provide list of parks to support Fastpass
     */
    @Singleton
    List<FastPassParks> providesFastPassParks() {

        // The enum values go through an intermediate list because a List<SHDRFastPassParks> cannot
        // be used as a List<FastPassParks>. addAll accepts the subtype list, and the result keeps
        // the enum's declaration order.
        List<SHDRFastPassParks> enumParks = Lists.newArrayList(SHDRFastPassParks.values());
        List<FastPassParks> parks = Lists.newArrayList();

        parks.addAll(enumParks);

        // Each call returns a new mutable ArrayList, so a caller changing it does not affect the
        // enum or other calls.
        return parks;

    }

    /**
     * Provide the MyPlan park entries
     */
    @Singleton
    Map<String, MyPlanParkEntry> provideMyPlanParkEntries() {
        // Uses the same facility-id keying as provideParkEntries, but each MyPlanParkEntry exposes
        // only the facility id and the name resource.
        Map<String, MyPlanParkEntry> enumMap = new HashMap<>();

        for(final ThemePark park : ThemePark.values()){

            // As in provideParkEntries, a facility id shared by two parks keeps only the later
            // park's entry.
            enumMap.put(park.getFacilityId(), new MyPlanParkEntry() {

                @Override
                public String getFacilityId() {
                    return park.getFacilityId();
                }

                @Override
                public int getNameResourceId() {
                    return park.getNameResourceId();
                }
            });

        }

        return enumMap;
    }

    /**
     * Provide DLR Fastpass environment
     */
    @Singleton
    DLRFastPassEnvironment provideDLRFastPassEnvironment(SHDREnvironment environment) {
        // The argument is returned as is, with no wrapper, so SHDREnvironment has to implement
        // DLRFastPassEnvironment here and the three other environment types below.
        return environment;
    }

    /**
     * Provide SHDR Fastpass environment
     */
    @Singleton
    SHDRFastPassEnvironment provideSHDRFastPassEnvironment(SHDREnvironment environment) {
        // Returns the same SHDREnvironment argument, seen as the SHDR FastPass environment.
        return environment;
    }

    /**
     * Provide Fastpass environment
     */
    @Singleton
    FastPassEnvironment providesFastPassEnvironment(SHDREnvironment environment) {
        // Returns the same SHDREnvironment argument, seen as the general FastPass environment.
        return environment;
    }

    /**
     * Provide MyPlan environment
     */
    @Singleton
    MyPlanEnvironment providesMyPlanEnvironment(SHDREnvironment environment) {
        // Returns the same SHDREnvironment argument, seen as the MyPlan environment.
        return environment;
    }

}
