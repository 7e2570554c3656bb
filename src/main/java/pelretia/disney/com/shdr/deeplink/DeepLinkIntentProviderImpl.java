/*
 * Turns incoming app deep-link URIs into navigation and checks whether a link string is one the
 * app can handle. handleDeepLinking sends the link to the splash screen until the database is
 * ready. Otherwise getDeepLinkType parses the path after the scheme into a DeepLink constant,
 * storing any ids or URLs it carries in a shared holder. That constant's execute then reads the
 * holder and asks the activity, as a NavigationExecutor, to navigate. isValid uses the same parser
 * plus facility and mini-program lookups. Parsing and execution share state only through that
 * mutable holder and, for push hybrid URLs, a field on the enum constant. So any parse made in
 * between, including one by isValid, can overwrite what the next execute reads.
 */
package pelretia.disney.com.shdr.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.AnnualPassProductType;
import com.evtetec.shdr.support_lib.acp.model.MiniProgramLinkItem;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.navigation.NavigationExecutor;
import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.activities.ParkHoursActivity;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.manager.ParkHoursConfig;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.myplanlib.MyPlanLauncher;
import com.evtetec.pelretia.park.FinderDeepLinkAction;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.park.activities.SplashActivity;
import com.evtetec.pelretia.park.dashboard.utils.CountryRestriction;
import com.evtetec.pelretia.park.model.DeepLinkValidator;
import com.evtetec.pelretia.profile_ui.ui.activities.ProfileViewActivity;
import com.evtetec.pelretia.profile_ui.ui.activities.RegistrationSecondLevelActivity;
import com.evtetec.pelretia.shdr.deeplink.model.DeepLinkIntentProvider;
import com.evtetec.pelretia.shdr.push_services.model.PushDeepLinkModel;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;
import com.evtetec.pelretia.support.anim.SnowballNextFlowAnimation;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import pelretia.disney.com.shdr.SHDRApplication;

/**
 * Serves as both the DeepLinkValidator and the DeepLinkIntentProvider, so isValid and
 * handleDeepLinking parse links into the same holder instance and see each other's leftover
 * values.
 */
public class DeepLinkIntentProviderImpl implements DeepLinkValidator, DeepLinkIntentProvider {

    /**
     * One holder per provider carries the injected collaborators and the values parsed from the
     * latest link. It is handed to the enum constants because they cannot reach this object's
     * fields any other way, and parsed fields stay set until a later parse overwrites them.
     */
    private final DeepLinkProviderImplHolder deepLinkProviderImplHolder = new DeepLinkProviderImplHolder();

    /**
     * Each collaborator is copied into the holder rather than kept in a field here, because the
     * holder is the single object every DeepLink.execute receives.
     */
    @Inject
    public DeepLinkIntentProviderImpl(AnalyticsHelper analyticsHelper, NavigationEntriesProvider navigationEntriesProvider
            , CountryRestriction countryRestriction, AuthenticationManager authenticationManager, Context context
            , FacilityTypeContainer facilityTypeContainer, FacilityDAO facilityDAO, GeoLocationUtil geoLocationUtil
            , ACPUtils acpUtils) {
        deepLinkProviderImplHolder.analyticsHelper = analyticsHelper;
        deepLinkProviderImplHolder.navigationEntriesProvider = navigationEntriesProvider;
        deepLinkProviderImplHolder.countryRestriction = countryRestriction;
        deepLinkProviderImplHolder.authenticationManager = authenticationManager;
        deepLinkProviderImplHolder.context = context;
        deepLinkProviderImplHolder.facilityTypeContainer = facilityTypeContainer;
        deepLinkProviderImplHolder.facilityDAO = facilityDAO;
        deepLinkProviderImplHolder.geoLocationUtil = geoLocationUtil;
        deepLinkProviderImplHolder.acpUtils = acpUtils;
    }

    @Override
    public void handleDeepLinking(final Activity activity, final Uri uri, final Bundle bundle) {
        // Navigation only happens through a NavigationExecutor, so an activity that does not
        // implement it makes the whole call a no-op.
        if (!(activity instanceof NavigationExecutor)) {
            return;
        }

        NavigationExecutor navigationExecutor = (NavigationExecutor) activity;

        // Until the application reports its database as initialized, the link is not parsed; the
        // splash screen is opened instead, with the original uri attached as intent data.
        if (!((SHDRApplication) activity.getApplicationContext()).isDatabaseInitialized()) {
            Intent intent = new Intent(deepLinkProviderImplHolder.context, SplashActivity.class);
            intent.setData(uri);
            // The same entry is sent twice: first under the "shouldFinishActivity" key, then under
            // the empty key used by every other navigation in this class. What each key does is
            // decided by the executor.
            navigationExecutor.navigate("shouldFinishActivity", new IntentNavigationEntry.Builder(intent).build());
            navigationExecutor.navigate("", new IntentNavigationEntry.Builder(intent).build());
        } else {

            DeepLink deepLink;
            // Only a scheme that begins with the app's own scheme string is parsed; a link with
            // any other scheme is handled as HOME_PATH.
            if (uri.getScheme().startsWith(activity.getString(R.string.deeplink_shdr_scheme))) {
                String uriString = uri.toString();
                deepLink = getDeepLinkType(uriString, activity.getString(R.string.deeplink_shdr_scheme));
            } else {
                deepLink = DeepLink.HOME_PATH;
            }

            // A push notification can attach a PushDeepLinkModel under "deeplink_model". Its
            // hybrid URL is stored on whichever constant was resolved, but only HYBRID reads it.
            // Because enum constants are shared, the value stays set for later links until
            // replaced, even by null.
            if (bundle != null) {
                Serializable serializable = bundle.getSerializable("deeplink_model");

                if (serializable instanceof PushDeepLinkModel) {
                    PushDeepLinkModel pushModel = (PushDeepLinkModel) serializable;

                    deepLink.setHybridUrl(pushModel.getHybridUrl());
                }
            }

            // Execution reads the holder fields written by getDeepLinkType just above, so nothing
            // may parse another link between the two steps.
            deepLink.execute(navigationExecutor, this.deepLinkProviderImplHolder);

        }
    }

    /**
     * Strips "<scheme>://" and picks a DeepLink from what remains, writing any id or URL the link
     * carries into the holder as a side effect. Query-style links are tested first on the whole
     * string. Path links are split on runs of slashes, so "attraction//abc" and "attraction/abc"
     * both give ["attraction","abc"]; anything unrecognised is matched whole by getDeepLink.
     */
    private DeepLink getDeepLinkType(final String uriString, final String schemaString) {
        String pathString = uriString.substring(schemaString.length() + "://".length());

        // The test looks at the full uri, but the substring assumes the path starts with exactly
        // "hybrid?url=". For "<scheme>://hybrid?url=x%20y" the 11-character prefix is dropped and
        // "x%20y" is stored still encoded, to be decoded by NEWHYBRID.
        if (uriString.contains("hybrid?")) {
            String hybridParameter = pathString.substring("hybrid?url=".length());
            deepLinkProviderImplHolder.hybridUrl = hybridParameter;
            return DeepLink.NEWHYBRID;
        } else if (uriString.contains("browserlink?")) {
            // Same pattern with the 16-character "browserlink?url=" prefix; the remainder is
            // stored undecoded and only decoded when the browser is opened.
            deepLinkProviderImplHolder.localBrowserUrl = pathString.substring("browserlink?url=".length());
            return DeepLink.LOCAL_BROWSER;
        } else {
            final String splitRegex = "/+";
            final String[] paths = pathString.split(splitRegex);
            // An empty array only comes from a path made entirely of slashes, because split drops
            // trailing empty strings. An empty path gives [""] instead; no name matches it, so
            // getDeepLink also returns HOME_PATH.
            if (paths.length == 0) {
                return DeepLink.HOME_PATH;
            } else if (DeepLink.FINDER_DETAIL.getName().equalsIgnoreCase(paths[0])) {
                if (paths.length < 2) {
                    return DeepLink.HOME_PATH;
                }
                // For example, "attraction/abc&def" stores the facility id "abc;def".
                deepLinkProviderImplHolder.facilityId = replaceSpecialSymbol(paths[1]);
                return DeepLink.FINDER_DETAIL;
            } else if (DeepLink.PASS_ACTIVATE.getName().equalsIgnoreCase(paths[0])) {
                if (paths.length < 2) {
                    return DeepLink.HOME_PATH;
                }
                // paths[1] is confirmationId_productTypeId_name
                return parsePassActivate(paths[1]);
            } else if (DeepLink.MY_TICKETS.getName().equalsIgnoreCase(paths[0])) {
                // Without an id, the field is reset to null so MY_TICKETS opens the list rather
                // than a detail view left over from an earlier link.
                if (paths.length < 2) {
                    deepLinkProviderImplHolder.confirmIdOrVid = null;
                    return DeepLink.MY_TICKETS;
                }
                deepLinkProviderImplHolder.confirmIdOrVid = paths[1];
                return DeepLink.MY_TICKETS;
            } else if (DeepLink.VIDEO.getName().equalsIgnoreCase(paths[0])) {
                if (paths.length < 2) {
                    return DeepLink.VIDEO;
                }
                if (paths.length == 4) {
                    deepLinkProviderImplHolder.videoUrl = paths[1].replace("?url=", "") + "//" + paths[2] + "/" + paths[3];
                }
                return DeepLink.VIDEO;
            } else if (DeepLink.SELECT_DPA_EXPERIENCES.getName().equalsIgnoreCase(paths[0])) {
                // "dpa" carries a tab id, while the two detail forms carry a product id; each
                // helper sets the holder field that navigatorToDPADetail checks.
                return getDPATabNavigationEntry(paths, DeepLink.SELECT_DPA_EXPERIENCES);
            } else if (DeepLink.SELECT_DPA_EXPERIENCES_BUNDLE_DETAIL.getName().equalsIgnoreCase(paths[0])) {
                return getDPANavigationEntry(paths, DeepLink.SELECT_DPA_EXPERIENCES_BUNDLE_DETAIL);
            } else if (DeepLink.SELECT_DPA_EXPERIENCES_SINGLE_DETAIL.getName().equalsIgnoreCase(paths[0])) {
                return getDPANavigationEntry(paths, DeepLink.SELECT_DPA_EXPERIENCES_SINGLE_DETAIL);
            } else if (DeepLink.DCS.getName().equalsIgnoreCase(paths[0])) {
                // DCS takes no parameters, and any further segments are ignored.
                return DeepLink.DCS;
            } else if (DeepLink.MINI_PROGRAM.getName().equalsIgnoreCase(paths[0])) {
                if (paths.length < 2) {
                    return DeepLink.HOME_PATH;
                }

                // The second segment is stored raw as the mini-program config id; isValid
                // separately compares it with the first configured item.
                deepLinkProviderImplHolder.spotlightMPConfigId = paths[1];
                return DeepLink.MINI_PROGRAM;
            }
            // Reached for first segments not handled above. For example, "myplan/epep" resolves to
            // MY_PLAN_EARLY_ENTRY, while "myplan/epep/" or "MyPlan" match no name and give
            // HOME_PATH.
            return DeepLink.getDeepLink(pathString);
        }
    }

    /**
     * Parse the path of a pass activation deeplink.
     */
    private DeepLink parsePassActivate(String path) {
        final String encodingType = "UTF-8";
        final String splitRegex = "_+";
        // HOME_PATH is the result unless the decoded text splits into exactly three parts, and
        // also when decoding fails.
        DeepLink passActivateDeepLink = DeepLink.HOME_PATH;

        if (!TextUtils.isEmpty(path)) {
            try {
                // Decoding happens before splitting, so an encoded underscore also separates
                // parts, and a run of underscores counts as one separator. "C1_P2_Gold%20Pass"
                // gives confirmation "C1", product type "P2" and name "Gold Pass". A name
                // containing its own underscore yields four parts and is rejected.
                String decodedPath = URLDecoder.decode(path, encodingType);
                final String[] paths = decodedPath.split(splitRegex);
                if (paths.length == 3) {
                    deepLinkProviderImplHolder.confirmationId = paths[0];
                    deepLinkProviderImplHolder.productTypeId = paths[1];
                    deepLinkProviderImplHolder.passName = paths[2];
                    // Must run after productTypeId is assigned, because isShowFacialPassEntry
                    // reads it from the holder.
                    deepLinkProviderImplHolder.isShowFacialPassEntry = isShowFacialPassEntry();
                    passActivateDeepLink = DeepLink.PASS_ACTIVATE;
                }
            } catch (UnsupportedEncodingException e) {
                ExceptionHandler.normal(e).handleException();
            } catch (IllegalArgumentException e) {
                ExceptionHandler.normal(e).handleException();
            }
        }// End of if

        return passActivateDeepLink;
    } // End of parsePassActivate()

    @Override
    public boolean isValid(String url) {
        for (DeepLink deepLink : DeepLink.values()) {
            if (deepLink.getName() != null && url != null
                    && url.startsWith("wdpr-shdr://" + deepLink.getName())) {
                // The offset skips the scheme resource plus "://" to reach the path segments.
                int startIndex = deepLinkProviderImplHolder.context.getString(R.string.deeplink_shdr_scheme).length()
                        + "://".length();
                if (url.length() > startIndex) {
                    String[] paramValues = url.substring(startIndex).split("/+");
                    // A facility link is valid only if its id, with & turned into ;, is found by
                    // the DAO.
                    if (DeepLink.FINDER_DETAIL.getName().equalsIgnoreCase(paramValues[0])
                            && paramValues.length > 1) {
                        return deepLinkProviderImplHolder.facilityDAO.findWithId(replaceSpecialSymbol(paramValues[1])) != null;
                    }
                    // A mini-program link with a non-empty id is valid only if that id equals the
                    // first configured item's id. When no items are configured, it falls through
                    // to the general check below.
                    if (DeepLink.MINI_PROGRAM.getName().equalsIgnoreCase(paramValues[0])
                            && paramValues.length > 1
                            && !TextUtils.isEmpty(paramValues[1])) {
                        List<MiniProgramLinkItem> miniProgramItems = deepLinkProviderImplHolder.acpUtils.
                                getMiniProgramItem();
                        if (miniProgramItems.size() > 0) {
                            return paramValues[1].equals(miniProgramItems.get(0).getId());
                        }
                    }
                }
                // This parse writes to the holder exactly as a real one does, so validating a URL
                // replaces ids stored by an earlier parse. Any link that resolves to HOME_PATH,
                // including an explicit "home" link or an incomplete "attraction" link, is
                // reported invalid.
                DeepLink deepLinkWithoutFacilityId = getDeepLinkType(url, deepLinkProviderImplHolder.context.getString(R.string.deeplink_shdr_scheme));
                return deepLinkWithoutFacilityId != DeepLink.HOME_PATH;
            }
        }// End of for
        // Reached when the URL is null or no known name follows the prefix.
        return false;
    }

    /**
     * Each constant pairs the path text it is matched against with the navigation it performs.
     * execute receives the holder so it can read the injected services and the values stored by
     * its link's parse.
     */
    enum DeepLink {

        /**
         * Default target for unknown or incomplete links; with an executor that is not a
         * FinderDeepLinkAction, it does nothing.
         */
        HOME_PATH("home") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                if (navigationExecutor instanceof FinderDeepLinkAction) {
                    FinderDeepLinkAction finderDeepLinkAction = (FinderDeepLinkAction) navigationExecutor;
                    finderDeepLinkAction.showAttractionInLocation("", 1);
                }
            }
        },

        /**
         * This constant, BUY_TICKETS_NATIVE and BUY_ANNUAL_PASS take no parameters and navigate
         * straight to an entry built by the provider.
         */
        BUY_TICKETS("buytickets") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                navigationExecutor.navigate("", deepLinkProviderImplHolder.navigationEntriesProvider.getTicketSalesNavigationEntry());
            }
        },

        BUY_TICKETS_NATIVE("buytickets_native") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                navigationExecutor.navigate("", deepLinkProviderImplHolder.navigationEntriesProvider.getNativeTicketSalesNavigationEntry());
            }
        },

        BUY_ANNUAL_PASS("buy_annual_pass") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                navigationExecutor.navigate("", deepLinkProviderImplHolder.navigationEntriesProvider.getBuyPassesNavigationEntry());
            }
        },

        MY_TICKETS("mytickets") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                // A null confirmIdOrVid, set when the link has no second segment, opens the
                // tickets-and-passes list. Otherwise the detail entry for that id is opened with
                // the VID entry type.
                IntentNavigationEntry myPlanEntry = deepLinkProviderImplHolder.confirmIdOrVid == null
                        ? deepLinkProviderImplHolder.navigationEntriesProvider
                        .getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES,
                                true, new SlidingUpAnimation())
                        : deepLinkProviderImplHolder.navigationEntriesProvider
                        .getMyPlanDetailNavigationEntry(deepLinkProviderImplHolder.confirmIdOrVid,
                                MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES_VID_ENTRY,
                                true, new SlidingUpAnimation());
                navigationExecutor.navigate(
                        "", myPlanEntry);
            }
        },

        MY_TICKETS_PASS_UPGRADE("mytickets_pass_upgrade") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                IntentNavigationEntry myPlanEntry = deepLinkProviderImplHolder.navigationEntriesProvider
                        .getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES_PASS_UPGRADE_ENTRY,
                                true, new SlidingUpAnimation());
                navigationExecutor.navigate(
                        "", myPlanEntry);
            }
        },

        MY_TICKETS_PASS_RENEW("mytickets_pass_renew") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                IntentNavigationEntry myPlanEntry = deepLinkProviderImplHolder.navigationEntriesProvider
                        .getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES_PASS_RENEW_ENTRY,
                                true, new SlidingUpAnimation());
                navigationExecutor.navigate("", myPlanEntry);
            }
        },

        PASS_ACTIVATE("pass_activate") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                Map<String, String> passes = new HashMap<>();
                passes.put(deepLinkProviderImplHolder.productTypeId, deepLinkProviderImplHolder.passName);
                // Passes along the facial-pass flag that parsePassActivate computed from the
                // product type id, together with the pass-activation type of My Plan.
                IntentNavigationEntry myPlanEntry = deepLinkProviderImplHolder.navigationEntriesProvider
                        .getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES_PASS_ACTIVE_ENTRY,
                                true, new SlidingUpAnimation(), deepLinkProviderImplHolder.isShowFacialPassEntry);
                navigationExecutor.navigate("", myPlanEntry);
            }
        },

        /**
         * This constant and CREATE_ACCOUNT differ only in their path text; both go through
         * forwardToRegistration.
         */
        CREATE_ACCOUNT_WEB("registration") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                forwardToRegistration(navigationExecutor, deepLinkProviderImplHolder);
            }
        },

        CREATE_ACCOUNT("createaccount") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                forwardToRegistration(navigationExecutor, deepLinkProviderImplHolder);
            }
        },

        /**
         * Makes the same call as HOME_PATH, but with 2 instead of 1 as the second argument.
         */
        ATTRACTIONS("attractions") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                if (navigationExecutor instanceof FinderDeepLinkAction) {
                    FinderDeepLinkAction finderDeepLinkAction = (FinderDeepLinkAction) navigationExecutor;
                    finderDeepLinkAction.showAttractionInLocation("", 2);
                }
            }
        },

        /**
         * The full path "attractions/disneyland" reaches this constant through getDeepLink, and
         * its execute has no effect, unlike ATTRACTIONS.
         */
        DISNEYLAND_ATTRACTIONS("attractions/disneyland") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                // Nothing to do for this deeplink
            }
        },

        /**
         * getDPATabNavigationEntry always clears productTypeId for "dpa" links, so
         * navigatorToDPADetail opens either the given tab or the default screen.
         */
        SELECT_DPA_EXPERIENCES("dpa") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                navigatorToDPADetail(navigationExecutor, deepLinkProviderImplHolder, false);
            }
        },

        /**
         * The My Plan constants down to MY_PLAN_HOTEL differ only in the NavigationActivityType
         * they pass, and all are reached through getDeepLink's whole-path match.
         */
        MY_PLAN("myplan") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                IntentNavigationEntry myPlanEntry = deepLinkProviderImplHolder.navigationEntriesProvider
                        .getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType.MY_PLAN, true, new SlidingUpAnimation());
                navigationExecutor.navigate(
                        "", myPlanEntry);
            }
        },

        MY_PLAN_EARLY_ENTRY("myplan/epep") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                IntentNavigationEntry myPlanEntry = deepLinkProviderImplHolder.navigationEntriesProvider
                        .getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType.MY_PLAN_EARLY_ENTRY, true, new SlidingUpAnimation());
                navigationExecutor.navigate(
                        "", myPlanEntry);
            }
        },

        MY_PLAN_TICKET_AND_PASSES("myplan/ticketandpasses") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                IntentNavigationEntry myPlanEntry = deepLinkProviderImplHolder.navigationEntriesProvider
                        .getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES, true, new SlidingUpAnimation());
                navigationExecutor.navigate(
                        "", myPlanEntry);
            }
        },

        MY_PLAN_FASTPASS("myplan/fastpass") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                IntentNavigationEntry myPlanEntry = deepLinkProviderImplHolder.navigationEntriesProvider
                        .getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType.MY_PLAN_FP, true, new SlidingUpAnimation());
                navigationExecutor.navigate(
                        "", myPlanEntry);
            }
        },

        MY_PLAN_MAGICPASS("myplan/magicpass") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                IntentNavigationEntry myPlanEntry = deepLinkProviderImplHolder.navigationEntriesProvider
                        .getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType.MY_PLAN_MAGIC_PASS, true, new SlidingUpAnimation());
                navigationExecutor.navigate(
                        "", myPlanEntry);
            }
        },

        MY_PLAN_HOTEL("myplan/hotel") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                IntentNavigationEntry myPlanEntry = deepLinkProviderImplHolder.navigationEntriesProvider
                        .getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType.MY_PLAN_HOTEL, true, new SlidingUpAnimation());
                navigationExecutor.navigate(
                        "", myPlanEntry);
            }
        },

        ORDER_HISTORY("orderhistory") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                navigationExecutor.navigate(
                        "", deepLinkProviderImplHolder.navigationEntriesProvider.getOrderHistoryEntry());
            }
        },

        REDEMPTION("fastpass/redemption") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                // For a signed-in user, only updateMyPlan is called, and only when the executor is
                // a FinderDeepLinkAction. A signed-out user is sent to FinderActivity with the
                // builder's clearTop and singleTop options.
                if (deepLinkProviderImplHolder.authenticationManager.isUserAuthenticated()) {
                    if (navigationExecutor instanceof FinderDeepLinkAction) {
                        FinderDeepLinkAction finderDeepLinkAction = (FinderDeepLinkAction) navigationExecutor;
                        finderDeepLinkAction.updateMyPlan();
                    }
                } else {
                    IntentNavigationEntry entry = new IntentNavigationEntry.Builder(new Intent(deepLinkProviderImplHolder.context, FinderActivity.class)).clearTop().singleTop().build();
                    navigationExecutor.navigate(
                            "", entry);
                }
            }
        },

        HYBRID("hybrid") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                // Reads the URL stored on this enum constant from a push payload, not
                // holder.hybridUrl. A plain "hybrid" path without such a payload navigates
                // nowhere.
                if (!TextUtils.isEmpty(getHybridUrl())) {
                    navigationExecutor.navigate("", deepLinkProviderImplHolder.navigationEntriesProvider.getHybridWebViewNavigationEntry(getHybridUrl()));
                }
            }
        },

        NEWHYBRID("newhybrid") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                final String encodingType = "UTF-8";
                String hybridUrl;
                // The value from "hybrid?url=" was stored still percent-encoded, so it is decoded
                // here. An empty value does nothing, and a malformed escape is reported with no
                // navigation.
                if (!TextUtils.isEmpty(deepLinkProviderImplHolder.hybridUrl)) {
                    try {
                        hybridUrl = URLDecoder.decode(deepLinkProviderImplHolder.hybridUrl, encodingType);
                        navigationExecutor.navigate("", deepLinkProviderImplHolder.navigationEntriesProvider.getHybridWebViewNavigationEntry(hybridUrl));
                    } catch (UnsupportedEncodingException e) {
                        ExceptionHandler.normal(e).handleException();
                    } catch (IllegalArgumentException e) {
                        ExceptionHandler.normal(e).handleException();
                    }
                }
            }
        },

        PARK_HOUR("parkhours") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                // Builds the intent directly rather than through the provider, opening the
                // park-hours tab with a slide-up animation.
                navigationExecutor.navigate("", new IntentNavigationEntry.Builder(ParkHoursActivity.createIntent(deepLinkProviderImplHolder.context, ParkHoursConfig.ParkHourTabType.PARK_HOURS_TAB, true)).
                        withAnimations(new SlidingUpAnimation()).build());
            }
        },

        VIDEO("livevideo") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                // videoUrl is whatever the last four-segment livevideo link stored, possibly null.
                // In-park status is checked at execution time and passed along with it.
                navigationExecutor.navigate("", deepLinkProviderImplHolder.navigationEntriesProvider.
                        getLiveVideoNavigationEntry(deepLinkProviderImplHolder.videoUrl, deepLinkProviderImplHolder.geoLocationUtil.isInParkBounds(deepLinkProviderImplHolder.context)));
            }
        },

        HARMONY_PATH("anniversary") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                navigationExecutor.navigate("",
                        deepLinkProviderImplHolder.navigationEntriesProvider.getHarmonyNavigationEntry());
            }
        },

        FINDER_DETAIL("attraction") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                // The id comes from the holder as normalised during parsing. An id missing from
                // the database falls back to the same finder call as HOME_PATH instead of failing.
                Facility facility = deepLinkProviderImplHolder.facilityDAO.findWithId(deepLinkProviderImplHolder.facilityId);
                final FacilityFinderItem item;
                if (facility == null) {
                    item = null;
                } else {
                    item = new FacilityFinderItem(facility, deepLinkProviderImplHolder.facilityTypeContainer.lookupByFacility(facility));
                }
                // Show Finder when the facility can't be found
                if (item == null) {
                    if (navigationExecutor instanceof FinderDeepLinkAction) {
                        FinderDeepLinkAction finderDeepLinkAction = (FinderDeepLinkAction) navigationExecutor;
                        finderDeepLinkAction.showAttractionInLocation("", 1);
                    }
                } else {
                    IntentNavigationEntry facilityDetailsEntry = deepLinkProviderImplHolder.navigationEntriesProvider.getFacilityDetailsNavigationEntry(item);
                    navigationExecutor.navigate("", facilityDetailsEntry);
                }
            }
        },

        /**
         * The bundle detail is the only DPA constant that passes true for isBundle.
         */
        SELECT_DPA_EXPERIENCES_BUNDLE_DETAIL("dpa_bundledetail") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                navigatorToDPADetail(navigationExecutor, deepLinkProviderImplHolder, true);
            }
        },

        SELECT_DPA_EXPERIENCES_SINGLE_DETAIL("dpa_singledetail") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                navigatorToDPADetail(navigationExecutor, deepLinkProviderImplHolder, false);
            }
        },

        DCS("dcs") {
            @Override
            void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                // The dashboard entry is handed to the concierge entry builder as its argument.
                NavigationEntriesProvider navigationEntriesProvider = deepLinkProviderImplHolder.navigationEntriesProvider;
                navigationExecutor.navigate("",
                        navigationEntriesProvider.getDisneyConciergeServicesNavigationEntry(navigationEntriesProvider.getDashboardNavigationEntry()));
            }
        },

        MINI_PROGRAM("spotlightMiniProgram") {
            @Override
            void execute(NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                // The config id stored during parsing becomes the activity id of the mini-program
                // entry.
                String activityId = deepLinkProviderImplHolder.spotlightMPConfigId;
                IntentNavigationEntry miniProgramEntry = deepLinkProviderImplHolder.navigationEntriesProvider.getInteractionMiniProgramNavigationEntry(activityId);
                navigationExecutor.navigate("", miniProgramEntry);
            }
        },

        LOCAL_BROWSER("local_browser") {
            @Override
            void execute(NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
                // Bypasses the executor and starts a browser activity directly from the injected
                // context.
                openUrlInLocalBrowser(deepLinkProviderImplHolder.context, deepLinkProviderImplHolder.localBrowserUrl);
            }
        };


        /**
         * Called by handleDeepLinking after parsing. A constant reads the holder fields its parse
         * branch writes; other fields may still hold values from earlier links.
         */
        abstract void execute(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder);

        private final String name;

        /**
         * Set from push payloads through setHybridUrl. Because enum constants are process-wide
         * singletons, a value stays for later links until it is replaced.
         */
        private String hybridUrl;

        DeepLink(final String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setHybridUrl(final String hybridUrl) {
            this.hybridUrl = hybridUrl;
        }

        public String getHybridUrl() {
            return hybridUrl;
        }

        /**
         * Signed-out users get the registration screen with request code 123 and a slide-up
         * animation. Signed-in users get the profile screen with the builder's login check and a
         * different animation.
         */
        private static void forwardToRegistration(NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder) {
            IntentNavigationEntry intentNavigationEntry;
            if (!deepLinkProviderImplHolder.authenticationManager.isUserAuthenticated()) {

                Intent createAccountIntent = RegistrationSecondLevelActivity.createIntent(deepLinkProviderImplHolder.context);

                intentNavigationEntry = new IntentNavigationEntry.Builder(createAccountIntent)
                        .withAnimations(new SlidingUpAnimation())
                        .withRequestCode(123)
                        .build();
            } else {
                Intent editAccountIntent = ProfileViewActivity.createIntent(deepLinkProviderImplHolder.context);
                intentNavigationEntry = new IntentNavigationEntry.Builder(editAccountIntent)
                        .withLoginCheck()
                        .withAnimations(new SnowballNextFlowAnimation())
                        .build();
            }

            navigationExecutor.navigate("", intentNavigationEntry);
        }

        /**
         * Compares exactly and case-sensitively against the whole path, unlike the first-segment
         * checks. "orderhistory" gives ORDER_HISTORY, while "orderhistory/" or "OrderHistory" give
         * HOME_PATH.
         */
        public static DeepLink getDeepLink(String path) {
            for (DeepLink deepLink : values()) {
                if (deepLink.getName().equals(path)) {
                    return deepLink;
                }
            }
            // default Deep link
            return HOME_PATH;
        }
    }

    /**
     * A product id wins over a tab id, and with neither, the plain premium screen opens. Both ids
     * are cleared afterwards so a later DPA link without parameters cannot reuse them.
     */
    private static void navigatorToDPADetail(final NavigationExecutor navigationExecutor, DeepLinkProviderImplHolder deepLinkProviderImplHolder, boolean isBundle) {
        if (deepLinkProviderImplHolder.productTypeId != null) {
            IntentNavigationEntry dpaEntry = deepLinkProviderImplHolder.navigationEntriesProvider.getFastPassNavigationEntryWithProductTypeId(FastPassLauncher.FastPassNavigationActivityType.PREMIUM,
                    new SlidingUpAnimation(), deepLinkProviderImplHolder.productTypeId, isBundle);
            navigationExecutor.navigate("", dpaEntry);
        } else if (deepLinkProviderImplHolder.tabTypeId != null) {
            IntentNavigationEntry dpaEntry = deepLinkProviderImplHolder.navigationEntriesProvider.getFastPassTabNavigationEntry(FastPassLauncher.FastPassNavigationActivityType.PREMIUM,
                    new SlidingUpAnimation(), deepLinkProviderImplHolder.tabTypeId);
            navigationExecutor.navigate("", dpaEntry);
        } else {
            IntentNavigationEntry dpaEntry = deepLinkProviderImplHolder.navigationEntriesProvider.getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType.PREMIUM,
                    new SlidingUpAnimation());
            navigationExecutor.navigate("", dpaEntry);
        }
        deepLinkProviderImplHolder.productTypeId = null;
        deepLinkProviderImplHolder.tabTypeId = null;
    }

    /**
     * Detail links set only productTypeId and leave tabTypeId as it was, which works because
     * navigatorToDPADetail checks the product id first. Without a second segment, both are cleared
     * so the default screen opens.
     */
    private DeepLink getDPANavigationEntry(String[] paths, DeepLink deepLink) {
        if (paths.length < 2) {
            deepLinkProviderImplHolder.productTypeId = null;
            deepLinkProviderImplHolder.tabTypeId = null;
            return deepLink;
        }
        deepLinkProviderImplHolder.productTypeId = paths[1];
        return deepLink;
    }

    /**
     * productTypeId is cleared even when a tab is given, because a leftover product id, such as
     * one from a pass-activation link, would otherwise take priority over the tab.
     */
    private DeepLink getDPATabNavigationEntry(String[] paths, DeepLink deepLink) {
        if (paths.length < 2) {
            deepLinkProviderImplHolder.productTypeId = null;
            deepLinkProviderImplHolder.tabTypeId = null;
            return deepLink;
        }
        deepLinkProviderImplHolder.productTypeId = null;
        deepLinkProviderImplHolder.tabTypeId = paths[1];
        return deepLink;
    }

    // Replaces '&' with ';' in the facility id.
    private String replaceSpecialSymbol(final String facilityId) {
        // Null passes through unchanged; "&" has no special regex meaning, so replaceAll swaps
        // every literal ampersand.
        if (facilityId == null) {
            return facilityId;
        }
        return facilityId.replaceAll("&", ";");
    }

    /**
     * Whether the facial pass entry should be shown for the current product type.
     */
    private boolean isShowFacialPassEntry() {
        // Returns false unless the ACP helper, a product type id and the annual-pass product type
        // are all present; AnnualPassProductType then decides for that id.
        if (deepLinkProviderImplHolder != null
                && deepLinkProviderImplHolder.acpUtils != null
                && deepLinkProviderImplHolder.productTypeId != null) {
            AnnualPassProductType passProductType = deepLinkProviderImplHolder.
                    acpUtils.getAnnualPassProductType();
            if (passProductType != null) {
                return passProductType.isShowFacialPassEntry(deepLinkProviderImplHolder.productTypeId);
            }
        }
        return false;
    }

    /**
     * open target url in browser
     */
    private static void openUrlInLocalBrowser(Context context, String targetUrl) {
        // The stored URL is still percent-encoded from the "browserlink?url=" parameter, so it is
        // decoded before being parsed.
        Uri uri = Uri.parse(Uri.decode(targetUrl));
        Intent openUrlIntent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        openUrlIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The injected context may not be an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from a non-Activity context.
        openUrlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openUrlIntent);
    }

    /**
     * Non-static inner class with one instance per provider. The constructor writes the service
     * fields once. Parsing writes the string fields and isShowFacialPassEntry for the enum
     * constants to read, and each keeps its value until a later parse overwrites it.
     */
    private class DeepLinkProviderImplHolder {
        private AnalyticsHelper analyticsHelper;
        // For pass activate
        private String confirmationId;
        private String productTypeId;
        private NavigationEntriesProvider navigationEntriesProvider;
        private CountryRestriction countryRestriction;
        private String passName;
        private Context context;
        /**
         * Null opens the ticket list; otherwise it holds the id for the detail view.
         */
        private String confirmIdOrVid;
        private String videoUrl;
        private String facilityId;
        private FacilityTypeContainer facilityTypeContainer;
        private FacilityDAO facilityDAO;
        private AuthenticationManager authenticationManager;
        private String hybridUrl;
        private GeoLocationUtil geoLocationUtil;
        /**
         * Set only by "dpa" links, and cleared after every DPA navigation.
         */
        private String tabTypeId;
        private ACPUtils acpUtils;
        /**
         * Computed once at parse time from productTypeId, so PASS_ACTIVATE does not query the ACP
         * data again when it runs.
         */
        private boolean isShowFacialPassEntry;
        private String spotlightMPConfigId;
        private String localBrowserUrl;
    }
}
