/*
 * Shows the detail screen for one coupon, built from a DisplayCard that arrives as a Serializable
 * fragment argument. onAttach stores the context and casts the host activity to
 * OnActionClickListener, onCreate injects dependencies and reads the card, and onCreateView fills
 * the summary, important-information and customize-text panels and wires the order-history, map
 * and redeem controls. onActivityCreated then collects the facilities tied to the coupon, and the
 * map panel later hands that list to the host. Redeem, order-history and map actions go to the
 * listener and are logged through the analytics helper.
 */
package com.evtetec.pelretia.myplanlib.fragments.coupon;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.shdr.support_lib.views.AvenirTextView;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.card.CardSummaryView;
import com.evtetec.pelretia.myplanlib.card.CouponCardItem;
import com.evtetec.pelretia.myplanlib.card.DisplayCard;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.coupon.CardItemCoupon;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CustomizeText;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ImportantInformation;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ProductImportantInformationId;
import com.evtetec.pelretia.myplanlib.utils.ImpotantInformatonsUtils;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlanStringUtils;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.myplanlib.utils.MyplanUtils;
import com.evtetec.pelretia.myplanlib.views.MyPlanCustomizeTextAreaCardView;
import com.evtetec.pelretia.myplanlib.views.MyPlanImportantInfoCardView;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

public class MyPlanCouponDetailFragment extends MyPlanBaseFragment implements CardSummaryView.SummaryViewListener {

    /** Argument key for the displayed card. **/
    private static final String INTENT_CARD_DATA = "Intent_Card_Data";
    /**
     * Set in onAttach and read in onCreateView for the card item and the redeem debounce interval,
     * so onAttach must run first.
     */
    private Context context;
    /**
     * Cast from displayCard's model in onCreateView; onResume, the redeem handlers and setUpMap
     * all read it afterwards.
     */
    private CardItemCoupon coupon;

    /**
     * Filled from the arguments in onCreate only while still null.
     */
    private DisplayCard displayCard;

    @Inject
    MyPlanNetworkReachabilityManager networkReachabilityController;

    @Inject
    MyPlansAnalyticsHelper myPlansAnalyticsHelper;

    @Inject
    Time time;

    @Inject
    Vendomatic vendomatic;

    @Inject
    FacilityDAO facilityDAO;

    @Inject
    List<FacilityType> facilityTypes;

    /**
     * The host activity itself, cast in onAttach; every navigation and redeem action goes through
     * it.
     */
    private OnActionClickListener actionClickListener;

    /**
     * Built by setUpMap and read by showMap, which tolerates it being null or empty.
     */
    private List<FinderItem> finderItemList;
    /**
     * Ends up holding the last facility found in setUpMap's loop.
     */
    private Facility facility;

    private Button redeemButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MyPlanUIComponentProvider) getActivity().getApplication()).getMyPlanUIComponent().inject(this);

        if (displayCard == null) {
            displayCard = (DisplayCard) getArguments().getSerializable(INTENT_CARD_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.myplan_coupon_detail_fragment, container, false);
        // A card whose model is not a CardItemCoupon makes this cast throw ClassCastException.
        coupon = (CardItemCoupon) displayCard.getModel();

        final CardSummaryView cardSummaryView = (CardSummaryView) rootView.findViewById(R.id.cardSummary);

        CouponCardItem cardItemInterface =
                new CouponCardItem(context, displayCard, coupon, displayCard.getProductInstanceData(), time);
        cardSummaryView.updateView(cardItemInterface, this);
        initImportantView(rootView);

        AvenirTextView orderHistoryView = (AvenirTextView) rootView.findViewById(R.id.orderHistory);
        String CONST_COUPON = "Coupon";
        // The order-history link appears only when vendomatic enables it.
        orderHistoryView.setVisibility(vendomatic.isEnableOrderHistory() ? View.VISIBLE : View.GONE);
        orderHistoryView.setOnClickListener(v -> {
            actionClickListener.navigateToOrderHistory();
            myPlansAnalyticsHelper.trackActionOrderHistory(CONST_COUPON);
        });

        View viewMapPanel = rootView.findViewById(R.id.mapPanel);
        // The map panel uses a fixed 1000L interval, while the redeem button below reads its
        // interval from a resource.
        viewMapPanel.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                showMap();
            }
        });

        initCustomizeText(rootView);

        redeemButton = (Button) rootView.findViewById(R.id.buttonRedeem);
        // Redeem is shown only when coupon.isAvailable(true) is true.
        redeemButton.setVisibility(coupon.isAvailable(true) ? View.VISIBLE: View.GONE);
        redeemButton.setOnClickListener(new DebouncedOnClickListener(context.getResources().getInteger(R.integer.fp_time_to_prevent_double_click)) {
            @Override
            public void onDebouncedClick(View v) {
                actionClickListener.onRedeemClick(MyPlanType.COUPON);
                // Tagged "RedeemCPN" so it is told apart from the QR-code path, which sends
                // "RedeemCPN_QRC" for the same redemption.
                myPlansAnalyticsHelper.trackActionCouponRedeem("RedeemCPN", coupon);
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
        // A host that is not an OnActionClickListener fails here with a message naming the
        // activity, not later on first click.
        try {
            actionClickListener = (OnActionClickListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement onActionClickListener.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this screen counts again.
        myPlansAnalyticsHelper.trackStateCouponDetailView(coupon);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the facility list is ready only once the activity exists; a
        // map tap before then does nothing.
        setUpMap();
    }

    @Override
    public void onCardSummaryClicked(DisplayCard displayCard) {
        //Do nothing for now
    }

    @Override
    public void onQrCodeClicked(DisplayCard displayCard) {
        myPlansAnalyticsHelper.trackActionCouponRedeem("RedeemCPN_QRC", coupon);

        // The QR code leads to the same redemption callback as the redeem button.
        actionClickListener.onRedeemClick(MyPlanType.COUPON);
    }

    @Override
    public void onEditNameClicked(DisplayCard displayCard) {
        //not implemented
    }

    @Override
    public void onPassUpgradeClicked(DisplayCard displayCard) {
        //not implemented
    }

    @Override
    public void onPassRenewClicked(DisplayCard displayCard, boolean requestPayNowEnabled) {
        //not implemented
    }

    @Override
    public void onFacialActivatedClicked(DisplayCard displayCard) {
        //not implemented
    }

    @Override
    public void onFacialOpInClicked(DisplayCard displayCard) {
    	//not implemented
    }

    /**
     * Looks up important information by the coupon's product instance id and the COUPON
     * information id; hides the panel when nothing is found or isShowImportantInfo says not to
     * show it.
     */
    private void initImportantView(View rootView){
        String productInstanceId = coupon.getProductInstanceId();
        ImportantInformation importantInformation = ImpotantInformatonsUtils.Companion.getMyPlanImportantInformation(productInstanceId,
                ProductImportantInformationId.COUPON.getId(),  displayCard.getProductInstanceData(), displayCard.getPolicies(),
                displayCard.getImportantInformationData());
        MyPlanImportantInfoCardView customizeTextAreaCardView = (MyPlanImportantInfoCardView) rootView.findViewById(R.id.myplanImportantInfo);

        if (importantInformation == null || !MyPlanStringUtils.isShowImportantInfo(importantInformation)) {
            customizeTextAreaCardView.setVisibility(View.GONE);
            return;
        }

        customizeTextAreaCardView.setVisibility(View.VISIBLE);
        customizeTextAreaCardView.setInformationText(importantInformation.getTitle(), importantInformation.getFullContent(),
                importantInformation.getBriefContent(),myPlansAnalyticsHelper,"");
    }

    /**
     * Same lookup as initImportantView but for customize text, hiding the panel under the same two
     * conditions.
     */
    private void initCustomizeText(View rootView){
        String productInstanceId = coupon.getProductInstanceId();
        CustomizeText customizeText = ImpotantInformatonsUtils.Companion.getMyPlanCustomizeText(productInstanceId,
                ProductImportantInformationId.COUPON.getId(),  displayCard.getProductInstanceData(),
                displayCard.getPolicies(), displayCard.getImportantInformationData());
        MyPlanCustomizeTextAreaCardView customizeTextAreaCardView = (MyPlanCustomizeTextAreaCardView) rootView.findViewById(R.id.myplanCustomizeTextArea);

        if(customizeText == null || !MyPlanStringUtils.isShowCustomizeText(customizeText)) {
            customizeTextAreaCardView.setVisibility(View.GONE);
        } else {
            String description = customizeText.getDescription();
            // Turns each list item into a line break, a bullet and two non-breaking spaces. For
            // example, "<li>A<li>B" becomes "<br/>&#8226;&nbsp;&nbsp;A<br/>&#8226;&nbsp;&nbsp;B".
            description = description.replace("<li>", "<br/>&#8226;&nbsp;&nbsp;");
            customizeTextAreaCardView.setCustomizeTextWithHyperlink(customizeText.getTitle(), description);
            customizeTextAreaCardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the list from scratch each call; the false flag is passed to MyplanUtils as given.
     * Empty ids and ids the DAO cannot find are skipped, so ids "A", "" and "B" with only A stored
     * yield one item.
     */
    private void setUpMap() {
        String facilityId;
        finderItemList = Lists.newArrayList();

        final List<String> facilityIdList = MyplanUtils.INSTANCE.getFacilityIdListOfCoupon(displayCard, coupon, false);

        for (String aFacilityIdList1 : facilityIdList) {
            facilityId = aFacilityIdList1;
            if (!TextUtils.isEmpty(facilityId)) {
                facility = facilityDAO.findWithId(facilityId);
                if (facility != null) {
                    final FacilityType facilityType = getFacilityType(facility);
                    FacilityFinderItem facilityFinderItem = new FacilityFinderItem(facility, facilityType);
                    finderItemList.add(facilityFinderItem);
                }
            }
        }
    }

    /**
     * Linear search returning the first type whose database type equals the facility's type; with
     * no match it returns null, and that null is passed into FacilityFinderItem.
     */
    private FacilityType getFacilityType(Facility facility) {
        for (FacilityType facilityTypeI : facilityTypes) {
            if (facility.getType().equals(facilityTypeI.getDatabaseType())) {
                return facilityTypeI;
            }
        }
        return null;
    }

    private void showMap() {
        // Only with at least one facility does it navigate, asking for no list view and starting
        // at position 0, then hide the activity's pulldown button.
        if (!CollectionsUtils.isNullOrEmpty(this.finderItemList) ) {
            actionClickListener.navigateToDetailMapActivity(this.finderItemList, false, 0);
            getActivity().findViewById(R.id.img_pulldown_button).setVisibility(View.GONE);
            myPlansAnalyticsHelper.trackActionFindOnMap("Coupon");
        }
    }

    /**
     * The card travels as a Serializable argument and is read back in onCreate.
     */
    public static MyPlanCouponDetailFragment newInstance(DisplayCard pss) {
        MyPlanCouponDetailFragment f = new MyPlanCouponDetailFragment();

        Bundle data = new Bundle();
        data.putSerializable(INTENT_CARD_DATA, pss);
        f.setArguments(data);

        return f;
    }

    /**
     * Implemented by the host activity; the fragment handles no navigation itself.
     */
    public interface OnActionClickListener {
        void onRedeemClick(MyPlanType type);

        void navigateToDetailMapActivity(List<FinderItem> finderItems, Boolean showListView, int startingFpPosition);

        void navigateToOrderHistory();
    }
}
