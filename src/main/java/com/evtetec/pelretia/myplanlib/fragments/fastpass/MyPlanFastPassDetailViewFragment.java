/*
 * Shows the detail screen for one booked plan entry, built from either a standard party model or a
 * non-standard party card model, and passes redeem, cancel, order-history and map actions to the
 * host activity through OnActionClickListener. The static factories set the model, the party
 * members, the viewing-area ids and the card data before the fragment is attached. onCreateView
 * then restores those fields after a recreation, picks the layout and fills the summary card, and
 * onActivityCreated runs setUp or setUpNonStandard followed by setUpMap. Both setup paths fill the
 * header, the date header and the time rows, then populateFacetList appends facet views to
 * linearLayoutFacets in a fixed order. setUpMap turns the facility, or its viewing areas, into
 * finder items that showMap hands to the activity along with the wait time last reported by
 * onWaitTimesEvent.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.shdr.support_lib.views.AvenirTextView;
import com.evtetec.shdr.support_lib.views.RoundedAvatarDrawable;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.FacilityPolicy;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.model.AccessibilityCategory;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.util.SchedulesFilter;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.adapters.DLRFastPassPartyMembersListAdapter;
import com.evtetec.pelretia.myplanlib.card.CardItem;
import com.evtetec.pelretia.myplanlib.card.CardSummaryView;
import com.evtetec.pelretia.myplanlib.card.DisplayCard;
import com.evtetec.pelretia.myplanlib.card.FastPassNonStandardCardItem;
import com.evtetec.pelretia.myplanlib.card.FastPassStandardCardItem;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.AccessibilityDetail;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassFacet;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassOffer;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel;
import com.evtetec.pelretia.myplanlib.models.EntitlementStatus;
import com.evtetec.pelretia.myplanlib.models.Experience;
import com.evtetec.pelretia.myplanlib.models.FpUiDisplayTimeStrategy;
import com.evtetec.pelretia.myplanlib.models.MagicPassPartyModel;
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CustomizeText;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ImportantInformation;
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter;
import com.evtetec.pelretia.myplanlib.utils.DLRFastPassConversionTools;
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil;
import com.evtetec.pelretia.myplanlib.utils.FastPassFacilityUtils;
import com.evtetec.pelretia.myplanlib.utils.ImpotantInformatonsUtils;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.myplanlib.utils.SingleOnClickListener;
import com.evtetec.pelretia.myplanlib.views.FastPassHourView;
import com.evtetec.pelretia.myplanlib.views.MyPlanCustomizeTextAreaCardView;
import com.evtetec.pelretia.myplanlib.views.MyPlanImportantInfoCardView;
import com.evtetec.pelretia.myplanlib.views.animation.FacetViewHolder;
import com.evtetec.pelretia.myplanlib.views.decoration.SpacesItemDecoration;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog;
import com.evtetec.pelretia.support.util.ViewUtil;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.widget.CircleImageView;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * The fragment has to be created through one of the static factories: the models reach it through
 * setters rather than the arguments bundle, and only the card data goes into the arguments. It
 * listens to its own summary card, which addCardView wires up. That is how a tap on the card's QR
 * code ends up in onQrCodeClicked.
 */
public class MyPlanFastPassDetailViewFragment extends MyPlanBaseFragment implements View.OnClickListener, CardSummaryView.SummaryViewListener {
    /**
     * On this screen the summary-card callbacks other than onQrCodeClicked do nothing.
     */
    @Override
    public void onCardSummaryClicked(DisplayCard displayCard) {

    }

    @Override
    public void onFacialActivatedClicked(DisplayCard displayCard) {

    }

    @Override
    public void onFacialOpInClicked(DisplayCard displayCard) {

    }

    @Override
    public void onPassRenewClicked(DisplayCard displayCard, boolean isLoggedIn) {

    }

    @Override
    public void onPassUpgradeClicked(DisplayCard displayCard) {

    }

    @Override
    public void onQrCodeClicked(DisplayCard displayCard) {
        // Reports a redeem to the activity with MAGIC_PASS when setMagicPass(true) was applied,
        // otherwise with FP. The analytics label is chosen in the order magic pass, then isDPA,
        // then default. For example, a DPA card that is not flagged as a magic pass yields
        // "RedeemDPA_QRC". isDPA is assigned in onCreateView, so before that it reads as false.
        MyPlanType type = isMagicPass() ? MyPlanType.MAGIC_PASS : MyPlanType.FP;
        actionClickListener.onRedeemClick(type);
        trackRedeemFastPassAction((isMagicPass() ? "RedeemMP_QRC" : (isDPA ? "RedeemDPA_QRC" : "RedeemFP_QRC")));
    }

    @Override
    public void onEditNameClicked(DisplayCard displayCard) {

    }

    /**
     * The host activity must implement this interface, because onAttach casts the activity to it.
     * navigateToDetailMapActivity receives the finder items built by setUpMap and the wait-time
     * state kept by onWaitTimesEvent.
     */
    public interface OnActionClickListener {

        void onRedeemClick(MyPlanType fastpass);

        void navigateToOrderHistory();

        void navigateToCancelFastPassActivity();

        void navigateToDetailMapActivity(List<FinderItem> finderItems, boolean showWaitTimes, int waitTimes);
    }

    /**
     * These are the keys of the saved instance state. onCreateView tells the three saved layouts
     * apart by testing PARTY_MODEL first and then FACILITY_ID_FOR_DETAIL_VIEW. The standard save
     * writes both keys, so the PARTY_MODEL test has to stay first, or standard state would be read
     * as location-only state.
     */
    private static final String FACILITY_ID_FOR_DETAIL_VIEW = "FACILITY_ID_FOR_DETAIL_VIEW";
    private static final String WAIT_TIME_INFO = "WAIT_TIME_INFO";
    private static final String OFFER = "OFFER";
    private static final String START_TIME = "START_TIME";
    private static final String SCHEDULE = "SCHEDULE";
    private static final String END_TIME = "END_TIME";
    private static final String FILTER_TIME = "FILTER_TIME";
    private static final String VIEW_AREAS = "VIEW_AREAS";
    private static final String MEMBER_MODELS = "MEMBER_MODELS";
    private static final String PARTY_MODEL = "PARTY_MODEL";
    /**
     * Holds epoch milliseconds, or -1 when no next selection time exists.
     * restoreStandardLocationDetails treats any stored value that is not above zero as absent.
     */
    private static final String NEXT_SELECTION = "NEXT_SELECTION";
    private static final String NON_STANDARD_DETAIL_MODEL = "NON_STANDARD_DETAIL_MODEL";
    private static final String MAGIC_PASS = "MAGIC_PASS";

    private LinearLayout linearLayoutFacets;
    private Button redeemButton;
    /**
     * Set from partyModel in setUp and read by addCancelAndMapButtons. It stays false on the
     * non-standard path, which never assigns it.
     */
    private boolean isCancelable;
    private boolean isRedeemable;
    /**
     * onWaitTimesEvent updates these two fields and showMap passes them unchanged to the map
     * screen. waitTimes keeps the last present value when a later event carries no wait time.
     */
    private boolean showWaitTimes;
    private int waitTimes;
    private ImageView experienceImage;
    private AvenirTextView experienceNameTextView;
    private AvenirTextView experienceParkTextView;
    private AvenirTextView experienceLocationTextView;
    private Facility facility;
    private List<Facility> facilities;
    private OnActionClickListener actionClickListener;
    /**
     * The standard factory sets this id. On the non-standard path it is filled later, from the
     * model, by setUpFacets or addViewingAreasToMapFacilities. onActivityCreated picks the setup
     * path by whether it is already set when that method runs.
     */
    private String facilityId;
    private ScrollView scrollView;
    /**
     * manageViewAreaIds resolves these areas from viewingAreaIds. The list stays null when no id
     * resolves, and a null list is what makes showHeaderData and setUpMap fall back to the
     * facility itself.
     */
    private List<ViewArea> viewingAreas;
    /**
     * Raw ids come from the factories or from saved state. The factories always assign a set,
     * possibly empty, because both model save methods read its size and would fail on null.
     */
    private Set<String> viewingAreaIds;
    private Context context;
    private ImageView findMeButton;
    private View cardMembersAndTime;
    private RelativeLayout titleContainer;
    private DisneyProgressDialog dialog;
    private int paddingBottom;
    private View dateHeader;
    /**
     * Kept as an ArrayList because the save methods write it to the Bundle with
     * putParcelableArrayList. addFastPassParty sorts this list in place, so the sorted order is
     * what gets saved.
     */
    protected ArrayList<DLRFastPassPartyMemberModel> memberModels;

    private DLRFastPassPartyModel partyModel;
    private DLRFastPassNonStandardPartyCardModel nonStandardPartyCardModel;
    /**
     * setUpMap rebuilds this list on each onActivityCreated. onWaitTimesEvent reads its first
     * element, so it needs at least one item by the time an event arrives.
     */
    private List<FinderItem> finderItemList;
    private Date showtime;
    private Date startTime;
    private Date endTime;
    private Date nextSelectionTime;
    private Date showStartTime;
    private Date showEndTime;

    private AvenirTextView textViewPartyMembersLabel;
    /**
     * Set in setUpNONStandardHeader and read afterwards by addImportantInformation, setUpMap and
     * configureHeaderForAlreadySelected. The header therefore has to be set up before those
     * methods run.
     */
    private boolean isMultiExperience;
    /**
     * Set by setUpDatesAndInformation when the date range ends on a different day that is not
     * today. addImportantInformation reads it, which is why setUpNonStandard sets the dates before
     * it builds the facets.
     */
    private boolean isAnotherDay;

    @Inject
    SchedulesFilter schedulesFilter;

    @Inject
    FacetCategoryConfig facetCategoryConfig;

    @Inject
    List<FacilityType> facilityTypes;

    @Inject
    Map<String, MyPlanParkEntry> parkEntryMap;

    @Inject
    Vendomatic vendomatic;

    @Inject
    FacilityDAO facilityDAO;

    @Inject
    ScheduleDAO scheduleDAO;

    @Inject
    MyPlanNetworkReachabilityManager reachabilityManager;

    @Inject
    ViewAreaDAO viewAreaDAO;

    @Inject
    Time time;

    @Inject
    MyPlanManager myPlanManager;

    @Inject
    protected WaitTimesUpdateTask waitTimesUpdateTask;

    @Inject
    MyPlansAnalyticsHelper myPlansAnalyticsHelper;

    @Inject
    MyPlanSorter sorter;

    @Inject
    ACPUtils acpUtils;

    protected WaitTimeInfo waitTimeInfo;
    private List<Schedule> schedules;
    private Schedule schedule;
    private DLRFastPassPartyMembersListAdapter adapter;
    private boolean isDPA;
    private String filterTime;
    private DisplayMetrics metrics;
    private int animSpeed;
    private boolean isMagicPass;
    private boolean isStandbyPass;
    private DLRFastPassOffer offer;
    private DisplayCard displayCard;


    public MyPlanFastPassDetailViewFragment() {
        // Required empty public constructor
    }

    /**
     * Saves according to which model is present: the standard party model first, then the
     * non-standard card model, and otherwise the location-only fields. Each save method writes a
     * different set of keys, and onCreateView uses that key set to choose the matching restore
     * method.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (partyModel != null) {
            saveStandardLocationDetails(outState);
        } else if (nonStandardPartyCardModel != null) {
            saveNonStandardLocationDetails(outState);
        } else {
            saveLocationDetails(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context that the view helpers and formatters use later; several setup steps
        // check it or dereference it.
        this.context = context;
        // A host that does not implement OnActionClickListener fails here, with a
        // ClassCastException naming the activity, instead of failing at the first click.
        try {
            actionClickListener = (OnActionClickListener) getActivity();
        } catch (ClassCastException ex) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement onActionClickListener.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPlanUIComponentProvider) getActivity().getApplication()).getMyPlanUIComponent().inject(this);
        dialog = new DisneyProgressDialog(getContext(), R.style.StyledDialog);
        // The card data argument is read whenever the card is not yet set, including when the
        // fragment is rebuilt from saved state.
        if (displayCard == null) {
            displayCard = (DisplayCard) getArguments().getSerializable("Intent_Card_Data");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Runs after onCreateView, so getView() is available to the setup methods. A facilityId
        // that is already set selects the standard path. The non-standard path can throw
        // ParseException while parsing return dates; that exception goes to ExceptionHandler, and
        // setUpMap still runs afterwards with whatever state was built before the failure.
        if (facilityId != null) {
            setUp();
        } else {
            try {
                setUpNonStandard();
            } catch (ParseException ex) {
                ExceptionHandler.parse(ex).handleException();
            }
        }
        setUpMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // After a recreation the fields set by the setters are gone, so they are rebuilt from the
        // bundle before anything below reads them. A bundle with PARTY_MODEL is read as standard
        // state, one with FACILITY_ID_FOR_DETAIL_VIEW as location-only state, and anything else as
        // non-standard state.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(PARTY_MODEL)) {
                restoreStandardLocationDetails(savedInstanceState);
            } else if (savedInstanceState.containsKey(FACILITY_ID_FOR_DETAIL_VIEW)) {
                restoreLocationDetails(savedInstanceState);
            } else {
                restoreNonStandardLocationDetails(savedInstanceState);
            }
        }

        // Kept so that addFastPassParty can convert its dp padding into pixels for this display.
        metrics = container.getContext().getResources().getDisplayMetrics();

        View view = null;

        // The non-standard model is checked first, and it decides the layout, the activity title
        // and isDPA. The title is chosen in the order magic-pass flag, then DPA, then the default
        // access-pass title.
        if (nonStandardPartyCardModel != null) {
            view = inflater.inflate(R.layout.myplan_fp_non_standard_experience_detail_view_fragment, container, false);
            getActivity().setTitle(isMagicPass() ? R.string.my_plan_magic_pass_title : (nonStandardPartyCardModel.isDPA() ? R.string.myplan_dpa : R.string.myplan_attractions_access_pass));
            isDPA = nonStandardPartyCardModel.isDPA();
            // The summary card is built only once onAttach has stored a context.
            if (context != null) {
                CardItem cardItem = new FastPassNonStandardCardItem(context, displayCard,
                        nonStandardPartyCardModel, time, acpUtils);
                addCardView(view, cardItem);
            }
            // The order-history row is visible only when the Vendomatic flag is on and the card is
            // DPA. The click listener is attached in both cases.
            showOrderHistory(view, vendomatic.isEnableOrderHistory() && this.nonStandardPartyCardModel.isDPA() );
        } else if (partyModel != null) {
            view = inflater.inflate(R.layout.myplan_fp_experience_selected_detail_view_fragment, container, false);
            // The standard layout never shows the end-time row. The start-time row appears only
            // when the party model has a show time, and it is then labelled "starts at".
            view.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);
            if (context != null) {
                addCardView(view, new FastPassStandardCardItem(context, displayCard,
                        partyModel, time));
            }
            if (partyModel.hasShowTime()) {
                ((TextView) view.findViewById(R.id.fps_attraction_start_time_label)).setText(R.string.fp_view_itinerary_starts_at);
                view.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.GONE);
            }
            // isStandbyPass is derived from facilityId. When it is true, several labels below and
            // later are rewritten through convertToStandbyPassCopy.
            isStandbyPass = FastPassFacilityUtils.INSTANCE.isStandbyPassFacility(facilityId, context);
            getActivity().setTitle(isStandbyPass ? R.string.myplan_standby_pass : R.string.myplan_fastpass);
            isDPA = false;
        }

        // Both cards read displayCard and the id of whichever model is set, and each card hides
        // itself when its helper finds nothing to show.
        addDefaultImportantInformation(view);
        addCustomizeTextContent(view);

        // These views are looked up by id in whichever layout was inflated, so both layouts must
        // contain these ids. The setup methods called from onActivityCreated depend on these
        // fields being set.
        redeemButton = (Button) view.findViewById(R.id.buttonRedeem);
        scrollView = (ScrollView) view.findViewById(R.id.blockableScrollView);
        paddingBottom = scrollView.getPaddingBottom();
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        titleContainer = (RelativeLayout) view.findViewById(R.id.fp_detail_title);
        experienceImage = (ImageView) view.findViewById(R.id.fps_main_image);
        experienceNameTextView = (AvenirTextView) view.findViewById(R.id.fps_attraction_name);
        experienceParkTextView = (AvenirTextView) view.findViewById(R.id.attraction_park);
        experienceParkTextView.setVisibility(View.GONE);
        experienceLocationTextView = (AvenirTextView) view.findViewById(R.id.attraction_location);
        linearLayoutFacets = (LinearLayout) view.findViewById(R.id.linearLayoutFacets);
        findMeButton = (ImageView) view.findViewById(R.id.imageViewFindMeButton);

        // cardMembersAndTime and dateHeader are looked up only for the standard layout and remain
        // null otherwise.
        if (partyModel != null) {
            cardMembersAndTime = view.findViewById(R.id.fp_detail_container_card_members_and_times);
            dateHeader = view.findViewById(R.id.item_header);
        }

        // The label set here is replaced with the selection wording for DPA cards in
        // setUpNonStandard. For standard standby passes it is converted to the standby wording
        // right below.
        if (nonStandardPartyCardModel != null || partyModel != null) {
            textViewPartyMembersLabel = (AvenirTextView) view.findViewById(R.id.fps_party_members_label);
            textViewPartyMembersLabel.setText(R.string.fps_fastpass_for);
            if (partyModel != null && isStandbyPass) {
                String standbyPassCopy = FastPassFacilityUtils.INSTANCE.convertToStandbyPassCopy(
                        textViewPartyMembersLabel.getText().toString());
                textViewPartyMembersLabel.setText(standbyPassCopy);
            }
        }

        return view;
    }

    /**
     * Visibility follows the flag, while the click listener is set regardless. A click navigates
     * only when a listener exists, and it tracks the order-history action under the "DPA" label.
     */
    private void showOrderHistory(View view, boolean isShowOrHistory) {

        AvenirTextView orderHistory = (AvenirTextView) view.findViewById(R.id.fp_order_history);
        RelativeLayout orderHistoryLayout = (RelativeLayout) view.findViewById(R.id.fp_order_history_layout);

        if (isShowOrHistory) {
            orderHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            orderHistoryLayout.setVisibility(View.GONE);
        }

        orderHistory.setOnClickListener(v -> {
            if (actionClickListener != null) {
                actionClickListener.navigateToOrderHistory();
                myPlansAnalyticsHelper.trackActionOrderHistory("DPA");
            }
        });
    }

    private void addCustomizeTextContent(View view) {

        MyPlanCustomizeTextAreaCardView customizeTextAreaLayout =
                (MyPlanCustomizeTextAreaCardView) view.findViewById(R.id.myplanCustomizeTextArea);

        // The facility id comes from the non-standard model first, then from the standard one, and
        // is null when neither is set.
        String facilityID = nonStandardPartyCardModel != null ?
                nonStandardPartyCardModel.getFacilityID() :
                partyModel != null ?
                        partyModel.getFacilityId() :
                        null;

        // The card starts hidden and becomes visible only when ImpotantInformatonsUtils returns a
        // CustomizeText for this id and card data.
        customizeTextAreaLayout.setVisibility(View.GONE);

        CustomizeText customizeText = ImpotantInformatonsUtils.Companion.getFastPassCustomizeText
                (isMagicPass(), facilityID,
                        displayCard.getImportantInformationData(), displayCard.getFacilities(),
                        displayCard.getFastPassImportantInformation());

        if (customizeText != null) {
            customizeTextAreaLayout.setCustomizeText(customizeText.getTitle(), customizeText.getDescription());
            customizeTextAreaLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addDefaultImportantInformation(View view) {
        MyPlanImportantInfoCardView myPlanImportantInfoCardView =
                (MyPlanImportantInfoCardView) view.findViewById(R.id.myplanImportantInfo);

        // The page label is "DPA" for DPA non-standard cards and "Fastpass" for the other two
        // model cases, and it stays empty when neither model is set. It is handed to the info card
        // together with the analytics helper.
        String page = "";
        String facilityID = null;
        if (nonStandardPartyCardModel != null) {
            facilityID = nonStandardPartyCardModel.getFacilityID();
            page = nonStandardPartyCardModel.isDPA() ? "DPA" : "Fastpass";
        } else if (partyModel != null) {
            facilityID = partyModel.getFacilityId();
            page = "Fastpass";
        }

        ImportantInformation information = ImpotantInformatonsUtils.Companion.
                getFastPassInformation(isMagicPass(), facilityID,
                        displayCard.getImportantInformationData(), displayCard.getFacilities(),
                        displayCard.getFastPassImportantInformation());

        // The information card is hidden when the helper finds no entry for the magic-pass flag,
        // the facility id and the card's data.
        if (information != null) {
            myPlanImportantInfoCardView.setInformationText(information.getTitle(), information.getFullContent(),
                    information.getBriefContent(), myPlansAnalyticsHelper, page);
        } else {
            myPlanImportantInfoCardView.setVisibility(View.GONE);
        }

    }


    private void addCardView(View view, CardItem cardItem) {
        // Fills the summary card and registers this fragment as its listener, which is what routes
        // QR-code taps to onQrCodeClicked.
        CardSummaryView cardView = (CardSummaryView) view.findViewById(R.id.fp_card_layout);
        cardView.updateView(cardItem, this);
    }


    @Override
    public void onClick(View v) {

        // Only the cancel panel set up in addCancelAndMapButtons uses this listener. Analytics are
        // recorded only when getFastPassAnalyticsContext returns a map, while navigation to the
        // cancel screen happens either way.
        if (v.getId() == R.id.cancelPanel) {
            Map<String, String> analyticsContext = getFastPassAnalyticsContext();
            if (analyticsContext != null) {
                myPlansAnalyticsHelper.trackActionFastPassDetailView("FPDetail_Cancel", analyticsContext);
            }
            actionClickListener.navigateToCancelFastPassActivity();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Wait-time updates start on each resume, and onDestroy stops them. The standard branch
        // calls facility.getType() without a null check, so it depends on setUp having loaded the
        // facility. The non-standard branch passes null for the type when no facility or type is
        // available.
        waitTimesUpdateTask.startUpdates();
        if (partyModel != null) {
            myPlansAnalyticsHelper.trackStateFastPassDetailView(partyModel, getString(partyModel.getExperienceParkRes()), facility.getType().getType(), waitTimeInfo);
        } else if (nonStandardPartyCardModel != null){
            myPlansAnalyticsHelper.trackStateFastPassDetailView(nonStandardPartyCardModel, getString(nonStandardPartyCardModel.getExperienceParkRes()),(facility!=null && facility.getType()!=null)?facility.getType().getType():null, waitTimeInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        waitTimesUpdateTask.stopUpdates();
    }

    /**
     * Must be called before onActivityCreated for the standard setup path to be chosen.
     */
    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    /**
     * Expects ids without the viewing-area suffix, because manageViewAreaIds appends that suffix
     * when it looks each id up.
     */
    public void setViewingsAreaIds(Set<String> viewingAreaIds) {
        this.viewingAreaIds = viewingAreaIds;
    }

    private void setNextSelectionTime(Date nextSelectionTime) {
        this.nextSelectionTime = nextSelectionTime;
    }

    private void showHeaderData() {
        // The location line shows the multiple-locations text for more than one viewing area and
        // the area's name for exactly one. With no areas it falls back to the facility's land, and
        // hides the line when the land is null or empty.
        if (viewingAreas != null && viewingAreas.size() > 1) {
            experienceLocationTextView.setText(R.string.fp_multiple_location_text);
        } else if (viewingAreas != null && viewingAreas.size() == 1) {
            experienceLocationTextView.setText(viewingAreas.get(0).getName());
        } else {
            String land = facility.getAncestorLand();

            if (land == null || land.isEmpty()) {
                experienceLocationTextView.setVisibility(View.GONE);
            } else {
                experienceLocationTextView.setText(land);
            }
        }

        // Requires facility to be loaded, as setUp does just before calling this. The title
        // container's content description joins the name, the park and the location text chosen
        // above, so the location text has to be set first.
        experienceNameTextView.setText(Html.fromHtml(facility.getName()));
        experienceParkTextView.setText(facility.getAncestorThemePark());

        titleContainer.setContentDescription(getString(R.string.dlr_fp_accessibility_title_container,
                facility.getName(), facility.getAncestorThemePark(), experienceLocationTextView.getText()));

    }

    public void setMemberModels(List<DLRFastPassPartyMemberModel> memberModels) {
        // The cast only accepts an ArrayList and throws ClassCastException for any other List
        // implementation. An ArrayList is needed because the list is saved with
        // putParcelableArrayList.
        this.memberModels = (ArrayList<DLRFastPassPartyMemberModel>) memberModels;
    }

    /**
     * Searches linearly, comparing the facility's type with each injected type's database type. It
     * returns null when nothing matches, and FacilityFinderItem then receives a null type. Throws
     * if the facility passed in is null.
     */
    public FacilityType getFacilityType(Facility facility) {
        for (FacilityType type : facilityTypes) {
            if (facility.getType().equals(type.getDatabaseType())) {
                return type;
            }
        }
        return null;
    }

    @Subscribe
    public void onWaitTimesEvent(WaitTimesEvent event) {
        // Called by the event bus. The wait time is looked up only for the first finder item's id.
        // For example, an event with a present value of 20 sets showWaitTimes to true and
        // waitTimes to 20. A later event without a value sets showWaitTimes to false but keeps
        // waitTimes at 20.
        WaitTimeInfo timeInfo = event.getWaitTimeForFacility(finderItemList.get(0).getId());

        showWaitTimes = isSelectedDateToday() && timeInfo != null && timeInfo.getWaitTime().isPresent();
        if (timeInfo != null && timeInfo.getWaitTime().isPresent()) {
            waitTimes = timeInfo.getWaitTime().get();
        }

    }

    public void setUpMap() {
        // Builds the list that showMap hands to the map screen. In both branches, resolved viewing
        // areas take precedence over facilities. A multi-experience card otherwise adds one item
        // for each non-null facility collected by setUpFacets. A single card with a null facility
        // leaves the list empty.
        finderItemList = Lists.newArrayList();
        if (isMultiExperience) {
            if (viewingAreas != null) {
                addViewingAreasToMapFacilities(finderItemList);
            } else {
                for (Facility facility : facilities) {
                    if (facility != null) {
                        FacilityFinderItem finderItem = new FacilityFinderItem(facility, getFacilityType(facility));
                        finderItemList.add(finderItem);
                    }
                }
            }
        } else {
            if (viewingAreas != null) {
                addViewingAreasToMapFacilities(finderItemList);
            } else {
                if (facility != null) {
                    List<String> ids = Lists.newArrayList();
                    ids.add(facilityId);

                    // Looks up the single facilityId and keeps only facilities of the DPAPoints
                    // type. When any match, each match becomes an item; when none match, the main
                    // facility is used instead.
                    List<Facility> facilitiesR = FluentIterable.from(facilityDAO.findWithIdList(ids)).filter(getIsDPAPoints()).toList();

                    if (!CollectionsUtils.isNullOrEmpty(facilitiesR)) {
                        for (Facility facilityR : facilitiesR) {
                            if (facilityR != null) {
                                // The type is taken from the main facility rather than from
                                // facilityR, so every item in this loop shares that type.
                                FacilityType facilityType = getFacilityType(facility);
                                FacilityFinderItem finderItem = new FacilityFinderItem(facilityR, facilityType);
                                finderItemList.add(finderItem);
                            }
                        }
                    } else {

                        FacilityType facilityType = getFacilityType(facility);
                        FacilityFinderItem finderItem = new FacilityFinderItem(facility, facilityType);
                        finderItemList.add(finderItem);
                    }
                }
            }
        }

    }

    public void showMap() {

        // Relies on setUpMap having filled finderItemList. After the hand-off it hides the
        // pull-down button in the activity layout, moves accessibility focus to the title when
        // that view exists, and then logs the find-on-map action.
        actionClickListener.navigateToDetailMapActivity(finderItemList, showWaitTimes, waitTimes);

        getActivity().findViewById(R.id.img_pulldown_button).setVisibility(View.GONE);
        View view = getActivity().findViewById(R.id.fp_detail_title);
        if (view != null) {
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
        trackFindOnMapAction();

    }

    private void trackFindOnMapAction() {
        myPlansAnalyticsHelper.trackActionFastPassDetailView("FindOnMap");
    }

    public void addViewingAreasToMapFacilities(List<FinderItem> finderItemList) {
        // For multi-experience non-standard cards the facility has not been loaded yet, so it is
        // fetched through the model's facility id. This also assigns facilityId as a side effect.
        // When no facility is found, no items are added.
        if (facility == null) {
            facilityId = nonStandardPartyCardModel.getFacilityID();
            facility = facilityDAO.findWithId(facilityId);
            if (facility == null) {
                return;
            }
        }

        // Each viewing area becomes a copy of the facility that carries the area's id, latitude
        // and longitude, so each area gets its own finder item with the facility's other details.
        // viewingAreas has to be non-null here, which both callers in setUpMap check first.
        for (ViewArea viewArea : viewingAreas) {
            FacilityType facilityType = getFacilityType(facility);
            Facility facilityR = new Facility.Builder(facility)
                    .id(viewArea.getId())
                    .latitude(viewArea.getLatitude())
                    .longitude(viewArea.getLongitude())
                    .build();
            FacilityFinderItem finderItem = new FacilityFinderItem(facilityR, facilityType);
            finderItemList.add(finderItem);
        }

    }

    public void populateFacetList(List<FacilityFacet> facetList, String facilityDescription) {
        // Same as the three-argument form with an empty policy list. setUp uses this form.
        populateFacetList(facetList, facilityDescription, Lists.<FacilityPolicy>newArrayList());
    }

    /**
     * Sorts the facets into groups, then adds views to linearLayoutFacets in a fixed order:
     * important information, wait time, the cancel and map buttons, party, height, age, thrill
     * factor, schedule, accessibility items and description. The order matters because
     * addCancelAndMapButtons checks whether views were already added. It also expects
     * isMultiExperience, isAnotherDay, the models and memberModels to be set already.
     */
    public void populateFacetList(List<FacilityFacet> facetList, String facilityDescription, List<FacilityPolicy> facilityPolicyList) {

        List<AccessibilityDetail> accessibilityDetails = new ArrayList<>();
        List<String> interestList = new ArrayList<>();
        boolean anyHeight = false;
        boolean physicalConsiderations = false;

        StringBuilder ageBuilder = new StringBuilder();
        StringBuilder heightBuilder = new StringBuilder();
        StringBuilder thrillFactorBuilder = new StringBuilder();

        LayoutInflater inflaterFlow = LayoutInflater.from(getContext());

        for (int i = 0; i < facetList.size(); i++) {
            FacilityFacet facet = facetList.get(i);
            FacetCategory facetCategory = facetCategoryConfig.getFacetFromId(facet.getFacetId());

            // Accessibility facets are recognised by id through facetCategoryConfig. All other
            // facets are routed by their category string, and a category with no branch here is
            // dropped.
            if (facetCategory != null && facetCategory instanceof AccessibilityCategory) {
                accessibilityDetails.add(new AccessibilityDetail(facet.getValue(), ((AccessibilityCategory) facetCategory).getIconResourceId()));
            } else {

                // physicalConsiderations only raises a flag that is passed to the accessibility
                // helper; the facet's own value is not shown.
                if (facet.getCategory().equals("physicalConsiderations")) {
                    physicalConsiderations = true;
                } else {

                    if (facet.getCategory().equals("height")) {
                        // Height values are appended without a separator. anyHeight reflects only
                        // the last height facet: it is true when that facet's id equals the
                        // configured ANY_HEIGHT value.
                        heightBuilder.append(facet.getValue());
                        anyHeight = facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.ANY_HEIGHT).equals(facet.getFacetId());
                    } else if (facet.getCategory().equals("age")) {
                        // Each age and thrill value is followed by ", ", and addAge and the
                        // trimming step below remove the trailing one. For example, ages "7+" and
                        // "10+" build "7+, 10+, ".
                        ageBuilder.append(facet.getValue());
                        ageBuilder.append(", ");
                    } else if (facet.getCategory().equals("thrillFactor")) {
                        thrillFactorBuilder.append(facet.getValue());
                        thrillFactorBuilder.append(", ");
                    } else if (facet.getCategory().equals("interests")) {
                        interestList.add(facet.getValue());
                    }
                }
            }
        }

        // The last comma and what follows it are removed. For example, "Thrills, Dark, " becomes
        // "Thrills, Dark".
        int lastIndex = thrillFactorBuilder.lastIndexOf(",");
        if (lastIndex != -1) {
            thrillFactorBuilder.replace(lastIndex, thrillFactorBuilder.length(), "");
        }

        // The information card goes first, and the cancel and map buttons follow the optional
        // wait-time facet, so the buttons' divider sees any views already added.
        addImportantInformation(inflaterFlow);
        if (waitTimeInfo != null) {
            addWaitTimeFacet(waitTimeInfo, inflaterFlow);
        }

        addCancelAndMapButtons(inflaterFlow);

        // The party section is added only when memberModels is set, as both factories do.
        if (memberModels != null) {
            addFastPassParty(inflaterFlow);
        }

        addHeight(heightBuilder.toString(), anyHeight, inflaterFlow);
        addAge(ageBuilder.toString(), inflaterFlow);
        addThrillFactor(thrillFactorBuilder.toString(), inflaterFlow);

        // The opening-hours facet is added only when neither model is set, which is the
        // location-only case.
        if (nonStandardPartyCardModel == null && partyModel == null) {
            addSchedule(inflaterFlow);
        }

        // Accessibility details, interests, policies and the physical-considerations flag are
        // passed to the shared helper, which adds its views to the same container before the
        // description.
        MyPlanAccessibilityItemViewHelper.addAccessibilityItemView(context, linearLayoutFacets, scrollView, accessibilityDetails, interestList, facilityPolicyList, physicalConsiderations, analyticsHelper, false);

        addDescriptionFacet(facilityDescription, inflaterFlow);
    }

    public void setNonStandardPartyCardModel(DLRFastPassNonStandardPartyCardModel partyModel) {
        // The non-standard factory calls this setter, and onCreateView and onActivityCreated
        // choose their path by whether this model is set.
        this.nonStandardPartyCardModel = partyModel;
    }

    private void setUpNonStandard() throws ParseException {

        // The order of the calls below matters. View areas are resolved before the header. The
        // header sets isMultiExperience and the dates set isAnotherDay, and setUpFacets later
        // builds the information card that reads both flags. A ParseException from the dates skips
        // the party count and the facets entirely.
        animSpeed = context.getResources().getInteger(R.integer.fp_anim_speed_slow);

        schedules = scheduleDAO.findByFacilityId(nonStandardPartyCardModel.getFacilityID());

        manageViewAreaIds();
        setUpNONStandardHeader();
        setUpDatesAndInformation();
        updatePartyMembers();

        if (nonStandardPartyCardModel != null && nonStandardPartyCardModel.isDPA()) {
            // DPA cards replace the party label from onCreateView with the selection wording.
            textViewPartyMembersLabel.setText(R.string.fps_selection_for);
        }

        setUpFacets();
    }

    private void updatePartyMembers() {
        View view = getView();
        AvenirTextView partyMembers = (AvenirTextView) view.findViewById(R.id.fps_party_members);
        // Picks the plural form by member count and also passes the count as text. For example,
        // three members select the plural form for 3 and substitute "3". Requires memberModels to
        // be non-null and the view to exist.
        partyMembers.setText(context.getResources().getQuantityString(R.plurals.fps_landing_guest_for, memberModels.size(), Integer.toString(memberModels.size())));
    }

    private void addExperiencesAvailable(Experience experience, LayoutInflater layoutInflater, LinearLayout linearLayoutFacets) {

        // An experience whose facility is not in the DAO is skipped without adding a row.
        Facility facility = facilityDAO.findWithId(experience.getFacilityDbId());
        if (facility == null) {
            return;
        }

        View viewExperiences = layoutInflater.inflate(R.layout.myplan_fp_detail_view_experience, linearLayoutFacets, false);

        CircleImageView circleImageView = (CircleImageView) viewExperiences.findViewById(R.id.fp_experience_avatar);
        PicassoUtils.loadImageExperience(getContext(), facility.getListImageUrl(), circleImageView);
        TextView experienceName = (TextView) viewExperiences.findViewById(R.id.fp_experience_name);
        TextView experienceLocation = (TextView) viewExperiences.findViewById(R.id.fp_experience_location);
        experienceName.setText(Html.fromHtml(facility.getName()));
        experienceLocation.setText(facility.getAncestorLand());
        // The row goes into the ll_experience_available_container inside the holder that
        // setUpAvailableExperiences passes in, not into the facet list itself.
        LinearLayout container = (LinearLayout)linearLayoutFacets.findViewById(R.id.ll_experience_available_container);
        container.addView(viewExperiences);
    }

    private void setUpAvailableExperiences() {

        DLRFastPassNonStandardPartyModel standardPartyModel = nonStandardPartyCardModel.getPartyModel();
        // The experiences are copied first so that sorting does not reorder the model's own list.
        List<Experience> experiencesList = new ArrayList<>(standardPartyModel.getExperiences());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        // Builds one holder with a park header that names the card's park, then adds one row per
        // experience, sorted by the sorter's multiple-experience comparator. The holder is added
        // after populateFacetList has run, so it appears below the facet views.
        LinearLayout linearLayoutContainer = (LinearLayout)layoutInflater.inflate(R.layout.myplan_fp_experience_holder,linearLayoutFacets, false);
        linearLayoutContainer.setVisibility(View.VISIBLE);

        View viewExperiencesHolder = layoutInflater.inflate(R.layout.myplan_fp_experience_group_by_park_header, linearLayoutContainer, false);
        LinearLayout experienceContainer = (LinearLayout)linearLayoutContainer.findViewById(R.id.ll_experience_available_container);
        experienceContainer.addView(viewExperiencesHolder);

        TextView experienceName = (TextView) viewExperiencesHolder.findViewById(R.id.fp_experience_park_name);
        experienceName.setText(getString(nonStandardPartyCardModel.getExperienceParkRes()));

        Collections.sort(experiencesList, sorter.getMultiplyExperiencesComparator(facilityDAO));
        for (Experience experience : experiencesList) {
            addExperiencesAvailable(experience, layoutInflater, linearLayoutContainer);
        }

        linearLayoutFacets.addView(linearLayoutContainer);
    }

    private void setUpFacets() {
        // A multi-experience card collects the facility of each experience into facilities; these
        // may include nulls, which setUpMap skips. It then calls populateFacetList with no facets
        // and no description, so no height, age, thrill or description views appear, and the
        // experience list follows.
        if (nonStandardPartyCardModel.isHasMultipleExperiences()) {
            DLRFastPassNonStandardPartyModel standardPartyModel = nonStandardPartyCardModel.getPartyModel();
            facilities = new ArrayList<>();

            for (Experience experience : standardPartyModel.getExperiences()) {
                facilities.add(facilityDAO.findWithId(experience.getFacilityDbId()));
            }

            ArrayList<FacilityFacet> facilityFacets = new ArrayList<>();
            populateFacetList(facilityFacets, null);
            setUpAvailableExperiences();

        } else {
            // A single card loads its facility, facets and policies by the model's facility id.
            // facility.getDescription() requires that facility to exist in the DAO.
            facilityId = nonStandardPartyCardModel.getFacilityID();
            facility = facilityDAO.findWithId(facilityId);
            List<FacilityFacet> facets = facilityDAO.findFacetsByFacilityId(facilityId);

            List<FacilityPolicy> facilityPolicyList = facilityDAO.findFacilityPoliciesByFacilityId(facilityId);
            populateFacetList(facets, facility.getDescription(), facilityPolicyList);
        }
    }

    private void setUpDatesAndInformation() throws ParseException {

        Date startDate;
        Date endDate = null;

        // The start comes from startDateTime, or else from parsing returnStartDate with the
        // service date formatter.
        if (nonStandardPartyCardModel.getStartDateTime() != null) {
            startDate = nonStandardPartyCardModel.getStartDateTime();
        } else {
            startDate = time.getServiceDateFormatter().parse(nonStandardPartyCardModel.getReturnStartDate().get());
        }

        // The end date prefers the parsed returnEndDate over endDateTime, and stays null when
        // neither exists.
        if (nonStandardPartyCardModel.getReturnEndDate().isPresent()) {
            endDate = time.getServiceDateFormatter().parse(nonStandardPartyCardModel.getReturnEndDate().get());
        } else if (nonStandardPartyCardModel.getEndDateTime() != null) {
            endDate = nonStandardPartyCardModel.getEndDateTime();
        }


        // getDay() returns the day of the week, so this compares weekdays; a Friday start with a
        // Saturday end takes this branch. When the end falls today, only the end date is shown as
        // the first header. Otherwise the range header is shown and isAnotherDay is set.
        if (endDate != null && startDate.getDay() != endDate.getDay()) {

            if (time.isToday(endDate.getTime())) {
                setFirstDateHeader(endDate);
            } else {
                setEndDateHeader(startDate, endDate);
                isAnotherDay = true;
            }

        } else {
            setFirstDateHeader(startDate);
        }

        // Each strategy chooses which of the three rows (start, time range, end) is visible and
        // fills it. Each strategy reads startDateTime, endDateTime, the show time or the return
        // date strings, so the model must carry the fields its strategy uses.
        switch (nonStandardPartyCardModel.getUiDisplayStrategy()) {
            case AGR_SAME_DAY:
                displayAGRSameDayStrategy();
                break;
            case AGR_NEXT_DAY:
                displayAGRNextDayStrategy();
                break;
            case AGR_SAME_DAY_END_TIME:
                displayAGRSameDayEndTimeStrategy();
                break;
            case NON_RANGED:
                displayNonRangedStrategy();
                break;
            case DAS_SHOW_TIME:
                displayDASWithShowTimeStrategy();
                break;
            case DAS_NO_SHOW_TIME:
                displayDasNoShowTimeStrategy();
                break;
            case NON_SINGLE:
                displayNonSingleStrategy();
                break;
            case NOI_SHOW_TIME:
                displayNoiWithShowTimeStrategy();
                break;
            case NOI_NO_SHOW_TIME:
                displayNoiNoShowTimeStrategy();
                break;
            case DEFAULT:
                displayDefaultStrategy();
                break;
        }

    }

    /**
     * Shows only the start row, labelled valid-starting, with the start time formatted in 12- or
     * 24-hour form. The label and the hour view's content description, with commas removed, are
     * joined to make the row's screen-reader text.
     */
    private void displayDefaultStrategy() {
        StringBuffer buffer = new StringBuffer();

        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout timeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        FastPassHourView startDate = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);

        timeRow.setVisibility(View.GONE);
        endTimeRow.setVisibility(View.GONE);

        startDate.initHourValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time,
                nonStandardPartyCardModel.getStartDateTime()));
        startLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));

        startTimeRow.setContentDescription(buffer.append(context.getString(R.string.fps_landing_start_date_valid_starting_label)).
                append(startDate.getContentDescription().toString().replace(",", "")));

    }

    /**
     * Shows the arrival range from startDateTime to endDateTime in the time row and the show time
     * in the start row, and hides the end row. getShowTime().get() requires the show time to be
     * present.
     */
    private void displayNoiWithShowTimeStrategy() {
        StringBuffer startBuffer = new StringBuffer();
        StringBuffer timeBuffer = new StringBuffer();

        LinearLayout timeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        AvenirTextView fpAttractionTimeLabel = (AvenirTextView) getView().findViewById(R.id.fps_attraction_time_label);
        FastPassHourView toTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_time);
        FastPassHourView startDate = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);

        toTime.setVisibility(View.VISIBLE);
        fpAttractionTimeLabel.setVisibility(View.VISIBLE);
        toTime.initHourValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getStartDateTime()),
                DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getEndDateTime()));

        endTimeRow.setVisibility(View.GONE);

        startDate.setVisibility(View.VISIBLE);
        startLabel.setVisibility(View.VISIBLE);
        startDate.initDateTimeValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getShowTime().get()));
        startLabel.setText(context.getString(R.string.fps_landing_start_time_label));

        startTimeRow.setContentDescription(startBuffer.
                append(context.getString(R.string.fps_landing_start_time_label)).
                append(startDate.getContentDescription().toString().replace(",", "")));
        // The time row's description joins the arrival label, ". " and the range view's
        // description with commas removed.
        timeRow.setContentDescription(timeBuffer.
                append(context.getString(R.string.fps_landing_arrival_time_label)).
                append(". ").append(toTime.getContentDescription().toString().replace(",", "")));

    }

    /**
     * Shows only the arrival range from startDateTime to endDateTime, hiding the start and end
     * rows. Its description starts with the review-and-confirm arrival label.
     */
    private void displayNoiNoShowTimeStrategy() {
        StringBuffer timeBuffer = new StringBuffer();

        LinearLayout timeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        AvenirTextView fpAttractionTimeLabel = (AvenirTextView) getView().findViewById(R.id.fps_attraction_time_label);
        FastPassHourView toTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_time);
        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);


        toTime.setVisibility(View.VISIBLE);
        fpAttractionTimeLabel.setVisibility(View.VISIBLE);

        timeBuffer.append(context.getString(R.string.fp_review_and_confirm_arrival_time_label));

        toTime.initHourValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getStartDateTime()),
                DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getEndDateTime()));

        timeRow.setContentDescription(timeBuffer.append(toTime.getContentDescription().toString().replace(",", "")));

        startTimeRow.setVisibility(View.GONE);
        endTimeRow.setVisibility(View.GONE);

    }

    /**
     * Shows only the start row, with the return start date labelled valid-on. The range and end
     * rows are hidden.
     */
    private void displayNonSingleStrategy()  {
        StringBuffer buffer = new StringBuffer();

        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout timeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        FastPassHourView startDate = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);

        timeRow.setVisibility(View.GONE);
        endTimeRow.setVisibility(View.GONE);

        // Both get() calls require the return start date string to be present and parseable by
        // getDateFromString. The date is formatted with the month-day format, and a trailing space
        // is appended.
        Date startDateDate = DLRFastPassNonStandardPartyCardModel.getDateFromString(nonStandardPartyCardModel.getReturnStartDate().get(), time).get();
        startDate.initDateTimeValues(time.createFormatter(
                context.getResources().getString(R.string.fp_month_day_time_format)).format(startDateDate) + " ");

        startLabel.setText(context.getString(R.string.my_plan_landing_start_date_valid_on_label));
        startTimeRow.setContentDescription(buffer.append(context.getString(R.string.my_plan_landing_start_date_valid_on_label)).
                append(". ").append(startDate.getContentDescription().toString().replace(",", "")));

        startDate.setVisibility(View.VISIBLE);
        startLabel.setVisibility(View.VISIBLE);

    }

    /**
     * Uses the same rows as the NOI show-time strategy: an arrival range in the time row and the
     * show time in the start row. The time row is described with the review-and-confirm arrival
     * label, and ". " separates each label from its time.
     */
    private void displayDASWithShowTimeStrategy() {

        StringBuffer startBuffer = new StringBuffer();
        StringBuffer timeBuffer = new StringBuffer();

        LinearLayout timeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        AvenirTextView fpAttractionTimeLabel = (AvenirTextView) getView().findViewById(R.id.fps_attraction_time_label);
        FastPassHourView toTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_time);
        FastPassHourView startDate = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);

        toTime.setVisibility(View.VISIBLE);
        fpAttractionTimeLabel.setVisibility(View.VISIBLE);
        toTime.initHourValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getStartDateTime()),
                DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getEndDateTime()));

        endTimeRow.setVisibility(View.GONE);

        startDate.initDateTimeValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getShowTime().get()));
        startLabel.setText(context.getString(R.string.fps_landing_start_time_label));

        startBuffer.append(context.getString(R.string.fps_landing_start_time_label)).
                append(". ").append(startDate.getContentDescription().toString().replace(",", ""));
        timeRow.setContentDescription(timeBuffer.append(context.getString(R.string.fp_review_and_confirm_arrival_time_label)).
                append(". ").append(toTime.getContentDescription().toString().replace(",", "")));
        startTimeRow.setContentDescription(startBuffer);
        startDate.setVisibility(View.VISIBLE);
        startLabel.setVisibility(View.VISIBLE);

    }

    /**
     * Shows only the start row, with the start time labelled as the return time. Here ", " is
     * removed from the description rather than every ",", so a description "A, B,C" becomes
     * "AB,C".
     */
    private void displayDasNoShowTimeStrategy() {
        StringBuffer buffer = new StringBuffer();

        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout timeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        FastPassHourView startDate = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);

        timeRow.setVisibility(View.GONE);
        endTimeRow.setVisibility(View.GONE);

        startDate.initHourValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getStartDateTime()));

        startLabel.setText(context.getString(R.string.fps_landing_start_date_return_label));

        startTimeRow.setContentDescription(buffer.append(context.getString(R.string.fps_landing_start_date_return_label)).
                append(". ").append(startDate.getContentDescription().toString().replace(", ", "")));

    }

    /**
     * Shows the start and end rows and hides the range row. The start is startDateTime formatted
     * with the month-day-hour format. The end is the parsed return end date formatted with the
     * month-day format and followed by a space.
     */
    private void displayAGRNextDayStrategy() {
        StringBuffer buffer = new StringBuffer();

        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        LinearLayout toTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        TextView endTime = (TextView) getView().findViewById(R.id.fps_attraction_end_time_label);
        FastPassHourView endDate = (FastPassHourView) getView().findViewById(R.id.fps_attraction_end_time);
        FastPassHourView startDate = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);

        endTime.setVisibility(View.VISIBLE);
        endDate.setVisibility(View.VISIBLE);
        toTimeRow.setVisibility(View.GONE);
        endTime.setText(context.getString(R.string.fps_landing_start_date_valid_through_label));

        // Requires the return end date string to be present and parseable; get() throws otherwise.
        Date endDateDate = DLRFastPassNonStandardPartyCardModel.getDateFromString(nonStandardPartyCardModel.getReturnEndDate().get(), time).get();
        endDate.initDateTimeValues(time.createFormatter(context.getResources().getString(R.string.fp_month_day_time_format)).format(endDateDate) + " ");
        startDate.initDateTimeValues(time.createFormatter(DateTimeUtil.INSTANCE.getMonthDay12or24HourStringFormat(context)).format(nonStandardPartyCardModel.getStartDateTime()));
        startLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));

        startTimeRow.setContentDescription(buffer.append(context.getString(R.string.fps_landing_start_date_valid_starting_label)).
                append(startDate.getContentDescription().toString().replace(",", "")).append(". "));
        endTimeRow.setContentDescription(new StringBuffer().append(context.getString(R.string.fps_landing_start_date_valid_through_label)).
                append(endDate.getContentDescription().toString().replace(",", "")));

        startDate.setVisibility(View.VISIBLE);
        startLabel.setVisibility(View.VISIBLE);

    }

    /**
     * Shows only the start row, with startDateTime in the month-day-hour format labelled valid-on.
     * The range and end rows are hidden.
     */
    private void displayAGRSameDayStrategy() {

        StringBuffer buffer = new StringBuffer();

        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout toTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        FastPassHourView startDate = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);

        endTimeRow.setVisibility(View.GONE);
        startTimeRow.setVisibility(View.VISIBLE);
        toTimeRow.setVisibility(View.GONE);

        startDate.initDateTimeValues(time.createFormatter(DateTimeUtil.INSTANCE.getMonthDay12or24HourStringFormat(context)).format(nonStandardPartyCardModel.getStartDateTime()));
        startLabel.setText(context.getString(R.string.my_plan_landing_start_date_valid_on_label));

        startTimeRow.setContentDescription(buffer.append(context.getString(R.string.my_plan_landing_start_date_valid_on_label)).
                append(". ").append(startDate.getContentDescription().toString().replace(",", "")));
        startDate.setVisibility(View.VISIBLE);
        startLabel.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the start and end rows and shows the time row with the range from startDateTime to
     * endDateTime.
     */
    private void displayAGRSameDayEndTimeStrategy() {
        StringBuffer buffer = new StringBuffer();

        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout timeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        FastPassHourView startDate = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);
        FastPassHourView toTimes = (FastPassHourView) getView().findViewById(R.id.fps_attraction_time);
        AvenirTextView fpAttractionTimeLabel = (AvenirTextView) getView().findViewById(R.id.fps_attraction_time_label);

        endTimeRow.setVisibility(View.GONE);
        startTimeRow.setVisibility(View.GONE);
        timeRow.setVisibility(View.VISIBLE);

        toTimes.initHourValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getStartDateTime()),
                DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getEndDateTime()));

        startTimeRow.setContentDescription(buffer.append(context.getString(R.string.my_plan_landing_start_date_valid_on_label)).
                append(". ").append(startDate.getContentDescription().toString().replace(",", "")));
        startDate.setVisibility(View.VISIBLE);
        startLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the start and end rows with the return start and end dates, both parsed from their
     * strings and formatted with the month-day format followed by a space. The range row is
     * hidden. Both return date strings must be present.
     */
    private void displayNonRangedStrategy() {

        StringBuffer startBuffer = new StringBuffer();
        StringBuffer endBuffer = new StringBuffer();

        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout timeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        TextView endTime = (TextView) getView().findViewById(R.id.fps_attraction_end_time_label);
        FastPassHourView endDate = (FastPassHourView) getView().findViewById(R.id.fps_attraction_end_time);
        FastPassHourView startDate = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);

        timeRow.setVisibility(View.GONE);
        endTime.setVisibility(View.VISIBLE);
        endDate.setVisibility(View.VISIBLE);
        endTime.setText(context.getString(R.string.fps_landing_start_date_valid_through_label));
        endBuffer.append(context.getString(R.string.fps_landing_start_date_valid_through_label)).
                append(". ");


        Date startDateDate = DLRFastPassNonStandardPartyCardModel.getDateFromString(nonStandardPartyCardModel.getReturnStartDate().get(), time).get();
        Date endDateDate = DLRFastPassNonStandardPartyCardModel.getDateFromString(nonStandardPartyCardModel.getReturnEndDate().get(), time).get();
        startDate.initDateTimeValues(time.createFormatter(context.getResources().getString(R.string.fp_month_day_time_format)).format(startDateDate) + " ");
        endDate.initDateTimeValues(time.createFormatter(context.getResources().getString(R.string.fp_month_day_time_format)).format(endDateDate) + " ");
        startLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));

        startTimeRow.setContentDescription(startBuffer.append(context.getString(R.string.fps_landing_start_date_valid_starting_label)).append(" ").append(startDate.getContentDescription().toString().replace(",", "")));
        endTimeRow.setContentDescription(endBuffer.append(endDate.getContentDescription().toString().replace(",", "")));
        startDate.setVisibility(View.VISIBLE);
        startLabel.setVisibility(View.VISIBLE);


    }

    private void setUpNONStandardHeader() {

        // A reason equal to "DAS" shows the indicator label. Any other reason, including null,
        // hides it.
        String strategy = nonStandardPartyCardModel.getReason();
        TextView dasTextview = (TextView) getView().findViewById(R.id.fps_non_standard_indicator);

        if (strategy != null && strategy.equals("DAS")) {
            dasTextview.setVisibility(View.VISIBLE);
            dasTextview.setText(context.getString(R.string.fp_disability_access_service));
        } else {
            dasTextview.setVisibility(View.GONE);
        }

        // A multi-experience card shows the multiple-experiences title and a fixed rounded image.
        // With several parks it shows the multiple-locations line and hides the park; otherwise it
        // shows the park and a multiple-locations label. A single card loads its image and shows
        // its name, park and location, hiding the location when it is empty.
        if (nonStandardPartyCardModel.isHasMultipleExperiences()) {
            isMultiExperience = true;
            String multipleExperiences = context.getString(R.string.fp_summary_view_multiple_experiences);
            experienceNameTextView.setText(Html.fromHtml(multipleExperiences));
            if (nonStandardPartyCardModel.hasMultipleParks()) {
                experienceLocationTextView.setText(context.getString(R.string.fp_summary_view_multiple_locations));
                experienceParkTextView.setVisibility(View.GONE);
            } else {
                experienceParkTextView.setText(nonStandardPartyCardModel.getExperienceParkRes());
                experienceLocationTextView.setText(R.string.fp_summary_view_multiple_locations_label);
            }
            setRoundedNonStandardFastPassDrawable();
        } else {
            PicassoUtils.loadImageExperience(context, nonStandardPartyCardModel.getExperienceImgUrl(), experienceImage);
            experienceNameTextView.setText(Html.fromHtml(nonStandardPartyCardModel.getExperienceName()));
            experienceParkTextView.setText(nonStandardPartyCardModel.getExperienceParkRes());
            experienceLocationTextView.setText(nonStandardPartyCardModel.getExperienceLocationName());
            if (TextUtils.isEmpty(nonStandardPartyCardModel.getExperienceLocationName())) {
                experienceLocationTextView.setVisibility(View.GONE);
            }
        }

        // A BOOKED card enables the button and sets its label. The button is shown only when the
        // card is also redeemable, so a BOOKED card that is not redeemable keeps it hidden. A card
        // that is not BOOKED always hides it.
        if (nonStandardPartyCardModel.getStatus() == EntitlementStatus.BOOKED) {
            redeemButton.setEnabled(true);
            redeemButton.setText(isMagicPass() ? R.string.my_plan_fastpass_redeem_attractions_access_pass :
                    nonStandardPartyCardModel.isDPA() ? R.string.dlr_fastpass_redeem_selection :
                            R.string.my_plan_fastpass_redeem_attractions_access_pass);
        if (nonStandardPartyCardModel.isRedeemable()) {
            isRedeemable = true;
            redeemButton.setVisibility(View.VISIBLE);
            // Clicks are debounced using the fp_time_to_prevent_double_click integer resource. A
            // click reports MAGIC_PASS or FP and tracks "RedeemMP", "RedeemDPA" or "RedeemFP", in
            // that order of precedence.
            redeemButton.setOnClickListener(new DebouncedOnClickListener(context.getResources().getInteger(R.integer.fp_time_to_prevent_double_click)) {
                @Override
                public void onDebouncedClick(View v) {
                    MyPlanType type = isMagicPass() ? MyPlanType.MAGIC_PASS : MyPlanType.FP;
                    actionClickListener.onRedeemClick(type);
                    trackRedeemFastPassAction(isMagicPass() ? "RedeemMP" : (isDPA ? "RedeemDPA" : "RedeemFP"));
                }
            });
        } else {
            redeemButton.setVisibility(View.GONE);
        }
        } else {
            redeemButton.setVisibility(View.GONE);
        }
    }

    private void setRoundedNonStandardFastPassDrawable() {
        // Decodes the bundled drawable into a Bitmap on each call and wraps it in a
        // RoundedAvatarDrawable for the header image.
        Bitmap avatar = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.myplan_fp_non_standard);
        RoundedAvatarDrawable avatarDrawable = new RoundedAvatarDrawable(avatar);
        experienceImage.setImageDrawable(avatarDrawable);
    }

    private void manageViewAreaIds() {
        // Appends ";entityType=viewing-area" to each raw id to form the DAO key; for example,
        // "123" becomes "123;entityType=viewing-area". Ids with no match are skipped. The list is
        // created only on the first match, so it stays null when nothing resolves, and further
        // matches are appended to any existing list.
        if (viewingAreaIds != null) {
            for (String vaId : viewingAreaIds) {
                vaId += ";entityType=viewing-area";
                ViewArea vA = viewAreaDAO.findViewAreaWithId(vaId);

                if (vA != null) {
                    if (viewingAreas == null) {
                        viewingAreas = new ArrayList<ViewArea>();
                    }

                    viewingAreas.add(vA);
                }
            }
        }
    }

    private void setUp() {
        // The standard path loads the facets, the facility and the schedules for facilityId. It
        // then resolves the viewing areas before showHeaderData, because the location line depends
        // on them. The facility must exist, since showHeaderData and the description read it.
        final List<FacilityFacet> facilities = facilityDAO.findFacetsByFacilityId(facilityId);
        facility = facilityDAO.findWithId(facilityId);

        schedules = scheduleDAO.findByFacilityId(facilityId);
        manageViewAreaIds();
        showHeaderData();

        if (partyModel != null) {
            // Cancellability and the time header both come from partyModel, and
            // configureHeaderForAlreadySelected also decides whether the redeem button is shown.
            isCancelable = partyModel.canBeCancelled();
            configureHeaderForAlreadySelected();
        } else {
            isCancelable = partyModel.canBeCancelled();
            configureHeaderForAlreadySelected();
        }

        populateFacetList(facilities, facility.getDescription());
        // populateFacetList runs after the header, so the information card can read the state the
        // header set.
        animSpeed = context.getResources().getInteger(R.integer.fp_anim_speed_slow);
    }

    private void initializeTimes() {

        // Copies each time from partyModel into its field only when the model has it. A field that
        // is missing from the model keeps its previous value.
        if (partyModel.getEndDateTime() != null) {
            endTime = partyModel.getEndDateTime();
        }

        if (partyModel.getShowTime().isPresent()) {
            showtime = partyModel.getShowTime().get();
        }

        if (partyModel.hasShowStartTime()) {
            showStartTime = partyModel.getShowStartTime().get();
        }

        if (partyModel.hasShowEndTime()) {
            showEndTime = partyModel.getShowEndTime().get();
        }

        if (partyModel.getStartDateTime() != null) {
            startTime = partyModel.getStartDateTime();
        }
    }

    private void configureHeaderForAlreadySelected() {

        // Both views are looked up by id in the standard layout, and onCreateView has already set
        // the start row's visibility and label.
        FastPassHourView toTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_time);
        FastPassHourView startDate = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);

        initializeTimes();

        if (!isMultiExperience) {
            PicassoUtils.loadImageExperience(context, facility.getListImageUrl(), experienceImage);
        }

        toTime.setVisibility(View.VISIBLE);

        SimpleDateFormat sdf = time.getShortTimeFormatter();

        // The time row shows a start-to-end range when endTime is set. Otherwise it shows the
        // start alone, formatted with the short time formatter and passed through
        // chineseSanitizer.
        if (endTime != null) {
            toTime.initHourValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, startTime),
                    DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, endTime));
        } else if (startTime != null) {
            toTime.initHourValues(DateTimeUtil.INSTANCE.chineseSanitizer(sdf.format(startTime)));
        }

        // A show range is shown when both of its ends exist, under the showtime label. Otherwise a
        // single show time is shown in the same view.
        if (showStartTime != null && showEndTime != null) {
            TextView startLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);
            startLabel.setVisibility(View.VISIBLE);
            startLabel.setText(getString(R.string.dlr_fp_view_itinerary_showtime));

            FastPassHourView showStartTimeRange = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
            showStartTimeRange.initHourValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, showStartTime),
                    DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, showEndTime));

        } else if (showtime != null) {


            TextView startLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);
            startLabel.setVisibility(View.VISIBLE);
            FastPassHourView showtimeLabel = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
            showtimeLabel.initHourValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, showtime));
        }

        updatePartyMembers();

        // Compares weekdays through getDay(), so endTime requires startTime to be set as well.
        // When the days differ, the start header is written first, and setEndDateHeader then adds
        // the end or keeps the start text when the end is today.
        if (endTime != null && startTime.getDay() != endTime.getDay()) {

            setFirstDateHeader(startTime);
            setEndDateHeader(startTime, endTime);

        } else if (startTime != null) {
            setFirstDateHeader(startTime);
        }

        // Redeem requires the model to be redeemable, available and BOOKED. The label is converted
        // to standby wording before the listener is attached. The click is wrapped in
        // SingleOnClickListener with 1000 ms and always reports FP.
        if (partyModel.isRedeemable() && partyModel.isAvailable() && partyModel.getStatus() == EntitlementStatus.BOOKED) {
            isRedeemable = true;
            redeemButton.setVisibility(View.VISIBLE);
            if (isStandbyPass) {
                String standbyPassCopy = FastPassFacilityUtils.INSTANCE.convertToStandbyPassCopy(
                        redeemButton.getText().toString());
                redeemButton.setText(standbyPassCopy);
            }
            redeemButton.setOnClickListener(new SingleOnClickListener(1000L) {
                @Override
                public void onSingleClick(View v) {
                    actionClickListener.onRedeemClick(MyPlanType.FP);
                    trackRedeemFastPassAction("RedeemFP");
                }
            });
        } else {
            redeemButton.setVisibility(View.GONE);
        }

    }

    /**
     * Writes both PARTY_MODEL and FACILITY_ID_FOR_DETAIL_VIEW, and because restore tests
     * PARTY_MODEL first, this state comes back through restoreStandardLocationDetails. A null
     * nextSelectionTime is stored as -1. viewingAreaIds must be non-null for the size call.
     */
    private void saveStandardLocationDetails(Bundle outState) {
        outState.putParcelableArrayList(MEMBER_MODELS, memberModels);
        outState.putParcelable(PARTY_MODEL, partyModel);

        if (nextSelectionTime != null) {
            outState.putLong(NEXT_SELECTION, nextSelectionTime.getTime());
        } else {
            outState.putLong(NEXT_SELECTION, -1);
        }

        outState.putString(FACILITY_ID_FOR_DETAIL_VIEW, facilityId);
        String vAreaIds[] = new String[viewingAreaIds.size()];
        outState.putStringArray(VIEW_AREAS, viewingAreaIds.toArray(vAreaIds));
    }

    private void saveNonStandardLocationDetails(Bundle outState) {
        // The magic-pass flag is saved because only the factory sets it. facilityId and the
        // resolved areas are not saved, because setUpNonStandard rebuilds them from the model.
        outState.putParcelable(NON_STANDARD_DETAIL_MODEL, nonStandardPartyCardModel);
        outState.putBoolean(MAGIC_PASS, isMagicPass);
        outState.putParcelableArrayList(MEMBER_MODELS, memberModels);
        String vAreaIds[] = new String[viewingAreaIds.size()];
        outState.putStringArray(VIEW_AREAS, viewingAreaIds.toArray(vAreaIds));
    }

    private void saveLocationDetails(Bundle outState) {
        // Used when neither model is set. startTime and endTime must both be non-null, because
        // getTime() is called on each.
        outState.putString(FACILITY_ID_FOR_DETAIL_VIEW, facilityId);
        outState.putSerializable(WAIT_TIME_INFO, waitTimeInfo);
        outState.putParcelable(OFFER, offer);
        outState.putLong(START_TIME, startTime.getTime());
        outState.putSerializable(SCHEDULE, schedule);
        outState.putLong(END_TIME, endTime.getTime());
        outState.putString(FILTER_TIME, filterTime);
    }

    private void restoreNonStandardLocationDetails(Bundle savedInstanceState) {
        // Used for any saved state that has neither of the other two keys. Bundle.getStringArray
        // returns null for a missing key, so the loop depends on VIEW_AREAS having been written,
        // as the non-standard save does.
        nonStandardPartyCardModel = savedInstanceState.getParcelable(NON_STANDARD_DETAIL_MODEL);
        isMagicPass = savedInstanceState.getBoolean(MAGIC_PASS);
        memberModels = savedInstanceState.getParcelableArrayList(MEMBER_MODELS);
        viewingAreaIds = new HashSet<>();
        String vAreaIds[] = savedInstanceState.getStringArray(VIEW_AREAS);
        for (String vAreaId : vAreaIds) {
            viewingAreaIds.add(vAreaId);
        }
    }

    private void restoreStandardLocationDetails(Bundle savedInstanceState) {
        memberModels = savedInstanceState.getParcelableArrayList(MEMBER_MODELS);
        partyModel = savedInstanceState.getParcelable(PARTY_MODEL);
        // Any stored value that is not above zero becomes null, which matches the -1 the save
        // writes when there is no time.
        if (savedInstanceState.getLong(NEXT_SELECTION) > 0) {
            nextSelectionTime = new Date(savedInstanceState.getLong(NEXT_SELECTION));
        } else {
            nextSelectionTime = null;
        }

        facilityId = savedInstanceState.getString(FACILITY_ID_FOR_DETAIL_VIEW);
        viewingAreaIds = new HashSet<>();
        // Rebuilt as a fresh set so that manageViewAreaIds can resolve the ids again after
        // recreation.
        String vAreaIds[] = savedInstanceState.getStringArray(VIEW_AREAS);
        for (String vAreaId : vAreaIds) {
            viewingAreaIds.add(vAreaId);
        }
    }

    private void restoreLocationDetails(Bundle savedInstanceState) {
        // The viewing-area ids come from the offer rather than from a saved array, so offer must
        // be non-null for hasViewAreas to be called.
        waitTimeInfo = (WaitTimeInfo) savedInstanceState.getSerializable(WAIT_TIME_INFO);
        offer = savedInstanceState.getParcelable(OFFER);
        startTime = new Date(savedInstanceState.getLong(START_TIME));
        schedule = (Schedule) savedInstanceState.getSerializable(SCHEDULE);
        facilityId = savedInstanceState.getString(FACILITY_ID_FOR_DETAIL_VIEW);
        endTime = new Date(savedInstanceState.getLong(END_TIME));
        filterTime = savedInstanceState.getString(FILTER_TIME);

        if (offer.hasViewAreas()) {
            setViewingsAreaIds(offer.getViewAreasLocations());
        }

    }

    private void setEndDateHeader(Date startDate, Date endDate) {

        TextView dayTextViewEndTime = (TextView) getView().findViewById(R.id.fp_header_item_end_month_year);
        TextView dayTextViewStartTime = (TextView) getView().findViewById(R.id.fp_header_item_month_year);
        TextView separator = (TextView) getView().findViewById(R.id.score_separator);


        // A start earlier than time.getNowTrimed() is replaced by it, so a range that began
        // yesterday shows today as its start.
        startDate = startDate.before(time.getNowTrimed()) ? time.getNowTrimed() : startDate;

        time.formatDate(endDate, DateTimeUtil.INSTANCE.getLONG_DAY());
        String dayEndTime = time.createFormatter(context.getResources().getString(R.string.fp_month_day_time_format)).format(endDate);
        dayTextViewEndTime.setVisibility(View.VISIBLE);

        // Captured before the start text is overwritten, so that the today case below can put it
        // back.
        String previousStartText = dayTextViewStartTime.getText().toString();

        dayTextViewStartTime.setText(time.createFormatter(context.getResources().getString(R.string.fp_month_day_time_format)).format(startDate));
        separator.setVisibility(View.VISIBLE);
        dayTextViewStartTime.setVisibility(View.VISIBLE);

        // When the end is today, the earlier start text is restored and the separator hidden. The
        // end view stays visible but is not given new text. Otherwise the end view shows the end
        // date in the month-day format.
        if (time.isToday(endDate.getTime())) {
            dayTextViewStartTime.setText(previousStartText);
            separator.setVisibility(View.GONE);

        } else {
            dayTextViewEndTime.setText(dayEndTime);
        }

    }

    /**
     * Shows the start date in the month-day format, plus a today or tomorrow label when the date
     * matches. The label is hidden for any other date.
     */
    private void setFirstDateHeader(Date startDate) {

        TextView dayTextViewStartTime = (TextView) getView().findViewById(R.id.fp_header_item_month_year);
        TextView today = (TextView) getView().findViewById(R.id.fp_header_item_day);

        today.setVisibility(View.GONE);
        dayTextViewStartTime.setVisibility(View.VISIBLE);
        dayTextViewStartTime.setText(time.createFormatter(context.getResources().getString(R.string.fp_month_day_time_format)).format(startDate));

        if (time.isToday(startDate.getTime())) {
            today.setVisibility(View.VISIBLE);
            today.setText(context.getString(R.string.fp_common_today_date_header));
        } else if (DateTimeUtil.INSTANCE.isTomorrow(startDate.getTime(), time)) {
            today.setVisibility(View.VISIBLE);
            today.setText(context.getString(R.string.fp_common_tomorrow_date_header));
        } else {
            today.setVisibility(View.GONE);
        }
    }

    /**
     * Adds at most one message, chosen in this order: multiple experiences, another day, a
     * standard party with a shared next-selection time, then a single-day non-standard card that
     * is not a magic pass. When none applies, the inflated view is discarded.
     */
    private void addImportantInformation(LayoutInflater inflaterFlow) {

        View view = inflaterFlow.inflate(R.layout.myplan_fp_non_standard_message, linearLayoutFacets, false);

        TextView title = (TextView) view.findViewById(R.id.fps_messaging_title);
        TextView description = (TextView) view.findViewById(R.id.fps_messaging_description);
        TextView icon = (TextView) view.findViewById(R.id.fps_messaging_icon);

        if (isMultiExperience) {
            description.setText(getString(R.string.dlr_fp_whats_this_more_than_1_experience));
            description.setContentDescription(getString(R.string.dlr_fp_accessibility_whats_this_more_than_1_experience));
            linearLayoutFacets.addView(view);
        } else if (isAnotherDay) {
            description.setText(getString(R.string.dlr_fp_whats_this_1_experience_other_day));
            description.setContentDescription(getString(R.string.dlr_fp_accessibility_whats_this_1_experience_other_day));
            linearLayoutFacets.addView(view);
        } else if (partyModel != null && nextSelectionTime != null) {
            icon.setText(R.string.icon_scary_consideration_yellow);

            String timeFormatted = DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, nextSelectionTime);
            String nextSelectionString =  getString(R.string.dlr_fp_next_selection_time,timeFormatted);
            String nextSelectionAccessibilityString = getString(R.string.dlr_fp_next_selection_time_accessibility,  timeFormatted);

            // Both the visible text and the screen-reader text get the standby wording when
            // isStandbyPass is set.
            if(isStandbyPass){
                nextSelectionString = FastPassFacilityUtils.INSTANCE.convertToStandbyPassCopy(nextSelectionString);
                nextSelectionAccessibilityString = FastPassFacilityUtils.INSTANCE.convertToStandbyPassCopy(nextSelectionAccessibilityString);
            }

            description.setText(nextSelectionString);
            description.setContentDescription(nextSelectionAccessibilityString);
            title.setText(R.string.dlr_fp_important_information);

            linearLayoutFacets.addView(view);
        } else if (!isAnotherDay && nonStandardPartyCardModel != null && !isMagicPass()) {
            // DPA cards get an icon, a title and the DPA tip. Other cards get the other-day text
            // for the NON_SINGLE strategy and the one-experience text otherwise, and that text is
            // then rewritten into the access-pass wording.
            if (nonStandardPartyCardModel.isDPA()) {
                icon.setText(R.string.icon_scary_consideration_yellow);
                title.setText(R.string.dlr_fp_important_information);
                description.setText(getString(R.string.my_plan_dpa_important_information_tip));
            } else {
                if(nonStandardPartyCardModel.getUiDisplayStrategy().equals(FpUiDisplayTimeStrategy.NON_SINGLE)){
                    description.setText(getString(R.string.dlr_fp_whats_this_1_experience_other_day));
                } else {
                    description.setText(getString(R.string.dlr_fp_whats_this_1_experience));
                }
            }
            if(!nonStandardPartyCardModel.isDPA()) {
                description.setText(FastPassFacilityUtils.INSTANCE.convertToAttractionsAccessPassCopy(description.getText().toString()));
            }
            linearLayoutFacets.addView(view);
        }

    }

    private void addFastPassParty(LayoutInflater inflaterFlow) {
        StringBuffer descriptionStringBuffer = new StringBuffer();

        View viewPartyManagmentFriends = inflaterFlow.inflate(R.layout.myplan_fp_detail_party_manage_friends_detail_view, linearLayoutFacets, false);
        // The bottom padding is 24 dp, converted through the display metrics kept in onCreateView.
        viewPartyManagmentFriends.setPadding(0, 0, 0, (int) DLRFastPassConversionTools.convertDpToPixel(24.0F, metrics));

        TextView headerTextView = (TextView) viewPartyManagmentFriends.findViewById(R.id.fp_detail_party_manage_header);
        TextView headerCountTextView = (TextView) viewPartyManagmentFriends.findViewById(R.id.fp_detail_party_manage_header_count);
        TextView manageButtom = (TextView) viewPartyManagmentFriends.findViewById(R.id.fp_detail_party_manage_button);

        RecyclerView recyclerView = (RecyclerView) viewPartyManagmentFriends.findViewById(R.id.fp_detail_party_manage_carousel);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.margin_normal)));

        // Sorts memberModels in place before combining members. This also changes the order used
        // in the content description below and the order saved later.
        Collections.sort(memberModels, sorter.getPartyMemberByLastFirstNameSuffixComparator(context.getResources()));
        ArrayList<DLRFastPassPartyMemberModel> combinePartyMembers = DLRFastPassPartyMemberModel.getCombinePartyMembers(memberModels);

        // Non-standard cards whose reason is not "DAS" show the remaining-experiences header
        // without a count and give the party model to the adapter. Standard cards and DAS cards
        // use the two-argument adapter and keep the count.
        if (nonStandardPartyCardModel != null && (nonStandardPartyCardModel.getReason() == null || !nonStandardPartyCardModel.getReason().equals("DAS"))) {
            headerTextView.setText(R.string.fp_experiences_remaining);
            descriptionStringBuffer.append(getString(R.string.fp_experiences_remaining));
            headerCountTextView.setVisibility(View.GONE);
            adapter = new DLRFastPassPartyMembersListAdapter(context, combinePartyMembers, nonStandardPartyCardModel.getPartyModel());
        } else {
            adapter = new DLRFastPassPartyMembersListAdapter(context, combinePartyMembers);
        }

        if(partyModel != null && isStandbyPass){
            String standbyPassCopy = FastPassFacilityUtils.INSTANCE.convertToStandbyPassCopy(
                    headerTextView.getText().toString());
            headerTextView.setText(standbyPassCopy);
        }

        recyclerView.setAdapter(adapter);
        // Each member adds its first name, a space, its accessibility id and ". ", after the
        // header text when one was appended. For example, two members give "A id1. B id2. ".
        for (DLRFastPassPartyMemberModel partyMember : memberModels) {
            descriptionStringBuffer.append(partyMember.getFirstName());
            descriptionStringBuffer.append(" " + partyMember.getIdForAccessibility());
            descriptionStringBuffer.append(". ");
        }

        viewPartyManagmentFriends.setContentDescription(descriptionStringBuffer);
        // The count line formats the member count into the header-size string; for example, four
        // members supply 4.
        headerCountTextView.setText(String.format(getString(R.string.fp_party_list_header_size), memberModels.size()));
        linearLayoutFacets.addView(viewPartyManagmentFriends);

        manageButtom.setVisibility(View.GONE);
    }

    private void addDescriptionFacet(String facilityDescription,
                                          LayoutInflater inflaterFlow) {
        // Nothing is added for a null or empty description, which is always the case on the
        // multi-experience path. Only the description view of the facet layout is made visible.
        if (facilityDescription != null && facilityDescription.length() != 0) {

            View custom_text_title = inflaterFlow.inflate(R.layout.myplan_fp_facet,
                    linearLayoutFacets, false);
            FacetViewHolder holder = new FacetViewHolder(custom_text_title);
            holder.footerText.setVisibility(View.GONE);
            holder.headerText.setVisibility(View.GONE);
            holder.waitTimeText.setVisibility(View.GONE);
            holder.valueText.setVisibility(View.GONE);
            holder.description.setVisibility(View.VISIBLE);

            String faciltityDescription = facilityDescription.trim();
            if (faciltityDescription != null) {
                // Inserts a space between a period and an em dash, so ".—" becomes ". —". List
                // items become a line break, a bullet and two non-breaking spaces; for example,
                // "<li>Ride</li>" becomes "<br/>&#8226;&nbsp;&nbsp;Ride".
                faciltityDescription = faciltityDescription.replaceAll("[.][\u2014]", ". \u2014");
                faciltityDescription = faciltityDescription.replace("<li>", "<br/>&#8226;&nbsp;&nbsp;");
                faciltityDescription = faciltityDescription.replace("</li>", "");

                // Falls back to the plain rewritten text when linkifyHtml returns null.
                // LinkMovementMethod lets links in the text respond to taps.
                Spannable spanned = ViewUtil.linkifyHtml(faciltityDescription, Linkify.ALL);
                if (spanned != null) {
                    holder.description.setText(spanned);
                } else {
                    holder.description.setText(faciltityDescription);
                }

                holder.description.setMovementMethod(LinkMovementMethod.getInstance());
            }

            linearLayoutFacets.addView(custom_text_title);
        }
    }

    private void addThrillFactor(String thrillFactorValue,
                                 LayoutInflater inflaterFlow) {

        // Receives the trimmed joined value from populateFacetList; an empty value means the
        // facility had no thrill facets.
        if (!thrillFactorValue.isEmpty()) {

            DLRFastPassFacet facet = new DLRFastPassFacet(1, thrillFactorValue);
            View custom_text_title = inflaterFlow.inflate(R.layout.myplan_fp_facet,
                    linearLayoutFacets, false);
            FacetViewHolder holder = new FacetViewHolder(custom_text_title);
            setStandardFacet(facet, getString(R.string.dlr_fp_facet_label_thrill), holder);

            linearLayoutFacets.addView(custom_text_title);
        }
    }

    private void addAge(String ageValue, LayoutInflater inflaterFlow) {
        // Requires the value to end in the ", " appended by populateFacetList. For example, "7+,
        // 10+, " is shown as "7+, 10+", and the same text fills the accessibility description.
        if (ageValue != null && !ageValue.isEmpty()) {
            // drop the trailing ", " separator
            ageValue =  ageValue.substring(0, ageValue.length() - 2);
            View custom_text_title = inflaterFlow.inflate(R.layout.myplan_fp_facet, linearLayoutFacets, false);
            FacetViewHolder holder = new FacetViewHolder(custom_text_title);
            setStandardFacet(new DLRFastPassFacet(2, ageValue), getString(R.string.dlr_fp_facet_label_age), holder);
            custom_text_title.setContentDescription(getString(R.string.dlr_fp_accessibility_ages_restriction,ageValue));

            linearLayoutFacets.addView(custom_text_title);
        }
    }

    private void addSchedule(LayoutInflater inflaterFlow) {
        View custom_text_title = inflaterFlow.inflate(
                R.layout.myplan_fp_facet, linearLayoutFacets, false);

        FacetViewHolder holder = new FacetViewHolder(custom_text_title);

        // Keeps only today's OPERATING and SPECIAL_TICKETING_EVENT schedules. With none, the facet
        // is hidden but still filled with the no-hours text and added.
        List<Schedule> operatingSchedule = schedulesFilter
                .filterByDayAndType(time.getNowTrimed(), schedules,
                        Schedule.ScheduleType.OPERATING,
                        Schedule.ScheduleType.SPECIAL_TICKETING_EVENT);

        boolean IsMulti = false;
        String facetValue;

        String hoursTitle = context.getString(R.string.finder_detail_hours);

        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder.appendWithSeparator(hoursTitle);

        if (operatingSchedule.isEmpty()) {

            custom_text_title.setVisibility(View.GONE);

            facetValue = context.getResources().getString(R.string.finder_detail_no_hours);
            contentDescriptionBuilder.appendWithSeparator(context.getString(R.string.finder_detail_no_hours));

        } else {

            custom_text_title.setVisibility(View.VISIBLE);

            // When the schedules span 24 hours, the open-all-day text is used instead of listing
            // times.
            if (DateTimeUtil.INSTANCE.schedulesSpan24Hours(operatingSchedule)) {

                facetValue = context.getString(R.string.finder_detail_open_24_hours);
                contentDescriptionBuilder.appendWithSeparator(facetValue);

            } else {

                List<String> schedulesTimeFormat = Lists.newArrayList();

                for (Schedule schedule : operatingSchedule) {
                    final long startTime = schedule.getStartDate();
                    final long endTime = schedule.getEndDate();
                    final String formattedStart12or24 = DateTimeUtil.INSTANCE
                            .formatDate12or24Hour(context, time, startTime);

                    // A schedule whose start equals its end is shown as one time. Any true range
                    // switches the join to line breaks. For example, 9:00–12:00 and 14:00–18:00
                    // give two lines, while two single times give a comma-separated list.
                    if (startTime == endTime) {
                        schedulesTimeFormat.add(formattedStart12or24);
                    } else {
                        final String formattedEnd12or24 = DateTimeUtil.INSTANCE
                                .formatDate12or24Hour(context, time, endTime);
                        schedulesTimeFormat
                                .add(formattedStart12or24 + DateTimeUtil.INSTANCE
                                        .getTimeSeparator(context)
                                        + formattedEnd12or24);
                        IsMulti = true;
                    }
                }
                if (IsMulti) {
                    facetValue = FinderAdapterUtils.joinListWithLinebreaks(
                            schedulesTimeFormat);
                } else {
                    facetValue = FinderAdapterUtils.joinListWithCommas(
                            schedulesTimeFormat);
                }
                contentDescriptionBuilder.appendWithSeparator(facetValue);
            }
        }

        setStandardFacet(new DLRFastPassFacet(19997, facetValue), hoursTitle, holder);
        linearLayoutFacets.addView(custom_text_title);
    }

    /**
     * Shows the header and the value and hides the wait-time, footer, description and map views.
     * Callers that need a footer set it afterwards.
     */
    private void setStandardFacet(DLRFastPassFacet facet, String facetType,
                                  FacetViewHolder holder) {

        holder.headerText.setText(facetType);
        holder.headerText.setVisibility(View.VISIBLE);
        holder.valueText.setText(facet.getValue());
        holder.valueText.setVisibility(View.VISIBLE);
        holder.waitTimeText.setVisibility(View.GONE);
        holder.footerText.setVisibility(View.GONE);
        holder.description.setVisibility(View.GONE);
        holder.mapTextView.setVisibility(View.GONE);
    }

    private void addHeight(String heightValue, boolean any, LayoutInflater inflaterFlow) {
        if (heightValue.length() > 0) {
            View custom_text_title = inflaterFlow.inflate(R.layout.myplan_fp_facet,
                    linearLayoutFacets, false);
            FacetViewHolder holder = new FacetViewHolder(custom_text_title);

            holder.valueText.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.VISIBLE);
            holder.description.setVisibility(View.GONE);

            // The any-height case shows the whole value under the any label, with no footer.
            if (any) {
                holder.headerText.setText(R.string.dlr_fp_facet_label_height_any);
                holder.valueText.setText(heightValue);
                holder.footerText.setVisibility(View.GONE);
            } else if (heightValue.contains("\"")) {
                holder.headerText.setText(R.string.dlr_fp_facet_label_height_specific);
                String[] tempArray = heightValue.split("\"", -1);

                holder.footerText.setVisibility(View.VISIBLE);
                holder.valueText.setText("" + tempArray[0] + "\"");
                holder.footerText.setText(tempArray[1]);

            } else {
                holder.headerText.setText(R.string.dlr_fp_facet_label_height_specific);
                holder.valueText.setText(heightValue);
                holder.footerText.setVisibility(View.GONE);

            }

            linearLayoutFacets.addView(custom_text_title);
        }

    }

    private void addWaitTimeFacet(WaitTimeInfo waitTimeInfo,
                                       LayoutInflater inflaterFlow) {
        // Adds the facet only when a wait time is present. The integer is shown as text, so 35
        // gives "35", with the minute-wait footer and an accessibility description built from the
        // displayable wait time.
        if (waitTimeInfo != null && waitTimeInfo.getWaitTime().isPresent()) {

            DLRFastPassFacet facet = new DLRFastPassFacet(0, Integer.toString(waitTimeInfo.getWaitTime().get()));
            View custom_text_title = inflaterFlow.inflate(R.layout.myplan_fp_detailview_waitime_section,
                    linearLayoutFacets, false);
            FacetViewHolder holder = new FacetViewHolder(custom_text_title);
            setUpWaitTimeFacet(facet, holder);
            custom_text_title.setContentDescription(getString(R.string.dlr_fp_accessibility_minutes_wait_time, waitTimeInfo.getDisplayableWaitTime()));
            linearLayoutFacets.addView(custom_text_title);
        }
    }

    private void addCancelAndMapButtons(LayoutInflater inflaterFlow) {
        View custom_text = inflaterFlow.inflate(R.layout.myplan_fp_buttons, linearLayoutFacets, false);

        View mapLineButton = custom_text.findViewById(R.id.mapLineView);
        // The map divider is visible only when views were already added to the container, which is
        // why populateFacetList adds the information and wait-time views first.
        mapLineButton.setVisibility(linearLayoutFacets != null && linearLayoutFacets.getChildCount() > 0? View.VISIBLE: View.INVISIBLE);


        // The cancel panel and its divider appear only for a cancelable standard party model with
        // no non-standard model. The bottom line is hidden when neither model is set.
        if (!isCancelable || partyModel == null || nonStandardPartyCardModel != null) {
            custom_text.findViewById(R.id.cancelPanel).setVisibility(View.GONE);
            custom_text.findViewById(R.id.centralLineView).setVisibility(View.GONE);
        }

        if (partyModel == null && nonStandardPartyCardModel == null) {
            custom_text.findViewById(R.id.bottomLine).setVisibility(View.GONE);
        }


        View mapPanel = custom_text.findViewById(R.id.mapPanel);
        View cancelPanel = custom_text.findViewById(R.id.cancelPanel);

        FacetViewHolder holder = new FacetViewHolder(custom_text);

        mapPanel.setContentDescription(getString(R.string.dlr_fp_accessibility_find_on_map_button));
        cancelPanel.setContentDescription(getString(R.string.dlr_fp_accessibility_cancel_fastpass_button));

        holder.mapImageView.setVisibility(View.VISIBLE);
        holder.mapTextView.setVisibility(View.VISIBLE);

        // Map taps are debounced using the double-click resource and open the map. Cancel taps go
        // to onClick.
        mapPanel.setOnClickListener(new DebouncedOnClickListener(context.getResources().getInteger(R.integer.fp_time_to_prevent_double_click)) {
            @Override
            public void onDebouncedClick(View v) {
                showMap();
            }
        });

        cancelPanel.setOnClickListener(this);
        linearLayoutFacets.addView(custom_text);
    }

    /**
     * Shows the wait-time number with the minute-wait footer, leaving the other views of the
     * holder as inflated.
     */
    private void setUpWaitTimeFacet(DLRFastPassFacet facet, FacetViewHolder holder) {
        holder.waitTimeText.setVisibility(View.VISIBLE);
        holder.waitTimeText.setText(facet.getValue());
        holder.footerText.setVisibility(View.VISIBLE);
        holder.footerText.setText(R.string.dlr_minute_wait);
    }

    /**
     * The models are passed through setters and not through the arguments, so after a recreation
     * they come back only through onSaveInstanceState. The card data goes into the arguments under
     * "Intent_Card_Data", where onCreate reads it.
     */
    public static MyPlanFastPassDetailViewFragment newNONStandardInstance(
            DLRFastPassNonStandardPartyCardModel nonStandardPartyCardModel,
            List<DLRFastPassPartyMemberModel> memberModels,
            DisplayCard displayCard) {
        MyPlanFastPassDetailViewFragment fastPassDetailViewFragment = new MyPlanFastPassDetailViewFragment();
        fastPassDetailViewFragment.setNonStandardPartyCardModel(nonStandardPartyCardModel);
        fastPassDetailViewFragment.setMemberModels(memberModels);

        // A multi-experience card collects the location ids of experiences whose location differs
        // from their facility. A single card stores the part of its location id before the first
        // ";", so "abc;entityType=x" gives "abc". It gets an empty set when its location equals
        // its facility. A set is always assigned, so the save methods can read its size.
        if (nonStandardPartyCardModel.isHasMultipleExperiences()) {

            List<Experience> experiencesList = nonStandardPartyCardModel.getPartyModel().getExperiences();

            Set<String> viewingsAreaIds = new HashSet<String>();
            for (Experience ex : experiencesList) {
                if (!ex.getLocationDbId().equals(ex.getFacilityDbId())) {
                    viewingsAreaIds.add(ex.getLocationId());
                }
            }
            fastPassDetailViewFragment.setViewingsAreaIds(viewingsAreaIds);
        } else {
            if (!nonStandardPartyCardModel.getFacilityID().equals(nonStandardPartyCardModel.getLocationId())) {
                Set<String> viewingsAreaIds = new HashSet<String>();
                viewingsAreaIds.add(nonStandardPartyCardModel
                        .getLocationId().split(";", -1)[0]);
                fastPassDetailViewFragment.setViewingsAreaIds(viewingsAreaIds);
            } else {
                Set<String> viewingsAreaIds = new HashSet<String>();
                fastPassDetailViewFragment.setViewingsAreaIds(viewingsAreaIds);
            }
        }

        Bundle args = new Bundle();
        args.putSerializable("Intent_Card_Data", displayCard);
        fastPassDetailViewFragment.setArguments(args);

        return fastPassDetailViewFragment;
    }

    public static MyPlanFastPassDetailViewFragment newStandardPartyInstance(DLRFastPassPartyModel partyModel,
                                                                            List<DLRFastPassPartyMemberModel> memberModels,
                                                                            DisplayCard displayCard) {
        MyPlanFastPassDetailViewFragment fastPassDetailViewFragment = new MyPlanFastPassDetailViewFragment();
        fastPassDetailViewFragment.setMemberModels(memberModels);
        fastPassDetailViewFragment.setStandardPartyModel(partyModel);
        // Requires a non-empty member list, because getNextSelectionTimeFromPartyList reads the
        // first element. Setting facilityId makes onActivityCreated take the standard path.
        fastPassDetailViewFragment.setNextSelectionTime(getNextSelectionTimeFromPartyList(memberModels));
        fastPassDetailViewFragment.setFacilityId(partyModel.getFacilityDbId());

        // Same id rule as the single non-standard case: a location that differs from the facility
        // contributes the part before its first ";".
        if (!partyModel.getLocationDbId().equals(partyModel.getFacilityDbId())) {
            Set<String> viewingsAreaIds = new HashSet<String>();
            viewingsAreaIds.add(partyModel.getLocationDbId().split(";", -1)[0]);
            fastPassDetailViewFragment.setViewingsAreaIds(viewingsAreaIds);
        } else {
            Set<String> viewingsAreaIds = new HashSet<String>();
            fastPassDetailViewFragment.setViewingsAreaIds(viewingsAreaIds);
        }

        Bundle args = new Bundle();
        args.putSerializable("Intent_Card_Data", displayCard);
        fastPassDetailViewFragment.setArguments(args);

        return fastPassDetailViewFragment;
    }

    public static MyPlanFastPassDetailViewFragment newMagicPassPartyInstance(MagicPassPartyModel partyModel,
                                                                             List<DLRFastPassPartyMemberModel> memberModels,
                                                                             DisplayCard displayCard) {
        // Builds a non-standard instance and sets the magic-pass flag. The flag changes titles,
        // labels, information lookups, analytics names and the redeem type.
        MyPlanFastPassDetailViewFragment detailViewFragment = newNONStandardInstance(partyModel, memberModels, displayCard);
        detailViewFragment.setMagicPass(true);
        return detailViewFragment;
    }

    public boolean isMagicPass() {
        return isMagicPass;
    }

    public void setMagicPass(boolean magicPass) {
        isMagicPass = magicPass;
    }


    public static Date getNextSelectionTimeFromPartyList(List<DLRFastPassPartyMemberModel> partyMembers) {

        // Returns the first member's time only when every member has an equal non-null time. For
        // example, two members both at 14:00 give 14:00, and any member with null gives null. An
        // empty list throws from get(0).
        Date mayBeSelectionTime = partyMembers.get(0).getNextSelectionTime();

        if (mayBeSelectionTime != null && FluentIterable.from(partyMembers).allMatch(new Predicate<DLRFastPassPartyMemberModel>() {
            @Override
            public boolean apply(DLRFastPassPartyMemberModel input) {
                Date date = input.getNextSelectionTime();
                return date != null && date.equals(mayBeSelectionTime);
            }
        })) {
            return mayBeSelectionTime;
        } else {
            return null;
        }
    }

    private void setStandardPartyModel(DLRFastPassPartyModel partyModel) {
        this.partyModel = partyModel;
    }

    private Map<String, String> getFastPassAnalyticsContext() {
        Map<String, String> analyticsContext = null;

        // The standard branch needs the facility loaded. The non-standard branch uses an empty
        // type when no facility is loaded. The result is null when neither model is set, and
        // callers then skip tracking.
        if (partyModel != null) {
            analyticsContext = myPlansAnalyticsHelper.getFastPassStandardAnalyticsContext(partyModel, getString(partyModel.getExperienceParkRes()),facility.getType().getType(),waitTimeInfo);
        } else if (nonStandardPartyCardModel != null) {
            String facilityType = facility != null ? facility.getType().getType() : "";
            analyticsContext = myPlansAnalyticsHelper.getFastPassNonStandardAnalyticsContext(nonStandardPartyCardModel, getString(nonStandardPartyCardModel.getExperienceParkRes()), facilityType, waitTimeInfo);
        }

        return analyticsContext;
    }

    /**
     * Skips tracking when no analytics context can be built.
     */
    private void trackRedeemFastPassAction(String action){
        Map<String, String> analyticsContext = getFastPassAnalyticsContext();
        if (analyticsContext != null) {
            myPlansAnalyticsHelper.trackActionFastPassDetailView(action, analyticsContext);
        }
    }

    /**
     * Keeps only facilities whose type is Facility.FacilityDataType.DPAPoints; setUpMap uses it to
     * pick the map points for a single facility.
     */
    private static Predicate<Facility> getIsDPAPoints() {
        return new Predicate<Facility>() {
            @Override
            public boolean apply(Facility input) {
                return input.getType() == Facility.FacilityDataType.DPAPoints;
            }
        };
    }

    private boolean isSelectedDateToday() {

        return true;

    }

}
