/*
 * Shows the guest's passes for one order and sends inactive ones on to facial registration.
 * onCreate reads the order and pass data from the start intent, and onResume asks
 * FacialPassManager for pass info until passList is set. The Otto @Subscribe handlers receive the
 * results and convert the entry whose visual id matches. Exactly one inactive pass goes straight
 * to a registration activity; otherwise a PassSelectFragment shows the sorted list and calls back
 * continueButtonClick. When started with the tickets-and-pass flag, it instead navigates to the
 * plan list or detail, then finishes.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.facialpass.FacialPassConstants;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.PassUtils;
import com.evtetec.pelretia.facialpass.di.FacialPassComponentProvider;
import com.evtetec.pelretia.facialpass.di.FacialPassConfiguration;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.facialpass.service.models.FacialConfigsData;
import com.evtetec.pelretia.facialpass.service.models.FacialConfigsResponse;
import com.evtetec.pelretia.facialpass.service.models.guava.GuavaHelper;
import com.evtetec.pelretia.facialpass.ui.fragments.PassSelectFragment;
import com.evtetec.pelretia.facialpass.ui.views.OrderSummaryView;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassInfo;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AssignedGuest;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.PassInfoResponse;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Ordering;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Entry point to Facial Recognition Passes activity
 */
public class PassSelectActivity extends FacialPassConfirmPanelActivity implements PassSelectFragment.ContinueActionCallback {

    /**
     * Assigned at the end of onCreate; onResume skips the fetch while it is still null.
     */
    private FacialPassManager facialPassManager;

    /**
     * Order id used for every pass-info fetch and copied into each AnnualPass and registration
     * intent.
     */
    private String confirmationId;

    /**
     * Only the pass whose visual id matches this, ignoring case, is kept; it is also shown in the
     * order summary.
     */
    private String visiualId;

    private boolean enableOptIn;

    private Loader loader;

    private OrderSummaryView orderSummaryView;

    /**
     * onCreate overwrites this with the extra, which is null when the extra is absent.
     */
    private FacialPassConstants.RedeemTarget redeemTarget = FacialPassConstants.RedeemTarget.INIT;

    /**
     * True only when a single inactive pass was forwarded automatically; this activity then
     * finishes after launching registration.
     */
    private boolean onePassForRegistration;

    /**
     * Read in onCreate and again in onNewIntent; it picks the navigation target in
     * onMyPlanAndDetailIntent.
     */
    private FacialPassConstants.ReturnAction returnAction;

    /**
     * Inactive passes from the fetch, later replaced by the fragment's selection in
     * continueButtonClick.
     */
    private List<AnnualPass> registrationPassList;

    /**
     * Count of inactive passes at fetch time; a later selection does not change it, and it is
     * passed on to registration.
     */
    private int originalOrderSize;

    /**
     * Configs from the start intent; onRemoteConfigsEventEvent uses the response's data instead.
     */
    private FacialConfigsData facialConfigs;

    /**
     * Null until a successful fetch with tickets, so onResume refetches only until then.
     */
    private List<AnnualPass> passList;

    /**
     * Set from the last converted pass; it selects which registration activity is launched.
     */
    private AnnualPassInfo.CameFromType passCameFromType;

    /**
     * Maps product type id to the pass name shown; may be null when not passed in.
     */
    private Map<String, String> productTypeIdAndOrderNameMap;

    @Inject
    protected FacialPassConfiguration facialPassConfiguration;

    public static Intent createIntent(Context context, String confirmationId, String visualId,
                                      FacialConfigsData facialConfigs,
                                      Map<String, String> productTypeIdAndOrderNameMap,
                                      FacialPassConstants.RedeemTarget redeemTarget, boolean enableOptIn) {
        Preconditions.checkNotNull(confirmationId, "confirmationId cannot be null.");
        Preconditions.checkNotNull(visualId, "visiualId cannot be null.");
        Preconditions.checkNotNull(facialConfigs, "facialConfigs cannot be null.");
        Intent intent = new Intent(context, PassSelectActivity.class);
        intent.putExtra("EXTRA_CONFIRMATION_ID", confirmationId);
        intent.putExtra("EXTRA_VISIUAL_ID", visualId);
        intent.putExtra("EXTRA_FACIAL_CONFIGS", facialConfigs);
        intent.putExtra("EXTRA_PRODUCT_TYPE_AND_ORDER_NAME_MAP", (Serializable) productTypeIdAndOrderNameMap);
        intent.putExtra("EXTRA_REDEEM_TARGET", redeemTarget);
        intent.putExtra("EXTRA_ENABLE_OPTIN", enableOptIn);
        return intent;
    }

    /**
     * Relaunches with BACK, which no switch case handles, so the new instance only finishes; the
     * calling activity also finishes with RESULT_OK.
     */
    public static void backToEntryPoint(Activity activity) {
        backToMyPlanAndDetail(activity, null, FacialPassConstants.ReturnAction.BACK);
    }

    public static void backToMyPlanAndDetail(Activity activity, String confirmID,
                                             FacialPassConstants.ReturnAction returnAction) {
        Intent intent = new Intent(activity, PassSelectActivity.class);
        intent.putExtra("EXTRA_TICKETS_AND_PASS", true);
        if (confirmID != null) {
            intent.putExtra("EXTRA_DEEPLINK_CONFIRMID", confirmID);
        }
        intent.putExtra("EXTRA_RETURN_ACTION", returnAction);
        activity.startActivity(intent);
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }

    /**
     * setIntent is needed so onMyPlanAndDetailIntent reads the new extras through getIntent
     * instead of the original ones.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        returnAction =
                (FacialPassConstants.ReturnAction) intent.getSerializableExtra("EXTRA_RETURN_ACTION");
        onMyPlanAndDetailIntent();
    }

    /**
     * Acts only when the tickets-and-pass flag is set: BACK_TO_MY_PLAN_DETAIL opens the plan
     * detail if a confirm id was given, BACK_TO_MY_PLAN opens the plan list, and the activity then
     * finishes in every case.
     */
    public void onMyPlanAndDetailIntent() {

        if (getIntent().getBooleanExtra("EXTRA_TICKETS_AND_PASS", false)) {

            switch (returnAction) {
                case BACK_TO_MY_PLAN_DETAIL:
                    String confirmID = getIntent().getStringExtra("EXTRA_DEEPLINK_CONFIRMID");
                    if (confirmID != null) {
                        navigator.navigateTo(facialPassConfiguration.getMyPlanDetailEntry(
                            confirmID));
                    }
                    break;

                case BACK_TO_MY_PLAN:
                    navigator.navigateTo(facialPassConfiguration.getMyPlanListEntry());

                    break;
            }

            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must run before onMyPlanAndDetailIntent, which reads facialPassConfiguration.
        super.onCreate(savedInstanceState);

        ((FacialPassComponentProvider) getApplication()).getFacialPassComponent().inject(this);

        Intent startIntent = getIntent();
        if (startIntent != null) {
            confirmationId = startIntent.getStringExtra("EXTRA_CONFIRMATION_ID");
            visiualId = startIntent.getStringExtra("EXTRA_VISIUAL_ID");
            returnAction =
                    (FacialPassConstants.ReturnAction) startIntent.getSerializableExtra("EXTRA_RETURN_ACTION");
            facialConfigs = startIntent.getParcelableExtra("EXTRA_FACIAL_CONFIGS");
            redeemTarget =
                    (FacialPassConstants.RedeemTarget) startIntent.getSerializableExtra("EXTRA_REDEEM_TARGET");

            // The map extra is optional; the field stays null when it is absent.
            if (startIntent.getSerializableExtra(
                    "EXTRA_PRODUCT_TYPE_AND_ORDER_NAME_MAP") != null) {
                productTypeIdAndOrderNameMap = (Map) startIntent.getSerializableExtra(
                            "EXTRA_PRODUCT_TYPE_AND_ORDER_NAME_MAP");
            }

            enableOptIn = startIntent.getBooleanExtra("EXTRA_ENABLE_OPTIN", false);
        }

        // Runs before facialPassManager is set, so a relaunch for plan navigation finishes without
        // building a manager.
        onMyPlanAndDetailIntent();

        facialPassManager = ((FacialPassComponentProvider) getApplication()).getFacialPassComponent()
                .getFacialPassManager();
    }

    /**
     * The loader is visible from the start and hidden only when a result arrives or a page is
     * chosen.
     */
    @Override
    protected void initViews() {
        LinearLayout contentLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.pass_select_activity,
                null);
        orderSummaryView = (OrderSummaryView) contentLayout.findViewById(R.id.order_summary_view);
        orderSummaryView.setConfirmationId(visiualId);
        orderSummaryView.setPassInfoVisibility(false);
        loader = (Loader)contentLayout.findViewById(R.id.pass_select_loader);
        loader.setVisibility(View.VISIBLE);
        addViewToContainer(contentLayout);
    }

    @Override
    protected void trackDismiss() {
        // no track to do here.
    }

    @Override
    protected void onLeavePageConfirmed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null check on passList keeps a return from registration from refetching after a
        // fetch has succeeded.
        if (facialPassManager != null && passList == null) {
            facialPassManager.fetchPassInfo(confirmationId);
        }
    }

    /**
     * A successful event with no tickets, or an empty list, changes nothing, leaving the loader
     * visible; a failed or null event hides it and shows a banner with retry.
     */
    @Subscribe
    public void onFetchPassInfo(FacialPassManager.PassDatesEvent event) {

        if (event != null && event.isSuccess()) {
            PassInfoResponse passInfoResponse = event.getPayload();
            if (passInfoResponse != null && passInfoResponse.getTickets() != null) {
                List<AnnualPassInfo> passInfoList = passInfoResponse.getTickets();
                if (passInfoList.size() > 0) {
                    passList = convertToFacialPassList(passInfoList);
                    goToPassSelectionOrRegistrationPage();
                }
            }
        } else {
            loader.setVisibility(View.GONE);
            showErrorBanner();
        }
    }

    /**
     * On success, launches registration with the freshly fetched config data and the current
     * registrationPassList; on failure, hides the loader and shows a cancelable error banner.
     */
    @Subscribe
    public void onRemoteConfigsEventEvent(FacialPassManager.FacialConfigsEvent event) {

        FacialConfigsResponse facialConfigsResponse = event.getPayload();
        if (facialConfigsResponse != null && facialConfigsResponse.isSuccess()) {
            goToRegistrationPage(facialConfigsResponse.getData(), registrationPassList, redeemTarget);
        }
        else {
            loader.setVisibility(View.GONE);
            Banner.from(getString(R.string.banner_service_error_right_now), "ERROR_FETCH_CONFIG", this)
                    .cancelable().withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
        }
    }

    /**
     * Stops at the first case-insensitive visual id match, so the result holds zero or one pass.
     */
    private List<AnnualPass> convertToFacialPassList(List<AnnualPassInfo> passInfoList) {
        List<AnnualPass> facialPassList = new ArrayList<>();

        for (AnnualPassInfo passInfo : passInfoList) {
            if (visiualId.equalsIgnoreCase(passInfo.getVisualId())) {
                AnnualPass facialPass = convertToFacialPassInfo(passInfo);
                facialPassList.add(facialPass);
                break;
            }
        }
        return facialPassList;
    }

    /**
     * Absent Optional fields become empty strings, so a pass with no guest name gets a user name
     * of a single space.
     */
    private AnnualPass convertToFacialPassInfo(AnnualPassInfo passInfo) {

        final String ageGroup = getOptionalString(passInfo.getGuestAgeGroup());
        AnnualPass facialPass = new AnnualPass(ageGroup, passInfo.getName(),
               passInfo.isPassActive(), confirmationId, passInfo.getVisualId());

        facialPass.setAgeGroupName(PassUtils.getAgeGroupName(ageGroup, this));

        // Recorded for goToRegistrationPage, which launches a different activity for upgraded
        // passes.
        passCameFromType = passInfo.getCameFrom();

        // Only upgraded passes carry the visual id of the pass they replaced.
        if (isMatch(AnnualPassInfo.CameFromType.UPGRADE, passCameFromType) &&
                passInfo.getOriginalVisualId() != null) {
            facialPass.setOriginalVisualId(getOptionalString(passInfo.getOriginalVisualId()));
        }

        if (passInfo.getAssignedGuest().isPresent()) {
            AssignedGuest owner = passInfo.getAssignedGuest().get();
            facialPass.setUserName(getOptionalString(owner.getFirstName()) + " " + getOptionalString(owner.getLastName()));
        }

        // The alternative product type id takes priority over the plain product type id when
        // present.
        String productId =passInfo.getAlternativeProductTypeId().isPresent() ?
                                 passInfo.getAlternativeProductTypeId().get() :
                                 passInfo.getProductTypeId();
        facialPass.setProductName(productId);

        String startDate = getFormattedDate(getOptionalString(passInfo.getStartDateTime()));
        String endDate = getFormattedDate(getOptionalString(passInfo.getEndDateTime()));
        // Each end of the range is empty when its date is missing or unparsable, so two missing
        // dates give " - ".
        facialPass.setValidDate(startDate + " - " + endDate);

        // Inactive passes start checked, which preselects them for registration.
        facialPass.setChecked(!passInfo.isPassActive());

        // Pass name, product id and sku are set only when a non-empty name map was supplied.
        if (productTypeIdAndOrderNameMap != null && !productTypeIdAndOrderNameMap.isEmpty()) {

            String productTypedId = getProductId(passInfo);

            // Every entry is checked; a pass whose product id has no key keeps the name from its
            // constructor.
            for(Map.Entry<String, String> entry : productTypeIdAndOrderNameMap.entrySet()) {
                if (entry.getKey().equals(productTypedId)) {
                    facialPass.setPassName(entry.getValue());
                }
            }

            if (productTypedId != null) {
                facialPass.setProductId(productTypedId);
            }
            if (passInfo.getSku() != null) {
                facialPass.setSku(passInfo.getSku());
            }
        }

        facialPass.setStatus(getOptionalString(passInfo.getStatus()));

        return facialPass;
    }

    private String getProductId(AnnualPassInfo passInfo) {
        return passInfo.getAlternativeProductTypeId().isPresent() ?
                passInfo.getAlternativeProductTypeId().get() :
                passInfo.getProductTypeId();
    }

    private String getOptionalString(Optional<String> value) {
        return (value.isPresent()) ? value.get() : "";
    }

    /**
     * Parses the text as yyyy-MM-dd and reformats it with the localized pattern; an empty or
     * malformed input raises ParseException, which is reported, and the result is then an empty
     * string.
     */
    private String getFormattedDate(String inputDate) {
        SimpleDateFormat outputSdf = new SimpleDateFormat(getString(R.string.valid_date_format));
        SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate;
        Date date = null;
        try {
            date = inputSdf.parse(inputDate);
        }
        catch (ParseException e) {
            ExceptionHandler.normal(e).handleException();
        }

        if (date != null) {
            formattedDate = outputSdf.format(date);
        }
        else {
            formattedDate ="";
        }
        return formattedDate;
    }

    /**
     * Exactly one inactive pass skips selection; zero or several show the fragment, flagged when
     * none can register.
     */
    private void goToPassSelectionOrRegistrationPage() {

        if (passList != null && passList.size() > 0) {

            registrationPassList = getInactivePasses(passList);
            // FluentIterable.toList never returns null, so this check always passes.
            if (registrationPassList != null) {
                originalOrderSize = registrationPassList.size();
            }

            if (registrationPassList.size() == 1) {
                onePassForRegistration = true;
                goToRegistrationPage(facialConfigs, registrationPassList,
                        redeemTarget);
            }
            else {
                loader.setVisibility(View.GONE);
                orderSummaryView.setVisibility(View.GONE);
                onePassForRegistration = false;
                boolean noPassesForRegistration = registrationPassList.size() == 0;

                // noPush shows the fragment without adding it to the back stack.
                navigator.to(PassSelectFragment.newInstance(visiualId,
                        sortAnnualPassList(passList), noPassesForRegistration))
                        .noPush().navigate();
            }
        }
    }

    /**
     * Hides the loader first; a came-from type other than DEFAULT or UPGRADE leaves the intent
     * null, so nothing is launched and the loader stays hidden.
     */
    private void goToRegistrationPage(final FacialConfigsData facialConfigs,
                                      final List<AnnualPass> registrationPassList,
                                      final FacialPassConstants.RedeemTarget redeemTarget) {
        loader.setVisibility(View.GONE);
        Intent registrationIntent = null;

        if (isMatch(AnnualPassInfo.CameFromType.DEFAULT, passCameFromType)) {
            // The order size sent is originalOrderSize when the registrationPassList field is set,
            // else 0; the field, not the parameter, is tested.
            registrationIntent = PassRegistrationActivity.
                        createIntent(this,
                                confirmationId,
                                registrationPassList,
                                facialConfigs,
                                PassRegistrationActivity.class,
                                (this.registrationPassList != null) ? originalOrderSize : 0,
                                redeemTarget,
                                enableOptIn);
        }
        else if (isMatch(AnnualPassInfo.CameFromType.UPGRADE, passCameFromType)) {
            registrationIntent = UpgradePassRegistrationActivity.
                        createIntent(this,
                                confirmationId,
                                registrationPassList,
                                facialConfigs,
                                UpgradePassRegistrationActivity.class,
                                (this.registrationPassList != null) ? originalOrderSize : 0,
                                redeemTarget,
                                enableOptIn);
        }

        if(registrationIntent != null) {
            // singleTop reuses an existing registration screen; this activity stays open unless
            // only one pass was forwarded, so Back returns to selection.
            navigator.to(registrationIntent).singleTop().navigate();

            if (onePassForRegistration) {
                finish();
            }
        }
    }

    private List<AnnualPass> getInactivePasses(List<AnnualPass> passList) {
        // Keeps passes that GuavaHelper.predicateByInactive accepts, in input order, as an
        // immutable list.
        return FluentIterable.from(passList).filter(GuavaHelper.predicateByInactive).toList();
    }

    /**
     * Retry repeats the same fetch, and its result arrives again through onFetchPassInfo.
     */
    private void showErrorBanner() {
        Banner.from(getString(R.string.activation_error_message), "ERROR_FETCH_PASS", this)
                .withTitle(getString(R.string.activation_error_title)).cancelable()
                .withRetry().withAnalytics(analyticsHelper, Banner.BannerType.ERROR).addListener(new ErrorBannerFragment.ErrorBannerListener() {

            @Override
            public void onErrorBannerRetry(String tag) {
                facialPassManager.fetchPassInfo(confirmationId);
            }

            @Override
            public void onErrorBannerDismiss(String tag) {
                // no action
            }
        }).show();
    }

    /**
     * Builds the display order: inactive passes first, sorted by index and then visual id,
     * followed by active passes sorted by user name with SimplifiedChineseSorter.
     */
    private List<AnnualPass> sortAnnualPassList(List<AnnualPass> facialPasses) {

        final List<AnnualPass> result = new ArrayList<>();

        ArrayList<AnnualPass> nonActivatedList = new ArrayList<>(FluentIterable.from(facialPasses)
                .filter(GuavaHelper.predicateByInactive).toList());

        ArrayList<AnnualPass> activatedList = new ArrayList<>(FluentIterable.from(facialPasses)
                .filter(GuavaHelper.predicateByActive).toList());

        Ordering<String> ordering = Ordering.natural();
        Collections.sort(nonActivatedList, Ordering.from(GuavaHelper.orderingByIndex)
                .compound(GuavaHelper.orderingByVisualId));

        result.addAll(nonActivatedList);
        result.addAll(SimplifiedChineseSorter.sortByFieldName(activatedList, "userName", true));

        return result;
    }

    /**
     * Called by PassSelectFragment; it replaces the stored selection and shows the loader while
     * registration starts.
     */
    @Override
    public void continueButtonClick(List<AnnualPass> registrationPassList) {
        this.registrationPassList = registrationPassList;
        loader.setVisibility(View.VISIBLE);
        goToRegistrationPage(facialConfigs, PassSelectActivity.this.registrationPassList, redeemTarget);
    }

    /**
     * Compares enum constants by reference; a null came-from type matches neither DEFAULT nor
     * UPGRADE.
     */
    private boolean isMatch(AnnualPassInfo.CameFromType passCameFromType, AnnualPassInfo.CameFromType passCameFromType1) {
        return passCameFromType == passCameFromType1;
    }
}
