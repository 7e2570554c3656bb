/*
 * Renders the detail screen for a single ticket or pass card and sends its user actions to the
 * host activity. onCreate reads the card, the per-entitlement-type calendar and policy
 * configuration maps and the entitlements response from the arguments. It parses the response into
 * an EntitlementsDataEvent and asks HybridWebViewManager for a guest token. onCreateView then
 * builds an ExpandableListView: its header views hold the card summary, call-to-action panels and
 * calendars, and its footer holds the policy, fine-print and change-date text. The first parsed
 * entitlement becomes currentEntitlement, which most display methods read. Upgrade and renew taps
 * start an asynchronous user-info sync, and its result event together with ctaClickType decides
 * which navigation call runs.
 */
package com.evtetec.pelretia.myplanlib.fragments.ticketandpass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evtetec.pelretia.myplanlib.utils.MyPlanConstants;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.AnnualPassProductType;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.utils.ListTagHandler;
import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.shdr.support_lib.views.AvenirTextView;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.hybrid_framework.model.PassRenewData;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.hybrid_framework.ui.sync.UserInfoCookieSetEvent;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.adapters.PassportInfoAdapter;
import com.evtetec.pelretia.myplanlib.card.CardSummaryView;
import com.evtetec.pelretia.myplanlib.card.DisplayCard;
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.evtetec.pelretia.myplanlib.card.PassCardItem;
import com.evtetec.pelretia.myplanlib.card.TicketCardItem;
import com.evtetec.pelretia.myplanlib.event.EntitlementsDataEvent;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanChangeDateFragment;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar.CalendarLegend;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar.CalendarResourceBundle;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar.VisitDayName;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.listener.MagicCalendarListener;
import com.evtetec.pelretia.myplanlib.models.MyPlanCategoryType;
import com.evtetec.pelretia.myplanlib.models.MyPlanTicketType;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.TicketAndPassEntitlementsResponse;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CustomizeText;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ImportantInformation;
import com.evtetec.pelretia.myplanlib.models.ticketpass.SHDRDisneyConciergeServiceExchangeStatus;
import com.evtetec.pelretia.myplanlib.models.ticketpass.SHDRDisneyConciergeServicePolicyId;
import com.evtetec.pelretia.myplanlib.models.ticketpass.TicketAndPassDataParse;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.CalendarData;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.CalendarLegendData;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.BaseEntitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.DatedTicketEntitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.PassEntitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.BlockoutCalendar;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.manager.BlockoutManager;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Description;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.DisneyThemePark;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.MyPlanAnnualPassOptInInfo;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManager;
import com.evtetec.pelretia.myplanlib.utils.CalendarHelper;
import com.evtetec.pelretia.myplanlib.utils.ImpotantInformatonsUtils;
import com.evtetec.pelretia.myplanlib.utils.MyPlanStringUtils;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.myplanlib.utils.MyplanUtils;
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketsAndPassesStringUtils;
import com.evtetec.pelretia.myplanlib.views.ClickableSpanSingleOnClick;
import com.evtetec.pelretia.myplanlib.views.MyPlanCustomizeTextAreaCardView;
import com.evtetec.pelretia.myplanlib.views.MyPlanImportantInfoCardView;
import com.evtetec.pelretia.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.support.widget.MagicCalendar;
import com.evtetec.pelretia.support.widget.MonthViewCalendar;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * DetailView Fragment to display the Tickets and Passes data in the same.
 * 
 */
public class MyPlanTicketsAndPassesDetailFragment extends MyPlanBaseFragment implements CardSummaryView.SummaryViewListener{

    /**
     * Chosen per Entitlement.Type through the policyConfig argument map, and displayPolicyInfo
     * treats a type missing from the map as NONE. NORMAL_POLICY fills the footer policy and
     * fine-print cards. EXPANDABLE_LIST_POLICY switches the passport adapter's content on. NONE
     * hides the policy layout.
     */
    public enum PolicyType {
        /** Normal policy display */
        NORMAL_POLICY,
        EXPANDABLE_LIST_POLICY,
        NONE
    }

    /**
     * Chosen per Entitlement.Type through the calendarConfig argument map, and displayCalendarInfo
     * treats a missing type as NONE. onCreateView inflates the month or week calendar only when at
     * least one type maps to that value, so either calendar view may not exist at all.
     */
    public enum CalendarType {
        /** Month calendar display */
        MONTH_CALENDAR,
        WEEK_CALENDAR,
        NONE
    }

    /**
     * Remembers which call to action started the pending user-info sync, because the sync result
     * arrives later as a separate event. onSyncAndCheckUserInfoEvent switches on this value and
     * then resets it to DEFAULT, so a result that arrives while it is DEFAULT navigates nowhere.
     */
    enum CtaClickType {
        DEFAULT, CLICK_UPGRADE, CLICK_RENEW

    }

    private RelativeLayout rootRelativeLayoutView;

    private View rootView;

    @Inject
    Vendomatic vendomatic;

    @Inject
    CalendarDataManager calendarDataManager;

    @Inject
    BlockoutManager blockoutManager;

    @Inject
    HybridWebViewManager hybridWebViewManager;

    @Inject
    ACPUtils acpUtils;

    /**
     * Card read from the "Intent_Card_Data" argument. Its model, policies, product instance data
     * and important information data feed the title, the summary card, the important-info and
     * customize-text cards and the change-date text.
     */
    private DisplayCard displayCard;

    private OnTicketsAndPassesViewListener listener;

    private ExpandableListView passportInfoExpListView;

    private List<String> expandableItemsTitle;

    private List<String> expandableItemsContent;

    private PassportInfoAdapter passportInfoListAdapter;

    private ViewGroup headerView;

    private ViewGroup footerView;

    private LinearLayout ticketUpgradeLayout;

    private TextView ticketUpgradeIcon;

    private TextView ticketUpgradeTitle;

    private TextView ticketUpgradeSubTitle;

    private FrameLayout ticketUpgradeButton;

    private View monthCalendarView;

    private CardSummaryView cardSummary;

    private LinearLayout magicCalendarContentLayout;

    private LinearLayout monthViewCalendarContainer;

    private GridLayout monthViewCalendarLegendsContainer;

    private LinearLayout monthViewCalendarLinkContainer;

    private TextView monthViewCalendarLinkTitle;

    private TextView monthViewCalendarLinkContent;

    private TextView monthViewCalendarTitle;

    /**
     * Entitlement the screen currently shows, set from the first parsed entitlement. It stays null
     * when the parsed list is empty or its first item is null; the posted display pass, the
     * calendar and the analytics calls then skip their work.
     */
    private Entitlement currentEntitlement = null;

    private LinearLayout policyInfoLayout;

    private CardView policyCardView;

    private TextView policyTitle;

    private TextView policyContent;

    private CardView finePrintCardView;

    private TextView finePrint;

    /**
     * Read from the "calendarConfig" argument. onCreateView checks it for null before deciding
     * which calendar headers to inflate, and displayCalendarInfo looks up the current entitlement
     * type in it.
     */
    private Map<Entitlement.Type, CalendarType> calendarConfig;

    /**
     * Read from the "policyConfig" argument. initFooterView and displayPolicyInfo call methods on
     * it without a null check, so the arguments must supply this map.
     */
    private Map<Entitlement.Type, PolicyType> policyConfig;

    private TextView passRenewIcon;

    private TextView passRenewTitle;

    private TextView passRenewSubTitle;

    private FrameLayout passRenewButton;

    private LinearLayout passRenewLayout;

    /**
     * Pass captured by displayPassRenewInfo for every non-order pass, even when the renew panel
     * stays hidden. The renew branch of onSyncAndCheckUserInfoEvent builds PassRenewData from it,
     * so it must be set before a renew result arrives.
     */
    private PassEntitlement currentPassRenewEntitlement;

    /**
     * Filled by onTokenEvent once the getToken request made in onCreate succeeds. Every
     * syncAndCheckUserInfo call passes it, and it stays null until a successful token event
     * arrives.
     */
    private String guestToken;

    /**
     * Parsed form of the arguments' entitlements response, built once in onCreate. It supplies
     * both the entitlement list and the calendar data.
     */
    private EntitlementsDataEvent fetchEvent;

    private TicketAndPassEntitlementsResponse ticketAndPassEntitlementResponse;

    /**
     * Working copy of fetchEvent's entitlements, cleared and refilled by
     * updateTicketPassOrdinaryView. delegateManagerUpdateEntitlements also uses it as its lock
     * object.
     */
    private List<Entitlement> entitlements = Lists.newArrayList();

    private Button ticketPassBottomButton;

    private LinearLayout ticketPassBottomBtnLayout;

    @Inject
    MyPlansAnalyticsHelper myPlansAnalyticsHelper;

    /**
     * Taken from fetchEvent in updateTicketPassView. It holds the day-parameter maps and legend
     * lists, both keyed by calendar id, that the month calendar reads, so it must be assigned
     * before displayCalendarInfo runs.
     */
    private CalendarData calendarData;

    @Inject
    Time time;

    private LinearLayout passOptInLayout;

    private TextView passOptInTitle;

    private TextView passOptInSubTitle;

    private TextView passRenewButtonContent;

    private TextView ticketUpgradeButtonContent;

    private TextView guestPhoto;

    private TextView passRenewInstallInfo;

    /**
     * Starts at DEFAULT and is set just before each syncAndCheckUserInfo call made by an upgrade
     * or renew tap.
     */
    private CtaClickType ctaClickType = CtaClickType.DEFAULT;

    /**
     * Version name of the installed app package, read in onCreateView. The vendomatic feature
     * checks for facial opt-in and for order-view activation take it as their argument.
     */
    private String appVersionName;

    private MonthViewCalendar monthViewCalendar;

    private CardView changeDateLayout;

    private AvenirTextView changeDateContent;

    /**
     * Created only when some entitlement type maps to WEEK_CALENDAR. It wraps the week calendar
     * widget with the time zone of the injected Time calendar, and showWeeklyCalendar uses it to
     * redraw the widget and mark block-out dates.
     */
    private MagicCalendarListener magicCalendarListener;

    /**
     * Entitlement captured by displayPassUpgradeInfo. It supplies the upgrade panel texts and the
     * entitlement id sent with navigateToUpgradePass.
     */
    private Entitlement currentUpgradeEntitlement;

    /**
     * Loader shown while a user-info sync is pending, with the root layout dimmed to 0.3 alpha.
     * onSyncAndCheckUserInfoEvent hides it and restores full opacity whether the sync succeeded or
     * failed.
     */
    private Loader loaderView;
    /**
     * Static Method to instantiate the Tickets and Pass Detail View Fragment.
     * 
     * @param arguments
     *            passed from the calling Fragment or Activity
     * @return Fragment instance
     */
    public static MyPlanTicketsAndPassesDetailFragment newInstance(Bundle arguments) {

        // The bundle must carry the keys that onCreate reads: the card, both configuration maps
        // and the entitlements response.
        MyPlanTicketsAndPassesDetailFragment fragment = new MyPlanTicketsAndPassesDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MyPlanUIComponentProvider) getActivity().getApplication()).getMyPlanUIComponent().inject(this);
        // Injection comes first because the parsing and token request below use injected fields
        // such as calendarDataManager and hybridWebViewManager.
        final Bundle bundle = this.getArguments();

        // The casts of the two configuration maps to their generic Map types are unchecked. A
        // value of another type under these keys fails only later, when the maps are read.
        displayCard = (DisplayCard) bundle.getSerializable("Intent_Card_Data");

        calendarConfig = (Map<Entitlement.Type, CalendarType>) bundle
                .getSerializable("calendarConfig");

        policyConfig = (Map<Entitlement.Type, PolicyType>) bundle
                .getSerializable("policyConfig");

        ticketAndPassEntitlementResponse = (TicketAndPassEntitlementsResponse) bundle
                .getSerializable("listOfEntitlementsResponse");

        // The token request is asynchronous. Its outcome arrives as a
        // HybridWebViewManager.TokenEvent in onTokenEvent, which stores guestToken for the later
        // upgrade and renew syncs.
        final String swidContainingUserSettings = "com.evtetec.pelretia.android.mdx.guest";
        final String swid = authenticationManager.getUserSwid();
        hybridWebViewManager.getToken(swidContainingUserSettings, swid);

        // Parsing happens once, before any view exists. onCreateView consumes the result through
        // updateTicketPassOrdinaryView, and a null result there leaves every data section
        // unfilled.
        TicketAndPassDataParse parseTicketAndPass = new TicketAndPassDataParse(getContext(),
                ticketAndPassEntitlementResponse, calendarDataManager);

        fetchEvent = parseTicketAndPass.constructCardItemTicketAndPass();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        appVersionName = Utils.getAppPackageInfo(getContext()).versionName;
        /*
         * Inflate the layout for this fragment
         */
        this.rootView = inflater.inflate(R.layout.fragment_myplan_tickets_and_passes_root_view, container, false);

        loaderView = (Loader) rootView.findViewById(R.id.tickets_and_passes_upgrade_loader);

        rootRelativeLayoutView = (RelativeLayout) rootView.findViewById(R.id.tickets_and_passes_root_layout);

        passportInfoExpListView = (ExpandableListView) rootView
                .findViewById(R.id.expandable_passport_info);

        ticketPassBottomButton = (Button) rootView.findViewById(R.id.ticket_pass_bottom_btn);
        ticketPassBottomBtnLayout = (LinearLayout) rootView
                .findViewById(R.id.ticket_pass_bottom_btn_layout);

        // Must run before the adapter is built, because it creates the two lists the adapter
        // receives and sets the list's indicator and divider.
        preparePassportInfo();

        passportInfoListAdapter = new PassportInfoAdapter(getActivity(), expandableItemsTitle,
                expandableItemsContent);

        // Include Header view
        headerView = (ViewGroup) inflater.inflate(
                R.layout.include_myplan_tickets_and_passes_header_view, passportInfoExpListView, false);
        // Looks up the header's child views and fills the summary card and important-info card
        // right away. The upgrade, renew and opt-in panels start hidden here and are filled later
        // by the posted display pass.
        initHeaderView();

        // Each of these init methods returns null when no entitlement type is configured for its
        // section, and a null result leaves that section out of the list.
        monthCalendarView = initMonthCalendarView(inflater);

        footerView = initFooterView(inflater);

        // Include Header view
        passportInfoExpListView.addHeaderView(headerView);

        // Header views appear in the order they are added: the main header first, then the month
        // calendar, then the week calendar.
        if (monthCalendarView != null) {
            passportInfoExpListView.addHeaderView(monthCalendarView);
        }

        // The week calendar exists only when some entitlement type is configured for it.
        if (calendarConfig != null && calendarConfig.containsValue(CalendarType.WEEK_CALENDAR)) {
            View weekCalendarView = inflater.inflate(
                    R.layout.include_calendar_week_view, passportInfoExpListView, false);
            magicCalendarContentLayout = (LinearLayout) weekCalendarView
                    .findViewById(R.id.tickets_and_passes_calendar_layout);
            magicCalendarListener = new MagicCalendarListener(getActivity(), time.getCalendar().getTimeZone(),
                    (MagicCalendar) weekCalendarView.findViewById(R.id.tickets_and_passes_magic_calendar));
            passportInfoExpListView.addHeaderView(weekCalendarView);
        }

        if (footerView != null) {
            passportInfoExpListView.addFooterView(footerView);
        }

        // Headers and footers are attached before setAdapter because on older platform versions
        // ListView accepts header and footer views only before an adapter is set.
        passportInfoExpListView.setAdapter(passportInfoListAdapter);

        // update actionbar title
        updateTitle();

        // fill the views with the first entitlement's data
        updateTicketPassOrdinaryView();

        // Needs footerView, so it runs after initFooterView. It returns early unless the footer
        // exists and the card qualifies for a date change.
        initChangeDateView();
        return rootView;
    }

    private void updateTitle() {
        // Annual-pass cards get a fixed pass title. Every other category takes the name resource
        // of the ticket type resolved from the product type id through acpUtils. The title is left
        // unchanged when the model is not a CardItemTicketAndPass.
        if (displayCard.getModel() instanceof CardItemTicketAndPass) {
            CardItemTicketAndPass model = (CardItemTicketAndPass) displayCard.getModel();
            MyPlanCategoryType category = MyPlanCategoryType.Companion.valueFor(model.getCategory().getId());
            if (category == MyPlanCategoryType.ANNUAL_PASS) {
                getActivity().setTitle(getString(R.string.my_plan_pass_detail_title));
            } else {
                MyPlanTicketType ticketType =
                        MyPlanTicketType.Companion.valueFor(model.getProductTypeId(), acpUtils);
                getActivity().setTitle(getString(ticketType.getTicketName()));
            }
        }
    }

    private void initHeaderView() {
        guestPhoto = (TextView) headerView.findViewById(R.id.guest_photo);
        // Ordering matters here only in that guestPhoto is assigned before the posted display pass
        // reads it, and displayViewPhoto still checks it for null.
        initTicketAndPassesCardView();
        initTicketUpgradeView();
        initPassRenewView();
        initPassOptInView();
        initOrderHistoryView();
        initImportantView();
    }

    private void initOrderHistoryView() {
        AvenirTextView orderHistoryView = (AvenirTextView) headerView
                .findViewById(R.id.order_history);

        // Visibility follows the vendomatic order-history switch. The click listener is attached
        // either way.
        boolean isEnableOrderHistory = vendomatic.isEnableOrderHistory();
        orderHistoryView.setVisibility(isEnableOrderHistory ? View.VISIBLE : View.GONE);
        // The handler navigates to order history even when analytics is skipped because
        // currentEntitlement or the helper is null.
        orderHistoryView.setOnClickListener(new DebouncedOnClickListener(1500L) {
            @Override
            public void onDebouncedClick(View view) {
                if (myPlansAnalyticsHelper != null&& currentEntitlement != null) {
                    CardItemTicketAndPass model = (CardItemTicketAndPass) displayCard.getModel();
                    // Cards that MyplanUtils reports as DCS for their product type id get a
                    // DCS-specific analytics event; all other cards are tracked against
                    // currentEntitlement.
                    if(MyplanUtils.INSTANCE.isDCS(acpUtils,model.getProductTypeId())){
                        myPlansAnalyticsHelper.trackDCSDetailOrderHistoryAction();
                    } else{
                    myPlansAnalyticsHelper.trackTicketPassDetailOrderHistoryAction(currentEntitlement);
                  }
                }
                listener.navigateToOrderHistory();
            }
        });

    }

    /**
     * Inflates the footer only when some entitlement type maps to NORMAL_POLICY, and looks up the
     * policy and fine-print views that showNormalPolicy later fills. It assigns footerView itself
     * as well as returning it, so footerView is null when no type uses NORMAL_POLICY.
     * initCustomizeText and initChangeDateView use that null to skip their work.
     */
    private ViewGroup initFooterView(LayoutInflater inflater) {
        ViewGroup detailView = null;
        if (policyConfig.containsValue(PolicyType.NORMAL_POLICY)) {
            footerView = (ViewGroup) inflater.inflate(
                R.layout.include_myplan_tickets_and_passes_footer_view, passportInfoExpListView, false);
            policyInfoLayout = (LinearLayout) footerView
                    .findViewById(R.id.tickets_and_passes_policy_info_layout);
            policyCardView = (CardView) footerView
                    .findViewById(R.id.card_view_policy);
            policyTitle = (TextView) footerView.findViewById(R.id.txt_policy_title);
            policyContent = (TextView) footerView.findViewById(R.id.txt_policy_content);

            finePrintCardView = (CardView) footerView
                    .findViewById(R.id.card_view_fine_print);
            finePrint = (TextView) footerView.findViewById(R.id.txt_fine_print);
            detailView = footerView;
        }

        return detailView;
    }

    /**
     * Inflates the month calendar block only when calendarConfig maps some type to MONTH_CALENDAR,
     * and caches the title, container, link, calendar widget and legend grid views. Otherwise it
     * returns null and those fields stay null.
     */
    private View initMonthCalendarView(LayoutInflater inflater) {
        View detailView = null;

        if (calendarConfig != null && calendarConfig.containsValue(CalendarType.MONTH_CALENDAR) ) {

            monthCalendarView = inflater.inflate(
                    R.layout.include_calendar_month_view, passportInfoExpListView, false);
            monthViewCalendarContainer = (LinearLayout) monthCalendarView
                    .findViewById(R.id.calendar_container);

            monthViewCalendarTitle = (TextView) monthCalendarView.findViewById(R.id.txt_tickets_valid_dates);

            monthViewCalendarLinkContainer = (LinearLayout) monthCalendarView
                    .findViewById(R.id.calendar_link_container);
            monthViewCalendarLinkTitle = (TextView) monthCalendarView.findViewById(R.id.txt_calendar_link_title);
            monthViewCalendarLinkContent = (TextView) monthCalendarView.findViewById(R.id.txt_calendar_link_content);
            monthViewCalendar = (MonthViewCalendar) monthCalendarView.findViewById(R.id.month_view_calendar);
            monthViewCalendarLegendsContainer = (GridLayout) monthCalendarView.findViewById(R.id.good_to_go_days_calendar_legends);
            detailView = monthCalendarView;
        }

        return detailView;
    }

    /**
     * The upgrade and renew panels use the same call-to-action layout, so their child views share
     * ids. Each lookup must therefore go through its own container layout rather than through
     * headerView.
     */
    private void initTicketUpgradeView() {
        ticketUpgradeLayout = (LinearLayout) headerView
                .findViewById(R.id.layout_annual_pass_upgrade);
        ticketUpgradeIcon = (TextView) ticketUpgradeLayout
                .findViewById(R.id.txt_annual_pass_cta_icon);
        ticketUpgradeTitle = (TextView) ticketUpgradeLayout
                .findViewById(R.id.txt_annual_pass_cta_title);
        ticketUpgradeSubTitle = (TextView) ticketUpgradeLayout
                .findViewById(R.id.txt_annual_pass_cta_content);
        ticketUpgradeButton = (FrameLayout) ticketUpgradeLayout
                .findViewById(R.id.btn_annual_pass_cta_button);
        ticketUpgradeButtonContent = (TextView) ticketUpgradeLayout
                .findViewById(R.id.btn_annual_pass_cta_button_content);

        // Hidden until displayPassUpgradeInfo finds the current entitlement upgradeable.
        ticketUpgradeLayout.setVisibility(View.GONE);

    }

    /**
     * Same lookups as the upgrade panel, plus the installment-info text that only the renew panel
     * fills.
     */
    private void initPassRenewView() {
        passRenewLayout = (LinearLayout) headerView
                .findViewById(R.id.layout_annual_pass_renew);
        passRenewIcon = (TextView) passRenewLayout.
                findViewById(R.id.txt_annual_pass_cta_icon);
        passRenewTitle = (TextView) passRenewLayout
                .findViewById(R.id.txt_annual_pass_cta_title);

        passRenewSubTitle = (TextView) passRenewLayout
                .findViewById(R.id.txt_annual_pass_cta_content);

        passRenewButton = (FrameLayout) passRenewLayout
                .findViewById(R.id.btn_annual_pass_cta_button);
        passRenewButtonContent = (TextView) passRenewLayout
                .findViewById(R.id.btn_annual_pass_cta_button_content);
        passRenewInstallInfo = (TextView) passRenewLayout
                .findViewById(R.id.txt_annual_pass_cta_installment_info);

        // Hidden until displayPassRenewInfo decides the current pass can be renewed.
        passRenewLayout.setVisibility(View.GONE);

    }

    /**
     * Unlike the call-to-action panels, the opt-in title and content are looked up on headerView
     * directly, so their ids must be unique within the whole header.
     */
    private void initPassOptInView() {
        passOptInLayout = (LinearLayout) headerView
                .findViewById(R.id.layout_annual_pass_opt_in);
        passOptInTitle = (TextView) headerView
                .findViewById(R.id.txt_annual_pass_opt_in_title);

        passOptInSubTitle = (TextView) headerView
                .findViewById(R.id.txt_annual_pass_opt_in_content);

        passOptInLayout.setVisibility(View.GONE);
    }

    /**
     * Runs at the end of updateTicketPassOrdinaryView, after the footer exists. The first entry of
     * the response's entitlements is cast to CardItemTicketAndPass, so any other type in that
     * position throws ClassCastException.
     */
    private void initCustomizeText() {
        if (footerView == null) {
            return;
        }
        final MyPlanCustomizeTextAreaCardView myPlanCustomizeTextAreaCardView =
                (MyPlanCustomizeTextAreaCardView) footerView.findViewById(R.id
                        .ticket_passes_customize_text);
        CardItemTicketAndPass data =
                (CardItemTicketAndPass) ticketAndPassEntitlementResponse.getEntitlements().get(0);

        if (data == null || displayCard == null) {
            myPlanCustomizeTextAreaCardView.setVisibility(View.GONE);
        } else {

            String Id = data.getProductInstanceId();
            String defaultImportantInformationId = MyPlanCategoryType.Companion.valueFor(data
                    .getCategory().getId()).getDefaultImportantInformationId();
            // The customize text is looked up from the product instance id and the category's
            // default important-information id, using the card's product instance data, policies
            // and important information data.
            CustomizeText customizeText = ImpotantInformatonsUtils.Companion.getMyPlanCustomizeText
                    (Id, defaultImportantInformationId, displayCard.getProductInstanceData(),
                            displayCard
                            .getPolicies(), displayCard.getImportantInformationData());
            if(customizeText == null){
                myPlanCustomizeTextAreaCardView.setVisibility(View.GONE);

            } else{
                // The card shows only when MyPlanStringUtils.isShowCustomizeText accepts the text.
                // A null lookup result or a rejected text hides it.
                if (MyPlanStringUtils.isShowCustomizeText(customizeText)) {
                    myPlanCustomizeTextAreaCardView.setCustomizeText(customizeText.getTitle(),
                            customizeText.getDescription());

                    myPlanCustomizeTextAreaCardView.setVisibility(View.VISIBLE);
                } else {
                    myPlanCustomizeTextAreaCardView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initImportantView() {
        MyPlanImportantInfoCardView applicationView = (MyPlanImportantInfoCardView) headerView
                .findViewById(R.id.ticket_pass_important_view);
        // Unlike initCustomizeText, this checks for a null or empty entitlements list. In that
        // case the view keeps the visibility it has in the layout.
        if (ticketAndPassEntitlementResponse != null && ticketAndPassEntitlementResponse.getEntitlements() != null && ticketAndPassEntitlementResponse.getEntitlements().size() > 0) {
            CardItemTicketAndPass data =
                    (CardItemTicketAndPass) ticketAndPassEntitlementResponse.getEntitlements().get(0);

            if (data == null || displayCard == null) {
                applicationView.setVisibility(View.GONE);
            } else {
                String Id = data.getProductInstanceId();
                String defaultImportantInformationId = MyPlanCategoryType.Companion
                        .valueFor(data.getCategory().getId()).getDefaultImportantInformationId();
                // The category's analytics id and the analytics helper are passed to
                // setInformationText together with the title, full content and brief content.
                String categoryType =
                        MyPlanCategoryType.Companion.valueFor(data.getCategory().getId())
                                .getAnalyticsId();

                ImportantInformation importantInformation = ImpotantInformatonsUtils.Companion
                        .getMyPlanImportantInformation(Id, defaultImportantInformationId,
                                displayCard.getProductInstanceData(), displayCard.getPolicies(),
                                displayCard.getImportantInformationData());
                if (importantInformation == null) {
                    applicationView.setVisibility(View.GONE);
                } else if (MyPlanStringUtils.isShowImportantInfo(importantInformation)) {
                    applicationView.setVisibility(View.VISIBLE);
                    applicationView.setInformationText(importantInformation.getTitle(),
                            importantInformation.getFullContent(),
                            importantInformation.getBriefContent(), myPlansAnalyticsHelper,
                            categoryType);

                } else {
                    applicationView.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Shows the change-date policy text, with its links opening the choose-date page. It returns
     * without touching any view when the footer is absent, the model is not a
     * CardItemTicketAndPass, the card has no policies, or MyplanUtils says the product type and
     * exchange status cannot change date.
     */
    private void initChangeDateView(){
        if (footerView == null || !(displayCard.getModel() instanceof CardItemTicketAndPass)|| displayCard.getPolicies().isEmpty()) {
            return;
        }
        CardItemTicketAndPass itemTicketPass = (CardItemTicketAndPass) displayCard.getModel();
        if (! MyplanUtils.INSTANCE.isDateChangeableForDCS(acpUtils,itemTicketPass.getProductTypeId(),
                itemTicketPass.getExchangeStatus())) {
             return;
        }

        changeDateLayout = (CardView)footerView.findViewById(R.id.changeDateLayout);
        changeDateContent = (AvenirTextView)footerView.findViewById(R.id.changeDateContent);

        // Defaults to the non-exchangeable description. Only an exchange status that resolves to
        // VALID switches to the exchangeable one, so a status that valueFor cannot resolve (null)
        // keeps the default.
        SHDRDisneyConciergeServicePolicyId policyId =
                SHDRDisneyConciergeServicePolicyId.DISNEY_CONCIERGE_SERVICE_NON_EXCHANGEABLE_DESC;
        SHDRDisneyConciergeServiceExchangeStatus status = SHDRDisneyConciergeServiceExchangeStatus.Companion
                .valueFor(itemTicketPass.getExchangeStatus());
        if (status != null && SHDRDisneyConciergeServiceExchangeStatus.VALID.equals
                (status)) {
            policyId =
                    SHDRDisneyConciergeServicePolicyId.DISNEY_CONCIERGE_EXCHANGEABLE_DESC;
        }
        String descriptionContent = null;

        try {
            // the policy key is the serialized name of the policy id constant
            Field field = SHDRDisneyConciergeServicePolicyId.class.getField(policyId.toString());
            SerializedName serializedName = field.getAnnotation(SerializedName.class);
            String key = serializedName.value();
        Policy ticketPolicy = (Policy) displayCard.getPolicies().get(key);

        // With several descriptions the loop keeps overwriting, so the text of the last entry in
        // the map's iteration order wins. With none, the content stays null and the card is
        // hidden.
        for (Map.Entry<String, Description> entry : ticketPolicy.getDescriptions().entrySet()) {
            descriptionContent = entry.getValue().getText();
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either value hides the card,
        // while the links are still wired through setLinkClickIntercept.
        changeDateLayout.setVisibility(TextUtils.isEmpty(descriptionContent) ? View.GONE : View
                .VISIBLE);
        changeDateContent.setText(setLinkClickIntercept(descriptionContent,itemTicketPass));
        changeDateContent.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (NoSuchFieldException e) {
            // A missing field only logs the stack trace, and the change-date views keep the
            // visibility the layout gave them.
            e.printStackTrace();
        }
    }

    private CharSequence setLinkClickIntercept(String htmlString, final CardItemTicketAndPass
            ticketAndPass) {
        // Each link's URL span in the HTML is replaced by a ClickableSpanSingleOnClick (1000 ms) over
        // the same range with the same flags, and that span opens the choose-date page for this card.
        Spanned sequence = Html.fromHtml(htmlString);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // A string without links yields an empty array, and the method returns the HTML-formatted
        // text with no spans replaced.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            setLinkClickable(strBuilder, span, ticketAndPass);
        }
        return strBuilder;
    }

    private void setLinkClickable( SpannableStringBuilder strBuilder,
                                         URLSpan span,final CardItemTicketAndPass ticketAndPass) {
        // Start, end and flags are read before removeSpan because once a span is removed its
        // positions can no longer be queried.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpanSingleOnClick clickable = new ClickableSpanSingleOnClick(1000L) {
            @Override
            public void onSingleClick(View view) {
                goToChooseDatePage(ticketAndPass);
            }
        };
        strBuilder.removeSpan(span);
        strBuilder.setSpan(clickable, start, end, flags);
    }
    @Override
    public void onDestroyView() {

        super.onDestroyView();

    }

    @Override
    public String getAnalyticsPageName() {
        // Returns the fixed string "ignore" as the page name. This screen's page state is tracked
        // in onResume through myPlansAnalyticsHelper.
        return "ignore";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnTicketsAndPassesViewListener; otherwise attaching
        // fails with a ClassCastException whose message names the activity.
        try {
            listener = (OnTicketsAndPassesViewListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnTicketsAndPassesViewListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no reference to the detached activity is kept. Handlers that check listener
        // for null skip navigation after detach.
        listener = null;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A nickname result is applied only when it carries data. An opt-in result is applied only
        // when the shared-preference flag "isForceUpgradeWhenCallMyPlan" is already true; both
        // updateNickName and updateOptIn write that flag.
        if (requestCode == MyPlanConstants.REQUEST_EDIT_NICKNAME_CODE &&  data != null){
            updateNickName(data);
        }

        if(requestCode == MyPlanConstants.REQUEST_CODE_OF_PASS_OPT_IN && SharedPreferenceUtility.
                getBoolean(getContext(), "isForceUpgradeWhenCallMyPlan", false)){
            updateOptIn();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // DCS cards track their own page state and return early. The generic ticket-and-pass state
        // is tracked only for other cards that have a current entitlement.
        if(myPlansAnalyticsHelper != null && displayCard.getModel() instanceof CardItemTicketAndPass) {
            CardItemTicketAndPass model = (CardItemTicketAndPass)displayCard.getModel();
            if (MyplanUtils.INSTANCE.isDCS(acpUtils, model.getProductTypeId())) {
                myPlansAnalyticsHelper.trackStateDCSDetailView(model);
                return;
            }
        }
        if(myPlansAnalyticsHelper != null && currentEntitlement != null) {
            myPlansAnalyticsHelper.trackTicketPassDetailViewState(getContext(), currentEntitlement);
        }

    }

    /**
     * Implemented by the host activity to handle the navigation triggered from this view.
     * 
     */
    public interface OnTicketsAndPassesViewListener {

        public void onRedeemClick(MyPlanType myPlanType);

        public void navigateToOrderHistory();

        /**
         * The cookie is the value carried by a successful user-info sync event.
         */
        public void navigateToUpgradePass(String entitlementId, String cookie);

        public void navigateToOptInEntry(MyPlanAnnualPassOptInInfo optInInfo);

        /**
         * Called only from the renew branch of onSyncAndCheckUserInfoEvent, with the synced cookie
         * and the renew data built from currentPassRenewEntitlement.
         */
        public void navigateToPassRenew(String cookie, PassRenewData passRenewData);

        public void navigateToGuestPhoto(final Entitlement entitlement, GuestPhotoLauncher.PhotoEntryViewType viewType);

        /**
         * Called from both the bottom activate button and the summary card's activate callback.
         * The last argument is the isShowFacialPassEntry result for the pass.
         */
        public void navigateToActivatePass(String orderArsNumber, String passProductId, Map<String, String> productTypeIdAndOrderName,
            Boolean isNeedGets3ProductString);

        /**
         * The change-date links call this with CHANGE_DATE_FOR_DCS.
         */
        public void navigateToChooseDatePage(CardItemTicketAndPass ticketAndPassCardItem, MyPlanChangeDateFragment
                .ChangeDateType changeType);

    }

    /**
     * Selects the entitlement to show and fills every section. The header panels are filled
     * through a Handler post, so they appear after this method returns, while
     * delegateManagerUpdateEntitlements fills the calendar synchronously. updateTicketPassView
     * must run before that because it stores calendarData and refreshes the block-out map that the
     * calendars read.
     */
    private void updateTicketPassOrdinaryView() {
        entitlements.clear();
        // Without a parsed event nothing is filled, and the call-to-action panels stay hidden as
        // initialized.
        if (fetchEvent != null) {
            entitlements.addAll(fetchEvent.getEntitlements()); // adapter data
            // currentEntitlement keeps its previous value, null on first use, when the list is
            // empty or its first item is null, and the posted display pass then does nothing.
            if (entitlements != null && entitlements.size() > 0 && entitlements.get(0) != null) {
                currentEntitlement = entitlements.get(0); // default select
                // first one
            }
            displayTicketAndPassDetailInfo();
            updateTicketPassView(entitlements);
            delegateManagerUpdateEntitlements();
            initCustomizeText();
        }
    }

    private void updateTicketPassView(List<Entitlement> entitlements) {
        // The block-out map must be refreshed from the current list before showWeeklyCalendar
        // looks up dates in it.
        blockoutManager.updateAnnualPassBlockOutMap(entitlements);
        calendarData = fetchEvent.getCalendarData();
        showTicketsAndPassesContent();
    }

    private void displayTicketAndPassDetailInfo() {
        // new Handler() binds to the looper of the calling thread, here the main thread during
        // onCreateView, so the runnable runs on a later loop pass after the header views are in
        // the list. It reads currentEntitlement when it runs, not when it is posted.
        final Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (currentEntitlement != null) {
                    displayViewPhoto(currentEntitlement);
                    displayPassUpgradeInfo(currentEntitlement);
                    displayPassRenewInfo(currentEntitlement);
                    displayPassOptInInfo(currentEntitlement);
                    displayPolicyInfo(currentEntitlement);
                    displayBottomButton(currentEntitlement);
                }
            }

        });
    }

    private void displayBottomButton(Entitlement currentEntitlement) {
        // Checks run in order. A past status or a ticket order hides the button. A pass order
        // backed by PassEntitlement goes to the activate-button rules. Any other current
        // entitlement gets the QR-code button, and everything else hides it. Example: a current
        // seasonal pass that is not an order reaches the third branch and shows the QR-code
        // button.
        if (MyPlanCardStatus.PAST == currentEntitlement.getMyPlanStatus()
                || Entitlement.Type.TICKET_ORDER == currentEntitlement.getType()) {
            ticketPassBottomBtnLayout.setVisibility(View.GONE);
        } else if (currentEntitlement instanceof PassEntitlement
                && Entitlement.Type.PASS_ORDER == currentEntitlement.getType()) {
            showPassActiveButton(currentEntitlement);
        } else if (MyPlanCardStatus.CURRENT == currentEntitlement.getMyPlanStatus()) {
            showTicketPassQRCodeButton();
        } else {
            ticketPassBottomBtnLayout.setVisibility(View.GONE);
        }
    }

    private void displayPassOptInInfo(final Entitlement currentEntitlement) {
        // The panel appears only when facial opt-in is enabled for this app version and the
        // entitlement is a non-order PassEntitlement with CURRENT status. The pass must also be
        // activated, not yet opted in, and of a pass type that isShowFacialPassEntry accepts;
        // every other case hides the panel.
        if (!vendomatic.isEnableFacialOptIn(appVersionName)) {
            passOptInLayout.setVisibility(View.GONE);
            return;
        }

        if (!(currentEntitlement instanceof PassEntitlement) || currentEntitlement.isOrder()) {
            passOptInLayout.setVisibility(View.GONE);
            return;
        }

        if (MyPlanCardStatus.CURRENT == currentEntitlement.getMyPlanStatus()) {
            PassEntitlement passEntitlement = (PassEntitlement) currentEntitlement;
            if (!passEntitlement.isPassActivated() || passEntitlement.isFacialOptIn() ||
                    !isShowFacialPassEntry(passEntitlement)) {
                passOptInLayout.setVisibility(View.GONE);
            } else {
                showPassOptInView(passEntitlement);
            }
        } else {
            passOptInLayout.setVisibility(View.GONE);
        }
    }

    private void displayPassUpgradeInfo(final Entitlement currentEntitlement) {
        // Entitlements that are not BaseEntitlement leave both the panel's visibility and
        // currentUpgradeEntitlement unchanged.
        if(currentEntitlement instanceof BaseEntitlement) {
            this.currentUpgradeEntitlement = currentEntitlement;
            if (((BaseEntitlement) currentUpgradeEntitlement).isUpgradeable()) {
                showTicketUpgradeView();
            } else {
                ticketUpgradeLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showPassActiveButton(final Entitlement currentEntitlement) {
        boolean isEnableOrderViewFacialActivation = vendomatic.isEnableOrderViewFacialActivation(appVersionName);
        final PassEntitlement passEntitlement = (PassEntitlement) currentEntitlement;
        // The activate button shows only for a pass order that is not past and not yet activated,
        // and only when order-view facial activation is enabled for this app version.
        if (!isEnableOrderViewFacialActivation || passEntitlement == null
                || !passEntitlement.isOrder()
                || MyPlanCardStatus.PAST == passEntitlement.getMyPlanStatus()
                || passEntitlement.isPassActivated()) {
            ticketPassBottomBtnLayout.setVisibility(View.GONE);
        } else {
            ticketPassBottomBtnLayout.setVisibility(View.VISIBLE);
            ticketPassBottomButton.setText(getString(R.string.my_plan_inactive_pass_bottom));
            ticketPassBottomButton.setOnClickListener(new DebouncedOnClickListener(1500L) {
                @Override
                public void onDebouncedClick(View v) {
                    if (myPlansAnalyticsHelper != null) {
                        myPlansAnalyticsHelper.trackPassDetailActiveBottomButtonAction();
                    }
                    // Without a network connection the tap shows the no-internet banner instead of
                    // navigating. Analytics is tracked before this check, so offline taps are
                    // counted too.
                    if (MyplanUtils.INSTANCE.isNetWorkConnected(getActivity())) {

                    if (listener != null) {
                        listener.navigateToActivatePass(passEntitlement.getConfirmationNumber(),
                                passEntitlement.getEntitlementId(),
                                passEntitlement.getProductTypeIdAndOrderNameMap(),
                                isShowFacialPassEntry(passEntitlement));
                    }
                    } else {
                        showErrorBanner(getString(R.string.common_no_internet_connection), null,
                                null);
                    }
                }
            });
        }
    }

    private void showTicketPassQRCodeButton() {
        // setOnClickListener replaces any earlier listener on the same button, so repeated display
        // passes do not stack handlers.
        ticketPassBottomBtnLayout.setVisibility(View.VISIBLE);
        ticketPassBottomButton.setText(getString(R.string.my_plan_show_qr_code));

        ticketPassBottomButton.setOnClickListener(new DebouncedOnClickListener(1500L) {
            @Override
            public void onDebouncedClick(View v) {
                // The handler reads the currentEntitlement field at tap time, not the value
                // present when the button was set up.
                if (myPlansAnalyticsHelper != null && currentEntitlement != null) {
                    myPlansAnalyticsHelper.trackTicketPassDetailQrCodeButtonAction(currentEntitlement);
                }
                if (listener != null) {
                    listener.onRedeemClick(MyPlanType.TICKET_AND_PASSES);
                }
            }
        });
    }

    private void displayPassRenewInfo(final Entitlement currentEntitlement) {
        // Orders and non-pass entitlements hide the renew panel. Any other pass is stored in
        // currentPassRenewEntitlement, and the panel shows only when the renew feature is enabled
        // and the pass both has a renewable product and is renewable.
        if (!(currentEntitlement instanceof PassEntitlement)
                || currentEntitlement.isOrder()) {
            passRenewLayout.setVisibility(View.GONE);
            return;
        }

        currentPassRenewEntitlement = (PassEntitlement) currentEntitlement;

        if (vendomatic.isEnablePassRenew()
                && currentPassRenewEntitlement.hasPassRenewableProduct()
                && currentPassRenewEntitlement.isPassRenewable()) {
            showPassRenewView();
        } else {
            passRenewLayout.setVisibility(View.GONE);
        }
    }

    private void displayViewPhoto(final Entitlement currentEntitlement) {
        // The photo link shows only when guest photo is enabled and the entitlement is CURRENT and
        // neither a ticket order nor a pass order. A null guestPhoto skips all of this.
        if(guestPhoto != null){
            if(!vendomatic.isEnableGuestPhoto()) {
                guestPhoto.setVisibility(View.GONE);
                return;
            }
            if(MyPlanCardStatus.CURRENT == currentEntitlement.getMyPlanStatus()
                    && Entitlement.Type.TICKET_ORDER != currentEntitlement.getType()
                    && Entitlement.Type.PASS_ORDER != currentEntitlement.getType()){
                guestPhoto.setVisibility(View.VISIBLE);
                // The handler uses the entitlement passed in, whose parameter name hides the field
                // of the same name, so a later change of the field does not affect an already
                // wired link.
                guestPhoto.setOnClickListener(new DebouncedOnClickListener(1500L) {
                    @Override
                    public void onDebouncedClick(View view) {
                        if (currentEntitlement != null) {
                            if (myPlansAnalyticsHelper != null) {
                                myPlansAnalyticsHelper.trackTicketPassDetailViewPhotoAction(getContext(), currentEntitlement);
                            }
                            listener.navigateToGuestPhoto(currentEntitlement, GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_PHOTO);
                        }
                    }
                });
            } else {
                guestPhoto.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Each text view hides when its text is empty. The subtitle is parsed as HTML, and the
     * installment info goes through setSeeMoreLinkOpenByWebView with its see-more value.
     * LinkMovementMethod makes the resulting links tappable.
     */
    private void showPassRenewView() {
        passRenewLayout.setVisibility(View.VISIBLE);
        passRenewIcon.setText(R.string.icon_refresh);
        passRenewTitle.setText(currentPassRenewEntitlement.getPassRenewTitle());
        passRenewTitle.setVisibility(TextUtils.isEmpty(currentPassRenewEntitlement
                .getPassRenewTitle()) ? View.GONE : View.VISIBLE);
        CharSequence passRenewSubTitleContent = TextUtils.isEmpty(currentPassRenewEntitlement
                .getPassRenewSubTitle()) ? "" : Html.fromHtml(
                currentPassRenewEntitlement.getPassRenewSubTitle(), null, null);
        passRenewSubTitle.setText(passRenewSubTitleContent);
        passRenewSubTitle.setVisibility(TextUtils.isEmpty(passRenewSubTitleContent) ? View.GONE
                : View.VISIBLE);
        CharSequence passRenewInstallInfoContent = null;
        if (!TextUtils.isEmpty(currentPassRenewEntitlement.getPassRenewInstallInfo())) {
            passRenewInstallInfoContent = TicketsAndPassesStringUtils.setSeeMoreLinkOpenByWebView(
                    getContext(), currentPassRenewEntitlement.getPassRenewInstallInfo(),
                    currentPassRenewEntitlement.getPassRenewInstallInfoSeeMore(),
                    myPlansAnalyticsHelper);
        }

        passRenewInstallInfo.setText(passRenewInstallInfoContent);
        passRenewInstallInfo.setMovementMethod(LinkMovementMethod.getInstance());
        passRenewInstallInfo.setVisibility(TextUtils.isEmpty(passRenewInstallInfoContent) ? View.GONE
                : View.VISIBLE);

        passRenewButtonContent.setText(currentPassRenewEntitlement.getPassRenewButtonContent());
        passRenewButton.setOnClickListener(new DebouncedOnClickListener(1500L) {

            @Override
            public void onDebouncedClick(View v) {
                if (myPlansAnalyticsHelper != null) {
                    myPlansAnalyticsHelper.trackPassDetailRenewCTAAction();
                }
                // Renewing takes two steps. The tap records CLICK_RENEW, shows the loader, dims
                // the root to 0.3 alpha and starts the sync with guestToken.
                // onSyncAndCheckUserInfoEvent then completes the flow with the returned cookie.
                ctaClickType = CtaClickType.CLICK_RENEW;
                loaderView.setVisibility(View.VISIBLE);
                rootRelativeLayoutView.setAlpha(0.3f);
                hybridWebViewManager.syncAndCheckUserInfo(guestToken);
            }
        });
    }

    private void displayCalendarInfo(Entitlement entitlement) {
        // A type missing from calendarConfig falls to NONE, which hides both calendars. The month
        // and week views exist only when some type maps to them, and this switch reaches a view
        // only when the current type maps to it, so the view fields used in each branch are
        // non-null.
        CalendarType calendarType = calendarConfig.get(entitlement.getType());
        if (calendarType == null) {
            calendarType = CalendarType.NONE;
        }
        switch (calendarType) {
            case MONTH_CALENDAR:
                showMonthlyCalendar(entitlement);
                break;
            case WEEK_CALENDAR:
                showWeeklyCalendar(entitlement);
                break;

            case NONE:
            default:
                disableCalendarView();
                break;
        }
    }

    private void displayPolicyInfo(Entitlement entitlement) {
        // A type missing from policyConfig falls to NONE. NORMAL_POLICY is reached only when the
        // same map made initFooterView inflate the footer, so the policy views used in that branch
        // exist.
        PolicyType policyType = policyConfig.get(entitlement.getType());
        if (policyType == null) {
            policyType = PolicyType.NONE;
        }
        switch (policyType) {
            case NORMAL_POLICY:
                showNormalPolicy(entitlement);
                break;
            case EXPANDABLE_LIST_POLICY:
                showExpandableList();
                break;

            case NONE:
            default:
                disablePolicyView();
                break;
        }

    }

    private void showNormalPolicy(Entitlement entitlement) {
        // An entitlement that is not of the features Policy type hides the whole policy area,
        // including the fine print.
        if (!(entitlement instanceof com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Policy)) {
            policyInfoLayout.setVisibility(View.GONE);
            finePrintCardView.setVisibility(View.GONE);
            finePrint.setVisibility(View.GONE);
        } else {
            com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Policy policy =
                    (com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Policy) entitlement;
            // The whole area hides when the title or content is null and the fine print is null.
            // Otherwise the policy card needs a non-empty title and content, and the fine-print
            // card needs non-empty fine print. Example: title "Rules", null content and fine print
            // "Terms" keep the layout visible, hide the policy card and show the fine print.
            if ((policy.getPolicyTitle() == null || policy.getPolicyContent() == null)
                    && policy.getFinePrint() == null) {
                policyInfoLayout.setVisibility(View.GONE);
                finePrintCardView.setVisibility(View.GONE);
                finePrint.setVisibility(View.GONE);
            } else {
                if (!Strings.isNullOrEmpty(policy.getPolicyTitle())
                        && !Strings.isNullOrEmpty(policy.getPolicyContent())) {
                    policyTitle.setText(policy.getPolicyTitle());
                    policyContent.setText(TicketsAndPassesStringUtils.getTextforHtml(policy
                            .getPolicyContent()));
                    policyCardView.setVisibility(View.VISIBLE);
                    policyTitle.setVisibility(View.VISIBLE);
                    policyContent.setVisibility(View.VISIBLE);
                } else {
                    policyCardView.setVisibility(View.GONE);
                    policyTitle.setVisibility(View.GONE);
                    policyContent.setVisibility(View.GONE);
                }

                if (policy.getFinePrint() != null && policy.getFinePrint().length() > 0) {
                    setFinePrintStyle(policy.getFinePrint());
                    finePrintCardView.setVisibility(View.VISIBLE);
                    finePrint.setVisibility(View.VISIBLE);
                } else {
                    finePrintCardView.setVisibility(View.GONE);
                    finePrint.setVisibility(View.GONE);
                }
                policyInfoLayout.setVisibility(View.VISIBLE);
            }
        }
        // The passport list content is switched off whenever the normal policy is shown.
        refreshAdapter(false);
    }

    private void setFinePrintStyle(String finePrintText) {
        if (!Strings.isNullOrEmpty(finePrintText)) {
            try {
                // ListTagHandler is given as the tag handler, which Html.fromHtml calls for tags
                // it does not handle itself. Any exception goes to ExceptionHandler.normal, and
                // the fine print keeps its previous text.
                Spanned spanned = Html.fromHtml(finePrintText, null, new ListTagHandler());
                SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
                finePrint.setText(ssb);
                finePrint.setText(spanned);
                finePrint.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                ExceptionHandler.normal(e);
            }
        }
    }

    private void showExpandableList() {
        // Turns the passport adapter's content on and hides the footer policy layout, which may
        // not exist when no type uses NORMAL_POLICY.
        refreshAdapter(true);
        if (policyInfoLayout != null) {
            policyInfoLayout.setVisibility(View.GONE);
        }
        return;
    }

    private void disablePolicyView() {
        // Turns the passport adapter's content off and hides the policy layout when the footer
        // exists.
        refreshAdapter(false);
        if (policyInfoLayout != null) {
            policyInfoLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The week calendar is hidden first so only one calendar shows. The link block is filled
     * before any early return, so a past entitlement or one without a calendar can still show its
     * calendar link text.
     */
    private void showMonthlyCalendar(Entitlement entitlement) {
        if (magicCalendarContentLayout != null) {
            magicCalendarContentLayout.setVisibility(View.GONE);
        }
        Map<CalendarInfo, DayParams> dayParamsMap = Maps.newHashMap();
        showCalendarLink(entitlement);
        if (MyPlanCardStatus.PAST == entitlement.getMyPlanStatus()) {
            setCalendarVisibility(View.GONE);
            return;
        } else if (entitlement instanceof BlockoutCalendar) {

            BlockoutCalendar blockoutCalendar = (BlockoutCalendar) entitlement;
            String calendarId = blockoutCalendar.getCalendarId();
            // For block-out calendars the day map is looked up by calendar id. A null
            // calendarData, a missing id or an empty map hides the calendar title and container;
            // otherwise the legends for that id are built.
            if (calendarData == null
                    || !calendarData.getMasterTicketCalendarMap().containsKey(calendarId)
                    || calendarData.getMasterTicketCalendarMap().get(calendarId).isEmpty()) {

                setCalendarVisibility(View.GONE);
                return;
            } else {
                dayParamsMap = calendarData.getMasterTicketCalendarMap().get(calendarId);
                createCalendarLegends(calendarId);
            }
        }
        if (dayParamsMap != null && !dayParamsMap.isEmpty()) {
            showCalendarDataView(dayParamsMap);
        }

        // Reached with an empty map when the entitlement is not a BlockoutCalendar. The calendar
        // is hidden only when both link text views are empty; otherwise the title and container
        // keep their current visibility.
        if (dayParamsMap == null || dayParamsMap.isEmpty()) {
            if (TextUtils.isEmpty(monthViewCalendarLinkTitle.getText())
                    && TextUtils.isEmpty(monthViewCalendarLinkContent.getText())) {
                setCalendarVisibility(View.GONE);
            }
        }

    }

    private void setCalendarVisibility(int visibility) {

        // The grey divider is hidden for both VISIBLE and GONE requests.
        monthViewCalendarTitle.setVisibility(visibility);
        monthViewCalendarContainer.setVisibility(visibility);
        monthCalendarView.findViewById(R.id.calendar_grey_line).setVisibility(View.GONE);
    }

    private void showCalendarDataView(Map<CalendarInfo, DayParams> dayParamsMap) {
        setCalendarVisibility(View.VISIBLE);
        monthViewCalendar.refreshDrawableState();

        // Every day's DayParams comes from the map. Weekday headings use a single character, the
        // time zone is the SHDR constant's, the title left margin is read from resources, and past
        // dates stay selectable.
        CalendarParams.Builder builder = new CalendarParams.Builder()
                .withDayParamsAllDays(dayParamsMap)
                .withWeekNameFormat(CalendarParams.DayOfWeekFormat.SINGLE_CHARACTER)
                .withTimeZone(DisneyThemePark.SHDR.getTimeZone())
                .withCalendarTitleLeftMargin(
                        getResources().getDimensionPixelSize(R.dimen.calendar_title_left_margin))
                .withSelectablePastDates(true);

        monthViewCalendarTitle
                .setText(com.evtetec.pelretia.myplanlib.R.string.my_plan_tickets_and_passes_tickets_valid_dates);
        monthViewCalendar.createCalendarView(builder.build());

    }

    private void showCalendarLink(Entitlement entitlement) {
        // Only ticket orders, pass orders, dated tickets and seasonal passes have link text. Each
        // branch casts to the class that carries the texts, so these types must be backed by
        // BaseEntitlement, DatedTicketEntitlement and PassEntitlement respectively. Seasonal
        // passes use the annual-pass calendar texts, and other types leave the link views
        // unchanged.
        Entitlement.Type productTypeId = entitlement.getType();

            switch (productTypeId) {
                case TICKET_ORDER:
                case PASS_ORDER:
                    BaseEntitlement baseEntitlement = (BaseEntitlement) entitlement;

                    showCalendarByConfig(baseEntitlement.getNormalCalendarTitle(),
                            baseEntitlement.getNormalCalendarContent(),
                            baseEntitlement.isValidNormalCalendarTitle(),
                            baseEntitlement.isValidNormalCalendarContent());
                    break;
                case DATED_THEME_TICKET:
                    DatedTicketEntitlement dated = (DatedTicketEntitlement) entitlement;
                    showCalendarByConfig(dated.getNormalCalendarTitle(),
                            dated.getNormalCalendarContent(),
                            dated.isValidNormalCalendarTitle(),
                            dated.isValidNormalCalendarContent());
                    break;
                case SEASONAL_PASS:
                    PassEntitlement pass = (PassEntitlement) entitlement;

                    showCalendarByConfig(pass.getAnnualPassCalendarTitle(),
                            pass.getAnnualPassCalendarContent(),
                            pass.isValidAnnualPassCalendarTitle(),
                            pass.isValidAnnualPassCalendarContent());
                    break;
                default:
                break;

        }
    }

    private void showCalendarByConfig(String title, String content, boolean validTitle, boolean validContent) {
        // The validity flags, not the text itself, decide what shows. Both false hides the link
        // container; otherwise each view follows its own flag. The title text is set even when its
        // flag hides it, and the content is parsed as HTML with tappable links only when valid.
        if ((!validTitle) && (!validContent)) {
            monthViewCalendarLinkContainer.setVisibility(View.GONE);
            return;
        }
        monthViewCalendarLinkContainer.setVisibility(View.VISIBLE);
        monthViewCalendarLinkTitle.setVisibility(validTitle ? View.VISIBLE
                : View.GONE);
        monthViewCalendarLinkContent.setVisibility(validContent ? View.VISIBLE : View.GONE);
        monthViewCalendarLinkTitle.setText(title);
        if (validContent) {
            monthViewCalendarLinkContent.setText(TicketsAndPassesStringUtils
                    .getTextforHtml(content));
            monthViewCalendarLinkContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void showWeeklyCalendar(Entitlement entitlement) {
        // The month container is hidden first, and its null check matters because the month view
        // exists only when some type maps to MONTH_CALENDAR.
        if (monthViewCalendarContainer != null) {
            monthViewCalendarContainer.setVisibility(View.GONE);
        }

        if (entitlement instanceof BlockoutCalendar) {
            BlockoutCalendar blockoutCalendar = (BlockoutCalendar) entitlement;

            // The calendar id "TYPE_OF_TICKET_ORDER" hides the week view outright, before the
            // block-out map is consulted.
            if ("TYPE_OF_TICKET_ORDER".equals(blockoutCalendar.getCalendarId())) {
                magicCalendarContentLayout.setVisibility(View.GONE);
                return;
            }

            // The week view shows only when the block-out manager has a date list for this
            // calendar id. The widget is redrawn before the dates are marked, so marks from an
            // earlier entitlement are not kept.
            List<Date> blockOutDates = blockoutManager.getAnnualPassBlockOutDateMap().get(
                    blockoutCalendar.getCalendarId());
            if (blockOutDates != null) {
                magicCalendarListener.refreshCalendar();
                magicCalendarListener.markAsBlockOutDates(blockOutDates);
                magicCalendarContentLayout.setVisibility(View.VISIBLE);

            } else {
                magicCalendarContentLayout.setVisibility(View.GONE);
            }

        } else {
            magicCalendarContentLayout.setVisibility(View.GONE);
        }
    }

    private void disableCalendarView() {
        // Both calendar views are null-checked because either one may not have been inflated.
        if (magicCalendarContentLayout != null) {

            magicCalendarContentLayout.setVisibility(View.GONE);
        }
        if (monthViewCalendarContainer != null) {

            monthViewCalendarContainer.setVisibility(View.GONE);
        }
    }

    private void refreshAdapter(boolean expandListVisible) {
        // The adapter is normally set in onCreateView before the posted display pass calls this,
        // so the usual path toggles the existing adapter. The cast uses getExpandableListAdapter
        // because getAdapter returns the list-level adapter rather than the PassportInfoAdapter.
        if (passportInfoExpListView.getAdapter() == null) {
            passportInfoListAdapter = new PassportInfoAdapter(
                    getActivity(), expandableItemsTitle,
                    expandableItemsContent);
            passportInfoExpListView.setAdapter(passportInfoListAdapter);
        } else {
            PassportInfoAdapter adapter = (PassportInfoAdapter) passportInfoExpListView
                    .getExpandableListAdapter();
            adapter.showPassportInfoContent(expandListVisible);
        }
    }

    /**
     * Prepares the data to be shown in the passport info expandable list view
     */
    private void preparePassportInfo() {
        // Removes the group child indicator and the dividers, then creates the title and content
        // lists empty; the adapter is given these same list instances.
        passportInfoExpListView.setChildIndicator(null);
        passportInfoExpListView.setDivider(null);

        expandableItemsTitle = new ArrayList<String>();
        expandableItemsContent = new ArrayList<String>();
    }

    /**
     * Updates the display with the Ticket and Passes Content
     */
    private void showTicketsAndPassesContent() {
        // Scrolls back to the first position so the header with the card summary is in view after
        // each update.
        passportInfoExpListView.setVisibility(View.VISIBLE);
        passportInfoExpListView.smoothScrollToPosition(0);

    }

    /**
     * Create the calendar legends for the given calendar id
     */
    protected void createCalendarLegends(String calendarId) {

        // Old legends are removed first so that drawing another calendar id does not add to the
        // previous ones.
        monthViewCalendarLegendsContainer.removeAllViews();
        List<CalendarLegendData> calendarLegends = calendarData.getCalendarLegendMap().get(
                calendarId);
        if (calendarLegends != null && calendarLegends.size() > 0) {
            // A calendar with exactly one legend gets the default "available" legend in front of
            // it, so the grid shows two entries. Two or more legends show only the listed ones,
            // and a missing or empty list leaves the grid empty.
            if (calendarLegends.size() == 1) {
                addCalendarLegendView(null);
            }

            for (CalendarLegendData calendarLegendData : calendarLegends) {
                addCalendarLegendView(calendarLegendData);
            }
        }
    }

    private void addCalendarLegendView(CalendarLegendData calendarLegendData) {
        CalendarLegend calendarLegend = new CalendarLegend(getActivity(), null);
        Context context = getContext();
        if (context != null) {
            // A null legend data means the default "available" legend, tinted with the
            // non-selected good-to-go fill color and named from the available-day string.
            Drawable legendDrawable = context.getDrawable(R.drawable.good_to_go_legend);
            if (calendarLegendData == null) {
                // default "available" legend
                CalendarHelper.setDrawableTint(legendDrawable,
                    getResources().getColor(R.color.non_selected_fill_color_good_to_go_day));
                calendarLegend.setName(TicketsAndPassesStringUtils.getTextforHtml
                    (context.getString(R.string.my_plan_calendar_name_available)));
            } else {
                //legend drawable color
                if (calendarLegendData.getCalendarLegendColor() != null) {
                    // A color string that Color.parseColor cannot read makes it throw
                    // IllegalArgumentException.
                    CalendarHelper.setDrawableTint(legendDrawable,
                        Color.parseColor(calendarLegendData.getCalendarLegendColor()));
                }
                //display name
                if (calendarLegendData.getCalendarLegendName() != null) {
                    calendarLegend.setName(TicketsAndPassesStringUtils.getTextforHtml(calendarLegendData.getCalendarLegendName()));
                } else {
                    // Without a display name, the name comes from the VisitDayName id through
                    // CalendarResourceBundle. An unknown id or a -1 resource makes the method
                    // return before the legend is added, so that entry is dropped from the grid.
                    VisitDayName visitDayName = VisitDayName.findById(calendarLegendData.getVisitDayName());
                    if (visitDayName == null || CalendarResourceBundle.getCalendarNameIdByVisitDayName(visitDayName) == -1) {
                        return;
                    } else {
                        calendarLegend.setName(CalendarResourceBundle.getCalendarNameIdByVisitDayName(visitDayName));
                    }
                }
            }
            calendarLegend.setLegendIcon(legendDrawable);
            ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The width splits the screen width, minus twice the rounded margin_xxlarge, evenly
            // across the grid's columns. Example: on a 1080 px screen with a 48.4 px margin, the
            // margin rounds to 48 and doubles to 96, and with 3 columns each legend gets (1080 -
            // 96) / 3 = 328 px. Integer division drops any remainder.
            int horizontalMarginsTwice = 2 * (int) (context.getResources()
                .getDimension(R.dimen.margin_xxlarge) + 0.5f);
            layoutParams.width =
                (context.getResources().getDisplayMetrics().widthPixels - horizontalMarginsTwice)
                    / monthViewCalendarLegendsContainer.getColumnCount();
            calendarLegend.setLayoutParams(layoutParams);
        }
        // These settings also run when context is null; the legend then has no icon and no
        // explicit layout params.
        calendarLegend.setHeaderVisibility(View.GONE);
        calendarLegend.setLegendNameTextAppearance(R.style.Avenir_Roman_B2_D);
        monthViewCalendarLegendsContainer.addView(calendarLegend);
    }

    private void showTicketUpgradeView() {
        // The texts come from currentUpgradeEntitlement, so displayPassUpgradeInfo must set it
        // first. An empty title or subtitle hides that view.
        ticketUpgradeLayout.setVisibility(View.VISIBLE);
        ticketUpgradeIcon.setText(R.string.icon_shdr_pass_upgrade);
        ticketUpgradeTitle.setText(
                currentUpgradeEntitlement.getPassUpgradeTitle());
        ticketUpgradeTitle.setVisibility(TextUtils
                .isEmpty(currentUpgradeEntitlement.getPassUpgradeTitle()) ? View.GONE
                : View.VISIBLE);
        ticketUpgradeSubTitle.setText(
                currentUpgradeEntitlement.getPassUpgradeSubTitle());
        ticketUpgradeSubTitle.setVisibility(TextUtils
                .isEmpty(currentUpgradeEntitlement.getPassUpgradeSubTitle()) ? View.GONE
                : View.VISIBLE);

        ticketUpgradeButtonContent.setText(currentUpgradeEntitlement
                .getPassUpgradeButtonContent());

        ticketUpgradeButton.setOnClickListener(new DebouncedOnClickListener(1500L) {

            @Override
            public void onDebouncedClick(View v) {
                if (myPlansAnalyticsHelper != null) {
                    // The panel passes false here, while onPassUpgradeClicked passes true for the
                    // summary card.
                    myPlansAnalyticsHelper.trackTicketDetailUpgradeAction(false);
                }
                clickTicketUpgrade();
            }

        });
    }

    private void clickTicketUpgrade() {
        // Shared by the upgrade panel and the summary card's upgrade callback. Like the renew
        // path, it dims the screen and waits for onSyncAndCheckUserInfoEvent, which navigates with
        // currentUpgradeEntitlement's id.
        ctaClickType = CtaClickType.CLICK_UPGRADE;
        loaderView.setVisibility(View.VISIBLE);
        rootRelativeLayoutView.setAlpha(0.3f);
        hybridWebViewManager.syncAndCheckUserInfo(guestToken);
    }

    private void showPassOptInView(final PassEntitlement passEntitlement) {
        passOptInLayout.setVisibility(View.VISIBLE);
        passOptInTitle.setText(passEntitlement.getPassFacialOptInTitle());
        // Empty texts use INVISIBLE rather than GONE, so the panel keeps its height. The whole
        // panel layout is the click target.
        passOptInTitle.setVisibility(TextUtils.isEmpty(passEntitlement.getPassFacialOptInTitle()) ? View.INVISIBLE
                : View.VISIBLE);

        passOptInSubTitle.setText(passEntitlement.getPassFacialOptInSubTitle());
        passOptInSubTitle.setVisibility(TextUtils.isEmpty(passEntitlement
                .getPassFacialOptInSubTitle()) ? View.INVISIBLE : View.VISIBLE);

        passOptInLayout.setOnClickListener(new DebouncedOnClickListener(1500L) {

          @Override
          public void onDebouncedClick(View v) {
            if (myPlansAnalyticsHelper != null) {
              myPlansAnalyticsHelper.trackPassDetailOptInCTAAction();
            }
            naviagteToOpIn(passEntitlement);
          }
        });
    }

    private void naviagteToOpIn(final PassEntitlement passEntitlement) {
        // The opt-in info is built from the pass's entitlement id and name plus its guest full
        // name, age group, government id and SKU, then handed to the host.
        MyPlanAnnualPassOptInInfo optInInfo = new MyPlanAnnualPassOptInInfo.Builder(
                passEntitlement.getEntitlementId(), passEntitlement.getEntitlementName())
                .withFullName(passEntitlement.getGuestFullName())
                .withGuestAgeGroup(passEntitlement.getAgeGroup())
                .withGovernmentId(passEntitlement.getGovernmentId())
                .withSku(passEntitlement.getSku())
                .builder();

        listener.navigateToOptInEntry(optInInfo);
    }

    @Subscribe
    public void onTokenEvent(HybridWebViewManager.TokenEvent tokenEvent) {
        // A failed token event leaves guestToken unchanged, which is null if no request has
        // succeeded.
        if (tokenEvent.isSuccess()) {
            guestToken = tokenEvent.getPayload().getGuestToken();
        }
    }

    @Subscribe
    public void onSyncAndCheckUserInfoEvent(UserInfoCookieSetEvent userInfoCookieSetEvent) {
        // The loader and dimming are undone first, for success and failure alike. On success the
        // cookie goes to the navigation chosen by ctaClickType. Upgrade sends
        // currentUpgradeEntitlement's id. Renew builds PassRenewData from
        // currentPassRenewEntitlement's id, renew product type id, PLU and product instance id.
        // Failure shows the offline error banner.
        loaderView.setVisibility(View.GONE);
        rootRelativeLayoutView.setAlpha(1f);
        if (userInfoCookieSetEvent.isSuccess()) {
            final String cookies = userInfoCookieSetEvent.getCookie();
            switch (ctaClickType) {
                case CLICK_UPGRADE:
                    listener.navigateToUpgradePass(currentUpgradeEntitlement.getEntitlementId(), cookies);
                    break;
                case CLICK_RENEW:
                    PassRenewData passRenewData = new PassRenewData.Builder(currentPassRenewEntitlement.getEntitlementId(),
                            currentPassRenewEntitlement.getPassRenewProductTypeId())
                            .withPlu(currentPassRenewEntitlement.getPassRenewPlu())
                            .withProductInstanceId(currentPassRenewEntitlement.getPassRenewProductInstanceId())
                            .build();
                    listener.navigateToPassRenew(cookies, passRenewData);
                    break;
                default:
                    break;
            }

        } else {
            showErrorBanner(getString(R.string.my_plan_tickets_and_passes_offline_content_error_text), null, null);
        }
        ctaClickType = CtaClickType.DEFAULT;
    }
    private void delegateManagerUpdateEntitlements() {

        // Holds the entitlements list's monitor while the calendar for currentEntitlement is
        // drawn.
        synchronized (this.entitlements) {
            if (currentEntitlement != null) {
                displayCalendarInfo(currentEntitlement);
            }
        }
    }

    private void initTicketAndPassesCardView() {
        // The summary card gets this fragment as its SummaryViewListener, so its taps come back
        // through the callback methods below. The response's entitlement list must be non-empty,
        // because get(0) runs without a size check. Theme-park tickets use TicketCardItem, and
        // every other category, including one valueFor cannot resolve, uses PassCardItem.
        cardSummary = (CardSummaryView) headerView.findViewById(R.id.tickets_and_passes_card_view_container);
        if (ticketAndPassEntitlementResponse.getEntitlements().get(0) instanceof CardItemTicketAndPass) {
            CardItemTicketAndPass card_model = (CardItemTicketAndPass) ticketAndPassEntitlementResponse.getEntitlements().get(0);
            if (displayCard.getModel() instanceof CardItemTicketAndPass) {

                MyPlanCategoryType categoryType = MyPlanCategoryType.Companion
                        .valueFor(card_model.getCategory().getId());
                if (categoryType != null
                        && categoryType == MyPlanCategoryType.THEME_PARK_TICKET) {
                    cardSummary.updateView(new TicketCardItem(getActivity(),
                            displayCard, card_model, displayCard
                            .getProductInstanceData(), time,
                            null, authenticationManager, acpUtils), this);
                } else {
                    cardSummary.updateView(new PassCardItem(getActivity(),
                            displayCard, card_model, displayCard
                            .getProductInstanceData(), time, vendomatic,acpUtils), this);
                }
            }
        }
    }

    /**
     * Taps on the summary card itself have no effect on this screen.
     */
    @Override
    public void onCardSummaryClicked(DisplayCard displayCard) {

    }

    @Override
    public void onFacialOpInClicked(DisplayCard displayCard) {

        // Only pass entitlements react. An already opted-in pass tracks that tap and shows the
        // facial-valid banner; any other pass tracks the opt-in tap and opens the opt-in entry.
        if(this.currentEntitlement != null && this.currentEntitlement instanceof PassEntitlement) {
            PassEntitlement passE = (PassEntitlement) this.currentEntitlement;
            if (passE != null && passE.isFacialOptIn()){
                if (myPlansAnalyticsHelper != null) {
                    myPlansAnalyticsHelper.trackPassDetailHaveOptInAction(passE);
                }
                showErrorBanner(getString(R.string.my_plan_banner_annual_pass_facial_valid_message),
                        getString(R.string.my_plan_banner_annual_pass_facial_valid_title), null);
            } else {
                if (myPlansAnalyticsHelper != null) {
                    myPlansAnalyticsHelper.trackPassDetailOptInAction();
                }
                naviagteToOpIn((PassEntitlement) this.currentEntitlement);
            }
        }
    }

    @Override
    public void onFacialActivatedClicked(DisplayCard displayCard) {
        // Navigation needs a network connection, a listener and a current PassEntitlement; a
        // missing listener or non-pass entitlement silently does nothing.
        if(myPlansAnalyticsHelper != null) {
            myPlansAnalyticsHelper.trackPassDetailActiveAction();
        }
        if (MyplanUtils.INSTANCE.isNetWorkConnected(getActivity())) {
            if (listener != null && this.currentEntitlement != null && this.currentEntitlement instanceof PassEntitlement) {
                PassEntitlement passEntitlement = (PassEntitlement) this.currentEntitlement;
                listener.navigateToActivatePass(passEntitlement.getConfirmationNumber(),
                        passEntitlement.getEntitlementId(),
                        passEntitlement.getProductTypeIdAndOrderNameMap(), isShowFacialPassEntry(
                                passEntitlement));
            }
        } else {
            showErrorBanner(getString(R.string.common_no_internet_connection), null, null);
        }
    }

    @Override
    public void onPassRenewClicked(DisplayCard displayCard, boolean isExpandView) {
        if(myPlansAnalyticsHelper != null){
        myPlansAnalyticsHelper.trackPassDetailRenewAction(isExpandView);
        }
        // Same sequence as the renew panel button. The renew result reads
        // currentPassRenewEntitlement, which displayPassRenewInfo sets only for a non-order pass.
        ctaClickType = CtaClickType.CLICK_RENEW;
        loaderView.setVisibility(View.VISIBLE);
        rootRelativeLayoutView.setAlpha(0.3f);
        hybridWebViewManager.syncAndCheckUserInfo(guestToken);
    }

    @Override
    public void onEditNameClicked(DisplayCard displayCard) {
        // Edit name opens the guest photo flow with VIEW_BY_EDIT_NAME, and nothing happens without
        // a listener or current entitlement.
        if (listener != null && currentEntitlement != null) {
            if(myPlansAnalyticsHelper != null) {
                myPlansAnalyticsHelper.trackTicketDetailEditNameAction(getContext(), currentEntitlement);
            }
            listener.navigateToGuestPhoto(currentEntitlement, GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_EDIT_NAME);
        }
    }

    private void updateNickName(Intent data){

        String vid = data.getStringExtra("edit_nickname_return_vid");
        String newName = data.getStringExtra("edit_nickname_return_name");


        // The result applies only to a dated ticket, when both extras are non-empty and the
        // returned id matches the current entitlement's id, ignoring case.
        if(!TextUtils.isEmpty(vid)&&!TextUtils.isEmpty(newName)&&(getContext() != null) && (currentEntitlement instanceof DatedTicketEntitlement) &&
                (currentEntitlement.getEntitlementId().equalsIgnoreCase(vid))){
            // The shown name is the new nickname plus the last five characters of the stored full
            // name, put through my_plan_tickets_and_passes_id_format. Example: nickname "Sam" with
            // stored full name "Guest 12345" passes "Sam" and "12345". A stored name shorter than
            // five characters is used whole.
            DatedTicketEntitlement datedTicketEntitlement = (DatedTicketEntitlement) currentEntitlement;
            String guestFullName = datedTicketEntitlement.getGuestFullName();
            String idSuffix = guestFullName.substring(Math.max(0, guestFullName.length() - 5));
            String name = String.format(getContext().getString(R.string.my_plan_tickets_and_passes_id_format),
                    newName, idSuffix);
            TextView tvName = (TextView)cardSummary.findViewById(R.id.name);
            tvName.setText(name);

            // The flag is written under the same "isForceUpgradeWhenCallMyPlan" key that
            // onActivityResult reads for opt-in results.
            SharedPreferenceUtility.putBoolean(getActivity(), "isForceUpgradeWhenCallMyPlan", true);

            // The stored full name joins the nickname and the suffix with no separator. Example:
            // "Sam" and "12345" become "Sam12345", while the shown text goes through the format
            // string instead.
            datedTicketEntitlement.setFullName(newName + idSuffix);
            datedTicketEntitlement.setOriginName(newName);
        }

    }

    @Override
    public void onQrCodeClicked(DisplayCard displayCard) {
        // QR taps need a listener and a CardItemTicketAndPass model; analytics is tracked only
        // when there is a current entitlement.
        if(listener != null && displayCard.getModel() instanceof CardItemTicketAndPass) {
            if (myPlansAnalyticsHelper != null && currentEntitlement != null) {
                myPlansAnalyticsHelper.trackTicketPassDetailQrCodeAction(currentEntitlement);
            }
            listener.onRedeemClick(MyPlanType.TICKET_AND_PASSES);
        }
    }

    @Override
    public void onPassUpgradeClicked(DisplayCard displayCard) {
        if(myPlansAnalyticsHelper != null) {
            myPlansAnalyticsHelper.trackTicketDetailUpgradeAction(true);
        }
        clickTicketUpgrade();
    }

    private void updateOptIn(){
      // Updates the screen in place after a successful opt-in. The summary card's edit-name text
      // hides and its opt-in icon turns on, the opt-in panel hides and a banner confirms. The
      // entitlement is then marked as opted in, so later checks such as onFacialOpInClicked see
      // the change.
      if(currentEntitlement != null && currentEntitlement instanceof  PassEntitlement &&(getContext() != null)){

          TextView tvOptIn = (TextView)cardSummary.findViewById(R.id.editName);
          ImageView iconOptIn = (ImageView)cardSummary.findViewById(R.id.optInIcon);

          /* update the top area */
          tvOptIn.setVisibility(View.GONE);
          iconOptIn.setVisibility(View.VISIBLE);
          iconOptIn.setBackground(getContext().getDrawable(R.drawable.optin_on));


          /* update the middle area */
          passOptInLayout.setVisibility(View.GONE);
          showErrorBanner(getString(R.string.my_plan_banner_annual_pass_facial_valid_message),
                  getString(R.string.my_plan_banner_annual_pass_facial_valid_title), null);

          /* update the data source */
            ((PassEntitlement) currentEntitlement).setFacialOptIn(true);

            SharedPreferenceUtility.putBoolean(getActivity(), "isForceUpgradeWhenCallMyPlan", true);
      }
    }

    private void goToChooseDatePage( final CardItemTicketAndPass ticketAndPass){
        // Tracks the change-date action with the fixed label "DCSChangeDate", then asks the host
        // to open the choose-date page in CHANGE_DATE_FOR_DCS mode.
        myPlansAnalyticsHelper.trackDCSChangeDate("DCSChangeDate", ticketAndPass);
        listener.navigateToChooseDatePage(ticketAndPass, MyPlanChangeDateFragment.ChangeDateType.CHANGE_DATE_FOR_DCS);
    }

    private boolean isShowFacialPassEntry(PassEntitlement passEntitlement) {
        // Returns false when acpUtils has no annual pass product type or the pass has no pass
        // type; otherwise the product type decides from the pass type.
        AnnualPassProductType annualPassProductType = acpUtils.getAnnualPassProductType();
        if (annualPassProductType != null && passEntitlement.getPassType() != null) {
            return annualPassProductType.isShowFacialPassEntry(passEntitlement.getPassType());
        }
        return false;
    }

}
