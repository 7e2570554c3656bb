/*
 * Shows the Early Entry redemption flow for one order. It takes the order and the list response
 * from saved state or from the launching intent and hands them to a redemption fragment, or
 * finishes at once when no order is present. The reachability manager is bound to this activity
 * only while it is resumed. The fragment calls back through RedemptionActions to open the terms
 * page, which is shown over it with a forward animation.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption.early_entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryListResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryOrder;
import com.evtetec.pelretia.fastpassui.animation.SnowballNextFlowAnimation;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.evtetec.pelretia.support.qrcode.QRcodeImageGenerator;

import java.io.Serializable;
import java.util.Map;

import javax.inject.Inject;

/**
 * Activity that contains the redemption for Early Entry.
 */
public class SHDREarlyEntryRedemptionActivity extends FastPassTranslucentSecondLevelActivity implements
        SHDREarlyEntryRedemptionFragment.RedemptionActions {
    /**
     * Both keys serve as intent extra names and as saved-state keys, so createIntent, onCreate and
     * onSaveInstanceState must agree on them.
     */
    public static String KEY_EARLY_ENTRY_ORDER = "SHDREarlyEntryOrder";
    public static String KEY_EARLY_ENTRY_RESPONSE = "SHDREarlyEntryResponse";

    private SHDREarlyEntryOrder order;
    /**
     * May stay null, because onCreate requires only the order; the fragment receives this value as
     * it is.
     */
    private SHDREarlyEntryListResponse response;

    @Inject
    Time time;

    @Inject
    DLRFastPassManager fastPassManager;

    @Inject
    DLRFastPassNetworkReachabilityManager networkReachabilityController;

    @Inject
    BarcodeImageGenerator barcodeImageGenerator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DLRFastPassCommonFunctions.fixAvenirHeaders(getSnowballHeader().getHeaderViewTitle());
        ((DLRFastPassUIComponentProvider) getApplication()).getDLRFastPassUIComponent().inject(this);

        sharedTransitionHelper.initSecondLevelActivityTransition();

        // Saved state wins over the intent, so after recreation the values written in
        // onSaveInstanceState are used even if the intent still holds others.
        if (savedInstanceState != null) {
            order = (SHDREarlyEntryOrder) savedInstanceState.getSerializable(KEY_EARLY_ENTRY_ORDER);
            response = (SHDREarlyEntryListResponse) savedInstanceState.getSerializable(KEY_EARLY_ENTRY_RESPONSE);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra(KEY_EARLY_ENTRY_ORDER)) {
                    order = (SHDREarlyEntryOrder) getIntent().getSerializableExtra(KEY_EARLY_ENTRY_ORDER);
                }
                if (intent.hasExtra(KEY_EARLY_ENTRY_RESPONSE)) {
                    response = (SHDREarlyEntryListResponse) getIntent().getSerializableExtra(KEY_EARLY_ENTRY_RESPONSE);
                }
            }
        }
        // Without an order there is nothing to redeem, so the activity finishes. This first
        // fragment is shown with noPush(), unlike the terms page later.
        if (order != null) {
            navigator.to(SHDREarlyEntryRedemptionFragment.newInstance(order, response)).noPush().navigate();
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are written, nulls included, so a recreated activity reads back exactly what
        // it held.
        outState.putSerializable(KEY_EARLY_ENTRY_ORDER, order);
        outState.putSerializable(KEY_EARLY_ENTRY_RESPONSE, response);
    }

    @Override
    protected void onDismiss() {
        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put("link.category", "FastPassRedeem");

        analyticsHelper.trackAction("Dismiss", analyticsContext);
        // Result code 1 is set after the analytics event is sent under the FastPassRedeem
        // category, and before the parent's dismiss handling runs.
        setResult(1);

        super.onDismiss();
    }

    @Override
    protected void onPause() {
        // Detached before super.onPause() and attached again in onResume, so the reachability
        // manager holds this activity only between those two calls.
        networkReachabilityController.setActivity(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        networkReachabilityController.setActivity(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected FastPassSession createFastPassSession() {
        // getSession casts to DLRFastPassSession, and that cast holds when the session is the one
        // built here.
        return new DLRFastPassSession();
    }

    @Override
    public DLRFastPassSession getSession() {
        return (DLRFastPassSession) super.getSession();
    }

    @Override
    public void setTitle(CharSequence title) {
        snowballHeader.setHeaderTitle(title);
    }

    public static Intent createIntent(Context context, SHDREarlyEntryOrder order, SHDREarlyEntryListResponse response) {
        Intent intent = new Intent(context, SHDREarlyEntryRedemptionActivity.class);
        // The cast picks the Serializable overload of putExtra, which matches the
        // getSerializableExtra call in onCreate.
        intent.putExtra(KEY_EARLY_ENTRY_ORDER, (Serializable) order);
        intent.putExtra(KEY_EARLY_ENTRY_RESPONSE, response);
        return intent;
    }

    /**
     * Special generator for QR Code bar codes.
     *
     * @return the injected {@link com.evtetec.pelretia.support.barcode.BarcodeImageGenerator} if it is a
     * {@link QRcodeImageGenerator}, otherwise a new {@link QRcodeImageGenerator}
     */
    public QRcodeImageGenerator getGenerator() {
        // When the injected generator is not a QRcodeImageGenerator, each call builds a new one
        // bound to this activity.
        return (barcodeImageGenerator instanceof QRcodeImageGenerator) ?
                (QRcodeImageGenerator) barcodeImageGenerator : new QRcodeImageGenerator(this);
    }

    @Override
    public void goToTermsAndConditionsPage(Fragment init, SHDREarlyEntryListResponse response, SHDREarlyEntryOrder order) {
        Fragment termAndConditionFrg = SHDREarlyEntryTermsAndConditionFragment.
                newInstance(response, order);
        // Setting init as the target lets the terms fragment reach the fragment that opened it;
        // the request code is fixed at 0.
        termAndConditionFrg.setTargetFragment(init, 0);
        navigator.to(termAndConditionFrg)
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }
}
