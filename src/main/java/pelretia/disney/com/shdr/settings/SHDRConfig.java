/*
 * Answers configuration queries for one park app through many module interfaces from a single
 * injected instance. These cover map zoom levels, centre, bounds and tile URL, facility and
 * park-hours setup, feature switches, app identity values, and navigation entries for tickets,
 * passes and plans. Most answers are constants. Others read the injected settings, vendomatic, app
 * resources, or the default shared preferences opened in the constructor. Navigation methods
 * delegate to the injected provider, sometimes after building a hybrid page URL from settings. No
 * method needs another to have been called first.
 */
package pelretia.disney.com.shdr.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.evtetec.shanghaidisneyland_goo.R;
import com.evtetec.shdr.geo_location.GeoLocationConfiguration;
import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.pelretia.configuration.FacilityServicesConfiguration;
import com.evtetec.pelretia.facialpass.di.FacialPassConfiguration;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.WayfindingFacilityConfig;
import com.evtetec.pelretia.facilityui.manager.ParkHoursConfig;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.pelretia.facilityui.navigation.ParkHoursNavigationEntries;
import com.evtetec.pelretia.hybrid_framework.di.HybridConfiguration;
import com.evtetec.pelretia.myplanlib.MyPlanLauncher;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.TicketSalesGeolocationConfiguration;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.park.fragments.DashboardAuthenticatedFragment;
import com.evtetec.pelretia.park.fragments.ParkEarlyAdmissionFragment;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.profile_ui.model.ProfileLandingRows;
import com.evtetec.pelretia.support.anim.SlideInOutFromRightAnimation;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.evtetec.pelretia.hybrid_framework.model.PassRenewData;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingIntentLauncher;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import pelretia.disney.com.shdr.fragments.SHDRDashboardAnonymousFragment;
import pelretia.disney.com.shdr.model.EntertainmentVenue;
import pelretia.disney.com.shdr.model.LocationFilter;
import pelretia.disney.com.shdr.model.ParkHoursTodayEventFacets;
import pelretia.disney.com.shdr.model.SHDRFacilityType;
import pelretia.disney.com.shdr.model.ThemePark;

/**
 * One shared instance serves every interface listed here, so they all see the same preferences and
 * collaborators.
 */
@Singleton
public class SHDRConfig implements GeoLocationConfiguration, CommonsMapConfiguration,
        FacilityServicesConfiguration, FacialPassConfiguration, FacilityConfig, MapConfiguration,
        HybridConfiguration, AppConfiguration, TicketSalesGeolocationConfiguration, FinderActivity.FinderConfiguration,
        ProfileConfiguration, LinkingConfiguration, TicketsAndPassesConfiguration {

    /**
     * The deny list checked by isTicketSalesAllowedInCountryCode. It holds both two- and
     * three-letter codes and one region name. Matching is exact and case-sensitive, so lowercase
     * codes are not found.
     */
    private static ImmutableSet<String> TICKET_SALES_NOT_ALLOWED_COUNTRY_CODES = ImmutableSet.of(
            "Crimea", // Crimea, ISO 3166-2:UA
            "CU", // Cuba, ISO 3166-1 alpha-2
            "CUB", // alpha-3
            "IR", // Iran, ISO 3166-1 alpha-2
            "IRN", // alpha-3
            "KP", // Korea, North, ISO 3166-1 alpha-2
            "PRK", // alpha-3
            "SD", // Sudan, ISO 3166-1 alpha-2
            "SDN", // alpha-3
            "SY", // Syria, ISO 3166-1 alpha-2
            "SYR" // alpha-3
    );

    /**
     * Debug values read by getClusterZoom and geofencingInterval are stored here as strings.
     */
    private final SharedPreferences prefs;
    private final NavigationEntriesProvider navigationEntriesProvider;
    private final Context context;
    private final BarcodeImageGenerator generator;
    private final Vendomatic vendomatic;
    private final Settings settings;

    @Inject
    public SHDRConfig(Context context, NavigationEntriesProvider navigationEntriesProvider, BarcodeImageGenerator generator, Vendomatic vendomatic, Settings settings) {
        // The default shared preferences are opened once from the injected context and kept for
        // the life of the instance, along with the other collaborators.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.navigationEntriesProvider = navigationEntriesProvider;
        this.context = context;
        this.generator = generator;
        this.vendomatic = vendomatic;
        this.settings = settings;

    }

    @Override
    public float getMinZoom() {
        // The zoom limits run from 14 to 21, and the default of 19 lies inside that range.
        return 14f;
    }

    @Override
    public float getMaxZoom() {
        return 21;
    }

    @Override
    public float getDefZoom() {
        return 19f;
    }

    @Override
    public float getDefaultInitialZoom() {
        // Delegates so that the initial zoom follows any change made to getDefZoom.
        return getDefZoom();
    }

    @Override
    public double getDefLng() {
        // Longitude and latitude of the default centre come from two methods. The point lies
        // inside the property bounds: 121.666 is between 121.655 and 121.685, and 31.150 is
        // between 31.132 and 31.161.
        return 121.66603790837;
    }

    @Override
    public double getDefLat() {
        return 31.149722885167;
    }

    @Override
    public Float getUserLocationInitialZoom() {
        // The boxed return type lets this return null, so no separate zoom is given for centring
        // on the user.
        return null;
    }

    @Override
    public LatitudeLongitudeBounds getDestinationPropertyBounds() {
        // A new object is built on each call. The first corner holds the lower latitude and
        // longitude, and the second the higher ones.
        return new LatitudeLongitudeBounds(new LatitudeLongitude(31.1321873111, 121.65487062206), new LatitudeLongitude(31.1614467776, 121.68495520131));
    }

    @Override
    public LatitudeLongitudeBounds getMapPanningBounds() {
        // Returns the same box as the property bounds, so changing getDestinationPropertyBounds
        // changes both answers.
        return getDestinationPropertyBounds();
    }

    @Override
    public String getMapUrl() {
        // The two %s slots take the tile language and then the tile version, for example an empty
        // language and 29. The {z}, {x} and {y} markers are not format specifiers, so they stay
        // literal in the result.
        return String.format("http://tiles.example/media/maps/prod/shdr-baidu-mob%s/%s/{z}/{x}/{y}.jpg",
                getTileMapLanguage(), getTileMapVersion());
    }

    @Override
    public String getTileMapVersion() {
        return getDefaultTilesVersion();
    }

    public String getDefaultTilesVersion() {
        settings.getConfig().getSelectedEnvironment().equalsIgnoreCase("production");
        // The tile version comes from vendomatic, with 29 given as the default.
        return vendomatic.getMapTilesVersionOrDefault("29");
    }

    private String getTileMapLanguage() {
        String language = "";

        // A missing language resource is caught, and the method then returns the empty starting
        // value. The URL then carries no language text instead of the call throwing.
        try {
            language = context.getResources().getString(R.string.baidu_map_lang);
        } catch (Resources.NotFoundException nfe) {
            // do nothing
        }

        return language;
    }

    @Override
    public float getClusterZoom() {
        // Parses the stored debug string on each call and defaults to 17.4. A stored value that is
        // not a number makes Float.valueOf throw NumberFormatException.
        return Float.valueOf(prefs.getString("debug_start_clustering_at", "17.4"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CoordinateSystemType getCoordinateSystemType() {
        return CoordinateSystemType.WGS;
    }

    /**
     * The fixed switches that follow turn off PIN reset, screen recording, tutorial skipping, mock
     * services and security questions.
     */
    @Override
    public boolean isResetPinAvailable() {
        return false;
    }

    @Override
    public boolean isScreenRecordingEnabled() {
        return false;
    }

    @Override
    public boolean shouldSkipTutorial() {
        return false;
    }

    @Override
    public boolean useMockServices() {
        return false;
    }

    @Override
    public boolean isSecurityQuestionsSupported() {
        return false;
    }

    @Override
    public int getUpgradeTutorialVersion() {
        return 1;
    }

    @Override
    public boolean isTicketSalesAllowedInCountryCode(String countryCode) {
        // Returns false only for codes in the deny list, so unknown codes count as allowed. For
        // example, IR gives false while ir gives true.
        return TICKET_SALES_NOT_ALLOWED_COUNTRY_CODES.contains(countryCode) ? false : true;
    }

    @Override
    public boolean hideMarketingIncrementalReg() {
        return true;
    }

    @Override
    public ProfileLandingRows getProfileLandingRows() {
        // Builds four rows in the order they are added. Each row pairs a header string resource
        // from the park module with the int passed after it.
        return new ProfileLandingRows()
                .addItemWithIcon(com.evtetec.pelretia.park.R.string.profile_row_name_birthday_header, 0)
                .addItemWithIcon(com.evtetec.pelretia.park.R.string.profile_row_sign_in_credentials_header, 1)
                .addItemWithIcon(com.evtetec.pelretia.park.R.string.profile_row_address_phone_header, 3)
                .addItemWithIcon(com.evtetec.pelretia.park.R.string.profile_row_disney_communications_header, 4);
    }

    @Override
    public boolean isInParkTestModeEnabled() {
        return settings.isInParkTestModeEnabled();
    }

    @Override
    public Set<FacilityType> getFacilityTypesWithWaitTime() {
        // Builds a new mutable set on each call, so a caller that edits it does not change later
        // results. Only attractions and entertainment are included.
        Set<FacilityType> set = new HashSet<>();
        set.add(SHDRFacilityType.ATTRACTIONS);
        set.add(SHDRFacilityType.ENTERTAINMENT);
        return set;
    }



    @Override
    public ParkHoursConfig getParkHoursConfig() {
        // Sets up the park hours screens in one builder chain. Early admission display is off, yet
        // an entry for its options screen is still supplied. The park sort order is an empty list.
        // The facility sort order is read from resources through getSpecialSortFacilityIds. Parks
        // are filtered to one park name resource. Five location filters are listed in display
        // order, and both the today and park hours tabs are enabled.
        return (new ParkHoursConfig.Builder())
                .showEarlyAdmission(false)
                .withParkHoursNavigationEntries(new ParkHoursNavigationEntries() {
                    @Override
                    public FragmentNavigationEntry getEarlyAdmissionOptionsNavigationEntry() {
                        // Creates a fresh fragment each time the entry is requested, and builds
                        // its entry with noPush.
                        Fragment fragment = new ParkEarlyAdmissionFragment();
                        FragmentNavigationEntry navigationEntry = new FragmentNavigationEntry.Builder(fragment)
                                .noPush().
                                        build();
                        return navigationEntry;
                    }
                })

                .withParkHoursFacets(ParkHoursTodayEventFacets.values())
                .withParkSortOrder(Lists.newArrayList())
                .withFacilitySortOrder(SHDRConfig.this.getSpecialSortFacilityIds())
                .withParksToFilter(new ArrayList<>(
                        Arrays.asList(
                                ThemePark.DISNEYLAND_PARK.getNameResourceId()
                        )))
                .withLocationFilterItems(Lists.<LocationFilterItem>newArrayList(
                        LocationFilter.DISNEY_TOWN,
                        LocationFilter.DISNEYLAND_PARK,
                        LocationFilter.SHANGHAI_HOTEL,
                        LocationFilter.TOY_STORY_HOTEL,
                        LocationFilter.WISHING_STAR_PARK
                ))
                .withTodayTab()
                .withParkHoursTab()
                .build();
    }

    @Override
    public WayfindingFacilityConfig getWayfindingFacilityConfig() {
        // Uses every builder default, with nothing overridden.
        return (new WayfindingFacilityConfig.Builder())
                .build();
    }

    /**
     * Dashboard fragment when the user is logged in.
     *
     * @return the disney dashboard
     */
    @Override
    public Fragment getAuthenticatedDashboard() {
        return DashboardAuthenticatedFragment.newInstance();
    }

    /**
     * Dashboard screen when the user is not logged in
     *
     * @return the anonymous dashboard
     */
    @Override
    public Fragment getWelcomeDashboard() {
        return SHDRDashboardAnonymousFragment.newInstance();

    }

    @Override
    public Integer getStaticMapResource() {
        // The drawable id is boxed to match the Integer return type.
        return R.drawable.static_map;
    }

    @Override
    public DisneyThemePark getThemePark() {
        return DisneyThemePark.SHDR;
    }

    @Override
    public IntentNavigationEntry getLinkingNavigationEntry(LinkingIntentLauncher.TicketAndPassLinkType type) {
        return navigationEntriesProvider.getLinkingNavigationEntry(type);
    }

    @Override
    public String getEarlyEntryOrderLinkingSelectVisitDateUrl() {
        // Passes settings the soft-launch string resource and the environment's entry URL to build
        // the page address. The cast throws ClassCastException if the settings environment is not
        // a TicketsAndPassesEnvironment.
        return settings.getHybridURL(context,
                com.evtetec.pelretia.park.R.string.shdr_early_entry_order_linking_purchase_select_visit_date_soft_launch_url,
                ((TicketsAndPassesEnvironment) settings.getEnvironment()).getEarlyEntryOrderLinkingPurchaseSelectVisitDateHybridEntryUrl());
    }

    @Override
    public String getDisneyConciergeServiceOrderLinkingSelectVisitDateUrl() {
        // Follows the same pattern as the early entry URL and has the same cast requirement, using
        // the concierge service resource and entry URL.
        return settings.getHybridURL(context,
                com.evtetec.pelretia.park.R.string.shdr_disney_concierge_service_order_linking_purchase_select_visit_date_soft_launch_url,
                ((TicketsAndPassesEnvironment) settings.getEnvironment()).getDisneyConciergeServiceSelectVisitDateHybridEntryUrl());
    }

    @Override
    public boolean isDisplayPois() {
        return settings.getDisplayPois();
    }

    @Override
    public ArrayList<String> getSpecialSortFacilityIds() {
        // Reads the string array resource into a new mutable list on each call. The resource order
        // is kept, and getParkHoursConfig uses it as the facility sort order.
        return Lists.newArrayList(context.getResources().getStringArray(R.array.special_sort_facility_ids));
    }

    @Override
    public Map<String, Integer> getSpecialFacilityIcons() {
        // Fills a HashMap and then copies it into an ImmutableMap, so callers get a read-only map
        // whose put throws UnsupportedOperationException. Its one entry maps a venue's facility id
        // to an icon string resource.
        HashMap<String, Integer> specialFacilityIcons = Maps.newHashMap();
        specialFacilityIcons.put(EntertainmentVenue.WISHING_STAR_PARK.getFacilityId(),
            com.evtetec.pelretia.park.R.string.icon_shdr_wishing_star_park);
        return ImmutableMap.copyOf(specialFacilityIcons);
    }

    @Override
    public boolean isWebViewDebuggable() {
        return settings.getWebViewDebuggable();
    }

    @Override
    public boolean repeatGeofencingEnabled() {
        return settings.repeatGeofencingEnabled();
    }

    @Override
    public int geofencingInterval() {
        // Parses the stored string on each call and defaults to 300. A value that is not an
        // integer makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(prefs.getString("set_geofencing_interval", "300"));
    }

    /**
     * The build number, name resource, support address, version code and version name below are
     * returned as literals rather than read from the build, so they change only when edited here.
     */
    @Override
    public String getAppBuildNumber() {
        return "1, 202108121813";
    }

    @Override
    public int getAppName() {
        return R.string.about_app_name_trademark;
    }

    @Override
    public String getAppSupportEmailAddress() {
        return "support@app.example";
    }

    @Override
    public int getAppVersionCode() {
        return 8511;
    }

    @Override
    public String getAppVersionName() {
        return "8.5.1";
    }

    @Override
    public String getContentAuthority() {
        // Returns a fixed content authority string rather than one built from the package name.
        return "com.evtetec.pelretia.shdr.sync";
    }

    @Override
    public String getDestination() {
        return "shdr;entityType=destination";
    }

    @Override
    public IntentNavigationEntry getMyPlanDetailEntry(String myPlanId) {
        // Opens a plan's detail by id with the ticket-and-passes entry type and true as the flag.
        // A new slide-from-right animation is created on each call.
        return navigationEntriesProvider.getMyPlanDetailNavigationEntry(
                myPlanId,
                MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES_VID_ENTRY,
                true,
                new SlideInOutFromRightAnimation()
        );
    }

    @Override
    public IntentNavigationEntry getMyPlanListEntry() {
        // Matches the detail entry above but has no plan id and uses the list entry type.
        return navigationEntriesProvider.getMyPlanNavigationEntry(
                MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES,
                true,
                new SlideInOutFromRightAnimation()
        );
    }

    @Override
    public IntentNavigationEntry getTicketSalesNavigationEntry() {
        return navigationEntriesProvider.getTicketSalesNavigationEntry();
    }

    @Override
    public IntentNavigationEntry getFacilityDetailsNavigationEntry(FinderItem finderItem) {
        return navigationEntriesProvider.getFacilityDetailsNavigationEntry(finderItem);
    }

    @Override
    public IntentNavigationEntry getHybridWebViewNavigationEntry(String url) {
        return navigationEntriesProvider.getHybridWebViewNavigationEntry(url);
    }

    @Override
    public List<FacilityType> getAllFacilityTypes() {
        // Returns a new list on each call with every SHDRFacilityType constant in declaration
        // order.
        return Lists.<FacilityType>newArrayList(SHDRFacilityType.values());
    }

    @Override
    public BarcodeImageGenerator getBarcodeImageGenerator(Context context) {
        // Ignores the context argument and returns the injected generator, so every caller shares
        // one instance.
        return generator;
    }

    @Override
    public boolean isLinkPassesAvailable() {
        return true;
    }

    /**
     * This park's entitlement lists come from the assembly service's first environment.
     */
    @Override
    public boolean useEnv2() {
        // Returning false here selects the first environment, as the comment above states.
        return false;
    }

    @Override
    public IntentNavigationEntry getPassUpgradeNavigationEntry(String tag, String ead) {
        return navigationEntriesProvider.getPassUpgradeNavigationEntry(tag, ead);
    }

    @Override
    public IntentNavigationEntry getPassRenewNavigationEntry(String tag, PassRenewData passRenewData) {
        return navigationEntriesProvider.getPassRenewNavigationEntry(tag, passRenewData);
    }

    /**
     * Opens the pass renewal page; the guest picks the pass to renew there, so the list is not
     * needed (it is null for an offline copy).
     */
    @Override
    public IntentNavigationEntry getAPRenewalNavigationEntry(ListOfEntitlementsResponse response) {
        // Unlike the two order-linking URLs, this uses the environment's renewal entry URL without
        // a cast.
        return navigationEntriesProvider.getHybridWebViewNavigationEntry(settings.getHybridURL(context,
                com.evtetec.pelretia.park.R.string.pass_renew_hybrid_soft_launch_url,
                settings.getEnvironment().getPassRenewHybridEntryUrl()));
    }

    @Override
    public IntentNavigationEntry getBuyPassesNavigationEntry() {
        return navigationEntriesProvider.getBuyPassesNavigationEntry();
    }

    /**
     * The tickets list knows the order's confirmation number and its product names, not one
     * entitlement, so no entitlement id is passed and the opt-in entry is not shown.
     */
    @Override
    public IntentNavigationEntry getPassActiveNavigationEntry(String ead, Map<String, String> passActivateData) {
        return navigationEntriesProvider.getPassActiveNavigationEntry(ead, null, passActivateData, false);
    }

    @Override
    public IntentNavigationEntry getPassOptInEntry(AnnualPassOptInInfo annualPassOptInInfo) {
        return navigationEntriesProvider.getPassOptInEntry(annualPassOptInInfo);
    }
}
