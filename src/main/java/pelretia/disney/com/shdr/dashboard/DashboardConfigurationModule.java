/*
 * Supplies the dashboard's objects through JSR-330 qualified provider methods: section
 * configurations, the navigation entries that dashboard buttons, facility screens and My Plan
 * cards ask for, the dashboard manager and the list adapters. providesDashboardConfig builds two
 * ordered section lists, one for signed-out and one for signed-in guests. It draws on the @Named
 * section providers further down and on feature switches read through ACPUtils. Most navigation
 * providers are small anonymous classes over NavigationEntriesProvider that build a fresh entry on
 * every call, some adding a login check. The My Plan card entries first rebuild entitlement data
 * from the card's model, then hand the needed fields to the provider.
 */
package pelretia.disney.com.shdr.dashboard;

import com.evtetec.pelretia.myplanlib.event.EntitlementsDataEvent;
import android.content.Context;
import android.content.Intent;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.AnnualPassProductType;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.facilityui.FacilityNavigationEntriesProvider;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDescriptionDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.PromotionDelegateAdapter;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawHistoryActivity;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.model.PassRenewData;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanRedemptionActivity;
import com.evtetec.pelretia.myplanlib.card.DisplayCard;
import com.evtetec.pelretia.myplanlib.models.TicketAndPassEntitlementsResponse;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass;
import com.evtetec.pelretia.myplanlib.models.ticketpass.TicketAndPassDataParse;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.DatedTicketEntitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.PassEntitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.PassRenewableProducts;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManager;
import com.evtetec.pelretia.myplanlib.transformer.MyPlansTransformer;
import com.evtetec.pelretia.myplanlib.utils.CollectionsUtils;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketAndPassCardUtils;
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketsAndPassesStringUtils;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.activities.PrivacyAndLegalSecondLevelActivity;
import com.evtetec.pelretia.park.dashboard.BaseDashboardConfigurations;
import com.evtetec.pelretia.park.dashboard.Dashboard;
import com.evtetec.pelretia.park.dashboard.DashboardCommand;
import com.evtetec.pelretia.park.dashboard.DashboardConfig;
import com.evtetec.pelretia.park.dashboard.DashboardConstants;
import com.evtetec.pelretia.park.dashboard.ctas.GetFastPassCTA;
import com.evtetec.pelretia.park.dashboard.ctas.GetStandbyPassCTA;
import com.evtetec.pelretia.park.dashboard.ctas.ToggleCTA;
import com.evtetec.pelretia.park.dashboard.manager.DashboardManager;
import com.evtetec.pelretia.park.dashboard.models.AboutAndPrivacyItem;
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.pelretia.park.dashboard.models.EntryToggle;
import com.evtetec.pelretia.park.dashboard.models.HarmonyItem;
import com.evtetec.pelretia.park.dashboard.models.InclementWeatherRefundItem;
import com.evtetec.pelretia.park.dashboard.models.LicenseItem;
import com.evtetec.pelretia.park.dashboard.models.ProfileInfoItem;
import com.evtetec.pelretia.park.dashboard.models.SubtitleItem;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSection;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.support.anim.SlideInOutFromRightAnimation;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;
import com.evtetec.pelretia.support.anim.SnowballNextFlowAnimation;
import com.evtetec.pelretia.support.views.CallToAction;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;

import javax.inject.Named;
import javax.inject.Singleton;

import pelretia.disney.com.shdr.activities.SHDRAboutActivity;
import pelretia.disney.com.shdr.dashboard.adapter.MyPlanCardDelegateAdapter;
import pelretia.disney.com.shdr.dashboard.adapter.MyPlanSHDREmptyDelegateAdapter;
import pelretia.disney.com.shdr.dashboard.adapter.SHDRLoginDelegateAdapter;
import pelretia.disney.com.shdr.dashboard.ctas.MakePlansCTAProvider;
import pelretia.disney.com.shdr.dashboard.ctas.ParkHoursCTAProvider;
import pelretia.disney.com.shdr.dashboard.ctas.PremiumFastPassCTA;
import pelretia.disney.com.shdr.dashboard.manager.SHDRDashboardManagerImpl;
import pelretia.disney.com.shdr.dashboard.models.MyPlanCardItem;
import pelretia.disney.com.shdr.dashboard.models.SHDRLoginItem;
import pelretia.disney.com.shdr.model.LicenseEntries;

/**
 * Holds no fields, so each provider works only from its parameters and from what those parameters
 * return.
 */
public class DashboardConfigurationModule {


    public DashboardConfig providesDashboardConfig(final Context context,
                                                   final ACPUtils acpUtils,
                                                   final Settings settings,
                                                   final GeoLocationUtil geoLocationUtils,
                                                   final AuthenticationManager authenticationManager,
                                                   @Named("park_hours_section") final DashboardSectionConfiguration parkHourSection,
                                                   @Named("spotlight_section") final DashboardSectionConfiguration spotlightSection,
                                                   @Named("make_plans_section") final DashboardSectionConfiguration makePlansSection,
                                                   @Named("my_plans_section") final DashboardSectionConfiguration myPlansSection,
                                                   @Named("popular_experiences_section") final DashboardSectionConfiguration popularExperiencesSection) {

        // Both the About and the Privacy and Legal screens open with the same sliding-up
        // navigation entry style built from their activity intents.
        AboutAndPrivacyItem aboutAndPrivacySection = new AboutAndPrivacyItem.Builder()
                .withAboutNavigationEntry(BaseDashboardConfigurations.createSlidingUpNavigationEntry(SHDRAboutActivity.createIntent(context)))
                .withPrivacyAndLegalNavigationEntry(BaseDashboardConfigurations.createSlidingUpNavigationEntry((PrivacyAndLegalSecondLevelActivity.createIntent(context))))
                .build();

        // The ICP and e-commerce entries are given ACPUtils, while the public internet record
        // entry is given null in its place.
        LicenseItem licenseItem = new LicenseItem.Builder()
                .withIcpInternetRecordEntry(new LicenseEntries(LicenseEntries.LicenseType.ICP_RECORD, acpUtils))
                .withPublicInternetRecordEntry(new LicenseEntries(LicenseEntries.LicenseType.PUBLIC_INTERNET_RECORD, null))
                .withECommerceLicenseEntry(new LicenseEntries(LicenseEntries.LicenseType.E_COMMERCE_LICENSE, acpUtils))
                .build();

        // Refund type 1 is placed before the park hours section, type 2 after it
        final InclementWeatherRefundItem firstRefundItem = new InclementWeatherRefundItem(1, settings.isInParkTestModeEnabled(), DashboardConstants.REMINDER_TOP_SECTION);
        // Both refund items carry the in-park test mode flag, and the second is tagged with the
        // middle-section reminder constant, matching its slot after park hours.
        final InclementWeatherRefundItem secondRefundItem = new InclementWeatherRefundItem(2, settings.isInParkTestModeEnabled(), DashboardConstants.REMINDER_MIDDLE_SECTION);
        // The two visibility flags are computed once here and shared by both dashboards, so a
        // refund item shown to signed-out guests is also shown to signed-in ones and the reverse.
        final boolean showFirstRefund = isShowInclementWeatherRefund(context, acpUtils, 1,
                settings.isInParkTestModeEnabled(), geoLocationUtils, authenticationManager);
        final boolean showSecondRefund = isShowInclementWeatherRefund(context, acpUtils, 2,
                settings.isInParkTestModeEnabled(), geoLocationUtils, authenticationManager);

        // Signed-out order, with every switch on: Harmony, refund 1, park hours, refund 2, login,
        // popular experiences, spotlights, about and privacy, license, nine sections. With every
        // switch off only park hours, login, about and privacy, and license remain, four sections.
        Dashboard.Builder anonymousBuilder = new Dashboard.Builder();
        // Harmony is the first section for signed-out guests but the second for signed-in ones,
        // after the profile item.
        if (acpUtils.isShowHarmony()) {
            anonymousBuilder.withSection(new HarmonyItem());
        }
        if (showFirstRefund) {
            anonymousBuilder.withSection(firstRefundItem);
        }
        anonymousBuilder.withSection(parkHourSection);
        if (showSecondRefund) {
            anonymousBuilder.withSection(secondRefundItem);
        }
        // The login item is added unconditionally and only here; it takes the place that My Plans
        // and Make Plans hold in the signed-in list.
        anonymousBuilder.withSection(new SHDRLoginItem());
        // Popular experiences always come before spotlights when both switches are on.
        if (acpUtils.isShowPopularExperiences()) {
            anonymousBuilder.withSection(popularExperiencesSection);
        }
        if (acpUtils.isShowSpotlights()) {
            anonymousBuilder.withSection(spotlightSection);
        }
        // About and privacy, then license, always close the list, whatever the switches say.
        anonymousBuilder.withSection(aboutAndPrivacySection)
                .withSection(licenseItem);
        Dashboard anonymousDashboard = anonymousBuilder.build();

        // Signed-in order, with every switch on: profile, Harmony, refund 1, park hours, refund 2,
        // My Plans, Make Plans, popular experiences, spotlights, about and privacy, license,
        // eleven sections; at least six remain with every switch off.
        Dashboard.Builder authenticatedBuilder = new Dashboard.Builder();
        // The profile item always leads the signed-in list.
        authenticatedBuilder.withSection(new ProfileInfoItem());
        if (acpUtils.isShowHarmony()) {
            authenticatedBuilder.withSection(new HarmonyItem());
        }
        if (showFirstRefund) {
            authenticatedBuilder.withSection(firstRefundItem);
        }
        authenticatedBuilder.withSection(parkHourSection);
        if (showSecondRefund) {
            authenticatedBuilder.withSection(secondRefundItem);
        }
        // My Plans and Make Plans are always present for signed-in guests, with My Plans first.
        authenticatedBuilder.withSection(myPlansSection)
                .withSection(makePlansSection);
        if (acpUtils.isShowPopularExperiences()) {
            authenticatedBuilder.withSection(popularExperiencesSection);
        }
        if (acpUtils.isShowSpotlights()) {
            authenticatedBuilder.withSection(spotlightSection);
        }
        authenticatedBuilder.withSection(aboutAndPrivacySection)
                .withSection(licenseItem);
        Dashboard authenticatedDashboard = authenticatedBuilder.build();

        // Both dashboards go into one config; the same park hours, popular experiences and
        // spotlight section objects are shared by the two lists.
        return new DashboardConfig.Builder()
                .withAnonymousDashboard(anonymousDashboard)
                .withAuthenticatedDashboard(authenticatedDashboard)
                .build();
    }

    /**
     * Delegates the decision to ACPUtils, passing the refund type, the test mode flag, whether the
     * device is inside the park bounds (checked with the application context) and whether the
     * guest counts as signed in. That last value is true only when the user is authenticated and
     * the guest token is validated; either check failing passes false.
     */
    private boolean isShowInclementWeatherRefund(final Context context, final ACPUtils acpUtils, final int refundType, final boolean isTestMode,
                          final GeoLocationUtil geoLocationUtils, final AuthenticationManager authenticationManager) {

        return acpUtils.isShowInclementWeatherRefund(refundType, isTestMode, geoLocationUtils.isInParkBounds(context.getApplicationContext()),
                authenticationManager.isUserAuthenticated() && authenticationManager.isGuestTokenValidated());
    }

    /**
     * The park information and entry section is built by the shared base configuration from the
     * park hours button provider.
     */
    @Named("park_hours_section")
    @Singleton
    public DashboardSectionConfiguration providesParkHoursSection(final Context context, final ParkHoursCTAProvider ctaProvider) {
        return BaseDashboardConfigurations.getParkInfoAndEntrySection(context, ctaProvider);
    }

    /**
     * Popular experiences and spotlights are both built by the shared base configuration around
     * the same DashboardManager.
     */
    @Named("popular_experiences_section")
    @Singleton
    public DashboardSectionConfiguration providesPopularExperiencesSection(final Context context, final DashboardManager dashboardManager) {
        return BaseDashboardConfigurations.getPopularExperiencesSection(context, dashboardManager);
    }


    @Named("spotlight_section")
    @Singleton
    public DashboardSectionConfiguration providesSpotlightSection(final Context context, final DashboardManager dashboardManager) {
        return BaseDashboardConfigurations.getSpotlightSection(context, dashboardManager);
    }

    /**
     * The returned object builds a new entry on each getNavigationEntry call rather than caching
     * one.
     */
    @Singleton
    public GetFastPassCTA.FastPassNavigationEntry provideGetFastPassNavigationEntry(final Context context, final NavigationEntriesProvider provider) {
        return new GetFastPassCTA.FastPassNavigationEntry() {
            @Override
            public NavigationEntry getNavigationEntry() {
                final IntentNavigationEntry navEntry = provider.getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType.FAST_PASS, new SlidingUpAnimation());
                // Rebuilds the provider's entry with the same target and animations and adds
                // withLoginCheck, so this entry gets the login check on top of what the provider
                // supplied.
                return new IntentNavigationEntry.Builder(navEntry.getTarget()).withAnimations(navEntry.getAnimations()).withLoginCheck().build();
            }
        };
    }

    /**
     * The facility screens' ways out: Premier Access and standby pass as the dashboard CTAs open
     * them, mall and web links in the hybrid page, and sign-in before going on to where the guest
     * was headed (the dashboard when nothing was).
     */
    @Singleton
    public FacilityNavigationEntriesProvider provideFacilityNavigationEntriesProvider(final NavigationEntriesProvider provider) {
        return new FacilityNavigationEntriesProvider() {
            @Override
            public IntentNavigationEntry getPremiumNavigationEntry() {
                // Unlike the standby pass entry below, the premium entry is returned as the
                // provider built it, with no login check added.
                return provider.getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType.PREMIUM, new SlidingUpAnimation());
            }

            @Override
            public IntentNavigationEntry getStandbyPassNavigationEntry() {
                // Same standby pass entry as provideGetStandbyPassNavigationEntry returns, built
                // separately here.
                final IntentNavigationEntry navEntry = provider.getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType.STANDBY_PASS, new SlidingUpAnimation());
                return new IntentNavigationEntry.Builder(navEntry.getTarget()).withAnimations(navEntry.getAnimations()).withLoginCheck().build();
            }

            @Override
            public IntentNavigationEntry getMallNavigationEntry(String link) {
                // Mall links and plain hybrid web view URLs both go to the same hybrid web view
                // entry; the two methods differ only in their names.
                return provider.getHybridWebViewNavigationEntry(link);
            }

            @Override
            public IntentNavigationEntry getHybridLoginNavigationEntry(NavigationEntry<?> originalNavigationEntry) {
                // Only an IntentNavigationEntry can be rebuilt, so any other kind of entry, or
                // null, falls back to the dashboard entry. Example: a facility detail intent entry
                // is kept and gains the login check; a non-intent entry is dropped and the guest
                // ends on the dashboard after signing in.
                final IntentNavigationEntry navEntry = originalNavigationEntry instanceof IntentNavigationEntry
                        ? (IntentNavigationEntry) originalNavigationEntry : provider.getDashboardNavigationEntry();
                return new IntentNavigationEntry.Builder(navEntry.getTarget()).withAnimations(navEntry.getAnimations()).withLoginCheck().build();
            }

            @Override
            public IntentNavigationEntry getHybridWebViewNavigationEntry(String url) {
                return provider.getHybridWebViewNavigationEntry(url);
            }
        };
    }

    @Singleton
    public GetStandbyPassCTA.StandbyPassNavigationEntry provideGetStandbyPassNavigationEntry(final Context context, final NavigationEntriesProvider provider) {
        // Builds the standby pass entry afresh on each call, with the login check added as for the
        // Fast Pass entry above.
        return new GetStandbyPassCTA.StandbyPassNavigationEntry() {
            @Override
            public NavigationEntry getNavigationEntry() {
                final IntentNavigationEntry navEntry = provider.getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType.STANDBY_PASS, new SlidingUpAnimation());
                return new IntentNavigationEntry.Builder(navEntry.getTarget()).withAnimations(navEntry.getAnimations()).withLoginCheck().build();
            }
        };
    }

    @Singleton
    public FacilityDescriptionDelegateAdapter.DescriptionWebNavigationEntry provideDescriptionNavigationEntry(final Context context, final NavigationEntriesProvider provider) {
        // Facility description links open in the hybrid web view, with the URL passed through
        // unchanged.
        return new FacilityDescriptionDelegateAdapter.DescriptionWebNavigationEntry() {
            @Override
            public NavigationEntry getNavigationEntry(final String url) {
                return provider.getHybridWebViewNavigationEntry(url);
            }
        };
    }

    @Singleton
    public PremiumFastPassCTA.FastPassNavigationEntry providePremiumFastPassNavigationEntry(final Context context, final NavigationEntriesProvider provider) {
        // Premium entry for the dashboard button, returned without the login check that the Fast
        // Pass and standby entries add.
        return new PremiumFastPassCTA.FastPassNavigationEntry() {
            @Override
            public NavigationEntry getNavigationEntry() {
                return provider.getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType.PREMIUM, new SlidingUpAnimation());
            }
        };
    }


    @Singleton
    public LuckyDrawHistoryActivity.SplashEntry provideSplashNavigationEntry(final Context context, final NavigationEntriesProvider provider) {
        // The lucky draw history screen uses this to return to the splash entry supplied by the
        // provider.
        return new LuckyDrawHistoryActivity.SplashEntry() {
            @Override
            public NavigationEntry getNavigationEntry() {
                return provider.getSplashEntry();
            }
        };
    }

    @Singleton
    public PromotionDelegateAdapter.PromotionNavigationEntry providePromotionNavigationEntry(final Context context, final NavigationEntriesProvider provider) {
        // Picks a destination in three steps: first promotion present, else a URL, else the plain
        // premium entry.
        return (promotionList, url) -> {
            // With a non-empty list only the first promotion counts. Its product type id is
            // replaced by its group tag text when a group tag exists. The last argument is true
            // only when it lists more than one facility: two facilities give true, one or a null
            // list give false.
            if (!CollectionsUtils.isEmpty(promotionList)) {
                return provider.getFastPassNavigationEntryWithProductTypeId(FastPassLauncher.FastPassNavigationActivityType.PREMIUM,
                        new SlidingUpAnimation(),
                        promotionList.get(0).getDescription().getGroupTag() != null ?
                                promotionList.get(0).getDescription().getGroupTag().getText() : promotionList.get(0).getProductTypeId(),
                        (promotionList.get(0).getFacilities() != null && promotionList.get(0).getFacilities().size() > 1));
            } else if (url != null) {
                // Reached only with an empty or null promotion list; a non-null URL opens in the
                // hybrid web view.
                return provider.getHybridWebViewNavigationEntry(url);
            } else {
                // Neither promotions nor a URL: the guest gets the general premium entry.
                return provider.getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType.PREMIUM, new SlidingUpAnimation());
            }
        };

    }

    @Singleton
    public MyPlanCardDelegateAdapter.MyPlanCardNavigationEntry provideMyPlanCardNavigationEntry(final Context context,
                                                                                                final NavigationEntriesProvider provider,
                                                                                                final CalendarDataManager calendarDataManager,
                                                                                                final ACPUtils acpUtils) {
        // Every method works from the card item it is handed; the three entitlement-based methods
        // share the same transform-and-parse pipeline, which needs the card's model to be a
        // CardItemTicketAndPass or the cast throws ClassCastException.
        return new MyPlanCardDelegateAdapter.MyPlanCardNavigationEntry() {

            @Override
            public NavigationEntry getRedeemEntry(final MyPlanCardItem item) {
                // Redeem slides up over the current screen, while the detail entry below slides in
                // from the right; both pass the same plan type, card and members.
                return BaseDashboardConfigurations.createSlidingUpNavigationEntry(MyPlanRedemptionActivity.createIntent(context, item.getMyPlanType(), item.getDisplayCard(), item.getMembers()));
            }

            @Override
            public NavigationEntry getNavigationEntry(final MyPlanCardItem item) {
                return BaseDashboardConfigurations.createSlidingFromRightNavigationEntry(MyPlanDetailActivity.createIntent(context, item.getMyPlanType(), item.getDisplayCard(), item.getMembers()));
            }

            @Override
            public NavigationEntry getSwipeNavigationEntry(final MyPlanCardItem item) {
                // The swipe entry comes from the provider with the card's launcher type, true and
                // the snowball next-flow animation, rather than from an activity intent built
                // here.
                return provider.getMyPlanNavigationEntry(item.getMyPlanLauncherType(), true, new SnowballNextFlowAnimation());
            }

            @Override
            public NavigationEntry getEditNameEntry(final MyPlanCardItem item, final MyPlansAnalyticsHelper analyticsHelper) {
                final DisplayCard displayCard = item.getDisplayCard();
                // Turns the card's model, product instance data and policies into an entitlements
                // response, which TicketAndPassDataParse then turns into the event holding the
                // entitlement list.
                final TicketAndPassEntitlementsResponse serviceResponse = MyPlansTransformer.INSTANCE.transformToEntitlements((CardItemTicketAndPass) displayCard.getModel(), displayCard.getProductInstanceData(), displayCard.getPolicies());
                final TicketAndPassDataParse ticketAndPassDataParse = new TicketAndPassDataParse(context, serviceResponse, calendarDataManager);
                EntitlementsDataEvent cardItemTicketAndPass = ticketAndPassDataParse.constructCardItemTicketAndPass();
                // Only the first entitlement is used, and it must be a DatedTicketEntitlement; an
                // empty list throws IndexOutOfBoundsException and another type throws
                // ClassCastException.
                DatedTicketEntitlement entitlement = (DatedTicketEntitlement) cardItemTicketAndPass.getEntitlements().get(0);

                // The guest photo model carries the entitlement id, a display name chosen by
                // entitlement type, origin name, entitlement name, ticket type, and an analytics
                // product string built from the SKU with the "Theme Park" category.
                final GuestPhotoMemberModel entitledGuest = new GuestPhotoMemberModel(entitlement.getEntitlementId(),
                        TicketsAndPassesStringUtils.getGuestNameByEntitlementType(context, entitlement), entitlement.getOriginName(),
                        entitlement.getEntitlementName(), TicketAndPassCardUtils.Companion.getTicketType(entitlement),
                        analyticsHelper.getAnalyticsProductString(entitlement.getSku(), "Theme Park"));

                // Opens the guest photo flow in its ticket-and-pass mode with the edit-name view.
                return provider.getGuestPhotoNavigationEntry(entitledGuest, GuestPhotoLauncher.PhotoEntryType.TICKET_AND_PASSES, GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_EDIT_NAME);
            }

            @Override
            public NavigationEntry getPassRenewEntry(final MyPlanCardItem item) {
                final CardItemTicketAndPass cardItemTicketAndPass = (CardItemTicketAndPass) item.getDisplayCard().getModel();
                // Plu and product instance id come back as optionals; orNull below turns an absent
                // value into null for the renew data builder.
                final PassRenewableProducts productPlu = MyPlansTransformer.INSTANCE.transformToProductPlu(item.getDisplayCard());

                // The renew data is keyed by the card's id and product type id; the item's cookie
                // travels separately to the provider.
                final PassRenewData passRenewData = new PassRenewData.Builder(TicketAndPassCardUtils.Companion.getId(cardItemTicketAndPass), cardItemTicketAndPass.getTnPProductTypeId())
                        .withPlu(productPlu.getPlu().orNull())
                        .withProductInstanceId(productPlu.getProductInstanceId().orNull())
                        .build();
                return provider.getPassRenewNavigationEntry(item.getCookie(), passRenewData);
            }

            @Override
            public NavigationEntry getPassUpgradeClicked(final MyPlanCardItem item) {
                final CardItemTicketAndPass cardItemTicketAndPass = (CardItemTicketAndPass) item.getDisplayCard().getModel();
                // The card must carry a visual id, since get() on an absent optional throws
                // instead of returning null.
                final String visualId = cardItemTicketAndPass.getVisualId().get();
                return provider.getPassUpgradeNavigationEntry(visualId, item.getCookie());
            }

            @Override
            public NavigationEntry getFacialActivatedEntry(final MyPlanCardItem item) {
                final DisplayCard displayCard = item.getDisplayCard();
                final TicketAndPassEntitlementsResponse serviceResponse = MyPlansTransformer.INSTANCE.transformToEntitlements((CardItemTicketAndPass) displayCard.getModel(), displayCard.getProductInstanceData(), displayCard.getPolicies());
                final TicketAndPassDataParse ticketAndPassDataParse = new TicketAndPassDataParse(context, serviceResponse, calendarDataManager);
                EntitlementsDataEvent cardItemTicketAndPass = ticketAndPassDataParse.constructCardItemTicketAndPass();
                // Here the first entitlement must be a PassEntitlement, unlike the dated ticket
                // expected by the edit-name entry.
                final PassEntitlement entitlement = (PassEntitlement) cardItemTicketAndPass.getEntitlements().get(0);
                // The last argument decides, through isShowFacialPassEntry, whether the facial
                // pass entry is offered.
                return provider.getPassActiveNavigationEntry(entitlement.getConfirmationNumber(), entitlement.getEntitlementId(), entitlement.getProductTypeIdAndOrderNameMap(), isShowFacialPassEntry(entitlement, acpUtils));
            }

            @Override
            public NavigationEntry getFacialOpInEntry(final MyPlanCardItem item) {
                final DisplayCard displayCard = item.getDisplayCard();
                final TicketAndPassEntitlementsResponse serviceResponse = MyPlansTransformer.INSTANCE.transformToEntitlements((CardItemTicketAndPass) displayCard.getModel(), displayCard.getProductInstanceData(), displayCard.getPolicies());
                final TicketAndPassDataParse ticketAndPassDataParse = new TicketAndPassDataParse(context, serviceResponse, calendarDataManager);
                EntitlementsDataEvent cardItemTicketAndPass = ticketAndPassDataParse.constructCardItemTicketAndPass();
                // The opt-in entry likewise reads only the first PassEntitlement of the parsed
                // list.
                final PassEntitlement passEntitlement = (PassEntitlement) cardItemTicketAndPass.getEntitlements().get(0);
                final AnnualPassOptInInfo.Builder annualPassOptInInfoBuilder = new AnnualPassOptInInfo.Builder(passEntitlement.getEntitlementId(), passEntitlement.getEntitlementName());

                // The opt-in info starts from the entitlement id and name, then adds full name,
                // age group, government id and SKU before the builder's builder() call produces
                // it.
                final AnnualPassOptInInfo annualPassOptInInfo = annualPassOptInInfoBuilder.withFullName(passEntitlement.getGuestFullName())
                        .withGuestAgeGroup(passEntitlement.getAgeGroup())
                        .withGovernmentId(passEntitlement.getGovernmentId())
                        .withSku(passEntitlement.getSku())
                        .builder();

                return provider.getPassOptInEntry(annualPassOptInInfo);
            }
        };
    }

    @Named("my_plans_section")
    @Singleton
    public DashboardSectionConfiguration providesMyPlansSection(final Context context, final DashboardManager dashboardManager,
                                                                final DashboardLinkCategoryProvider dashboardLinkCategoryProvider,
                                                                final NavigationEntriesProvider navigationEntriesProvider) {
        // Unlike the make plans section, this one is scoped @Singleton and loads its content
        // through a command.
        final DashboardSection.Builder builder = new DashboardSection.Builder();

        // The subtitle's entry wraps a bare intent whose action is the literal string shown.
        final IntentNavigationEntry myPlansNavigationEntry = new IntentNavigationEntry.Builder(new Intent("See your Plan")).build();
        final SubtitleItem myPlansSubtitleItem = new SubtitleItem(R.string.see_all_plans,
                myPlansNavigationEntry, DashboardAnalyticsModel.create(dashboardLinkCategoryProvider).withAction("SeeAllMyPlans").build(), false);

        // One command object serves both as the section's loader and as its refresh action, so
        // initial load and refresh run the same retrieval.
        final DashboardCommand dashboardCommand = new DashboardCommand() {
            @Override
            public void retrieveInfo(DashboardSectionConfiguration configuration) {
                // Passes the section configuration itself to the manager, which retrieves the
                // plans for that configuration with the navigation provider and context.
                dashboardManager.retrieveMyPlans(configuration, navigationEntriesProvider, context);
            }

            @Override
            public String getErrorMessage() {
                // The error text is read from resources on each call.
                return context.getString(R.string.dashboard_my_plans_error);
            }
        };

        // withShowEmptySection(true) is set for this section, and the analytics id is "myplans".
        builder.withTitle(context.getString(R.string.my_plans))
                .withAnalyticsId("myplans")
                .withSubtitleItem(myPlansSubtitleItem)
                .withShowEmptySection(true)
                .withCommand(dashboardCommand)
                .withRefreshSection(dashboardCommand);

        return builder.build();
    }

    @Named("make_plans_section")
    public DashboardSectionConfiguration providesMakePlansSection(final Context context, final MakePlansCTAProvider ctaProvider,
                                                                  final DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {

        final DashboardSection.Builder builder = new DashboardSection.Builder();

        // The subtitle's entry wraps an intent with the literal action shown, sliding in from the
        // right.
        final IntentNavigationEntry makePlansInfoEntry = new IntentNavigationEntry.Builder(new Intent("DO NOTHING"))
                .withAnimations(new SlideInOutFromRightAnimation()).build();
        // Title and subtitle strings here come from a separate R class, not the park R used by the
        // My Plans section.
        final SubtitleItem makePlansSubtitle = new SubtitleItem(com.evtetec.shanghaidisneyland_goo.R.string.fp_learn_more,
                makePlansInfoEntry, DashboardAnalyticsModel.create(dashboardLinkCategoryProvider).withAction("LearnMore").build(), false);

        // The toggle is on when any call-to-action is an enabled ToggleCTA; the loop stops at the
        // first one. Example: CTAs [other, ToggleCTA disabled, ToggleCTA enabled] give true at the
        // third; an empty list or no enabled toggle leaves false.
        boolean showMakePlanProduct = false;
        for (final CallToAction cta : ctaProvider.getCTAs()) {
            if (cta instanceof ToggleCTA && ((ToggleCTA) cta).getEnable()) {
                showMakePlanProduct = true;
                break;
            }
        }

        // The toggle value is fixed when the section is built; this provider carries no
        // @Singleton, so each new instance recomputes it from the CTA provider.
        builder.withTitle(context.getString(com.evtetec.shanghaidisneyland_goo.R.string.fp_make_plans))
                .withAnalyticsId("makePlans")
                .withSubtitleItem(makePlansSubtitle)
                .withEntryToggle(new EntryToggle(showMakePlanProduct))
                .withCTAProvider(ctaProvider);

        return builder.build();
    }

    /**
     * Callers receive the object that ProxyFactory.createProxy returns for the SHDR
     * implementation, not the implementation itself.
     */
    @Singleton
    public DashboardManager providesDashboardManager(final ProxyFactory factory, final SHDRDashboardManagerImpl shdrDashboardManager) {
        return factory.createProxy(shdrDashboardManager);
    }

    /**
     * Gives false unless both the annual pass product type from ACPUtils and the entitlement's
     * pass type are non-null; only then does the product type decide for that pass type.
     */
    private boolean isShowFacialPassEntry(final PassEntitlement passEntitlement, final ACPUtils acpUtils) {

        boolean showFacialPass = false;

        final AnnualPassProductType annualPassProductType = acpUtils.getAnnualPassProductType();

        if (annualPassProductType != null && passEntitlement.getPassType() != null) {
            showFacialPass = annualPassProductType.isShowFacialPassEntry(passEntitlement.getPassType());
        }

        return showFacialPass;

    }

    /**
     * The three adapter providers share the "dash_adapters" qualifier and each returns the
     * injected adapter unchanged.
     */
    @Named("dash_adapters")
    public DelegateAdapter provideLoginAdapter(final SHDRLoginDelegateAdapter shdrLoginDelegateAdapter) {
        return shdrLoginDelegateAdapter;
    }

    @Named("dash_adapters")
    public DelegateAdapter provideMyPlanCardAdapter(final MyPlanCardDelegateAdapter delegateAdapter) {
        return delegateAdapter;
    }

    @Named("dash_adapters")
    public DelegateAdapter provideMyPlanSHDREmptyDelegateAdapter(final MyPlanSHDREmptyDelegateAdapter emptyPlanDelegateAdapter) {
        return emptyPlanDelegateAdapter;
    }

}
