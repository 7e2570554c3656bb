/*
 * Drives a screen that shows a user's tickets, passes and orders in a swipeable pager, split into
 * tabs, with per-item panels for upgrade, renewal, opt-in and activation, a month or week
 * calendar, a policy footer and an expandable info list. Each resume starts a fetch whose result
 * arrives on the event bus in onFetchTicketsAndPasses. The entry type then picks which item to
 * open, the result is filtered by tab and copied into the shared entitlements list under its lock,
 * and the pager and delegates redraw from that list. CTA clicks first sync user info and navigate
 * through the host listener when that event returns.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.shdr.support_lib.utils.ListTagHandler;
import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.hybrid_framework.model.PassRenewData;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.hybrid_framework.ui.sync.UserInfoCookieSetEvent;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.support.widget.MagicCalendar;
import com.evtetec.pelretia.support.widget.MonthViewCalendar;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConstants;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesIntentsLauncher;
import com.evtetec.pelretia.ticketsandpasses.analytics.TicketTabAnalytics;
import com.evtetec.pelretia.ticketsandpasses.data.CalendarData;
import com.evtetec.pelretia.ticketsandpasses.data.CalendarLegendData;
import com.evtetec.pelretia.ticketsandpasses.data.EntitlementViewPagerData;
import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.BaseEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.DatedTicketEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.OrderEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.PassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.BlockoutCalendar;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Policy;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.TicketPassTabType;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.EntitlementLinkingConstants;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingIntentLauncher;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingStringUtils;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity;
import com.evtetec.pelretia.ticketsandpasses.ui.adapters.PassportInfoAdapter;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar.CalendarLegend;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar.CalendarResourceBundle;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar.VisitDayName;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.delegates.DeleteDelegate;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.delegates.PassReminderDelegate;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.delegates.PassRenewalDelegate;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.delegates.ReassignDelegate;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.delegates.TicketsAndPassesViewDelegate;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.MagicCalendarListener;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.OnBaseTicketsAndPassesListener;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.OnGroupExpandedListener;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.TicketsAndPassesDelegateCallbackListener;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.TicketsAndPassesViewDelegateManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.TicketsAndPassesViewDelegateManagerImpl;
import com.evtetec.pelretia.ticketsandpasses.ui.views.EntitlementViewPager;
import com.evtetec.pelretia.ticketsandpasses.ui.views.TicketPassToggleButtonRootView;
import com.evtetec.pelretia.ticketsandpasses.utils.CalendarHelper;
import com.evtetec.pelretia.ticketsandpasses.utils.RemoteConfigUtil;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesAccessibilityUtil;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesAnalyticsUtils;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesStringUtils;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Root fragment of the tickets and passes view.
 */
public class TicketsAndPassesViewFragment extends TicketsAndPassesViewBaseFragment implements
        UpgradeHelper.OnRemoteConfigListener, TicketsAndPassesDelegateCallbackListener,
        EntitlementViewPager.TicketPassViewPagerListener, TicketPassToggleButtonRootView
        .TicketPassToggleButtonChangedListener {

    /**
     * Inflated once in onCreateView and added as the first list header; the view pager, the ticket
     * count, the CTA panels and every delegate find their views inside it.
     */
    private ViewGroup headerView;
    private ViewGroup footerView;
    private View rootView;
    private EntitlementViewPager entitlementViewPager;
    private Loader loaderView;
    private TextView ticketCount; // optional feature
    private TextView guestPhoto; // optional feature
    // Annual pass upgrade view
    private TextView ticketUpgradeIcon;
    private TextView ticketUpgradeTitle;
    private TextView ticketUpgradeSubTitle;
    private TextView passOptInTitle;
    private TextView passOptInSubTitle;
    private FrameLayout ticketUpgradeButton;
    private TextView ticketUpgradeButtonContent;
    // Annual pass annual renew view
    private TextView passRenewIcon;
    private TextView passRenewTitle;
    private TextView passRenewSubTitle;
    private TextView passRenewInstallInfo;
    private FrameLayout passRenewButton;
    private TextView passRenewButtonContent;
    private LinearLayout ticketUpgradeLayout;
    private LinearLayout passRenewLayout;
    private LinearLayout passOptInLayout;
    private Button passActiveButton;
    private RelativeLayout rootRelativeLayoutView;
    private RelativeLayout loaderRelativeLayout;

    /**
     * Built only when some entitlement type maps to the week calendar; showWeeklyCalendar uses it
     * to refresh the week view and mark block-out dates on it.
     */
    private MagicCalendarListener magicCalendarListener;

    private LinearLayout magicCalendarContentLayout;
    private MagicCalendar magicCalendar;

    private LinearLayout policyInfoLayout;
    private View policyLine;
    private TextView policyTitle;
    private TextView policyContent;
    private TextView finePrint;

    /**
     * Both stay null when calendarConfig maps no entitlement type to the matching calendar kind,
     * and are then left out of the list headers.
     */
    private View magicCalendarView;
    private View monthCalendarView;
    private View passportInfoTitleView;
    private TextView passportInfoTitle;
    private View nonTicketPassView;
    private TextView nonTicketsTextView;
    private ImageView grayTickets;
    private ExpandableListView passportInfoExpListView;
    private PassportInfoAdapter passportInfoListAdapter;
    /**
     * Parallel lists filled by preparePassportInfo: the title at index i belongs to the content at
     * index i, and group 0 is expanded when the view is created.
     */
    private List<String> expandableItemsTitle;
    private List<String> expandableItemsContent;

    // calendar month view
    private TextView monthViewCalendarTitle;
    private LinearLayout monthViewCalendarContainer;
    private MonthViewCalendar monthViewCalendar;
    private GridLayout monthViewCalendarLegendsContainer;
    private LinearLayout monthViewCalendarLinkContainer;
    private TextView monthViewCalendarLinkTitle;
    private TextView monthViewCalendarLinkContent;

    /**
     * Matches the expanded group by its localized title, so these strings must equal the ones
     * added in preparePassportInfo; expanding the third, legal group sends no event.
     */
    private final OnGroupExpandedListener onGroupExpandedListener = new OnGroupExpandedListener() {
        @Override
        public void onGroupExpanded(String groupTitle) {
            if (groupTitle.equals(getString(R.string.tickets_and_passes_info_title_forget))) {
                analyticsHelper.trackAction("DontForgetPass_Expand", TicketsAndPassesConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
            } else if (groupTitle.equals(getString(R.string.tickets_and_passes_info_title_renew))) {
                analyticsHelper.trackAction("RenewPassport_Expand", TicketsAndPassesConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
            }
        }
    };

    /**
     * Read from the arguments and may be null, in which case no calendar view is built and every
     * item falls back to no calendar. Keys are entitlement types, so all items of one type share
     * one calendar kind.
     */
    private Map<Entitlement.Type, TicketsAndPassesIntentsLauncher.CalendarType> calendarConfig;
    /**
     * Taken from the latest fetch event each time a non-empty tab is shown; showMonthlyCalendar
     * and createCalendarLegends look up day params and legends in it by calendar id.
     */
    private CalendarData calendarData;

    /**
     * Must be present in the arguments: initFooterView and displayPolicyInfo use it without a null
     * check, unlike calendarConfig.
     */
    private Map<Entitlement.Type, TicketsAndPassesIntentsLauncher.PolicyType> policyConfig;
    private boolean isDeleteAvailable;
    private boolean isTicketCountAvailable;
    private boolean isTicketTransferAvailable;
    private boolean isPassReminderAvailable;
    private boolean isPassRenewalAvailable;
    /**
     * Last entitlements result from the bus. Tab switches and the entry handlers re-filter from it
     * instead of fetching again, so it must be set before the first tab change.
     */
    private EntitlementsDataEvent fetchEvent;
    /**
     * Created in onCreate and never reassigned: it is the lock for pager updates and is refilled
     * in place with the current tab's items. The same reference is handed to the pager data and to
     * PassRenewalDelegate when the view is created.
     */
    private List<Entitlement> entitlements;
    private OnTicketsAndPassesViewListener listener;
    /**
     * Whether the latest successful result is the stored copy; it selects the remote-config or
     * offline-banner branch, blocks the facial opt-in success banner, and makes
     * onPassRenewalListener pass a null response.
     */
    private boolean isOfflineCopy;
    /**
     * The items whose upgrade and renewal panels were drawn last; onSyncAndCheckUserInfoEvent
     * reads them to build navigation arguments, so they must still name the clicked item when the
     * sync event returns.
     */
    private Entitlement currentUpgradeEntitlement;
    private PassEntitlement currentPassRenewEntitlement;
    private ListOfEntitlementsResponse listOfEntitlementsResponse;
    /**
     * Set by onActivityResult for request 1000 and cleared in onPause. Since onActivityResult runs
     * before onResume, exactly one resume after that return skips the refetch.
     */
    private boolean isBackFromGuestPhoto;
    /**
     * Filled by onTokenEvent after each successful fetch requests a token; the upgrade and renew
     * CTAs pass it to syncAndCheckUserInfo.
     */
    private String guestToken;
    /**
     * Marks that an entry-specific banner is on screen. It stops the upgrade and renew entries
     * from showing their banner again and keeps onFetchTicketsAndPasses from dismissing it; the
     * online branch there then clears the flag.
     */
    private boolean isNeedErrorBannerShow;
    /**
     * Set after a non-default entry is handled; the next changeEntitlementStates skips its
     * ViewedTicket event once and then resets it.
     */
    private boolean isNotDefaultEntryForAnalytics;

    /**
     * Updated while paging from the scrolled pass's calendar dates through CalendarHelper; only
     * passes change them.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Set on return from request 1001. While set, a fetch result keeps the progress up, an offline
     * copy skips the redraw, and an online result may show the opt-in success banner; it is
     * cleared on the online branch and in onPause.
     */
    private boolean isBackFromFacialOptIn;

    /**
     * Shared by the offline and service-down banners. Retry asks offlineContentManager to repeat
     * the previous event; dismiss moves accessibility focus back to the action bar title, guarded
     * by isAdded because the activity cast needs an attached fragment.
     */
    private final ErrorBannerFragment.ErrorBannerListener errorFetchingTicketsAndPassesListener = new ErrorBannerFragment.ErrorBannerListener() {

        @Override
        public void onErrorBannerRetry(String tag) {
            offlineContentManager.forceUpdatePreviousEvent();
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
            if (isAdded()) {
                TextView actionBarTitle = ((TicketsAndPassesViewActivity) getActivity()).getActionBarTitle();
                TicketsAndPassesAccessibilityUtil.sendPostDelayForFocus(getActivity(), actionBarTitle, 1000);
            }
        }
    };

    /**
     * Records which CTA started the pending user-info sync; onSyncAndCheckUserInfoEvent switches
     * on it and resets it to DEFAULT afterwards on both success and failure.
     */
    private CtaClickType ctaClickType;

    /**
     * DEFAULT means no CTA is waiting, so a sync result navigates nowhere.
     */
    enum CtaClickType {
        DEFAULT, CLICK_UPGRADE, CLICK_RENEW
    }

    @Inject
    protected RemoteConfigManager remoteConfigManager;

    /**
     * Current tab. The tab type also stores the item position last shown in that tab, which
     * restores the pager after a refill and is reset in onCreateView.
     */
    private TicketPassTabType ticketPassTabType = TicketPassTabType.CURRENT_TAB;
    private TicketPassToggleButtonRootView ticketPassToggleButtonRootView;
    /**
     * True from view creation until the first automatic or targeted tab choice; while it is set,
     * an empty current tab with upcoming items switches to the upcoming tab.
     */
    private Boolean tnpViewInitFlag = false;
    /**
     * Items of the current tab from the latest filter; the analytics counts and the targeted-entry
     * paths read it. Filtering yields an immutable Guava list, and this field is only read, never
     * changed in place.
     */
    private List<Entitlement> newEntitlements = new ArrayList<>();
    /**
     * Filled by setPassOrderActiveParam: the order flagged as the first pass order and the count
     * of unactivated upcoming pass orders; updatePassOrderActiveView picks its branch from them.
     */
    private OrderEntitlement activationOrderEntitlement;
    private int passOrderNum;
    private LinkManager linkManager;
    private int appVersionCode;

    @Inject
    protected UpgradeHelper upgradeHelper;
    /**
     * Created at the end of onCreateView from the delegates enabled by the argument flags. update
     * passes it the item shown, and updateDelegateByType refreshes only the renewal delegate after
     * a list refill.
     */
    private TicketsAndPassesViewDelegateManager delegateManager;

    /**
     * Keeps two indexes: currentPosition follows scrolling and selection, and
     * previousSettledPosition is the last item whose full state was applied, so selecting the
     * already settled item normally does no work.
     */
    private final ViewPager.OnPageChangeListener EntitlementViewPagerOnPageListener = new ViewPager.OnPageChangeListener() {
        int currentPosition = 0;
        int previousSettledPosition = 0;

        @Override
        public void onPageSelected(int position) {
            // Same lock as delegateManagerUpdateEntitlements, so a selection cannot read the list
            // while it is being cleared and refilled.
            synchronized (entitlements) {
                // With previousSettledPosition 2: selecting 3 always applies; selecting 2 again
                // applies only when currentPosition has moved to a value that is neither 2 nor the
                // tab's stored position, for example 1 after a scroll.
                if (position != previousSettledPosition || (currentPosition != previousSettledPosition && currentPosition != ticketPassTabType
                        .getTicketPositionInTab())) {
                    currentPosition = position;
                    changeEntitlementStates();
                }
            }
        }

        // Applies one item in order: posts the detail display, updates the delegates, records the
        // item as settled and as the tab's stored position, then asks accessibility to focus the
        // pager. Analytics go out only when the last load was a default entry.
        private void changeEntitlementStates() {
            displayDetailFromEntitlementsPosition(currentPosition);
            delegateManager.update(entitlements.get(currentPosition));
            previousSettledPosition = currentPosition;
            Entitlement entitlement = entitlements.get(currentPosition);
            entitlementViewPager.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            ticketPassTabType.setTicketPositionInTab(currentPosition);
            if (!isNotDefaultEntryForAnalytics) {
                Map<String, String> context = TicketsAndPassesAnalyticsUtils.getAnalyticsContextData(analyticsHelper, entitlement, time, isTodayBlockout(),
                        TicketTabAnalytics.getAnalytics(ticketPassTabType).getLinkCategory(), ticketPassTabType);
                analyticsHelper.trackAction("ViewedTicket", context);
            }
            // Cleared on every pass, so a non-default entry suppresses just one ViewedTicket
            // event.
            isNotDefaultEntryForAnalytics = false;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager reports the leftmost visible page here, so during a drag the upgrade,
            // renew and opt-in panels follow that page before any selection settles; the detail
            // display waits for onPageSelected.
            currentPosition = position;
            Entitlement entitlement = entitlements.get(currentPosition);
            displayPassUpgradeInfo(entitlement);
            displayPassRenewInfo(entitlement);
            displayPassOptInInfo(entitlement);
            // A pass without a calendar end date leaves endDate as it was.
            if (entitlement instanceof PassEntitlement) {
                PassEntitlement passEntitlement = (PassEntitlement) entitlement;
                Date startDate = passEntitlement.getCalendarStartDate().getTime();
                TicketsAndPassesViewFragment.this.startDate = CalendarHelper.getFormattedStartDate(startDate);
                if (passEntitlement.getCalendarEndDate() != null) {
                    Date endDate = passEntitlement.getCalendarEndDate().getTime();
                    TicketsAndPassesViewFragment.this.endDate = CalendarHelper.getFormattedEndDate(endDate);
                }
            }
        }
    };

    /**
     * The bundle must carry the keys read in onCreate, including the serialized calendarConfig and
     * policyConfig maps.
     */
    public static TicketsAndPassesViewFragment newInstance(Bundle arguments) {
        TicketsAndPassesViewFragment fragment = new TicketsAndPassesViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Creates the shared entitlements list before anything uses it as a lock, injects the
     * annotated fields through the application's component, then copies the feature flags and
     * entry settings from the arguments; a missing boolean reads as false and a missing entry int
     * as 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entitlements = new ArrayList<>();
        ((TicketsAndPassesComponentProvider) getActivity().getApplication()).getTicketsAndPassesComponent().inject(this);
        Bundle arguments = getArguments();
        // Unchecked casts: each stored Serializable must really be a map from entitlement type to
        // the launcher's calendar or policy type.
        calendarConfig = (Map<Entitlement.Type, TicketsAndPassesIntentsLauncher.CalendarType>) arguments.getSerializable("calendarConfig");
        policyConfig = (Map<Entitlement.Type, TicketsAndPassesIntentsLauncher.PolicyType>) arguments.getSerializable("policyConfig");
        isDeleteAvailable = arguments.getBoolean("isDeleteAvailable");
        isTicketCountAvailable = arguments.getBoolean("isTicketCountAvailable");
        isTicketTransferAvailable = arguments.getBoolean("isTicketTransferAvailable");
        isPassReminderAvailable = arguments.getBoolean("isPassReminderAvailable");
        isPassRenewalAvailable = arguments.getBoolean("isPassRenewalAvailable");
        // confirmIdOrVid, when present, becomes the item the targeted entry paths try to open
        // first.
        ticketAndPassEntryType = TicketsAndPassesConstants.TicketAndPassEntryType.valueOf(arguments.getInt("ticketAndPassEntry", 0));
        firstShowEntitlementId = arguments.getString("confirmIdOrVid");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches except the one right after request 1000 returns, where
        // updateNickName has already applied the change locally.
        if (!isBackFromGuestPhoto) {
            fetchTicketsAndPasses(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the return flags here limits each one to the resume that follows its
        // onActivityResult.
        isBackFromGuestPhoto = false;
        isBackFromFacialOptIn = false;
        isBackFromManualLink = false;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 1000 and 1001 set their flags whatever the result code, with 1000 also applying
        // a returned nickname; request 999 acts only on RESULT_OK with an ENTITLEMENT_ID extra.
        if (requestCode == 1000) {
            isBackFromGuestPhoto = true;
            if (data != null) {
                updateNickName(data);
            }
        } else if (requestCode == 1001) {
            isBackFromFacialOptIn = true;
        } else if (resultCode == Activity.RESULT_OK && requestCode == 999) {
            if (data != null && data.hasExtra("ENTITLEMENT_ID")) {
                setParamBackFromLinkTicketAndOrder(data);
            }
        }
    }

    /**
     * Matches the returned vid case-insensitively among the dated tickets and updates only the
     * first match.
     */
    private void updateNickName(Intent data) {
        String vid = data.getStringExtra("edit_nickname_return_vid");
        String nickName = data.getStringExtra("edit_nickname_return_name");
        // Only DatedTicketEntitlement items are searched. A null vid matches nothing, because
        // equalsIgnoreCase(null) returns false.
        for (Entitlement entitlement : entitlements) {
            if (entitlement instanceof DatedTicketEntitlement && entitlement.getEntitlementId() != null && entitlement.getEntitlementId().equalsIgnoreCase(vid)) {
                DatedTicketEntitlement datedTicketEntitlement = (DatedTicketEntitlement) entitlement;
                String guestName = datedTicketEntitlement.getGuestFullName();
                // Keeps the last five characters of the current full name after the new nickname.
                // For a 12-character name, characters 7 to 11 are kept; a name shorter than five
                // characters is kept whole.
                datedTicketEntitlement.setFullName(nickName + guestName.substring(Math.max(0, guestName.length() - 5), guestName.length()));
                datedTicketEntitlement.setOriginName(nickName);
                // notifyDataSetChanged redraws the pager so the new name appears without a
                // refetch.
                entitlementViewPager.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Builds the screen in a fixed order: configuration and link manager from the host, which must
     * be a TicketsAndPassesViewActivity, then stored tab positions reset and the init flag set,
     * then views, delegates, and the delegate manager last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ticketsAndPassesConfiguration = ((TicketsAndPassesViewActivity) getActivity()).getTicketsAndPassesConfiguration();
        linkManager = ((TicketsAndPassesViewActivity) getActivity()).getLinkManager();
        List<TicketsAndPassesViewDelegate> delegates = Lists.newArrayList();
        // Every tab starts at its first item for this view.
        TicketPassTabType.resetTicketsTabPosition();
        tnpViewInitFlag = true;
        appVersionCode = Utils.getVersionCode(getContext());

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_root_view, container, false);
        rootRelativeLayoutView = (RelativeLayout) rootView.findViewById(R.id.tickets_and_passes_root_layout);
        passportInfoExpListView = (ExpandableListView) rootView.findViewById(R.id.expandable_passport_info);

        ticketPassToggleButtonRootView = (TicketPassToggleButtonRootView) rootView.findViewById(R.id.ticket_pass_view_toggle);
        ticketPassToggleButtonRootView.setCustomToggleButtonActionsListener(this);
        ticketPassToggleButtonRootView.setVisibility(View.VISIBLE);

        nonTicketPassView = (ScrollView) rootView.findViewById(R.id.include_ticket_pass_not_found);
        nonTicketsTextView = (TextView) nonTicketPassView.findViewById(R.id.txt_tickets_and_passes_not_found);
        grayTickets = (ImageView) nonTicketPassView.findViewById(R.id.img_gray_tickets);
        // mutate gives this drawable its own state, so the alpha of 70 out of 255 does not change
        // other drawables loaded from the same image.
        grayTickets.getDrawable().mutate().setAlpha(70);

        this.loaderView = (Loader) rootView.findViewById(R.id.tickets_and_passes_upgrade_loader);

        // prepare passport info data
        preparePassportInfo();
        // The title and content lists built by preparePassportInfo just above must exist before
        // this adapter takes them.
        this.passportInfoListAdapter = new PassportInfoAdapter(getActivity(), expandableItemsTitle, expandableItemsContent);

        this.headerView = (ViewGroup) inflater.inflate(R.layout.include_tickets_and_passes_header_view, passportInfoExpListView, false);
        // Runs before the delegates are built, because each delegate is handed headerView to find
        // its views in.
        initHeaderView();

        if (isTicketTransferAvailable) {
            // ReassignDelegate receives the host listener, which onAttach has already set by now.
            delegates.add(new ReassignDelegate(inflater, headerView, listener, analyticsHelper));
        }
        if (isDeleteAvailable) {
            delegates.add(new DeleteDelegate(inflater, headerView, this, analyticsHelper, getUserSwid()));
        }
        if (isPassRenewalAvailable) {
            // PassRenewalDelegate gets the shared entitlements reference;
            // updateDelegateByType(PASS_RENEWAL) refreshes it after each refill.
            delegates.add(new PassRenewalDelegate(inflater, headerView, this, analyticsHelper, entitlements, ticketsAndPassesConfiguration.getThemePark()));
        }
        if (isPassReminderAvailable) {
            delegates.add(new PassReminderDelegate(inflater, headerView, getUserSwid()));
        }

        this.monthCalendarView = initMonthCalendarView(inflater);
        this.magicCalendarView = initWeekCalendarView(inflater);

        this.passportInfoTitleView = inflater.inflate(R.layout.include_passport_info_title_view, passportInfoExpListView, false);
        this.passportInfoTitle = (TextView) passportInfoTitleView.findViewById(R.id.txt_my_passport_info);

        this.footerView = initFooterView(inflater);

        // This loader lives in the activity's view, not in this fragment's root; showProgress and
        // hideProgress toggle it.
        this.loaderRelativeLayout = (RelativeLayout) getActivity().findViewById(R.id.tickets_and_passes_view_loader);

        // Headers appear top to bottom in the order added: item header, month calendar, week
        // calendar, info title, with the policy footer below the groups. All are added before
        // setAdapter, which older platform versions require for list headers.
        passportInfoExpListView.addHeaderView(headerView);
        if (monthCalendarView != null) {
            passportInfoExpListView.addHeaderView(monthCalendarView);
        }
        if (magicCalendarView != null) {
            passportInfoExpListView.addHeaderView(magicCalendarView);
        }
        passportInfoExpListView.addHeaderView(passportInfoTitleView);
        if (footerView != null) {
            passportInfoExpListView.addFooterView(footerView);
        }
        passportInfoExpListView.setAdapter(passportInfoListAdapter);
        // Group 0 is the first title from preparePassportInfo, so that group starts open.
        passportInfoExpListView.expandGroup(0);
        passportInfoListAdapter.setOnGroupExpandedListener(onGroupExpandedListener);
        // The empty state for the current tab shows until the first fetch result arrives.
        hideTicketsAndPassesContent();

        delegateManager = new TicketsAndPassesViewDelegateManagerImpl(delegates);

        return rootView;
    }

    /**
     * The pager is wired before the panels; each CTA panel starts GONE and is shown per item while
     * paging.
     */
    private void initHeaderView(){
        initentitlementViewPagerView();
        initTicketCountFeature(isTicketCountAvailable);
        passActiveButton = (Button) headerView.findViewById(R.id.btn_pass_active_id);
        initTicketUpgradeView();
        initPassRenewView();
        initPassOptInView();
    }

    /**
     * Passes the entitlements reference along with the listeners; opt-in availability comes from
     * remote config for this app version and is set again on every list refill.
     */
    private void initentitlementViewPagerView() {
        this.entitlementViewPager = (EntitlementViewPager) headerView.findViewById(R.id.view_pager);
        boolean isOptInUsable = RemoteConfigUtil.isOptInUsable(getContext(), appVersionCode);
        EntitlementViewPagerData data = (new EntitlementViewPagerData.Builder(entitlements, ticketsAndPassesConfiguration.getThemePark(), ticketsAndPassesConfiguration
                .getBarcodeImageGenerator(getContext())))
                .withTicketsAndPassesViewListener(listener)
                .withOfflineContentManager(offlineContentManager)
                .withTicketPassViewPagerListener(this)
                .withAnalyticsHelper(analyticsHelper)
                .withIsOptInEnabled(isOptInUsable)
                .builder();
        entitlementViewPager.setData(data);
        entitlementViewPager.addOnPageChangeListener(EntitlementViewPagerOnPageListener);
    }

    /**
     * Builds the policy footer only when some entitlement type maps to NORMAL_POLICY.
     * showNormalPolicy runs only for such a type, so its views are set whenever it runs; otherwise
     * this returns null and no footer is added.
     */
    private ViewGroup initFooterView(LayoutInflater inflater) {
        ViewGroup footerView = null;
        if (policyConfig.containsValue(TicketsAndPassesIntentsLauncher.PolicyType.NORMAL_POLICY)) {
            this.footerView = (ViewGroup) inflater.inflate(R.layout.include_tickets_and_passes_footer_view, passportInfoExpListView, false);
            policyInfoLayout = (LinearLayout) this.footerView.findViewById(R.id.tickets_and_passes_policy_info_layout);
            policyLine = this.footerView.findViewById(R.id.policy_line);
            policyTitle = (TextView) this.footerView.findViewById(R.id.txt_policy_title);
            policyContent = (TextView) this.footerView.findViewById(R.id.txt_policy_content);
            finePrint = (TextView) this.footerView.findViewById(R.id.txt__fine_print);
            footerView = this.footerView;
        }
        return footerView;
    }

    /**
     * Only a MONTH_CALENDAR mapping builds these views. showMonthlyCalendar runs only for such a
     * type, while shared paths such as disableCalendarView null-check them.
     */
    private View initMonthCalendarView(LayoutInflater inflater) {
        View monthCalendarView = null;
        if (calendarConfig != null && calendarConfig.containsValue(TicketsAndPassesIntentsLauncher.CalendarType.MONTH_CALENDAR)) {
            this.monthCalendarView = inflater.inflate(R.layout.include_calendar_month_view, passportInfoExpListView, false);
            monthViewCalendarContainer = (LinearLayout) this.monthCalendarView.findViewById(R.id.calendar_container);
            monthViewCalendarTitle = (TextView) this.monthCalendarView.findViewById(R.id.txt_tickets_valid_dates);
            monthViewCalendarLinkContainer = (LinearLayout) this.monthCalendarView.findViewById(R.id.calendar_link_container);
            monthViewCalendarLinkTitle = (TextView) this.monthCalendarView.findViewById(R.id.txt_calendar_link_title);
            monthViewCalendarLinkContent = (TextView) this.monthCalendarView.findViewById(R.id.txt_calendar_link_content);
            monthViewCalendar = (MonthViewCalendar) this.monthCalendarView.findViewById(R.id.month_view_calendar);
            monthViewCalendarLegendsContainer = (GridLayout) this.monthCalendarView.findViewById(R.id.good_to_go_days_calendar_legends);
            monthCalendarView = this.monthCalendarView;
        }
        return monthCalendarView;
    }

    /**
     * The listener drives the week calendar in the time zone taken from time.
     */
    private View initWeekCalendarView(LayoutInflater inflater) {
        View magicCalendarView = null;
        if (calendarConfig != null && calendarConfig.containsValue(TicketsAndPassesIntentsLauncher.CalendarType.WEEK_CALENDAR)) {
            this.magicCalendarView = inflater.inflate(R.layout.include_calendar_week_view, passportInfoExpListView, false);
            magicCalendarContentLayout = (LinearLayout) this.magicCalendarView.findViewById(R.id.tickets_and_passes_calendar_layout);
            magicCalendar = (MagicCalendar) this.magicCalendarView.findViewById(R.id.tickets_and_passes_magic_calendar);
            this.magicCalendarListener = new MagicCalendarListener(getActivity(), time.getCalendar().getTimeZone(), magicCalendar);
            magicCalendarView = this.magicCalendarView;
        }
        return magicCalendarView;
    }

    /**
     * Without this feature ticketCount and guestPhoto stay null and displayOptionalFeature skips
     * them.
     */
    private void initTicketCountFeature(boolean isTicketCountFeatureAvailable) {
        if (isTicketCountFeatureAvailable) {
            ticketCount = (TextView) headerView.findViewById(R.id.tickets_and_passes_ticket_count);
            guestPhoto = (TextView) headerView.findViewById(R.id.guest_photo);
        }
    }

    /**
     * The upgrade and renew panels share child ids, so each lookup is scoped to its own layout to
     * get separate views.
     */
    private void initTicketUpgradeView() {
        ticketUpgradeLayout = (LinearLayout) headerView.findViewById(R.id.layout_annual_pass_upgrade);
        ticketUpgradeIcon = (TextView) ticketUpgradeLayout.findViewById(R.id.txt_annual_pass_cta_icon);
        ticketUpgradeTitle = (TextView) ticketUpgradeLayout.findViewById(R.id.txt_annual_pass_cta_title);
        ticketUpgradeSubTitle = (TextView) ticketUpgradeLayout.findViewById(R.id.txt_annual_pass_cta_content);
        ticketUpgradeButton = (FrameLayout) ticketUpgradeLayout.findViewById(R.id.btn_annual_pass_cta_button);
        ticketUpgradeButtonContent = (TextView) ticketUpgradeLayout.findViewById(R.id.btn_annual_pass_cta_button_content);
        ticketUpgradeLayout.setVisibility(View.GONE);
    }

    private void initPassRenewView() {
        passRenewLayout = (LinearLayout) headerView.findViewById(R.id.layout_annual_pass_renew);
        passRenewIcon = (TextView) passRenewLayout.findViewById(R.id.txt_annual_pass_cta_icon);
        passRenewTitle = (TextView) passRenewLayout.findViewById(R.id.txt_annual_pass_cta_title);
        passRenewSubTitle = (TextView) passRenewLayout.findViewById(R.id.txt_annual_pass_cta_content);
        passRenewButton = (FrameLayout) passRenewLayout.findViewById(R.id.btn_annual_pass_cta_button);
        passRenewButtonContent = (TextView) passRenewLayout.findViewById(R.id.btn_annual_pass_cta_button_content);
        passRenewInstallInfo = (TextView) passRenewLayout.findViewById(R.id.txt_annual_pass_cta_installment_info);
        passRenewLayout.setVisibility(View.GONE);
    }

    /**
     * Unlike the two CTA panels, the opt-in title and content are looked up in the whole header.
     */
    private void initPassOptInView() {
        passOptInLayout = (LinearLayout) headerView.findViewById(R.id.layout_annual_pass_opt_in);
        passOptInTitle = (TextView) headerView.findViewById(R.id.txt_annual_pass_opt_in_title);
        passOptInSubTitle = (TextView) headerView.findViewById(R.id.txt_annual_pass_opt_in_content);
        passOptInLayout.setVisibility(View.GONE);
    }

    /**
     * Detaching the page listener keeps the old pager from calling into this fragment after its
     * view is gone; the next onCreateView adds it to a new pager.
     */
    @Override
    public void onDestroyView() {
        entitlementViewPager.removeOnPageChangeListener(EntitlementViewPagerOnPageListener);
        super.onDestroyView();
    }

    /**
     * The host activity must implement OnTicketsAndPassesViewListener; otherwise attaching fails
     * with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = OnTicketsAndPassesViewListener.class.cast(activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * listener is null from here on; passActiveBtnClick checks for that, while other callers
     * expect the fragment to be attached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Handles every fetch result from the bus. The progress stays up while returning from facial
     * opt-in so that showFacialOptInBanner hides it. On success an empty account stops with a host
     * callback unless it is the first-login offline copy, which waits behind a spinner. Then a
     * token request follows; an offline copy either fetches remote config, whose callback
     * refetches, or shows the offline banner when a refetch is already pending, and an online copy
     * clears banners and the return flags.
     */
    @Subscribe
    public void onFetchTicketsAndPasses(final EntitlementsDataEvent fetchEvent) {
        this.fetchEvent = fetchEvent;
        Preconditions.checkArgument(this.fetchEvent != null);

        if (!isBackFromFacialOptIn) {
            hideProgress();
        }
        if (this.fetchEvent.isSuccess()) {
            isOfflineCopy = this.fetchEvent.isOfflineCopy();
            // An empty account and an account with no items are handled alike.
            if (fetchEvent.isEmptyAccount() || fetchEvent.getEntitlements().isEmpty()) {
                if (!this.fetchEvent.isOfflineCopyForFirstLogin()) {
                    dismissErrorBanner();
                    listener.onTicketsAndPassesEmpty(ticketAndPassEntryType);
                    return;
                } else {
                    showProgress(getString(R.string.tickets_and_passes_view_fragment_spinner_getting_information));
                    trackAnalyticsState(null, false);
                }
            } else if (!(isBackFromFacialOptIn && isOfflineCopy)){
                updateTicketPassView();
            }
            // Each successful fetch asks for a fresh guest token for the user's swid; onTokenEvent
            // stores it for the CTAs.
            hybridWebViewManager.getToken("com.evtetec.pelretia.android.mdx.guest", authenticationManager.getUserSwid());

            if (isOfflineCopy) {
                // offline copy detected
                if (!hasPendingFetch.get()) {
                    // only request remote config
                    upgradeHelper.setUpgradeListenerParam((UpgradeHelper.OnGotoUpgradeListener) getActivity(), this, UpgradeHelper.ProjectKey.TICKETS_AND_PASSES);
                    // The host activity was registered as upgrade listener just above and must
                    // implement UpgradeHelper.OnGotoUpgradeListener; the config comes back through
                    // onReturnRemoteConfig.
                    upgradeHelper.fetchRemoteConfig();
                } else {
                    showErrorBanner(getString(R.string.tickets_and_passes_offline_content_error_text), errorFetchingTicketsAndPassesListener, true);
                }
            } else {
                // A banner flagged by isNeedErrorBannerShow stays up through this result; clearing
                // the flags afterwards lets the next online result dismiss it.
                if (!isNeedErrorBannerShow && !isBackFromFacialOptIn) {
                    dismissErrorBanner();
                }
                // Cleared only after updateTicketPassView has used it to decide on the opt-in
                // success banner.
                isBackFromFacialOptIn = false;
                isNeedErrorBannerShow = false;
            }
        } else {
            showErrorBanner(getString(R.string.shdr_tickets_and_passes_tickets_service_down_text), errorFetchingTicketsAndPassesListener, true);
        }
    }

    /**
     * Shows the current tab from the stored result. On the first load, an empty current tab with
     * upcoming items switches to upcoming and moves the toggle: 0 current and 2 upcoming items
     * open upcoming, while 0 and 0 keep current with its empty message.
     */
    private void updateTicketPassOrdinaryView(boolean isAnalytics) {
        newEntitlements = getTicketTabEntitlements(fetchEvent.getEntitlements(), ticketPassTabType);
        boolean needTabSwitch = ticketPassTabType == TicketPassTabType.CURRENT_TAB && tnpViewInitFlag && newEntitlements.isEmpty() && getTicketTabEntitlements(fetchEvent.getEntitlements(),
                TicketPassTabType.UPCOMING_TAB).size() > 0;
        if (needTabSwitch) {
            ticketPassTabType = TicketPassTabType.UPCOMING_TAB;
            newEntitlements = getTicketTabEntitlements(fetchEvent.getEntitlements(), ticketPassTabType);
            ticketPassToggleButtonRootView.setClickButton(ticketPassTabType.getTicketsToggleButtonId());
            tnpViewInitFlag = false;
        }
        updateTicketPassView(newEntitlements);
        delegateManagerUpdateEntitlements(newEntitlements);
        // The stored position is clamped for analytics: position 3 with 2 items tracks item 0, and
        // no items track a null entitlement.
        int trackPosition = ticketPassTabType.getTicketPositionInTab();
        trackAnalyticsState(newEntitlements.size() > 0 ? newEntitlements.get(trackPosition < newEntitlements.size() ? trackPosition : 0) : null, isAnalytics);
    }

    /**
     * The block-out map and calendarData are set here, before the posted detail display reads
     * them.
     */
    private void updateTicketPassView(List<Entitlement> entitlements) {
        if (entitlements.isEmpty()) {
            hideTicketsAndPassesContent();
        } else {
            blockoutManager.updateAnnualPassBlockOutMap(entitlements);
            calendarData = fetchEvent.getCalendarData();
            showTicketsAndPassesContent();
        }
    }

    /**
     * Refills the shared list under its lock and restores the tab's stored position. The pager's
     * opt-in flag is set before notifyDataSetChanged so the rebuilt pages use it.
     */
    private void delegateManagerUpdateEntitlements(List<Entitlement> fetchEventEntitlements) {
        synchronized (entitlements) {
            int ticketPosition = ticketPassTabType.getTicketPositionInTab();
            boolean isOptInUsable = RemoteConfigUtil.isOptInUsable(getContext(), appVersionCode);
            entitlements.clear();
            entitlements.addAll(fetchEventEntitlements);
            listOfEntitlementsResponse = fetchEvent.getListOfEntitlementsResponse();
            entitlementViewPager.setOptInEnabled(isOptInUsable);
            entitlementViewPager.notifyDataSetChanged();
            delegateManager.updateDelegateByType(TicketsAndPassesViewDelegate.DelegateType.PASS_RENEWAL);
            // In range, the detail display and delegate update run directly here instead of
            // through the page listener.
            if (ticketPosition < entitlements.size()) {
                Entitlement entitlement = entitlements.get(ticketPosition);
                displayDetailFromEntitlementsPosition(ticketPosition);
                entitlementViewPager.setCurrentItem(ticketPosition);
                if (entitlement instanceof PassEntitlement && isBackFromFacialOptIn && !isOfflineCopy) {
                    showFacialOptInBanner(entitlement);
                }
                delegateManager.update(entitlement);
            } else {
                // Falls back to item 0 without applying details. With stored position 2, 1 item
                // and a response that still lists entitlements, the pending-fetch flag is set so
                // the next reachable-network event refetches; position 0 with no items sets
                // nothing.
                entitlementViewPager.setCurrentItem(0);
                if ((ticketPosition != 0 || entitlements.size() != 0) && fetchEvent.getListOfEntitlementsResponse().getEntitlements().size() != 0) {
                    hasPendingFetch.set(true); // failed now leaving a hint
                }
            }
        }
    }

    /**
     * Hides the progress that onFetchTicketsAndPasses left up in either case; the success banner
     * appears only if the pass now reports facial opt-in.
     */
    private void showFacialOptInBanner(Entitlement entitlement) {
        hideProgress();
        PassEntitlement passEntitlement = (PassEntitlement) entitlement;
        if (passEntitlement.isFacialOptIn()) {
            TicketsAndPassesAnalyticsUtils.passOptInSuccessTrackState(analyticsHelper, passEntitlement);
            showErrorBanner(getString(R.string.banner_annual_pass_facial_valid_title), getString(R.string
                    .banner_annual_pass_facial_valid_message), null, false);
        }
    }

    /**
     * Checks the device's current time against the week calendar; false when no week calendar was
     * built.
     */
    private Boolean isTodayBlockout() {
        Date today = new Date();
        return magicCalendar == null ? false : magicCalendar.isBlockOut(today);
    }

    /**
     * Any banner is dismissed first. Offline shows the offline banner; back online, getAndSet
     * reads and clears the pending flag in one call, so one reconnect starts at most one refetch.
     */
    @Subscribe
    public void onNetworkReachabilityEvent(final ReachabilityMonitor.NetworkReachabilityEvent networkReachabilityEvent) {
        dismissErrorBanner();
        if (!networkReachabilityEvent.isReachable()) {
            hideProgress();
            showErrorBanner(getString(R.string.tickets_and_passes_offline_content_error_text), errorFetchingTicketsAndPassesListener, true);
        } else if (hasPendingFetch.getAndSet(false)) {
            fetchTicketsAndPasses(false);
        }
    }

    /**
     * Success refetches to drop the unlinked item; failure makes the list visible again, since
     * showProgress left it INVISIBLE, and shows the delete error banner.
     */
    @Subscribe
    public void onUnlinkingEvent(LinkManager.UnlinkingEvent unlinkEvent) {
        hideProgress();
        if (unlinkEvent.isSuccess()) {
            fetchTicketsAndPasses(false);
        } else {
            showTicketsAndPassesContent();
            showErrorBanner(getString(R.string.tickets_and_passes_delete_error_banner_title),
                    getString(R.string.tickets_and_passes_delete_error_banner_message), null, false);
        }
    }

    /**
     * INVISIBLE keeps the list's layout while hidden; hideProgress leaves it so, and
     * showTicketsAndPassesContent makes it visible again.
     */
    @Override
    protected void showProgress(String text) {
        super.showProgress(text);
        loaderRelativeLayout.setVisibility(View.VISIBLE);
        passportInfoExpListView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void hideProgress() {
        super.hideProgress();
        loaderRelativeLayout.setVisibility(ViewGroup.GONE);
    }

    /**
     * Posting defers the four display steps until the current message is handled; position is
     * captured now and the entitlement is read when the task runs.
     */
    private void displayDetailFromEntitlementsPosition(final int position) {
        // the component updates run after the current message has been handled
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Entitlement entitlement = entitlements.get(position);
                displayOptionalFeature(position);
                displayPassActiveButton(entitlement);
                displayCalendarInfo(position);
                displayPolicyInfo(position);
            }
        });
    }

    /**
     * The opt-in panel shows only when remote config allows it for this app version, the item is a
     * pass whose own tab is current, and the pass is not yet opted in.
     */
    private void displayPassOptInInfo(Entitlement entitlement) {
        boolean isOptInUsable = RemoteConfigUtil.isOptInUsable(getContext(), appVersionCode);
        if (isOptInUsable && entitlement instanceof PassEntitlement && TicketPassTabType.CURRENT_TAB == entitlement.getTicketPassTabType()) {
            PassEntitlement passEntitlement = (PassEntitlement) entitlement;
            if (!passEntitlement.isFacialOptIn()) {
                showPassOptInView(passEntitlement);
            } else {
                passOptInLayout.setVisibility(View.GONE);
            }
        } else {
            passOptInLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only BaseEntitlement items touch the panel; other kinds leave the panel and
     * currentUpgradeEntitlement as the previous call set them.
     */
    private void displayPassUpgradeInfo(Entitlement entitlement) {
        if (entitlement instanceof BaseEntitlement) {
            currentUpgradeEntitlement = (BaseEntitlement) entitlement;
            if (currentUpgradeEntitlement.isUpgradeable()) {
                showTicketUpgradeView();
            } else {
                ticketUpgradeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The activation button shows only with the remote entry switch on, a PASS_ORDER type, the
     * upcoming tab selected and the order not yet activated; the click handler is rebound to the
     * current order each time.
     */
    private void displayPassActiveButton(Entitlement entitlement) {
        if (entitlement instanceof OrderEntitlement) {
            final OrderEntitlement orderEntitlement = (OrderEntitlement) entitlement;
            boolean isFacialActivationEntryEnable = RemoteConfigUtil.isFacialActivationEntryUsable(getContext(), appVersionCode, RemoteConfigUtil.FacialOnlineActivationType
                    .ACTIVATION_ORDER_VIEW_ENTRY_ENABLED);
            if (isFacialActivationEntryEnable && orderEntitlement != null && Entitlement.Type.PASS_ORDER == orderEntitlement.getType() && TicketPassTabType.UPCOMING_TAB == ticketPassTabType
                    && !orderEntitlement.isPassActivated()) {
                passActiveButton.setVisibility(View.VISIBLE);
                passActiveButton.setOnClickListener(new DebouncedOnClickListener(1500) {
                    @Override
                    public void onDebouncedClick(final View v) {
                        TicketsAndPassesAnalyticsUtils.passStartActivationTrackAction(analyticsHelper, ticketPassTabType);
                        passActiveBtnClick(orderEntitlement);
                    }
                });
            } else {
                passActiveButton.setVisibility(View.GONE);
            }
        } else {
            passActiveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Navigation needs a reachable service and an attached host; an unreachable service shows the
     * no-connection banner instead.
     */
    private void passActiveBtnClick(OrderEntitlement orderEntitlement) {
        if (offlineContentManager != null && offlineContentManager.isServiceReachable()) {
            if (listener != null) {
                listener.navigateToActivatePass(orderEntitlement.getConfirmationNumber(), orderEntitlement.getProductTypeIdAndOrderNameMap());
            }
        } else {
            showErrorBanner(getString(R.string.common_no_internet_connection), null, false);
        }
    }

    /**
     * Prefers the remote config from the latest callback and falls back to the copy cached under
     * the class simple name by onReturnRemoteConfig; the panel also needs a renewable product and
     * a renewable pass.
     */
    private void displayPassRenewInfo(Entitlement entitlement) {
        if (entitlement instanceof PassEntitlement) {
            currentPassRenewEntitlement = (PassEntitlement) entitlement;
            RemoteConfig cacheRemoteConfig = SharedPreferenceUtility.getObject(getActivity(), RemoteConfig.class.getSimpleName(), null, RemoteConfig.class);
            if (RemoteConfigUtil.isPassRenewEnabled(getContext(), remoteConfig != null ? remoteConfig : cacheRemoteConfig) && currentPassRenewEntitlement.hasPassRenewableProduct()
                    && currentPassRenewEntitlement.isPassRenewable()) {
                showPassRenewView();
            } else {
                passRenewLayout.setVisibility(View.GONE);
            }
        } else {
            passRenewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The count is 1-based: position 0 of 3 items formats with 1 and 3.
     */
    private void displayOptionalFeature(int position) {
        if (ticketCount != null) {
            ticketCount.setText(String.format(getContext().getString(R.string.tickets_and_passes_ticket_count_format), (position + 1), entitlements.size()));
        }
        // Guest photo shows only with the remote switch on, on the current tab and for non-order
        // items; the click handler captures the item shown.
        if (guestPhoto != null) {
            if (!RemoteConfigUtil.getEnableGuestPhoto(remoteConfig)) {
                guestPhoto.setVisibility(View.GONE);
            } else {
                final Entitlement entitlement = entitlements.get(position);
                if (ticketPassTabType == TicketPassTabType.CURRENT_TAB && !(entitlement instanceof OrderEntitlement)) { // guest photo only display on the current tab
                    guestPhoto.setVisibility(View.VISIBLE);
                    guestPhoto.setOnClickListener(new DebouncedOnClickListener(1500L) {
                        @Override
                        public void onDebouncedClick(View v) {
                            listener.navigateToGuestPhoto(entitlement, GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_PHOTO);
                        }
                    });
                } else {
                    guestPhoto.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * An empty title, sub-title or install info hides its row. The sub-title is parsed as HTML,
     * the install info gets a see-more link, and LinkMovementMethod makes those links tappable.
     */
    private void showPassRenewView() {
        passRenewLayout.setVisibility(View.VISIBLE);
        passRenewIcon.setText(R.string.icon_refresh);
        passRenewTitle.setText(currentPassRenewEntitlement.getPassRenewTitle());
        passRenewTitle.setVisibility(TextUtils.isEmpty(currentPassRenewEntitlement.getPassRenewTitle()) ? View.GONE : View.VISIBLE);
        CharSequence passRenewSubTitleResult = "";
        if (!TextUtils.isEmpty(currentPassRenewEntitlement.getPassRenewSubTitle())) {
            passRenewSubTitleResult = Html.fromHtml(currentPassRenewEntitlement.getPassRenewSubTitle(), null, null);
        }
        passRenewSubTitle.setText(passRenewSubTitleResult);
        passRenewSubTitle.setVisibility(TextUtils.isEmpty(passRenewSubTitleResult) ? View.GONE : View.VISIBLE);
        CharSequence installInfoResult = null;
        if (!TextUtils.isEmpty(currentPassRenewEntitlement.getPassRenewInstallInfo())) {
            installInfoResult = TicketsAndPassesStringUtils.setSeeMoreLinkOpenByWebView(getContext(), currentPassRenewEntitlement.getPassRenewInstallInfo(), currentPassRenewEntitlement
                    .getPassRenewInstallInfoSeeMore(), analyticsHelper);
        }
        passRenewInstallInfo.setText(installInfoResult);
        passRenewInstallInfo.setMovementMethod(LinkMovementMethod.getInstance());
        passRenewInstallInfo.setVisibility(TextUtils.isEmpty(installInfoResult) ? View.GONE : View.VISIBLE);
        passRenewButtonContent.setText(currentPassRenewEntitlement.getPassRenewButtonContent());
        // A click makes the next entry the default one, records CLICK_RENEW, shows the loader and
        // dims the root to 0.3 alpha, then starts the user-info sync; onSyncAndCheckUserInfoEvent
        // undoes the dimming and navigates.
        passRenewButton.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                ticketAndPassEntryType = TicketsAndPassesConstants.TicketAndPassEntryType.DEFAULT_ENTRY;
                ctaClickType = CtaClickType.CLICK_RENEW;
                TicketsAndPassesAnalyticsUtils.setPassRenewTrackAction(analyticsHelper, ticketPassTabType);
                loaderView.setVisibility(View.VISIBLE);
                rootRelativeLayoutView.setAlpha(0.3f);
                hybridWebViewManager.syncAndCheckUserInfo(guestToken);
            }
        });
    }

    /**
     * A null config or an unmapped type means no calendar, which hides both calendar views.
     */
    private void displayCalendarInfo(int position) {
        TicketsAndPassesIntentsLauncher.CalendarType type = calendarConfig != null ? calendarConfig.get(entitlements.get(position).getType()) : null;
        if (type == null) {
            type = TicketsAndPassesIntentsLauncher.CalendarType.NONE;
        }
        switch (type) {
            case MONTH_CALENDAR:
                showMonthlyCalendar(position);
                break;
            case WEEK_CALENDAR:
                showWeeklyCalendar(position);
                break;
            case NONE:
                disableCalendarView();
                break;
            default:
                disableCalendarView();
        }
    }

    /**
     * Uses the same mapping by entitlement type as the calendar; unmapped types hide the policy
     * footer and the info group contents.
     */
    private void displayPolicyInfo(int position) {
        TicketsAndPassesIntentsLauncher.PolicyType type = policyConfig.get(entitlements.get(position).getType());
        if (type == null) {
            type = TicketsAndPassesIntentsLauncher.PolicyType.NONE;
        }
        switch (type) {
            case NORMAL_POLICY:
                showNormalPolicy(position);
                break;
            case EXPANDABLE_LIST_POLICY:
                showExpandableList();
                break;
            case NONE:
                disablePolicyView();
                break;
            default:
                disablePolicyView();
        }
    }

    /**
     * The footer shows when title and content are both non-null or fine print is non-null. Inside,
     * an empty title or content hides both rows and the line: title empty, content set and no fine
     * print give a visible footer whose rows are all hidden.
     */
    private void showNormalPolicy(int position) {
        Entitlement entitlement = entitlements.get(position);
        if (entitlement instanceof Policy) {
            Policy policy = (Policy) entitlement;
            if ((policy.getPolicyTitle() != null && policy.getPolicyContent() != null) || policy.getFinePrint() != null) {
                if (Strings.isNullOrEmpty(policy.getPolicyTitle()) || Strings.isNullOrEmpty(policy.getPolicyContent())) {
                    policyLine.setVisibility(View.GONE);
                    policyTitle.setVisibility(View.GONE);
                    policyContent.setVisibility(View.GONE);
                } else {
                    policyTitle.setText(policy.getPolicyTitle());
                    policyContent.setText(TicketsAndPassesStringUtils.getTextforHtml(policy.getPolicyContent()));
                    policyTitle.setVisibility(View.VISIBLE);
                    policyContent.setVisibility(View.VISIBLE);
                    policyLine.setVisibility(View.VISIBLE);
                }

                if (policy.getFinePrint() != null && policy.getFinePrint().length() > 0) {
                    setFinePrintStyle(policy.getFinePrint());
                    finePrint.setVisibility(View.VISIBLE);
                } else {
                    finePrint.setVisibility(View.GONE);
                }
                policyInfoLayout.setVisibility(View.VISIBLE);
            } else {
                policyInfoLayout.setVisibility(View.GONE);
            }
        } else {
            policyInfoLayout.setVisibility(View.GONE);
        }
        // Normal policy never shows the info title and hides the info group contents.
        passportInfoTitle.setVisibility(View.GONE);
        refreshAdapter(false);
    }

    /**
     * Parses HTML with ListTagHandler for list tags and makes links tappable; a parse failure is
     * reported through ExceptionHandler and leaves the previous text.
     */
    private void setFinePrintStyle(String finePrintContent) {
        if (!Strings.isNullOrEmpty(finePrintContent)) {
            try {
                Spanned spannedHtmlContent = Html.fromHtml(finePrintContent, null, new ListTagHandler());
                SpannableStringBuilder finePrintSSB = new SpannableStringBuilder(spannedHtmlContent);
                finePrint.setText(finePrintSSB);
                finePrint.setText(spannedHtmlContent);
                finePrint.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                ExceptionHandler.normal(e);
            }
        }
    }

    /**
     * Shows the info title and group contents in place of the footer; the footer check is needed
     * because it exists only with a NORMAL_POLICY mapping.
     */
    private void showExpandableList() {
        passportInfoTitle.setVisibility(View.VISIBLE);
        refreshAdapter(true);
        if (policyInfoLayout != null) {
            policyInfoLayout.setVisibility(View.GONE);
        }
    }

    private void disablePolicyView() {
        refreshAdapter(false);
        passportInfoTitle.setVisibility(View.GONE);
        if (policyInfoLayout != null) {
            policyInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Link text is set first because the emptiness check below reads it from the views. Past-tab
     * items and orders with more than one product type, such as a map with two ids, hide the
     * calendar. A BlockoutCalendar item without day data for its calendar id hides it and returns
     * before legends are built.
     */
    private void showMonthlyCalendar(int position) {
        if (magicCalendarContentLayout != null) {
            magicCalendarContentLayout.setVisibility(View.GONE);
        }
        Entitlement entitlement = entitlements.get(position);
        Map<CalendarInfo, DayParams> dayParamsMap = Maps.newHashMap();
        showCalendarLink(entitlement);
        boolean isOrderWithProducts = false;
        if (entitlement instanceof OrderEntitlement) {
            Map<String, String> productTypeIdAndOrderNameMap = ((OrderEntitlement) entitlement).getProductTypeIdAndOrderNameMap();
            isOrderWithProducts = productTypeIdAndOrderNameMap != null && productTypeIdAndOrderNameMap.keySet() != null && productTypeIdAndOrderNameMap.keySet().size() > 1;
        }
        if (ticketPassTabType != TicketPassTabType.PAST_TAB && !isOrderWithProducts) {
            if (entitlement instanceof BlockoutCalendar) {
                String calendarId = ((BlockoutCalendar) entitlement).getCalendarId();
                // hide the view when there is no calendar data for this calendar id
                if (calendarData == null || !calendarData.getMasterTicketCalendarMap().containsKey(calendarId) ||
                        calendarData.getMasterTicketCalendarMap().get(calendarId).isEmpty()) {
                    setCalendarVisibility(View.GONE);
                    return;
                }
                dayParamsMap = calendarData.getMasterTicketCalendarMap().get(calendarId);
                createCalendarLegends(calendarId);
            }
            // Items that aren't BlockoutCalendar keep an empty map, so the grid is drawn only for
            // block-out items with data.
            if (dayParamsMap != null && !dayParamsMap.isEmpty()) {
                showCalendarDataView(dayParamsMap);
            }
            boolean isCalendarLinkEmpty = TextUtils.isEmpty(monthViewCalendarLinkTitle.getText()) && TextUtils.isEmpty(
                    monthViewCalendarLinkContent.getText());
            // The calendar is hidden when there is neither day data nor link text.
            if ((dayParamsMap == null || dayParamsMap.isEmpty()) && isCalendarLinkEmpty) {
                setCalendarVisibility(View.GONE);
            }
        } else {
            setCalendarVisibility(View.GONE);
        }
    }

    /**
     * Title, container and grey line always change together; the link container is set separately
     * by showCalendarByConfig.
     */
    private void setCalendarVisibility(int viewVisibility) {
        monthViewCalendarTitle.setVisibility(viewVisibility);
        monthViewCalendarContainer.setVisibility(viewVisibility);
        monthCalendarView.findViewById(R.id.calendar_grey_line).setVisibility(viewVisibility);
    }

    /**
     * The grid uses single-letter weekday names and the SHDR time zone from the theme park enum,
     * and past dates stay selectable.
     */
    private void showCalendarDataView(Map<CalendarInfo, DayParams> dayParamsMap) {
        setCalendarVisibility(View.VISIBLE);
        monthViewCalendar.refreshDrawableState();
        CalendarParams.Builder calendarParamsBuilder = new CalendarParams.Builder()
                .withDayParamsAllDays(dayParamsMap)
                .withWeekNameFormat(CalendarParams.DayOfWeekFormat.SINGLE_CHARACTER)
                .withTimeZone(DisneyThemePark.SHDR.getTimeZone())
                .withCalendarTitleLeftMargin(getResources().getDimensionPixelSize(R.dimen.calendar_title_left_margin))
                .withSelectablePastDates(true);
        monthViewCalendarTitle.setText(R.string.tickets_and_passes_tickets_valid_dates);
        monthViewCalendar.createCalendarView(calendarParamsBuilder.build());
    }

    /**
     * The type decides the cast: order types and DATED_THEME_TICKET carry normal calendar texts,
     * SEASONAL_PASS the annual pass texts; any other type leaves the link container untouched.
     */
    private void showCalendarLink(Entitlement entitlement) {
        Entitlement.Type type = entitlement.getType();
        switch (type) {
            case PASS_ORDER:
            case TICKET_ORDER:
                OrderEntitlement orderEntitlement = (OrderEntitlement) entitlement;
                showCalendarByConfig(orderEntitlement.getNormalCalendarTitle(), orderEntitlement.getNormalCalendarContent(),
                        orderEntitlement.isValidNormalCalendarTitle(), orderEntitlement.isValidNormalCalendarContent());
                break;
            case SEASONAL_PASS:
                PassEntitlement passEntitlement = (PassEntitlement) entitlement;
                showCalendarByConfig(passEntitlement.getAnnualPassCalendarTitle(), passEntitlement.getAnnualPassCalendarContent(),
                        passEntitlement.isValidAnnualPassCalendarTitle(), passEntitlement.isValidAnnualPassCalendarContent());
                break;
            case DATED_THEME_TICKET:
                DatedTicketEntitlement datedTicketEntitlement = (DatedTicketEntitlement) entitlement;
                showCalendarByConfig(datedTicketEntitlement.getNormalCalendarTitle(), datedTicketEntitlement.getNormalCalendarContent(),
                        datedTicketEntitlement.isValidNormalCalendarTitle(), datedTicketEntitlement.isValidNormalCalendarContent());
                break;
            default:
                break;
        }
    }

    /**
     * Either valid text shows the container, each row by its own flag; content is rendered from
     * HTML with tappable links and is set only when valid.
     */
    private void showCalendarByConfig(String title, String content, boolean isTitleValid, boolean isContentValid) {
        if (isTitleValid || isContentValid) {
            monthViewCalendarLinkContainer.setVisibility(View.VISIBLE);
            monthViewCalendarLinkTitle.setVisibility(isTitleValid ? View.VISIBLE : View.GONE);
            monthViewCalendarLinkContent.setVisibility(isContentValid ? View.VISIBLE : View.GONE);
            monthViewCalendarLinkTitle.setText(title);
            if (isContentValid) {
                monthViewCalendarLinkContent.setText(TicketsAndPassesStringUtils.getTextforHtml(content));
                monthViewCalendarLinkContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            monthViewCalendarLinkContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Skips items that aren't BlockoutCalendar or whose calendar id is TYPE_OF_TICKET_ORDER.
     * Block-out dates come from the map filled in updateTicketPassView; with no dates for the id
     * the week view is hidden.
     */
    private void showWeeklyCalendar(int position) {
        if (monthViewCalendarContainer != null) {
            monthViewCalendarContainer.setVisibility(View.GONE);
        }
        if (!(entitlements.get(position) instanceof BlockoutCalendar) || "TYPE_OF_TICKET_ORDER".equals((
                (BlockoutCalendar) entitlements.get(position)).getCalendarId())) {
            magicCalendarContentLayout.setVisibility(View.GONE);
            return;
        }

        BlockoutCalendar entitlement = (BlockoutCalendar) entitlements.get(position);
        List<Date> blockOutDates = blockoutManager.getAnnualPassBlockOutDateMap().get(entitlement.getCalendarId());
        if (blockOutDates != null) {
            magicCalendarListener.refreshCalendar();
            magicCalendarListener.markAsBlockOutDates(blockOutDates);
            magicCalendarContentLayout.setVisibility(View.VISIBLE);
        } else {
            magicCalendarContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The null checks cover configs that built only one of the two calendars, or neither.
     */
    private void disableCalendarView() {
        if (magicCalendarContentLayout != null) {
            magicCalendarContentLayout.setVisibility(View.GONE);
        }
        if (monthViewCalendarContainer != null) {
            monthViewCalendarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * With an adapter set, getExpandableListAdapter returns the PassportInfoAdapter itself rather
     * than the header-wrapped adapter from getAdapter, and only its content flag changes; without
     * one a new adapter is created.
     */
    private void refreshAdapter(boolean isShowContent) {
        if (passportInfoExpListView.getAdapter() == null) {
            passportInfoListAdapter = new PassportInfoAdapter(getActivity(), expandableItemsTitle, expandableItemsContent);
            passportInfoExpListView.setAdapter(passportInfoListAdapter);
        } else {
            PassportInfoAdapter expandableListAdapter = (PassportInfoAdapter) passportInfoExpListView.getExpandableListAdapter();
            expandableListAdapter.showPassportInfoContent(isShowContent);
        }
    }

    /**
     * Titles and contents are added in matching order, and the indicator and divider are removed
     * from the list itself.
     */
    private void preparePassportInfo() {
        passportInfoExpListView.setChildIndicator(null);
        passportInfoExpListView.setDivider(null);

        expandableItemsTitle = new ArrayList<>();
        expandableItemsContent = new ArrayList<>();

        expandableItemsTitle.add(getString(R.string.tickets_and_passes_info_title_forget));
        expandableItemsTitle.add(getString(R.string.tickets_and_passes_info_title_renew));
        expandableItemsTitle.add(getString(R.string.tickets_and_passes_info_title_legal));

        expandableItemsContent.add(getString(R.string.tickets_and_passes_info_content_forget));
        expandableItemsContent.add(getString(R.string.tickets_and_passes_info_content_renew));
        expandableItemsContent.add(getString(R.string.tickets_and_passes_info_content_legal));
    }

    /**
     * Shows the empty state, with the message for the current tab, in place of the list.
     */
    private void hideTicketsAndPassesContent() {
        passportInfoExpListView.setVisibility(View.GONE);
        nonTicketsTextView.setText(ticketPassTabType.getDefaultTicketMsg());
        nonTicketPassView.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolls back to the first row so the item header is in view after each refill.
     */
    private void showTicketsAndPassesContent() {
        passportInfoExpListView.setVisibility(View.VISIBLE);
        passportInfoExpListView.smoothScrollToPosition(0);
        nonTicketPassView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the legend grid for one calendar id. A single legend gets the default available
     * legend added before it, so 1 entry shows 2 legends, 3 entries show 3, and none or a missing
     * id shows none.
     */
    protected void createCalendarLegends(String calendarId) {
        monthViewCalendarLegendsContainer.removeAllViews();
        List<CalendarLegendData> calendarLegend = calendarData.getCalendarLegendMap().get(calendarId);
        if (calendarLegend != null && calendarLegend.size() > 0) {
            if (calendarLegend.size() == 1) {
                addCalendarLegendView(null);
            }
            for (CalendarLegendData legendData : calendarLegend) {
                addCalendarLegendView(legendData);
            }
        }
    }

    /**
     * A null legend uses the default fill color and available name. Otherwise the color goes
     * through Color.parseColor and the name comes from the HTML legend name or, failing that, the
     * visit-day lookup; with neither, nothing is added. Width is the grid width over its column
     * count, e.g. 720 over 2 gives 360, and 0 before the grid is laid out.
     */
    private void addCalendarLegendView(CalendarLegendData legendData) {
        CalendarLegend calendarLegend = new CalendarLegend(getActivity(), null);
        Context context = getContext();
        // Without a context the legend is still added, but with no icon or name.
        if (context != null) {
            Drawable drawable = context.getDrawable(R.drawable.good_to_go_legend);
            if (legendData == null) {
                CalendarHelper.setDrawableTint(drawable, getResources().getColor(R.color.non_selected_fill_color_good_to_go_day));
                calendarLegend.setName(TicketsAndPassesStringUtils.getTextforHtml(context.getString(R.string.shdr_calendar_name_available)));
            } else {
                if (legendData.getCalendarLegendColor() != null) {
                    CalendarHelper.setDrawableTint(drawable, Color.parseColor(legendData.getCalendarLegendColor()));
                }
                if (legendData.getCalendarLegendName() != null) {
                    calendarLegend.setName(TicketsAndPassesStringUtils.getTextforHtml(legendData.getCalendarLegendName()));
                } else {
                    VisitDayName visitDayName = VisitDayName.findById(legendData.getVisitDayName());
                    if (visitDayName != null && CalendarResourceBundle.getCalendarNameIdByVisitDayName(visitDayName) != -1) {
                        calendarLegend.setName(CalendarResourceBundle.getCalendarNameIdByVisitDayName(visitDayName));
                    } else {
                        return;
                    }
                }
            }
            calendarLegend.setLegendIcon(drawable);
        }
        calendarLegend.setHeaderVisibility(View.GONE);
        calendarLegend.setLegendNameTextAppearance(R.style.Avenir_Roman_B2_D);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = monthViewCalendarLegendsContainer.getWidth() / monthViewCalendarLegendsContainer.getColumnCount();
        calendarLegend.setLayoutParams(lp);
        monthViewCalendarLegendsContainer.addView(calendarLegend);
    }

    /**
     * The spinner text depends on whether the item is an ANNUAL_PASS; the unlink result comes back
     * in onUnlinkingEvent.
     */
    @Override
    public void onDeleteConfirmationListener(Entitlement entitlement) {
        if (entitlement.getType() == Entitlement.Type.ANNUAL_PASS) {
            showProgress(getString(R.string.tickets_and_passes_delete_pass_spinner));
        } else {
            showProgress(getString(R.string.tickets_and_passes_delete_ticket_spinner));
        }
        linkManager.unlinkEntitlement(entitlement.getEntitlementId(), getUserSwid());
    }

    /**
     * An offline copy passes null instead of the stored response.
     */
    @Override
    public void onPassRenewalListener() {
        if (isOfflineCopy) {
            listener.onTicketsAndPassesRenewAnnualPassClick(null);
        } else {
            listener.onTicketsAndPassesRenewAnnualPassClick(listOfEntitlementsResponse);
        }
    }

    @Override
    public void onShowErrorBanner(String errorTitleMessage, String errorMessage) {
        showErrorBanner(errorTitleMessage, errorMessage, null, false);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Callbacks the host activity must supply; onAttach enforces this with a cast.
     */
    public interface OnTicketsAndPassesViewListener extends OnBaseTicketsAndPassesListener {

        void navigateToUpgradePass(String entitlementId, String cookie);

        void onTicketsAndPassesTransferClick(Entitlement entitlement);

        void onTicketsAndPassesEmpty(TicketsAndPassesConstants.TicketAndPassEntryType ticketAndPassEntryType);

        void onTicketsAndPassesRenewAnnualPassClick(ListOfEntitlementsResponse response);

        void navigateToGuestPhoto(Entitlement entitlement, GuestPhotoLauncher.PhotoEntryViewType entryViewType);

        void navigateToPassRenew(String gmatToken, PassRenewData passRenewData);

        void navigateToActivatePass(String confirmationNumber, Map<String, String> orderNameMap);

        void navigateToOptInEntry(AnnualPassOptInInfo annualPassOptInInfo);
    }

    /**
     * Keeps the config for the panel checks, caches it under the class simple name for
     * displayPassRenewInfo while attached, updates the buy-pass CTA, and refetches.
     */
    @Override
    public void onReturnRemoteConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
        if (getActivity() != null) {
            SharedPreferenceUtility.putObject(getActivity().getApplicationContext(), RemoteConfig.class
                    .getSimpleName(), remoteConfig, RemoteConfig.class);
        }
        RemoteConfigUtil.setBuyPassCTAVisibility(remoteConfig, listener);
        fetchTicketsAndPasses(true);
    }

    @Override
    public void onTabSelected(int tabIndex) {
        ticketPassTabChanged(TicketPassTabType.getEnum(tabIndex));
    }

    /**
     * Re-filters the stored result rather than fetching, tracking the tab action; it needs a fetch
     * result to have arrived first.
     */
    private void ticketPassTabChanged(TicketPassTabType ticketPassTabType) {
        this.ticketPassTabType = ticketPassTabType;
        if (fetchEvent.isSuccess()) {
            updateTicketPassOrdinaryView(true);
        } else {
            showErrorBanner(getString(R.string.shdr_tickets_and_passes_tickets_service_down_text), errorFetchingTicketsAndPassesListener, true);
        }
    }

    /**
     * Keeps source order and returns an immutable Guava list.
     */
    private List<Entitlement> getTicketTabEntitlements(List<Entitlement> entitlements, final TicketPassTabType type) {
        return FluentIterable.from(entitlements).filter(new Predicate<Entitlement>() {
            @Override
            public boolean apply(Entitlement entitlements) {
                return entitlements.getTicketPassTabType() == type;
            }
        }).toList();
    }

    /**
     * Sends the tab's action first when isAction is set, then always one state event. With an item
     * the context adds upgradeable and renewable counts over newEntitlements; without one,
     * tickets.type is None.
     */
    private void trackAnalyticsState(Entitlement entitlement, boolean isAction) {
        // Action state
        if (isAction) {
            analyticsHelper.trackAction(TicketTabAnalytics.getAnalytics(ticketPassTabType).getAction(),
                    EntitlementLinkingConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
        }

        //View State
        Map<String, String> context = analyticsHelper.getDefaultContext();
        if (entitlement != null) {
            context = TicketsAndPassesAnalyticsUtils.getAnalyticsContextData(analyticsHelper, entitlement, time, isTodayBlockout(), ticketPassTabType);
            context.put("upgradeable", String.valueOf(countUpgradeableTickets()));
            context.put("renewable", String.valueOf(countRenewableTickets()));
            analyticsHelper.trackStateWithSTEM(TicketTabAnalytics.getAnalytics(ticketPassTabType).getState(), this.getClass().getSimpleName(), context);
        } else {
            // No pass and tickets
            context.put("tickets.type", "None");
            analyticsHelper.trackStateWithSTEM(TicketTabAnalytics.getAnalytics(ticketPassTabType).getState(), this.getClass().getSimpleName(), context);
        }
    }

    /**
     * Same pattern as the renew panel without HTML or install info; the click records
     * CLICK_UPGRADE so the sync result navigates to the upgrade with the drawn item's id.
     */
    private void showTicketUpgradeView() {
        ticketUpgradeLayout.setVisibility(View.VISIBLE);
        ticketUpgradeIcon.setText(R.string.icon_shdr_pass_upgrade);
        ticketUpgradeTitle.setText(currentUpgradeEntitlement.getPassUpgradeTitle());
        ticketUpgradeTitle.setVisibility(TextUtils.isEmpty(currentUpgradeEntitlement.getPassUpgradeTitle()) ? View.GONE : View.VISIBLE);
        ticketUpgradeSubTitle.setText(currentUpgradeEntitlement.getPassUpgradeSubTitle());
        ticketUpgradeSubTitle.setVisibility(TextUtils.isEmpty(currentUpgradeEntitlement.getPassUpgradeSubTitle()) ? View.GONE : View.VISIBLE);
        ticketUpgradeButtonContent.setText(currentUpgradeEntitlement.getPassUpgradeButtonContent());
        ticketUpgradeButton.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                ticketAndPassEntryType = TicketsAndPassesConstants.TicketAndPassEntryType.DEFAULT_ENTRY;
                ctaClickType = CtaClickType.CLICK_UPGRADE;
                TicketsAndPassesAnalyticsUtils.passUpgradeTrackAction(analyticsHelper, ticketPassTabType);
                loaderView.setVisibility(View.VISIBLE);
                rootRelativeLayoutView.setAlpha(0.3f);
                hybridWebViewManager.syncAndCheckUserInfo(guestToken);
            }
        });
    }

    /**
     * Empty opt-in texts become INVISIBLE rather than GONE, keeping the panel's height; the whole
     * panel is the click target and builds the opt-in info from the pass.
     */
    private void showPassOptInView(final PassEntitlement passEntitlement) {
        passOptInLayout.setVisibility(View.VISIBLE);
        passOptInTitle.setText(passEntitlement.getPassFacialOptInTitle());
        passOptInTitle.setVisibility(TextUtils.isEmpty(passEntitlement.getPassFacialOptInTitle()) ? View.INVISIBLE : View.VISIBLE);
        passOptInSubTitle.setText(passEntitlement.getPassFacialOptInSubTitle());
        passOptInSubTitle.setVisibility(TextUtils.isEmpty(passEntitlement.getPassFacialOptInSubTitle()) ? View.INVISIBLE : View.VISIBLE);

        passOptInLayout.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                ticketAndPassEntryType = TicketsAndPassesConstants.TicketAndPassEntryType.DEFAULT_ENTRY;
                TicketsAndPassesAnalyticsUtils.passOptInTrackAction(analyticsHelper, ticketPassTabType);
                AnnualPassOptInInfo annualPassOptInInfo = (new AnnualPassOptInInfo.Builder(passEntitlement.getEntitlementId(), passEntitlement.getEntitlementName()))
                        .withFullName(passEntitlement.getGuestFullName())
                        .withGuestAgeGroup(passEntitlement.getAgeGroup())
                        .withGovernmentId(passEntitlement.getGovernmentId())
                        .withSku(passEntitlement.getSku())
                        .builder();
                listener.navigateToOptInEntry(annualPassOptInInfo);
            }
        });
    }

    /**
     * A failed token event keeps the previous token.
     */
    @Subscribe
    public void onTokenEvent(HybridWebViewManager.TokenEvent event) {
        if (event.isSuccess()) {
            guestToken = event.getPayload().getGuestToken();
        }
    }

    /**
     * Undoes the loading state first, then on success navigates by ctaClickType with the cookie as
     * gmatToken, using the item its panel last drew; failure shows the offline banner. The click
     * type goes back to DEFAULT in both cases.
     */
    @Subscribe
    public void onSyncAndCheckUserInfoEvent(UserInfoCookieSetEvent userInfoCookieSetEvent) {
        loaderView.setVisibility(View.GONE);
        rootRelativeLayoutView.setAlpha(1.0f);
        if (userInfoCookieSetEvent.isSuccess()) {
            String gmatToken = userInfoCookieSetEvent.getCookie();
            switch (ctaClickType) {
                case CLICK_UPGRADE:
                    listener.navigateToUpgradePass(currentUpgradeEntitlement.getEntitlementId(), gmatToken);
                    break;
                case CLICK_RENEW:
                    PassRenewData passRenewData = (new PassRenewData.Builder(currentPassRenewEntitlement.getEntitlementId(), currentPassRenewEntitlement.getPassRenewProductTypeId())).withPlu(
                            currentPassRenewEntitlement.getPassRenewPlu()).withProductInstanceId(currentPassRenewEntitlement.getPassRenewProductInstanceId()).build();
                    listener.navigateToPassRenew(gmatToken, passRenewData);
                    break;
                case DEFAULT:
                    break;
            }
        } else {
            TicketsAndPassesAnalyticsUtils.passErrorBannerTrackAction(analyticsHelper, getString(R.string.tickets_and_passes_offline_content_error_text), null);
            showErrorBanner(null, getString(R.string.tickets_and_passes_offline_content_error_text), null, false);
        }
        ctaClickType = CtaClickType.DEFAULT;
    }

    /**
     * Targets the first item flagged as first pass upgrade. With no target id, one banner is shown
     * across fetches and the ordinary view is used; with a target, any banner goes and that item's
     * tab and position open.
     */
    private void updatePassUpgradeView() {
        setPassUpgradeViewParams();
        if (TextUtils.isEmpty(firstShowEntitlementId)) {
            // isNeedErrorBannerShow keeps later fetches from showing this banner again and from
            // dismissing it in onFetchTicketsAndPasses.
            if (!isNeedErrorBannerShow) {
                TicketsAndPassesAnalyticsUtils.passErrorBannerTrackAction(analyticsHelper, getString(R.string.pass_upgrade_error_banner_content), null);
                showErrorBanner(getString(R.string.pass_upgrade_error_banner_content), errorCloseTicketAndPassListener, false);
                isNeedErrorBannerShow = true;
            }
            updateTicketPassOrdinaryView(false);
        } else {
            dismissErrorBanner();
            isNeedErrorBannerShow = false;
            showFirstTicketPassView();
        }
    }

    /**
     * Stops at the first flagged BaseEntitlement; if none is flagged, firstShowEntitlementId keeps
     * what it had, including the confirmIdOrVid argument.
     */
    private void setPassUpgradeViewParams() {
        for (Entitlement entitlement : fetchEvent.getEntitlements()) {
            if (entitlement instanceof BaseEntitlement && entitlement.isFirstPassUpgrade()) {
                firstShowEntitlementId = entitlement.getEntitlementId();
                showFirstTicketPassParam(entitlement);
                break;
            }
        }
    }

    /**
     * Moves to the entitlement's own tab, filters that tab, stores the target's index as the tab
     * position and clears tnpViewInitFlag so the auto-switch to upcoming can't override it.
     */
    private void showFirstTicketPassParam(Entitlement entitlement) {
        ticketPassTabType = entitlement.getTicketPassTabType();
        newEntitlements = getTicketTabEntitlements(fetchEvent.getEntitlements(), ticketPassTabType);
        ticketPassTabType.setTicketPositionInTab(getFirstTicketPassPosition());
        ticketPassToggleButtonRootView.setClickButton(ticketPassTabType.getTicketsToggleButtonId());
        tnpViewInitFlag = false;
    }

    /**
     * Compares order confirmation numbers and pass or dated ticket ids exactly with
     * firstShowEntitlementId; the last match wins and no match gives 0. For ids A, B, C and target
     * B it returns 1.
     */
    private int getFirstTicketPassPosition() {
        int position = 0;
        for (int i = 0; i < newEntitlements.size(); i++) {
            String confirmNumberOrVid = null;
            Entitlement newEntitlement = newEntitlements.get(i);
            if (newEntitlement instanceof OrderEntitlement) {
                confirmNumberOrVid = ((OrderEntitlement) newEntitlement).getConfirmationNumber();
            } else if (newEntitlement instanceof PassEntitlement || newEntitlement instanceof DatedTicketEntitlement) {
                confirmNumberOrVid = newEntitlement.getEntitlementId();
            }
            if (!TextUtils.isEmpty(confirmNumberOrVid) && confirmNumberOrVid.equals(firstShowEntitlementId)) {
                position = i;
            }
        }
        return position;
    }

    /**
     * Counts only the current tab's items.
     */
    private int countUpgradeableTickets() {
        int count = 0;
        for (Entitlement entitlement : newEntitlements) {
            if (entitlement.isUpgradeable()) {
                count++;
            }
        }
        return count;
    }

    /**
     * With no pending order or no first order id, it opens order linking if remote config enables
     * it, otherwise shows a banner, then the ordinary view. One pending order goes straight to
     * activation and shows the ordinary view; more than one opens the first order's tab and
     * position. The entry type then returns to default for later fetches.
     */
    private void updatePassOrderActiveView() {
        setPassOrderActiveParam();
        if (passOrderNum == 0 || TextUtils.isEmpty(firstShowEntitlementId)) {
            boolean isFacialOnlineActivationOrderListEntryEnabled = RemoteConfigUtil.getEnableOrderLinkingForMyTicketPassActive(getContext());
            if (isFacialOnlineActivationOrderListEntryEnabled) {
                listener.openTicketsAndPassesLinkPassActivity(LinkingIntentLauncher.TicketAndPassLinkType.Order_MyTicket);
            } else {
                isNeedErrorBannerShow = true;
                showErrorBanner(getString(R.string.pass_active_order_linking_off), null, false);
            }
            updateTicketPassOrdinaryView(false);
        } else {
            // activationOrderEntitlement stays null when no order was flagged first, and then only
            // the ordinary view is shown.
            if (passOrderNum == 1) {
                if (activationOrderEntitlement != null) {
                    listener.navigateToActivatePass(firstShowEntitlementId, activationOrderEntitlement.getProductTypeIdAndOrderNameMap());
                }
                updateTicketPassOrdinaryView(false);
            } else {
                showFirstTicketPassView();
            }
        }
        ticketAndPassEntryType = TicketsAndPassesConstants.TicketAndPassEntryType.DEFAULT_ENTRY;
    }

    /**
     * Counts unactivated PASS_ORDER items on the upcoming tab into passOrderNum; each one flagged
     * as first becomes the activation target and moves the view to its tab, so with several
     * flagged the last wins.
     */
    private void setPassOrderActiveParam() {
        for (Entitlement entitlement : fetchEvent.getEntitlements()) {
            if (entitlement instanceof OrderEntitlement) {
                OrderEntitlement orderEntitlement = (OrderEntitlement) entitlement;
                boolean isPassOrderWithoutActivation = orderEntitlement != null && Entitlement.Type.PASS_ORDER == orderEntitlement.getType() && !orderEntitlement.isPassActivated()
                        && TicketPassTabType.UPCOMING_TAB == orderEntitlement.getTicketPassTabType();
                if (isPassOrderWithoutActivation) {
                    passOrderNum++;
                    if (orderEntitlement.isFirstPassOrder()) {
                        activationOrderEntitlement = orderEntitlement;
                        firstShowEntitlementId = activationOrderEntitlement.getConfirmationNumber();
                        showFirstTicketPassParam(entitlement);
                    }
                }
            }
        }
    }

    /**
     * With no target or only an offline copy, the ordinary view is shown and the entry type kept,
     * so the next online result tries the target again; otherwise the target opens and the entry
     * type returns to default.
     */
    private void updateConfirmIdOrVidView() {
        if (TextUtils.isEmpty(firstShowEntitlementId) || isOfflineCopy) {
            updateTicketPassOrdinaryView(false);
        } else {
            setConfirmIdOrVidParam();
            showFirstTicketPassView();
            ticketAndPassEntryType = TicketsAndPassesConstants.TicketAndPassEntryType.DEFAULT_ENTRY;
        }
    }

    /**
     * isOrder decides whether the id is matched against order confirmation numbers or entitlement
     * ids; comparisons ignore case and every match re-targets, so the last match wins.
     */
    private void setConfirmIdOrVidParam() {
        boolean isOrderList = EntitlementLinkingStringUtils.isOrder(firstShowEntitlementId);
        for (Entitlement entitlement : fetchEvent.getEntitlements()) {
            if (isOrderList) {
                if (entitlement instanceof OrderEntitlement) {
                    String orderConfirmationNumber = ((OrderEntitlement) entitlement).getConfirmationNumber();
                    if (firstShowEntitlementId.equalsIgnoreCase(orderConfirmationNumber)) {
                        showFirstTicketPassParam(entitlement);
                    }
                }
            } else {
                String vid = entitlement.getEntitlementId();
                if (firstShowEntitlementId.equalsIgnoreCase(vid)) {
                    showFirstTicketPassParam(entitlement);
                }
            }
        }
    }

    /**
     * Dispatches on how the screen was entered. The upgrade, renew and activation entries set
     * isNotDefaultEntryForAnalytics after their update, so the next settled page skips one
     * ViewedTicket event; the confirmation id or vid entry does not.
     */
    private void updateTicketPassView() {
        switch (ticketAndPassEntryType) {
            case DEFAULT_ENTRY:
                updateTicketPassOrdinaryView(false);
                break;
            case PASS_UPGRADE_ENTRY:
                updatePassUpgradeView();
                isNotDefaultEntryForAnalytics = true;
                break;
            case PASS_RENEW_ENTRY:
                updatePassRenewView();
                isNotDefaultEntryForAnalytics = true;
                break;
            case PASS_ACTIVE_ENTRY:
                updatePassOrderActiveView();
                isNotDefaultEntryForAnalytics = true;
                break;
            case CONFIRMID_OR_VID_ENTRY:
                updateConfirmIdOrVidView();
                break;
            default:
                updateTicketPassOrdinaryView(false);
                break;
        }
    }

    /**
     * Same flow as updatePassUpgradeView, with the renew flag and renew banner text.
     */
    private void updatePassRenewView() {
        setPassRenewViewParams();
        if (TextUtils.isEmpty(firstShowEntitlementId)) {
            if (!isNeedErrorBannerShow) {
                TicketsAndPassesAnalyticsUtils.passErrorBannerTrackAction(analyticsHelper, getString(R.string.pass_renew_error_banner_content), null);
                showErrorBanner(getString(R.string.pass_renew_error_banner_content), errorCloseTicketAndPassListener, false);
                isNeedErrorBannerShow = true;
            }
            updateTicketPassOrdinaryView(false);
        } else {
            dismissErrorBanner();
            isNeedErrorBannerShow = false;
            showFirstTicketPassView();
        }
    }

    /**
     * Only PassEntitlement items flagged as first pass renew qualify, and the first one found
     * wins.
     */
    private void setPassRenewViewParams() {
        for (Entitlement entitlement : fetchEvent.getEntitlements()) {
            if (entitlement instanceof PassEntitlement && ((PassEntitlement) entitlement).isFirstPassRenew()) {
                firstShowEntitlementId = entitlement.getEntitlementId();
                showFirstTicketPassParam(entitlement);
                break;
            }
        }
    }

    /**
     * Shows the list prepared by showFirstTicketPassParam and clears the target so later fetches
     * follow the ordinary flow. When showFirstTicketPassParam ran, the stored position comes from
     * getFirstTicketPassPosition and lies inside that list.
     */
    private void showFirstTicketPassView() {
        updateTicketPassView(newEntitlements);
        delegateManagerUpdateEntitlements(newEntitlements);
        firstShowEntitlementId = null;
        trackAnalyticsState(newEntitlements.size() > 0 ? newEntitlements.get(ticketPassTabType.getTicketPositionInTab()) : null, false);
    }

    /**
     * A pass counts only when both the pass and its product are renewable, the same two item
     * checks displayPassRenewInfo makes besides remote config.
     */
    private int countRenewableTickets() {
        return FluentIterable.from(newEntitlements).filter(new Predicate<Entitlement>() {
            @Override
            public boolean apply(Entitlement entitlement) {
                if (entitlement instanceof PassEntitlement) {
                    PassEntitlement passEntitlement = (PassEntitlement) entitlement;
                    return passEntitlement.isPassRenewable() && passEntitlement.hasPassRenewableProduct();
                }
                return false;
            }
        }).toList().size();
    }
}
